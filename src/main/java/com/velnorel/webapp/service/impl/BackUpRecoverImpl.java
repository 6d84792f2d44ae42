/*
 * Drives a disaster-recovery job between a source host and a target host: on each side it creates
 * a delegation named after the job, then a dataset, then a connection, and reports each step to
 * the user's session. The calls must come in order. initialize captures the servers, rules and
 * paths; doTagDataSetAndConn builds the target side; commit builds the source side and then pushes
 * a final status object. The two sides share the dataSet, conn and srvList fields, so the source
 * step reuses what the target step left behind. createDataSet records the dataset ids that the
 * later connection steps read. When a step fails, the delegation on that host is deleted again.
 */
package com.velnorel.webapp.service.impl;

import com.google.gson.Gson;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.BackupRecoverParamData;
import com.velnorel.webapp.model.ModelRuleData;
import com.velnorel.webapp.model.ModelSnapshotProps2RulesSet;
import com.velnorel.webapp.model.linkConfig.ModelHbtLink;
import com.velnorel.webapp.model.linkConfig.ModelLinkConfig;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_list;
import com.velnorel.webapp.model.struct.snapshot.MR_DataSetRuleList;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotProperty;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotVolume;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_dataset;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dataset_id;
import com.velnorel.webapp.model.struct.struct_dataset_rule;
import com.velnorel.webapp.model.struct.struct_host_node_list;
import com.velnorel.webapp.model.struct.struct_one_string;
import com.velnorel.webapp.model.struct.struct_rsp_connection_status;
import com.velnorel.webapp.model.struct.struct_unified_del;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.service.BackUpRecover;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseSys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 灾难恢复
 *
 */
@Scope("prototype")
@Service
public class BackUpRecoverImpl implements BackUpRecover{
	
	/**
	 * Each instance holds one job's state in its fields, and prototype scope makes Spring create a
	 * new instance for every injection.
	 */
	@Autowired
	IOServerManager ioServerManager;
	
	@Autowired
	private MsgNotify msgNotify;
	@Autowired
	LanguageTools language;
	
	String connName; //备份连接名称
	String jobName;//灾难恢复任务名称
	boolean isSnapshotData; //是否基于快照恢复数据
	MR_SnapshotProperty snapshotProp=null; //快照
	List<ModelSnapshotProps2RulesSet> snapshotPropRulesMapArr; //快照属性和备份规则拼成对，防止过滤时打乱规则
	Gson gson = new Gson();
	int recoverType;//恢复类型
	/**
	 * Set only when recoverType is not 0; createVirtualDataSetRuleList appends a timestamp to it
	 * in place.
	 */
	String recoverPath;//恢复路径
	List<ModelRuleData> ruleList; //规则
	/**
	 * One dataset object reused for both sides: createRecoverDataSet overwrites its map mode,
	 * rules and flag, but keeps its name and its MapNto1 path from the target step.
	 */
	struct_client_dataset dataSet;
	IOServer clusterSrv1;
	IOServer clusterSrv2;
	IOServer srcSrv; //源端
	IOServer tagSrv; //目标端
	ModelLinkConfig linkConf;
	Vector<ModelHbtLink> hbtLink;
	struct_snapshot_dataset snapshotDataSet;
	/**
	 * Holds the connection most recently built by buildConnection; each create*Conn method
	 * replaces it before use.
	 */
	StructNewConnection conn;
	StructRsbGUID connGrpGuid=null;
	/**
	 * Grows across the job: the target connection adds srcSrv, and the later source connection
	 * adds tagSrv, so the source connection's host list then holds both.
	 */
	List<IOServer> srvList;
	/**
	 * Yields a 14-digit timestamp such as 20210510101530, used to make recovery paths unique.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Filled by createDataSet on success and read by createTagSrvVirtualConn, so the target
	 * dataset must exist before that connection is built.
	 */
	struct_dataset_id tagDataSetId;
	struct_dataset_id srcDataSetId;
	
	private String sessionId;
	private Locale lc = null;
	/**
	 * Path of the first backup pool reported by the source; stays null when the query fails or the
	 * pool list is empty.
	 */
	private String backUpPath;
	
	@Override
	public void initialize(String sessingId,Locale lc,BackupRecoverParamData param) {
		this.sessionId = sessingId;
		this.lc = lc;
		String srcHostId = param.getSrcHostId();
		String tagHostId = param.getTagHostId();
		this.srcSrv = ioServerManager.findServerByHostId(srcHostId);
		this.tagSrv = ioServerManager.findServerByHostId(tagHostId);
		clusterSrv1 = ioServerManager.findServerByHostId(param.getClusterHost1());
		clusterSrv2 = ioServerManager.findServerByHostId(param.getClusterHost2());
		srvList = new ArrayList<IOServer>();
		
		this.connName = param.getJobName();
		this.jobName = "recover_"+param.getJobName();
		this.isSnapshotData = param.isSnapshotData();
		this.linkConf = new ModelLinkConfig(ioServerManager);
		this.hbtLink = param.getLinkConf();
		this.ruleList = param.getRuleList();
		dataSet = new struct_client_dataset();
		dataSet.setLocal(true);
		dataSet.setDatasetName(this.jobName);
		this.recoverType = param.getRecoverType();//0恢复源路径，其他恢复到指定路径
		if(this.recoverType!=0) {
			this.recoverPath = param.getRecoverPath();
		}
		if(isSnapshotData) {//有快照数据
			this.snapshotProp = param.getSnapshotProp();//快照属性
			this.snapshotPropRulesMapArr = param.getSnapshotPropRulesMapArr();
		}
		
		// 查询备份池列表
		StructMessage out = srcSrv.executeCommand(88, null);
		// Only the first pool entry is used; with a count of 0, backUpPath keeps its previous
		// value.
		if(out.isSuccessful()){
			struct_backup_pool_list list = (struct_backup_pool_list)out.getObject();
			if (list.getCount()> 0) {
				backUpPath = list.getBackupIndex(0).getPath();
			}			
		}
		
		// The group GUID is set on every connection that buildConnection prepares.
		this.connGrpGuid = new StructRsbGUID();
		this.connGrpGuid.setGuidString(param.getConnGuidStr());
	}
	/**
	 * Starts from the server's default connection parameters and stamps the job name on both the
	 * connection and its dataset. It returns 0x7fff (32767) when no defaults exist; otherwise it
	 * returns 0 and leaves the result in this.conn for the caller to finish.
	 */
	private int buildConnection(IOServer server) {
		StructNewConnection conn = RoseSys.getConnectDefaultParam(server);
		if(null == conn){
			return 0x7fff;
		}
		conn.setIsLocal(true);
		conn.setConnectionID(-1);
		conn.setConnectionName(this.jobName);
		conn.setDatasetName(this.jobName);
		conn.setConnGroupGUID(this.connGrpGuid);
		this.conn = conn;
		return 0;
	}
	
	/**
	 * Builds the target-side rules for recovery to a chosen path. Each rule's backup path is
	 * rewritten under recoverPath, which first gains a timestamp subfolder, so calling this twice
	 * stacks two timestamps.
	 */
	private Vector<struct_dataset_rule> createVirtualDataSetRuleList(IOServer server) {
		struct_dataset_rule rule;
		String path;
		Vector<struct_dataset_rule> ruleList = new Vector<struct_dataset_rule>();
		Date time = new Date();
		// 生成末路径为 recoverPath/20210510101530 这样以时间区别的子路径
		if (this.recoverPath.endsWith(String.valueOf(getFileSplitor(server.getOSType())))) {
			this.recoverPath = this.recoverPath+ sdf.format(time);
		} else {
			this.recoverPath = this.recoverPath+ getFileSplitor(server.getOSType()) + sdf.format(time);
		}
		String tmpMiddlePath = null;//为了生成目的路径(路径去交集):路径格式
		//获取备份连接情况
		struct_connection_status cnnStatus = srcSrv.queryConnection("backup_"+connName, true);
		if(cnnStatus != null){
			StructMessage out = srcSrv.executeCommand(50, new struct_connection_id(cnnStatus.getConnectID()));
			if(out.isSuccess()){
				StructNewConnection conntmp = (StructNewConnection)out.getMsgStruct();
				if(conntmp != null){
					tmpMiddlePath = BackWizardImpl.getBackupPoolSignMiddlePath(server, conntmp.getConnGroupGUID().getGuidStr(),"backup_"+connName);
				}
			}
		}else{
			tmpMiddlePath = BackWizardImpl.getBackupPoolSignMiddlePath(server, "","");
		}
		//生成数据集规则
		if (!this.isSnapshotData) {//不基于快照恢复,更换旧备份路径为新路径
			for (ModelRuleData modelRuleData : this.ruleList) {
				String backUpPath = this.backUpPath;
				path = modelRuleData.getPath();
				rule = new struct_dataset_rule();
				modelRuleData.saveToStruct(rule);
				// With no backup object, a Windows source path drops its colon, so "D:\data\a.txt"
				// becomes "\D\data\a.txt", and is then appended to recoverPath.
				if(null == connName) { // 无备份对象
					if(this.srcSrv.isWindows()) {
						path =  getFileSplitor(server.getOSType())  + path.replace(":", "");
					}
					path = this.recoverPath +path ;
				}else {
					// Otherwise the pool root plus the middle path is removed from the stored
					// path, and the remainder is joined to recoverPath with one separator.
					String tmp = backUpPath+tmpMiddlePath;
					path = this.recoverPath + getFileSplitor(server.getOSType()) +path.replace(tmp,"");
				}
				rule.setPath(path);
				System.out.println("path: " + rule.getPath());
				ruleList.add(rule);
			}
		}else { //基于快照恢复
			for (ModelSnapshotProps2RulesSet set:this.snapshotPropRulesMapArr) {
				List<ModelRuleData> modelruleDataList = set.getRules();
				MR_SnapshotProperty snapshotProp = set.getSnapshotProps();
				for (ModelRuleData modelRuleData:modelruleDataList) {
					rule = new struct_dataset_rule();
					modelRuleData.saveToStruct(rule);
					path = modelRuleData.getPath();
					int createTimestampHigh = snapshotProp.getCreationTimestampHigh();
					int createTimestampLow = snapshotProp.getCreationTimestampLow();
					String devName = snapshotProp.getSnapshotDeviceName();
					String volName = snapshotProp.getSzVolumeName();
					String mountPoint = snapshotProp.getSzMountPoint();
					short volFsType = snapshotProp.getwVolFsType();
					// A snapshot with a zero creation timestamp (both halves 0) leaves the rule's
					// device name untouched.
					if(createTimestampHigh!=0 || createTimestampLow!=0) {
						rule.setDevName(devName);
					}
					if(volFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN) {//windows
						path = modelRuleData.getPath();
						// For Windows volumes, the snapshot device prefix is replaced by the
						// original drive string, mapping the snapshot path back to the real
						// volume.
						path = snapshotProp.getOrigVolumeDriveString() + path.replace(devName + getFileSplitor(server.getOSType()), "");
					}else {//linux
						if(!RoseString.isEqual(mountPoint, "/")) { //挂载点不是根路径
							// Every separator inside the mount point is removed, so a mount point
							// "/mnt/snap" becomes the single segment "/mntsnap" before the rule
							// path is appended.
							path = getFileSplitor(server.getOSType()) + mountPoint.replace(String.valueOf(getFileSplitor(server.getOSType())), "") + modelRuleData.getPath();
						}else { 
							path = modelRuleData.getPath(); //直接使用规则作为路径
						}
					}
					
					//是否备份对象
					if(null == connName) { // 无备份对象
						if(this.srcSrv.isWindows()) {
							// Drops the first two characters, such as a "D:" drive prefix, before
							// nesting the path under recoverPath.
							path = path.substring(2);
						}
						path = this.recoverPath +path ;
					}else {
						String tmp = this.backUpPath+tmpMiddlePath;
						path = this.recoverPath + getFileSplitor(server.getOSType()) +path.replace(tmp,"");
					}
					rule.setPath(path);
					System.out.println("path: " + rule.getPath());
					ruleList.add(rule);
				}
			}
		}
		return  ruleList;
	}
	
	private Vector<struct_dataset_rule> createDataSetRuleList(IOServer server) {
		return createDataSetRuleList(server,false);
	}
	
	/**
	 * 恢复源数据集
	 * @param server 服务端
	 * @param isTgt 是否目标端，恢复源端默认false
	 * @return
	 */
	private Vector<struct_dataset_rule> createDataSetRuleList(IOServer server,boolean isTgt) {
		// Builds rules from the user's selection. Without snapshots, each rule inherits the
		// mount-point path of the backup dataset rule with the identical path. With snapshots,
		// rules are numbered from 1 across all sets. For the target side (isTgt) only the
		// volume-mapped path is set; for the source side the path is left as saved and the
		// snapshot fields are filled instead.
		struct_dataset_rule rule;
		Vector<struct_dataset_rule> ruleList = new Vector<struct_dataset_rule>();
		Vector<struct_dataset_rule> srcRuleList = new Vector<struct_dataset_rule>();
		// A missing backup dataset leaves srcRuleList empty, so no mount points are copied.
		struct_client_dataset dset = server.queryDataset("backup_"+this.connName);
		if(null != dset) {
			srcRuleList = dset.getDRVector();
		}
		if (!this.isSnapshotData) { //不基于快照恢复
			for (ModelRuleData modelRuleData : this.ruleList) {
				rule = new struct_dataset_rule();
				modelRuleData.saveToStruct(rule);
				for(struct_dataset_rule srcRule: srcRuleList) {
					if (srcRule.getPath().equals(rule.getPath())) {
						rule.setMountPointPath(srcRule.getMountPointPath());
						break;
					}
				}
				System.out.println("path: " + rule.getPath());
				ruleList.add(rule);
			}	
		}else { //基于快照恢复
			byte ruleId = 1;
			for(ModelSnapshotProps2RulesSet set:this.snapshotPropRulesMapArr) {
				List<ModelRuleData> modelruleDataList = set.getRules();
				MR_SnapshotProperty snapshotProp = set.getSnapshotProps();
				for(ModelRuleData modelRuleData:modelruleDataList) {
					rule = new struct_dataset_rule();
					modelRuleData.saveToStruct(rule);
					rule.setRuleId(ruleId);//设置规则ID
					ruleId++;
					int createTimestampHigh = snapshotProp.getCreationTimestampHigh();
					int createTimestampLow = snapshotProp.getCreationTimestampLow();
					String devName = snapshotProp.getSnapshotDeviceName();
					String volName = snapshotProp.getSzVolumeName();
					String mountPoint = snapshotProp.getSzMountPoint();
					short volFsType = snapshotProp.getwVolFsType();
					String path = null;
					if(volFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN) {//windows
						path = modelRuleData.getPath();
						path = snapshotProp.getOrigVolumeDriveString() + path.replace(devName + getFileSplitor(server.getOSType()), "");
					}else {//linux
						// /mnt/snap_recover_job/   /test1/usr/t.txt
						if(!RoseString.isEqual(mountPoint, "/")) { //挂载点不是根路径
							path = mountPoint + modelRuleData.getPath();
						}else { 
							path = modelRuleData.getPath(); //直接使用规则作为路径
						}
					}
					// For this snapshot type, the device name replaces the volume name passed to
					// setPathSnapshort.
					if(volFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT) {
						volName = snapshotProp.getSzDeviceName();
					}
					
					if(isTgt) {
						rule.setPath(path); //设置规则路径
					}else {
						//时间戳
						rule.setTimestamp(createTimestampLow, createTimestampHigh);
						if(createTimestampHigh!=0 || createTimestampLow!=0) {
							rule.setDevName(devName); //windows时卷名称
						}
						rule.setSnapGUID(snapshotProp.getSnapshotGUID().getGUID()); //设置快照GUID
						rule.setVolIndex(path);
						rule.setwVolFsType(volFsType);
						rule.setPathSnapshort(path,volName,mountPoint,devName);
					}
					rule.setRecsub(modelRuleData.isDir());
					System.out.println("path: " + rule.getPath());
					ruleList.add(rule);
				}
			}
		}
		return ruleList;
	}
	
	/**
	 * Wraps the source rule list in a snapshot dataset; the rule count comes from tempRuleList,
	 * while the rules themselves come from createDataSetRuleList(server).
	 */
	private struct_snapshot_dataset makeRecoverFromSnapshotData(IOServer server, List<ModelRuleData> tempRuleList, MR_SnapshotProperty snapshot) {
		struct_snapshot_dataset ret = new struct_snapshot_dataset();
		MR_DataSetRuleList ruleListSet = new MR_DataSetRuleList();
		ruleListSet.setRuleCount(tempRuleList.size());
		Vector<struct_dataset_rule> ruleList = createDataSetRuleList(server);
		ruleListSet.setRuleList(ruleList);
		ret.setMapRule(ruleListSet);
		return ret;
	}
	
	/**
	 * OS type 0 selects the backslash; any other value selects the forward slash.
	 */
	private char getFileSplitor(int m_ostype) {
		return 0 ==m_ostype ?'\\':'/';
	}
	
	/**
	*	@Description: 创建连接
	* @return 返回错误码
	 */
	@Override
	public int doTagDataSetAndConn() {
		// Creates the target delegation, the dataset and the connection in turn, and reports each
		// step. It returns the first non-zero error, or 0. Every failure after the delegation
		// exists deletes that delegation before returning.
		int ret = 0;
		
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_START_RECOVER"));
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_START_CREATE_TARGET_DELUNDEFINED"));//开始创建目标端删除委托
		ret = createTagSrvUnifiedDel();
		if (0 != ret) {
			this.notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_DETAIL_START_CREATE_TARGET_DELUNDEFINED_FAIL", null, ret));
			return ret;
		}
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_CREATE_TARGET_DELUNDEFINED_SUCCESS"));
		
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_START_CREATE_TARGET_DATASET"));
		ret = createTagSrvDataSet();
		if (0 != ret) {
			this.notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_DETAIL_CREATE_TARGET_DATASET_FAIL", null, ret));
			delTagSrvUnifiedDel();
			return ret;
		}
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_CREATE_TARGET_DATASET_SUCCESS"));
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_START_CREATE_TARGET_CONNECTION"));
		ret = createTagSrvVirtualConn();
		if (0 != ret) {
			this.notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_DETAIL_CREATE_TARGET_CONNECTION_FAIL", null, ret));
			delTagSrvUnifiedDel();
			return ret;
		}
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_CREATE_TARGET_CONNECTION_SUCCESS"));
		//是否恢复到源路径
		if(this.recoverType==0) {
			//数据集与连接创建成功时，接入目标端服务器的卷
			ret  = bringInVolume();
			if (0!=ret) {
				delTagSrvUnifiedDel();
				return ret;
			}	
		}
		
		return ret;
	}
	
	private int doCommit() {
		// Mirrors doTagDataSetAndConn on the source host. It must run after that method, because
		// createSrcSrvConn relies on srvList and dataSet as the target step left them.
		int ret = 0;
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_START_CREATE_SOURCE_DELUNDEFINED"));
		ret = createSrcSrvUnifiedDel();
		if (0 != ret) {
			this.notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_DETAIL_START_CREATE_SOURCE_DELUNDEFINED_FAIL", null, ret));
			return ret;
		}
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_CREATE_SOURCE_DELUNDEFINED_SUCCESS"));
		
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_START_CREATE_SOURCE_DATASET"));
		ret = createSrcSrvDataSet();
		if (0 != ret) {
			this.notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_DETAIL_CREATE_SOURCE_DATASET_FAIL", null, ret));
			delSrcSrvUnifiedDel();
			return ret;
		}
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_CREATE_SOURCE_DATASET_SUCCESS"));
		
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_START_CREATE_SOURCE_CONNECTION"));
		ret = createSrcSrvConn(); 
		if (0 != ret) {
			delSrcSrvUnifiedDel();
			this.notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_DETAIL_CREATE_SOURCE_CONNECTION_FAIL", null, ret));
			return ret;
		}
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_CREATE_SOURCE_CONNECTION_SUCCESS"));
		//互设IP
		Vector<IOServer> serverOther = new Vector<IOServer>();
		serverOther.add(tagSrv);
		// IP lists are exchanged only after all three source steps succeed.
		BackWizardImpl.setIpLisetEachOther(srcSrv, serverOther);
		return ret;
	}
	
	@Override
	public int commit() {
		// The finish message is pushed whatever doCommit returned; success is reported only
		// through isSuccess below.
		int ret = doCommit();
		this.notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_DETAIL_FINISH_RECOVER"));
		
		// A bean with isFinish and isSuccess properties is generated at runtime, so the pushed
		// data has exactly those two fields.
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("isFinish", Boolean.class);
		generator.addProperty("isSuccess", Boolean.class);	//是否成功
		Object object = generator.create();
		//生成的map
		BeanMap retObj = BeanMap.create(object);
		
		retObj.put("isFinish", true);
		retObj.put("isSuccess", ret==0?true:false);
		this.notifyUpdateExecutionStep(retObj);
		return ret;
	}
	
	/**
	 * 完成数据集与连接后，接入目标端卷、数据集路径相同的卷
	 * @return
	 */
	private int bringInVolume() {
		int cmd;
		// Command 2481 is chosen only when both endpoints and both cluster nodes exist, are online
		// and are logged on; any missing or offline cluster node falls back to 2483. The backup
		// connection name is sent to the target in both cases.
		if(srcSrv.isOnline()&&srcSrv.isLogon()&&tagSrv.isOnline()&&tagSrv.isLogon()&&
				clusterSrv1!=null&&clusterSrv1.isOnline()&&clusterSrv1.isLogon()&&
				clusterSrv2!=null&&clusterSrv2.isOnline()&&clusterSrv2.isLogon()) {
			cmd = 2481;
		} else {
			cmd = 2483;
		}
		
		StructAnsiString str = new StructAnsiString();
		str.setString(this.connName);
		return tagSrv.executeCommand(cmd, str).getError();
	}
	
	/**
	 * 创建目标端连接
	 * 
	 */
	private int createTagSrvVirtualConn() {
		// Connection on the target host, built from the source's defaults, listing the source in
		// its host list and bound to tagDataSetId; an empty or null connName clears the name of
		// the connection being recovered.
		int ret = 0;
		srvList.add(srcSrv);
		ret = buildConnection(srcSrv);
		if (0 != ret) {
			return ret;
		}
		if(null != this.connName && !"".equals(this.connName)) {
			this.conn.setToBeRecoveredCnnName("backup_"+this.connName);
		}else {
			this.conn.setToBeRecoveredCnnName("");
		}
		this.conn.setDatasetID(this.tagDataSetId.getID());//设置连接对应的目标端数据集Id
		this.conn.setConnectFlags(516);
		this.conn.setHostNodeList(struct_host_node_list.newInstance(srvList));
		ret = createConn(tagSrv, this.conn);
		return ret;
	}
	
	/**
	 * 创建源端连接
	 * @return
	 */
	private int createSrcSrvConn() {
		// Connection on the source host, built from the target's defaults and bound to
		// srcDataSetId. By now srvList normally holds both servers.
		int ret = 0;
		srvList.add(tagSrv);
		ret = buildConnection(tagSrv);
		if (0 != ret) {
			return ret;
		}
		if(null != this.connName && !"".equals(this.connName)) {
			this.conn.setToBeRecoveredCnnName("backup_"+this.connName);
		}else {
			this.conn.setToBeRecoveredCnnName("");
		}
		this.conn.setDatasetID(this.srcDataSetId.getID());
		this.conn.setConnectFlags(512);
		this.conn.setHostNodeList(struct_host_node_list.newInstance(srvList));
		ret = createConn(srcSrv, this.conn);
		return ret;
	}
	
	/**
	 *	@Description: 创建目标端数据集
	 */
	private int createTagSrvDataSet() {
		int ret = 0;
		ret = createRecoverVirtualDataSet();
		return ret;
	}
	
	/**
	 * 创建源端数据集
	 * @return
	 */
	private int createSrcSrvDataSet() {
		int ret = 0;
		ret = createRecoverDataSet();
		return ret;
	}
	
	
	/**
	*	@Description: 新建恢复虚拟数据集
	 */
	private int createRecoverVirtualDataSet() {
		// The argument to setDRVector is evaluated before setMapNto1Path runs, so the MapNto1 path
		// already carries the timestamp that createVirtualDataSetRuleList appended.
		if(this.recoverType!=0) {// 不是恢复到源路径
			this.dataSet.setMapMode(3);
			this.dataSet.setDRVector(createVirtualDataSetRuleList(tagSrv));
			this.dataSet.setMapNto1Path(this.recoverPath);
		}else {//恢复到源路径
			this.dataSet.setMapMode(2);
			//获取备份数据集
			struct_client_dataset backupDset = tagSrv.queryDataset("backup_"+connName);
			Vector<struct_dataset_rule> backupRules = (null == backupDset) ? new Vector<struct_dataset_rule>() : backupDset.getDRVector();
			dataSet.setDRVector(processRecoverDataSetPath(backupRules,createDataSetRuleList(srcSrv,true)));
			// When recovering to the original path, recoverPath was never set by initialize, so
			// this stores null.
			this.dataSet.setMapNto1Path(this.recoverPath);
		}
		this.dataSet.setDataFlag(320);
		return createDataSet(tagSrv, this.dataSet,true);
	}
	
	/**
	 * 新建源端恢复数据集
	 * @return
	 */
	private int createRecoverDataSet() {
		// Both branches use the same source rule list and differ only in map mode, 1 or 2.
		if(this.recoverType!=0) {// 不是恢复到源路径
			dataSet.setMapMode(1);
			dataSet.setDRVector(createDataSetRuleList(srcSrv));
		}else {//恢复到源路径
			dataSet.setMapMode(2);
			dataSet.setDRVector(createDataSetRuleList(srcSrv));
		}
		dataSet.setDataFlag(256);
		return createDataSet(srcSrv, dataSet,false);
	}
	
	/**
	 * 修改恢复数据集规则路径匹配原始数据集路径，并设置路径为MapNTo1路径
	 * @param src 原始数据集
	 * @param tag 恢复数据集
	 * @return 恢复数据集
	 */
	private Vector<struct_dataset_rule> processRecoverDataSetPath(Vector<struct_dataset_rule> src,Vector<struct_dataset_rule> tag){
		// Mutates each target rule in place. The text after the first "backup_"+connName marker
		// loses its leading separator and then gets a drive colon or a root slash. For example, on
		// Windows "E:\pool\backup_job1\D\data\a.txt" becomes "D:\data\a.txt", and on other systems
		// ".../backup_job1/home/a.txt" becomes "/home/a.txt".
		Vector<struct_dataset_rule> ret = new Vector<struct_dataset_rule>();
		for(struct_dataset_rule tagRule: tag) {
			String tagPath = tagRule.getPath();
			String[] newTagPath = tagPath.split("backup_"+connName); //分隔路径
			// A path without the marker splits into one element, so index 1 throws; every rule
			// path must contain "backup_"+connName.
			String newRulePath = newTagPath[1].substring(1); //去掉首路径
			StringBuilder sb = new StringBuilder(newRulePath);
			if(tagSrv.isWindows()) {
				sb.insert(1,":");
			}else {
				sb.insert(0,"/");
			}
			newRulePath = sb.toString();
			tagRule.setPath(newRulePath);
			for(struct_dataset_rule srcRule: src) {
				// The first backup rule with an equal path supplies the mount point and the
				// share-device flag.
				if (srcRule.getPath().equals(newRulePath)) {
					tagRule.setMountPointPath(srcRule.getMountPointPath());
					tagRule.setShareDeviceRule(srcRule.isShareDeiceRule());
					break;
				}
			}
			ret.add(tagRule);
		}
		return ret;
	}
	
	/**
	 * 创建连接
	 * @param srv	服务器
	 * @param conn	连接
	 * @return
	 */
	private int createConn(IOServer srv,StructNewConnection conn) {
		// The returned code is that of command 49 alone; command 70 is sent only after a
		// successful create, and its result does not change the return value.
		StructMessage result = srv.executeCommand(49, conn);

		int ret = result.getError();
		struct_rsp_connection_status connection_status = null;
		if (0 == ret) {
			result = srv.executeCommand(70, null);
			if (result.isSuccess()) {
				connection_status = (struct_rsp_connection_status) result.getMsgStruct();
			}
		} else {
			
			System.out.println("createConn failed:" + ret);
		}
		return ret;
	}
	
	/**
	 * 创建数据集
	 * @param srv	服务器
	 * @param dataset	数据集
	 * 
	 */
	private int createDataSet(IOServer srv,struct_client_dataset dataset,boolean isTag) {
		// The dataset id is reset to -1 before every create. The shared dataSet object still holds
		// the id from its previous use, and the new id comes back in the reply.
		dataset.setDatasetID(-1);//设置Id为-1
		StructMessage result = srv.executeCommand(33, dataset);
		int ret = result.getError();
		if (0 == ret) {
			if(isTag) {
				tagDataSetId = (struct_dataset_id)result.getObject();
			}else {
				srcDataSetId = (struct_dataset_id)result.getObject();
			}
		} else {
			System.out.println("createDataSet failed:" + ret);
		}
		return ret;
	}
	
	/**
	 * 删除委托
	 * @return
	 */
	@SuppressWarnings("unused")
	private int delUnifiedDel() {
		// Tries the target first and touches the source only when the target deletion returned 0.
		int ret = 0;
		ret = delUnifiedDel(this.tagSrv);
		if(0 == ret) {
			ret = delUnifiedDel(this.srcSrv);
		}
		return ret;
	}
	/**
	 * 删除目标端委托
	 * @return
	 */
	private int delTagSrvUnifiedDel() {
		int ret = 0;
		ret = delUnifiedDel(this.tagSrv);
		return ret;
	}
	/**
	 * 删除源端委托
	 * @return
	 */
	private int delSrcSrvUnifiedDel() {
		int ret = 0;
		ret = delUnifiedDel(this.srcSrv);
		return ret;
	}
	
	/**
	 * 创建委托
	 * @return
	 */
	@SuppressWarnings("unused")
	private int createUnifiedDel() {
		// Uses delegation type 2, unlike the type 3 used by the per-side methods below. On
		// failure, it deletes the delegation on the host that failed.
		int ret = 0;
		struct_unified_del del = new struct_unified_del();
		del.setName(this.jobName);
		del.setType(2);
		del.setnState(1);
		ret = createUnifiedDel(this.tagSrv,del);
		if (0!= ret) {
			delUnifiedDel(this.tagSrv);
		}else {
			ret = createUnifiedDel(this.srcSrv,del);
			if(0!=ret) {
				delUnifiedDel(this.srcSrv);
			}
		}
		return ret;
	}
	/**
	 * 创建目标端委托
	 * @return
	 */
	private int createTagSrvUnifiedDel() {
		int ret = 0;
		struct_unified_del del = new struct_unified_del();
		del.setName(this.jobName);
		del.setType(3);
		del.setnState(1);
		ret = createUnifiedDel(this.tagSrv,del);
		return ret;
	}
	
	/**
	 * 创建源端委托
	 * @return
	 */
	private int createSrcSrvUnifiedDel() {
		int ret = 0;
		struct_unified_del del = new struct_unified_del();
		del.setName(this.jobName);
		del.setType(3);
		del.setnState(1);
		ret = createUnifiedDel(this.srcSrv,del);
		return ret;
	}
	
	/**
	 * 获取备份池路径，要求为格式路径
	 * @param srv	服务器
	 * @return	备份池路径
	 */
	@SuppressWarnings("unused")
	private String getBaskupPoolRosePath(IOServer srv) {
		
		if(srv.isWindows()) {
			return "Velnorel" + "\\" + "backup" + "\\";
		}else {
			return "Velnorel" + "/" + "backup" + "/";
		}
	}
	
	/**
	 * 删除委托
	 * @param server
	 * @return
	 */
	private int delUnifiedDel(IOServer server) {
		struct_one_string str = new struct_one_string();
		str.setStr(this.jobName);
		// Delegations are found by jobName alone, so this removes whatever delegation on that host
		// carries the job's name.
		StructMessage result = server.executeCommand(78,str);
		int ret = result.getError();
		if(0==ret) {
			System.out.println("delUnifiedDel successful! "+server.getHostName());
		}else {
			System.out.println("delUnifiedDel failed! " + server.getHostName()+"  "+result.getError());
		}
		return ret;
	}
	
	/**
	 * 创建委托
	 * @param server	服务器
	 * @param del	委托
	 * @return
	 */
	private int createUnifiedDel(IOServer server,struct_unified_del del) {
			// Returns the server's error code; 0 means the delegation was created.
			StructMessage result = server.executeCommand(77, del,true);
			int ret = result.getError();
			if(0==ret) {
				System.out.println("createUnifiedDel successful! "+server.getHostName());
			}else {
				System.out.println("createUnifiedDel failed! "+ server.getHostName());
			}
			return ret;
	}
	
	
	/**
	*	@Description: 推送创建连接或其他操作时的处理步骤
	*	@param Object 需要推送的对象
	 */
	public void notifyUpdateExecutionStep(Object detail) {
		// Every step is pushed with the success flag set, including failure texts; callers tell
		// outcomes apart by the message text or the final isSuccess field.
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(61461);
		message.setData(detail);
		message.setSuccessFul(true);
		msgNotify.pushMsg(sessionId, message);
	}

}
