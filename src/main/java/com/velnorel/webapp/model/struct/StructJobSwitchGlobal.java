/*
 * Pairs a job name with a StructSwitchGlobal, serialized as an IOC string followed by the switch
 * global's own encoding. The byte[] constructor reads the name from a MINA IoBuffer, then hands
 * every remaining byte to StructSwitchGlobal's byte[] constructor. sizeof and sizeOf compute the
 * same total.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import org.apache.mina.core.buffer.IoBuffer;

public class StructJobSwitchGlobal implements InterfaceDataStruct{
	
	private String jobName="";	
	private StructSwitchGlobal global= new StructSwitchGlobal();
	
	public StructJobSwitchGlobal(byte[] by){
		// The buffer starts at 10 bytes and expands to fit the input; flip readies it for reading
		// from offset 0.
		IoBuffer buffer = IoBuffer.allocate(10).setAutoExpand(true);
		buffer.put(by);
		buffer.flip();
		jobName = StructsUtil.readIOCString(buffer);
		// Everything after the name, up to the end of the input, is taken as the switch global's
		// bytes.
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		global = new StructSwitchGlobal(bytes);
	}
	
	public StructJobSwitchGlobal()
	{
		
	}
	public void setJobName(String name)
	{
		jobName = name;
	}
	
	public String getJobName()
	{
		return jobName;
	}
	
	public void setSwitchGlobal(StructSwitchGlobal global)
	{
		this.global = global;
	}
	
	public StructSwitchGlobal getSwitchGlobal()
	{
		return global;
	}
	public int sizeof()
	{
		return StructsUtil.getIOCStringOutputSize(jobName,true) + global.sizeof();
	}
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		out.writeIOCString(jobName);
		global.write_object(server, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		this.jobName = in.readIOCString();
		// Reads into the existing global instance rather than creating a new one.
		global.read_object(server, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer server) {		
		return StructsUtil.getIOCStringOutputSize(jobName,true) + global.sizeof();
	}

}
