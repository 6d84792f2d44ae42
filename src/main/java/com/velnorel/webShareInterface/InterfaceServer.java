/*
 * Gives structs and modules one view of a host. It covers the host's identity (host id, name,
 * GUID, OS type), one cache slot per module id, command execution that fills a reply holder,
 * change notification, and turning an errno into text in a chosen language.
 */
package com.velnorel.webShareInterface;

import com.velnorel.cmdrecev.InterfaceRecevDataStruct;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webapp.model.IOServerRet;

import rose.hbt.struct.StructGuid;

/**
 * A host server as the structs and the modules see it.
 */
public interface InterfaceServer {
	int getOSType();

	String getHostName();

	boolean isSupportModifyGroupName();

	boolean isWindows();

	String getHostId();

	StructGuid getGuid();

	IOServerRet toIOServerRet();

	InterfaceCache getCache(int moduleId);

	void setCache(int moduleId, InterfaceCache cache);

	/** Sends the module's command to the host; the reply struct goes to recv. */
	int executeCommand(int modelId, InterfaceDataStruct sent, InterfaceRecevDataStruct recv);

	void notifyChange(int moduleId, Object msg);

	String getErrorString(int errno, String lang);
}
