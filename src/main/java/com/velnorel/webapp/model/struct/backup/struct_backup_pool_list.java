/*
 * Decodes and encodes a list of backup pool info records: a one-byte count, seven pad bytes, then
 * each record in turn. read_object clears the list before refilling it, so a repeated read
 * replaces the earlier records rather than appending to them. sizeOf and write_object walk the
 * first count entries, so count and list must stay in step. findBackupPoolInfoByName searches the
 * decoded records.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_backup_pool_list implements InterfaceDataStruct {
	private int count = 0;
	private Vector<struct_backup_pool_info> list = new Vector<struct_backup_pool_info>();;

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		count = in_stream.readUnsignedByte();
		in_stream.skipBytes(7);
		list.clear();
		for (int i = 0; i < count; ++i) {
			struct_backup_pool_info e = new struct_backup_pool_info();
			e.read_object(sock, in_stream, Tag);
			list.add(e);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Starts at 8 for the count byte plus the seven pad bytes.
		int size = 8;
		for (int i = 0; i < count; ++i) {
			struct_backup_pool_info e = list.elementAt(i);
			size += e.sizeOf(sock);
		}
		return size;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out_stream, Object Tag) {
		out_stream.writeByte(count);
		out_stream.writePadBytes(7);
		for (int i = 0; i < count; ++i) {
			struct_backup_pool_info e = list.elementAt(i);
			e.write_object(sock, out_stream, Tag);
		}
	}

	public int getCount() {
		return count;
	}

	/**
	 * Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
	 */
	public struct_backup_pool_info getBackupIndex(int index) {
		return list.get(index);
	}

	/**
	 * Returns the first record whose name matches under RoseString.isEqual, or null when none
	 * does.
	 */
	public struct_backup_pool_info findBackupPoolInfoByName(String name) {
		for (int i = 0; i < list.size(); i++) {
			struct_backup_pool_info temp = list.get(i);
			if (RoseString.isEqual(temp.getName(), name)) {
				return temp;
			}
		}
		return null;
	}
}
