/*
 * Holds one resource's takeover and start-up settings and moves them between two forms. The
 * settings are a bit-flag word plus timing, sync, correction-server address and connection-name
 * fields. One form is a fixed binary layout, handled by write_object, read_object and sizeOf. The
 * other is named configuration-file attributes, handled by readObject and writeObject. The flag
 * word is changed only through paired is/set methods that test, set or clear one bit. bNameLen is
 * kept in step with ConnName by setUsedConnName and by both readers, because the binary layout
 * sends the length ahead of the string. The constructor and the configuration reader fall back to
 * different flag defaults.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.RoseTools;

import java.io.IOException;

public class StructResDataset  implements InterfaceDataStruct , ConfigFileObject
{
	
	/**
	 * FLAG_NONE is the empty word; the other masks are single bits OR-ed into flag, each tested
	 * and changed by its own is/set pair below.
	 */
	public static final int   FLAG_NONE                    = 0;
	public static final int   FLAG_VERIFY_BRINGIN 		   = 0x00000001;		// 验收时系统打开
	public static final int   FLAG_VERIFY_TAKEOVER         = 0x00000002; 		// 验收时系统接管
	public static final int   FLAG_SHUTDOWN_TAKE		   = 0x00000004;		// 系统启动时启动接管
	public static final int   FLAG_SHUTDOWNTAKE_CNN        = 0x00000008;		// 系统关闭时不启动连接
	public static final int   FLAG_SINGLE_START            = 0x00000010;	    // 单机启动
	public static final int   FLAG_SINGLESTART_CNN         = 0x00000020;        // 单机启动时不构建连接
	public static final int   FLAG_ERROR_SWITCH            = 0x00000040;		// 连接资源异常时，查找其他环境切换
	public static final int   FLAG_TAKEOVER_CNN            = 0x00000080;		// 被接管时构建连接
	public static final int   FLAG_DEF_HOST_TAKEOVER       = 0x00000100;        // 接管时另一台主机是否设置为异机
	public static final int   FLAG_IP_ABT_SRV              = 0x00000200;		// 被纠错服务器绑定到过或已绑定
	
	public static final byte TAKEOVER_DATA_COMPLETELY_CONSISTENT  = 0; 		// 完全验收一致
	public static final byte TAKEOVER_DATA_LOGIC_CONSISTENT       = 1; 		// 逻辑验收一致
	public static final byte TAKEOVER_DATA_UNCONDITIONALLY        = 2;          // 无条件接管
	
	private int    flag;							//标志位
	/**
	 * Byte count of ConnName plus one for its terminator, or 0 when there is no name; read back as
	 * unsigned, so it ranges 0 to 255.
	 */
	private byte   bNameLen;					//连接名称长度
	private byte   bSyncTime;					//同步日期时间
	private short  abtSrvPort;                  //纠错服务器绑定时端口号
	private StructResIp.StructHAIpAddr abtSrvIp;            //纠错服务器绑定时IP地址 
	private byte   bShutdownTakeDataSame;       //接管数据同步方式
	/**
	 * Held as int but sent as 16 bits and read back unsigned, so only 0 to 65535 survive a binary
	 * round trip.
	 */
	private int   wDataStrictSameTime;         //严格同步时效内数据同步
	private int   dwDataStrictSameValue;       //严格同步时效内数据同步
	/**
	 * Sent as 16 bits and read back signed, so only -32768 to 32767 survive a binary round trip.
	 */
	private int    wShutdownTakeTime;           //系统关闭时主备数据同步
	/**
	 * Also read back as an unsigned 16-bit value, so 0 to 65535 round-trip.
	 */
	private int    wSingleStartTime;			//构建连接时间援助时间
	private byte   bSingleStartConflictServers;  //双机启动时较大服务器优先启动
	private String ConnName;					//连接名称


	/**
	 * abtSrvIp has to exist before any binary or config read or write, because all of them
	 * delegate the address to it; 60 matches readObject's default for SingleStartTime.
	 */
	public StructResDataset()
	{
		abtSrvIp = new StructResIp.StructHAIpAddr();
		wSingleStartTime = 60;
		ConnName = "";
		initialize();
	}

	/**
	 * The fixed part is 24 bytes: 4 flag, 1+1 bytes, 2, 4, 2+2, 1+1 bytes, 4 padding and 2 port,
	 * field for field as write_object sends them; the address and the terminated name follow.
	 */
	public int sizeOf(InterfaceServer sock)
	{
		return 24 + abtSrvIp.sizeOf(sock) + StructsUtil.getANSIOutPutSize(ConnName,true);
	}

	/**
	 * Field order here is the wire layout and must match read_object exactly; bNameLen goes out
	 * ahead of the string, so it must already reflect ConnName.
	 */
	public void write_object(InterfaceServer sock,InterfaceDataOutput out,Object tag)
	{
		out.writeInt(flag);	
		out.writeByte(bNameLen);
		out.writeByte(bShutdownTakeDataSame);
		out.writeShort(wDataStrictSameTime);	
		out.writeInt(dwDataStrictSameValue);
		out.writeShort(wShutdownTakeTime);
		out.writeShort(wSingleStartTime);
		out.writeByte(bSingleStartConflictServers);
		out.writeByte(bSyncTime);
		out.writePadBytes(4);
		out.writeShort(abtSrvPort);
		abtSrvIp.write_object(sock, out, tag);
		out.writeANSIString(ConnName);
	}

	public void read_object(InterfaceServer sock,InterfaceDataInput in,Object tag)
	{
		flag                       = in.readInt();
		bNameLen                   = in.readByte();
		bShutdownTakeDataSame      = in.readByte();
		wDataStrictSameTime        = in.readUnsignedShort();
		dwDataStrictSameValue      = in.readInt();
		wShutdownTakeTime          = in.readShort();
		wSingleStartTime           = in.readUnsignedShort();
		bSingleStartConflictServers= in.readByte();
		bSyncTime                  = in.readByte();
		in.skipBytes(4);
		abtSrvPort                 = in.readShort();
		abtSrvIp.read_object(sock, in, tag);
		// Masking makes a length byte such as (byte)0xC8 count as 200 rather than -56.
		ConnName                   = in.readANSIString(bNameLen & 0xFF);
		// A length of 1 is only the terminator of an empty name, so it is normalised to 0, the
		// value setUsedConnName gives for no name.
		if (1 == bNameLen)
		{
			bNameLen = 0;
		}
	}

	public boolean isVerifyBringIn()
	{
		return 0 != (this.flag & FLAG_VERIFY_BRINGIN);
	}

	public void setVerifyBringIn(boolean isBringIn)
	{
		if(isBringIn){
			flag |= FLAG_VERIFY_BRINGIN;
		}else{
			flag &= ~FLAG_VERIFY_BRINGIN;
		}
	}

	public boolean isVerifyTakeOver()
	{
		return  0 != (this.flag & FLAG_VERIFY_TAKEOVER);
	}

	public void setVerifyTakeOver(boolean isTakeOver)
	{
		if(isTakeOver){
			flag |= FLAG_VERIFY_TAKEOVER;
		}
		else{
			flag &= ~FLAG_VERIFY_TAKEOVER;
		}
	}

	public boolean isShutdownTake()
	{
		return 0 != (this.flag & FLAG_SHUTDOWN_TAKE);
	}

	public void setShutdownTake(boolean isShutdownTake)
	{
		if(isShutdownTake){
			flag |= FLAG_SHUTDOWN_TAKE;
		}
		else{
			flag &= ~FLAG_SHUTDOWN_TAKE;
		}
	}

	public boolean isShutdownTakeCnn()
	{
		return  0 != (this.flag & FLAG_SHUTDOWNTAKE_CNN);
	}

	public void setShutdownTakeCnn(boolean isShutdownTakeCnn)
	{
		if(isShutdownTakeCnn){
			flag |= FLAG_SHUTDOWNTAKE_CNN;
		}else{
			flag &= ~FLAG_SHUTDOWNTAKE_CNN;  
		}
	}

	public boolean isSingleStart()
	{
		return 0 != (this.flag & FLAG_SINGLE_START);
	}

	public void setSingleStart(boolean isSingleStart)
	{
		if(isSingleStart){
			flag |= FLAG_SINGLE_START;
		}
		else{
			flag &= ~FLAG_SINGLE_START;
		}
	}

	public boolean isSingleStartCnn()
	{
		return 0 != (this.flag & FLAG_SINGLESTART_CNN);
	}

	public void setSingleStartCnn(boolean isSingleStartCnn)
	{
		if(isSingleStartCnn){
			flag |= FLAG_SINGLESTART_CNN;
		}else{
			flag &= ~FLAG_SINGLESTART_CNN; 
		}
	}

	public boolean isErrorSwitch()
	{
		return 0 != (this.flag & FLAG_ERROR_SWITCH);
	}

	public void setErrorSwitch(boolean isErrorSwitch)
	{
		if(isErrorSwitch){
			flag |= FLAG_ERROR_SWITCH;
		}else{
			flag &= ~FLAG_ERROR_SWITCH;
		}
	}

	public boolean isDefHostTakeover() {
		return (this.flag & FLAG_DEF_HOST_TAKEOVER) !=0;
	}

	public void setDefHostTakeover(boolean b) {
		if (b){
			flag |= FLAG_DEF_HOST_TAKEOVER;
		}else {
			flag &= ~FLAG_DEF_HOST_TAKEOVER;
		}
	}

	public boolean isTakeoverCnn()
	{
		return 0 != (this.flag & FLAG_TAKEOVER_CNN);
	}

	public void setTakeoverCnn(boolean isTakeoverCnn)
	{
		if(isTakeoverCnn){
			flag |= FLAG_TAKEOVER_CNN;
		}else{
			flag &= ~FLAG_TAKEOVER_CNN;
		}
	}

	public String getUsedConnName()
	{
		// Maps any name RoseString.isNull rejects to null, so callers test for a single case.
		if(RoseString.isNull(ConnName))
			return null;
		else{
			return ConnName; 
		}
	}

	public void setUsedConnName(String conn_name)
	{
		if(RoseString.isNull(conn_name))
		{
			ConnName = null;
			bNameLen = 0;
		}
		else
		{
			ConnName = conn_name;
			// Example: "db1" is 3 bytes in the platform default charset plus 1 for the terminator,
			// so 4.
			bNameLen = (byte)(ConnName.getBytes().length + 1);
		}
	}

	public boolean UseConn()
	{
		return !RoseString.isNull(ConnName);
	}
	
	public boolean isUsedConn(String conn_name)
	{
		// Null on either side gives false, even when both are null.
		if(ConnName != null && conn_name != null)
			return conn_name.equals(ConnName);
		else
			return false;
	}
	
	
	public void setShutdownTakeDataSame(byte b)
	{
		this.bShutdownTakeDataSame = b;
	}
	
	public byte getShutdownTakeDataSame()
	{
		return this.bShutdownTakeDataSame;
	}
	
	
	
	
	public void setDataStrictSameTime(int b)
	{
		this.wDataStrictSameTime = b;
	}
	
	
	
	
	public int getDataStrictSameTime()
	{
		return this.wDataStrictSameTime;
	}
	
	
	
	public void setdwDataStrictSameValue(int b)
	{
		this.dwDataStrictSameValue = b;
	}
	
	
	
	
	
	public int getdwDataStrictSameValue()
	{
		return this.dwDataStrictSameValue;
	}
	
	
	
	
	public boolean isSyncTime()
	{
		return 0 != this.bSyncTime;
	}
	
	
	
	
	public void setSyncTime(boolean isSyncTime)
	{
		// Stored as 1 or 0; isSyncTime treats any nonzero byte, including ones read from the wire,
		// as true.
		bSyncTime = (byte) (isSyncTime ? 1:0);
	}
	

	public int getSingleStartTime() {
		return wSingleStartTime;
	}

	public void setSingleStartTime(int wSingleStartTime) {
		this.wSingleStartTime = wSingleStartTime;
	}

	/**
	 * Inverted encoding: a stored 0 means true here, and the setter stores 0 for true and 1 for
	 * false.
	 */
	public boolean isConflictSrvSmall()
	{
		return 0 == bSingleStartConflictServers;
	}

	public void setSingleStartConflictServers(boolean isSmSrv)
	{
		bSingleStartConflictServers = (byte)(isSmSrv ? 0 : 1);
	}

	public int getShutdownTakeTime() {
		return wShutdownTakeTime;
	}

	public void setShutdownTakeTime(int time) {
		this.wShutdownTakeTime = time;
	}


	/**
	 * bNameLen is left out of the comparison; abtSrvIp is compared through its own equals and
	 * ConnName null-safely.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof StructResDataset))
		{
			return false;
		}
		StructResDataset ds = (StructResDataset)obj;
		if ( flag == ds.flag 
			&& bShutdownTakeDataSame == ds.bShutdownTakeDataSame
			&& bSyncTime == ds.bSyncTime
			&& wDataStrictSameTime == ds.wDataStrictSameTime
			&& dwDataStrictSameValue == ds.dwDataStrictSameValue
			&& wShutdownTakeTime == ds.wShutdownTakeTime
			&& wSingleStartTime == ds.wSingleStartTime 
			&& bSingleStartConflictServers == ds.bSingleStartConflictServers
			&& abtSrvPort == ds.abtSrvPort				
			&& abtSrvIp.equals(ds.abtSrvIp) 
			&& (ConnName == null ? ds.ConnName == null : ConnName.equals(ds.ConnName)))
		{
			return true;
		}
		return false;
	}

	//是否绑定过nHA服务器
	public boolean isUseIpAbtSrv() {
		return (flag & FLAG_IP_ABT_SRV) !=0;
	}

	public void setUseIpAbtSrv(boolean b) {
		if (b){
			flag |= FLAG_IP_ABT_SRV;
		}else {
			flag &= ~FLAG_IP_ABT_SRV;
		}
	}

	public short getAbtSrvPort() {
		return abtSrvPort;
	}

	public void setAbtSrvPort(short abtSrvPort) {
		this.abtSrvPort = abtSrvPort;
	}

	public StructResIp.StructHAIpAddr getAbtSrvIp() {
		return abtSrvIp;
	}

	/**
	 * A string converting to a nonzero IPv4 number sets the IPv4 address, and one parsing as IPv6
	 * sets the IPv6 address. Text matching neither leaves abtSrvIp unchanged.
	 */
	public void setAbtSrvIp(String abtSrvIp) {
		if (RoseTools.strToIpv4(abtSrvIp) != 0) {
			this.abtSrvIp.setIPV4Address(RoseTools.strToIpv4(abtSrvIp),0);
		}
		if (RoseTools.stringToIpv6(abtSrvIp) != null) {
			this.abtSrvIp.setIPV6Address(RoseTools.stringToIpv6(abtSrvIp),(byte)0);
		}
	}

	/**
	 * Default word 0x1|0x4|0x20|0x40|0x80 = 0xE5; only the constructor applies it.
	 */
	private void initialize(){
		flag = FLAG_VERIFY_BRINGIN 		   |		// 验收时系统打开
				FLAG_SHUTDOWN_TAKE		   |		// 系统启动时启动接管
				FLAG_SINGLESTART_CNN       |        // 单机启动时不构建连接
				FLAG_ERROR_SWITCH          |		// 连接资源异常时，查找其他环境切换
				FLAG_TAKEOVER_CNN          ;		// 被接管时构建连接
	}
	
	public int readObject(ConfigFileInput in) throws IOException {
		int ret;
		// An absent Flag attribute gives 1, meaning FLAG_VERIFY_BRINGIN alone, not the
		// constructor's 0xE5.
		flag                       = in.readAttribute("Flag", 1);
		bSyncTime                  = in.readAttribute("SyncTime", (byte)0);
		abtSrvPort                 = in.readAttribute("AbtServerPort", (short)0);
		ret = ConfigFileStreamFactory.readConfigFileObject(in,"AbtServerIp",this.abtSrvIp);
		// 0 or 501 from the nested address lets reading go on and is returned at the end. Any
		// other code returns at once and leaves the later fields as they were.
		if(0 != ret && 501 != ret){
			return ret;
		}
		bShutdownTakeDataSame      = in.readAttribute("ShutdownTakeDataSame", (byte)0);
		wDataStrictSameTime        = in.readAttribute("DataStrictSameTime", 0);
		dwDataStrictSameValue      = in.readAttribute("DataStrictSameValue", 0);
		wShutdownTakeTime          = in.readAttribute("ShutdownTakeTime", 0);
		wSingleStartTime           = in.readAttribute("SingleStartTime", 60);
		bSingleStartConflictServers= in.readAttribute("SingleStartConflictServers", (byte)0);
		ConnName                   = in.readAttribute("ConnName", "");
		// Recomputed here because bNameLen is not stored in the file, using the same
		// bytes-plus-terminator rule as setUsedConnName.
		bNameLen                   = (byte)(RoseString.isNull(ConnName) ? 0 : ConnName.getBytes().length + 1);
		return ret;
	}

	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("Flag", flag);
		out.writeAttribute("SyncTime", bSyncTime);
		out.writeAttribute("AbtServerPort", abtSrvPort);
		ConfigFileStreamFactory.writeConfigFileObject(out,"AbtServerIp",this.abtSrvIp);
		out.writeAttribute("ShutdownTakeDataSame", bShutdownTakeDataSame);
		out.writeAttribute("DataStrictSameTime", wDataStrictSameTime);
		out.writeAttribute("DataStrictSameValue", dwDataStrictSameValue);
		out.writeAttribute("ShutdownTakeTime", wShutdownTakeTime);
		out.writeAttribute("SingleStartTime", wSingleStartTime);
		out.writeAttribute("SingleStartConflictServers", bSingleStartConflictServers);
		out.writeAttribute("ConnName", ConnName);

	}
}
