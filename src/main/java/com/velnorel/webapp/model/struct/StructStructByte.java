/*
 * Sends or receives a fixed block of bytes whose length is set once, at construction.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * A raw byte payload: write_object writes the bytes as they are, with no length and no padding,
 * and sizeOf is their count. read_object fills the held array, so it reads as many bytes as the
 * payload given to the constructor has.
 */
public class StructStructByte implements InterfaceDataStruct {
	private byte[] data;

	/**
	 * The array is copied; null gives an empty payload.
	 */
	public StructStructByte(byte[] data) {
		// The clone keeps the caller's array separate, so read_object never fills the caller's own
		// array.
		this.data = (null == data) ? new byte[0] : data.clone();
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.write(data);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Reads exactly data.length bytes; an empty payload reads nothing.
		in.readFully(data);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return data.length;
	}
}
