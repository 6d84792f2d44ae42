/*
 * Carries one scheduled-snapshot setting: a connection id, the enabled and checkpoint flags, an
 * interval in seconds and a start time. read_object converts the start time from seconds on the
 * wire to milliseconds and replaces a zero with the current local time, recording this in
 * isStartNow. write_object reverses the conversion and sends zero again while isStartNow holds.
 * setnSnapshotScheduleStarted clears the flag, so a start time set explicitly is sent as given.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Date;

public class MR_SnapshotSchedule implements InterfaceDataStruct
{
	private short wCnnID = 0; // < Connection ID
	private byte bEnabled = 1; // < Enable scheduled snapshot taking
	private byte bCheckpoint = 1; // < Checkpoint option
	private int nSnapshotTakeInterval = 3600; // < Interval (in sec) of taking scheduled snapshot
	private long nSnapshotScheduleStarted = 0L; // < Timestamp (ms) when the schedule started; sent in seconds

	/**
	 * True only when read_object received a start time of 0; the setter for the start time resets
	 * it.
	 */
	private boolean isStartNow = false;

	public void setWCnnID(int nTsdID)
	{
		// The narrowing cast keeps only the low 16 bits of the given id.
		this.wCnnID = (short) nTsdID;
	}

	public int getWCnnID()
	{
		return wCnnID;
	}

	public void setEnabled(boolean bEnabled)
	{
		if (bEnabled)
		{
			this.bEnabled = 1;
		} else
			this.bEnabled = 0;
	}

	public boolean isEnabled()
	{
		return bEnabled != 0;
	}

	public void setCheckpoint(boolean bCheckpoint)
	{
		if (bCheckpoint)
		{
			this.bCheckpoint = 1;
		} else
			this.bCheckpoint = 0;
	}

	public boolean isCheckpoint()
	{
		return bCheckpoint != 0;
	}

	public void setSnapshotTakeInterval(int takeInterval)
	{
		nSnapshotTakeInterval = takeInterval;
	}

	public int getSnapshotTakeInterval()
	{
		return nSnapshotTakeInterval;
	}

	/**
	 * Compares the enabled flag, checkpoint flag, interval and start time; wCnnID and isStartNow
	 * play no part.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (null != obj && obj instanceof MR_SnapshotSchedule)
		{
			MR_SnapshotSchedule SnapshotSch = (MR_SnapshotSchedule) obj;
			return SnapshotSch.isEnabled() == this.isEnabled() && SnapshotSch.isCheckpoint() == this.isCheckpoint()
									&& SnapshotSch.getSnapshotTakeInterval() == this.nSnapshotTakeInterval
									&& SnapshotSch.nSnapshotScheduleStarted == this.nSnapshotScheduleStarted;
		}
		return false;
	}

	@Override
	public void write_object(InterfaceServer Server, InterfaceDataOutput out, Object Tag)
	{
		// nSnapshotScheduleStarted should not be sent when it is created.
		long started = nSnapshotScheduleStarted;
		if (isStartNow)
		{
			// On the wire, 0 means "start now". read_object replaced that 0 with the local time,
			// so 0 is sent again instead.
			started = 0;
		}

		out.writeShort(wCnnID);
		out.writeByte(bEnabled);
		out.writeByte(bCheckpoint);

		out.writeInt(nSnapshotTakeInterval);

		// Milliseconds become whole seconds with the fraction dropped, so 1,700,000,000,500
		// becomes 1,700,000,000; the low int goes first and the high int second, the order
		// read_object reads them back.
		long time = started / 1000;
		out.writeInt((int) time);
		out.writeInt((int) (time >> 32));
	}

	@Override
	public void read_object(InterfaceServer Server, InterfaceDataInput in, Object Tag)
	{
		wCnnID = in.readShort();
		bEnabled = in.readByte();
		bCheckpoint = in.readByte();
		nSnapshotTakeInterval = in.readInt();

		int low = in.readInt();
		int high = in.readInt();

		// Joins the high and low ints into seconds and multiplies by 1000 to get milliseconds, the
		// unit the getter and setter use.
		nSnapshotScheduleStarted = RoseTools.towIntToLong(high, low) * (long) 1000;

		isStartNow = 0 == nSnapshotScheduleStarted ? true : false;
		if (isStartNow)
		{
			nSnapshotScheduleStarted = new Date().getTime();
		}
	}

	@Override
	public int sizeOf(InterfaceServer Server)
	{
		// 16 bytes = 2 (id) + 1 + 1 (flags) + 4 (interval) + 8 (start time as two ints).
		return 16;
	}

	public long getnSnapshotScheduleStarted()
	{
		return nSnapshotScheduleStarted;
	}

	public void setnSnapshotScheduleStarted(long nSnapshotScheduleStarted)
	{
		this.nSnapshotScheduleStarted = nSnapshotScheduleStarted;
		this.isStartNow = false;
	}
}
