/*
 * Encodes and decodes a snapshot change as an 8-byte header (a short connection id plus six pad
 * bytes), a 16-byte raw identifier and the description string. read_object and write_object handle
 * the fields in the same order, so the two stay symmetric.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class SnapshotMod  implements InterfaceDataStruct
{
	private short srcCnnId;
	private byte[] guid = new byte[16];
	private String desc;
	
	public void setSrcCnnId(short srcCnnId)
	{
		this.srcCnnId = srcCnnId;
	}
	
	public void setDesc(String desc)
	{
		this.desc = desc;
	}
	
	public void setGuid(byte[] guid)
	{
		// Stores the caller's array as is; sizeOf counts 16 bytes for it, so callers pass an array
		// of that length.
		this.guid = guid;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) 
	{
		out.writeShort(srcCnnId);		
		out.writePadBytes(6);
		
		out.write(guid);
		
		out.writeIOWCString(desc);
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) 
	{
		srcCnnId = in.readShort();
		in.skipBytes(6);
		
		// readFully fills the current array in place, so an array set earlier through setGuid is
		// overwritten.
		in.readFully(guid);

		desc = in.readIOWCString();
	}
	
	@Override
	public int sizeOf(InterfaceServer server) {
		// 24 = 2-byte id + 6 pad + 16 identifier bytes, plus the description's encoded size.
		return 24+PRCCSocket.getIOWCStringOutputSize(desc, true);
	}

}
