/*
 * Keeps one cluster's host roles (left, right, and a backup that may be marked virtual) and the
 * jobs running on each host. Jobs are held twice: mapHostJob lists them per host id, and
 * jobNameList holds their union without duplicates. addJob updates both in place, while
 * updateHostJobs, deleteJob and adjustHostJob change the map and then rebuild jobNameList from it.
 * setJobNameList and setMapHostJob replace one field as given without touching the other.
 * ViewGlobalConf sums getHostCnt over its clusters, and ViewConf, ViewGlobalConf and
 * ViewGlobalBindConf gather getValidHostIds.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.util.RoseString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ViewClusterConf {
	
	// 集群Id
	private String clusterId;
	// 集群名称
	private String clusterName;
	// 备节点
	private String backupHostId;
	// 主节点
	private String leftHostId;
	// 副节点
	private String rightHostId;
	// 主机上运行的job名称列表(去重)
	private Vector<String> jobNameList=new Vector<String>();
	
	// 每个主机上运行的job 以主机号为键
	private Map<String, Vector<String>> mapHostJob=new HashMap<String, Vector<String>>(); 
	
	// 是否是单机
	private boolean isSignle=false;
	
	// 用于标识是否备节点是虚拟的
	private boolean isBackupVirtual=false;
	
	/**
	 * Clears isBackupVirtual, so a later plain call undoes an earlier setVirtualBackupHostId on
	 * the same slot.
	 */
	public void setBackupHostId(String backupHostId) {
		this.backupHostId = backupHostId;
		isBackupVirtual=false;
	}
	
	public void setVirtualBackupHostId(String backupHostId) {
		this.backupHostId = backupHostId;
		isBackupVirtual=true;
	}

	/**
	 * Checks left, right and backup in turn, but returns false before any comparison when
	 * RoseString.IsNull accepts hostId.
	 */
	public boolean isExistHostId(String hostId){
		if(RoseString.IsNull(hostId)){
			return false;
		}			
		return RoseString.isEqual(leftHostId,hostId) || RoseString.isEqual(rightHostId,hostId)
				|| RoseString.isEqual(backupHostId,hostId);			
	}
	
	// 根据mapHostJob重建去重后的jobNameList
	private void updateJobNameList(){
		// Concatenates every host's vector, then drops duplicates through a HashSet, so the new
		// list keeps no order from the map or from earlier adds. Example: A=[j1,j2] and B=[j2,j3]
		// give three names in hash order.
		Vector<String> vecJobName=new Vector<String>();
		Iterator it = mapHostJob.keySet().iterator();		
		while (it.hasNext()) {
			String key = it.next().toString();
			vecJobName.addAll(mapHostJob.get(key));
		}
		Set<String> set = new HashSet<String>(vecJobName);
		jobNameList = new Vector<String>(set);
	}

	// 更改某台机器上的job
	public void updateHostJobs(String hostId, Vector<String> jobNames) {	
		// Stores the caller's vector itself, which must not be null because the rebuild adds every
		// stored vector; an empty vector leaves the host as a key with no jobs.
		mapHostJob.put(hostId, jobNames);
		updateJobNameList();			
	}

	
	// mapHostJob 中增加
	public void addJob(String hostId, String jobName) {
		// Adds only when the name is absent on that host, and appends to jobNameList only when no
		// host had it, so both stay duplicate-free without a rebuild.
		if(mapHostJob.containsKey(hostId)){
			Vector<String> vec=mapHostJob.get(hostId);
			if(!vec.contains(jobName)){
				vec.add(jobName);
			}			
		}else{
			Vector<String> vec=new Vector<String>();
			vec.add(jobName);
			mapHostJob.put(hostId, vec);
		}
		
		if(!jobNameList.contains(jobName)){
			jobNameList.add(jobName);
		}
			
	}

	// 集群中所有job名称中是否含有jobName
	public boolean isExistJobName(String jobName){
		return jobNameList.contains(jobName);
	}
	
	
	public void deleteJob(String hostId, String jobName) {
		if(mapHostJob.containsKey(hostId)){
			Vector<String> vec=mapHostJob.get(hostId);
			if(vec.contains(jobName)){
				vec.remove(jobName);
			}
			// A host whose last job is removed is dropped as a key.
			if(vec.size()==0){
				mapHostJob.remove(hostId);
			}	
		}
		// Rebuilding, instead of removing jobName from jobNameList, keeps the name when another
		// host still runs it.
		updateJobNameList();
		
	}
	
	@Override
	public String toString() {
		// Prints to standard output and returns an empty string, so ViewConf and ViewGlobalConf
		// call it only for the printing.
		System.out.println("[ViewClusterConf begin]");
		System.out.println("clusterId: " + clusterId);
		System.out.println("clusterName: " + clusterName);
		System.out.println("leftHostId: " + leftHostId);
		System.out.println("rightHostId: " + rightHostId);
		System.out.println("backupHostId: " + backupHostId);
		for(int i=0;i<jobNameList.size();i++){
			System.out.println("jobName"+i+": "+jobNameList.get(i));
		}
		
		System.out.println("[hostJobList begin]");
		
		Vector<String> vecJobName=new Vector<String>();
		Iterator it = mapHostJob.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next().toString();	
			System.out.print("hostId: " + key+" ");
			vecJobName = mapHostJob.get(key);
			for(int i=0;i<vecJobName.size();i++){
				System.out.print(vecJobName.get(i)+" ");
			}	
			System.out.println();
		}
		
		System.out.println("[hostJobList end]");
		System.out.println("[ViewClusterConf end]");
		return "";
	}

	// 删除左右节点之外的hostId
	public synchronized void adjustHostJob(){
		// Copies the keys first so entries can be removed from the map while looping. Example:
		// keys A, B, C with left A and right B removes C, so jobs recorded for the backup host go
		// too.
		Vector<String> list=new Vector<String>(mapHostJob.keySet());
		boolean isChange=false;
		for(int i=list.size()-1;i>=0;i--){
			String hostId=list.get(i);
			if(!RoseString.isEqual(leftHostId, hostId) &&
					!RoseString.isEqual(rightHostId, hostId)){				
				mapHostJob.remove(hostId);					
				isChange=true;
			}			
		}
		if(isChange){
			updateJobNameList();
		}
	}
	
	
	public void setSignle(boolean isSignle) {
		this.isSignle = isSignle;
	}

	// 返回在集群中的有效的hostId
	public String getValidHostIdInClu(){
		// Prefers left, falls back to right, never returns the backup; null when RoseString.IsNull
		// accepts both.
		if(!RoseString.IsNull(leftHostId)){
			return leftHostId;
		}
		if(!RoseString.IsNull(rightHostId)){
			return rightHostId;
		}
		return null;
	}
	
	// 根据hostId返回jobNameList
	public Vector<String> getJobNameListByHostId(String hostId){
		// Returns the stored vector itself, not a copy; an unknown host gets a fresh empty vector
		// that isn't added to the map.
		Vector<String> vec=mapHostJob.get(hostId);
		if(vec==null){
			return new Vector<String>();
		}
		return vec;
	}
	
	// 只要是备节点就是true
	public boolean isBackupHostId(String hostId){
		// False whenever no backup is set, whatever hostId is.
		return !RoseString.IsNull(backupHostId) && RoseString.isEqual(backupHostId, hostId);
	}

	// 判断是否有备节点
	public boolean isExistBackupHostId(){
		return !RoseString.IsNull(backupHostId);
	}
	
	// 如果是单机 返回1 否则返回2
	public int getHostCnt(){
		 // Only isSignle decides; a backup host never adds to the count.
		 return isSignle?1:2;
	}

	// 返回ViewClusterConf中的有效主机
	public List getValidHostIds() {
		// Order is left, right, backup, skipping empty slots, with duplicates kept. Example: left
		// A, no right, backup C gives [A, C].
		List<String> hostIds=new ArrayList<String>();
		if(!RoseString.IsNull(leftHostId)){
			hostIds.add(leftHostId);
		}
		if(!RoseString.IsNull(rightHostId)){
			hostIds.add(rightHostId);
		}
		if(!RoseString.IsNull(backupHostId)){
			hostIds.add(backupHostId);
		}
		return hostIds;
	}
	
	
	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public void setLeftHostId(String leftHostId) {
		this.leftHostId = leftHostId;
	}

	public void setRightHostId(String rightHostId) {
		this.rightHostId = rightHostId;
	}

	public void setJobNameList(Vector<String> jobNameList) {
		this.jobNameList = jobNameList;
	}

	public void setMapHostJob(Map<String, Vector<String>> mapHostJob) {
		this.mapHostJob = mapHostJob;
	}

	public String getClusterId() {
		return clusterId;
	}

	public String getClusterName() {
		return clusterName;
	}

	public String getBackupHostId() {
		return backupHostId;
	}

	public String getLeftHostId() {
		return leftHostId;
	}

	public String getRightHostId() {
		return rightHostId;
	}

	public Vector<String> getJobNameList() {
		return jobNameList;
	}

	public Map<String, Vector<String>> getMapHostJob() {
		return mapHostJob;
	}

	public boolean isSignle() {
		return isSignle;
	}

	public boolean isBackupVirtual() {
		return isBackupVirtual;
	}

	public void setBackupVirtual(boolean isBackupVirtual) {
		this.isBackupVirtual = isBackupVirtual;
	}

	


}
