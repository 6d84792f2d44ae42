/*
 * Carries a list of integer element ids in one binary layout: a 2-byte count, 6 pad bytes, one
 * 4-byte int per id, and trailing padding from PRCCSocket.getPadCount. write_object, read_object
 * and sizeOf all follow that layout, and setElemList keeps the stored count in step with the list.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.ArrayList;
import java.util.List;

public class StructHAStatusLogDel implements InterfaceDataStruct {
	private int elemCnt = 0;
	private List<Integer> elemList;
	private int ioSrvId;

	public List<Integer> getElemList() {
		return this.elemList;
	}

	public void setElemList(List<Integer> elemList) {
		// The count is taken at set time and write_object loops over elemCnt, so a list changed
		// afterwards must be passed in again.
		this.elemCnt = elemList.size();
		this.elemList = elemList;
	}

	public int getElemCnt() {
		return this.elemCnt;
	}

	public int getIoSrvId() {
		return this.ioSrvId;
	}

	public void setIoSrvId(int ioSrvId) {
		this.ioSrvId = ioSrvId;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object Tag) {
		out.writeShort(this.elemCnt);
		out.writePadBytes(6);
		for (int i = 0; i < this.elemCnt; ++i) {
			out.writeInt(this.elemList.get(i));
		}
		out.writePadBytes(PRCCSocket.getPadCount(this.elemCnt * 4));
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) {
		this.elemCnt = in.readUnsignedShort();
		in.skipBytes(6);
		this.elemList = new ArrayList<>(this.elemCnt);
		for (int i = 0; i < this.elemCnt; ++i) {
			this.elemList.add(in.readInt());
		}
		in.skipBytes(PRCCSocket.getPadCount(this.elemCnt * 4));
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		// 8 header bytes plus 4 per id; for 3 ids this is 8 + 12 + getPadCount(12).
		return 8 + this.elemCnt * 4 + PRCCSocket.getPadCount(this.elemCnt * 4);
	}

}
