/*
 * Describes the snapshot storage of one volume: filesystem type, two drive values, a flag for
 * existing snapshots, a maximum count, three space figures and two wide strings. read_object and
 * write_object use the same layout: three shorts, a byte with one pad byte, four ints and then the
 * strings. sizeOf adds the 24 fixed bytes to the sizes of the strings. The private v50 pair uses a
 * shorter 24-byte layout with no type, count or strings. clone builds a new instance through the
 * setters.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.io.IOException;
import java.util.zip.DataFormatException;

public class MR_SnapshotStorage implements InterfaceDataStruct {

	private short wVolFsType = 0; // one of the MR_SnapshotVolume.VOLUME_FS_TYPE_* values

	private short wSnapshotVolumeDrive = 0; // the volume drive for the snapshot storage
	private short wSnapshotStorageDrive = 0; // the drive where the snapshot data is stored
	private byte bExistSnapshot = 0; // whether there are snapshots on the volume
	private int dwMaxCount = 0; // maximum number of snapshots
	private int nMaxSpace = 0;
	private int nAllocatedSpace = 0;
	private int nUsedSpace = 0;

	private String szSrcMountPoint; // root path of the volume to take snapshots of
	private String szStorageDevice; // source device file path

	/**
	 * Reads fields in the order write_object writes them; changing one side alone misaligns every
	 * later field.
	 */
	@Override
	public void read_object(InterfaceServer Server, InterfaceDataInput in, Object Tag) {
		wVolFsType = in.readShort();
		wSnapshotVolumeDrive = in.readShort();
		wSnapshotStorageDrive = in.readShort();
		bExistSnapshot = in.readByte();

		// The pad byte brings the fixed head to 8 bytes (2+2+2+1+1) before the ints start.
		in.skipBytes(1);

		dwMaxCount = in.readInt();

		nMaxSpace = in.readInt();

		nAllocatedSpace = in.readInt();
		nUsedSpace = in.readInt();

		szSrcMountPoint = in.readIOWCString();
		szStorageDevice = in.readIOWCString();
	}

	/**
	 * Older layout: two drive shorts, the flag, 7 pad bytes and three ints, 24 bytes in all; the
	 * filesystem type, maximum count and strings keep their earlier values.
	 */
	private void read_object_v50(InterfaceServer Server, InterfaceDataInput in, Object Tag) throws IOException, DataFormatException {
		wSnapshotVolumeDrive = in.readShort();
		wSnapshotStorageDrive = in.readShort();
		bExistSnapshot = in.readByte();

		in.skipBytes(7);

		nMaxSpace = in.readInt();
		nAllocatedSpace = in.readInt();
		nUsedSpace = in.readInt();
	}

	@Override
	public int sizeOf(InterfaceServer Server) {
		return 24 + PRCCSocket.getIOWCStringOutputSize(szSrcMountPoint, true)
															+ PRCCSocket.getIOWCStringOutputSize(szStorageDevice, true);
	}

	@Override
	public void write_object(InterfaceServer Server, InterfaceDataOutput out, Object Tag)
	{
		out.writeShort(wVolFsType);
		// read_object reads these two drive values back with readShort.
		out.writeChar(wSnapshotVolumeDrive);
		out.writeChar(wSnapshotStorageDrive);

		out.writeByte(bExistSnapshot);
		out.writePadBytes(1);

		out.writeInt(dwMaxCount);
		out.writeInt(nMaxSpace);
		out.writeInt(nAllocatedSpace);
		out.writeInt(nUsedSpace);
		out.writeIOWCString(szSrcMountPoint);
		out.writeIOWCString(szStorageDevice);
	}

	/**
	 * Writes the same 24-byte layout that read_object_v50 reads.
	 */
	private void write_object_v50(InterfaceServer Server, InterfaceDataOutput out, Object Tag) throws IOException, DataFormatException
	{
		out.writeChar(wSnapshotVolumeDrive);
		out.writeChar(wSnapshotStorageDrive);

		out.writeByte(bExistSnapshot);
		out.writePadBytes(7);

		out.writeInt(nMaxSpace);
		out.writeInt(nAllocatedSpace);
		out.writeInt(nUsedSpace);
	}


	public boolean isExistSnapshot()
	{
		return bExistSnapshot != 0;
	}

	/**
	 * Takes the raw byte; isExistSnapshot treats any nonzero value as true.
	 */
	public void setExistSnapshot(byte isExistSnapshot)
	{
		this.bExistSnapshot = isExistSnapshot;
	}

	public void setMaxSpace(int maxSpace)
	{
		this.nMaxSpace = maxSpace;
	}

	public int getMaxSpace()
	{
		return nMaxSpace;
	}

	public void setAllocatedSpace(int allocatedSpace)
	{
		this.nAllocatedSpace = allocatedSpace;
	}

	public int getAllocatedSpace()
	{
		return nAllocatedSpace;
	}

	public void setUsedSpace(int usedSpace)
	{
		this.nUsedSpace = usedSpace;
	}

	public int getUsedSpace()
	{
		return nUsedSpace;
	}

	public void setSnapshotVolumeDrive(short snapshotVolumeDrive)
	{
		this.wSnapshotVolumeDrive = snapshotVolumeDrive;
	}

	public short getSnapshotVolumeDrive()
	{
		return wSnapshotVolumeDrive;
	}

	public void setSnapshotStorageDrive(short snapshotStorageDrive)
	{
		this.wSnapshotStorageDrive = snapshotStorageDrive;
	}

	public short getSnapshotStorageDrive()
	{
		return wSnapshotStorageDrive;
	}

	public short getVolFsType()
	{
		return wVolFsType;
	}

	public void setVolFsType(short wVolFsType)
	{
		this.wVolFsType = wVolFsType;
	}

	public int getMaxCount()
	{
		return dwMaxCount;
	}

	public void setMaxCount(int maxCount)
	{
		this.dwMaxCount = maxCount;
	}

	public String getSrcMountPoint()
	{
		return szSrcMountPoint;
	}

	public void setSrcMountPoint(String srcMountPoint)
	{
		this.szSrcMountPoint = srcMountPoint;
	}


	public String getStorageDevice()
	{
		return szStorageDevice;
	}

	public void setStorageDevice(String storageDevice)
	{
		this.szStorageDevice = storageDevice;
	}

	@Override
	public MR_SnapshotStorage clone()
	{
		// Copies field by field through the setters instead of calling super.clone; the two
		// strings are shared, which is harmless because String is immutable.
		MR_SnapshotStorage snapshotStorage = new MR_SnapshotStorage();
		snapshotStorage.setVolFsType(this.wVolFsType);
		snapshotStorage.setSnapshotVolumeDrive(this.wSnapshotVolumeDrive);
		snapshotStorage.setSnapshotStorageDrive(this.wSnapshotStorageDrive);
		snapshotStorage.setExistSnapshot(this.bExistSnapshot);
		snapshotStorage.setMaxCount(this.dwMaxCount);
		snapshotStorage.setMaxSpace(this.nMaxSpace);
		snapshotStorage.setAllocatedSpace(this.nAllocatedSpace);
		snapshotStorage.setUsedSpace(this.nUsedSpace);
		snapshotStorage.setSrcMountPoint(this.szSrcMountPoint);
		snapshotStorage.setStorageDevice(this.szStorageDevice);

		return snapshotStorage;
	}
}
