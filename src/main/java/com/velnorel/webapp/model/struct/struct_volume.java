/*
 * Decodes a volume entry: a fixed-width volume name of VOLUME_LEN characters, then a label string.
 * read_object also records the OS type that the socket reports. toString gives "label (volume)"
 * only when that OS type is 0 and the label is set, and otherwise gives the volume name alone.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

public class struct_volume implements InterfaceDataStruct {
	private static final int VOLUME_LEN = 8;
	private String volume = null;
	private String volLabel = null;
	/**
	 * Keeps 3 until read_object replaces it with the socket's value.
	 */
	private int osType = 3;

	@Override
	public int sizeOf(InterfaceServer sock) {
		// VOLUME_LEN*2 gives 16 bytes for the fixed name field, plus the label's UTF output size.
		return VOLUME_LEN*2+PRCCSocket.getUTFOutPutSize(volLabel, true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
	}

	@Override
	public void read_object(InterfaceServer sock,
			InterfaceDataInput in_stream, Object Tag) {
		volume = in_stream.readUTFString(VOLUME_LEN);
		volLabel = in_stream.readIOWCString();
		osType = sock.getOSType();
	}

	public String getVolumeName() {
		return volume;
	}

	public String getVolumeLabel() {
		return volLabel;
	}

	@Override
	public String toString(){
		// the label is shown only for OS type 0 and when it is set
		if(0 == osType && !RoseString.isNull(volLabel)){
			return volLabel+" ("+volume+")";
		}
		return volume;
	}
}
