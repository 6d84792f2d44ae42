/*
 * Carries the state of a backup wizard: host ids, heartbeat links, bind settings, the backup pool,
 * snapshot storage and enable structs, and the schedule and delete-policy lists. It also holds
 * flags that record whether storage exists and whether the schedule or delete policy should be
 * modified. Every field is marked @Expose, so a Gson instance built to honour that annotation
 * reads and writes all of them. String fields start empty and the Vector and bindData start as
 * fresh objects, while the struct fields start null until their setters run.
 */
package com.velnorel.webapp.model;

import com.google.gson.annotations.Expose;
import com.velnorel.webapp.model.linkConfig.ModelHbtLink;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_del_policy_list;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_info;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_snapshot_schedule;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotStorage;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_rose_enbale;

import java.util.Vector;

public class ModelBackupWizard {
	
	@Expose
	private String hostId 	  = "";
	/**
	 * Starts as an empty Vector, so callers can iterate over it or add links without a null check;
	 * setLinkConf stores the given Vector by reference and can replace it with null.
	 */
	@Expose
	private Vector<ModelHbtLink> linkConf  = new Vector<ModelHbtLink>();  
	@Expose
	private String actHostId  = "";
	@Expose
	private String stdHostId  = "";
	/**
	 * A new ModelBindData with its own defaults, so its flags can be read before any setter runs.
	 */
	@Expose
	private ModelBindData bindData = new ModelBindData();
	@Expose
	private struct_backup_pool_info backupPoolInfo = null;
	
	@Expose
	private String jobName    = "";
	
	/**
	 * storage and enable stay null until set, and Gson leaves null fields out when serializing
	 * unless it is configured to serialize nulls.
	 */
	@Expose
	private MR_SnapshotStorage storage = null;
	@Expose
	private struct_snapshot_rose_enbale enable = null;
	/**
	 * Three independent flags, all false by default; nothing in this class ties them to storage,
	 * schedule or policList.
	 */
	@Expose
	private boolean isExistSetStorage     = false;
	@Expose
	private boolean isNeedModifySchedule  = false;
	@Expose
	private boolean isNeedModifyDelPolicy = false;
	
	/**
	 * Null until set; the matching isNeedModify flags above are not updated when these setters
	 * run.
	 */
	@Expose
	private struct_backup_pool_snapshot_schedule schedule = null;
	@Expose
	private struct_backup_pool_del_policy_list policList  = null;

	public Vector<ModelHbtLink> getLinkConf() {
		return linkConf;
	}
	public void setLinkConf(Vector<ModelHbtLink> linkConf) {
		this.linkConf = linkConf;
	}
	
	public ModelBindData getBindData() {
		return bindData;
	}
	public void setBindData(ModelBindData bindData) {
		this.bindData = bindData;
	}
	
	public struct_backup_pool_info getBackupPoolInfo() {
		return backupPoolInfo;
	}
	public void setBackupPoolInfo(struct_backup_pool_info backupPoolInfo) {
		this.backupPoolInfo = backupPoolInfo;
	}
	
	public MR_SnapshotStorage getStorage() {
		return storage;
	}
	public void setStorage(MR_SnapshotStorage storage) {
		this.storage = storage;
	}
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	
	public String getActHostId() {
		return actHostId;
	}
	public void setActHostId(String actHostId) {
		this.actHostId = actHostId;
	}
	public String getStdHostId() {
		return stdHostId;
	}
	public void setStdHostId(String stdHostId) {
		this.stdHostId = stdHostId;
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public struct_backup_pool_snapshot_schedule getSchedule() {
		return schedule;
	}
	public void setSchedule(struct_backup_pool_snapshot_schedule schedule) {
		this.schedule = schedule;
	}
	public struct_backup_pool_del_policy_list getPolicList() {
		return policList;
	}
	public void setPolicList(struct_backup_pool_del_policy_list policList) {
		this.policList = policList;
	}
	public boolean isExistSetStorage() {
		return isExistSetStorage;
	}
	public void setExistSetStorage(boolean isExistSetStorage) {
		this.isExistSetStorage = isExistSetStorage;
	}
	public boolean isNeedModifySchedule() {
		return isNeedModifySchedule;
	}
	public void setNeedModifySchedule(boolean isNeedModifySchedule) {
		this.isNeedModifySchedule = isNeedModifySchedule;
	}
	public boolean isNeedModifyDelPolicy() {
		return isNeedModifyDelPolicy;
	}
	public void setNeedModifyDelPolicy(boolean isNeedModifyDelPolicy) {
		this.isNeedModifyDelPolicy = isNeedModifyDelPolicy;
	}
	public struct_snapshot_rose_enbale getEnable() {
		return enable;
	}
	public void setEnable(struct_snapshot_rose_enbale enable) {
		this.enable = enable;
	}
	
}
