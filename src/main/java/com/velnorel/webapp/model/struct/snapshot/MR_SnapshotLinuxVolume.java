/*
 * Carries a Linux volume name as one IOWC string on the wire. sizeOf predicts its padded,
 * terminator-included byte length through PRCCSocket.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class MR_SnapshotLinuxVolume implements InterfaceDataStruct {
	
	private String volumeName;

	public String getVolumeName() {
		return volumeName;
	}



	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}




	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeIOWCString(volumeName);
	}



	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		volumeName = in.readIOWCString();
		
	}



	@Override
	public int sizeOf(InterfaceServer sock) {
		int length = 0;

		// Assumes a terminator. For example, "sda1" gives 4 + (4+1)×2 = 14, which pads to 16.
		length = PRCCSocket.getIOWCStringOutputSize(volumeName, true);

		return length;
	}

}
