/*
 * Supplies the link module with servers found by host id or by GUID bytes, a new blank server, and
 * address conversions. Addresses cross this interface as Object arrays and strings, not as typed
 * structs.
 */
package com.velnorel.res;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * What the heartbeat/link module (solbedor.SolbeDorManager) asks of the console. Implemented by
 * service.SolbeDorManager.
 */
public interface InterfaceExeSolbeDorOperate {
	/** The host's own addresses as rose.hbt.struct.StructIpAddr (unused slots null), or null. */
	Object[] converIpAddrToHbtIpaddr(InterfaceServer server);

	InterfaceServer getNewServer();

	InterfaceServer getServerByHostId(String hostId);

	/** The IP texts of a NIC given as the console's JSON form. */
	String[] getIpStrListByStructNetworkNicStr(String nicStr);

	InterfaceServer findServerByGuid(byte[] guid);
}
