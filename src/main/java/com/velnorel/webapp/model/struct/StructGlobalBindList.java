/*
 * Holds a counted list of StructGlobalBindUnit records and reads or writes it as an 8-byte header,
 * one count byte plus seven padding bytes, followed by each unit in list order.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;
import java.util.List;

public class StructGlobalBindList implements InterfaceDataStruct 
{
	private static final int SKIP_BYTES = 7;

	private List<StructGlobalBindUnit> list = new ArrayList<>();

	public List<StructGlobalBindUnit> getList() {
		return list;
	}

	public void setList(List<StructGlobalBindUnit> list) {
		this.list = list;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) 
	{
		out.writeByte(list.size());
		out.writePadBytes(SKIP_BYTES);
		
		for(StructGlobalBindUnit elem : list)
			elem.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) 
	{
		// Units are appended to the current list, so reading into an instance that already holds
		// units keeps those ahead of the new ones.
		final int count = in.readByte();
		in.skipBytes(SKIP_BYTES);
		
		for(int index = 0; index < count; index++)
		{
			StructGlobalBindUnit unit = new StructGlobalBindUnit();
			unit.read_object(sock, in, Tag);
			
			this.list.add(unit);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) 
	{
		// The 8 is the count byte plus its seven padding bytes.
		int size = 8;
		
		for(StructGlobalBindUnit elem : list)
			size += elem.sizeOf(sock);
		
		return size;
	}
}
