/*
 * Represents one volume together with its snapshots: filesystem type, drive number, snapshot
 * count, three strings, a storage record and the list of snapshot properties. read_object reads
 * the header, the strings, the storage record, then nSnapshotCount snapshot records, and sorts
 * them newest first by creation time. merge appends another volume's snapshots without sorting
 * again. sizeOf sums an 8-byte header, the strings, the storage size and the size of each
 * snapshot.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.io.IOException;
import java.util.Comparator;
import java.util.Vector;

public class MR_SnapshotVolume implements InterfaceDataStruct
{
	/**
	 * Filesystem type codes compared against wVolFsType here and in MR_SnapshotProperty.
	 */
	public static short VOLUME_FS_TYPE_WIN = 0;
	public static short VOLUME_FS_TYPE_BTRFS = 1;
	public static short VOLUME_FS_TYPE_ROSE_SNAPSHOT = 2;

	private short wVolFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;
	private short nVolumeDrive = 0;
	private short nSnapshotCount = 0;
	private String szVolumeName = null; // volume name
	private String szMountPoint = null;
	private String szDeviceName = null; // device path
	private MR_SnapshotStorage nSnapshotStorage = new MR_SnapshotStorage();

	/**
	 * Package-private so that merge can read the list of another instance directly.
	 */
	Vector<MR_SnapshotProperty> arrSnapshots = new Vector<MR_SnapshotProperty>();

	/**
	 * get all snapshot property for to view.
	 * 
	 * @return all snapshots, an empty array if there are none.
	 */
	public MR_SnapshotProperty[] getAllSnapshots()
	{
		// Copies the elements into a new array, so changing the returned array does not change
		// this volume's list.
		Object[] obj = arrSnapshots.toArray();
		MR_SnapshotProperty[] ret = new MR_SnapshotProperty[obj.length];
		for (int i = 0; i < obj.length; i++)
		{
			ret[i] = (MR_SnapshotProperty) obj[i];
		}
		return ret;
	}

	public void removeSnapshotAt(int index)
	{
		arrSnapshots.removeElementAt(index);
	}

	/**
	 * Removes the first index+1 entries, so index 2 removes positions 0, 1 and 2; after
	 * read_object's sort these are the newest snapshots, and an index at or past the list size
	 * ends in an out-of-range exception.
	 */
	public void removeRelatedSnapshot(int index)
	{
		for (int i = 0; i <= index; i++)
		{
			arrSnapshots.removeElementAt(0);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
	{
		wVolFsType = in.readShort();
		nVolumeDrive = in.readShort();
		nSnapshotCount = in.readShort();

		// Two pad bytes complete the 8-byte header (3 shorts + 2) that sizeOf counts.
		in.skipBytes(2);

		szVolumeName = in.readIOWCString();
		szMountPoint = in.readIOWCString();
		szDeviceName = in.readIOWCString();

		nSnapshotStorage.read_object(sock, in, Tag);

		MR_SnapshotProperty item;
		for (int i = 0; i < nSnapshotCount; i++)
		{
			item = new MR_SnapshotProperty();
			item.read_object(sock, in, Tag);
			// Inserting at the front reverses the arrival order; the stable sort below keeps that
			// reversed order only among snapshots with equal timestamps.
			arrSnapshots.insertElementAt(item, 0);
		}
		arrSnapshots.sort(new Comparator<MR_SnapshotProperty>()
		{

			@Override
			public int compare(MR_SnapshotProperty o1, MR_SnapshotProperty o2)
			{
				// newest first
				return o1.getCreationTimestamp() > o2.getCreationTimestamp() ? -1
						: (o1.getCreationTimestamp() < o2.getCreationTimestamp() ? 1 : 0);
			}
		});
	}

	/**
	 * Older layout with only drive and count plus 4 pad bytes, no type or strings; it does not
	 * sort, so snapshots stay in reverse arrival order, and each one is read with the full
	 * MR_SnapshotProperty layout.
	 */
	private void read_object_v50(InterfaceServer sock, InterfaceDataInput in, Object Tag) throws IOException
	{
		nVolumeDrive = in.readShort();
		nSnapshotCount = in.readShort();

		in.skipBytes(4);

		nSnapshotStorage.read_object(sock, in, Tag);

		MR_SnapshotProperty item;
		for (int i = 0; i < nSnapshotCount; i++)
		{
			item = new MR_SnapshotProperty();
			item.read_object(sock, in, Tag);
			arrSnapshots.insertElementAt(item, 0);
		}
	}

	@Override
	public void write_object(InterfaceServer Server, InterfaceDataOutput out, Object Tag)
	{

	}

	@Override
	public int sizeOf(InterfaceServer Server)
	{
		// 8 covers the header read by read_object: three shorts and two pad bytes.
		int size = 8;
		size += PRCCSocket.getIOWCStringOutputSize(szVolumeName, true);
		size += PRCCSocket.getIOWCStringOutputSize(szMountPoint, true);
		size += PRCCSocket.getIOWCStringOutputSize(szDeviceName, true);
		size += nSnapshotStorage.sizeOf(Server);

		for (int i = 0; i < arrSnapshots.size(); i++)
		{
			size += arrSnapshots.get(i).sizeOf(Server);
		}
		return size;
	}

	public MR_SnapshotStorage getSnapshotStorage()
	{
		return nSnapshotStorage;
	}

	public short getVolumeDrive()
	{
		return nVolumeDrive;
	}

	/**
	 * The snapshot objects are shared with mergeObj, not copied, and they go to the end of the
	 * list without a new sort; the compound += narrows the int sum to short.
	 */
	public void merge(MR_SnapshotVolume mergeObj)
	{
		nSnapshotCount += mergeObj.arrSnapshots.size();
		arrSnapshots.addAll(mergeObj.arrSnapshots);
	}


	public short getwVolFsType()
	{
		return wVolFsType;
	}

	public String getSzVolumeName()
	{
		return szVolumeName;
	}

	public String getSzMountPoint()
	{
		return szMountPoint;
	}

	public String getSzDeviceName()
	{
		return szDeviceName;
	}
}
