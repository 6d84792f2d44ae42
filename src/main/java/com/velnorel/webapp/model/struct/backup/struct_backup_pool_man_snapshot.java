/*
 * Carries a GUID followed by a description in IOWC string form; read_object and write_object use
 * the same field order. sizeOf adds the GUID size to the output size that PRCCSocket computes for
 * the current desc.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_backup_pool_man_snapshot implements InterfaceDataStruct {

	private StructRsbGUID guid = new StructRsbGUID();
	/**
	 * Starts empty rather than null, so sizeOf and write_object have a string to work with before
	 * any read.
	 */
	private String desc = "";

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		guid.read_object(sock, in_stream, Tag);
		desc = in_stream.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return guid.sizeOf(sock)+PRCCSocket.getIOWCStringOutputSize(desc, true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out_stream, Object Tag) {
		guid.write_object(sock, out_stream, Tag);
		out_stream.writeIOWCString(desc);
	}

}
