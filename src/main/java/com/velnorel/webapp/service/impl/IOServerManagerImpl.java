package com.velnorel.webapp.service.impl;

import com.google.gson.Gson;
import com.rose.msg.MsgCenterManager;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.cmdrecev.InterfaceCmdRecev;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.res.InterfaceExeSolbeDorOperate;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.minaclient.IOServerConnectMonitor;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.LicExp;
import com.velnorel.webapp.model.LicExpList;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.struct.StructDelHAGroup;
import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructOneServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.StructSysNic;
import com.velnorel.webapp.model.struct.Struct_StatusInfoEX2;
import com.velnorel.webapp.model.struct.Struct_StatusInfoGlobalEX2;
import com.velnorel.webapp.model.struct.Struct_StatusInfoGroupEX2;
import com.velnorel.webapp.model.struct.Struct_StatusInfoJobEX2;
import com.velnorel.webapp.model.struct.struct_all_remote_host_ip_list;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_host_node;
import com.velnorel.webapp.model.struct.struct_host_node_list;
import com.velnorel.webapp.model.struct.struct_remote_host_ip_list;
import com.velnorel.webapp.model.struct.struct_target_connection_status;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.msgcenter.timer.PRCCTimer;
import com.velnorel.webapp.msgcenter.timer.PRCCTiming;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.HostService;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.RoseTools;
import com.velnorel.webapp.util.SpringContextUtils;

import solbedor.SolbeDorManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.annotation.PostConstruct;

import model.webcmd.ModelWebCmd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import rose.hbt.struct.StructHbtHostIp;
import rose.hbt.struct.StructHbtHostsIpList;
import rose.hbt.struct.StructIpAddr;

import util.HbtUtil;

@Service
public class IOServerManagerImpl implements IOServerManager, PRCCTiming 
{
	private static Logger log = LoggerFactory.getLogger(IOServerManagerImpl.class);
	/**
	 * Receives the per-server status message that load_config_server pushes; addServer pushes
	 * through msgNotify instead.
	 */
	@Autowired
	MsgNotify msgCenter;
	@Autowired
	InterfaceCmdRecev cmdRecv;
	@Autowired 
	ConfigManager configManager;
	@Autowired
	IOServerConnectMonitor connectMonitor;
	@Autowired
	MsgNotify msgNotify;
	/**
	 * Used by removeServer to drop a host's status, and its msgNotify carries the license messages
	 * built by dealHostLic and updateLic.
	 */
	@Autowired
	Status status;
	@Autowired
	HostService hostService;
	@Autowired
	InterfaceExeSolbeDorOperate hbtModuleManager;
	
	/**
	 * Monitor for every scan or change of server_list; the Vector's own locking covers single
	 * calls only, so loops and check-then-add sequences take this lock.
	 */
	private Object lock_server = new Object();
	private Vector<IOServer> server_list = new Vector<IOServer>();
	/**
	 * Built in init and started only from load_config_server, so no local-host or license checks
	 * run before the saved servers are loaded.
	 */
	private PRCCTimer check_self_connect = null;
	@PostConstruct
	public void init()
	{
		// This object is passed as the PRCCTiming target, so the timer drives timer_action with
		// 10000L as its timer argument.
		this.check_self_connect = new PRCCTimer(this, 10000L);
		this.check_self_connect.set_name("io_server_manager timer: check self is connect");
		this.check_self_connect.set_overlapped(false);
		
	}
	/**
	 * Registers a server and reports an int code: 502 for null, 20481 when the host id is already
	 * present, 20482 when the server may not be managed or, under isCAIBAO, is picked for removal
	 * right after being added, and 0 on success.
	 */
	@Override
	public int addServer(IOServer server)
	{
		if(null==server) return 502;
		// Loaded before the lock because isSrvCanBeManaged reads getRemoteHostIpList through
		// getBackUpRelatedHostId, so the list must be filled first.
		server.get_model().loadRemoteHostIpList();
		synchronized(this.lock_server)
		{
			// findServerByHostId takes lock_server again; Java monitors are reentrant, so the
			// nested lock does not block.
			if( findServerByHostId(server.getHostId())!=null )
			{
				return 20481;
			}	
			if (!isSrvCanBeManaged(server)) 
			{
				//不可管理的服务器不添加
				return 20482;
			}else {
				
				this.server_list.add(server);
			}
		}
		// This check runs after the server is already in the list, so getNeedRemoveServer can
		// judge it together with the others; if it is chosen, removeServer destroys it and deletes
		// its config entry.
		if(RoseConst.isCAIBAO) {
			Vector<IOServer> needRemoveServerList = new Vector<>();
			getNeedRemoveServer(needRemoveServerList);
			if(needRemoveServerList.contains(server)) {
				//如果新添加服务器处于删除队列中则删除
				removeServer(server);
				return 20482;
			}
		}
		// Startup, logging, config and push run outside the lock, so another thread may see the
		// server in the list before it has been started.
		MsgCenterManager.threadFunction(server, "runup", null);
		log.info("add server "+ server.getHostName()+"  "+ server.getIp()+"  "+ server.getHostId());
		configManager.addServer(server);
		// The pushed data is the whole group list from ConfigManager, sent with message type 61445
		// after every successful add.
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage<>();
		message.setMsgType(61445);
		message.setSuccessFul(true);
		message.setData(configManager.getGroupList());
		msgNotify.pushMsg(message);
		return 0;
	}
	
	/**
	 * Linear scan that returns the first server whose host id matches; a host id for which
	 * RoseString.IsNull is true returns null without touching the list.
	 */
	@Override
	public IOServer findServerByHostId(String hostId)
	{
		if(RoseString.IsNull(hostId)) return null;
		synchronized(this.lock_server)
		{
			for(int i=0;i<this.server_list.size();i++)
			{
				IOServer server = this.server_list.elementAt(i);
				if ( RoseString.isEqual(hostId, server.getHostId()) ) return server;
			}
			return null;
		}
	}

	/**
	 * Two passes: first the online server flagged local, otherwise the first online server of any
	 * kind, else null. With [remote online, local offline], the first pass finds nothing and the
	 * remote server is returned.
	 */
	public IOServer findLocalServer(){		
		synchronized(this.lock_server)
		{
			for(int i=0;i<this.server_list.size();i++)
			{
				IOServer server = this.server_list.elementAt(i);
				if ( server.isLocalServer() && server.isOnline())
					return server;
			}
			for(int i=0;i<this.server_list.size();i++)
			{
				IOServer server = this.server_list.elementAt(i);
				if (server.isOnline())
					return server;
			}
			return null;
		}
	}
	/**
	 * Returns a copy made under the lock, so callers can iterate without holding lock_server;
	 * later adds and removals are not reflected in it.
	 */
	@Override
	public List<IOServer> getAllIOServer()
	{
		synchronized(this.lock_server)
		{
			ArrayList<IOServer> list = new ArrayList<IOServer>(this.server_list);
			return list;
		}
	}
	/**
	 * Only the list removal is locked; destroy, config delete and status removal follow outside
	 * it, and they run even when the server was not in the list. Null returns 502, otherwise 0.
	 */
	@Override
	public int removeServer(IOServer server)
	{
		if(server==null) return 502;
		synchronized(this.lock_server)
		{
			this.server_list.remove(server);
		}
		server.destroy();
		log.info("remove server "+ server.getHostName()+"  "+ server.getIp()+"  "+ server.getHostId());
		configManager.deleteServer(server.getHostId());
		status.removeServer(server.getHostId());
		return 0;
	}
	
	/**
	 * Builds one IOServer bean per saved config entry, copies address, credentials, login type,
	 * host id, name and virtual-machine flag into it, and hands it to addServer.
	 */
	@Override
	public void load_config_server(Vector<param_gui_server_config> srvCfgList)
	{
		for(param_gui_server_config config : srvCfgList)
		{
			IOServer server = (IOServer)SpringContextUtils.getBeanByClass(IOServer.class);
			server.setInfo(config.getServerIP(), config.getServerPort(), 10);
			server.setUserName(config.getUserName());
			server.setPassword(config.getPassword());
			server.setLoginType(config.getUserType());
			server.setHostId(config.getHostID());
			server.setServerName(config.getServerName());
			server.setVirtualMachine(config.isVirtualMachine());

			// The result of addServer is not checked, so a status message with type 61456 is
			// pushed for every config entry, including duplicates or servers refused with 20482.
			this.addServer(server);
            ActionOrWebsocketMessage m = new ActionOrWebsocketMessage<>();
            m.setData(server.getSrvStatus());
            m.setMsgType(61456);
            m.setHostId(server.getHostId());
            this.msgCenter.pushMsg(m);
		}

		// The local-host timer starts only after all saved servers are added, so dealAddLocalHost
		// sees any local server that came from config.
		if(RoseConst.isSupportManagerLocalHost && check_self_connect!=null) check_self_connect.start_immediately();
	}
	/**
	 * Looks up the server by host id and delegates to its executeCommand; an unknown host id
	 * yields null rather than a StructMessage.
	 */
	@Override
	public StructMessage executeCmd(String hostId, int cmd, InterfaceDataStruct struct,boolean isWait)
	{
		IOServer srv = this.findServerByHostId(hostId);
		if ( null!=srv )
			return srv.executeCommand(cmd, struct,isWait);		
		return null;
	}
	
	/**
	 * Same as the four-argument form with isWait set to true.
	 */
	@Override
	public StructMessage executeCmd(String hostId, int cmd, InterfaceDataStruct struct)
	{
		return executeCmd(hostId, cmd, struct, true);  
	}
	
	/**
	 * Among online servers whose host id equals hostId, returns the first HA group whose remote
	 * host id equals remoteHostId; servers with a null group list are skipped, and null means no
	 * match.
	 */
	public StructHAGroupInfo getGrpInfoByLocalHostId(String hostId, String remoteHostId)
	{
		List<IOServer> ioSrvs = this.getAllIOServer();
		if(null == ioSrvs){
			return null;
		}
		for(int index = 0; index < ioSrvs.size(); index++)
		{
			IOServer ioSrv = ioSrvs.get(index);
			String localHostId = ioSrv.getHostId();
			if(ioSrv.isOnline() && hostId.equals(localHostId)){
				Vector<StructHAGroupInfo> grpInfos = ioSrv.get_model().get_ha_group_list();
				if(grpInfos == null){
					continue;
				}
				for(int grpIndex = 0; grpIndex < grpInfos.size(); grpIndex++)
				{
					StructHAGroupInfo grpInfo = grpInfos.elementAt(grpIndex);
					if(grpInfo.getRemoteHostID().equals(remoteHostId)){
						return grpInfo;
					}
				}			
			}
		}
		return null;
	}
	/**
	 * Searches every online server except rmHostId itself for an HA group whose remote side is
	 * rmHostId, so the group comes from the peer that points at that host rather than from the
	 * host's own list.
	 */
	@Override
	public StructHAGroupInfo getGrpInfoByRmHostId(String rmHostId)
	{
		List<IOServer> ioSrvs = this.getAllIOServer();
		if(null == ioSrvs){
			return null;
		}
		for(int index = 0; index < ioSrvs.size(); index++)
		{
			IOServer ioSrv = ioSrvs.get(index);
			String localHostId = ioSrv.getHostId();
			if(ioSrv.isOnline() && !rmHostId.equals(localHostId)){
				Vector<StructHAGroupInfo> grpInfos = ioSrv.get_model().get_ha_group_list();
				if(grpInfos == null){
					continue;
				}
				for(int grpIndex = 0; grpIndex < grpInfos.size(); grpIndex++)
				{
					StructHAGroupInfo grpInfo = grpInfos.elementAt(grpIndex);				
					if(grpInfo.getRemoteHostID().equals(rmHostId)){
						return grpInfo;
					}
				}			
			}
		}
		return null;
	}
	/**
	 * Walks from the end so that removing an entry never shifts one that has not been visited yet.
	 * A group is removed only when its guid is also a job on this server and its status against
	 * the registered remote server is not INCOMPLETE; the rest are returned.
	 */
	@Override
	public List<StructHAGroupInfo> getIsolatedGroups(IOServer ioSrv)
	{
		List<StructHAGroupInfo> grpList = ioSrv.get_model().get_ha_group_list();
		if(null == grpList || grpList.isEmpty()){
			return new ArrayList<StructHAGroupInfo>();
		}
		for(int index = grpList.size()-1; index >= 0; index--)
		{
			StructHAGroupInfo grp = grpList.get(index);
			if(ioSrv.get_model().containsJob(grp.getGuid())){
				// findServerByHostId may return null when the remote host is not registered, and
				// that null is what getStatus receives.
				if(StructHAGroupInfo.GroupStatus.INCOMPLETE != grp.getStatus(this.findServerByHostId(grp.getRemoteServerInfo().getHostID()))){
					grpList.remove(index);
				}
			}
		}
		return grpList;
	}
	
	/**
	 * Reloads the server's data, then writes its current state back into ConfigManager; the return
	 * value is reloadData's code.
	 */
	@Override
	public int refreshIOServer(String hostId)
	{
		IOServer ioSrv = this.findServerByHostId(hostId);
		int ret = ioSrv.reloadData();
		this.configManager.updateConfigByServer(ioSrv);
		return ret;
	}
	
	/**
	 * Sends command 2322 with a StructDelHAGroup built from a new StructRsbGUID and the flag true,
	 * and returns the reply's error code.
	 */
	@Override
	public int quitRelationShip(String hostId)
	{
		StructDelHAGroup delHAGroup = new StructDelHAGroup(new StructRsbGUID(), true);
		StructMessage retMessage = this.executeCmd(hostId, 2322, delHAGroup);
		return retMessage.getErrorCode();
	}
	/**
	 * Sends command 2322 once per group returned by getIsolatedGroups and stops at the first
	 * failed reply, returning its error; 0 means every send succeeded or there was nothing to
	 * send.
	 */
	@Override
	public int deleteSingleGroup(String hostId)
	{
		IOServer ioSrv = this.findServerByHostId(hostId);
		List<StructHAGroupInfo> grpList = this.getIsolatedGroups(ioSrv);
		for(StructHAGroupInfo grp : grpList)
		{
			StructMessage out = ioSrv.executeCommand(2322, new StructDelHAGroup(grp.getGuid()));
			if(out.isFailed()){
				return out.getError();
			}
		}
		
		return 0;
	}

	/**
	 * Returns the bLocalFlag of the first job in the server's status snapshot whose guid string
	 * equals jobGuid; -1 when the server, the snapshot or the group array is missing or nothing
	 * matches. Groups with a null job array are skipped.
	 */
	@Override
	public int getJobStateByJobGuidStr(String hostId,String jobGuid) {
		int ret = -1;
		
		IOServer srv = this.findServerByHostId(hostId);
		if(null == srv) return ret;
		Struct_StatusInfoEX2 stateInfoEX2 = srv.getEx2();
		if(null == stateInfoEX2) return ret;
		
		Struct_StatusInfoGroupEX2[] groupArr = stateInfoEX2.getMarco_listGroup();
		if(null == groupArr) return ret;
		for (int i = 0; i < groupArr.length; i++) {
			Struct_StatusInfoGroupEX2 tempGroup = groupArr[i];
			if(null == tempGroup.getMarco_listJob()) continue;
			Struct_StatusInfoJobEX2[] tempJobArr = tempGroup.getMarco_listJob();
			
			for (int j = 0; j < tempJobArr.length; j++) {
				Struct_StatusInfoJobEX2 tempJob = tempJobArr[j];
				if(tempJob.getGuid().getGuidStr().equals(jobGuid)) {
					
					return tempJob.getbLocalFlag();			
				}
			}
		}
         return ret;
	}

	/**
	 * Across all servers, remembers the last server whose job for this global guid is locally
	 * active and the last one whose job is also globally active, and prefers the second. If server
	 * A is locally active only and B is both, B is returned; if only A matched, A is returned.
	 */
	@Override
	public IOServer fingActiveSrvByGuid(String globalGuid) {
		IOServer runningSrv = null;
		IOServer activeSrv = null;
		synchronized (lock_server) {		
			
			for(IOServer srv : server_list)
			{
			    Struct_StatusInfoEX2 stateInfoEX2 = srv.getEx2();
			    // A server without a status snapshot ends the whole search with null, even if
			    // later servers hold the job.
			    if(null == stateInfoEX2) return null;
				
			    Struct_StatusInfoGroupEX2[] gropuArr = stateInfoEX2.getMarco_listGroup();
			    for (int i = 0; i < gropuArr.length; i++) {
					Struct_StatusInfoGroupEX2 group = gropuArr[i];
					Struct_StatusInfoJobEX2[] jobArr = group.getMarco_listJob();
					for (int j = 0; j < jobArr.length; j++) {
						Struct_StatusInfoJobEX2 job = jobArr[j];
						Struct_StatusInfoGlobalEX2 global = job.getMarco_global();
						if(global.getGuid().getGuidStr().equals(globalGuid)) {
							if(job.getbLocalActive() != 0) activeSrv = srv;
							if((job.getbLocalActive() != 0)&&(global.getbGlobalActive() != 0)) runningSrv = srv;
					    }
					}
			    }
			}	
		}
		if(null != runningSrv) return runningSrv;
		return activeSrv;
	}

	/**
	 * Same rule as fingActiveSrvByGuid but on one server and returning job names, with the guid
	 * compared case-insensitively: a job name that is both locally and globally active wins over
	 * one that is only locally active.
	 */
	@Override
	public String getJobNameByGlobalGuid(String hostId,String globalGuid) {
		
		String runningJobName = null;
		String activeJobName = null;
		
		IOServer srv = this.findServerByHostId(hostId);
		synchronized (lock_server) {
			
				    Struct_StatusInfoEX2 stateInfoEX2 = srv.getEx2();
				    if(null == stateInfoEX2) return null;
					
				    Struct_StatusInfoGroupEX2[] gropuArr = stateInfoEX2.getMarco_listGroup();
				    for (int i = 0; i < gropuArr.length; i++) {
						Struct_StatusInfoGroupEX2 group = gropuArr[i];
						Struct_StatusInfoJobEX2[] jobArr = group.getMarco_listJob();
						for (int j = 0; j < jobArr.length; j++) {
							Struct_StatusInfoJobEX2 job = jobArr[j];
							Struct_StatusInfoGlobalEX2 global = job.getMarco_global();
							if (global.getGuid().getGuidStr().equalsIgnoreCase(globalGuid)) {
								if (job.getbLocalActive() != 0)
									activeJobName = job.getSzName();
								if ((job.getbLocalActive() != 0) && (global.getbGlobalActive() != 0))
									runningJobName = job.getSzName();
							}
						}
				    }
			}
		if(null != runningJobName) return runningJobName;
		return activeJobName;
	}

	/**
	 * Returns the name of the last job on the server whose guid string equals groupID exactly, or
	 * null when the snapshot is missing or nothing matches.
	 */
	@Override
	public String getJobNameByJobGuidStr(String hostId,String groupID) {
		String activeJobName = null;
		IOServer srv = this.findServerByHostId(hostId);
    synchronized (lock_server) {
			
				    Struct_StatusInfoEX2 stateInfoEX2 = srv.getEx2();
				    if(null == stateInfoEX2) return null;
					
				    Struct_StatusInfoGroupEX2[] gropuArr = stateInfoEX2.getMarco_listGroup();
				    for (int i = 0; i < gropuArr.length; i++) {
						Struct_StatusInfoGroupEX2 group = gropuArr[i];
						Struct_StatusInfoJobEX2[] jobArr = group.getMarco_listJob();
						for (int j = 0; j < jobArr.length; j++) {
							Struct_StatusInfoJobEX2 job = jobArr[j];
							if (job.getGuid().getGuidStr().equals(groupID))	activeJobName = job.getSzName();								
						}
				    }
			}
	    return activeJobName;
	}

	/**
	 * Returns the bLocalFlag of the last job whose name equals jobName, or -1 when the snapshot is
	 * missing or no name matches.
	 */
	@Override
	public int getJobStateByJobName(String hostId,String jobName) {
		int ret = -1;
		IOServer srv = this.findServerByHostId(hostId);
		synchronized (lock_server) {
		    Struct_StatusInfoEX2 stateInfoEX2 = srv.getEx2();
		    if(null == stateInfoEX2) return ret;
			
		    Struct_StatusInfoGroupEX2[] gropuArr = stateInfoEX2.getMarco_listGroup();
		    for (int i = 0; i < gropuArr.length; i++) {
				Struct_StatusInfoGroupEX2 group = gropuArr[i];
				Struct_StatusInfoJobEX2[] jobArr = group.getMarco_listJob();
				for (int j = 0; j < jobArr.length; j++) {
					Struct_StatusInfoJobEX2 job = jobArr[j];
					if (job.getSzName().equals(jobName)) ret = job.getbLocalFlag();										
				}
		    }
    }
	return ret;
  }

	/**
	 * Interface method with an empty body.
	 */
	@Override
	public void autoConnectedServers(IOServer server) {
	}
	
	/***
	 * 通过资源组guid查询包含该组的所有服务器
	 */
	@Override
	public List<IOServer> getClusterAllServerByGroupGuid(String resGroupId){
		List<IOServer> ret = new ArrayList<IOServer>();
		List<IOServer> temp = this.getAllIOServer();
		// Iterates a copy of the list, so no lock is held while each server is queried; a server
		// is included when queryJobByResGroupGuid returns non-null.
		for (IOServer ioServer : temp) {		
			if(null != ioServer.queryJobByResGroupGuid(resGroupId)){			
			    ret.add(ioServer);
			}
		}
		return ret;
	
	}

	/**
	 * Returns every registered server on which queryJobByClussterGroupGuidStr finds a job for the
	 * given cluster group id, checking a copy of the list so no lock is held.
	 */
	public List<IOServer> getClusterAllServerByClusterGroupGuidStr(String clusterGroupId){
		List<IOServer> ret = new ArrayList<IOServer>();
		List<IOServer> temp = this.getAllIOServer();
		for (IOServer ioServer : temp) {		
			if(null != ioServer.queryJobByClussterGroupGuidStr(clusterGroupId)){			
			    ret.add(ioServer);
			}
		}
		return ret;
	
	}

	/**
	 * Each step has its own try block, so an exception in the local-host step does not stop the
	 * license push; only the exception message is logged.
	 */
	@Override
	public void timer_action() 
	{
		try{dealAddLocalHost();}catch (Exception e) {log.error(e.getMessage());}
    	try{dealHostLic();}catch (Exception e) {log.error(e.getMessage());}
	}
	
	/**
	 * Only when RoseConst.isSupportManagerLocalHost is set, and only if no registered server is
	 * flagged local, whether or not it is online.
	 */
	private void dealAddLocalHost()
	{
		if(RoseConst.isSupportManagerLocalHost) 
    	{		    		
    		boolean isExitsLocalSrv = false;
    		synchronized(this.lock_server)
    		{
    			for(int i=0;i<this.server_list.size();i++)
    			{
    				IOServer server = this.server_list.get(i);
    				if ( server.isLocalServer() )
    				{ 
    					isExitsLocalSrv = true;
    					break;
    				}
    			}
    		}
    
    		if(!isExitsLocalSrv)
    		{
	    		RoseObject result = new RoseObject();
	    		int ret = hostService.addHost(null,null,"127.0.0.1",7330,5, false, result);
	    		if ( 0==ret || 20481==ret)
	    		{
	        		IOServer server = (IOServer)result.tag_o;
	        		server.setLocalServer(true);
	    		}
    		}
    	}
	
	}
	
	/**
	 * Copies host ids under the lock and queries the licenses outside it, so slow license calls do
	 * not block other users of server_list. With no servers it returns without pushing a message.
	 */
	private void dealHostLic()
	{
		Vector<String> hostIdList = new Vector<String>();
    	synchronized(this.lock_server)
    	{
    		for(IOServer e : this.server_list)
    			hostIdList.add(e.getHostId());
    	}
    	if(hostIdList.size()==0) return;
    	
    	LicExpList rd = this.getLicExpired(hostIdList);
    	ActionOrWebsocketMessage<LicExpList> message = new ActionOrWebsocketMessage<>();
		message.setMsgType(61463);
		message.setData(rd);
		message.setSuccessFul(true);
		status.msgNotify.pushMsg(message);
	}
	//将组中对端主机的一个IP添加进监控列表
	public void addRelateHostGroup(StructHAGroupInfo grp) 
	{
		// Acts only when OEM_DEF is 20; otherwise the group is ignored.
		if(RoseProduct.OEM_DEF != 20) return;
	    // Tries the remote server's IPv4 addresses NIC by NIC, adding the host on port 7330 until
	    // hostService returns 0; after the first success the method returns, so at most one
	    // address is registered.
	    if(grp != null && grp instanceof StructHAGroupInfo)
	    {
	    	StructHAGroupInfo haGrp = (StructHAGroupInfo)grp;
	    	StructOneServer srv = haGrp.getRemoteServerInfo();
	    	if(srv != null)
	    	{
	    		Vector<StructSysNic> nicVec = srv.getSysNic();
		    	if(nicVec != null)
				{						
		    		boolean bAddSucc = false;		    
					for(StructSysNic nic : nicVec)
					{
						int ipv4Array[] = nic.getIpV4Array();
						if(ipv4Array != null)
						{
							for(int i : ipv4Array)
								{
								String ipStr = RoseTools.ipv4ToString(i);
								RoseObject result = new RoseObject();
								int ret = hostService.addHost(srv.getServerName(), srv.getHostID(), ipStr, 7330,5,false, result);
								if(ret == 0)
								{
									bAddSucc = true;
									break;
								}
						    }
						    if(bAddSucc) return;
						}
					  }
				}
				
			}
	    	
	     
		}
			
	}
	
	/**
	 * Acts only when OEM_DEF is 20 and the server is online. Two sources of related hosts are
	 * tried: the reply to command 29 and the heartbeat host list from heartbeat command 26. For
	 * each host its IPs are tried in order until addHost returns 0, and only the last IP of a host
	 * is passed true as the sixth argument.
	 */
	public void addRelateHost(IOServer server)
	{
		if(RoseProduct.OEM_DEF != 20) return;
        if(server != null && server.isOnline()){        	
        	StructMessage retMessage = this.executeCmd(server.getHostId(), 29, null);
			int error = retMessage.getErrorCode();
			if(error == 0){
				// The cast assumes a zero error code always comes with a
				// struct_all_remote_host_ip_list object; each entry is likewise cast to
				// struct_remote_host_ip_list.
				struct_all_remote_host_ip_list allIpList =  (struct_all_remote_host_ip_list)retMessage.getObject();
				if(allIpList != null){
					for(int i=0; i<allIpList.getCount(); i++){
						struct_remote_host_ip_list aHostIp = (struct_remote_host_ip_list)allIpList.getHosts().get(i);
						for(int j=0; j<aHostIp.getCount(); j++)
						{
							RoseObject result = new RoseObject();
							int ret = hostService.addHost(aHostIp.getHostname(), aHostIp.getHostIdIn(), (String)aHostIp.getIps().get(j), 7330,5,(j==(aHostIp.getCount()-1)), result);
							if(ret == 0){
								break;
							}
						}
					}
				}
			
			}  
        	ModelWebCmd wbCmd = new ModelWebCmd();
			Gson g = new Gson();
			wbCmd.setCmdId(26);
			String js = g.toJson(wbCmd);				
			Object retObj = SolbeDorManager.DoCommond(server, js, hbtModuleManager);
			// SolbeDorManager's result is used only when it is a StructHbtHostsIpList; any other
			// object is ignored.
			if(retObj instanceof StructHbtHostsIpList){
			StructHbtHostsIpList bhtl = (StructHbtHostsIpList) retObj;
			List<StructHbtHostIp> hbv = bhtl.getList();				
			if(hbv != null) {
				for(StructHbtHostIp e : hbv){
					// Heartbeat host guids are converted by HbtUtil.formatHbtHostGuid so they can
					// be compared with the host ids used elsewhere in this class.
					String hostId = HbtUtil.formatHbtHostGuid(e.getHostGuid());
					List<StructIpAddr> ipl = e.getIpList();
					for(int i=0;i<ipl.size();i++)
					{
						StructIpAddr ip = ipl.get(i);
						String ipsStr = ip.getIpString();
						RoseObject result = new RoseObject();
						int ret = hostService.addHost(e.getHostName(), hostId, ipsStr, 7330,5,(i==(ipl.size()-1)), result);
						if(ret == 0)
							break;
					}
				}				
			}		
		}
	}
  }
	
	/**
	 * Acts only when OEM_DEF is 20. For each server picked by getNeedRemoveServer, its cluster and
	 * global config entries are deleted before removeServer drops the server itself.
	 */
	public void dealOnlyManageOneCluster(IOServer serverCrt){
		
		if(RoseProduct.OEM_DEF != 20) return;
		
		Vector<IOServer> needRemoveServerList = new Vector<IOServer>();
		
		getNeedRemoveServer(needRemoveServerList);
		
		int cnt = needRemoveServerList.size();
		for (int i = cnt - 1; i >= 0; i--) {
			IOServer tempIoServer = needRemoveServerList.get(i);
			configManager.deleteClusterByHostId(tempIoServer.getHostId());
			configManager.deleteGlobalByHostId(tempIoServer.getHostId());
			needRemoveServerList.remove(i);
			System.out.println("remove srv: "+tempIoServer.getHostName());
			removeServer(tempIoServer);
		}
	}
		
	/**
	 * Acts only when OEM_DEF is 20. With an online local server, every registered server failing
	 * isSrvCanBeManaged is collected. Without one, collection runs only when the config holds a
	 * cluster, and it is gated on a configured host being registered and online.
	 */
	public void getNeedRemoveServer(Vector<IOServer> needRemoveServerList){
		if(RoseProduct.OEM_DEF != 20) return;
		
		IOServer localServer = findRealLocalServer();
		
		if(null != localServer && localServer.isOnline()){
			hasSlnAndRemoveEx(localServer, needRemoveServerList);
		}else {
			
			if(isConfExistCluster()){//存在容灾关系
				Vector<String> confhostIds = getConfHostId();
				if(confhostIds.size() <= 0) {
					String tmpBackupHostId = "";
					Vector<String> relationHostVec = new Vector<String>();
					// Scans online servers for one whose related ids span more than itself and
					// meet the configured ids, or whose first target-connection source is a
					// configured id.
					synchronized(this.lock_server)
					{
						for(IOServer srv : this.server_list)
						{
							if(!srv.isOnline()) continue;
							
							relationHostVec.removeAllElements();
							getRelatedHostId(srv.getHostId(), relationHostVec);
							if(relationHostVec.size()>1&&isTwoVectorRelated(relationHostVec, getConfHostId())){
								tmpBackupHostId = srv.getHostId();
								break;
							}
							
							int ret = srv.get_model().load_connection_status();
							Vector<struct_connection_status> cnnSrcStatusVec = srv.get_model().get_connection_list_backup_ha();
							Vector<struct_target_connection_status> cnnTgtStatuVec = srv.get_model().get_target_connect_status_backup_ha();
							
							if(null != cnnSrcStatusVec){																
								for(struct_connection_status e : cnnSrcStatusVec){
									getCnnParamRelatedHostId(srv, e.getConnectID(), relationHostVec);
								}
							}
							
							if(cnnTgtStatuVec != null && cnnTgtStatuVec.size() > 0){
								String tmpSrcHostId = cnnTgtStatuVec.get(0).getSourceHostID();
								
								Vector<String> tempV = new Vector<String>();
								tempV.add(tmpSrcHostId);
								
								if(isTwoVectorRelated(tempV, getConfHostId())){
									tmpBackupHostId = srv.getHostId();
									return;
								}
							}
							
							hasSlnAndRemoveEx(findServerByHostId(tmpBackupHostId), needRemoveServerList);
						}
					}
				}else {
					// Each configured host id that maps to an online server triggers the same
					// collection, so a server may be added to the list once per configured host
					// that qualifies.
					for (String hostId : confhostIds) {
						hasSlnAndRemoveEx(findServerByHostId(hostId), needRemoveServerList);
					}
				}
			}
		}
	}

	/**
	 * tagServer only gates the work: if it is registered and online, every server in the list that
	 * fails isSrvCanBeManaged is appended to needRemoveServerList.
	 */
	private void hasSlnAndRemoveEx(IOServer tagServer,Vector<IOServer> needRemoveServerList) {
		if(null == tagServer||!tagServer.isOnline()) return;
		
		synchronized(this.lock_server)
		{
			for(IOServer srv : this.server_list)
			{
				if(!isSrvCanBeManaged(srv)) needRemoveServerList.add(srv);
			}
		}
	}


	/**
	 * Builds the local server's relation set from related host ids, the first connection's
	 * parameter nodes, the first HA group's remote host, a backup target and up to two source host
	 * ids, then lets dealRemoveOthers mark unrelated servers.
	 */
	private void hasSlnAndRemove(IOServer localServer,Vector<IOServer> needRemoveServerList) {
		String localHostID = "";
		String remoteHostID = "";
		String targetBackupHostID = "";
		String srcHostId1 = "";
		String srcHostId2 = "";
		
		Vector<String> relationHostVec = new Vector<String>();
		getRelatedHostId(localServer.getHostId(), relationHostVec);
		
		// Group info and connection status are reloaded here so that the getters below return
		// current lists; the return codes are not checked.
		int ret = localServer.get_model().load_ha_group_info();
		ret = localServer.get_model().load_connection_status();
		
		Vector<StructHAGroupInfo> grpInfoVec = localServer.get_model().get_ha_group_list();
		Vector<struct_connection_status> cnnSrcStatuVec = localServer.get_model().get_connection_list_backup_ha();
		Vector<struct_target_connection_status> cnnTgtStatuVec = localServer.get_model().get_target_connect_status_backup_ha();
		
		if(null != grpInfoVec){
			localHostID = localServer.getHostId();
			remoteHostID = grpInfoVec.get(0).getRemoteHostID();
		}
		if(null != cnnSrcStatuVec&&cnnSrcStatuVec.size()>0){
			getCnnParamRelatedHostId(localServer, cnnSrcStatuVec.get(0).getConnectID(), relationHostVec);
			
			targetBackupHostID = cnnSrcStatuVec.get(0).getTargetHostID();
			// When the first connection's target is the HA peer and a second connection exists,
			// the second one supplies the backup target and its parameter nodes also join the set.
			if(targetBackupHostID.equals(remoteHostID)&&cnnSrcStatuVec.size()>1){//存在双机容灾关系->只考虑双机容灾关系
				targetBackupHostID = 	cnnSrcStatuVec.get(1).getTargetHostID();
				getCnnParamRelatedHostId(localServer, cnnSrcStatuVec.get(1).getConnectID(), relationHostVec);
			}
		}
		if(cnnTgtStatuVec != null && cnnTgtStatuVec.size() > 0){
			srcHostId1 = cnnTgtStatuVec.get(0).getSourceHostID();
			if(cnnTgtStatuVec.size()>1)
				srcHostId2 = cnnTgtStatuVec.get(1).getSourceHostID();
		}
		
		//判断是否存在备机容灾
		boolean existHARelation = null != grpInfoVec;
		//判断是否存在抽象容灾
		Vector<struct_connection_status> clusCnnSrcStatuVec = localServer.get_model().get_connection_list_ha();
		Vector<struct_target_connection_status> clusCnnTgtStatuVec = localServer.get_model().get_target_connect_status_ha();
		boolean existCnnRelation = (null != clusCnnSrcStatuVec && clusCnnSrcStatuVec.size() > 0)
						        	||(null != clusCnnTgtStatuVec && clusCnnTgtStatuVec.size() > 0);
			
		// Each id is added only if missing, so the set keeps one entry per value.
		if(!relationHostVec.contains(localHostID)) relationHostVec.add(localHostID);
		if(!relationHostVec.contains(remoteHostID)) relationHostVec.add(remoteHostID);
		if(!relationHostVec.contains(targetBackupHostID)) relationHostVec.add(targetBackupHostID);					
		if(!relationHostVec.contains(srcHostId1)) relationHostVec.add(srcHostId1);
		if(!relationHostVec.contains(srcHostId2)) relationHostVec.add(srcHostId2);
		
		dealRemoveOthers(existCnnRelation, existHARelation, relationHostVec,needRemoveServerList);		
	}

	/**
	 * Runs only if the local server has an HA or cluster relation. Pass one marks each online
	 * server outside relationHostVec that has its own HA group or cluster connection, gathering
	 * its related ids; pass two also marks any non-local server whose id is among those gathered
	 * ids.
	 */
	private void dealRemoveOthers(boolean existCnnRelation, boolean existHARelation,Vector<String> relationHostVec,Vector<IOServer> needRemoveServerList) {
		Vector<String> removeHostIdVec = new Vector<String>();
		if(existCnnRelation||existHARelation){//存在备机容灾或抽象容灾任一
			synchronized (lock_server) {
				for(IOServer srv : server_list){
					if(!srv.isOnline()) continue;
					String tmpServerHostId = srv.getHostId();					
					if(relationHostVec.contains(tmpServerHostId)){
						continue;
					}
					
					//服务器不是存在容灾关系的服务器则需要移除
					Vector<String> tmpRelationHostVec = new Vector<String>();
					getRelatedHostId(srv.getHostId(), tmpRelationHostVec);
					
					// Ids shared with the local relation set are dropped, so only hosts tied to
					// the foreign server alone are gathered for removal.
					for (int i = tmpRelationHostVec.size() - 1; i >= 0; i--) {
						String temp = tmpRelationHostVec.get(i);
						if(relationHostVec.contains(temp)) tmpRelationHostVec.remove(temp);					
					}
					
					int ret = srv.get_model().load_ha_group_info();
					ret = srv.get_model().load_connection_status();
			        
					Vector<StructHAGroupInfo> tmpGrpInfoVec = srv.get_model().get_ha_group_list();
			        Vector<struct_connection_status> tmpCnnSrcStatuVec = srv.get_model().get_connection_list_ha();
			        Vector<struct_target_connection_status> tmpCnnTgtStatuVec = srv.get_model().get_target_connect_status_ha();
			        
			        String tmpLocalHostID = "";
			        String tmpRremoteHostID = "";
			        String tmpTargetBackupHostID = "";
			        String tmpSrcHostId1 = "";
			        String tmpSrcHostId2 = "";
			        
			        // Only the first HA group's remote id is used; as in hasSlnAndRemove, a first
			        // target equal to that id switches the backup target to the second connection.
			        if(null != tmpGrpInfoVec){
						tmpRremoteHostID = tmpGrpInfoVec.get(0).getRemoteHostID();
					}
					if (null != tmpCnnSrcStatuVec && tmpCnnSrcStatuVec.size() > 0) {

						tmpTargetBackupHostID = tmpCnnSrcStatuVec.get(0)
								.getTargetHostID();
						if (tmpTargetBackupHostID.equals(tmpRremoteHostID)&&tmpCnnSrcStatuVec.size()>1) {

							tmpTargetBackupHostID = tmpCnnSrcStatuVec.get(1).getTargetHostID();
						}
					}
					if (tmpCnnTgtStatuVec != null && tmpCnnTgtStatuVec.size() > 0) {
						tmpSrcHostId1 = tmpCnnTgtStatuVec.get(0).getSourceHostID();
						if(tmpCnnTgtStatuVec.size()>1)
							tmpSrcHostId2 = tmpCnnTgtStatuVec.get(1).getSourceHostID();
					}
					//判断是否新机是否存在备机容灾
					boolean tmpExistHARelation = null != tmpGrpInfoVec;
					//判断新机是否存在抽象容灾
					Vector<struct_connection_status> clusCnnSrcStatuVec = srv.get_model().get_connection_list_ha();
					Vector<struct_target_connection_status> clusCnnTgtStatuVec = srv.get_model().get_target_connect_status_ha();
					boolean tmpExistCnnRelation = (null != clusCnnSrcStatuVec && clusCnnSrcStatuVec.size() > 0)
									             ||(null != clusCnnTgtStatuVec && clusCnnTgtStatuVec.size() > 0);

					//判断是否需要移除
					if(!tmpExistHARelation&&!tmpExistCnnRelation){//不存在容灾直接找下一个服务器
						continue;
					}
					
					needRemoveServerList.add(srv);
					removeHostIdVec.add(srv.getHostId());
					removeHostIdVec.add(tmpRremoteHostID);
					removeHostIdVec.add(tmpTargetBackupHostID);
					removeHostIdVec.add(tmpSrcHostId1);
					removeHostIdVec.add(tmpSrcHostId2);
					removeHostIdVec.addAll(tmpRelationHostVec);
				}
			}
			
			synchronized (lock_server) {
				for(IOServer srv :server_list){
					// needRemoveServerList.contains is checked with the server found by host id,
					// so a server already marked in pass one is not added twice.
					if(removeHostIdVec.contains(srv.getHostId())&&!needRemoveServerList.contains(findServerByHostId(srv.getHostId()))&&!srv.isLocalServer()) needRemoveServerList.add(srv);
				}
			}		
		}
	}

	/**
	 * Always adds serverHostId first, then the host ids from the command 29 reply and the
	 * formatted heartbeat host guids from heartbeat command 26; ids from those two sources are
	 * added only if not already present.
	 */
	private void getRelatedHostId(String serverHostId,Vector<String> relatedHostIdVec) {
		relatedHostIdVec.add(serverHostId);
		
		// executeCmd returns null for an unregistered host id, so serverHostId is expected to be a
		// registered host.
		StructMessage retMessage = executeCmd(serverHostId, 29, null);
		int error = retMessage.getErrorCode();
		if(error == 0){
			struct_all_remote_host_ip_list allIpList =  (struct_all_remote_host_ip_list)retMessage.getObject();
			if(allIpList != null){
				for(int i=0; i<allIpList.getCount(); i++){
					struct_remote_host_ip_list aHostIp = (struct_remote_host_ip_list)allIpList.getHosts().get(i);
					
				    String temp = aHostIp.getHostIdIn();
					if(!relatedHostIdVec.contains(temp))
					    relatedHostIdVec.add(temp);
				}
			}	
		}  
    	ModelWebCmd wbCmd = new ModelWebCmd();
		Gson g = new Gson();
		wbCmd.setCmdId(26);
		String js = g.toJson(wbCmd);
		
		com.velnorel.webapp.util.RoseObject retObject = new com.velnorel.webapp.util.RoseObject();
		// This overload fills retObject and returns an int; only a return of 0 leads to reading
		// tag_o as a StructHbtHostsIpList.
		int ret = SolbeDorManager.DoCommond(findServerByHostId(serverHostId), js, hbtModuleManager,retObject);
		if(ret == 0){
			StructHbtHostsIpList bhtl = (StructHbtHostsIpList) retObject.tag_o;
			List<StructHbtHostIp> hbv = bhtl.getList();				
			if(hbv != null) {
				for(StructHbtHostIp e : hbv){
					String hostId = HbtUtil.formatHbtHostGuid(e.getHostGuid());
					if(!relatedHostIdVec.contains(hostId))
						relatedHostIdVec.add(hostId);
				}
			}
		}
	}
	
	/**
	 * Membership test against server_list under the lock, using the list's contains rule.
	 */
	public boolean existThisObj(IOServer ioServer) {
		synchronized(this.lock_server)
		{
		    return this.server_list.contains(ioServer);
		}
	}
	/**
	 * Adds the server's own id, then on a successful reply to command 50 for the connection id,
	 * the target host id of every node in the connection's host node list. Nothing is
	 * de-duplicated here.
	 */
	private void getCnnParamRelatedHostId(IOServer srv,int cnnId,Vector<String> relatedHostIdVec) {
		relatedHostIdVec.add(srv.getHostId());
		StructMessage out = srv.executeCommand(50, new struct_connection_id(cnnId));
		if(out.isSuccess()){
			StructNewConnection cnnParam = (StructNewConnection)out.getObject();
			struct_host_node_list nl = cnnParam.getHostNodeList();
			if(nl != null){
				ArrayList<struct_host_node> al = nl.getHostNodeList();
				if(al != null){
					for(struct_host_node e : al)
						relatedHostIdVec.add(e.getTargetHostIdIn());
				}
			}
		}
		
	}

	/**
	 * Remaining days start at 99999999 and become -1 for an invalid date. Otherwise, when an
	 * expiry string exists and is not "99999999", both strings are parsed as MMddyyyy and the gap
	 * plus one day is divided by one day: expiry 9 days after the current date gives 10, the same
	 * day gives 1, one day before gives 0, two days before gives -1.
	 */
	private LicExp dealLicData(StructGetLicense getLic, IOServer server) {
		int remainDay = 99999999;
		if( getLic.isInvalidDate() )
		{
			remainDay = -1;
		}else
		{		
			String currDate = getLic.getCurrDate();
			String expDate = getLic.getDate();
			if(expDate!=null&&expDate.length()>0&&!expDate.equals("99999999"))
			{
				SimpleDateFormat simpleFormat = new SimpleDateFormat("MMddyyyy");
				
				long from1 = 0;
				long to1 = 0;
				Date fromDate1;
				Date toDate1;
				try {
					fromDate1 = simpleFormat.parse(currDate);
					toDate1 = simpleFormat.parse(expDate);
					from1 = fromDate1.getTime();
					to1 = toDate1.getTime();
				} catch (ParseException e) {
					// On a parse failure the error is printed and the times already read stay 0;
					// with both at 0 the gap is just the added day, so the result is 1.
					e.printStackTrace();
				}
				
				// Both branches below do the same thing: the day count is kept only if it is below
				// the current remainDay, which holds for any value this calculation can reach.
				long timeMinus = to1 - from1 + 86400000; 
				if(timeMinus > 0) {			
					int tmpRemainDay = (int)(timeMinus/86400000);
					if(remainDay > tmpRemainDay) remainDay = tmpRemainDay;
				}else {
					int tmpRemainDay = (int)(timeMinus/86400000);
					if(remainDay > tmpRemainDay) remainDay = tmpRemainDay;			
				}
			}
		}			
		LicExp licExpObj = new LicExp();
		licExpObj.setHostId(server.getHostId());
		licExpObj.setRemainDay(remainDay);		
		return licExpObj;
	}

	/**
	 * Host ids that are not registered, or whose server returns a null license, are skipped, so
	 * the result can hold fewer entries than hostIdList.
	 */
	public LicExpList getLicExpired(Vector<String> hostIdList){
		
		LicExpList list = new LicExpList();
		ArrayList<LicExp> expObjList = new ArrayList<LicExp>();
    	list.setLicExpList(expObjList);
    	
    	//对象集合中增加
		for(String HostId : hostIdList){
			IOServer server = this.findServerByHostId(HostId);
			
			if( null != server ){
				StructGetLicense getLic = server.queryLicense();
				if(null==getLic) continue;
				LicExp licExpObj = dealLicData(getLic, server);
				expObjList.add(licExpObj);
			}	
		}

		return list;
	}

	/**
	 * Decides whether a server may join the managed set. It always passes when OEM_DEF is not 20,
	 * when it is flagged local, or when its relation set (itself plus remote IP list hosts and HA
	 * group peers) holds only itself. Otherwise that set must meet the online local server's
	 * relations, the configured cluster host ids, or the relations of configured servers that are
	 * logged on and online.
	 */
	@Override
	public boolean isSrvCanBeManaged(IOServer server) {
		if(RoseProduct.OEM_DEF != 20) return true;
		
		// findRealLocalServer takes lock_server itself; the outer lock is reentrant, so it is just
		// held twice.
		IOServer localSrv = null;
		synchronized(lock_server){
			localSrv = findRealLocalServer();
		}	
		
		if(server.isLocalServer()) return true;

		Vector<String> relationHostVec = new Vector<String>(); 

		getBackUpRelatedHostId(server,relationHostVec);
		getGroupRelatedHostId(server, relationHostVec);
		if(relationHostVec.size()==1) return true;
		
		if(null != localSrv &&localSrv.isOnline()){
			Vector<String> localRelationHostVec = new Vector<String>();
			getGroupRelatedHostId(localSrv, localRelationHostVec);
			
			getBackUpRelatedHostId(localSrv, localRelationHostVec);
			// A local server with no relations of its own accepts the candidate only if the config
			// has no cluster, or if the candidate's set contains a configured host id or the local
			// host id. Example: local {L}, candidate {A, L} is accepted; candidate {A, B} is
			// refused when neither A nor B is configured.
			if(localRelationHostVec.size()==1){//本机没有容灾关系
				if(!isConfExistCluster()) return true;//配置文件不存在容灾关系
				
				//检测配置文件中的容灾关系
				if(isTwoVectorRelated(getConfHostId(), relationHostVec)||isTwoVectorRelated(localRelationHostVec, relationHostVec)) 
				    return true;//待添加服务器与本机存在容灾关系
						    
				return false;
			}
			if(relationHostVec.size()==1) return true;//无关系服务器
			
			//检测本机容灾关系与添加服务器容灾关系有无交集
			getBackUpRelatedHostId(localSrv, localRelationHostVec);
			// Both sets now include groups and remote IP list hosts, so any shared host id between
			// the local server and the candidate permits management.
			return isTwoVectorRelated(localRelationHostVec, relationHostVec);
		}else {//本机没有连接
			// With no online local server and no cluster in the config, nothing restricts which
			// servers are added.
			if(!isConfExistCluster()) return true;//配置文件不存在容灾关系
			
			if(relationHostVec.size()>1){//检测添加服务器与配置文件中的已连接服务器的容灾关系
				Vector<String> managedRelationHostVec = new Vector<String>();
				// Configured ids always join the managed set; relations are added only for
				// configured servers that are registered, logged on and online, since their models
				// are what supply them.
				for(String tempHostId : getConfHostId()){
					IOServer tempSrv = findServerByHostId(tempHostId);
					managedRelationHostVec.add(tempHostId);
					if(null != tempSrv&&tempSrv.isLogon()&&tempSrv.isOnline()){
						getGroupRelatedHostId(tempSrv, managedRelationHostVec);
						getBackUpRelatedHostId(tempSrv, managedRelationHostVec);
					}
				}
				
				return isTwoVectorRelated(managedRelationHostVec, relationHostVec);//待添加服务器与配置文件中的已连接服务器存在容灾关系
			}
			
			return true;
		}
	}
	
	/**
	 * True when the config's cluster list is non-empty.
	 */
	private boolean isConfExistCluster(){
		
		Vector<param_gui_cluster_config> clusterListCfg = configManager.getConfig().getClusterList();
		if(clusterListCfg.size() > 0) return true;
		
		return false;
	}
	
	/**
	 * Reads only the first cluster entry and returns its two server host ids, the second skipped
	 * when it equals the first, so the result has one or two ids or is empty.
	 */
	private Vector<String> getConfHostId(){
		Vector<String> ret = new Vector<>();
		Vector<param_gui_cluster_config> clusterListCfg = configManager.getConfig().getClusterList();
		if(clusterListCfg.size() > 0){
			String hostId1 =  clusterListCfg.get(0).getSrvHostId1();
			String hostId2 =  clusterListCfg.get(0).getSrvHostId2();
			ret.add(hostId1);
			if(!ret.contains(hostId2)) ret.add(hostId2);
		}
		
		return ret;
	}

	/**
	 * True when the two vectors share at least one element; a null vector or an empty first vector
	 * gives false.
	 */
	private boolean isTwoVectorRelated(Vector<String> relationHostVec,Vector<String> relationHostVec2) {
		if(null == relationHostVec||null == relationHostVec2) return false;
		
		for(String tempStr : relationHostVec){
			if(relationHostVec2.contains(tempStr)) return true;
		}
		
		return false;
	}

	/**
	 * Adds the server's own id, then each HA group's remote host id except its own. Group info is
	 * loaded from the server only when the model has no list yet and the load returns 0.
	 */
	private void getGroupRelatedHostId(IOServer tagServer,
			Vector<String> relationHostVec) {
		if(!relationHostVec.contains(tagServer.getHostId())) relationHostVec.add(tagServer.getHostId());
		
		Vector<StructHAGroupInfo> grpInfoVec = tagServer.get_model().get_ha_group_list();
		if(null == grpInfoVec){
			int ret = tagServer.get_model().load_ha_group_info();
			if(ret == 0) grpInfoVec = tagServer.get_model().get_ha_group_list();
		}
		if(null == grpInfoVec) return;
		
		for(StructHAGroupInfo structHAGroupInfo : grpInfoVec){
			String tempHostId = structHAGroupInfo.getRemoteHostID();
			if(!relationHostVec.contains(tempHostId)&&!tempHostId.equals(tagServer.getHostId()))
				relationHostVec.add(structHAGroupInfo.getRemoteHostID());
		}
	}

	/**
	 * Adds the server's own id, then every host id in the model's remote host IP list, skipping
	 * duplicates; addServer fills this list before any registration check.
	 */
	@Override
	public void getBackUpRelatedHostId(IOServer tagServer,
			Vector<String> relationHostVec) {
		if(!relationHostVec.contains(tagServer.getHostId())) relationHostVec.add(tagServer.getHostId());
		
		Vector<String> tempList = tagServer.get_model().getRemoteHostIpList();
		for(String hostId : tempList){
			if(!relationHostVec.contains(hostId))
			    relationHostVec.add(hostId);
		}
	}

	/**
	 * True when the online local server's backup relation set shares any id with relationHostVec;
	 * false when no online local server exists.
	 */
	private boolean isExistGroupWithLocalSrv(Vector<String> relationHostVec) {
		IOServer localSrv = findRealLocalServer();
				
		if(null != localSrv){
			Vector<String> localSrvRelationHostVec = new Vector<String>();
			getBackUpRelatedHostId(localSrv, localSrvRelationHostVec);
			for (String string : localSrvRelationHostVec) {
				for(String tempstr : relationHostVec){
					if(string.equals(tempstr)) return true;
				}
			}
		}
		return false;
	}


	/**
	 * First server that is both flagged local and online, or null; unlike findLocalServer it never
	 * falls back to a non-local server.
	 */
	private IOServer findRealLocalServer() {
		IOServer localServer = null;
		synchronized (lock_server) {
			for(IOServer srv :server_list){
				if(srv.isLocalServer()&&srv.isOnline())
				{
					localServer = srv;
					break;
				}
			}
			return localServer;
		}		
	}

	/**
	 * 通过组信息处理其中的非法节点
	* @param hostId
	* @param clusList
	* @return
	 */
	@Override
	public Vector<StructHAGroupInfo> dealNoMagedNodeInClus(String hostId,Vector<StructHAGroupInfo> clusList) {
		//序列化克隆
		Vector<StructHAGroupInfo> ret = new Vector<>();
		// Groups are cloned by serialization, so clearing host ids below leaves the caller's list
		// untouched.
		if(null != clusList){
			for (StructHAGroupInfo structHAGroupInfo : clusList) {			
				ret.add(StructHAGroupInfo.cloneObjBySerialization(structHAGroupInfo));
			}
		}
		
		List<String> hostIds = new ArrayList<>();
		
		synchronized(this.lock_server)
		{
			for(IOServer srv : this.server_list) hostIds.add(srv.getHostId());
		}
		// A group keeps its remote host id only when that host is registered and its own group
		// list has an entry whose remote id is hostId, or when it is registered but has no group
		// list; in every other case the remote host id is set to empty.
		for (StructHAGroupInfo cluInfo : ret) {
			String remoteHostId = cluInfo.getRemoteHostID();
			IOServer remoteServer = findServerByHostId(remoteHostId);
			
			if(null != remoteServer){//服务器关系
				
				Vector<StructHAGroupInfo> remoteClusList = remoteServer.get_model().get_ha_group_list();
				if(null != remoteClusList){
					//检验远端主机是否处于有效容灾关系
					boolean isOkCluster = false;
					for (StructHAGroupInfo remoteCluInfo : remoteClusList) {
						String localHostId =  remoteCluInfo.getRemoteHostID();
						
						if(hostId.equals(localHostId)) isOkCluster = true;
					}
					
					if(hostIds.contains(remoteHostId) && isOkCluster) continue;
					
					//不处于有效容灾关系或没有对应服务器
					
					cluInfo.getRemoteServerInfo().setHostID("");
				}else{//没有远端容灾组信息
					if(!hostIds.contains(remoteHostId))//没有远端服务器
						cluInfo.getRemoteServerInfo().setHostID("");
				}
			}else{//没有远端服务器
				cluInfo.getRemoteServerInfo().setHostID("");
			}
		}
		
		return ret;
	}

	/**
	 * 更新授权并判断授权是否过期
	 */
	@Override
	public void updateLic(String hostId, StructGetLicense lic) {
		// Refreshes license data for all servers, using the supplied license for hostId instead of
		// querying that server; if lic is null or hostId is not registered, that host is left out.
		// The result is pushed with message type 61463, as in dealHostLic.
		Vector<String> hostIdList = new Vector<String>();
		IOServer srv = null;
		synchronized(this.lock_server)
    	{
    		for(IOServer e : this.server_list)
			{
				// Servers are split under the lock: every other host id goes to the query list,
				// and the matching server is kept for dealLicData.
				if(!e.getHostId().equals(hostId))
					hostIdList.add(e.getHostId());
				else
					srv = e;
			}
    	}
		LicExpList rd = this.getLicExpired(hostIdList);
		if(null != lic&&null!=srv) {
			LicExp exp = dealLicData(lic, srv);
			rd.getLicExpList().add(exp);
		}
    	ActionOrWebsocketMessage<LicExpList> message = new ActionOrWebsocketMessage<>();
		message.setMsgType(61463);
		message.setData(rd);
		message.setSuccessFul(true);
		status.msgNotify.pushMsg(message);			
	}
}
