/*
 * Describes one server by node number, host ID, name and NIC records. The wire layout is node int,
 * NIC count byte, three pad bytes, a 16-byte ID, an IOC string name, then each NIC record in turn.
 * sizeOf sums 4 + 4 + 16, the name's encoded size and each NIC's own size to match that layout.
 * hbtGuid is kept in memory only and is not serialized.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class StructOneServer implements InterfaceDataStruct {

	private int nodeId = 0; 
	private StructRsbGUID hbtGuid = new StructRsbGUID();
	private byte numNic = 0;
	private String ID;
	private String name;
	private Vector<StructSysNic> vecNicList = new Vector<StructSysNic>(); 
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		int nicSize = 0;
		int baseSize = 4 + 4 + 16 + StructsUtil.getIOCStringOutputSize(name, true);
		for(int i = 0;i<vecNicList.size();i++)
		{
			nicSize += vecNicList.get(i).sizeOf(sock);
		}
		return (baseSize+nicSize); 
	}
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object tag) {
		out.writeInt(nodeId);
		// The count written comes from the list size, not from numNic.
		out.writeByte(vecNicList.size());
		out.writePadBytes(3);
		out.writeANSIString(ID, 16);
		out.writeIOCString(name);
		for(int i = 0;i<vecNicList.size();i++)
		{
			vecNicList.get(i).write_object(sock, out, tag);
		}
	
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object tag) {

		nodeId = in.readInt();
		numNic = in.readByte();
		in.skipBytes(3);
		ID = in.readFixed(16);
		name = in.readIOCString();// server name
		// numNic is a signed byte, so a count byte of 0x80 or more reads as negative and no NIC is
		// read. Records are appended to the existing list, so reading expects a fresh object.
		for(int i = 0;i<numNic;i++)
		{
			StructSysNic nic = new StructSysNic();
			nic.read_object(sock, in, tag);
			vecNicList.add(nic);
		}
		
	}
	
	
	public void setGuid(StructRsbGUID oneGuid)
	{
		hbtGuid = oneGuid;
	}
	public void setGuid(String guidStr){
		hbtGuid.setGuidString(guidStr);
	}
	public StructRsbGUID getGuid()
	{
		return hbtGuid;
	}
	public void setHostID(String HostId)
	{
		ID = HostId;
	}
	public void setServerName(String name)
	{
		this.name = name;
	}
	public String getServerName()
	{
		return name;
	}
	/**
	 * Copies the caller's vector, so later changes to it do not reach this object, and narrows its
	 * size to a byte for numNic.
	 */
	public void setNicList(Vector<StructSysNic> nicList) {
		vecNicList = new Vector<StructSysNic>(nicList);
		numNic = (byte)vecNicList.size();
	}
	public Vector<StructSysNic> getSysNic()
	{
		return new Vector<StructSysNic>(vecNicList);
	}
	public boolean IsThis(String HostId)
	{
		if(ID == null)
			return false;
		else
			return ID.equals(HostId);
	}
	/**
	 * Uses lexicographic String.compareTo on the server name; name must be set or the call throws
	 * NullPointerException.
	 */
	public boolean isLessOrEqualThan(String name) {
		return this.name.compareTo(name) <= 0;
	}
	public boolean isGreatOrEqualThan(String name) {
		return this.name.compareTo(name) >= 0;
	}
	public String getHostID() {
		return ID;
	}
	public int getNodeId()
	{
		return nodeId;
	}
	public void setNodeId(int nodeId)
	{
		this.nodeId = nodeId;
	}
}
