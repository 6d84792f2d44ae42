/*
 * Holds a 16-byte identifier and converts it between the raw wire bytes, 32-digit uppercase hex
 * text and a random UUID. Every setter and read_object builds a fresh 16-byte array and recomputes
 * guidStr from it, so the bytes and the text stay in step. Readers go through value(), which first
 * repairs a null or wrong-sized array, so comparison, hashing, text and writing all see exactly 16
 * bytes. getGuid and clone hand out copies, so no caller shares the held array.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * The 16-byte GUID of clusters, jobs, connections and backup pools. On the wire it is exactly the
 * 16 bytes, with no padding. The text form (getGuidString and getGuidStr) is 32 uppercase hex
 * digits, two per byte in wire order; setGuidString also accepts lower case and the dashed or
 * braced GUID forms. An all-zero GUID is not valid.
 */
public class StructRsbGUID implements InterfaceDataStruct, Cloneable {
	public static final int GUID_LEN = 16;

	/**
	 * Never changed in place: each setter and read_object assigns a new array instead.
	 */
	private byte[] guid = new byte[GUID_LEN];
	/**
	 * Not on the wire. Kept in step with guid so that the JSON sent to the UI carries the text
	 * form as well.
	 */
	private String guidStr = toHexString(guid);

	public StructRsbGUID() {
	}

	/**
	 * Same as setGuidString: text that is not a GUID gives an all-zero (invalid) GUID.
	 */
	public StructRsbGUID(String guidStr) {
		setGuidString(guidStr);
	}

	/**
	 * A new random GUID: the UUID's most significant bits become bytes 0-7, big-endian, and the
	 * least significant bits bytes 8-15.
	 */
	public static StructRsbGUID generateGuid() {
		UUID uuid = UUID.randomUUID();
		ByteBuffer bb = ByteBuffer.allocate(GUID_LEN);
		// ByteBuffer writes big-endian by default, so a high long of 0x0102030405060708 becomes
		// bytes 01 02 03 04 05 06 07 08 at the front.
		bb.putLong(uuid.getMostSignificantBits());
		bb.putLong(uuid.getLeastSignificantBits());
		StructRsbGUID instance = new StructRsbGUID();
		instance.setGuid(bb.array());
		return instance;
	}

	/**
	 * Parses the text written by getGuidString. A null or malformed text gives an all-zero GUID.
	 */
	public static StructRsbGUID newInstance(String guidStr) {
		return new StructRsbGUID(guidStr);
	}

	/**
	 * Returns a copy of the 16 bytes.
	 */
	public byte[] getGuid() {
		return Arrays.copyOf(value(), GUID_LEN);
	}

	/**
	 * Copies up to 16 bytes; a shorter array leaves the remaining bytes zero, and null clears the
	 * GUID.
	 */
	public void setGuid(byte[] bytes) {
		byte[] tmp = new byte[GUID_LEN];
		if (null != bytes) {
			// A 20-byte input keeps its first 16 bytes; a 4-byte input fills bytes 0-3 and leaves
			// 4-15 zero.
			System.arraycopy(bytes, 0, tmp, 0, Math.min(bytes.length, GUID_LEN));
		}
		guid = tmp;
		guidStr = toHexString(guid);
	}

	/**
	 * 32 uppercase hex digits, for example "0A1B...".
	 */
	public String getGuidString() {
		return toHexString(value());
	}

	/**
	 * Dashes, braces and surrounding spaces are ignored, so "{0a1b2c3d-...}" is accepted. Anything
	 * that does not leave exactly 32 hex digits clears the GUID to all zeros.
	 */
	public void setGuidString(String str) {
		byte[] tmp = new byte[GUID_LEN];
		if (null != str) {
			StringBuilder hex = new StringBuilder(32);
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				// Separators are dropped wherever they appear, so "0a-1b" counts as "0a1b"; any
				// other non-hex character is kept here and rejected below.
				if (c != '-' && c != '{' && c != '}' && !Character.isWhitespace(c)) {
					hex.append(c);
				}
			}
			// Text with 31 or 33 digits skips parsing and leaves tmp all zeros.
			if (hex.length() == GUID_LEN * 2) {
				for (int i = 0; i < GUID_LEN; i++) {
					int high = Character.digit(hex.charAt(2 * i), 16);
					int low = Character.digit(hex.charAt(2 * i + 1), 16);
					if (high < 0 || low < 0) {
						// Bytes before the bad pair are already set, so tmp is replaced to make
						// the whole GUID zero rather than half filled.
						tmp = new byte[GUID_LEN];
						break;
					}
					// Digits 'a' and 'F' give (10 << 4) | 15 = 0xAF.
					tmp[i] = (byte) ((high << 4) | low);
				}
			}
		}
		guid = tmp;
		guidStr = toHexString(guid);
	}

	/**
	 * The same text as getGuidString.
	 */
	public String getGuidStr() {
		return toHexString(value());
	}

	/**
	 * A GUID is valid when at least one byte is not zero.
	 */
	public boolean isValid() {
		for (byte b : value()) {
			if (b != 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isEqual(StructRsbGUID other) {
		if (null == other) {
			return false;
		}
		return Arrays.equals(value(), other.value());
	}

	@Override
	public StructRsbGUID clone() {
		StructRsbGUID instance = new StructRsbGUID();
		// setGuid copies value() into a new array, so the clone shares no bytes with this one.
		instance.setGuid(value());
		return instance;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		return Arrays.equals(value(), ((StructRsbGUID) obj).value());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(value());
	}

	@Override
	public String toString() {
		return toHexString(value());
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		// Always exactly GUID_LEN bytes because value() normalises first, which keeps it equal to
		// sizeOf.
		out.write(value());
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// A fresh array, so an array handed out earlier is never changed afterwards.
		byte[] tmp = new byte[GUID_LEN];
		in.readFully(tmp);
		guid = tmp;
		guidStr = toHexString(guid);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return GUID_LEN;
	}

	/**
	 * The 16 bytes. A null or wrong-sized array, which only JSON from the UI can leave behind, is
	 * normalised to 16 bytes first.
	 */
	private byte[] value() {
		if (null == guid || guid.length != GUID_LEN) {
			// setGuid copies into a fresh 16-byte array: null becomes zeros, a longer array is
			// cut, a shorter one is zero-filled, and guidStr is refreshed too.
			setGuid(guid);
		}
		return guid;
	}

	private static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// For a negative byte %02X prints the unsigned value, so (byte) 0xAF gives "AF" with
			// no sign.
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
