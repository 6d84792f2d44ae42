/*
 * Rename request for a group: a GUID, then a 2-byte name length, 6 pad bytes and the name in UTF
 * form. The length counts bytes at two per character plus a terminator, and read_object halves it
 * back to characters.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructModifyGroupName implements InterfaceDataStruct {

	private StructRsbGUID guid = null;
	private String clusterName = "";
	
	public StructModifyGroupName(){
		
	}
	
	public StructModifyGroupName(StructRsbGUID guid,String clusterName){
		this.guid = guid;
		this.clusterName = clusterName;
	}
	
	
	public StructRsbGUID getGuid() {
		return guid;
	}



	public String getClusterName() {
		return clusterName;
	}



	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		// guid must be set, through the two-argument constructor or read_object, before writing;
		// the no-argument constructor leaves it null.
		guid.write_object(sock, out, Tag);
		out.writeShort(getClusterNameLen());
		out.writePadBytes(6);
		out.writeUTFString(clusterName);
	}

	private int getClusterNameLen() {
		// Two bytes per character plus a two-byte terminator, so "ab" gives (2+1)*2 = 6.
		return (clusterName.length()+1)*2;
	}



	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		guid = new StructRsbGUID();
		guid.read_object(sock, in, Tag);
		int clusterNameLen = in.readShort();
		in.skipBytes(6);
		clusterName = in.readUTFString(clusterNameLen/2);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// 8 is the 2-byte length plus its 6 pad bytes.
		return guid.sizeOf(sock)+8+StructsUtil.getUTFOutPutSize(clusterName,true);
	}

}
