/*
 * Decodes a list of snapshot records: a one-byte count, seven pad bytes, then that many records,
 * each read by struct_backup_pool_snapshot. Every read_object call builds a new list, dropping any
 * earlier contents.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;
import java.util.List;

public class struct_backup_pool_snapshot_list implements InterfaceDataStruct {
	private int count;
	private List<struct_backup_pool_snapshot> snapshotList;

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		// The unsigned byte limits one message to 0..255 snapshots.
		count = in_stream.readUnsignedByte();
		in_stream.skipBytes(7);
		snapshotList = new ArrayList<struct_backup_pool_snapshot>();
		for (int i = 0; i < count; i++) {
			struct_backup_pool_snapshot snapshot = new struct_backup_pool_snapshot();
			snapshot.read_object(sock, in_stream, Tag);
			snapshotList.add(snapshot);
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
