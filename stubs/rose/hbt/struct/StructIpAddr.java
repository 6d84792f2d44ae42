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
 * An address of a heartbeat end. Wire (24 bytes): family byte (1 = IPv4, 2 = IPv6), prefix length
 * byte, 2 pad, IPv4 int, 16 IPv6 bytes.
 */
public class StructIpAddr implements InterfaceDataStruct {
	public static final int SIZE = 24;

	private byte family;
	private byte prefixLen;
	private int v4;
	private byte[] v6 = new byte[16];

	public void setFamily(byte family) {
		this.family = family;
	}

	public void setPrefixLen(byte prefixLen) {
		this.prefixLen = prefixLen;
	}

	public void setV4(int v4) {
		this.v4 = v4;
	}

	/** Null (an address that did not parse) leaves 16 zero bytes. */
	public void setV6(byte[] v6) {
		this.v6 = new byte[16];
		if (null != v6) {
			System.arraycopy(v6, 0, this.v6, 0, Math.min(16, v6.length));
		}
	}

	/** The address text as the console's RoseTools writes it; "" for an unset family. */
	public String getIpString() {
		if (1 == family) {
			return RoseTools.ipv4ToString(v4);
		}
		if (2 == family) {
			return RoseTools.ipv6ToString(v6);
		}
		return "";
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StructIpAddr)) {
			return false;
		}
		StructIpAddr o = (StructIpAddr) obj;
		return family == o.family && prefixLen == o.prefixLen && v4 == o.v4 && Arrays.equals(v6, o.v6);
	}

	@Override
	public int hashCode() {
		return ((family * 31 + prefixLen) * 31 + v4) * 31 + Arrays.hashCode(v6);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		family = in.readByte();
		prefixLen = in.readByte();
		in.skipBytes(2);
		v4 = in.readInt();
		in.readFully(v6);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		out.writeByte(family);
		out.writeByte(prefixLen);
		out.writePadBytes(2);
		out.writeInt(v4);
		out.write(v6);
	}

	/** Writes the address, or 24 zero bytes for null. */
	static void write(StructIpAddr ip, InterfaceDataOutput out) {
		if (null == ip) {
			out.writePadBytes(SIZE);
		} else {
			ip.write_object(null, out, null);
		}
	}

	static StructIpAddr read(InterfaceDataInput in) {
		StructIpAddr ip = new StructIpAddr();
		ip.read_object(null, in, null);
		return ip;
	}
}
