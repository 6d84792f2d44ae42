/*
 * Pairs a backup pool GUID with a snapshot GUID, encoded back to back with the pool GUID first in
 * both read_object and write_object. sizeOf is the sum of the two GUID sizes. The getters hand out
 * the held GUID objects themselves, so changing one through a getter changes what write_object
 * sends.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;

public class struct_backup_pool_snapshot_del implements InterfaceDataStruct {

	private StructRsbGUID backupPoolGuid = new StructRsbGUID();
	private StructRsbGUID snapshotGuid = new StructRsbGUID();

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		backupPoolGuid.read_object(sock, in_stream, Tag);
		snapshotGuid.read_object(sock, in_stream, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return backupPoolGuid.sizeOf(sock)+snapshotGuid.sizeOf(sock);
	}

	@Override
	public void write_object(InterfaceServer sock,
			InterfaceDataOutput out_stream, Object Tag) {
		backupPoolGuid.write_object(sock, out_stream, Tag);
		snapshotGuid.write_object(sock, out_stream, Tag);
	}

	public StructRsbGUID getBackupPoolGuid() {
		return backupPoolGuid;
	}

	/**
	 * Replaces the held object; a null here makes later read, write and size calls throw
	 * NullPointerException.
	 */
	public void setBackupPoolGuid(StructRsbGUID backupPoolGuid) {
		this.backupPoolGuid = backupPoolGuid;
	}

	public StructRsbGUID getSnapshotGuid() {
		return snapshotGuid;
	}

	public void setSnapshotGuid(StructRsbGUID snapshotGuid) {
		this.snapshotGuid = snapshotGuid;
	}
	
	
}
