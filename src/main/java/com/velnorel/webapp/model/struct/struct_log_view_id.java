/*
 * Sends a log view id as one 4-byte int. It is built only from an id, and read_object leaves it
 * unchanged.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public  final class struct_log_view_id implements InterfaceDataStruct{
	/**
	 * The class has only one constructor and it always sets the id, so the initial -1 is never
	 * seen.
	 */
	int logviewId = -1;
	public struct_log_view_id (int id) {
		logviewId = id;
	}
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 4;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeInt(logviewId);
		
	}
}
