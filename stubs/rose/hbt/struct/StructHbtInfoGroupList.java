/*
 * Stand-in for the outside heartbeat/link module's record types (rose.hbt.struct); not the real
 * module. Field layout on the wire is this stand-in's own, big-endian, 8-byte aligned.
 */
package rose.hbt.struct;

import java.util.Vector;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import rseStruct.RseStructByte;

/**
 * The heartbeat groups of a host (sent with hbt command 61704, read with 61706). Wire: count byte,
 * 7 pad, then the groups.
 */
public class StructHbtInfoGroupList implements InterfaceDataStruct {
	public byte grpCnt;
	public Vector<StructHbtInfoGroup> grpList = new Vector<StructHbtInfoGroup>();

	/**
	 * Decodes a reply body. A short or empty body keeps the groups read in full; grpCnt always
	 * equals grpList.size() afterwards.
	 */
	public void toObject(RseStructByte out) {
		grpList.clear();
		if (out.getBytes().length > 0) {
			try {
				read_object(null, out.getInput(), null);
			} catch (RuntimeException e) {
				// a short body: keep the groups read so far
			}
		}
		grpCnt = (byte) grpList.size();
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 8;
		for (StructHbtInfoGroup g : grpList) {
			size += g.sizeOf(server);
		}
		return size;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		int n = in.readUnsignedByte();
		in.skipBytes(7);
		grpList.clear();
		for (int i = 0; i < n; i++) {
			StructHbtInfoGroup g = new StructHbtInfoGroup();
			g.read_object(server, in, tag);
			grpList.add(g);
		}
		grpCnt = (byte) grpList.size();
	}

	/** The count written is grpList.size() (the console keeps grpCnt equal to it). */
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		out.writeByte(grpList.size());
		out.writePadBytes(7);
		for (StructHbtInfoGroup g : grpList) {
			g.write_object(server, out, tag);
		}
	}
}
