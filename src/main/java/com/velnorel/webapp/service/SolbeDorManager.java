/*
 * Implements InterfaceExeSolbeDorOperate as a Spring service. It gathers heartbeat IP addresses
 * from a server's network cards, parses a card from JSON for its IP strings, and finds servers by
 * host id or GUID through IOServerManager. It also hands out new, unregistered IOServer instances.
 */
package com.velnorel.webapp.service;

import com.google.gson.Gson;
import com.velnorel.res.InterfaceExeSolbeDorOperate;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructNetworkNic;

import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import rose.hbt.struct.StructIpAddr;

@Service
public class SolbeDorManager implements InterfaceExeSolbeDorOperate{

	@Autowired IOServerManager ioServermanager;
	
	@Override
	public Object[]     converIpAddrToHbtIpaddr(InterfaceServer server
			) {
		
		IOServer host = (IOServer)server;
		
		// A null, offline or sysinfo-less server gives null rather than an empty array; the cast
		// of a null server itself does not throw.
		if(host == null || host.isOnline() == false || host.get_model().get_sys_info() == null){
			return null;
		}
		
		StructNetworkNic nicArry[] ;
		nicArry = host.get_model().get_sys_info().getNetworkIpList();
		
		Vector<StructIpAddr> allIpAddr = new Vector<StructIpAddr>();
	    
		
		for(StructNetworkNic nic:nicArry){
			allIpAddr.addAll(nic.getHbtIpList());
		}
	
		// The result always has 64 slots; with, say, 5 addresses, slots 5 to 63 stay null, so
		// callers must stop at the first null.
		StructIpAddr allIpAddrArray[] = new StructIpAddr[64];
		for(int i = 0;i < allIpAddr.size();i++){
		    allIpAddrArray[i] = allIpAddr.get(i);
		}
		return allIpAddrArray;
	}

	@Override
	public InterfaceServer getNewServer() {
		// Each call creates a new IOServer; it is not registered with IOServerManager here.
		return  new IOServer();
	}

	@Override
	public InterfaceServer getServerByHostId(String hostId) {
		return ioServermanager.findServerByHostId(hostId);
	}

	@Override
	public String[] getIpStrListByStructNetworkNicStr(String nic_str) {
		Gson g = new Gson();
		// The JSON must describe a StructNetworkNic; the returned array comes straight from that
		// parsed object.
		StructNetworkNic  nic = (StructNetworkNic)g.fromJson(nic_str,StructNetworkNic.class);
	    
		String ipStrList[] = nic.getIpStringList();
		return ipStrList;
	}

	@Override
	public InterfaceServer findServerByGuid(byte[] guid) {
		List<IOServer> srvList = ioServermanager.getAllIOServer();
		
		// Linear scan of all servers; the first GUID match wins, and null means none matched.
		for(int i = 0;i < srvList.size();i++){
			if(srvList.get(i).getGuid().isEqual(guid)){
				return srvList.get(i);
			}
		}
		return null;
	}
}
