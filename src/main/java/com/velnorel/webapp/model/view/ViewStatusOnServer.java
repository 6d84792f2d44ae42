/*
 * Builds a snapshot of one server's status for the view layer from an IOServer connection and a
 * status struct: host status, per-group cluster status, per-job status, the jobs' global entries
 * and job counts. The constructor walks every group and each group's jobs, fills maps keyed by
 * group guid string, global guid string and job name, and asks ResManager for each job's disk and
 * registered-resource state. When ex2 is null only the config id list and an uninitialised host
 * status are set, and the maps and name list stay null; they also stay null when the group count
 * is zero or less.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.Struct_StatusInfoEX2;
import com.velnorel.webapp.model.struct.Struct_StatusInfoGlobalEX2;
import com.velnorel.webapp.model.struct.Struct_StatusInfoGroupEX2;
import com.velnorel.webapp.model.struct.Struct_StatusInfoJobEX2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rose.ResManager;
import rose.res.struct.StructResInfo;

public class ViewStatusOnServer {
	private Vector<String> confIndetifyList;
	private ViewHostStatus server;
	/**
	 * Keyed by the group guid string.
	 */
	private Map<String, ViewClusterStatus> clusterStatusMap;
	/**
	 * Job names in visiting order, group by group; a repeated name appears twice here.
	 */
	private List<String> jobNameList;
	/**
	 * Keyed by job name, so a later job with the same name replaces the earlier entry while
	 * jobNameList keeps both names.
	 */
	private Map<String, ViewJobStatus> jobStatusMap;
	/**
	 * Keyed by the guid string of each job's global entry; jobs without one add nothing.
	 */
	private Map<String, ViewGlobalStatus> globalStatusMap;

	/**
	 * After construction activeJobNum + standbyJobNum equals jobNum, because every visited job is
	 * counted in exactly one of the two.
	 */
	private int jobNum = 0;
	private int activeJobNum = 0;
	private int standbyJobNum = 0;

	/**
	 * Leaves every field null and every count zero, so the object is filled only through the
	 * setters.
	 */
	public ViewStatusOnServer() {
	}

	public ViewStatusOnServer(IOServer ioServer, Struct_StatusInfoEX2 ex2) {

		// Queried before the null check, so even a null ex2 yields the config id list.
		confIndetifyList = ioServer.queryViewConfId();

		server = new ViewHostStatus(ioServer);
		// With a null ex2 the host status object exists but init is never called on it.
		if (null == ex2) {
			return;
		}
		// 添加server部分状态
		server.init(ioServer, ex2.getbServerFlag());

		// Both loops trust the count fields rather than array lengths, so each array must hold at
		// least that many entries.
		int groupCnt = ex2.getbGroupCount();
		if (groupCnt > 0) {
			clusterStatusMap = new HashMap<String, ViewClusterStatus>();
			jobStatusMap = new HashMap<String, ViewJobStatus>();
			globalStatusMap = new HashMap<String, ViewGlobalStatus>();

			jobNameList = new ArrayList<String>();

			Struct_StatusInfoGroupEX2 groupArray[] = ex2.getMarco_listGroup();
			for (int i = 0; i < groupCnt; i++) {
				Struct_StatusInfoGroupEX2 group = groupArray[i];
				ViewClusterStatus clusterStatus = new ViewClusterStatus(group);
				clusterStatusMap.put(group.getGuid().getGuidStr(), clusterStatus);

				int jobCnt = group.getbJobCount();
				Struct_StatusInfoJobEX2 jobArray[] = group.getMarco_listJob();
				// Adds the whole group's job count up front; for example, groups with 2 and 3 jobs
				// give jobNum 5.
				jobNum += jobCnt;
				for (int j = 0; j < jobCnt; j++) {
					Struct_StatusInfoJobEX2 temp = jobArray[j];
					ViewJobStatus jobStatus = null;
					// 构造ViewGlobalStatus
					Struct_StatusInfoGlobalEX2 global = temp.getMarco_global();
					// A job may lack a global entry; it then gets no map entry and takes the group
					// guid below.
					if (null != global) {
						ViewGlobalStatus globalStatus = new ViewGlobalStatus(global);
						String globalGuid = global.getGuid().getGuidStr();
						globalStatusMap.put(globalGuid, globalStatus);
					}

					// Under RoseConst.isCAIBAO or OEM_DEF 7, or when the job has no global entry,
					// the job status gets the group guid; otherwise it gets the guid of the job's
					// global entry.
					if (RoseConst.isCAIBAO || RoseProduct.OEM_DEF == 7 || null == global) {
						jobStatus = new ViewJobStatus(temp, group.getGuid().getGuidStr());
					} else {
						jobStatus = new ViewJobStatus(temp, global.getGuid().getGuidStr());
					}

					// Each job is counted as active or standby from the status just built.
					if (jobStatus.isActive()) {
						activeJobNum++;
					} else {
						standbyJobNum++;
					}
					jobNameList.add(temp.getSzName());

					// 添加存储状态
					byte[] jobGuid = temp.getGuid().getGuid();
					// Error status wins over the online count: a volume in error with 2 online
					// resources still gets DISK_STATUS_ERROR; otherwise any online resource means
					// online.
					StructResInfo volume = (StructResInfo) ResManager.getResInfo(ioServer, jobGuid, 1);
					if (volume.isErrorStatus()) {
						jobStatus.setDiskState(Struct_StatusInfoJobEX2.DISK_STATUS_ERROR);
					} else if (volume.getOnlineResCnt() > 0) {
						jobStatus.setDiskState(Struct_StatusInfoJobEX2.DISK_STATUS_ONLINE);
					} else {
						jobStatus.setDiskState(Struct_StatusInfoJobEX2.DISK_STATUS_OFFLINE);
					}

					// 获取任务注册资源信息
					StructResInfo resAll = (StructResInfo) ResManager.getResInfo(ioServer, jobGuid, 12);
					// Partly brought in whenever online and total counts differ, for example 3 of
					// 4 online gives true, while 0 of 0 gives false.
					jobStatus.setPartBringIn(resAll.getOnlineResCnt() != resAll.getResCount());

					// Status 2 sets error and 3 sets warning; any other status clears both flags.
					jobStatus.setError(resAll.getStatus() == 2);
					jobStatus.setWarning(resAll.getStatus() == 3);

					jobStatusMap.put(temp.getSzName(), jobStatus);
				}
			}
		}
	}

	/**
	 * Compares only the cluster, config id, global and job maps, so two snapshots that differ only
	 * in host status, name list or counters compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ViewStatusOnServer other = (ViewStatusOnServer) obj;
		if (clusterStatusMap == null) {
			if (other.clusterStatusMap != null)
				return false;
		} else if (!clusterStatusMap.equals(other.clusterStatusMap))
			return false;
		if (confIndetifyList == null) {
			if (other.confIndetifyList != null)
				return false;
		} else if (!confIndetifyList.equals(other.confIndetifyList))
			return false;
		if (globalStatusMap == null) {
			if (other.globalStatusMap != null)
				return false;
		} else if (!globalStatusMap.equals(other.globalStatusMap))
			return false;
		if (jobStatusMap == null) {
			if (other.jobStatusMap != null)
				return false;
		} else if (!jobStatusMap.equals(other.jobStatusMap))
			return false;
		return true;
	}

	/**
	 * The getters return the stored collections themselves, so a caller's changes show up in this
	 * object.
	 */
	public Vector<String> getConfIndetifyList() {
		return confIndetifyList;
	}

	public ViewHostStatus getServer() {
		return server;
	}

	public Map<String, ViewClusterStatus> getClusterStatusMap() {
		return clusterStatusMap;
	}

	public List<String> getJobNameList() {
		return jobNameList;
	}

	public Map<String, ViewJobStatus> getJobStatusMap() {
		return jobStatusMap;
	}

	public Map<String, ViewGlobalStatus> getGlobalStatusMap() {
		return globalStatusMap;
	}

	public int getJobNum() {
		return jobNum;
	}

	public int getActiveJobNum() {
		return activeJobNum;
	}

	public int getStandbyJobNum() {
		return standbyJobNum;
	}

	public void setConfIndetifyList(Vector<String> confIndetifyList) {
		this.confIndetifyList = confIndetifyList;
	}

	public void setServer(ViewHostStatus server) {
		this.server = server;
	}

	public void setClusterStatusMap(Map<String, ViewClusterStatus> clusterStatusMap) {
		this.clusterStatusMap = clusterStatusMap;
	}

	public void setJobNameList(List<String> jobNameList) {
		this.jobNameList = jobNameList;
	}

	public void setJobStatusMap(Map<String, ViewJobStatus> jobStatusMap) {
		this.jobStatusMap = jobStatusMap;
	}

	public void setGlobalStatusMap(Map<String, ViewGlobalStatus> globalStatusMap) {
		this.globalStatusMap = globalStatusMap;
	}

	public void setJobNum(int jobNum) {
		this.jobNum = jobNum;
	}

	public void setActiveJobNum(int activeJobNum) {
		this.activeJobNum = activeJobNum;
	}

	public void setStandbyJobNum(int standbyJobNum) {
		this.standbyJobNum = standbyJobNum;
	}
}
