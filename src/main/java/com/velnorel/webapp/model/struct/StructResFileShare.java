/*
 * Keeps share entries as one semicolon-separated string and splits that string into pairs of names
 * after reading. In binary the string is sent behind a 16-bit length and six padding bytes.
 * setFileShare caps the string and stores its length. adjustFileShared builds the pair list, which
 * getFileSharedVec hands out as a new Vector holding the same elements.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

import java.util.Vector;

public class StructResFileShare implements InterfaceDataStruct {
	public static final String DIVIDE_STRING = ";";
	private short nameLen;
	private String FileShare = "";
	private Vector<struct_two_string> FileShareVec = new Vector<struct_two_string>();

	public StructResFileShare() {
	}

	public int sizeOf(InterfaceServer sock){
		return 8 + StructsUtil.getANSIOutPutSize(FileShare, true);
	}
	public void write_object(InterfaceServer sock,InterfaceDataOutput out,Object tag){
		out.writeShort(nameLen);
		out.writePadBytes(6);
		out.writeANSIString(FileShare);
	}

	public void read_object(InterfaceServer sock,InterfaceDataInput in,Object tag){
		nameLen = in.readShort();
		in.skipBytes(6);
		FileShare = in.readANSIString(nameLen);
		adjustFileShared();
	}
	
	public Vector<struct_two_string> getFileSharedVec(){ return new Vector<struct_two_string>(FileShareVec);}
	
	public void clearFileSharedVec(){FileShareVec.clear();}
	
	/**
	 * Over 1024 characters, the text is cut to 1024 and then back to just after the last ';' so no
	 * entry is split; with no ';' in that range the result is empty.
	 */
	public void setFileShare(String fileSharedString){
		if(fileSharedString.length() > 1024)
		{
			FileShare = fileSharedString.substring(0,1024);
			int index = FileShare.lastIndexOf(DIVIDE_STRING);
			FileShare = FileShare.substring(0,index + 1);
		}
		else
		{
			FileShare = fileSharedString;
		}
		// Counts bytes plus a terminator, taken from the possibly shortened FileShare.
		nameLen = (short)(RoseString.isNull(fileSharedString) ? 0 : FileShare.getBytes().length + 1);
	}
	/**
	 * Tokens alternate: the first of each two starts a pair and the second completes it, so
	 * "a;b;c" adds only (a,b) and drops c. Pairs are appended to those already held, so
	 * clearFileSharedVec must run first to avoid repeats.
	 */
	public void adjustFileShared()
	{
		struct_two_string fileShareObj = null;
		int index;
		String string;
		boolean flag = true;
		// The trailing ';' guarantees that every token, including the last, ends at a separator
		// found by indexOf.
		String subString = FileShare+DIVIDE_STRING;
		if(FileShareVec == null)FileShareVec = new Vector<struct_two_string>(0, 1);
		
		while(!RoseString.isNull(subString))
		{
			index = subString.indexOf(DIVIDE_STRING);
			string =subString.substring(0, index);
			subString = subString.substring(index + 1);
			if(!RoseString.isNull(string))
			{
				string = string.trim();
				if(flag)
				{
					fileShareObj = new struct_two_string();
					fileShareObj.string1 = string;
				}
				else
				{
					fileShareObj.string2 = string;
					FileShareVec.add(fileShareObj);
				}
				flag = !flag;
			}
		}
	}
}
