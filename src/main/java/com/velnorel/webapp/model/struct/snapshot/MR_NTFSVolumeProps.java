/*
 * Decodes one NTFS volume entry of 16 bytes. The entry holds a 2-byte drive value, 6 padding
 * bytes, and then total and free space as ints. toString shows the drive value as a one-character
 * string.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class MR_NTFSVolumeProps implements InterfaceDataStruct {
	private short wNTFSDrive;
	private int nTotalSpace;
	private int nFreeSpace;
	/**
	 * @return the wNTFSDrive
	 */
	public short getNTFSDrive() {
		return wNTFSDrive;
	}
	/**
	 * @return the nTotalSpace
	 */
	public int getTotalSpace() {
		return nTotalSpace;
	}
	/**
	 * @return the nFreeSpace
	 */
	public int getFreeSpace() {
		return nFreeSpace;
	}
	@Override
	public String toString()
	{
		// The 16-bit value is used directly as a char code. For example, 0x43 gives "C".
		char[] vol=new char[]{(char)wNTFSDrive};
		return (new String(vol));
	}
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {

	}
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		wNTFSDrive = in.readShort();
		// Skips padding so that the two ints begin at byte offset 8 within the entry.
		in.skipBytes(6);
		nTotalSpace = in.readInt();
		nFreeSpace = in.readInt();

	}
	@Override
	public int sizeOf(InterfaceServer sock) {
		// 2 + 6 + 4 + 4 bytes, matching what read_object consumes.
		return 16;
	}

}
