/*
 * Holds free-space and pagefile thresholds for source and target plus a detection interval, as ten
 * ints in a fixed 40-byte record. The bitmap goes first, and write_object and read_object keep the
 * fields in the same order, so sizeOf must change with them. Getters and setters use Src and Dst
 * for the source and target fields.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructDetectFreeSpace implements InterfaceDataStruct {

	/**
	 * Marks which fields are set; the constructor turns on every bit.
	 */
	private int setBitmap;
	private int warningLevelSource;
	private int disconnectLevelSource;
	private int warningLevelTarget;
	private int disconnectLevelTarget;
	private int warningPagefile; // 源虚拟机交换文件所在卷占用磁盘空间百分比 报警
	private int clearPagefile; // 源虚拟机交换文件所在卷占用磁盘空间百分比 自动清除
	private int warningTargetPagefile; // 目标虚拟机交换文件所在卷占用磁盘空间百分比 报警
	private int stopWriteTargetPagefile; // 目标虚拟机交换文件所在卷占用磁盘空间百分比 停止写入
	private int detectInterval;
	
	public StructDetectFreeSpace() {
	    // ORing 0xFFFFFFFF into 0 gives -1, with all 32 bits set. A new object therefore marks
	    // every field as present even before any value is assigned.
	    this.setBitmap |= 0xFFFFFFFF;
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Ten four-byte ints, 10 × 4 = 40.
		return 40;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
	    // This order is the wire order and must match read_object field for field.
	    out.writeInt(this.setBitmap);
		out.writeInt(this.warningLevelSource);
		out.writeInt(this.disconnectLevelSource);
		out.writeInt(this.warningLevelTarget);
		out.writeInt(this.disconnectLevelTarget);
		out.writeInt(this.warningPagefile);
		out.writeInt(this.clearPagefile);
		out.writeInt(this.warningTargetPagefile);
		out.writeInt(this.stopWriteTargetPagefile);
		out.writeInt(this.detectInterval);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		// Overwrites every field, including the bitmap set by the constructor, with the received
		// values.
		this.setBitmap = in.readInt();
		this.warningLevelSource = in.readInt();
		this.disconnectLevelSource = in.readInt();
		this.warningLevelTarget = in.readInt();
		this.disconnectLevelTarget = in.readInt();
		this.warningPagefile = in.readInt();
		this.clearPagefile = in.readInt();
		this.warningTargetPagefile = in.readInt();
		this.stopWriteTargetPagefile = in.readInt();
		this.detectInterval = in.readInt();
	}

	/**
	 * The Src and Dst accessors map to the source and target level fields, and the SrcPage and
	 * DstPage ones below map to the pagefile fields.
	 */
	public int getSrcWarning() {
		return this.warningLevelSource;
	}

	public void setSrcWarning(int srcWarning) {
		this.warningLevelSource = srcWarning;
	}

	public int getSrcDisConnect() {
		return this.disconnectLevelSource;
	}

	public void setSrcDisConnect(int srcDisConnect) {
		this.disconnectLevelSource = srcDisConnect;
	}

	public int getDstWarning() {
		return this.warningLevelTarget;
	}

	public void setDstWarning(int dstWarning) {
		this.warningLevelTarget = dstWarning;
	}

	public int getDstDisConnect() {
		return this.disconnectLevelTarget;
	}

	public void setDstDisConnect(int dstDisConnect) {
		this.disconnectLevelTarget = dstDisConnect;
	}

	public int getSrcPageWarning(){
		return this.warningPagefile;
	}
	
	public void setSrcPageWarning(int srcPageWarning){
		this.warningPagefile = srcPageWarning;
	}

	public int getSrcPageClear(){
		return this.clearPagefile;
	}
	
	public void setSrcPageClear(int srcPageClear){
		this.clearPagefile = srcPageClear;
	}
	
	public int getDstPageWarning(){
		return this.warningTargetPagefile;
	}
	
	public void setDstPageWarning(int dstPageWarning){
		this.warningTargetPagefile = dstPageWarning;
	}
	
	public int getDstPageStopWrite(){
		return this.stopWriteTargetPagefile;
	}
	
	public void setDstPageStopWrite(int dstPageStopWrite){
		this.stopWriteTargetPagefile = dstPageStopWrite;
	}	
	
	public int getDetectInterval() {
		return this.detectInterval;
	}
	
	/**
	 * The interval is stored and sent as given, with no range check.
	 */
	public void setDetectInterval(int interval) {
		this.detectInterval = interval;
	}

	/**
	 * Returns false for null or another type, since instanceof fails for both. It compares the
	 * nine value fields but not setBitmap.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof StructDetectFreeSpace))
			return false;
		
		StructDetectFreeSpace dfs = (StructDetectFreeSpace)obj;
		if(this.warningLevelSource != dfs.warningLevelSource)
			return false;
		
		if(this.disconnectLevelSource != dfs.disconnectLevelSource)
			return false;
		
		if(this.warningLevelTarget != dfs.warningLevelTarget)
			return false;
		
		if(this.disconnectLevelTarget != dfs.disconnectLevelTarget)
			return false;
		
		if(this.warningPagefile!= dfs.warningPagefile)
			return false;
		
		if(this.clearPagefile!= dfs.clearPagefile)
			return false;
		
		if(this.warningTargetPagefile!= dfs.warningTargetPagefile)
			return false;
		
		if(this.stopWriteTargetPagefile!= dfs.stopWriteTargetPagefile)
			return false;
		
		if(this.detectInterval != dfs.detectInterval)
			return false;
		
		return true;
	}
	
}
