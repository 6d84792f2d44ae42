/*
 * Describes one named bind record: its own guid, a modification sign, a name and an optional list
 * of StructGlobalBindInfo entries. In the stream it is the guid, the int sign, a name-length byte,
 * an entry-count byte, two padding bytes, the name, then each entry. A null list marks the record
 * as invalid and is also what read_object leaves when the count is zero; buildDelInstance makes
 * such a record carrying only the identity fields.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

import java.util.ArrayList;
import java.util.List;

public class StructGlobalBindUnit implements InterfaceDataStruct 
{
	private static final int SKIP_BYTES = 2;
	
	private StructRsbGUID guid;
	private int modifySign;
	private String name;
	private List<StructGlobalBindInfo> list = null;
	
	public StructRsbGUID getGuid() {
		return guid;
	}
	
	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

	public int getModifySign() {
		return modifySign;
	}

	public void setModifySign(int modifySign) {
		this.modifySign = modifySign;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns a new list on each call, empty when the field is null, so changes to the result do
	 * not reach this record.
	 */
	public List<StructGlobalBindInfo> getList() 
	{
		List<StructGlobalBindInfo> copyList = new ArrayList<>();
		
		if(null != this.list)
			copyList = new ArrayList<>(this.list);
		
		return copyList;
	}

	public void setList(List<StructGlobalBindInfo> list) {
		this.list = list;
	}
	
	public boolean isInvalid()
	{
		return null == this.list;
	}
	
	/**
	 * Matches by StructRsbGUID.isEqual and stops at the first hit; a null or empty list gives
	 * false.
	 */
	public boolean containsGlobal(StructRsbGUID globalGuid)
	{
		if(null == list || list.isEmpty())
			return false;
		
		boolean contains = false;
		
		for(StructGlobalBindInfo info : this.list)
		{
			if(info.getGuid().isEqual(globalGuid))
			{
				contains = true;
				break;
			}
		}
		
		return contains;
	}
	
	/**
	 * The copy shares this record's guid object and has a null list, so it reports isInvalid and
	 * writes an entry count of 0.
	 */
	public StructGlobalBindUnit buildDelInstance()
	{
		StructGlobalBindUnit delInstance = new StructGlobalBindUnit();
		delInstance.guid = this.guid;
		delInstance.modifySign = this.modifySign;
		delInstance.name = this.name;
		
		return delInstance;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) 
	{
		this.guid.write_object(sock, out, Tag);
		out.writeInt(modifySign);
		
		// The length is the name's byte count plus one, e.g. "abc" gives 4, and 0 when
		// RoseString.isNull reports the name as null.
		final int nameLen = (byte) (RoseString.isNull(name) ? 0 : name.getBytes().length+1);
		final int bindGlobalUnitCount = null == list ? 0 : this.list.size(); 
		
		out.writeByte(nameLen);
		out.writeByte(bindGlobalUnitCount);
		out.writePadBytes(SKIP_BYTES);
		
		out.writeANSIString(this.name);
		
		if(0 != bindGlobalUnitCount)
		{
			for(StructGlobalBindInfo elem : this.list)
				elem.write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) 
	{
		this.guid = new StructRsbGUID();
		this.guid.read_object(sock, in, Tag);
		
		this.modifySign = in.readInt();
		
		final int nameLen = in.readByte();
		final int bindGlobalUnitCount = in.readByte();
		in.skipBytes(SKIP_BYTES);
		
		this.name = in.readANSIString(nameLen);
		
		// The list stays null on a zero count, so isInvalid reports true for such a record.
		if(0 == bindGlobalUnitCount)
			return;
		
		this.list = new ArrayList<>();
		
		for(int index = 0; index < bindGlobalUnitCount; index++)
		{
			StructGlobalBindInfo unit = new StructGlobalBindInfo();
			unit.read_object(sock, in, Tag);
			
			this.list.add(unit);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) 
	{
		// The two 4s are the int sign and the four bytes of length, count and padding that follow
		// it.
		int size = this.guid.sizeOf(sock) + 4 + 4;
		
		size += StructsUtil.getANSIOutPutSize(this.name, true);
		
		if(null != this.list)
		{
			for(StructGlobalBindInfo elem : this.list)
				size += elem.sizeOf(sock);
		}
		
		return size;
	}
}
