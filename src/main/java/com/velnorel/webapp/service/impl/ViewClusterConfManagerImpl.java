/*
 * Keeps an in-memory map of cluster views, keyed by identifier, and keeps it in step with the
 * configuration and with live server reports. initialize fills the map from the configured
 * clusters whose host supports cluster view, and updateConfByServer syncs the map with the
 * configuration again before recording a server's HA jobs per view. updateViewConfByConnect reads
 * a server's backup connections and may create views with a generated identifier and no cluster
 * id. updateConf then folds those views into a cluster view that shares a host. Every read or
 * change of the map runs under data_lock, and getAllConfMap returns deep copies rather than the
 * live views.
 */
package com.velnorel.webapp.service.impl;

import com.google.gson.Gson;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.view.ViewClusterConf;
import com.velnorel.webapp.model.view.ViewConf;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.ViewCiaBaoData;
import com.velnorel.webapp.service.ViewDataLogical;
import com.velnorel.webapp.util.RoseObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("viewClusterData")
public class ViewClusterConfManagerImpl extends ViewDataBase implements
		ViewDataLogical, ViewCiaBaoData {

	/**
	 * Keys are the cluster GUID string for views built from configuration, or a newly generated
	 * GUID for views built from backup connections.
	 */
	private Map<String, ViewConf> mapViewConf;

	/**
	 * Monitor for mapViewConf; Java intrinsic locks are reentrant, so a method already holding it
	 * can call helpers such as printf or queryViewConfIdByHostId that lock it again.
	 */
	private Object data_lock;

	public ViewClusterConfManagerImpl() {
		mapViewConf = new HashMap<String, ViewConf>();
		data_lock = new Object();
	}

	@Autowired
	ConfigManager configManager;

	/**
	 * Returns a copy of the keys, so callers can remove map entries while walking the copy.
	 */
	private Vector<String> getAllIdentify() {
		return new Vector<String>(mapViewConf.keySet());
	}

	private ViewConf createViewConfByConfig(param_gui_cluster_config cluCfg) {
		ViewConf viewConf = new ViewConf();
		viewConf.setIdentify(cluCfg.getClusterGuidStr());
		viewConf.setViewCluster(createViewClusterConfByConfig(cluCfg));
		return viewConf;
	}

	/**
	 * The second host is tried only when the first host has no server config at all; a first host
	 * that is found but does not support cluster view decides the result as false.
	 */
	private boolean isSupportClusterView(Config config,
			param_gui_cluster_config cluCfg) {
		param_gui_server_config srvCfg = findSrvCfgByConfig(config,
				cluCfg.getSrvHostId1());
		if (null == srvCfg) {
			srvCfg = findSrvCfgByConfig(config, cluCfg.getSrvHostId2());
		}
		return (null != srvCfg && srvCfg.isSupportClusterView());
	}

	/**
	 * Throws when no configuration is loaded; entries are only added or replaced here, so entries
	 * already in the map are kept.
	 */
	public void initialize() {
		Config config = null;
		config = configManager.getConfig();
		if (null == config) {
			throw new NullPointerException("config is null");
		}

		Vector<param_gui_cluster_config> cluList = config.getClusterList();
		synchronized (data_lock) {
			for (int i = 0; i < cluList.size(); i++) {
				param_gui_cluster_config cluCfg = cluList.get(i);
				if (isSupportClusterView(config, cluCfg)) {
					mapViewConf.put(cluCfg.getClusterGuidStr(),
							createViewConfByConfig(cluCfg));
				}
			}
			System.out.println("--- initialie cluster conf begin---");
			printf();
			System.out.println("--- initialie cluster conf end---");
		}
	}

	/**
	 * Runs in three passes: drop views whose cluster left the configuration, add or refresh views
	 * for supported clusters, then merge backup-derived views for one product variant.
	 */
	private void updateViewConfByConfig() {
		Config config = null;
		Vector<param_gui_cluster_config> cluList = null;

		config = configManager.getConfig();
		cluList = config.getClusterList();
		synchronized (data_lock) {

			int size = cluList.size();

			// drop views whose cluster no longer exists in the config
			Vector<String> keys = getAllIdentify();
			// Walks backwards so that keys.remove(i) never shifts an index that has not been
			// visited yet.
			for (int i = keys.size() - 1; i >= 0; i--) {
				String identify = (String) keys.get(i);
				// views created from backup connections carry no cluster id and are kept for updateConf
				if (RoseString.IsNull(mapViewConf.get(identify).getViewCluster()
						.getClusterId())) {
					continue;
				}
				int j = 0;
				// Linear search; j reaching size means the identifier matched no configured
				// cluster, for example a map holding A and B with a config listing only A drops B.
				for (j = 0; j < size; j++) {
					if (RoseString.isEqual(identify, cluList.get(j)
							.getClusterGuidStr())) {
						break;
					}
				}
				if (j >= size) {
					mapViewConf.remove(identify);
					keys.remove(i);
				}
			}

			for (int i = 0; i < cluList.size(); i++) {
				param_gui_cluster_config cluCfg = cluList.get(i);
				// A cluster still listed but no longer supporting cluster view is skipped, so any
				// existing entry for it stays as it was.
				if (isSupportClusterView(config, cluCfg)) {
					String clusterId = cluCfg.getClusterGuidStr();
					ViewConf viewConf = mapViewConf.get(clusterId);
					if (null == viewConf) {
						mapViewConf.put(clusterId,
								createViewConfByConfig(cluCfg));
					} else {
						ViewClusterConf viewClusterConf = viewConf
								.getViewCluster();
						updateViewClusterConfByConfig(cluCfg,
								viewClusterConf);
						viewClusterConf.adjustHostJob();
					}
				}
			}

			// Merging runs only when the product constant OEM_DEF equals 20.
			if (RoseProduct.OEM_DEF == 20) {
				updateConf();
			}
		}
		return;
	}

	/**
	 * Collects the keys of views with an empty cluster id, which are the views made from backup
	 * connections.
	 */
	private Vector<String> getAllClusterInvalid() {
		Vector<String> list = new Vector<String>();
		synchronized (data_lock) {
			Iterator it = mapViewConf.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next().toString();
				ViewConf viewConf = mapViewConf.get(key);
				ViewClusterConf viewClusterConf = viewConf.getViewCluster();
				if (RoseString.IsNull(viewClusterConf.getClusterId())) {
					list.add(key);
				}
			}
		}
		return list;
	}

	// merges views without a cluster id into a real cluster view sharing the same host
	public boolean updateConf() {
		// For each view without a cluster id, looks up cluster views that share its valid host; if
		// such a view has a cluster id and the source has a backup host, the source is merged and
		// removed. Returns true when any view was removed. The callers shown here all hold
		// data_lock when they call it.
		Vector<String> keys = getAllClusterInvalid();
		boolean isChange = false;
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			ViewConf viewConf = mapViewConf.get(key);
			ViewClusterConf viewClusterConf = viewConf.getViewCluster();

			String hostId = viewClusterConf.getValidHostIdInClu();
			if (null != hostId) {
				Vector<String> srvKeys = queryViewConfIdByHostId(hostId);
				for (int j = 0; j < srvKeys.size(); j++) {
					ViewConf viewConf1 = mapViewConf.get(srvKeys.get(j));
					if (null != viewConf1) {
						ViewClusterConf viewClusterConf1 = viewConf1
								.getViewCluster();
						if (!RoseString.IsNull(viewClusterConf1.getClusterId())
								&& viewClusterConf.isExistBackupHostId()) {
							// If the target has no backup host yet, it takes the source's backup
							// host and that host's job names; if it already has the same backup
							// host, the source is simply dropped as a duplicate.
							if (RoseString.IsNull(viewClusterConf1
									.getBackupHostId())) {
								viewClusterConf1
										.setBackupHostId(viewClusterConf
												.getBackupHostId());
								updateHostJobs(
										viewConf1,
										viewClusterConf.getBackupHostId(),
										viewClusterConf
												.getJobNameListByHostId(viewClusterConf
														.getBackupHostId()));
								mapViewConf.remove(key);
								isChange = true;
							} else if (RoseString.isEqual(
									viewClusterConf1.getBackupHostId(),
									viewClusterConf.getBackupHostId())) {
								mapViewConf.remove(key);
								isChange = true;
							}
						}
					}
				}
			}
		}
		return isChange;
	}

	@Override
	public void updateConfByServer(IOServer server) {
		ViewConf viewConf = null;
		Vector<String> keys = null;
		String hostId = null;
		Vector<struct_app_service_object> jos = null;
		Iterator it = null;
		synchronized (data_lock) {
			updateViewConfByConfig();

			if (null == server) {
				printf();
				return;
			}

			hostId = server.getHostId();
			keys = queryViewConfIdByServer(server);
			// No view references this host, so nothing is logged.
			if (0 == keys.size()) {
				return;
			}
			// A server that is offline or not logged on has its job list cleared in every matching
			// view.
			if (!server.isOnline() || !server.isLogon()) {
				for (it = keys.iterator(); it.hasNext();) {
					String key = it.next().toString();
					viewConf = mapViewConf.get(key);
					updateHostJobs(viewConf, hostId, new Vector<String>());
				}
				return;
			}
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				Vector<String> jobNames = new Vector<String>();

				viewConf = mapViewConf.get(key);

				jos = server.get_model().get_ha_job_list();
				if (null != jos) {
					for (it = jos.iterator(); it.hasNext();) {
						struct_app_service_object job = (struct_app_service_object) it
								.next();
						// A job belongs to a view when its base GUID string equals the view key;
						// for example, jobs X (guid A) and Y (guid B) give view A [X] and view B
						// [Y], and a view matched by no job gets an empty list.
						if (RoseString.isEqual(key, job.getBase().getGuid()
								.getGuidStr())) {
							jobNames.add(job.getName());
						}
					}
				}

				updateHostJobs(viewConf, hostId, jobNames);
			}
		}
		printf();
	}

	/**
	 * A null view counts as not containing the host; the host check itself is the inherited
	 * helper.
	 */
	private boolean isExistHostIdInViewConf(ViewConf viewConf, String hostId) {
		if (null == viewConf) {
			return false;
		}
		return isExistHostIdInViewClusterConf(viewConf.getViewCluster(), hostId);
	}

	/**
	 * Does nothing when the view has no cluster part.
	 */
	private void updateHostJobs(ViewConf viewConf, String hostId,
			Vector<String> jobNames) {
		ViewClusterConf viewClusterConf = viewConf.getViewCluster();
		if (null != viewClusterConf) {
			viewClusterConf.updateHostJobs(hostId, jobNames);
		}
	}

	private boolean isExistJobName(ViewConf viewConf, String jobName) {
		ViewClusterConf viewClusterConf = viewConf.getViewCluster();
		if (null == viewClusterConf)
			return false;
		return viewClusterConf.isExistJobName(jobName);
	}

	private void addJob(ViewConf viewConf, String hostId, String jobName) {
		ViewClusterConf viewClusterConf = viewConf.getViewCluster();
		if (null == viewClusterConf)
			return;
		viewClusterConf.addJob(hostId, jobName);
	}

	private void deleteJob(ViewConf viewConf, String hostId, String jobName) {
		ViewClusterConf viewClusterConf = viewConf.getViewCluster();
		if (null == viewClusterConf)
			return;
		viewClusterConf.deleteJob(hostId, jobName);
	}

	public Vector<String> queryViewConfIdByServer(IOServer server) {
		return queryViewConfIdByHostId(server.getHostId());
	}

	/**
	 * With isValid false, returns every view that contains the host. With isValid true, a view
	 * with a cluster id is included unless the host is its backup host and that backup is virtual;
	 * a view without a cluster id is included only when the host is its backup host.
	 */
	public Vector<String> queryViewConfIdByHostId(String hostId, boolean isValid) {
		Vector<String> keys = new Vector<String>();
		synchronized (data_lock) {
			Iterator it = mapViewConf.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next().toString();
				ViewConf viewConf = mapViewConf.get(key);
				ViewClusterConf viewClusterConf = viewConf.getViewCluster();

				if (isExistHostIdInViewConf(viewConf, hostId)) {
					if (!isValid) {
						keys.add(key);
					} else {
						if (!RoseString.IsNull(viewClusterConf.getClusterId())) {
							if (!viewClusterConf.isBackupHostId(hostId)
									|| !viewClusterConf.isBackupVirtual()) {
								keys.add(key);
							}
						} else {
							if (viewClusterConf.isBackupHostId(hostId)) {
								keys.add(key);
							}
						}
					}
				}
			}
		}
		return keys;
	}

	public Vector<String> queryViewConfIdByHostId(String hostId) {
		return queryViewConfIdByHostId(hostId, true);
	}

	private void printf() {
		System.out.println("----cluster list -----begin");
		synchronized (data_lock) {
			Iterator it = mapViewConf.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next().toString();
				ViewConf viewConf = mapViewConf.get(key);
				viewConf.toString();
			}
		}
		System.out.println("----cluster list -----end");
	}

	@Override
	public void addJob(IOServer server, struct_app_service_object obj) {
		String clusterId = obj.getBase().getGuid().getGuidStr();
		synchronized (data_lock) {
			ViewConf viewConf = mapViewConf.get(clusterId);
			if (null != viewConf) {
				addJob(viewConf, server.getHostId(), obj.getName());
			}
		}
		printf();
	}

	@Override
	public void deleteJob(IOServer server, String jobName) {
		String hostId = server.getHostId();
		synchronized (data_lock) {
			Vector<String> keys = queryViewConfIdByServer(server);
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				ViewConf viewConf = mapViewConf.get(key);
				if (isExistJobName(viewConf, jobName)) {
					deleteJob(viewConf, hostId, jobName);
				}
			}
		}
		printf();
	}

	@Override
	public Map<String, ViewConf> getAllConfMap() {
		Map<String, ViewConf> map = new HashMap<String, ViewConf>();
		Gson gson = new Gson();
		// Serialising each view to JSON and parsing it back with Gson gives the caller objects
		// detached from the live map.
		synchronized (data_lock) {

			// deep copy each view through a JSON round trip
			Iterator it = mapViewConf.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next().toString();
				String json = (String) gson.toJson(mapViewConf.get(key));
				ViewConf viewConf = gson.fromJson(json, ViewConf.class);
				map.put(key, viewConf);
			}
		}
		return map;
	}

	@Override
	public void updateViewConfByConnect(IOServer server) {
		Vector<String> jobNames = new Vector<String>();
		Vector<struct_connection_status> connList = server.get_model()
				.get_connection_list();
		ViewConf viewConf = null;
		Vector<String> keys = null;
		String hostId = null;
		String remoteHostId = null;
		boolean isVirtualConn = true;
		boolean isChange = false;

		hostId = server.getHostId();
		synchronized (data_lock) {
			// The first backup connection that is not virtual stops the scan with isVirtualConn
			// false; remoteHostId ends as the target of the last backup connection seen, and stays
			// null when there is none.
			for (int i = 0; i < connList.size(); i++) {
				struct_connection_status srcCnn = connList.get(i);
				if (!srcCnn.isbackupCnn()) {
					continue;
				}
				remoteHostId = srcCnn.getTargetHostID();
				if (!srcCnn.isVirtualConnet()) {
					isVirtualConn = false;
					break;
				}
				String cnnName = srcCnn.getConnectName();
				// Each virtual backup connection contributes a job name with "backup_" removed, so
				// "backup_web1" becomes "web1".
				jobNames.add(cnnName.replaceAll("backup_", ""));
			}

			RoseObject isChangeObj = new RoseObject();
			viewConf = findOrNewViewConfByBackupConn(hostId, remoteHostId,
					isVirtualConn, isChangeObj);
			isChange = isChangeObj.tag_b;

			if (null != viewConf && isVirtualConn) {
				ViewClusterConf viewClusterConf = viewConf.getViewCluster();
				Vector<String> tmpJobNames = viewClusterConf
						.getJobNameListByHostId(server.getHostId());
				// Lists are compared by size and membership only: current [a,b] against new [b,a]
				// changes nothing, while new [a,c] replaces the host's job list.
				if (jobNames.size() == tmpJobNames.size()) {
					int j = 0;
					for (int i = 0; i < jobNames.size(); i++) {
						for (j = 0; j < tmpJobNames.size(); j++) {
							if (RoseString.isEqual(jobNames.elementAt(i),
									tmpJobNames.get(j))) {
								break;
							}
						}
						if (j >= tmpJobNames.size()) {
							updateHostJobs(viewConf, server.getHostId(),
									jobNames);
							isChange = true;
							break;
						}
					}
				} else {
					updateHostJobs(viewConf, server.getHostId(), jobNames);
					isChange = true;
				}
			}

			// A merge performed by updateConf also counts as a change for logging.
			if (updateConf()) {
				if (!isChange) {
					isChange = true;
				}
			}
			if (isChange) {
				printf();
			}
		}
	}

	/**
	 * With no remote host, a view where this host is the virtual backup becomes virtual; a
	 * non-virtual one that only has a cluster id is kept, otherwise removed. Where another host is
	 * the virtual backup, it is cleared. With a remote host, a non-virtual link takes the first
	 * view where this host is not the backup. A virtual link takes a view holding the remote host,
	 * otherwise creates one. The change flag is returned through isChangeObj.
	 */
	private ViewConf findOrNewViewConfByBackupConn(String hostId,
			String remoteHostId, boolean isVirtualConnet, RoseObject isChangeObj) {
		Vector<String> keys = queryViewConfIdByHostId(hostId, false);
		String key = null;
		ViewConf viewConf = null;
		ViewConf findViewConf = null;
		ViewClusterConf viewClusterConf = null;
		boolean isChange = false;

		for (int i = 0; i < keys.size(); i++) {
			key = keys.get(i);
			viewConf = mapViewConf.get(key);
			viewClusterConf = viewConf.getViewCluster();
			if (RoseString.IsNull(remoteHostId)) {
				if (viewClusterConf.isExistBackupHostId()) {
					if (viewClusterConf.isBackupHostId(hostId)) {
						if (!viewClusterConf.isBackupVirtual()) {
							viewClusterConf.setBackupVirtual(true);
							isChange = true;
						}
						if (RoseString.IsNull(viewClusterConf.getClusterId())) {
							mapViewConf.remove(key);
						}
					} else {
						if (viewClusterConf.isBackupVirtual()) {
							viewClusterConf.setBackupHostId("");
							isChange = true;
						}
					}
				}
			} else {
				// The XOR skips a view unless (this host is its backup) equals isVirtualConnet, so
				// virtual links only look at views where this host is the backup, and non-virtual
				// links only at views where it is not.
				if (viewClusterConf.isBackupHostId(hostId)
						^ isVirtualConnet) {
					continue;
				}
				if (!isVirtualConnet) {
					if (!viewClusterConf.isExistBackupHostId()) {
						viewClusterConf.setVirtualBackupHostId(remoteHostId);
						isChange = true;
					}
					findViewConf = viewConf;
					break;
				} else if (viewClusterConf.isExistHostId(remoteHostId)) {
					if (viewClusterConf.isBackupVirtual()) {
						viewClusterConf.setBackupVirtual(false);
						isChange = true;
					}
					findViewConf = viewConf;
				} else {
					if (!viewClusterConf.isBackupVirtual()) {
						viewClusterConf.setBackupVirtual(true);
						isChange = true;
					}
				}
			}
		}

		// A virtual link with no matching view creates one with the remote host as left host, this
		// host as backup and a newly generated identifier, but no cluster id.
		if (!RoseString.IsNull(remoteHostId) && null == findViewConf
				&& isVirtualConnet) {
			viewClusterConf = new ViewClusterConf();
			viewClusterConf.setLeftHostId(remoteHostId);
			viewClusterConf.setBackupHostId(hostId);
			findViewConf = new ViewConf();
			findViewConf
					.setIdentify(StructRsbGUID.generateGuid().getGuidStr());
			findViewConf.setViewCluster(viewClusterConf);
			mapViewConf.put(findViewConf.getIdentify(), findViewConf);
			isChange = true;
		}
		isChangeObj.tag_b = isChange;

		return findViewConf;
	}

	@SuppressWarnings("unused")
	private Vector<String> queryViewConfIdByHostId(Vector<String> hostIds) {
		Vector<String> keys = new Vector<String>();
		synchronized (data_lock) {
			Iterator it = mapViewConf.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next().toString();
				ViewConf viewConf = mapViewConf.get(key);
				int i = 0;
				for (i = 0; i < hostIds.size(); i++) {
					if (!isExistHostIdInViewConf(viewConf, hostIds.get(i))) {
						break;
					}
				}
				if (i >= hostIds.size()) {
					keys.add(key);
				}
			}
		}

		return keys;
	}

}
