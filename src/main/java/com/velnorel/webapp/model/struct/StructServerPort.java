/*
 * Holds three port numbers and a selection mask, and moves them on and off the wire as four ints
 * in one fixed order. Reading overwrites all four fields, mask included, so a decoded reply
 * carries whatever mask the server sent.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * The TCP ports a host server listens on: read with 19, set with 20. The UI sends and receives it
 * as JSON, so the field names are the JSON keys. Four 4-byte ints in a fixed order, 16 bytes;
 * write_object, read_object and sizeOf must change together.
 */
public class StructServerPort implements InterfaceDataStruct {
	/**
	 * Four ints of 4 bytes each: the mask and the three ports.
	 */
	private static final int SIZE = 16;

	/**
	 * Which of the ports a set should change; a new instance (and one parsed from JSON without
	 * this key) changes all of them.
	 */
	private int setBitmap = 0xFFFFFFFF;
	private int clientPort = 0;   // port the console and clients connect to
	private int dataPort = 0;     // port of the mirror data transfer
	private int hbtPort = 0;      // port of the network heartbeat

	public StructServerPort() {
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		// The mask goes first; read_object expects the same order, so reordering these writes
		// breaks both directions.
		out.writeInt(setBitmap);
		out.writeInt(clientPort);
		out.writeInt(dataPort);
		out.writeInt(hbtPort);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		setBitmap = in.readInt();
		clientPort = in.readInt();
		dataPort = in.readInt();
		hbtPort = in.readInt();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return SIZE;
	}
}
