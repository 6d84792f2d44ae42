/*
 * Decodes one device entry sent by the peer: name, mount path, file-system type, flag and sizes
 * split into 32-bit halves. While reading, it derives a free-space display string and a free size
 * in MiB. The helpers recombine the halves as unsigned 64-bit byte counts.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class struct_dev_info implements InterfaceDataStruct {
	
	public static final int DEV_INFO_FLAG_THE_DS	= 0x01;
	public static final int DEV_INFO_FLAG_IN_JOB	= 0x02;
	
	private String dev;
	private String mountPath;
	private String fstype;
	
	private int flag;
	private int reserved;
	
	private int totalLow;
	private int totalHigh;
	
	private int freeLow;
	private int freeHigh;

	private String freeRoom = "";
	private long freeRoomMB = 1024;
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
	}

	/**
	 * Fields arrive in this fixed order; freeRoom and freeRoomMB are refreshed only here, so later
	 * setter calls leave them stale.
	 */
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		dev = in.readIOWCString();
		mountPath = in.readIOWCString();
		fstype = in.readIOWCString();
		flag = in.readInt();
		reserved = in.readInt();
		totalLow = in.readInt();
		totalHigh = in.readInt();
		freeLow = in.readInt();
		freeHigh = in.readInt();
		this.freeRoom = fetchUnitForDiskSpace();
		this.freeRoomMB = this.getFreeRoomMB();
	}
	
	/**
	 * Whole MiB rounded down, so 5 GiB gives 5120; any amount of 1 MiB or less, zero included,
	 * reports 1024.
	 */
	private long getFreeRoomMB(){
		long size = this.getFreeRoom();
		if(size > (1024 * 1024)){
			return size/(1024*1024);
		}
		return 1024;
	}

	public int sizeOf(InterfaceServer sock) {
		return 0;
	}

	public String getDev() {
		return dev;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	public String getMountPath() {
		return mountPath;
	}

	public void setMountPath(String mountPath) {
		this.mountPath = mountPath;
	}

	public String getFstype() {
		return fstype;
	}

	public void setFstype(String fstype) {
		this.fstype = fstype;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getReserved() {
		return reserved;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

	public int getTotalLow() {
		return totalLow;
	}

	public void setTotalLow(int totalLow) {
		this.totalLow = totalLow;
	}

	public int getTotalHigh() {
		return totalHigh;
	}

	public void setTotalHigh(int totalHigh) {
		this.totalHigh = totalHigh;
	}

	public int getFreeLow() {
		return freeLow;
	}

	public void setFreeLow(int freeLow) {
		this.freeLow = freeLow;
	}

	public int getFreeHigh() {
		return freeHigh;
	}

	public void setFreeHigh(int freeHigh) {
		this.freeHigh = freeHigh;
	}

	public long getFreeRoom() {
		// Each half is masked to unsigned before shifting, so freeLow -1 adds 4294967295 instead
		// of subtracting.
		return (dealUnsignInt(freeHigh)<<32) + dealUnsignInt(freeLow);
	}
	
	public long getUsedRoom() {
		// Total minus free in bytes; nothing checks free against total, so a free value larger
		// than total gives a negative result.
		return (dealUnsignInt(totalHigh)<<32) + dealUnsignInt(totalLow)-(dealUnsignInt(freeHigh)<<32) - dealUnsignInt(freeLow);
	}
	
	private long dealUnsignInt(int data){
		return data&0xFFFFFFFFL;
	}
	
	public String fetchUnitForDiskSpace() {
		return getPrintSize(this.getFreeRoom());
	}
	
	/**
	 * Divides by 1024 until the value drops below 1024 or reaches TB. Bytes and KB print Double
	 * text, so 512 gives "512.0B" and 3000 gives "2.0KB" after flooring. MB and above keep two
	 * decimals rounded down, so 1610612736 gives "1.5GB".
	 */
	private static String getPrintSize(long d) {
		DecimalFormat formater = new DecimalFormat("#0.##");
		formater.setRoundingMode(RoundingMode.FLOOR);
		Double size = Double.valueOf(d);
		if(size < 1024){
			return String.valueOf(size) + "B";
		}else{
			size = size / 1024;
		}
		if(size < 1024){
			return String.valueOf(Math.floor(size)) + "KB";
		}else{
			size = size / 1024;
		}
		if(size < 1024){
			return formater.format(size) + "MB";
		}else{
			size = size / 1024;
		}
		if(size < 1024){
			return formater.format(size) + "GB";
		}else{
			size = size / 1024;
		}
		return formater.format(size) + "TB";
	}

	@Override
	public String toString() {
		return dev;
	}
	
}
