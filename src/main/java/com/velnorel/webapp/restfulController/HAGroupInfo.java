/*
 * Mutable bean that carries a GUID, a local host id, node id and server name, a remote server
 * structure and IP, a group name and a data length. Every field has a getter and a setter, none of
 * them checks its input, and all fields start as null or zero.
 */
package com.velnorel.webapp.restfulController;

import com.velnorel.webapp.model.struct.StructOneServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;

public class HAGroupInfo {
	StructRsbGUID guid;
	String localHostId;
	long 	localNodeId ;
	String localSrvName;
	/**
	 * The setter stores the caller's object as given, so later changes to that object show through
	 * this bean.
	 */
	StructOneServer remoteSrvInfo;
	String remoteIp;
	String szGroupName;
	/**
	 * Its accessors keep the lower-case prefix in their names, as getwDataLen and setwDataLen.
	 */
	int wDataLen;
	
	public HAGroupInfo() {}

	public StructRsbGUID getGuid() {
		return guid;
	}

	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

	public String getLocalHostId() {
		return localHostId;
	}

	public void setLocalHostId(String localHostId) {
		this.localHostId = localHostId;
	}

	public long getLocalNodeId() {
		return localNodeId;
	}

	public void setLocalNodeId(long localNodeId) {
		this.localNodeId = localNodeId;
	}

	public String getLocalSrvName() {
		return localSrvName;
	}

	public void setLocalSrvName(String localSrvName) {
		this.localSrvName = localSrvName;
	}

	public StructOneServer getRemoteSrvInfo() {
		return remoteSrvInfo;
	}

	public void setRemoteSrvInfo(StructOneServer remoteSrvInfo) {
		this.remoteSrvInfo = remoteSrvInfo;
	}

	public String getSzGroupName() {
		return szGroupName;
	}

	public void setSzGroupName(String szGroupName) {
		this.szGroupName = szGroupName;
	}

	public int getwDataLen() {
		return wDataLen;
	}

	public void setwDataLen(int wDataLen) {
		this.wDataLen = wDataLen;
	}

	public String getRemoteIp() {
		return remoteIp;
	}

	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}
	
}
