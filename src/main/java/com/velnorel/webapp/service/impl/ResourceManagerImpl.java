/*
 * Answers resource and cluster queries by copying server lists from IOServerManager into new
 * Vectors and returning fixed values elsewhere: the heartbeat checks report true, the heartbeat
 * count is 4, isRoseCluster reports false and at most 2 nodes are reported.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.ResourceManager;

import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 获取禀子相关资源
 */
@Service
public class ResourceManagerImpl implements ResourceManager {
	
	@Autowired
	IOServerManager ioServermanager;

	@Override
	public boolean isExistHbtOk() {
		return true;
	}

	@Override
	public int getHeartBeatCnt() {
		return 4;
	}

	@Override
	public Vector<InterfaceServer> getClusterAllServer(String resGroupId) {
		Vector<InterfaceServer> v = new Vector<InterfaceServer>() ;
		// A new Vector is built on each call, so callers may add or remove entries without
		// changing the manager's collection.
		v.addAll(ioServermanager.getClusterAllServerByGroupGuid( resGroupId));
		return v;
	}

	@Override
	public Vector<InterfaceServer> getServerVector() {
		Vector<InterfaceServer> v = new Vector<InterfaceServer>() ;
		v.addAll(ioServermanager.getAllIOServer());
		return v;
	}

	@Override
	public boolean isRoseCluster() {
		return false;
	}

	@Override
	public String getResourceGroupName(InterfaceServer resHost, String groupID) {
		String jobName = ioServermanager.getJobNameByJobGuidStr(resHost.getHostId(),groupID);
		return jobName;
	}

	@Override
	public int getMaxClusterNode() {
		return 2;
	}

	@Override
	public boolean isExistFromNodeToHbtOK(InterfaceServer mServer,
			String groupId) {
		return true;
	}

	@Override
	public InterfaceServer getServerByServerGuid(String serverGuid) {
		// The GUID string is parsed into its raw bytes, which are then decoded with the platform
		// default charset to form the host id used for the lookup.
		StructRsbGUID guid = new StructRsbGUID() ;
		guid.setGuidString(serverGuid);
		byte[] by = guid.getGuid() ;
		String hostId = new String(by);
		return ioServermanager.findServerByHostId(hostId);
	}

	@Override
	public boolean isClusterExistMonitorUser(String GroupID) {
		return false;
	}

}
