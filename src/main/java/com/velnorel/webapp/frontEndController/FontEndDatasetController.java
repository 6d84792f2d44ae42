/*
 * Serves front-end dataset actions on managed hosts: snapshot-based recovery, job switching,
 * directory and volume browsing, snapshot listing, application authorization data, and reading and
 * writing dataset rules. Each action reads its request map, finds an IOServer by hostId through
 * the injected IOServerManager, builds a request struct and sends it with executeCommand. The
 * error code and any payload are then wrapped in an ActionOrWebsocketMessage. Both recovery
 * actions share one rule-building pattern: each ModelRuleData is saved into a struct_dataset_rule
 * and stamped with the snapshot's GUID, device, timestamps and a volume path that depends on the
 * snapshot's filesystem type. Directory and volume listing is handed to the FileSystem service,
 * and app authorization checks to DataRuleImpl.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.BackupRecoverParamData;
import com.velnorel.webapp.model.ModelDataRule;
import com.velnorel.webapp.model.ModelFileSystemNode;
import com.velnorel.webapp.model.ModelRuleData;
import com.velnorel.webapp.model.ModelSnapshotProps2RulesSet;
import com.velnorel.webapp.model.linkConfig.ModelHbtLink;
import com.velnorel.webapp.model.linkConfig.ModelLinkConfig;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.snapshot.MR_DataSetRuleList;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotGUID;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotProperty;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotVolume;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotVolumeAll;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_dataset;
import com.velnorel.webapp.model.struct.struct_appAuth;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dataset_id;
import com.velnorel.webapp.model.struct.struct_dataset_rule;
import com.velnorel.webapp.model.struct.struct_host_node_list;
import com.velnorel.webapp.model.struct.struct_query_dir_ex;
import com.velnorel.webapp.model.struct.struct_rsp_connection_status;
import com.velnorel.webapp.model.struct.struct_rsp_query_dir;
import com.velnorel.webapp.model.struct.struct_status_info;
import com.velnorel.webapp.service.FileSystem;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.impl.DataRuleImpl;
import com.velnorel.webapp.service.impl.IOServerManagerImpl;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.RoseSys;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import rose.ResManager;

@RestController
@ActionMapping("frontEnd/dataSet")
public class FontEndDatasetController extends Base {
	private volatile Map<String, struct_rsp_query_dir> cache = new HashMap<String, struct_rsp_query_dir>();
	/**
	 * These mode values are written by doSnapShotRecover through setMode. "rbProperty" gives 1,
	 * "rbContent" gives 2, and any other non-null snapshotModel gives 0.
	 */
	private final byte MODE_SNAPSHOT_FULL_MIRROR = 0;
	private final byte MODE_SNAPSHOT_FILE_ATTRIBUTE = 1;
	private final byte MODE_SNAPSHOT_FILE_CONTENT = 2;
	@Autowired
	private IOServerManager ioServermanager;
	@Autowired
	FileSystem fileSystem;
	@Autowired
	DataRuleImpl dataRule;
	
	
	@ActionMapping("doBackupRecover")
	public ActionOrWebsocketMessage doBackUpRecover(@RequestBody Map<String, Object> map){
		Gson gson = new Gson();
		BackupRecoverParamData param = gson.fromJson((String)map.get("param"), BackupRecoverParamData.class);
		String srcHostId = (String)map.get("srcHostId");
		String tagHostId = (String)map.get("tagHostId");
		String jobName = (String)map.get("jobName");
		String ruleListStr = (String)map.get("ruleList");
		Type type = new TypeToken<List<ModelRuleData>>() {
		}.getType();
		// The TypeToken keeps the generic element type, so Gson builds ModelRuleData objects
		// rather than plain maps.
		List<ModelRuleData> tempRuleList = gson.fromJson(ruleListStr, type);
		boolean isSnapshotData = (Boolean)map.get("isSnapshotData");
		MR_SnapshotProperty snapshotProp = null;
		if(isSnapshotData){
			String snapShotStr = (String)map.get("snapshotProp");
			snapshotProp = gson.fromJson(snapShotStr, MR_SnapshotProperty.class);
		}
		int recoverType = (Integer)map.get("recoverType");
		String recoverPath = null;
		IOServer srcSrv = ioServermanager.findServerByHostId(srcHostId);
		IOServer tagSrv = ioServermanager.findServerByHostId(tagHostId);
		int ret = 0;
		// The same name, for example "recover_db1" for job "db1", is used for the dataset, the
		// connection and the existence check below.
		String datasetName = "recover_" + jobName;
		//查看同名接链路hbt是否存在
		boolean isExistConn = srcSrv.queryConnection(datasetName, true) != null && tagSrv.queryConnection(datasetName, true) != null;
		// Link, dataset and connection setup runs only for two different hosts that do not both
		// already hold a connection with this name.
		if(!srcHostId.equals(tagHostId) && !isExistConn){
			ModelLinkConfig linkConf = new ModelLinkConfig(ioServermanager);
			// The map holds linkConf as generic parsed objects, so it is serialized back to JSON
			// and re-read to get typed ModelHbtLink entries.
			Vector<ModelHbtLink> hbtLinkList = gson.fromJson(gson.toJson(map.get("linkConf")), new TypeToken<Vector<ModelHbtLink>>() {}.getType());
			linkConf.commitHbtLink(hbtLinkList);
			StructRsbGUID connGrpGuid=StructRsbGUID.generateGuid();//链路的分组guid，
			StructMessage result = null;
			struct_dataset_id id = null;
			struct_client_dataset dataset = new struct_client_dataset();
			// The dataset is created on the target as non-local with data flag 256. Its map mode
			// is 2 when recoverType is non-zero and 1 when it is zero.
			int dsFlag = 256;
			dataset.setLocal(false);
			dataset.setDataFlag(dsFlag);
			dataset.setDatasetName(datasetName);
			
			if(recoverType != 0)
				dataset.setMapMode(2);
			else
				dataset.setMapMode(1);
			
			// Connection parameters start from the source server's defaults. A null result aborts
			// with 0x7fff before anything is created on the target.
			StructNewConnection con = RoseSys.getConnectDefaultParam(srcSrv);		
			if(null == con){
				return ActionOrWebsocketMessage.error(0x7fff);
			}
			con.setIsLocal(false);
			con.setConnectionID(-1);
			con.setConnectionName(datasetName);
			con.setDatasetName(datasetName);
			con.setConnGroupGUID(connGrpGuid);
			
			// The dataset must be created first, because the connection sent next needs the
			// struct_dataset_id that command 33 returns. Any non-zero error ends the action here.
			result = tagSrv.executeCommand(33, dataset);
			ret = result.getError();
			if(0 != ret){
				System.out.println("createLocalDataset create dataset failed!");
				return ActionOrWebsocketMessage.error(ret);
			}
			con.setConnectFlags(512);
			con.setHostNodeList(struct_host_node_list.newInstance(srcSrv));
			id = (struct_dataset_id) result.getObject();
			con.setDatasetID(id.getID());
			
			// Command 49 sends the connection to the target. Command 70 is issued only when that
			// succeeds.
			result = tagSrv.executeCommand(49, con);
			ret = result.getError();
			if(0 == ret){
				result = tagSrv.executeCommand(70, null);
				struct_rsp_connection_status connection_status = null;
				if(result.isSuccess()){
					connection_status = (struct_rsp_connection_status) result.getMsgStruct();
				}	
			}
			dataset.setDataFlag(320);
			if(recoverType != 0)
				dataset.setMapMode(2);
			else 
				dataset.setMapMode(3);
		}
		
		StructMessage out = null;
		// This check runs after the link block above, so for different hosts the link, dataset and
		// connection are sent before UI error 13 is returned.
		if (!isSnapshotData){
			return ActionOrWebsocketMessage.uiError(13);
		}
		struct_snapshot_dataset snapshotDataSet = makeRecoverFromSnapshotData(tagSrv, tempRuleList, snapshotProp);
		// A recoverType of 0 leaves the destination path unset. Any other value takes the
		// destination from recoverPath.
		if(recoverType != 0){
			recoverPath = (String)map.get("recoverPath");
			snapshotDataSet.setDestPath(recoverPath);
		}
		// Command 172 carries the finished snapshot dataset to the target host. Only its error
		// code is returned to the caller.
		out = tagSrv.executeCommand(172, snapshotDataSet);
		return ActionOrWebsocketMessage.wrap(out.getError(), null);
	}
	
	/**
	 * Builds a struct_snapshot_dataset holding one struct_dataset_rule per ModelRuleData, all tied
	 * to the single snapshot given, which must not be null. The rule count is set to the input
	 * list size before the loop. Unlike doSnapShotRecover, this method assigns no rule IDs and has
	 * no special case for a "/" mount point.
	 */
	private struct_snapshot_dataset makeRecoverFromSnapshotData(InterfaceServer server,
			List<ModelRuleData> tempRuleList, MR_SnapshotProperty snapshot) {
		struct_snapshot_dataset ret=new struct_snapshot_dataset();
		MR_DataSetRuleList ruleListSet = new MR_DataSetRuleList();
        ruleListSet.setRuleCount(tempRuleList.size());
        Vector<struct_dataset_rule> ruleList = new Vector<struct_dataset_rule>();
        for (ModelRuleData modelRuleData : tempRuleList) {
            struct_dataset_rule rule = new struct_dataset_rule();
        	modelRuleData.saveToStruct(rule);
            rule.setSnapGUID(snapshot.getSnapshotGUID().getGUID());
            rule.setwVolFsType(snapshot.getwVolFsType());
            rule.setDevName(snapshot.getSzDeviceName());
            // The device name starts as szDeviceName and is replaced by snapshotDeviceName when
            // either timestamp half is non-zero. Only a timestamp of 0/0 keeps szDeviceName.
            int createTimestampHigh = snapshot.getCreationTimestampHigh();
            int createTimestampLow = snapshot.getCreationTimestampLow();
            String devName = snapshot.getSnapshotDeviceName();
            String volName = snapshot.getSzVolumeName();
            String mountPoint = snapshot.getSzMountPoint();
            // setTimestamp takes the low half first, then the high half.
            rule.setTimestamp(createTimestampLow,createTimestampHigh);
            if (createTimestampHigh != 0 || createTimestampLow != 0) {
                rule.setDevName(devName);
            }
            int volFsType = snapshot.getwVolFsType();
            String path = null;
            // On Windows volumes, every occurrence of devName plus the server's separator is
            // removed from the path, and the original drive string is prefixed. For example, OS
            // type 0 and devName "X" turn "X\data" into the drive string plus "data". On other
            // volumes the mount point is prefixed, so "/mnt" and "/data" give "/mnt/data".
            if (volFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN) {
            	path = modelRuleData.getPath();
                path = snapshot.getOrigVolumeDriveString() + path.replace(devName+getFileSplitor(server.getOSType()), "");
            } else {
                path = mountPoint + modelRuleData.getPath();
            }
            rule.setVolIndex(path);
            rule.setwVolFsType((short)volFsType);
            rule.setPathSnapshort(path, volName, mountPoint, devName);
            rule.setRecsub(modelRuleData.isDir());
            ruleList.add(rule);
        }
        ruleListSet.setRuleList(ruleList);
        ret.setMapRule(ruleListSet);
		return ret;
	}

	@ActionMapping("doSnapShotRecover")
	public ActionOrWebsocketMessage doSnapShotRecover(@RequestBody Map<String, Object> map){
		String hostId = map.get("hostId").toString();
		String snapshotModel = (String) map.get("snapshotModel");//快照恢复模式的选择（全镜像，文件属性，文件内容）
		boolean cbBringIn = (Boolean) map.get("cbBringIn");//设置恢复到目标服务器上后、开启存储同步与数据保护的选框
		String selectPath = (String)map.get("selectPath");//恢复路径选择
		String resDestPath = null;
		int typeFlag = Integer.parseInt(map.get("typeFlag").toString());
		String jobName = null;
		String globalGuid = null;
		// For typeFlag 1 or 2, connName is itself the job name, or "" if absent. Otherwise
		// connName holds a global GUID, which is resolved to a job name through the manager.
		if (typeFlag == 1 || typeFlag == 2) {
			jobName = "";
			if (null != map.get("connName"))
				jobName = map.get("connName").toString();
		} else {
			globalGuid = map.get("connName").toString();
			jobName = ioServermanager.getJobNameByGlobalGuid(hostId, globalGuid);
		}
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		Gson gson = new Gson();
		String snapshotPropRulesMapArrStr = (String)map.get("snapshotPropRulesMapArr");
		Type modelSnapshotProps2RulesType = new TypeToken<List<ModelSnapshotProps2RulesSet>>() {
		}.getType();
		List<ModelSnapshotProps2RulesSet> snapshotProps2RulesList = gson.fromJson(snapshotPropRulesMapArrStr, modelSnapshotProps2RulesType);
		MR_DataSetRuleList ruleListSet = new MR_DataSetRuleList();
		int ruleCount = 0;
		// Rule IDs start at 1 and keep counting across all snapshot sets rather than restarting
		// per set. Because ruleId is a byte, it wraps to -128 after 127 rules.
		byte ruleId=1;
		Vector<struct_dataset_rule> ruleList = new Vector<struct_dataset_rule>();
		for(ModelSnapshotProps2RulesSet set:snapshotProps2RulesList){
			List<ModelRuleData> modelruleDataList = set.getRules();
			MR_SnapshotProperty snapshot = set.getSnapshotProps();
			for (ModelRuleData modelRuleData : modelruleDataList) {
				struct_dataset_rule rule = new struct_dataset_rule();
				modelRuleData.saveToStruct(rule);
				rule.setRuleId(ruleId++);
				rule.setSnapGUID(snapshot.getSnapshotGUID().getGUID());
				rule.setwVolFsType(snapshot.getwVolFsType());
				rule.setDevName(snapshot.getSzDeviceName());
				int createTimestampHigh = snapshot.getCreationTimestampHigh();
				int createTimestampLow = snapshot.getCreationTimestampLow();
				String devName = snapshot.getSnapshotDeviceName();
				String volName = snapshot.getSzVolumeName();
				String mountPoint = snapshot.getSzMountPoint();
				rule.setTimestamp(createTimestampLow,createTimestampHigh);
				if (createTimestampHigh != 0 || createTimestampLow != 0) {
					rule.setDevName(devName);
				}
				int volFsType = snapshot.getwVolFsType();
				String path = null;
				// The path is derived as in makeRecoverFromSnapshotData, except that a "/" mount
				// point is not prefixed, so "/data" stays "/data" instead of becoming "//data".
				if (volFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN) {
					path = modelRuleData.getPath();
					path = snapshot.getOrigVolumeDriveString() + path.replace(devName+getFileSplitor(srv.getOSType()), "");
				} else {
					if(!mountPoint.equals("/"))
						path = mountPoint +modelRuleData.getPath();
					else
						path = modelRuleData.getPath();
				}
				// For ROSE snapshot volumes, the device name is passed as the volume name to
				// setPathSnapshort.
				if(volFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT)
					volName = snapshot.getSzDeviceName();
				rule.setMountPointPath(snapshot.getSzMountPoint());
				rule.setVolIndex(path);
				rule.setwVolFsType((short)volFsType);
				rule.setPathSnapshort(path, volName, mountPoint, devName);
				rule.setRecsub(modelRuleData.isDir());
				ruleList.add(rule);
			}
			// Summing each set's size keeps ruleCount equal to the number of rules added to
			// ruleList.
			ruleCount += set.getRules().size();
		}
		ruleListSet.setRuleCount(ruleCount);
		ruleListSet.setRuleList(ruleList);
		String connName = "";
		int connId = -1;
		// connId stays -1 when connName is absent. When present, it must name an existing
		// connection on srv, because getConnectID is called on the lookup result.
		if (null != map.get("connName")){
			connName = (String)map.get("connName");
			connId = srv.queryConnection(connName, true).getConnectID();
		}
		boolean isRecvSrcPath = false;
		struct_snapshot_dataset snapshotDataSet = new struct_snapshot_dataset();
		snapshotDataSet.setMapRule(ruleListSet);
		// When snapshotModel is null, setMode is never called and the struct keeps its own default
		// mode.
		if(null != snapshotModel){
			if (snapshotModel.equals("rbProperty"))
				snapshotDataSet.setMode(MODE_SNAPSHOT_FILE_ATTRIBUTE);  //0 镜像恢复 1快照恢复 2 仅恢复文件内容
			else 
				if(snapshotModel.equals("rbContent"))
					snapshotDataSet.setMode(MODE_SNAPSHOT_FILE_CONTENT);
				else 
					snapshotDataSet.setMode(MODE_SNAPSHOT_FULL_MIRROR);
		}
		
		// selectPath must be present. "rbSelectDest" also requires resDestPath, while
		// "rbSelectSrc" switches on the cluster detach check below.
		if(selectPath.equals("rbSelectDest")){
			resDestPath = map.get("resDestPath").toString();
			snapshotDataSet.setDestPath(resDestPath);
		}
		if(selectPath.equals("rbSelectSrc")){
			isRecvSrcPath = true;
		}
		snapshotDataSet.setStart(cbBringIn);
		// connId is narrowed to short, so the -1 default is sent as -1.
		snapshotDataSet.setSrcCnnId((short) connId);
		StructMessage out = null;
		if(isRecvSrcPath){
			String clusterHost1 = map.get("clusterHost1").toString();
			String clusterHost2 = map.get("clusterHost2").toString();
			boolean isAllResInfoNotDetached = true;
			// The HA group is first looked up by hostId as a remote host. The fallback looks it up
			// locally, paired with whichever cluster host is not hostId; for example, hostId equal
			// to clusterHost1 uses clusterHost2.
			StructHAGroupInfo haGroupInfo = ioServermanager.getGrpInfoByRmHostId(hostId);
			if(null == haGroupInfo)
				haGroupInfo = ((IOServerManagerImpl)ioServermanager).getGrpInfoByLocalHostId(hostId, clusterHost1.equals(hostId)?clusterHost2:clusterHost1);
			String clusterGroupGuidStr = haGroupInfo.getGuid().getGuidStr();
			List<IOServer> listSrv = ((IOServerManagerImpl)ioServermanager).getClusterAllServerByClusterGroupGuidStr(clusterGroupGuidStr);
			// Offline servers are skipped. The first online server that reports the job as
			// detached stops the loop and makes the action return 754 without sending anything.
			for(IOServer tempSrv:listSrv){
				if(!tempSrv.isOnline())
					continue;
				isAllResInfoNotDetached = !isResInfoDetached(tempSrv,jobName);
				if(!isAllResInfoNotDetached)
					break;
			}
			if(!isAllResInfoNotDetached)
				return ActionOrWebsocketMessage.error(754);  //当前rose需要重新分离任务
			// Both branches send the same command 172 to srv; they differ only in the detach check
			// that must pass first.
			out = srv.executeCommand(172, snapshotDataSet);
		}else
			out = srv.executeCommand(172, snapshotDataSet);
		return ActionOrWebsocketMessage.wrap(out.getError(), null);
	}
	
	/**
	 * OS type 0 maps to a backslash and any other value to '/'. This matches queryConnSnapShots,
	 * where 0 selects initForWin.
	 */
	private char getFileSplitor(int m_ostype){
		return 0 == m_ostype?'\\':'/';
	}
	
	/**
	 * Reads the HA status held in the server's model. Returns true when that status marks jobName
	 * as detached.
	 */
	private boolean isResInfoDetached(IOServer srv,String jobName){
		
		struct_status_info info = srv.get_model().get_ha_status_info();
		boolean detached = info.isJobDetached(jobName);
		return detached;
	}
	
	
	@ActionMapping("doSwitchAndBringOut")
	public ActionOrWebsocketMessage doSwitchAndBringOut(@RequestBody Map<String, Object> map){
		String hostId = map.get("hostId").toString();
		int typeFlag = Integer.parseInt(map.get("typeFlag").toString());
		String jobName = null;
		String globalGuid = null;
		if(typeFlag == 1 || typeFlag == 2){
			jobName = map.get("jobName").toString();
		}else{
			globalGuid = map.get("globalGuid").toString();
			jobName = ioServermanager.getJobNameByGlobalGuid(hostId, globalGuid);
		}
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		StructAnsiString struct = new StructAnsiString();
		struct.setString(jobName);
		StructMessage out = srv.executeCommand(2400, struct);
		return ActionOrWebsocketMessage.wrap(out.getError(), null);
		
	}
	
	/**
	 * 判断主机中该任务指定的hostId是否可切换
	 * 1、如果是引入状态则返回false，2、如果不是激活状态，返回false，否则返回true
	 * @param map
	 * @return boolean
	 */
	@ActionMapping("isActiveAndRunningHost")
	public ActionOrWebsocketMessage isActiveAndRunningHost(@RequestBody Map<String, Object> map){
		String hostId = map.get("hostId").toString();
		int typeFlag = Integer.parseInt(map.get("typeFlag").toString());
		boolean isBringIn = false;
		String jobName = null;
		String globalGuid = null;
		if(typeFlag == 1 || typeFlag == 2){
			jobName = map.get("jobName").toString();
		}else{
			globalGuid = map.get("globalGuid").toString();
			jobName = ioServermanager.getJobNameByGlobalGuid(hostId, globalGuid);
		}
		if(RoseSys.isBringInJob(ioServermanager.getJobStateByJobName(hostId, jobName)))
			isBringIn = true;
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		// The global GUID is always re-read from the job itself, even when the request supplied
		// one. The active server for that GUID decides whether hostId is the active host.
		globalGuid = srv.queryJobByJobName(jobName).getGlobal().getGuid().getGuidStr();
		IOServer activeSrv = ioServermanager.fingActiveSrvByGuid(globalGuid);
		boolean isActive = activeSrv.getHostId().equals(hostId);
		// The wrapped value is true only for a job that is not in bring-in state and whose active
		// server is hostId. The error code is always 0.
		return ActionOrWebsocketMessage.wrap(0,!isBringIn&&isActive);
	}
	
	@ActionMapping("queryDir")
	public ActionOrWebsocketMessage queryDir(@RequestBody(required=true) Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId = map.get("hostId").toString();
		String dirPath = map.get("dirPath").toString();
		// loadTimes is unboxed from the map value, so it must arrive as an integer, not a string.
		int loadTimes = (int)map.get("loadTimes");
		
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		return fileSystem.queryDir(srv,dirPath,null,map,loadTimes);
	}
	
	
	@ActionMapping("queryDirEx")
	public ActionOrWebsocketMessage queryDirEx(@RequestBody Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) {
		String hostId = map.get("hostId").toString();
		String snapshotStr = map.get("snapshot").toString();
		String dirPath = map.get("dirPath").toString();
		int loadTimes = (int)map.get("loadTimes");
		Gson gson = new Gson();
        MR_SnapshotProperty snapshot = gson.fromJson(snapshotStr, MR_SnapshotProperty.class);
       
        IOServer srv = ioServermanager.findServerByHostId(hostId);
       
        // For ROSE snapshot volumes, the query uses type 1 with the snapshot GUID and device name.
        // All other volume types use type 0 with only the path.
        struct_query_dir_ex dir_ex = new struct_query_dir_ex();
        int fileType = snapshot.getwVolFsType();
        if(fileType == MR_SnapshotVolume.VOLUME_FS_TYPE_ROSE_SNAPSHOT) {
            dir_ex.setType((byte)1);
            dir_ex.setSnapshatGUID(snapshot.getSnapshotGUID().getGUID());
            dir_ex.setDevName(snapshot.getSzDeviceName());
        } else {
            dir_ex.setType((byte)0);
        }
        dir_ex.setPath(dirPath);
        
        // The key joins host, path and snapshot GUID, for example "h1-/data-" followed by the GUID
        // string. Listings of the same path in different snapshots therefore get different keys.
        String key = srv.getHostId() + "-" + dir_ex.getPath() + "-" + snapshot.getSnapshotGUID().getGuidString();
        
        return fileSystem.queryDirEx(srv,dir_ex,key,map,loadTimes);
	}	
	
	@ActionMapping("queryConnSnapShots")
	public ActionOrWebsocketMessage queryConnSnapShots(@RequestBody Map<String, Object> map,HttpServletRequest request, HttpServletResponse response) {
		String hostId = map.get("hostId").toString();
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		String connName = (String)map.get("connName");
		struct_connection_status cnnStatus = null;
		if (srv != null) {
			cnnStatus = srv.queryConnection(connName, true);
		}
		// An unknown host or connection name both end in error 11.
		if(cnnStatus != null){
			int connId = cnnStatus.getConnectID();
			struct_connection_id connectId = new struct_connection_id();
			connectId.setConnID(connId);
			// Command 164 is given the connection ID and, on success, returns every snapshot
			// volume with its snapshots.
			StructMessage out = srv.executeCommand(164, connectId);
			List<MR_SnapshotProperty> retList = null;
			if(out.isSuccess()){
				MR_SnapshotVolumeAll snapshotVolumeAll = (MR_SnapshotVolumeAll)out.getMsgStruct();
				MR_SnapshotVolume[] snapshotVolumeArr= new MR_SnapshotVolume[0];	
				snapshotVolumeArr = snapshotVolumeAll.getAllSnapshotVolume();
				// Each volume's snapshot array is bubble-sorted in place into ascending creation
				// time. For example, timestamps 30, 10, 20 become 10, 20, 30.
				for (int k = 0; k < snapshotVolumeArr.length; k++) {
					MR_SnapshotProperty[] snapshotProperties = snapshotVolumeArr[k].getAllSnapshots();
					int len = snapshotProperties.length;
					for (int i = 0; i < len-1; i++) {
						for (int j = 0; j < len-1; j++) {
							if (snapshotProperties[j].getCreationTimestamp()>snapshotProperties[j+1].getCreationTimestamp()) {
								MR_SnapshotProperty temp=snapshotProperties[j]; //交換
								snapshotProperties[j]=snapshotProperties[j+1];
								snapshotProperties[j+1]=temp;
							}
						}
					}
				}
				// Both helpers flatten all snapshots into one list in volume order. If command 164
				// fails, the list stays null and only the server's error code is returned.
				if(0 == srv.getOSType())
					retList = initForWin(snapshotVolumeArr);
				else
					retList = initForLinux(snapshotVolumeArr);
			}
			return ActionOrWebsocketMessage.wrap(out.getError(), retList);
		}
		return ActionOrWebsocketMessage.error(11);
	}


	/**
	 * Builds a directory node named by the snapshot's creation-time string. The node's size field
	 * holds the snapshot's toString text and its modify-time field holds the device name.
	 */
	private ModelFileSystemNode insertSnapshotPropertyNode(MR_SnapshotProperty snapshotProperty,MR_SnapshotGUID guid){
		ModelFileSystemNode node = new ModelFileSystemNode();
		node.setName(snapshotProperty.getCreationTimestampString());
		node.setDir(true);
		node.setSize(snapshotProperty.toString());
		node.setModifyTime(snapshotProperty.getSzDeviceName());
		return node;
	}

	
	
	private List<MR_SnapshotProperty> initForLinux(MR_SnapshotVolume[] snapshotVolumeArr) {
		List<MR_SnapshotProperty> retList = new ArrayList<MR_SnapshotProperty>();
		for (int i = 0; i < snapshotVolumeArr.length; i++) {
			MR_SnapshotProperty[] snapshotProperties = snapshotVolumeArr[i].getAllSnapshots();
			for (int j = 0; j < snapshotProperties.length; j++) {
				retList.add(snapshotProperties[j]);
			}
		}
		return retList;
	}

	private List<MR_SnapshotProperty> initForWin(MR_SnapshotVolume[] snapshotVolumeArr) {
		List<MR_SnapshotProperty> retList = new ArrayList<MR_SnapshotProperty>();
		for (int i = 0; i < snapshotVolumeArr.length; i++) {
			MR_SnapshotProperty[] snapshotProperties = snapshotVolumeArr[i].getAllSnapshots();
			for (int j = 0; j < snapshotProperties.length;j++) {
				retList.add(snapshotProperties[j]);
			}
		}
		return retList;
	}
	
	@ActionMapping("queryVolume")
	public ActionOrWebsocketMessage queryVolume(@RequestBody(required=true) Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId = map.get("hostId").toString();
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		return fileSystem.queryVolume(srv,null,map);
	}
	
	@ActionMapping(value = "getAppInfo")
	public ActionOrWebsocketMessage getAppInfo(@RequestBody(required=true) Map<String, Object> map,
			HttpServletRequest req, HttpServletResponse resp) throws IOException {

		String hostId = map.get("hostId").toString();
		int appType = Integer.parseInt(map.get("appType").toString());		
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		RoseObject result = new RoseObject();
		// isNeedAuthApp fills result.tag_o. That payload is returned only when the error number is
		// 0; any other number is returned as the error.
		int errorNo = dataRule.isNeedAuthApp(srv, appType, result);
		if(errorNo == 0)
			return ActionOrWebsocketMessage.ok(result.tag_o);
		else
			return ActionOrWebsocketMessage.error(errorNo);
		
	}
	
	@ActionMapping(value = "getAppData", level = 0)
	public ActionOrWebsocketMessage getAppData(@RequestBody(required=true) Map<String, Object> map,
			HttpServletRequest req, HttpServletResponse resp) throws IOException {
		
		String hostId = map.get("hostId").toString();
		String appAuthstr = map.get("appAuth").toString();		
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		Gson gson = new Gson();
		// lang must be present, because toString is called on it directly.
		String lang = map.get("lang").toString();
		Locale lc = null;
		if("zh".equals(lang))
			lc = new Locale("zh", "CN");
		else if("en".equals(lang))
			lc = new Locale("en", "US");
		
		struct_appAuth appAuth = gson.fromJson(appAuthstr, struct_appAuth.class);
		// The posted appAuth JSON is sent as command 133. On failure, the wrap carries the message
		// key "MSGBOX_APP_AUTH_FAILD".
		StructMessage out = srv.executeCommand(133, appAuth);
		return ActionOrWebsocketMessage.wrap(out.getError(), "MSGBOX_APP_AUTH_FAILD", out.getObject());
	}
	
	@ActionMapping(value = "getDatasetByDatasetName", level = 0)
	public ActionOrWebsocketMessage getDatasetByDatasetName(@RequestBody(required=true) Map<String, Object> map,
			HttpServletRequest req, HttpServletResponse resp) throws IOException {
		
		String hostId = map.get("hostId").toString();
		String dsName = map.get("dsName").toString();		
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		// An unknown host or dataset name returns -1. Otherwise the dataset struct is converted
		// into a ModelDataRule for the front end.
		int ret = -1;
		if(null != srv){
			struct_client_dataset dataset = srv.queryDataset(dsName);
			if(null != dataset){
				ModelDataRule dataRule = new ModelDataRule();
				dataRule.initFromStruct(dataset);
				return ActionOrWebsocketMessage.ok(dataRule);
			}
		}
		return ActionOrWebsocketMessage.error(ret);
	}
	
	@ActionMapping(value = "setDatasetByDatasetName", level = 1)
	public ActionOrWebsocketMessage setDatasetByDatasetName(@RequestBody(required=true) Map<String, Object> map,
			HttpServletRequest req, HttpServletResponse resp) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String dsName = map.get("dsName").toString();
		String str = map.get("dataRule").toString();	
		// This local dataRule is the posted ModelDataRule and hides the injected DataRuleImpl
		// field of the same name.
		ModelDataRule dataRule = gson.fromJson(str, ModelDataRule.class);
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		int ret = -1;
		if(null != srv){
			struct_client_dataset dataset = srv.queryDataset(dsName);
			if(null != dataset){
				// Only the rule vector of the existing dataset is replaced before command 34 sends
				// it back. A failure returns the server's error code; an unknown host or dataset
				// returns -1.
				dataset.setDRVector(dataRule.getDatasetRules());
				StructMessage out = srv.executeCommand(34, dataset);
				if(!out.isFailed())
					return ActionOrWebsocketMessage.ok();
				ret = out.getErrorCode();
			}
		}
		return ActionOrWebsocketMessage.error(ret);
	}
	
	@ActionMapping(value = "getDataset", level = 0)
	public ActionOrWebsocketMessage getDataset(@RequestBody(required=true) Map<String, Object> map,
			HttpServletRequest req, HttpServletResponse resp) throws IOException {
		
		String hostId = map.get("hostId").toString();
		String jobName = map.get("jobName").toString();
		boolean needVol = Boolean.parseBoolean(map.get("needVol").toString());
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		RoseObject result =  new RoseObject();
		struct_app_service_object job = srv.queryJobByJobName(jobName);
		// The dataset is looked up under the job's name. Its volume list comes from the job's
		// resource GUID, so both the job and the dataset must exist on srv.
		struct_client_dataset clientDataset = srv.queryDataset(jobName);
		ModelDataRule dataRule = new ModelDataRule();
		dataRule.initFromStruct(clientDataset, ResManager.getVolumeList(srv, job.getBase().getResGuid().getGuid()));
		return ActionOrWebsocketMessage.ok(dataRule);
	}
	
	@ActionMapping(value = "queryProcessOccupation", level = 1)
	public ActionOrWebsocketMessage queryProcessOccupation(@RequestBody(required=true) Map<String, Object> map,
			HttpServletRequest req, HttpServletResponse resp) throws IOException {
		
		String hostId = map.get("hostId").toString();
		String datasetName = map.get("datasetName").toString();
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		
		if(null != srv){
			struct_client_dataset dataset = srv.queryDataset(datasetName);
			if(null != dataset){
				struct_dataset_id id = new struct_dataset_id(dataset.getDatasetID());
				// Command 79 is sent with the dataset's ID, and its error code and object are
				// returned as-is. An unknown host or dataset gives UI error 4 instead.
				StructMessage out = srv.executeCommand(79, id);
				return ActionOrWebsocketMessage.wrap(out.getErrorCode(), out.getObject());
			}
		}
		return ActionOrWebsocketMessage.uiError(4);
	}
}
