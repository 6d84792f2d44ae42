/*
 * Holds what the web layer knows about one server: its name, host id, GUID in struct and string
 * form, address and port, OS type, license and system info, several status flags, and version and
 * build strings. Each value comes in through a setter and goes out through the matching getter.
 * setCommunicationVersion also derives the atLeastV60 flag, so that flag follows whatever version
 * was set last. equals compares almost every field, including the derived flag and the unified
 * list, but leaves isLocalSrv out.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.StructSysInfo;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_info;
import com.velnorel.webapp.model.struct.struct_unified_del;

import java.util.ArrayList;
import java.util.List;

import rose.hbt.struct.StructGuid;

public class IOServerRet{

	private String  serverName;
	private Integer serverOsType;
	private String  hostId;
	private StructGuid     guid;
	/**
	 * Starts as an empty string rather than null, so equals compares it by value from the start.
	 */
	private String  srvGuidStr = "";
	private Integer communicationVersion;
	private String  ip;
	private Integer port;
	/**
	 * license and sys_info stay null until set; isValidLicense below is a separate flag and is not
	 * derived from license anywhere in this class.
	 */
	private StructGetLicense license = null;
	private StructSysInfo sys_info = null;
	private boolean isValidLicense = false;
	private boolean isVm           = false;
	private boolean bOnlineLogon;               //是否远程登录
	private boolean is_logon_admin;
	private boolean isOnline;
	private boolean isHaAlive = false;
	/**
	 * Default text used until setSrvVersionInfo replaces it; equals compares it as a plain string.
	 */
	private String  srvVersionInfo = "0000.0000";
	private boolean isLocalSrv = false;
	
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public Integer getServerOsType() {
		return serverOsType;
	}
	public void setServerOsType(Integer serverOsType) {
		this.serverOsType = serverOsType;
	}
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	public StructGuid getGuid() {
		return guid;
	}
	public void setGuid(StructGuid guid) {
		this.guid = guid;
	}
	public Integer getCommunicationVersion() {
		return communicationVersion;
	}
	public void setCommunicationVersion(Integer communicationVersion) {
		this.communicationVersion = communicationVersion;
		// This unboxes the Integer, so a null version throws NullPointerException after the field
		// is already updated, leaving atLeastV60 at its old value; 19 sets the flag true, and 18
		// or below sets it false.
		atLeastV60 = communicationVersion > 18;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public Integer getPort() {
		return port;
	}
	public void setPort(Integer port) {
		this.port = port;
	}
	public StructGetLicense getLicense() {
		return license;
	}
	public void setLicense(StructGetLicense license) {
		this.license = license;
	}
	public StructSysInfo getSys_info() {
		return sys_info;
	}
	public void setSys_info(StructSysInfo sys_info) {
		this.sys_info = sys_info;
	}
	public boolean isbOnlineLogon() {
		return bOnlineLogon;
	}
	public void setbOnlineLogon(boolean bOnlineLogon) {
		this.bOnlineLogon = bOnlineLogon;
	}
	public boolean isIs_logon_admin() {
		return is_logon_admin;
	}
	public void setIs_logon_admin(boolean is_ogon_admin) {
		this.is_logon_admin = is_ogon_admin;
	}
	public boolean isOnline() {
		return isOnline;
	}
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	public boolean isValidLicense() {
		return isValidLicense;
	}
	public void setValidLicense(boolean validLicense) {
		this.isValidLicense = validLicense;
	}
	public boolean isHaAlive() {
		return isHaAlive;
	}
	public void setHaAlive(boolean isHaAlive) {
		this.isHaAlive = isHaAlive;
	}
	public void setSrvVersionInfo(String srvVersionInfo) {
		this.srvVersionInfo = srvVersionInfo;
	}
	public String getSrvVersionInfo() {
		return srvVersionInfo;
	}
	public String getStrSrvInnerVer() {
		return strSrvInnerVer;
	}
	public void setStrSrvInnerVer(String strSrvInnerVer) {
		this.strSrvInnerVer = strSrvInnerVer;
	}
	public String getStrDrvInnerVer() {
		return strDrvInnerVer;
	}
	public void setStrDrvInnerVer(String strDrvInnerVer) {
		this.strDrvInnerVer = strDrvInnerVer;
	}
	public String getStrHAInnerVer() {
		return strHAInnerVer;
	}
	public void setStrHAInnerVer(String strHAInnerVer) {
		this.strHAInnerVer = strHAInnerVer;
	}
	public boolean isVm() {
		return isVm;
	}
	public void setVm(boolean isVm) {
		this.isVm = isVm;
	}
	public String getSrvGuidStr() {
		return srvGuidStr;
	}
	public void setSrvGuidStr(String srvGuidStr) {
		this.srvGuidStr = srvGuidStr;
	}
	
	/**
	 * The build number starts null, unlike the three inner-version strings below, which start
	 * empty; equals handles both cases.
	 */
	String strServiceBuildNumber;
	public String getStrServiceBuildNumber() {
		return strServiceBuildNumber;
	}
	public void setStrServiceBuildNumber(String strServiceBuildNumber) {
		this.strServiceBuildNumber = strServiceBuildNumber;
	}
	
	/**
	 * Inner version strings for the service, driver and HA parts, empty until their setters run.
	 */
	String strSrvInnerVer = "";
	String strDrvInnerVer = "";
	String strHAInnerVer = "";
	
	/**
	 * Written only by setCommunicationVersion and has no accessor in this class, but equals still
	 * compares it.
	 */
	boolean atLeastV60;
	
	/**
	 * Never null after construction or setUnifiedList, because the setter swaps null for a new
	 * empty list; a non-null list is stored by reference, so later changes the caller makes to it
	 * show up here and in equals.
	 */
	private List<struct_unified_del> unifiedList = new ArrayList<struct_unified_del>();
	public void setUnifiedList(List<struct_unified_del> unified_roots)
	{
		if (null != unified_roots) {
			unifiedList = unified_roots;
		} else {
			unifiedList = new ArrayList<struct_unified_del>();
		}
	}
	
	/**
	 * Stays null unless package code assigns it; equals treats it with the same null rules as the
	 * other object fields.
	 */
	struct_backup_pool_info info = null;

	public boolean isLocalSrv() {
		return isLocalSrv;
	}
	public void setLocalSrv(boolean isLocalSrv) {
		this.isLocalSrv = isLocalSrv;
	}
	
	/**
	 * Compares field by field: primitives with ==, and object fields with null equal only to null
	 * and otherwise by their own equals. isLocalSrv is not compared, so a local and a remote
	 * record with the same other values are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		IOServerRet other = (IOServerRet) obj;
		if (atLeastV60 != other.atLeastV60)
			return false;
		if (bOnlineLogon != other.bOnlineLogon)
			return false;
		if (communicationVersion == null) {
			if (other.communicationVersion != null)
				return false;
		} else if (!communicationVersion.equals(other.communicationVersion))
			return false;
		// GUIDs are compared through isEqual on the other GUID's bytes rather than equals; a null
		// GUID on only one side makes the records unequal.
		if (guid == null)
		{
			if (other.guid != null)
				return false;
		}
		else if (other.guid == null || !guid.isEqual(other.guid.getBytes()))
			return false;
		if (hostId == null) {
			if (other.hostId != null)
				return false;
		} else if (!hostId.equals(other.hostId))
			return false;
		if (info == null) {
			if (other.info != null)
				return false;
		} else if (!info.equals(other.info))
			return false;
		if (ip == null) {
			if (other.ip != null)
				return false;
		} else if (!ip.equals(other.ip))
			return false;
		if (isHaAlive != other.isHaAlive)
			return false;
		if (isOnline != other.isOnline)
			return false;
		if (isValidLicense != other.isValidLicense)
			return false;
		if (isVm != other.isVm)
			return false;
		if (is_logon_admin != other.is_logon_admin)
			return false;
		if (license == null) {
			if (other.license != null)
				return false;
		} else if (!license.equals(other.license))
			return false;
		if (port == null) {
			if (other.port != null)
				return false;
		} else if (!port.equals(other.port))
			return false;
		if (serverName == null) {
			if (other.serverName != null)
				return false;
		} else if (!serverName.equals(other.serverName))
			return false;
		if (serverOsType == null) {
			if (other.serverOsType != null)
				return false;
		} else if (!serverOsType.equals(other.serverOsType))
			return false;
		if (srvGuidStr == null) {
			if (other.srvGuidStr != null)
				return false;
		} else if (!srvGuidStr.equals(other.srvGuidStr))
			return false;
		if (srvVersionInfo == null) {
			if (other.srvVersionInfo != null)
				return false;
		} else if (!srvVersionInfo.equals(other.srvVersionInfo))
			return false;
		if (strDrvInnerVer == null) {
			if (other.strDrvInnerVer != null)
				return false;
		} else if (!strDrvInnerVer.equals(other.strDrvInnerVer))
			return false;
		if (strHAInnerVer == null) {
			if (other.strHAInnerVer != null)
				return false;
		} else if (!strHAInnerVer.equals(other.strHAInnerVer))
			return false;
		if (strServiceBuildNumber == null) {
			if (other.strServiceBuildNumber != null)
				return false;
		} else if (!strServiceBuildNumber.equals(other.strServiceBuildNumber))
			return false;
		if (strSrvInnerVer == null) {
			if (other.strSrvInnerVer != null)
				return false;
		} else if (!strSrvInnerVer.equals(other.strSrvInnerVer))
			return false;
		if (sys_info == null) {
			if (other.sys_info != null)
				return false;
		} else if (!sys_info.equals(other.sys_info))
			return false;
		// unifiedList is compared as a List, so the same entries in a different order make the
		// records unequal.
		if (unifiedList == null) {
			if (other.unifiedList != null)
				return false;
		} else if (!unifiedList.equals(other.unifiedList))
			return false;
		return true;
	}
	
}
