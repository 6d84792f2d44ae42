/*
 * Holds one local cluster's entry in the global cluster configuration: its group GUID, a job
 * modify sign, the IDs of its two local hosts and the IDs of the two hosts of its remote cluster.
 * An entry is built from live server data by newInstance or from the text config by read, and
 * write saves it in the key order that read expects. addHostInfo, removeHostInfo and update change
 * state while holding one shared ReentrantLock, and the fields they change are volatile, so
 * getters see new values without taking the lock. Neither addHostInfo nor update ever lowers the
 * modify sign.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.util.ConfigUtil;
import com.velnorel.webapp.util.RoseString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 全局集群文件配置。
 */
public final class GlobalClusterConfig {
	private static final String KEY_JOB_MOD_SIGN = "JobModSign";
	private static final String KEY_CLUSTER_GUID = "Guid";
	/** 本地集群ID的key。 */
	private static final String KEY_CLUSTER_ONE_HOSTID = "OneHostId";
	/** 本地集群另一节点的key。 */
	private static final String KEY_CLUSTER_OTHER_HOSTID = "OtherHostId";
	/**
	 * read returns as soon as it sees the RemoteOtherHostId line, so write must emit that key
	 * last.
	 */
	private static final String KEY_REMOTE_ONE_HOSTID = "RemoteOneHostId";
	private static final String KEY_REMOTE_OTHER_HOSTID = "RemoteOtherHostId";
	private final ReentrantLock lock = new ReentrantLock();
	/** 本地存储集群GUID */
	private StructRsbGUID guid = null;
	/**
	 * Compared with incoming signs: addHostInfo and update store only a strictly larger value.
	 */
	private volatile int jobModSign = 0;
	/** ID不能为空，主端为空意味着出现错误。 */
	private volatile String oneHostId = "";
	/** 第二ID可以为空，这意味着集群信息不完整。 */
	private volatile String otherHostId = "";
	/**
	 * Both remote IDs stay empty when the global resource carried no remote info, and
	 * containsRemoteInfo needs both to be non-empty.
	 */
	private volatile String rmOneHostId = "";
	private volatile String rmOtherHostId = "";
	
	private GlobalClusterConfig(){}
	
	/**
	 * 构建本地集群信息对象。
	 * @param global 全局对象。
	 * @param ioSrv 本地服务器。
	 * @return 本地集群信息。
	 */
	static GlobalClusterConfig newInstance(StructGlobalPair global, IOServer ioSrv){
		StructResGlobal res = global.getGlobal().getGlobal();
		GlobalClusterConfig cfg = new GlobalClusterConfig();
		cfg.jobModSign = res.getModifySign();
		cfg.guid = global.getLocalGroupGuid();
		// The reporting server always fills the first slot. The second slot gets the same ID only
		// for a single-host group; otherwise it stays empty until another node reports through
		// addHostInfo.
		cfg.oneHostId = ioSrv.getHostId();
		try {
			if (ioSrv.isSingleHostGroup(cfg.guid))
				cfg.otherHostId = cfg.oneHostId;
		} catch (Exception e) {
			// If the single-host check throws, the second slot stays empty, so the entry counts as
			// incomplete.
			cfg.otherHostId = "";
		}
		
		if (res.containsRemoteInfo()) {
			cfg.rmOneHostId = res.getRemoteHostIdByIndex(0);
			cfg.rmOtherHostId = res.getRemoteHostIdByIndex(1);
			if (cfg.rmOtherHostId.isEmpty()) // 对端为单ID时，把一ID当做另一ID串
				cfg.rmOtherHostId = cfg.rmOneHostId;
		}
		
		return cfg;
	}
	
	public boolean isEqual(StructRsbGUID guid){
		return this.guid.isEqual(guid);
	}
	
	/**
	 * Order does not matter here: {"A","B"} matches oneHostId "B" with otherHostId "A". hostIds
	 * needs at least two elements.
	 */
	public boolean isEqual(String[] hostIds){
		if (RoseString.isEqual(hostIds[0], this.oneHostId))
			return RoseString.isEqual(hostIds[1], this.otherHostId);
			
		if (RoseString.isEqual(hostIds[0], this.otherHostId))
			return RoseString.isEqual(hostIds[1], this.oneHostId);
		
		return false;			
	}
	
	/**
	 * 判断是否为单节点集群，就是节点1和节点2是同一个ID。
	 */
	public boolean isSingleHostGroup(){
		return RoseString.isEqual(oneHostId, otherHostId);
	}
	
	public boolean isIncomplete(){
		return RoseString.isNull(oneHostId) || RoseString.isNull(otherHostId);
	}
	
	/**
	 * Invalid needs both slots empty, while isIncomplete needs only one. GlobalConfig drops an
	 * entry only when it is invalid.
	 */
	public boolean isInvalid(){
		return RoseString.isNull(oneHostId) && RoseString.isNull(otherHostId);
	}
	
	public boolean contains(String hostId){
		return RoseString.isEqual(hostId, oneHostId) || RoseString.isEqual(hostId, otherHostId);
	}
	
	public boolean containsRemoteInfo(){
		return !rmOneHostId.isEmpty() && !rmOtherHostId.isEmpty();
	}
	
	/**
	 * Returns true if the sign rose or if the empty second slot was filled. An ID equal to
	 * oneHostId never fills the slot, so a repeated report from the first node does not make the
	 * entry look like two hosts.
	 */
	public boolean addHostInfo(String hostId, int modSign){
		ReentrantLock lock = this.lock;
		lock.lock();
		try{
			boolean bRet = false;
			if (modSign > jobModSign){
				this.jobModSign = modSign;
				bRet = true;
			}
			
			if (RoseString.isNull(otherHostId) && !hostId.equals(oneHostId)){
				this.otherHostId = hostId;
				bRet = true;
			}
			return bRet;
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * 移除某个服务器在本集群节点中的信息。
	 * @param hostId 待删除的集群节点服务器ID。
	 * @return  true--此集群中该主机的信息已被删除。
	 *               False--在此集群中没有找到相关主机。
	 */
	public boolean removeHostInfo(String hostId){
		ReentrantLock lock = this.lock;
		lock.lock();
		try{
			boolean bRet = false;
			// Worked case with one "A" and other "B": removing "A" moves "B" into the first slot
			// and empties the second, and the later check then compares "A" with "" and does
			// nothing. With "A"/"A", this branch empties only the first slot, and the check below
			// clears the second.
			if (RoseString.isEqual(hostId, oneHostId)){
				// 主服务器可能是从服务器的节点2
				if (!RoseString.isEqual(oneHostId, otherHostId)) {
					oneHostId = otherHostId; // 把顺序调好
					otherHostId = "";
				} else // 两个都是同一个节点
					oneHostId = ""; // 只要把节点1删除即可，下面就会把节点2删除
					
				bRet = true;
			}
			if (RoseString.isEqual(hostId, otherHostId)){
				otherHostId = "";
				bRet = true;
			}
			return bRet;
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * 根据集群配置文件对配置数据进行更新。
	 * @return TRUE 有数据需要更新。
	 */
	public boolean update(StructResGlobal res){
		ReentrantLock lock = this.lock;
		lock.lock();
		try{
			// Example: a stored sign of 3 and an incoming sign of 5 replace the remote IDs. Remote
			// IDs {"C",""} become "C" and "C". An incoming sign of 3 or lower changes nothing and
			// returns false.
			int modSign = res.getModifySign();
			if (modSign > jobModSign) {
				jobModSign = modSign;
				String[] hostIds = res.getRemoteHostId();
				this.rmOneHostId = hostIds[0];
				this.rmOtherHostId = hostIds[1].isEmpty() ? hostIds[0]:hostIds[1];
				return true;
			}			
			
			return false;
		}finally{
			lock.unlock();
		}
	}
	
	public int getJobModSign(){
		return jobModSign;
	}
	
	public StructRsbGUID getGuid(){
		return this.guid;
	}
	
	public String getOneHostId() {
		return oneHostId;
	}

	public String getOtherHostId() {
		return otherHostId;
	}

	String[] getRemoteHostIds(){
		// Returns a new array, so callers can change it without touching the fields.
		String[] hostIds = new String[2];
		hostIds[0] = rmOneHostId;
		hostIds[1] = rmOtherHostId;
		return hostIds;
	}
	/**
	 * 获取合法的集群ID。
	 * @return 不为空的ID列表。
	 */
	public List<String> getValidHostIds(){
		List<String> list = new ArrayList<String>();
		if (!oneHostId.isEmpty())
			list.add(oneHostId);
		if (!otherHostId.isEmpty())
			list.add(otherHostId);
		return list;
	}
	
	/**
	 * 构建当前远端集群的虚拟集群信息。
	 * @return 当前集群远端集群虚拟节点的全局集群信息。
	 */
	GlobalClusterConfig virtualInstance(){
		// The remote pair becomes the local pair of a new entry with a freshly built GUID, sign 0
		// and no remote info, so this entry never leads to a further remote lookup.
		GlobalClusterConfig cfg = new GlobalClusterConfig();
		cfg.guid = new StructRsbGUID();
		cfg.oneHostId = rmOneHostId;
		cfg.otherHostId = rmOtherHostId;		
		return cfg;
	}
	
	/**
	 * 对集群配置文件进行读取，读到远端另一节点ID时即返回。
	 * @param reader 读取文件的格式转换输入流。
	 * @return 一个配置对象。
	 * @throws Exception 
	 */
	public static GlobalClusterConfig read(BufferedReader reader) throws Exception {
		// Lines that match no key are skipped. Keys missing from the input keep their defaults,
		// which leaves guid null. The caller must consume the line that closes the section.
		GlobalClusterConfig cfg = new GlobalClusterConfig();
		for(String line = ReadLine(reader); null != line; line = ReadLine(reader)){
			if (line.startsWith(KEY_JOB_MOD_SIGN)){
				cfg.jobModSign = toGlobalModSign(parseLine(line));
				
			}else if (line.startsWith(KEY_CLUSTER_GUID)){
				cfg.guid = StructRsbGUID.newInstance(parseLine(line));
				
			}else if (line.startsWith(KEY_CLUSTER_ONE_HOSTID)){
				cfg.oneHostId = parseLine(line);
				
			}else if (line.startsWith(KEY_CLUSTER_OTHER_HOSTID)){
				cfg.otherHostId = parseLine(line);
				
			}else if (line.startsWith(KEY_REMOTE_ONE_HOSTID)){
				cfg.rmOneHostId = parseLine(line);
				
			}else if (line.startsWith(KEY_REMOTE_OTHER_HOSTID)){
				cfg.rmOtherHostId = parseLine(line);
				return cfg;
			}
		}
		return cfg;
	}
	
	public static String parseLine(String line) {
		// Keeps the text after the first '='. With no '=', indexOf gives -1, so the whole line is
		// kept. For example, "Guid = x " gives "x".
		line = line.substring(line.indexOf('=') + 1);
		return line.trim();
	}
	
	/**
	 * 将作业修改符字符串转换成一个修改符整数数值。
	 */
	private static int toGlobalModSign(String str){
		// Empty or non-numeric text gives 0, so a damaged sign loses to any positive sign on the
		// next update.
		if (str.isEmpty()) return 0;
		try {
			return Integer.valueOf(str);
		} catch (Exception e) {
			return 0;
		}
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
	 * guid must be non-null here, or the call to getGuidString throws a NullPointerException.
	 */
	public void write(OutputStreamWriter writer) throws IOException {
		ConfigUtil.writeValue(writer, KEY_JOB_MOD_SIGN, String.valueOf(jobModSign));
		ConfigUtil.writeValue(writer, KEY_CLUSTER_GUID, guid.getGuidString());
		ConfigUtil.writeValue(writer, KEY_CLUSTER_ONE_HOSTID, oneHostId);
		ConfigUtil.writeValue(writer, KEY_CLUSTER_OTHER_HOSTID, otherHostId);
		ConfigUtil.writeValue(writer, KEY_REMOTE_ONE_HOSTID, rmOneHostId);
		ConfigUtil.writeValue(writer, KEY_REMOTE_OTHER_HOSTID, rmOtherHostId);
	}
}
