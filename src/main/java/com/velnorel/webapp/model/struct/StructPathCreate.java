/*
 * Wraps one path object in a message made of a four-byte total length and four pad bytes, followed
 * by the path's own encoding.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructPathCreate implements InterfaceDataStruct {
	private int dwDataLen;
	private StructPathObject path;

	public StructPathCreate(){
		path = new StructPathObject();
	}
	
	/**
	 * A null argument gets a fresh empty path, so path is not null after either constructor.
	 */
	public StructPathCreate(StructPathObject s){
		if (null != s) {
			path=s;
		}
		else {
			path = new StructPathObject();
		}
	}
	
	public StructPathObject getPathObject(){
		return path;
	}
	
	public  void SetStruct(StructPathObject p){
		path = p;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		// The length is computed just before it is written and counts the eight header bytes plus
		// the path's encoded size.
		dwDataLen=sizeOf(server);
		
		out.writeInt(dwDataLen);
		out.writePadBytes(4);
		path.write_object(server, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		dwDataLen = in.readInt();
	    in.skipBytes(4);
		path.read_object(server, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return 8+path.sizeOf(server);
	}
	
	
}
