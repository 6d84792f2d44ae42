/*
 * Carries a cluster's arbitration settings: a flag byte, a check timeout, a resource group id and
 * a list of group ids. write_object and read_object use the same layout, and sizeOf gives its byte
 * length. Group names are kept beside the list but are never written or read.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

/**
 * 
 * 集群的Arbitral 信息
 * 
 */
public class StructResArbitral implements InterfaceDataStruct {
	// 磁盘仲裁配置（包含监控服务资源）
	public static final int ES_ARBITRAL_FLAGS_STANDBY_MONITOR = 0x01;	// 备机监控标志

	/**
	 * Number of group ids; it is held in a signed byte, so only counts up to 127 fit.
	 */
	private byte count;
	private byte flag;	// 参数标志，目前用于备机监控
	private short checkTimeout = 10;
	private short resGrpId = -1;
	private int[] groupIdList = new int[1];
	private Vector<String> groupNames = new Vector<String>();

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeByte(count);
		out.writeByte(flag);
		out.writePadBytes(2);
		out.writeShort(checkTimeout);
		out.writeShort(resGrpId);
		for (int i = 0; i < count; i++)
			out.writeInt(groupIdList[i]);
		// An odd count gets one zero int so the id list fills whole 8-byte units, which matches
		// sizeOf and read_object.
		if (count % 2 != 0)
			out.writeInt(0);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		count = in.readByte();
		flag = in.readByte();
		in.skipBytes(2);
		checkTimeout = in.readShort();
		resGrpId = in.readShort();
		// -1 is also the field's default, so a node that sends it is only logged and the value is
		// kept.
		if (resGrpId == -1){
            System.out.println("res group id error:" + resGrpId);
		}
		groupIdList = new int[count];
		for (int i = 0; i < count; i++)
			groupIdList[i] = in.readInt();
		if (count % 2 != 0)
			in.readInt();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Eight header bytes plus the ids rounded up to an even count: three ids give 8 + 4 * 4 =
		// 24.
		return 8 + 4 * (count + count % 2);
	}

	public int getGroupCount() {
		return count;
	}

	public void setGroupCount(int count) {
		this.count = (byte) count;
		groupIdList = new int[count];
	}

	public int[] getGroupIdList() {
		return groupIdList;
	}

	public short getResGroupID(){
		return resGrpId;
	}
	public void setGroupIdList(int[] list) {
		this.groupIdList = list;
		count = (byte) list.length;
	}

	/**
	 * The index must fall inside the array made by setGroupCount or setGroupIdList.
	 */
	public void setGroupId(int index, int id) {
		groupIdList[index] = id;
	}

	public void addGroupName(String name) {
		this.groupNames.add(name);
	}

	public Vector<String> getGroupNames() {
		return this.groupNames;
	}
	
	public int getFlag() {
		return flag;
	}

	public int getCheckTimeout() {
		return checkTimeout;
	}

	public void setFlag(int flag) {
		this.flag = (byte) flag;
	}

	public void setCheckTimeout(int timeout) {
		this.checkTimeout = (short) timeout;
	}

	public void setResGroupID(short resGrpId){
		this.resGrpId = resGrpId;
	}
	
	/**
	 * Compares timeout, count and ids in order; flag, resource group id and names are not
	 * compared.
	 */
	public boolean equals(StructResArbitral disk) {
		if (disk.getCheckTimeout() != this.getCheckTimeout()){
			return false;
		}
		
		if (disk.getGroupCount() != this.getGroupCount()){
			return false;
		}
		
		for (int i = 0; i < this.count; i++) {
			if (disk.getGroupIdList()[i] != this.getGroupIdList()[i]){
				return false;
			}
		}
		
		return true;
	}
}
