/*
 * Holds one log message record: a log view id, a where value and the message text. read_object
 * reads the two ints and then an IOWC string. pagecount and reserved are not read from the stream
 * and change only through their setters. sizeOf counts 8 bytes for the two ints plus the UTF
 * output size of logMsg.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public final class struct_verify_log_msg implements InterfaceDataStruct {

	int logViewId;
	int where;
	int pagecount;
	int reserved;
	/**
	 * Stays null until read_object or setLogMsg assigns it.
	 */
	String logMsg = null;

	public int getLogviewid() {
		return logViewId;
	}

	public int getWhere() {
		return where;
	}

	public String getLogMsg() {
		return logMsg;
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in_stream, Object Tag) {
		logViewId = in_stream.readInt();
		where = in_stream.readInt();
		logMsg = in_stream.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 4+4+PRCCSocket.getUTFOutPutSize(logMsg, true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out_stream, Object Tag) {
	}

	/**
	 * Returns the same field as getLogviewid.
	 */
	public int getLogViewId() {
		return logViewId;
	}

	public void setLogViewId(int logViewId) {
		this.logViewId = logViewId;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getReserved() {
		return reserved;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

	public void setWhere(int where) {
		this.where = where;
	}

	public void setLogMsg(String logMsg) {
		this.logMsg = logMsg;
	}
	
	
}
