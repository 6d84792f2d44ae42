/*
 * Serializes each outgoing message by casting it to InterfaceDataStruct and letting write_object
 * fill a DataOutputBuff, then writes that buffer to MINA; any other message type fails with
 * ClassCastException.
 */
package com.velnorel.webapp.minaclient;

import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.DataOutputBuff;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class DataEncoder extends ProtocolEncoderAdapter 
{

	InterfaceServer server;
	public DataEncoder(InterfaceServer server)
	{
		this.server = server;
	}

	@Override
	public void encode(IoSession session, Object msg, ProtocolEncoderOutput out)
			throws Exception
	{
		InterfaceDataStruct struct = (InterfaceDataStruct)msg;
		
		DataOutputBuff write = new DataOutputBuff();
		struct.write_object(server, write, null);
		// Assumes getBuffer returns a MINA IoBuffer.
		IoBuffer buf = (IoBuffer)write.getBuffer();
		out.write(buf);
	}

}
