/*
 * Supplies the structs that DataDecoder fills from received frames: one per command id, plus the
 * header and auth structs.
 */
package com.velnorel.cmdrecev;

import com.velnorel.dataAbstract.InterfaceDataStruct;

/**
 * Hands out the struct that decodes the body of a command's reply.
 */
public interface InterfaceCmdRecev {
	InterfaceDataStruct getObject(int cmdId);

	InterfaceDataStruct getHeader();

	InterfaceDataStruct getAuth();
}
