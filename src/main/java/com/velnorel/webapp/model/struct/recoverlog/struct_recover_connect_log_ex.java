/*
 * Decodes an extended recovery connection log record. The record holds a GUID, a split 64-bit
 * time, two counted lists of rule strings and two host names. read_object must consume them in
 * exactly this order, because every string varies in length and each field starts where the
 * previous one ended.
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
import java.util.Vector;

public class struct_recover_connect_log_ex implements InterfaceDataStruct {
	private StructRsbGUID        			guid    				= new StructRsbGUID();
	/**
	 * Display form of the decoded time as a yyyy-MM-dd date, two spaces, then the time string from
	 * SysTools. It is empty until read_object runs.
	 */
	private String							nEndTime 				= "";  
	private int 							sourceRulesCount;
	private int 							targetRulesCount;
	private Vector<String> 					sourceRules 			= new Vector<>();
	private Vector<String> 					targetRules				= new Vector<>();
	private String							sourceHostName;
    private String							targetHostName;

	public struct_recover_connect_log_ex(){}
	
	@Override	
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
	{

		guid.read_object(sock, in, Tag);
		
		
		int dwHigh = in.readInt();
		int dwLow = in.readInt();

		// A new formatter for each call is never shared between threads, so this path needs no
		// lock.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The two ints are joined into seconds and multiplied into milliseconds. For example, 5
		// gives 5000.
		long startTime = RoseTools.towIntToLong(dwHigh, dwLow)*1000L;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(startTime);
		nEndTime = dateFormat.format(cal.getTime())+"  "+SysTools.getTimeStr(cal);

		
		// Both counts are read before any rule string, so all source rules come first and then all
		// target rules. A count of 0 or less adds no strings.
		sourceRulesCount = in.readInt();
		targetRulesCount = in.readInt();
		// Clearing first makes the vectors hold only this read's rules.
		sourceRules.clear();
		targetRules.clear();
		for(int i=0; i<sourceRulesCount; i++){
			sourceRules.add(in.readIOWCString());
		}

		for(int i=0;i<targetRulesCount;i++){
			targetRules.add(in.readIOWCString());	
		}
		
		
		sourceHostName = in.readIOWCString();
		targetHostName = in.readIOWCString();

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
	

}
