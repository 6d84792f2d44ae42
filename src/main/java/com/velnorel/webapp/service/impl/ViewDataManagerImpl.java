/*
 * Spring service that sends view-data calls to the cluster bean or the global bean, chosen by
 * RoseConst.isCAIBAO, and calls status.updateViewConf after each change. getConfManagerData
 * combines one bean's view copies with an index from host id to view identifiers and returns both
 * in a generated bean.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.view.ViewConf;
import com.velnorel.webapp.service.ViewCiaBaoData;
import com.velnorel.webapp.service.ViewDataLogical;
import com.velnorel.webapp.service.ViewDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Service;

@Service
public class ViewDataManagerImpl implements ViewDataManager {

	@Resource(name = "viewClusterData")
	ViewCiaBaoData viewClusterData;

	@Resource(name = "viewGlobalData")
	ViewDataLogical viewGlobalData;

	@Autowired
	Status status;

	/**
	 * Exceptions from either bean are printed and swallowed, and the finally block still refreshes
	 * the status.
	 */
	public void updateConfByServer(IOServer server) {
		try {
			if (RoseConst.isCAIBAO) {
				viewClusterData.updateConfByServer(server);
			} else {
				viewGlobalData.updateConfByServer(server);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			status.updateViewConf();
		}
	}

	@Override
	public void addJob(IOServer server, struct_app_service_object obj) {
		if (RoseConst.isCAIBAO) {
			viewClusterData.addJob(server, obj);
		} else {
			viewGlobalData.addJob(server, obj);
		}
		status.updateViewConf();
	}

	@Override
	public void deleteJob(IOServer server, String jobName) {
		if (RoseConst.isCAIBAO) {
			viewClusterData.deleteJob(server, jobName);
		} else {
			viewGlobalData.deleteJob(server, jobName);
		}
		status.updateViewConf();
	}

	@Override
	public Vector<String> queryViewConfIdByServer(IOServer server) {
		if (RoseConst.isCAIBAO) {
			return viewClusterData.queryViewConfIdByServer(server);
		} else {
			return viewGlobalData.queryViewConfIdByServer(server);
		}
	}

	@Override
	public Map<String, ViewConf> getAllConfMap() {
		return null;
	}

	public void initialize() {
		// The cluster bean is always initialised; the global bean is initialised only when
		// isSupportGlobalModule is set.
		viewClusterData.initialize();
		if (RoseConst.isSupportGlobalModule) {
			viewGlobalData.initialize();
		}
		status.updateViewConf();
	}

	@Override
	public void updateViewConfByConnect(IOServer server) {
		// Only the cluster bean handles connection updates, and only when OEM_DEF is 20; otherwise
		// neither an update nor a status refresh happens.
		if (RoseProduct.OEM_DEF == 20) {
			viewClusterData.updateViewConfByConnect(server);

			status.updateViewConf();
		}
	}

	@Override
	public Object getConfManagerData() {
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("srvConfIdMap", Map.class);
		generator.addProperty("confMap", Map.class);
		Map<String, List> srvConfIdMap = new HashMap<String, List>();
		Map<String, ViewConf> confMap = new HashMap<String, ViewConf>();
		if (RoseConst.isCAIBAO) {
			confMap.putAll(viewClusterData.getAllConfMap());
		} else {
			confMap.putAll(viewGlobalData.getAllConfMap());
		}
		// index view identifiers by each valid host id
		Iterator<String> it = confMap.keySet().iterator();
		for (; it.hasNext();) {
			ViewConf viewConf = confMap.get(it.next());
			List<String> hostIds = viewConf.getValidHostIds();
			for (int i = 0; i < hostIds.size(); i++) {
				String hostId = hostIds.get(i);
				ArrayList<String> srvConfIdList;
				// Builds host id to view ids, so views V1 with hosts h1 and h2 plus V2 with h1
				// give h1 → [V1, V2] and h2 → [V1].
				if (srvConfIdMap.containsKey(hostId)) {
					srvConfIdList = (ArrayList<String>) srvConfIdMap.get(hostId);
				} else {
					srvConfIdList = new ArrayList<String>();
					srvConfIdMap.put(hostId, srvConfIdList);
				}
				srvConfIdList.add(viewConf.getIdentify());
			}
		}
		Object object = generator.create();
		BeanMap retObj = BeanMap.create(object);
		retObj.put("srvConfIdMap", srvConfIdMap);
		retObj.put("confMap", confMap);

		return retObj;
	}
}
