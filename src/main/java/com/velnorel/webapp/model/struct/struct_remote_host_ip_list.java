/*
 * Encodes a host record: a short address count, 6 pad bytes, a 16-byte host id field, an IOWC host
 * name, then count IOWC address strings. write_object and read_object follow that order, and
 * sizeOf counts the 24 fixed bytes before adding the strings. write_object and sizeOf both loop up
 * to count, so count must not exceed the number of entries in ips.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.Vector;

public class struct_remote_host_ip_list  implements	InterfaceDataStruct{
  private short count;
  /**
   * The array only supplies the length 6 for padding; its contents are never read or written.
   */
  private char[] reserved = new char[6];
  private String hostIdIn;
  private String hostname;
  private Vector<String> ips = new Vector<String>();
  
  
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,Object Tag) {
		count = in.readShort();
		in.skipBytes(reserved.length);
		hostIdIn = in.readFixed(16);
		hostname = in.readIOWCString();
		// Each address is appended to the current ips vector, which starts empty in a new
		// instance.
		for(int i = 0; i < count; i++){
			String item = in.readIOWCString();
			ips.add(item);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// 24 is 2 for the count, 6 for padding and 16 for the host id field.
		int size = 24;
		size += PRCCSocket.getIOWCStringOutputSize(hostname, true);
		for(int i = 0; i < count; i++){
			size += PRCCSocket.getIOWCStringOutputSize(ips.get(i), true);
		}
		return size;
	}


	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,Object Tag) {
		out.writeShort(count);
		out.writePadBytes(reserved.length);
		// The host id is written as an ANSI string in a 16-byte field, the same width that
		// read_object reads with readFixed(16).
		out.writeANSIString(hostIdIn, 16);
		out.writeIOWCString(hostname);
		for(int i = 0; i < count; i++){
			out.writeIOWCString(ips.get(i));
		}
	}


	public short getCount() {
		return count;
	}


	public void setCount(short count) {
		this.count = count;
	}



	public String getHostIdIn() {
		return hostIdIn;
	}


	public void setHostIdIn(String hostIdIn) {
		this.hostIdIn = hostIdIn;
	}


	public String getHostname() {
		return hostname;
	}


	public void setHostname(String hostname) {
		this.hostname = hostname;
	}


	public Vector<String> getIps() {
		return ips;
	}


	public void setIps(Vector<String> ips) {
		this.ips = ips;
	}

  
}
