/*
 * Carries one directory string that is only sent: write_object emits it as an IOWC string and
 * read_object reads nothing.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_query_dir implements	InterfaceDataStruct{
	String dir = null;
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		// A null dir is counted as zero bytes and is not passed to StructsUtil.
		return dir == null ? 0 : StructsUtil.getIOWCStringOutputSize(dir,true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeIOWCString(dir);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
	}

	/**
	 * This setter is the only place in the class that assigns dir.
	 */
	public void setSourcePath(String path) {
		this.dir = path;
	}
	


}
