/*
 * Sends a licence file's bytes with a length prefix and trailing padding; write_object,
 * read_object and sizeOf use the same pad count, so they stay in step.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * A licence file sent to a host server with 2337. Wire layout: the byte count (int), 4 pad bytes,
 * the file bytes as they are, then zero bytes up to the next multiple of 8.
 */
public class StructSetLicense implements InterfaceDataStruct {
	private byte[] data = new byte[0];

	/**
	 * The array is copied; null sends an empty licence.
	 */
	public void setData(byte[] data) {
		// Copying means later changes to the caller's array do not alter what is sent.
		this.data = (null == data) ? new byte[0] : data.clone();
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(data.length);
		out.writePadBytes(4);
		out.write(data);
		out.writePadBytes(StructsUtil.getPadCount(data.length));
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		int len = in.readInt();
		in.skipBytes(4);
		// A negative length gives an empty array rather than an exception from new.
		byte[] tmp = new byte[Math.max(len, 0)];
		in.readFully(tmp);
		// The pad skipped is computed from the same length write_object used.
		in.skipBytes(StructsUtil.getPadCount(tmp.length));
		data = tmp;
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 8 + data.length + StructsUtil.getPadCount(data.length);
	}
}
