/*
 * Encodes and decodes a process-resource block: an 8-byte header of port counts, a timeout and a
 * process count, then 16-bit TCP ports, 16-bit UDP ports, padding, and a run of StructProcData
 * records that each encode and decode themselves. write_object, read_object and sizeOf walk the
 * same layout in the same order. The wire loops are bounded by the count fields rather than array
 * lengths, so the setters keep each count in step with its array. Port lists can also be parsed
 * from and rendered as semicolon-separated text.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.Arrays;
import java.util.List;

public class StructProcRes implements InterfaceDataStruct {
	/**
	 * These counts are both the wire header and the loop bounds for the arrays below; they are
	 * read back as unsigned bytes, so they span 0–255.
	 */
	private int tcpPortCount = 0;
	private int udpPortCount = 0;
	/**
	 * Sent as a 16-bit value and read back unsigned, so it spans 0–65535.
	 */
	private int procTimeout = RoseConst.PROC_RES_WAIT_TIME_DEF;
	private int procCount = 0;
	private int[] tcpPort;
	private int[] udpPort;
	private StructProcData[] procList;
	
	/**
	 * Inverse of getPortString: "80;443" gives {80, 443}. Integer.valueOf throws
	 * NumberFormatException for any piece that is not a decimal integer, including the single
	 * empty piece produced when "" is split.
	 */
	public static int[] parseStr2Array(String str){
		 String[] splits = str.split(";");
		 int[] ports = new int[splits.length];
		 for (int i = 0; i < splits.length; i++) {
			 ports[i] = Integer.valueOf(splits[i]);
		 }
		 return ports;
	}
	
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		// Header: two count bytes, a 2-byte timeout, the process count and 3 pad bytes, 8 bytes in
		// all, which sizeOf counts as its constant 8.
		out.writeByte(tcpPortCount);
		out.writeByte(udpPortCount);
		out.writeShort(procTimeout);
		out.writeByte(procCount);
		out.writePadBytes(3);
		
		writeTcpPort(out);
		writeUdpPort(out);
		
		// Padding after the port block is derived from its byte count, 2 per port (1 TCP + 2 UDP
		// ports gives 6). sizeOf measures this block with StructsUtil.getAlignLen of the same byte
		// count.
		out.writePadBytes(PRCCSocket.getPadCount((tcpPortCount+udpPortCount)*2));
		writeProcList(sock, out, Tag);
	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Counts are read first because they size the arrays and bound the loops that follow.
		tcpPortCount = in.readUnsignedByte();
		udpPortCount = in.readUnsignedByte();
		procTimeout = in.readUnsignedShort();
		procCount = in.readUnsignedByte();
		in.skipBytes(3);
		
		readTcpPort(in);
		readUdpPort(in);
		
		
		// Skips the same padding that write_object emits, computed from the counts just read.
		in.skipBytes(PRCCSocket.getPadCount((tcpPortCount+udpPortCount)*2));
		readProcList(sock, in, Tag);
		
	}

	public int sizeOf(InterfaceServer sock) {
		return 8 + sizeofPort() + sizeofProcList(sock);
	}

	public boolean equals(Object o){
		if (null == o || !(o instanceof StructProcRes)){
			return false;
		}
		StructProcRes data = (StructProcRes)o;
		// Counts and timeout are compared first. Port arrays are compared only when this object
		// holds one, and the process lists are compared element by element through equal.
		if(data.getTcpPortCount() != tcpPortCount ||
			data.getUdpPortCount() != udpPortCount ||	
			data.getProcCount() != procCount||
			data.getProcTimeout() != procTimeout){
				return false;
		}
		if (null != tcpPort){
			if(!Arrays.equals(tcpPort, data.getTcpPort())){
				return false;
			}
		}
		if (null != udpPort){
			if(!Arrays.equals(udpPort, data.getUdpPort())){
				return false;
			}
		}
		return equal(data.getProcList());
	}

	/**
	 * The copy shares this object's port arrays, because setTcpPort and setUdpPort keep the
	 * reference, while each StructProcData is cloned. The counts are rederived by the setters.
	 */
	public StructProcRes clone() throws CloneNotSupportedException{
		StructProcRes newData = new StructProcRes();
		newData.setTcpPort(tcpPort);
		newData.setUdpPort(udpPort);
		newData.setProcTimeout(procTimeout);
		cloneStructProcDataArray(newData);
		return newData;
	}

	public int getTcpPortCount() {
		return tcpPortCount;
	}
	
	public int[] getTcpPort(){
		return tcpPort;
	}

	/**
	 * Returns "" when there are no ports, which keeps getPortString from indexing into an empty
	 * array.
	 */
	public String getTcpString(){
		if (0 == tcpPortCount){
			return "";
		}
		return getPortString(tcpPort);
	}
	
	public void setTcpPort(int[] tcpPort){
		// The count comes from the array, so the write and size loops match it; null gives 0.
		this.tcpPortCount = tcpPort==null?0:tcpPort.length;
		this.tcpPort = tcpPort;
	}
	
	public int getUdpPortCount() {
		return udpPortCount;
	}

	public int[] getUdpPort(){
		return udpPort;
	}
	public String getUdpString(){
		if (0 == udpPortCount){
			return "";
		}
		return getPortString(udpPort);
	}
	
	public int getProcTimeout() {
		return procTimeout;
	}

	public void setProcTimeout(int procTimeout) {
		this.procTimeout = procTimeout;
	}
	public void setUdpPort(int[] udpPort){
		this.udpPortCount = udpPort==null?0:udpPort.length;
		this.udpPort = udpPort;
	}

	public int getProcCount() {
		return procCount;
	}
	
	public StructProcData[] getProcList(){
		return procList;
	}
	
	public void setProcList(StructProcData[] procList){
		this.procCount = procList == null?0:procList.length;
		this.procList = procList;
	}
	
	/**
	 * Copies the list into a new array. A null list sets the count to 0 and leaves procList as it
	 * was, so the count-bounded loops ignore the old entries.
	 */
	public void setProcList(List<StructProcData> procDataList){
		this.procCount = procDataList == null?0:procDataList.size();
		if (null != procDataList){
			 this.procList = new StructProcData[procDataList.size()];
			for (int i = 0; i < procDataList.size(); i++) {
				this.procList[i] = procDataList.get(i);
			}
		}
	}
	
	/**
	 * Indexes procList1 up to procCount, which equals has already matched against the other
	 * object's count.
	 */
	private boolean equal(StructProcData[] procList1){
		for (int i = 0; i < procCount; i++) {
			if(!procList[i].equals(procList1[i])){
				return false;
			}
		}
		return true;
	}

	private void cloneStructProcDataArray(StructProcRes newData)
			throws CloneNotSupportedException {
		// setProcList sets newData's procCount from the new array, so the loop bound and the
		// target length agree.
		newData.setProcList(new StructProcData[procCount]);
		for (int i = 0; i < procCount; i++) {
			newData.getProcList()[i] = procList[i].clone();
		}
	}
	
	private void readTcpPort(InterfaceDataInput in){
		// With a count of 0 no array is allocated and the current tcpPort is kept.
		if (0 == tcpPortCount){
			return;
		}
		tcpPort = new int[tcpPortCount];
		readPort(in, tcpPort, tcpPortCount);
	}
	private void writeTcpPort(InterfaceDataOutput out){
		writePort(out, tcpPort, tcpPortCount);
	}
	
	private void readUdpPort(InterfaceDataInput in){
		if (0 == udpPortCount){
			return;
		}
		udpPort = new int[udpPortCount];
		readPort(in, udpPort, udpPortCount);
	}
	private void writeUdpPort(InterfaceDataOutput out){
		writePort(out, udpPort, udpPortCount);
	}
	private void readPort(InterfaceDataInput in, int[] port, int count){
		for (int i = 0; i < count; i++) {
			port[i] = in.readUnsignedShort();
		}
	}
	private void writePort(InterfaceDataOutput out, int[] port, int count){
		for (int i = 0; i < count; i++) {
			out.writeShort(port[i]);
		}
	}
	
	private void readProcList(InterfaceServer sock, InterfaceDataInput in, Object Tag){
		if (0 == procCount){
			return;
		}
		procList = new StructProcData[procCount];
		for (int i = 0; i < procCount; i++) {
			 StructProcData data = new StructProcData();
			 data.read_object(sock, in, Tag);
			 procList[i] = data;
		}
	}
	private void writeProcList(InterfaceServer sock, InterfaceDataOutput out, Object Tag){
		for (int i = 0; i < procCount; i++) {
			procList[i].write_object(sock, out, Tag);
		}
	}

	private int sizeofPort(){
		return StructsUtil.getAlignLen(2*(tcpPortCount+udpPortCount));
	}
	private int sizeofProcList(InterfaceServer sock){
		int len = 0;
		for (int i = 0; i < procCount; i++) {
			len += procList[i].sizeOf(sock);
		}
		return len;
	}
	
	/**
	 * Joins with ';' and adds no trailing separator: {80, 443} gives "80;443", which
	 * parseStr2Array turns back into the array.
	 */
	private String getPortString(int[] ports){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ports.length - 1; i++) {
			sb.append(ports[i]).append(";");
		}
		sb.append(ports[ports.length-1]);
		return sb.toString();
	}

}
