/*
 * Decodes a list of struct_unified_del entries that follows an 8-byte header whose first byte
 * gives the count, and lets a caller look one entry up by name.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_unified_del_list implements InterfaceDataStruct{

	private int count = 0;
	
	private Vector<struct_unified_del> list = new Vector<struct_unified_del>();
	
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) {
		// Read unsigned, so there are 0 to 255 entries; the other seven header bytes are skipped.
		this.count = in.readUnsignedByte();
		in.skipBytes(7);
		for(int i =0; i < count; i++) {
			struct_unified_del del = new struct_unified_del();
			del.read_object(server, in, Tag);
			list.add(del);
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return 0;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object Tag) {
		
	}
	
	public struct_unified_del findUndefineDelByDsName(String dsName) {
		for(int i =0; i < list.size(); i++) {
			// Returns the first entry whose name matches through RoseString.isEqual, or null when
			// none does.
			if(RoseString.isEqual(list.get(i).getName(), dsName)) {
				return list.get(i);
			}
		}
		
		return null;
	}

	public Vector<struct_unified_del> getList() {
		// Returns the live Vector itself; setList replaces it without changing count.
		return list;
	}

	public void setList(Vector<struct_unified_del> list) {
		this.list = list;
	}
	
	

}
