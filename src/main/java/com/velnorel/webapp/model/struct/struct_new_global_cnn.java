/*
 * Holds one connection entry made of three strings and three ints, and moves it over the wire
 * through the InterfaceDataStruct methods. write_object and read_object handle the fields in one
 * fixed order: the three IOWC strings, then the three ints. That order must stay the same on both
 * sides and match the peer's layout. sizeOf counts the bytes of that same layout, clone copies
 * every field into a new instance, and equals compares all six fields.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_new_global_cnn implements InterfaceDataStruct{
	private String name;
	private String localCnnName;
	private String controlFileName;
	private int waitDataTimeout;
	private int hostOfflineTimeOut;
	private int hostOfflineType;

	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		// Field order here is the wire order, and read_object reads back in exactly this sequence.
		// Reordering either side corrupts every field after the change.
		out.writeIOWCString(name);
		out.writeIOWCString(localCnnName);
		out.writeIOWCString(controlFileName);
		out.writeInt(waitDataTimeout);
		out.writeInt(hostOfflineTimeOut);
		out.writeInt(hostOfflineType);
	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		name=in.readIOWCString();
		localCnnName=in.readIOWCString();
		controlFileName=in.readIOWCString();
		waitDataTimeout=in.readInt();
		hostOfflineTimeOut=in.readInt();
		hostOfflineType=in.readInt();
	}

	public int sizeOf(InterfaceServer sock) {
		// Starts at 12 for the three 4-byte ints, then adds each string's encoded size as
		// PRCCSocket reports it, passing true for all three strings.
		int size=12;
		size+=PRCCSocket.getIOWCStringOutputSize(name, true);
		size+=PRCCSocket.getIOWCStringOutputSize(localCnnName, true);
		size+=PRCCSocket.getIOWCStringOutputSize(controlFileName, true);
		return size;
	}
	
	/**
	 * Strings are immutable, so sharing their references gives the copy values that cannot change
	 * under it; the ints are copied by value.
	 */
	public struct_new_global_cnn clone()
	{
		struct_new_global_cnn newGlobalCnn= new struct_new_global_cnn();
		newGlobalCnn.name=this.name;
		newGlobalCnn.localCnnName=this.localCnnName;
		newGlobalCnn.controlFileName=this.controlFileName;
		newGlobalCnn.waitDataTimeout=this.waitDataTimeout;
		newGlobalCnn.hostOfflineTimeOut=this.hostOfflineTimeOut;
		newGlobalCnn.hostOfflineType=this.hostOfflineType;
		return newGlobalCnn;
	}
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocalCnnName() {
		return localCnnName;
	}

	public void setLocalCnnName(String localCnnName) {
		this.localCnnName = localCnnName;
	}

	public String getControlFileName() {
		return controlFileName;
	}

	public void setControlFileName(String controlFileName) {
		this.controlFileName = controlFileName;
	}

	public int getWaitDataTimeout() {
		return waitDataTimeout;
	}

	public void setWaitDataTimeout(int waitDataTimeout) {
		this.waitDataTimeout = waitDataTimeout;
	}

	public int getHostOfflineTimeout() {
		return hostOfflineTimeOut;
	}

	public void setHostOfflineTimeout(int hostOfflineTimeout) {
		this.hostOfflineTimeOut = hostOfflineTimeout;
	}

	public int getHostOfflineType() {
		return hostOfflineType;
	}

	public void setHostOfflineType(int hostOfflineType) {
		this.hostOfflineType = hostOfflineType;
	}

	/**
	 * A null string here equals only a null string in the other object; a non-null string is
	 * compared with String.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		struct_new_global_cnn other = (struct_new_global_cnn) obj;
		if (controlFileName == null) {
			if (other.controlFileName != null)
				return false;
		} else if (!controlFileName.equals(other.controlFileName))
			return false;
		if (hostOfflineTimeOut != other.hostOfflineTimeOut)
			return false;
		if (hostOfflineType != other.hostOfflineType)
			return false;
		if (localCnnName == null) {
			if (other.localCnnName != null)
				return false;
		} else if (!localCnnName.equals(other.localCnnName))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (waitDataTimeout != other.waitDataTimeout)
			return false;
		return true;
	}
	
}
