/*
 * Binds a node number to the socket record used to reach that server. On the wire this is the node
 * int, four pad bytes, then the socket record, and sizeOf adds the same 4 + 4 to the socket's own
 * size. The name field lives only in memory and is neither written nor read.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructOneJobBind implements InterfaceDataStruct {

	// 1.服务器编号；2.服务器RSAP的通信建立所需要的网口信息
	private int nodeId = -1;
	private StructServerSocket sock = new StructServerSocket(); 
	private String name= null; // nodeId匹配名称

	public void setNodeId(int id){nodeId = id;}
	public void setSocket(StructServerSocket sock){this.sock = sock;}
	
	public int getNodeId(){return nodeId;}
	public StructServerSocket getSocket(){return sock;}
	/**
	 * Yields "None" whenever the stored name is null, including after setName(null).
	 */
	public String getName(){
		if(name == null)
			return "None";
		return name;
	}
	public void setName(String name){
		this.name = name;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
		out.writeInt(nodeId);
		out.writePadBytes(4);
		
		sock.write_object(server, out, Tag);
		
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		
		nodeId = in.readInt();
		in.skipBytes(4);
		
		sock.read_object(server, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return (4 + 4 + sock.sizeOf(server));
	}

}
