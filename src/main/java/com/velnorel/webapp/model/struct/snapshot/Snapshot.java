/*
 * Writes a snapshot request as a short connection id, six pad bytes that complete an 8-byte
 * header, and then the description as an IOWC string; read_object leaves the fields as they are.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class Snapshot  implements InterfaceDataStruct
{
	private short srcCnnId;
	private String desc;
	
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag)
	{
		out.writeShort(srcCnnId);
		out.writePadBytes(6);
		out.writeIOWCString(desc);
	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag)
	{
	}

	public void setSrcCnnId(short srcCnnId)
	{
		this.srcCnnId = srcCnnId;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	@Override
	public int sizeOf(InterfaceServer server) 
	{
		// 8 covers the short plus its six pad bytes, and the rest is the description's encoded
		// size as PRCCSocket computes it.
		return 8+PRCCSocket.getIOWCStringOutputSize(desc, true);
	}
}
