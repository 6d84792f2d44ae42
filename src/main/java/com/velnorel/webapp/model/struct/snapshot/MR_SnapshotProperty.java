/*
 * Holds the metadata of one snapshot as read from a binary input stream. read_object fills the
 * fields in a fixed order: two GUIDs, a millisecond creation time split into low and high ints,
 * attribute and state ints, four shorts and five wide strings. When reading ends it caches a GMT
 * creation string and, for the Windows filesystem type, a drive label built from the drive short.
 * getOrigVolumeDriveString and toString choose between that drive label and the mount point
 * according to the filesystem type. sizeOf adds the sizes of the five strings to a fixed 56 bytes.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.DataFormatException;

public class MR_SnapshotProperty implements InterfaceDataStruct
{
	public static final int SNAPSHOT_UNKNOWN = 0;
	public static final int SNAPSHOT_AUTO = 1; // spawned automatically
	public static final int SNAPSHOT_MANUAL = 2; // taken manually
	public static final int SNAPSHOT_SCHEDULE = 3; // taken by a schedule
	public static final int SNAPSHOT_TAKEOVER = 4; // taken over by one of the above types

	private MR_SnapshotGUID snapshotGuidSetGUID = new MR_SnapshotGUID(); // GUID of the set of snapshots taken at the same time
	private MR_SnapshotGUID snapshotGUID = new MR_SnapshotGUID(); // unique snapshot GUID
	/**
	 * getCreationTimestamp and getCreationTimestampString join this with tsCreationTimestampHigh
	 * through RoseTools.twoIntToLong.
	 */
	private int tsCreationTimestampLow = 0; // low 32 bits of the creation time in milliseconds

	private int tsCreationTimestampHigh = 0; // high 32 bits of the creation time in milliseconds
	private int nSnapshotAtrrs = 0; // bit flags to identify the snapshot attributes.

	private int nSnapshotState = 0; // flag to indicate the snapshot state

	/**
	 * isDataOK treats only 0 as bad, so an instance that was never read (-1) still reports OK.
	 */
	private short dataState = -1;

	private short snapshotActionType = 0;
	/**
	 * With this default, getOrigVolumeDriveString on an unread instance builds a label from drive
	 * value 0 instead of returning the null mount point.
	 */
	private short wVolFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;
	private short wOrigVolumeDrive = 0; // drive letter of the original volume

	private String szVolumeName = null; // volume name
	private String szMountPoint = null; // mount point
	private String szDeviceName = null; // original device path
	private String szSnapshotDeviceName; // device name of the snapshot
	private String szDesc; // description of the snapshot

	/**
	 * SimpleDateFormat is not thread-safe, and this instance is shared by every snapshot, so
	 * formatting locks on it; other callers of this public field need the same lock.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private String dateStr = "";

	private String volumeNameforWindows = "";

	static
	{
		// A fixed GMT zone makes the formatted creation time independent of the server's default
		// zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));
	}

	/**
	 * The reads must keep the sender's field order and widths, because each read starts where the
	 * previous one ended; moving any read shifts every field after it.
	 */
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
	{
		snapshotGuidSetGUID.read_object(sock, in, Tag);
		snapshotGUID.read_object(sock, in, Tag);
		tsCreationTimestampLow = in.readInt();
		tsCreationTimestampHigh = in.readInt();
		nSnapshotAtrrs = in.readInt();
		nSnapshotState = in.readInt();

		dataState = in.readShort();

		snapshotActionType = in.readShort();
		wVolFsType = in.readShort();
		wOrigVolumeDrive = in.readShort();

		szVolumeName = in.readIOWCString();
		szMountPoint = in.readIOWCString();
		szDeviceName = in.readIOWCString();
		szSnapshotDeviceName = in.readIOWCString();
		szDesc = in.readIOWCString();

		// dateStr is computed once here, after both timestamp halves are set, and is not refreshed
		// later.
		dateStr = getCreationTimestampString();
		if (wVolFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN)
		{
			// The drive short is cast to a char and given a colon, so 67 becomes "C:".
			volumeNameforWindows = new String(new char[]{(char) wOrigVolumeDrive}) + ":";
		}
	}

	/**
	 * Same order as read_object but without the volume name, mount point and device name strings,
	 * so those three keep their previous values (null on a new instance).
	 */
	private void read_object_v50(InterfaceServer sock, InterfaceDataInput in, Object Tag) throws IOException, DataFormatException
	{
		snapshotGuidSetGUID.read_object(sock, in, Tag);
		snapshotGUID.read_object(sock, in, Tag);
		tsCreationTimestampLow = in.readInt();
		tsCreationTimestampHigh = in.readInt();
		nSnapshotAtrrs = in.readInt();
		nSnapshotState = in.readInt();

		dataState = in.readShort();

		snapshotActionType = in.readShort();
		wVolFsType = in.readShort();
		wOrigVolumeDrive = in.readShort();

		szSnapshotDeviceName = in.readIOWCString();
		szDesc = in.readIOWCString();

		dateStr = getCreationTimestampString();
		if (wVolFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN)
		{
			volumeNameforWindows = new String(new char[]{(char) wOrigVolumeDrive}) + ":";
		}
	}

	@Override
	public void write_object(InterfaceServer Server, InterfaceDataOutput out, Object Tag)
	{

	}

	@Override
	public int sizeOf(InterfaceServer Server)
	{
		// 56 is the fixed-size part that comes before the strings; each string adds the size
		// PRCCSocket reports for it with the flag set to true.
		int size = 56;
		size += PRCCSocket.getIOWCStringOutputSize(szVolumeName, true);
		size += PRCCSocket.getIOWCStringOutputSize(szMountPoint, true);
		size += PRCCSocket.getIOWCStringOutputSize(szDeviceName, true);
		size += PRCCSocket.getIOWCStringOutputSize(szSnapshotDeviceName, true);
		size += PRCCSocket.getIOWCStringOutputSize(szDesc, true);
		return size;
	}

	public short getSnapshotActionType()
	{
		return snapshotActionType;
	}

	public short getDataState()
	{
		return dataState;
	}

	public MR_SnapshotGUID getSnapshotSetGUID()
	{
		return snapshotGuidSetGUID;
	}

	public MR_SnapshotGUID getSnapshotGUID()
	{
		return snapshotGUID;
	}

	public int getCreationTimestampHigh()
	{
		return tsCreationTimestampHigh;
	}

	public int getCreationTimestampLow()
	{
		return tsCreationTimestampLow;
	}

	/**
	 * Joins the two halves into milliseconds since the epoch, high half first as the argument
	 * order shows.
	 */
	public long getCreationTimestamp()
	{
		return RoseTools.twoIntToLong(tsCreationTimestampHigh, tsCreationTimestampLow);
	}

	public String getCreationTimestampString()
	{
		long createTimestamp = RoseTools.twoIntToLong(tsCreationTimestampHigh, tsCreationTimestampLow);
		// Locks the shared static formatter so that concurrent callers do not corrupt its internal
		// calendar.
		synchronized (dateFormat) {
			return dateFormat.format(new Date(createTimestamp));
		}
	}

	public String getSnapshotDeviceName()
	{
		return szSnapshotDeviceName;
	}

	public String getDesc()
	{
		return szDesc;
	}

	/**
	 * Only 0 means bad data; the default -1 and every other value count as OK.
	 */
	public boolean isDataOK()
	{
		if (dataState == 0)
			return false;
		else
			return true;
	}

	public int getSnapshotAtrrs()
	{
		return nSnapshotAtrrs;
	}

	public int getSnapshotState()
	{
		return nSnapshotState;
	}


	/**
	 * For Windows volumes this is the drive letter plus a colon; for any other type it is the
	 * mount point, which stays null when the struct was filled through read_object_v50.
	 */
	public String getOrigVolumeDriveString()
	{
		if (wVolFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN)
		{
			return new String(new char[]{(char) wOrigVolumeDrive}) + ":";
		}
		return getSzMountPoint();
	}

	/**
	 * Shows the drive label or mount point, so for a non-Windows volume with no mount point it
	 * returns null.
	 */
	@Override
	public String toString()
	{
		return getOrigVolumeDriveString();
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
