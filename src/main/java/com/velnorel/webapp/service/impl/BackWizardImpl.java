/*
 * Sets up backup of a clustered job, running on an active and a standby host, to a separate backup
 * server, as a series of remote commands. `initialize` copies the wizard input into fields and
 * prepares a dataset and connection template. `commit` then runs `execute`, which calls each
 * creation step in a fixed order, stops at the first nonzero code and calls `rollback` to remove a
 * newly created backup pool and the unified-delete entries. Progress text and the final result go
 * to the caller's session through `notifyUpdateExecutionStep`. Each run keeps its state in
 * instance fields, so `initialize` must be called before `commit`.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelBackupWizard;
import com.velnorel.webapp.model.ModelBindData;
import com.velnorel.webapp.model.ModelConfigWizard;
import com.velnorel.webapp.model.linkConfig.ModelHbtLink;
import com.velnorel.webapp.model.linkConfig.ModelLinkConfig;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_del_policy_list;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_info;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_list;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_snapshot_schedule;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotStorage;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_rose_enbale;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dataset_id;
import com.velnorel.webapp.model.struct.struct_dif_verify;
import com.velnorel.webapp.model.struct.struct_host_node_list;
import com.velnorel.webapp.model.struct.struct_new_global_cnn;
import com.velnorel.webapp.model.struct.struct_one_string;
import com.velnorel.webapp.model.struct.struct_remote_host_ip_list;
import com.velnorel.webapp.model.struct.struct_rsp_connection_status;
import com.velnorel.webapp.model.struct.struct_unified_del;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.service.BackWizard;
import com.velnorel.webapp.service.HostService;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.SnapshotService;
import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseSys;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import rose.ResManager;

@Scope("prototype")
@Service
public class BackWizardImpl implements BackWizard {
	/**
	 * Holds the active server, then the standby server, in that order; `createClusterData` reads
	 * index 0 for its Linux flag, and `getAllSrvList` appends the backup server after these two.
	 */
	private Vector<IOServer> srvList = new Vector<>();
	private IOServer server = null;		// 备份服务器
	private IOServer actServer = null;	// 集群的主机
	private IOServer stdServer = null;	// 集群的备机
	/**
	 * When false, `setSnapshot` sends nothing and returns 0.
	 */
	private boolean isExistSetStorage = false;
	/**
	 * Sent only when the backup server is Windows; `enable` is sent otherwise.
	 */
	private MR_SnapshotStorage storage = null;
	private struct_snapshot_rose_enbale enable = null;
	/**
	 * One dataset object is reused for both the cluster and the backup-server creation, and its
	 * fields are rewritten between them, so the order of those calls matters.
	 */
	private struct_client_dataset dataset = null;

	private ModelLinkConfig linkConf;
	private Vector<ModelHbtLink> linkList = new Vector<>();

	private String jobName = "";

	@Autowired
	private MsgNotify msgNotify;

	@Autowired
	IOServerManager ioServermanager;

	@Autowired
	SnapshotService snapshotService;
	
	@Autowired
	LanguageTools language;

	@Autowired
	HostService hostService;

	/**
	 * Generated once per `initialize`; it goes into the connection and also into the backup
	 * dataset path through `getBackPoolDatasetPath`.
	 */
	private StructRsbGUID connGrpGuid = null;		// 连接组ID
	private String datasetName = "";		// 数据集名称
	/**
	 * Connection template filled by `buildConnection`; it stays null if default parameters were
	 * unavailable, and `execute` then tries once more.
	 */
	private StructNewConnection conn;
	/**
	 * A null GUID makes `createBackPool` create a new pool; `updateBackPoolInfo` then copies the
	 * pool GUID into the connection, schedule and policy list.
	 */
	private struct_backup_pool_info backupPoolInfo = null;

	private ModelBindData modelBindData;

	private boolean isNeedModifySchedule = false;	// 是否需要修改计划
	private boolean isNeedModifyDelPolicy = false;	// 是否需要修改删除策略
	private struct_backup_pool_snapshot_schedule schedule = null;
	private struct_backup_pool_del_policy_list policList = null;

	/**
	 * Set only by `createBackPool`; `rollback` deletes the backup pool only when this is true.
	 */
	private boolean isNewBackupPool = false;
	private String sessionId;
	private Locale lc = null;
	/**
	 * Created only when difference verification is both supported and chosen; `createData` skips
	 * verification while it is null.
	 */
	private struct_dif_verify verify;
	
	/**
	 * Step codes passed to `rollback`; codes 2 to 5 lead to the same pool deletion, and any other
	 * value removes only the unified-delete entries.
	 */
	public static final int STEP_CREATE_UNDEFINE_LIST = 1;	// 创建统一删除列表
	public static final int STEP_CREATE_BACKUP_POOL = 2;
	public static final int STEP_CREATE_SNAPSHOT_STORAGE = 3;
	public static final int STEP_CREATE_SNAPSHOT_SCHEDULE = 4;
	public static final int STEP_CREATE_SNAPSHOT_DEL_POLICY = 5;
	public static final int STEP_CREATE_DATASET_AND = 6;
	
	@Override
	public void initialize(String sessingId, Locale lc, ModelBackupWizard data) {
		isNeedModifySchedule = data.isNeedModifySchedule();
		isNeedModifyDelPolicy = data.isNeedModifyDelPolicy();
		sessionId = sessingId;
		this.lc = lc;
		schedule = data.getSchedule();
		policList = data.getPolicList();
		jobName = data.getJobName();
		backupPoolInfo = data.getBackupPoolInfo();
		actServer = ioServermanager.findServerByHostId(data.getActHostId());		// 集群主机
		stdServer = ioServermanager.findServerByHostId(data.getStdHostId());		// 集群备机
		server = ioServermanager.findServerByHostId(data.getHostId());			// 备份服务器
		modelBindData = data.getBindData();
		storage = data.getStorage();
		enable = data.getEnable();
		isExistSetStorage = data.isExistSetStorage();
		linkConf = new ModelLinkConfig(ioServermanager);
		linkList = data.getLinkConf();
		datasetName = "backup_" + jobName;
		int dsFlag = 192;
		dataset = new struct_client_dataset();
		dataset.setLocal(false);
		dataset.setDataFlag(dsFlag);
		dataset.setDatasetName(datasetName);
		dataset.setDRVector(modelBindData.getDatasetRules());
		// Active before standby; cluster-side steps visit the servers in this order.
		srvList.add(actServer);
		srvList.add(stdServer);
		connGrpGuid = StructRsbGUID.generateGuid();
		// The return code is ignored here; `execute` calls `buildConnection` again when `conn` is
		// still null.
		buildConnection();
		
		if (RoseConst.isSupportDifVerify && modelBindData.isDifVerify()) {	//支持差分校验，开启了校验
			verify = new struct_dif_verify();
			// -1 is replaced in `doVerify` by the connection ID that each server reports.
			verify.setCnnId((short) -1);
			verify.setIsUsed(modelBindData.isDifVerify());
		}
	}
	
	/**
	 * Starts from the active server's default connection parameters and returns 32767 when none
	 * are available. `execute` turns that code into error text.
	 */
	private int buildConnection() {				// 创建主备机保护连接
		StructNewConnection conn = RoseSys.getConnectDefaultParam(actServer);
		if(null == conn) {
			return 32767;
		}
		conn.setIsLocal(false);
		conn.setConnectionID(-1);
		conn.setConnectionName(datasetName);
		conn.setDatasetName(datasetName);
		conn.setConnGroupGUID(connGrpGuid);
		conn.setTargetLock(modelBindData.getTagetLockStatus());
		conn.setFunDelOrphan(modelBindData.isDelOrphan());
		this.conn = conn;
		return 0;
	}

	@Override
	public void commit() {
		// 执行创建步骤
		int ret = execute();

		// 更新UI数据
		notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_COMPLETE"));
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("isFinish", Boolean.class);	// 表是否结束
		generator.addProperty("isSuccess", Boolean.class);	// 表是否成功
		generator.addProperty("data", ModelConfigWizard.class);// 数据
		Object object = generator.create();
		BeanMap retObj = BeanMap.create(object);
		retObj.put("isFinish", true);
		retObj.put("isSuccess", ret == 0 ? true : false);

		notifyUpdateExecutionStep(retObj);
	}

	/**
	 * Exchanges host IP lists between `serverC` and each server in `srvAB`. Command 27 reads a
	 * host's list, and command 28 pushes a list to a host. `serverC`'s list is pushed to every
	 * cluster host; each cluster list that was read is then pushed to `serverC`. With two cluster
	 * hosts this is up to four pushes. Errors from 28 are not acted on, and a failed read on
	 * `serverC` skips the pushes to the cluster hosts.
	 */
	public static void setIpLisetEachOther(IOServer serverC, Vector<IOServer> srvAB ) {
		if( null != serverC ) {
			struct_remote_host_ip_list listBackupHostIp = null;
			Vector<struct_remote_host_ip_list> listClusterHostIp = new Vector<struct_remote_host_ip_list>();
			StructMessage result;
			int ret;

			result = serverC.executeCommand(27, null);
			ret = result.getError();
			if (0 == ret) {
				listBackupHostIp = (struct_remote_host_ip_list) result.getObject();
			}

			for(int i = 0; i < srvAB.size(); i++){
				result = srvAB.get(i).executeCommand(27, null);
				ret = result.getError();
				if (0 == ret) {
					if( null != result.getObject() ) {
						listClusterHostIp.add( (struct_remote_host_ip_list) result.getObject() );
					}
				}

				if( null != listBackupHostIp ) {
					result = srvAB.get(i).executeCommand(28, listBackupHostIp);
					ret = result.getError();
				}
			}


			for(int i = 0; i < listClusterHostIp.size(); i++){
				result = serverC.executeCommand(28, listClusterHostIp.get(i));
				ret= result.getError();
			}
		}
	}

	private Vector<IOServer> getAllSrvList() {
		// A new vector is built, so appending the backup server leaves `srvList` unchanged; the
		// order is active, standby, backup.
		Vector<IOServer> list = new Vector<IOServer>(srvList);
		list.add(server);
		return list;
	}

	/**
	 * Runs in order: unified delete, backup pool, pool GUID update, snapshot storage, datasets and
	 * connections, global connection, schedule, deletion policy, and finally the IP exchange. A
	 * unified-delete failure returns without calling `rollback`, because `createUnifiedDel` has
	 * already undone its partial work. The IP exchange does not affect the return value.
	 */
	private int execute() {
		notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_START"));
		int ret = (null == conn) ? buildConnection() : 0;
		if (0 == ret) {
			ret = createUnifiedDel();
		}
		if(0 != ret) {
			notifyUpdateExecutionStep(language.getErrorResource(lc, ret));
			return ret;
		}
		
		

		// 创建备份池
		ret = createBackPool();
		if (0 != ret) {
			rollback(STEP_CREATE_BACKUP_POOL);
			return ret;
		}

		// Must run after `createBackPool` and before `createData`, because it copies the pool GUID
		// into `conn`, `schedule` and `policList`.
		ret = updateBackPoolInfo();
		if (0 != ret) {
			rollback(STEP_CREATE_SNAPSHOT_STORAGE);
			return ret;
		}

		ret = setSnapshot();
		if (0 != ret) {
			rollback(STEP_CREATE_SNAPSHOT_STORAGE);
			return ret;
		}

		notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_CREATE_DATASET_AND_CONN"));
		ret = createData();
		if (0 != ret) {
			rollback(STEP_CREATE_SNAPSHOT_SCHEDULE);
			return ret;
		}

		notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_FINISH_DATASET_AND_CONN"));
		notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_CREATE_CONN_GROUP"));
		ret = createConnGroup();
		if (0 != ret) {
			rollback(STEP_CREATE_SNAPSHOT_SCHEDULE);
			return ret;
		}

		notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_FINISH_CREATE_CONN_GROUP"));
		ret = setSnapshotSchedule();
		if (0 != ret) {
			rollback(STEP_CREATE_SNAPSHOT_SCHEDULE);
			return ret;
		}

		ret = setSnapshotDelPolicy();
		if (0 != ret) {
			rollback(STEP_CREATE_SNAPSHOT_DEL_POLICY);
			return ret;
		}

		// Called only after every step succeeded, with the backup server on one side and both
		// cluster servers on the other.
		setIpLisetEachOther(server, srvList);
		return 0;
	}
	/**
	 * Every call also removes the unified-delete entries on all three servers, whatever the step.
	 */
	public void rollback(int stepIndex) {
		switch (stepIndex) {
		case STEP_CREATE_BACKUP_POOL:
		case STEP_CREATE_SNAPSHOT_STORAGE:
		case STEP_CREATE_SNAPSHOT_SCHEDULE:
		case STEP_CREATE_SNAPSHOT_DEL_POLICY:
			// 删除新建的备份池
			if(isNewBackupPool) {
				hostService.delBackupPool(server.getHostId());
			}
			break;
		default:
			break;
		}

		// 还原其他操作
		delUnifiedDel();
	}

	/**
	 * Every message uses type 61460 and is marked successful, error texts included; what the
	 * client sees differs only in `detail`.
	 */
	public void notifyUpdateExecutionStep(Object detail) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage<>();
		message.setMsgType(61460);
		message.setData(detail);
		message.setSuccessFul(true);
		msgNotify.pushMsg(sessionId, message);
	}

	/**
	 * Returns 0 without any command when no change was requested or no policy list was given;
	 * otherwise it returns the service's code, with progress text before and after.
	 */
	private int setSnapshotDelPolicy() {
		if (isNeedModifyDelPolicy) {
			if (null != policList) {
				notifyUpdateExecutionStep(
						language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_SET_SNAPSHOT_DEL_POLICY"));
				int ret = snapshotService.setSnapshotDelPolicy(server, policList);
				if (ret == 0) {
					notifyUpdateExecutionStep(
							language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_FINISH_SET_SNAPSHOT_DEL_POLICY"));
				} else {
					notifyUpdateExecutionStep(language.getErrorMessage(lc,
							"WIZARD_BACKUP_DETAIL_INFO_SET_SNAPSHOT_DEL_POLICY_FAIL", null, ret));
				}
				return ret;
			}
		}
		return 0;
	}

	/**
	 * Same pattern as `setSnapshotDelPolicy`: 0 when skipped, otherwise the service's code.
	 */
	private int setSnapshotSchedule() {
		if (isNeedModifySchedule) {
			if (null != schedule) {
				notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_SET_SNAPSHOT"));
				int ret = snapshotService.setBackupPoolSnapshotSchedule(server, schedule);
				if (ret == 0) {
					notifyUpdateExecutionStep(
							language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_FINISH_SET_SNAPSHOT"));
				} else {
					notifyUpdateExecutionStep(language.getErrorMessage(lc,
							"WIZARD_BACKUP_DETAIL_INFO_SET_SNAPSHOT_FAIL", null, ret));
				}
				return ret;
			}
		}
		return 0;
	}

	/**
	 * When the pool GUID is not valid, command 88 fetches all pools and picks the one named after
	 * the backup server's host name, which is the name `createBackPool` gives. It returns -1 when
	 * no pool has that name. If command 88 fails, its code is returned and the GUID is not copied.
	 */
	private int updateBackPoolInfo() {
		StructMessage result;
		int ret = 0;
		if (!backupPoolInfo.getGuid().isValid()) {
			result = server.executeCommand(88, null);
			ret = result.getError();
			if (0 == ret) {
				struct_backup_pool_list list = (struct_backup_pool_list) result.getObject();
				struct_backup_pool_info info = list.findBackupPoolInfoByName(server.getHostName());
				if (null == info) return -1;
				backupPoolInfo = info;
				System.out.println("updateBackPoolInfo successful!");
			} else {
				System.out.println("updateBackPoolInfo failed! " + ret);
			}
		}

		if (null != backupPoolInfo && backupPoolInfo.getGuid().isValid()) {
			// Each holder gets its own `clone()` result rather than a shared GUID reference.
			conn.setBackupPoolGuid(backupPoolInfo.getGuid().clone());
			if (null != schedule) {		// 更新计划的备份池GUID
				schedule.setGuid(backupPoolInfo.getGuid().clone());
			}

			if (null != policList) {	// 更新删除策略的备份池GUID
				policList.setGuid(backupPoolInfo.getGuid().clone());
			}
		}
		return ret;
	}

	/**
	 * 清除所有服务器上的统一删除配置
	 */
	private int delUnifiedDel() {
		int ret = 0;
		// Per-server results are only printed, and the method returns 0 regardless.
		Vector<IOServer> list = getAllSrvList();
		for (int i = 0; i < list.size();i++) {
			delUnifiedDel(list.get(i));
		}
		return ret;
	}
	/**
	 * Removes this run's entry, found by dataset name, with command 78.
	 */
	private int delUnifiedDel(IOServer server) {
		struct_one_string str = new struct_one_string();
		str.setStr(datasetName);
		StructMessage result = server.executeCommand(78, str);
		int ret = result.getError();
		if (0 == ret) {
			System.out.println("delUnifiedDel successful! " + server.getHostName());
		} else {
			System.out.println("delUnifiedDel failed! " + server.getHostName() + "  " + result.getError());
		}
		return ret;
	}
	private int createUnifiedDel(IOServer server, struct_unified_del del) {
		// The same `del` object is sent to every server in the loop below.
		StructMessage result = server.executeCommand(77, del, true);
		int ret = result.getError();
		if (0 != ret) {
			System.out.println("createUnifiedDel failed! " + server.getHostName() + "  " + ret);
		}
		return ret;
	}
	/**
	 * Creates the entry on active, standby and backup servers in that order. If server i fails,
	 * servers i-1 down to 0 are cleaned in reverse. For example, a failure on the backup server
	 * (index 2) removes the entries on the standby and then the active server.
	 */
	private int createUnifiedDel() {
		int ret = 0;
		Vector<IOServer> list = getAllSrvList();
		struct_unified_del del = new struct_unified_del();
		del.setName(datasetName);
		del.setType(2);
		del.setnState(1);
		for (int i = 0; i < list.size();i++) {
			ret = createUnifiedDel(list.get(i), del);
			if (0 != ret) {
				// 失败回滚
				for (int j=i-1;j>=0;j--) {
					delUnifiedDel(list.get(j));
				}
				return ret;
			}
		}
		return ret;
	}
	
	/**
	 * Windows backup servers receive the storage setting with command 162, and other systems
	 * receive the enable setting with command 194. The result code of whichever was sent is
	 * returned.
	 */
	private int setSnapshot() {
		StructMessage result = null;
		int ret = 0;
		if (isExistSetStorage) {
			if (isWindows()) {
				notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_SET_SNAPSHOT_STORAGE"));
				result = server.executeCommand(162, storage, true);
				ret = result.getError();
				if (0 == ret) {
					notifyUpdateExecutionStep(language
							.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_SET_SNAPSHOT_STORAGE_SUCCESS"));
				} else {
					notifyUpdateExecutionStep(language.getErrorMessage(lc,
							"WIZARD_BACKUP_DETAIL_INFO_SET_SNAPSHOT_STORAGE_FAIL", null, ret));
				}
			}
			else {
				notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_ENABLED_SNAPSHOT"));
				result = server.executeCommand(194, enable);
				ret = result.getError();
				if (0 == ret) {
					notifyUpdateExecutionStep(language
							.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_ENABLED_SNAPSHOT_SUCCESS"));
				} else {
					notifyUpdateExecutionStep(language.getErrorMessage(lc,
							"WIZARD_BACKUP_DETAIL_INFO_ENABLED_SNAPSHOT_FAIL", null, ret));
				}
			}
		}
		return ret;
	}
	
	private boolean isWindows() {
		return server.isWindows();
	}
	
	/**
	 * Acts only when the pool has no GUID. The flag is set before the command, so a failure here
	 * still makes `rollback(STEP_CREATE_BACKUP_POOL)` call `delBackupPool`. The pool is named
	 * after the server's host name, which `updateBackPoolInfo` searches for later.
	 */
	private int createBackPool() {
		StructMessage result;
		int ret = 0;
		if (backupPoolInfo.getGuid() == null) {
			isNewBackupPool = true;
			notifyUpdateExecutionStep(language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_CREATE_BACKUP_POOL"));
			backupPoolInfo.setGuid(new StructRsbGUID());
			backupPoolInfo.setName(server.getHostName());
			result = server.executeCommand(87, backupPoolInfo);
			ret = result.getError();
			if (0 == ret) {
				notifyUpdateExecutionStep(
						language.getResource(lc, "WIZARD_BACKUP_DETAIL_INFO_CREATE_BACKUP_POOL_SUCCESS"));
			} else {
				notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_BACKUP_DETAIL_INFO_CREATE_BACKUP_POOL_FAIL", null, ret));

			}
		}

		return ret;
	}

	/**
	 * Order: cluster datasets and connections, cluster verification, backup-server dataset and
	 * connection, then backup-server verification; the first nonzero code ends the sequence.
	 */
	private int createData() {
		int ret = createClusterData();
		if (0 == ret) {
			if(RoseConst.isSupportDifVerify) {
				ret = createClusterVerify();
			}
			if (0 == ret) {
				ret = createBackupData();
				if (0 == ret) {
					if (RoseConst.isSupportDifVerify && null != verify) {
						ret = doVerify(server, verify, datasetName);
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns 0 when `verify` is null, and stops at the first cluster server whose verification
	 * fails.
	 */
	private int createClusterVerify() {
		int ret = 0;
		if (null != verify) {
			for (IOServer elem : srvList) {
				ret = doVerify(elem, verify, datasetName);
				
				if (0 != ret) {
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Polls for the named connection once per second. After 11 sleeps with no result it returns
	 * 539. An interrupt ends the wait with `ret` still 0, and no verify command is sent if no
	 * status was found.
	 */
	private int doVerify(IOServer server, struct_dif_verify verify, String datasetName) {
		int ret = 0;
		struct_connection_status connStatus = null;
		StructMessage out = null;
		
		// 等待连接出现，超时返回错误
		int loop = 0;
		for (; ; ) {
			connStatus = server.queryConnection(datasetName, true);
			if (null != connStatus || loop > 10) {
				if (loop > 10) {
					ret = 539;
				}
				break;
			} else {
				try {
					Thread.sleep(1 * 1000);
					loop = loop + 1;
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		
		if (null != connStatus) {
			// `verify` is shared across servers, so it carries the connection ID of whichever
			// server was handled last.
			verify.setCnnId(connStatus.connectId);
			out = server.executeCommand(74, verify);
			if (!out.isSuccessful()) {
				ret = out.getErrorCode();
			}
		}
		return ret;
	}
	
	/**
	 * Configures the dataset for the cluster side: map mode 1, flag 128, and the shared-disk
	 * volumes of the job's resource on the active server. The connection gets flags 256 and the
	 * backup server as its host node. It then creates dataset and connection on active and standby
	 * in turn.
	 */
	private int createClusterData() {
		// 设置共享硬盘
		dataset.setMapMode(1);
		dataset.setDataFlag(128);
		struct_app_service_object job = actServer.queryJobByJobName(jobName);
		dataset.setShareDiskFlag(ResManager.getVolumeList(actServer, job.getBase().getResGuid().getGuid()),
				srvList.get(0).isLinux());

		conn.setConnectFlags(256);
		conn.setHostNodeList(struct_host_node_list.newInstance(server));
		return doCreateDatasetAndConn(srvList, dataset, conn);
	}

	/**
	 * Reconfigures the same dataset for the backup server: map mode 3, flag 192, and an N-to-1
	 * path under the pool. If building the rules for that path throws, the rules set in
	 * `initialize` stay in place. The connection gets flags 260 and both cluster servers as host
	 * nodes.
	 */
	private int createBackupData() {
		// 备份服务器
		dataset.setMapMode(3);
		dataset.setDataFlag(192);
		dataset.setMapNto1Path(getBackPoolDatasetPath());
		try {
			dataset.setDRVector(modelBindData.getDatasetRules(getBackPoolDatasetPath(), true));
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		conn.setConnectFlags(260);
		conn.setHostNodeList(struct_host_node_list.newInstance(srvList));
		
		return doCreateDatasetAndConn(server, dataset, conn);
	}

	/**
	 * Stops at the first server that returns a nonzero code and returns that code.
	 */
	private int doCreateConnection(StructNewConnection conn, List<IOServer> ioSrvs) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			ret = doCreateConnection(conn, elem);
			if (0 != ret) {
				break;
			}
		}
		return ret;
	}
	
	private int doCreateConnection (StructNewConnection conn ,IOServer ioSrv) {
		// Command 49 creates the connection; on failure the error text names the host.
		StructMessage result = ioSrv.executeCommand(49, conn);
		int ret = result.getError();
		if (0 == ret) {
			result = ioSrv.executeCommand(70, null);
			struct_rsp_connection_status connection_status=null;
			if (result.isSuccess()) {
				connection_status = (struct_rsp_connection_status) result.getMsgStruct();
			}
		} else {
			notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_BACKUP_DETAIL_INFO_CREATE_HOST_CONNFAIL",
					new String[] { ioSrv.getHostName() }, ret));
		}
		return ret;
	}

	/**
	 * Stops at the first failing server, so later servers in the list are not touched.
	 */
	private int doCreateDatasetAndConn(List<IOServer> ioSrvs, struct_client_dataset dataset, StructNewConnection conn) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			ret = doCreateDatasetAndConn(elem, dataset, conn);
			
			if (0 != ret) {
				break;
			}
		}
		
		return ret;
	}

	private int doCreateDatasetAndConn(IOServer server, struct_client_dataset dataset, StructNewConnection conn) {
		// Reset before every create so that each server assigns its own ID. That ID is put into
		// `conn` before the connection is created, so the connection refers to the dataset just
		// made on that server.
		dataset.setDatasetID(-1);
		StructMessage result = server.executeCommand(33, dataset);
		int ret = result.getError();
		if (0 != ret) {
			notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_BACKUP_DETAIL_INFO_CREATE_HOST_DATASET_FAIL",
					new String[] { server.getHostName() }, ret));
			return ret;
		}

		struct_dataset_id id = (struct_dataset_id) result.getObject();
		conn.setDatasetID(id.getID());
		ret = doCreateConnection(conn, server);

		return ret;
	}

	/**
	 * Only the root folder differs: Windows servers get `Rosedata\backup\` and other systems
	 * `Velnorel/backup/`.
	 */
	public static String getBaskupPoolRosePath(IOServer server) {
		if(server.isWindows()){return "Rosedata\\backup\\";}
		return "Velnorel/backup/";
	}

	/**
	 * Lower-cases the GUID string and appends the dataset name after a hyphen. For example, "AB12"
	 * and "backup_db1" give "ab12-backup_db1"; when `RoseString.IsNull` holds for the name, only
	 * "ab12" is returned.
	 */
	public static String getBackupSign(String cnnGuidString, String datasetName) {
		String gstr = cnnGuidString.toLowerCase();
		if (RoseString.IsNull(datasetName)) {
			return gstr;
		}
		return gstr + "-" + datasetName;
	}

	private static char seprator(IOServer server) {
		if (server.isWindows()) return '\\';
		return '/';
	}

	/**
	 * On Windows this gives "Velnorel\backup\ab12-backup_db1\", and other systems use '/'. The
	 * trailing separator is left off only when RoseString.IsNull is true for the sign.
	 */
	public static String getBackupPoolSignMiddlePath(IOServer server, String cnnGuidStr, String datasetName) {
		String sign = getBackupSign(cnnGuidStr, datasetName);
		// Traced from the code: a Windows server with GUID "AB12" and dataset "backup_db1" gives
		// `Rosedata\backup\ab12-backup_db1\`.
		return getBaskupPoolRosePath(server) + sign + ( RoseString.IsNull(sign)? "" : seprator(server));
	}

	private String getBackPoolDatasetPath() {
		// Prefixes the pool's own path. For example, a pool path `D:\pool\` on Windows gives
		// `D:\pool\Rosedata\backup\ab12-backup_db1\`.
		return backupPoolInfo.getPath() + getBackupPoolSignMiddlePath(server, connGrpGuid.getGuidStr(), datasetName);
	}

	private int doCreateGlobalConn(IOServer server, struct_new_global_cnn globalCnn) {
		// Command 176 creates the global connection. The failure text uses `getErrorCode`, while
		// the returned value is `getError`.
		StructMessage out = server.executeCommand(176, globalCnn, true);
		if (!out.isSuccessful()) {
			notifyUpdateExecutionStep(language.getErrorMessage(lc, "WIZARD_BACKUP_DETAIL_INFO_CREATE_HOST_CONN_GROUP_FAIL",
					new String[] { server.getHostName() }, out.getErrorCode()));
		}
		return out.getError();
	}
	
	/**
	 * Stops at the first failing server and returns its code.
	 */
	private int doCreateGlobalConn(List<IOServer> ioSrvs, struct_new_global_cnn globalCnn) {
		int ret = 0;
		for (IOServer elem : ioSrvs) {
			ret = doCreateGlobalConn(elem, globalCnn);
			if (0 != ret) {
				break;
			}
		}
		return ret;
	}
	
	/**
	 * The global connection is named after the dataset, has an empty control file name, and takes
	 * the job name as its local connection name. It is created on the backup server first and on
	 * the cluster servers only if that succeeds.
	 */
	private int createConnGroup() {
		// 备份服务器、集群创建全局连接
		struct_new_global_cnn globalCnn = new struct_new_global_cnn();
		globalCnn.setName(datasetName);
		globalCnn.setControlFileName("");
		globalCnn.setLocalCnnName(jobName);
		// 备份服务器创建全局连接
		int ret = doCreateGlobalConn(server, globalCnn);
		if (0 == ret) {
			ret = doCreateGlobalConn(srvList, globalCnn);
		}
		return ret;
	}

}
