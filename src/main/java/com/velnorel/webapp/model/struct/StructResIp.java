/*
 * Holds a job's IP resource and moves it between three forms. The first is the binary wire layout,
 * handled by write_object, read_object and sizeOf, which must agree field for field. The second is
 * text lists of third-party addresses, and the third is config file attributes through the nested
 * StructHAIpAddr. The setters' masks and readUnsignedByte keep the flag, max lost and timeout
 * within 0..255, so writeByte sends them unchanged. thirdIpList is replaced whole, never edited in
 * place, and is never null.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.RoseTools;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * IP resource of a job: the job's service IPs, each bound to a NIC on the big and on the small
 * server, and the third-party (arbitration) IP settings.
 * Wire layout: an 8-byte header of service IP count, third-party IP count, third-party flag,
 * max lost and timeout (one byte each) and 3 pad bytes; then each service IP (24-byte address,
 * big server NIC name and small server NIC name as IOWC strings); then each third-party address
 * (24 bytes). sizeOf follows the same order.
 */
public class StructResIp implements InterfaceDataStruct {
	/**
	 * Bits of the third-party flag.
	 */
	public static final int THIRD_FLAG_PROBE = 0x01;     // probe the third-party IPs
	public static final int THIRD_FLAG_ACT_STOP = 0x02;  // stop the job when all are lost
	public static final int THIRD_FLAG_ARBITRAL = 0x04;  // use them for arbitration

	/**
	 * Padding after the five one-byte header fields, which brings the header to 8 bytes.
	 * read_object skips this many bytes and sizeOf counts them.
	 */
	private static final int SKIP_BYTES = 3;

	private Vector<StructResIpItem> ipList = new Vector<StructResIpItem>();
	/**
	 * Starts as an empty array, not null, and every later assignment gives an array without null
	 * entries, so loops over it need no null checks.
	 */
	private StructHAIpAddr[] thirdIpList = new StructHAIpAddr[0];
	private int thirdFlag = 0;
	private int thirdMaxLost = 3;
	private int thirdTimeout = 1;

	public StructResIp() {
	}

	/**
	 * Removes all service IPs. The third-party settings stay.
	 */
	public void clearIpList() {
		ipList.clear();
	}

	/**
	 * The valid third-party addresses, each followed by ';' (for example "10.0.0.1;"), so the
	 * entries joined without separator can be handed to setThirdIpListStr.
	 */
	public Vector<String> getActiveIpString() {
		Vector<String> ret = new Vector<String>();
		for (StructHAIpAddr ip : thirdIpList) {
			if (isValidAddr(ip)) {
				// The trailing ';' does no harm when the entries are joined and parsed again,
				// since String.split drops trailing empty tokens.
				ret.add(ip.getIpString() + ";");
			}
		}
		return ret;
	}

	/**
	 * NIC name of the first service IP that has a valid address and a NIC on the given server, or
	 * null when there is none.
	 */
	public String getFirstValidNicName(boolean isBigServer) {
		for (StructResIpItem item : ipList) {
			String nic = isBigServer ? item.bigNicName : item.smallNicName;
			// An item with a valid address but no NIC on the requested side is skipped, and the
			// search goes on to the next item.
			if (isValidAddr(item.ip) && !RoseString.isNull(nic)) {
				return nic;
			}
		}
		return null;
	}

	/**
	 * The flag as an unsigned byte value.
	 */
	public int getThirdFlag() {
		return thirdFlag;
	}

	public void setThirdFlag(int flag) {
		// Only the low 8 bits are kept (0x105 becomes 0x05), so the value fits its one wire byte.
		this.thirdFlag = flag & 0xFF;
	}

	public boolean getThirdFlag_probe() {
		return (thirdFlag & THIRD_FLAG_PROBE) != 0;
	}

	public boolean getThirdFlag_actStop() {
		return (thirdFlag & THIRD_FLAG_ACT_STOP) != 0;
	}

	public boolean getThirdFlag_arbitral() {
		return (thirdFlag & THIRD_FLAG_ARBITRAL) != 0;
	}

	public void setThirdFlag_probe() {
		// The single-bit setters only set bits. To clear a bit, pass a whole new value to
		// setThirdFlag.
		thirdFlag |= THIRD_FLAG_PROBE;
	}

	public void setThirdFlag_actStop() {
		thirdFlag |= THIRD_FLAG_ACT_STOP;
	}

	public void setThirdFlag_arbitral() {
		thirdFlag |= THIRD_FLAG_ARBITRAL;
	}

	/**
	 * Returns a copy of the array; the addresses themselves are shared. Never null.
	 */
	public StructHAIpAddr[] getThirdIpList() {
		// Changing the returned array leaves this list alone, but changing one of its addresses
		// changes that address here too.
		return Arrays.copyOf(thirdIpList, thirdIpList.length);
	}

	/**
	 * A null array clears the list. Null entries are dropped.
	 */
	public void setThirdIpList(StructHAIpAddr[] list) {
		Vector<StructHAIpAddr> tmp = new Vector<StructHAIpAddr>();
		if (null != list) {
			for (StructHAIpAddr ip : list) {
				if (null != ip) {
					tmp.add(ip);
				}
			}
		}
		thirdIpList = tmp.toArray(new StructHAIpAddr[0]);
	}

	/**
	 * The valid third-party addresses separated by ';', for example "10.0.0.1;10.0.0.2".
	 */
	public String getThirdIpListStr() {
		StringBuilder sb = new StringBuilder();
		// Entries that isValidAddr rejects are left out, so the text can list fewer addresses than
		// write_object sends; a zero IPv4 entry, for example, is sent but not shown.
		for (StructHAIpAddr ip : thirdIpList) {
			if (isValidAddr(ip)) {
				if (sb.length() > 0) {
					sb.append(';');
				}
				sb.append(ip.getIpString());
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces the third-party list. Entries may be separated by ';', ',' or white space; entries
	 * that are neither IPv4 nor IPv6 addresses are skipped.
	 */
	public void setThirdIpListStr(String str) {
		Vector<StructHAIpAddr> tmp = new Vector<StructHAIpAddr>();
		if (null != str) {
			for (String token : str.split("[;,\\s]+")) {
				StructHAIpAddr ip = StructHAIpAddr.parse(token);
				if (null != ip) {
					tmp.add(ip);
				}
			}
		}
		thirdIpList = tmp.toArray(new StructHAIpAddr[0]);
	}

	public int getThirdMaxLost() {
		return thirdMaxLost;
	}

	public void setThirdMaxLost(int maxLost) {
		// Masked to one byte like the flag, so 300 is stored as 44.
		this.thirdMaxLost = maxLost & 0xFF;
	}

	public int getThirdTimeout() {
		return thirdTimeout;
	}

	public void setThirdTimeout(int timeout) {
		this.thirdTimeout = timeout & 0xFF;
	}

	/**
	 * Takes the base type so that it serves both service IPs and third-party entries. A zero IPv4
	 * address is invalid, any IPv6 value counts as valid, and any other type is invalid.
	 */
	private static boolean isValidAddr(StructIpAddr ip) {
		if (null == ip) {
			return false;
		}
		if (ip.getIpType() == StructIpAddr.NET_ADDR_TYPE_IPV4) {
			return 0 != ip.getIPV4();
		}
		return ip.getIpType() == StructIpAddr.NET_ADDR_TYPE_IPV6;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		// The counts are taken from the lists, so they always match the records that follow.
		out.writeByte(ipList.size());
		// Each count takes one byte, and read_object reads it unsigned, so the format carries at
		// most 255 entries in each list.
		out.writeByte(thirdIpList.length);
		out.writeByte(thirdFlag);
		out.writeByte(thirdMaxLost);
		out.writeByte(thirdTimeout);
		out.writePadBytes(SKIP_BYTES);
		// Service IP records come before the third-party addresses; read_object and sizeOf rely on
		// this order.
		for (StructResIpItem item : ipList) {
			item.write_object(sock, out, Tag);
		}
		for (StructHAIpAddr ip : thirdIpList) {
			ip.write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Read unsigned, so a byte 0xC8 means 200, not -56.
		int ipCount = in.readUnsignedByte();
		int thirdCount = in.readUnsignedByte();
		thirdFlag = in.readUnsignedByte();
		thirdMaxLost = in.readUnsignedByte();
		thirdTimeout = in.readUnsignedByte();
		in.skipBytes(SKIP_BYTES);

		// Fresh containers, so a reused object holds only what was just read.
		Vector<StructResIpItem> items = new Vector<StructResIpItem>();
		for (int i = 0; i < ipCount; i++) {
			StructResIpItem item = new StructResIpItem();
			item.read_object(sock, in, Tag);
			items.add(item);
		}
		// ipList is replaced only after every item has been read, but the header fields above have
		// already been overwritten by then.
		ipList = items;

		StructHAIpAddr[] thirds = new StructHAIpAddr[thirdCount];
		for (int i = 0; i < thirdCount; i++) {
			thirds[i] = new StructHAIpAddr();
			thirds[i].read_object(sock, in, Tag);
		}
		thirdIpList = thirds;
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Five one-byte fields plus 3 padding bytes make the fixed 8-byte header; each record then
		// adds its own size.
		int size = 5 + SKIP_BYTES;
		for (StructResIpItem item : ipList) {
			size += item.sizeOf(sock);
		}
		for (StructHAIpAddr ip : thirdIpList) {
			size += ip.sizeOf(sock);
		}
		return size;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass instead of instanceof, so an instance of a subclass never equals a plain
		// StructResIp.
		if (getClass() != obj.getClass())
			return false;
		StructResIp other = (StructResIp) obj;
		// ipList is compared in order, so the same IPs in a different order are not equal. The
		// third-party arrays are compared element by element with StructHAIpAddr.equals.
		return thirdFlag == other.thirdFlag && thirdMaxLost == other.thirdMaxLost
				&& thirdTimeout == other.thirdTimeout && ipList.equals(other.ipList)
				&& Arrays.equals(thirdIpList, other.thirdIpList);
	}

	@Override
	public int hashCode() {
		// Built from the same fields that equals compares, so equal objects get equal hashes.
		int result = ipList.hashCode();
		result = 31 * result + Arrays.hashCode(thirdIpList);
		result = 31 * result + thirdFlag;
		result = 31 * result + thirdMaxLost;
		result = 31 * result + thirdTimeout;
		return result;
	}

	/**
	 * One service IP with the NIC it is bound to on each server: the 24-byte address, then the big
	 * server's and the small server's NIC name as IOWC strings.
	 */
	private static class StructResIpItem implements InterfaceDataStruct {
		private StructHAIpAddr ip = new StructHAIpAddr();
		private String bigNicName = "";
		private String smallNicName = "";

		@Override
		public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
			ip.write_object(sock, out, Tag);
			out.writeIOWCString(bigNicName);
			out.writeIOWCString(smallNicName);
		}

		@Override
		public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
			// A new address object is made before reading, so an address handed out earlier is not
			// overwritten.
			ip = new StructHAIpAddr();
			ip.read_object(sock, in, Tag);
			bigNicName = in.readIOWCString();
			smallNicName = in.readIOWCString();
		}

		@Override
		public int sizeOf(InterfaceServer sock) {
			// Must count exactly what write_object writes: the address plus both NIC names in IOWC
			// form.
			return ip.sizeOf(sock) + StructsUtil.getIOWCStringOutputSize(bigNicName, true)
					+ StructsUtil.getIOWCStringOutputSize(smallNicName, true);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (!(obj instanceof StructResIpItem))
				return false;
			StructResIpItem other = (StructResIpItem) obj;
			return ip.equals(other.ip) && RoseString.isEqual(bigNicName, other.bigNicName)
					&& RoseString.isEqual(smallNicName, other.smallNicName);
		}

		@Override
		public int hashCode() {
			// Hashing only the address is consistent with equals, because equal items have equal
			// addresses.
			return ip.hashCode();
		}
	}

	/**
	 * An IP address of an HA resource. Same 24-byte wire layout as StructIpAddr; adds the prefix
	 * setters, the conversion to and from the heartbeat module's address and config file storage.
	 */
	public static class StructHAIpAddr extends StructIpAddr implements ConfigFileObject {

		public StructHAIpAddr() {
		}

		/**
		 * Parses an IPv4 or IPv6 text. Returns null when the text is neither.
		 */
		static StructHAIpAddr parse(String text) {
			if (RoseString.isNull(text)) {
				return null;
			}
			String ipStr = text.trim();
			StructHAIpAddr ip = new StructHAIpAddr();
			// IPv4 is tried first. IPv6 is tried only when the text holds a ':', so other text
			// never reaches stringToIpv6.
			if (RoseTools.isValidIpv4String(ipStr)) {
				ip.setIPV4Address(RoseTools.strToIpv4(ipStr));
				return ip;
			}
			byte[] v6 = ipStr.indexOf(':') >= 0 ? RoseTools.stringToIpv6(ipStr) : null;
			if (null != v6) {
				ip.setIPV6Address(v6);
				return ip;
			}
			return null;
		}

		public void setIPV4Address(int ip, int prefix) {
			setIPV4Address(ip);
			setPrefix(prefix);
		}

		public void setIPV6Address(byte[] ip, byte prefix) {
			setIPV6Address(ip);
			setPrefix(prefix);
		}

		public rose.hbt.struct.StructIpAddr toHbtIpAddr() {
			return toHbtStructIpAddr();
		}

		/**
		 * Takes over address and family of a heartbeat module address, through its text form.
		 * The prefix length is not carried over. An empty or unparsable text leaves this address
		 * as it was.
		 */
		public void copyOfHbtIpAddr(rose.hbt.struct.StructIpAddr hbtIp) {
			if (null == hbtIp) {
				return;
			}
			StructHAIpAddr ip = parse(hbtIp.getIpString());
			if (null == ip) {
				return;
			}
			// Only the family and the address are set; port and prefix keep their old values.
			if (ip.isIPV4()) {
				setIPV4Address(ip.getIPV4());
			} else {
				setIPV6Address(ip.getIPV6());
			}
		}

		/**
		 * Copies everything, port and prefix included, so the copy equals this address.
		 */
		@Override
		public StructHAIpAddr copyOf() {
			StructHAIpAddr instance = new StructHAIpAddr();
			// Both address fields take part in equals, whatever the type, so both are copied
			// before the type is set.
			instance.setIPV6Address(getIPV6());
			// setIPV4Address is called last, so the IPv4 case needs nothing more. The branches
			// below call the IPv6 setter again, or mark the copy invalid, for the other types.
			instance.setIPV4Address(getIPV4());
			if (getIpType() == NET_ADDR_TYPE_IPV6) {
				instance.setIPV6Address(getIPV6());
			} else if (getIpType() == NET_ADDR_TYPE_INVALID) {
				instance.setIPInvalid();
			}
			instance.setPort(getPort());
			instance.setPrefix(getPrefix());
			return instance;
		}

		/**
		 * Attributes: "Type" (0 IPv4, 1 IPv6, 2 invalid), "Address" (text form), "Port" and
		 * "Prefix". Returns 502 when Type or Address cannot be used.
		 */
		@Override
		public int readObject(ConfigFileInput in) throws IOException {
			// Missing attributes fall back to IPv4, port 0 and prefix 0. Port is read through the
			// short overload, which also accepts an unsigned 16-bit text up to 65535.
			byte type = in.readAttribute("Type", (byte) NET_ADDR_TYPE_IPV4);
			String address = in.readAttribute("Address", "");
			setPort(in.readAttribute("Port", (short) 0));
			// Port and prefix are applied before the type checks, so they change even when the
			// method returns 502.
			setPrefix(in.readAttribute("Prefix", 0));

			if (type == NET_ADDR_TYPE_INVALID) {
				setIPInvalid();
				return 0;
			}
			if (type == NET_ADDR_TYPE_IPV4 && RoseString.isNull(address)) {
				// An all-zero IPv4 address is written as an empty text.
				setIPV4Address(0);
				return 0;
			}
			StructHAIpAddr ip = parse(address);
			if (null == ip || (type == NET_ADDR_TYPE_IPV4) != ip.isIPV4()
					|| (type != NET_ADDR_TYPE_IPV4 && type != NET_ADDR_TYPE_IPV6)) {
				return 502;
			}
			if (ip.isIPV4()) {
				setIPV4Address(ip.getIPV4());
			} else {
				setIPV6Address(ip.getIPV6());
			}
			return 0;
		}

		@Override
		public void writeObject(ConfigFileOutput out) throws IOException {
			// Writes the four attributes that readObject reads. Address comes from getIpString,
			// whose text readObject parses back.
			out.writeAttribute("Type", getIpType());
			out.writeAttribute("Address", getIpString());
			out.writeAttribute("Port", getPort());
			out.writeAttribute("Prefix", getPrefix());
		}

		@Override
		public int hashCode() {
			// Combines the type, the IPv4 value and the IPv6 bytes. Port and prefix are left out,
			// which still gives equal addresses equal hashes.
			return getIpType() * 31 + getIPV4() + Arrays.hashCode(getIPV6());
		}
	}
}
