/*
 * Holds a display snapshot of one server's status. The constructor copies identity, login,
 * license, HA and version data from an IOServer and its model in one pass; later changes on the
 * server are not seen unless a new snapshot is built. init only recomputes hostStateCode from a
 * caller-supplied server flag. The left-tree and thumbnail codes, the idle, busy, license-error
 * and resource flags, and license, info, atLeastV60 and is_logon_admin are not filled by the
 * constructor and keep their defaults until a setter is called. equals and hashCode use the same
 * fixed set of fields.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.StructHAVersionInfo;
import com.velnorel.webapp.model.struct.StructRepVersionInfo;
import com.velnorel.webapp.model.struct.StructSysInfo;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_info;
import com.velnorel.webapp.model.struct.struct_unified_del;

import java.util.ArrayList;
import java.util.List;

public class ViewHostStatus {
	//org
	private String ip;
	private Integer port;
	private String  hostId;
	private String serverName;
	private Integer  serverOsType;
	private String srvGuidStr= "";
	private Integer communicationVersion;
	private boolean isVm = false;
	private StructGetLicense license=null;
	private  StructSysInfo sys_info=null;
	private boolean isValidLicense=false;
	private boolean bOnlineLogon;
	private boolean is_logon_admin;
	/**
	 * This default is kept when the constructor finds the server offline or not logged in, because
	 * the version string is fetched only in that case.
	 */
	private String srvVersionInfo = "0000.0000";
	
	String  strServiceBuildNumber;
	String  strSrvInnerVer ="";
    String  strDrvInnerVer ="";
    String  strHAInnerVer = "";
    boolean atLeastV60;
    private List<struct_unified_del> unifiedList = new ArrayList<>();
    /**
     * Not set by the constructor, so it stays null unless setInfo is called, yet it still takes
     * part in equals and hashCode.
     */
    struct_backup_pool_info info = null; 
	
	/*转换后*/
	//=== 前端用三套状态码机
	//左树的状态(一张图)：courOnline、courOffline、courOnline2、courOffline2、courInitialState(未登录，在线与否也看不出)
	private int statusForLeftTree;
	//缩略图右上角icon的图标：sysicon1、sysicon2、sysicon3、sysicon4、sysicon5、sysicon6、sysicon7、sysicon8
	private int statusForThumbnail;
	//前窗口(一张图)的hostStateCode字段：ONLINE_LOGON、ONLINE_LOGON_HA、OFFLINE
	private int hostStateCode;
	//=== 从IOServer中提取的各项状态
	private boolean isOnline;
	private boolean isLogined;
	private boolean isAdmin;
	private boolean isHaAlive;
	private boolean isIdle;
	private boolean isBusy;
	private boolean isLicErr;
	private boolean isLicPirate;
	private boolean isSysResEnable;
	private boolean isSysResError;
	private boolean isSysResWarning;
	/**
	 * isLocalSrv, isFinishedLoadData and isOnlySupportBackup, like hostStateCode, are left out of
	 * equals and hashCode, so two snapshots that differ only in these fields compare equal.
	 */
	private boolean isLocalSrv;
	private boolean isFinishedLoadData;
	private boolean isOnlySupportBackup;
	

	/**
	 * Both srv and the object returned by srv.get_model() are dereferenced without checks, so
	 * neither may be null.
	 */
	public ViewHostStatus(IOServer srv){
		// Computed here with flag -1; init replaces this result with one computed from a flag the
		// caller supplies.
		hostStateCode = ViewStateTool.convertSrvState(srv, (byte)-1);
		isOnline = srv.isOnline();
		isLogined = srv.isLogon();
		isAdmin = srv.isAdmin();
		communicationVersion = srv.getCommunicationVersion();
		srvGuidStr = srv.getStructRsbGuid();
		hostId = srv.getHostId();
		ip = srv.getIp();
		port = srv.getPort();
		serverName = srv.getHostName();
		serverOsType = srv.getOSType();
		isHaAlive = srv.get_model().is_ha_alive();
		isValidLicense = srv.isValidLicense();
		 // Version string and system info are read only for a server that is both online and
		 // logged in; otherwise srvVersionInfo keeps "0000.0000" and sys_info stays null.
		 if (isOnline && isLogined) {
			srvVersionInfo = srv.getSrvVersionInfo();
			sys_info = srv.get_model().get_sys_infoWithoutExcuCMD();
		}
		// Stored once from the two flags above; later calls to setOnline or setLogined do not
		// update it.
		bOnlineLogon = isOnline&&isLogined;

		isVm = srv.get_model().isVirtualMachine();

		unifiedList = srv.get_model().getUnifiedList();
		isLocalSrv = srv.isLocalServer();
		isFinishedLoadData = srv.isFinishedLoadData();
		isOnlySupportBackup = srv.get_model().isOnlySupportBackup();
		// When the model returns no replication version info, strSrvInnerVer and strDrvInnerVer
		// stay "" and strServiceBuildNumber stays null.
		StructRepVersionInfo repVersionInfo =srv.get_model().getRepVersionInfoWithoutCMD();
        if(repVersionInfo!=null){
        	// Each inner version joins its two getter results with a dot, so values 12 and 34 give
        	// "12.34".
        	strSrvInnerVer = repVersionInfo.getRepBuildVer()+"."+repVersionInfo.getRepBuildTime();
			strDrvInnerVer = repVersionInfo.getDriverBuildVer() + "."+repVersionInfo.getDriverBuildTime();
			strServiceBuildNumber = repVersionInfo.getPkgVer();
		}
		// Same pattern for HA: strHAInnerVer stays "" when there is no HA version info, otherwise
		// getBuildSvnLog and getBuildTime are joined with a dot.
		StructHAVersionInfo   haVersionInfo = srv.get_model().getHaVersionInfoWithoutCMD();
		if(haVersionInfo != null)
		{
			strHAInnerVer = haVersionInfo.getBuildSvnLog()
					+ "."+haVersionInfo.getBuildTime();
		}	
		
	}
	/**
	 * Only hostStateCode changes; every other field keeps the value it got at construction.
	 * hostStateCode is not part of equals or hashCode, so calling init never changes whether two
	 * snapshots compare equal.
	 */
	public void init(IOServer srv,byte bServerFlag){
		hostStateCode = ViewStateTool.convertSrvState(srv, bServerFlag);

	}
	
	
	/**
	 * Covers exactly the fields that equals compares, so equal snapshots always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Booleans contribute 1231 or 1237, the values Boolean.hashCode uses. Each step computes
		// result = 31 * result + h, so the order of the fields affects the final value.
		result = prime * result + (atLeastV60 ? 1231 : 1237);
		result = prime * result + (bOnlineLogon ? 1231 : 1237);
		result = prime * result + ((communicationVersion == null) ? 0 : communicationVersion.hashCode());
		result = prime * result + ((hostId == null) ? 0 : hostId.hashCode());
		// Nested structures contribute through their own hashCode, and a null field contributes 0.
		result = prime * result + ((info == null) ? 0 : info.hashCode());
		result = prime * result + ((ip == null) ? 0 : ip.hashCode());
		result = prime * result + (isAdmin ? 1231 : 1237);
		result = prime * result + (isBusy ? 1231 : 1237);
		result = prime * result + (isHaAlive ? 1231 : 1237);
		result = prime * result + (isIdle ? 1231 : 1237);
		result = prime * result + (isLicErr ? 1231 : 1237);
		result = prime * result + (isLicPirate ? 1231 : 1237);
		result = prime * result + (isLogined ? 1231 : 1237);
		result = prime * result + (isOnline ? 1231 : 1237);
		result = prime * result + (isSysResEnable ? 1231 : 1237);
		result = prime * result + (isSysResError ? 1231 : 1237);
		result = prime * result + (isSysResWarning ? 1231 : 1237);
		result = prime * result + (isValidLicense ? 1231 : 1237);
		result = prime * result + (isVm ? 1231 : 1237);
		result = prime * result + (is_logon_admin ? 1231 : 1237);
		result = prime * result + ((license == null) ? 0 : license.hashCode());
		result = prime * result + ((port == null) ? 0 : port.hashCode());
		result = prime * result + ((serverName == null) ? 0 : serverName.hashCode());
		result = prime * result + ((serverOsType == null) ? 0 : serverOsType.hashCode());
		result = prime * result + ((srvGuidStr == null) ? 0 : srvGuidStr.hashCode());
		result = prime * result + ((srvVersionInfo == null) ? 0 : srvVersionInfo.hashCode());
		result = prime * result + statusForLeftTree;
		result = prime * result + statusForThumbnail;
		result = prime * result + ((strDrvInnerVer == null) ? 0 : strDrvInnerVer.hashCode());
		result = prime * result + ((strHAInnerVer == null) ? 0 : strHAInnerVer.hashCode());
		result = prime * result + ((strServiceBuildNumber == null) ? 0 : strServiceBuildNumber.hashCode());
		result = prime * result + ((strSrvInnerVer == null) ? 0 : strSrvInnerVer.hashCode());
		result = prime * result + ((sys_info == null) ? 0 : sys_info.hashCode());
		// List.hashCode depends on the elements, so changing the list's contents after the object
		// has gone into a hash-based collection changes its hash.
		result = prime * result + ((unifiedList == null) ? 0 : unifiedList.hashCode());
		return result;
	}


	/**
	 * Compares field by field and stops at the first difference; for reference fields, null
	 * matches only null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so an instance of a subclass never equals a
		// ViewHostStatus.
		if (getClass() != obj.getClass())
			return false;
		ViewHostStatus other = (ViewHostStatus) obj;
		if (atLeastV60 != other.atLeastV60)
			return false;
		if (bOnlineLogon != other.bOnlineLogon)
			return false;
		if (communicationVersion == null) {
			if (other.communicationVersion != null)
				return false;
		} else if (!communicationVersion.equals(other.communicationVersion))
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
		if (isAdmin != other.isAdmin)
			return false;
		if (isBusy != other.isBusy)
			return false;
		if (isHaAlive != other.isHaAlive)
			return false;
		if (isIdle != other.isIdle)
			return false;
		if (isLicErr != other.isLicErr)
			return false;
		if (isLicPirate != other.isLicPirate)
			return false;
		if (isLogined != other.isLogined)
			return false;
		if (isOnline != other.isOnline)
			return false;
		if (isSysResEnable != other.isSysResEnable)
			return false;
		if (isSysResError != other.isSysResError)
			return false;
		if (isSysResWarning != other.isSysResWarning)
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
		if (statusForLeftTree != other.statusForLeftTree)
			return false;
		if (statusForThumbnail != other.statusForThumbnail)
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
		// List.equals compares elements pairwise in order, so two lists with the same elements in
		// a different order are unequal.
		if (unifiedList == null) {
			if (other.unifiedList != null)
				return false;
		} else if (!unifiedList.equals(other.unifiedList))
			return false;
		return true;
	}
	public String getIp() {
		return ip;
	}


	public Integer getPort() {
		return port;
	}


	public String getHostId() {
		return hostId;
	}


	public String getServerName() {
		return serverName;
	}


	public Integer getServerOsType() {
		return serverOsType;
	}


	public String getSrvGuidStr() {
		return srvGuidStr;
	}


	public Integer getCommunicationVersion() {
		return communicationVersion;
	}


	public boolean isVm() {
		return isVm;
	}


	public StructGetLicense getLicense() {
		return license;
	}


	public StructSysInfo getSys_info() {
		return sys_info;
	}


	public boolean isValidLicense() {
		return isValidLicense;
	}


	/**
	 * Returns the value stored at construction or by the setter, not a live combination of
	 * isOnline and isLogined.
	 */
	public boolean isBOnlineLogon() {
		return bOnlineLogon;
	}


	public boolean is_logon_admin() {
		return is_logon_admin;
	}


	public String getSrvVersionInfo() {
		return srvVersionInfo;
	}


	public String getStrServiceBuildNumber() {
		return strServiceBuildNumber;
	}


	public String getStrSrvInnerVer() {
		return strSrvInnerVer;
	}


	public String getStrDrvInnerVer() {
		return strDrvInnerVer;
	}


	public String getStrHAInnerVer() {
		return strHAInnerVer;
	}


	public boolean isAtLeastV60() {
		return atLeastV60;
	}


	/**
	 * Returns the stored list itself, so changes made through it also change this object's equals
	 * and hashCode.
	 */
	public List<struct_unified_del> getUnifiedList() {
		return unifiedList;
	}


	public struct_backup_pool_info getInfo() {
		return info;
	}


	public int getStatusForLeftTree() {
		return statusForLeftTree;
	}


	public int getStatusForThumbnail() {
		return statusForThumbnail;
	}


	/**
	 * Holds the code from the constructor, or from the latest init or setHostStateCode call.
	 */
	public int getHostStateCode() {
		return hostStateCode;
	}


	public boolean isOnline() {
		return isOnline;
	}


	public boolean isLogined() {
		return isLogined;
	}


	public boolean isAdmin() {
		return isAdmin;
	}


	public boolean isHaAlive() {
		return isHaAlive;
	}


	public boolean isIdle() {
		return isIdle;
	}


	public boolean isBusy() {
		return isBusy;
	}


	public boolean isLicErr() {
		return isLicErr;
	}


	public boolean isLicPirate() {
		return isLicPirate;
	}


	public boolean isSysResEnable() {
		return isSysResEnable;
	}


	public boolean isSysResError() {
		return isSysResError;
	}


	public boolean isSysResWarning() {
		return isSysResWarning;
	}


	public boolean isLocalSrv() {
		return isLocalSrv;
	}


	public boolean isFinishedLoadData() {
		return isFinishedLoadData;
	}
	public boolean isOnlySupportBackup() {
		return isOnlySupportBackup;
	}


	/**
	 * Setters store values as given, without checks. Those for fields used in equals change the
	 * hash, so calling them while the object is a key in a hash-based collection leaves it in the
	 * wrong bucket.
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}


	public void setPort(Integer port) {
		this.port = port;
	}


	public void setHostId(String hostId) {
		this.hostId = hostId;
	}


	public void setServerName(String serverName) {
		this.serverName = serverName;
	}


	public void setServerOsType(Integer serverOsType) {
		this.serverOsType = serverOsType;
	}


	public void setSrvGuidStr(String srvGuidStr) {
		this.srvGuidStr = srvGuidStr;
	}


	public void setCommunicationVersion(Integer communicationVersion) {
		this.communicationVersion = communicationVersion;
	}


	public void setVm(boolean isVm) {
		this.isVm = isVm;
	}


	public void setLicense(StructGetLicense license) {
		this.license = license;
	}


	public void setSys_info(StructSysInfo sys_info) {
		this.sys_info = sys_info;
	}


	public void setValidLicense(boolean isValidLicense) {
		this.isValidLicense = isValidLicense;
	}


	/**
	 * Sets the combined flag on its own; isOnline and isLogined are not touched, so the three can
	 * disagree.
	 */
	public void setBOnlineLogon(boolean bOnlineLogon) {
		this.bOnlineLogon = bOnlineLogon;
	}


	public void set_logon_admin(boolean is_logon_admin) {
		this.is_logon_admin = is_logon_admin;
	}


	public void setSrvVersionInfo(String srvVersionInfo) {
		this.srvVersionInfo = srvVersionInfo;
	}


	public void setStrServiceBuildNumber(String strServiceBuildNumber) {
		this.strServiceBuildNumber = strServiceBuildNumber;
	}


	public void setStrSrvInnerVer(String strSrvInnerVer) {
		this.strSrvInnerVer = strSrvInnerVer;
	}


	public void setStrDrvInnerVer(String strDrvInnerVer) {
		this.strDrvInnerVer = strDrvInnerVer;
	}


	public void setStrHAInnerVer(String strHAInnerVer) {
		this.strHAInnerVer = strHAInnerVer;
	}


	public void setAtLeastV60(boolean atLeastV60) {
		this.atLeastV60 = atLeastV60;
	}


	public void setUnifiedList(List<struct_unified_del> unifiedList) {
		this.unifiedList = unifiedList;
	}


	public void setInfo(struct_backup_pool_info info) {
		this.info = info;
	}


	public void setStatusForLeftTree(int statusForLeftTree) {
		this.statusForLeftTree = statusForLeftTree;
	}


	public void setStatusForThumbnail(int statusForThumbnail) {
		this.statusForThumbnail = statusForThumbnail;
	}


	/**
	 * hostStateCode is outside equals and hashCode, so this setter never affects equality.
	 */
	public void setHostStateCode(int hostStateCode) {
		this.hostStateCode = hostStateCode;
	}


	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}


	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}


	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}


	public void setHaAlive(boolean isHaAlive) {
		this.isHaAlive = isHaAlive;
	}


	public void setIdle(boolean isIdle) {
		this.isIdle = isIdle;
	}


	public void setBusy(boolean isBusy) {
		this.isBusy = isBusy;
	}


	public void setLicErr(boolean isLicErr) {
		this.isLicErr = isLicErr;
	}


	public void setLicPirate(boolean isLicPirate) {
		this.isLicPirate = isLicPirate;
	}


	public void setSysResEnable(boolean isSysResEnable) {
		this.isSysResEnable = isSysResEnable;
	}


	public void setSysResError(boolean isSysResError) {
		this.isSysResError = isSysResError;
	}


	public void setSysResWarning(boolean isSysResWarning) {
		this.isSysResWarning = isSysResWarning;
	}


	/**
	 * isLocalSrv is outside equals and hashCode, so setting it never affects equality.
	 */
	public void setLocalSrv(boolean isLocalSrv) {
		this.isLocalSrv = isLocalSrv;
	}


	public void setFinishedLoadData(boolean isFinishedLoadData) {
		this.isFinishedLoadData = isFinishedLoadData;
	}


	public void setOnlySupportBackup(boolean isOnlySupportBackup) {
		this.isOnlySupportBackup = isOnlySupportBackup;
	}
	
}
