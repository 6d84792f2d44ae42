/*
 * Carries a delete request for one group as a 4-byte group id, 4 pad bytes, then the cluster GUID.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructGroupDiskDelete implements InterfaceDataStruct {
	private int groupId = 0;
	private StructRsbGUID clusterGuid = new StructRsbGUID();

	public void setGroupId(int group_id) {
		this.groupId = group_id;
	}

	public int getGroupId() {
		return this.groupId;
	}

	public void setClusterGuid(StructRsbGUID guid) {
		// Copies the GUID value into this object's own instance, so later changes to the caller's
		// object do not leak in.
		this.clusterGuid.setGuid(guid.getGuid());
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeInt(groupId);
		out.writePadBytes(4);
		clusterGuid.write_object(sock, out, Tag);

	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		groupId = in.readInt();
		in.skipBytes(4);
		clusterGuid.read_object(sock, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {

		// 8 is the group id (4) plus padding (4).
		return 8 + clusterGuid.sizeOf(sock);
	}

}
