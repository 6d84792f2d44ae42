/*
 * Runs a wizard that sets up an application service on an active and a standby host, and can link
 * it to another host group through a global GUID. commit stores the model, fills the job struct
 * and the dataset and connection settings, builds the resource wizard, then runs execute on a
 * separate thread. do_execute works through a fixed order of steps: backup pool check, HA group,
 * job, local dataset and connection, resources, then the remote dataset, connections and global
 * module. Once the job exists, a failed step rolls it back. Dataset and connection IDs returned by
 * each server are kept in idCacheMap for later calls.
 */
package com.velnorel.webapp.service.impl;

import com.rose.msg.MsgCenterManager;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.res.InterfaceExtOperate;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelBindData;
import com.velnorel.webapp.model.ModelConfigWizard;
import com.velnorel.webapp.model.ModelDataRule;
import com.velnorel.webapp.model.ParamLocalGroup;
import com.velnorel.webapp.model.struct.StructDelHAGroup;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructResIp;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_info;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_list;
import com.velnorel.webapp.model.struct.struct_app_service_create;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dataset_id;
import com.velnorel.webapp.model.struct.struct_dataset_rule;
import com.velnorel.webapp.model.struct.struct_dif_verify;
import com.velnorel.webapp.model.struct.struct_host_node_list;
import com.velnorel.webapp.model.struct.struct_new_global_cnn;
import com.velnorel.webapp.model.struct.struct_rsp_connection_status;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.service.ConfigWizard;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.RoseSys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import rose.ResManager;
import rose.base.InterfaceAppWizard;
import rose.base.InterfaceOperateNotify;

/**
 * Prototype scope gives each injection its own instance, because every field below holds the state
 * of one wizard run.
 */
@Scope("prototype")
@Service
public class ConfigWizardImpl implements ConfigWizard,InterfaceOperateNotify{
	@Autowired
	IOServerManager ioServermanager;
	
	@Autowired
	InterfaceExtOperate resourceManager;
	
	@Autowired
	MsgNotify msgNotify;
	
	@Autowired
	LanguageTools language;
	
	/**
	 * Holds the IDs one server returns for the dataset and connection it created; -1 means not yet
	 * known. doCreateDataset writes datasetId and doCreateConnection reads it, so a server's
	 * dataset must be created before its connection.
	 */
	private class IDCache{
		short connId = -1;
		short datasetId = -1;
	}
	/**
	 * Set only by a remote wizard in initData; stays null for a local wizard, and commit and
	 * rollback check for that.
	 */
	private ParamLocalGroup localGrp;
	/**
	 * Request body for command 2370; initData, updateConnection and createJob each fill parts of
	 * it before it is sent.
	 */
	private struct_app_service_create job = new struct_app_service_create();
	private InterfaceAppWizard resWizard;
	private ModelConfigWizard wizardData;
	private String grpName = "";
	private IOServer actSrv;
	private IOServer stdSrv;
	private boolean isRemoteWizard = false;
	
	/**
	 * The rm* fields hold the settings for the other group's side, filled by installBindData with
	 * isRemote true.
	 */
	private String globalName;
	private struct_client_dataset rmDataset = new struct_client_dataset();
	private StructNewConnection rmConn = null;
	private boolean isRmUsedCnn = false;
	private boolean isRmDelOrphanFiles = false;
	private int rmTagetLockStatus;
	private boolean isRmUseDifVerify = false;
	
	private struct_client_dataset localDataset = new struct_client_dataset();
	private boolean isDelOrphanFiles = false;
	private int tagetLockStatus;
	private boolean isUseDifVerify = false;
	private StructNewConnection localConn = null;
	/**
	 * Null here selects the first-configuration branches in createJob and updateGlobal, which
	 * attach a global and increase its sign counter.
	 */
	private Object cfgData = null;
	/**
	 * Keyed by IOServer, so lookups depend on IOServer equality; a server with no entry makes
	 * doCreateDataset and doCreateConnection fail when they read the cache.
	 */
	private HashMap<IOServer,IDCache> idCacheMap = new HashMap<IOServer,IDCache>();
	private String sessionId;
	/**
	 * Returns ok right away; the real outcome arrives later through the messages pushed by
	 * execute.
	 */
	public ActionOrWebsocketMessage commit(ModelConfigWizard model,String sessionId){
		wizardData = model;
		this.sessionId = sessionId;
		// Strategy defaults are applied first so that initData's field writes are not overwritten.
		RoseSys.setJobStrategyDefaultValue(job.getJob());
		// Must run before the resource wizard is built, since it sets actSrv, stdSrv and localGrp,
		// which the next line reads.
		initData(wizardData);
		// For a local wizard localGrp is null, so the last two arguments are both null.
		resWizard = ResManager.getResAppWizardInstance(wizardData.getResData(), actSrv, getCurNoneRepeatServerVec(), resourceManager, isRemoteWizard, null != localGrp ? localGrp.getActSrv() : null, null != localGrp ? localGrp.getJob().getBase().getResGuid().getGuid() : null);
		// Starts execute by method name on another thread, so commit does not wait for the
		// configuration to finish.
		MsgCenterManager.threadFunction(this, "execute", null);
		return ActionOrWebsocketMessage.ok();
	}
	
	private void initData(ModelConfigWizard model){
		//
		//物理资源
		//
		isRemoteWizard = wizardData.isRemoteWizard();
		// A missing host ID gives a null server here; later steps such as
		// getCurNoneRepeatServerList call methods on actSrv.
		actSrv = ioServermanager.findServerByHostId(wizardData.getActiveHostId());
		this.stdSrv = ioServermanager.findServerByHostId(wizardData.getStandbyHostId());
		if(isRemoteWizard){
			grpName = wizardData.getRemoteClusterName();
			globalName = wizardData.getGlobalName();
			StructRsbGUID globalGuid = new StructRsbGUID();
			globalGuid.setGuidString(wizardData.getGlobalGuid());
			// The first two entries of the local host ID list are read as active and standby of
			// the other group, so the list needs at least two entries. This local stdSrv hides the
			// field of the same name.
			IOServer acvSrv = ioServermanager.findServerByHostId(wizardData.getLocalHostIdList().get(0));
			IOServer stdSrv = ioServermanager.findServerByHostId(wizardData.getLocalHostIdList().get(1));
			// The other group's existing job is looked up by the global GUID on its active server.
			localGrp = new ParamLocalGroup(acvSrv.queryJobByGlobalGuid(globalGuid), acvSrv, stdSrv);
		} else {
			grpName = wizardData.getLocalClusterName();
		}
		
		job.getJob().getBase().setResAppType(wizardData.getResAppType());
		job.getJob().getBase().setType(wizardData.getAppType());
		job.getJob().getBase().setName(wizardData.getJobName());
		// Job order is copied only when the OEM flag in RoseConst is set.
		if(RoseConst.isOemSunYard){
			job.getJob().getBase().setbJobOrder(wizardData.getJobOrder());
		}
		// Bind data is applied only when job connections are supported; remote bind data is
		// applied only in remote mode, where localGrp is already set for updateDataset.
		if(RoseConst.isSupportJobConnect){
			installBindData(wizardData.getLocalBindData(), false);
			if(isRemoteWizard){
				installBindData(wizardData.getRemoteBindData(), true);
			}
		}
	}
	
	/**
	 * Returns null both when the server is null and when it has no dataset named jobName.
	 */
	public struct_client_dataset getDatasetRules(IOServer server, String jobName) {
		if (null != server) {
			struct_client_dataset ds = server.queryDataset(jobName);
			if (null != ds) {
				return ds;
			}
		}
		return null;
	}
	
	@Override
	public void setRemoteDefaultData(ModelConfigWizard model) {
		IOServer server = null;
		struct_app_service_object job = null;

		StructRsbGUID globalGuid = new StructRsbGUID();
		globalGuid.setGuidString(model.getGlobalGuid());

		// 使用第一台在线且已登录的主机
		for (String hostId : model.getLocalHostIdList()) {
			server = ioServermanager.findServerByHostId(hostId);
			if (server.isOnline() && server.isLogon()) {
				job = server.queryJobByGlobalGuid(globalGuid);
				break;
			}
		}

		if (job != null) {
			struct_client_dataset clientDataset = getDatasetRules(server,model.getJobName());
			ModelBindData remoteBindData = model.getRemoteBindData();
			ModelDataRule dataRule = new ModelDataRule();
			dataRule.initFromStruct(clientDataset, ResManager.getVolumeList(server, job.getBase().getResGuid().getGuid()));
			remoteBindData.setDataRule(dataRule);

			// Connection settings and the diff-verify flag are filled only when the job uses a
			// connection; a null diff-verify reply counts as not used.
			if (job.isUseConn()) {
				remoteBindData.setSetBindData(true);
				StructNewConnection connParam = RoseSys.getConnectDefaultParam(server);
				remoteBindData.setDelOrphan(connParam.isFunDelOrphan());
				remoteBindData.setUseTargetLock(connParam.isUseTargetLock());

				struct_dif_verify diff = server.queryDiffVerify(connParam.getConnectionID());
				remoteBindData.setDifVerify(null == diff ? false : diff.isUsed());
			}

			// Names, GUID and types are replaced with the values from the server's job.
			model.setGlobalName(job.getGlobal().getName());
			model.setGlobalGuid(job.getGlobal().getGuid().getGuidStr());
			model.setJobName(job.getName());
			model.setResAppType(job.getBase().getResAppType());
			model.setAppType(job.getBase().getType());
		}
	}
	
	/**
	 * The remote side names its dataset after localGrp's global GUID in lower case, so it needs
	 * localGrp to be non-null. The local side uses the job name.
	 */
	public void updateDataset(Vector<struct_dataset_rule> rules, short type, int flag, boolean isRemote){
		if(isRemote){
			rmDataset.setDatasetName(localGrp.getGlobalGuid().getGuidString().toLowerCase());//远程侧的同步名使用Global GUID
			rmDataset.setDRVector(rules);
			rmDataset.setDsType(type);
			rmDataset.setDsFlag(flag);
			rmDataset.setLocal(false);
		} else {
			localDataset.setDatasetName(wizardData.getJobName());//本地侧使用应用名称
			localDataset.setDRVector(rules);
			localDataset.setDsType(type);
			localDataset.setDsFlag(flag);
			localDataset.setLocal(true);
		}
	}
	
	/**
	 * Local use of a connection is stored as the used-connection name in the job struct: the job
	 * name when used, null otherwise. The remote flag isRmUsedCnn later decides whether do_execute
	 * creates remote data and sets repConn in updateGlobal.
	 */
	public void updateConnection(boolean isUsed, int tgtLockStatus, boolean isDelOrphanFiles, boolean isRemote){
		if(isRemote){
			isRmUsedCnn = isUsed;
			rmTagetLockStatus = tgtLockStatus;
			isRmDelOrphanFiles = isDelOrphanFiles;
		} else {
			job.getJob().getDataset().setUsedConnName(isUsed ? wizardData.getJobName() : null);//依赖应用名称
			tagetLockStatus = tgtLockStatus;
			this.isDelOrphanFiles = isDelOrphanFiles;
		}
	}
	
	public void updateUseDifVerify(boolean isUseDifVerify, boolean isRemote){
		if(isRemote){
			isRmUseDifVerify = isUseDifVerify;
		} else {
			this.isUseDifVerify = isUseDifVerify;
		}
	}
	
	/**
	 * The flag is built from bits: 4 when reverse app rules are set, and 2 always. A bind with
	 * reverse rules gives 6; one without gives 2. The method always returns true.
	 */
	public boolean installBindData(ModelBindData bindData, boolean isRemote){
		int flag = (bindData.isRevAppRules() ? 4 : 0);
		flag |= 2; // 设置镜像标志
		updateDataset(bindData.getDatasetRules(), bindData.getDatasetType(), flag, isRemote);
		updateConnection(bindData.isSetBindData(), bindData.getTagetLockStatus(), bindData.isDelOrphan(), isRemote);
		updateUseDifVerify(bindData.isDifVerify(), isRemote);
		return true;
	}

	/**
	 * Gives [actSrv] on a single host and [actSrv, stdSrv] otherwise, so each per-server loop
	 * touches a server only once. actSrv must be non-null.
	 */
	public List<IOServer> getCurNoneRepeatServerList() {
		List<IOServer> list = new ArrayList<IOServer>();
		list.add(actSrv);
		if(!actSrv.equals(stdSrv)){
			list.add(stdSrv);
		}
		return list;
	}
	
	/**
	 * Same list as getCurNoneRepeatServerList, typed for the resource wizard API.
	 */
	public Vector<InterfaceServer> getCurNoneRepeatServerVec(){
		Vector<InterfaceServer> list = new Vector<InterfaceServer>();
		list.add(actSrv);
		if(!actSrv.equals(stdSrv)){
			list.add(stdSrv);
		}
		return list;
	}
	
	/**
	 * Stops at the first non-zero result, so servers earlier in the list keep the new name.
	 */
	private int modifyGroupName(StructRsbGUID guid){
		int ret = 0;
		for(IOServer elem : getCurNoneRepeatServerList()){
			ret = elem.modifyGroupName(grpName, guid);
			if(0 != ret){
				break;
			}
		}
		return ret;
	}
	
	private void deleteOldIncompleteRelation(){
		//
		//若这两台主机参与创建应用出错并回滚后可能残留了单向组，而这两台主机之前并不存在其他组
		//导致目标侧无法创建新组时，需要删除单向组
		//
		if(!isRemoteWizard){
			boolean needWait = false;
			StructHAGroupInfo grp = RoseSys.getGroupInfo(actSrv, stdSrv.getHostId());
			if(grp != null){
				needWait = RoseSys.deleteGroup(actSrv, new StructDelHAGroup(grp.getGuid()));
			}
			grp = RoseSys.getGroupInfo(stdSrv, actSrv.getHostId());
			if(grp != null){
				needWait = RoseSys.deleteGroup(stdSrv, new StructDelHAGroup(grp.getGuid()));
			}
			// Waits for both servers to be idle before createGroup runs, when a delete call
			// reports that a wait is needed.
			if(needWait){
				RoseSys.waitGroupIdle(actSrv, stdSrv);
			}
		}
	}
	
	private StructHAGroupInfo createGroup(){
		// The third argument tells RoseSys whether both roles are on one host.
		StructHAGroupInfo grp = RoseSys.createGroup(actSrv, stdSrv, actSrv.equals(stdSrv), grpName);
		if(null == grp){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_CREATE_GROUP_FAILD"));
		} else {
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_CREATE_GROUP_SUCC"));
		}
		return grp;
	}
	
	/**
	 * Returns the group and reports through result: tag_o holds the group and tag_i the error. An
	 * existing group with the same name is used as it is. One with a different name is renamed and
	 * still returned, with tag_i set to the rename result. With no group, leftovers are removed
	 * and a new one is created; if creation fails, tag_i becomes 32767 and null is returned.
	 */
	private StructHAGroupInfo dealCreateOrModifyHaGroup(RoseObject result){
		StructHAGroupInfo grp = RoseSys.getTwoServerGroup(actSrv, stdSrv);
		if(null != grp){
			if(!RoseString.isEqual(grp.getClusterName(), grpName)){
				result.tag_i = modifyGroupName(grp.getGuid());
			}
		} else {//组不存在需要新建，先删除双机间残留的单向关系
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_START_CREATE_GROUP"));
			deleteOldIncompleteRelation();
			grp = createGroup();
			if(null == grp){
				result.tag_i = 32767;
			}
		}
		result.tag_o = grp;
		return grp;
	}
	
	/**
	 * Fills the shared global module: its name, the other group's job IP as arbiter, mirror or
	 * file-level sync from isRmUsedCnn, and the peer group info.
	 */
	private void updateGlobal(StructResGlobal global, StructResGlobal.RemoteGroupInfo rmGrpInfo){
		global.setName(globalName);
		if(cfgData == null){  //本地侧远程向导反复配置不增加信号量版本号
			global.modifySignIncrement();//使信号量增1
		}
		global.setArbitralIp(localGrp.getJob().getIp());//远程侧作为仲裁者IP
		global.setRepConn(isRmUsedCnn);//若指定连接则使用镜像同步，否则使用文件级同步
		global.setRemoteGroupInfo(rmGrpInfo);
	}
	
	/**
	 * Called only after the job is created, giving each distinct local server a fresh cache with
	 * both IDs set to -1.
	 */
	private void initLocalIDCache(){
		idCacheMap.clear();
		for(IOServer elem : getCurNoneRepeatServerList()){
			idCacheMap.put(elem, new IDCache());
		}
	}
	
	 private int createJob(StructHAGroupInfo grp){
		// A new resource GUID is generated here; do_execute later passes the same GUID to
		// resWizard.commit.
		job.getJob().getBase().setResGuid(StructRsbGUID.generateGuid());
		job.getJob().getBase().setGuid(grp.getGuid());
		// The default active server is 1 when actSrv counts as the big server for this group,
		// otherwise 0.
		job.getJob().getBase().setDefaultActiveServer(actSrv.isBigServer(grp.getGuid()) ? 1 : 0);
		job.getJob().getDataset().setSingleStart(!job.getJob().isUseConn());//不使用连接时单独启动
		
		//
		//若使用镜像同步，需要在创建应用时同步发送全局模块信息给本地侧服务器
		//
		if(RoseConst.isSupportGlobalModule){
			// Slot 0 holds an IPv4 address of the other group's active server and slot 1 one of
			// its standby server.
			StructResIp.StructHAIpAddr[] ips = new StructResIp.StructHAIpAddr[2];
			if(isRemoteWizard){
				StructResGlobal global;
				// On first configuration the job takes the other group's global; a repeat run
				// reuses the global the job already carries.
				if(cfgData == null){  //本地侧远程向导反复配置不增加信号量版本号
					global = localGrp.getGlobal();
					job.getJob().setGlobal(global);
				}else{
					global = job.getJob().getGlobal();
				}
				global.setIsDefActive(false);
				ips[0] = RoseSys.getAValideIpV4Addr(localGrp.getActSrv());
				ips[1] = RoseSys.getAValideIpV4Addr(localGrp.getStdSrv());
				updateGlobal(global, StructResGlobal.RemoteGroupInfo.getInstance(localGrp.getNoneRepeatServerList(), localGrp.getJob(), ips));
			} else if(cfgData == null){  //本地侧远程向导反复配置不增加信号量版本号
				StructResGlobal global = job.getJob().getGlobal();
				global.initialize("Global#"+job.getJob().getName());//用应用服务名作为全局模块名
			}
		}
		// The job is created by command 2370 on the active server only; the ID cache is reset only
		// when this succeeds.
		StructMessage result = actSrv.executeCommand(2370, job);
		int ret = result.getError();
		if(0 == ret){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_CREATE_APP_SERVICE_SUCC"));
			initLocalIDCache();
		} else {
			notifyFailedDetail(language.installMsg("WIZARD_DETAIL_INFO_CREATE_APP_SERVICE_FAILD"), language.installErrMsg(ret));
		}
		return ret;
	}
	
	/**
	 * Creates the same dataset on each server in order and stops at the first error, leaving
	 * earlier servers with their dataset.
	 */
	private int doCreateDataset(List<IOServer> ioSrvs, struct_client_dataset dataset){
		int ret = 0;
		for(IOServer elem : ioSrvs){
			ret = doCreateDataset(elem,dataset);
			if(0 != ret){
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Builds the connection parameters from actSrv's defaults and stores them in localConn or
	 * rmConn for the create*Connection step that follows. Returns 32767 when no defaults can be
	 * read. Connection and dataset share one name, and doCreateConnection later finds the new
	 * connection ID by that name.
	 */
	private int buildConnection(boolean isLocal, String name, StructRsbGUID guid){
		StructNewConnection conn = RoseSys.getConnectDefaultParam(actSrv);
		if(null == conn){
			return 32767;
		}
		RoseSys.setConnectionDefaultValue(conn, actSrv.getOSType());//设置连接默认值
		
		conn.setIsLocal(isLocal);
		conn.setConnectionID(-1);//connID放在前台此处设为无效值
		conn.setConnectionName(name);
		conn.setDatasetName(name);//连接名称和同步名称相同
		conn.setConnGroupGUID(guid);
		if(isLocal){
			conn.setTargetLock(tagetLockStatus);
			conn.setFunDelOrphan(isDelOrphanFiles);
			localConn = conn;
		} else {
			conn.setTargetLock(rmTagetLockStatus);
			conn.setFunDelOrphan(isRmDelOrphanFiles);
			rmConn = conn;
		}
		return 0;
	}
	
	/**
	 * The server must already have an entry from initLocalIDCache or initRemoteIDCache. On
	 * success, command 33 replies with a struct_dataset_id whose ID is kept for that server's
	 * connection.
	 */
	private int doCreateDataset(IOServer ioSrv,struct_client_dataset dataset){
		IDCache cache = idCacheMap.get(ioSrv);
		dataset.setDatasetID(-1);//ID放在前台此处设为无效值
		StructMessage result = ioSrv.executeCommand(33,dataset);
		int ret = result.getError();
		if(0 == ret){
			struct_dataset_id dsId = (struct_dataset_id)result.getObject();
			cache.datasetId = dsId.getID();
		}
		return ret;
	}
	
	private int createLocalDataset(StructHAGroupInfo grp){
		int ret = doCreateDataset(getCurNoneRepeatServerList(), localDataset);
		if(0 == ret){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_CREATE_DATASET_SUCC"));
		} else {
			notifyFailedDetail(language.installMsg("WIZARD_DETAIL_INFO_CREATE_DATASET_FAILD"), language.installErrMsg(ret));
		}
		return ret;
	}
	
	/**
	 * Same stop-at-first-error loop as doCreateDataset, reusing one conn object for every server.
	 */
	private int doCreateConnection(StructNewConnection conn, List<IOServer> ioSrvs){
		int ret = 0;
		for(IOServer elem : ioSrvs){
			ret = doCreateConnection(conn,elem);
			if(0 != ret){
				break;
			}
		}
		return ret;
	}
	
	private int doCreateConnection(StructNewConnection conn, IOServer ioSrv){
		IDCache cache = idCacheMap.get(ioSrv);
		// Uses the dataset ID this server returned earlier, so its dataset must already exist.
		conn.setDatasetID(cache.datasetId);
		StructMessage result = ioSrv.executeCommand(49, conn);
		int ret = result.getError();
		if(0 == ret){
			//
			//查询连接状态以获取新建连接的ID
			//
			result = ioSrv.executeCommand(70, null);
			struct_rsp_connection_status connection_status = null;
			if(result.isSuccess()){
				connection_status = (struct_rsp_connection_status)result.getMsgStruct();
			}
			// The int ID is narrowed to short to fit IDCache.
			cache.connId = (short)get_connection_id(conn.getConnectionName(),connection_status);
		}
		return ret;
	}

	/**
	 * Scans the status list and returns the ID of the first entry that isThis accepts for the
	 * name, or -1 when the status, its list or any match is missing.
	 */
	public int get_connection_id(String conn_name,struct_rsp_connection_status connection_status){
		Vector<struct_connection_status> list;
		if(connection_status != null && (list = connection_status.getVector()) != null){
			int cnt = list.size();
			struct_connection_status cs;
			for(int i = 0; i < cnt;i++){
				cs = list.elementAt(i);
				if(cs != null && cs.isThis(conn_name))
					return cs.getConnectID();
			}
		}
		return -1;
	}
	
	private int createLocalConnection(StructHAGroupInfo grp){
		int ret = buildConnection(true, wizardData.getJobName(), grp.getGuid());
		if(ret!=0){
			notifyFailedDetail(language.installMsg("MSGBOX_GET_DEFAULT_PARAMETER_FAILD"), language.installErrMsg(ret));
			return ret;
		}
		// Each server's connection lists the other server as its host node: the active server gets
		// the standby, and the standby gets the active.
		localConn.setHostNodeList(struct_host_node_list.newInstance(stdSrv));//HOST NODE
		ret = doCreateConnection(localConn,actSrv);
		if(0 == ret){
			localConn.setHostNodeList(struct_host_node_list.newInstance(actSrv));
			ret = doCreateConnection(localConn,stdSrv);
		}
		if(0 == ret){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_CREATE_CONN_SUCC"));
		} else {
			notifyFailedDetail(language.installMsg("WIZARD_DETAIL_INFO_CREATE_CONN_FAILD"), language.installErrMsg(ret));
		}
		return ret;
	}
	
	/**
	 * Sets diff verify with the connection ID cached for each server, so connections must exist
	 * first. The success or failure message is sent after the loop.
	 */
	private int doSetDiffVerify(List<IOServer> ioSrvs){
		int ret = 0;
		for(IOServer elem : ioSrvs){
			ret = elem.setDiffVerify(idCacheMap.get(elem).connId);
			if(0 != ret){
				break;
			}
		}
		if(ret!=0)
			notifyFailedDetail(language.installMsg("SET_VERIFY_DIFFERENCE_FAILED"), language.installErrMsg(ret));
		else
			notifyUpdateExecutionStep(language.installMsg("SET_VERIFY_DIFFERENCE_SUCCESS"));
		return ret;
	}
	
	/**
	 * Runs dataset, then connection, then the optional diff verify, each after the previous step
	 * succeeded, since each step reads IDs cached by the one before.
	 */
	private int createLocalData(StructHAGroupInfo grp){
		notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_START_CREATE_DATASET"));
		int ret = createLocalDataset(grp);
		if(0 != ret){
			return ret;
		}
		notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_START_CREATE_CONN"));
		ret = createLocalConnection(grp);
		if(0 != ret){
			return ret;
		}
		if(RoseConst.isSupportDifVerify && isUseDifVerify){
			ret = doSetDiffVerify(getCurNoneRepeatServerList());
			if(0 != ret){
				return ret;
			}
		}
		return ret;
	}
	
	/**
	 * Deletes the job by name on the active server; the other group is rolled back only when
	 * isRemoteData is true and localGrp exists.
	 */
	private void rollback(boolean isRemoteData){
		actSrv.deleteJob(wizardData.getJobName());
		
		if(isRemoteData && null != localGrp){
			localGrp.rollback();
		}
	}
	
	/**
	 * Adds cache entries for the other group's servers without clearing the local ones, which the
	 * remote dataset and diff verify steps still use.
	 */
	private void initRemoteIDCache(){
		for(IOServer elem : localGrp.getNoneRepeatServerList()){
			idCacheMap.put(elem, new IDCache());
		}
	}
	
	private int createGlobalConnection(){
		// The global connection takes rmConn's name, which is the lower-case global GUID set in
		// updateDataset.
		struct_new_global_cnn globalCnn = new struct_new_global_cnn();
		globalCnn.setName(rmConn.getConnectionName());//全局连接和镜像连接名相同
		globalCnn.setControlFileName("");//前台不配
		//单机时本地连接名为空
		List<IOServer> curSrvs = getCurNoneRepeatServerList();
		// With one distinct server the local connection name is empty; otherwise it is the job
		// name.
		String localCnnName = (curSrvs.size() == 1 ? "" : getJobName());
		globalCnn.setLocalCnnName(localCnnName);
		int ret = doCreateGlobalConn(curSrvs, globalCnn);
		if(0 == ret){
			//远程局域网可能两台服务器（双机）
			globalCnn.setLocalCnnName(localGrp.getJob().getName());
			ret = doCreateGlobalConn(localGrp.getNoneRepeatServerList(), globalCnn);
		}
		if(0 == ret){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_CREATE_CNN_GROUP_SUCC"));
		} else {
			notifyFailedDetail(language.installMsg("WIZARD_DETAIL_INFO_CREATE_CNN_GROUP_FAILED"), language.installErrMsg(ret));
		}
		return ret;
	}
	
	private int doCreateGlobalConn(List<IOServer> ioSrvs, struct_new_global_cnn globalCnn){
		int ret = 0;
		for(IOServer elem : ioSrvs){
			// Command 176 is sent to each server in turn, stopping at the first non-zero error.
			StructMessage out = elem.executeCommand(176, globalCnn);
			ret = out.getError();
			if(0 != ret){
				break;
			}
		}
		return ret;
	}
	private String getJobName(){
		return wizardData.getJobName();
	}
	
	/**
	 * Order: dataset, connection, global connection, then diff verify over the servers of both
	 * groups; each step needs the previous one to have succeeded.
	 */
	private int createRemoteData(StructHAGroupInfo grp){
		notifyUpdateExecutionStep(language.installMsg("WIZARD_START_CREATE_REMOTE_DATASET"));
		int ret = createRemoteDataset();
		if(0 != ret){
			return ret;
		}
		notifyUpdateExecutionStep(language.installMsg("WIZARD_START_CREATE_REMOTE_CONN"));
		ret = createRemoteConnection();
		if(0 != ret){
			return ret;
		}
		notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_START_CREATE_CNN_GROUP"));
		//配置全局连接
		ret = createGlobalConnection();
		if(0 != ret){
			return ret;
		}
		if(RoseConst.isSupportDifVerify && isRmUseDifVerify){
			List<IOServer> ioSrvs = new ArrayList<IOServer>(getCurNoneRepeatServerList());
			ioSrvs.addAll(localGrp.getNoneRepeatServerList());
			ret = doSetDiffVerify(ioSrvs);
		}
		return ret;
	}
	
	private int createRemoteDataset(){
		// The shared-disk flag treats OS type 1 as Linux, read from actSrv.
		boolean isLinux  = (getOsType() == 1);
		//非单机时设置共享盘标志
		if(!isSingleHost()){
			rmDataset.setShareDiskFlag(resWizard.getRemoteVolumeList(),isLinux);
		}
		int ret = doCreateDataset(getCurNoneRepeatServerList(), rmDataset);
		if(0 == ret){
			//远程局域网可能两台服务器（双机）
			if(!localGrp.isSingleHost()){
				rmDataset.clearShareDiskFlag();
				rmDataset.setShareDiskFlag(resWizard.getLocalVolumeList(),isLinux);
			}
			ret = doCreateDataset(localGrp.getNoneRepeatServerList(), rmDataset);
		}
		if(0 == ret){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_CREATE_REMOTE_DATASET_SUCC"));
		} else {
			notifyFailedDetail(language.installMsg("WIZARD_CREATE_REMOTE_DATASET_FAILED"), language.installErrMsg(ret));
		}
		return ret;
	}
	
	private int getOsType(){
		return actSrv.getOSType();
	}
	
	private int createRemoteConnection(){
		// The connection takes the remote dataset name and the other group's global GUID.
		int ret = buildConnection(false, rmDataset.getDatasetName(), localGrp.getGlobalGuid());
		if(ret!=0){
			notifyFailedDetail(language.installMsg("MSGBOX_GET_DEFAULT_PARAMETER_FAILD"), language.installErrMsg(ret));
			return ret;
			}
		List<IOServer> localGrpSrvs = localGrp.getNoneRepeatServerList();
		List<IOServer> curSrvs = getCurNoneRepeatServerList();
		// This side's servers list the other group's servers as host nodes, and after they succeed
		// the other group gets this side's servers.
		rmConn.setHostNodeList(struct_host_node_list.newInstance(localGrpSrvs));//HOST NODE
		ret = doCreateConnection(rmConn,curSrvs);
		if(0 == ret){
			rmConn.setHostNodeList(struct_host_node_list.newInstance(curSrvs));
			ret = doCreateConnection(rmConn,localGrpSrvs);
		}
		if(0 == ret){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_CREATE_REMOTE_CONN_SUCC"));
		} else {
			notifyFailedDetail(language.installMsg("WIZARD_CREATE_REMOTE_CONN_FAILED"), language.installErrMsg(ret));
		}
		return ret;
	}
	
	/**
	 * Writes this side's IPs and job into the other group's global, marks it default-active, and
	 * sends it with updateJobGlobal. An error is pushed as a plain step message, not through
	 * notifyFailedDetail.
	 */
	private int updateLocalGlobal(){
		StructResIp.StructHAIpAddr[] ips = new StructResIp.StructHAIpAddr[2];
		StructResGlobal global = localGrp.getGlobal();
		ips[0] = RoseSys.getAValideIpV4Addr(actSrv);
		ips[1] = RoseSys.getAValideIpV4Addr(stdSrv);
		updateGlobal(global, StructResGlobal.RemoteGroupInfo.getInstance(getCurNoneRepeatServerList(), job.getJob(), ips));
		if(!global.isDefActive()){
			global.setIsDefActive(true);//本地侧加默认标志
		}
		int ret = localGrp.updateJobGlobal(global);
		if(0 != ret){
			notifyUpdateExecutionStep(language.installErrMsg(ret));
		}
		return ret;
	}
	
	/**
	 * Runs on the thread started by commit. The final message is a generated bean with isFinish,
	 * isSuccess and, only on success, data from installDefaultData.
	 */
	public int execute(){
		int ret = do_execute();
		//推送最终执行结果
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("isFinish", Boolean.class);
		generator.addProperty("isSuccess", Boolean.class);
		generator.addProperty("data", ModelConfigWizard.class);
		Object object = generator.create();
		BeanMap retObj = BeanMap.create(object);
		retObj.put("isFinish", true);
		retObj.put("isSuccess", ret == 0);
		if(ret == 0)
			retObj.put("data", installDefaultData());
		notifyUpdateExecutionStep(retObj);
		return ret;
	}
	
	public int do_execute(){
		// Carries the error code between steps in tag_i; dealCreateOrModifyHaGroup also puts the
		// group in tag_o.
		RoseObject ret = new RoseObject();
		//=======================================================
		//检查环境配置
		//=======================================================
		int error = CheckBackupPool();
		if(error!=0){
			notifyUpdateExecutionStep(language.installErrMsg(error));
			return error;
			}
		notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_START_CONFIGURE"));
		//=======================================================
		//创建或修改HA组
		//=======================================================
		StructHAGroupInfo grp = dealCreateOrModifyHaGroup(ret);
		// A null group leaves tag_i at 32767 from dealCreateOrModifyHaGroup, so the check below
		// returns it.
		if(null != grp){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_START_CREATE_APP_SERVICE"));
			//=======================================================
			//创建应用服务，物理资源的GUID在此处统一生成
			//=======================================================
			ret.tag_i = createJob(grp);
		}
		if(0 != ret.tag_i){
			return ret.tag_i;
		}
		// Local dataset and connection are made only when the job uses a connection. From this
		// point the job exists, so each failure calls rollback.
		if(job.getJob().isUseConn()){
			ret.tag_i = createLocalData(grp);
			if(0 != ret.tag_i){
				//应用服务已创建，回滚时需要删除应用服务
				rollback(isRemoteWizard);
				return ret.tag_i;
			}
		}
		notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_START_CREATE_RESOURCE"));
		//=======================================================
		//创建应用的资源
		//=======================================================
		ret.tag_i = resWizard.commit(job.getJob().getBase().getResGuid().getGuid(), this);
		if(0 == ret.tag_i){
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_CREATE_RESOURCE_SUCC"));
			//=======================================================
			//创建远程同步、远程连接与配置全局模块
			//=======================================================
			if(isRemoteWizard){
				// Remote data is built only when the remote bind chose a connection, but the
				// global update always runs in remote mode.
				if(isRmUsedCnn){
					initRemoteIDCache();
					ret.tag_i = createRemoteData(grp);
					if(0 != ret.tag_i){
						rollback(true);
						return ret.tag_i;
					}
				}
				ret.tag_i = updateLocalGlobal();
				if(0 != ret.tag_i){
					rollback(true);
					return ret.tag_i;
				}
			}
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_ALL_CONFIGURE_SUCC"));
			notifyUpdateExecutionStep(language.installMsg("WIZARD_DETAIL_INFO_END_CONFIGURE"));
		} else {
			notifyFailedDetail(language.installMsg("WIZARD_DETAIL_INFO_CREATE_RESOURCE_FAILED"), language.installErrMsg(ret.tag_i));
			rollback(isRemoteWizard);
		}
		return ret.tag_i;
	}
	
	/**
	 * Checks the active server, then the standby if it is non-null and the first check passed.
	 */
	private int CheckBackupPool(){
		int ret = CheckBackupPool(actSrv);
		if(0 == ret && null != stdSrv){
			ret = CheckBackupPool(stdSrv);
		}
		return ret;
	}
	
	
	/**
	 * Command 88 lists backup pools. If any exist, command 89 is sent for each pool GUID and the
	 * first error is returned. When every call succeeds the result is still 32767, so two pools
	 * that both pass give 32767. No pools, or a failed listing, gives 0.
	 */
	private int CheckBackupPool(IOServer server){
		StructMessage out = server.executeCommand(88,null);
		if(out.isSuccessful()){
			struct_backup_pool_list list = (struct_backup_pool_list)out.getObject();
			if(list.getCount()>0){
				for(int i = 0;i<list.getCount();i++){
					 struct_backup_pool_info info = list.getBackupIndex(i);
					 out = server.executeCommand(89,info.getGuid());
					 if(!out.isSuccessful()){
						 return out.getError();
						 }
				}
				return 32767;
			}
				
		}
		return 0;
	}

	
	/**
	 * Returns false when actSrv is not set yet.
	 */
	public boolean isSingleHost(){
		return null == actSrv ? false : actSrv.equals(stdSrv);
	}
	
	@SuppressWarnings("deprecation")
	public void notifyFailedDetail(Map failedSrc,Map failedMsg){
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("isFailed", Boolean.class);
		generator.addProperty("failedSrc", Map.class);
		generator.addProperty("failedMsg", Map.class);
		Object object = generator.create();
		BeanMap retObj = BeanMap.create(object);
		retObj.put("isFailed", true);
		retObj.put("failedSrc", failedSrc);
		retObj.put("failedMsg", failedMsg);
		
		msgNotify.pushMsg(ActionOrWebsocketMessage.push(null, 61450, retObj));
	}
	
	@SuppressWarnings("deprecation")
	public void notifyUpdateExecutionStep(Object detail){
		msgNotify.pushMsg(ActionOrWebsocketMessage.push(null , 61450, detail));
	}
	
	/**
	 * Builds the model returned with a successful result, using the job struct's global, types and
	 * names. Both bind-data fields are set from wizardData's local bind data.
	 */
	public ModelConfigWizard installDefaultData(){
		ModelConfigWizard model = new ModelConfigWizard();
		Vector<String> localHostIdList = new Vector<String>();
		localHostIdList.add(wizardData.getActiveHostId());
		localHostIdList.add(wizardData.getStandbyHostId());
		model.setGlobalName(job.getJob().getGlobal().getName());
		model.setJobName(wizardData.getJobName());
		model.setLocalHostIdList(localHostIdList);
		model.setAppType(job.getJob().getBase().getType());
		model.setResAppType(job.getJob().getBase().getResAppType());
		//添加global guid和bindData 用于显示已经配置的全局模块和连接绑定信息
		model.setGlobalGuid(job.getJob().getGlobal().getGuid().getGuidStr());
		model.setRemoteBindData(wizardData.getLocalBindData());
		model.setLocalBindData(wizardData.getLocalBindData());
		return model;
	}


	
	}
