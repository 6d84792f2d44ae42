/*
 * Stand-in for the outside heartbeat/link module's record types (rose.hbt.struct); not the real
 * module. Field layout on the wire is this stand-in's own, big-endian, 8-byte aligned.
 */
package rose.hbt.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import rseStruct.RseStructByte;

/**
 * What a host knows of another heartbeat host (reply of hbt command 61714). Wire (80 bytes): host
 * GUID, name in 64 bytes.
 */
public class StructHostInfo implements InterfaceDataStruct {
	public static final int SIZE = StructGuid.SIZE + 64;

	private StructGuid hostGuid = new StructGuid(null);
	private String name = "";

	public StructHostInfo() {
	}

	/** Decodes a reply body; a short body leaves the name empty. */
	public void toObject(RseStructByte out) {
		if (out.getBytes().length >= SIZE) {
			read_object(null, out.getInput(), null);
		}
	}

	public String getName() {
		return name;
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		hostGuid = StructGuid.read(in);
		name = in.readFixed(64);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		hostGuid.write_object(server, out, tag);
		out.writeANSIString(name, 64);
	}
}
