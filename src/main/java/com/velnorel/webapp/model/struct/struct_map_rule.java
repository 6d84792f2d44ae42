/*
 * Serialises one source and target path pair: both strings are written and read in the same order,
 * and sizeOf adds the two encoded lengths so the caller can size the buffer first.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

/**
 * One path mapping of a connection: data under the source path is replicated to the target path.
 * Wire layout: source path, then target path, both IOWC strings.
 */
public class struct_map_rule implements InterfaceDataStruct {
	private String srcPath = "";
	private String tgtPath = "";

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeIOWCString(srcPath);
		out.writeIOWCString(tgtPath);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		srcPath = in.readIOWCString();
		tgtPath = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Both paths start as empty strings, so a rule that was never read still gives a defined
		// size.
		return PRCCSocket.getIOWCStringOutputSize(srcPath, true)
				+ PRCCSocket.getIOWCStringOutputSize(tgtPath, true);
	}
}
