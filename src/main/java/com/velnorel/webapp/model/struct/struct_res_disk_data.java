/*
 * Carries one disk resource record to and from a server, choosing between two wire layouts by
 * sock.getOSType(). OS type 0 sends a hardware-lock byte, a counted mount-point string and, for
 * each disk, a number plus a 16-byte id. Any other OS type sends a length-prefixed mount point
 * and, for each disk, a length-prefixed device name. The record always holds two items: index 0 is
 * the active disk and index 1 is the standby disk. write_object, read_object and sizeOf all handle
 * the header, then item 0, then item 1, so all three must keep that order.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

public class struct_res_disk_data implements InterfaceDataStruct {
	/**
	 * One disk slot. It is a non-static inner class, so each instance belongs to an enclosing
	 * struct_res_disk_data. Only the fields of the current OS layout go on the wire, but equals
	 * compares diskNo, diskId and devName together.
	 */
	public class struct_res_disk_data_item implements InterfaceDataStruct {
		private byte diskNo;
		/**
		 * Always 16 bytes. readFully, equals and copyInfoTo all depend on that length.
		 */
		private byte[] diskId;//16
		/**
		 * Holds the name's byte count plus one, as set by setActiveDevName and setStandbyDevName;
		 * for example "sda" gives 4.
		 */
		private byte devNameLen;
		private String devName;
		
		public struct_res_disk_data_item(){
			diskNo=0;diskId=new byte[16];devNameLen=0;devName="";
		}
		@Override
		public void write_object(InterfaceServer sock, InterfaceDataOutput out,Object Tag) {
			// OS 0 layout is 1 byte of disk number, 7 pad bytes and the 16-byte id, for 24 bytes
			// in total. This matches sizeOf.
			if(0==sock.getOSType()){
				out.writeByte(diskNo);
				out.writePadBytes(7);
				out.write(diskId);
			}else{
				// Other OS layout is the length byte, 7 pad bytes and then the name.
				out.writeByte(devNameLen);
				out.writePadBytes(7);
				out.writeANSIString(devName,true);
			}
		}

		@Override
		public void read_object(InterfaceServer sock, InterfaceDataInput in,Object Tag) {
			if(0==sock.getOSType()){
				diskNo = in.readByte();
				in.skipBytes(7);
				in.readFully(diskId);
			}else{
				devNameLen=in.readByte();
				in.skipBytes(7);
				// Reads the aligned length, so any padding after the name is consumed and the next
				// field starts in the right place.
				devName = in.readANSIString(StructsUtil.getAlignLen(devNameLen));
			}
		}

		@Override
		public int sizeOf(InterfaceServer sock) {
			if(0==sock.getOSType()){
				return 24;
			}else{
				// Example: for "sdb", devNameLen is 4, so the size is 8 +
				// StructsUtil.getAlignLen(4).
				return 8+StructsUtil.getAlignLen(devNameLen);
	        }
		}
		@Override
		public boolean equals(Object obj) {
			if(obj==null||!(obj instanceof struct_res_disk_data_item))return false;
			struct_res_disk_data_item ddi=(struct_res_disk_data_item)obj;
			if (diskNo != ddi.diskNo) {
				return false;
			}
			// Assumes both ids hold at least 16 bytes, which the constructor guarantees.
			for (int i=0;i<16;i++) {
				if (diskId[i] != ddi.diskId[i]) {
					return false;
				}
			}
			return devName.equals(ddi.devName);
		}
		/**
		 * Masks each byte to unsigned and left-pads it to two hex digits, so -1 becomes "ff" and
		 * 10 becomes "0a". Sixteen bytes give the 32-character form that setActiveDisk(int,String)
		 * parses.
		 */
		public String getDiskIDStr(){
			String str = "";
			for (int i = 0; i < diskId.length; i++) {
				str += RoseString.paddingLeft( Integer.toHexString(diskId[i]&0xFF),2,'0');
			}
			return str;
		}
		public String getDevStr(){
			return devName;
		}
		/**
		 * Copies the id into the target's own array, so the two items do not share it afterwards.
		 */
		public void copyInfoTo(struct_res_disk_data_item resDiskDataItem) {
			resDiskDataItem.devName=this.devName;
			resDiskDataItem.devNameLen=this.devNameLen;
			resDiskDataItem.diskNo=this.diskNo;
			System.arraycopy(this.diskId, 0, resDiskDataItem.diskId, 0, this.diskId.length);
		}
	};
	/**
	 * Bit 0 means auto disk number and bit 1 means standby monitor, as handled by the setters
	 * below.
	 */
	private byte diskFlag;
	private byte fsChkType;
	private short checkTimeout;
	private byte hardWareLock;
	private byte mountPointCnt;
	private String mountPoint;
	private struct_res_disk_data_item[] hostDisk;//2
	public struct_res_disk_data(){
		// checkTimeout starts at 120. Both disk slots are filled, so serialization never meets a
		// null item.
		diskFlag=0;fsChkType=0;checkTimeout=120;hardWareLock=0;mountPointCnt=0;mountPoint="";
		hostDisk=new struct_res_disk_data_item[2];
		hostDisk[0]=new struct_res_disk_data_item();
		hostDisk[1]=new struct_res_disk_data_item();
	}
	public int getDiskFlag(){ return diskFlag; }
	/**
	 * Replaces both flag bits at once and keeps only the low 8 bits of flag.
	 */
	public void setDiskFlag(int flag){ diskFlag = (byte)flag; }
	public void setAutoDiskNo(boolean b){
		if (b) {
			// Example: a diskFlag of 2 becomes 3. Clearing with &= ~1 leaves bit 1 as it is.
			diskFlag |= 1;
		}else{
			diskFlag &= ~1;
		}
	}
	public boolean isAutoDiskNo(){
		return ((diskFlag&1)!=0);
	}
	public void setStandbyMonitor(boolean b){
		if (b) {
			diskFlag |= 2;
		}else{
			diskFlag &= ~2;
		}
	}
	public boolean isStandbyMonitor(){
		return ((diskFlag&2)!=0);
	}
	public void setFsCheckType(int type){ fsChkType = (byte) type; }
	public int getFsCheckType(){ return fsChkType; }
	/**
	 * The short cast wraps values outside the 16-bit range.
	 */
	public void setCheckTimeout(int timeout){ checkTimeout = (short) timeout; }
	public int getCheckTimeout(){ return checkTimeout; }
	public void setHardLock(int hardLock){ hardWareLock = (byte) hardLock; }
	public int getHardLock(){ return hardWareLock; }
	public void setMountPointCnt(int cnt){ mountPointCnt = (byte) cnt; }
	public int getMountPointCnt(){ return mountPointCnt; }
	/**
	 * Trims the value. A null argument throws NullPointerException.
	 */
	public void setMountPoint(String mp){ mountPoint = mp.trim(); }
	public String getMountPoint(){ return mountPoint; }
	
	/**
	 * Parses 32 hex characters two at a time into the 16 id bytes; for example "0a..." sets byte 0
	 * to 10. Any other length leaves the id unchanged, though diskNo is still set. A non-hex pair
	 * throws NumberFormatException.
	 */
	public void setActiveDisk(int diskNo,String diskId){
		hostDisk[0].diskNo = (byte) diskNo;
		if (diskId.length()==32) {
			for (int i=0;i<32;i+=2) {
				hostDisk[0].diskId[i/2] = (byte) Integer.parseInt(diskId.substring(i, i + 2), 16);
			}
		}
	}
	public int getActiveDiskNo(){ return hostDisk[0].diskNo; }
	/**
	 * Returns the live array, so changes made by the caller alter this record.
	 */
	public byte[] getActiveDiskId(){ return hostDisk[0].diskId; }
	public struct_res_disk_data_item getActiveDisk(){ return hostDisk[0]; }
	public struct_res_disk_data_item getSdandbyDisk(){ return hostDisk[1]; }
	/**
	 * Stores the given item itself, not a copy.
	 */
	public void setActiveDisk(struct_res_disk_data_item disk){ hostDisk[0] = disk; }
	public void setStandbyDisk(struct_res_disk_data_item disk){ hostDisk[1] = disk; }
	public String getActiveDiskIdStr(){
		byte[] diskId = this.getActiveDiskId();
		String str = "";
		for (int i = 0; i < diskId.length; i++) {
			str += RoseString.paddingLeft(Integer.toHexString(diskId[i]&0xFF), 2, '0');
		}
		return str;
	}
	/**
	 * Same parsing as the active-disk version, applied to slot 1.
	 */
	public void setStandbyDisk(int diskNo,String diskId){
		hostDisk[1].diskNo = (byte) diskNo;
		if (diskId.length()==32) {
			for (int i=0;i<32;i+=2) {
				hostDisk[1].diskId[i/2] = (byte) Integer.parseInt(diskId.substring(i, i + 2), 16);
			}
		}
	}
	public int getStandbyDiskNo(){ return hostDisk[1].diskNo; }
	public byte[] getStandbyDiskId(){ return hostDisk[1].diskId; }
	public String getStandbyDiskIdStr(){
		byte[] diskId = this.getStandbyDiskId();
		String str = "";
		for (int i = 0; i < diskId.length; i++) {
			str += RoseString.paddingLeft( Integer.toHexString(diskId[i]&0xFF),2,'0');
		}
		return str;
	}
	
	/**
	 * A name that RoseString.isNull reports as missing clears both fields. Otherwise the length is
	 * the name's byte count in the default charset plus one.
	 */
	public void setActiveDevName(String dev){
		if(RoseString.isNull(dev)){
			hostDisk[0].devName="";
			hostDisk[0].devNameLen=0;
		}else{
			hostDisk[0].devName=dev;
			hostDisk[0].devNameLen=(byte) (dev.getBytes().length+1);
		}
	}
	public String getActiveDevName(){ return hostDisk[0].devName; }
	
	public void setStandbyDevName(String dev){
		if(RoseString.isNull(dev)){
			hostDisk[1].devName="";
			hostDisk[1].devNameLen=0;
		}else{
			hostDisk[1].devName=dev;
			hostDisk[1].devNameLen=(byte) (dev.getBytes().length+1);
		}
	}
	public String getStandbyDevName(){ return hostDisk[1].devName; }
	
	
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		// Both layouts start with a 4-byte common header: flag, fs check type and a 2-byte
		// timeout.
		out.writeByte(diskFlag);
		out.writeByte(fsChkType);
		out.writeShort(checkTimeout);
		if(0==sock.getOSType()){
			out.writeByte(hardWareLock);
			out.writeByte(mountPointCnt);
			out.writePadBytes(2);
			out.writeANSIString(mountPoint);
		}else{
			// The length byte here is the mount point's byte count plus one, followed by 3 pad
			// bytes.
			out.writeByte(mountPoint.getBytes().length+1);
			out.writePadBytes(3);
			out.writeANSIString(mountPoint);
		}
		// Items follow the header in slot order. read_object and sizeOf depend on that same order.
		hostDisk[0].write_object(sock, out,Tag);
		hostDisk[1].write_object(sock, out,Tag);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,Object Tag) {
		diskFlag=in.readByte();
		fsChkType=in.readByte();
		checkTimeout=in.readShort();
		if(0==sock.getOSType()){
			hardWareLock=in.readByte();
			mountPointCnt=in.readByte();
			in.skipBytes(2);
			mountPoint=in.readANSIString(mountPointCnt);
		}else{
			byte mountPointLen = in.readByte();
			in.skipBytes(3);
			mountPoint=in.readANSIString(StructsUtil.getAlignLen(mountPointLen));
		}
		hostDisk[0].read_object(sock, in,Tag);
		hostDisk[1].read_object(sock, in,Tag);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Starts with the 4 header bytes. Each branch adds 4 more bytes plus an aligned string
		// length. Example for OS 0: 4 + 4 + getAlignLen(mountPointCnt) + 24 + 24.
		int size=4;
		if(0==sock.getOSType()){
			size+=4+StructsUtil.getAlignLen(mountPointCnt);
		}else{
			int mountPointLen= mountPoint.getBytes().length + 1;
			size+=4+StructsUtil.getAlignLen(mountPointLen);
        }
		size+=(hostDisk[0].sizeOf(sock)+hostDisk[1].sizeOf(sock));
		return size;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (null==obj||(!(obj instanceof struct_res_disk_data))) {
			return false;
		}
		struct_res_disk_data dd=(struct_res_disk_data) obj;
		// Compares every field whatever the OS type, including fields that the current layout does
		// not send.
		if(diskFlag!=dd.diskFlag||fsChkType!=dd.fsChkType||checkTimeout!=dd.checkTimeout){
			return false;
		}
		if(hardWareLock!=dd.hardWareLock||mountPointCnt!=dd.mountPointCnt||
			(!mountPoint.equals(dd.mountPoint))){
			return false;
		}
		return hostDisk[0].equals(dd.hostDisk[0])&&(hostDisk[1].equals(dd.hostDisk[1]))
				;
	}
	@Override
	public struct_res_disk_data clone() {
		struct_res_disk_data resDiskData = new struct_res_disk_data();
		resDiskData.checkTimeout = this.checkTimeout;
		resDiskData.diskFlag = this.diskFlag;
		resDiskData.fsChkType = this.fsChkType;
		resDiskData.hardWareLock = this.hardWareLock;
		resDiskData.mountPoint = this.mountPoint;
		resDiskData.mountPointCnt = this.mountPointCnt;
		hostDisk[0].copyInfoTo(resDiskData.hostDisk[0]);
		hostDisk[1].copyInfoTo(resDiskData.hostDisk[1]);
		return resDiskData;
	}

}
