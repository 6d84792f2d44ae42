/*
 * Keeps the global cluster configuration: a name, a global GUID and a list of per-local-cluster
 * entries. Entries are added, updated and removed by local group GUID or by host ID.
 * getClusterInfoList picks from them the entries that describe the real local cluster pair, plus
 * the remote cluster. read and write use a sectioned text format: Name and Guid lines, then a
 * [ClusterList] block that wraps each entry between a pair of [Cluster] markers. addClusterInfo
 * does its lookup-then-add under a ReentrantLock. The copy-on-write list lets loops run over a
 * snapshot while other threads change the list.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.util.ConfigUtil;
import com.velnorel.webapp.util.RoseString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 全局集群文件配置。
 */
public final class GlobalConfig {
	/**
	 * read stops at the first line that starts with this marker. write does not emit it.
	 */
	public static final String KEY_GLOBAL_CONFIG = "[Global]";
	private static final String KEY_NAME = "Name";
	private static final String KEY_GUID = "Guid";
	private static final String KEY_CLUSTER_LIST = "[ClusterList]";
	private static final String KEY_CLUSTER = "[Cluster]";
	
	private final ReentrantLock lock = new ReentrantLock();
	private volatile String name = ""; // 本地自定义名称
	private StructRsbGUID guid = null; // 全局集群GUID
	private CopyOnWriteArrayList<GlobalClusterConfig> clusterList = new CopyOnWriteArrayList<GlobalClusterConfig>(); // 本地存储每本地集群信息
	
	/**
	 * 构建一个新的全局集群信息。
	 * @param global 全局集群对象。
	 * @param ioSrv 服务器数据。
	 */
	public static GlobalConfig newInstance(StructGlobalPair global, IOServer ioSrv) {
		GlobalConfig cfg = new GlobalConfig();
		cfg.guid = global.getGlobalGuid();
		cfg.name = global.getGlobalName();
		cfg.clusterList.add(GlobalClusterConfig.newInstance(global, ioSrv));
		return cfg;
	}
	
	/**
	 * 只开放私有构建，方便用于读取。
	 */
	private GlobalConfig(){}
	
	public boolean isGuidEqual(StructRsbGUID guid){
		return this.guid.isEqual(guid);
	}
	
	/**
	 * 判断当前全局集群是否完全不包括本地集群信息。
	 */
	public boolean isInvalid() {
		return clusterList.isEmpty();
	}
	
	/**
	 * 添加集群信息。
	 * @param global 全局集群对象。
	 * @param ioSrv 服务器数据。
	 * @return TRUE 发生更改信息。未找到匹配组，或集群信息被添加或更新。
	 */
	public boolean addClusterInfo(StructGlobalPair global, IOServer ioSrv) {
		ReentrantLock lock = this.lock;
		lock.lock();
		try{
			// Matches on the local group GUID. An unknown group adds a new entry and reports a
			// change; a known one passes the reporting host and sign to addHostInfo.
			GlobalClusterConfig cfg = queryClusterInfo(global.getLocalGroupGuid());
			if (null == cfg) {
				clusterList.add(GlobalClusterConfig.newInstance(global, ioSrv));
				return true;
				
			}else
				return cfg.addHostInfo(ioSrv.getHostId(), global.getGlobal().getGlobal().getModifySign());
			
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * 删除某个集群组中指定主机的信息，集群组不再含有主机时将其移除。
	 * @param grpGuid 待删除的集群组。
	 * @param hostId 待删除的集群节点服务器ID。
	 * @return  true--此集群中该主机的信息已被删除。
	 *               False--未找到此集群组，或在此集群中没有找到相关主机。
	 */
	public boolean removeClusterInfo(StructRsbGUID grpGuid, String hostId){
		GlobalClusterConfig cfg = queryClusterInfo(grpGuid);
		if (null != cfg && cfg.removeHostInfo(hostId)){
			// An entry left with one host is kept; it is removed only when both slots are empty.
			if (cfg.isInvalid()) // 不包括有效集群内容，就是主机相关数据都空了
				clusterList.remove(cfg);
			return true;
		}
		
		return false;
	}
	
	/**
	 * 从所有含有该主机的集群组中删除该主机的信息，集群组不再含有主机时将其移除。
	 * @param hostId 待删除主机ID。
	 */
	public void removeClusterInfo(String hostId){
		List<GlobalClusterConfig> tmpList = new ArrayList<GlobalClusterConfig>();
		for(GlobalClusterConfig elem:clusterList){
			// A host ID can appear in several groups, so every matching entry gets its own removal
			// and invalid check.
			if (elem.contains(hostId)){ // 可能有多组集群含有此ID，先保存要删除的组
				tmpList.add(elem);
			}
		}
		
		for(GlobalClusterConfig elem:tmpList){
			elem.removeHostInfo(hostId);
			if (elem.isInvalid()) // 不包括有效集群内容，就是主机相关数据都空了
				clusterList.remove(elem);
		}
	}
	
	/**
	 * 集群信息更新。
	 * @param global 全局集群信息。
	 * @return TRUE-- 集群信息被更新。
	 */
	public boolean updateClusterInfo(StructGlobalPair global){
		GlobalClusterConfig cfg = queryClusterInfo(global.getLocalGroupGuid());
		// Returns false for an unknown group GUID.
		return null == cfg ? false:cfg.update(global.getGlobal().getGlobal());
	}
	
	/**
	 * 查找特定的本地集群信息。
	 * @param grpGuid 集群组GUID。
	 * @return 若未找到，则为空。
	 */
	private GlobalClusterConfig queryClusterInfo(StructRsbGUID grpGuid){
		for (GlobalClusterConfig elem:clusterList){
			if (elem.isEqual(grpGuid))
				return elem;
		}
		return null;
	}
	
	/**
	 * 获取真正的集群配置。
	 */
	public List<GlobalClusterConfig> getClusterInfoList(){
		List<GlobalClusterConfig> list = new ArrayList<GlobalClusterConfig>();
		if (clusterList.isEmpty()) return list;
		
		GlobalClusterConfig maxSignElem = null;
		// Complete entries go straight into the result. Among incomplete ones, the entry with the
		// highest sign is kept; on a tie the first one seen wins, because the comparison is
		// strict.
		for(GlobalClusterConfig elem:clusterList){
			if (elem.isIncomplete()){
				if (null == maxSignElem || maxSignElem.getJobModSign() < elem.getJobModSign())
					maxSignElem = elem;
				
			}else
				list.add(elem);
		}
		
		// Example: entry X is complete with hosts {A,B} and remote {C,D}, and no other entry
		// exists. X becomes the source of remote info, no entry matches {C,D}, and the result is
		// [X, virtual {C,D}]. With two complete entries, the remote step is skipped.
		int size = list.size();
		if (2 == size) // 本地双集群
			return list;
		else if (1 == size) // 本地正式集群为1
			maxSignElem = list.get(0);
		else // 没有完整集群时，把修改符最大的不完整集群加入列表
			list.add(maxSignElem);
		
		GlobalClusterConfig remoteCfg = null;
		if (null != maxSignElem && maxSignElem.containsRemoteInfo()){
			// 取出远端信息，查找与远端主机ID匹配的集群
			String[] rmHostIds = maxSignElem.getRemoteHostIds();
			for(GlobalClusterConfig elem:clusterList){
				// Skips the source entry itself, so it cannot be chosen as its own remote.
				if (elem.equals(maxSignElem))
					continue;
				
				if(elem.isEqual(rmHostIds)) {
					remoteCfg = elem;
					break;
				}
			}
			
			if (null == remoteCfg) // 未找到则构建虚拟远端集群
				remoteCfg = maxSignElem.virtualInstance();
		}
		if (null != remoteCfg) // 加远端集群配置信息
			list.add(remoteCfg);
		return list;
	}
	
	/**
	 * 判断某台服务器是否存在于本地双集群列表中。
	 * @param hostId 指定的只能是本地服务器ID。
	 * @return true--在集群列表中记录   False--没有找到，不存在于本地双集群中。
	 */
	public boolean containsServerInRealClusterList(String hostId){
		// Works on the filtered list, so a host that appears only in a discarded incomplete entry
		// is not found here, unlike in containsServer.
		for (GlobalClusterConfig cfg:getClusterInfoList()){
			if (cfg.contains(hostId))
				return true;
		}
		return false;
	}
	
	public boolean containsServer(String hostId){
		for (GlobalClusterConfig cfg:clusterList){
			if (cfg.contains(hostId))
				return true;
		}
		return false;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean updateName(String newName){
		boolean updated = false;
		// Guards the name with the object monitor, not the ReentrantLock used for the cluster
		// list.
		synchronized(this){
			if (!RoseString.isEqual(newName, name)){
				this.name = newName;
				updated = true;
			}
		}
		return updated;
	}
	
	public StructRsbGUID getGuid() {
		return guid;
	}
	
	public String getGuidString(){
		return this.guid.getGuidString();
	}
	
	/**
	 * 对全局配置文件进行读取，遇到[Global]行时即返回。
	 * @param reader 读取文件的格式转换输入流。
	 * @return 一个配置对象。
	 * @throws Exception 
	 */
	public static GlobalConfig read(BufferedReader reader) throws Exception {
		GlobalConfig cfg = new GlobalConfig();
		for(String line = ReadLine(reader); null != line; line = ReadLine(reader)){
			// Guid lines inside the cluster list are consumed by GlobalClusterConfig.read, so only
			// the top-level Guid line reaches the check below.
			if (line.startsWith(KEY_CLUSTER_LIST)){
				cfg.readClusterConfigList(reader);
				
			}else if (line.startsWith(KEY_NAME)){
				cfg.name = parseLine(line);
				
			}else if (line.startsWith(KEY_GUID)){
				cfg.guid = StructRsbGUID.newInstance(parseLine(line));
				
			}else if (line.startsWith(KEY_GLOBAL_CONFIG)){
				return cfg;
			}
		}
		return cfg;
	}
	
	private void readClusterConfigList(BufferedReader reader) throws Exception{
		for(String line = ReadLine(reader); null != line; line = ReadLine(reader)){
			// "[ClusterList]" does not start with "[Cluster]", so the two markers are never
			// confused. GlobalClusterConfig.read stops after RemoteOtherHostId, which leaves the
			// closing [Cluster] line to skip.
			if (line.startsWith(KEY_CLUSTER)){
				clusterList.add(GlobalClusterConfig.read(reader));
				ReadLine(reader); // [Cluster] 行
				
			}else if (line.startsWith(KEY_CLUSTER_LIST)){
				// The second [ClusterList] line closes the block, and read goes on from there with
				// the top-level keys.
				return;
			}
		}
	}
	
	public static String parseLine(String line) {
		line = line.substring(line.indexOf('=') + 1);
		return line.trim();
	}
	
	/**
	 * 读取一行。
	 * @throws Exception 
	 */
	public static String ReadLine(BufferedReader br) throws Exception {
		String string = br.readLine();
		return string;
	}
	
	/**
	 * Writes exactly the layout that read and readClusterConfigList parse. The enclosing [Global]
	 * marker is left to the caller.
	 */
	public void write(OutputStreamWriter writer) throws IOException {
		ConfigUtil.writeValue(writer, KEY_NAME, name);
		ConfigUtil.writeValue(writer, KEY_GUID, guid.getGuidString());
		ConfigUtil.WriteLine(writer, KEY_CLUSTER_LIST);
		for (GlobalClusterConfig elem:clusterList){
			ConfigUtil.WriteLine(writer, KEY_CLUSTER);
			elem.write(writer);
			ConfigUtil.WriteLine(writer, KEY_CLUSTER);
		}
		ConfigUtil.WriteLine(writer, KEY_CLUSTER_LIST);
	}
}
