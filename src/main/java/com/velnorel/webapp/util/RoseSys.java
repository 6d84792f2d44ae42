/*
 * Static helpers for an HA management console: OS detection cached when the class loads, HA group
 * create/delete commands sent through IOServer.executeCommand, lookups in a server's cached model
 * (groups, jobs, NICs), default-value setters for new connections and job strategies, and small
 * state-bit tests. Group creation has a fixed order: the small server is configured first, and its
 * reply supplies the node ids that the second command to the big server needs. Errors come back as
 * a server error code, a null result or a RoseObject carrying the code, the failing host name and
 * the resulting group.
 */
package com.velnorel.webapp.util;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ModelJobConf;
import com.velnorel.webapp.model.struct.StructDelHAGroup;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructOneServer;
import com.velnorel.webapp.model.struct.StructResDataset;
import com.velnorel.webapp.model.struct.StructResIp;
import com.velnorel.webapp.model.struct.StructSysNic;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_dataset_rule;

import java.util.Vector;

/**
 * 将一些具备特殊意义的System操作在此进行统一封装
 */
public class RoseSys {
	/**
	 * Filled by the static block through getSystemInfo, which can be called again to refresh them;
	 * getOsArch and getOsVersion return them unchanged.
	 */
	private static String osName = "";
	private static String osArch = "";
	private static String osVersion = "";

	public final static String OS_WINDOWS = "Windows";
	public final static String OS_SOLARIS = "Solaris";
	public final static String OS_UNIX = "Linux";
	static {
		getSystemInfo();
	}

	public static void getSystemInfo() {
		osName = RoseTools.getSystemName();
		osArch = RoseTools.getSystemArchitecture();
		osVersion = RoseTools.getSystemVersion();
	}

	public static boolean isWindows() {
		// This is a substring test, so any reported name containing "Windows" counts. isSolaris
		// and isUnix work the same way.
		return (osName.indexOf("Windows") >= 0);
	}

	public static boolean isSolaris() {
		return (osName.indexOf("Solaris") >= 0);
	}

	public static boolean isUnix() {
		return (osName.indexOf("Linux") >= 0);
	}

	public static String getOsArch() {
		return osArch;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static String getOsName() {
		// Normalizes the name by testing Windows, then Linux, then Solaris. A name containing
		// "Windows" returns OS_WINDOWS, and a name matching none of the three comes back as
		// reported.
		if (RoseSys.isWindows()) {
			return OS_WINDOWS;
		} else if (RoseSys.isUnix()) {
			return OS_UNIX;
		} else if (RoseSys.isSolaris()) {
			return OS_SOLARIS;
		}

		return osName;
	}

	/**
	 * 删除集群
	 *
	 * @param ioSrv
	 * @param group
	 * @return
	 */
	public static boolean deleteGroup(IOServer ioSrv, StructDelHAGroup group) {
		// The null check is needed here because deleteGrp returns 0, its success code, for a null
		// server, which would otherwise turn into true.
		if (null == ioSrv) {
			return false;
		}
		return 0 == deleteGrp(ioSrv, group);
	}

	/**
	 * 删除集群，返回错误码，0表示成功
	 */
	public static int deleteGrp(IOServer ioSrv, StructDelHAGroup group) {
		// Delegates with isPrintLog set to true.
		return deleteGrp(ioSrv, group, true);
	}
	
	public static int deleteGrp(IOServer ioSrv, StructDelHAGroup group, boolean isPrintLog) {
		if (null == ioSrv) {
			return 0;
		}
		// The result is the server's error code when the reply is not successful, and 0 on success
		// or when there is no server.
		StructMessage out = ioSrv.executeCommand(2322, group);
		ioSrv.getHostName();
		if (!out.isSuccess()) {
			System.out.println("HA_LOCAL_LOG_SEND_DELETE_CLUSTER_COMMAND_FAILD");
			return out.getErrorCode();
		} else {
			System.out.println("HA_LOCAL_LOG_SEND_DELETE_CLUSTER_COMMAND_SUCC");
		}
		return 0;
	}

	/**
	 * 创建集群时，按照host名字的大小按小->大的顺序创建
	 *
	 * @param smallServer
	 * @param bigServer
	 * @return 返回HA组信息
	 */
	public static StructHAGroupInfo createGroup(IOServer smallServer,
			IOServer bigServer, boolean isSingle, String clusterName) {
		RoseObject retObj = createGrp(smallServer, bigServer, isSingle,
				clusterName);
		// A non-zero code gives null, which drops the code and the failing host name. Callers that
		// need those should use createGrp.
		if (0 != (retObj.tag_i)) {
			return null;
		}
		return (StructHAGroupInfo) (retObj.tag_o);
	}

	/**
	 * 按名字排序创建组
	 *
	 * @param smallServer
	 * @param bigServer
	 * @param isSingle
	 * @param clusterName
	 * @return
	 */
	public static RoseObject createGrp(IOServer smallServer, IOServer bigServer,
			boolean isSingle, String clusterName) {
		// The small server gets the first create command, naming the big server as remote with 0
		// as the first SetGroupInfoCreate argument. If isSingle is false, the same
		// remoteServerInfo object is refilled to describe the small server, and the big server
		// gets a second command built from the first reply. On success, tag_i is 0 and tag_o holds
		// the last reply. On failure, tag_i is the error and tag_s is the host that failed.
		StructHAGroupInfo groupInfo = new StructHAGroupInfo();
		StructOneServer remoteServerInfo = new StructOneServer();

		// 设置远程服务器
		remoteServerInfo.setHostID(bigServer.getHostId());
		remoteServerInfo.setServerName(bigServer.getHostName());
		remoteServerInfo.setNicList(bigServer.get_model().getHANicList());

		groupInfo.SetGroupInfoCreate(0,
				remoteServerInfo);
		// Falls back to "group" when RoseString.isNull rejects the given name.
		groupInfo.setGroupName(RoseString.isNull(clusterName) ? "group"
				: clusterName);

		// 发送创建指令
		StructMessage out = smallServer.executeCommand(
				2321, groupInfo);
		int ret = out.getErrorCode();
		RoseObject retObj = new RoseObject();
		retObj.tag_i = ret;

		if (0 != ret) {
			System.out
					.println("HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_FAILD "
							+ ret);
			retObj.tag_s = smallServer.getHostName();
			return retObj;
		} else {
			System.out
					.println("HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_SUCC:"
							+ smallServer.getHostName());
		}
		// The reply replaces the request, because the second step reads the local and remote node
		// ids from it.
		groupInfo = (StructHAGroupInfo) out.getMsgStruct();
		if (isSingle) {
			retObj.tag_o = groupInfo;
			return retObj;
		}

		// 配置大组
		// 设置远程服务器
		remoteServerInfo.setHostID(smallServer.getHostId());
		remoteServerInfo.setServerName(smallServer.getHostName());
		remoteServerInfo.setNicList(smallServer.get_model().getHANicList());
		// Uses the small server's local node id from its own reply as the node id of the remote
		// peer that the big server is told about.
		remoteServerInfo.setNodeId(groupInfo.getLocalNodeId());

		groupInfo.SetGroupInfoCreate(groupInfo.getRemoteServerNodeId(),
				remoteServerInfo);
		// 发送创建指令
		out = bigServer.executeCommand(2321,
				groupInfo);
		ret = out.getErrorCode();
		retObj.tag_i = ret;

		if (0 != ret) {
			System.out
					.println("HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_FAILD"
							+ bigServer.getHostName());
			retObj.tag_o = null;
			retObj.tag_s = bigServer.getHostName();
			return retObj;
		} else {
			System.out
					.println("HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_SUCC:"
							+ bigServer.getHostName());
		}
		retObj.tag_o = (StructHAGroupInfo) out.getMsgStruct();
		return retObj;
	}

	/**
	 * 获得此组具体IP信息
	 *
	 * @param ioSrv
	 * @param rmtSrvHostId
	 * @return
	 */
	public static StructHAGroupInfo getGroupInfo(IOServer ioSrv,
			String rmtSrvHostId) {
		if (null == ioSrv) {
			return null;
		}
		// Linear scan of the server's cached group list that returns the first group whose remote
		// host id equals rmtSrvHostId. An empty or missing list, or no match, gives null.
		Vector<StructHAGroupInfo> groupInfos = ioSrv.get_model()
				.get_ha_group_list();
		if (null == groupInfos || 0 == groupInfos.size()) {
			return null;
		}

		for (StructHAGroupInfo groupInfo : groupInfos) {
			if (groupInfo.getRemoteHostID().equals(rmtSrvHostId)) {
				return groupInfo;
			}
		}
		return null;
	}

	/**
	 * 检测过滤规则是否发生改变
	 *
	 * @param oldRules
	 * @param newRules
	 * @return true表示规则没有改变，false表示发生了改变或任一规则列表为null
	 */
	public static boolean checkDsRulesUnchanged(
			Vector<struct_dataset_rule> oldRules,
			Vector<struct_dataset_rule> newRules) {
		// Matching is by path and ignores order. Old [/x,/y] against new [/y,/x] with IsSame pairs
		// is unchanged. Against new [/x,/z], /y reaches the last new rule with no path match and
		// the method returns false.
		if (oldRules == null || newRules == null) {
			return false;
		}

		int oldSize = oldRules.size();
		int newSize = newRules.size();
		if (oldSize != newSize) {
			return false;
		}
		for (int i = 0; i < oldSize; i++) {
			struct_dataset_rule odr = oldRules.elementAt(i);
			for (int j = 0; j < newSize; j++) {
				struct_dataset_rule ndr = newRules.elementAt(j);
				if (ndr.getPath().equals(odr.getPath())) {
					if (!ndr.IsSame(odr)) {
						return false;
					}
					break;
				} else {
					// Reaching the last new rule without a path match means the old rule was
					// removed or renamed.
					if (j == (newSize - 1)) {
						return false;
					}
				}
			}
		}

		return true;
	}

	public static boolean checkIoSrvValid(IOServer ioSrv) {
		// Only the online state is checked. waitGroupIdle uses this as its loop condition.
		return ioSrv.isOnline();
	}

	/**
	 * 获取默认监控的配置参数
	 *
	 * @return
	 */
	public static int getFlagForResMonitor() {
		int pro = 0;

		// Branches are checked in order: isCAIBAO wins over isOemKorea, and the last value applies
		// when neither flag is set.
		if (RoseConst.isCAIBAO) {
			pro = 0x283;
		} else if (RoseConst.isOemKorea) {
			pro = -513;
		} else {
			pro = -257;
		}
		return pro;
	}

	/**
	 * 获取镜像默认参数
	 *
	 * @param ioSrv
	 * @return
	 */
	public static StructNewConnection getConnectDefaultParam(IOServer ioSrv) {
		if (null == ioSrv) {
			return null;
		}
		// Asks the server for its default connection parameters by sending an empty connection id.
		// A failed reply or a null server gives null.
		StructMessage result = ioSrv.executeCommand(
				50,
				new struct_connection_id());
		if (result.isSuccess()) {
			return (StructNewConnection) result.getMsgStruct();
		} else {
			return null;
		}
	}

	public static void setConnectionDefaultValue(StructNewConnection conn,
			int osType) {
		// A baseline applied to every osType. The switch below then overrides or extends it.
		conn.setConnectFlags(2);
		conn.setMirrorStartAtOnce(false);
		conn.setReplicationStartAtOnce(false);
		conn.setFilesSecurity(1);
		conn.setRemirrorBitMap(1, true);
		conn.setRemirrorMethods(1,
				0, true, 0);
		conn.setMapType(0);
		conn.setMapPath(null);
		conn.setOrphanedFileMoveTo(null);

		// osType 0 和 2 使用位图重镜像，其余系统在源端启动时重镜像
		switch (osType) {
		case 0:
		case 2:
			// set bit map
			conn.setRemirrorBitMap(1,
					true);
			// For osType 0 and 2 this repeats the earlier call with the third argument false,
			// replacing the baseline value.
			conn.setRemirrorMethods(1,
					0, false, 0);
			break;

		default:
			conn.setRemirrorOnSourceStartup(true);
			conn.setRemirrorModeOnReconnect(0);
			conn.setRemirrorByIfNewer(false);
			conn.setRemirrorAlwaysWithBCS();
			break;
		}

		// Snapshots are only ever switched off here, never on. osType 0 is gated by
		// isSupportSnapshot and every other type by SUPPORT_LNX_SNAPSHOT.
		if (0 == osType) {
			if (!RoseConst.isSupportSnapshot && conn.isAutoSnapShot()) {
				conn.setAutoSnapShot(false);
			}
		} else {
			if (!RoseConst.SUPPORT_LNX_SNAPSHOT && conn.isAutoSnapShot()) {
				conn.setAutoSnapShot(false);
			}
		}
	}

	/**
	 * 根据全局GUID获取本地业务名称，未找到时返回空串
	 *
	 * @param guidString
	 * @param srv
	 * @return
	 */
	public static String getLocalCnnNameByGlobalGuid(String guidString,
			IOServer srv) {
		// Returns the name of the first job in the server's HA job list whose global GUID string
		// matches according to RoseString.isEqual. A null list or no match gives an empty string.
		Vector<struct_app_service_object> appServiceObjVec = srv.get_model()
				.get_ha_job_list();
		if (appServiceObjVec != null) {
			for (struct_app_service_object appService : appServiceObjVec) {
				if (RoseString.isEqual(guidString, appService.getGlobal()
						.getGuid().getGuidString(), true)) {
					return appService.getName();
				}
			}
		}
		return "";
	}

	/**
	 * ro业务处于正在运行时的各种状态
	 *
	 * @param state
	 * @return
	 */
	public static boolean isAppServiceActive(int state) {
		// Only these five state codes count as running. Every other value, including negatives,
		// returns false.
		switch (state) {
		case 48:
		case 50:
		case 52:
		case 54:
		case 56:
			return true;
		default:
			break;
		}
		return false;
	}

	public static struct_client_dataset getGlobalDataset(String globalGuidStr,
			IOServer ioSrv) {
		// The GUID is lower-cased before the query, so the key sent does not depend on the case
		// the caller used.
		struct_client_dataset dataset = ioSrv.queryDataset(globalGuidStr
				.toLowerCase());
		return dataset;
	}

	/**
	 * 新建业务的时候，把数据集的默认参数送过去，包括：bVerifyBeforeTakeOver，bVerifyAfterTakeOver
	 *
	 * @param job
	 */
	public static void setJobStrategyDefaultValue(struct_app_service_object job) {
		// A null job is ignored. Otherwise the dataset flags are set and then adjusted by OEM
		// flag.
		if (null == job) {
			return;
		}
		job.getBase().setUseDataset(true);

		// bVerifyBeforeTakeOver = true bVerifyAfterTakeOver = false
		job.getDataset().setVerifyBringIn(true);
		job.getDataset().setVerifyTakeOver(false);
		// bShutdownTake = true
		job.getDataset().setShutdownTake(true);
		// bErrorSwitch = true
		job.getDataset().setErrorSwitch(true);

		StructResDataset resDs = job.getDataset();
		// In the first OEM group both shutdown settings are set. In the second group only the
		// data-same byte is set and the connection flag keeps whatever it held. Any other build
		// sets the data-same byte to 0.
		if (RoseConst.isOEMHytera || RoseConst.isOemGoldWind
				|| RoseConst.isOemSunYard || RoseConst.isOemAnchor
				|| RoseConst.isOemNuctech || RoseConst.isOemDRAnchor) {
			// bShutdownTakeDataSame = 1
			// bShutdownTakeCnn = true
			resDs.setShutdownTakeDataSame((byte) 1);
			resDs.setShutdownTakeCnn(true);
		} else if (RoseConst.isOemNone || RoseConst.isOemThunder) {
			// bShutdownTakeDataSame = 1
			resDs.setShutdownTakeDataSame((byte) 1);
		} else {
			// bShutdownTakeDataSame = 0
			resDs.setShutdownTakeDataSame((byte) 0);
		}

		// dwDataStrictSameTime = 0
		job.getDataset().setDataStrictSameTime(0);
		// dwDataStrictSameValue = 0
		job.getDataset().setdwDataStrictSameValue(0);
	}

	/**
	 * 获取两台服务器之间的HA组，任一端不存在时返回null
	 *
	 * @param ioSrv1
	 * @param ioSrv2
	 * @return
	 */
	public static StructHAGroupInfo getTwoServerGroup(IOServer ioSrv1,
			IOServer ioSrv2) {
		if (null == ioSrv1 || null == ioSrv2) {
			return null;
		}
		// Both servers must see the group. ioSrv1's group toward ioSrv2 is looked up first. When
		// the two are the same object that group is returned; otherwise the result is ioSrv2's
		// group toward ioSrv1, which can still be null.
		StructHAGroupInfo grp = RoseSys
				.getGroupInfo(ioSrv1, ioSrv2.getHostId());
		if (null == grp) {
			return null;
		}
		return ioSrv1.equals(ioSrv2) ? grp : RoseSys.getGroupInfo(ioSrv2,
				ioSrv1.getHostId());
	}

	/**
	 * 每秒轮询一次，直到两台服务器的组标志位都置位或任一服务器离线
	 *
	 * @param ioSrv1
	 * @param ioSrv2
	 */
	public static void waitGroupIdle(IOServer ioSrv1, IOServer ioSrv2) {
		if (null == ioSrv1 || null == ioSrv2) {
			return;
		}
		// Blocks the caller with no time limit while both servers stay online. It sleeps before
		// each check, so it always waits at least one second unless a server is already offline.
		while (checkIoSrvValid(ioSrv1) && checkIoSrvValid(ioSrv2)) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				break;
			}
			// 等待两边组之间的状态都是空闲
			if ((ioSrv1.getEx2().getbServerFlag() & 1) == 1
					&& (ioSrv2.getEx2().getbServerFlag() & 1) == 1) {
				break;
			}
		}
	}

	/**
	 * 从IOServer获得一个有效的IP地址
	 *
	 * @param ioSrv
	 * @return
	 */
	public static StructResIp.StructHAIpAddr getAValideIpV4Addr(IOServer ioSrv) {
		if (ioSrv == null) {
			return null;
		}
		boolean ipExist = false;

		StructResIp.StructHAIpAddr ipAddr = new StructResIp.StructHAIpAddr();
		String ip = ioSrv.getIp();
		// With no address or the loopback address, the result is the first IPv4 address, with its
		// prefix, on the first HA NIC that has one. Null NIC entries are skipped, and null is
		// returned if no NIC has an address.
		if (ip == null || RoseString.isEqual(ip, "127.0.0.1")) {
			Vector<StructSysNic> nicList = ioSrv.get_model().getHANicList();
			if (null == nicList) {
				return null;
			}

			for (StructSysNic nic : nicList) {
				if (nic == null) {
					continue;
				}
				int ipCnt = nic.getIpv4Count();
				if (ipCnt > 0) {
					ipAddr.setIPV4Address(nic.getIPV4(0), nic.getPrefixLen(0));
					ipExist = true;
					break;
				}
			}

			if (!ipExist) {
				return null;
			}
		} else {
			if (RoseTools.isValidIpv4String(ip)) {
				// Only the address string is known here, so the prefix length is set to 0. A
				// string that is not valid IPv4 gives null.
				ipAddr.setIPV4Address(RoseTools.strToIpv4(ip), 0);
			} else {
				return null;
			}
		}

		return ipAddr;
	}

	/**
	 * 判断业务状态是否包含带入标志位
	 *
	 * @param jobState
	 * @return
	 */
	public static boolean isBringInJob(int jobState) {
		// -1 is excluded because all of its bits are set, so it would pass the bit test. A state
		// of 6 returns true, while 4 and -1 return false.
		if ((-1 != jobState)
				&& ((jobState & 2) == 2)) {
			return true;
		}

		return false;
	}

	public static Vector<ModelJobConf> haJobInfoToModel(
			Vector<struct_app_service_object> jobList) {
		// A null list gives an empty vector. Otherwise each job is converted with installJobConf,
		// in list order.
		Vector<ModelJobConf> jobConfList = new Vector<ModelJobConf>();
		if (null != jobList) {
			for (int i = 0; i < jobList.size(); i++) {
				struct_app_service_object job = jobList.get(i);
				jobConfList.add(job.installJobConf());
			}
		}

		return jobConfList;
	}

}
