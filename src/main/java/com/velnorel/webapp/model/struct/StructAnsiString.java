/*
 * Holds one string and moves it to and from a stream in the stream's IOC string format. Its size
 * comes from StructsUtil for that format, counting the end flag. getBinaryData encodes the string
 * on its own through StructsUtil rather than through a stream.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.io.IOException;

public class StructAnsiString implements InterfaceDataStruct{

	
	private String string;

	@Override
	public int sizeOf(InterfaceServer sock) {
		return StructsUtil.getIOCStringOutputSize(string, true);
	}

	public void setString(String str){
		this.string = str;
	}
	
	public String getString()
	{
		return string;
	}

	@Override
	public boolean equals(Object obj)
	{
		if((obj == null) || !(obj instanceof StructAnsiString)) {
			return false;
		}
		
		if(obj == this)
			return true;
		
		StructAnsiString ansiString = (StructAnsiString)obj;
		if(ansiString.getString().equals(string))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns null if StructsUtil throws IOException, after printing the stack trace.
	 */
	public byte[] getBinaryData()
	{
		byte[] ret = null;
		try { 
		ret = StructsUtil.writeIOCString(string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeIOCString(string);
		
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		string = in.readIOCString();
		
	}

}
