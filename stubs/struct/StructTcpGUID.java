/*
 * Stand-in for the outside heartbeat/link module's TCP link records (struct.*, sent with host
 * command 180 and read back with 181); not the real module. Field layout on the wire is this
 * stand-in's own, big-endian, 8-byte aligned.
 */
package struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseTools;

/** The 16-byte id of a link group. */
public class StructTcpGUID implements InterfaceDataStruct {
	public static final int SIZE = 16;

	private final byte[] guid = new byte[SIZE];

	/** Keeps the first 16 bytes (zero-padded). */
	public void setGuid(byte[] bytes) {
		java.util.Arrays.fill(guid, (byte) 0);
		if (null != bytes) {
			System.arraycopy(bytes, 0, guid, 0, Math.min(SIZE, bytes.length));
		}
	}

	/** Hex text, two digits a byte (ModelLinkConfig.toGuidByte reads it back). */
	public String getGuidStr() {
		return RoseTools.toGuidString(guid);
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
}
