/*
 * Builds the 8-byte request that starts a mirror on one connection: a short connection id, three
 * flag bytes, one more byte and a trailing zero short. The caller passes the connection id to the
 * constructor and sets the flags through the setters. The caller then either streams the struct
 * with write_object or takes a byte array from getBinaryData.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import org.apache.mina.core.buffer.IoBuffer;

public class struct_start_mirror implements InterfaceDataStruct {
	/**
	 * 连接id
	 */
	short ConnectId;
	
	/**
	 * 是否进行镜像操作的标志, 0-未镜像，1-镜像 
	 */
	byte mirrorMode;
	
	/**
	 * 如果文件大小相同但日期不同时，是否进行镜像的标志。0-否，1-是。 
	 */
	byte  DateOnDifferences;
	
	/**
	 * 如果文件大小相同但校验和不同时，是否进行镜像的标志。0-否，1-是。 
	 */
	byte  ChecksumOnDifferences;

	/**
	 * 初始化 struct_start_mirror 对象
	 * @param clientId
	 */
	public struct_start_mirror(short clientId) {
		ConnectId=clientId;
	}
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		// 2 + 1 + 1 + 1 + 1 + 2 bytes, matching what write_object emits.
		return 8;
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {

	}

	public void set_array(){
	}
	
	/**
	 * 设置是否镜像操作, 0-未镜像， 1-镜像
	 * @param mode
	 */
	public void setMirrorMode(byte mode){
		this.mirrorMode = mode;
	}
	/**
	 * 设置镜像比较功能日期不同是否复制时, 1： 复制， 0： 否
	 * @param dd
	 */
	public void setDateOnDifferences(byte dd){
		this.DateOnDifferences=dd;
	}
	/**
	 * 设置镜像比较功能校验和不同是否复制, 1： 复制， 0： 否
	 * @param cd
	 */
	public void setChecksumOnDifferences(byte cd){
		this.ChecksumOnDifferences=cd;
	}
	
	/**
	 * @return 获取二进制数据
	 */
	public byte[] getBinaryData(){
		// Starts with capacity 10 and auto-expand; flip and the copy of the remaining bytes keep
		// the result at exactly the 8 bytes written.
		IoBuffer bb=IoBuffer.allocate(10).setAutoExpand(true);
		bb.putShort(ConnectId);
		bb.put(mirrorMode);
		bb.put(DateOnDifferences);
		bb.put(ChecksumOnDifferences);
		// The sixth byte is the constant 1 here, while write_object writes a pad byte in that
		// place.
		bb.put((byte)1);
		bb.putShort((short) 0);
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
		out.writeShort(ConnectId);
		out.writeByte(mirrorMode);
		out.writeByte(DateOnDifferences);
		out.writeByte(ChecksumOnDifferences);
		out.writePadBytes(1);
		out.writeShort(0);
	}

}
