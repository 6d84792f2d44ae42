/*
 * Decodes one backup pool status record: GUID, used and total size, latest snapshot time, next
 * scheduled time, snapshot count, schedule and state bit fields, then four skipped bytes. The
 * sizes arrive high word first, while both times arrive low word first and are scaled from seconds
 * to milliseconds. The state bits are split into two flags, one for a changed mount point and one
 * for a stopped pool.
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

public class struct_backup_pool_state implements InterfaceDataStruct {

	private final static int BACKUP_POOL_STATE_BTIS_MOUNT_POINT_CHANGE = 1; /* 备份存储池路径改变 */
	private final static int BACKUP_POOL_STATE_BTIS_MOUNT_POINT_STOP = 2; /* 备份存储池已停止 */

	private StructRsbGUID guid = new StructRsbGUID();
	private long useSize = 0;
	private long totalSize = 0;
	private long lateSnapshot = 0;
	private String lateSnapshotStr = "";
	private long nextTimeSchedule = 0;
	private int snapshotCount = 0;
	private int nScheduleBits = 0;
	private int nStateBits = 0;
	/**
	 * Shared by every instance, so each format call locks on it.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private boolean isMountPointChanged; /* 备份存储池路径改变 */
	private boolean isMountPointStop; /* 备份存储池已停止 */
	
	@Override
	public void write_object(InterfaceServer sock,
			InterfaceDataOutput out_stream, Object Tag) {
	}

	@Override
	public void read_object(InterfaceServer sock,
			InterfaceDataInput in_stream, Object Tag) {
		guid.read_object(sock, in_stream, Tag);
		int highUseSize = in_stream.readInt();
		int lowUseSize = in_stream.readInt();
		useSize = RoseTools.towIntToLong(highUseSize, lowUseSize);
		
		highUseSize = in_stream.readInt();
		lowUseSize = in_stream.readInt();
		totalSize = RoseTools.towIntToLong(highUseSize, lowUseSize);
		
		lowUseSize = in_stream.readInt();
		highUseSize = in_stream.readInt();
		// Low word first here, unlike the sizes above; for example, a wire value of 60 seconds
		// becomes 60,000 ms.
		lateSnapshot = RoseTools.towIntToLong(highUseSize, lowUseSize)*1000;
		synchronized (dateFormat) {
			lateSnapshotStr = dateFormat.format(new Date(lateSnapshot));
		}
		
		lowUseSize = in_stream.readInt();
		highUseSize = in_stream.readInt();
		// Scaled the same way, but not formatted into text.
		nextTimeSchedule = RoseTools.towIntToLong(highUseSize, lowUseSize)*1000;
		
		snapshotCount = in_stream.readUnsignedShort();
		nScheduleBits = in_stream.readUnsignedByte();
		nStateBits =  in_stream.readUnsignedByte();
		
		// Each flag tests a single bit, 1 for a changed mount point and 2 for a stopped pool; for
		// example, nStateBits 3 sets both.
		isMountPointChanged = (((nStateBits & BACKUP_POOL_STATE_BTIS_MOUNT_POINT_CHANGE) ==1) ? true : false);
		isMountPointStop =  (((nStateBits & BACKUP_POOL_STATE_BTIS_MOUNT_POINT_STOP) == 2) ? true : false);
		
		in_stream.skipBytes(4);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}
}
