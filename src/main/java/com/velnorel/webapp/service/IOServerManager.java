/*
 * Declares the registry of IOServer connections. Servers can be added, found by host id or GUID,
 * listed, removed and refreshed, and loaded from a vector of server configs. Commands are sent to
 * a host id and come back as StructMessage. The same interface answers job and HA group queries
 * per host, mostly with int results, and updates a host's license data.
 */
package com.velnorel.webapp.service;

import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructMessage;

import java.util.List;
import java.util.Vector;

/**
 * Server 管理系统 提供该多信息服务数、查找，操作分发
 * 
 *
 */
public interface IOServerManager {

    /**
     * Interface fields are implicitly public static final, so these three distinct ints are
     * constants shared by every implementation and caller.
     */
    public static final int IO_SERVER_INSTALL_FOR_CONNECT = 0;

    public static final int IO_SERVER_INSTALL_FOR_MANAGER = 1;
    public static final int IO_SERVER_INSTALL_INTO_GROUP = 2;

    /**
     * 添加一台服务器连接
     *
     *
     * @param host IOServer
     */
    int addServer(IOServer host);

    /**
     * 根据host_id取连接
     *
     * @param host_id
     * @return
     */
    IOServer findServerByHostId(String host_id);

    /**
     * 加载配置中的服务器
     */
    public void load_config_server(Vector<param_gui_server_config> allConf);

    /**
     * 取所有IOServer
     *
     * @return
     */
    List<IOServer> getAllIOServer();

    /**
     * 删除HOST
     *
     * @param host
     * @return
     */
    int removeServer(IOServer host);

    /**
     * 将数据同步到所有连接IO-Server
     *
     * @param hostid
     * @param type
     * @param soj
     * @param in
     * @return
     */
    StructMessage executeCmd(String hostid, int type, InterfaceDataStruct soj, boolean in);

    /**
     * This overload has the same target and payload as the one above, without the boolean in flag.
     */
    StructMessage executeCmd(String hostid, int type, InterfaceDataStruct soj);

    StructHAGroupInfo getGrpInfoByRmHostId(String id);

    List<StructHAGroupInfo> getIsolatedGroups(IOServer host);

    int refreshIOServer(String hostid);

    int quitRelationShip(String hostId);

    int deleteSingleGroup(String guid);

    int getJobStateByJobGuidStr(String hostid,String guid);
    
    IOServer fingActiveSrvByGuid(String jobName);
    
    String getJobNameByGlobalGuid(String hostid, String guid);
    public void autoConnectedServers(IOServer iNeedConnectServer);

    String getJobNameByJobGuidStr(String hostid, String jobGuid);
    
    int getJobStateByJobName(String hostid, String jobName);
    
    List<IOServer> getClusterAllServerByGroupGuid(String group_guid);
    boolean isSrvCanBeManaged(IOServer srv);
    /**
     * The method returns void, so its host ids can only come back through the caller-supplied
     * bakRelHostIdList vector or through srv.
     */
    void getBackUpRelatedHostId(IOServer srv,Vector<String> bakRelHostIdList);
    /**
     * The method receives a vector of group info and returns one, keyed by the GUID passed as
     * noManagedGuid.
     */
    Vector<StructHAGroupInfo> dealNoMagedNodeInClus(String noManagedGuid,
			Vector<StructHAGroupInfo> singleGroupList);
	void updateLic(String hostid, StructGetLicense lic);
}
