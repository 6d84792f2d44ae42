/*
 * Declares file-system queries against one server: volumes, NTFS volumes and directories, each
 * returning a message for an action or a websocket.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.struct.struct_query_dir_ex;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

public interface FileSystem {

	public ActionOrWebsocketMessage queryVolume(IOServer ioSrv, HttpSession httpSession, Map<String, Object> userMap);
	
	/**
	 * dirType is passed through as a plain int, and both directory queries take it.
	 */
	public ActionOrWebsocketMessage queryDir(IOServer ioSrv, String hostId, HttpSession httpSession, Map<String, Object> userMap, int dirType);
	
	public ActionOrWebsocketMessage queryNtfsVolumes(IOServer ioSrv, Locale locale, HttpSession httpSession, Map<String, Object> userMap);
	
	/**
	 * Unlike queryDir, this variant takes a query struct and no HttpSession.
	 */
	public ActionOrWebsocketMessage queryDirEx(IOServer ioSrv, struct_query_dir_ex dirEx, String hostId, Map<String, Object> userMap, int dirType);
}
