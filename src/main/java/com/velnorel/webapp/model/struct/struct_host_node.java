/*
 * Identifies one target host by id and name, in a form that works both on the wire and in a config
 * file. On the wire, a fixed-length id field is followed by an encoded name. In a config file the
 * same two values are stored as the TargetHostId and TargetHost attributes. equals compares both
 * fields by value, which struct_host_node_list relies on to match nodes.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.io.IOException;

public class struct_host_node  implements InterfaceDataStruct,ConfigFileObject{

	private String targetHostIdIn;   // 目标主机的Id
	private String targetName;		// 目标主机的名称
	
	
	public struct_host_node() {
		super();
	}
	
	public struct_host_node(String hostId, String hostName) {
		super();
		targetHostIdIn = hostId;
		targetName = hostName;
		
		
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		
		out.writeUTFString(targetHostIdIn, 20);
		out.writeIOWCString(targetName);
		
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		
		targetHostIdIn = in.readUTFString(20);
		targetName = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		
		int size = 0;
		
		// Counts 40 bytes for the id, which write_object writes with a fixed length argument of
		// 20. Only the name adds a variable size.
		size = 40;
		
		size += PRCCSocket.getIOWCStringOutputSize(targetName, true);
		
		return size;
	}
	
	public String getTargetHostIdIn() {
		return targetHostIdIn;
	}

	public void setTargetHostIdIn(String targetHostIdIn) {
		this.targetHostIdIn = targetHostIdIn;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		
		// Missing attributes fall back to empty strings. The method always returns 0, which the
		// list reader treats as success.
		targetHostIdIn = in.readAttribute("TargetHostId", "");
		targetName = in.readAttribute("TargetHost", "");
	
		return 0;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		
		out.writeAttribute("TargetHostId", targetHostIdIn);
		out.writeAttribute("TargetHost", targetName);
		
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		struct_host_node other = (struct_host_node) obj;
		
		// Null-aware comparison: two nulls count as equal, while exactly one null counts as
		// different.
		if (targetHostIdIn == null) {
			if (other.targetHostIdIn != null)
				return false;
		} else if (!targetHostIdIn.equals(other.targetHostIdIn))
			return false;
		if (targetName == null) {
			if (other.targetName != null)
				return false;
		} else if (!targetName.equals(other.targetName))
			return false;
		
		return true;
	}

}
