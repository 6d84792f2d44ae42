/*
 * Declares the configuration contract for managed servers, clusters, globals, HA groups and jobs,
 * mostly keyed by host id strings or GUIDs. getConfig exposes a Config, and commitConfig reports
 * the outcome of saving it as a boolean. Servers can be added from an IOServer or from an address,
 * user, password and watch port, then modified, deleted, or updated by host id. Related servers,
 * cluster lookups and the navigation group list are read back through the same interface.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructJobResGlobal;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.restfulController.NavMenuHostGroup;
import com.velnorel.webapp.util.RoseObject;

import java.util.List;

public interface ConfigManager {

	public Config getConfig();
	
	/**
	 * 保存配置
	 * @return
	 */
	public boolean commitConfig();	
	
	public boolean addServer(IOServer server);
	
	public boolean addServer(String hostip, String hostuser, String userPwd, int watchPort);
	
	public boolean addServer(String hostip, String hostuser, String userPwd, int watchPort, boolean enableSave);
	
	public boolean modifyServerInfo(String hostId, String userPwd, int watchPort);
	
	/**
	 * The modifyServerInfo overloads differ only in which fields they take: password and watch
	 * port; name, user, password and port; or IP and password.
	 */
	public boolean modifyServerInfo(String HostId, String hostName, String hostUser, String userPwd, int watchPort);
	public boolean modifyServerInfo(String hostId, String hostIp, String userPwd);

	public boolean deleteServer(String hostId);
	
	public param_gui_server_config getServerConfig(String hostId);
	
	public boolean updateSrvInfo(String hostId);
	
	public boolean updateSrvCfg(String hostId);
	
	/**
	 * These removals, like deleteHostIdInGroup, each take a host id and return a boolean, so
	 * callers can check every step separately.
	 */
	public boolean deleteClusterByHostId(String hostId);
	
	public boolean deleteGlobalByHostId(String hostId);
	
	public boolean deleteGroupByHostId(String hostId);
	
	public List<param_gui_server_config> getRelatedSrv(String hostid);
	
	public void updateClusterName(String guid, String name);
	
	public void updateSrvName(String hostId, String name);
	
	public void updateGlobal(StructJobResGlobal global,	IOServer server);
	
	public void daleteJobByJobName(String jobName);
	
	public boolean removeOldConfig(IOServer server);
	
	/**
	 * IllegalArgumentException is unchecked, so declaring it does not force callers to catch it.
	 */
	public boolean add(StructGlobalPair pair, IOServer server) throws IllegalArgumentException;
	
	public boolean update(IOServer server);
	
	public void updateGlobalName(StructResGlobal global);
	
	public void updateGlobalList(IOServer server, List<RoseObject> list);
	
	public boolean handleNewGroup(String hostId, StructHAGroupInfo srcgroup);

	public boolean handleDelAllGroup(String hostId);
	
	public boolean handleDelGroup(StructRsbGUID groupId);
	
	public param_gui_cluster_config getClusterByGuid(String guid);
	
	public boolean deleteHostIdInGroup(String hostId);
	
	/**
	 * These last members omit public but are still public, as every interface method is.
	 */
	List<NavMenuHostGroup> getGroupList();
	
	NavMenuHostGroup getDefaultGroup();
	
	void updateConfigByServer(IOServer server);
	
	void deleteSrvByHostId(String hostId);
	
	void addSrv(IOServer server);
}
