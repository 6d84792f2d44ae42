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

/**
 * A heartbeat host and its addresses. Wire: host GUID, name in 64 bytes, address count int, 4 pad,
 * then the addresses.
 */
public class StructHbtHostIp implements InterfaceDataStruct {
	private StructGuid hostGuid = new StructGuid(null);
	private String hostName = "";
	private List<StructIpAddr> ipList = new ArrayList<StructIpAddr>();

	public StructGuid getHostGuid() {
		return hostGuid;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = (null == hostName) ? "" : hostName;
	}

	/** The list itself (not a copy). */
	public List<StructIpAddr> getIpList() {
		return ipList;
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return StructGuid.SIZE + 64 + 8 + ipList.size() * StructIpAddr.SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		hostGuid = StructGuid.read(in);
		hostName = in.readFixed(64);
		int n = in.readInt();
		in.skipBytes(4);
		ipList = new ArrayList<StructIpAddr>();
		for (int i = 0; i < n; i++) {
			ipList.add(StructIpAddr.read(in));
		}
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		hostGuid.write_object(server, out, tag);
		out.writeANSIString(hostName, 64);
		out.writeInt(ipList.size());
		out.writePadBytes(4);
		for (StructIpAddr ip : ipList) {
			StructIpAddr.write(ip, out);
		}
	}
}
