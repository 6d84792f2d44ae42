/*
 * Describes the serial side of a path: a baud rate and one port byte for each of two servers. It
 * uses a fixed eight-byte encoding of a four-byte rate, two port bytes and two pad bytes.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructPathSerial implements InterfaceDataStruct {
	public static final int BAUD_9600 = 9600;
	public static final int BAUD_14400 = 14400;
	public static final int BAUD_19200 = 19200;
	public static final int BAUD_38400 = 38400;
	public static final int BAUD_57600 = 57600;

	public static final int MAX_SERVER_COUNT = 2;

	private int dwBandrate;
	private byte[] Port = new byte[MAX_SERVER_COUNT];

	public StructPathSerial() {
		super();
	}

	public void setBandrate(int v) {
		dwBandrate = v;
	}

	public int getBandrate() {
		return dwBandrate;
	}

	/**
	 * Returns the internal array, so writing into it changes this object and what write_object
	 * sends.
	 */
	public byte[] getPorts() {
		return Port;
	}

	public StructPathSerial clone() {
		StructPathSerial temp = new StructPathSerial();

		temp.dwBandrate = dwBandrate;
		// The port array is copied, so the clone's ports can change independently of this object.
		temp.Port = Port.clone();

		return temp;
	}

	public void exchangePlace() {
		byte tempPort;

		// Swaps the two servers' ports, so {3, 5} becomes {5, 3}.
		if (Port.length > 1) {
			tempPort = Port[0];
			Port[0] = Port[1];
			Port[1] = tempPort;
		}
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {

		out.writeInt(dwBandrate);

		for (int i = 0; i < MAX_SERVER_COUNT; i++) {
			out.writeByte(Port[i]);
		}

		out.writePadBytes(2);
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		dwBandrate = in.readInt();

		for (int i = 0; i < MAX_SERVER_COUNT; i++) {
			Port[i] = in.readByte();
		}

		in.skipBytes(2);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return 8;
	}

}
