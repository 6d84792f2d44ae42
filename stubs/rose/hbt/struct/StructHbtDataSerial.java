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
 * Both ends of a serial heartbeat. Wire (16 bytes): local baud rate, remote baud rate, local com,
 * remote com, 4 pad.
 */
public class StructHbtDataSerial implements InterfaceDataStruct {
	public static final int SIZE = 16;

	public int m_localBaudRate;
	public int m_remoteBaudRate;
	public short m_localCom;
	public short m_remoteCom;

	@Override
	public int sizeOf(InterfaceServer server) {
		return SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		m_localBaudRate = in.readInt();
		m_remoteBaudRate = in.readInt();
		m_localCom = in.readShort();
		m_remoteCom = in.readShort();
		in.skipBytes(4);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		out.writeInt(m_localBaudRate);
		out.writeInt(m_remoteBaudRate);
		out.writeShort(m_localCom);
		out.writeShort(m_remoteCom);
		out.writePadBytes(4);
	}
}
