/*
 * Decodes a server's system information record: a host id, version and build numbers for the
 * mirror, driver and HA components, a feature-flag byte, the server name, OS text, machine flags,
 * and a list of network interface records. read_object fills it from the stream and then builds
 * the str* display strings from the final numbers. Only the @Expose fields take part in Gson
 * output when Gson is set to exclude unannotated fields. SetHostID, SetNICCount and AddNicToList
 * let a caller build an instance by hand, with SetNICCount called before AddNicToList.
 */
package com.velnorel.webapp.model.struct;

import com.google.gson.annotations.Expose;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

import java.util.Arrays;

public class StructSysInfo implements InterfaceDataStruct {
	/**
	 * Bit masks tested against supportFuncFlag; isFunctionInvalid also tests bit 0x80.
	 */
	public static final int SUPPORT_FUNCTION_FLAG_ROSE_SNAPSHOT = 0x01;
	public static final int SUPPORT_FUNCTION_DISABLE_LIC = 0x02;
	
	@Expose private String hostIdIn;	// 主机ID号
	@Expose private int mirrorMajorVer; // 仓库主版本号
	@Expose private int mirrorMinorVer; // 仓库子版本号
	@Expose private int mirrorFunctVer; //仓库功能版本号
	@Expose private int mirrorBuildNo;
	@Expose private int driverMajorVer; // 驱动版本号 - Major
	@Expose private int driverMinorVer; // 驱动版本号 - Minor
	@Expose private int driverPhaseVer; // 驱动版本号 - Phase
	@Expose private int driverBuildNo;
	@Expose private int haMajorVer; // HA版本号 - Major
	@Expose private int haMinorVer; // HA版本号 - Minor
	@Expose private int haPhaseVer; // HA版本号 - Phase
	@Expose private int haBuildNo;
	@Expose private byte supportFuncFlag;	// 参见SUPPORT_FUNCTION_FLAG_ROSE_SNAPSHOT
	@Expose private String serverName;   // 服务器名称
	@Expose private String osInfor;      // OS 信息
	@Expose private int nicCount;
	@Expose private boolean isVirtualMachine;  // 是否为虚拟机
	@Expose private boolean isNotSupportMixedCluster;  //不支持混合集群
	@Expose private StructNetworkNic[] networkIpList;
	
	/**
	 * Display strings cached at the end of read_object; later changes to the numbers or setters do
	 * not refresh them, yet they still count in equals and hashCode.
	 */
	String strServerVersion;
	String strServerBuildNumber;
	String strDriverVersion;
	String strHaVersion;
	String strDriverBuildNumber;
	String strHaBuildNumber;
	String strServerNumber;
	String strDriverNumber;
	String strHaNumber;
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		// Fixed part is 64 bytes (16-byte host id + twelve 4-byte ints), then the two strings,
		// then 4 for nicCount and 4 for the three flag bytes plus one skipped byte.
		int size = 64 + PRCCSocket.getUTFOutPutSize(this.serverName, true) + PRCCSocket.getUTFOutPutSize(this.osInfor, true) + 4 + 4;
		// Needs at least nicCount non-null entries in networkIpList, otherwise this loop throws.
		for (int i = 0; i < this.nicCount; i++) {
			size += networkIpList[i].sizeOf(sock);
		}
		return size;
	}

	/**
	 * Nothing is written; the record is only ever read from the server.
	 */
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {

	}

	/**
	 * 从服务器读取结构
	 * */
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		hostIdIn = in.readFixed(16);
		mirrorMajorVer = in.readInt();
		mirrorMinorVer = in.readInt();
		mirrorFunctVer = in.readInt();
		mirrorBuildNo = in.readInt();
		driverMajorVer = in.readInt();
		driverMinorVer = in.readInt();
		driverPhaseVer = in.readInt();
		driverBuildNo = in.readInt();
		haMajorVer =  in.readInt();
		haMinorVer = in.readInt();
		haPhaseVer = in.readInt();
		haBuildNo = in.readInt();
		
		serverName = in.readIOWCString();
		osInfor = in.readIOWCString();
		nicCount = in.readInt();
		// Any non-zero byte counts as true.
		isVirtualMachine = (in.readByte() != 0); 
		isNotSupportMixedCluster = (in.readByte() != 0); 
		supportFuncFlag = in.readByte();
		// Skips one padding byte so the three flag bytes fill a 4-byte slot before the NIC
		// records.
		in.skipBytes(1);
		
		// nicCount comes straight from the stream; a negative value throws
		// NegativeArraySizeException here.
		networkIpList = new StructNetworkNic[nicCount];
		for (int i = 0; i < nicCount; i++) {
			networkIpList[i] = new StructNetworkNic();
			networkIpList[i].read_object(sock, in, Tag);
		}
		
		// 此OEM下phase版本号取产品常量
		if (RoseProduct.OEM_DEF == 32) {
			int i = RoseProduct.PRCC_VERSION_PHASE;
			haPhaseVer = i;
			driverPhaseVer = i;
			mirrorFunctVer = i;
		}
		strServerVersion = getServiceVersion();
		strServerBuildNumber = getServiceBuildNumber();
		strDriverVersion = getDriverVersion();
		strHaVersion = getHAVersion();
		
		strDriverBuildNumber = getDriverBuildNumber();
		strHaBuildNumber = getHABuildNumber();
		strServerNumber = getServiceNumber();
		strDriverNumber = getDriverNumber();
		strHaNumber = getHANumber();
		
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String srvName) {
		this.serverName = srvName;
	}
	
	public int getNicCount() {
		return nicCount;
	}

	public boolean isVirtualMachine() {
		return isVirtualMachine;
	}

	public boolean isNotSupportMixedCluster() {
		return isNotSupportMixedCluster;
	}
	
	public StructNetworkNic[] getNetworkIpList() {
		// 返回网卡列表的副本
		StructNetworkNic[] temp = new StructNetworkNic[nicCount];
		System.arraycopy(networkIpList, 0, temp, 0, nicCount);
		return temp;
	}

	/**
	 * 获取服务后台版本号
	 * */
	public String getServiceVersion() {
		if (!"".equals("")) {
			return new String("(Build: " + mirrorBuildNo + ")");
		} else {
			// Joins major.minor.function and the raw build; for example 5, 2, 1 and build 37 give
			// "5.2.1(Build: 37)".
			return new String(""+mirrorMajorVer+"."+mirrorMinorVer+"."+mirrorFunctVer+"(Build: "+mirrorBuildNo+")");
		}
	}
	
	public String getServerVersionNoBuildInfo() {
		if (!"".equals("")) {
			return new String("");
		} else {
			// Same as getServiceVersion without the build suffix; for example 5, 2, 1 give
			// "5.2.1".
			return new String(""+mirrorMajorVer+"."+mirrorMinorVer+"."+mirrorFunctVer);
		}
	}
	
	public String getServiceBuildNumber() {
		// Passes the build number as decimal text, with width 4 and fill '0', to
		// RoseString.paddingLeft.
		return RoseString.paddingLeft(String.valueOf(mirrorBuildNo), 4, '0');
	}

	public String getDriverVersion() {
		if (!"".equals("")) {
			return new String("(Build: "+driverBuildNo+")");
		} else {
			return new String(""+driverMajorVer+"."+driverMinorVer+"."+driverPhaseVer+"(Build: "+driverBuildNo+")");
		}
	}

	public String getHAVersion() {
		if (!"".equals("")) {
			return new String("(Build: "+haBuildNo+")");
		} else {
			return new String(""+haMajorVer+"."+haMinorVer+"."+haPhaseVer+"(Build: "+haBuildNo+")");
		}
	}

	public String getDriverBuildNumber() {
		return RoseString.paddingLeft(String.valueOf(driverBuildNo), 4, '0');
	}

	public String getHABuildNumber() {
		return RoseString.paddingLeft(String.valueOf(haBuildNo), 4, '0');
	}
	
	public String getServiceNumber() {
		// Appends the padded build after the full version text, so the result carries both the raw
		// build and the padded one.
		return getServiceVersion() + " (Build: " + getServiceBuildNumber() + ")";
	}

	public String getDriverNumber() {
		return getDriverVersion() + " (Build: " + getDriverBuildNumber() + ")";
	}

	public String getHANumber() {
		return getHAVersion() + " (Build: " + getHABuildNumber() + ")";
	}

	
	public String getHostId() {
		return hostIdIn;
	}

	public String getOSInfo() {
		return osInfor;
	}

	public void SetHostID(String hostID) {
		this.hostIdIn = hostID;
	}

	/**
	 * Replaces the list with a fresh array of nulls; each index from 0 to count-1 then needs
	 * AddNicToList before sizeOf is called.
	 */
	public void SetNICCount(int count) {
		this.nicCount = count;
		this.networkIpList = new StructNetworkNic[nicCount];
	}

	public void AddNicToList(StructNetworkNic nic, int i) {
		// i must lie in 0..nicCount-1 of the array made by the last SetNICCount or read_object.
		this.networkIpList[i] = nic;
	}
	
	public boolean isSupportRoseSnapshort() {
		return ((this.supportFuncFlag & SUPPORT_FUNCTION_FLAG_ROSE_SNAPSHOT) != 0);
	}
	
	public boolean isFunctionInvalid() {
		// supportFuncFlag is a signed byte, so bit 0x80 makes it negative; sign extension in the &
		// keeps bit 7 set, so the test still works.
		return ((this.supportFuncFlag & 0x80) != 0);//this.supportFuncFlag  0x80 --用于判断授权是否合法
	}
	
	public boolean isOnlySupportBackUp()
	{		
		// Tests bit 0x02 of the flag byte.
		return ((this.supportFuncFlag & SUPPORT_FUNCTION_DISABLE_LIC) != 0);
	}

	@Override
	public int hashCode() {
		// Folds in every field, the derived strings included, with the same fields equals
		// compares, so equal objects get equal hashes.
		final int prime = 31;
		int result = 1;
		result = prime * result + driverBuildNo;
		result = prime * result + driverMajorVer;
		result = prime * result + driverMinorVer;
		result = prime * result + driverPhaseVer;
		result = prime * result + haBuildNo;
		result = prime * result + haMajorVer;
		result = prime * result + haMinorVer;
		result = prime * result + haPhaseVer;
		result = prime * result
				+ ((hostIdIn == null) ? 0 : hostIdIn.hashCode());
		result = prime * result + (isNotSupportMixedCluster ? 1231 : 1237);
		result = prime * result + (isVirtualMachine ? 1231 : 1237);
		result = prime * result + mirrorBuildNo;
		result = prime * result + mirrorFunctVer;
		result = prime * result + mirrorMajorVer;
		result = prime * result + mirrorMinorVer;
		// Arrays.hashCode relies on StructNetworkNic's own hashCode for each element.
		result = prime * result + Arrays.hashCode(networkIpList);
		result = prime * result + nicCount;
		result = prime * result + ((osInfor == null) ? 0 : osInfor.hashCode());
		result = prime * result
				+ ((serverName == null) ? 0 : serverName.hashCode());
		result = prime
				* result
				+ ((strDriverBuildNumber == null) ? 0 : strDriverBuildNumber
						.hashCode());
		result = prime * result
				+ ((strDriverNumber == null) ? 0 : strDriverNumber.hashCode());
		result = prime * result
				+ ((strDriverVersion == null) ? 0 : strDriverVersion.hashCode());
		result = prime * result
				+ ((strHaBuildNumber == null) ? 0 : strHaBuildNumber.hashCode());
		result = prime * result
				+ ((strHaNumber == null) ? 0 : strHaNumber.hashCode());
		result = prime * result
				+ ((strHaVersion == null) ? 0 : strHaVersion.hashCode());
		result = prime
				* result
				+ ((strServerBuildNumber == null) ? 0 : strServerBuildNumber
						.hashCode());
		result = prime * result
				+ ((strServerNumber == null) ? 0 : strServerNumber.hashCode());
		result = prime
				* result
				+ ((strServerVersion == null) ? 0 : strServerVersion.hashCode());
		// The byte adds in as its signed value, so flag 0x80 adds -128.
		result = prime * result + supportFuncFlag;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance never equals an instance of a subclass.
		if (getClass() != obj.getClass())
			return false;
		StructSysInfo other = (StructSysInfo) obj;
		if (driverBuildNo != other.driverBuildNo)
			return false;
		if (driverMajorVer != other.driverMajorVer)
			return false;
		if (driverMinorVer != other.driverMinorVer)
			return false;
		if (driverPhaseVer != other.driverPhaseVer)
			return false;
		if (haBuildNo != other.haBuildNo)
			return false;
		if (haMajorVer != other.haMajorVer)
			return false;
		if (haMinorVer != other.haMinorVer)
			return false;
		if (haPhaseVer != other.haPhaseVer)
			return false;
		if (hostIdIn == null) {
			if (other.hostIdIn != null)
				return false;
		} else if (!hostIdIn.equals(other.hostIdIn))
			return false;
		if (isNotSupportMixedCluster != other.isNotSupportMixedCluster)
			return false;
		if (isVirtualMachine != other.isVirtualMachine)
			return false;
		if (mirrorBuildNo != other.mirrorBuildNo)
			return false;
		if (mirrorFunctVer != other.mirrorFunctVer)
			return false;
		if (mirrorMajorVer != other.mirrorMajorVer)
			return false;
		if (mirrorMinorVer != other.mirrorMinorVer)
			return false;
		// Element-wise with StructNetworkNic.equals; a null array only matches another null array.
		if (!Arrays.equals(networkIpList, other.networkIpList))
			return false;
		if (nicCount != other.nicCount)
			return false;
		if (osInfor == null) {
			if (other.osInfor != null)
				return false;
		} else if (!osInfor.equals(other.osInfor))
			return false;
		if (serverName == null) {
			if (other.serverName != null)
				return false;
		} else if (!serverName.equals(other.serverName))
			return false;
		// Cached strings are compared too, so a hand-built instance whose strings are still null
		// differs from a read one with the same numbers.
		if (strDriverBuildNumber == null) {
			if (other.strDriverBuildNumber != null)
				return false;
		} else if (!strDriverBuildNumber.equals(other.strDriverBuildNumber))
			return false;
		if (strDriverNumber == null) {
			if (other.strDriverNumber != null)
				return false;
		} else if (!strDriverNumber.equals(other.strDriverNumber))
			return false;
		if (strDriverVersion == null) {
			if (other.strDriverVersion != null)
				return false;
		} else if (!strDriverVersion.equals(other.strDriverVersion))
			return false;
		if (strHaBuildNumber == null) {
			if (other.strHaBuildNumber != null)
				return false;
		} else if (!strHaBuildNumber.equals(other.strHaBuildNumber))
			return false;
		if (strHaNumber == null) {
			if (other.strHaNumber != null)
				return false;
		} else if (!strHaNumber.equals(other.strHaNumber))
			return false;
		if (strHaVersion == null) {
			if (other.strHaVersion != null)
				return false;
		} else if (!strHaVersion.equals(other.strHaVersion))
			return false;
		if (strServerBuildNumber == null) {
			if (other.strServerBuildNumber != null)
				return false;
		} else if (!strServerBuildNumber.equals(other.strServerBuildNumber))
			return false;
		if (strServerNumber == null) {
			if (other.strServerNumber != null)
				return false;
		} else if (!strServerNumber.equals(other.strServerNumber))
			return false;
		if (strServerVersion == null) {
			if (other.strServerVersion != null)
				return false;
		} else if (!strServerVersion.equals(other.strServerVersion))
			return false;
		if (supportFuncFlag != other.supportFuncFlag)
			return false;
		return true;
	}	
	
	
	
}
