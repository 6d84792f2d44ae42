/*
 * Carries a job name and a flag byte in which bit 0x1 marks source and bit 0x2 marks pause,
 * serialized as an IOC string, the flag byte and 7 pad bytes. The same layout is handled twice:
 * write_object and read_object go through the data stream interfaces, while the byte[] constructor
 * and getBinaryData use a MINA IoBuffer with StructsUtil. Each flag setter changes only its own
 * bit.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;

public class StructJobControlCnn implements InterfaceDataStruct {
	
	/**
	 * Bit masks combined in flags; both set gives 0x3.
	 */
	public static int GLOBAL_CONTROL_CNN_FLAGS_SOURCE = 0x1;
	public static int GLOBAL_CONTROL_CNN_FLAGS_PAUSE = 0x2;
	private String jobName = "";			
	private byte flags = 0;
	
	/**
	 * Runs the flag setters in turn: pause gives 0x2, source gives 0x3, then clearing pause leaves
	 * 0x1.
	 */
	public static void main(String[] args)
	{
		StructJobControlCnn dd = new StructJobControlCnn();
		dd.setPauseFlag(true);
		dd.setSourceFlag(true);
		System.out.println("qweqweqweqwe");
		dd.setSourceFlag(true);
		dd.setPauseFlag(false);
		System.out.println("qweqweqweqwe");		
	}

	public void setSourceFlag(boolean isSource)
	{
		if(isSource)
		{
			flags |= GLOBAL_CONTROL_CNN_FLAGS_SOURCE;
		}
		else
		{
			// The complement of the int mask clears only that bit; the compound assignment narrows
			// the result back to a byte.
			flags &= ~GLOBAL_CONTROL_CNN_FLAGS_SOURCE;
		}
	}
	
	public void setPauseFlag(boolean isPause)
	{
		if(isPause)
		{
			flags |= GLOBAL_CONTROL_CNN_FLAGS_PAUSE;
		}
		else
		{
			flags &= ~GLOBAL_CONTROL_CNN_FLAGS_PAUSE;
		}
	}
	
	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		out.writeIOCString(jobName);
		out.writeByte(flags);
		out.writePadBytes(7);
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		jobName = in.readIOCString();
		flags = in.readByte();
		in.skipBytes(7);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 0;		
		// 8 is the flag byte plus its 7 pad bytes.
		size = StructsUtil.getIOCStringOutputSize(jobName,true) + 8;		
		return size;
	}
	
	public StructJobControlCnn(byte[] by){
		// Starts at 10 bytes and auto-expands to fit any input; flip then sets it to read from the
		// start.
		IoBuffer buffer = IoBuffer.allocate(10).setAutoExpand(true);
		buffer.put(by);
		buffer.flip();
		jobName = StructsUtil.readIOCString(buffer);
		flags = buffer.get();
		buffer.skip(7);
	}	
	
	public byte[] getBinaryData(){
		IoBuffer buffer = IoBuffer.allocate(10).setAutoExpand(true);
		byte[] ret = null;
		try {
			ret = StructsUtil.writeIOCString(jobName);
		} catch (IOException e) {
		}
		buffer.put(ret);
		buffer.put(flags);
		StructsUtil.writePadBytes(buffer, 7);
		// flip before copying out so remaining() equals the number of bytes written.
		buffer.flip();
		ret = new byte[buffer.remaining()];
		buffer.get(ret);
		return ret;
	}
	public StructJobControlCnn()
	{
		
	}
}
