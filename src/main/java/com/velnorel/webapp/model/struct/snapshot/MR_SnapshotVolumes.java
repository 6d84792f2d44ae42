/*
 * Serializes a volume header (a short file-system type, two pad bytes, then an int volume count
 * and an int mask) followed by volCount nested Linux volume records, and reports the byte size of
 * that layout. read_object rebuilds the list from the stream, while write_object and sizeOf walk
 * linuxVols from index 0 up to volCount. The list must therefore hold at least volCount entries
 * before either of those is called.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;

public class MR_SnapshotVolumes  implements InterfaceDataStruct
{
	/**
	 * Holds the Windows type constant until read_object or the setter replaces it.
	 */
	private short wVolFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;
	private int volCount;
	private int volMask;
	private ArrayList<MR_SnapshotLinuxVolume> linuxVols;
	
	public short getwVolFsType()
	{
		return wVolFsType;
	}
	public int getVolCount()
	{
		return volCount;
	}
	public int getVolMask()
	{
		return volMask;
	}
	public ArrayList<MR_SnapshotLinuxVolume> getLinuxVols()
	{
		return linuxVols;
	}
	
	public void setwVolFsType(short wVolFsType)
	{
		this.wVolFsType = wVolFsType;
	}
	public void setVolCount(int volCount)
	{
		this.volCount = volCount;
	}
	public void setVolMask(int volMask)
	{
		this.volMask = volMask;
	}
	public void setLinuxVols(ArrayList<MR_SnapshotLinuxVolume> linuxVols)
	{
		this.linuxVols = linuxVols;
	}
	
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,Object Tag)
	{
		out.writeShort(wVolFsType);
		// Two pad bytes follow the 2-byte short so that the count and mask start at offset 4.
		out.writePadBytes(2);
		out.writeInt(volCount);
		out.writeInt(volMask);
		
		MR_SnapshotLinuxVolume linuxVol;
		for(int k = 0; k < volCount; k++)
		{
			linuxVol = linuxVols.get(k);
			linuxVol.write_object(sock, out, Tag);
		}
	}
	public void read_object(InterfaceServer sock, InterfaceDataInput in,Object Tag)
	{
		wVolFsType = in.readShort();
		in.skipBytes(2);
		
		volCount = in.readInt();
		volMask = in.readInt();
		
		MR_SnapshotLinuxVolume linuxVol;
		// A new list is built on every read, so a reused instance keeps no volumes from an earlier
		// read, and a count of zero or less leaves it empty.
		linuxVols = new ArrayList<MR_SnapshotLinuxVolume>();
		for(int k = 0; k < volCount; k++)
		{
			linuxVol = new MR_SnapshotLinuxVolume();
			linuxVol.read_object(sock, in, Tag);
			linuxVols.add(linuxVol);
		}
	}
	public int sizeOf(InterfaceServer sock)
	{
		// 12 = 2-byte type + 2 pad + 4-byte count + 4-byte mask; for example, two volumes of 20
		// bytes each give 12 + 40 = 52.
		int size = 12;
		MR_SnapshotLinuxVolume linuxVol;
		for(int k = 0; k < volCount; k++)
		{
			linuxVol = linuxVols.get(k);
			size += linuxVol.sizeOf(sock);
		}
		
		return size;
	}
}
