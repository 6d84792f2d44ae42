/*
 * Holds a date and time as signed Java fields that are copied one to one to and from the wire;
 * write_object, read_object and sizeOf must agree on the same 8 bytes.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * A calendar date and time. Wire layout is 8 bytes: year (short), month, day, hour, minute and
 * second (one unsigned byte each), then 1 pad byte.
 */
public class struct_date implements InterfaceDataStruct {
	private static final int SIZE = 8;

	public short year;
	public byte month;
	public byte day;
	public byte hour;
	public byte minute;
	public byte second;

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeShort(year);
		out.writeByte(month);
		out.writeByte(day);
		out.writeByte(hour);
		out.writeByte(minute);
		out.writeByte(second);
		// The pad byte must be written here and skipped on read, or every field after the date
		// would start one byte early.
		out.writePadBytes(1);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		year = in.readShort();
		month = in.readByte();
		day = in.readByte();
		hour = in.readByte();
		minute = in.readByte();
		second = in.readByte();
		in.skipBytes(1);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return SIZE;
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss", for example "2024-03-07 09:05:00".
	 */
	@Override
	public String toString() {
		// Java bytes and shorts are signed, so the masks turn stored values into their unsigned
		// numbers; without them a stored byte of 200 would print as -56.
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", year & 0xFFFF, month & 0xFF, day & 0xFF,
				hour & 0xFF, minute & 0xFF, second & 0xFF);
	}
}
