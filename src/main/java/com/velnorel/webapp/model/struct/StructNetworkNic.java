/*
 * Decodes one network card's address table from a binary stream into a 16-slot address array, a
 * parallel 16-slot prefix array and a second array of converted rose.hbt address objects, then
 * reads the card name. After decoding, read_object copies each prefix into both address arrays and
 * caches two display string lists, which hashCode and equals both include. The count field marks
 * how many leading slots are live, and every accessor that walks entries stops at it. write_object
 * writes nothing and sizeOf reports 0.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.util.RoseTools;

import java.util.Arrays;
import java.util.Vector;

public class StructNetworkNic implements InterfaceDataStruct {
	private int ipCnt;
	/**
	 * Sized 16 because read_object always consumes exactly 16 address records and 16 prefix ints;
	 * slots past the count can still hold objects that the count-bounded accessors skip.
	 */
	private StructIpAddr ipList[] = new StructIpAddr[16];
	private int maskList[] = new int[16];
	private String networkCardName;
	private rose.hbt.struct.StructIpAddr hbtipList[] =new rose.hbt.struct.StructIpAddr[16];
	
	/**
	 * Cached at the end of read_object; setIpCount and the prefix setters do not rebuild them.
	 */
	String[] ipStrList,ipAddrList;
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		
	}
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		ipCnt = in.readInt();  
		// Clamped to 0..16 so the count-bounded loops below cannot step past the arrays.
		if (ipCnt < 0) {
			ipCnt = 0;
		} else if (ipCnt > ipList.length) {
			ipCnt = ipList.length;
		}
		in.skipBytes(4);
		// With IPv6 support every record stays in its own slot, so slot i's prefix stays at
		// maskList[i].
		if(RoseConst.isSupportIPV6){
			StructIpAddr ipAddr;
			for (int i = 0; i < hbtipList.length; i++) {
				ipAddr=new StructIpAddr();
				ipAddr.read_object(sock, in, Tag);
				ipList[i]=ipAddr;
				hbtipList[i]=ipAddr.toHbtStructIpAddr();
			}
			for (int i = 0; i < maskList.length; i++) {
				maskList[i]=in.readInt();
			}
		}else{
			// Without IPv6 support, records of other types are packed to the front and type-1
			// records are parked from the back. Their original slot numbers are kept in increasing
			// order in ipv6IndexArry for the mask pass.
			int [] ipv6IndexArry= new int[ipList.length];
			int index=0;
			int ipv6Count=0;
			for(int i=0;i<ipList.length;i++){
				ipList[index]=new StructIpAddr();
				ipList[index].read_object(sock, in, Tag);
				// Example with another type, then type 1, then another type: slot 0 stays at
				// ipList[0]. Slot 1 is copied to ipList[15] and index stays 1, so slot 2 is read
				// into a new object at ipList[1]. ipCnt drops by one per type-1 record, not below
				// zero.
				if(ipList[index].getIpType()==1){
					ipv6IndexArry[ipv6Count++]=i;
					if (ipCnt > 0) {
						ipCnt--;
					}
					ipList[ ipList.length- ipv6Count]=ipList[index];//将ipv6类型的ip都放到数组的后面.这里只是利用空间多存了ipv6.
				}else{
					index++;
				}
	
			}
			int ipv6Index=0;
			index=0;
			// Masks are packed the same way. On the next recorded type-1 slot, index does not
			// advance, so the following int overwrites it. With type 1 at slot 1, m1 lands in
			// maskList[1] and is then replaced by m2.
			for (int i = 0; i < maskList.length; i++) {
				maskList[index]=in.readInt();
				if( ipv6Index != ipv6Count){
					
					if(i == ipv6IndexArry[ipv6Index])
					{
						ipv6Index++;
					}else{
						index++;
					}
					
				}else{
					index++;
				}
			}
			
			for(int i=0;i<ipList.length;i++){
				//将非空的ip转成hbt的结构体
				if(ipList[i]!=null){
					hbtipList[i]=ipList[i].toHbtStructIpAddr();
				}
			}
		}
		networkCardName = in.readIOWCString();
		// The cached lists are built only after networkCardName is read, because getIpStringList
		// appends it to every entry.
		updateStructIpAddr();
		ipStrList = getIpStringList();
		ipAddrList = getIpAddrStringList();
	}
	/**
	 * Narrows the first ipCnt prefix values to byte and sets them on both address arrays; those
	 * slots must be non-null, which read_object ensures.
	 */
	public void updateStructIpAddr()
	{
		for(int index=0;index<ipCnt;index++)
		{
			hbtipList[index].setPrefixLen((byte)maskList[index]);
			ipList[index].setPrefix((byte)maskList[index]);
		}
	}
	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}
	public int getIpCount(){return ipCnt;}
	public void setIpCount(int count){ipCnt=count;}
	public int[] getMaskList(){return maskList;}
	public String getNetworkCardName(){return networkCardName;}
	public void setNetworkCardName(String name){networkCardName=name;}

	/**
	 * Passes an IPv4 string to RoseTools.getFixedString with width 16 and a space fill, and an
	 * IPv6 string shorter than 32 with width 32. A longer IPv6 string just gets one space. The
	 * card name is then appended.
	 */
	public String[] getIpStringList() {
		String[] list=new String[ipCnt];
		for (int i = 0; i < ipCnt; i++) {
			list[i] = ipList[i].getIpString();
			if( ipList[i].isIPV4() ) {
				list[i] = RoseTools.getFixedString(list[i], ' ', 16, false);
			} else {
				if( list[i].length() < 32 ) {
					list[i] = RoseTools.getFixedString(list[i], ' ', 32, false);
				} else {
					list[i] += " ";
				}
			}
			list[i] += networkCardName;
		}
		return list;
	}
	public String[] getIpAddrStringList() {
		String[] list=new String[ipCnt];
		for (int i = 0; i < ipCnt; i++) {
			list[i] = ipList[i].getIpString();
		}
		return list;
	}
	/**
	 * Returns the internal 16-slot array itself, including slots past the count.
	 */
	public StructIpAddr[] getIpList()
	{
		return ipList;
	}
	public Vector<rose.hbt.struct.StructIpAddr> getHbtIpList()
	{
		Vector<rose.hbt.struct.StructIpAddr> hbtIpAddrVec = new Vector<rose.hbt.struct.StructIpAddr>();
		for(int i =0 ;i<ipCnt;i++)
		{
			hbtIpAddrVec.add(hbtipList[i]);
		}
		return hbtIpAddrVec;
	}
	/**
	 * For IPv4 the stored prefix length is expanded into a mask: 24 gives 0xffffffff>>>24 = 0xff,
	 * inverted to 0xffffff00, and 0 gives 0. For IPv6 the prefix length is returned unchanged.
	 */
	public int getNetMask(int index)
	{
		if( ipList[index].isIPV4() ) {
			// a shift by 32 would wrap around to 0
			if( maskList[index] >= 32 ) {
				return 0xffffffff;
			}
			return ~((0xffffffff)>>>maskList[index]);
		} else {
			return maskList[index];
		}
	}
	public String getPrefixString(int index)
	{
		if( ipList[index].isIPV4() ) {
			return RoseTools.ipv4ToString(getNetMask(index));
		} else {
			return ""+maskList[index];
		}
	}
	/**
	 * Counts set bits by summing neighbouring groups of width 1, 2, 4, 8 and 16. 0xffffff00 yields
	 * 24, and because bit position is ignored, 0xff00ff00 yields 16.
	 */
	private byte maskToPrefix(int mask){
		mask = (mask & 0x55555555) + (mask>>1 & 0x55555555);
		mask = (mask & 0x33333333) + (mask>>2 & 0x33333333);
		mask = (mask & 0x0f0f0f0f) + (mask>>4 & 0x0f0f0f0f);
		mask = (mask & 0x00ff00ff) + (mask>>8 & 0x00ff00ff);
		mask = (mask & 0x0000ffff) + (mask>>16 & 0x0000ffff);
		return ((byte)mask);
	}
	public void setIPV4Prefix(int index, int mask) 
	{  
		// Stores the prefix length, not the mask, so getNetMask can rebuild the mask from it.
		maskList[index] = maskToPrefix(mask);
	}
	public void setIPV6Prefix(int index, byte prefix) 
	{  
		maskList[index] = prefix;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(hbtipList);
		result = prime * result + Arrays.hashCode(ipAddrList);
		result = prime * result + ipCnt;
		result = prime * result + Arrays.hashCode(ipList);
		result = prime * result + Arrays.hashCode(ipStrList);
		result = prime * result + Arrays.hashCode(maskList);
		result = prime * result
				+ ((networkCardName == null) ? 0 : networkCardName.hashCode());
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
		StructNetworkNic other = (StructNetworkNic) obj;
		if (!Arrays.equals(hbtipList, other.hbtipList))
			return false;
		if (!Arrays.equals(ipAddrList, other.ipAddrList))
			return false;
		if (ipCnt != other.ipCnt)
			return false;
		if (!Arrays.equals(ipList, other.ipList))
			return false;
		if (!Arrays.equals(ipStrList, other.ipStrList))
			return false;
		if (!Arrays.equals(maskList, other.maskList))
			return false;
		if (networkCardName == null) {
			if (other.networkCardName != null)
				return false;
		} else if (!networkCardName.equals(other.networkCardName))
			return false;
		return true;
	}
	
	
	
}
