/*
 * Packs four switch flags into an 8-byte block and unpacks it, either from a stream with
 * read_object or from a byte array with the constructor. Setters change single flags before
 * write_object encodes them; all flags start false.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * Switch options of a global (cross-group) job switch, sent after the job name in
 * StructJobSwitchGlobal. Wire layout is 8 bytes: source, delay, active and force flag as one byte
 * each (1 = set), then 4 pad bytes.
 */
public class StructSwitchGlobal implements InterfaceDataStruct {
	/**
	 * Four flag bytes plus SKIP_BYTES of padding.
	 */
	private static final int SIZE = 8;
	private static final int SKIP_BYTES = 4;

	private boolean sourceFlag = false;
	private boolean delayFlag = false;
	private boolean activeFlag = false;
	private boolean forceFlag = false;

	public StructSwitchGlobal() {
	}

	/**
	 * Decodes the wire layout from the given bytes. Missing bytes leave their flags unset and
	 * bytes past the 8 are ignored.
	 */
	public StructSwitchGlobal(byte[] encoded) {
		// Null leaves all four flags false.
		if (null == encoded) {
			return;
		}
		// Any non-zero byte counts as set: {1, 0, 5} gives source true, delay false, active true,
		// and force false because there is no fourth byte.
		sourceFlag = encoded.length > 0 && encoded[0] != 0;
		delayFlag = encoded.length > 1 && encoded[1] != 0;
		activeFlag = encoded.length > 2 && encoded[2] != 0;
		forceFlag = encoded.length > 3 && encoded[3] != 0;
	}

	/**
	 * The side that starts the switch.
	 */
	public void setSourceFlag(boolean flag) {
		this.sourceFlag = flag;
	}

	/**
	 * Delay the switch until the peer is ready.
	 */
	public void setDelayFlag(boolean flag) {
		this.delayFlag = flag;
	}

	/**
	 * Bring the job in (active) on the receiving side.
	 */
	public void setActiveFlag(boolean flag) {
		this.activeFlag = flag;
	}

	/**
	 * Switch even when the checks fail.
	 */
	public void setForceFlag(boolean flag) {
		this.forceFlag = flag;
	}

	/**
	 * Same value as sizeOf, without a server.
	 */
	public int sizeof() {
		return SIZE;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		// Only 0 or 1 is written, although any non-zero byte reads back as true.
		out.writeByte(sourceFlag ? 1 : 0);
		out.writeByte(delayFlag ? 1 : 0);
		out.writeByte(activeFlag ? 1 : 0);
		out.writeByte(forceFlag ? 1 : 0);
		out.writePadBytes(SKIP_BYTES);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		sourceFlag = in.readByte() != 0;
		delayFlag = in.readByte() != 0;
		activeFlag = in.readByte() != 0;
		forceFlag = in.readByte() != 0;
		// The pad is skipped so the next field starts 8 bytes on.
		in.skipBytes(SKIP_BYTES);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return SIZE;
	}
}
