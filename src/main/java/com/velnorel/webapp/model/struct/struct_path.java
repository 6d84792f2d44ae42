/*
 * Decodes one path rule: three ints, 4 skipped bytes and an IOWC path string. The ints and skipped
 * bytes form the 16-byte fixed header that sizeOf counts before the string. isInclude and
 * isRecurse turn the stored ints into booleans that are true only for the value 1.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_path implements	InterfaceDataStruct {

	/**
	 * The defaults -1, 0 and null remain until read_object fills the fields.
	 */
	int ruleId = -1;
	int isInclude = 0;
	int isRecurse = 0;
	int reserved = 0;
	String path = null;
	
	public int sizeOf(InterfaceServer sock) {
		return 16 + PRCCSocket.getIOWCStringOutputSize(path,true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
	}
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		ruleId = in.readInt();
		// The second int on the wire goes into isRecurse and the third into isInclude, and that
		// order has to match the sender's layout.
		isRecurse =in.readInt();
		isInclude = in.readInt();
		in.skipBytes(4);
		path = in.readIOWCString();
	}
	
	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	
	/**
	 * @return the isInclude
	 */
	public boolean isInclude() {
		return isInclude == 1;
	}
	
	/**
	 * @return the isRecurse
	 */
	public boolean isRecurse() {
		return isRecurse == 1;
	}
}
