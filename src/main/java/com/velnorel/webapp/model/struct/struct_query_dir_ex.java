/*
 * Builds and parses a directory query made of a one-byte type, 7 pad bytes, a 16-byte snapshot
 * GUID, and two IOWC strings for the device name and the path. write_object and read_object walk
 * that layout in the same order, and sizeOf adds 8 + 16 for the fixed part. getGuidString and
 * setGuidString convert the GUID between its raw bytes and uppercase hexadecimal text with two
 * characters per byte.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_query_dir_ex implements InterfaceDataStruct{
	
	public static final int  SNANPSHOT_GUID_LEN = 16;
	
	//查询类型
	public static final byte QUERY_DIR_EX_TYPE_NORMAL 	 = 0;		//正常的普通的查询
	public static final byte QUERY_DIR_EX_TYPE_ROSE_SNAP = 1;		//查询Rose 快照中指定的文件
	
	private byte type;				//查询的类型
	
	private byte[] snapshatGUID = new byte[SNANPSHOT_GUID_LEN];		//如果是查询Rose快照的话，需要把快照的GUID传入此参数，否则全部设置为0，如果获取Rose根目录，则此字段亦为空
	private String devName;				//路径所在的物理卷的名称。此字段为标准的Windows返回的设备, 比如\\?\Volume{c2c7ec70-8b82-499c-b4c2-77e514c1be7d}\，创建快照的时候所操作的源目录时返回的设备
	
	private String path;					//查询的路径，可以为Rose快照的路径
	
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag){
		out.writeByte(type);
		out.writePadBytes(7);
		// sizeOf counts 16 bytes here, so any array given to setSnapshatGUID has to be
		// SNANPSHOT_GUID_LEN long to keep the written size and sizeOf in step.
		out.write(snapshatGUID);
		out.writeIOWCString(devName);
		out.writeIOWCString(path);
	}
	
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		type = in.readByte();
		in.skipBytes(7);
		// readFully fills the existing array, so that array's length decides how many GUID bytes
		// are consumed.
		in.readFully(snapshatGUID);
		devName = in.readIOWCString();
		path = in.readIOWCString();
	}

	public int sizeOf(InterfaceServer sock) {
		return 8 + 16 + PRCCSocket.getIOWCStringOutputSize(devName,true) + PRCCSocket.getIOWCStringOutputSize(path,true);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte[] getSnapshatGUID() {
		return snapshatGUID;
	}

	public void setSnapshatGUID(byte[] snapshatGUID) {
		this.snapshatGUID = snapshatGUID;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public String getGuidString()
	{
		String str = "";
		for(int i=0; i<snapshatGUID.length; i++)
		{
			// %02X gives two uppercase hex digits per byte, treating the byte as unsigned. A byte
			// of -1 becomes FF and 10 becomes 0A, so 16 bytes yield 32 characters.
			str +=  String.format("%02X", snapshatGUID[i]);
		}
		return str;
	}
	
	public void setGuidString(String guidStr)
	{
		int deep = 0;
		int index = 0;
		// Takes two characters per byte and stops when fewer than two remain or all 16 slots are
		// filled. For "0A1B" it sets bytes 0 and 1 to 10 and 27 and leaves the rest unchanged.
		while(guidStr.length()-deep >= 2  && index < snapshatGUID.length)
		{
			String tmpStr = guidStr.substring(deep,deep+2);
			deep = deep + 2;
			// parseInt throws NumberFormatException on a pair that is not hex, and the cast turns
			// values above 127 into negative bytes, so FF becomes -1.
			byte b = (byte)Integer.parseInt(tmpStr, 16);
			snapshatGUID[index] = b;
			index++;
		}
	}

}
