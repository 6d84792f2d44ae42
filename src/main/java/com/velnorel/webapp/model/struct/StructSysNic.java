/*
 * Decodes one network interface with its names and address list, and answers queries on it: IPv4
 * counts, addresses and prefixes by IPv4-only index, all address texts, and whether a name's base
 * matches the alias. read_object, write_object and sizeOf follow the same layout, each address
 * with its prefix beside it.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

import java.util.Vector;

/**
 * One NIC of a host as the HA system info reports it.
 * Wire layout: inner (device) name and alias (the name the user sees) as IOWC strings, the address
 * count (int) and 4 pad bytes, then per address the 24-byte StructIpAddr followed by its prefix
 * length (int) and 4 pad bytes. sizeOf follows the same order.
 */
public class StructSysNic implements InterfaceDataStruct {
	private String innerName = "";
	private String aliasName = "";
	private Vector<StructIpAddr> ipList = new Vector<StructIpAddr>();

	public StructSysNic() {
	}

	public String getInnerName() {
		return innerName;
	}

	public String getAliasName() {
		return aliasName;
	}

	/**
	 * True when the name, without a virtual-interface suffix such as ":1" in "eth0:1", is this
	 * NIC's alias name.
	 */
	public boolean isThisBaseExternerName(String name) {
		if (RoseString.isNull(name)) {
			return false;
		}
		// "eth0:1" gives "eth0"; a name with no ':' is compared whole, and ":1" gives the empty
		// string.
		int pos = name.indexOf(':');
		String baseName = pos >= 0 ? name.substring(0, pos) : name;
		return RoseString.isEqual(aliasName, baseName);
	}

	public int getIpv4Count() {
		int count = 0;
		for (StructIpAddr ip : ipList) {
			if (ip.isIPV4()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The idx-th IPv4 address of this NIC, counting IPv4 addresses only.
	 * @throws IndexOutOfBoundsException when there are not that many IPv4 addresses
	 */
	public int getIPV4(int idx) {
		return getIpv4Addr(idx).getIPV4();
	}

	/**
	 * Prefix length of the idx-th IPv4 address, counted as in getIPV4.
	 */
	public int getPrefixLen(int idx) {
		return getIpv4Addr(idx).getPrefix();
	}

	public int[] getIpV4Array() {
		// Sized by getIpv4Count and filled in the same list order, so the array holds exactly the
		// IPv4 entries.
		int[] ret = new int[getIpv4Count()];
		int index = 0;
		for (StructIpAddr ip : ipList) {
			if (ip.isIPV4()) {
				ret[index++] = ip.getIPV4();
			}
		}
		return ret;
	}

	/**
	 * All IPv4 and IPv6 addresses as text, in wire order. Invalid entries are left out.
	 */
	public String[] getIpArray() {
		Vector<String> ret = new Vector<String>();
		for (StructIpAddr ip : ipList) {
			if (ip.getIpType() != StructIpAddr.NET_ADDR_TYPE_INVALID) {
				ret.add(ip.getIpString());
			}
		}
		return ret.toArray(new String[0]);
	}

	private StructIpAddr getIpv4Addr(int idx) {
		int index = 0;
		// The index counts IPv4 entries only: with [IPv6, IPv4 A, IPv4 B], idx 1 returns B.
		for (StructIpAddr ip : ipList) {
			if (ip.isIPV4()) {
				if (index == idx) {
					return ip;
				}
				index++;
			}
		}
		throw new IndexOutOfBoundsException("No IPv4 address " + idx + " on NIC " + innerName);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeIOWCString(innerName);
		out.writeIOWCString(aliasName);
		// The count written is the whole list, IPv6 and invalid entries included.
		out.writeInt(ipList.size());
		out.writePadBytes(4);
		for (StructIpAddr ip : ipList) {
			ip.write_object(sock, out, Tag);
			// The prefix is kept on the address object but written after it, outside
			// StructIpAddr's own bytes.
			out.writeInt(ip.getPrefix());
			out.writePadBytes(4);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		innerName = in.readIOWCString();
		aliasName = in.readIOWCString();
		int count = in.readInt();
		in.skipBytes(4);
		Vector<StructIpAddr> list = new Vector<StructIpAddr>();
		for (int i = 0; i < count; i++) {
			StructIpAddr ip = new StructIpAddr();
			ip.read_object(sock, in, Tag);
			// The prefix follows each address on the wire and is stored on that address, so
			// getPrefixLen can find it later.
			ip.setPrefix(in.readInt());
			in.skipBytes(4);
			list.add(ip);
		}
		// Assigned only after every entry is read, so a read that ends in an exception leaves the
		// old list in place.
		ipList = list;
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// The 8 covers the count int and its pad.
		int size = StructsUtil.getIOWCStringOutputSize(innerName, true)
				+ StructsUtil.getIOWCStringOutputSize(aliasName, true) + 8;
		for (StructIpAddr ip : ipList) {
			// Each address adds its own size plus 8 for the prefix int and its pad.
			size += ip.sizeOf(sock) + 8;
		}
		return size;
	}
}
