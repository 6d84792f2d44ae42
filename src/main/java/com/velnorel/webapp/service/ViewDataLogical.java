/*
 * Declares view configuration logic: initialization, a map of all configs by id, per-server config
 * ids, and updates when jobs are added or deleted.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.view.ViewConf;

import java.util.Map;
import java.util.Vector;

public interface ViewDataLogical {

	public abstract void initialize();

	public abstract Map<String, ViewConf> getAllConfMap();

	public abstract Vector<String> queryViewConfIdByServer(IOServer server);

	/**
	 * Server-driven changes come in two granularities: a whole-server update here, or single job
	 * add and delete below.
	 */
	public abstract void updateConfByServer(IOServer ioSrv);

	public abstract void addJob(IOServer server,struct_app_service_object job );

	public abstract void deleteJob(IOServer server,String jobid);

}
