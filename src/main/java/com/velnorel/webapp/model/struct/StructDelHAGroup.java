/*
 * Pairs a group GUID with a string flag about stopping the job. It is serialized as the GUID
 * followed by the IOC string, and sizeOf is the sum of the two parts. The no-argument constructor
 * creates empty parts for read_object to fill.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructDelHAGroup implements InterfaceDataStruct {
	public StructRsbGUID guid = null;
	StructAnsiString bNeedStopJob = null;
	
	public StructDelHAGroup(){
		guid = new StructRsbGUID();
		bNeedStopJob = new StructAnsiString();
	}
		
	public StructDelHAGroup(StructRsbGUID groupName) {
		this(groupName,false);
	}
	
	/**
	 * A true bStop stores "0" and false stores "1". The one-argument constructor passes false, so
	 * it sends "1".
	 */
	public StructDelHAGroup(StructRsbGUID groupName, boolean bStop) {	
		bNeedStopJob = new StructAnsiString();
		if(bStop) {
			bNeedStopJob.setString("0");
		}else {
			bNeedStopJob.setString("1");
		}
		this.guid = groupName;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		guid.write_object(sock, out, Tag);
		bNeedStopJob.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		guid.read_object(sock, in, Tag);
		bNeedStopJob.read_object(sock, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return (bNeedStopJob.sizeOf(sock) + guid.sizeOf(sock));
	}

}
