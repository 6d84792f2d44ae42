/*
 * Carries one int status code, written and read as a single four-byte int.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

//千万不要增加属性 或修改属性的类型
public class StructBackUpTaskStartStatus implements InterfaceDataStruct {
	private int status;

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(status);
		
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		status = in.readInt();
	}

	/**
	 * 4 is the width of the one int that write_object writes, so it must change if the layout
	 * does.
	 */
	@Override
	public int sizeOf(InterfaceServer sock) {
		return 4;
	}
}
