/*
 * Encodes a GUID, then a one-byte entry count, seven pad bytes and that many deletion policy
 * entries. read_object refills the list and sets isEnabled only when at least one entry arrived.
 * When isEnabled is false, write_object writes a zero count and no entries, so a disabled list
 * goes out as just the GUID and the 8-byte header. sizeOf follows the same rule, so its result
 * matches what write_object emits.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;

import java.util.Vector;

public class struct_backup_pool_del_policy_list implements InterfaceDataStruct {

	/**
	 * Gates both sizeOf and write_object; within this class only read_object assigns it, from
	 * whether count was above zero.
	 */
	private boolean isEnabled = false;
	private StructRsbGUID guid = new StructRsbGUID();
	private int count;
	private Vector<struct_backup_pool_del_policy> list = new Vector<struct_backup_pool_del_policy>();

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		guid.read_object(sock, in_stream, Tag);
		// The count is an unsigned byte, so 0..255 entries; together with the seven skipped pad
		// bytes it makes the 8-byte header added in sizeOf.
		count = in_stream.readUnsignedByte();
		in_stream.skipBytes(7);
		list.clear();
		for (int i = 0; i < count; ++i) {
			struct_backup_pool_del_policy e = new struct_backup_pool_del_policy();
			e.read_object(sock, in_stream, Tag);
			list.add(e);
		}
		isEnabled = count > 0;
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		int size = guid.sizeOf(sock)+8;
		for (int i = 0; i < count&& isEnabled; ++i) {
			struct_backup_pool_del_policy e = list.elementAt(i);
			size += e.sizeOf(sock);
		}
		return size;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out_stream, Object Tag) {
		guid.write_object(sock,out_stream,Tag);
		if(!isEnabled){
			count=0;
		}
		out_stream.writeByte(count);
		out_stream.writePadBytes(7);
		for (int i = 0; i < count&& isEnabled; ++i) {
			struct_backup_pool_del_policy e = list.elementAt(i);
			e.write_object(sock, out_stream, Tag);
		}
	}

	public StructRsbGUID getGuid() {
		return guid;
	}

	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

}
