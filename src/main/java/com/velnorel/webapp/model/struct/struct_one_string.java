/*
 * Wraps a single string that is written and read as one IOWC string, with sizeOf giving that
 * string's encoded size through PRCCSocket.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_one_string implements	InterfaceDataStruct{
	private String str;

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag)
	{
		out.writeIOWCString(str);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
	{
		str = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock)
	{
		// The size depends only on the current str, so it matches what write_object sends as long
		// as str is not changed in between.
		return PRCCSocket.getIOWCStringOutputSize(str, true);
	}

	public void setStr(String str) {
		this.str = str;
	}

	public String getStr() {
		return str;
	}
	
	
}
