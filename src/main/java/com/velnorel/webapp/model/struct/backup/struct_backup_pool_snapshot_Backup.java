/*
 * Decodes one backup entry inside a snapshot record: a GUID followed by a 32-bit data state, read
 * in that order.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;

public class struct_backup_pool_snapshot_Backup implements InterfaceDataStruct {

	private StructRsbGUID guid = new StructRsbGUID();
	private long dataState;

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		guid.read_object(sock, in_stream, Tag);
		// readInt yields a signed value, so a state with its top bit set is stored as a negative
		// long.
		dataState = in_stream.readInt();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out_stream, Object Tag) {

	}

}
