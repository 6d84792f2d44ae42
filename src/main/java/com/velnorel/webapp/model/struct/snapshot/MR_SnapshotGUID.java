/*
 * Holds a 16-byte snapshot GUID together with a creation timestamp and its display text. The bytes
 * come from read_object or from a hex string, and they are rendered back as 32 uppercase hex
 * digits. The timestamp fields are copied from an MR_SnapshotProperty, and toString shows the
 * timestamp text, which is "Current" until that copy happens.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class MR_SnapshotGUID implements InterfaceDataStruct{
	
	public static final int SNANPSHOT_GUID_LEN = 16;
	private byte[] arrGUID = new byte[SNANPSHOT_GUID_LEN];
	private String guidStr = "";
	private String createTimestampString = "Current";
	private long createTimestamp = 0;
	
	
	public MR_SnapshotGUID() {
		super();
		
	}
	
	/**
	 * Writes two uppercase hex digits per byte, and a negative byte prints as its unsigned value.
	 * For example, byte -1 gives "FF", and 16 bytes give 32 characters.
	 */
	public String getGuidString()
	{
		String str = "";
		for (int i=0; i<arrGUID.length; i++){
			str = str + String.format("%02X", arrGUID[i]);
		}
		return str;
	}
	
	/**
	 * Parses two hex characters at a time into successive bytes. It stops when fewer than 2
	 * characters remain or all 16 bytes are filled. A shorter string leaves the later bytes
	 * unchanged, and a non-hex pair throws NumberFormatException.
	 */
	public void setGuidString(String str)
	{
		String tmpStr;
		int index=0;
		int offset=0;
		boolean isHasNext=true;
		
		while (isHasNext){
			if (str.length()-offset < 2) {
				break;
			}
			if (index >= arrGUID.length){
				break;
			}
			
			tmpStr = str.substring(offset, offset+2);
			// parseInt yields 0 to 255, and the cast wraps the upper half into negative bytes. For
			// example, "FF" becomes -1.
			arrGUID[index] = (byte)Integer.parseInt(tmpStr, 16);
			
			index++;
			offset+=2;
		}
		
		guidStr  = getGuidString();
	}
	
	public byte[] getGUID()
	{
		// Returns the internal array itself, so writes to it change this GUID.
		return arrGUID;
	}
	
	/**
	 * Compares all 16 bytes. The other GUID's array must therefore hold at least that many.
	 */
	public boolean isSameGUID(MR_SnapshotGUID snapshotGUID)
	{
		byte[] tmpGUID = snapshotGUID.getGUID();
		for (int i=0; i<SNANPSHOT_GUID_LEN; i++){
			if (arrGUID[i] != tmpGUID[i]) {
				return false;
			}
		}
		
		return true;
	}
	
	public String getCreateTimestampString(){
		return this.createTimestampString;
	}
	
	public long getCreateTimestamp(){
		return this.createTimestamp;
	}
	
	public void setCreateTimestamp(MR_SnapshotProperty snapshotProperty){
		this.createTimestamp = snapshotProperty.getCreationTimestamp();
		this.createTimestampString = snapshotProperty.getCreationTimestampString();
	}
	
	@Override
	public String toString() {
		return this.createTimestampString;
	}
	
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.write(arrGUID);
	}
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Fills exactly 16 bytes, then refreshes the cached hex form.
		in.readFully(arrGUID);
		guidStr = getGuidString();
	}
	@Override
	public int sizeOf(InterfaceServer sock) {
		int nSize = 0;
		nSize += SNANPSHOT_GUID_LEN;
		
		return nSize;
	}
}
