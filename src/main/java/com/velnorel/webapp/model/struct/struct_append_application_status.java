/*
 * Decodes a job's append-application status record and turns each append's status byte into a
 * display string and a color. read_object fills the counts, the per-append status, name-length and
 * order arrays, the job name and the append names. The getters index these in parallel, so the
 * i-th status, order and name belong to the same append. jobBringIn, taken from the job state
 * byte, decides how a followed but not started append is labelled.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class struct_append_application_status implements InterfaceDataStruct {

	/**
	 * Bit flags combined in one status byte per append; DETACH means the FOLLOW bit is clear.
	 */
	public static final int APPEND_STATUS_DETACH = 0;
	public static final int APPEND_STATUS_FOLLOW = 0x01;
	public static final int APPEND_STATUS_STARTED = 0x02;
	public static final int APPEND_STATUS_ERROR = 0x04;
	public static final int APPEND_STATUS_WARNING = 0x08;
	public static final int APPEND_STATUS_SYSRES_ERROR = 0x10;
	public static final int APPEND_STATUS_SYSRES_WARN = 0x20;	
	
	/*Append状态显示对照表*/
	public String getAppendStatusShowString(int status) {
		// FOLLOW is tested first, then STARTED, and for started appends error bits outrank warning
		// bits: 0x03 gives "Started", 0x0B "Warning", 0x0F "Error", and 0x01 "Stopped" or
		// "Attached" depending on jobBringIn.
		String r;
		if((status & APPEND_STATUS_FOLLOW) == 0) {
			r = "Detached";
		}
		else if((status & APPEND_STATUS_STARTED) != 0) {
			if((status & APPEND_STATUS_ERROR) != 0)
				r = "Error";
			else if((status & APPEND_STATUS_SYSRES_ERROR) != 0)
				r = "Error";
			else if((status & APPEND_STATUS_WARNING) != 0)
				r = "Warning";
			else if((status & APPEND_STATUS_SYSRES_WARN) != 0)
				r = "Warning";
			else
				r = "Started";
		}
		else {
			if(jobBringIn)
				r = "Stopped";
			else
				r = "Attached";
		}
		return r;
	}
	
	/**
	 * Matches substrings, so any text containing "Error" is red; only the exact "Started" is
	 * green, and any other status gives null. status must not be null.
	 */
	public static Color getStatusColor(String status) {
		Color result = null;
		if(status.contains("Error"))
			result = Color.RED;
		else if(status.contains("Warning"))
			result = Color.ORANGE;
		else if("Started".equals(status))
			result = Color.GREEN;
		return result;
	}
	
	private byte appendCount = 0;
	private byte jobNameLen = 0;
	private boolean jobBringIn = true;
	private Vector<Byte> bAppendStatus = new Vector<Byte>(0, 1);//one byte per append
	private byte[] bAppendNameLen;
	private byte[] bAppendOrder;
	private String jobName = "";
	private Vector<String> appendName = new Vector<String>(0, 1);
	
	
	/**
	 * Same layout as read_object but without the append order block.
	 */
	private void read_object_v50(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		
		appendCount = in.readByte();	//0-1
		jobNameLen = in.readByte();	//1-2
		byte jobState = in.readByte();
		// jobBringIn is false only when the job state byte is 54 or 55.
		jobBringIn = (jobState != 54)
		&& (jobState != 55);
		in.skipBytes(5);		//3-7
		
		// appendCount is a signed byte, so a count byte above 127 reads as negative, this block is
		// skipped and the name loop does not run.
		if(appendCount > 0) {
			//status
			int i;
			for(i=0; i<appendCount; i++) {
				bAppendStatus.add(new Byte(in.readByte()));	
			}
			// Each per-append block is followed by PRCCSocket.getPadCount(appendCount) filler
			// bytes, which must be skipped to reach the next block.
			in.skipBytes(PRCCSocket.getPadCount(appendCount));
			//append name length
			bAppendNameLen = new byte[appendCount];
			for(i=0; i<appendCount; i++) {
				bAppendNameLen[i] = in.readByte();
			}	
			in.skipBytes(PRCCSocket.getPadCount(appendCount));
		}
		//job name
		jobName = in.readANSIString(jobNameLen);
		//append name
		for(int i=0; i<appendCount; i++) {
			appendName.add(in.readANSIString(bAppendNameLen[i]));
		}
	}

	public String getJobName() {
		return jobName;
	}
	public void setJobName(String name){
		jobName = name;
		// The cast keeps only the low 8 bits of the character count.
		jobNameLen = (byte) jobName.length();
	}
	public int getAppendCount() {
		return appendCount;
	}

	/**
	 * An out-of-range index gives "" instead of throwing.
	 */
	public String getAppendName(int index) {
		try {
			return appendName.get(index);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Raises appendCount without adding a status; setAppendStatus must be called once per name,
	 * since getStatusList reads a status for every counted append.
	 */
	public void setAppendName(String name){
		appendName.add(name);
		appendCount++;
	}
	
	/**
	 * A missing index gives 0, which displays as "Detached".
	 */
	public int getAppendStatus(int index) {
		try {
			return bAppendStatus.get(index).intValue();
		} catch (Exception e) {
			return 0;
		}
	}
	
	public List<RoseObject> getStatusList(){
		List<RoseObject> list = new ArrayList<RoseObject>();
		for(int index=0; index<appendCount; index++ ){
			list.add(new RoseObject(
					getAppendName(index), 
					getAppendStatusShowString(bAppendStatus.get(index).byteValue())));
		}
		return list;
	}
	
	/**
	 * Returns 0 both when name is the first entry and when it is absent.
	 */
	public int getIndexOfAppendApp(String name){
		for(String item:appendName){
			if(item.equals(name))
				return appendName.indexOf(name);
		}
		return 0;
	}
	
	public void setAppendStatus(int state){
		bAppendStatus.add(Byte.valueOf((byte)state));
	}
	
	public String getAppendStatusString(int index) {
		return getAppendStatusShowString(getAppendStatus(index));
	}
	
	/**
	 * Returns 0 when no order block has been read; otherwise index is not range-checked.
	 */
	public int getAppendOrder(int index) {
		return null == bAppendOrder ? 0 : bAppendOrder[index];
	}
	
	public Vector<String> getAppendNameList(){
		return appendName;
	}
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
	}

	/**
	 * An 8-byte header (count, job name length, job state, 5 skipped bytes) is followed by padded
	 * status, name-length and order blocks of appendCount bytes each, then the job name and each
	 * append name by its stored length. The vectors are appended to, not cleared.
	 */
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		appendCount = in.readByte();	//0-1
		jobNameLen = in.readByte();	//1-2
		byte jobState = in.readByte();
		jobBringIn = (jobState != 54)
			&& (jobState != 55);
		in.skipBytes(5);		//3-7
		
		if(appendCount > 0) {
			//status
			int i;
			for(i=0; i<appendCount; i++) {
				bAppendStatus.add(Byte.valueOf(in.readByte()));	
			}
			in.skipBytes(PRCCSocket.getPadCount(appendCount));
			//append name length
			bAppendNameLen = new byte[appendCount];
			for(i=0; i<appendCount; i++) {
				bAppendNameLen[i] = in.readByte();
			}	
			in.skipBytes(PRCCSocket.getPadCount(appendCount));
			//append order
			bAppendOrder = new byte[appendCount];
			for(i=0; i<appendCount; i++) {
				bAppendOrder[i] = in.readByte();
			}
			in.skipBytes(PRCCSocket.getPadCount(appendCount));
		}
		//job name
		jobName = in.readANSIString(jobNameLen);
		//append name
		for(int i=0; i<appendCount; i++) {
			appendName.add(in.readANSIString(bAppendNameLen[i]));
		}
	}

	public int sizeOf(InterfaceServer server) {
		return 0;
	}

}
