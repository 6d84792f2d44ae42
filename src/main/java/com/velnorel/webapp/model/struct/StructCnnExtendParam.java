/*
 * Carries per-connection extension settings as a fixed 24-byte record. The fields are connection
 * id, a bitmap of which settings are set, snapshot and encrypt flags, package size, four pad
 * bytes, snapshot space, bandwidth limit and compression level. write_object and read_object walk
 * the fields in the same order, so they must change together along with sizeOf. Only
 * setSnapshortEnabled and setUseAll touch the bitmap; the other setters store values without
 * marking them.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructCnnExtendParam implements InterfaceDataStruct {

	/**
	 * These are the values for compressLevel; the bit constants below mark fields in setBitmap.
	 */
	public static final int CNN_TRANSMIT_COMPRESS_LEVEL_NONE = 0;
	public static final int CNN_TRANSMIT_COMPRESS_LEVEL_FAST = 1;
	public static final int CNN_TRANSMIT_COMPRESS_LEVEL_NORMAL = 2;
	public static final int CNN_TRANSMIT_COMPRESS_LEVEL_SMALL = 3;
	public static final int CNN_EXT_PARAM_BITMAP_SNAPSHOT = 0x00000001;
	public static final int CNN_EXT_PARAM_BITMAP_TRANS_ENCRYPT = 0x00000002;
	public static final int CNN_EXT_PARAM_BITMAP_BANDWIDTH = 0x00000004;
	public static final int CNN_EXT_PARAM_BITMAP_COMPRESS = 0x00000008;

	private short connectId;

	/**
	 * One bit per CNN_EXT_PARAM_BITMAP_* constant. The int constants are narrowed to short on
	 * assignment, which keeps all four bits.
	 */
	private short setBitmap = 0;

	private byte snapshotEnabled;

	private byte isEncrypt;

	private int packageSize;

	private int maxSnapshotSpace;

	private int bandwidthLimit;

	private int compressLevel;

	public void setConnectId(short id) {
		connectId = id;
	}

	public void setSnapshortEnabled(boolean enable) {
		setBitmap |= CNN_EXT_PARAM_BITMAP_SNAPSHOT;
		snapshotEnabled = (byte) (enable ? 0X1 : 0X0);
	}

	/**
	 * Sets all four bits, 0x1|0x2|0x4|0x8 = 0xF, replacing any earlier bitmap but leaving the
	 * field values as they are.
	 */
	public void setUseAll() {
		setBitmap = CNN_EXT_PARAM_BITMAP_SNAPSHOT
				| CNN_EXT_PARAM_BITMAP_TRANS_ENCRYPT
				| CNN_EXT_PARAM_BITMAP_BANDWIDTH
				| CNN_EXT_PARAM_BITMAP_COMPRESS;
	}
	
	public void setIsEncrypt(boolean bEncrypt) {
		if (bEncrypt) {
			isEncrypt = 0X1;
		} else {
			isEncrypt = 0X0;
		}
	}
	
	public boolean getIsEncrypt() {
		return isEncrypt == 0X1;
	}

	public int getPackageSize() {
		return packageSize;
	}

	public void setBandwidthLimit(int limit) {
		bandwidthLimit = limit;
	}

	public int getBandwidthLimit() {
		return bandwidthLimit;
	}

	public void setCompressLevel(int bitmap) {
		compressLevel = bitmap;
	}

	public int getCompressLevel() {
		return compressLevel;
	}

	public void setMaxSnapshortSpace(int space) {
		maxSnapshotSpace = space;
	}

	public short getConnectId() {
		return connectId;
	}

	public boolean isSnapshortEnabled() {
		return snapshotEnabled == 0X1;
	}

	public int getMaxSnapshortSpace() {
		return maxSnapshotSpace;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeShort(connectId);
		out.writeShort(setBitmap);
		out.writeByte(snapshotEnabled);
		out.writeByte(isEncrypt);
		// Only the low 16 bits are written. read_object reads them back unsigned, so values from 0
		// to 65535 survive a round trip.
		out.writeShort(packageSize);
		// read_object skips these same 4 bytes before maxSnapshotSpace.
		out.writePadBytes(4);
		out.writeInt(maxSnapshotSpace);
		out.writeInt(bandwidthLimit);
		out.writeInt(compressLevel);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		connectId = in.readShort();
		setBitmap = in.readShort();
		snapshotEnabled = in.readByte();
		isEncrypt = in.readByte();
		packageSize = in.readUnsignedShort();
		in.skipBytes(4);
		maxSnapshotSpace = in.readInt();
		bandwidthLimit = in.readInt();
		compressLevel = in.readInt();
	}

	/**
	 * 2+2+1+1+2+4+4+4+4 = 24, matching the bytes write_object emits.
	 */
	@Override
	public int sizeOf(InterfaceServer sock) {
		return 24;
	}

	/**
	 * Compares the connection id and every value field but not setBitmap, so two records that
	 * differ only in which fields are marked are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof StructCnnExtendParam))
			return false;
		StructCnnExtendParam another = (StructCnnExtendParam) obj;

		 
		if (connectId != another.connectId) {
			return false;
		} else if (snapshotEnabled != another.snapshotEnabled) {
			return false;
		} else if (maxSnapshotSpace != another.maxSnapshotSpace) {
			return false;
		} else if (isEncrypt != another.isEncrypt) {
			return false;
		} else if (packageSize != another.packageSize) {
			return false;
		} else if (maxSnapshotSpace != another.maxSnapshotSpace) {
			return false;
		} else if (bandwidthLimit != another.bandwidthLimit) {
			return false;
		} else if (compressLevel != another.compressLevel) {
			return false;
		}

		return true;

	}
	 
}
