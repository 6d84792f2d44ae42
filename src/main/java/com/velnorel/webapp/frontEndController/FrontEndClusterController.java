/*
 * Spring REST endpoints under frontEnd/cluster that resolve host servers through the injected
 * IOServerManager, query job and dataset data from them, and write a JSON ActionOrWebsocketMessage
 * straight to the servlet response. getClusterParam picks its lookup key from isLocal. For "1" or
 * "3" it uses the job name, and otherwise it uses the global GUID. In both cases it falls back to
 * the standby host when the active host has no dataset. Every public endpoint marks the result
 * successful and writes it through a PrintWriter that is flushed and closed.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelDataRule;
import com.velnorel.webapp.model.ParamLocalGroup;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_dataset_rule;
import com.velnorel.webapp.model.struct.struct_status_info;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.RoseSys;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 集群相关
 */
@RestController
@RequestMapping("frontEnd/cluster")
public class FrontEndClusterController extends Base{

	/**
	 * Maps a host id to its IOServer connection; every host lookup in this controller goes through
	 * it.
	 */
	@Autowired
	IOServerManager ioServermanager;

	
	/**
	 * 根据节点和guid，获取全局集群参数
	 * @param oneHostId
	 * @param otherHostId
	 * @param globalGuid
	 * @return
	 */
	private ParamLocalGroup getGroupParam(String oneHostId,String otherHostId,StructRsbGUID globalGuid) {
		// Only the first host is queried for the job and HA status; the second host is just handed
		// on to the ParamLocalGroup.
		IOServer ioSrv1 = ioServermanager.findServerByHostId(oneHostId);
		IOServer ioSrv2 = ioServermanager.findServerByHostId(otherHostId);
		struct_app_service_object job = ioSrv1.queryJobByGlobalGuid(globalGuid);
		// Returns null when the job or the HA status info cannot be found on the first host, so a
		// caller must handle null.
		if (null==job) {
			return null;
		}
		struct_status_info  info=ioSrv1.get_model().get_ha_status_info();
		if (null==info) {
			return null;
		}
		// The app-service state is looked up in the first host's HA status by the job's name.
		if (RoseSys.isAppServiceActive(info.getAppServiceState(job.getName()))){
			return new ParamLocalGroup(job,ioSrv1,ioSrv2);
		}else {
			return new ParamLocalGroup(job, ioSrv1, ioSrv2);
		}	
	}
	
	
	/**
	 * 根据作业组参数获取全局数据集规则
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	@RequestMapping("getGlobalDatasetRulesByClusterParam")
	public void getGlobalDatasetRulesByGroupParam(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String groupParamStr = request.getParameter("groupParam");
		// groupParam arrives as a JSON string in a request parameter; the global dataset rules are
		// read from the deserialized object, not from any server query.
		ParamLocalGroup groupParam = gson.fromJson(groupParamStr, ParamLocalGroup.class);
		
		Vector<struct_dataset_rule> dsrs = groupParam.getGlobalDatasetRules();
		ActionOrWebsocketMessage retModel = new ActionOrWebsocketMessage();
		retModel.setSuccessFul(true);
		retModel.setData(dsrs);
		String temp = gson.toJson(retModel);
		// This endpoint sets the content type itself and prints the raw Gson output, while the
		// other endpoints here format through generateRetString.
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter pw = response.getWriter();
		pw.print(temp);
		pw.flush();
		pw.close();
	}

	/**
	 * 根据连接名获取数据集规则
	 * @param map
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@RequestMapping("getDataSet")
	public void getDataSet(@RequestBody Map<String,Object> map,HttpServletRequest request,HttpServletResponse response) throws IOException {
		ActionOrWebsocketMessage retModel = new ActionOrWebsocketMessage();
		// Both body values are cast to String; connName is the dataset key queried on that host.
		String hostId = (String) map.get("hostId");
		String connName = (String) map.get("connName");
		IOServer  activeHost = ioServermanager.findServerByHostId(hostId);
		struct_client_dataset ds = null;
		ds = activeHost.queryDataset(connName);
		// The raw dataset struct is converted to the model form before it is serialized under the
		// key "ds".
		ModelDataRule mdr = new ModelDataRule();
		mdr.initFromStruct(ds);
		Gson gson = new Gson();
		JsonObject jo = new JsonObject();
		jo.add("ds", gson.toJsonTree(mdr));
		retModel.setSuccessFul(true);
		retModel.setData(jo);
		PrintWriter pw = response.getWriter();
		pw.write(generateRetString(null, retModel));
		pw.flush();
		pw.close();
	}

	
	/**
	 * 集群配置全局同步获取同步点信息和代理服务器配置信息
	 * jobType用来判断热备类型；isLocal为1或3时按作业名查询，否则按全局GUID查询
	 * @param map
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@RequestMapping("getClusterParam")
	public void  getClusterParam(@RequestBody Map<String,Object> map,HttpServletRequest request,HttpServletResponse response) throws IOException {
		ActionOrWebsocketMessage retModel = new ActionOrWebsocketMessage();
		// toString is called on each value, so activeHostId, standbyHostId and isLocal must all be
		// present in the body.
		String  activeHostId=map.get("activeHostId").toString();
		String  standbyHostId=map.get("standbyHostId").toString();
		String  isLocal=map.get("isLocal").toString();
		IOServer activeHost = ioServermanager.findServerByHostId(activeHostId);
		IOServer standbyHost = ioServermanager.findServerByHostId(standbyHostId);
		struct_app_service_object job=null;
		struct_client_dataset ds=null;
		// Example: isLocal "3" with jobName "A" queries job and dataset by "A"; isLocal "2" parses
		// globalGuid instead.
		if ("1".equals(isLocal)||"3".equals(isLocal)) {
			//单机状态通过作业名
			String jobName=map.get("jobName").toString();
			job=activeHost.queryJobByJobName(jobName);
			ds=activeHost.queryDataset(jobName);
			if (ds==null) {
				// The dataset may be held by either node, so the standby host is asked when the
				// active host returns null.
				ds = standbyHost.queryDataset(jobName);			
			}
		}else {
			//互热备状态使用GUID
			String globalGuidStr=map.get("globalGuid").toString();
			StructRsbGUID guid=new StructRsbGUID();
			guid.setGuidString(globalGuidStr);
			job = activeHost.queryJobByGlobalGuid(guid);			
			// The job is found by the parsed GUID struct, but the dataset is keyed by the
			// lowercased GUID string.
			ds = activeHost.queryDataset(globalGuidStr.toLowerCase());
			if (null==ds) {
				ds = standbyHost.queryDataset(globalGuidStr.toLowerCase());
			}
		}
		ModelDataRule mdr = new ModelDataRule();
		mdr.initFromStruct(ds);
		Gson gson = new Gson();
		JsonObject jo = new JsonObject();
		jo.add("ds", gson.toJsonTree(mdr));
		//服务器参数取自活动节点
		jo.add("srv", gson.toJsonTree(activeHost.toIOServerRet()));
		if (null!=job) {
			// jobType is the job's base type, or -1 when no job was found on the active host.
			jo.addProperty("jobType", job.getBase().getType());
		}else {
			jo.addProperty("jobType", -1);
		}
		retModel.setSuccessFul(true);
		retModel.setData(jo);
		PrintWriter pw = response.getWriter();
		pw.write(generateRetString(null, retModel));
		pw.flush();
		pw.close();
	}
}
