/*
 * Decodes one summary record of a recovery connection log from the input stream and keeps it as
 * getter/setter fields. read_object consumes a GUID, two status bytes, padding, an error code, a
 * split 64-bit start time and two strings in that fixed order. The start time is also turned into
 * a display string with a formatter shared by all instances.
 */
package com.velnorel.webapp.model.struct.recoverlog;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.util.SysTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class struct_recover_connect_log_abstract implements InterfaceDataStruct {
	private StructRsbGUID					guid 					= new StructRsbGUID();
	private int								checked;
	private int								recoverState;
	private int								errCode 				= 0;
	/**
	 * Start time in milliseconds, derived from the seconds value on the wire.
	 */
	private long							startTimeValue;
	/**
	 * Display form of the start time: a yyyy-MM-dd date, two spaces, then SysTools.getTimeStr
	 * output.
	 */
	private String							nStartTime;
	private String 							recoverCnnName;
	private String 							backupCnnName;
	private String                          errStr                  = "";

	/**
	 * SimpleDateFormat keeps mutable state and this one is shared by every instance, so each use
	 * is locked on it.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override	
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
	{
		guid.read_object(sock, in, Tag);

		
		// Two single bytes read as 0 to 255, followed by 2 bytes skipped so that the next int
		// starts 4 bytes later.
		checked = in.readUnsignedByte();
		recoverState = in.readUnsignedByte();
		in.skipBytes(2);


		
		errCode = in.readInt();
		// The high and low 32-bit halves are joined by RoseTools.towIntToLong into seconds.
		// Multiplying by 1000L converts to milliseconds in long arithmetic, so a value of 60
		// becomes 60000 ms.
		int dwHigh = in.readInt();
		int dwLow = in.readInt();
		startTimeValue = RoseTools.towIntToLong(dwHigh, dwLow)*1000L;

		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(startTimeValue);
			
		// Locks the shared formatter so that concurrent decodes cannot interleave its internal
		// state.
		synchronized (dateFormat) {
			nStartTime = dateFormat.format(cal.getTime())+"  "+SysTools.getTimeStr(cal);
		}

		
		// Both names come last, in this order, because the strings vary in length.
		recoverCnnName = in.readIOWCString();
		backupCnnName = in.readIOWCString();

		
	}

	@Override
	public int sizeOf(InterfaceServer sock)
	{
		return 0;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag)
	{
		
	}
	
	
	
	

	public StructRsbGUID getGuid() {
		return guid;
	}



	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}



	public int getChecked() {
		return checked;
	}



	public void setChecked(int checked) {
		this.checked = checked;
	}



	public int getRecoverState() {
		return recoverState;
	}



	public void setRecoverState(int recoverState) {
		this.recoverState = recoverState;
	}



	public int getErrCode() {
		return errCode;
	}



	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}



	public long getStartTimeValue() {
		return startTimeValue;
	}



	public void setStartTimeValue(long startTimeValue) {
		this.startTimeValue = startTimeValue;
	}



	public String getnStartTime() {
		return nStartTime;
	}



	public void setnStartTime(String nStartTime) {
		this.nStartTime = nStartTime;
	}



	public String getRecoverCnnName() {
		return recoverCnnName;
	}



	public void setRecoverCnnName(String recoverCnnName) {
		this.recoverCnnName = recoverCnnName;
	}



	public String getBackupCnnName() {
		return backupCnnName;
	}



	public void setBackupCnnName(String backupCnnName) {
		this.backupCnnName = backupCnnName;
	}



	public void setErrStr(String errStr) {
		this.errStr = errStr;
	}
	
	

}
