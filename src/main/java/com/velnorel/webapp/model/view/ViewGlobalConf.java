/*
 * Describes a global as a list of clusters and keeps hostNum as the sum of their host counts,
 * recomputed only when setClusterList runs.
 */
package com.velnorel.webapp.model.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ViewGlobalConf {
	private String globalId;
	private String globalName;
	private int hostNum;

	// 组成G的cluster
	private Vector<ViewClusterConf> clusterList=new Vector<ViewClusterConf>();

	
	public void setClusterList(Vector<ViewClusterConf> clusterList){
		this.clusterList=clusterList;
		// 更新hostNum
		hostNum=0;
		// Sums getHostCnt at call time: three clusters, one of them single, give 1 + 2 + 2 = 5. A
		// later setSignle on a member cluster leaves hostNum unchanged, and setHostNum overwrites
		// it.
		for(int i=0;i<this.clusterList.size();i++){
			ViewClusterConf viewClusterConf=this.clusterList.get(i);
			hostNum+=viewClusterConf.getHostCnt();
		}
		
	}
	
	// 返回ViewGlobalConf中的有效主机
	public List getValidHostIds(){
		// Concatenates each cluster's list in cluster order, keeping duplicates.
		List<String> hostIds=new ArrayList<String>();
		for(int i=0;i<clusterList.size();i++){
			hostIds.addAll(clusterList.get(i).getValidHostIds());
		}
		return hostIds;
	}
	

	
	@Override
	public String toString() {
		System.out.println("[ViewGlobalConf begin]");
		System.out.println("globalId: " + globalId);
		System.out.println("globalName: " + globalName);
		
		// Each cluster prints itself; its return value is ignored.
		for (int i = 0; i < clusterList.size(); i++) {
			clusterList.get(i).toString();
		}
		
		System.out.println("[ViewGlobalConf end]");
		return null;
	}
	

	public String getGlobalId() {
		return globalId;
	}

	public String getGlobalName() {
		return globalName;
	}

	public int getHostNum() {
		return hostNum;
	}

	public Vector<ViewClusterConf> getClusterList() {
		return clusterList;
	}

	public void setGlobalId(String globalId) {
		this.globalId = globalId;
	}

	public void setGlobalName(String globalName) {
		this.globalName = globalName;
	}

	public void setHostNum(int hostNum) {
		this.hostNum = hostNum;
	}

}
