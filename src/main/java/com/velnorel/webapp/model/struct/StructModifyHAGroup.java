/*
 * Change request for an HA group: the GUID of the group to change, followed by its new
 * StructHAGroupInfo. write_object and sizeOf skip any null part, so a half-filled request writes
 * and measures only what is present, while read_object always creates and reads both parts in that
 * order.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructModifyHAGroup implements InterfaceDataStruct {
	
	private StructRsbGUID guid = null;//待修改的组的guid。
	private StructHAGroupInfo newGrp = null;//集群的新配置信息，guid字段会被忽略
	
	public StructModifyHAGroup(){
	
	}
	
	public StructModifyHAGroup(StructRsbGUID guid, StructHAGroupInfo newGrp ){
		this.guid = guid;
		this.newGrp = newGrp;
	}
	
	public StructRsbGUID getGuid() {
		return guid;
	}

	public void setGuid(StructRsbGUID guid) {
		this.guid = guid;
	}

	public StructHAGroupInfo getNewGrp() {
		return newGrp;
	}

	public void setNewGrp(StructHAGroupInfo newGrp) {
		this.newGrp = newGrp;
	}
	
	
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		if(null != guid) {guid.write_object(server, out, Tag);}
		if(null != newGrp) {newGrp.write_object(server, out, Tag);}
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		// Fresh objects are created, so instances passed earlier to setGuid or setNewGrp are left
		// untouched.
		guid = new StructRsbGUID();
		guid.read_object(server, in, Tag);
		newGrp = new StructHAGroupInfo();
		newGrp.read_object(server, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 0;
		if(null != guid){size += guid.sizeOf(server);}
		if(null != newGrp){size += newGrp.sizeOf(server);}
		return size;
	}
}
