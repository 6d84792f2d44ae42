/*
 * Declares job control on servers: fetching jobs for one or many online servers, and int-returning
 * operations addressed by host id and job GUID.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.exception.InitException;
import com.velnorel.webapp.minaclient.IOServer;

import java.util.List;

public interface JobManager {

	public boolean autofetchJob(List<IOServer> onlineList, int userId);
	
	/**
	 * Only this fetch declares the checked InitException; autofetchJob reports through its
	 * boolean.
	 */
	public boolean fetchJob(IOServer iOserver, int userId)throws InitException;
	
	public int globalForceStart(String hostId);
	
	public int bringIn(String hostId, String jobGuid);
	
	public int bringOut(String hostId, String jobGuid);
	
	public int offline(String hostId, String jobGuid);
	
	public int tackOver(String hostId, String jobGuid);
	
	public int deleteJob(String hostId, String jobGuid);
}
