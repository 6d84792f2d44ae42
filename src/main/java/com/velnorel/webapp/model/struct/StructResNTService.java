/*
 * Holds up to 32 service entries and converts them to and from a binary layout. Each entry has
 * start and stop times, a flag, an order, a name and a monitor name. The numeric fields are sent
 * column by column (all start times, then stop times, flags and orders) and padded to a multiple
 * of 8 bytes. The names follow, joined with ';' into two strings. sizeOf rebuilds those strings
 * from the list, so it has to run before write_object for the written names to match the entries.
 * On reading, parseNames splits the strings back onto the entries, and addNtService keeps the list
 * sorted by order.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

import java.util.ArrayList;
import java.util.List;

public class StructResNTService implements InterfaceDataStruct
{
	public static final String DIVEDE_FLAG = ";";
	
	public static final int NT_SRV_FLAG_START_BEFOR_SCRIPT = 1;
	public static final int NT_SRV_FLAG_START_AFTER_SCRIPT = 2;
	
	
	
	//注意，bNTServiceCount个服务的名称用英文“；”作为分隔
	//abcService;rt;qqService
	private byte bNTServiceCount = 0;	//最多32个
	private String ntServiceNames = "";  //最大长度512byte
	private String monitorNames = ""; // monitor name string
	private List<StructNtService> ntServiceList = null;

	public int sizeOf(InterfaceServer sock)
	{
		constructNtServiceAndMonitorNames();
		int size=0;
		// Example: 3 services take 3*6 = 18 bytes of per-service fields, padded by 6 to 24, after
		// the 8-byte header and before the two terminated strings.
		size = 8 + bNTServiceCount * 6 + 
			StructsUtil.getANSIOutPutSize(ntServiceNames, true) + 
			StructsUtil.getANSIOutPutSize(monitorNames, true);
		if( bNTServiceCount * 6 % 8 != 0){
			size += 8 - (bNTServiceCount * 6 ) % 8;
		}
		
		return size;
	}
	
	public void write_object(InterfaceServer sock,InterfaceDataOutput out,Object tag)
	{
		// The name strings are written as they stand; only sizeOf refreshes them from the list.
		out.writeShort(RoseString.sizeOf(ntServiceNames));
		out.writeShort(RoseString.sizeOf(monitorNames));
		out.writeByte(bNTServiceCount);
		out.writePadBytes(3);
		for(int i=0; i<bNTServiceCount; i++)
			out.writeShort(ntServiceList.get(i).getStartTime());
		for(int i=0; i<bNTServiceCount; i++)
			out.writeShort(ntServiceList.get(i).getStopTime());
		for(int i=0; i<bNTServiceCount; i++)
			out.writeByte(ntServiceList.get(i).getFlag());
		for(int i=0; i<bNTServiceCount; i++)
			out.writeByte(ntServiceList.get(i).getOrder());
		if( bNTServiceCount * 6 % 8 != 0){
			out.writePadBytes( 8 - (bNTServiceCount * 6 ) % 8);
		}
		out.writeANSIString(ntServiceNames);
		out.writeANSIString(monitorNames);
	}

	public void read_object(InterfaceServer sock,InterfaceDataInput in,Object tag)
	{
		// Both string lengths come first because the strings are read only after the fixed-size
		// arrays.
		short nameLen = in.readShort();
		short monitorNameLen = in.readShort();
		bNTServiceCount = in.readByte();
		in.skipBytes(3);
		// With zero entries nothing after the 8-byte header is read.
		if(bNTServiceCount == 0) return;
		initNtServiceList();
		for(int i=0; i<bNTServiceCount; i++)
			ntServiceList.get(i).setStartTime(in.readShort());
		for(int i=0; i<bNTServiceCount; i++)
			ntServiceList.get(i).setStopTime(in.readShort());
		for(int i=0; i<bNTServiceCount; i++)
			ntServiceList.get(i).setFlag(in.readByte());
		for(int i=0; i<bNTServiceCount; i++)
			ntServiceList.get(i).setOrder(in.readByte());
		if( bNTServiceCount * 6 % 8 != 0){
			in.skipBytes(8 - (bNTServiceCount * 6 ) % 8);
		}
		ntServiceNames = in.readANSIString(nameLen);
		monitorNames = in.readANSIString(monitorNameLen);
		parseNames();
	}
	
	private void initNtServiceList()
	{
		ntServiceList = new ArrayList<StructNtService>(bNTServiceCount);
		for(int i=0; i<bNTServiceCount; i++){
			ntServiceList.add(new StructNtService());
		}
	}
	
	public int getServiceCount(){ return (int)bNTServiceCount;}

	public List<StructNtService> getNtServices()
	{
		if( null == ntServiceList)
			return new ArrayList<StructNtService>();
		return ntServiceList;
	}
	
	public boolean IsNTServiceStringValid()
	{
		// Measured in default-charset bytes, not characters, against the 512 limit.
		return ntServiceNames.getBytes().length > 512 ? false:true;
	}
	
	public void addAService(String name, int startTimeOut, int stopTimeOut, int flag, int order)
	{
		StructNtService ntService = new StructNtService();
		ntService.setName(name);
		ntService.setStartTime((short) startTimeOut);
		ntService.setStopTime((short) stopTimeOut);
		ntService.setFlag((byte) flag);
		ntService.setOrder((byte) order);
		addNtService(ntService);
	}


	public int addNtService(StructNtService ntService)
	{
		// 32767 signals a full list; 0 means the entry was added.
		if(bNTServiceCount >= 32) return 32767;
		if(null == ntServiceList) ntServiceList = new ArrayList<StructNtService>();
		// Scans back from the end past entries with a larger order and inserts after the first one
		// that is not larger, so equal orders keep their insertion sequence. Orders 1,3,5 plus a
		// new 3 become 1,3,3,5, with the new entry third.
		int index = bNTServiceCount - 1;
		for(; index>=0 ; index--){
			if(ntServiceList.get(index).getOrder() > ntService.getOrder())
				continue;
			else
				break;
		}
		index++;
		ntServiceList.add(index, ntService);
		bNTServiceCount++;
		return 0;
	}

	public void clearService()
	{
		ntServiceNames = "";
		monitorNames = "";
		if(null != ntServiceList) ntServiceList.clear();
		bNTServiceCount = 0;
	}

	private void parseNames()
	{
		// A limit of -1 keeps trailing empty names, so "a;;" yields three entries; if either count
		// differs from bNTServiceCount, no names are assigned.
		String[] ntServiceNameArr = ntServiceNames.split(DIVEDE_FLAG, -1);
		String[] monitorNameArr = monitorNames.split(DIVEDE_FLAG, -1);
		if(ntServiceNameArr.length != bNTServiceCount || monitorNameArr.length != bNTServiceCount)
			return ;
		for(int i=0; i<bNTServiceCount; i++){
			ntServiceList.get(i).setName(ntServiceNameArr[i]);
			ntServiceList.get(i).setMonitorName(monitorNameArr[i]);
		}
	}

	@Override
	public boolean equals(Object obj){
		// Compares the count, then the entries pairwise through isEqual; the joined name strings
		// are not compared directly.
		if(!(obj instanceof StructResNTService)) return false;
		if(obj == this) return true;
		StructResNTService ntService = (StructResNTService)obj;
		if(bNTServiceCount != ntService.getServiceCount()) return false;
		if(bNTServiceCount == 0) return true;
		for (int i=0; i<bNTServiceCount; i++){
			if(!ntServiceList.get(i).isEqual(ntService.getNtServices().get(i)))
				return false;
		}
		return true;
	}

    /**
     * Joins names and monitor names in list order with ';'; a null or empty list leaves the
     * previous strings in place.
     */
    private void constructNtServiceAndMonitorNames() {
        if (null == ntServiceList || ntServiceList.isEmpty()) return;
        
        StructNtService nt = ntServiceList.get(0);
        StringBuilder ntNamebuilder = new StringBuilder(nt.getName());
        StringBuilder monitorNamebuilder = new StringBuilder(nt.getMonitorName());
        
        final int size = ntServiceList.size();
        for (int i = 1; i < size; i++) {
            nt = ntServiceList.get(i);
            ntNamebuilder.append(DIVEDE_FLAG).append(nt.getName());
            monitorNamebuilder.append(DIVEDE_FLAG).append(nt.getMonitorName());
        }
        
        ntServiceNames = ntNamebuilder.toString();
        monitorNames   = monitorNamebuilder.toString();
    }
	
}
