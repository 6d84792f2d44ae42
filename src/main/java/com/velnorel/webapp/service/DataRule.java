/*
 * Declares checks on application data for a server: an int-valued authorization test and a lookup
 * that returns app data for an auth struct.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.struct_appAuth;
import com.velnorel.webapp.model.struct.struct_appDataInfo;
import com.velnorel.webapp.util.RoseObject;

public interface DataRule {

	/**
	 * Returns an int rather than a boolean, so implementations can report more than two outcomes.
	 */
	public int isNeedAuthApp(IOServer ioSrv, int auth_type, RoseObject Instruction);
	
	/**
	 * 获取应用的数据信息
	 * 
	 * @param ioSrv
	 * @return
	 */
	public struct_appDataInfo getAppData(IOServer ioSrv, struct_appAuth auth);
	
}
