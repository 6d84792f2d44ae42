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

/**
 * One host of a link group. Wire (120 bytes): host id in 16 bytes, address text in 48, NAT address
 * text in 48, listener port, NAT port, NAT flag byte, 3 pad. Ports read back unsigned.
 */
public class struct_tcpcom_link_node implements InterfaceDataStruct {
	public static final int SIZE = 16 + 48 + 48 + 8;

	private String hostIdIn = "";
	private String ipStr = "";
	private String natIPStr = "";
	private short targetListenerPort;
	private short targetNatPort;
	private byte natFlag;

	public String getHostIdIn() {
		return hostIdIn;
	}

	public void setHostIdIn(String hostIdIn) {
		this.hostIdIn = text(hostIdIn);
	}

	public String getIpStr() {
		return ipStr;
	}

	public void setIpStr(String ipStr) {
		this.ipStr = text(ipStr);
	}

	/** "" when the host is reached without NAT. */
	public String getNatIPStr() {
		return natIPStr;
	}

	public void setNatIPStr(String natIPStr) {
		this.natIPStr = text(natIPStr);
	}

	public int getTargetListenerPort() {
		return targetListenerPort & 0xFFFF;
	}

	public void setTargetListenerPort(short port) {
		this.targetListenerPort = port;
	}

	public int getTargetNatPort() {
		return targetNatPort & 0xFFFF;
	}

	public void setTargetNatPort(short port) {
		this.targetNatPort = port;
	}

	public void setNatFlag() {
		this.natFlag = 1;
	}

	private static String text(String s) {
		return (null == s) ? "" : s;
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		hostIdIn = in.readFixed(16);
		ipStr = in.readFixed(48);
		natIPStr = in.readFixed(48);
		targetListenerPort = in.readShort();
		targetNatPort = in.readShort();
		natFlag = in.readByte();
		in.skipBytes(3);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		out.writeANSIString(hostIdIn, 16);
		out.writeANSIString(ipStr, 48);
		out.writeANSIString(natIPStr, 48);
		out.writeShort(targetListenerPort);
		out.writeShort(targetNatPort);
		out.writeByte(natFlag);
		out.writePadBytes(3);
	}
}
