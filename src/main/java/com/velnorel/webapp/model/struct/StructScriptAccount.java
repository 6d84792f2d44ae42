/*
 * Carries a flag and an account name between the host server and the UI, encoding and decoding the
 * layout described below in one fixed order.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

/**
 * The account a host server runs job scripts under, the reply to 2310. It goes to the UI as
 * JSON; no password is part of it. Wire layout: the account flag (int, 0 = the service's own
 * account, 1 = the account below), 4 pad bytes, then domain and user name as IOWC strings.
 */
public class StructScriptAccount implements InterfaceDataStruct {
	private int useAccount = 0;
	private String domain = "";
	private String userName = "";

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(useAccount);
		// The pad keeps the strings 8-byte aligned; read_object skips the same 4 bytes.
		out.writePadBytes(4);
		out.writeIOWCString(domain);
		out.writeIOWCString(userName);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		useAccount = in.readInt();
		in.skipBytes(4);
		domain = in.readIOWCString();
		userName = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// The 8 covers the flag int and its pad; the two string sizes must match what
		// writeIOWCString emits, or the size and the written bytes disagree.
		return 8 + PRCCSocket.getIOWCStringOutputSize(domain, true)
				+ PRCCSocket.getIOWCStringOutputSize(userName, true);
	}
}
