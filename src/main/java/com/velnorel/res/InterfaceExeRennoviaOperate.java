/*
 * Gives the monitor module facts about a host that it cannot look up itself: the host by id, its
 * HA home path, the jobs' mount points and names, and which monitor kinds are offered.
 */
package com.velnorel.res;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * What the resource monitor module (rennovia.RennoviaManager) asks of the console. Implemented by
 * service.RennoviaManager.
 */
public interface InterfaceExeRennoviaOperate {
	InterfaceServer getServerByHostId(String hostId);

	String getHaHomePath(InterfaceServer server);

	/** Mount points (drive names such as "D:" on Windows) of the host's jobs. */
	String[] getMountpointList(InterfaceServer server);

	String[] getJobNameArray(InterfaceServer server);

	/** Bit mask of the monitor item kinds offered (bit n = kind n). */
	int getFlagForResMonitor();
}
