/*
 * Holds one replication connection's settings and converts them to and from a fixed binary layout
 * and a small set of named config-file attributes. write_object emits primitives, pad bytes and
 * nested structures in a fixed order, read_object consumes them in the same order, and sizeOf
 * predicts the byte count of that output, so all three must change together. Setters for transmit,
 * target and verify options also set a bit in the matching group byte (transmitBit, targetBit,
 * verifyBit), which travels with the values. Remirror behaviour is packed into setBitmapAdvance
 * and four per-event method words through bit constants. clone runs a full write and read round
 * trip, so fields outside the binary layout are not carried over.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.io.IOException;
import java.util.Vector;

/**
 * Implements two contracts: the binary struct contract (sizeOf, write_object, read_object) and the
 * config-file contract (readObject, writeObject). The config form carries only identity, lock and
 * feature-bit fields, while the binary form carries everything that write_object lists.
 */
public class StructNewConnection implements InterfaceDataStruct, ConfigFileObject {
	/**
	 * Connection-type bits for flags. appendConnectFlag sets them and deleteAppendConnectFlag
	 * clears them. The default flags value 2 equals HA_CONNECT_FLAG.
	 */
	public static final int NORMAL_CONNECT_FLAG = 0x01;
	public static final int HA_CONNECT_FLAG = 0x02;
	public static final int VIRTUAL_CONNECT_FLAG = 0x04;
	public static final int VIRTUAL_CONNECT_READ_FLAG = 0x08;
	public static final int BACKUP_CONNECT_FLAG = 0x0100;
	public static final int BACKUP_RECOVER_CONNECT_FLAG = 0x0200;

	/**
	 * Bits of transmitBit, one per group of transmit settings; the setters below OR in a bit when
	 * they change a value. TRS_SET_SIZE is shared by package size and cache size.
	 */
	private static final int TRS_TRANSMIT_MODE = 0x01;
	private static final int TRS_SET_SYNC_TIMEOUT = 0x02;
	private static final int TRS_SET_ASYNC_TIMEOUT = 0x04;
	private static final int TRS_PACKETS_RATE = 0x08;
	private static final int TRS_SET_SIZE = 0x10;
	private static final int TRS_BANDWIDTH_LIMIT = 0x20;

	/**
	 * Bits of targetBit. TGT_ORPHANED_FILE is set both by setDeleteAction and by
	 * setOrphanedFileMoveTo.
	 */
	private static final int TGT_ORPHANED_FILE = 0x01;
	private static final int TGT_FILES_SECURITY = 0x02;
	private static final int TGT_TARGET_WRITE_MODE = 0x04;
	private static final int TGT_USE_TARGRT_LOCK = 0x08;

	/**
	 * Bits of verifyBit. VERIFY_SET_VERIFY_INTERVAL covers both the interval value and its unit.
	 * VERIFY_SET_VERIFY_METHOD covers the checksum choice and the if-newer switch.
	 */
	private static final int VERIFY_SET_SCHEDULE = 0x01;
	private static final int VERIFY_SET_START_TIME = 0x02;
	private static final int VERIFY_SET_VERIFY_INTERVAL = 0x04;
	private static final int VERIFY_SET_MIRROR_ON_VERIFY = 0x08;
	private static final int VERIFY_SET_VERIFY_METHOD = 0x10;
	private static final int VERIFY_SET_WRITE_LOG_FILE = 0x20;

	/**
	 * Bits of setBitmapAdvance. They are set or cleared by setRemirrorSourceStartup,
	 * setRemirrorNetworkResume, setRemirrorManualStart and setRemirrorPagefileCleanup, and by
	 * setRemirrorBitMap indices 0 to 3 in the same order.
	 */
	private static final int ADV_REMIRROR_ON_SOURCE_STARTUP = 0x01;
	private static final int ADV_REMIRROR_ON_NETWORK_RESUME = 0x02;
	private static final int ADV_REMIRROR_ON_MANUAL_START = 0x04;
	private static final int ADV_REMIRROR_ON_PAGEFILE_CLEANUP = 0x08;

	/**
	 * Also recognised as an Integer Tag by read_object, which then reads only the connection id
	 * from the record.
	 */
	public static final int RECOVER_CONNECT_FLAG = 0x10;

	public static final int AUTORUN_CONNECT_FLAG = 0x20;

	public static final int DATA_REP_CONNECT_FLAG = 0x40;

	public static final int SPECIAL_LOCAL_CONNECT_FLAG =0x80;
	/* methods */
	private static final int ADV_REMIRROR_NOTHING = 0x00000000;
	/**
	 * setRemirrorMethods combines these into one per-event word: the low bits pick EDM or EFM
	 * (zero for nothing), 0x100 marks TA, and 0x10000 or 0x20000 picks DUBCS or AUBCS. The FA, FM
	 * and NOTHING values are zero, so they add no bits of their own.
	 */
	private static final int ADV_REMIRROR_EDM = 0x00000001;
	private static final int ADV_REMIRROR_EFM = 0x00000002;
	private static final int ADV_REMIRROR_FA_METHODS = 0x00000000;
	private static final int ADV_REMIRROR_TA_METHODS = 0x00000100; /*
	 * Target Agent
	 */
	private static final int ADV_REMIRROR_AUBCS_METHODS = 0x00020000; /*
	 * Auto update by
	 * checksum
	 */
	private static final int ADV_REMIRROR_DUBCS_METHODS = 0x00010000; /*
	 * Delete updated
	 * bytes at the target
	 */
	private static final int ADV_REMIRROR_FM_METHODS = 0x00000000;

	/**
	 * Each function has two bits: a bitmap bit in funBitmap saying the option was specified, and a
	 * flag bit in funcFlag holding its on or off value. Each pair of constants shares the same
	 * value.
	 */
	private static final int CNN_FUNC_BITMAP_VERIFY_DEL_ORPHAN = 0x01;
	private static final int CNN_FUNC_FLAG_VERIFY_DEL_ORPHAN = 0x01;

	private static final int CNN_FUN_BITMAP_IP_AUTO_SWITCH = 0x02;
	private static final int CNN_FUN_FLAG_IP_AUTO_SWITCH = 0x02;

	private static final int CNN_FUN_BITMAP_NET_SHARE = 0x04;
	private static final int CNN_FUN_FLAG_NET_SHARE = 0x04;

	private static final int CNN_FUNC_BITMAP_DIRECT_AFTER3TIME_TPAGFILEFULL = 0x08;
	private static final int CNN_FUNC_FLAG_DIRECT_AFTER3TIME_TPAGFILEFULL = 0x08;

	public static final int DEL_ACTION_DEL = 0;
	public static final int DEL_ACTION_IGNORE = 1;
	public static final int DEL_ACTION_MOVE_TO = 2;

	/**
	 * Starts at -1. write_object also copies it into extendParam as the connect id.
	 */
	private short connectionID = -1;
	private byte bLocal = 1;
	private int flags = 2; /* 连接标志，值如上定义 */
	private String toBeRecoveredCnnName = null;
	private String connectionName = null;
	private short funBitmap;
	private short funcFlag;
	private struct_host_node_list hostNodeList = new struct_host_node_list();
	private short dataSetID;
	private short mapType;
	/**
	 * Count written to and read from the stream. setMapPath sets it from the vector's size and
	 * read_object sets it from the stream. sizeOf, writeMapPaths and equals iterate up to this
	 * count rather than up to mapPath.size().
	 */
	private int mapPathCount = 0;
	private Vector<struct_map_rule> mapPath = new Vector<struct_map_rule>();
	private byte transmitBit = 0;
	private byte replicationMode = 1;
	private short syncTimeout = 60;
	private short asyncTimeout = 20;
	private byte packetsMirrorNum = 1;
	private byte packetsRepNum = 5;
	private int packageSize = 8;
	private int cacheSize = 1;
	private int bandwidthLimit;

	private byte targetBit = 0;
	private byte fileOwnerType;
	private byte targetParam;

	/**
	 * Never serialized in either form; it is only compared in equals.
	 */
	private byte deleteOrMove; // obsolete
	private byte deleteAction;
	private int useTargetLock = 0;
	private String orphanedFilesFolder;

	private byte verifyBit = 0;
	private byte isRunTimedVerify = 0;

	/**
	 * Verify start time. getVerifyStartTime hands out this same instance, so callers can change it
	 * without VERIFY_SET_START_TIME being set.
	 */
	private struct_date StartTime = new struct_date();

	private short Interval = 0;
	private short IntervalUnit = 0;

	private byte isMirrorOnVerify = 0;
	private byte verifyByIfNewer = 0;
	private byte verifyByChecksum = 0;
	private byte isWriteLog = 0;

	/* advance: remirror on: start of source system, resume of network connection,
	 * manualy start,page file cleanup */
	private int setBitmapAdvance;
	/**
	 * Per-event remirror method words. The where argument of setRemirrorMethods and of the
	 * isRemirror queries indexes them 0 to 3 in this order: server start, connection start,
	 * reconnect, page-file cleanup.
	 */
	private int advSrvStart;
	private int advCnnStart;
	private int advReconnect;
	private int advClearPagefile;

	private byte mirrorStartAtOnce = 1;
	private byte mirrorModeOnInit = 0;
	private byte mirrorByIfNewer = 0;
	private byte mirrorByChecksum = 0;

	private byte replicationStartAtOnce = 1;

	private StructCnnExtendParam extendParam = new StructCnnExtendParam();
	private StructRsbGUID groupGUID = new StructRsbGUID();
	private StructRsbGUID backupPoolGuid = new StructRsbGUID();
	/**
	 * Held only in memory: neither the binary nor the config serialization writes these four
	 * bytes. clone therefore leaves them at their defaults, and read_object leaves their previous
	 * values.
	 */
	private byte remirrorOnSourceStartup;
	private byte remirrorModeReconnect;
	private byte remirrorByIfNewer;
	private byte remirrorByChecksum;
	/**
	 * Not serialized either, but compared in equals.
	 */
	private String datasetName = null;

	@Override
    public int sizeOf(InterfaceServer sock) {
		// 132 is the byte total of every fixed-width field and pad that write_object emits; for
		// instance, id 2 + bLocal 1 + pad 1 + flags 4 gives 8 bytes for the first four. Strings
		// and nested structures are added below, so any change to the fixed layout must change
		// this constant.
		int size = 132;
		// The three IOWC strings, sized in the order write_object writes them.
		size += PRCCSocket.getIOWCStringOutputSize(toBeRecoveredCnnName, true);
		size += PRCCSocket.getIOWCStringOutputSize(connectionName, true);
		size += PRCCSocket.getIOWCStringOutputSize(orphanedFilesFolder, true);
		size += hostNodeList.sizeOf(sock);
		// Counts exactly mapPathCount rules, as writeMapPaths writes them. If the count is larger
		// than the vector's size, elementAt throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < mapPathCount; i++) {
			struct_map_rule rule = mapPath.elementAt(i);
			size += rule.sizeOf(sock);
		}
		size += StartTime.sizeOf(sock);
		size += extendParam.sizeOf(sock);
		size += groupGUID.sizeOf(sock);
		size += backupPoolGuid.sizeOf(sock);

		return size;
	}

	/**
	 * Writes the first mapPathCount rules right after the count field. A null or empty vector
	 * writes nothing, even though the count has already been written.
	 */
	private void writeMapPaths(InterfaceServer sock, InterfaceDataOutput out,
			Vector<struct_map_rule> mapPath) {
		if (null == mapPath || mapPath.isEmpty()) {
			return;
		}
		for (int i = 0; i < mapPathCount; i++) {
			struct_map_rule rule = mapPath.elementAt(i);
			rule.write_object(sock, out, null);
		}
	}

	/**
	 * Field order, widths and pad counts here must match read_object exactly and add up to sizeOf.
	 * Tag is passed on to the nested structures, but map rules always receive null.
	 */
	@Override
    public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeShort(connectionID); /* connection id */
		out.writeByte(bLocal); /* is this a local or remote connection */
		out.writePadBytes(1); /* 补齐字节 */
		out.writeInt(flags); /* 连接标志，值如上定义 */
		out.writeIOWCString(toBeRecoveredCnnName);
		out.writeIOWCString(connectionName); /* connection name */
		out.writeShort(funBitmap); /* 功能点 掩码 */
		out.writeShort(funcFlag);
		// The host node list sits between the function words and the dataset id, so its own
		// encoded length shifts every field after it.
		hostNodeList.write_object(sock, out, Tag);
		out.writeShort(dataSetID); /* DataSet Id */
		out.writeShort(mapType); /* Mapping Type */
		out.writeInt(mapPathCount); /* Mapping paths count */
		// The rule records follow the count directly. read_object reads them back only when
		// mapType is nonzero and the count is positive.
		writeMapPaths(sock, out, mapPath);
		out.writePadBytes(8); /* 补齐字节 */
		out.writeByte(transmitBit); /* 哪那些组别被设置了，设置位为1 */
		out.writeByte(replicationMode); /* 复制模式 */
		out.writeShort(syncTimeout); /* 同步超时时间 */
		out.writeShort(asyncTimeout); /* 异步超时时间 */
		out.writeByte(packetsMirrorNum); /* 一次至少发几个数据包 */
		out.writeByte(packetsRepNum); /* 复制过程中一次至少发几个数据包 */
		out.writeInt(packageSize); /* 每块大小 */
		out.writeInt(cacheSize); /* 缓存大小 */
		out.writeInt(bandwidthLimit); /* 带宽限制 */
		out.writePadBytes(12); /* 补齐字节 */

		out.writeByte(targetBit); /* 哪那些组别被设置了，设置位为1 */
		out.writeByte(fileOwnerType); /* 文件属性、安全设置 */
		out.writeByte(targetParam); /* 目标端加锁、写入模式 */
		out.writeByte(deleteAction);
		out.writeInt(useTargetLock);
		out.writeIOWCString(orphanedFilesFolder); /* 迁移到路径 */
		out.writePadBytes(8); /* 补齐字节 */

		out.writeByte(verifyBit); /* 验证选项位 */
		out.writeByte(isRunTimedVerify); /* 定时运行验证 */
		out.writePadBytes(14); /* 补齐字节 */
		StartTime.write_object(sock, out, Tag); /* 开始时间 */
		out.writeShort(Interval);
		out.writeShort(IntervalUnit); /* 时间单位 */
		out.writeByte(isMirrorOnVerify); /* 是否验证后重新镜像 */
		out.writeByte(verifyByIfNewer); /* 根据时间戳决定 */
		out.writeByte(verifyByChecksum); /* 是否按校验和验证 */
		out.writeByte(isWriteLog); /* 是否产生日志，日志文件名称系统决定 */

		out.writeInt(setBitmapAdvance);
		out.writeInt(advSrvStart);
		out.writeInt(advCnnStart);
		out.writeInt(advReconnect);
		out.writeInt(advClearPagefile);
		out.writePadBytes(4);
		out.writeByte(mirrorStartAtOnce);
		out.writeByte(mirrorModeOnInit);
		out.writeByte(mirrorByIfNewer);
		out.writeByte(mirrorByChecksum);
		out.writeByte(replicationStartAtOnce);
		out.writePadBytes(3);
		// The connection id is pushed into extendParam just before it is written, so serializing
		// changes extendParam. Its connect id matches this object's id only after a write.
		extendParam.setConnectId(connectionID);
		extendParam.write_object(sock, out, Tag);
		groupGUID.write_object(sock, out, Tag);
		backupPoolGuid.write_object(sock, out, Tag);
	}

	/**
	 * Builds a fresh vector of cnt rules, each read in sequence with a null Tag; a cnt of 0
	 * returns an empty vector.
	 */
	private Vector<struct_map_rule> readMapPaths(InterfaceServer sock,
			InterfaceDataInput in, int cnt) {
		Vector<struct_map_rule> paths = new Vector<struct_map_rule>();
		paths.removeAllElements();
		for (int i = 0; i < cnt; i++) {
			struct_map_rule rule = new struct_map_rule();
			rule.read_object(sock, in, null);
			paths.add(rule);
		}
		return paths;
	}

	/**
	 * Reads in the order write_object writes. Fields that are not re-read keep their old values.
	 * Tag is passed into the host list, the start time and the trailing nested structures.
	 */
	@Override
    public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		connectionID = in.readShort(); /* connection id */
		// When Tag is the Integer RECOVER_CONNECT_FLAG (0x10), only the id is read. The 6 skipped
		// bytes are bLocal 1 + pad 1 + flags 4, which leaves the stream just before the first
		// string and every other field unchanged.
		if (Tag != null
				&& Tag instanceof Integer
				&& ((Integer) Tag).intValue() == RECOVER_CONNECT_FLAG) {
			in.skipBytes(6);
			return;
		}
		bLocal = in.readByte();
		in.skipBytes(1); /* pad bytes */
		flags = in.readInt(); /* connection type flags */
		toBeRecoveredCnnName = in.readIOWCString();
		connectionName = in.readIOWCString(); /* connection name */

		funBitmap = in.readShort(); /* 功能点掩码 */
		funcFlag = in.readShort(); /* 功能点标志 */
		hostNodeList.read_object(sock, in, Tag);
		dataSetID = in.readShort(); /* DataSet Id */
		mapType = in.readShort(); /* Mapping Type */
		mapPathCount = in.readInt(); /* Mapping paths count */
		// With mapType 0 or a non-positive count, no rules are read: mapPath keeps its previous
		// contents while mapPathCount takes the value from the stream.
		if (mapType != 0x00 && mapPathCount > 0) {
			mapPath = readMapPaths(sock, in, mapPathCount);
		}
		in.skipBytes(8); /* pad bytes */
		transmitBit = in.readByte(); /* 哪那些组别被设置了，设置位为1 */
		replicationMode = in.readByte(); /* 复制模式 */
		syncTimeout = in.readShort(); /* 同步超时时间 */
		asyncTimeout = in.readShort(); /* 异步超时时间 */
		packetsMirrorNum = in.readByte(); /* 一次至少发几个数据包 */
		packetsRepNum = in.readByte(); /* 复制过程中一次至少发几个数据包 */
		packageSize = in.readInt(); /* 每块大小 */
		cacheSize = in.readInt(); /* 缓存大小 */
		bandwidthLimit = in.readInt(); /* 带宽限制 */
		in.skipBytes(12); /* 补齐字节 */
		targetBit = in.readByte(); /* 哪那些组别被设置了，设置位为1 */
		fileOwnerType = in.readByte(); /* 文件属性、安全设置 */
		targetParam = in.readByte(); /* 目标端加锁、写入模式 */
		deleteAction = in.readByte(); /* 孤立文件处理方式 */
		useTargetLock = in.readInt(); /* 是否需要在目标端锁住文件 */
		orphanedFilesFolder = in.readIOWCString();
		in.skipBytes(8); /* pad bytes */
		verifyBit = in.readByte(); /* 验证选项位 */
		isRunTimedVerify = in.readByte(); /* 定时运行验证 */
		in.skipBytes(14); /* 补齐字节 */
		StartTime.read_object(sock, in, Tag); /* 开始时间 */
		Interval = in.readShort(); /* 时间间隔 */
		IntervalUnit = in.readShort(); /* 时间单位 */
		isMirrorOnVerify = in.readByte(); /* 是否验证后重新镜像 */
		verifyByIfNewer = in.readByte(); /* 根据时间戳决定 */
		verifyByChecksum = in.readByte(); /* 是否按校验和验证 */
		isWriteLog = in.readByte(); /* 是否产生日志，日志文件名称系统决定 */

		setBitmapAdvance = in.readInt();
		advSrvStart = in.readInt();
		advCnnStart = in.readInt();
		advReconnect = in.readInt();
		advClearPagefile = in.readInt();
		in.skipBytes(4);
		mirrorStartAtOnce = in.readByte();
		mirrorModeOnInit = in.readByte();
		mirrorByIfNewer = in.readByte();
		mirrorByChecksum = in.readByte();
		replicationStartAtOnce = in.readByte();
		in.skipBytes(3);
		extendParam.read_object(sock, in, Tag);
		groupGUID.read_object(sock, in, Tag);
		backupPoolGuid.read_object(sock, in, Tag);

		// A negative function word is replaced by 0 after the whole record has been read; for
		// example -1 becomes 0, which reads back as no features specified.
		funBitmap= funBitmap < 0 ? 0 : funBitmap;
		funcFlag = funcFlag < 0 ? 0 : funcFlag;
	}

	/**
	 * Returns a shallow copy: the vector is new, but its rule objects are shared with this
	 * connection.
	 */
	public Vector<struct_map_rule> getMappingPaths() {
		return new Vector<struct_map_rule>(mapPath);
	}

	public void setToBeRecoveredCnnName(String cnnName) {
		toBeRecoveredCnnName = cnnName;
	}

	public String getToBeRecoveredCnnName() {
		return toBeRecoveredCnnName;
	}
	
	public void setConnectionName(String name) {
		connectionName = name;
	}

	public void setConnectionID(int cnnID) {
		connectionID = (short) cnnID;
	}

	public void setHostNodeList(struct_host_node_list hostNodeList) {
		this.hostNodeList = hostNodeList;
	}

	public struct_host_node_list getHostNodeList() {
		return hostNodeList;
	}

	public void setDatasetID(int datasetID) {
		this.dataSetID = (short) datasetID;
	}

	public void setMapType(int mapType) {
		this.mapType = (short) mapType;
	}

	/**
	 * Copies the caller's vector, so later changes to it don't reach this object, and resets
	 * mapPathCount to the copy's size. A null argument gives an empty list and a count of 0.
	 */
	public void setMapPath(Vector<struct_map_rule> path) {
		if (path == null) {
			mapPath = new Vector<struct_map_rule>();
		} else {
			this.mapPath = new Vector<struct_map_rule>(path);
		}
		mapPathCount = mapPath == null ? 0 : mapPath.size();
	}

	public String getConnectionName() {
		return connectionName;
	}

	public short getConnectionID() {
		return connectionID;
	}

	public short getDatasetID() {
		return dataSetID;
	}

	public int getMapType() {
		return mapType;
	}

	/**
	 * Same copy semantics as getMappingPaths.
	 */
	public Vector<struct_map_rule> getMapPath() {
		return new Vector<struct_map_rule>(mapPath);
	}

	/**
	 * Each transmit setter narrows the int to the field's width and ORs its group bit into
	 * transmitBit; for example setSyncTimeout(70000) stores (short) 70000 = 4464. No setter clears
	 * a bit, so a bit stays set until read_object replaces transmitBit.
	 */
	public void setReplicationMode(int replication) {
		this.replicationMode = (byte) replication;
		this.transmitBit |= TRS_TRANSMIT_MODE;
	}

	public void setSyncTimeout(int syncTimeout) {
		this.syncTimeout = (short) syncTimeout;
		this.transmitBit |= TRS_SET_SYNC_TIMEOUT;
	}

	public void setAsyncTimeout(int asyncTimeout) {
		this.asyncTimeout = (short) asyncTimeout;
		transmitBit |= TRS_SET_ASYNC_TIMEOUT;
	}

	/**
	 * Changes only packetsRepNum; packetsMirrorNum keeps its value, 1 by default.
	 */
	public void setPacketsRate(int packRate) {
		this.packetsRepNum = (byte) packRate;
		transmitBit |= TRS_PACKETS_RATE;
	}

	public void setPackageSize(int packageSize) {
		this.packageSize = packageSize;
		transmitBit |= TRS_SET_SIZE;
	}

	/**
	 * Shares TRS_SET_SIZE with setPackageSize, so the bit cannot tell which of the two was set.
	 */
	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
		transmitBit |= TRS_SET_SIZE;
	}

	public void setBandwidthLimit(int bandwidthLimit) {
		this.bandwidthLimit = bandwidthLimit;
		transmitBit |= TRS_BANDWIDTH_LIMIT;
	}

	public int getReplicationMode() {
		return replicationMode;
	}

	public int getSyncTimeout() {
		return syncTimeout;
	}

	public int getAsyncTimeout() {
		return asyncTimeout;
	}

	public int getPacketsRate() {
		return packetsRepNum;
	}

	public int getPackageSize() {
		return packageSize;
	}

	public int getCacheSize() {
		return cacheSize;
	}

	public int getBandwidthLimit() {
		return bandwidthLimit;
	}

	/**
	 * Raw lock value; isUseTargetLock treats only 1 as enabled.
	 */
	public int getTargetLockState() {
		return this.useTargetLock;
	}

	public boolean isUseTargetLock() {
		return this.useTargetLock == 1;
	}

	/**
	 * A sync timeout of zero is treated as never timing out.
	 */
	public boolean isSyncNeverTimeout() {
		return syncTimeout == 0;
	}

	public void setFilesSecurity(int fwp) {
		this.fileOwnerType = (byte) fwp;
		this.targetBit |= TGT_FILES_SECURITY;
	}

	public void setTargetWriteMode(int mode) {
		targetParam = (byte) mode;
		targetBit |= TGT_TARGET_WRITE_MODE;
	}

	/**
	 * Marks TGT_ORPHANED_FILE, the same bit that setOrphanedFileMoveTo sets. The DEL_ACTION
	 * constants are 0, 1 and 2, but any int is accepted and narrowed to a byte.
	 */
	public void setDeleteAction(int deleteAction) {
		this.deleteAction = (byte) deleteAction;
		targetBit |= TGT_ORPHANED_FILE;
	}

	public com.velnorel.webapp.model.struct.StructCnnExtendParam getExtend() {
		return extendParam;
	}

	public void setConnGroupGUID(StructRsbGUID guid) {
		this.groupGUID = guid;
	}

	public com.velnorel.webapp.model.struct.StructRsbGUID getConnGroupGUID() {
		return groupGUID;
	}

	/**
	 * Sets TGT_USE_TARGRT_LOCK. isUseTargetLock later reports true only for 1.
	 */
	public void setTargetLock(int use) {
		useTargetLock = use;
		targetBit |= TGT_USE_TARGRT_LOCK;
	}

	public void setOrphanedFileMoveTo(String to) {
		this.orphanedFilesFolder = to;
		targetBit |= TGT_ORPHANED_FILE;
	}

	public int getFilesSecurity() {
		return fileOwnerType;
	}

	public int getTargetWriteMode() {
		return targetParam;
	}

	public int getDeleteAction() {
		return deleteAction;
	}

	public String getOrphanedFileMoveTo() {
		return orphanedFilesFolder;
	}

	public void setVerifySchedule(boolean isRunTimedVerify) {
		this.isRunTimedVerify = (byte) (isRunTimedVerify ? 1 : 0);
		verifyBit |= VERIFY_SET_SCHEDULE;
	}

	/**
	 * Writes the date parts straight into the shared StartTime instance and marks
	 * VERIFY_SET_START_TIME; none of the parts is range-checked.
	 */
	public void setStartTime(short year, byte month, byte day, byte hour,
			byte minute, byte second) {
		this.StartTime.day = day;
		StartTime.year = year;
		StartTime.month = month;
		StartTime.hour = hour;
		StartTime.minute = minute;
		StartTime.second = second;
		verifyBit |= VERIFY_SET_START_TIME;
	}

	public void setReverificationInterval(int interval) {
		this.Interval = (short) interval;
		verifyBit |= VERIFY_SET_VERIFY_INTERVAL;
	}

	/**
	 * The value and the unit share VERIFY_SET_VERIFY_INTERVAL, so the bit cannot tell which was
	 * set.
	 */
	public void setReverificationIntervalUnit(int unit) {
		this.IntervalUnit = (short) unit;
		verifyBit |= VERIFY_SET_VERIFY_INTERVAL;
	}

	public void setRemirrorOnVerify(boolean isMirrorOnVerify) {
		this.isMirrorOnVerify = (byte) (isMirrorOnVerify ? 1 : 0);
		verifyBit |= VERIFY_SET_MIRROR_ON_VERIFY;
	}

	public void setWriteLogOnVerify(boolean isWriteLog) {
		this.isWriteLog = (byte) (isWriteLog ? 1 : 0);
		verifyBit |= VERIFY_SET_WRITE_LOG_FILE;
	}

	/**
	 * verifyByChecksum encodes the method as 2 (always), 1 (optional) or 0 (whole file). These
	 * three setters and the matching queries agree on that encoding. setVerifyByCheckSum can store
	 * any other byte, and then all three queries return false.
	 */
	public void setVerifyAlwaysWithBCS() {
		this.verifyByChecksum = (byte) 2;
		verifyBit |= VERIFY_SET_VERIFY_METHOD;
	}

	public void setVerifyOptionalWithBCS() {
		this.verifyByChecksum = (byte) 1;
		verifyBit |= VERIFY_SET_VERIFY_METHOD;
	}

	public void setVerifyWholeFile() {
		this.verifyByChecksum = (byte) 0;
		verifyBit |= VERIFY_SET_VERIFY_METHOD;
	}

	public void setVerifyByIfNewer(boolean isVerifyByIfNewer) {
		this.verifyByIfNewer = (byte) (isVerifyByIfNewer ? 1 : 0);
		// Shares VERIFY_SET_VERIFY_METHOD with the checksum setters.
		verifyBit |= VERIFY_SET_VERIFY_METHOD;
	}

	public boolean isVerifySchedule() {
		return this.isRunTimedVerify == 1;
	}

	public struct_date getVerifyStartTime() {
		return StartTime;
	}

	/**
	 * Only a positive interval counts; 0 or a negative short means no reverification.
	 */
	public boolean isShouldReverify() {
		return Interval > 0;
	}

	public int getReverificationInterval() {
		return Interval;
	}

	public int getReverificationIntevalType() {
		return IntervalUnit;
	}

	public boolean isRemirrorOnVerify() {
		return this.isMirrorOnVerify == 1;
	}

	public boolean isWriteLogOnVerify() {
		return this.isWriteLog == 1;
	}

	public boolean isVerifyAlwaysWithBCS() {
		return this.verifyByChecksum == (byte) 2;
	}

	public boolean isVerifyOptionalWithBCS() {
		return this.verifyByChecksum == (byte) 1;
	}

	public boolean isVerifyWholeFile() {
		return this.verifyByChecksum == (byte) 0;
	}

	public boolean isVerifyByIfNewer() {
		return this.verifyByIfNewer == 1;
	}

	/**
	 * Sets only the in-memory byte. The serialized bit in setBitmapAdvance is handled separately
	 * by setRemirrorSourceStartup.
	 */
	public void setRemirrorOnSourceStartup(boolean isRemirrorOnSourceStartup) {
		this.remirrorOnSourceStartup = (byte) (isRemirrorOnSourceStartup ? 1
				: 0);
	}

	public void setRemirrorModeOnReconnect(int remirrorModeOnReconnect) {
		this.remirrorModeReconnect = (byte) remirrorModeOnReconnect;
	}

	/**
	 * Uses the same 2, 1, 0 encoding as the verify and mirror checksum bytes, but these bytes are
	 * not serialized.
	 */
	public void setRemirrorAlwaysWithBCS() {
		this.remirrorByChecksum = (byte) 2;
	}

	public void setRemirrorOptionalWithBCS() {
		this.remirrorByChecksum = (byte) 1;
	}

	public void setRemirrorWholeFile() {
		this.remirrorByChecksum = (byte) 0;
	}

	public void setRemirrorByIfNewer(boolean isRemirrorByIfNewer) {
		this.remirrorByIfNewer = (byte) (isRemirrorByIfNewer ? 1 : 0);
	}

	public boolean isRemirrorOnSourceStartup() {
		return this.remirrorOnSourceStartup == 1;
	}

	public byte getRemirrorModeOnReconnect() {
		return this.remirrorModeReconnect;
	}

	public boolean isRemirrorAlwaysWithBCS() {
		return this.remirrorByChecksum == (byte) 2;
	}

	public boolean isRemirrorOptionalWithBCS() {
		return this.remirrorByChecksum == (byte) 1;
	}

	public boolean isRemirrorWholeFile() {
		return this.remirrorByChecksum == (byte) 0;
	}

	public boolean isRemirrorByIfNewer() {
		return this.remirrorByIfNewer == 1;
	}

	/**
	 * Sets or clears one bit of setBitmapAdvance and leaves the others alone. The next three
	 * methods work the same way on their own bits.
	 */
	public void setRemirrorSourceStartup(boolean isRemirrorOnSourceStartup) {
		if (isRemirrorOnSourceStartup)
			setBitmapAdvance |= ADV_REMIRROR_ON_SOURCE_STARTUP;
		else
			setBitmapAdvance &= ~ADV_REMIRROR_ON_SOURCE_STARTUP;
	}

	public void setRemirrorNetworkResume(boolean isRemirrorOnNetworkResume) {
		if (isRemirrorOnNetworkResume)
			setBitmapAdvance |= ADV_REMIRROR_ON_NETWORK_RESUME;
		else
			setBitmapAdvance &= ~ADV_REMIRROR_ON_NETWORK_RESUME;
	}

	public void setRemirrorManualStart(boolean isRemirrorOnManualStart) {
		if (isRemirrorOnManualStart)
			setBitmapAdvance |= ADV_REMIRROR_ON_MANUAL_START;
		else
			setBitmapAdvance &= ~ADV_REMIRROR_ON_MANUAL_START;
	}

	public void setRemirrorPagefileCleanup(boolean isRemirrorPagefileCleanup) {
		if (isRemirrorPagefileCleanup)
			setBitmapAdvance |= ADV_REMIRROR_ON_PAGEFILE_CLEANUP;
		else
			setBitmapAdvance &= ~ADV_REMIRROR_ON_PAGEFILE_CLEANUP;
	}

	/**
	 * Index form of the four methods above: advance 0 to 3 maps to bits 0x01, 0x02, 0x04 and 0x08.
	 * For example, advance 2 hits case 3 and sets or clears 0x04, the manual-start bit. Any other
	 * index changes nothing.
	 */
	public void setRemirrorBitMap(int advance, boolean mask) {
		switch (advance + 1) {
		case 0x01:
			if (mask)
				setBitmapAdvance |= 0x01;
			else
				setBitmapAdvance &= ~0x01;
			break;
		case 0x02:
			if (mask)
				setBitmapAdvance |= 0x02;
			else
				setBitmapAdvance &= ~0x02;
			break;
		case 0x03:
			if (mask)
				setBitmapAdvance |= 0x04;
			else
				setBitmapAdvance &= ~0x04;
			break;
		case 0x04:
			if (mask)
				setBitmapAdvance |= 0x08;
			else
				setBitmapAdvance &= ~0x08;
			break;
		}
	}

	/**
	 * Builds one method word and stores it for one event. Returns false without changing any field
	 * when primeMethod, backupMethod (checked only when primeMethod is 2) or where is out of
	 * range.
	 */
	public boolean setRemirrorMethods(int where, int primeMethod,
			boolean takeAction, int backupMethod) {

		int ret = 0;

		// primeMethod 1 selects EFM (0x02) and 2 selects EDM (0x01), so the argument number and
		// the constant value are swapped.
		switch (primeMethod) {
		case 0:
			ret |= ADV_REMIRROR_NOTHING;
			break;
		case 1:
			ret |= ADV_REMIRROR_EFM;
			break;
		case 2:
			ret |= ADV_REMIRROR_EDM;
			break;
		default:
			return false;
		}

		// Worked example: where 2, primeMethod 2, takeAction false and backupMethod 1 give 0x01 |
		// 0x100 | 0x10000 = 0x10101, stored in advReconnect. With primeMethod 0 or 1, takeAction
		// and backupMethod are ignored.
		if (primeMethod == 2) {
			if (takeAction) {
				ret |= ADV_REMIRROR_FA_METHODS;
			} else {
				ret |= ADV_REMIRROR_TA_METHODS;
			}
			switch (backupMethod) {
			case 0:
				ret |= ADV_REMIRROR_AUBCS_METHODS;
				break;
			case 1:
				ret |= ADV_REMIRROR_DUBCS_METHODS;
				break;
			case 2:
				ret |= ADV_REMIRROR_FM_METHODS;
				break;
			default:
				return false;
			}
		}

		// The chosen word is replaced, not merged: it is zeroed before ret is ORed in.
		switch (where + 1) {
		case 0x01:
			advSrvStart = 0;
			advSrvStart |= ret;
			break;
		case 0x02:
			advCnnStart = 0;
			advCnnStart |= ret;
			break;
		case 0x03:
			advReconnect = 0;
			advReconnect |= ret;
			break;
		case 0x04:
			advClearPagefile = 0;
			advClearPagefile |= ret;
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * ORing with zero leaves the word unchanged, so this is true exactly when the event's word is
	 * 0. A where outside 0 to 3 gives false.
	 */
	public boolean isRemirrorNothing(int where) {
		switch (where + 1) {
		case 0x01:
			return (advSrvStart | ADV_REMIRROR_NOTHING) == ADV_REMIRROR_NOTHING;
		case 0x02:
			return (advCnnStart | ADV_REMIRROR_NOTHING) == ADV_REMIRROR_NOTHING;
		case 0x03:
			return (advReconnect | ADV_REMIRROR_NOTHING) == ADV_REMIRROR_NOTHING;
		case 0x04:
			return (advClearPagefile | ADV_REMIRROR_NOTHING) == ADV_REMIRROR_NOTHING;
		default:
			return false;
		}
	}

	/**
	 * Each isRemirror query maps where to a word the same way setRemirrorMethods does, and returns
	 * false for a where outside 0 to 3.
	 */
	public boolean isRemirrorEFM(int where) {
		switch (where + 1) {
		case 0x01:
			return (advSrvStart & ADV_REMIRROR_EFM) == ADV_REMIRROR_EFM;
		case 0x02:
			return (advCnnStart & ADV_REMIRROR_EFM) == ADV_REMIRROR_EFM;
		case 0x03:
			return (advReconnect & ADV_REMIRROR_EFM) == ADV_REMIRROR_EFM;
		case 0x04:
			return (advClearPagefile & ADV_REMIRROR_EFM) == ADV_REMIRROR_EFM;
		default:
			return false;
		}
	}

	public boolean isRemirrorEDM(int where) {
		switch (where + 1) {
		case 0x01:
			return (advSrvStart & ADV_REMIRROR_EDM) == ADV_REMIRROR_EDM;
		case 0x02:
			return (advCnnStart & ADV_REMIRROR_EDM) == ADV_REMIRROR_EDM;
		case 0x03:
			return (advReconnect & ADV_REMIRROR_EDM) == ADV_REMIRROR_EDM;
		case 0x04:
			return (advClearPagefile & ADV_REMIRROR_EDM) == ADV_REMIRROR_EDM;
		default:
			return false;
		}
	}

	/**
	 * True when the TA bit 0x100 is clear, since FA adds no bits of its own; a word of 0 also
	 * counts as FA.
	 */
	public boolean isRemirrorFA(int where) {
		switch (where + 1) {
		case 0x01:
			return (advSrvStart & ADV_REMIRROR_TA_METHODS) != ADV_REMIRROR_TA_METHODS;
		case 0x02:
			return (advCnnStart & ADV_REMIRROR_TA_METHODS) != ADV_REMIRROR_TA_METHODS;
		case 0x03:
			return (advReconnect & ADV_REMIRROR_TA_METHODS) != ADV_REMIRROR_TA_METHODS;
		case 0x04:
			return (advClearPagefile & ADV_REMIRROR_TA_METHODS) != ADV_REMIRROR_TA_METHODS;
		default:
			return false;
		}
	}

	public boolean isRemirrorAUBCS(int where) {
		switch (where + 1) {
		case 0x01:
			return (advSrvStart & ADV_REMIRROR_AUBCS_METHODS) == ADV_REMIRROR_AUBCS_METHODS;
		case 0x02:
			return (advCnnStart & ADV_REMIRROR_AUBCS_METHODS) == ADV_REMIRROR_AUBCS_METHODS;
		case 0x03:
			return (advReconnect & ADV_REMIRROR_AUBCS_METHODS) == ADV_REMIRROR_AUBCS_METHODS;
		case 0x04:
			return (advClearPagefile & ADV_REMIRROR_AUBCS_METHODS) == ADV_REMIRROR_AUBCS_METHODS;
		default:
			return false;
		}
	}

	public boolean isRemirrorDUBCS(int where) {
		switch (where + 1) {
		case 0x01:
			return (advSrvStart & ADV_REMIRROR_DUBCS_METHODS) == ADV_REMIRROR_DUBCS_METHODS;
		case 0x02:
			return (advCnnStart & ADV_REMIRROR_DUBCS_METHODS) == ADV_REMIRROR_DUBCS_METHODS;
		case 0x03:
			return (advReconnect & ADV_REMIRROR_DUBCS_METHODS) == ADV_REMIRROR_DUBCS_METHODS;
		case 0x04:
			return (advClearPagefile & ADV_REMIRROR_DUBCS_METHODS) == ADV_REMIRROR_DUBCS_METHODS;
		default:
			return false;
		}
	}

	/**
	 * FM_METHODS is 0, so the masked value is always 0 and this returns true for every where in 0
	 * to 3, whatever word is stored.
	 */
	public boolean isRemirrorFM(int where) {
		switch (where + 1) {
		case 0x01:
			return (advSrvStart & ADV_REMIRROR_FM_METHODS) == ADV_REMIRROR_FM_METHODS;
		case 0x02:
			return (advCnnStart & ADV_REMIRROR_FM_METHODS) == ADV_REMIRROR_FM_METHODS;
		case 0x03:
			return (advReconnect & ADV_REMIRROR_FM_METHODS) == ADV_REMIRROR_FM_METHODS;
		case 0x04:
			return (advClearPagefile & ADV_REMIRROR_FM_METHODS) == ADV_REMIRROR_FM_METHODS;
		default:
			return false;
		}
	}

	/**
	 * Mirror settings are plain bytes with no group bit. mirrorByChecksum uses the same 2, 1, 0
	 * encoding as the verify byte.
	 */
	public void setMirrorStartAtOnce(boolean start) {
		this.mirrorStartAtOnce = (byte) (start ? 1 : 0);
	}

	public void setMirrorModeOnInit(int mode) {
		this.mirrorModeOnInit = (byte) mode;
	}

	public void setMirrorByIfNewer(boolean mirrorByIfNewerOnInit) {
		this.mirrorByIfNewer = (byte) (mirrorByIfNewerOnInit ? 1 : 0);
	}

	public void setMirrorAlwaysWithBCS() {
		this.mirrorByChecksum = (byte) 2;
	}

	public void setMirrorOptionalWithBCS() {
		this.mirrorByChecksum = (byte) 1;
	}

	public void setMirrorWholeFile() {
		this.mirrorByChecksum = (byte) 0;
	}

	public void setReplicationStartAtOnce(boolean start) {
		this.replicationStartAtOnce = (byte) (start ? 1 : 0);
	}

	public boolean isMirrorStartAtOnce() {
		return this.mirrorStartAtOnce == (byte) 1;
	}

	public boolean isReplicationStartAtOnce() {
		return this.replicationStartAtOnce == (byte) 1;
	}

	public byte getMirrorModeOnInit() {
		return this.mirrorModeOnInit;
	}

	public boolean isMirrorAlwaysWithBCS() {
		return this.mirrorByChecksum == (byte) 2;
	}

	public boolean isMirrorOptionalWithBCS() {
		return this.mirrorByChecksum == (byte) 1;
	}

	public boolean isMirrorWholeFile() {
		return this.mirrorByChecksum == (byte) 0;
	}

	public boolean isMirrorByIfNewer() {
		return this.mirrorByIfNewer == (byte) 1;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}

	/**
	 * Replaces all connection-type bits at once. By contrast, appendConnectFlag(0x20) turns flags
	 * 0x02 into 0x22, and deleteAppendConnectFlag(0x02) then leaves 0x20.
	 */
	public void setConnectFlags(int cnnFalgs) {
		this.flags = cnnFalgs;
	}

	public void appendConnectFlag(int flag) {
		this.flags |= flag;
	}

	public void deleteAppendConnectFlag(int flag) {
		this.flags &= ~flag;
	}

	public void setIsLocal(boolean isLocal) {
		this.bLocal = (byte) (isLocal ? 1 : 0);
	}

	/**
	 * Any nonzero stored byte counts as local, while setIsLocal stores only 1 or 0; read_object
	 * can store other values.
	 */
	public boolean bLocal() {
		return this.bLocal != 0;
	}

	public int getConnectFlags() {
		return this.flags;
	}

	public byte getVerifyByCheckSum() {
		return verifyByChecksum;
	}

	public int getAdvSrvStart() {
		return advSrvStart;
	}

	public int getAdvReconnect() {
		return advReconnect;
	}

	public int getAdvClearPageFile() {
		return advClearPagefile;
	}

	public int getMirrorByChecksum() {
		return mirrorByChecksum;
	}

	/**
	 * This setter and the raw setters below store values without touching any group bit or
	 * checking them against the constant encodings.
	 */
	public void setVerifyByCheckSum(int mbchecksum) {
		this.verifyByChecksum = (byte) mbchecksum;
	}

	public void setAdvSrvStart(int advSrvStart) {
		this.advSrvStart = advSrvStart;
	}

	public void setAdvCnnStart(int advCnnStart) {
		this.advCnnStart = advCnnStart;
	}

	public void setAdvReconnect(int advReconnect) {
		this.advReconnect = advReconnect;
	}

	public void setAdvClearPageFile(int advClearPagefile) {
		this.advClearPagefile = advClearPagefile;
	}

	public void setMirrorByChecksum(int mirrorByChecksum) {
		this.mirrorByChecksum = (byte) mirrorByChecksum;
	}

	/**
	 * Both branches set the bitmap bit, marking the option as specified; only funcFlag records on
	 * or off. isFunDelOrphan reads the flag bit alone.
	 */
	public void setFunDelOrphan(boolean del) {
		if (del) {
			funBitmap |= CNN_FUNC_BITMAP_VERIFY_DEL_ORPHAN;
			funcFlag |= CNN_FUNC_FLAG_VERIFY_DEL_ORPHAN;
		} else {
			funBitmap |= CNN_FUNC_BITMAP_VERIFY_DEL_ORPHAN;
			funcFlag &= ~CNN_FUNC_FLAG_VERIFY_DEL_ORPHAN;
		}
	}

	public boolean isFunDelOrphan() {
		return (funcFlag & CNN_FUNC_FLAG_VERIFY_DEL_ORPHAN) != 0;
	}

	/**
	 * Same bitmap and flag pattern as setFunDelOrphan, using the net-share bits.
	 */
	public void setFunNetShare(boolean support) {
		if (support) {
			funBitmap |= CNN_FUN_BITMAP_NET_SHARE;
			funcFlag |= CNN_FUN_FLAG_NET_SHARE;
		} else {
			funBitmap |= CNN_FUN_BITMAP_NET_SHARE;
			funcFlag &= ~CNN_FUN_FLAG_NET_SHARE;
		}
	}

	public boolean isFunNetShare() {
		return (funcFlag & CNN_FUN_FLAG_NET_SHARE) != 0;
	}

	public boolean isDirectWriteTarget() {
		return (funcFlag & CNN_FUNC_FLAG_DIRECT_AFTER3TIME_TPAGFILEFULL) != 0;
	}

	/**
	 * Same bitmap and flag pattern as setFunDelOrphan, using the 0x08 bits that
	 * isDirectWriteTarget reads.
	 */
	public void setFunDirectWriteTarget(boolean direct) {
		if (direct) {
			funBitmap |= CNN_FUNC_BITMAP_DIRECT_AFTER3TIME_TPAGFILEFULL;
			funcFlag |= CNN_FUNC_FLAG_DIRECT_AFTER3TIME_TPAGFILEFULL;
		} else {
			funBitmap |= CNN_FUNC_BITMAP_DIRECT_AFTER3TIME_TPAGFILEFULL;
			funcFlag &= ~CNN_FUNC_FLAG_DIRECT_AFTER3TIME_TPAGFILEFULL;
		}
	}

	/**
	 * Same bitmap and flag pattern as setFunDelOrphan, using the IP auto-switch bits.
	 */
	public void setConnIpAutoSwitch(boolean support) {
		if (support) {
			funBitmap |= CNN_FUN_BITMAP_IP_AUTO_SWITCH;
			funcFlag |= CNN_FUN_FLAG_IP_AUTO_SWITCH;
		} else {
			funBitmap |= CNN_FUN_BITMAP_IP_AUTO_SWITCH;
			funcFlag &= ~CNN_FUN_FLAG_IP_AUTO_SWITCH;
		}
	}

	public boolean isConnIpAutoSwitch() {
		return (funcFlag & CNN_FUN_FLAG_IP_AUTO_SWITCH) != 0;
	}

	/**
	 * Decided only by the DB_ prefix of the connection name; a null name throws
	 * NullPointerException.
	 */
	public boolean isDB() {
		return getConnectionName().startsWith("DB_");
	}

	/**
	 * Copies by writing to an in-memory buffer and reading it back into a new instance, so the
	 * copy holds only fields in the binary layout. datasetName, deleteOrMove and the four remirror
	 * bytes come out at their defaults. Exceptions are printed, and the possibly partly filled
	 * copy is still returned.
	 */
	public StructNewConnection clone(InterfaceServer sock) {
		DataOutputBuff out = new DataOutputBuff();
		try {
			write_object(sock, out, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		InterfaceDataInput in = new DataInputBuff(out.getBinaryData());
		StructNewConnection result = new StructNewConnection();
		try {
			result.read_object(sock, in, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads only the identity, lock and feature attributes. A missing attribute falls back to the
	 * default given in the call, and every other field keeps its current value. The return value
	 * is always 0.
	 */
	public int readObject(ConfigFileInput in) throws IOException {
		bLocal = in.readAttribute("Type", (byte) 1);
		connectionName = in.readAttribute("Name", "");
		String guidStr = in.readAttribute("GUID", "");
		groupGUID.setGuidString(guidStr);
		useTargetLock = in.readAttribute("TargetLock", 0);
		toBeRecoveredCnnName = in.readAttribute("RecovCnnName", "");

		targetBit = in.readAttribute("TargetBit", (byte) 0);
		// The function words are read with a byte default and then widened to short.
		funBitmap = (short) in.readAttribute("FuncBitmap", (byte) 0);
		funcFlag = (short) in.readAttribute("FuncFlag", (byte) 0);
		return 0;
	}

	/**
	 * Writes the same eight attributes that readObject reads, in a slightly different order.
	 */
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("Type", bLocal);
		out.writeAttribute("Name", connectionName);
		out.writeAttribute("RecovCnnName", toBeRecoveredCnnName);
		out.writeAttribute("GUID", groupGUID.getGuidString());
		out.writeAttribute("TargetLock", useTargetLock);
		out.writeAttribute("TargetBit", targetBit);
		out.writeAttribute("FuncBitmap", funBitmap);
		out.writeAttribute("FuncFlag", funcFlag);
	}

	/**
	 * Copies from conn the fields that the config form carries, plus the host node entries; a null
	 * conn changes nothing. The GUID value is set into the existing groupGUID object, and the host
	 * entries are added by reference after the current ones are cleared.
	 */
	public void updateWithConfigData(StructNewConnection conn) {
		if (null == conn) {
			return;
		}
		bLocal = conn.bLocal;
		connectionName = conn.connectionName;
		groupGUID.setGuid(conn.groupGUID.getGuid());
		useTargetLock = conn.useTargetLock;
		targetBit = conn.targetBit;
		funBitmap = conn.funBitmap;
		funcFlag = conn.funcFlag;
		hostNodeList.getHostNodeList().clear();
		hostNodeList.getHostNodeList().addAll(conn.hostNodeList.getHostNodeList());
	}

	public StructRsbGUID getBackupPoolGuid() {
		return backupPoolGuid;
	}

	public void setBackupPoolGuid(StructRsbGUID backupPoolGuid) {
		this.backupPoolGuid = backupPoolGuid;
	}


	/**
	 * Compares nearly every field, including nested structures and the mapping paths. funBitmap,
	 * transmitBit, targetBit and verifyBit take no part in the comparison. The GUIDs are compared
	 * with isEqual, and strings and other objects with equals.
	 */
	@Override
    public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		StructNewConnection other = (StructNewConnection) obj;
		if (Interval != other.Interval) {
			return false;
		}

		if (IntervalUnit != other.IntervalUnit) {
			return false;
		}

		if (StartTime == null) {
			if (other.StartTime != null) {
				return false;
			}
		} else if (!StartTime.equals(other.StartTime)) {
			return false;
		}

		if (advClearPagefile != other.advClearPagefile) {
			return false;
		}

		if (advCnnStart != other.advCnnStart) {
			return false;
		}

		if (advReconnect != other.advReconnect) {
			return false;
		}

		if (advSrvStart != other.advSrvStart) {
			return false;
		}

		if (asyncTimeout != other.asyncTimeout) {
			return false;
		}

		if (bLocal != other.bLocal) {
			return false;
		}

		if (backupPoolGuid == null) {
			if (other.backupPoolGuid != null) {
				return false;
			}
		} else if (!backupPoolGuid.isEqual(other.backupPoolGuid)) {
			return false;
		}

		if (bandwidthLimit != other.bandwidthLimit) {
			return false;
		}

		if (cacheSize != other.cacheSize) {
			return false;
		}

		if (connectionID != other.connectionID) {
			return false;
		}

		if (connectionName == null) {
			if (other.connectionName != null) {
				return false;
			}
		} else if (!connectionName.equals(other.connectionName)) {
			return false;
		}

		if (dataSetID != other.dataSetID) {
			return false;
		}

		if (datasetName == null) {
			if (other.datasetName != null) {
				return false;
			}
		} else if (!datasetName.equals(other.datasetName)) {
			return false;
		}

		if (deleteAction != other.deleteAction) {
			return false;
		}

		if (deleteOrMove != other.deleteOrMove) {
			return false;
		}

		if (extendParam == null) {
			if (other.extendParam != null) {
				return false;
			}
		} else if (!extendParam.equals(other.extendParam)) {
			return false;
		}

		if (fileOwnerType != other.fileOwnerType) {
			return false;
		}

		if (flags != other.flags) {
			return false;
		}

		if (funcFlag != other.funcFlag) {
			return false;
		}

		if (groupGUID == null) {
			if (other.groupGUID != null) {
				return false;
			}
		} else if (!groupGUID.isEqual(other.groupGUID)) {
			return false;
		}

		if (isMirrorOnVerify != other.isMirrorOnVerify) {
			return false;
		}

		if (isRunTimedVerify != other.isRunTimedVerify) {
			return false;
		}

		if (isWriteLog != other.isWriteLog) {
			return false;
		}

		if (mapPathCount != other.mapPathCount) {
			return false;
		}

		if (mapType != other.mapType) {
			return false;
		}

		if (mirrorByChecksum != other.mirrorByChecksum) {
			return false;
		}

		if (mirrorByIfNewer != other.mirrorByIfNewer) {
			return false;
		}

		if (mirrorModeOnInit != other.mirrorModeOnInit) {
			return false;
		}

		if (mirrorStartAtOnce != other.mirrorStartAtOnce) {
			return false;
		}

		if (orphanedFilesFolder == null) {
			if (other.orphanedFilesFolder != null) {
				return false;
			}
		} else if (!orphanedFilesFolder.equals(other.orphanedFilesFolder)) {
			return false;
		}

		if (packageSize != other.packageSize) {
			return false;
		}

		if (packetsMirrorNum != other.packetsMirrorNum) {
			return false;
		}

		if (packetsRepNum != other.packetsRepNum) {
			return false;
		}

		if (remirrorByChecksum != other.remirrorByChecksum) {
			return false;
		}

		if (remirrorByIfNewer != other.remirrorByIfNewer) {
			return false;
		}

		if (remirrorModeReconnect != other.remirrorModeReconnect) {
			return false;
		}

		if (remirrorOnSourceStartup != other.remirrorOnSourceStartup) {
			return false;
		}

		if (replicationMode != other.replicationMode) {
			return false;
		}

		if (replicationStartAtOnce != other.replicationStartAtOnce) {
			return false;
		}

		if (setBitmapAdvance != other.setBitmapAdvance) {
			return false;
		}

		if (syncTimeout != other.syncTimeout) {
			return false;
		}

		if (targetParam != other.targetParam) {
			return false;
		}

		if (toBeRecoveredCnnName == null) {
			if (other.toBeRecoveredCnnName != null) {
				return false;
			}
		} else if (!toBeRecoveredCnnName.equals(other.toBeRecoveredCnnName)) {
			return false;
		}

		if (useTargetLock != other.useTargetLock) {
			return false;
		}

		if (verifyByChecksum != other.verifyByChecksum) {
			return false;
		}

		if (verifyByIfNewer != other.verifyByIfNewer) {
			return false;
		}

		if (mapPathCount != other.mapPathCount) {
			return false;
		}

		/* each mapping path must have a match in the other connection, in any order */
		for (int i = 0; i < mapPathCount; i++) {
			int j = 0;
			for (; j < mapPathCount; j++) {
				if (mapPath.get(i).equals(other.mapPath.get(j)))
					break;
			}
			// The match is one-directional and not one-to-one: with two paths each, this [a, a]
			// equals another connection's [a, b], because every path here finds some match there.
			if (j >= mapPathCount) {
				return false;
			}
		}

		// Host node lists are compared last, with the list type's own equals.
		if (!hostNodeList.equals(other.hostNodeList)) {
			return false;
		}
		return true;
	}

	/**
	 * The snapshot switch lives in extendParam, so it is serialized with that structure.
	 */
	public boolean isAutoSnapShot() {
		return extendParam.isSnapshortEnabled();
	}

	public void setAutoSnapShot(boolean b) {
		extendParam.setSnapshortEnabled(b);
	}
}
