/*
 * Carries memory-size and pagefile settings plus a bitmap of which items a caller has changed.
 * write_object sends the bitmap, nine ints and two wide strings in a fixed order, and read_object
 * consumes the same layout. setModifyMap compares an old and a new copy and marks only the fields
 * that differ, so the bitmap written next reflects only those. equals compares the values but not
 * the bitmap.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class StructPageFile implements InterfaceDataStruct {

	/**
	 * setWithPagefile and setPagefilePath both set BIT_SET_PAGEFILE_PATH, and setVerifyAtOnce sets
	 * BIT_SET_DISCONNECT_PROC.
	 */
	private static final int BIT_SET_TARGET_MEMORY          = 0x00000001;
	private static final int BIT_SET_SOURCE_MEMORY          = 0x00000002;
	private static final int BIT_SET_PAGEFILE_PATH          = 0x00000004;
	private static final int BIT_SET_ALWAYS_WAIT            = 0x00000008;
	private static final int BIT_SET_DISCONNECT_PROC        = 0x00000010;
	private static final int BIT_SET_TARGET_PAGEFILE_MAXSIZE    = 0x00000020;
	private static final int BIT_SET_SOURCE_PAGEFILE_MAXSIZE    = 0x00000040;
	

	/**
	 * Setters only ever add bits here. timeslice, ioFlux and the target pagefile path set none.
	 */
	private int setBitmap		= 0;   // 已设定项的位图
	private int targetMemSize	= 0;   // 参考内存
	private int sourceMemSize	= 0;   // 主机内存
	private int isUsedFile		= 0;   // pagefile使用标记
	private int isWaitUntilTimeout	= 0;   // 永远等待
	private int isVerifyAtOnce	= 0;   // 内容校验
	private int timeslice		= 0;   // 内容校验及时段
	private int ioFlux		= 0;   // 进度显示IO通量
	private int targetPagefilesMaxSize	= 0;   // 服务器pagefile最大值
	/**
	 * Starts at 1024, while every other int field starts at 0.
	 */
	private int sourcePagefilesMaxSize	= 1024;   // 客户端pagefile最大值
	private String pagefilePath	= "";  // pagefile路径
	private String targetPagefileDir	="";  // 服务器pagefile路径

	public StructPageFile()
	{
		setBitmap = 0;
	}
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		// Ten 4-byte ints (the bitmap plus nine values) make 40 bytes; PRCCSocket adds the encoded
		// size of each string.
		return 10*4 + PRCCSocket.getIOWCStringOutputSize(pagefilePath, true) 
				+ PRCCSocket.getIOWCStringOutputSize(targetPagefileDir, true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		// The field order here must match read_object exactly, or every later field shifts.
		out.writeInt(setBitmap);
		out.writeInt(targetMemSize);
		out.writeInt(sourceMemSize);
		out.writeInt(isUsedFile);
		out.writeInt(isWaitUntilTimeout);
		out.writeInt(isVerifyAtOnce);
		out.writeInt(timeslice);
		out.writeInt(ioFlux);
		out.writeInt(targetPagefilesMaxSize);
		out.writeInt(sourcePagefilesMaxSize);
		out.writeIOWCString(pagefilePath);
		out.writeIOWCString(targetPagefileDir);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		// Consuming the word keeps the following fields aligned, while this object's own setBitmap
		// stays as it was, 0 for a fresh object.
		in.readInt(); // 设定项位图, 读取时不保留
		targetMemSize = in.readInt();
		sourceMemSize = in.readInt();
		isUsedFile = in.readInt();
		isWaitUntilTimeout = in.readInt();
		isVerifyAtOnce = in.readInt();
		timeslice = in.readInt();
		ioFlux = in.readInt();
		targetPagefilesMaxSize	= in.readInt();
		sourcePagefilesMaxSize	= in.readInt();
		pagefilePath = in.readIOWCString();
		targetPagefileDir = in.readIOWCString();
	}

	public void setPagefilePath(String path)
	{
		// A null path leaves the old value but still sets the path bit.
		if(path != null)
			this.pagefilePath = path;
		setBitmap |= BIT_SET_PAGEFILE_PATH;
	}
	public String getPagefilePath()
	{
		return this.pagefilePath;
	}
	public String getTargetPagefilePath()
	{
		return this.targetPagefileDir;
	}
	public int getTargetPagefileMaxsize()
	{
		return this.targetPagefilesMaxSize;
	}

	public int getSourceMemorySize()
	{
		return sourceMemSize;
	}
	public int getTargetMemorySize()
	{
		return targetMemSize;
	}
	public boolean isWithPagefile()
	{
		// Only a positive stored int counts as true, so a negative value read from the stream
		// reads as false.
		return isUsedFile>0;
	}
	public boolean isWaitUntilTimeout()
	{
		return isWaitUntilTimeout>0;
	}
	public boolean isVerifyAtOnce()
	{
		return isVerifyAtOnce>0;
	}
	public int getTimeslice()
	{
		return timeslice;
	}
	public int getIOthroughput()
	{
		return ioFlux;
	}
	
	public void setSourceMemorySize(int size)
	{
		sourceMemSize = size;
		setBitmap |= BIT_SET_SOURCE_MEMORY;
	}
	public void setTargetMemorySize(int size)
	{
		this.targetMemSize = size;
		setBitmap |= BIT_SET_TARGET_MEMORY;
	}
	public void setWithPagefile(boolean flag)
	{
		isUsedFile = (flag ? 1 : 0);
		setBitmap |= BIT_SET_PAGEFILE_PATH;
	}
	public void setWaitUntilTimeout(boolean flag)
	{
		isWaitUntilTimeout = (flag ? 1 : 0);
		setBitmap |= BIT_SET_ALWAYS_WAIT;
	}
	public void setVerifyAtOnce(boolean flag)
	{
		isVerifyAtOnce = (flag ? 1 : 0);
		setBitmap |= BIT_SET_DISCONNECT_PROC;
	}
	public void setTimeslice(int time)
	{
		timeslice = time;
	}
	public void setIOthroughput(int flux)
	{
		ioFlux = flux;
	}
	public void setTargetPagefilePath(String path)
	{
		if(path != null)
			this.targetPagefileDir = path;
	}
	public void setTargetPagefileMaxsize(int size)
	{
		this.targetPagefilesMaxSize = size;
		setBitmap |= BIT_SET_TARGET_PAGEFILE_MAXSIZE;
	}
	
	public int getSourcePagefilesMaxSize()
	{
		return this.sourcePagefilesMaxSize;
	}
	public void setSourcePagefilesMaxSize(int size)
	{
		this.sourcePagefilesMaxSize = size;
		setBitmap |= BIT_SET_SOURCE_PAGEFILE_MAXSIZE;
	}
	
	@Override 
	public boolean equals(Object obj)
	{
		// The path comparisons need both strings non-null; the defaults are "" and the setters
		// ignore null.
		if(!(obj instanceof StructPageFile)){
			return false;
		}
		StructPageFile pgf = (StructPageFile)obj;
		if(this.targetMemSize != pgf.targetMemSize)
			return false;
		if(this.sourceMemSize != pgf.sourceMemSize)
			return false;
		if(this.isUsedFile != pgf.isUsedFile)
			return false;
		if(this.isWaitUntilTimeout != pgf.isWaitUntilTimeout)
			return false;
		if(this.isVerifyAtOnce != pgf.isVerifyAtOnce)
			return false;
		if(this.timeslice != pgf.timeslice)
			return false;
		if(this.ioFlux != pgf.ioFlux)
			return false;
		if(this.targetPagefilesMaxSize != pgf.targetPagefilesMaxSize)
			return false;
		if(this.sourcePagefilesMaxSize != pgf.sourcePagefilesMaxSize)
			return false;
		if(!(this.pagefilePath.equals(pgf.pagefilePath)))
			return false;
		if(!(this.targetPagefileDir.equals(pgf.targetPagefileDir)))
			return false;
		return true;
	}
	
	/**
	 * When a field differs from oldValue, calls that field's setter on newValue with its own
	 * current value, which only adds the field's bit. Example: old source memory 1024, new 2048
	 * makes setSourceMemorySize(2048) add 0x00000002. Flags, timeslice and I/O throughput are not
	 * compared here.
	 */
	public static void setModifyMap(StructPageFile oldValue, StructPageFile newValue)
	{
		// The Integer is unboxed for != against an int, so this compares numbers, not references.
		if( Integer.valueOf(oldValue.getSourceMemorySize()) != newValue.getSourceMemorySize() )
			newValue.setSourceMemorySize(newValue.getSourceMemorySize());
		if( Integer.valueOf(oldValue.getTargetMemorySize()) != newValue.getTargetMemorySize() )
			newValue.setTargetMemorySize(newValue.getTargetMemorySize());
		if( Integer.valueOf(oldValue.getSourcePagefilesMaxSize()) != newValue.getSourcePagefilesMaxSize() )
			newValue.setSourcePagefilesMaxSize(newValue.getSourcePagefilesMaxSize());
		if( Integer.valueOf(oldValue.getTargetPagefileMaxsize()) != newValue.getTargetPagefileMaxsize() )
			newValue.setTargetPagefileMaxsize(newValue.getTargetPagefileMaxsize());
		// Only the old path is trimmed, so a new path differing just by surrounding blanks still
		// counts as changed.
		if( !oldValue.getPagefilePath().trim().equals(newValue.getPagefilePath()) )
			newValue.setPagefilePath(newValue.getPagefilePath());
		// setTargetPagefilePath adds no bit, so this branch only reassigns the same string.
		if( !oldValue.getTargetPagefilePath().trim().equals(newValue.getTargetPagefilePath()) )
			newValue.setTargetPagefilePath(newValue.getTargetPagefilePath());		return;
	}
}
