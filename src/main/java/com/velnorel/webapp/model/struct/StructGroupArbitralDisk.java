/*
 * Holds two StructDiskBaseData slots and reads, writes and sizes them in slot order. A new
 * instance has both slots null, so write_object, sizeOf and clone need both slots set first,
 * either by read_object or by setDiskBaseData.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructGroupArbitralDisk implements InterfaceDataStruct {

	/**
	 * Matches the length of the diskData array.
	 */
	public static final int MAX_SERVER_COUNT = 2;
	
	private StructDiskBaseData[] diskData = new StructDiskBaseData[2];

	public StructDiskBaseData[] getDiskData() {
		return diskData;
	}

	public void setDiskBaseData(StructDiskBaseData[] data) {
		this.diskData = data;
	}
	
	/**
	 * Compares only the slots set on this side; a null slot here is skipped, so [A, null] equals
	 * any disk whose first slot equals A.
	 */
	public boolean equales(StructGroupArbitralDisk disk) 
	{
		if(null!=this.diskData[0])
		{
			if(!this.diskData[0].equales(disk.getDiskData()[0])){
				return false;
			}
		}
		
		if(null!=this.diskData[1])
		{
			if(!this.diskData[1].equales(disk.getDiskData()[1])){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds a deep copy by cloning each slot into a new instance.
	 */
	@Override
	public StructGroupArbitralDisk clone()
	{
		StructGroupArbitralDisk diskData = new StructGroupArbitralDisk();
		diskData.getDiskData()[0] = this.diskData[0].clone();
		diskData.getDiskData()[1] = this.diskData[1].clone(); 
		return diskData;
	}
	
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object Tag) {
		// The loop follows the array's length, so an array of another length set through
		// setDiskBaseData changes how many disks are written, read and sized.
		for (int i = 0; i < this.diskData.length; i++) {
			this.diskData[i].write_object(server, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) {
		for (int i = 0; i < this.diskData.length; i++) {
			StructDiskBaseData data = new StructDiskBaseData();
			data.read_object(server, in, Tag);
			this.diskData[i] = data;
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 0;
		for (int i = 0; i < this.diskData.length; i++) {
			size += this.diskData[i].sizeOf(server);
		}
		return size;
	}
}
