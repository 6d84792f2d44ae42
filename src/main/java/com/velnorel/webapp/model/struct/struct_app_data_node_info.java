/*
 * One node of a data item, encoded as a selectability flag int and a reserved int followed by the
 * node name, so its size is 8 bytes plus the encoded name.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

/**
 * 应用节点信息
 */
public class struct_app_data_node_info implements InterfaceDataStruct {

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(maySelFlag);
		out.writeInt(reserved);
		out.writeIOWCString(nodeName);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		maySelFlag = in.readInt();
		// The reserved word is kept and written back as read, so a read then write returns the
		// same value.
		reserved = in.readInt();
		nodeName = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 8 + PRCCSocket.getIOWCStringOutputSize(nodeName, true);
	}

	/**
	 * 是否可以被选择.
	 */
	int maySelFlag;
	int reserved;
	String nodeName;

	public String getNodeName() {
		return nodeName;
	}

	public boolean isSelectenable() {
		// Any nonzero flag counts as selectable, not just 1.
		return (maySelFlag != 0);
	}
}
