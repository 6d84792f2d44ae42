/*
 * Describes a two-server HA group: a GUID, this machine's node id, and one StructOneServer record
 * for the other machine. The wire format depends on sock.isSupportModifyGroupName(). When true,
 * the name is sent with a byte-length field and UTF writing; when false, the name uses IOC string
 * writing and the length field is padding. The node-id helpers decide small and large nodes by
 * numeric comparison, and a node id of 0 means unset. localSrvName and localHostID are never
 * serialized.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class StructHAGroupInfo implements InterfaceDataStruct, Serializable {
	public enum GroupStatus { // 组在远程服务器上的状态
		COMPLETE, INCOMPLETE, // 远程服务器不存在该组
		UNKNOWN // 远程服务器不存在
	}

	public static final int HA_GROUP_SERVER_COUNT = 2;
	public static final int MAX_ITEM_NAME_LEN = 31;
	public static final int INVALID_SERVER_NODEID = 0;

	private StructRsbGUID guid = new StructRsbGUID();
	/**
	 * Recomputed from sizeOf on every write. On read it is stored but not checked.
	 */
	private short wDataLen;
	private int localNodeId = 0; // 本机nodeid
	private String szGroupName = ""; // 组名也是集群名
	private StructOneServer remoteSrvInfo = new StructOneServer(); // 其中的一个服务器信息
	// 非传输信息
	private String localSrvName = ""; // 本机服务器名称
	private String localHostID = "";

	@Override
	public int sizeOf(InterfaceServer sock) {
		int iSize = 0;
		// 2 bytes for wDataLen, 2 for the name length or padding, and 4 for localNodeId.
		iSize += guid.sizeOf(sock) + 2 + 2 + 4;
		if (sock.isSupportModifyGroupName()) {
			iSize += PRCCSocket.getUTFOutPutSize(szGroupName, true);
		} else {
			iSize += StructsUtil.getIOCStringOutputSize(szGroupName, true);
		}
		iSize += remoteSrvInfo.sizeOf(sock);

		return iSize;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		guid.write_object(sock, out, Tag);
		// Covers the whole struct, including the GUID already written and this field itself.
		wDataLen = (short) sizeOf(sock);

		out.writeShort(wDataLen);

		if (sock.isSupportModifyGroupName()) {
			out.writeShort(getGroupNameLen());
			out.writeInt(localNodeId); // 其中一个的nodeid
			out.writeUTFString(szGroupName);
		} else {
			out.writePadBytes(2);
			out.writeInt(localNodeId); // 其中一个的nodeid
			out.writeIOCString(szGroupName);
		}

		remoteSrvInfo.write_object(sock, out, Tag);

	}

	private int getGroupNameLen() {
		// Two bytes per character plus a terminator, so "ab" gives (2+1)*2 = 6.
		return (szGroupName.length() + 1) * 2;
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		guid.read_object(sock, in, Tag);
		wDataLen = in.readShort();

		if (sock.isSupportModifyGroupName()) {
			int groupNameLen = in.readShort();
			localNodeId = in.readInt(); // 本机nodeid

			// Halves the byte length to get a character count, so 6 becomes 3.
			szGroupName = in.readUTFString(groupNameLen / 2);
		} else {
			in.skipBytes(2);
			localNodeId = in.readInt(); // 本机nodeid

			szGroupName = in.readIOCString();
		}

		remoteSrvInfo.read_object(sock, in, Tag);

	}

	public void setGroupName(String groupName) {
		szGroupName = groupName;
	}

	public String getGroupName() {
		return szGroupName;
	}

	public StructOneServer getRemoteServerInfo() {
		return remoteSrvInfo;
	}

	public boolean IsGroup() {
		return guid.isValid();
	}

	public boolean isValid() {
		return guid.isValid();
	}

	public String getRemoteServerName() {
		if (remoteSrvInfo == null) {
			return null;
		}

		return remoteSrvInfo.getServerName();
	}

	public int getRemoteServerNodeId() {
		if (remoteSrvInfo == null) {
			return 0;
		}

		return remoteSrvInfo.getNodeId();
	}

	public boolean IsRemoteInGroup(String szHostID) {
		if (remoteSrvInfo == null) {
			return false;
		}

		return remoteSrvInfo.IsThis(szHostID);
	}

	public StructHAGroupInfo Clone() {
		// A shallow copy: the GUID and the remote server object are shared with the source.
		StructHAGroupInfo dest = new StructHAGroupInfo();
		dest.wDataLen = wDataLen;
		dest.szGroupName = szGroupName;
		dest.remoteSrvInfo = remoteSrvInfo;
		dest.guid = guid;

		dest.localNodeId = localNodeId;
		dest.localHostID = localHostID;
		dest.localSrvName = localSrvName;

		return dest;
	}

	// 集群名即组名
	public String getClusterName() {
		return szGroupName;
	}

	public String getLocalHostID() {
		return localHostID;
	}

	public void setLocalHostID(String hostId) {
		localHostID = hostId;
	}

	// 获取在集群中另一机器的hostid
	public String getRemoteHostID() {
		return null == remoteSrvInfo ? "" : remoteSrvInfo.getHostID();
	}

	// 判断指定服务器在组中是不是小节点
	public boolean isSmallServer(String hostId) {
		// A host id equal to the remote's is judged as the remote; any other id is judged as the
		// local node. With local 5 and remote 3, the remote's host id gives true. Equal node ids
		// give false either way, and a null hostId throws.
		if (hostId.equals(remoteSrvInfo.getHostID())) { // 指定服务器是远程服务器
			return remoteSrvInfo.getNodeId() < localNodeId;
		} else { // 指定服务器是本地机器
			return localNodeId < remoteSrvInfo.getNodeId();
		}
	}

	public boolean isSameGroup(StructHAGroupInfo pgroupInfor) {
		// Requires both groups to be valid with equal GUIDs. Node pairs then match either in the
		// same order or swapped: local 1/remote 2 against local 2/remote 1 is true. Failing that,
		// any zero node id on either side counts as a match. A null remote also counts, through
		// getRemoteServerNodeId returning 0.
		if (pgroupInfor == null || !pgroupInfor.IsGroup() || !IsGroup()
				|| !guid.isEqual(pgroupInfor.guid)) {
			// 无效组
			return false;
		}
		if (remoteSrvInfo != null && pgroupInfor.remoteSrvInfo != null) {
			// 双方的组都有远程服务器信息
			if (localNodeId == pgroupInfor.localNodeId
					&& getRemoteServerNodeId() == pgroupInfor
							.getRemoteServerNodeId()) {
				return true;
			} else if (localNodeId == pgroupInfor.getRemoteServerNodeId()
					&& getRemoteServerNodeId() == pgroupInfor.localNodeId) {
				return true;
			}
		}

		if (localNodeId == 0 || pgroupInfor.localNodeId == 0
				|| getRemoteServerNodeId() == 0
				|| pgroupInfor.getRemoteServerNodeId() == 0) {
			// 节点有其他为0的
			return true;
		}

		return false;
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

	public void SetGroupInfoCreate(int localNodeId,
			StructOneServer remoteSrvInfo) {
		this.localNodeId = localNodeId;
		this.remoteSrvInfo = remoteSrvInfo;
	}

	// 获取集群中的大节点
	public int getBigNodeID() {
		// On equal ids the remote's id is returned; getSamllNodeID below does the same.
		if (localNodeId > remoteSrvInfo.getNodeId()) {
			return localNodeId;
		} else {
			return remoteSrvInfo.getNodeId();
		}
	}

	// 获取集群中的小节点
	public int getSamllNodeID() {
		if (localNodeId < remoteSrvInfo.getNodeId()) {
			return localNodeId;
		} else {
			return remoteSrvInfo.getNodeId();
		}
	}

	public boolean isSmallSrv(int nodeID) {
		// 双方的nodeid都不小于指定的nodeid则返回true
		int nRemoteNodeID = remoteSrvInfo.getNodeId();
		// True only when both ids are at least nodeID. With local 3 and remote 5, nodeID 3 gives
		// true and nodeID 4 gives false.
		if (localNodeId >= nodeID && nRemoteNodeID >= nodeID) {
			return true;
		}

		return false;
	}

	// 根据HOSTID返回对应的节点id
	public int getNodeId(String szHostID) {
		// Any host id that does not match the remote, even an unknown one, returns the local id.
		if (szHostID.equals(remoteSrvInfo.getHostID())) {
			return remoteSrvInfo.getNodeId();
		} else {
			return localNodeId;
		}
	}

	public void setLocalNodeId(int nNodeId) {
		localNodeId = nNodeId;
	}

	public int getLocalNodeId() {
		return localNodeId;
	}

	public void setLocalServerName(String szServerName) {
		localSrvName = szServerName;
	}

	// 根据大小节点返回主机名
	public String getHostName(int nIndex) {
		// Index 0 means the smaller node and 1 the larger. On equal node ids both indices give the
		// remote name, and any other index gives "".
		if (nIndex == 0) { // 小节点
			if (localNodeId < remoteSrvInfo.getNodeId()) { // 本机为小节点
				return localSrvName;
			} else { // 远程机为小节点
				return remoteSrvInfo.getServerName();
			}
		} else if (nIndex == 1) { // 大节点
			if (localNodeId > remoteSrvInfo.getNodeId()) { // 本机为大节点
				return localSrvName;
			} else { // 远程机为大节点
				return remoteSrvInfo.getServerName();
			}
		} else {
			return "";
		}
	}

	// 统计组中nodeid有效的服务器数量
	public int getServerCount() {
		int nCount = 0;
		// Node id 0 means unset, so it is not counted.
		if (localNodeId != 0) {
			++nCount;
		}
		// 远端服务器信息是否有效
		if (null != remoteSrvInfo && remoteSrvInfo.getNodeId() != 0) {
			++nCount;
		}

		return nCount;
	}

	// 以远程机的视角生成组信息，本机作为其远程服务器并带上网卡信息
	public StructHAGroupInfo createRemoteGrpInfo(final IOServer pserver) {

		// Returns null when the server model has no HA NICs, since the remote's view needs them.
		Vector<StructSysNic> pvecNic = pserver.get_model().getHANicList();

		if (pvecNic == null || pvecNic.size() == 0) {
			return null;
		}

		StructHAGroupInfo pGrp = new StructHAGroupInfo();
		StructOneServer pOneServer = new StructOneServer();

		// In the mirrored group, this machine becomes the remote: it takes pserver's host id and
		// name, keeps this group's local node id, and carries the NIC list.
		pOneServer.setHostID(pserver.getHostId());

		pOneServer.setNodeId(localNodeId);
		pOneServer.setServerName(pserver.getHostName());
		pOneServer.setNicList(pvecNic);

		pGrp.setGroupName(getClusterName());
		// The GUID is cloned, so the two views do not share one instance.
		pGrp.setGuid(getGuid().clone());
		pGrp.setLocalNodeId(getRemoteServerNodeId());
		pGrp.setLocalServerName(getRemoteServerName());
		pGrp.SetGroupInfoCreate(getRemoteServerNodeId(), pOneServer);
		return pGrp;
	}

	/**
	 *
	 * 功能: 返回该组在远程服务器上的完整性
	 * 
	 * @param psrv
	 *            远程服务器
	 * @return GroupStatus
	 */
	public GroupStatus getStatus(IOServer psrv) {
		IOServer pRemoteSrv = psrv;

		// 远程服务器不存在
		if (null == pRemoteSrv) {
			return GroupStatus.UNKNOWN;
		}

		// 远程服务器存在该组
		if (pRemoteSrv.containsGroup(guid)) {
			return GroupStatus.COMPLETE;
		}

		// 远程服务器不存在该组
		return GroupStatus.INCOMPLETE;
	}

	/**
	 * Makes a deep copy through Java serialization, so every object it reaches must be
	 * Serializable. Any failure prints the stack trace and returns null.
	 */
	public static StructHAGroupInfo cloneObjBySerialization(
			StructHAGroupInfo structHAGroupInfo) {
		StructHAGroupInfo copyStructHAGroupInfo = null;
		try {
			ByteArrayOutputStream bos = null;
			ObjectOutputStream oos = null;
			try {
				bos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(bos);
				oos.writeObject(structHAGroupInfo);
				oos.flush();
			} finally {
				// Closing in finally releases the stream before toByteArray reads the buffer.
				oos.close();
			}

			// use byteInfo generate a newInfo Object
			byte[] byteInfo = bos.toByteArray();
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(new ByteArrayInputStream(byteInfo));
				copyStructHAGroupInfo = (StructHAGroupInfo) ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return copyStructHAGroupInfo;
	}
}
