/*
 * Stand-in for the outside heartbeat/link module's record types (rose.hbt.struct); not the real
 * module. Field layout on the wire is this stand-in's own, big-endian, 8-byte aligned.
 */
package rose.hbt.struct;

import java.util.Arrays;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseTools;

/**
 * A 16-byte host or group id. Shorter input (such as a host id's bytes) is padded with zeros,
 * longer input is cut. Equal by value, so it can key a map.
 */
public class StructGuid implements InterfaceDataStruct {
	public static final int SIZE = 16;

	private final byte[] guid = new byte[SIZE];

	public StructGuid(byte[] bytes) {
		if (null != bytes) {
			System.arraycopy(bytes, 0, guid, 0, Math.min(SIZE, bytes.length));
		}
	}

	public byte[] getBytes() {
		return guid.clone();
	}

	/** Compares with the bytes as the constructor would keep them. */
	public boolean isEqual(byte[] bytes) {
		return Arrays.equals(guid, new StructGuid(bytes).guid);
	}

	/** Hex text, two digits a byte (ModelLinkConfig.toGuidByte reads it back). */
	@Override
	public String toString() {
		return RoseTools.toGuidString(guid);
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof StructGuid) && Arrays.equals(guid, ((StructGuid) obj).guid);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(guid);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		in.readFully(guid);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		out.write(guid);
	}

	/** Writes the GUID, or 16 zero bytes for null. */
	static void write(StructGuid guid, InterfaceDataOutput out) {
		if (null == guid) {
			out.writePadBytes(SIZE);
		} else {
			out.write(guid.guid);
		}
	}

	static StructGuid read(InterfaceDataInput in) {
		StructGuid guid = new StructGuid(null);
		guid.read_object(null, in, null);
		return guid;
	}
}
