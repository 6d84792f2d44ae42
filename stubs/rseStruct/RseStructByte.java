/*
 * Stand-in for the outside heartbeat/link module's byte buffer (rseStruct.RseStructByte); not the
 * real module. It keeps a reply body as the host sent it, for the struct that decodes it later
 * (StructHbtInfoGroupList.toObject and the like). The four module stand-ins also take their
 * replies in it, so cmd2structConf should map their reply and push ids to this class.
 */
package rseStruct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.DataInputBuff;

public class RseStructByte implements InterfaceDataStruct {
	private byte[] data = new byte[0];

	public RseStructByte() {
	}

	public byte[] getBytes() {
		return data;
	}

	public void setBytes(byte[] data) {
		this.data = (null == data) ? new byte[0] : data;
	}

	/** A big-endian reader over the kept bytes, from the start. */
	public InterfaceDataInput getInput() {
		return new DataInputBuff(data);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return data.length;
	}

	/**
	 * The decoder passes the body length as the tag; without it nothing is read.
	 */
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		int len = (tag instanceof Integer) ? (Integer) tag : 0;
		data = new byte[Math.max(0, len)];
		if (len > 0) {
			in.readFully(data);
		}
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		out.write(data);
	}
}
