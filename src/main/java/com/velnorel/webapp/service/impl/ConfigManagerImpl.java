/*
 * Keeps one shared Config object (server entries, HA cluster pairs, global entries and host
 * groups) in step with live IOServer state and with events from the message center, and uploads it
 * with ConfigUtil.upload after each change. The Config is moved out of the servlet context by
 * getConfig, and only that method assigns the conf field, so getConfig must have run before any
 * method that reads conf directly. Mutations of the lists mostly happen while holding the static
 * lock. commitConfig uploads and, only on success, posts the whole Config with pushConf. Message
 * handlers are bound by method name in registerMsg and released in unregisterMsg.
 */
package com.velnorel.webapp.service.impl;

import com.rose.msg.MsgCenterManager;
import com.rose.msg.MsgListener;
import com.rose.msg.MsgObject;
import com.rose.msg.MsgOut;
import com.rose.msg.MsgParam;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.GlobalClusterConfig;
import com.velnorel.webapp.model.GlobalConfig;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructJobResGlobal;
import com.velnorel.webapp.model.struct.StructModifyGroupName;
import com.velnorel.webapp.model.struct.StructNetworkNic;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.StructSysNic;
import com.velnorel.webapp.model.struct.struct_host_alias;
import com.velnorel.webapp.restfulController.NavMenuHostGroup;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.ViewDataManager;
import com.velnorel.webapp.util.ConfigUtil;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.RoseString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that every method works through on the same Config instance, and a MsgListener so
 * the message center can call its handler methods by name.
 */
@Service
public class ConfigManagerImpl implements ConfigManager, MsgListener {


    /**
     * The lock is static, so every instance shares it. It is taken as a monitor (synchronized).
     * The monitor is reentrant, which is what lets commitConfig, add and remove run from methods
     * that already hold it.
     */
    private final static ReentrantLock lock = new ReentrantLock();
    /**
     * Stays null until getConfig first copies it out of the servlet context. After that, lists are
     * mutated in place, so holders of objects returned by getServerConfig, getGroupList or
     * getClusterByGuid see every later change.
     */
    private Config conf;

    /**
     * Read only by getConfig, to fetch the "conf" attribute.
     */
    @Autowired
    javax.servlet.ServletContext servletContext;
    /**
     * Source of live IOServer objects, of HA group info for hosts that are offline, and of backup
     * relations between hosts.
     */
    @Autowired
    IOServerManager ioServermanager;
    /**
     * Told to refresh through updateConfByServer after cluster or global changes, with either null
     * or the server the change came from.
     */
    @Autowired
    ViewDataManager viewDataManager;

    public ConfigManagerImpl() {
        registerMsg();
    }

    @Override
    public Config getConfig() {
        // The first call takes the attribute and removes it from the context, so this bean becomes
        // its only holder, and later calls ignore any new attribute. If the attribute is absent,
        // conf stays null and the next call tries again.
        if (null == conf) {
            conf = (Config) (servletContext.getAttribute("conf"));
            servletContext.removeAttribute("conf");
        }
        return conf;
    }

    @Override
    public boolean commitConfig() {
        int errcode = 0;
        // Upload happens under the lock so no other thread changes the lists while they are being
        // serialized. A non-zero errcode returns false and skips the push.
        synchronized (lock) {
            errcode = ConfigUtil.upload(conf);

        }
        if (errcode != 0) {
            return false;
        }
        // The push comes only after a successful upload, so listeners never get a Config that
        // failed to upload.
        pushConf();
        return true;
    }

    @Override
    public boolean addServer(IOServer ioSrv) {
        // A null server returns false without touching the config.
        if (null == ioSrv) {
            System.out.println("ioSrv is null");
            return false;
        }
        // The four-argument overload adds the entry (not marked as a virtual machine) and the
        // default-group membership without uploading. The upload happens here, and its outcome is
        // this method's result.
        addServer(ioSrv.getHostName(), ioSrv.getHostId(), ioSrv.getIp(), ioSrv.getPort());
        return commitConfig();
    }

    @Override
    public boolean addServer(String name, String hostId, String ip, int port) {
        // Uses the five-argument form with isVirutalMachine false. Nothing is uploaded here.
        addServer(name, hostId, ip, port, false);
        return false;
    }

    @Override
    public boolean addServer(String name, String hostId, String ip, int port, boolean isVirutalMachine) {
        try {
            // An existing hostId returns true with no change, so adding the same server again
            // leaves both its entry and its group membership as they were.
            if (findServer(hostId)) {
                System.out.println("addServerConf  exist");
                return true;
            }
            param_gui_server_config gsc = new param_gui_server_config(name, hostId, ip, port);
            gsc.setVirtualMachine(isVirutalMachine);
            // IPs come from the live model or from HA group info. A null result (unknown host, or
            // system info that fails to load) keeps whatever IP array the constructor gave the
            // entry.
            String[] ipArray = getIPArrayByHostId(hostId);

            if (null != ipArray) {
                gsc.setIpArray(ipArray);
            }
            synchronized (lock) {
                conf.getServerList().add(gsc);
            }
        } catch (Exception e) {
            System.out.println("addServer failed :" + e.getMessage());
            return false;
        }
        // Reached only after the entry is appended. The default group is created in memory first
        // if it is missing.
        addServer2DefaultGroup(hostId);
        return true;
    }

    /**
     * Uses getServerConfig, so matching follows param_gui_server_config.isThis.
     */
    private boolean findServer(String hostId) {
        return null != getServerConfig(hostId);
    }

    @Override
    public boolean modifyServerInfo(String old_hostId, String new_hostId, String name) {
        // The entry is changed in place, so the upload sends the new hostId and name. The boolean
        // only reports whether old_hostId was found.
        param_gui_server_config gsc = getServerConfig(old_hostId);
        if (null != gsc) {
            gsc.setHostID(new_hostId);
            gsc.setServerName(name);
            commitConfig();
            return true;
        }
        return false;
    }

    @Override
    public boolean modifyServerInfo(String old_hostId, String new_hostId, String name, String ip, int port) {
        // Same in-place update as the three-argument form, plus IP and port.
        param_gui_server_config gsc = getServerConfig(old_hostId);
        if (null != gsc) {
            gsc.setServerName(name);
            gsc.setHostID(new_hostId);
            gsc.setServerIP(ip);
            gsc.setServerPort(port);
            commitConfig();
            return true;
        }
        return false;
    }

    @Override
    public boolean modifyServerInfo(String hostId, String ip, int port) {
        // Changes only the address and port of the entry found by hostId. The result again only
        // reports whether that entry was found.
        param_gui_server_config gsc = getServerConfig(hostId);
        if (null != gsc) {
            gsc.setServerIP(ip);
            gsc.setServerPort(port);
            commitConfig();
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteServer(String hostId) {
        // The break right after remove is required: continuing the enhanced for loop over the
        // Vector after a removal would throw ConcurrentModificationException. Only the first match
        // is removed.
        synchronized (lock) {
            Vector<param_gui_server_config> serverList = conf.getServerList();
            for (param_gui_server_config server_config : serverList) {
                if (server_config.isThis(hostId)) {
                    serverList.remove(server_config);
                    break;
                }
            }
        }
        // Uploads even when no entry matched.
        return commitConfig();
    }

    @Override
    public param_gui_server_config getServerConfig(String hostID) {
        param_gui_server_config gsc = null;
        synchronized (lock) {
            Vector<param_gui_server_config> serverList = conf.getServerList();
            for (param_gui_server_config elem : serverList) {
                if (elem.isThis(hostID)) {
                    gsc = elem;
                    break;
                }
            }
            return gsc;
        }
    }

    @Override
    public boolean updateSrvInfo(String hostId) {
        param_gui_server_config gsc = getServerConfig(hostId);
        if (null == gsc) {
            return false;
        }
        boolean changed = false, isVirtualMachine;
        //IP
        String[] ipArray = getIPArrayByHostId(gsc.getHostID());
        // A null array keeps the stored IPs. An empty array is a real value and replaces them.
        // Arrays.equals depends on order, so {a,b} against a stored {b,a} counts as a change and
        // triggers an upload.
        if (null != ipArray) {
            if (!Arrays.equals(ipArray, gsc.getIpArray())) {
                gsc.setIpArray(ipArray);
                changed = true;
            }
        }
        //虚拟机
        isVirtualMachine = isHostVirutalMachine(gsc.getHostID());
        // isHostVirutalMachine returns false when system info is not loaded, so an entry marked as
        // a VM is reset to false and uploaded whenever that host's system info is absent.
        if (gsc.isVirtualMachine() != isVirtualMachine) {
            gsc.setVirtualMachine(isVirtualMachine);
            changed = true;
        }
        if (changed) {
            return commitConfig();
        }
        return false;
    }

    @Override
    public boolean updateSrvCfg(String hostId) {
        boolean isDiff = false;
        param_gui_server_config srvCfg = getServerConfig(hostId);
        IOServer iosrv = ioServermanager.findServerByHostId(hostId);
        if (null == srvCfg) {
            addServer(iosrv);
            srvCfg = getServerConfig(hostId);
        }
        byte userType = iosrv.getLoginType();
        String username = iosrv.getUserName();
        String password = iosrv.getPassword();

        // Each of the three fields is compared and set on its own. An upload happens only if at
        // least one differs, and the method returns true when none differ.
        if (!RoseString.isEqual(username, srvCfg.getUserName())) {
            isDiff = true;
            srvCfg.setUserName(username);
        }

        if (!RoseString.isEqual(password, srvCfg.getPassword())) {
            isDiff = true;
            srvCfg.setPassword(password);
        }

        if (userType != srvCfg.getUserType()) {
            isDiff = true;
            srvCfg.setUserType(userType);
        }

        if (isDiff)
            return commitConfig();
        else
            return true;
    }

    @Override
    public boolean deleteClusterByHostId(String hostId) {
        Vector<param_gui_cluster_config> clusList = conf.getClusterList();
        synchronized (lock) {
            for (Iterator<param_gui_cluster_config> it = clusList.iterator(); it.hasNext(); ) {
                param_gui_cluster_config cluster = it.next();
                if (cluster.containsHostId(hostId)) {
                    if (RoseString.isEqual(hostId, cluster.getSrvHostId1())) {
                        cluster.setSrvHostId1("");
                    }
                    if (RoseString.isEqual(hostId, cluster.getSrvHostId2())) {
                        cluster.setSrvHostId2("");
                    }
                }
                if (cluster.canBeDelete()) {
                    it.remove();
                }
            }
        }
        // The view is refreshed before the upload, whatever was removed.
        viewDataManager.updateConfByServer(null);
        return commitConfig();
    }

    @Override
    public boolean deleteGlobalByHostId(String hostId) {

        try {
            // Each global drops this host's cluster info, and globals that become invalid are
            // removed through the iterator. An exception stops the loop and is only printed, while
            // the view refresh and the upload below still run.
            List<GlobalConfig> globalList = conf.getGlobalCfgList();
            synchronized (lock) {
                for (Iterator<GlobalConfig> it = globalList.iterator(); it.hasNext(); ) {
                    GlobalConfig globalconf = it.next();
                    globalconf.removeClusterInfo(hostId);
                    if (globalconf.isInvalid()) {
                        System.out.println("remove: " + globalconf.getName());
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        viewDataManager.updateConfByServer(null);
        return commitConfig();
    }

    @Override
    public boolean deleteGroupByHostId(String hostId) {
        return false;
    }

    /**
     * Posts message id 61446 with this bean as owner and the whole Config as its extend payload.
     */
    private void pushConf() {

        MsgObject msg = new MsgObject(61446, this);
        msg.extend = conf;
        MsgCenterManager.getInstance().postMessage(msg);
    }

    @Override
    public List<param_gui_server_config> getRelatedSrv(String hostId) {
        List<param_gui_server_config> ret = new ArrayList<param_gui_server_config>();

        List<String> temp = new ArrayList<String>();
        Vector<param_gui_cluster_config> cluConf = conf.getClusterList();
        //--------查找集群中的关联服务器
        synchronized (lock) {
            for (param_gui_cluster_config cconf : cluConf) {
                //--------过滤本地 本地
                if (cconf.getSrvHostId1().equals(cconf.getSrvHostId2())) {
                    continue;
                }
                // Matching against hostId is case-sensitive, while isContains removes duplicates
                // case-insensitively. For example, pairs h1–h2 and h2–h1 queried with h1 give temp
                // = [h2].
                if (hostId.equals(cconf.getSrvHostId1())) {
                    if (!isContains(temp, cconf.getSrvHostId2())) {
                        temp.add(cconf.getSrvHostId2());
                    }

                }
                if (hostId.equals(cconf.getSrvHostId2())) {
                    if (!isContains(temp, cconf.getSrvHostId1())) {
                        temp.add(cconf.getSrvHostId1());
                    }

                }

            }
        }
        //----查找 计算函数
        if (RoseConst.isSupportGlobalModule) {
            // Only globals where some cluster info contains hostId contribute. A single-host group
            // adds its one host, and other groups add both of their hosts.
            List<GlobalConfig> globalConf = conf.getGlobalCfgList();
            synchronized (lock) {
                for (GlobalConfig globalConfig : globalConf) {
                    List<GlobalClusterConfig> gcCongList = globalConfig.getClusterInfoList();
                    if (isGlobalContains(gcCongList, hostId)) {
                        for (GlobalClusterConfig gcConf : gcCongList) {
                            if (gcConf.isSingleHostGroup()) {
                                if (!isContains(temp, gcConf.getOneHostId())) {
                                    temp.add(gcConf.getOneHostId());
                                }
                            } else {
                                if (!isContains(temp, gcConf.getOtherHostId())) {
                                    temp.add(gcConf.getOtherHostId());
                                }
                                if (!isContains(temp, gcConf.getOneHostId())) {
                                    temp.add(gcConf.getOneHostId());
                                }
                            }
                        }

                    }
                }
            }
        }

        // hostId goes last unless it was already added through a global, so its own entry usually
        // ends the result. Continuing the example, temp becomes [h2, h1].
        if (!isContains(temp, hostId)) {
            temp.add(hostId);
        }

        // Each ID is looked up with case-sensitive equals, in temp order. IDs with no server entry
        // are dropped, and duplicate entries with the same ID are all added. This scan runs
        // without the lock.
        for (String tempHostId : temp) {
            Vector<param_gui_server_config> vlist = conf.getServerList();
            for (int i = 0; i < vlist.size(); i++) {
                param_gui_server_config tempsrvc = vlist.get(i);
                if (tempsrvc.getHostID().equals(tempHostId)) {
                    ret.add(tempsrvc);
                }
            }
        }


        return ret;
    }

    @Override
    public List<NavMenuHostGroup> getGroupList() {
        List<NavMenuHostGroup> groupList = null;
        synchronized (conf) {
            groupList = conf.getGroupList();
        }
        return groupList;
    }

    @Override
    public NavMenuHostGroup getDefaultGroup() {

        NavMenuHostGroup ret = null;
        List<NavMenuHostGroup> groupList = conf.getGroupList();
        for (NavMenuHostGroup hostGroup : groupList) {
            if (hostGroup.getCreateIndex() == 1) {
                ret = hostGroup;
            }
        }
        if (null == ret) {
            ret = new NavMenuHostGroup();
            ret.generateGuid();
            ret.setName("default group");
            groupList.add(ret);
        }


        return ret;
    }

    /**
     * Membership test ignoring case. A null ele matches nothing, since equalsIgnoreCase(null) is
     * false.
     */
    private boolean isContains(List<String> list, String ele) {

        for (String string : list) {
            if (string.equalsIgnoreCase(ele)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any cluster info contains ele, and false for an empty list.
     */
    private boolean isGlobalContains(List<GlobalClusterConfig> gcCongList, String ele) {
        for (GlobalClusterConfig gcConf : gcCongList) {
            if (gcConf.contains(ele)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateConfigByServer(IOServer srv) {
        Vector<StructHAGroupInfo> tmpClusList = srv.get_model().get_ha_group_list();
        String tmpHostId = srv.getHostId();
        Vector<StructHAGroupInfo> clusList = null;
        synchronized (lock) {
            clusList = ioServermanager.dealNoMagedNodeInClus(tmpHostId, tmpClusList);
        }
        boolean isLocalSrv = srv.isLocalServer();
        // A null or empty filtered list means the server is not treated as a cluster member.
        boolean isClusterSrv = (null != clusList && clusList.size() > 0);
        boolean isBackUpSrv = false;
        if (RoseConst.isSupportClusterBackUp) {
            // Backup relations are checked only when cluster backup is supported, and otherwise
            // isBackUpSrv stays false.
            isBackUpSrv = isBackUpRelated(srv);
        }
        boolean updated = false;
        synchronized (lock) {
            // There are three branches. A cluster member updates with its own list. A server that
            // only has backup relations updates each online related server with that server's own
            // HA list. Any other server still passes its own (empty or null) list, so Config sees
            // that it has no clusters.
            if (isClusterSrv) {
                //如果为集群中的一员 单独处理其配置
                if (!RoseConst.isSupportClusterBackUp) {
                    updated = getConfig().updateLocalSrvClusterList(srv.getHostId(), clusList);
                } else {
                    updated = getConfig().updateLocalSrvClusterList(srv.getHostId(), clusList, isLocalSrv);
                }
            } else if (isBackUpSrv) {
                Vector<String> hostIdVec = new Vector<String>();
                ioServermanager.getBackUpRelatedHostId(srv, hostIdVec);
                for (String hostId : hostIdVec) {
                    IOServer relateSrv = ioServermanager.findServerByHostId(hostId);
                    if (null != relateSrv && relateSrv.isOnline()) {
                        Vector<StructHAGroupInfo> relateSrvCluster = relateSrv.get_model().get_ha_group_list();
                        if (null != relateSrvCluster) {
                            // With |=, a change for any related server marks the whole update as
                            // changed. The triggering server's isLocalSrv is passed for every
                            // related server.
                            updated |= getConfig().updateLocalSrvClusterList(relateSrv.getHostId(), relateSrvCluster, isLocalSrv);
                        }
                    }
                }
            } else {
                updated = getConfig().updateLocalSrvClusterList(srv.getHostId(), clusList, isLocalSrv);
            }

            if (updated) {
                // update(srv) runs on every call, even with no cluster change, and may upload a
                // second time for global changes.
                commitConfig();
            }
            update(srv);
            viewDataManager.updateConfByServer(null);
        }
    }

    /**
     * True when getBackUpRelatedHostId reports more than one host ID, so a single related ID does
     * not count. For example, a size of 1 gives false and a size of 2 gives true.
     */
    private boolean isBackUpRelated(IOServer srv) {
        Vector<String> relationHostVec = new Vector<String>();
        ioServermanager.getBackUpRelatedHostId(srv, relationHostVec);
        if (relationHostVec.size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    public void deleteSrvByHostId(String hostId) {
        //删除一个服务器 采用 全部赋值的方式
        deleteHostInGroupByHostId(hostId);

        conf.setServerList(ioServermanager.getAllIOServer());
        List<GlobalConfig> l = conf.getGlobalCfgList();
        for (GlobalConfig globalConfig : l) {
            globalConfig.removeClusterInfo(hostId);
        }

        commitConfig();
    }

    /**
     * Looks only in the default group, which may be created as a side effect. The check ignores
     * case, but List.remove uses exact equals, so a differently cased ID passes the check and
     * nothing is removed.
     */
    private void deleteHostInGroupByHostId(String hostId) {
        NavMenuHostGroup group = getDefaultGroup();

        List<String> hostSet = group.getHostIds();
        if (contains(hostSet, hostId)) {
            hostSet.remove(hostId);
        }


    }

    @Override
    public void addSrv(IOServer tempIoServer) {
        conf.setServerList(ioServermanager.getAllIOServer());
        addServer2DefaultGroup(tempIoServer.getHostId());
        commitConfig();
    }

    /**
     * Same case-insensitive test as isContains.
     */
    private boolean contains(List<String> hostSet, String hostId) {
        for (String string : hostSet) {
            if (string.equalsIgnoreCase(hostId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateClusterName(String guidStr, String groupName) {
        Vector<param_gui_cluster_config> cluslist = conf.getClusterList();
        synchronized (lock) {
            for (param_gui_cluster_config config : cluslist) {

                if (config.getClusterGuidStr().equalsIgnoreCase(guidStr)) {
                    config.setClusterName(groupName);
                }
            }

        }


        viewDataManager.updateConfByServer(null);

        commitConfig();
    }

    @Override
    public void updateSrvName(String hostId, String name) {
        Vector<param_gui_server_config> srvlist = conf.getServerList();
        synchronized (lock) {
            for (param_gui_server_config config : srvlist) {
                if (config.getHostID().equalsIgnoreCase(hostId)) {
                    config.setServerName(name);
                }
            }
        }
        commitConfig();
    }

    @Override
    public void updateGlobal(StructJobResGlobal jobresGlobal, IOServer srv) {
        String globalGuidStr = jobresGlobal.getGlobalGuid().getGuidStr();
        List<GlobalConfig> globalConfList = conf.getGlobalCfgList();
        boolean isContains = false;
        StructGlobalPair newGlobalPair = srv.createStructGlobalPair(jobresGlobal);
        synchronized (lock) {
            for (GlobalConfig globalConfig : globalConfList) {
                String tempGuidStr = globalConfig.getGuidString();
                if (tempGuidStr.equalsIgnoreCase(globalGuidStr)) {
                    isContains = true;
                    globalConfig.updateName(newGlobalPair.getGlobalName());
                    globalConfig.updateClusterInfo(newGlobalPair);
                }
            }
            if (!isContains) {
                GlobalConfig newConfig = GlobalConfig.newInstance(newGlobalPair, srv);
                globalConfList.add(newConfig);
            }
        }

        viewDataManager.updateConfByServer(srv);
        commitConfig();
    }

    @Override
    public boolean removeOldConfig(IOServer ioSrv) {
        List<GlobalConfig> tmpList = new ArrayList<GlobalConfig>();
        String hostId = ioSrv.getHostId();
        for (GlobalConfig elem : conf.getGlobalCfgList()) {
            if (elem.containsServer(hostId)) {
                if (null == ioSrv.queryGlobal(elem.getGuid())) {
                    tmpList.add(elem);
                }
            }
        }

        // With nothing stale, it returns false without uploading.
        if (tmpList.isEmpty()) {
            return false;
        }

        // Each stale global drops the host's cluster info, and a global left invalid is removed
        // from the list. The method returns true once any stale global was found, even if its
        // removal changed nothing.
        for (GlobalConfig elem : tmpList) {
            elem.removeClusterInfo(hostId);

            if (elem.isInvalid()) {
                conf.getGlobalCfgList().remove(elem);
            }
        }
        commitConfig();
        return true;
    }

    @Override
    public boolean update(IOServer ioSrv) {
        synchronized (lock) {
            boolean updated = false;
            updated = removeOldConfig(ioSrv);

            updated |= addNewConfig(ioSrv);

            if (updated) {
                commitConfig();
            }
            return updated;
        }
    }

    /**
     * Returns the first global for which isGuidEqual(guid) holds, or null. It takes no lock of its
     * own.
     */
    public GlobalConfig query(StructRsbGUID guid) {
        GlobalConfig cfg = null;
        for (GlobalConfig elem : conf.getGlobalCfgList()) {
            if (elem.isGuidEqual(guid)) {
                cfg = elem;
                break;
            }
        }
        return cfg;
    }

    @Override
    public boolean add(StructGlobalPair global, IOServer ioSrv) throws IllegalArgumentException {
        if (null == global || null == ioSrv) {
            throw new IllegalArgumentException("global or ioSrv is null");
        }
        synchronized (lock) {
        try {
            GlobalConfig cfg = query(global.getGlobalGuid());
            if (null == cfg) {
                conf.getGlobalCfgList().add(GlobalConfig.newInstance(global, ioSrv));
                return true;
            } else {
                return cfg.addClusterInfo(global, ioSrv);
            }
        } catch (Exception e) {
            return false;
        } finally {
            viewDataManager.updateConfByServer(ioSrv);
        }
        }
    }

    @Override
    public void daleteJobByJobName(String jobName) {

    }

    //从realModal中取
    private String[] getIPArrayByHostId(String hostId) {
        // An unknown host gives null. An online host is read from its system info, which is loaded
        // on demand, and a non-zero load result gives null. An offline host is read from the HA
        // group whose remote host it is, and no such group gives null. Hosts without NICs give an
        // empty array, not null.
        IOServer ioSrv = ioServermanager.findServerByHostId(hostId);
        if (null == ioSrv) {
            return null;
        }
        List<String> ipList = new ArrayList<>();
        if (ioSrv.isOnline()) {
            if (null == ioSrv.get_model().get_sys_info()) {
                int ret = ioSrv.get_model().load_sys_info();
                if (0 != ret) {
                    return null;
                }
            }
            StructNetworkNic[] nicArray = ioSrv.get_model().get_sys_info().getNetworkIpList();
            for (int nicIndex = 0; nicIndex < nicArray.length; nicIndex++) {
                StructNetworkNic nic = nicArray[nicIndex];
                String[] ipArray = nic.getIpStringList();
                for (int ipIndex = 0; ipIndex < ipArray.length; ipIndex++) {
                    ipList.add(ipArray[ipIndex]);
                }
            }
        } else {
            //不在线，从ioSrv的组中取
            StructHAGroupInfo grpInfo = ioServermanager.getGrpInfoByRmHostId(hostId);
            if (null == grpInfo) {
                return null;
            }
            Vector<StructSysNic> nicVec = grpInfo.getRemoteServerInfo().getSysNic();
            for (int index = 0; index < nicVec.size(); index++) {
                StructSysNic nic = nicVec.elementAt(index);
                String[] ipArray = nic.getIpArray();
                for (int ipIndex = 0; ipIndex < ipArray.length; ipIndex++) {
                    ipList.add(ipArray[ipIndex]);
                }
            }

        }
        return ipList.toArray(new String[0]);
    }

    //从realModal中取
    private boolean isHostVirutalMachine(String hostId) {
        // Returns false for an unknown host or for system info that is not loaded. Unlike
        // getIPArrayByHostId, it never loads the system info.
        IOServer ioSrv = ioServermanager.findServerByHostId(hostId);
        if (null == ioSrv || null == ioSrv.get_model().get_sys_info()) {
            return false;
        }
        return ioSrv.get_model().get_sys_info().isVirtualMachine();
    }

    private boolean addServer2DefaultGroup(String hostId) {
        // Adds the host only if it is not already present, ignoring case. It returns the list's
        // add result, or false if already present, and does not upload.
        List<String> hostSet = getDefaultGroup().getHostIds();
        if (!contains(hostSet, hostId)) {
            return hostSet.add(hostId);
        }
        return false;
    }

    /**
     * Queues each global the server reports that the config lacks, or that lacks this host. For a
     * global already holding the host, only the name is refreshed, and that rename alone does not
     * make the result true.
     */
    private boolean addNewConfig(IOServer ioSrv) {
        List<StructGlobalPair> tmpList = new ArrayList<StructGlobalPair>();

        for (StructGlobalPair elem : ioSrv.get_model().getGlobalList()) {
            GlobalConfig cfg = query(elem.getGlobalGuid());
            if (cfg == null || !cfg.containsServer(ioSrv.getHostId())) {
                tmpList.add(elem);
            } else {
                if (cfg != null) {
                    cfg.updateName(elem.getGlobalName());
                }
            }
        }

        if (tmpList.isEmpty()) {
            return false;
        }
        boolean added = false;
        // add takes the lock again, which works because the monitor is reentrant when called from
        // update. The result is true if any add reported a change.
        for (StructGlobalPair elem : tmpList) {
            added |= add(elem, ioSrv);
        }
        return added;
    }


    /**
     * A null global throws before the lock is taken. An unknown GUID gives false. Otherwise the
     * cluster info for this local group and host is removed, and the whole global is dropped once
     * it becomes invalid. The finally block refreshes the view on every return.
     */
    public boolean remove(StructGlobalPair global, String hostId) throws IllegalArgumentException {
        if (null == global) {
            throw new IllegalArgumentException("global is null");
        }
        List<GlobalConfig> globalList = conf.getGlobalCfgList();
        synchronized (lock) {
        try {

            GlobalConfig cfg = query(global.getGlobalGuid());
            if (null == cfg) {

                return false;
            }

            if (cfg.removeClusterInfo(global.getLocalGroupGuid(), hostId)) {
                if (cfg.isInvalid()) {
                    globalList.remove(cfg);
                }
                return true;
            } else {
                return false;
            }
        } finally {
            viewDataManager.updateConfByServer(null);
        }
        }

    }

    /**
     * A null global throws. An unknown GUID gives false, and otherwise GlobalConfig decides
     * whether anything changed.
     */
    public boolean updateClusterInfo(StructGlobalPair global) {
        if (null == global) {
            throw new IllegalArgumentException("global is null");
        }
        GlobalConfig cfg = query(global.getGlobalGuid());

        if (null == cfg) {

            return false;
        }
        return cfg.updateClusterInfo(global);
    }

    @Override
    public void updateGlobalList(IOServer ioSrv, List<RoseObject> itemList) {
        if (null == ioSrv) {

            return;
        }

        synchronized (lock) {
        try {
            boolean updated = false;
            for (RoseObject item : itemList) {
                StructGlobalPair oldValue = (StructGlobalPair) (item.tag_o);
                StructGlobalPair newValue = (StructGlobalPair) (item.extend);

                if (null == oldValue && null != newValue) {

                    updated |= add(newValue, ioSrv);
                } else if (null != oldValue && null == newValue) {

                    updated |= remove(oldValue, ioSrv.getHostId());

                } else if (null != oldValue && null != newValue) {
                    if (oldValue.isGobalGuidEqual(newValue.getGlobalGuid())) {

                        updated |= updateClusterInfo(newValue);
                    } else {


                        updated |= remove(oldValue, ioSrv.getHostId());
                        updated |= add(newValue, ioSrv);
                    }
                }
            }

            // A single upload covers all items. If an item throws (a bad cast or a null list),
            // later items are skipped and earlier in-memory changes are not uploaded, but the
            // finally block still refreshes the view.
            if (updated) {
                commitConfig();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            viewDataManager.updateConfByServer(null);
        }
        }


    }

    //处理 函数更新的
    public void handleGlobalUpdatedEvent(Object msgowner, MsgParam param, MsgOut out) {
        List<RoseObject> itemList = (List<RoseObject>) param.extend;
        IOServer ioSrv = (IOServer) (param.tag_o);
        updateGlobalList(ioSrv, itemList);

    }

    /**
     * True only when the GUID is known and GlobalConfig.updateName reports a change.
     */
    public boolean updateName(String name, StructRsbGUID globalGuid) {
        GlobalConfig cfg = query(globalGuid);
        if (null == cfg) {

            return false;
        } else {
            return cfg.updateName(name);
        }

    }

    @Override
    public void updateGlobalName(StructResGlobal resGlobal) {
        if (null == resGlobal) {

            return;
        }

        StructRsbGUID guid = resGlobal.getGuid();
        if (updateName(resGlobal.getName(), guid)) {
            viewDataManager.updateConfByServer(null);
            commitConfig();
        }
    }

    /**
     * The message's extend carries the cluster GUID and its new name.
     */
    public void handleClusterRenameEvent(Object msgowner, MsgParam param, MsgOut out) {
        StructModifyGroupName clusterNameStruct = (StructModifyGroupName) param.extend;
        updateClusterName(clusterNameStruct.getGuid().getGuidStr(), clusterNameStruct.getClusterName());
    }

    //server name change
    public void handle_server_name_change(Object msgowner, MsgParam param, MsgOut out) {

        IOServer server = (IOServer) (param.tag_o);
        struct_host_alias alias = (struct_host_alias) param.extend;
        updateSrvName(server.getHostId(), alias.getAlias());
    }

    /**
     * Clears the host from clusters, then from globals, then removes its server entry. Each step
     * uploads on its own, so one delete causes three uploads before the final view refresh for
     * this server.
     */
    public void handle_server_Delete(Object msgowner, MsgParam param, MsgOut out) {
        IOServer server = (IOServer) (param.tag_o);

        String hostId = server.getHostId();

        deleteClusterByHostId(hostId);

        deleteGlobalByHostId(hostId);

        deleteServer(hostId);
        viewDataManager.updateConfByServer(server);
    }

    /**
     * Replaces the whole group list with the one from the message and uploads. No lock is taken.
     */
    public void handleGroupUpdated(Object msgowner, MsgParam param, MsgOut out) {
        List<NavMenuHostGroup> groupList = (List<NavMenuHostGroup>) param.extend;
        Config retData = getConfig();
        retData.setGroupList(groupList);
        commitConfig();
    }

    @Override
    public boolean handleNewGroup(String hostId, StructHAGroupInfo grp) {
        boolean isContains = false;
        param_gui_cluster_config conf = new param_gui_cluster_config(grp.getGuid().getGuidStr(), hostId, grp.getRemoteHostID(),
                0);
        conf.setClusterName(grp.getClusterName());
        conf.setClusterGuidStr(grp.getGuid().getGuidStr());
        Config retData = getConfig();
        Vector<param_gui_cluster_config> list = retData.getClusterList();
        synchronized (lock) {
            for (param_gui_cluster_config config : list) {
                if (config.getClusterGuidStr().equals(grp.getGuid().getGuidStr())) {
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                retData.getClusterList().add(conf);
                viewDataManager.updateConfByServer(null);
                return commitConfig();
            }
            return true;
        }
    }

    @Override
    public boolean handleDelAllGroup(String hostId) {
        Config retData = getConfig();
        synchronized (lock) {
            Vector<param_gui_cluster_config> list = retData.getClusterList();
            boolean update = false;
            for (Iterator<param_gui_cluster_config> it = list.iterator(); it.hasNext(); ) {
                param_gui_cluster_config conf = it.next();
                if (conf.getSrvHostId1().equals(hostId)) {
                    conf.setSrvHostId1("");
                    update = true;
                }

                if (conf.getSrvHostId2().equals(hostId)) {
                    conf.setSrvHostId2("");
                    update = true;
                }

                if ("".equals(conf.getSrvHostId1()) && "".equals(conf.getSrvHostId2())) {
                    update = true;
                    it.remove();
                }
            }
            if (update) {
                viewDataManager.updateConfByServer(null);
                return commitConfig();
            }
            return false;


        }
    }

    @Override
    public boolean handleDelGroup(StructRsbGUID guid) {
        Config retData = getConfig();
        Vector<param_gui_cluster_config> list = retData.getClusterList();
        synchronized (lock) {
            for (param_gui_cluster_config config : list) {
                if (config.getClusterGuidStr().equals(guid.getGuidStr())) {
                    list.remove(config);
                    break;
                }
            }
        }

        viewDataManager.updateConfByServer(null);
        return commitConfig();
    }

    /**
     * Binds each message id to a handler method name on this instance. Three ids share
     * handleGlobalUpdatedEvent.
     */
    public void registerMsg() {
        MsgCenterManager.getInstance().registerMsgHandle(6432, this, "handleGlobalUpdatedEvent");
        MsgCenterManager.getInstance().registerMsgHandle(6433, this, "updateGlobalName");
        MsgCenterManager.getInstance().registerMsgHandle(8192, this, "handleClusterRenameEvent");
        MsgCenterManager.getInstance().registerMsgHandle(8204, this, "handle_server_name_change");
        MsgCenterManager.getInstance().registerMsgHandle(12, this, "handle_server_Delete");
        MsgCenterManager.getInstance().registerMsgHandle(10529, this, "handleGlobalUpdatedEvent");
        MsgCenterManager.getInstance().registerMsgHandle(10530, this, "handleGlobalUpdatedEvent");
        MsgCenterManager.getInstance().registerMsgHandle(61445, this, "handleGroupUpdated");
        MsgCenterManager.getInstance().registerMsgHandle(61451, this, "handleNewGroup");
        MsgCenterManager.getInstance().registerMsgHandle(61452, this, "handleDelGroup");
        MsgCenterManager.getInstance().registerMsgHandle(61453, this, "handleDelAllGroup");
    }

    /**
     * Releases the same eleven ids as registerMsg, so any id added there must also be added here.
     */
    public void unregisterMsg() {
        MsgCenterManager.getInstance().unregisterMsgHandle(6432, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(6433, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(8192, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(8204, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(12, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(10529, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(10530, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(61445, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(61451, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(61452, this);
        MsgCenterManager.getInstance().unregisterMsgHandle(61453, this);
    }

    @Override
    public param_gui_cluster_config getClusterByGuid(String clusterGuid) {
        Config retData = getConfig();
        Vector<param_gui_cluster_config> list = retData.getClusterList();
        synchronized (lock) {
            for (param_gui_cluster_config config : list) {
                if (config.getClusterGuidStr().equals(clusterGuid)) {
                    return config;
                }
            }
            return null;
        }
    }

    @Override
    public boolean deleteHostIdInGroup(String hostId) {
        List<NavMenuHostGroup> groupList = conf.getGroupList();
        synchronized (lock) {
            NavMenuHostGroup tagGroup = null;
            for (NavMenuHostGroup navMenuHostGroup : groupList) {
                List<String> hostIds = navMenuHostGroup.getHostIds();
                if (hostIds.contains(hostId)) {
                    tagGroup = navMenuHostGroup;
                    break;
                }
            }
            if (null != tagGroup) {
                tagGroup.getHostIds().remove(hostId);
                return commitConfig();
            } else {
                return false;
            }
        }
    }
}
