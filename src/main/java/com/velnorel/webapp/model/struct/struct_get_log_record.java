/*
 * Request for records of a log view, made of four 4-byte ints: the view id, a direction value, a
 * page number and a reserved word. Together they give the fixed 16 bytes that sizeOf reports.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_get_log_record implements InterfaceDataStruct{
	int logViewId;
	int goWhere;          
	int pageNumber;
	int reserved;

	/**
	 * With this constructor pageNumber stays 0. The reserved field is set only by read_object, so
	 * a freshly built request sends 0 for it.
	 */
	public struct_get_log_record(int id, int where){
		logViewId = id;
		this.goWhere = where;
	}
	
	public struct_get_log_record(int id, int where, int _page){
		logViewId = id;
		this.goWhere = where;
		this.pageNumber = _page;
	}
	public int getWhere()
	{
		return goWhere;
	}
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		
		logViewId  = in.readInt();
		goWhere  = in.readInt();
		pageNumber = in.readInt();
		reserved = in.readInt();
		
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		
		return 16;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {

		out.writeInt(logViewId);
		out.writeInt(goWhere);
		out.writeInt(pageNumber);
		out.writeInt(reserved);
		
	}

}
