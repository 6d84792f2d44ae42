/*
 * Stand-in for the outside heartbeat/link module's record types (rose.hbt.struct); not the real
 * module. Field layout on the wire is this stand-in's own, big-endian, 8-byte aligned.
 */
package rose.hbt.struct;

import java.util.ArrayList;
import java.util.List;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import rseStruct.RseStructByte;

/**
 * The heartbeat hosts a host knows, with their addresses (reply of hbt command 26). Wire: count
 * int, 4 pad, then the hosts.
 */
public class StructHbtHostsIpList implements InterfaceDataStruct {
	private List<StructHbtHostIp> list = new ArrayList<StructHbtHostIp>();

	/** The list itself (not a copy). */
	public List<StructHbtHostIp> getList() {
		return list;
	}

	/** Decodes a reply body; a short or empty body keeps the hosts read in full. */
	public void toObject(RseStructByte out) {
		list = new ArrayList<StructHbtHostIp>();
		if (out.getBytes().length == 0) {
			return;
		}
		InterfaceDataInput in = out.getInput();
		try {
			int n = in.readInt();
			in.skipBytes(4);
			for (int i = 0; i < n; i++) {
				StructHbtHostIp host = new StructHbtHostIp();
				host.read_object(null, in, null);
				list.add(host);
			}
		} catch (RuntimeException e) {
			// a short body: keep the hosts read so far
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 8;
		for (StructHbtHostIp host : list) {
			size += host.sizeOf(server);
		}
		return size;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		int n = in.readInt();
		in.skipBytes(4);
		list = new ArrayList<StructHbtHostIp>();
		for (int i = 0; i < n; i++) {
			StructHbtHostIp host = new StructHbtHostIp();
			host.read_object(server, in, tag);
			list.add(host);
		}
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		out.writeInt(list.size());
		out.writePadBytes(4);
		for (StructHbtHostIp host : list) {
			host.write_object(server, out, tag);
		}
	}
}
