/*
 * Declares host management: adding a host with its connection settings and an output RoseObject,
 * and deleting a backup pool by name.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.util.RoseObject;

public interface HostService {

	/**
	 * 添加host，并持久化配置
	 * 
	 * @param userId
	 * @param ip
	 * @param userName
	 * @param port
	 * @param groupId
	 * @param encrypt
	 * @param live
	 */
	public int addHost(String userId, String ip, String userName, int port, int groupId, boolean encrypt, RoseObject live);
	/**
	 * The pool is identified by its group name, and the result is returned as an int.
	 */
	public int delBackupPool(String groupName);
	
}
