/*
 * Decodes a device list: an int count, an int reserved word, and then that many device entries
 * read in sequence from the same stream. sizeOf starts from the same 8-byte header and adds one
 * entry size per counted device.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;
import java.util.List;

public class struct_snapshot_rose_list implements InterfaceDataStruct {
	private int devCount;
	private int reserved;
	private List<struct_snapshot_rose_enbale> roseEnbaleList;

	public int getDevCount() {
		return devCount;
	}

	public void setDevCount(int devCount) {
		this.devCount = devCount;
	}

	public int getReserved() {
		return reserved;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

	public List<struct_snapshot_rose_enbale> getRoseEnbaleList() {
		return roseEnbaleList;
	}

	public void setRoseEnbaleList(
			List<struct_snapshot_rose_enbale> roseEnbaleList) {
		this.roseEnbaleList = roseEnbaleList;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {

	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {

		// devCount drives both the read loop and sizeOf, so it has to be read before any entry.
		this.devCount = in.readInt();
		this.reserved = in.readInt();
		
		// The capacity is set to devCount; a count of zero gives an empty list, and a negative
		// count makes this ArrayList constructor throw.
		roseEnbaleList = new ArrayList<struct_snapshot_rose_enbale>(devCount);
		
		for( int i=0;i<devCount;i++ )
		{
			struct_snapshot_rose_enbale temp = new struct_snapshot_rose_enbale();
			temp.read_object(server, in, Tag);
			roseEnbaleList.add(temp);
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		
		// 8 covers the count and reserved ints; each step of the loop adds the size that a newly
		// constructed entry reports.
		int ret = 8;
		for( int i=0;i<devCount;i++ )
		{
			struct_snapshot_rose_enbale temp = new struct_snapshot_rose_enbale();
			ret += temp.sizeOf(server);
		}
		return ret;
	}

}
