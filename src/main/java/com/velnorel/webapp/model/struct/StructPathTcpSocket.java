/*
 * Holds the server addresses of a socket path in a vector and encodes exactly two of them back to
 * back, with no header or count. write_object and sizeOf read entries 0 and 1 directly, so the
 * vector must hold at least two sockets before either is called. read_object appends two newly
 * read sockets to the vector. The auto-fixed flag is kept in memory only and is not part of the
 * encoding.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class StructPathTcpSocket implements InterfaceDataStruct {
    
	public static final int TCP_SOCKET_MAX_SERVER_COUNT = 2;
	
	private Vector<StructServerSocket> ServerSockets=new Vector<StructServerSocket>();
	private boolean bIsAutoFixedSockets;
	
	public StructPathTcpSocket(){
		
		bIsAutoFixedSockets = false;
	}
	
	public void clearServerSockets(){
		ServerSockets.removeAllElements();
	}
	
    public void addTcpSock(StructServerSocket socket){
		ServerSockets.add(socket);
	}
    
    public void addTcpSock(String ip,int port){
    	StructServerSocket socket = new StructServerSocket();
    	socket.setIp(ip);
    	socket.setPort(port);
    	
		ServerSockets.add(socket);
	}
    
    public int getServerCount(){
    	return ServerSockets.size();
    }

	public Vector<StructServerSocket> getServerSockets() {
		// Returns a new vector holding the same socket objects, so the list can be changed freely
		// while the sockets themselves are shared.
		return new Vector<StructServerSocket>(ServerSockets);
	}

	public StructPathTcpSocket clone(){
		StructPathTcpSocket temp = new StructPathTcpSocket();
		
		for (int i=0; i<ServerSockets.size(); i++)
	    {
			// Each socket is cloned, so the copy holds its own entries.
			temp.ServerSockets.add(ServerSockets.get(i).clone());
	    }
		
		return temp;
	}
	
	public void exchangePlace() {
	  StructServerSocket ps = null;

	  // Swaps the first two servers; with fewer than two, the order is left as it is.
	  if(ServerSockets.size() > 1) {
		  ps = ServerSockets.get(0);
		  ServerSockets.set(0, ServerSockets.get(1));
		  ServerSockets.set(1, ps);
	  }
	}
	
	
	public boolean isbIsAutoFixedSockets() {
		return bIsAutoFixedSockets;
	}

	public void setbIsAutoFixedSockets(boolean bIsAutoFixedSockets) {
		this.bIsAutoFixedSockets = bIsAutoFixedSockets;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
		for (int i=0; i<TCP_SOCKET_MAX_SERVER_COUNT; i++){
			StructServerSocket s = ServerSockets.elementAt(i);
			s.write_object(server, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		
		for (int i=0; i<TCP_SOCKET_MAX_SERVER_COUNT; i++){
			StructServerSocket s = new StructServerSocket();
			s.read_object(server, in, Tag);
			ServerSockets.add(s);
		}	
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 0;
		
		for (int i=0; i<TCP_SOCKET_MAX_SERVER_COUNT; i++){
			StructServerSocket s = ServerSockets.elementAt(i);
			size += s.sizeOf(server);
		}
		return size;	
	}
}
