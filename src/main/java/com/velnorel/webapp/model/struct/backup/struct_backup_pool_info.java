/*
 * Carries one backup pool between the console and a host. write_object and read_object walk the
 * GUID, name and path in the same order, and sizeOf adds up the same three pieces so a buffer can
 * be sized before anything is written.
 */
package com.velnorel.webapp.model.struct.backup;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.Objects;

/**
 * A backup pool of a host: its GUID, name and root path. Created with 87 and listed by
 * struct_backup_pool_list. Wire layout: the 16-byte GUID, then name and path as IOWC strings.
 * guid stays null until the pool exists (the backup wizard takes null as "create a new pool");
 * a null GUID goes on the wire as 16 zero bytes.
 */
public class struct_backup_pool_info implements InterfaceDataStruct {
	private StructRsbGUID guid = null;
	private String name = "";
	private String path = "";

	public StructRsbGUID getGuid() {
		return guid;
	}

	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The pool's root directory on the host.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Field order must match read_object and sizeOf. An unset guid is replaced by a fresh
	 * StructRsbGUID, so the GUID slot is always filled and name and path stay at their fixed
	 * offsets.
	 */
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		(null == guid ? new StructRsbGUID() : guid).write_object(sock, out, Tag);
		out.writeIOWCString(name);
		out.writeIOWCString(path);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// A new GUID object is made on every read, so a struct read from the wire never has a null
		// guid.
		guid = new StructRsbGUID();
		guid.read_object(sock, in, Tag);
		name = in.readIOWCString();
		path = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// GUID_LEN is counted even when guid is null, as write_object always writes a GUID; each
		// string is sized by getIOWCStringOutputSize with the flag true.
		return StructRsbGUID.GUID_LEN + PRCCSocket.getIOWCStringOutputSize(name, true)
				+ PRCCSocket.getIOWCStringOutputSize(path, true);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		struct_backup_pool_info other = (struct_backup_pool_info) obj;
		// A pool whose guid is still null never equals one read from the wire, because read_object
		// always sets a GUID.
		return Objects.equals(guid, other.guid) && Objects.equals(name, other.name)
				&& Objects.equals(path, other.path);
	}

	@Override
	public int hashCode() {
		return Objects.hash(guid, name, path);
	}
}
