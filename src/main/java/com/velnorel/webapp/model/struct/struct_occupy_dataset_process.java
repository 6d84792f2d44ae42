/*
 * Decodes one entry of a process list: a 4-byte process id followed by an IOWC string, read in
 * that order. The getters and setters expose both fields to callers.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_occupy_dataset_process implements InterfaceDataStruct {

	private int nProcessId;		//进程id
	private String connectName;	//数据集名
	
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		nProcessId = in.readInt();
		// No padding is skipped after the string, so within a list the next entry is read straight
		// after these bytes.
		connectName = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
	}
	
	public int getnProcessId() {
		return nProcessId;
	}
	public void setnProcessId(int nProcessId) {
		this.nProcessId = nProcessId;
	}
	public String getConnectName() {
		return connectName;
	}
	public void setConnectName(String connectName) {
		this.connectName = connectName;
	}

}
