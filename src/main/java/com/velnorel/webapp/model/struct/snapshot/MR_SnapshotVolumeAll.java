/*
 * Holds every volume with its snapshots. read_object reads a volume count, skips 6 pad bytes and
 * then reads that many volume records in turn. merge folds another list in: a volume whose drive
 * number matches an existing one adds its snapshots to that entry, and any other volume is
 * appended and counted.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class MR_SnapshotVolumeAll implements InterfaceDataStruct
{
	private short nVolumesSnapshot = 0;
	Vector<MR_SnapshotVolume> arrVolumeSnapshots = new Vector<MR_SnapshotVolume>();

	public MR_SnapshotVolume[] getAllSnapshotVolume()
	{
		Object[] obj = arrVolumeSnapshots.toArray();
		MR_SnapshotVolume[] ret = new MR_SnapshotVolume[obj.length];

		for (int i = 0; i < obj.length; i++)
		{
			ret[i] = (MR_SnapshotVolume) obj[i];
		}
		return ret;
	}

	/**
	 * Matches only on getVolumeDrive and merges into the first match; unmatched volumes are added
	 * after the loop, so two unmatched entries of mergeObj with the same drive both end up as
	 * separate volumes; objects are shared, not copied.
	 */
	public void merge(MR_SnapshotVolumeAll mergeObj)
	{
		Vector<MR_SnapshotVolume> arrNew = new Vector<MR_SnapshotVolume>();
		boolean bFind = false;
		for (int i = 0; i < mergeObj.arrVolumeSnapshots.size(); i++)
		{
			bFind = false;
			MR_SnapshotVolume obj = mergeObj.arrVolumeSnapshots.elementAt(i);
			for (int k = 0; k < arrVolumeSnapshots.size(); k++)
			{
				MR_SnapshotVolume obj2 = arrVolumeSnapshots.elementAt(k);
				// same volume drive
				if (obj.getVolumeDrive() == obj2.getVolumeDrive())
				{
					bFind = true;
					obj2.merge(obj);
					break;
				}
			}
			if (!bFind)
			{
				arrNew.add(obj);
			}
		}

		if (arrNew.size() != 0)
		{
			arrVolumeSnapshots.addAll(arrNew);
			nVolumesSnapshot += arrNew.size();
		}
	}

	/**
	 * Appends to the existing list rather than replacing it, then recounts from the list size.
	 */
	public void setSnapshot(Vector<MR_SnapshotVolume> snapshots)
	{
		arrVolumeSnapshots.addAll(snapshots);
		nVolumesSnapshot = (short) arrVolumeSnapshots.size();
	}

	@Override
	public void write_object(InterfaceServer Server, InterfaceDataOutput out, Object Tag)
	{

	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
	{
		nVolumesSnapshot = in.readShort();

		// The 2-byte count and 6 pad bytes give the 8-byte header that sizeOf counts.
		in.skipBytes(6);

		for (int i = 0; i < nVolumesSnapshot; i++)
		{
			MR_SnapshotVolume item = new MR_SnapshotVolume();
			item.read_object(sock, in, Tag);

			arrVolumeSnapshots.add(item);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock)
	{
		// 8 is the header; each volume adds its own size, snapshots included.
		int size = 8;
		for (int i = 0; i < arrVolumeSnapshots.size(); i++)
		{
			size += arrVolumeSnapshots.get(i).sizeOf(sock);
		}
		return size;
	}
}
