/*
 * Decodes a counted list of recovery connection log summaries. read_object reads the count and
 * padding, then has each new entry decode itself from the same input in sequence, so the entries
 * appear in wire order.
 */
package com.velnorel.webapp.model.struct.recoverlog;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_recover_connect_log_abstract_list implements InterfaceDataStruct {
	private int								count;
	private Vector<struct_recover_connect_log_abstract>			list;




	public struct_recover_connect_log_abstract_list(){
		list = new Vector<>();
	}

	@Override	
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
	{
		// The count is unsigned (0 to 65535), and the 6 skipped bytes complete an 8-byte header
		// before the first entry.
		count = in.readUnsignedShort();
		in.skipBytes(6);
		// Clearing keeps a second read from adding to entries left by an earlier one. A count of 0
		// leaves the list empty.
		list.clear();
		for(int i=0;i<count;i++){

			struct_recover_connect_log_abstract log = new struct_recover_connect_log_abstract();
			log.read_object(sock, in, Tag);
			list.add(log);
		}

		return;
	}

	@Override
	public int sizeOf(InterfaceServer sock)
	{
		return 0;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag)
	{
	}

	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns the live vector itself, so changes made by the caller show up in this object.
	 */
	public Vector<struct_recover_connect_log_abstract> getList() {
		return list;
	}

	public void setList(Vector<struct_recover_connect_log_abstract> list) {
		this.list = list;
	}
	
}
