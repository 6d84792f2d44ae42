/*
 * read_object and write_object must visit the same fields in the same order. As StructResIp shows,
 * the server and tag arguments are passed down unchanged to nested structs.
 */
package com.velnorel.dataAbstract;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * A struct that goes over the wire: sizeOf must equal what write_object writes. Serializable, since
 * StructHAGroupInfo.cloneObjBySerialization copies groups with their GUIDs and servers.
 */
public interface InterfaceDataStruct extends java.io.Serializable {
	int sizeOf(InterfaceServer server);

	void read_object(InterfaceServer server, InterfaceDataInput in, Object tag);

	void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag);
}
