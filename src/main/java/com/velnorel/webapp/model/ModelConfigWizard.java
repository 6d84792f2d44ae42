/*
 * Carries the settings gathered by a configuration wizard: cluster and global names, active and
 * standby host ids, job name and order, application types, local host ids, heartbeat links, a
 * bind-data object for each side, and a free-form resData string. All fields are marked @Expose
 * for Gson serialization. The flag field selects the wizard mode and is read through
 * isRemoteWizard.
 */
package com.velnorel.webapp.model;

import com.google.gson.annotations.Expose;
import com.velnorel.webapp.model.linkConfig.ModelHbtLink;

import java.util.Vector;

public class ModelConfigWizard {
	@Expose
	private int flag = 0;
	/**
	 * Default display names used until the setters replace them.
	 */
	@Expose
	private String localClusterName = "Local Cluster";
	@Expose
	private String remoteClusterName = "Remote Cluster";
	@Expose
	private String globalName = "Global";
	@Expose
	private String activeHostId  = "";
	@Expose
	private String jobName    = "";
	@Expose
	private String standbyHostId  = "";
	
	/**
	 * resAppType, appType and jobOrder start at -1 rather than 0 until their setters run.
	 */
	@Expose
	private int resAppType = -1;
	
	@Expose
	private int appType = -1;
	@Expose
	private int jobOrder = -1;
	/**
	 * Empty until set; it is kept as a string, not as a GUID struct.
	 */
	@Expose
	private String globalGuid = "";
	@Expose
	private Vector<String> localHostIdList = new Vector<String>();
	
	@Expose
	private Vector<ModelHbtLink> hbtLinkList = new Vector<ModelHbtLink>();
	
	/**
	 * Two separate ModelBindData instances, so options set for the local side do not change the
	 * remote side unless a setter makes both fields point at the same object.
	 */
	@Expose
	private ModelBindData localBindData  = new ModelBindData();
	@Expose
	private ModelBindData remoteBindData = new ModelBindData();
	
	/**
	 * A plain string, empty by default; this class does not parse it.
	 */
	@Expose
	private String resData = "";
	
	public String getActiveHostId() {
		return activeHostId;
	}
	public void setActiveHostId(String activeHostId) {
		this.activeHostId = activeHostId;
	}
	public String getStandbyHostId() {
		return standbyHostId;
	}
	public void setStandbyHostId(String standbyHostId) {
		this.standbyHostId = standbyHostId;
	}

	public int getAppType() {
		return appType;
	}
	public void setAppType(int appType) {
		this.appType = appType;
	}
	public Vector<ModelHbtLink> getHbtLinkList() {
		return hbtLinkList;
	}
	public void setHbtLinkList(Vector<ModelHbtLink> hbtLinkList) {
		this.hbtLinkList = hbtLinkList;
	}

	public ModelBindData getLocalBindData() {
		return localBindData;
	}
	public void setLocalBindData(ModelBindData localBindData) {
		this.localBindData = localBindData;
	}
	public ModelBindData getRemoteBindData() {
		return remoteBindData;
	}
	public void setRemoteBindData(ModelBindData remoteBindData) {
		this.remoteBindData = remoteBindData;
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public String getLocalClusterName() {
		return localClusterName;
	}
	public void setLocalClusterName(String localClusterName) {
		this.localClusterName = localClusterName;
	}
	public String getRemoteClusterName() {
		return remoteClusterName;
	}
	public void setRemoteClusterName(String remoteClusterName) {
		this.remoteClusterName = remoteClusterName;
	}
	public String getGlobalName() {
		return globalName;
	}
	public void setGlobalName(String globalName) {
		this.globalName = globalName;
	}
	public String getResData() {
		return resData;
	}
	public void setResData(String resData) {
		this.resData = resData;
	}
	public String getGlobalGuid() {
		return globalGuid;
	}
	public void setGlobalGuid(String globalGuid) {
		this.globalGuid = globalGuid;
	}
	public Vector<String> getLocalHostIdList() {
		return localHostIdList;
	}
	public void setLocalHostIdList(Vector<String> localHostIdList) {
		this.localHostIdList = localHostIdList;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	/**
	 * Only flag 1 counts as remote: after setFlag(1) this returns true, and after setFlag(0), the
	 * default, or any other value such as 2, it returns false.
	 */
	public boolean isRemoteWizard()
	{
		return this.flag == 1;
	}
	public int getResAppType() {
		return resAppType;
	}
	public void setResAppType(int resAppType) {
		this.resAppType = resAppType;
	}
	public int getJobOrder() {
		return jobOrder;
	}
	public void setJobOrder(int jobOrder) {
		this.jobOrder = jobOrder;
	}
	
}
