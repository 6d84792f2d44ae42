/*
 * Wraps a single int so it can travel as a struct: 4 bytes in, 4 bytes out, and 0 by default.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class MR_Integer implements InterfaceDataStruct {
	private int value=0;
	
	public MR_Integer() {
	}

	public MR_Integer(int in_value) {
		value = in_value;
	}
	
	public void setValue(int v) {
		value = v;
	}
	
	public int getValue() {
		return value;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(value);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		value = in.readInt();
	}

	/**
	 * Matches the one int that read_object and write_object transfer.
	 */
	@Override
	public int sizeOf(InterfaceServer sock) {
		return 4;
	}

}
