/*
 * Holds a host alias that is written, read and sized as one encoded string, so the record size
 * grows with the alias length.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_host_alias implements InterfaceDataStruct{
	
	private String alias = "";
	
	public void setAlias(String str) {
		alias = str;
	}
	
	public String getAlias() {
		// A null alias, such as after setAlias(null), is reported as an empty string here.
		// write_object and sizeOf use the raw field instead.
		return (null == alias) ? "" : alias;
	}

	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object Tag) {
		out.writeIOWCString(alias);
	}

	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) {
		alias = in.readIOWCString();
	}

	public int sizeOf(InterfaceServer server) {
		return StructsUtil.getIOWCStringOutputSize(alias, true);
	}

}
