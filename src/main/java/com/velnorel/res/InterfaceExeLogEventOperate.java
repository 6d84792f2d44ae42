/*
 * Lets the log module find a host by id and get a new converter of log ids to text, typed here as
 * Object.
 */
package com.velnorel.res;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * What the event log module (logevent.LogEventManager) asks of the console. Implemented by
 * service.LogevntWebManager.
 */
public interface InterfaceExeLogEventOperate {
	InterfaceServer getServerByHostId(String hostId);

	/** A fresh logevent.InterfaceOnlineLogMod that turns log ids and error numbers into text. */
	Object getOnlineLogConf();
}
