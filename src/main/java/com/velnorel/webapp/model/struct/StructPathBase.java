/*
 * Holds the common header of a heartbeat path (its kind, priority, interval, allowed misses,
 * owning group GUID and name) and moves it to and from a binary stream. write_object, read_object
 * and sizeOf share one layout: five single bytes, three pad bytes, the group GUID, then the name
 * as an ANSI string. setName keeps the stored name length in step with the name. read_object also
 * records the server's OS type, which isThis passes on when comparing names.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

public class StructPathBase implements InterfaceDataStruct {
	public static final int MAX_ITEM_NAME_LEN = 32;
	
	public static final int HeartBeat_TYPE_SOCKET = 1;
	public static final int HeartBeat_TYPE_RS232 = 2;
	public static final int HeartBeat_TYPE_CNN = 3;
	
	private byte bType;
	private byte bPriority;
	private byte bInterval;
	private byte bMaxMiss;
	/**
	 * Byte count of the name plus one terminator byte, or 0 when there is no name; it is written
	 * ahead of the name and read back to size it.
	 */
	private byte bNamelen;
	
	private StructRsbGUID groupGuid = new StructRsbGUID();
	private String szName;
	
	/**
	 * Set from the server only in read_object and 0 on any object not read from a stream; isThis
	 * passes whether it is 0 to the name comparison.
	 */
	private int osType = 0;
	
	
	public StructRsbGUID getGroupOwner(){
		return groupGuid;
	}
	
	public void setGroupOwner(StructRsbGUID o){
		groupGuid = o;
	}
	
	public int getPriority(){
		return bPriority;
	}
	
	
	public int getInterval(){
		return bInterval;
	}
	
	public int getMaxMiss(){
		return bMaxMiss;
	}
	
	public String getName(){
		return szName;
	}
	
	/**
	 * The value is narrowed to a byte, so values above 127 come back negative from the int
	 * getters; for example, setInterval(200) makes getInterval return -56.
	 */
	public void setPriority(int v){
		bPriority = (byte) v;
	}
	
	public void setInterval(int v){
		bInterval = (byte)v;
	}
	
	public void setMaxMiss(int v){
		bMaxMiss = (byte)v;
	}
	
	public void setName(String v){
		szName = v;
		// The length is the getBytes count in the platform charset plus one terminator byte, so
		// "path1" gives 6; the cast wraps for names of 128 bytes or more.
		bNamelen = (byte) (RoseString.isNull(szName)?0:szName.getBytes().length+1);
	}
	
	public boolean IsSocketType(){
		return bType==HeartBeat_TYPE_SOCKET;
	}
	
	public boolean IsRS232Type(){
		return bType==HeartBeat_TYPE_RS232;
	}
	
	public boolean IsCnnType(){
		return bType==HeartBeat_TYPE_CNN;
	}
	
	/**
	 * false selects RS232, so the CNN kind can only be set through setHbtType or read_object.
	 */
	public void setSocket(boolean v){
		if (v) {
			bType = HeartBeat_TYPE_SOCKET;
		}
		else {
			bType = HeartBeat_TYPE_RS232;
		}
	}
	
	public void setHbtType(int type)
	{
		bType = (byte)type;
	}
	
	public boolean isThis(String pathName)
	{
		return RoseString.isEqual(szName, pathName, 0==osType);
	}
	
	public StructPathBase clone(){
		StructPathBase temp = new StructPathBase();
		// The copy shares the same group GUID object, so a change made through one is seen by the
		// other.
		temp.groupGuid=groupGuid;
		temp.bType= bType;
		temp.bPriority = bPriority;
		temp.bInterval = bInterval;
		temp.bMaxMiss = bMaxMiss;
		temp.bNamelen = bNamelen;
		temp.szName = szName;
		return temp;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
		out.writeByte(bType);
		out.writeByte(bPriority);
		out.writeByte(bInterval);
		out.writeByte(bMaxMiss);
		out.writeByte(bNamelen);
		out.writePadBytes(3);
		groupGuid.write_object(server, out, Tag);
		out.writeANSIString(szName);
		
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		bType = in.readByte();
		bPriority = in.readByte();
		bInterval = in.readByte();
		bMaxMiss = in.readByte();
		bNamelen = in.readByte();
		in.skipBytes(3);
		groupGuid.read_object(server, in, Tag);
		// The name is read with the length byte taken from the header just above, so the header
		// has to be read first.
		szName = in.readANSIString(bNamelen);
		osType = server.getOSType();
		
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return 8+groupGuid.sizeOf(server)+PRCCSocket.getANSIOutPutSize(szName, true);
	}
	
}
