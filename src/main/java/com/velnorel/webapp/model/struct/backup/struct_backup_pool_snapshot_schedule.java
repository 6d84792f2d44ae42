/*
 * Holds the snapshot schedule of one backup pool: a GUID, the interval between snapshots and the
 * schedule start time. read_object sets bEnabled from whether the interval is nonzero and replaces
 * a zero interval with 3600. write_object sends zero again when bEnabled is 0, so a disabled
 * schedule goes back out as disabled. The start time travels as seconds in two 32-bit words, low
 * first, and is kept in milliseconds.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;

import java.text.SimpleDateFormat;
import java.util.Date;

public class struct_backup_pool_snapshot_schedule implements InterfaceDataStruct {
	private byte bEnabled = 0;
	private boolean isStartNow = false;
	StructRsbGUID guid = new StructRsbGUID();
	int nSnapshotTakeInterval;
	long nSnapshotScheduleStarted;
	
	String nStartTime = "";
	
	/**
	 * Shared by all instances, so each format call locks on it, because SimpleDateFormat is not
	 * thread-safe.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	public void read_object(InterfaceServer sock,
			InterfaceDataInput in_stream, Object Tag) {
		guid.read_object(sock, in_stream, Tag);
		nSnapshotTakeInterval = in_stream.readInt();
		bEnabled = (byte) ((nSnapshotTakeInterval == 0) ? 0:1); 
		if(nSnapshotTakeInterval == 0){
			nSnapshotTakeInterval = 1*60*60;
		}
		int low = in_stream.readInt();
		int high = in_stream.readInt();
		nSnapshotScheduleStarted = RoseTools.towIntToLong(high, low)*1000;
		synchronized (dateFormat) {
			nStartTime = dateFormat.format(new Date(nSnapshotScheduleStarted));
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// GUID plus three 4-byte ints: the interval and the two halves of the start time.
		return guid.sizeOf(sock) + 4 + 4+4;
	}

	@Override
	public void write_object(InterfaceServer sock,
			InterfaceDataOutput out_stream, Object Tag) {
		guid.write_object(sock, out_stream, Tag);
		if (bEnabled == 0) {
			nSnapshotTakeInterval = 0;
		}
		// Converts milliseconds back to seconds, then sends the low 32 bits and then the high 32
		// bits, mirroring the read order; for example, 5,000 ms becomes 5 seconds, sent as 5 then
		// 0.
		long startedSeconds = nSnapshotScheduleStarted/1000;
		out_stream.writeInt(nSnapshotTakeInterval);
		out_stream.writeInt((int) (startedSeconds));
		out_stream.writeInt((int) (startedSeconds>>32));
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

}
