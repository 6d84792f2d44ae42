/*
 * Describes a disk in one of two wire layouts, chosen by the server's OS type. Type 0 sends a disk
 * number and a 16-byte id, and any other type sends a device name with its length. Both layouts
 * start with one byte and seven pad bytes. sizeOf, write_object and read_object branch the same
 * way so they stay in step.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

public class StructDiskBaseData implements InterfaceDataStruct {
	public static final int DISK_ID_DATA_LEN = 16;
	
	private byte diskNo = 0;
	private byte diskId[] = new byte[DISK_ID_DATA_LEN]; // 16个byte长度

	private byte devNameLen = 0;
	private String devName = new String();

	public String getDevName() {
		return devName;
	}

	/**
	 * Each byte is masked to 0..255 before hex formatting, so -1 becomes "ff". Sixteen bytes at
	 * two digits each give 32 characters.
	 */
	public String getDiskId() {
		String idStr = "";
		for (int i = 0; i < diskId.length; i++) {
			idStr += RoseString.paddingLeft(Integer.toHexString(diskId[i] & 0XFF), 2, '0');
		}
		return idStr;
	}
	
	public int getDiskNo() {
		return (int)(diskNo);
	}
	
	public byte[] getDiskIdEx()
	{
		return diskId;
	}

	public void setDevName(String name) {
		this.devName = name;
		// Adds one byte for the terminator and narrows to byte, so a name over 126 bytes wraps
		// negative. A 200-byte name gives 201, stored as -55.
		this.devNameLen = (byte) (devName.getBytes().length + 1);
	}

	public void setDiskId(byte[] diskId) {
		this.diskId = diskId;
	}

	public void setDiskNo(int diskNo) {
		this.diskNo = (byte)(diskNo);
	}
	
	public boolean equales(StructDiskBaseData data)
	{
		if (!this.getDiskId().equals(data.getDiskId()))
		{
			return false;
		}
		
		if (this.diskNo != data.getDiskNo()) 
		{
			return false;			
		}
		
		if (!this.devName.equals(data.getDevName()))
		{
			return false;
		}

		return true;
	}
	
	/**
	 * The copy shares the same diskId array as this object, so bytes changed through getDiskIdEx
	 * or read_object show in both.
	 */
	@Override
	public StructDiskBaseData clone()
	{
		StructDiskBaseData baseData = new StructDiskBaseData();
		baseData.setDevName(this.devName);
		baseData.setDiskId(this.diskId);
		baseData.setDiskNo(this.diskNo);		
		return baseData;
	}
	
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		if (0 == sock.getOSType()) {
			out.writeByte(diskNo);
			out.writePadBytes(7);
			out.write(diskId);
		} else {
			out.writeByte(devNameLen);
			out.writePadBytes(7);
			out.writeANSIString(devName);
		}
	}
	
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		if (0 == sock.getOSType()) {
			diskNo = in.readByte();
			in.skipBytes(7);
			in.readFully(diskId);
		} else {
			devNameLen = in.readByte();
			in.skipBytes(7);
			devName = in.readANSIString(devNameLen);//转出去的ansi是默认加上结束符号的
		}
	}
	
	@Override
	public int sizeOf(InterfaceServer server) {
		if (0 == server.getOSType()) {
			return 24;
		} else {
			return 8 + PRCCSocket.getANSIOutPutSize(devName, true);
		}
	}

}
