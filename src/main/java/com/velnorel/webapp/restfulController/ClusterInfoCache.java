/*
 * Keeps cluster configuration entries in one in-memory list, shared as a Spring component, so that
 * other code can add entries and later find one by its GUID string.
 */
package com.velnorel.webapp.restfulController;

import com.velnorel.webapp.model.param_gui_cluster_config;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Component;

@Component
public class ClusterInfoCache {

	private List<param_gui_cluster_config> clusterInfoList=new ArrayList<param_gui_cluster_config>();
	public ClusterInfoCache() {}
	public void add2Cache(Vector<param_gui_cluster_config> clusterInfo) {
	}
	/**
	 * Adds each non-null element in list order and skips nulls. Duplicates are kept, and the
	 * method always returns true.
	 */
	public boolean add2Cache(List<param_gui_cluster_config> clusterInfoList) {
		for(param_gui_cluster_config clusterInfo : clusterInfoList) {
			if(clusterInfo!=null) {
				this.clusterInfoList.add(clusterInfo);
			}
		}
		return true;
	}
	public boolean add2Cache(param_gui_cluster_config clusterInfo) {
		if(clusterInfo!=null) {
			return clusterInfoList.add(clusterInfo);
		}
		return false;
	}
	/**
	 * Returns the internal list itself, so changes the caller makes to it change the cache.
	 */
	public List<param_gui_cluster_config> getAllClusterInfo() {
		return  clusterInfoList;
	}
	/**
	 * 根据guid获取ClusterInfo
	 */
	public param_gui_cluster_config getClusterInfoByGuid(String guid) {
		// Scans the list in insertion order and returns the first entry whose GUID string equals
		// guid, or null if none matches.
		for(param_gui_cluster_config clusterInfo : clusterInfoList) {
			String id = clusterInfo.getGuid().getGuidStr();
			if(id.equals(guid)) {
				return clusterInfo;
			}
		}
		return null;
	}
}
