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
 * One heartbeat from a host to a target host. Wire (152 bytes): target GUID, group GUID, interval,
 * max misses, hbt flag (0 local, 1 remote), type (1 socket, 2 serial), priority, flag (1 = through
 * NAT), 2 pad, then 112 bytes holding the socket, NAT or serial data (zero-padded).
 */
public class StructHbtInfo implements InterfaceDataStruct {
	private static final int DATA_SIZE = StructHbtDataSocketDNAT.SIZE;
	public static final int SIZE = 2 * StructGuid.SIZE + 8 + DATA_SIZE;

	public StructGuid m_tgtHost;
	public StructGuid m_grpHost;
	public byte m_interval;
	public byte m_maxMisses;
	public byte m_hbtFlag;
	public byte m_type;
	public byte m_priority;
	public StructHbtDataSocket m_dataSocket;
	public StructHbtDataSocketDNAT m_dataDnat;
	public StructHbtDataSerial m_dataSerial;
	private byte flag;

	public byte getFlag() {
		return flag;
	}

	public void setNatConfigFlag() {
		flag = 1;
	}

	public StructGuid getRemoteGuid() {
		return m_tgtHost;
	}

	public boolean isLocal() {
		return 0 == m_hbtFlag;
	}

	public boolean isSocketType() {
		return 1 == m_type;
	}

	/** A socket heartbeat whose data is the NAT form (m_dataDnat). */
	public boolean isNat() {
		return isSocketType() && 1 == flag;
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		m_tgtHost = StructGuid.read(in);
		m_grpHost = StructGuid.read(in);
		m_interval = in.readByte();
		m_maxMisses = in.readByte();
		m_hbtFlag = in.readByte();
		m_type = in.readByte();
		m_priority = in.readByte();
		flag = in.readByte();
		in.skipBytes(2);
		InterfaceDataStruct data;
		if (isNat()) {
			data = m_dataDnat = new StructHbtDataSocketDNAT();
		} else if (isSocketType()) {
			data = m_dataSocket = new StructHbtDataSocket();
		} else {
			data = m_dataSerial = new StructHbtDataSerial();
		}
		data.read_object(server, in, tag);
		in.skipBytes(DATA_SIZE - data.sizeOf(server));
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		StructGuid.write(m_tgtHost, out);
		StructGuid.write(m_grpHost, out);
		out.writeByte(m_interval);
		out.writeByte(m_maxMisses);
		out.writeByte(m_hbtFlag);
		out.writeByte(m_type);
		out.writeByte(m_priority);
		out.writeByte(flag);
		out.writePadBytes(2);
		InterfaceDataStruct data = isNat() ? m_dataDnat : (isSocketType() ? m_dataSocket : m_dataSerial);
		int size = 0;
		if (null != data) {
			data.write_object(server, out, tag);
			size = data.sizeOf(server);
		}
		out.writePadBytes(DATA_SIZE - size);
	}
}
