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
 * A heartbeat group of one host: its heartbeats to the other members, m_list[0 .. m_count-1].
 * Wire: group GUID, count int, 4 pad, then count StructHbtInfo records.
 */
public class StructHbtInfoGroup implements InterfaceDataStruct {
	/** The most heartbeats a host keeps in one group. */
	public static final int MAX_HBT_COUNT = 64;

	public StructGuid hbtGuid;
	public int m_count;
	public StructHbtInfo[] m_list = new StructHbtInfo[MAX_HBT_COUNT];

	private int count() {
		int n = 0;
		for (int i = 0; i < Math.min(m_count, MAX_HBT_COUNT); i++) {
			if (null != m_list[i]) {
				n++;
			}
		}
		return n;
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return StructGuid.SIZE + 8 + count() * StructHbtInfo.SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		hbtGuid = StructGuid.read(in);
		int n = Math.max(0, Math.min(in.readInt(), MAX_HBT_COUNT));
		in.skipBytes(4);
		m_list = new StructHbtInfo[MAX_HBT_COUNT];
		for (m_count = 0; m_count < n; m_count++) {
			m_list[m_count] = new StructHbtInfo();
			m_list[m_count].read_object(server, in, tag);
		}
	}

	/** Writes the non-null heartbeats among the first m_count. */
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		StructGuid.write(hbtGuid, out);
		out.writeInt(count());
		out.writePadBytes(4);
		for (int i = 0; i < Math.min(m_count, MAX_HBT_COUNT); i++) {
			if (null != m_list[i]) {
				m_list[i].write_object(server, out, tag);
			}
		}
	}
}
