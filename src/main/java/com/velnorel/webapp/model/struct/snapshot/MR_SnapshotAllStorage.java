/*
 * Decodes a counted list of snapshot storage records. The layout is a 2-byte count, 6 padding
 * bytes, then that many records, each decoded by MR_SnapshotStorage from the same input in
 * sequence. Callers can reach the records as a typed array copy or as the live vector.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class MR_SnapshotAllStorage implements InterfaceDataStruct {
	
	private short wSnapshotStorageCount;
	/**
	 * Package-private, so other classes in this package can reach the vector directly, as can
	 * setArrSnapshotStorage.
	 */
	Vector<MR_SnapshotStorage> arrSnapshotStorage;
	

	public MR_SnapshotAllStorage(){
		wSnapshotStorageCount = 0;
		arrSnapshotStorage = new Vector<MR_SnapshotStorage>();
	}
	
	public MR_SnapshotStorage[] getAllSnapshotStorage()
	{
		Object [] obj = arrSnapshotStorage.toArray();
		MR_SnapshotStorage[] ret = new MR_SnapshotStorage[obj.length];
		for(int i=0;i<obj.length;i++){
			ret[i] = (MR_SnapshotStorage)obj[i];
		}
		return ret;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// A signed short count, so a negative value reads nothing, followed by 6 bytes that
		// complete the 8-byte header.
		wSnapshotStorageCount = in.readShort();
		in.skipBytes(6);
		for (int i=0; i<wSnapshotStorageCount; i++){
			MR_SnapshotStorage item = new MR_SnapshotStorage();
			item.read_object(sock, in, Tag);
			arrSnapshotStorage.add(item);
		}
	}

	/**
	 * Sums the 8-byte header and each stored record's own size. It iterates by the vector's size
	 * rather than by the decoded count.
	 */
	@Override
	public int sizeOf(InterfaceServer sock) {
		int nSize = 8;
		for (int i=0; i<arrSnapshotStorage.size(); i++){
			nSize += arrSnapshotStorage.get(i).sizeOf(sock);
		}
		return nSize;
	}

	
	
	

	public Vector<MR_SnapshotStorage> getArrSnapshotStorage() {
		return arrSnapshotStorage;
	}

	public void setArrSnapshotStorage(
			Vector<MR_SnapshotStorage> arrSnapshotStorage) {
		this.arrSnapshotStorage = arrSnapshotStorage;
	}


}
