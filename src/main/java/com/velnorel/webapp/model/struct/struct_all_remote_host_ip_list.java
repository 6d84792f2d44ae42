/*
 * Reads, writes and sizes a list of remote host entries: a 2-byte count, 6 reserved bytes, then
 * count entries whose own read, write and size logic lives in struct_remote_host_ip_list.
 * write_object and sizeOf walk the first count entries of hosts, so when count and hosts are set
 * separately, count must not exceed hosts.size(), or Vector.get throws.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_all_remote_host_ip_list  implements InterfaceDataStruct {

	private short count;			// 远端主机列表个数
	/**
	 * Only its length (6) is used, which makes the header 2 + 6 = 8 bytes.
	 */
	private char[] reserved = new char[6];	// reserved
	private Vector<struct_remote_host_ip_list> hosts;
	
	public struct_all_remote_host_ip_list() {
		hosts = new Vector<struct_remote_host_ip_list>();
	}
	
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object tag) {
		// readShort is signed, so a negative count reads no entries.
		this.count = in.readShort();
		in.skipBytes(this.reserved.length);

		
		for (int i = 0; i < count; i++) {
			struct_remote_host_ip_list item = new struct_remote_host_ip_list();
			item.read_object(server, in, tag);
			// Entries are appended, so reading twice into the same object accumulates hosts.
			hosts.add(item);
		}
	}
	
	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 2 + this.reserved.length;
		for (int i = 0; i < count; i++) {
			size += hosts.get(i).sizeOf(server);
		}
		
		return size;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object tag) {
		out.writeShort(count);
		out.writePadBytes(this.reserved.length);
		
		for (int i = 0; i < count; i++) {
			hosts.get(i).write_object(server, out, tag);
		}
	}

	public short getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public Vector<struct_remote_host_ip_list> getHosts() {
		return hosts;
	}

	public void setHosts(Vector<struct_remote_host_ip_list> hosts) {
		this.hosts = hosts;
	}



}
