package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

/**
 * The wire layout is appType and appAuthType as 4-byte ints, 32 reserved bytes, then four IOWC
 * strings in the order object name, user, password, memo.
 */
public class struct_appAuth implements InterfaceDataStruct {
	int appType;//应用界面类型
	int appAuthType;//验证类型
	byte[] reserved;
	String appObjName=null;
	String userName=null;
	String password=null;
	String Memo=null;
	/**
	 * @return the reserved
	 */
	public byte[] getReserved() {
		return reserved;
	}
	/**
	 * @param reserved the reserved to set
	 */
	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}
	/**
	 * set App Type to Struct
	 *@param appType the appType to set
	 */
	public void setAppType(int appType) {
		this.appType = appType;
	}
	/**
	 * @param appAuthType the appAuthType to set
	 */
	public void setAppAuthType(int appAuthType) {
		this.appAuthType = appAuthType;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @param appType the appType to set
	 */
	public void setAppTypeCode(int appType) {
		this.appType = appType;
	}
	/**
	 * @param appAuthType the appAuthType to set
	 */
	public void setAppAuthTypeCode(int appAuthType) {
		this.appAuthType = appAuthType;
	}
	/**
	 * @param usr
	 */
	public void setuserName(String usr) {
		this.userName=usr;
		
	}
	/**
	 * @param pass
	 */
	public void setPass(String pass) {
		this.password=pass;
		
	}
	/**
	 * @param memo
	 */
	public void setMemo(String memo) {
		this.Memo=memo;
		
	}
	
	/**
	 * @return the appType
	 */
	public int getAppType() {
		return appType;
	}
	/**
	 * @return the appAuthType
	 */
	public int getAppAuthType() {
		return appAuthType;
	}
	/**
	 * @return the appObjName
	 */
	public String getAppObjName() {
		return appObjName;
	}
	
	/**
	 * @param appInstanceName the appInstanceName to set
	 */
	public void setAppObjName(String appInstanceName) {
		this.appObjName=appInstanceName;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 *  Get Memo String info Extensive
	 * @return the memo
	 */
	public String getMemo() {
		return this.Memo;
	}
	

	/**
	 * 将Struct内的信息发送到socket上
	 *@param sock：socket对象
	 *@param out：Server输出流
	 *@param Tag：tag标签
	 */
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(this.appType); // +4byte
		out.writeInt(this.appAuthType); //+8byte
		// Always 32 zero bytes. The reserved field is neither written nor filled on read.
		out.writePadBytes(32);	
		// The string order must match read_object and sizeOf.
		out.writeIOWCString(this.appObjName);
		out.writeIOWCString(this.userName);
		out.writeIOWCString(this.password);
		out.writeIOWCString(this.Memo);
		
	}
	/**
	 *  将从Socket读到的数据分解到Struct后，设置好Struct信息并返回
	 *@param sock:Socket
	 *@param in:服务器输入流
	 *@param Tag:标签Tag
	 *return void
	 */
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		this.appType=in.readInt();
		this.appAuthType=in.readInt();
		in.skipBytes(32);
		this.appObjName=in.readIOWCString();
		this.userName=in.readIOWCString();
		this.password=in.readIOWCString();
		this.Memo=in.readIOWCString();
		
	}
	@Override
	public int sizeOf(InterfaceServer sock) {
		// 8 bytes of ints plus 32 reserved bytes, then each string's IOWC size counted with its
		// terminator. This must stay in step with write_object.
		int size=8;
		size +=32+ PRCCSocket.getIOWCStringOutputSize(this.appObjName, true) +PRCCSocket.getIOWCStringOutputSize(this.userName, true) +PRCCSocket.getIOWCStringOutputSize(this.password, true)+PRCCSocket.getIOWCStringOutputSize(this.Memo, true);
		return size;
	}
	

}
