/*
 * Holds one network address (IPv4, IPv6 or a marked-invalid entry) with a port and a prefix, and
 * converts it to and from a fixed 24-byte binary record through write_object and read_object. The
 * record is a type byte, a 2-byte port and 5 pad bytes, then a 16-byte address area in which IPv4
 * fills the first 4 bytes. The address setters also set ipType, and getIpString, isEqual and
 * serialization all branch on that type. The prefix lives only in memory: it has no slot in the
 * record, but copyOf, equals and the hbt conversion carry it.
 */
package com.velnorel.webapp.model.struct;

import com.google.gson.annotations.Expose;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseTools;

//IP结构
public class StructIpAddr implements InterfaceDataStruct{
	/**
	 * Type codes written as the record's first byte; read_object, getIpString and isEqual throw
	 * IllegalArgumentException for any other value.
	 */
	public static final int NET_ADDR_TYPE_IPV4 = 0;
	public static final int NET_ADDR_TYPE_IPV6 = 1;
	public static final int NET_ADDR_TYPE_INVALID = 2;

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,Object Tag) {
		// Header is 1 type byte + 2 port bytes + 5 pad bytes = 8 bytes, followed by the 16-byte
		// address area.
		out.writeByte(ipType);
		out.writeShort(port);
		out.writePadBytes(5);
		if (ipType == NET_ADDR_TYPE_IPV4){
			out.writeInt(ipv4);
			// Pads the 4-byte IPv4 value out to the 16 bytes an IPv6 address takes, so each type
			// yields a record of equal length.
			out.writePadBytes(12);
		}else if (ipType == NET_ADDR_TYPE_IPV6){
			out.write(ipv6);
		}else if (ipType == NET_ADDR_TYPE_INVALID){
			out.writePadBytes(16);
		}
	}
	
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Fields are read in the order write_object emits them; prefix is absent from the record
		// and keeps its earlier value.
		ipType = in.readByte();
		port = in.readShort();
		in.skipBytes(5);
		switch(ipType){
		case NET_ADDR_TYPE_IPV4:
			ipv4 = in.readInt();
			in.skipBytes(12);			
			break;
		case NET_ADDR_TYPE_IPV6:
			// A fresh array is filled here, so an array returned earlier by getIPV6 does not see
			// the new address.
			ipv6 = new byte[16];
			in.readFully(ipv6);			
			break;
		case NET_ADDR_TYPE_INVALID:
			in.skipBytes(16);
			break;
		default:
			throw new IllegalArgumentException("Invalid ip type: " + ipType);
		}
	}
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		// Constant because every type pads to the same area: 8 header bytes + 16 address bytes =
		// 24.
		return 24;
	}
	
	@Expose
	private byte ipType;
	@Expose
	private short port;
	@Expose
	private int ipv4;
	@Expose
	private byte[] ipv6 = new byte[16];
	/**
	 * Prefix length; write_object never writes it, but equals compares it and toHbtStructIpAddr
	 * passes it on.
	 */
	@Expose
	private int prefix;
	
	public String getIpString(){
		switch(ipType){
		case NET_ADDR_TYPE_IPV4:
			// An IPv4 value of 0 gives an empty string instead of a dotted form.
			if( ipv4 == 0) {return "";}
			return RoseTools.ipv4ToString(ipv4);
		case NET_ADDR_TYPE_IPV6:
			return RoseTools.ipv6ToString(ipv6);
		case NET_ADDR_TYPE_INVALID:
			return "NA";
		default:
			throw new IllegalArgumentException("Invalid ip type: " + ipType);
		}
	}
	
	public void setIPV4Address(int ip){
		ipType = NET_ADDR_TYPE_IPV4;
		ipv4 = ip;
	}
	
	
	public void setIPV6Address(byte[] ip){
		ipType = NET_ADDR_TYPE_IPV6;
		// Copies exactly 16 bytes into the existing array, so a shorter source makes arraycopy
		// throw, and later changes to the caller's array do not reach this object.
		System.arraycopy(ip, 0, ipv6, 0, 16);
	}
	
	
	public void setIPInvalid(){
		ipType = NET_ADDR_TYPE_INVALID;		
	}
	
	
	public int getIPV4(){
		return ipv4;
	}
	
	
	/**
	 * Returns the internal array itself, so writing to it changes this address.
	 */
	public byte[] getIPV6(){
		return ipv6;
	}
	
	public byte getIpType(){
		return ipType;
	}
	/**
	 * 设置ip地址，支持字符串形式的ipv4和ipv6地址
	 * @param ip
	 */
	public void setIp(String ip){
		if( -1 == ip.indexOf(':')){
			setIPV4Address(RoseTools.strToIpv4(ip));
		}else{
			setIPV6Address(RoseTools.stringToIpv6(ip));
		}
	}
	
	/**
	 * 如果是ipv4,返回true
	 * @return
	 */
	public boolean isIPV4(){
		if ( ipType == NET_ADDR_TYPE_IPV4){
			return true;
		}else{
			return false;
		}
	}
	
	
	public short getPort() {
		return port;
	}

	public void setPort(short port) {
		this.port = port;
	}	

	@Override
	public String toString() {
		if(port>0){
			return  getIpString() + ":" + port;
		}
		return getIpString();
	}
	
	public int getPrefix() {
		return prefix;
	}

	public void setPrefix(int prefix) {
		this.prefix = prefix;
	}
	/**
	 * 如果此ip和另一个ip相同，返回true. ip类型，ip地址，以及端口都相同时，认为相同。
	 * @param other
	 * @return
	 */
	public boolean isEqual(StructIpAddr other) {
		// Unlike equals, ignores prefix and compares only the address field that matches the type,
		// so two INVALID entries with equal ports match whatever bytes they hold.
		if(null == other) {return false;}
		if(other.ipType != ipType ) {return false;}
		if(other.port != port) {return false;}
		
		switch(ipType) {
		case NET_ADDR_TYPE_IPV4:
			if(ipv4 != other.ipv4) {return false;}
			break;
		case NET_ADDR_TYPE_IPV6:
			if(! java.util.Arrays.equals(other.ipv6,ipv6)) { return false;}
			break;
		case NET_ADDR_TYPE_INVALID:
			break;
		default:
			throw new IllegalArgumentException("Invalid ip type: " + ipType);
		}
		return true;
	}

	/** 转为对应的hbt.struct中的StructIpAddr对象
	 * @return
	 */
	public rose.hbt.struct.StructIpAddr toHbtStructIpAddr() {
		// Any type other than IPv4, including INVALID, maps to family 2, and both the v4 and v6
		// values are passed whatever the family.
		rose.hbt.struct.StructIpAddr ipaddr = new rose.hbt.struct.StructIpAddr();
		// family: 1 = ipv4, 2 = ipv6
		if(ipType == NET_ADDR_TYPE_IPV4) {
			ipaddr.setFamily((byte)1);
		}else {
			ipaddr.setFamily((byte)2);
		}
		// The cast narrows prefix to a byte, so values above 127 become negative.
		ipaddr.setPrefixLen((byte)prefix);
		ipaddr.setV4(ipv4);
		ipaddr.setV6(ipv6);
		return ipaddr;
	}
	/**
	 * 对当前对象进行复制。
	 * @return
	 */
	public StructIpAddr copyOf() {
		StructIpAddr instance = new StructIpAddr();
		instance.ipType = ipType;
		instance.port = port;
		instance.ipv4 = ipv4;
		// The IPv6 bytes are copied, so the copy and the original do not share an array.
		instance.ipv6 = java.util.Arrays.copyOf(ipv6, ipv6.length);
		instance.prefix = prefix;
		return instance;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Compares every field, including prefix and the full IPv6 array for IPv4 entries, so it
		// is stricter than isEqual.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StructIpAddr other = (StructIpAddr) obj;
		if (ipType != other.ipType)
			return false;
		if (ipv4 != other.ipv4)
			return false;
		if (!java.util.Arrays.equals(ipv6, other.ipv6))
			return false;
		if (port != other.port)
			return false;
		if (prefix != other.prefix)
			return false;
		return true;
	}
}
