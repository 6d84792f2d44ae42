/*
 * Carries a connection name for a request: write_object sends it as one IOWC string and sizeOf
 * gives that string's encoded size, while read_object reads nothing, so no reply data is parsed
 * into it.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public final class struct_create_verify_log_view  implements InterfaceDataStruct
{
	String connectName = null;
	
	public struct_create_verify_log_view(String cnnname)
	{
		connectName = cnnname;
	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object tag) {
	}

	public int sizeOf(InterfaceServer sock) {
		return PRCCSocket.getIOWCStringOutputSize(connectName, true);
	}

	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object tag) {
		out.writeIOWCString(connectName);
	}

}
