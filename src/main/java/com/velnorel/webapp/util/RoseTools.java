/*
 * Stateless helpers, each depending only on its arguments and the JVM. The IPv4 and IPv6 parsers
 * share parseIpv4, so the same digit and range rules hold for a plain address and for a dotted
 * tail inside IPv6. encode and decode share xorWithKey, which undoes itself when applied with the
 * same key.
 */
package com.velnorel.webapp.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Static helpers: IP address text, GUID and hex text, 64-bit values split in two ints, the
 * reversible encoding of stored passwords, Base64, time and system information.
 */
public class RoseTools
{
	private static final int IPV6_LEN = 16;

	/**
	 * Sleeps the current thread. An interrupt ends the sleep early and is kept on the thread, so
	 * nothing is thrown.
	 */
	public static void sleep(long millis)
	{
		// A zero or negative duration returns at once instead of reaching Thread.sleep, which
		// throws for a negative value.
		if (millis <= 0) {
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restoring the interrupt flag lets callers further up still see the interrupt after
			// this method returns.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Joins a high and a low 32-bit word into one long; the low word is taken unsigned.
	 * For example (1, 0xFFFFFFFF) gives 0x1FFFFFFFF.
	 */
	public static long twoIntToLong(int high, int low)
	{
		// Without the mask the low int would be sign-extended. A low word of -1 would then set all
		// 32 high bits and wipe out the high word.
		return (((long) high) << 32) | (low & 0xFFFFFFFFL);
	}

	/**
	 * The same as twoIntToLong.
	 */
	public static long towIntToLong(int high, int low)
	{
		return twoIntToLong(high, low);
	}

	/**
	 * Seconds since 1970-01-01 00:00:00 UTC.
	 */
	public static int getCurrentTime()
	{
		return (int) (System.currentTimeMillis() / 1000L);
	}

	/**
	 * Monotonic time in nanoseconds; only differences between two values are meaningful.
	 */
	public static long getNanoTime()
	{
		return System.nanoTime();
	}

	public static String getSystemName()
	{
		return System.getProperty("os.name", "");
	}

	public static String getSystemArchitecture()
	{
		return System.getProperty("os.arch", "");
	}

	public static String getSystemVersion()
	{
		return System.getProperty("os.version", "");
	}

	/**
	 * Hex text of a value as shown after error messages, e.g. 26 gives "0x0000001A".
	 */
	public static String toHexString(int value)
	{
		return String.format("0x%08X", value);
	}

	/**
	 * Sets a string to exactly len characters: a shorter one is filled with pad (on the left when
	 * padLeft is true, else on the right), a longer one is cut to len. Null counts as "".
	 * For example ("10.0.0.1", ' ', 10, false) gives "10.0.0.1  ".
	 */
	public static String getFixedString(String src, char pad, int len, boolean padLeft)
	{
		if (null == src) {
			src = "";
		}
		if (len <= 0) {
			return "";
		}
		// A string that is long enough is cut from the left end whatever pad and padLeft say; for
		// example ("abcdef", '0', 4, true) gives "abcd".
		if (src.length() >= len) {
			return src.substring(0, len);
		}
		StringBuilder sb = new StringBuilder(len);
		int count = len - src.length();
		if (!padLeft) {
			sb.append(src);
		}
		for (int i = 0; i < count; i++) {
			sb.append(pad);
		}
		if (padLeft) {
			sb.append(src);
		}
		return sb.toString();
	}

	/**
	 * Whether a rule path names a directory, that is it ends with '\' or '/', so that files added
	 * under it later are covered as well.
	 */
	public static boolean isAppDirPath(String path)
	{
		if (RoseString.isNull(path)) {
			return false;
		}
		// The last character is taken after trimming, so "/data/ " still counts as a directory.
		char last = path.trim().charAt(path.trim().length() - 1);
		return '\\' == last || '/' == last;
	}

	/**
	 * A new random 16-byte GUID.
	 */
	public static byte[] createGuid()
	{
		UUID uuid = UUID.randomUUID();
		// The most significant half goes first into a big-endian buffer, so the bytes follow the
		// order of the UUID's text form.
		ByteBuffer buf = ByteBuffer.allocate(16);
		buf.putLong(uuid.getMostSignificantBits());
		buf.putLong(uuid.getLeastSignificantBits());
		return buf.array();
	}

	/**
	 * GUID bytes as uppercase hex, two characters a byte, e.g. {0x0A, 0x1B} gives "0A1B". Null
	 * gives "".
	 */
	public static String toGuidString(byte[] guid)
	{
		if (null == guid) {
			return "";
		}
		StringBuilder sb = new StringBuilder(guid.length * 2);
		for (byte b : guid) {
			// The mask keeps a negative byte from being sign-extended: -1 prints as FF.
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * An IPv4 address held big-endian in an int, as dotted text: 0xC0A80001 gives "192.168.0.1".
	 */
	public static String ipv4ToString(int ip)
	{
		// The unsigned shift and the mask keep each octet in 0..255 even when the top bit is set,
		// as it is for 192.
		return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "."
				+ (ip & 0xFF);
	}

	/**
	 * Whether the text is a dotted IPv4 address: four decimal numbers 0..255 of one to three
	 * digits. Surrounding blanks are ignored.
	 */
	public static boolean isValidIpv4String(String ip)
	{
		return null != parseIpv4(ip);
	}

	/**
	 * The same as isValidIpv4String.
	 */
	public static boolean isIPV4(String ip)
	{
		return isValidIpv4String(ip);
	}

	/**
	 * Dotted IPv4 text to a big-endian int, "192.168.0.1" gives 0xC0A80001. Invalid text gives 0.
	 */
	public static int strToIpv4(String ip)
	{
		int[] parts = parseIpv4(ip);
		if (null == parts) {
			return 0;
		}
		// Each part is at most 255, so each shift fills exactly one byte. A first part of 128 or
		// more gives a negative int, which ipv4ToString reads back unsigned.
		return (parts[0] << 24) | (parts[1] << 16) | (parts[2] << 8) | parts[3];
	}

	/**
	 * Whether the text is an IPv6 address (see stringToIpv6).
	 */
	public static boolean isIPV6(String ip)
	{
		return null != stringToIpv6(ip);
	}

	/**
	 * IPv6 text to its 16 bytes. "::" shortening, a dotted IPv4 tail ("::ffff:1.2.3.4"),
	 * surrounding brackets and a zone suffix ("%eth0") are accepted. Text that is not IPv6, IPv4
	 * text included, gives null.
	 */
	public static byte[] stringToIpv6(String ip)
	{
		if (null == ip) {
			return null;
		}
		String s = ip.trim();
		// Brackets are removed only as a pair, as in "[::1]"; a lone bracket stays and later fails
		// the hex check.
		if (s.startsWith("[") && s.endsWith("]")) {
			s = s.substring(1, s.length() - 1);
		}
		int zone = s.indexOf('%');
		if (zone >= 0) {
			s = s.substring(0, zone);
		}
		// Text without a colon is never IPv6; this keeps plain IPv4 text from being accepted.
		if (s.indexOf(':') < 0) {
			return null;
		}

		int gap = s.indexOf("::");
		// A second "::" would leave the number of hidden zero groups open, so the text is
		// rejected. Searching from gap + 1 also catches ":::".
		if (gap >= 0 && s.indexOf("::", gap + 1) >= 0) {
			return null;
		}

		String head = (gap >= 0) ? s.substring(0, gap) : s;
		String tail = (gap >= 0) ? s.substring(gap + 2) : "";

		// A dotted IPv4 part may only end the address.
		int[] headWords = parseIpv6Words(head, gap < 0);
		int[] tailWords = parseIpv6Words(tail, true);
		if (null == headWords || null == tailWords) {
			return null;
		}
		int count = headWords.length + tailWords.length;
		// Without a gap all eight groups must be given. With a gap there may be at most seven,
		// since "::" stands for at least one zero group. For example, "fe80::1" has 1 + 1 groups,
		// and the gap supplies the six zeros between them.
		if (gap < 0 ? count != 8 : count > 7) {
			return null;
		}

		int[] words = new int[8];
		System.arraycopy(headWords, 0, words, 0, headWords.length);
		// Tail groups go to the end of the array; the zeros left between head and tail are the
		// "::" gap.
		System.arraycopy(tailWords, 0, words, 8 - tailWords.length, tailWords.length);

		byte[] ipv6 = new byte[IPV6_LEN];
		for (int i = 0; i < 8; i++) {
			// Each group becomes two bytes, high byte first.
			ipv6[2 * i] = (byte) (words[i] >>> 8);
			ipv6[2 * i + 1] = (byte) words[i];
		}
		return ipv6;
	}

	/**
	 * 16 IPv6 bytes as text in the short form: lowercase hex without leading zeros, and the
	 * longest run of two or more zero groups shortened to "::", e.g. "fe80::1". Null or fewer than
	 * 16 bytes give "".
	 */
	public static String ipv6ToString(byte[] ipv6)
	{
		if (null == ipv6 || ipv6.length < IPV6_LEN) {
			return "";
		}
		int[] words = new int[8];
		for (int i = 0; i < 8; i++) {
			words[i] = ((ipv6[2 * i] & 0xFF) << 8) | (ipv6[2 * i + 1] & 0xFF);
		}

		// The longest run of zero groups; the first one wins a tie.
		int bestStart = -1, bestLen = 0;
		// i jumps to the end of each zero run, so every group is looked at once; only a strictly
		// longer run replaces the best one.
		for (int i = 0; i < 8;) {
			if (words[i] != 0) {
				i++;
				continue;
			}
			int j = i;
			while (j < 8 && words[j] == 0) {
				j++;
			}
			if (j - i > bestLen) {
				bestStart = i;
				bestLen = j - i;
			}
			i = j;
		}
		// A single zero group prints as "0" rather than "::"; for example 1:0:2:3:4:5:6:7 keeps
		// its 0.
		if (bestLen < 2) {
			bestStart = -1;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			if (i == bestStart) {
				sb.append("::");
				// Adding bestLen - 1, with the loop adding one more, resumes printing after the
				// zero run. The colon check below then adds no separator right after "::".
				i += bestLen - 1;
				continue;
			}
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':') {
				sb.append(':');
			}
			sb.append(Integer.toHexString(words[i]));
		}
		return sb.toString();
	}

	/**
	 * Encodes a text with a 32-bit key into bytes that decode with the same key gives back. The
	 * UTF-8 bytes of the text are mixed with the key bytes (high byte first) in turn and with
	 * their position. Null counts as "".
	 */
	public static byte[] encode(int key, String text)
	{
		byte[] data = (null == text) ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		return xorWithKey(key, data);
	}

	/**
	 * The inverse of encode with the same key. Null gives "".
	 */
	public static String decode(int key, byte[] data)
	{
		if (null == data) {
			return "";
		}
		// The same xor runs again, because xoring a byte twice with the same key byte and position
		// gives the original back.
		return new String(xorWithKey(key, data), StandardCharsets.UTF_8);
	}

	/**
	 * Base64 text of the bytes; null counts as no bytes.
	 */
	public static String encodeBase64(byte[] data)
	{
		return Base64.getEncoder().encodeToString(null == data ? new byte[0] : data);
	}

	/**
	 * The bytes of Base64 text. Null or malformed text gives no bytes.
	 */
	public static byte[] decodeBase64(String text)
	{
		if (null == text) {
			return new byte[0];
		}
		try {
			// Trimming lets text with surrounding blanks or a trailing newline decode. Whitespace
			// inside the text still makes the basic decoder throw, which gives an empty array.
			return Base64.getDecoder().decode(text.trim());
		} catch (IllegalArgumentException e) {
			return new byte[0];
		}
	}

	/**
	 * Byte i is xored with key byte i mod 4 and with the low 8 bits of i, so equal input bytes at
	 * different positions encode differently. For example, key 0x01020304 and byte 0x41 at
	 * position 0 give 0x41 ^ 0x01 ^ 0 = 0x40.
	 */
	private static byte[] xorWithKey(int key, byte[] data)
	{
		byte[] keyBytes = { (byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key };
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ keyBytes[i & 3] ^ i);
		}
		return out;
	}

	/**
	 * The four parts of dotted IPv4 text, or null when the text is not one.
	 */
	private static int[] parseIpv4(String ip)
	{
		if (null == ip) {
			return null;
		}
		// The limit -1 keeps empty parts, so "1.2.3." splits into four parts and then fails the
		// length check instead of being shortened to three.
		String[] parts = ip.trim().split("\\.", -1);
		if (parts.length != 4) {
			return null;
		}
		int[] values = new int[4];
		for (int i = 0; i < 4; i++) {
			String p = parts[i];
			// Checking the digits before parseInt rules out signs such as "+1", which parseInt
			// would accept. The three-digit limit keeps the value small and allows leading zeros,
			// so "010" reads as 10.
			if (p.length() < 1 || p.length() > 3) {
				return null;
			}
			for (int k = 0; k < p.length(); k++) {
				if (p.charAt(k) < '0' || p.charAt(k) > '9') {
					return null;
				}
			}
			values[i] = Integer.parseInt(p);
			if (values[i] > 255) {
				return null;
			}
		}
		return values;
	}

	/**
	 * The 16-bit groups of one side of an IPv6 text. A dotted IPv4 part is allowed as the last
	 * item when lastMayBeIpv4 is true and counts as two groups. Empty text gives no groups; a
	 * malformed text gives null.
	 */
	private static int[] parseIpv6Words(String s, boolean lastMayBeIpv4)
	{
		if (s.isEmpty()) {
			return new int[0];
		}
		String[] items = s.split(":", -1);
		// There is one extra slot because a dotted IPv4 item becomes two groups; n counts the
		// groups actually filled.
		int[] words = new int[items.length + 1];
		int n = 0;
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			if (item.indexOf('.') >= 0) {
				int[] v4 = (lastMayBeIpv4 && i == items.length - 1) ? parseIpv4(item) : null;
				if (null == v4) {
					return null;
				}
				words[n++] = (v4[0] << 8) | v4[1];
				words[n++] = (v4[2] << 8) | v4[3];
				continue;
			}
			// An empty item, as produced by a single leading or trailing colon, fails here.
			if (item.length() < 1 || item.length() > 4) {
				return null;
			}
			int value = 0;
			for (int k = 0; k < item.length(); k++) {
				// Character.digit accepts both upper and lower case hex.
				int digit = Character.digit(item.charAt(k), 16);
				if (digit < 0) {
					return null;
				}
				value = (value << 4) | digit;
			}
			words[n++] = value;
		}
		int[] result = new int[n];
		System.arraycopy(words, 0, result, 0, n);
		return result;
	}
}
