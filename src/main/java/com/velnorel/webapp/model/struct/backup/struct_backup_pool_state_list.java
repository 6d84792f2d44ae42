/*
 * Decodes a list of backup pool status records: a one-byte count, seven pad bytes, then that many
 * records read in order. read_object clears the list first, so a second read replaces the earlier
 * records.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_backup_pool_state_list implements InterfaceDataStruct {
	private int count = 0;
	private Vector<struct_backup_pool_state> list = new Vector<struct_backup_pool_state>();;

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		// The unsigned byte limits the count to 0..255.
		count = in_stream.readUnsignedByte();
		in_stream.skipBytes(7);
		list.clear();
		for (int i = 0; i < count; ++i) {
			struct_backup_pool_state e = new struct_backup_pool_state();
			e.read_object(sock, in_stream, Tag);
			list.add(e);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out_stream, Object Tag) {
	}
}
