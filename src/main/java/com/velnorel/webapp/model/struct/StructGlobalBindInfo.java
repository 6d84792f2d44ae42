/*
 * Pairs a StructRsbGUID with a StructResGlobal.RemoteGroupInfo and serializes them back to back,
 * guid first, with sizeOf as the sum of both parts.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructGlobalBindInfo implements InterfaceDataStruct
{
	private StructRsbGUID guid;
	private StructResGlobal.RemoteGroupInfo grpInfo;
	
	/**
	 * Leaves both parts null, so write_object and sizeOf need read_object or the other constructor
	 * to run first.
	 */
	public StructGlobalBindInfo() {}
	
	public StructGlobalBindInfo(StructRsbGUID guid, StructResGlobal.RemoteGroupInfo grpInfo) {
		super();
		this.guid = guid;
		this.grpInfo = grpInfo;
	}

	public StructRsbGUID getGuid() {
		return guid;
	}
	
	public StructResGlobal.RemoteGroupInfo getGrpInfo() {
		return grpInfo;
	}
	
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) 
	{
		this.guid.write_object(sock, out, Tag);
		this.grpInfo.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) 
	{
		// New part objects are made on each read, so references taken from the getters earlier
		// keep their old values.
		this.guid = new StructRsbGUID();
		this.guid.read_object(sock, in, Tag);
		this.grpInfo = new StructResGlobal.RemoteGroupInfo(0);
		this.grpInfo.read_object(sock, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer sock) 
	{
		return this.guid.sizeOf(sock) + this.grpInfo.sizeOf(sock);
	}
}
