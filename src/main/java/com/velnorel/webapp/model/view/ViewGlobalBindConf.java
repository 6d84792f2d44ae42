/*
 * Groups several global configurations under one bind id and concatenates their valid host ids.
 */
package com.velnorel.webapp.model.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ViewGlobalBindConf{

	private String globalBindId;
	private Vector<ViewGlobalConf> globalMap;

	// 返回ViewGlobalBindConf中的有效主机
	public List getValidHostIds(){
		// globalMap has no default, so it must be set before this call; ids are appended in vector
		// order with duplicates kept.
		List<String> hostIds=new ArrayList<String>();
		for(int i=0;i<globalMap.size();i++){
			hostIds.addAll(globalMap.get(i).getValidHostIds());
		}
		return hostIds;
	}

	public String getGlobalBindId() {
		return globalBindId;
	}

	public Vector<ViewGlobalConf> getGlobalMap() {
		return globalMap;
	}

	public void setGlobalBindId(String globalBindId) {
		this.globalBindId = globalBindId;
	}

	public void setGlobalMap(Vector<ViewGlobalConf> globalMap) {
		this.globalMap = globalMap;
	}

	
	
	
}
