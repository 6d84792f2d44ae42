/*
 * Decodes a counted set of NTFS volume entries. The layout is a 2-byte count, 6 padding bytes,
 * then that many 16-byte entries, each read by MR_NTFSVolumeProps in turn. getNTFSVolumes exposes
 * the result as a typed array.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class MR_NTFSVolumes implements InterfaceDataStruct {
	private short nNTFSVolumes = 0;
	private Vector<MR_NTFSVolumeProps> arrNTFSVolsProps = new Vector<MR_NTFSVolumeProps>();
	/**
	 * Builds a new array on each call. The entry objects inside it are the same ones this struct
	 * holds.
	 */
	public MR_NTFSVolumeProps[] getNTFSVolumes()
	{
		Object [] obj = arrNTFSVolsProps.toArray();
		MR_NTFSVolumeProps[] ret = new MR_NTFSVolumeProps[obj.length];
		for(int i=0;i<obj.length;i++){
			ret[i] = (MR_NTFSVolumeProps)obj[i];
		}
		return ret;
	}
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {

	}
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		nNTFSVolumes = in.readShort();
		in.skipBytes(6);
		// The count is a signed short, so a negative value reads no entries.
		for(int i=0;i<nNTFSVolumes;i++)
		{
			MR_NTFSVolumeProps item = new MR_NTFSVolumeProps();
			item.read_object(sock, in, Tag);
			arrNTFSVolsProps.add(item);
		}
	}
	@Override
	public int sizeOf(InterfaceServer sock) {
		int nLen =0;
		
		// The header is 8 bytes and each entry adds its own size. For example, three entries give
		// 8 + 3×16 = 56.
		nLen = 8;
		for (int i = 0; i < arrNTFSVolsProps.size(); i++) {
			MR_NTFSVolumeProps item = arrNTFSVolsProps.get(i);
			nLen +=item.sizeOf(sock);
		}
		return nLen;
	}

}
