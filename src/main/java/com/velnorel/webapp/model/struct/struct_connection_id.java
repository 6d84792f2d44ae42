/*
 * Wraps a 16-bit connection ID that is written and read as one short, and can also be turned into
 * a standalone two-byte array.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import org.apache.mina.core.buffer.IoBuffer;

public class struct_connection_id implements InterfaceDataStruct
{
    short connectID;
    /**
     * -1 marks an ID that has not been set.
     */
    public struct_connection_id(){ connectID=-1; }
    /**
     * The int is narrowed to its low 16 bits, so 70000 becomes 4464.
     */
    public struct_connection_id(int id){ connectID=(short)id; }

    public int sizeOf(InterfaceServer sock)
    { return 2; }

    public void setConnID(int id){ connectID=(short)id; }
    public short getConnID(){ return connectID; }
    public byte[] getBinaryData() {
		// The ID is big-endian by IoBuffer default.
		IoBuffer buffer = IoBuffer.allocate(10).setAutoExpand(true);
		buffer.putShort(connectID);
		// flip sets the limit to the 2 bytes written, so the array receives exactly those bytes.
		buffer.flip();
		byte[] data = new byte[buffer.remaining()];
		buffer.get(data);
		return data;
	}

    public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag)
    {
       out.writeShort(connectID);
    }

    public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
    {
        connectID = in.readShort();
    }

}
