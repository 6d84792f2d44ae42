/*
 * Carries one string behind an 8-byte header whose first byte holds its length; write_object and
 * read_object share this layout, and sizeOf reports it.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

public class struct_append_string implements InterfaceDataStruct {

	private byte len = 0;
	private String str = "";
	
	public String getString() {
		return str;
	}
	
	/**
	 * len is the byte count plus one, so "abc" gives 4, and it is 0 when RoseString.isNull(str)
	 * holds; the byte cast wraps, so 300 bytes give 301, stored as 45.
	 */
	public void setString(String str) {
		this.str = str;
		if(RoseString.isNull(str))
			this.len = 0;
		else
			this.len = (byte)(str.getBytes().length + 1);
	}

	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		out.writeByte(len);
		out.writePadBytes(7);
		out.writeANSIString(str);
	}

	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		len = in.readByte();
		in.skipBytes(7);
		// Masking reads the length as unsigned, so a stored 0xC8 means 200, not -56.
		str = in.readANSIString(len & 0xFF);
	}

	public int sizeOf(InterfaceServer server) {
		// Header plus string bytes plus the padding getPadCount adds for len, read as unsigned.
		return 8 + (len & 0xFF) + PRCCSocket.getPadCount(len & 0xFF);
	}

}
