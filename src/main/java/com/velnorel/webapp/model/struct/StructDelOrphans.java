/*
 * Writes one request record to the server: two 16-bit fields, a zeroed 4-byte reserved word, then
 * an IOWC string. sizeOf has to report the same byte count that write_object emits. read_object
 * fills nothing, so the class only goes outbound.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class StructDelOrphans implements InterfaceDataStruct{
	private int connectId;
	private int isRemove;
	private String removeToPath;
	
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {

	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		//connectId 2, isRemove 2, reserved 4, removeToPath IOWC string
		return 8 + PRCCSocket.getIOWCStringOutputSize(this.removeToPath, true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		// Write order must match sizeOf: 2 bytes + 2 bytes + 4 reserved bytes make its fixed 8,
		// and the string's size is added after.
		out.writeShort(this.connectId);
		out.writeShort(this.isRemove);
		out.writeInt(0);	//reserved
		out.writeIOWCString(removeToPath);
	}
	
	public void setConnectId(int connectedId){
		this.connectId = connectedId;
	}

}
