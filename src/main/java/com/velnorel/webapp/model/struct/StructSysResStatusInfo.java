/*
 * Decodes a job name and a counted list of StructSysResStatusItem from one message; each item
 * reads its own part of the stream in turn. A new read replaces both the name and the list.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

/**
 * System resource states of one job, the reply to 2312 and the body of message 10504.
 * Decoded only, like its items: write_object writes nothing and sizeOf is 0.
 * Wire layout: job name length (unsigned byte, terminator included), item count (unsigned
 * byte), 6 pad bytes, the job name as an ANSI string of that length (padded to 8), then the
 * items (StructSysResStatusItem).
 */
public class StructSysResStatusInfo implements InterfaceDataStruct {
	private static final int SKIP_BYTES = 6;

	private String jobName = "";
	private Vector<StructSysResStatusItem> itemList = new Vector<StructSysResStatusItem>();

	/**
	 * The job the states belong to; the key under which the model keeps this object.
	 */
	public String getJobName() {
		return jobName;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {

	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Read as unsigned, so a length byte of 0xFF means 255, not -1.
		int nameLen = in.readUnsignedByte();
		// At most 255 items, since the count is one unsigned byte.
		int count = in.readUnsignedByte();
		in.skipBytes(SKIP_BYTES);
		// The name's length comes from the header byte read first, so the header must be read
		// before the name.
		jobName = in.readANSIString(nameLen);
		Vector<StructSysResStatusItem> list = new Vector<StructSysResStatusItem>();
		for (int i = 0; i < count; i++) {
			StructSysResStatusItem item = new StructSysResStatusItem();
			item.read_object(sock, in, Tag);
			list.add(item);
		}
		// The list is swapped in only once all items are read, so a failing read leaves the
		// previous list.
		itemList = list;
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}
}
