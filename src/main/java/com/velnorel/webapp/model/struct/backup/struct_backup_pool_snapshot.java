/*
 * Decodes one snapshot record: GUID, type, a creation time split into two 32-bit words, a backup
 * count, a description, and then count backup entries. read_object turns the creation time into
 * milliseconds and into "yyyy-MM-dd HH:mm:ss" text in timeStr. It also builds a fresh backup list
 * on each call.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class struct_backup_pool_snapshot implements InterfaceDataStruct {
	private StructRsbGUID guid = new StructRsbGUID();
	private long type;
	private long nSnapshotCreateTime;
	private String description;
	private long count;
	private List<struct_backup_pool_snapshot_Backup> backupList;
	private String timeStr;

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		guid.read_object(sock, in_stream, Tag);
		type = in_stream.readInt();
		// The low word comes before the high word on the wire, while towIntToLong takes the high
		// word first.
		int lowNSnapshotCreateTime = in_stream.readInt();
		int highNSnapshotCreateTime = in_stream.readInt();
		count = in_stream.readInt();
		description = in_stream.readIOWCString();

		// Created per call and never shared, because SimpleDateFormat is not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Scaled by 1000 because the wire value is in seconds and Date takes milliseconds; for
		// example, 1,000,000,000 seconds becomes 1,000,000,000,000 ms.
		nSnapshotCreateTime = RoseTools.towIntToLong(highNSnapshotCreateTime,
				lowNSnapshotCreateTime) * 1000;
		timeStr = dateFormat.format(new Date(nSnapshotCreateTime));
		
		backupList = new ArrayList<struct_backup_pool_snapshot_Backup>();
		// count came from a signed 32-bit read, so a value with the top bit set is negative and
		// reads no entries.
		for (int i = 0; i < count; i++) {
			struct_backup_pool_snapshot_Backup back = new struct_backup_pool_snapshot_Backup();
			back.read_object(sock, in_stream, Tag);
			backupList.add(back);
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
