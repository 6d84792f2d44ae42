/*
 * Prototype-scoped bean that holds per-use state for editing one job in a two-server heartbeat
 * group. The six-argument initialize resolves the server, the group info, the peer host and the
 * job, and when job connections are supported it snapshots the local dataset, connection and
 * diff-verify settings in a RepData. The overload that takes ModelJobData does the same for the
 * peer server and stores the edited job data, and commit relies on both. commit sends the job
 * change if the job differs from its clone, then commits dataset, connection and diff verify in
 * that order on the local side and then the peer, rolling back the local side when the peer step
 * fails.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelBindData;
import com.velnorel.webapp.model.ModelJobData;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructResDataset;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.struct_app_service_create;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dataset_id;
import com.velnorel.webapp.model.struct.struct_dif_verify;
import com.velnorel.webapp.model.struct.struct_host_node_list;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.JobConfig;
import com.velnorel.webapp.util.RoseSys;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("prototype")
@Component
public class JobConfigImpl implements JobConfig {
	public static final int ERROR_CLUGUID = 1;
	public static final int ERROR_SERVER_NULL = 2;
	public static final int ERROR_SERVER_OFFLINE = 3;
	public static final int ERROR_CLUSTER_INFO_FAILED = 4;
	public static final int ERROR_JOB_NULL = 5;
	public static final int ERROR_CONN_PARAM_INIT_FAILED = 6;
	
	@Autowired
	IOServerManager ioServerManager;
	
	/**
	 * Filled by initialize; the prototype scope gives each caller its own copy of this state.
	 */
	IOServer server = null;
	//job所属心跳组
	StructRsbGUID cluGuid = null;
	//job所属心跳组信息
	StructHAGroupInfo haGrpInfo = null;
	//job
	struct_app_service_object job = null;
	
	//job所属心跳组左端是否是小机
	boolean isSmall = false;
	//另一台服务器hostId
	String otherHostId = "";
	
	/**
	 * Derived in initialize: if host "A" is the small server of the group and the remote host is
	 * "B", smallHostId is "A" and bigHostId is "B", and the other way round when A is not small.
	 */
	String smallHostId = "";
	String bigHostId = "";
	
	//任务关联的资源,也就是mount的数据集
	StructResDataset resDataset = null;
	
	/**
	 * Local side's snapshot; it is created on each successful initialize but only loaded when job
	 * connections are supported, otherwise its ids stay -1 and its objects null.
	 */
	private RepData repData = null;
	
	private IOServer otherServer = null;
	
	/**
	 * Peer side's snapshot, set only by the ModelJobData overload when job connections are
	 * supported; the commit steps call into it after the local side.
	 */
	private RepData otherRepData = null;
	
	private ModelJobData jobData;

    private String jobName;
    
    private Locale lc;
	
	/**
	 * 进行任务配置，初始化所有数据
	 */
	@Override
	public ActionOrWebsocketMessage initialize(String hostId,String jobName,String cluGuidStr,Locale lc,HttpSession reqsession,Map<String,Object> reqmap){
		this.lc = lc;
		this.jobName = jobName;
		// An invalid group GUID is rejected with uiError(9) before any server lookup.
		this.cluGuid = new StructRsbGUID(cluGuidStr);
		if(!cluGuid.isValid())
			return ActionOrWebsocketMessage.uiError(9);
		server = ioServerManager.findServerByHostId(hostId);
		//查找服务器，如果服务器不在在线列表中
		if(null == server)
			return  ActionOrWebsocketMessage.uiError(4);
		if(!server.isOnline())
			return ActionOrWebsocketMessage.uiError(5);
		
		//获取心跳组信息
		haGrpInfo = server.get_model().get_ha_group_info(cluGuid);
		if(null == haGrpInfo)
			return ActionOrWebsocketMessage.uiError(10);
		//获取大小机，另一台机，本台机器信息
		isSmall = haGrpInfo.isSmallServer(hostId);
		otherHostId = haGrpInfo.getRemoteHostID();
		smallHostId = isSmall?hostId:otherHostId;
		bigHostId = isSmall?otherHostId:hostId;
		//获取任务信息
		job = server.queryJobByJobName(jobName);
		if(null == job)
			return ActionOrWebsocketMessage.uiError(7);
		resDataset = job.getDataset();
		
		repData = new RepData();
		// With job connections unsupported, success is returned without querying any dataset or
		// connection.
		if(RoseConst.isSupportJobConnect)
			return repData.initialize(server, jobName, reqsession, reqmap);
        return ActionOrWebsocketMessage.ok();
	}
	/**
	 * 初始化配置信息
	 */
	@Override
	public ActionOrWebsocketMessage initialize(String hostId,String jobName,String cluGuidStr,Locale lc,ModelJobData jobData,HttpSession reqsession,Map<String,Object> reqmap){
		// The peer is only looked up after the local initialization succeeds; any earlier error is
		// returned unchanged.
		ActionOrWebsocketMessage retModel  = initialize(hostId, jobName, cluGuidStr, lc, reqsession, reqmap);
		if(retModel.isSuccessFul()){
			otherServer = ioServerManager.findServerByHostId(otherHostId);
	        if (null == otherServer)
	        	return ActionOrWebsocketMessage.uiError(4);
	        if (!otherServer.isOnline()) 
	        	return ActionOrWebsocketMessage.uiError(5);
	        if (RoseConst.isSupportJobConnect){
	        	otherRepData = new RepData();
	        	// The result now reflects the peer's RepData initialization, which replaces the
	        	// local one.
	        	retModel = otherRepData.initialize(otherServer, jobName, reqsession, reqmap);
	        }
	        // jobData is stored even when the peer RepData initialization returned an error,
	        // because this line runs regardless of retModel.
	        this.jobData  = jobData;
		}
		return retModel;
	}
	
	@Override
	public ActionOrWebsocketMessage getJobData(HttpSession reqsession,Map<String,Object> reqmap) {
		// This local object shadows the jobData field; it is built only from the local side's
		// snapshot, and the conflict host is mapped from the dataset's small/big flag to a
		// concrete host id.
		ModelJobData jobData = new ModelJobData();
		jobData.initFromStruct(
				job, 
				repData.getDataset(), 
				repData.getConn(), 
				repData.getVerify(),
				resDataset.isConflictSrvSmall()?smallHostId:bigHostId
				);
		return ActionOrWebsocketMessage.ok(jobData);
	}

	@Override
	public ActionOrWebsocketMessage commit(HttpSession reqsession,Map<String, Object> reqmap){
		ActionOrWebsocketMessage retModel = ActionOrWebsocketMessage.ok();
		StructMessage out = null;
		//clone
		struct_app_service_object modJob = job.clone(server);
		boolean isSmallConflict = this.haGrpInfo.isSmallServer(jobData.getConflictHostId());
		//将任务数据中冲突服务器信息ID更新到模型中
		jobData.saveToStruct(modJob,isSmallConflict);
    	// Command 2371 is sent only when the edited job differs; on failure the error returns
    	// before any dataset or connection step runs.
    	if(!job.isEquals(modJob)){
    		struct_app_service_create create = new struct_app_service_create();
    		create.setJob(modJob);
    		out = server.executeCommand(2371, create);
    		if(!out.isSuccessful())
    			return ActionOrWebsocketMessage.error(out.getErrorCode());
    	}
		// The order matters: the dataset step sets dsId, which commitConnect writes into the
		// connection, and commitDiffVerify uses the cnnId the connection step fills in.
		if(RoseConst.isSupportJobConnect && modJob.isUseConn() ){
			retModel  = execCommitDataset(reqsession,reqmap);
			if(retModel.isSuccessFul()){
				retModel = execCommitConn(reqsession, reqmap);
				if(retModel.isSuccessFul() && RoseConst.isSupportDifVerify)
					retModel = execDiffVerify(reqsession, reqmap);
			}
		}
    	return retModel;
	}
	

	
	/**
	 * The peer step runs only if the local one succeeded; if the peer fails, the local side gets
	 * its original verify settings back, and a local failure is returned without touching the
	 * peer.
	 */
	private ActionOrWebsocketMessage execDiffVerify(HttpSession reqsession,Map<String, Object> reqmap){
		ActionOrWebsocketMessage retModel = repData.commitDiffVerify(reqsession, reqmap);
		if(retModel.isSuccessFul()){			
			retModel = otherRepData.commitDiffVerify(reqsession, reqmap);
			if(!retModel.isSuccessFul())
				repData.rollBackDiffVerify();
		}
		return retModel;
	}
	/**
	 * 数据集更新
	 */
	private ActionOrWebsocketMessage execCommitDataset(HttpSession reqsession,Map<String, Object> reqmap){
		ActionOrWebsocketMessage retModel = null;
		retModel  = repData.commitDataset(reqsession,reqmap);
		if(retModel.isSuccessFul()){
			retModel = otherRepData.commitDataset(reqsession, reqmap);
			if(!retModel.isSuccessFul())
				repData.rollBackDataset();
		}
		return retModel;
	}
	/**
	 * 连接更新
	 */
	private ActionOrWebsocketMessage execCommitConn(HttpSession reqsession,Map<String, Object> reqmap){
		ActionOrWebsocketMessage retModel = repData.commitConnect(reqsession, reqmap);
		if(retModel.isSuccessFul()){
			retModel= otherRepData.commitConnect(reqsession, reqmap);
			if(!retModel.isSuccessFul())
				repData.rollBackConn();
		}
		return retModel;
	}
	/**
	 * The parameter server shadows the field of the same name. The result comes from the local
	 * snapshot, else the peer snapshot, else defaults for this.server, and its host node list
	 * always describes the server opposite the one passed in.
	 */
	public StructNewConnection getConnParam(IOServer server){
		StructNewConnection conn;
		if(null != repData.getConn())
			conn = repData.getConn().clone(this.server);
		else if(null != otherRepData.getConn())
			conn = otherRepData.getConn().clone(this.otherServer);
		else{
			// Defaults get connection id -1 and the job name as both connection and dataset name;
			// a null result reaches commitConnect, which maps it to uiError(11).
			conn = RoseSys.getConnectDefaultParam(this.server);
			if( null != conn){
				RoseSys.setConnectionDefaultValue(conn, this.server.getOSType());
				conn.setIsLocal(true);
				conn.setConnectionID(-1);
				conn.setConnectionName(jobName);
				conn.setDatasetName(jobName);
				conn.setConnGroupGUID(cluGuid);
			}
		}
		//侧边信息
		if(null != conn){
			if(this.server == server)
				conn.setHostNodeList(struct_host_node_list.newInstance(otherServer));
			else
				conn.setHostNodeList(struct_host_node_list.newInstance(this.server));
		}
		
		return conn;
	}
	
	//任务对应的本地数据对象
	class RepData{
		//初始化信息设置
		IOServer server = null;
		/**
		 * jobName is the key for the dataset and connection queries on this server.
		 */
		String jobName = null;
		
		//原始数据集
		struct_client_dataset dataset = null;
		//原始连接信息
		StructNewConnection conn = null;
		//原始校验信息
		struct_dif_verify verify = null;
		
		/**
		 * -1 means no dataset is known; it is set from the query, from the clone, or from the id
		 * returned by command 33.
		 */
		int dsId = -1;
		/**
		 * -1 means no connection exists yet; commitConnect decides between command 49 and command
		 * 51 on this value.
		 */
		int cnnId = -1;
		
		/**
		 * The objects loaded here are the originals used both to detect changes and to restore
		 * state on rollback. The full connection comes from command 50 and the verify settings
		 * from command 75, and either failure returns its error code, leaving earlier fields set.
		 */
		public ActionOrWebsocketMessage initialize(IOServer server,String jobName,HttpSession reqsession,Map<String,Object> reqmap){
			ActionOrWebsocketMessage retModel = ActionOrWebsocketMessage.ok();
			this.server = server;
			this.jobName = jobName;
			//数据集
			dataset = server.queryDataset(jobName);
			if(null != dataset)
				dsId =dataset.getDatasetID();
			//连接
			struct_connection_status cnnStatus = server.queryConnection(jobName, false);
			if(null != cnnStatus)
				cnnId = cnnStatus.getConnectID();
			if(-1 != cnnId){
				StructMessage out = server.executeCommand(50, new struct_connection_id(cnnId));
				if(!out.isSuccessful())
					return ActionOrWebsocketMessage.error(out.getErrorCode());
				conn = ((StructNewConnection)out.getObject());
				//diff verify
				if(RoseConst.isSupportDifVerify){
					out = server.executeCommand(75, new struct_connection_id(cnnId));
					verify = null;
					if(!out.isSuccessful())
						return ActionOrWebsocketMessage.error(out.getErrorCode());
					verify = (struct_dif_verify)out.getObject();
				}
			}
			return retModel;
		}
		
		/**
		 * When no original dataset existed there is nothing to restore and nothing is sent; send
		 * errors are only printed.
		 */
		public void rollBackDataset(){
			if(null != dataset){
				StructMessage out = server.executeCommand(34, dataset);
				if(!out.isSuccessful())
					System.out.println("rool back dataset failed! "+out.getErrorCode());
			}
		}
		public ActionOrWebsocketMessage commitDataset(HttpSession reqsession,Map<String, Object> reqmap){
			StructMessage out = null;
			ModelBindData bindData = jobData.getBindData();
			struct_client_dataset modDs = null;
			// Bit 2 is always set and 4 is added when isRevAppRules is true, so the flag is 6 or
			// 2.
			int dsFlag = 2 | (bindData.isRevAppRules()?4:0);
			if(null == dataset){
				modDs = new struct_client_dataset();
				modDs.setLocal(true);
				modDs.setDatasetName(jobName);
			}else{
				// The clone keeps the original dataset id, so the snapshot stays untouched for
				// rollback.
				modDs = (struct_client_dataset)dataset.clone();
				dsId = modDs.getDatasetID();
			}
			modDs.setDsFlag(dsFlag);
			modDs.setDRVector(bindData.getDatasetRules());
			if(null != dataset){
				//查找数据集是否发生变化
				if(!RoseSys.checkDsRulesUnchanged(dataset.getDRVector(), modDs.getDRVector())){
					out = server.executeCommand(34, modDs);
					//失败,退出，不设置后面的参数
					if(!out.isSuccessful())
						return ActionOrWebsocketMessage.error(out.getErrorCode());
				}
			}else{
				// A new dataset is created with command 33, and the returned id is kept for
				// commitConnect.
				out = server.executeCommand(33,modDs);
				if(!out.isSuccessful())
					return ActionOrWebsocketMessage.error(out.getErrorCode());
				struct_dataset_id id = (struct_dataset_id)out.getObject();
				dsId = id.getID();
			}
			return ActionOrWebsocketMessage.ok();
		}

		/**
		 * 回滚
		 */
		public void rollBackConn(){
			// The original connection is resent with command 51; a failure is printed, not
			// returned.
			if(null != conn){
				StructMessage out = server.executeCommand(51, conn);
				if(!out.isSuccessful())
					System.out.println("rool back conn failed! "+out.getErrorCode());
			}
		}
		
		/**
		 * 提交连接
		 */
		public ActionOrWebsocketMessage commitConnect(HttpSession reqsession,Map<String, Object> reqmap){
			StructMessage out = null;
			// This local variable shadows the field; cloning the snapshot keeps this.conn as the
			// comparison base, and without a snapshot getConnParam supplies one.
			StructNewConnection conn = null;
			if(null != this.conn)
				conn = this.conn.clone(server);
			else
				conn  = getConnParam(server);
			if( null ==  conn)
				return ActionOrWebsocketMessage.uiError(11);
			jobData.saveToConn(conn);
			conn.setDatasetID(dsId);
			if(-1 == cnnId){
				// After creation the returned connection becomes the snapshot and the status list
				// is reloaded so the new id can be found by job name; if it is still -1,
				// uiError(11) is returned.
				out =server.executeCommand(49, conn);
				if(!out.isSuccessful())
					return ActionOrWebsocketMessage.error(out.getErrorCode());
				this.conn = (StructNewConnection) out.getObject();
				server.get_model().load_connection_status();//load
				struct_connection_status cnnStatus = server.queryConnection(jobName, false);
				if(null != cnnStatus)
					cnnId = cnnStatus.getConnectID();
				//input invalid connection parameter information
				if(-1 == cnnId )
					return ActionOrWebsocketMessage.uiError(11);
			}else{
				// An existing connection is sent with command 51 only when the edited copy differs
				// from the snapshot.
				if(!conn.equals(this.conn)){
					out = server.executeCommand(51, conn);
					if(!out.isSuccessful())
						return ActionOrWebsocketMessage.error(out.getErrorCode());
				}
			}
			return ActionOrWebsocketMessage.ok();
		}
		
		public ActionOrWebsocketMessage commitDiffVerify(HttpSession reqsession,Map<String, Object> reqmap){
			StructMessage out = null;
			// The desired state comes from the bind data; cnnId is narrowed to short, so -1 stays
			// -1.
			struct_dif_verify diffVerify = new struct_dif_verify();
			diffVerify.setIsUsed(jobData.getBindData().isDifVerify());
			diffVerify.setCnnId((short) cnnId);
			// Nothing is sent when diff verify is unsupported, when there is no original and none
			// is wanted, or when the original's used flag already matches; otherwise command 74
			// applies the new state.
			if(!RoseConst.isSupportDifVerify)
				return ActionOrWebsocketMessage.ok();
			else if(verify == null && diffVerify.isUsed() == false)
				return ActionOrWebsocketMessage.ok();
			else if(verify != null && 
					null != diffVerify && 
					verify.isUsed() == diffVerify.isUsed())
				return ActionOrWebsocketMessage.ok();
			out = server.executeCommand(74, diffVerify);
			if(!out.isSuccessful())
				return ActionOrWebsocketMessage.error(out.getErrorCode());
			return ActionOrWebsocketMessage.ok();
		}
		
		public void rollBackDiffVerify(){
			// The original verify settings are resent with command 74 only if they existed;
			// failures are only printed.
			if(null != verify){
				StructMessage out = server.executeCommand(74, verify);
				if(!out.isSuccessful())
					System.out.println("rool back diffverify failed! "+out.getErrorCode());
			}
		}
		/**
		 * @return the server
		 */
		public IOServer getServer() {
			return server;
		}
		/**
		 * @param server the server to set
		 */
		public void setServer(IOServer server) {
			this.server = server;
		}
		/**
		 * @return the jobName
		 */
		public String getJobName() {
			return jobName;
		}
		/**
		 * @param jobName the jobName to set
		 */
		public void setJobName(String jobName) {
			this.jobName = jobName;
		}
		/**
		 * @return the dataset
		 */
		public struct_client_dataset getDataset() {
			return dataset;
		}
		/**
		 * @param dataset the dataset to set
		 */
		public void setDataset(struct_client_dataset dataset) {
			this.dataset = dataset;
		}
		/**
		 * @return the conn
		 */
		public StructNewConnection getConn() {
			return conn;
		}
		/**
		 * @param conn the conn to set
		 */
		public void setConn(StructNewConnection conn) {
			this.conn = conn;
		}
		/**
		 * @return the verify
		 */
		public struct_dif_verify getVerify() {
			return verify;
		}
		/**
		 * @param verify the verify to set
		 */
		public void setVerify(struct_dif_verify verify) {
			this.verify = verify;
		}
	}
}
