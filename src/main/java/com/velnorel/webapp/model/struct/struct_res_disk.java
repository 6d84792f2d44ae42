/*
 * Holds a resource's disk list with a one-byte disk count and a short takeover wait time. It
 * serialises them as an 8-byte header followed by each struct_res_disk_data in order. addDisk and
 * clearDisk keep count equal to the vector's size, and write_object, sizeOf, equals and clone all
 * loop up to count. getDiskList returns a copy of the vector, so adding to the returned vector
 * leaves this object's list and count unchanged.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_res_disk implements InterfaceDataStruct{	
	/**
	 * The values 1 and 2 are separate bits, so both flags fit in one int.
	 */
	public static final int RES_DISK_DATA_BIT_FLAG_AUTO_DISK_NO = 1;
	public static final int RES_DISK_DATA_BIT_FLAG_STANDBY_MONITOR = 2;
	
	public static final int DISK_FSCK_TYPE_NO 		= 0;		//不做磁盘修复 
	public static final int DISK_FSCK_TYPE_AUTO		= 1;		//系统自动判断磁盘修复
	public static final int DISK_FSCK_TYPE_FORCE	= 2;		//必须进行磁盘修复 
	
	public static final int SUPPORT_HARDLOCK_NONE		 	= 0;		//不进行硬锁 
	public static final int SUPPORT_HARDLOCK_SCSI2		 	= 1;
	public static final int SUPPORT_HARDLOCK_SCSI3		 	= 2;
	public static final int SUPPORT_HARDLOCK_SCSI3_NOLOCK	= 4;
	
	public static final int DISK_ID_LEN			= 16;
	private byte count = 0;//磁盘个数
	private short shutdownTakeWaitTime = 0;//磁盘接管超时时间 
	private Vector<struct_res_disk_data> diskList = new Vector<struct_res_disk_data>(0,1);
	
	public void clearDisk(){
		count = 0;
		diskList.clear();
	}
	
	public void addDisk(struct_res_disk_data disk){
		// count is a byte and holds at most 127 disks; a 128th addition wraps it to a negative
		// value.
		count ++;
		diskList.add(disk);
	}
	
	public Vector<struct_res_disk_data> getDiskList(){
		return new Vector<struct_res_disk_data>(diskList);
	}
	
	public void setDisk(struct_res_disk_data diskData,int index){
		diskList.setElementAt(diskData, index);
	}

	public int getShudownTakeWaitTime() {
		return shutdownTakeWaitTime;
	}
	public void setShutdownTakeWaitTime(int time){
		// The int is narrowed to a short, so values above 32767 wrap: 40000 is stored as -25536.
		shutdownTakeWaitTime = (short)time;
	}
	
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		// The header is the count byte, 1 pad byte, the 2-byte wait time and 4 pad bytes, which
		// totals the 8 that sizeOf starts from.
		out.writeByte(count);
		out.writePadBytes(1);
		out.writeShort(shutdownTakeWaitTime);
		out.writePadBytes(4);
		for(int i = 0; i < count; i++){
			struct_res_disk_data dd = (struct_res_disk_data)diskList.get(i);
			dd.write_object(sock,out,Tag);
		}
	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		count =in.readByte();
		in.skipBytes(1);
		shutdownTakeWaitTime = in.readShort();
		in.skipBytes(4);
		// count is taken from the input, and each decoded disk is appended after any entries
		// already in diskList.
		for(int i = 0; i < count; i++)
		{
			struct_res_disk_data dd = new struct_res_disk_data();
			dd.read_object(sock,in,Tag);
			diskList.add(dd);
		}
	}

	public int sizeOf(InterfaceServer sock) {
		/*(字节对齐)磁盘个数 1+磁盘接管超时时间2+磁盘列表*/
		int size = 8;
		for(int i = 0; i < count; i++){
			struct_res_disk_data dd = (struct_res_disk_data)diskList.get(i);
			size += dd.sizeOf(sock);
		}
		return size;
	}

	public boolean equals(Object obj){
		if(obj == null || !(obj instanceof struct_res_disk))
			return false;
		struct_res_disk disk = (struct_res_disk)obj;
		boolean b = count == disk.count &&
			shutdownTakeWaitTime == disk.shutdownTakeWaitTime;
		// Disks are compared position by position with struct_res_disk_data.equals. Because b is
		// part of the loop condition, the loop stops at the first difference.
		for(int i = 0; i < count && b; i++){
			b = b && diskList.get(i).equals(disk.diskList.get(i));
		}
		return b;
	}
	
	/**
	 * Fills the given object, or a new one when null is passed, after clearing its disks. Each
	 * disk is copied through its own clone, while count and the wait time are copied directly.
	 */
	public struct_res_disk clone(struct_res_disk resDisk)
	{
		if(resDisk == null)
		{
			resDisk = new struct_res_disk();
		}
		resDisk.clearDisk();
		
		resDisk.count = this.count;
		resDisk.shutdownTakeWaitTime = this.shutdownTakeWaitTime;
		for(int i = 0;i < this.count;i ++)
		{
			struct_res_disk_data resDiskData = diskList.get(i);
			resDisk.diskList.add(resDiskData.clone());	
		}
		return resDisk;
	}

	public int getDiskCount() {
		return count;
	}

}
