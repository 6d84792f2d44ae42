/*
 * Decodes one job's status record from a binary stream and exposes its fields through getters.
 * read_object fills the fields in a fixed order: GUID, name length, per-byte state values, the
 * take date and time words, the backup/recovery state, the local flag, the name, and finally a
 * nested global status record. Equality and hashing use only the GUID, so two records for the same
 * job compare equal whatever their states. getTakeDateAndTimeStr turns the hex-coded date and time
 * words into a display string. diskState and resInfo are never filled by read_object; only their
 * setters change them.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 状态信息结构体包含作业信息
 * */

public class Struct_StatusInfoJobEX2 implements
		InterfaceDataStruct {

	// 宏状态：光盘状态
	public static int DISK_STATUS_ONLINE = 1;		//在线状态
	public static int DISK_STATUS_ERROR = 2;		//错误状态
	public static int DISK_STATUS_OFFLINE = 3;		//离线状态

	private StructRsbGUID guid;			//作业GUID主键
	private short bNameLen;				//作业名称长度

	//宏状态: 本地对象状态值
	//bLocalFlag:上次检查状态
	private int bLocalFlag;			//作业状态
	private short bLocalActive;
	private short bLocalError;

	/**
	 * Starts at -1 until read_object replaces it with an unsigned byte in 0..255.
	 */
	private int bPathState = -1;		//作业关联盘片路径状态信息
	private int bCnnState;			//作业远端信息 ：侦听状态、连接状态、真实连接状态
	private int bDataState;			//作业数据状态
	private int bNewCnnState;
	/**
	 * The hex digits of dwTakeDate spell yyyyMMdd, and those of dwTakeTime spell HHmmss followed
	 * by two time-zone digits; see getTakeDateAndTimeStr.
	 */
	private int dwTakeDate;			
	private int dwTakeTime;
	private short bBackupRecoveryState;	//备份还原状态

	private String szName;				//作业名称
	private Struct_StatusInfoGlobalEX2 marco_global;//请求对象状态信息
	
	private Object resInfo;				// 虚拟资源信息


	private int diskState = 0;
	
	private String takeDateAndTimeStr;
	/**
	 * @return the guid
	 */
	public StructRsbGUID getGuid() {
		return guid;
	}

	/**
	 * @return the szName
	 */
	public String getSzName() {
		return szName;
	}

	/**
	 * @return the marco_global
	 */
	public Struct_StatusInfoGlobalEX2 getMarco_global() {
		return marco_global;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the GUID feeds the hash, which keeps it consistent with equals.
		result = prime * result + ((guid == null) ? 0 : guid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Struct_StatusInfoJobEX2 other = (Struct_StatusInfoJobEX2) obj;
		if (guid == null) {
			if (other.guid != null)
				return false;
		} else if (!guid.equals(other.guid))
			return false;
		return true;
	}

	/**
	 * 读取对象，读取字节并赋值,Struct_StatusInfoJobEX2的成员变量
	 * @param server
	 * @param in
	 * @param tag
	 */
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object tag) {

		// A fresh GUID object is created on each read, so a GUID obtained from an earlier read is
		// not overwritten.
		guid = new StructRsbGUID();
		guid.read_object(server, in, tag);

		//单字节无符号数扩展成整数int
		bNameLen = (short) in.readUnsignedByte();
		// The name length is a single unsigned byte (0..255), followed by one padding byte.
		in.skipBytes(1);

		bLocalActive = (short) in.readUnsignedByte();
		bLocalError = (short) in.readUnsignedByte();
		bPathState = in.readUnsignedByte();
		bCnnState = in.readUnsignedByte();		
		bDataState = in.readUnsignedByte();		
		bNewCnnState = in.readUnsignedByte();
		dwTakeDate = in.readInt();
		dwTakeTime = in.readInt();
		bBackupRecoveryState = (short) in.readUnsignedByte();
		// Three padding bytes follow the one-byte backup state, so the next 4-byte int starts
		// after four bytes in total.
		in.skipBytes(3);

		bLocalFlag = in.readInt();
		
		//读取底层发送过来的字节根据bNameLen值赋值给szName
		szName = in.readANSIString(bNameLen);		

		// The nested global record is read last, so it starts wherever the name read left the
		// stream.
		marco_global = new Struct_StatusInfoGlobalEX2();
		marco_global.read_object(server, in, tag);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return 0;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object tag) {
	}

	public void setResInfo(Object resInfo) {
		this.resInfo = resInfo;
	}
	
	public short getbBackupRecoveryState() {
		return bBackupRecoveryState;
	}

	public int getDiskState() {
		return diskState;
	}

	public void setDiskState(int diskState) {
		this.diskState = diskState;
	}

	public int getbLocalFlag() {
		return bLocalFlag;
	}

	public void setbLocalFlag(short bLocalFlag) {
		this.bLocalFlag = bLocalFlag;
	}

	public short getbLocalActive() {
		return bLocalActive;
	}

	public void setbLocalActive(short bLocalActive) {
		this.bLocalActive = bLocalActive;
	}

	public short getbLocalError() {
		return bLocalError;
	}

	public void setbLocalError(short bLocalError) {
		this.bLocalError = bLocalError;
	}

	public int getbPathState() {
		return bPathState;
	}

	public String getTakeDateAndTimeStr(boolean extend) throws ParseException {
		
		SimpleDateFormat parseSdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat formatSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		// Integer.toHexString drops leading zeros, which is why the length check and the one-digit
		// padding below are needed.
		String takeDateStr = Integer.toHexString(dwTakeDate);
		String takeTimeStr = Integer.toHexString(dwTakeTime);
		
		// 太短的不处理
		if (takeTimeStr.length() < 7) {
			// At least seven hex digits are needed: five time digits plus two zone digits.
			return null;
		}
	
		// 最低两位为时区
		String tempTimeZoneStr = takeTimeStr.substring(
				takeTimeStr.length() - 2, takeTimeStr.length());
		
		// Example: 0x9302014 gives "9302014"; the zone is "14" and the time part is "93020".
		takeTimeStr = takeTimeStr.substring(0, takeTimeStr.length() - 2);
		
		
		// XXXXXX~~ 高位补0 
		if (takeTimeStr.length() < 6) {
			// Only one zero is ever needed here, because the time part has five or six digits, so
			// "93020" becomes "093020" (09:30:20).
			takeTimeStr = "0" + takeTimeStr;
		}
		
		if (tempTimeZoneStr.equals("ff")) {
			// A zone of "ff" marks an unset time, so null is returned.
			return null;
		}
		
		// The zone digits are parsed as decimal and offset by 12, so "14" becomes +2. Hex letters
		// other than "ff" make parseInt throw NumberFormatException.
		int timeZoneInt = Integer.parseInt(tempTimeZoneStr) - 12;
		
		
		// The date digits must spell yyyyMMdd. SimpleDateFormat is lenient by default, so
		// out-of-range fields roll over; an unparseable string throws ParseException.
		Date d = parseSdf.parse(takeDateStr + takeTimeStr);
		
		String ret = formatSdf.format(d.getTime());
		
		
		// Only positive offsets get a "+", negative ones already carry "-", and zone "12" gives
		// "UTC0".
		String timeZoneStr = (timeZoneInt > 0 ? "+" : "") + timeZoneInt;
		
		return extend ? ret + "(UTC" + timeZoneStr + ")" : ret;
	}

	
	/**
	 * True only for 0x10, 0x12 and 0x13; 0x11 and every other value return false.
	 */
	public boolean isManualSwitch() {
		switch (bLocalActive) {
			case 0x10:		// 手动切换1
			case 0x12:
			case 0x13:
				return true;
		}
		return false;
	}
}
