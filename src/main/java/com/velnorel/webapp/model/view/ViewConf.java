/*
 * Wraps a cluster, a global or a global bind configuration under an identify string;
 * getValidHostIds asks the first non-null of them, in that order, for its host ids.
 */
package com.velnorel.webapp.model.view;

import java.util.ArrayList;
import java.util.List;

public class ViewConf {

	private String identify;
	
	private ViewClusterConf viewCluster;
	private ViewGlobalConf viewGlobal;
	private ViewGlobalBindConf viewGlobalBind;

	@Override
	public String toString() {
		System.out.println("[viewConf begin]");
		System.out.println("identify: " + identify);	
		// Only the first non-null of viewCluster and viewGlobal prints; the return value is the
		// literal text null.
		if (null != viewCluster) {
			viewCluster.toString();
		}else if (null != viewGlobal) {
			viewGlobal.toString();
		}
		
		System.out.println("[viewConf end]");
		return "null";
	}
	// 返回ViewClusterConf、ViewGlobalConf或ViewGlobalBindConf中的有效主机
	public List getValidHostIds(){
		// When more than one target is set the earlier one wins; with none set the result is an
		// empty list, not null.
		List<String> hostIds=null;
		if(null != getViewCluster()){
			hostIds=getViewCluster().getValidHostIds();
		}else if(null != getViewGlobal()){
			hostIds=getViewGlobal().getValidHostIds();
		}else if(null != getViewGlobalBind()){
			hostIds=getViewGlobalBind().getValidHostIds();
		}else{
			hostIds=new ArrayList<String>();
		}
		return hostIds;
	}
	

	public void setIdentify(String identify) {
		this.identify = identify;
	}


	public void setViewCluster(ViewClusterConf viewCluster) {
		this.viewCluster = viewCluster;
	}

	public void setViewGlobal(ViewGlobalConf viewGlobal) {
		this.viewGlobal = viewGlobal;
	}

	public void setViewGlobalBind(ViewGlobalBindConf viewGlobalBind) {
		this.viewGlobalBind = viewGlobalBind;
	}
	
	

	public String getIdentify() {
		return identify;
	}
	

	public ViewClusterConf getViewCluster() {
		return viewCluster;
	}

	public ViewGlobalConf getViewGlobal() {
		return viewGlobal;
	}

	public ViewGlobalBindConf getViewGlobalBind() {
		return viewGlobalBind;
	}


}
