/*
 * Encodes and decodes an agent-script configuration: timeouts, restart settings, a flag byte, a
 * 16-byte license, three script-account strings and six more strings (Start, Stop, Agent, SID,
 * User, Install). The 40-byte fixed part carries the nine variable string lengths up front, and
 * read_object uses those lengths to read the strings that follow. For that reason each string
 * setter stores the byte length alongside the value. The flag setter/getter pairs translate
 * between a caller-side type code and the FOREGROUND and ERR_RESTART_APP bits of scriptFlag.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.util.RoseString;

import java.util.Objects;

public class StructResAgent implements InterfaceDataStruct {
	public static final int MAX_SCRIPT_LEN =  64;
	public static final int MAX_ITEM_NAME_LEN =  32;
	public static final int LICENSE_LEN = 16;
	
	/**
	 * These are bits of scriptFlag; the flag setters below drive ERR_RESTART_APP and the three
	 * FOREGROUND bits.
	 */
	public final static int RES_AGENT_SCRIPT_ACCOUNT_START = 0x1;
	public final static int RES_AGENT_SCRIPT_ACCOUNT_STOP = 0x2;
	public final static int RES_AGENT_SCRIPT_ACCOUNT_AGENT = 0x4;
	public final static int RES_AGENT_SCRIPT_ERR_RESTART_APP = 0x8;
	public final static int RES_AGENT_SCRIPT_FOREGROUND_START = 0x10;
	public final static int RES_AGENT_SCRIPT_FOREGROUND_STOP = 0x20;
	public final static int RES_AGENT_SCRIPT_FOREGROUND_AGENT = 0x40;
	
	/**
	 * Timeouts are signed 16-bit values both on the wire and in memory. The setters narrow from
	 * int, so 40000 is stored and later returned as -25536.
	 */
	private short wStartTimeout = 0; 
	private short wStopTimeout = 0;
	private short wAgentTimeout = 0;
	/**
	 * Defaults: recover timeout 600, restart reset on, 3 restarts.
	 */
	private short wRecoverTimeout = 600;	
	private byte bRestartReset = 1;
	private byte bRestartCount = 3;	
	private byte bAgentCheckInterval = 0;
	/**
	 * Held as an int but sent as a single byte and read back as an unsigned byte (0–255).
	 */
	private int restartDelayTime = RoseConst.RESTART_DELAY_TIME_DEF;
	/**
	 * Byte lengths of the three account strings, including the terminator. The setters store 1 for
	 * an empty account; 0 is the initial value.
	 */
	private int startScriptAccountLength;
	private int stopScriptAccountLength;
	private int agentScriptAccountLength;
	/**
	 * Byte lengths of the six strings, set by their setters or by read_object; 0 means absent.
	 */
	private int startLen, stopLen, agentLen, sIdLen, userLen, installLen;
	private int scriptFlag;
	private String License = new String();
	private String startScriptAccount = "";
	private String stopScriptAccount = "";
	private String agentScriptAccount = "";
	private String Start = null;
	private String Stop = null;
	private String Agent = null;
	private String SID = null;
	private String User = null;
	private String Install = null;
	
	public StructResAgent() {
	}

	public int sizeOf(InterfaceServer sock) {
		// Fixed part: four shorts (8), four bytes (12), pad (13), three account lengths (16), six
		// string lengths (22), scriptFlag (23), 16-byte license (39), pad (40).
		return 40 + StructsUtil.getANSIOutPutSize(Start, true) +
				StructsUtil.getANSIOutPutSize(Stop, true) +
				StructsUtil.getANSIOutPutSize(Agent, true) +
				StructsUtil.getANSIOutPutSize(SID, true) +
				StructsUtil.getANSIOutPutSize(User, true) +
				StructsUtil.getANSIOutPutSize(Install, true) + getScriptAccountsBufferSize();
	}

	private int getScriptAccountsBufferSize() {		
		return StructsUtil.getAlignLen(startScriptAccountLength) +
				StructsUtil.getAlignLen(stopScriptAccountLength) +
				StructsUtil.getAlignLen(agentScriptAccountLength);
	}

	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeShort(wStartTimeout);
		out.writeShort(wStopTimeout);
		out.writeShort(wAgentTimeout);
		out.writeShort(wRecoverTimeout);
		out.writeByte(bRestartReset);
		out.writeByte(bRestartCount);
		out.writeByte(bAgentCheckInterval);
		out.writeByte(restartDelayTime);
		out.writePadBytes(1);//padding
	
		// Lengths precede the strings so that read_object knows how many bytes to take for each.
		writeScriptAccountLength(out);
		
		// A null or empty script sends length 0 even if startLen was set earlier; the same rule
		// applies to the five strings below.
		if(Start == null || Start.equals("")){
			out.writeByte(0);
		} else{
			out.writeByte(startLen);
		}
		
		if(Stop == null || Stop.equals("")){
			out.writeByte(0);
		} else{
			out.writeByte(stopLen);
		}
		
		if(Agent == null || Agent.equals("")){
			out.writeByte(0);
		} else{
			out.writeByte(agentLen);
		}
		
		if(SID == null || SID.equals("")){
			out.writeByte(0);
		} else{
			out.writeByte(sIdLen);
		}
		
		if(User == null || User.equals("")){
			out.writeByte(0);
		} else{
			out.writeByte(userLen);
		}
		
		if(Install == null || Install.equals("")){
			out.writeByte(0);
		} else{
			out.writeByte(installLen);
		}
		
		// One byte holding the FOREGROUND and ERR_RESTART_APP bits set by the flag setters.
		out.writeByte(scriptFlag);
		// The license occupies a fixed LICENSE_LEN (16) byte field and is read back with the same
		// width.
		out.writeANSIString(License, LICENSE_LEN);
		out.writeByte(0);//padding
		
		// Account strings come before the six scripts, matching the order in read_object.
		writeScriptAccounts(out);
		
		out.writeANSIString(Start);
		out.writeANSIString(Stop);
		out.writeANSIString(Agent);
		out.writeANSIString(SID);
		out.writeANSIString(User);
		out.writeANSIString(Install);	
	}

	private void writeScriptAccountLength(InterfaceDataOutput out) {
		out.writeByte(startScriptAccountLength);
		out.writeByte(stopScriptAccountLength);
		out.writeByte(agentScriptAccountLength);
	}
	
	private void writeScriptAccounts(InterfaceDataOutput out) {
		// Length 1 is what the setters store for an empty account; in that case eight pad bytes
		// are sent instead of a string.
		if(1 == startScriptAccountLength) {
			out.writePadBytes(8);
		} else {
			out.writeANSIString(startScriptAccount);
		}
		
		if(1 == stopScriptAccountLength) {
			out.writePadBytes(8);
		} else {
			out.writeANSIString(stopScriptAccount);
		}
		
		if(1 == agentScriptAccountLength) {
			out.writePadBytes(8);
		} else {
			out.writeANSIString(agentScriptAccount);
		}
	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Field order mirrors write_object exactly, so a change to one side needs the same change
		// on the other.
		wStartTimeout = in.readShort();
		wStopTimeout = in.readShort();
		wAgentTimeout = in.readShort();
		wRecoverTimeout = in.readShort();
		bRestartReset = in.readByte();
		bRestartCount = in.readByte();
		bAgentCheckInterval = in.readByte();
		restartDelayTime = in.readUnsignedByte();
		in.skipBytes(1);
		
		readScriptAccountsLength(in);
		// These are read as unsigned bytes, so each string can claim up to 255 bytes.
		startLen = in.readUnsignedByte();
		stopLen = in.readUnsignedByte();
		agentLen = in.readUnsignedByte();
		sIdLen = in.readUnsignedByte();
		userLen = in.readUnsignedByte();
		installLen = in.readUnsignedByte();
		scriptFlag = in.readUnsignedByte();
		License = in.readANSIString(LICENSE_LEN);
		in.skipBytes(1);
		
		readScriptAccounts(in);
		
		// Strings are read with the lengths taken from the header, so Start's bytes follow the
		// three account strings directly.
		Start = in.readANSIString(startLen);
		Stop = in.readANSIString(stopLen);
		Agent = in.readANSIString(agentLen);
		SID = in.readANSIString(sIdLen);
		User = in.readANSIString(userLen);
		Install = in.readANSIString(installLen);
		
	}

	private void readScriptAccountsLength(InterfaceDataInput in) {
		startScriptAccountLength = in.readUnsignedByte();
		stopScriptAccountLength = in.readUnsignedByte();
		agentScriptAccountLength = in.readUnsignedByte();
	}
	
	private void readScriptAccounts(InterfaceDataInput in) {
		startScriptAccount = in.readANSIString(startScriptAccountLength);
		stopScriptAccount = in.readANSIString(stopScriptAccountLength);
		agentScriptAccount = in.readANSIString(agentScriptAccountLength);
	}
	
	public int getStartTimeOut() {
		return wStartTimeout;
	}

	public int getStopTimeOut() {
		return wStopTimeout;
	}

	public int getAgentTimeOut() {
		return wAgentTimeout;
	}

	public int getRecoverTimeout() {
		return wRecoverTimeout;
	}

	public boolean isRestartReset() {
		// Any nonzero byte counts as true, though the setter stores only 0 or 1.
		return bRestartReset != 0;
	}

	public int getRestartCount() {
		return bRestartCount;
	}

	public String getStartScript() {
		return Start;
	}

	public String getStopScript() {
		return Stop;
	}

	public String getAgentScript() {
		return Agent;
	}

	public String getSID() {
		return SID;
	}

	public String getUser() {
		return User;
	}

	public String getInstall() {
		return Install;
	}

	public String getLicense() {
		return License;
	}

	public int getbAgentCheckInterval(){
		return bAgentCheckInterval;
	}

	public void setStartTimeOut(int startTimeout) {
		this.wStartTimeout = (short)startTimeout;
	}

	public void setStopTimeOut(int stopTimeout) {
		this.wStopTimeout = (short)stopTimeout;
	}

	public void setAgentTimeOut(int agentTimeout) {
		this.wAgentTimeout = (short)agentTimeout;
	}

	public void setRecoverTimeout(int recoverTimeout) {
		this.wRecoverTimeout = (short)recoverTimeout;
	}

	public void setRestartCount(int restartCount) {
		bRestartCount = (byte)restartCount;
	}

	public void setRestartReset(boolean restartReset) {
		this.bRestartReset = (byte)(restartReset?1:0);
	}

	public void setStartScript(String start) {
		this.Start = start;
		// The length is the default-charset byte count plus the terminator: "run.sh" gives 6 + 1 =
		// 7, and an absent value gives 0.
		this.startLen = RoseString.isNull(start)?0:start.getBytes().length + 1;// null terminator
	}

	public void setStopScript(String stop) {
		this.Stop = stop;
		this.stopLen = RoseString.isNull(stop)?0:stop.getBytes().length + 1;
	}

	public void setAgentScript(String agent) {
		this.Agent = agent;
		this.agentLen = RoseString.isNull(agent)?0:agent.getBytes().length + 1;
	}

	public void setSID(String sid) {
		this.SID = sid;
		this.sIdLen = RoseString.isNull(sid)?0:sid.getBytes().length + 1;
	}

	public void setUser(String user) {
		this.User = user;
		this.userLen = RoseString.isNull(user)?0:user.getBytes().length + 1;
	}

	public void setInstall(String install) {
		this.Install = install;
		this.installLen = RoseString.isNull(install)?0:install.getBytes().length + 1;
	}

	public void setLicense(String license) {
		this.License = license;	
	}

	public void setbAgentCheckInterval(int agentCheckInterval){
		this.bAgentCheckInterval = (byte)agentCheckInterval;
	}

	public int getRestartDelayTime() {
		return restartDelayTime;
	}

	public void setRestartDelayTime(int restartDelayTime) {
		this.restartDelayTime = restartDelayTime;
	}
	
	public int getScriptFlag() {
		return scriptFlag;
	}
	
	// bit 2 of the script type means background execution
	public void setStartScriptFlag(int startScriptType) {
		// Type bit 2 clears FOREGROUND_START and any other type sets it. getStartScriptFlag
		// inverts this, returning 2 only when that bit is clear.
		if(0 != (startScriptType & 2)) 
			scriptFlag = scriptFlag & ~RES_AGENT_SCRIPT_FOREGROUND_START;
		else
			scriptFlag = scriptFlag | RES_AGENT_SCRIPT_FOREGROUND_START;
		return ;
	}
	
	
	public int getStartScriptFlag() {
		int type = 0;
		if(0 == (scriptFlag & RES_AGENT_SCRIPT_FOREGROUND_START))
			type = type | 2;
		
		return type;
	}
	
	public void setStopScriptFlag(int stopScriptType){
		// Same mapping as the start flag, applied to FOREGROUND_STOP.
		if(0 != (stopScriptType & 2)) 
			scriptFlag = scriptFlag & ~RES_AGENT_SCRIPT_FOREGROUND_STOP;
		else
			scriptFlag = scriptFlag | RES_AGENT_SCRIPT_FOREGROUND_STOP;
		return ;
	}
	
	public int getStopScriptFlag() {
		int type = 0;
		if(0 == (scriptFlag & RES_AGENT_SCRIPT_FOREGROUND_STOP))
			type = type | 2;
		
		return type;
	}
	
	// bit 4 of the script type means restart the application on agent error
	public void setAgentScriptFlag(int agentScriptType){
		// Type 6 (bits 2 and 4) clears FOREGROUND_AGENT and sets ERR_RESTART_APP, after which
		// getAgentScriptFlag returns 2 | 4 = 6. Type 0 sets foreground and clears restart, and the
		// getter returns 0.
		if(0 != (agentScriptType & 2)) 
			scriptFlag = scriptFlag & ~RES_AGENT_SCRIPT_FOREGROUND_AGENT;
		else
			scriptFlag = scriptFlag | RES_AGENT_SCRIPT_FOREGROUND_AGENT;
		
		if(0 != (agentScriptType & 4)) 
			scriptFlag = scriptFlag | RES_AGENT_SCRIPT_ERR_RESTART_APP;
		else
			scriptFlag = scriptFlag & ~RES_AGENT_SCRIPT_ERR_RESTART_APP;
		
		return ;
	}
	
	public int getAgentScriptFlag() {
		int type = 0;
		if(0 == (scriptFlag & RES_AGENT_SCRIPT_FOREGROUND_AGENT))
			type = type | 2;
		if(0 !=(scriptFlag & RES_AGENT_SCRIPT_ERR_RESTART_APP))
			type = type | 4;
		
		return type;
	}

	public String getStartScriptAccount() {
		return startScriptAccount;
	}

	public void setStartScriptAccount(String startScriptAccount) {
		// An empty account sets the length to 1 and keeps the previously stored string, so
		// getStartScriptAccount and equals still see that string.
		if(RoseString.isNull(startScriptAccount)) {
			this.startScriptAccountLength = 1;
		} else {
			this.startScriptAccountLength = startScriptAccount.getBytes().length + 1;
			this.startScriptAccount = startScriptAccount;
		}
	}

	public String getStopScriptAccount() {
		return stopScriptAccount;
	}

	public void setStopScriptAccount(String stopScriptAccount) {
		if(RoseString.isNull(stopScriptAccount)) {
			this.stopScriptAccountLength = 1;
		} else {
			this.stopScriptAccountLength = stopScriptAccount.getBytes().length + 1;
			this.stopScriptAccount = stopScriptAccount;
		}
	}

	public String getAgentScriptAccount() {
		return agentScriptAccount;
	}

	public void setAgentScriptAccount(String agentScriptAccount) {
		if(RoseString.isNull(agentScriptAccount)) {
			this.agentScriptAccountLength = 1;
		} else {
			this.agentScriptAccountLength = agentScriptAccount.getBytes().length + 1;
			this.agentScriptAccount = agentScriptAccount;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so a null argument returns false.
		if (!(obj instanceof StructResAgent)) {
			return false;
		}
		
		StructResAgent structResAgent = (StructResAgent) obj;
		
		// Length fields are not compared directly; only the strings and the scalar settings are.
		if(!isScriptAccountsEqual(structResAgent)) {
			return false;
		}
		
		if(this.wStartTimeout != structResAgent.wStartTimeout ||
				this.wStopTimeout != structResAgent.wStopTimeout ||
				this.wAgentTimeout != structResAgent.wAgentTimeout ||
				this.wRecoverTimeout != structResAgent.wRecoverTimeout ||
				this.bRestartReset != structResAgent.bRestartReset ||
				this.bRestartCount != structResAgent.bRestartCount ||
				this.bAgentCheckInterval != structResAgent.bAgentCheckInterval ||
				this.restartDelayTime != structResAgent.restartDelayTime ||
				this.scriptFlag != structResAgent.scriptFlag ||
				!this.License.equals(structResAgent.License) ||
				!Objects.equals(this.Start, structResAgent.Start) || 
				!Objects.equals(this.Stop, structResAgent.Stop) || 
				!Objects.equals(this.Agent, structResAgent.Agent) || 
				!Objects.equals(this.SID, structResAgent.SID) ||
				!Objects.equals(this.User, structResAgent.User) ||
				!Objects.equals(this.Install, structResAgent.Install)) {
			return false;
		}
		
		return true;
	}

	private boolean isScriptAccountsEqual(StructResAgent structResAgent) {
		if(!RoseString.isEqual(startScriptAccount, structResAgent.getStartScriptAccount())) {
			return false;
		}
		
		if(!RoseString.isEqual(stopScriptAccount, structResAgent.getStopScriptAccount())) {
			return false;
		}
		
		if(!RoseString.isEqual(agentScriptAccount, structResAgent.getAgentScriptAccount())) {
			return false;
		}
		
		return true;
	}
	
}
