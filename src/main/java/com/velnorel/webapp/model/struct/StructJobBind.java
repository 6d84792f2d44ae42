/*
 * Describes one job binding (an id, a bind name, a timeout, per-server entries and a job string)
 * and serializes it as a 16-byte header, then the name, each server record and the job string. The
 * header's count and lengths change only in addServer, setName and setJosName, so those setters
 * keep write_object and sizeOf in step with the data.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.Vector;

public class StructJobBind implements InterfaceDataStruct {

	private int id;
	
	/**
	 * Server count written to the header; addServer sets it to servers.size(), narrowed to a byte.
	 */
	private byte srvCount;
	
	/**
	 * Name length including one terminator byte, so "abc" gives 4; read_object uses it to know how
	 * many bytes to take.
	 */
	private byte nameLen;
	
	private short jobsLen;
	
	private short timeOut;
	
	private String bindName = "";
	
	private Vector<StructOneJobBind> servers = new Vector<StructOneJobBind>();

	private String jobs = "";

	public void setID(int id){
		this.id = id;
	}

	public int getId() {
		return id;
	}
	
	public void setName(String name){
		bindName = name;
		nameLen = (byte) (bindName.length()+1);
	}
	
	public String getName(){
		return bindName;
	}
	
	public void addServer(StructOneJobBind server){
		servers.add(server);
		srvCount = (byte) servers.size();
	}
	
	public Vector<StructOneJobBind> getServerList(){
		// Returns a copy, so adding to it changes neither srvCount nor what is serialized.
		return new Vector<StructOneJobBind>(servers);
	}
	
	
	public void setJosName(String name){
		jobs = name;
		jobsLen = (short) (name.length()+1);
	}
	
	public String getJobName(){
		return jobs;
	}
	
	public void setTimeout(int time){
		timeOut = (short) time;
	}
	
	public int getTimeOut(){
		return timeOut;
	}
	
	public String getIpList(){
		String ip = "";
		for(int i = 0; i < servers.size(); i++){
			ip += servers.get(i).getSocket().getStringIp() + ";";
		}
		return ip;
	}
	
	public String getServerName(){
		String names = "";
		for (int i = 0; i < servers.size(); i++) {
			names += servers.get(i).getName() + ";";
		}
		return names;
	}
	
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		out.writeInt(id);
		out.writeByte(srvCount);
		out.writeByte(nameLen);
		out.writeShort(jobsLen);
		out.writeShort(timeOut);
		// Six pad bytes bring the header to 4+1+1+2+2+6 = 16 bytes, the constant in sizeOf.
		out.writePadBytes(6);
		out.writeANSIString(bindName);
		for(int i = 0 ; i < servers.size(); i++){
			servers.get(i).write_object(server, out, Tag);
		}
		out.writeANSIString(jobs);
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		this.id = in.readInt();
		this.srvCount = in.readByte();
		this.nameLen = in.readByte();
		this.jobsLen = in.readShort();
		this.timeOut = in.readShort();
		in.skipBytes(6);
		this.bindName = in.readANSIString(nameLen);
		// Loops as many times as the header's count says; the list is not cleared first, so
		// reading into a used object appends to earlier entries.
		for(int i = 0; i < srvCount; i++){
			StructOneJobBind jobBind = new StructOneJobBind();
			jobBind.read_object(server, in, Tag);
			servers.add(jobBind);
		}
		this.jobs = in.readANSIString(jobsLen);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		
		int size = 0;
		// Each string's stored length is added together with whatever padding
		// PRCCSocket.getPadCount reports for it.
		size = 16 +  jobsLen+PRCCSocket.getPadCount(jobsLen)+nameLen+PRCCSocket.getPadCount(nameLen);
		for(int i = 0; i < srvCount; i++){
			size += servers.get(i).sizeOf(server);
		}
		return size;
	}

	
		
}
