/*
 * Holds one server-volume record: a server count, a mount point and up to eight device names, kept
 * as a fixed 328-byte block. write_object and read_object walk the same layout, so sizeOf, the
 * MAX_* constants and both methods have to change together. isThis and equals match a record
 * against known names or against another record.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_server_volume implements InterfaceDataStruct {

	public static int MAX_MOUNTPOINT_LEN = 64;
	public static int MAX_NUMBER = 8;
	public static int MAX_ITEM_NAME_LEN = 32;
	
	public int sizeOf(InterfaceServer sock) {	
		// The 8 covers the count int and its 4 pad bytes; with the default constants this is 8 +
		// 64 + 32 * 8 = 328 bytes.
		return 8 + MAX_MOUNTPOINT_LEN + MAX_ITEM_NAME_LEN * MAX_NUMBER;
	}

	private int dwServerCount;	
    private String MountPoints = new String();
    /**
     * Sized from MAX_NUMBER when the object is built, so changing that static later does not
     * resize existing arrays; entries stay null until read or set.
     */
    private String[] VolumeDevs = new String[MAX_NUMBER];   
    
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(dwServerCount);
		out.writePadBytes(4);
		out.writeANSIString(MountPoints, MAX_MOUNTPOINT_LEN);
		for(int i = 0 ;i < MAX_NUMBER; i++)
		{	
			out.writeANSIString(VolumeDevs[i], MAX_ITEM_NAME_LEN);
		}
	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		dwServerCount = in.readInt();
		in.skipBytes(4);
		MountPoints = in.readANSIString(MAX_MOUNTPOINT_LEN);		
		for(int i = 0 ;i < MAX_NUMBER; i++) {
			VolumeDevs[i] = in.readANSIString(MAX_ITEM_NAME_LEN);
		}	
	}
	public int getServerCount() {
		return dwServerCount;
	}

	public String getMountPoint() {
		return MountPoints;
	}

	public String[] getVolumeDevs() {
		return VolumeDevs;
	}
	
	public void setMountPoint(String mountPoint){
		this.MountPoints = mountPoint;
	}
	
	public void setServerCount(int serverCount) {
		this.dwServerCount = serverCount;
	}
	
	/**
	 * Matches only the first two device slots and the mount point; volume1 and volume2 must be
	 * non-null.
	 */
	public boolean isThis(String volume1, String volume2, String mountPoint){
		
		if(volume1.equals(VolumeDevs[0])
				&&volume2.equals(VolumeDevs[1]) 
				&&MountPoints.equals(mountPoint)) {
			return true;
		}else {
			return false;
		}

	}
	
	/**
	 * The array is stored as given; write_object indexes MAX_NUMBER entries, so it needs at least
	 * that many.
	 */
	public void setVolumeDevs(String[] volumeDevs) {
		this.VolumeDevs = volumeDevs;
	}


	@Override 
	public boolean equals(Object that) {

		if (that == null || !(that instanceof struct_server_volume)) {
			return false;
		}
		
		struct_server_volume ac = (struct_server_volume) that; 
		boolean is_equal = (dwServerCount == ac.dwServerCount && MountPoints.equals(ac.MountPoints));

		// Only the first dwServerCount device names are compared, capped at MAX_NUMBER; a count of
		// 0 or less compares just the count and the mount point.
		for (int i = 0; i < dwServerCount && i < MAX_NUMBER && is_equal; i++) {
			is_equal = is_equal && VolumeDevs[i].equals(ac.VolumeDevs[i]);
		}
		
		return is_equal;			
	}
}
