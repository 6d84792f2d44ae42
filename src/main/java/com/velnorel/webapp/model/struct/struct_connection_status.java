/*
 * Holds one connection's status record and turns its raw fields into display strings and yes/no
 * checks. read_object fills the record from a binary stream in a fixed field order, including a
 * nested link list, and works out repLeftByte, usedTime and leftTime along the way. The string
 * getters then format those fields, and most of them return "NA" when connectId is -1. Each 64-bit
 * counter arrives as a hi/lo pair of ints and is joined when read. The bit fields flag and
 * markBits are tested by mask helpers, and some of these are static so callers can test raw values
 * too.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.SysTools;

import java.text.NumberFormat;

public class struct_connection_status implements InterfaceDataStruct
{
	/**
	 * Marks a record that has no connection; most display getters compare connectId with -1
	 * directly and return "NA", -1 or false.
	 */
	public final static short NULL_CONN_ID = -1;
	/**
	 * Result codes for IsSame, which returns NameNotSame, NameIsSameButUsedDatasetNameNotSame,
	 * NameIsSameUsedDatasetNameIsSameButHostIDNotSame or NameAndUsedDatasetNameAndHostIDIsSame,
	 * depending on which of its checks fails first.
	 */
	public static int NameNotSame = -1;
	public static int NameAndUsedDatasetNameAndHostIDIsSame = 0;
	public static int NameIsSameButUsedDatasetNameNotSame = 1;
	public static int NameIsSameUsedDatasetNameIsSameButHostIDNotSame = 2;
	public static int NameAndUsedDatasetNameAndHostIDIsSameButDatasetRuleNotSame = 3;
	public static int NameAndUsedDatasetNameAndHostIDAndDatasetRuleSame = 4;

	/**
	 * Single-bit masks tested against flag, so several can be set at once; for example flag 0x0102
	 * is both an HA and a backup connection.
	 */
	public final static int NORMAL_CONNECT_FLAG = 0x0001;
	public final static int HA_CONNECT_FLAG = 0x0002;
	public final static int VIRTUAL_CONNECT_FLAG = 0x0004;
	public final static int VIRTUAL_CONNECT_READ_FLAG = 0x0008;
	public final static int RECOVER_CONNECT_FLAG = 0x0010;
	public final static int BACKUP_CONNECT_FLAG = 0x0100;
	public final static int BACKUP_RECOVER_CONNECT_FLAG = 0x200;
	/**
	 * SourceServerName is filled only through setSourceName, never by read_object.
	 */
	public boolean isCurrentState = true;
	public String SourceServerName = null;
	///////////////////////////////////////////////////////////////////////////
	// The connection state 
	///////////////////////////////////////////////////////////////////////////
	public static final int STATE_INVALID			=-1;
	/**
	 * Status codes shared by the comparisons on connectState, mirrorState, transmitState and
	 * recoverState; the mirrorState switch below uses the same numbers as bare literals.
	 */
	public static final int STOP_STATUS				= 0;
	public static final int START_STATUS			= 1;
	public static final int PAUSE_STATUS			= 2;
	public static final int IDLE_STATUS 			= 3;
	public static final int OK_STATUS					= 4;
	public static final int DO_OPHANS_STATUS	= 5;
	public static final int DO_MIRROR_STATUS	= 6;
	public static final int DO_VERIFY_STATUS	= 7;
	public static final int DO_REPLICATE_STATUS = 8;
	public static final int ERROR_STATUS				= 9;
	public static final int ORPHANS_STOPPING		= 10;
	public static final int MIRROR_STOPPING			= 11;
	public static final int VERIFY_STOPPING			= 12;
	public static final int MIRROR_WAITTING			= 13;
	public static final int VERIFY_WAITTING			= 14;
	public static final int RECOVERING_SNAPSHOT_STATUS		= 15;
	public static final int DO_VERIFY_PREPARE_STATUS		= 16;	
	///////////////////////////////////////////////////////////////////////////
	// The replicate IO state
	///////////////////////////////////////////////////////////////////////////
	public static final int REP_IO_NONE				= 0;
	public static final int REP_IO_THROW_DATA		= 1;
	public static final int REP_IO_REP_DATA		= 2;
	
		
	/////////////replicData cmd flag /////////////////////
	public final static int MARK_BIT_MOUNT_POINT_CHANGE = 0x1;
	public final static int MARK_BIT_RECOVERY_STATE_UNDERWAY =2;
	public final static int MARK_BIT_RECOVERY_STATE_FINISH = 4;
	public final static int MARK_BIT_RECOVERY_STATE_FAILED = 8;
	public final static int MARK_BIT_TRANSMIT_POWER = 16;
	public final static int MARK_BIT_MOUNT_POINT_STOP = 32;
	
	/**
	 * Read first from the stream as a signed short; -1 equals NULL_CONN_ID.
	 */
	public short connectId;
	public byte repIOState;
	/**
	 * Read as an unsigned byte, so it ranges 0..255 and bit 0x80 does not sign-extend into the
	 * upper bits of the int.
	 */
	private int markBits;
	public byte reserved;
	public int flag;
	public int sourceClientId;
	public int targetClientId;
	public struct_link_info_list linkInfoList = new struct_link_info_list();
	public short mirrorPercent;
	public short mirrorState;
	public byte targetState;
	public byte repMode;
	public byte connectState;
	public byte repState;
	public int transmitState;
	/**
	 * Each 64-bit counter comes as two 32-bit ints, low half first. When joined, the low half is
	 * masked with 0xffffffffL so a negative int adds no ones to the high word; for example hi=1,
	 * lo=-1 gives 0x1FFFFFFFF = 8589934591.
	 */
	int sendBytesLo;
	int sendBytesHi;
	int repQueueLo;
	int repQueueHi;
	int mirrorBytesLo;
	int mirrorBytesHi;
	int sendMirrorBytesLo;
	int sendMirrorBytesHi;
	int sendRepBytesLo;
	int sendRepBytesHi;

	public int mirrorUsedTime;
	public int mirrorLeftTime;
	public int connectTime;
	/**
	 * Codes for verifyAgain. getIfVerify shows unknown values as "No", but isNeedVerify treats any
	 * nonzero value as needing verification.
	 */
	private final static int VERIFY_NO_NEED = 0;
	private final static int VERIFY_NEED_WITH_MANUALLY = 1;
	private final static int VERIFY_WITH_AUTOMATICALLY = 2;
	int verifyAgain;
	int bandwidth;
	int ioSpeed;
	int cacheUsed;
	/**
	 * Read as a fixed 20-byte string, unlike the variable-length names.
	 */
	String targetHostID;
	int targetLock;
	private String connectName;
	private String datasetName;
	private String targetName;
	/**
	 * toBeRecoveredCnnName and createTime start as "", so their getters return an empty string
	 * rather than null before read_object runs.
	 */
	private String toBeRecoveredCnnName = "";
	private String createTime = "";
	/**
	 * Set in read_object from the repQueue hi/lo pair.
	 */
	private long repLeftByte = 0;
	/**
	 * leftTime and usedTime hold formatted text cached during read_object, not raw seconds.
	 */
	private String leftTime="";
	private String usedTime="";
	private int recoverState;
	private int recoverPercent;
	private int recoverBytesLo;
	private int recoverBytesHi;
	private int recoverFinishBytesLo;
	private int recoverFinishBytesHi;
	private int recoverFiles;
	private int recoverFinishFiles;
	
	@Override
	public int sizeOf(InterfaceServer hoster) {
		// Encoded byte size: the fixed-width numeric parts, the nested link list's own size, and
		// the encoded length of each of the five variable strings.
		return 20 + linkInfoList.sizeOf(hoster) + 2
				+ 2 + 1 + 1 + 1 + 1 + 4 + 4 + 4 + 4 + 4 + 4
				+ 4 + 4+ 4 + 4+ 4 + 4+ 4 + 4 + 4 + 4 + 4
				+ 4 + 32 + 4
		+StructsUtil.getIOWCStringOutputSize(connectName, true)
		+StructsUtil.getIOWCStringOutputSize(datasetName, true)
		+StructsUtil.getIOWCStringOutputSize(targetName, true)
	+PRCCSocket.getIOWCStringOutputSize(toBeRecoveredCnnName, true)
	+PRCCSocket.getIOWCStringOutputSize(createTime, true);
	}
	@Override
	public void write_object(InterfaceServer hoster, InterfaceDataOutput data_stream, Object tag) {}
	@Override
	public void read_object(InterfaceServer hoster, InterfaceDataInput data_stream, Object tag) {
		connectId = data_stream.readShort();
		repIOState = data_stream.readByte();
		markBits = data_stream.readUnsignedByte();
		flag=data_stream.readInt();
		// Consumes 4 bytes without storing them, keeping the following reads aligned.
		data_stream.readInt();
		sourceClientId = data_stream.readInt();
		targetClientId = data_stream.readInt();
		// The link list sits inside the record and consumes its own bytes before the mirror fields
		// are read.
		linkInfoList.read_object(hoster, data_stream, tag);
		mirrorPercent=data_stream.readShort();
		mirrorState=data_stream.readShort();
		targetState=data_stream.readByte();
		repMode=data_stream.readByte();
		connectState=data_stream.readByte();
		repState=data_stream.readByte();
	
		transmitState=data_stream.readInt();
		
		sendBytesLo = data_stream.readInt();
		sendBytesHi = data_stream.readInt();
		repQueueLo = data_stream.readInt();
		repQueueHi = data_stream.readInt();
		// Built from the hi and lo queue halves just read, with the high half passed first.
		repLeftByte = RoseTools.towIntToLong(repQueueHi, repQueueLo);

		mirrorBytesLo = data_stream.readInt();
		mirrorBytesHi = data_stream.readInt();
		sendMirrorBytesLo = data_stream.readInt();
		sendMirrorBytesHi = data_stream.readInt();
		sendRepBytesLo = data_stream.readInt();
		sendRepBytesHi = data_stream.readInt();

		mirrorUsedTime = data_stream.readInt();
		// Formatted right after mirrorUsedTime is read. getmirrorUsedTime depends on connectId,
		// which was read at the top, so a null connection caches "NA".
		usedTime = this.getmirrorUsedTime();
		mirrorLeftTime = data_stream.readInt();
		// getmirrorLeftTime also checks mirrorPercent, which was read earlier, so "analyzing" (-1)
		// caches "NA".
		leftTime=this.getmirrorLeftTime();
		connectTime = data_stream.readInt();
		verifyAgain = data_stream.readInt();
		bandwidth = data_stream.readInt();
		ioSpeed = data_stream.readInt();
		cacheUsed = data_stream.readInt();
		targetHostID = data_stream.readUTFString(20);
		targetLock = data_stream.readInt();
		// Five variable-length strings in this order: connection, dataset, target, to-be-recovered
		// name, create time.
		connectName = data_stream.readIOWCString();
		datasetName = data_stream.readIOWCString();
		targetName = data_stream.readIOWCString();
		toBeRecoveredCnnName = data_stream.readIOWCString();
		createTime = data_stream.readIOWCString();
		// The recovery counters come last in the record.
		recoverState = data_stream.readInt();
		recoverPercent = data_stream.readInt();
		recoverBytesLo = data_stream.readInt();
		recoverBytesHi = data_stream.readInt();
		recoverFinishBytesLo = data_stream.readInt();
		recoverFinishBytesHi = data_stream.readInt();
		recoverFiles = data_stream.readInt();
		recoverFinishFiles = data_stream.readInt();
	}
	public boolean isCnnIDNull()
	{
		return connectId == NULL_CONN_ID;
	}
	public short getConnectID(){
		return connectId;
	}
	public int getRepIOState(){
		return repIOState;
	}
	public boolean isReplicatingData(){
		return (REP_IO_REP_DATA == repIOState);
	}
	public String getConnectIDString(){
		return Integer.toString(connectId);
	}
	public String toIPString(int ip)
	{
		return "" + ((ip>>>24)&0xff) + "."
			+ ((ip>>>16)&0xff) + "."
			+ ((ip>>>8)&0xff) + "."
			+ ((ip>>>0)&0xff);
	}
	public int getCnnTargetState()
	{
		return targetState;
	}
	/**
	 * Only a targetState equal to 4 (the OK_STATUS value) reads as "OK"; any other value reads as
	 * "Error".
	 */
	public String getTargetState(){
		if((connectId == -1))
			return "NA";
		if(targetState == 4)
			return new String("OK");
		else
			return new String("Error");
	}
	public int getCnnMirrorState()
	{
		return mirrorState;
	}
	public String getMirrorState(){
		if((connectId == -1))
			return "NA";
		// The case numbers equal the status constants, for example 6 DO_MIRROR_STATUS, 7
		// DO_VERIFY_STATUS and 15 RECOVERING_SNAPSHOT_STATUS. Values with no case, including
		// START_STATUS and ERROR_STATUS, show "Error".
		switch(mirrorState)
		{
			case 0:	return new String("Stop");
			case 2:	return new String("Pause");
			case 3:	return new String("Idle");
			case 5:	return new String("Orphaning");
			case 6:	return this.getConnectPercentState("Mirror( "," )");
			case 7:	return this.getConnectPercentState("Verifying( "," )");
			case 10:return new String("Stopping(orphan)");
			case 11:return new String("Stopping(mirror)");
			case 12:return new String("Stopping(verify)");
			case 13:return new String("Waitting(mirror)");
			case 14:return new String("Waitting(verify)");
			case 15:return this.getConnectPercentState("Recovery(",")");
			case 16:return "Verifying(prepare)";
			default: 	return new String("Error");
		}
	}
	
	public String getTotaleSize()
	{
		// A mirrorPercent of -1 means "analyzing" (see getConnectPercentState), and the total is
		// shown as "NA" then. Otherwise it is formatted with the default locale's digit grouping.
		if((connectId == -1)||(mirrorPercent == -1))
			return "NA";
		return NumberFormat.getInstance().format(RoseTools.twoIntToLong(sendBytesHi, sendBytesLo));

	}
	
	public String getFinishSize()
	{
		if((connectId == -1))
			return "NA";
		return NumberFormat.getInstance().format(RoseTools.twoIntToLong(repQueueHi, repQueueLo));

	}
	
	public String getTotleFiles()
	{
		if((connectId == -1)||(mirrorPercent == -1))
			return "NA";
		return NumberFormat.getInstance().format(mirrorBytesHi);
	}
	
	public String getFinishFiles()
	{
		if((connectId == -1))
			return "NA";
		return NumberFormat.getInstance().format(mirrorBytesLo);
	}
	
	/**
	 * mirrorPercent -1 gives pre+"analyzing"+bak; otherwise pre "Mirror( ", percent 42 and bak "
	 * )" give "Mirror( 42%  )".
	 */
	private String getConnectPercentState(String pre,String bak){
		if(mirrorPercent==-1)
			return pre+"analyzing"+bak;
		else
			return pre+mirrorPercent+"% "+bak;
	}
	public short getMirrorPercent(){
		return mirrorPercent;
	}
	
	public int getRecoverPercent() {
		return recoverPercent;
	}
	
	/**
	 * An unknown mode returns an empty string, not "NA".
	 */
	public String getRepMode(){
		if((connectId == -1))
			return "NA";
		switch(repMode)
		{
		case 0: return new String("Sync");
		case 1: return new String("Async");
		case 2: return new String("Sync(Async)");
		default: return "";
		}
	}
	
	public String getConnectState(){
		if((connectId == -1))
			return "NA";
		
		// Collapses every state into three labels: ERROR_STATUS gives "Error", 0 (STOP_STATUS)
		// gives "Stop", anything else gives "OK".
		if(connectState == ERROR_STATUS)
			return "Error";
		else if(connectState == 0)
			return "Stop";
		else
			return "OK";
	}
	
	public String getIOSpeedString(){
		// getIOSpeed returns -1 for a null connection, so that case also yields null here.
		int speed=getIOSpeed();
		if(speed<0)
			return null;
		return speed+"";
	}

	public long getRepQueueData()
	{
		// Joins the two halves into an unsigned 64-bit value; hi=0, lo=-2 gives 4294967294 rather
		// than -2.
		long temp = (((long)repQueueHi << 32) & 0xffffffff00000000L) |
		(((long)repQueueLo) & 0xffffffffL);
		return temp;
	}
	public long getSentData()
	{
		long temp = (((long)sendBytesHi << 32) & 0xffffffff00000000L) |
		(((long)sendBytesLo) & 0xffffffffL);
		return temp;
	}
	
	public String getRepState(){
		if((connectId == -1))
			return "NA";
		// 3 and 8 are the IDLE_STATUS and DO_REPLICATE_STATUS values; every other repState shows
		// "Stop".
		if(repState==3)
			return new String("Idle");
		else if(repState==8)
			return new String("Replicating");
		else
			return new String("Stop");
	}
	
	/**
	 * Unlike isTransmitPause, this does not check connectId, so it can be true for a null
	 * connection.
	 */
	public boolean isTransPause()
	{
		return transmitState == PAUSE_STATUS;
	}
	public int getTransState()
	{
		return transmitState;
	}
	
	public int getCnntState()
	{
		return connectState;
	}
	
	public String getTransmitState()
	{
		if((connectId == -1))
			return "NA";
			
		if(transmitState==PAUSE_STATUS)
			return new String("Pause");
		else
			return new String("OK");
		
		}
	
	public boolean isTransmitPause()
	{
		if((connectId == -1))
			return false;

		return (transmitState == PAUSE_STATUS);
	}
	
	public boolean isCnntPause()
	{
		// Does not check connectId; true when either connectState is PAUSE_STATUS or targetState
		// is 6.
		return (connectState == PAUSE_STATUS || targetState == 6);
	}
     
     
     

	public String getsendBytes(){
		if(connectId == -1)return "NA";
		return SysTools.twoIntToString(sendBytesHi,sendBytesLo);
	}
	
	public String getrepQueue()
	{
		if(connectId == -1)return "NA";
		// When both queue halves are zero, shows cacheUsed instead; getRealQueue below always
		// shows the pair.
		if((repQueueHi==0)&&(repQueueLo==0))return ""+cacheUsed;
		return SysTools.twoIntToString(repQueueHi,repQueueLo);
	}
	public String getRealQueue()
	{
		if(connectId == -1)return "NA";
		return SysTools.twoIntToString(repQueueHi,repQueueLo);
	}
	public String getmirrorLeft(){
		if((connectId == -1)||(mirrorPercent==-1))return "NA";
		return SysTools.twoIntToString(mirrorBytesHi,mirrorBytesLo);
	}
	public long getMirrorLeftData()
	{
		long temp = (((long)mirrorBytesHi << 32) & 0xffffffff00000000L) |
		(((long)mirrorBytesLo) & 0xffffffffL);
		return temp;
	}
	public String getsendMirrorBytes(){
		if(connectId == -1) return "NA";
		return SysTools.twoIntToString(sendMirrorBytesHi,sendMirrorBytesLo);
	}
	
	public String getsendRepBytes(){
		if(connectId == -1) return "NA";
		
		return SysTools.twoIntToString(sendRepBytesHi,sendRepBytesLo);
	}
	public String getmirrorUsedTime()
	{
		if((connectId == -1))return "NA";
		// Splits seconds into hours, minutes and seconds, and leaves out zero hours or minutes.
		// 3725 gives "1h:2m:5s", 3605 gives "1h:5s" and 0 gives "0s", because seconds are always
		// added.
		int h=mirrorUsedTime/3600,m=(mirrorUsedTime%3600)/60,s=(mirrorUsedTime%3600)%60;
		String str="";
		if(h>0)str+=Integer.toString(h)+"h:";
		if(m>0)str+=Integer.toString(m)+"m:";
		str+=Integer.toString(s)+"s";
		return str;
	}
	public String getmirrorLeftTime(){
		// Also returns "NA" while mirrorPercent is -1 (still analyzing); otherwise uses the same
		// h/m/s format as getmirrorUsedTime.
		if((connectId == -1)||(mirrorPercent==-1))return "NA";
		int h=mirrorLeftTime/3600,m=(mirrorLeftTime%3600)/60,s=(mirrorLeftTime%3600)%60;
		String str="";
		if(h>0)str+=Integer.toString(h)+"h:";
		if(m>0)str+=Integer.toString(m)+"m:";
		str+=Integer.toString(s)+"s";
		return str;
	}
	public String getconnectTime(){
		if(connectId == -1)return "NA";
		// Same h/m/s format applied to connectTime; 59 gives "59s".
		int h=connectTime/3600,m=(connectTime%3600)/60,s=(connectTime%3600)%60;
		String str="";
		if(h>0)str+=Integer.toString(h)+"h:";
		if(m>0)str+=Integer.toString(m)+"m:";
		str+=Integer.toString(s)+"s";
		return str;
	}
	
	public String getConnectName(){
		return connectName;
	}
	
	public String getDatasetName(){
		return datasetName;
	}
	public void setTargetName(String server_name){
		targetName=server_name;
	}
	public String getTargetName(){
		return targetName;	
	}
	public int getCacheUsed(){
		// Returns -1 for a null connection, which is not a real cache size.
		if(connectId == -1)return -1;
		return cacheUsed;
	}
	public String getBandWidth(){
		if(connectId == -1)return "NA";
		// Zero or negative means no limit. Otherwise it uses integer division by 1024, so 3072
		// gives "3" and 1000 gives "0".
		if(bandwidth<=0)return "Unlimited";
		return ""+(bandwidth/1024);
	}
	public String getIfVerify(){
		if(connectId == -1)return "NA";
		switch(verifyAgain){
			case VERIFY_NO_NEED:return "No";
			case VERIFY_NEED_WITH_MANUALLY:return "Manually";
			case VERIFY_WITH_AUTOMATICALLY:return "Auto";
			default:return "No";
		}
	}
	public int getIOSpeed(){
		if(connectId == -1)return -1;
		return ioSpeed;
	}
	public void setTargetHostID(String hostid){
		targetHostID=hostid;
	}
	public String getTargetHostID(){
		return targetHostID;
	}
	public String getSourceName()
	{
		return SourceServerName;
	}
	public void setSourceName(String name)
	{
		SourceServerName = name;
	}
	public String getRecoveredJobName()
	{
		return toBeRecoveredCnnName;
	}
	
	public String getCreateTime()
	{
		return createTime;
	}
	
	/**
	 * Instance form of the static isRecovering(int), applied to this record's markBits.
	 */
	public boolean isRecovering()
	{
		if ((markBits & MARK_BIT_RECOVERY_STATE_UNDERWAY) != 0)
			return true;
		else
			return false;
	}
	public int getMarkbits()
	{
		return markBits;
	}
	/**
	 * Treats every state except STOP_STATUS, IDLE_STATUS and ERROR_STATUS as started, including
	 * PAUSE_STATUS and unknown values.
	 */
	public static boolean isStarting(int cnnState)
	{
		switch(cnnState)
		{
		case STOP_STATUS:
		case IDLE_STATUS:
		case ERROR_STATUS:
			return false;
		default:
			return true;
		}
	}

	public static boolean isRecovering(int markBits)
	{
		if ((markBits & MARK_BIT_RECOVERY_STATE_UNDERWAY) != 0)
			return true;
		else
			return false;
	}
	
	public static boolean isRecoverFinished(int markBits)
	{
		if ((markBits & MARK_BIT_RECOVERY_STATE_FINISH) != 0)
			return true;
		else
			return false;
	}
	public static boolean isRecoverFailed(int markBits)
	{
		if ((markBits & MARK_BIT_RECOVERY_STATE_FAILED) != 0)
			return true;
		else
			return false;
	}
	
	public static boolean isTransMitPower(int markBits)
	{
		if ((markBits & MARK_BIT_TRANSMIT_POWER) != 0)
			return true;
		else
			return false;
	}
	
	public boolean isMountPointChange(){
		if ((markBits & MARK_BIT_MOUNT_POINT_CHANGE) != 0)
			return true;
		return false;
	}
	
	public boolean isMountPointStop(){
		return (markBits&MARK_BIT_MOUNT_POINT_STOP)!=0;
	}
	
	@Override
	public Object clone()
	{
		// Builds a new instance field by field; linkInfoList is assigned by reference, so both
		// objects share one list.
		struct_connection_status cs=new struct_connection_status();
		cs.connectId=this.connectId;
		cs.reserved=this.reserved;
		cs.sourceClientId=this.sourceClientId;
		cs.targetClientId=this.targetClientId;
		cs.linkInfoList=this.linkInfoList;
		cs.mirrorPercent =  this.mirrorPercent;
		cs.mirrorState = this.mirrorState;
		cs.targetState = this.targetState;
		cs.repMode =  this.repMode;
		cs.connectState =  this.connectState;
		cs.repState =this.repState;
		cs.transmitState =  this.transmitState;
		cs.sendBytesLo =  this.sendBytesLo;
		cs.sendBytesHi =  this.sendBytesHi;
		cs.repQueueLo =  this.repQueueLo;
		cs.repQueueHi =this.repQueueHi;
		cs.mirrorBytesLo =  this.mirrorBytesLo;
		cs.mirrorBytesHi =  this.mirrorBytesHi;
		cs.sendMirrorBytesLo =  this.sendMirrorBytesLo;
		cs.sendMirrorBytesHi =  this.sendMirrorBytesHi;
		cs.sendRepBytesLo = this.sendRepBytesLo;
		cs.sendRepBytesHi =  this.sendRepBytesHi;
		cs.mirrorUsedTime =  this.mirrorUsedTime;
		cs.mirrorLeftTime = this.mirrorLeftTime;
		cs.connectTime =  this.connectTime;
		cs.verifyAgain =  this.verifyAgain;
		cs.bandwidth =this.bandwidth;
		cs.ioSpeed =  this.ioSpeed;
		cs.cacheUsed =  this.cacheUsed;
		cs.targetHostID =this.targetHostID;
		cs.datasetName = this.datasetName;
		cs.targetName = this.targetName;
		cs.flag = this.flag;
		return cs;
	}
	
	/**
	 * Null on either side gives false; the match is exact and case-sensitive, with no trimming.
	 */
	public boolean isThis(String conn_name)
	{
		if(connectName == null || conn_name == null)
			return false;
		return conn_name.equals(connectName);
	}
	public boolean isDbConn(){
		// Throws NullPointerException when connectName is null, for example before read_object has
		// run.
		return getConnectName().startsWith("DB_");
	}
	public int getCnntSrcID()
	{
		return sourceClientId;
	}

	public int getCnntTgtID()
	{
		return targetClientId;
	}
	public boolean isThis(int src_cnnt_id,int tgt_cnnt_id)
	{
		// Matches only when both the source and the target client ids are equal.
		return (sourceClientId == src_cnnt_id && tgt_cnnt_id == targetClientId);
	}
	public boolean IsHaConnect()
	{
		return ((flag&HA_CONNECT_FLAG) != 0);
	}
	
	public boolean isRecoveryConnection()
	{
		return 0 != (flag & RECOVER_CONNECT_FLAG);
	}
	
	public boolean isbackupCnn()
	{
		return 0 != (flag & BACKUP_CONNECT_FLAG);
	}
	public boolean isBackupRecoverCnn()
	{
		return 0 != (flag & BACKUP_RECOVER_CONNECT_FLAG);
	}
	public boolean isRepConnect()
	{
		// Tests bit 0x0040, which has no named constant in this class.
		return ((flag&0x0040) != 0);
	}
	
	public boolean isVirtualConnet()
	{
		return ((flag&VIRTUAL_CONNECT_FLAG) != 0);
	}
	
	public boolean IsUsedForSourceDataset(String dataset_name)
	{
		if(dataset_name == null || datasetName == null)
			return false;
		// Trimming writes back into the datasetName field, so this check changes the stored name.
		// Names that are blank after trimming never match.
		datasetName = datasetName.trim();
		dataset_name=dataset_name.trim();
		if(dataset_name.equals("") || datasetName.equals(""))
			return false;
		return dataset_name.equals(datasetName);
	}

	/**
	 * The checks run in order and return at the first mismatch. The trimmed connectName and
	 * datasetName are stored back into the fields. Stored names are compared without their first
	 * two characters while caller names are compared whole, so stored "ABjob" matches "job". A
	 * stored name shorter than 2 characters after trimming throws StringIndexOutOfBoundsException.
	 */
	public int IsSame(String conn_name, String ds_name, String HostId)
	{
		if(conn_name == null || ds_name == null
			|| datasetName == null || connectName == null
			|| HostId == null ||targetHostID == null)
			return NameNotSame;
		connectName = connectName.trim();
		conn_name = conn_name.trim();
		
		if(!conn_name.equals(connectName.substring(2)))
			return NameNotSame;

		datasetName = datasetName.trim();
		ds_name = ds_name.trim();
		if(!ds_name.equals(datasetName.substring(2)))
			return NameIsSameButUsedDatasetNameNotSame;

		targetHostID = targetHostID.trim();
		HostId = HostId.trim();
		if(!HostId.equals(targetHostID))
			return NameIsSameUsedDatasetNameIsSameButHostIDNotSame;

		return NameAndUsedDatasetNameAndHostIDIsSame;
	}

	public boolean isConnStart()
	{
		return connectState == START_STATUS;
	}
	
	public boolean isRecoverySnapshort()
	{
		// recoverState is compared with RECOVERING_SNAPSHOT_STATUS (15), the same code that
		// getMirrorState shows as "Recovery(...)".
		return recoverState == RECOVERING_SNAPSHOT_STATUS;

	}
	public struct_link_info_list getLinkInfoList(){
		return linkInfoList;
	}
	
	/**
	 * Compares field by field and returns false at the first difference. Strings go through
	 * RoseString.isEqual and the link list through its own isEqual. A null argument gives false.
	 */
	public boolean isEqual(struct_connection_status cnn)
	{
		if(null == cnn)
			return false;
		if(connectId != cnn.connectId)
			return false;
		if(repIOState != cnn.repIOState)
			return false;
		if(reserved != cnn.reserved)
			return false;
		if(flag != cnn.flag)
			return false;
		if(sourceClientId != cnn.sourceClientId)
			return false;
		if(targetClientId != cnn.targetClientId)
			return false;
		if(mirrorPercent != cnn.mirrorPercent)
			return false;
		if(mirrorState != cnn.mirrorState)
			return false;
		if(targetState != cnn.targetState)
			return false;
		if(repMode != cnn.repMode)
			return false;
		if(connectState != cnn.connectState)
			return false;
		if(repState != cnn.repState)
			return false;
		if(transmitState != cnn.transmitState)
			return false;
		if(sendBytesLo != cnn.sendBytesLo)
			return false;
		if(sendBytesHi != cnn.sendBytesHi)
			return false;
		if(repQueueLo != cnn.repQueueLo)
			return false;
		if(repQueueHi != cnn.repQueueHi)
			return false;
		if(mirrorBytesLo != cnn.mirrorBytesLo)
			return false;
		if(mirrorBytesHi != cnn.mirrorBytesHi)
			return false;
		if(sendMirrorBytesLo != cnn.sendMirrorBytesLo)
			return false;
		if(sendMirrorBytesHi != cnn.sendMirrorBytesHi)
			return false;
		if(sendRepBytesLo != cnn.sendRepBytesLo)
			return false;
		if(sendRepBytesHi != cnn.sendRepBytesHi)
			return false;
		if(mirrorUsedTime != cnn.mirrorUsedTime)
			return false;
		if(mirrorLeftTime != cnn.mirrorLeftTime)
			return false;
		if(connectTime != cnn.connectTime)
			return false;
		if(verifyAgain != cnn.verifyAgain)
			return false;
		if(bandwidth != cnn.bandwidth)
			return false;
		if(ioSpeed != cnn.ioSpeed)
			return false;
		if(cacheUsed != cnn.cacheUsed)
			return false;
		if(!RoseString.isEqual(targetHostID, cnn.targetHostID))
			return false;
		if(targetLock != cnn.targetLock)
			return false;
		if(!RoseString.isEqual(connectName, cnn.connectName))
			return false;
		if(!RoseString.isEqual(datasetName, cnn.datasetName))
			return false;
		if(!RoseString.isEqual(targetName, cnn.targetName))
			return false;
		if(!linkInfoList.isEqual(cnn.linkInfoList))
			return false;
			return true;
	}
	
	/**
	 * Any verifyAgain value other than VERIFY_NO_NEED counts as needing verification, while a null
	 * connection never does.
	 */
	public boolean isNeedVerify(){
		if(connectId == -1)return false;
		if(verifyAgain == VERIFY_NO_NEED) return false;
		return true;
	}
}
