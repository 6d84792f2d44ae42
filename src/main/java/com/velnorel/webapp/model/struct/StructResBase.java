/*
 * Describes one cluster job in two forms: a binary layout exchanged through write_object and
 * read_object, and named config attributes handled through writeObject and readObject. The binary
 * form is 16 fixed bytes, then the cluster GUID, the resource model GUID and the name, and sizeOf
 * adds up the same parts. setName keeps the name and its stored byte length together, and the
 * config reader goes through it. Job type codes map to display labels through getJobTypeString.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

import java.io.IOException;

public class StructResBase implements InterfaceDataStruct, ConfigFileObject {
	public static final int MAX_ITEM_NAME_LEN = 32;

	// for job config
	public static final int RES_TYPE_INVALID = -1;
	public static final int RES_TYPE_NFS = 0;
	public static final int RES_TYPE_ORACLE = 1;
	public static final int RES_TYPE_INFORMIX = 2;
	public static final int RES_TYPE_SYBASE = 3;
	public static final int RES_TYPE_WWW = 4;
	public static final int RES_TYPE_USERDEF = 5;
	public static final int RES_TYPE_MSSQL = 6;
	public static final int RES_TYPE_IIS = 7;
	public static final int RES_TYPE_EXCHANGE = 8;
	public static final int RES_TYPE_IIS_MSSQL = 9;
	public static final int RES_TYPE_LOAD_BALANCING = 10;		// 负载均衡作业
	public static final int RES_TYPE_MSSQL_ADVANCE = 11; 
	public static final int RES_TYPE_TIBERO = 12;
	public final static int RES_TYPE_NULL = 13;
	public final static int RES_TYPE_MYSQL = 14;
	public final static int RES_TYPE_ORACLE_HYTERA = 15;
	public final static int RES_TYPE_EPC = 16; 
	public final static int RES_TYPE_MCS = 17;

	// for job switch back config
	public static final int SwitchBack = 1;
	public static final int NotSwitchBack = 0;

	private StructRsbGUID guid = new StructRsbGUID();
	private StructRsbGUID resGuid = new StructRsbGUID();

	/**
	 * One of the RES_TYPE_ codes, turned into a label by getStringType.
	 */
	private byte bType;
	private byte bSwitchBack;
	private byte bDefaultActiveServer;
	private byte bGroupID;
	private int jobSign = 0;	// 作业修改标志:用于每次修改作业时增加此值。节点储存为 4 字节。

	private byte bUseDataset = 0;
	private byte bNameLen;
	/**
	 * Job mode ordinal; it is held as an int but written as one byte and read back unsigned, so 0
	 * to 255 survive, and GetJobMode maps anything past the known modes to MODE_INVALID.
	 */
	private int bMode = 0;
	
	private String szName;
	private byte bResType;
	private byte bJobID = 0;
	private static final int SKIP_BYTES = 2;
	private byte bJobOrder; // 开机次序
	@Override
	public int sizeOf(InterfaceServer sock) {
		// The 16 fixed bytes are four flag bytes, the 4-byte job sign, six more single bytes and
		// two pad bytes.
		return guid.sizeOf(sock) + resGuid.sizeOf(sock)+ 16 + PRCCSocket.getANSIOutPutSize(this.szName, true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object tag) {
		//base
		out.writeByte(bType);
		out.writeByte(bSwitchBack);
		out.writeByte(bDefaultActiveServer);
		out.writeByte(bGroupID);
		out.writeInt(jobSign);
		out.writeByte(bUseDataset);
		out.writeByte(bNameLen);
		out.writeByte(bResType);
		out.writeByte(bMode);
		out.writeByte(bJobID);
		out.writeByte(bJobOrder);
		out.writePadBytes(SKIP_BYTES);
			
		// The GUIDs follow the fixed block and come before the name, and read_object must read
		// them in this same order.
		guid.write_object(sock, out, tag);
		resGuid.write_object(sock, out, tag);
		//extend
		out.writeANSIString(this.szName);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object tag) {
		//base
		bType			= in.readByte();
		bSwitchBack		= in.readByte();
		bDefaultActiveServer = in.readByte();
		bGroupID		= in.readByte();
		jobSign			= in.readInt();
		bUseDataset		= in.readByte();
		bNameLen		= in.readByte();
		bResType		= in.readByte();
		// Read unsigned, so a byte such as 0xC8 becomes 200 rather than -56.
		bMode			= in.readUnsignedByte();
		bJobID          = in.readByte();
		bJobOrder		= in.readByte();
		in.skipBytes(SKIP_BYTES);
		
		// Masking the length with 0xFF when the name is read lets names of 128 to 254 bytes come
		// back with their true length.
		guid.read_object(sock, in, tag);
		resGuid.read_object(sock, in, tag);
		//extend
		this.szName = in.readANSIString(bNameLen & 0xFF);
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

	public StructRsbGUID getResGuid() {
		return resGuid;
	}

	public void setResGuid(StructRsbGUID resGuid) {
		this.resGuid = resGuid;
	}

	public void setType(int type) {
		this.bType = (byte) type;
	}

	public void setResAppType(int resAppType){
		this.bResType = (byte) resAppType;
	}
	
	public void setSwitchBack(int switchback) {
		this.bSwitchBack = (byte) (switchback);
	}

	public void setDefaultActiveServer(int defaultActiveServer) {
		this.bDefaultActiveServer = (byte) defaultActiveServer;
	}

	public void setGroupId(int groupID) {
		this.bGroupID = (byte) groupID;
	}

	public void setName(String name) {
		this.szName = name;
		// The length includes the terminator and is held in one byte, read back unsigned, so
		// encoded names must stay within 254 bytes.
		this.bNameLen = (byte) (RoseString.isNull(this.szName) ? 0 : szName.getBytes().length + 1);
	}

	public int getType() {
		return bType;
	}
	public int getResAppType(){
		return bResType;
	}
	/**
	 * True only when the byte is exactly SwitchBack (1); any other value counts as not switching
	 * back.
	 */
	public boolean IsSwitchBack() {
		return (bSwitchBack == StructResBase.SwitchBack);
	}

	public int getDefauluActiveServer() {
		return bDefaultActiveServer;
	}

	public int getGroupID() {
		// Masked so group ids 128 to 255 come back positive: a stored byte of -56 returns 200.
		return 0xff & bGroupID;
	}

	public String getName() {
		if (null != this.szName){
			// Returns a trimmed copy; a null name gives an empty string rather than null.
			return szName.trim();
		}
		return "";
	}
	
	public String getStringType() {
		return getJobTypeString(this.bType);
	}
	
	/**
	 * Compares lower-cased forms of the raw, untrimmed name; returns false when no name is set.
	 */
	public boolean isThis(String nameIgnoreCase) {
		if (this.szName == null) {
			return false;
		}
		return szName.toLowerCase().equals(nameIgnoreCase.toLowerCase());
	}

	/**
	 * Matches on type, resource type, unsigned group id and name ignoring case. This object's name
	 * must be non-null and is not trimmed, while the other object's name comes through getName and
	 * is trimmed.
	 */
	public boolean isEquals(StructResBase item) {
		return bType == item.getType() && bResType == item.getResAppType() 
				&& getGroupID() == item.getGroupID()
				&& szName.toLowerCase().equals(item.getName().toLowerCase());
	}

	public void setUseDataset(boolean use) {
		bUseDataset = (byte) (use ? 1 : 0);
	}
	public boolean isDataset() {
		return bUseDataset != 0;
	}

	/**
	 * 作业模式
	 * 
	 */
	public enum JobMode {
		MODE_LOCAL,				// 本地模式
		MODE_REMOTE_APP,		// 远程应用模式
		MODE_REMOTE_DATA,		// 远程数据模式
		MODE_REMOTE_RECOVERY,	// 远程应用恢复策略
		MODE_INVALID,
	}
	
	/**
	 * Maps a stored ordinal to its JobMode: 2 gives MODE_REMOTE_DATA, while 4 or more, including
	 * MODE_INVALID's own ordinal, gives MODE_INVALID.
	 */
	public JobMode GetJobMode(){
		if (0 <= bMode && JobMode.MODE_INVALID.ordinal() > bMode){
			return JobMode.values()[bMode];
		}
		
		return JobMode.MODE_INVALID;
	}
	
	public void setJobMode(JobMode mode) {
		this.bMode = mode.ordinal();
	}
	
	/**
	 * Compares the flag bytes, the resource type and the name case-sensitively. Job sign, mode,
	 * job id, order and both GUIDs are left out, and this object's name must be non-null once the
	 * other fields match.
	 */
	public boolean equals(Object obj){
		if (null != obj && obj instanceof StructResBase)
		{
			StructResBase o = (StructResBase)obj;
			boolean bEqual = (this.bType == o.bType) && 
					(this.bSwitchBack == o.bSwitchBack) && 
					(this.bDefaultActiveServer == o.bDefaultActiveServer) && 
					(this.bGroupID == o.bGroupID) && 
					(this.bUseDataset == o.bUseDataset);
					
			if (bEqual && this.bResType == o.bResType){
				if (this.szName.equals(o.szName)){
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Returns a fixed label for each code; RES_TYPE_ORACLE_HYTERA shares the ORACLE label, and any
	 * code outside the listed ones gives UNKNOWN.
	 */
	public static String getJobTypeString(int type) {
		switch (type) {
		case RES_TYPE_NFS:
			return "NFS";
		case RES_TYPE_ORACLE:
			return "ORACLE";
		case RES_TYPE_INFORMIX:
			return "INFORMIX";
		case RES_TYPE_SYBASE:
			return "SYBASE";
		case RES_TYPE_WWW:
			return "WWW";
		case RES_TYPE_USERDEF:
			if (RoseProduct.OEM_DEF != 0 && "".length() != 0) {
				return "";
			}
			return "USERDEF";
		case RES_TYPE_MSSQL:
			return "MSSQL";
		case RES_TYPE_IIS:
			return "IIS";
		case RES_TYPE_EXCHANGE:
			return "EXCHANGE";
		case RES_TYPE_IIS_MSSQL:
			return "IIS_MSSQL";
			
		case RES_TYPE_LOAD_BALANCING:
			return "Load balancing";
			//负载均衡作业
		case RES_TYPE_MSSQL_ADVANCE:
			return "MSSQL Advance";
			//数据库 Advance 模式
		case RES_TYPE_TIBERO:
			return "TIBERO";
			
		case RES_TYPE_NULL:
			return "NULL";
			
		case RES_TYPE_MYSQL:
			return "MYSQL";
			//数据库 MYSQL数据库
		case RES_TYPE_ORACLE_HYTERA:
			return "ORACLE";
		case RES_TYPE_EPC:
			return "EPC";	
		case RES_TYPE_MCS:
			return "MCS";
		}
		
		return "UNKNOWN";
	}

	public void incModifySign() {
		// Raises the modification sign by one; past Integer.MAX_VALUE it wraps to a negative
		// value, as Java int arithmetic does.
		jobSign++;
	}
	public int getJobSign() {
		return jobSign;
	}
	public void setJobSign(int jobSign) {
		this.jobSign = jobSign;
	}
	
	@Override
	public int readObject(ConfigFileInput config) throws IOException {
		
		// Group id and job sign are not part of the config form, so they keep their current
		// values. The name length is derived from the name.
		this.bType = config.readAttribute("Type", (byte) 0);
		this.bSwitchBack = config.readAttribute("SwitchBack", (byte) 0);
		this.bDefaultActiveServer = config.readAttribute("DefaultActiveServer", (byte) 0);
		this.bUseDataset = config.readAttribute("UseDataset", (byte) 0);
		setName(config.readAttribute("Name", ""));
		this.bResType = config.readAttribute("ResType", (byte) 0);
		this.bMode = config.readAttribute("JobModel", (byte) 0);
		this.bJobID = config.readAttribute("JobID", (byte) 0);
		this.bJobOrder = config.readAttribute("JobOrder", (byte) 0);
		// Cluster and resource model GUIDs travel as strings in the config form.
		this.guid.setGuidString(config.readAttribute("ClusterGuid", ""));
		this.resGuid.setGuidString(config.readAttribute("ResModelGuid",""));
		return 0;
	}
	@Override
	public void writeObject(ConfigFileOutput config) throws IOException {
		config.writeAttribute("Type", this.bType);
		config.writeAttribute("SwitchBack", this.bSwitchBack);
		config.writeAttribute("DefaultActiveServer", this.bDefaultActiveServer);
		config.writeAttribute("UseDataset", this.bUseDataset);
		// A null name is written as an empty string.
		config.writeAttribute("Name", null == this.szName ? "":this.szName);
		config.writeAttribute("ResType",this.bResType);
		config.writeAttribute("JobModel", this.bMode);
		config.writeAttribute("JobID", this.bJobID);
		config.writeAttribute("JobOrder", this.bJobOrder);
		config.writeAttribute("ClusterGuid",this.guid.getGuidString());
		config.writeAttribute("ResModelGuid", this.resGuid.getGuidString());
	}
	
	public byte getJobID() {
		return (byte) (bJobID);
	}
	
	public void setJobID(byte bJobID) {
		this.bJobID = bJobID;
	}

	public byte getbJobOrder() {
		return bJobOrder;
	}

	public void setbJobOrder(int bJobOrder) {
		this.bJobOrder = (byte) bJobOrder;
	}
}
