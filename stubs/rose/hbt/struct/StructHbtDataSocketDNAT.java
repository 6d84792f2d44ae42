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
 * A socket heartbeat through address translation: the direct ends plus the translated address and
 * port of each side that has one. Wire (112 bytes): direct ends (56), local NAT address, remote NAT
 * address, local NAT port, remote NAT port, flag byte (bit 0 local, bit 1 remote), 3 pad.
 */
public class StructHbtDataSocketDNAT implements InterfaceDataStruct {
	public static final int SIZE = StructHbtDataSocket.SIZE + 2 * StructIpAddr.SIZE + 8;

	private static final int LOCAL_NAT = 0x1;
	private static final int REMOTE_NAT = 0x2;

	private StructHbtDataSocket remoteInfo;
	private StructIpAddr localNatIP;
	private StructIpAddr remoteNatIP;
	private short localNatPort;
	private short remoteNatPort;
	private byte natFlag;

	public StructHbtDataSocket getRemoteInfo() {
		return remoteInfo;
	}

	public void setRemoteInfo(StructHbtDataSocket remoteInfo) {
		this.remoteInfo = remoteInfo;
	}

	public void setLocalNatFlag() {
		natFlag |= LOCAL_NAT;
	}

	public void setRemoteNatFlag() {
		natFlag |= REMOTE_NAT;
	}

	public boolean isLocalNatConfig() {
		return (natFlag & LOCAL_NAT) != 0;
	}

	public boolean isRemoteNatConfig() {
		return (natFlag & REMOTE_NAT) != 0;
	}

	public StructIpAddr getLocalNatIP() {
		return localNatIP;
	}

	public void setLocalNatIP(StructIpAddr localNatIP) {
		this.localNatIP = localNatIP;
	}

	public StructIpAddr getRemoteNatIP() {
		return remoteNatIP;
	}

	public void setRemoteNatIP(StructIpAddr remoteNatIP) {
		this.remoteNatIP = remoteNatIP;
	}

	public short getLocalNatPort() {
		return localNatPort;
	}

	public void setLocalNatPort(short localNatPort) {
		this.localNatPort = localNatPort;
	}

	public short getRemoteNatPort() {
		return remoteNatPort;
	}

	public void setRemoteNatPort(short remoteNatPort) {
		this.remoteNatPort = remoteNatPort;
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		remoteInfo = new StructHbtDataSocket();
		remoteInfo.read_object(server, in, tag);
		localNatIP = StructIpAddr.read(in);
		remoteNatIP = StructIpAddr.read(in);
		localNatPort = in.readShort();
		remoteNatPort = in.readShort();
		natFlag = in.readByte();
		in.skipBytes(3);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		(null == remoteInfo ? new StructHbtDataSocket() : remoteInfo).write_object(server, out, tag);
		StructIpAddr.write(localNatIP, out);
		StructIpAddr.write(remoteNatIP, out);
		out.writeShort(localNatPort);
		out.writeShort(remoteNatPort);
		out.writeByte(natFlag);
		out.writePadBytes(3);
	}
}
