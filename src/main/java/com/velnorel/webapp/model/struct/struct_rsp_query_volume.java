/*
 * Decodes a volume query reply. It reads a 4-byte volume count, skips 4 bytes, then reads that
 * many struct_volume records in order. sizeOf repeats the same layout, and encoding writes
 * nothing.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_rsp_query_volume implements InterfaceDataStruct {
	private int volumesCnt=0;
	private Vector<struct_volume> volumes=new Vector<struct_volume>(0, 1);


	@Override
	public int sizeOf(InterfaceServer sock) {
		// Counts the 8 header bytes plus each decoded volume's own size.
		int size = 8;
		for(int i=0;i<volumesCnt;i++){
			struct_volume volume = volumes.elementAt(i);
			size+=volume.sizeOf(sock);
		}
		return size;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,Object Tag) {
	
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,Object Tag) {
		volumesCnt=in.readInt();
		in.skipBytes(4);
		// Clears earlier results first, so repeated reads replace the list rather than add to it.
		volumes.removeAllElements();
		for(int i=0;i<volumesCnt;i++){
			struct_volume volume = new struct_volume();
			volume.read_object(sock, in, null);
			volumes.addElement(volume);
		}
	}
	public int getVolumesCount(){
		return volumesCnt;
	}
	public Vector<struct_volume> getVolumes(){
		// The returned vector is a copy, but its elements are shared with this reply.
		return new Vector<>(this.volumes);
	}
	public struct_volume getVolume(int i) {
		// An index at or beyond the count returns null. A negative index is passed to elementAt,
		// which throws.
		if (i<volumesCnt) {
			return volumes.elementAt(i);
		}
		return null;
	}

}
