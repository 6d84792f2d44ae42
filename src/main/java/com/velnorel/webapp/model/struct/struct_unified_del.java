/*
 * Moves one unified-delete entry between console and host. write_object and read_object walk type,
 * state and name in that order, and sizeOf counts the two ints plus the encoded name. equals and
 * hashCode compare all three fields, so entries can be matched in lists and hash collections.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.Objects;

/**
 * A unified-delete entry: a dataset or job whose data is deleted on all hosts together. Sent with
 * 77, listed by struct_unified_del_list and pushed with message 8268. Wire layout: type (int),
 * state (int), then the name as an IOWC string.
 */
public class struct_unified_del implements InterfaceDataStruct {
	/**
	 * Set only through setType and never read by a getter, so it is used only by serialisation and
	 * equality.
	 */
	private int type = 0;
	/**
	 * Integer.MIN_VALUE in a pushed entry means the entry was removed.
	 */
	private int nState = 0;
	private String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 2 = the entry covers both sides, 3 = one side only.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getnState() {
		return nState;
	}

	public void setnState(int nState) {
		this.nState = nState;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(type);
		out.writeInt(nState);
		out.writeIOWCString(name);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		type = in.readInt();
		nState = in.readInt();
		name = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// The 8 is the two 4-byte ints, type and nState, that precede the name; an empty name adds
		// only what getIOWCStringOutputSize returns for "".
		return 8 + PRCCSocket.getIOWCStringOutputSize(name, true);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		struct_unified_del other = (struct_unified_del) obj;
		// The state takes part in equality, so the same name with a changed state, the removed
		// marker included, counts as a different entry.
		return type == other.type && nState == other.nState && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, nState, name);
	}
}
