/*
 * Caches connection status lists per host id in two maps, one for server connection statuses and
 * one for target connection statuses. A put replaces any list already stored for that host, and a
 * lookup returns the stored list or null. The constructor publishes itself through a static field
 * so code without injection can reach the cache. The setters swap a whole map, and later puts and
 * gets then use the new map.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_target_connection_status;

import java.util.Map;
import java.util.Vector;

import org.apache.mina.util.CopyOnWriteMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 保存数据的ConnectionStatus变化信息
 *
 */
@Component("connectionCache")
public class ConnectionCache {
	
	private static Logger log = LoggerFactory.getLogger(ConnectionCache.class);
	
	/**
	 * Maps host id to that host's latest status list; the Mina copy-on-write map copies itself on
	 * each write, so reads need no locking.
	 */
	private Map<String, Vector<struct_connection_status>> connectionStatusMap = new CopyOnWriteMap<String, Vector<struct_connection_status>>();
	
	private Map<String, Vector<struct_target_connection_status>> targetConnectionStatusMap = new CopyOnWriteMap<String, Vector<struct_target_connection_status>>();
	
	
	public static ConnectionCache instance;
	/**
	 * 无参构造
	 */
	public ConnectionCache() {
		// Each construction overwrites this field, so it holds the most recently built instance.
		instance = this;
	}
	
	/**
	 * 存储服务器的连接状态信息
	 * @param hostId
	 * @param connection_status
	 * @return
	 */
	public boolean putConnectionStatus2ConnectionStatusMap(String hostId, Vector<struct_connection_status> connection_status) {
		// The caller's vector itself is stored, not a copy, so later changes the caller makes to
		// it show up in lookups; the result is always true.
		connectionStatusMap.put(hostId, connection_status);
		return true;
	}
	
	
	/**
	 * 存储Target的连接状态信息
	 * @param hostId
	 * @param connection_status
	 * @return
	 */
	public boolean putTargetConnectionStatus2TargetConnectionStatusMap(String hostId, Vector<struct_target_connection_status> connection_status) {
		targetConnectionStatusMap.put(hostId, connection_status);
		return true;
	}

	/**
	 * @return the connectionStatusMap
	 */
	public Map<String, Vector<struct_connection_status>> getConnectionStatusMap() {
		return connectionStatusMap;
	}

	/**
	 * @param connectionStatusMap the connectionStatusMap to set
	 */
	public void setConnectionStatusMap(
			Map<String, Vector<struct_connection_status>> connectionStatusMap) {
		// Earlier references returned by the getter keep pointing at the old map.
		this.connectionStatusMap = connectionStatusMap;
	}

	/**
	 * @return the targetConnectionStatusMap
	 */
	public Map<String, Vector<struct_target_connection_status>> getTargetConnectionStatusMap() {
		return targetConnectionStatusMap;
	}

	/**
	 * @param targetConnectionStatusMap the targetConnectionStatusMap to set
	 */
	public void setTargetConnectionStatusMap(
			Map<String, Vector<struct_target_connection_status>> targetConnectionStatusMap) {
		this.targetConnectionStatusMap = targetConnectionStatusMap;
	}
	
	/**
	 * 根据服务器id获取连接状态信息
	 * @param hostId
	 * @return
	 */
	public Vector<struct_connection_status> getConnectionStatusByHostId(String hostId) {
		// Returns null for a host id that was never put.
		return connectionStatusMap.get(hostId);
	}

	/**
	 * 根据服务器id获取Target的连接状态信息
	 * @param hostId
	 * @return
	 */
	public Vector<struct_target_connection_status> getTargetConnectionStatusByHostId(String hostId) {
		return targetConnectionStatusMap.get(hostId);
	}
	
}
