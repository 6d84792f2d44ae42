/*
 * Holds an application instance name behind 16 reserved bytes, which are written as padding and
 * skipped on read. instanceName starts as an empty string, so sizeOf and equals work on a freshly
 * built object.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

/**
 * 代表应用及应用的附加信息
 */
public class struct_app_info implements InterfaceDataStruct {

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writePadBytes(16);
		out.writeIOWCString(instanceName);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		in.skipBytes(16);
		instanceName = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 16 + PRCCSocket.getIOWCStringOutputSize(instanceName, true);
	}

	byte[] reserved;
	String instanceName = "";

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality depends only on an exact, case-sensitive match of instance names; this object's
		// instanceName must be non-null.
		return obj != null && obj instanceof struct_app_info && instanceName.equals(((struct_app_info) obj).instanceName);
	}

	public String getInstanceName() {
		return instanceName;
	}

}
