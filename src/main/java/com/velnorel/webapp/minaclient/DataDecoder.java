/*
 * Splits the MINA byte stream into frames of a 32-byte header followed by a payload, and emits the
 * header downstream with its payload struct attached. doDecode returns false to wait for more
 * bytes, and true once a frame is consumed, which makes the cumulative base class call it again on
 * leftover bytes. readHeader and read_rsp_struct each consume their own part of the buffer.
 */
package com.velnorel.webapp.minaclient;

import com.velnorel.cmdrecev.InterfaceCmdRecev;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.DataInputBuff;
import com.velnorel.webapp.model.struct.struct_client_cmd_header;

import java.util.UUID;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataDecoder extends CumulativeProtocolDecoder 
{
	private static Logger log = LoggerFactory.getLogger(DataDecoder.class);
    InterfaceServer server;
    InterfaceCmdRecev cmdRecev;
    
    public DataDecoder(InterfaceServer server,InterfaceCmdRecev cmdRecev)
    {
    	this.server = server;
    	this.cmdRecev = cmdRecev;
    }

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception 
	{
		// A fresh id per call ties together the log lines of one decode attempt.
		String uuid = UUID.randomUUID().toString();
		try{
			struct_client_cmd_header header = null;
			log.info(uuid + " ----------- " + server.getHostName() + " |Decode-------start-----");
			log.info(uuid + " " + server.getHostName() + "|在Decode收到数据 buf剩余长度 = "+in.remaining());
					
			if (in.remaining() >= 32) 
			{
				// The mark lets an incomplete frame be rewound, so the base class keeps the header
				// bytes for the next attempt instead of losing them.
				in.mark();
				header = readHeader(in);
				log.info(uuid + " " + server.getHostName() + "|clientCmd = "+header.clientCmd + " clientTag = "+header.cmdTag 
						+ " isAsync = "+header.isASYC() + " errorCode = "+header.error + " datalen = " +header.dataLength
						+ " buf剩余长度 = "+in.remaining());
	            int dataLen = header.get_data_length();
	            if (dataLen < 0 || header.dataLength < 0)
	            {
	                log.info(uuid + " " + server.getHostName() + "|数据长度无效 datalen = " + dataLen);
	                throw new ProtocolDecoderException("invalid data length: " + dataLen);
	            }
	            // Example: 40 bytes arrive and the header announces 16 data bytes, leaving 8; the
	            // buffer is rewound to the header and decoding succeeds once 16 payload bytes
	            // follow it.
	            if (dataLen > 0 && in.remaining() < dataLen)
	            {
	                in.reset();//这里又reset
	                log.info(uuid + " " + server.getHostName() + "|数据长度不够，decode失败");
	                return false;
	            }
	            //如果需要读取数据，根据结构体类型中的read_object(...)方法来读取
	            if (0 != dataLen)
	            {
	            	read_rsp_struct(header,in);
				}
				log.info(uuid + " " + server.getHostName() + "|Decode成功");
				out.write(header);
				return true;
			}
			else
			{
				
				log.info(uuid + " " + server.getHostName() + "|长度不够一个头长度，decode失败");
				return false;
			}
		} finally{
			log.info(uuid + " ----------- " + server.getHostName() + " |Decode--------finish----");
		}
	}
	
	/*主要根据data_len的长度来读取buf的长度，data_len的长度有可能为0*/
	private int read_rsp_struct(struct_client_cmd_header header, IoBuffer in)
	{
		// Non-async frames are parsed into the struct registered for clientCmd; async frames have
		// their payload skipped, and no struct is set.
		if(!header.isASYC())
		{
			InterfaceDataStruct struct = cmdRecev.getObject(header.clientCmd);
			int dataLen = header.dataLength;
			if (dataLen < 0 || dataLen > in.remaining())
			{
				throw new IllegalStateException("invalid data length: " + dataLen);
			}
			byte[] b = new byte[dataLen];
			in.get(b);
			// With no struct registered, the bytes are still consumed and the header gets a null
			// struct.
			if(null != struct)
			{
				DataInputBuff input = new DataInputBuff(b); //读取多少长度是根据dataLen决定的，本方法是根据data_len的长度来读取的
				struct.read_object(server, input, dataLen);
			}
			
			header.setStruct(struct);		
		}
		else
		{
			in.skip(header.get_data_length());
		}
		
		return 0;
	}
	
	private struct_client_cmd_header readHeader(IoBuffer in)
	{
		struct_client_cmd_header header = new struct_client_cmd_header();
		byte[] b = new byte[32];
		in.get(b);
		DataInputBuff input = new DataInputBuff(b);
		header.read_object(server, input, null);
		return header;
	}
}
