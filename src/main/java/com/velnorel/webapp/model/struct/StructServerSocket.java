/*
 * Wraps one StructIpAddr and lets callers set the address text and port; encoding, decoding and
 * size all go straight to the wrapped address.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * A server's socket (address and port) for a TCP path or job bind. On the wire it is the 24-byte
 * StructIpAddr, which carries the port.
 */
public class StructServerSocket implements InterfaceDataStruct, Cloneable {
	private StructIpAddr addr = new StructIpAddr();

	public StructServerSocket() {
	}

	/**
	 * IPv4 or IPv6 text; any ':' selects IPv6.
	 */
	public void setIp(String ip) {
		addr.setIp(ip);
	}

	/**
	 * Only the low 16 bits go on the wire.
	 */
	public void setPort(int port) {
		// The cast keeps the low 16 bits, so 70000 becomes 4464 (70000 - 65536).
		addr.setPort((short) port);
	}

	public String getStringIp() {
		return addr.getIpString();
	}

	/**
	 * A deep copy, port included.
	 */
	@Override
	public StructServerSocket clone() {
		StructServerSocket instance = new StructServerSocket();
		instance.addr = addr.copyOf();
		// The port is copied explicitly after copyOf, so the clone carries the same port.
		instance.addr.setPort(addr.getPort());
		return instance;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		addr.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// A new StructIpAddr is read into, so nothing from the earlier address carries over and an
		// earlier clone is untouched.
		addr = new StructIpAddr();
		addr.read_object(sock, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return addr.sizeOf(sock);
	}
}
