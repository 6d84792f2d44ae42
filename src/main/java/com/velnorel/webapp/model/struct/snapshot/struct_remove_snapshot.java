/*
 * Carries a request to remove a snapshot, identified by a file-system type, a GUID record and a
 * name, and converts it to and from its wire form. That form is a short type, six pad bytes, the
 * GUID record, then the name as an IOWC string. The constructors let a caller set only the type,
 * only the GUID, or all three. Any field a constructor skips keeps its declared default: the
 * Windows type, a new GUID and an empty name.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_remove_snapshot implements InterfaceDataStruct {
	private short wVolFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;
	private MR_SnapshotGUID guid = new MR_SnapshotGUID();
	private String szSnapName = "";

	public struct_remove_snapshot() {
		// Delegates to the three-argument constructor with the same defaults the field
		// initializers already give.
		this(MR_SnapshotVolume.VOLUME_FS_TYPE_WIN, "", new MR_SnapshotGUID());
	}

	public struct_remove_snapshot(short wVolFsType) {
		super();
		this.wVolFsType = wVolFsType;
	}

	public struct_remove_snapshot(MR_SnapshotGUID guid) {
		super();
		this.guid = guid;
	}

	public struct_remove_snapshot(short wVolFsType, MR_SnapshotGUID guid) {
		super();
		this.wVolFsType = wVolFsType;
		this.guid = guid;
	}

	public struct_remove_snapshot(short wVolFsType, String szSnapName, MR_SnapshotGUID guid) {
		super();
		this.wVolFsType = wVolFsType;
		this.szSnapName = szSnapName;
		this.guid = guid;
	}

	public short getwVolFsType() {
		return wVolFsType;
	}

	public void setwVolFsType(short wVolFsType) {
		this.wVolFsType = wVolFsType;
	}

	public MR_SnapshotGUID getGuid() {
		return guid;
	}

	public void setGuid(MR_SnapshotGUID guid) {
		this.guid = guid;
	}

	public String getSzSnapName() {
		return szSnapName;
	}

	public void setSzSnapName(String szSnapName) {
		this.szSnapName = szSnapName;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeShort(wVolFsType);
		out.writePadBytes(6);
		// The GUID record writes itself between the 8-byte header and the name, and sizeOf counts
		// it as 16 bytes.
		guid.write_object(sock, out, Tag);
		out.writeIOWCString(szSnapName);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		wVolFsType = in.readShort();
		in.skipBytes(6);
		// Reads into the existing GUID object rather than creating a new one, so a GUID passed to
		// a constructor or setter is overwritten with the stream's bytes.
		guid.read_object(sock, in, Tag);
		szSnapName = in.readIOWCString();
		
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// 24 = 2-byte type + 6 pad + 16 for the GUID record; the name's encoded size is added to
		// that.
		return 24+PRCCSocket.getIOWCStringOutputSize(szSnapName, true);
	}

}
