/*
 * Sends a source device name with an int size, the name as an IOWC string followed by a 4-byte
 * int; sizeOf matches that layout, and read_object leaves the fields as they are.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_snapshot_rose_size implements InterfaceDataStruct 
{
	private String srcDev;
	private int size;

	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag)
	{
		out.writeIOWCString(srcDev);
		out.writeInt(size);
	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// The name's encoded size plus 4 for the int that write_object appends after it.
		return PRCCSocket.getIOWCStringOutputSize(srcDev, true) + 4;
	}

	public String getSrcDev() {
		return srcDev;
	}

	public void setSrcDev(String srcDev) {
		this.srcDev = srcDev;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
