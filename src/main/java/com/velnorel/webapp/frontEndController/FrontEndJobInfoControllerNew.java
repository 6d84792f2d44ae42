/*
 * Handles front-end actions on replication jobs and clusters. Each endpoint reads its fields from
 * the JSON body map and builds a small command structure. Most send a numeric command to the
 * server for a host id and return only the reply's error code. Cluster rename and host-position
 * swaps also change the stored cluster configuration. Job viewing and committing go through a
 * JobConfig bean, which must be initialized before its data is read or committed.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.ModelJobData;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructModifyGroupName;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_one_string;
import com.velnorel.webapp.model.struct.struct_start_mirror;
import com.velnorel.webapp.model.struct.struct_start_verify;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.JobConfig;
import com.velnorel.webapp.service.ViewDataManager;
import com.velnorel.webapp.service.impl.JobConfigImpl;
import com.velnorel.webapp.util.SpringContextUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Each ActionMapping handler is registered under this controller's base path with a level value;
 * viewApplication uses a plain RequestMapping instead.
 */
@RestController
@RequestMapping("frontEnd/jobInfoNew")
public class FrontEndJobInfoControllerNew extends Base{

	/**
	 * Finds servers by host id and runs commands on them; most handlers pass a trailing boolean,
	 * which bringOut fills from the request's isWait flag.
	 */
	@Autowired
	IOServerManager ioServermanager;
	/**
	 * Holds the cluster configuration that clusterRename and changeHostsPosition read and write
	 * back.
	 */
	@Autowired
	ConfigManager configManager;
	/**
	 * Only changeHostsPosition uses this, to refresh view data before the configuration is
	 * committed.
	 */
	@Autowired
	ViewDataManager viewDataManager;
	/**
	 * 重命名集群
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/clusRename", level = 1)
	public ActionOrWebsocketMessage clusRename(@RequestBody(required=true)Map<String, Object> map, 
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		
		// Both values are cast straight from the body; a missing key yields null and a non-String
		// value throws ClassCastException.
		String clusGuid = (String) map.get("guid");
		String clusName = (String) map.get("name");
		StructMessage out = clusterRename(clusGuid,clusName);
		// The caller gets only the error code of the last command sent, with no payload.
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}

	/**
	 * Sends rename command 2324 with the cluster GUID and new name to the cluster's first host. It
	 * contacts the second host only when it differs from the first and the first reply succeeded.
	 * Example: hosts A and B where A fails, so B is never contacted, A's error is returned and the
	 * stored name is unchanged. If A succeeds and B fails, B's error is returned and the stored
	 * name is still not updated.
	 */
	private StructMessage clusterRename(String clusterGuid,String clusName) {
		StructMessage out = null;
		int cmd = 2324;
		StructRsbGUID guid = new StructRsbGUID();
		guid.setGuidString(clusterGuid);
		StructModifyGroupName groupName = new StructModifyGroupName(guid,clusName);
		param_gui_cluster_config clusConf = configManager.getClusterByGuid(clusterGuid);
		String hostId1 = clusConf.getSrvHostId1();
		String hostId2 = clusConf.getSrvHostId2();
		// When both sides of the cluster name the same host, the command is sent once.
		if(hostId1.equals(hostId2)) {
			out = ioServermanager.executeCmd(hostId1, cmd, groupName);
		}else {
			out = ioServermanager.executeCmd(hostId1, cmd, groupName);
			if(out.isSuccess()) {
				out = ioServermanager.executeCmd(hostId2, cmd, groupName);
			}
		}
		if(out.isSuccess()) {//同步更新配置中的集群名称
			configManager.updateClusterName(clusterGuid,clusName);
		}
		return out;
	}
	
	/**
	 * 启动或停止传送
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/transFromOperate", level = 1)
	public ActionOrWebsocketMessage transFromOperate(@RequestBody(required=true)Map<String, Object> map, 
		HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		// Unboxing the casts needs Integer values in the map; a missing key throws
		// NullPointerException.
		int operateType =(Integer)map.get("operateType");
		int connId =(Integer)map.get("connId");
		int cmd = 0;
		StructMessage out = null;
		// Calls the IOServer directly instead of going through the manager's executeCmd.
		IOServer server = ioServermanager.findServerByHostId(hostId);
		struct_connection_id connection_id = new struct_connection_id();
		// The id is narrowed to short, so values outside its range wrap: 70000 becomes 4464.
		connection_id.setConnID((short)connId);
		// Only operateType 1 starts the transfer (command 119); any other value stops it with
		// command 120.
		if(operateType == 1) {//启动传送
			cmd = 119;
			out = server.executeCommand(cmd, connection_id);
		}else {//停止传送
			cmd = 120;
			out = server.executeCommand(cmd, connection_id);
		}
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}
	
	/**
	 * 开始或停止校验
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/checkOutOperate", level = 1)
	public ActionOrWebsocketMessage checkOutOperate(@RequestBody(required=true)Map<String, Object> map, 
		HttpServletRequest request, HttpServletResponse response)throws IOException  {
		StructMessage out ;
		String hostId = (String) map.get("hostId");
		int operateType =(Integer)map.get("operateType");
		int connId =(Integer)map.get("connId");
		if(operateType == 1) {//开始校验
			// checkModel is read only when starting a verify, so a stop request may omit it.
			int checkModel = (Integer)map.get("checkModel");
			struct_start_verify sverify = new struct_start_verify((short) connId);
			sverify.setisMirror(true);
			sverify.setRecordLog(true);
			sverify.setDateOnDifferences((byte) 0);
			// checkModel 1, 2 and 3 set the checksum byte to 2, 3 and 4. Any other value leaves
			// that field at whatever the struct's constructor set.
			if(checkModel==1) {
				sverify.setChecksumOnDifferences((byte) 2);
			}else if(checkModel==2) {
				sverify.setChecksumOnDifferences((byte) 3);
			}else if(checkModel==3) {
				sverify.setChecksumOnDifferences((byte) 4);
			}
			int cmd = 66;
			// Command 66 starts verification with the wait flag false; any operateType other than
			// 1 sends stop command 67 instead.
			out = ioServermanager.executeCmd(hostId, cmd, sverify, false);
		}else {//停止校验
			struct_connection_id connection_id = new struct_connection_id();
			connection_id.setConnID((short) connId);
			int cmd = 67;
			out = ioServermanager.executeCmd(hostId, cmd, connection_id,false);
		}
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}
	
	/**
	 * 镜像操作：开始、停止、隔离、连接
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/mirrorOperate", level = 1)
	public ActionOrWebsocketMessage mirrorOperate(@RequestBody(required=true)Map<String, Object> map, 
		HttpServletRequest request, HttpServletResponse response)throws IOException  {
		StructMessage out;
		String hostId = (String) map.get("hostId");
		int operateType =(Integer)map.get("operateType");
		int connId =(Integer)map.get("connId");
		// Only operateType 1 builds a start-mirror struct, with the mirror mode fixed at 1, and
		// sends command 52.
		if(operateType == 1) {//开始镜像(带有模式)
			struct_start_mirror mirror = new struct_start_mirror((short) connId);
			mirror.setMirrorMode((byte) 1);//模式写死一写
			int cmd = 52;
			out = ioServermanager.executeCmd(hostId, cmd, mirror,false);
		}else {
			struct_connection_id connection_id = new struct_connection_id();
			connection_id.setConnID((short) connId);
			// 2 maps to 53 and 3 maps to 54; every other value, including 0 or negatives, falls
			// through to 55.
			int cmd;
			if(operateType == 2) {//停止镜像
				cmd = 53;
			}else if(operateType == 3){//隔离连接
				cmd = 54;
			}else {//链接
				cmd = 55;
			}
			out = ioServermanager.executeCmd(hostId, cmd, connection_id,false);
		}
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}	
	/**
	 * 删除任务，删除调度中心中的任务
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/delete", level = 1)
	public ActionOrWebsocketMessage deleteJob(@RequestBody(required=true)Map<String, Object> map, 
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		String jobName = (String) map.get("jobName"); 
		// Command 2372 carries only the job name, wrapped in an ANSI string struct.
		int cmd = 2372;
		StructAnsiString structAnsiString  = new StructAnsiString();
		structAnsiString.setString(jobName);
		StructMessage out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}
	
	/**
	 * 	调整左右主机顺序
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "changeHostsPosition")
	public ActionOrWebsocketMessage changeHostsPosition(@RequestBody(required=true)Map<String, Object>map,
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		// This handler has no level attribute in its mapping, unlike the others here.
		String clusterGuid = (String) map.get("clusterGuid");
		Config conf  =  configManager.getConfig();
		Vector<param_gui_cluster_config>confList = conf.getClusterList();
		// Every cluster whose GUID matches is toggled. If none match, nothing changes, but the
		// view refresh and commit below still run.
		for(param_gui_cluster_config tempConf:confList) {
			if(tempConf.getGuid().getGuidStr().equals(clusterGuid)) {
				// Any value other than "left", including "right", becomes "left". A null alignment
				// would throw NullPointerException on equals.
				String align = tempConf.getSrvOneAlignStr();
				//修改
				if(align.equals("left")) {
					tempConf.setSrvOneAlignStr("right");
				}else {
					tempConf.setSrvOneAlignStr("left");
				}
			}
		}
		// The view data is refreshed before the configuration is committed. The full cluster list
		// is returned, not just the toggled entry.
		viewDataManager.updateConfByServer(null);
		configManager.commitConfig();
		return ActionOrWebsocketMessage.ok(conf.getClusterList());
	}
	
	
	
	/**
	 * 选择数据源
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/dataSouSelect", level = 1)
	public ActionOrWebsocketMessage dataSouSelect(@RequestBody(required=true)Map<String, Object> map, 
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		String jobName = (String) map.get("jobName");
		int nodeId = (Integer)map.get("nodeId");
		StructAnsiString structAnsiString=new StructAnsiString();
		// The argument is the job name, a space and the node id in lowercase hex. For example
		// "job1" with nodeId 26 gives "job1 1a", and -1 gives "ffffffff".
		structAnsiString.setString(jobName+" "+Integer.toHexString(nodeId));
		int cmd = 2377;
		StructMessage out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}
	/**
	 * 接管与释放接管
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/switch", level = 1)
	public ActionOrWebsocketMessage takeOverJob(@RequestBody(required=true)Map<String, Object> map, 
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		String jobName = (String) map.get("jobName"); 
		// A missing flag key throws NullPointerException on unboxing.
		boolean flag =(Boolean)map.get("flag");
		int cmd ;
		// true sends 2376 and false sends 2375; both carry only the job name.
		if(flag) {//释放接管
			cmd = 2376;
		}else {//接管
			cmd =2375;		
		}
		StructAnsiString structAnsiString  = new StructAnsiString();
		structAnsiString.setString(jobName);
		StructMessage out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}
	
	/**
	 * 下线
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/offLine", level = 1)
	public ActionOrWebsocketMessage offLine(@RequestBody(required=true)Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		String jobName = (String) map.get("jobName");
		boolean stopConn=(Boolean)map.get("stopConn");
		StructMessage out = null;
		int cmd;
		// stopConn false sends 2399 and true sends 2384. Both carry the job name, and neither
		// waits.
		if(!stopConn) {
			cmd = 2399;
		}else {
			cmd = 2384;
		}
		StructAnsiString structAnsiString = new StructAnsiString();
		structAnsiString.setString(jobName);
		out = ioServermanager.executeCmd(hostId, cmd, structAnsiString,false);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}
	
	/**
	 * 抽出
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/bringOut", level = 1)
	public ActionOrWebsocketMessage bringOut(@RequestBody(required=true)Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		String jobName = (String) map.get("jobName");
		// isWait defaults to false when the key is absent. Unlike other handlers, bringOut passes
		// it through as the executeCmd wait flag.
		boolean isWait=false;
		Object tempIsWait=map.get("isWait");
		if(tempIsWait!=null) {
			isWait=(Boolean)map.get("isWait");
		}
		int cmd = 2374;
		StructAnsiString structAnsiString  = new StructAnsiString();
		structAnsiString.setString(jobName);
		StructMessage out = ioServermanager.executeCmd(hostId, cmd ,structAnsiString, isWait);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}
	
	/**
	 * 加载
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/bringIn", level = 1)
	public ActionOrWebsocketMessage bringIn(@RequestBody(required=true)Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		String jobName = (String) map.get("jobName");
		// Command 2373 with the job name, sent without waiting.
		int cmd = 2373;
		StructAnsiString structAnsiString  = new StructAnsiString();
		structAnsiString.setString(jobName);
		StructMessage out = ioServermanager.executeCmd(hostId, cmd, structAnsiString,false);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}	
	
	/**
	 * 获取任务信息
	 * @param map 参数 
	 * @param request
	 * @param response
	 * @return 任务信息
	 * @throws IOException
	 */
	@RequestMapping("/viewApplication")
	public ActionOrWebsocketMessage viewApplication(@RequestBody(required=true)Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		ActionOrWebsocketMessage retModel = null;
		String hostId = (String) map.get("hostId");
		String cluGuidStr = (String) map.get("cluGuidStr");
		String jobName = (String) map.get("jobName");
		// lang is required: a missing key throws NullPointerException at toString.
		String lang=map.get("lang").toString();
		Locale lc=null;
		// Only "zh" and "en" produce a locale (zh_CN and en_US). Any other value passes a null
		// locale on to initialize.
		if("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		}else if("en".equals(lang)) {
			lc = new Locale("en", "US");
		}
		// The JobConfig bean is looked up from the Spring context on each call rather than
		// injected.
		JobConfig job = (JobConfig)SpringContextUtils.getBeanByClass(JobConfigImpl.class);
		// getJobData runs only when initialize succeeds; otherwise initialize's own failure
		// message is returned.
		retModel=job.initialize(hostId, jobName,cluGuidStr,lc,null,map);
		if(retModel.isSuccessFul()) {
			retModel=job.getJobData(null,map);
		}
		return retModel;	
	}

	/**
	 * 提交项目配置修改
	 * @param map jobData和其它信息
	 * map key=jobData value=项目配置的json字符串
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "/commitJobData", level = 1)
	public ActionOrWebsocketMessage commitJobData(@RequestBody(required=true)Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		String cluGuidStr = (String) map.get("cluGuidStr");
		String jobName = (String) map.get("jobName");
		String jobDataStr = (String) map.get("jobData");
		String lang=map.get("lang").toString();//获得国际语言
		Locale lc=null;
		if("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		}else if("en".equals(lang)) {
			lc = new Locale("en", "US");
		}
		Gson gson = new Gson();
		ModelJobData jobData = null;
		// The jobData entry must be a JSON string that Gson parses into ModelJobData. Malformed
		// JSON throws from fromJson before any job call is made.
		jobData = gson.fromJson(jobDataStr, ModelJobData.class);
		JobConfig job = (JobConfig)SpringContextUtils.getBeanByClass(JobConfigImpl.class);
		// This initialize overload takes the parsed job data. commit runs only if initialization
		// succeeds, so a failed initialize returns its own message unchanged.
		ActionOrWebsocketMessage retModel=job.initialize(hostId, jobName,cluGuidStr,lc,jobData,null,map);
		if(retModel.isSuccessFul()) {
			retModel=job.commit(null,map);
		}
		return retModel;	
	}
	
	/**
	 * Sends command 81 with the job name in a one-string struct straight to the IOServer for
	 * hostId, and returns only the error code.
	 */
	@ActionMapping(value = "/clearMountPointChange", level = 1)
	public ActionOrWebsocketMessage<?> clearMountPointChange(@RequestBody(required=true)Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = (String) map.get("hostId");
		String jobName =(String) map.get("jobName");
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		struct_one_string str =new struct_one_string();
		str.setStr(jobName);
	    StructMessage out =srv.executeCommand(81, str);
	    return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}
	
}
