package com.velnorel.dataAbstract;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * A struct that goes over the wire: sizeOf must equal what write_object writes.
 */
public interface InterfaceDataStruct {
	int sizeOf(InterfaceServer server);

	void read_object(InterfaceServer server, InterfaceDataInput in, Object tag);

	void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag);
}
