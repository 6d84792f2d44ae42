/*
 * Answers the resource module's questions about servers and clusters: lookup by GUID text, all
 * servers or only those of one group's cluster, the cluster size limit, and group names. It also
 * reports heartbeat state, overall or from one node for a group.
 */
package com.velnorel.res;

import java.util.Vector;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * What the resource module (rose.ResManager) asks of the console: the host servers it knows,
 * their clusters and heartbeat state. Implemented by service.ResourceManager(Impl).
 */
public interface InterfaceExtOperate {
	boolean isExistHbtOk();

	int getHeartBeatCnt();

	/** Every host server of the cluster that holds the resource group. */
	Vector<InterfaceServer> getClusterAllServer(String resGroupId);

	/** Every host server the console knows. */
	Vector<InterfaceServer> getServerVector();

	boolean isRoseCluster();

	String getResourceGroupName(InterfaceServer resHost, String groupID);

	int getMaxClusterNode();

	boolean isExistFromNodeToHbtOK(InterfaceServer server, String groupId);

	InterfaceServer getServerByServerGuid(String serverGuid);

	boolean isClusterExistMonitorUser(String groupID);
}
