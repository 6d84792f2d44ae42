/*
 * Holds one deletion policy entry as two 32-bit integers. read_object and write_object handle them
 * in the same order, nDaysAgo first, so the encoded form is always 8 bytes.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_backup_pool_del_policy implements InterfaceDataStruct {

	private int nDaysAgo;	// 刚开始删除多少天之前
	private int nInterval;	// 删除间隔时间

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		nDaysAgo = in_stream.readInt();;
		nInterval = in_stream.readInt();;
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Fixed size: two 4-byte ints, with no header or padding.
		return 8;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out_stream, Object Tag) {
		out_stream.writeInt(nDaysAgo);;
		out_stream.writeInt(nInterval);;
	}

}
