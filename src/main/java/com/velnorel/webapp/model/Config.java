/*
 * Holds the web UI's view of the managed system: the server list built from connected IOServer
 * objects, the cluster list built from HA group reports, merged global configurations, host
 * groups, and the user and company names. Each cluster entry pairs two host IDs with a side
 * alignment. Report handlers add new entries, rewrite the GUID or host pair of known ones, blank a
 * host that reports no clusters, and in CAIBAO mode prune clusters unrelated to the local server.
 * setClusterList and updateClusterList then rotate clusters that share a host so the shared host
 * sits in slot 1 with alignment 0. The cluster methods return whether anything changed.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructNetworkNic;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.restfulController.NavMenuHostGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/***
 * UI系统配置
 * @Class Name Config
 */
public class Config {
	
	private String username = "";
	
	private String companyname = "";
	
	/**
	 * setServerList(List<IOServer>) replaces this Vector with a new one, so a caller still holding
	 * the previous Vector does not see the rebuilt list.
	 */
	private Vector<param_gui_server_config> serverList = new Vector<param_gui_server_config>() ;
	
	/**
	 * The cluster methods change this list in place, and the grouping and realigning code locks on
	 * its own monitor.
	 */
	private Vector<param_gui_cluster_config> clusterList = new Vector<param_gui_cluster_config>();
	
	/**
	 * Each GUID string appears only once here, because setGlobalCfgList(IOServer, ...) merges a
	 * repeated GUID into the existing entry instead of appending it.
	 */
	private List<GlobalConfig> globalCfgList = new ArrayList<GlobalConfig>();
	
	private List<NavMenuHostGroup> groupList = new ArrayList<NavMenuHostGroup>(); 
	

	
	public Vector<param_gui_server_config> getServerList() {
		return serverList;
	}

	public void setServerList(Vector<param_gui_server_config> serverList) {
		this.serverList = serverList;
	}

	public Vector<param_gui_cluster_config> getClusterList() {
		return clusterList;
	}

	public void setClusterList(Vector<param_gui_cluster_config> clusterList) {
		this.clusterList = clusterList;
	}
	
	
	
	public List<GlobalConfig> getGlobalCfgList() {
		return globalCfgList;
	}

	public void setGlobalCfgList(CopyOnWriteArrayList<GlobalConfig> globalCfgList) {
		this.globalCfgList = globalCfgList;
	}

	public List<NavMenuHostGroup> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<NavMenuHostGroup> groupList) {
		this.groupList = groupList;
	}

	/**
	 * Rebuilds the whole server list from the connected servers. The IP array flattens every
	 * address of every NIC. When a server has no system info yet, the IP array stays empty and the
	 * virtual-machine flag is left unset.
	 */
	public void setServerList(List<IOServer> allIOServer) {
		Vector<param_gui_server_config> serverList = new Vector<param_gui_server_config>();
		for(IOServer ioServer : allIOServer) {
			param_gui_server_config srvConf = new param_gui_server_config();
			srvConf.setHostID(ioServer.getHostId());
			List<String> ipList = new ArrayList<String>();
			if(null != ioServer.get_model().get_sys_info()) {
				StructNetworkNic[] nicArray = ioServer.get_model().get_sys_info().getNetworkIpList();
				for(int i = 0; i < nicArray.length; i ++){
					StructNetworkNic nic = nicArray[i];
					String[] ipArray = nic.getIpStringList();
					for(int j = 0; j < ipArray.length; j ++) {
						ipList.add(ipArray[j]);
					}
				}
			}
			String[] strings = new String[ipList.size()];
			srvConf.setIpArray(ipList.toArray(strings));
			srvConf.setServerName(ioServer.getHostName());
			srvConf.setServerIP(ioServer.getIp());
			srvConf.setServerPort(ioServer.getPort());
			srvConf.setUserType(ioServer.getLoginType());
			srvConf.setUserName(ioServer.getUserName());
			srvConf.setPassword(ioServer.getPassword());
			if(null != ioServer.get_model().get_sys_info()) {
				srvConf.setVirtualMachine(ioServer.get_model().get_sys_info().isVirtualMachine());
			}
			serverList.add(srvConf);
		}
		this.serverList = serverList;
	}

	/** 设置系统中的集群数据 **/
	public boolean setClusterList(String hostId, Vector<StructHAGroupInfo> clusList) {
		// Adds one entry per reported group, with the local hostId in slot 1, the remote host in
		// slot 2 and alignment 0. A null list returns false before any realignment.
		boolean ret = false;
		if(null == clusList) {
			return false;
		}
		for(StructHAGroupInfo cluInfo : clusList) {
			param_gui_cluster_config pClusConf = new param_gui_cluster_config(); 
			pClusConf.setClusterGuidStr(cluInfo.getGuid().getGuidStr());
			pClusConf.setClusterName(cluInfo.getClusterName());
			pClusConf.setSrvHostId1(hostId);
			pClusConf.setSrvHostId2(cluInfo.getRemoteServerInfo().getHostID());
			pClusConf.setSrvOneAlign(0);
			// Only the GUID is checked here, so a known GUID whose host pair has changed is left
			// as it is.
			if(!contains(clusterList, cluInfo.getGuid().getGuidStr())) {
				clusterList.add(pClusConf);
				ret = true;
			}
		}
		// 将不同集群中的重复服务器调整到左侧
		return adjustTheSameSrvInDifferentClusterToTheLeftSide() || ret;
	}
	
	/** 更新系统中的集群数据 **/
	public boolean updateClusterList(String hostId, Vector<StructHAGroupInfo> clusList, boolean isLocalSrv) {
		boolean ret = false;
		// With a non-empty report, each group is either appended or used to refresh a matching
		// entry. An entry whose host pair matches in either order takes the new GUID; failing
		// that, an entry with the same GUID takes the new host pair.
		if(null != clusList && !clusList.isEmpty()) {
			for(StructHAGroupInfo cluInfo : clusList) {
				param_gui_cluster_config pClusConf = new param_gui_cluster_config(); 
				pClusConf.setClusterGuidStr(cluInfo.getGuid().getGuidStr());
				pClusConf.setClusterName(cluInfo.getClusterName());
				pClusConf.setSrvHostId1(hostId);
				pClusConf.setSrvHostId2(cluInfo.getRemoteServerInfo().getHostID());
				pClusConf.setSrvOneAlign(0);
				if(!contains(clusterList, hostId, cluInfo)) {
					clusterList.add(pClusConf);
					ret = true;
				} else {
					// Both helpers return true on any match, even when nothing differs, so a
					// report that repeats already known clusters still makes this method return
					// true.
					if(sameHostIdsAndUpdateGuid(clusterList, hostId, cluInfo)){
						ret = true;
					} else if(sameGuidAndUpdateHostIds(clusterList, hostId, cluInfo)) {
						ret = true;
					}
				}
			}
		} else {
			// An empty or null report means hostId belongs to no cluster, so its slot is blanked
			// in every entry that names it. The removal test below reads hostId1 and hostId2 as
			// they were before blanking, so an entry emptied in this pass is dropped only on a
			// later call.
			Iterator<param_gui_cluster_config> it = clusterList.iterator();
			while(it.hasNext()){
				 param_gui_cluster_config conf = it.next();
				 String hostId1 = conf.getSrvHostId1();
				 String hostId2 = conf.getSrvHostId2();
				 if(hostId1.equals(hostId) || hostId2.equals(hostId)) {
					 if(hostId1.equals(hostId)) {
						 conf.setSrvHostId1("");
					 }
					 if(hostId2.equals(hostId)) {
						 conf.setSrvHostId2("");
					 }
					 ret = true;
				 }
				 if("".equals(hostId1) && "".equals(hostId2)) {
					 it.remove();
					 ret = true;
				 }
			}
		}
		
		// In CAIBAO mode on the local server, clusters that do not name hostId are removed while
		// more than one entry remains. Example with hostId A and entries A-B, C-D, E-F: C-D is
		// removed at size 3 and E-F at size 2, leaving A-B. With only C-D and E-F, C-D is removed
		// and E-F stays as the last entry.
		if(isLocalSrv && RoseConst.isCAIBAO) {
			Iterator<param_gui_cluster_config> it = clusterList.iterator();
			while(it.hasNext()){
				boolean inTempClus = false;
				 param_gui_cluster_config conf = it.next();
				 String hostId1 = conf.getSrvHostId1();
				 String hostId2 = conf.getSrvHostId2();
				 if(hostId1.equals(hostId) || hostId2.equals(hostId)) {
					 inTempClus = true;
				 }
				 if(!inTempClus) {
					if(canDeleteThisForCaibao(clusterList, hostId)) {
						it.remove();
						ret = true;
					}
				 }
			}
		}
		
		// 将不同集群中的重复服务器调整到左侧
		return adjustTheSameSrvInDifferentClusterToTheLeftSide() || ret;
	}

	/** CAIBAO需求:当前服务器从低于1个集群中删除，并且存在其他集群中,list不负责排序**/
	private boolean canDeleteThisForCaibao(Vector<param_gui_cluster_config> clusterList, String hostId) {
		// True when the list has at least two entries and one of them names hostId in neither
		// slot. When called for an entry that does not name hostId, that entry itself meets the
		// second test, so only the size decides.
		if(clusterList.size() > 1) {
			if(existsGroup(clusterList, hostId)) {
				return true;
			}
		}
		return false;
	}

	/** 是否存在与该服务器无关的集群*/
	private boolean existsGroup(Vector<param_gui_cluster_config> clusterList, String hostId) {
		// Stops at the first entry whose two slots both differ from hostId; blank slots count as
		// different.
		for(param_gui_cluster_config conf : clusterList){
			if(!conf.getSrvHostId1().equals(hostId) && !conf.getSrvHostId2().equals(hostId)) {
				return true;
			}
		}
		return false;
	}

	/**调整左右*/
	private boolean adjustTheSameSrvInDifferentClusterToTheLeftSide() {
		// 查找具有同一个服务器的集群
		List<param_gui_cluster_config> clusList = getClusterWithTheSameSrv();
		// 查找不同集群中相同的服务器
		String hostId = getTheSameSrvInDifferenceCluster(clusList);
		
		// Only the host shared by the first two grouped entries is aligned. If there is no common
		// host, the list is left untouched and false is returned.
		if(null == hostId || clusList.size() <= 1) {
			return false;
		}
		
		// 把相关的集群服务器在同一侧
		int alginInt = 0;
		boolean changed = false;
		// Locks the Vector's own monitor, which its synchronized methods also use, while the slots
		// and alignments are rewritten.
		synchronized (clusterList) {
			for(param_gui_cluster_config conf : clusList) {
				 String hostId1 = conf.getSrvHostId1();
				 String hostId2 = conf.getSrvHostId2();
				 int align = conf.getSrvOneAlign();
				 // Example with shared host A: entry A-B with align 1 is set to align 0, and entry
				 // C-A with align 0 is swapped to A-C. An entry with A in slot 2 and a non-zero
				 // align is left unchanged.
				 if(hostId.equals(hostId1)){
					 if(alginInt != align){
						 conf.setSrvOneAlign(alginInt);
						 changed = true;
					 } 
				 }
				 if(hostId.equals(hostId2)){
				 	 if(alginInt == align) {
				 		conf.setSrvHostId1(hostId2);
				 		conf.setSrvHostId2(hostId1);
						conf.setSrvOneAlign(alginInt);
						changed = true;
					 }
				}
			}
		}
		return changed;
	}
	
	/** 调整左右两边**/
	private boolean adjustTheSameSrvInDifferentClusterToTheSameSide() {
		// 查找具有同一个服务器的集群
		List<param_gui_cluster_config> clusList = getClusterWithTheSameSrv(); 
		// Takes the first grouped entry as a fixed reference. Later entries that share a host in
		// the same slot get its alignment. Entries that share a host in the opposite slot get the
		// other value of 0 or 1.
		int preAlginInt = 1;
		String preHostId1 = null;
		String preHostId2 = null;
		boolean changed = false;
		
		synchronized (clusterList) {
			for(param_gui_cluster_config conf : clusList) {
				 String hostId1 = conf.getSrvHostId1();
				 String hostId2 = conf.getSrvHostId2();
				 int align = conf.getSrvOneAlign();
				 
				 if(null == preHostId1 || null == preHostId2) {
					 preHostId1 = hostId1;
					 preHostId2 = hostId2;
					 preAlginInt = align;
					 continue;
				 } 
				 
				if(hostId1.equals(preHostId1) || hostId2.equals(preHostId2)) {
					if(align != preAlginInt){
						conf.setSrvOneAlign(preAlginInt);
						changed = true;
					}
				}
				
				if(hostId1.equals(preHostId2) || hostId2.equals(preHostId1)) {
					if(align == preAlginInt) {
						conf.setSrvOneAlign(align == 1 ? 0 : 1);
						changed = true;
					}
				}
			}
		}
		
		return changed;
	}
	
	/**
	 * 获取不同集群中相同的服务器
	 * @param list 有序的集群列表
	 * @return 如果存在返回HostID,否则返回null
	 */
	private static String getTheSameSrvInDifferenceCluster(List<param_gui_cluster_config> list) {
		// Compares only the first two entries, and checks the first entry's slot 1 before its slot
		// 2. For example, A-B and B-C yield B, while A-B and C-D yield null.
		if(list.size() > 1) {
			param_gui_cluster_config conf1 = list.get(0);
			param_gui_cluster_config conf2 = list.get(1);
			String hostId1_1 = conf1.getSrvHostId1();
			String hostId1_2 = conf1.getSrvHostId2();
			String hostId2_1 = conf2.getSrvHostId1();
			String hostId2_2 = conf2.getSrvHostId2();
			if(hostId1_1.equals(hostId2_1) || hostId1_1.equals(hostId2_2)) {
				return hostId1_1;
			}
			 if(hostId1_2.equals(hostId2_1) || hostId1_2.equals(hostId2_2)) {
				return hostId1_2;
			}
		}
		return null;
	}
	
	/**
	 * 选择具有相同服务器的集群列表
	 */
	private List<param_gui_cluster_config> getClusterWithTheSameSrv() {
		
		List<param_gui_cluster_config> ret = new ArrayList<param_gui_cluster_config>();

		synchronized(clusterList) {
			Iterator<param_gui_cluster_config> it = clusterList.iterator();
			// Counts how many entries name each host; an entry with two identical slots resets
			// that host's count to 1 instead of adding to it. Example: A-B, A-C, D-E give A=2, so
			// A-B and A-C are returned. Blank slots are counted too, so two entries that each have
			// an emptied slot share the key "".
			Map<String, Integer> totalNumMap = new HashMap<String, Integer>();
			while(it.hasNext()){
				 param_gui_cluster_config conf = it.next();
				 String hostId1 = conf.getSrvHostId1();
				 String hostId2 = conf.getSrvHostId2();
				 
				 if(!hostId1.equals(hostId2)){
					 if(totalNumMap.containsKey(hostId1)){
						 int i = totalNumMap.get(hostId1);
						 totalNumMap.put(hostId1, i + 1);
					 } else {
						 totalNumMap.put(hostId1, 1);
					 }
					 if(totalNumMap.containsKey(hostId2)){
						 int i = totalNumMap.get(hostId2);
						 totalNumMap.put(hostId2, i + 1);
					 } else {
						 totalNumMap.put(hostId2, 1);
					 }
				 } else {
					totalNumMap.put(hostId2, 1); 
				 }
			}

			List<String> hostIdList = new ArrayList<String>();
			Iterator<String> keyIt = totalNumMap.keySet().iterator();
			while(keyIt.hasNext()){
				String hostId = keyIt.next();
				int val = totalNumMap.get(hostId);
				if(val > 1) {
					hostIdList.add(hostId);
				}
			}
			
			// Keeps the list order, which getTheSameSrvInDifferenceCluster relies on when it reads
			// the first two entries.
			Iterator<param_gui_cluster_config> itAgain = clusterList.iterator();
			while(itAgain.hasNext()){
				 param_gui_cluster_config conf = itAgain.next();
				 String hostId1 = conf.getSrvHostId1();
				 String hostId2 = conf.getSrvHostId2();
				 
				 if(hostIdList.indexOf(hostId1) > -1 || hostIdList.indexOf(hostId2) > -1) {
					 ret.add(conf);
				 }
			}
		} 
		
		return ret;
	}

	/**
	 * Overwrites the host pair of the first entry with the same GUID, putting hostId in slot 1 and
	 * the group's remote host in slot 2. The alignment is not reset.
	 */
	private boolean sameGuidAndUpdateHostIds(Vector<param_gui_cluster_config> clusterList, String hostId, StructHAGroupInfo cluInfo) {
		for(param_gui_cluster_config conf : clusterList){
			String guid = conf.getGuid().getGuidStr();
			
			String tagGuid = cluInfo.getGuid().getGuidStr();
			String tagHostId1 = hostId;
			String tagHostId2 = cluInfo.getRemoteHostID();
			
			if(guid.equals(tagGuid)) {
				conf.setSrvHostId1(tagHostId1);
				conf.setSrvHostId2(tagHostId2);
				return true;
			}
			
		}
		return false;
	}

	/**
	 * Gives the reported GUID to the first entry whose host pair matches in either order; its name
	 * and alignment stay as they were.
	 */
	private boolean sameHostIdsAndUpdateGuid(Vector<param_gui_cluster_config> clusterList, String hostId, StructHAGroupInfo cluInfo) {
		for(param_gui_cluster_config conf : clusterList){
			String tagGuid = cluInfo.getGuid().getGuidStr();
			
			String hostId1 = conf.getSrvHostId1();
			String hostId2 = conf.getSrvHostId2();
			
			String tagHostId1 = hostId;
			String tagHostId2 = cluInfo.getRemoteHostID();
			
			if((hostId1.equals(tagHostId1) && hostId2.equals(tagHostId2))
					|| (hostId1.equals(tagHostId2) && hostId2.equals(tagHostId1))
			) {
				conf.setClusterGuidStr(tagGuid);
				return true;
			}
		}
		return false;
	}

	/**
	 * 测试集群是否已经存在同样的GUID或主机组合
	 */
	private boolean contains(Vector<param_gui_cluster_config> clusterList, String hostId, StructHAGroupInfo cluInfo) {
		// An entry matches on the same GUID, or on the same two hosts in either order. A cluster
		// recreated under a new GUID between the same servers therefore counts as known.
		for(param_gui_cluster_config conf : clusterList){
			String guid = conf.getGuid().getGuidStr();
			
			String tagGuid = cluInfo.getGuid().getGuidStr();
			
			String hostId1 = conf.getSrvHostId1();
			String hostId2 = conf.getSrvHostId2();
			
			String tagHostId1 = hostId;
			String tagHostId2 = cluInfo.getRemoteHostID();
			
			if(guid.equals(tagGuid) || (hostId1.equals(tagHostId1) && hostId2.equals(tagHostId2)) || (hostId1.equals(tagHostId2) && hostId2.equals(tagHostId1)) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 测试集群列表中是否已经存在该GUID的集群
	 * @return boolean
	 */
	private boolean contains(Vector<param_gui_cluster_config> clusterList, String clusGuid) {
		// Matches on the GUID alone; host pairs are not compared.
		for(param_gui_cluster_config conf : clusterList){
			String guid = conf.getGuid().getGuidStr();
			if(guid.equals(clusGuid)) {
				return true;
			} 
		}
		return false;
	}

	/**按照服务端的信息设置**/
	public void setGlobalCfgList(IOServer srv, Vector<struct_app_service_object> globalList) {
		// A null list is ignored. Each reported object becomes a GlobalConfig, and when its GUID
		// is already listed, this server's cluster details are added to the existing entry, so
		// servers that report the same global configuration share one entry.
		if(null == globalList) {
			return;
		}
		for(struct_app_service_object object : globalList) {
			StructGlobalPair pair = srv.createStructGlobalPair(object.getBase().getGuid(), object.getGlobal().getName(), object.getGlobal());
			GlobalConfig gc = GlobalConfig.newInstance(pair, srv);
			if(contains(globalCfgList, gc)) {
				// Not null here, since contains has just found the same GUID in globalCfgList.
				GlobalConfig g = queryGlobalConfigByGlobalGuid(gc.getGuidString());
				g.addClusterInfo(pair, srv);
			} else {
				globalCfgList.add(gc);
			}
		}
	}

	private boolean contains(List<GlobalConfig> globalList, GlobalConfig globalConf) {
		for (GlobalConfig globalConfig : globalList) {
			if(globalConfig.getGuidString().equals(globalConf.getGuidString())) {
				return true;
			}
		}
		return false;
	}
	
	private GlobalConfig queryGlobalConfigByGlobalGuid(String globalConfGuid) {
		for (GlobalConfig globalConfig : globalCfgList) {
			if(globalConfig.getGuidString().equals(globalConfGuid)) {
				return globalConfig;
			}
		}
		return null;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	/**
	 * 重新刷新集群服务器列表
	 */
	public boolean updateLocalSrvClusterList(String hostId, Vector<StructHAGroupInfo> clusList) {
		boolean ret = false;
		// Same reconciliation as updateClusterList, but with no CAIBAO pruning and no realignment
		// of sides afterwards.
		if(null != clusList && !clusList.isEmpty()) {
			for(StructHAGroupInfo cluInfo : clusList) {
				param_gui_cluster_config pClusConf = new param_gui_cluster_config(); 
				pClusConf.setClusterGuidStr(cluInfo.getGuid().getGuidStr());
				pClusConf.setClusterName(cluInfo.getClusterName());
				pClusConf.setSrvHostId1(hostId);
				pClusConf.setSrvHostId2(cluInfo.getRemoteServerInfo().getHostID());
				pClusConf.setSrvOneAlign(0);
				if(!contains(clusterList, hostId, cluInfo)) {
					clusterList.add(pClusConf);
					ret = true;
				} else {
					if(sameHostIdsAndUpdateGuid(clusterList, hostId, cluInfo)){
						ret = true;
					} else if(sameGuidAndUpdateHostIds(clusterList, hostId, cluInfo)) {
						ret = true;
					}
				}
			}
		} else {
			Iterator<param_gui_cluster_config> it = clusterList.iterator();
			while(it.hasNext()){
				 param_gui_cluster_config conf = it.next();
				 String hostId1 = conf.getSrvHostId1();
				 String hostId2 = conf.getSrvHostId2();
				 if(hostId1.equals(hostId) || hostId2.equals(hostId)) {
					 if(hostId1.equals(hostId)) {
						 conf.setSrvHostId1("");
					 }
					 if(hostId2.equals(hostId)) {
						 conf.setSrvHostId2("");
					 }
					 ret = true;
				 }
				 // Removal is decided by the entry's own canBeDelete, which is asked after its
				 // slots have been blanked in this pass.
				 if(conf.canBeDelete()) {
					 it.remove();
					 ret = true;
				 }
			}
		}
		
		return ret;
	}
	
	/**
	 * 删除所有与HostID没有关联的集群
	 */
	private boolean deleteClusterByNoRelationWithHostId(String hostId) {
		// Removes every entry whose two slots both differ from hostId, whatever the list size.
		boolean ret = false;
		Iterator<param_gui_cluster_config> it = clusterList.iterator();
		while(it.hasNext()){
			 param_gui_cluster_config conf = it.next();
			 String hostId1 = conf.getSrvHostId1();
			 String hostId2 = conf.getSrvHostId2();
			 if(!hostId1.equals(hostId) && !hostId2.equals(hostId)) {
				 it.remove();
				 ret = true;
			 }
		}
		return ret;
	}

	/**
	 * 重新刷新集群服务器列表
	 */
	public boolean updateLocalSrvClusterList(String hostId, Vector<StructHAGroupInfo> clusList, boolean isLocalSrv) {
		boolean ret = false;
		// Reconciles first, so the entries just added for this report, which carry hostId in slot
		// 1, survive the pruning below.
		ret = updateLocalSrvClusterList(hostId, clusList);
	
		if(isLocalSrv && RoseConst.isCAIBAO && null != clusList && clusList.size() > 0) {
			// The pruning call sits left of || so that it runs even when the reconciliation has
			// already reported a change; it runs only for a non-empty report.
			ret = deleteClusterByNoRelationWithHostId(hostId) || ret;
		}	
		return ret;
	}
 }
