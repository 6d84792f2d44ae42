/*
 * Holds process-wide static state: a list of hosts, one login structure and one source IP. Callers
 * fill the list, read it back, remove single hosts or clear it.
 */
package com.velnorel.webapp.restfulController;

import com.velnorel.webapp.model.struct.struct_client_login;

import java.util.LinkedList;
import java.util.List;

public class HostAutoConnUtil {
	private static List<HostInfo4UI> hostList=new LinkedList<HostInfo4UI>();
	private static struct_client_login loginStruct;
	
	private static String srcIp;
	
	public static boolean isNull() {
		return hostList.isEmpty();
	}
	public static boolean addHostInfo2Cache(List<HostInfo4UI> targHostList) {
		// Locks the list object so that notify is legal; notify then wakes one thread waiting on
		// that same list.
		synchronized (hostList) {
			hostList.addAll(targHostList);
			hostList.notify();
		}
		
		return true;
	}
	public static boolean addHostInfo2Cache(HostInfo4UI targHost) {
		return hostList.add(targHost);
	}
	public static boolean removeHostInfo2Cache(HostInfo4UI targHost) {
		return hostList.remove(targHost);
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public static List<HostInfo4UI> getAllHostInfoFromCache(){
		return  hostList;
	}
	public static void setLoginStruct(struct_client_login login) {
		HostAutoConnUtil.loginStruct=login;
	}
	
	public static struct_client_login getLoginStruct() {
		return HostAutoConnUtil.loginStruct;
	}
	public static String getSrcIp() {
		return srcIp;
	}
	public static void setSrcIp(String targIp) {
		srcIp=targIp;
	}
	public static void cleanCache() {
		hostList.clear();
	}
}
