/*
 * Sets the file-type policy for intelligent continuous data protection on one connection. It holds
 * a connection id, an enable flag and a semicolon-separated list of file suffixes. On the wire
 * this is a short, a flag byte and five pad bytes, an 8-byte fixed part, followed by an encoded
 * string. The DEFAULT_ constants are ready-made suffix lists for three kinds of database files.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

/**
 * 文件类型智能连续数据保护策略设置
 *
 */
public class struct_intelligent_sync_tech implements InterfaceDataStruct{
	
	public static final String DEFAULT_SQLSERVER_FILE_TYPE = ".mdf;.ldf;.ndf";
	public static final String DEFAULT_ORACLE_FILE_TYPE = ".CTL;.LOG;.DBF";
	public static final String DEFAULT_EXCHANGE_FILE_TYPE = ".chk;.log;.jrs;.edb";
	
	private short cnnId;    // 连接Id
	private byte bEnable; // 是否启用智能连续数据保护              1 启用 0 未启用
	private String fileTypeStr; // 设置的智能连续数据保护的文件后缀名字符串


	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		
		out.writeShort(cnnId);
		out.writeByte(bEnable);
		// The five pad bytes complete the 8-byte fixed part that sizeOf counts before the string.
		out.writePadBytes(5);
		out.writeIOWCString(fileTypeStr);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		
		cnnId = in.readShort();
		bEnable = in.readByte();
		in.skipBytes(5);
		fileTypeStr = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		
		return 8 + PRCCSocket.getIOWCStringOutputSize(fileTypeStr, true);
	}
	
	public void setCnnId(short cnnId) {
		this.cnnId = cnnId;
	}
	
	public void setEnable(boolean isEnable) {
		bEnable = (byte) (isEnable ? 1 : 0);
	}
	
	public boolean isEnable() {
		// Only a stored 1 counts as enabled, so any other byte read from input gives false.
		return bEnable == 1;
	}
	
	public void setFileTypeStr(String fileTypeStr) {
		this.fileTypeStr = fileTypeStr;
	}
	
	public String getFileTypeStr() {
		return fileTypeStr;
	}
	
	public short getCnnId() {
		return cnnId;
	}
	
	/**
	 * This overloads Object.equals rather than overriding it, so it runs only when the argument's
	 * static type is this class. cnnId is not compared, so the same policy on two connections
	 * counts as equal.
	 */
	public boolean equals(struct_intelligent_sync_tech struct) {
		
		if (null == struct) {
			
			return false;
		}
		
		if (bEnable != struct.bEnable) {
			
			return false;
		}
		
		if (!RoseString.isEqual(fileTypeStr, struct.fileTypeStr)) {
			
			return false;
		}
		
		return true;
	}
}
