/*
 * Carries the 16-byte request that starts a verify on one connection, with date and checksum
 * comparison flags plus mirror and logging switches. The same field order appears four times: the
 * byte[] constructor and read_object decode it, while getBinaryData and write_object encode it. A
 * field added to one of them must be added to all four and to sizeOf. The trailing int is written
 * as 0 and discarded when read.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import org.apache.mina.core.buffer.IoBuffer;

public class struct_start_verify implements InterfaceDataStruct {
	/**
	 * 连接id
	 */
	short connectId=-1;
	/**
	 * 暂不用
	 */
	short reserved1=0;
	/**
	 * 暂不用
	 */
	byte reserved2=0;
	/**
	 * 如果文件大小相同但日期不同, 是否进行比较的标志。0-否，1-是。
	 */
	byte  DateOnDifferences=0;
	/**
	 * 如果文件大小相同但校验和不同, 是否进行比较的标志。
	 */
	byte  ChecksumOnDifferences=0;
	/**
	 * 1 是镜像 0  不镜像
	 */
	short isMirror = 0;
	/**
	 * 1 记录日志  0 不记录
	 */
	short isRecordLog = 0;
	/**
	 * 初始化 struct_start_verify 对象
	 * @param clientId
	 */
	public struct_start_verify(short clientId){
		this.connectId=clientId;
	}
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		// 2 + 2 + 1 + 1 + 1 + 1 pad + 2 + 2 + 4 bytes, the same count the encoders write.
		return 16;
	}

	public void set_array(){
		
	}
	
	/**
	 * 设置校验比较功能日期不同是否复制时, 1： 复制， 0： 否
	 * @param datediff
	 */
	public void setDateOnDifferences(byte datediff){
		this.DateOnDifferences = datediff;
	}

	/**
	 * 设置校验比较功能校验不同是否复制, 1： 复制， 0： 否
	 * @param checksum
	 */
	public void setChecksumOnDifferences(byte checksum){
		this.ChecksumOnDifferences = checksum;
	}

	public void setisMirror(boolean check){
		// Stored as a short 1 or 0 so it fills its two-byte slot on the wire.
		this.isMirror=(short) (check?0x01:0x0);
	}
	public void setRecordLog(boolean record){
		this.isRecordLog=(short) (record?0x01:0x00);
	}

	/**
	 * 从 byte[] 形式的数据初始化 struct_start_verify 对象
	 * @param start_verify_data 数据
	 */
	public struct_start_verify(byte[] start_verify_data){
		// The input is copied into an auto-expanding buffer and read from its start; it must hold
		// at least the 16 bytes decoded below, and any bytes past them are ignored.
		IoBuffer bb = IoBuffer.allocate(10).setAutoExpand(true);
		bb.put(start_verify_data);
		bb.flip();
		this.connectId = bb.getShort();
		this.reserved1=bb.getShort();
		this.reserved2=bb.get();
		this.DateOnDifferences = bb.get();
		this.ChecksumOnDifferences=bb.get();
		// Skips the pad byte that getBinaryData and write_object put after the checksum flag.
		bb.skip(1);
		this.isMirror=bb.getShort();
		this.isRecordLog=bb.getShort();
		bb.getInt();
	}
	
	/**
	 * @return 获取二进制数据
	 */
	public byte[] getBinaryData(){
		IoBuffer bb=IoBuffer.allocate(10).setAutoExpand(true);
		bb.putShort(connectId);
		bb.putShort(reserved1);
		bb.put(reserved2);
		bb.put(DateOnDifferences);
		bb.put(ChecksumOnDifferences);
		StructsUtil.writePadBytes(bb, 1);
		bb.putShort(isMirror);
		bb.putShort(isRecordLog);
		bb.putInt(0);
		bb.flip();
		byte[] data=new byte[bb.remaining()];
		bb.get(data);
		return data;
	}

	/**
	 * 向指定的InterfaceDataOutput写入此对象
	 * @param sock 
	 * @param out 数据存储输出接口对象
	 */
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeShort(this.connectId);
		out.writeShort(this.reserved1);
		out.writeByte(this.reserved2);
		out.writeByte(this.DateOnDifferences);
		out.writeByte(this.ChecksumOnDifferences);
		out.writePadBytes(1);
		out.writeShort(this.isMirror);
		out.writeShort(this.isRecordLog);
		out.writeInt(0);
	}
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object tag) {
		// Follows the same order as write_object, so a struct written by one reads back field for
		// field.
		this.connectId = in.readShort();
		this.reserved1=in.readShort();
		this.reserved2=in.readByte();
		this.DateOnDifferences = in.readByte();
		this.ChecksumOnDifferences=in.readByte();
		in.skipBytes(1);
		this.isMirror=in.readShort();
		this.isRecordLog=in.readShort();
		in.readInt();
	}

}
