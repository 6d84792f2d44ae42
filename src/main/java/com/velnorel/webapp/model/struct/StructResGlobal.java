/*
 * Holds the global settings of one resource group and moves them between memory, a fixed binary
 * layout and a named-attribute config file. Policy switches live as bits in one int that the
 * paired is/set methods test and flip, while the enum-like policies, timeouts, arbitration server,
 * third-party IP list, name and GUID sit in their own fields. write_object, read_object and sizeOf
 * must walk the fields in the same order with the same padding, and the nested RemoteGroupInfo and
 * GroupHostInfo types append the host list of the machine group to that stream. readObject and
 * writeObject cover a smaller set of fields, and clone and isEqual give deep copying and
 * field-by-field comparison.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.RoseTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 资源组配置文件结构
 * 
 */
// 资源组全局信息结构
@SuppressWarnings("squid:S2160") // StructResGlobal 未重写 equals()，比较使用 isEqual()
public class StructResGlobal implements InterfaceDataStruct, ConfigFileObject {

	/**
	 * Only two host slots exist, and getRemoteHostIdByIndex and getHostIdArray are sized to match.
	 */
	public static final int MAX_SERVER_COUNT = 2;

	public static final int MAX_ITEM_NAME_LEN = 32;

	/**
	 * Used both as the field default and as the fallback when the config file has no SingleTimeout
	 * attribute.
	 */
	public static final int DEFAULT_SINGLE_START_TIMEOUT = 60;// 单服务启动超时默认值

	// 资源组策略标记
	public static final int RES_GLOBAL_POLICY_FLAG_NONE = 0x00000000;
	/**
	 * Each policy flag is one bit of dwPolicyFlag, so flags combine by OR, for example 0x00000020
	 * | 0x00000040 = 0x00000060.
	 */
	public static final int RES_GLOBAL_POLICY_FLAG_ERROR_SWITCH = 0x00000001;// 错误切换标记
	public static final int RES_GLOBAL_POLICY_FLAG_SHUTDOWN_TAKE = 0x00000002;// 关机接管标记
	public static final int RES_GLOBAL_POLICY_FLAG_SINGLE_START = 0x00000004;// 单服务启动标记
	public static final int RES_GLOBAL_POLICY_FLAG_CONFLICT_DEF = 0x00000008;
	public static final int RES_GLOBAL_POLICY_FLAG_REP_CONN = 0x00000010;
	public static final int RES_GLOBAL_POLICY_FLAG_SWITCH_CONN = 0x00000020;
	public static final int RES_GLOBAL_POLICY_FLAG_SHUTDOWN_CONN = 0x00000040;
	public static final int RES_GLOBAL_POLICY_FLAG_SINGLE_CONN = 0x00000080;
	public static final int RES_GLOBAL_POLICY_FLAG_BRINGIN_VERIFY = 0x00000100;
	public static final int RES_GLOBAL_POLICY_FLAG_SWITCH_VERIFY = 0x00000200;
	public static final int RES_GLOBAL_POLICY_FLAG_TARGET_SWITCH = 0x00000400;
	public static final int RES_GLOBAL_POLICY_FLAG_SHUTDOWN_SAME_CONN = 0x00000800;
	public static final int RES_GLOBAL_POLICY_FLAG_DEF_HOST_TAKEOVER = 0x00001000;
	public static final int RES_GLOBAL_POLICY_FLAG_IP_ABT_SRV = 0x00002000;
	public static final int RES_GLOBAL_POLICY_FLAG_REP_DB_CONN = 0x00004000;// 使用替换DB虚IP
	public static final int RES_GLOBAL_POLICY_FLAG_SYNC_TIME = 0x00008000;

	// 关机接管策略
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_ROLE = 0;
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_DATA_ROLE = 1;// 数据优先
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_APP_ROLE = 2;// 应用优先
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_DATA_APP_ROLE = 3;
	public static final int RES_GLOBAL_SHUTTAKE_POLICY_APP_DATA_ROLE = 4;

	// 同步策略
	public static final int RES_GLOBAL_SHUT_DATA_SAME_STRICT = 0;// 最新同步
	public static final int RES_GLOBAL_SHUT_DATA_SAME_LOGIC = 1;// 周期内
	public static final int RES_GLOBAL_SHUT_DATA_SAME_NONE = 2;// 同步完成即接管

	// 连接接管策略
	public static final int RES_GLOBAL_SWITCHCONN_POLICY_NODEF = 0;// 不接管连接
	public static final int RES_GLOBAL_SWITCHCONN_POLICY_DEF = 1;// 默认接管连接
	public static final int RES_GLOBAL_SWITCHCONN_POLICY_BOTH = 2;// 根据不同通路设置接管

	// 第三方仲裁IP标记
	public static final int RES_IP_THIRD_IP_FLAG_ARBITRAL = 0x0002;
	public static final int RES_IP_THIRD_IP_FLAG_ACT_STOP = 0x0004;

	/**
	 * 策略标记
	 */
	private int dwPolicyFlag = RES_GLOBAL_POLICY_FLAG_NONE;

	/**
	 * Holds the byte length of szName plus one for a terminator, or 0 for a null name; setName
	 * keeps it in step, and read_object uses it to know how many bytes the name takes.
	 */
	private int bNameLen = 0;
	private byte bIsDefActive = 0;
	private short wShutTimeout = (short) RoseConst.SHUTTAKE_TIMEOUT_GLOBAL_DEF;
	private short wSingleTimeout = DEFAULT_SINGLE_START_TIMEOUT;
	/**
	 * Written and read as a short on the wire, so only the low 16 bits survive a round trip;
	 * isEqual ignores it.
	 */
	private int wModifySign = 0;
	private byte bShutDataSame = RES_GLOBAL_SHUT_DATA_SAME_STRICT;
	private byte bShutTakePolicy = RES_GLOBAL_SHUTTAKE_POLICY_DATA_APP_ROLE;
	private byte bSwitchConnPolicy = RES_GLOBAL_SWITCHCONN_POLICY_DEF;

	private StructRsbGUID guid = new StructRsbGUID();

	private StructResIp.StructHAIpAddr abtSrvIp = new StructResIp.StructHAIpAddr();

	private short abtSrvPort = 0;

	// 第三方仲裁IP
	private byte thirdIpCount = 0;
	private byte thirdIpFlag = 0;
	private byte thirdMaxLost = 3;
	private byte thirdTimeout = 1;
	/**
	 * Its length should match thirdIpCount, because the write, copy and compare loops index it by
	 * that count.
	 */
	private StructResIp.StructHAIpAddr[] thirdIpList = new StructResIp.StructHAIpAddr[0];

	/**
	 * Must go through setName, not a direct assignment, or bNameLen falls out of step.
	 */
	private String szName = ""; // 与 bNameLen 对应

	/**
	 * One pad byte after the three policy bytes, written by write_object and skipped by
	 * read_object.
	 */
	private static final int SKIP_BYTES_1 = 1;

	/**
	 * Ten pad bytes after the arbitration port, kept the same on write and read.
	 */
	private static final int SKIP_BYTES_2 = 10;

	/**
	 * Replaced wholesale by read_object and setRemoteGroupInfo, so callers holding the old
	 * instance will not see later changes.
	 */
	private RemoteGroupInfo rmGrpInfo;

	/**
	 * Builds the policy defaults first, then an empty host group with jobSign 0.
	 */
	public StructResGlobal() {
		setDefaultPolicy();
		this.rmGrpInfo = new RemoteGroupInfo();
	}

	public void modifySignIncrement() {
		++this.wModifySign;
	}

	/**
	 * Gives a new group its name, marks it active by default, gives it a random GUID and sets the
	 * CONFLICT_DEF bit on top of the defaults from the constructor.
	 */
	public void initialize(String name) {
		setName(name);
		setIsDefActive(true);

		// 默认生成随机全局唯一标识，计算资源GUID
		generateGUID();
		setConflictDef(true);
	}

	public int getModifySign() {
		return this.wModifySign;
	}

	public void setModifySign(int modifySign) {
		this.wModifySign = modifySign;
	}

	/**
	 * Starts from four bits, BRINGIN_VERIFY, SWITCH_CONN, SHUTDOWN_CONN and SINGLE_CONN, then adds
	 * OEM-specific flags and policies. The final setTargetSwitch call runs after both branches and
	 * overrides the value set in the first branch. With no OEM switch on, the result is
	 * 0x100|0x20|0x40|0x80|0x400 = 0x5E0, and initialize then adds 0x08 for 0x5E8.
	 */
	private void setDefaultPolicy() {

		setBringInVerify(true);
		setSwitchConn(true);
		setShutdownConn(true);
		setSingleConn(true);
		if (RoseConst.isOEMHytera) {
			setSingleStart(true);
			setShutdownTake(true);
			setErrorSwitch(!RoseConst.isOEMHyteraBroadbandCore);
			setShutDataSame(RES_GLOBAL_SHUT_DATA_SAME_LOGIC);
			setSwitchConnPolicy(RES_GLOBAL_SWITCHCONN_POLICY_BOTH);
			setTargetSwitch(true);
		} else if (RoseConst.isOemDRAnchor) {
			setShutdownTake(true);
			setErrorSwitch(true);
			setShutDataSame(RES_GLOBAL_SHUT_DATA_SAME_LOGIC);
			setSwitchConnPolicy(RES_GLOBAL_SWITCHCONN_POLICY_BOTH);
		}

		// 除特定OEM外，其他场景都允许单一目标即切换
		setTargetSwitch(!RoseConst.isOemWHRT);
	}

	public boolean isSyncTime() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SYNC_TIME) != 0;
	}

	/**
	 * All the setters in this block follow one pattern: OR the bit in for true, AND with its
	 * complement for false, leaving the other bits untouched.
	 */
	public void setSyncTime(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SYNC_TIME;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_SYNC_TIME);
	}

	public boolean isUseRepDbConn() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_REP_DB_CONN) != 0;
	}

	public void setUseRepDbConn(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_REP_DB_CONN;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_REP_DB_CONN);
	}

	public void setSwitchConnPolicy(int flag) {
		// Only the low byte is kept, so values outside -128..127 wrap.
		this.bSwitchConnPolicy = (byte) flag;
	}

	public byte getSwitchConnPolicy() {
		return bSwitchConnPolicy;
	}

	public void setShutDataSame(int flag) {
		this.bShutDataSame = (byte) flag;
	}

	public byte getShutDataSame() {
		return bShutDataSame;
	}

	public void setShutTakePolicy(int flag) {
		this.bShutTakePolicy = (byte) flag;
	}

	public byte getShutTakePolicy() {
		return this.bShutTakePolicy;
	}

	public void setSingleTimeout(int time) {
		this.wSingleTimeout = (short) time;
	}

	public int getSingleTimeout() {
		return this.wSingleTimeout;
	}

	public void setShutTimeout(int time) {
		this.wShutTimeout = (short) time;
	}

	public int getShutTimeout() {
		return this.wShutTimeout;
	}

	public int getPolicyFlag() {
		return this.dwPolicyFlag;
	}

	public boolean containsRemoteInfo() {
		return this.rmGrpInfo.containsHostInfo();
	}

	public boolean isSingleStart() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SINGLE_START) != 0;
	}

	public void setSingleStart(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SINGLE_START;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_SINGLE_START);
	}

	public boolean isErrorSwitch() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_ERROR_SWITCH) != 0;
	}

	public void setErrorSwitch(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_ERROR_SWITCH;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_ERROR_SWITCH);
	}

	public boolean isConflictDef() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_CONFLICT_DEF) != 0;
	}

	public void setConflictDef(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_CONFLICT_DEF;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_CONFLICT_DEF);
	}

	public boolean hasRepConn() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_REP_CONN) != 0;
	}

	public void setRepConn(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_REP_CONN;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_REP_CONN);
	}

	public boolean isSwitchConn() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SWITCH_CONN) != 0;
	}

	public void setSwitchConn(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SWITCH_CONN;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_SWITCH_CONN);
	}

	public boolean isShutdownConn() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SHUTDOWN_CONN) != 0;
	}

	public void setShutdownConn(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SHUTDOWN_CONN;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_SHUTDOWN_CONN);
	}

	public boolean isShutdownSameConn() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SHUTDOWN_SAME_CONN) != 0;
	}

	public void setShutdownSameConn(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SHUTDOWN_SAME_CONN;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_SHUTDOWN_SAME_CONN);
	}

	public boolean isSingleConn() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SINGLE_CONN) != 0;
	}

	public void setSingleConn(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SINGLE_CONN;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_SINGLE_CONN);
	}

	public boolean isShutdownTake() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SHUTDOWN_TAKE) != 0;
	}

	public void setShutdownTake(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SHUTDOWN_TAKE;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_SHUTDOWN_TAKE);
	}

	public boolean isBringInVerify() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_BRINGIN_VERIFY) != 0;
	}

	public void setBringInVerify(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_BRINGIN_VERIFY;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_BRINGIN_VERIFY);
	}

	public boolean isSwitchVerify() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_SWITCH_VERIFY) != 0;
	}

	public void setSwitchVerify(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_SWITCH_VERIFY;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_SWITCH_VERIFY);
	}

	public boolean isTargetSwitch() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_TARGET_SWITCH) != 0;
	}

	public void setTargetSwitch(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_TARGET_SWITCH;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_TARGET_SWITCH);
	}

	public boolean isDefHostTakeover() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_DEF_HOST_TAKEOVER) != 0;
	}

	public void setDefHostTakeover(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_DEF_HOST_TAKEOVER;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_DEF_HOST_TAKEOVER);
	}

	public boolean isUseIpAbtSrv() {
		return (this.dwPolicyFlag & RES_GLOBAL_POLICY_FLAG_IP_ABT_SRV) != 0;
	}

	public void setUseIpAbtSrv(boolean b) {
		if (b)
			this.dwPolicyFlag |= RES_GLOBAL_POLICY_FLAG_IP_ABT_SRV;
		else
			this.dwPolicyFlag &= (~RES_GLOBAL_POLICY_FLAG_IP_ABT_SRV);
	}

	public StructResIp.StructHAIpAddr getAbtSrvIp() {
		return abtSrvIp;
	}

	/**
	 * The string is handed to both parsers. Whichever parser accepts it writes its address into
	 * the existing abtSrvIp object, and if neither accepts it the previous address stays.
	 */
	public void setAbtSrvIp(String abtSrvIp) {
		if (0 != RoseTools.strToIpv4(abtSrvIp))
			this.abtSrvIp.setIPV4Address(RoseTools.strToIpv4(abtSrvIp), 0);
		if (null != RoseTools.stringToIpv6(abtSrvIp))
			this.abtSrvIp.setIPV6Address(RoseTools.stringToIpv6(abtSrvIp), (byte) 0);
	}

	public short getAbtSrvPort() {
		return abtSrvPort;
	}

	public void setAbtSrvPort(short abtSrvPort) {
		this.abtSrvPort = abtSrvPort;
	}

	public void setPolicyFlag(int dwPolicyFlag) {
		this.dwPolicyFlag = dwPolicyFlag;
	}

	public int getNameLen() {
		return bNameLen;
	}

	public void setNameLen(int len) {
		this.bNameLen = len;
	}

	public boolean isDefActive() {
		return bIsDefActive == 1;
	}

	public void setIsDefActive(boolean isDefActive) {
		this.bIsDefActive = (byte) (isDefActive ? 1 : 0);
	}

	/**
	 * Any stored value other than 1 counts as inactive, so it becomes 1, and 1 becomes 0.
	 */
	public void revertDefActiveFlag() {
		this.bIsDefActive = (byte) (isDefActive() ? 0 : 1);
	}

	// 获取机器组内机器信息(简单化处理)
	public String[] getRemoteHostId() {
		return this.rmGrpInfo.getHostIdArray();
	}

	public RemoteGroupInfo getRemoteGroupInfo() {
		return this.rmGrpInfo;
	}

	/**
	 * Indexes 0 and 1 read from the two-slot array of getHostIdArray, and an empty slot comes back
	 * as an empty string.
	 */
	public String getRemoteHostIdByIndex(int index) {
		if (index >= MAX_SERVER_COUNT)
			return "";

		return getRemoteHostId()[index];
	}

	public void setRemoteGroupInfo(RemoteGroupInfo info) {
		this.rmGrpInfo = info;
	}

	public void clearRemoteGroupInfo() {
		this.rmGrpInfo.clear();
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	/**
	 * Packs the 128 bits of a random UUID into 16 bytes, most significant long first, because
	 * ByteBuffer is big-endian by default.
	 */
	public void generateGUID() {
		UUID uuid = UUID.randomUUID();
		long highBits = uuid.getMostSignificantBits();
		long lowBits = uuid.getLeastSignificantBits();
		var bb = ByteBuffer.allocate(16);
		bb.putLong(highBits);
		bb.putLong(lowBits);

		this.guid.setGuid(bb.array());
	}

	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

	public String getName() {
		return szName;
	}

	/**
	 * The length counts the bytes of the platform default charset plus one, so "abc" gives 4 and a
	 * null name gives 0; the byte cast wraps for names of 128 bytes or more.
	 */
	public void setName(String name) {
		this.szName = name;
		this.bNameLen = (byte) (RoseString.isNull(name) ? 0 : name.getBytes().length + 1);
	}

	/**
	 * Rejects indexes outside 0..1 before the lookup, then treats any non-null, non-empty id from
	 * RoseString.isNull as valid.
	 */
	public boolean isValidRemoteHostId(int index) {
		if (index < 0 || index >= MAX_SERVER_COUNT)
			return false;

		return isValidRemoteHostId(getRemoteHostIdByIndex(index));
	}

	public static boolean isValidRemoteHostId(String remoteHost) {
		return !RoseString.isNull(remoteHost);
	}

	///////////////////////////////////// 序列化相关代码////////////////////////////////

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {

		// Recomputes bNameLen from the current name so the length byte written next matches the
		// string that is written later.
		setName(this.szName);

		// The binary layout starts with a 16-byte header: int flags, name length byte, active
		// byte, three shorts, three policy bytes and one pad byte.
		out.writeInt(this.dwPolicyFlag);
		out.writeByte(this.bNameLen);
		out.writeByte(this.bIsDefActive);
		out.writeShort(this.wShutTimeout);
		out.writeShort(this.wSingleTimeout);
		out.writeShort(this.wModifySign);
		out.writeByte(this.bShutDataSame);
		out.writeByte(this.bShutTakePolicy);
		out.writeByte(this.bSwitchConnPolicy);

		out.writePadBytes(SKIP_BYTES_1);

		this.guid.write_object(sock, out, Tag);
		this.abtSrvIp.write_object(sock, out, Tag);
		out.writeShort(this.abtSrvPort);
		// After the GUID and arbitration IP comes a 12-byte block of the port short plus ten pad
		// bytes.
		out.writePadBytes(SKIP_BYTES_2);

		// The arbitration block comes before the name here, and read_object uses the same order.
		writeArbitralIp(sock, out, Tag);

		// The name comes last in this struct, with only the host group after it, because the
		// reader needs bNameLen to know where it ends.
		out.writeANSIString(this.szName);
		this.rmGrpInfo.write_object(sock, out, Tag);
	}

	/**
	 * Writes the four-byte arbitration header, then one address record for each of the first
	 * thirdIpCount entries.
	 */
	private void writeArbitralIp(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeByte(this.thirdIpCount);
		out.writeByte(this.thirdIpFlag);
		out.writeByte(this.thirdMaxLost);
		out.writeByte(this.thirdTimeout);
		for (int i = 0; i < this.thirdIpCount; ++i) {
			this.thirdIpList[i].write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		this.dwPolicyFlag = in.readInt();
		// Read unsigned so a length byte up to 255 comes back as a positive count for
		// readANSIString.
		this.bNameLen = in.readUnsignedByte();

		this.bIsDefActive = in.readByte();
		this.wShutTimeout = in.readShort();
		this.wSingleTimeout = in.readShort();
		this.wModifySign = in.readShort();

		this.bShutDataSame = in.readByte();
		this.bShutTakePolicy = in.readByte();
		this.bSwitchConnPolicy = in.readByte();

		in.skipBytes(SKIP_BYTES_1);

		this.guid.read_object(sock, in, Tag);
		this.abtSrvIp.read_object(sock, in, Tag);
		this.abtSrvPort = in.readShort();

		in.skipBytes(SKIP_BYTES_2);
		readArbitralIp(sock, in, Tag);

		// Uses the length read at the start of the record, so a wrong length byte shifts every
		// field after it.
		this.szName = in.readANSIString(this.bNameLen);

		// A fresh group is created so hosts from an earlier read are not added twice.
		this.rmGrpInfo = new RemoteGroupInfo();
		this.rmGrpInfo.read_object(sock, in, Tag);
	}

	private void readArbitralIp(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		this.thirdIpCount = in.readByte();
		this.thirdIpFlag = in.readByte();
		this.thirdMaxLost = in.readByte();
		this.thirdTimeout = in.readByte();
		// The count is a signed byte, and the array and loop are built from it, so the list always
		// has exactly that many decoded entries.
		this.thirdIpList = new StructResIp.StructHAIpAddr[this.thirdIpCount];
		for (int index = 0; index < this.thirdIpCount; ++index) {
			this.thirdIpList[index] = new StructResIp.StructHAIpAddr();
			this.thirdIpList[index].read_object(sock, in, Tag);
		}
	}

	/**
	 * Adds up the same pieces the writer emits: 16 header bytes, GUID, arbitration IP, 12 bytes of
	 * port and padding, the name, 4 + addresses for arbitration, and the host group. With no third
	 * IPs and no hosts that tail is 4 + 8 = 12 bytes.
	 */
	@Override
	public int sizeOf(InterfaceServer sock) {
		// 策略标记 + 名称长度 + 默认激活 + 3个short + 3个byte策略 + 填充
		return 4 + 1 + 1 + 2 * 3 + 1 * 3 + SKIP_BYTES_1 + this.guid.sizeOf(sock) + abtSrvIp.sizeOf(sock)
				+ (2 + SKIP_BYTES_2) + StructsUtil.getANSIOutPutSize(this.szName, true) + sizeofArbitralIp(sock)
				+ this.rmGrpInfo.sizeOf(sock);
	}

	/**
	 * Four header bytes plus each address in the list; the whole array is summed, so its length
	 * has to equal thirdIpCount for the size to match what is written.
	 */
	private int sizeofArbitralIp(InterfaceServer sock) {
		int size = 1 * 4;
		if (this.thirdIpCount > 0) {
			for (var ip : this.thirdIpList) {
				size += ip.sizeOf(sock);
			}
		}
		return size;
	}

	/**
	 * Starts from a new instance, so the constructor defaults run first and are then overwritten
	 * field by field.
	 */
	@Override
	public StructResGlobal clone() {
		var temp = new StructResGlobal();
		temp.dwPolicyFlag = this.dwPolicyFlag;
		temp.bNameLen = this.bNameLen;
		temp.bIsDefActive = this.bIsDefActive;
		temp.wShutTimeout = this.wShutTimeout;
		temp.wSingleTimeout = this.wSingleTimeout;
		temp.bShutDataSame = this.bShutDataSame;
		temp.bShutTakePolicy = this.bShutTakePolicy;
		temp.bSwitchConnPolicy = this.bSwitchConnPolicy;
		temp.wModifySign = this.wModifySign;
		// The GUID, arbitration IP, third IPs and host group are copied as objects, so changing
		// them in the clone does not touch this instance.
		temp.guid = this.guid.clone();
		temp.abtSrvIp = this.abtSrvIp.copyOf();
		temp.abtSrvPort = this.abtSrvPort;
		temp.szName = this.szName;
		copyOfArbitralIp(temp);
		temp.rmGrpInfo = this.rmGrpInfo.copyOf();

		return temp;
	}

	/**
	 * Builds a new array of thirdIpCount entries and copies each address into it.
	 */
	private void copyOfArbitralIp(StructResGlobal temp) {
		temp.thirdIpCount = this.thirdIpCount;
		temp.thirdIpFlag = this.thirdIpFlag;
		temp.thirdMaxLost = this.thirdMaxLost;
		temp.thirdTimeout = this.thirdTimeout;
		temp.thirdIpList = new StructResIp.StructHAIpAddr[this.thirdIpCount];
		for (int index = 0; index < this.thirdIpCount; ++index) {
			temp.thirdIpList[index] = this.thirdIpList[index].copyOf();
		}
	}

	/**
	 * Compares flags, policies, timeouts, arbitration port and IP, GUID, name, host group and
	 * arbitration block, but not bNameLen or wModifySign. A null argument gives false.
	 */
	public boolean isEqual(StructResGlobal obj) {
		if (null == obj)
			return false;

		if (this.dwPolicyFlag != obj.dwPolicyFlag)
			return false;
		if (this.bIsDefActive != obj.bIsDefActive)
			return false;
		if (this.wShutTimeout != obj.wShutTimeout)
			return false;
		if (this.wSingleTimeout != obj.wSingleTimeout)
			return false;
		if (this.bShutDataSame != obj.bShutDataSame)
			return false;
		if (this.bShutTakePolicy != obj.bShutTakePolicy)
			return false;
		if (this.bSwitchConnPolicy != obj.bSwitchConnPolicy)
			return false;
		if (this.abtSrvPort != obj.abtSrvPort)
			return false;
		if (!this.abtSrvIp.equals(obj.abtSrvIp))
			return false;
		if (!this.guid.isEqual(obj.guid))
			return false;
		if (!RoseString.isEqual(this.szName, obj.szName))
			return false;
		if (!this.rmGrpInfo.isEqual(obj.rmGrpInfo))
			return false;

		return isArbitralIpEqual(obj);
	}

	/**
	 * Checks the four header bytes first, then the addresses in order, so the same addresses in a
	 * different order count as different.
	 */
	private boolean isArbitralIpEqual(StructResGlobal obj) {
		if (obj.thirdIpCount != this.thirdIpCount)
			return false;
		if (obj.thirdIpFlag != this.thirdIpFlag)
			return false;
		if (obj.thirdMaxLost != this.thirdMaxLost)
			return false;
		if (obj.thirdTimeout != this.thirdTimeout)
			return false;

		for (int index = 0; index < this.thirdIpCount; ++index) {
			if (!obj.thirdIpList[index].equals(this.thirdIpList[index]))
				return false;
		}
		return true;
	}

	/**
	 * The count is taken from the array length of the source, which keeps count and list in step.
	 */
	public void setArbitralIp(StructResIp resIp) {
		this.thirdIpList = resIp.getThirdIpList();
		this.thirdIpCount = (byte) this.thirdIpList.length;
		this.thirdIpFlag = (byte) resIp.getThirdFlag();
		this.thirdMaxLost = (byte) resIp.getThirdMaxLost();
		this.thirdTimeout = (byte) resIp.getThirdTimeout();
	}

	/**
	 * Builds a new StructResIp from the stored arbitration fields, the reverse of setArbitralIp.
	 */
	public StructResIp getArbitralIp() {
		var resIp = new StructResIp();
		resIp.setThirdIpList(this.thirdIpList);
		resIp.setThirdFlag(this.thirdIpFlag);
		resIp.setThirdMaxLost(this.thirdMaxLost);
		resIp.setThirdTimeout(this.thirdTimeout);
		return resIp;
	}

	///////////////////////////////////// 机器组相关代码 ////////////////////////////////
	/**
	 * 机器组信息，用以组信息对比
	 * 
	 */
	public static class RemoteGroupInfo implements InterfaceDataStruct {
		/**
		 * Three pad bytes after the one-byte host count fill out the eight-byte group header.
		 */
		private static final int SKIP_BYTES = 3;

		/**
		 * Taken from the base of the job in getInstance and compared in isEqual, so two groups for
		 * different jobs never match.
		 */
		private int jobSign;
		private List<GroupHostInfo> hostList = new ArrayList<>();

		public RemoteGroupInfo(int jobSign) {
			this.jobSign = jobSign;
		}

		private RemoteGroupInfo() {
			;
		}

		/**
		 * Builds one host entry per IO server. When ips is given, it is read by the same index as
		 * ioSrvs, so it needs at least as many entries, and each is checked for null first.
		 * Without ips, each host gets the IP chosen by the two-argument constructor.
		 */
		public static RemoteGroupInfo getInstance(List<IOServer> ioSrvs, struct_app_service_object job,
				StructResIp.StructHAIpAddr[] ips) {
			if (null == ioSrvs || null == job)
				throw new IllegalArgumentException("ioSrv or job is null");
			if (ips != null) {
				for (var ip : ips)
					if (ip == null)
						throw new IllegalArgumentException("ip is null");
			}

			RemoteGroupInfo info = new RemoteGroupInfo(job.getBase().getJobSign());

			StructResIp.StructHAIpAddr ip = null;
			GroupHostInfo groupHost = null;
			for (int i = 0; i < ioSrvs.size(); i++) {
				var elem = ioSrvs.get(i);
				if (ips != null) {
					ip = ips[i];
					groupHost = new GroupHostInfo(elem, job, ip);
				} else {
					groupHost = new GroupHostInfo(elem, job);
				}
				info.addGroupHostInfo(groupHost);
			}

			return info;
		}

		public boolean containsHostInfo() {
			return !this.hostList.isEmpty();
		}

		/**
		 * Fills the two fixed slots in list order and leaves unused slots as empty strings.
		 */
		public String[] getHostIdArray() {
			String[] hostIdArr = { "", "" };
			int index = 0;
			for (var host : this.hostList)
				hostIdArr[index++] = host.hostId;
			return hostIdArr;
		}

		public List<GroupHostInfo> getHostInfoList() {
			return this.hostList;
		}

		public void addGroupHostInfo(GroupHostInfo info) {
			this.hostList.add(info);
		}

		public void clear() {
			this.hostList.clear();
		}

		public RemoteGroupInfo copyOf() {
			RemoteGroupInfo instance = new RemoteGroupInfo();
			instance.jobSign = this.jobSign;
			for (var host : this.hostList)
				instance.hostList.add(host.copyOf());
			return instance;
		}

		/**
		 * Checks one way only: every host id here must appear in obj, so obj may hold extra hosts,
		 * and an empty list here always gives true.
		 */
		public boolean containSameHosts(RemoteGroupInfo obj) {
			if (null == obj)
				return false;

			for (var elem1 : this.hostList) {
				boolean isFind = false;
				for (var elem2 : obj.hostList) {
					if (RoseString.isEqual(elem1.hostId, elem2.hostId)) {
						isFind = true;
						break;
					}
				}
				if (!isFind)
					return false;
			}
			return true;
		}

		/**
		 * Needs the same job sign and list size, then requires each host here to match some host
		 * in obj. The order of the lists does not matter, and matches are not paired off.
		 */
		public boolean isEqual(RemoteGroupInfo obj) {
			if (null == obj)
				return false;
			if (this.jobSign != obj.jobSign)
				return false;
			if (obj.hostList.size() != this.hostList.size())
				return false;

			for (var elem1 : this.hostList) {
				boolean isFind = false;
				for (var elem2 : obj.hostList) {
					if (elem1.isEqual(elem2)) {
						isFind = true;
						break;
					}
				}
				if (!isFind)
					return false;
			}
			return true;
		}

		@Override
		public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
			out.writeInt(this.jobSign);
			// The count is written as one byte, and read_object reads it back as a signed byte.
			out.writeByte(this.hostList.size());
			out.writePadBytes(SKIP_BYTES);
			for (var host : this.hostList)
				host.write_object(sock, out, Tag);
		}

		@Override
		public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
			this.jobSign = in.readInt();
			// Read signed, so a count byte above 127 gives a negative value and the loop reads no
			// hosts.
			int hostCnt = in.readByte();
			in.skipBytes(SKIP_BYTES);
			for (int i = 0; i < hostCnt; i++) {
				var host = new GroupHostInfo();
				host.read_object(sock, in, Tag);
				this.hostList.add(host);
			}
		}

		@Override
		public int sizeOf(InterfaceServer sock) {
			// Eight header bytes, the int job sign plus count byte and three pad bytes, then each
			// host record.
			int size = 8;
			for (var host : this.hostList)
				size += host.sizeOf(sock);
			return size;
		}

	}

	/**
	 * 机器信息，主机ID+ip地址
	 * 
	 */
	public static class GroupHostInfo implements InterfaceDataStruct {
		/**
		 * Seven pad bytes follow the 17-byte host id, giving a 24-byte block before the IP.
		 */
		private static final int SKIP_BYTES = 7;
		private static final int HOST_ID_LEN = 17;

		private String hostId;
		private StructResIp.StructHAIpAddr ip;

		private GroupHostInfo() {
			;
		}

		/**
		 * 使用本机IP(目前OEM场景)
		 * 
		 * @param ioSrv
		 * @param job
		 */
		private GroupHostInfo(IOServer ioSrv, struct_app_service_object job) {
			// The IP stays at its default value unless the OEM switch is on and a NIC struct is
			// found for the first valid NIC name of the job.
			var hostId = ioSrv.getHostId();
			var ip = new StructResIp.StructHAIpAddr();
			if (RoseConst.isOEMHytera) {
				var nic = ioSrv.querySysNicStruct(job.getFirstValidNicName(ioSrv));
				if( null != nic )
					ip.setIPV4Address(nic.getIPV4(0), nic.getPrefixLen(0));
			}

			this.hostId = hostId;
			this.ip = ip;
		}

		/**
		 * 使用指定IP(目前默认场景)
		 * 
		 * @param ioSrv
		 * @param job
		 * @param tegIp
		 */
		private GroupHostInfo(IOServer ioSrv, struct_app_service_object job, StructResIp.StructHAIpAddr tegIp) {
			var hostId = ioSrv.getHostId();
			var ip = new StructResIp.StructHAIpAddr();
			// Copies the given address through its Hbt form into a new object, so the caller's
			// tegIp is not shared.
			ip.copyOfHbtIpAddr(tegIp.toHbtIpAddr());

			this.hostId = hostId;
			this.ip = ip;

		}

		public GroupHostInfo copyOf() {
			GroupHostInfo instance = new GroupHostInfo();
			instance.hostId = this.hostId;
			instance.ip = this.ip.copyOf();
			return instance;
		}

		public String getHostIp() {
			return this.ip.getIpString();
		}

		/**
		 * Matches on host id first, then on the IP equals; a null argument gives false.
		 */
		public boolean isEqual(GroupHostInfo obj) {
			if (null == obj)
				return false;

			if (!RoseString.isEqual(this.hostId, obj.hostId))
				return false;

			return obj.ip.equals(this.ip);
		}

		@Override
		public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
			// Writes the id into a fixed 17-byte field, which readFixed reads back at the same
			// width.
			out.writeANSIString(this.hostId, HOST_ID_LEN);
			out.writePadBytes(SKIP_BYTES);
			this.ip.write_object(sock, out, Tag);
		}

		@Override
		public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
			this.hostId = in.readFixed(HOST_ID_LEN);
			in.skipBytes(SKIP_BYTES);
			this.ip = new StructResIp.StructHAIpAddr();
			this.ip.read_object(sock, in, Tag);
		}

		/**
		 * 17 id bytes plus 7 pad bytes give the fixed 24, then the IP record.
		 */
		@Override
		public int sizeOf(InterfaceServer sock) {
			// 主机ID + 填充 + IP
			return 24 + this.ip.sizeOf(sock);
		}

	}

	///////////////////////////////////// 配置文件读写相关代码////////////////////////////////

	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		//Read the attributes
		this.dwPolicyFlag = in.readAttribute("PolicyFlag", RES_GLOBAL_POLICY_FLAG_NONE);
		// Each attribute falls back to its default when it is missing; the remote group and modify
		// sign are not part of this config form.
		this.bIsDefActive = in.readAttribute("DefActive", (byte) 0);
		this.wShutTimeout = in.readAttribute("ShutTimeout", (short) RoseConst.SHUTTAKE_TIMEOUT_GLOBAL_DEF);
		this.wSingleTimeout = in.readAttribute("SingleTimeout", (short) DEFAULT_SINGLE_START_TIMEOUT);
		this.bShutDataSame = in.readAttribute("ShutDataSame", (byte) 0);
		this.bShutTakePolicy = in.readAttribute("ShutTakePolicy", (byte) 0);
		this.bSwitchConnPolicy = in.readAttribute("SwitchConnPolicy", (byte) RES_GLOBAL_SWITCHCONN_POLICY_DEF);
		this.thirdIpFlag = in.readAttribute("ThirdIpFlag", (byte) 0);
		this.thirdMaxLost = in.readAttribute("ThirdMaxLost", (byte) 3);
		this.thirdTimeout = in.readAttribute("ThirdTimeout", (byte) 1);
		// Goes through setName so bNameLen is recomputed from the stored name.
		setName(in.readAttribute("Name", ""));

		var ips = new StructHAIpAddrList();
		var ret = ConfigFileStreamFactory.readConfigFileObject(in, "ThirdIps", ips);
		// Return code 501 is let through here and in the AbtServerIp read; any other non-zero code
		// stops reading at once and leaves the rest of the fields unread.
		if (0 != ret && 501 != ret)// 501 视为可忽略
			return ret;
		// If no list was read, ips stays null, so the count becomes 0 and the list field is null.
		this.thirdIpCount = (byte) (null == ips.ips ? 0 : ips.ips.length);
		this.thirdIpList = ips.ips;

		this.abtSrvPort = in.readAttribute("AbtServerPort", (short) 0);

		// Its code becomes the method result, so a 501 from this read is returned to the caller
		// even though reading went on.
		ret = ConfigFileStreamFactory.readConfigFileObject(in, "AbtServerIp", this.abtSrvIp);
		if (0 != ret && 501 != ret)
			return ret;

		// 不沿用配置中的GUID，重新生成
		in.readAttribute("GUID", "");
		// The GUID attribute is consumed but ignored, so each config load gives the group a newly
		// generated GUID.
		this.guid.setGuidString(StructRsbGUID.generateGuid().getGuidString());

		return ret;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		//Write the attributes
		out.writeAttribute("PolicyFlag", this.dwPolicyFlag);
		out.writeAttribute("DefActive", this.bIsDefActive);
		out.writeAttribute("ShutTimeout", this.wShutTimeout);
		out.writeAttribute("SingleTimeout", this.wSingleTimeout);
		out.writeAttribute("ShutDataSame", this.bShutDataSame);
		out.writeAttribute("ShutTakePolicy", this.bShutTakePolicy);
		out.writeAttribute("SwitchConnPolicy", this.bSwitchConnPolicy);
		out.writeAttribute("ThirdIpFlag", this.thirdIpFlag);
		out.writeAttribute("ThirdMaxLost", this.thirdMaxLost);
		out.writeAttribute("ThirdTimeout", this.thirdTimeout);
		// Attributes are written under the same names readObject looks up, but GUID is written
		// here and never taken back on read.
		out.writeAttribute("Name", this.szName);

		// Wraps the third-party list so it is written as a nested ThirdIps object with a Count
		// attribute.
		var ips = new StructHAIpAddrList();
		ips.ips = this.thirdIpList;
		ConfigFileStreamFactory.writeConfigFileObject(out, "ThirdIps", ips);

		out.writeAttribute("AbtServerPort", this.abtSrvPort);

		ConfigFileStreamFactory.writeConfigFileObject(out, "AbtServerIp", this.abtSrvIp);

		out.writeAttribute("GUID", this.guid.getGuidString());
	}

	/**
	 * Inner holder that reads and writes the third-party address list as a Count attribute
	 * followed by that many IpAddress objects.
	 */
	private class StructHAIpAddrList implements com.rose.config.ConfigFileObject {
		private StructResIp.StructHAIpAddr[] ips;

		/**
		 * Reads up to Count addresses and keeps the ones that load with code 0. A 501 skips that
		 * entry and carries on, while any other code stops the loop, leaves ips unchanged and is
		 * returned.
		 */
		public int readObject(ConfigFileInput in) throws IOException {
			int ret = 0;
			var cnt = in.readAttribute("Count", 0);
			var list = new java.util.ArrayList<StructResIp.StructHAIpAddr>(cnt);
			for (int i = 0; i < cnt; ++i) {
				var ip = new StructResIp.StructHAIpAddr();
				ret = ConfigFileStreamFactory.readConfigFileObject(in, "IpAddress", ip);
				if (0 == ret) {
					list.add(ip);
				}
				else {
					if (501 != ret)
						break;
					else
						ret = 0;// 501 视为可忽略
				}
			}
			// The array is built only on success, so a failed read keeps the previous ips value.
			if (0 == ret) {
				ips = new StructResIp.StructHAIpAddr[list.size()];
				list.toArray(ips);
			}
			return ret;
		}

		/**
		 * Writes Count 0 when no list is set; otherwise Count is the length of ips and each
		 * address of the outer third IP list follows.
		 */
		public void writeObject(ConfigFileOutput out) throws IOException {
			if (null == ips)
				out.writeAttribute("Count", 0);
			else {
				out.writeAttribute("Count", ips.length);
				for (var ip : thirdIpList)
					ConfigFileStreamFactory.writeConfigFileObject(out, "IpAddress", ip);
			}
		}
	}

}
