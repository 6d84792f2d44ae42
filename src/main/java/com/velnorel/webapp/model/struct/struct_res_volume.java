/*
 * Holds a fixed table of eight struct_server_volume entries plus a count byte and a lock byte. It
 * serializes them as an 8-byte header (count, lock, six pad bytes) followed by all eight entries,
 * whether or not they are in use. The count only limits what getVolumesVec returns and what equals
 * compares; read and write always cover every slot.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_res_volume implements InterfaceDataStruct {
	/**
	 * Sizes the array when each instance is created and bounds the read and write loops.
	 */
	public static int MAX_NUMBER = 8;
	private byte dwVolumeCount;
	private byte bLock;
	private byte[] reserved;// 6
	private struct_server_volume[] Volumes = new struct_server_volume[MAX_NUMBER];//8
	
	public struct_res_volume(){
		
		
		// Every slot is filled, so read, write and sizeOf never meet a null entry.
		for (int i = 0; i < MAX_NUMBER; i++) {
			Volumes[i]=new struct_server_volume();
		}
	}
	@Override
	public int sizeOf(InterfaceServer sock) {
		// Counts the 8 header bytes, then adds each entry's own size.
		int size = 8;
		for(int i=0;i<8;i++){
			struct_server_volume volume = Volumes[i];
			size+=volume.sizeOf(sock);
		}
		return size;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,Object tag) {
		out.writeByte(dwVolumeCount);
		out.writeByte(bLock);
		out.writePadBytes(6);
		for(int i=0;i<MAX_NUMBER;i++){
			struct_server_volume volume = Volumes[i];
			volume.write_object(sock, out,tag);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,Object tag) {
		this.dwVolumeCount = in.readByte();
		this.bLock = in.readByte();
		in.skipBytes(6);
		for(int i=0;i<MAX_NUMBER;i++){
			struct_server_volume volume = Volumes[i];
			volume.read_object(sock, in,tag);
		}
	}
	public void setVolumeCount(int volumeCount){
		dwVolumeCount =(byte) volumeCount;
	}
	public int getVolumeCount(){
		return dwVolumeCount;
	}
	public struct_server_volume[] getVolumes(){
		return Volumes;
	}
	public Vector<struct_server_volume> getVolumesVec(){
		Vector<struct_server_volume> vec=new Vector<struct_server_volume>();
		// Clips the count to the array length. Example: a count of 3 returns slots 0 to 2. A
		// negative byte, such as a count above 127 read back, makes the loop skip, so the result
		// is empty.
		int count = Math.min(dwVolumeCount, Volumes.length);
		for (int i = 0; i < count; i++) {
			vec.add(Volumes[i]);
		}
		return vec;
	}
	public byte getVolumeLock(){
		return bLock;
	}
	public void setVolumeLock(int parseInt) {
		bLock = (byte) parseInt;
	}
	@Override
	public boolean equals(Object obj) {
		if(obj==null||!(obj instanceof struct_res_volume))return false;
		struct_res_volume vol=(struct_res_volume)obj;
		boolean b = dwVolumeCount == vol.dwVolumeCount&&bLock==vol.bLock;
		// Compares only the first dwVolumeCount slots. With a count of 2, slots 2 to 7 are
		// ignored.
		int count = Math.min(dwVolumeCount, Math.min(Volumes.length, vol.Volumes.length));
		for (int i = 0; b && (i < count); i++) {
			b = Volumes[i].equals(vol.Volumes[i]);
		}
		return b;
	}
}
