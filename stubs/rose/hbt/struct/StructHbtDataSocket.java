/*
 * Stand-in for the outside heartbeat/link module's record types (rose.hbt.struct); not the real
 * module. Field layout on the wire is this stand-in's own, big-endian, 8-byte aligned.
 */
package rose.hbt.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * Both ends of a socket heartbeat. Wire (56 bytes): local address, remote address, local port,
 * remote port, 4 pad.
 */
public class StructHbtDataSocket implements InterfaceDataStruct {
	public static final int SIZE = 2 * StructIpAddr.SIZE + 8;

	public StructIpAddr m_localIP;
	public StructIpAddr m_remoteIP;
	public short m_localPort;
	public short m_remotePort;

	@Override
	public int sizeOf(InterfaceServer server) {
		return SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		m_localIP = StructIpAddr.read(in);
		m_remoteIP = StructIpAddr.read(in);
		m_localPort = in.readShort();
		m_remotePort = in.readShort();
		in.skipBytes(4);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		StructIpAddr.write(m_localIP, out);
		StructIpAddr.write(m_remoteIP, out);
		out.writeShort(m_localPort);
		out.writeShort(m_remotePort);
		out.writePadBytes(4);
	}
}
