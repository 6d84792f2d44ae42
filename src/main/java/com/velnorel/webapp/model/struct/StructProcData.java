/*
 * Carries a script together with the account it runs under, a system name and a flag. These are
 * encoded as an eight-byte header of lengths and flag, followed by the account, script and
 * system-name strings. The setters keep each length field equal to the string's byte count plus
 * one terminator byte, and read_object reads each string using the length from the header. The
 * display name and priority are kept in memory only and are left out of the encoding and of
 * equals.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

public class StructProcData implements InterfaceDataStruct {

	private final int PAD_BYTES=2;
	
	private int scriptLen;
	private int sysNameLen;
	private int scriptFlag;
	private int accountLength;
	private String account = "";
	private String script;
	private String sysName = "";
	private String displayName = "";
	private byte priority;
	
	
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public byte getAppPriority() {
		return priority;
	}
	public void setAppPriority(byte priority) {
		this.priority = priority;
	}
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
		out.writeShort(scriptLen);
		out.writeShort(sysNameLen);
		out.writeByte(scriptFlag);
		out.writeByte(accountLength);
		out.writePadBytes(PAD_BYTES);
		out.writeANSIString(account);
		out.writeANSIString(script);
		out.writeANSIString(sysName);
    
	}
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		scriptLen = in.readUnsignedShort();
		sysNameLen = in.readUnsignedShort();
		scriptFlag = in.readUnsignedByte();
		accountLength = in.readUnsignedByte();
		in.skipBytes(PAD_BYTES);
    
		account = in.readANSIString(accountLength);
		script = in.readANSIString(scriptLen);
		sysName = in.readANSIString(sysNameLen);
		
		// An account length of 1 means only the terminator was present, so it is stored as 0, the
		// same value setAccount uses for an empty account.
		accountLength = 1==accountLength?0:accountLength;
    
	}
	@Override
	public int sizeOf(InterfaceServer server) {
		return 8+
				StructsUtil.getANSIOutPutSize(account, true)+
				StructsUtil.getANSIOutPutSize(script, true)+
				StructsUtil.getANSIOutPutSize(sysName, true);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StructProcData)) {
			return false;
		} else if (obj == this) {
			return true;
		} else {
			StructProcData procData = (StructProcData) obj;
			if (procData.scriptFlag != this.scriptFlag) {
				return false;
			} else if (!RoseString.isEqual(this.account, procData.account)) {
				return false;
			} else if (!RoseString.isEqual(this.script, procData.script)) {
				return false;
			} else {
				return RoseString.isEqual(this.sysName, procData.sysName);
			}
		}
	}

	/**
	 * The copy is built through the setters, so its length fields are recomputed from the strings.
	 */
	public StructProcData clone() throws CloneNotSupportedException
    {
    	StructProcData newInstance = new StructProcData();
    	newInstance.setScriptFlag(this.scriptFlag);
    	newInstance.setAccount(this.account);
    	newInstance.setScript(this.script);
    	
    	return newInstance;
    }
	
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		if(RoseString.isNull(account)){

			accountLength = 0;
			this.account = "";
			
		}
		else
		{
			// For example, "admin" gives 5 bytes in the platform charset plus one terminator byte,
			// so 6.
			accountLength = account.getBytes().length + 1;
			this.account = account;
		}
	}

	/**
	 * The stored bit 0x02 is the inverse of the caller's flag: a stored 0x02 returns 0, a stored 0
	 * returns 0x2, and every other bit reads as 0.
	 */
	public int getScriptFlag() {
		int flag = 0;

		if ((scriptFlag&0x02) == 0)
			flag |= 0x2;

		return flag;
	}

	/**
	 * Only bit 0x02 of the argument is used: setScriptFlag(0x2) stores 0, setScriptFlag(0) stores
	 * 0x02, and all other bits are dropped.
	 */
	public void setScriptFlag(int flag) {
		scriptFlag = 0;

		if ((flag&0x02)!= 0)
			scriptFlag &= (~0x02);
		else
			scriptFlag |= 0x02;
	}

	public String getScript() {
		return script;	
	}
	
	public void setScript(String script) {
		// Only null is treated as empty here; it becomes "" with length 0.
		if(null == script){
			
			scriptLen = 0;
			this.script = "";
		}
		else
		{
			scriptLen = script.getBytes().length + 1;
			this.script = script;
		}
	}

	public String getSysName() {
		return sysName;
	}
	public void setSysName(String sysName) {
		if(RoseString.isNull(sysName)){

			sysNameLen = 0;
			this.sysName = "";
			
		}
		else
		{
			sysNameLen = sysName.getBytes().length + 1;
			this.sysName = sysName;
		}
	}
	
	public String toString(){
		return script;
	}
}
