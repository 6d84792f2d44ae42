/*
 * Declares a job configuration flow. It is initialized per session, job name and host, optionally
 * with prepared job data. Its data can then be read and committed, and each call returns a
 * message.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelJobData;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

public interface JobConfig {

	public ActionOrWebsocketMessage initialize(String sessionId, String jobName, String localHostId, Locale locale, HttpSession httpSession, Map<String, Object> userMap);
	
	/**
	 * This overload supplies ready ModelJobData in place of whatever the shorter overload starts
	 * from.
	 */
	public ActionOrWebsocketMessage initialize(String sessionId,String jobName, String localHostId, Locale locale, ModelJobData jobData, HttpSession httpSession, Map<String, Object> userMap);
	
	public ActionOrWebsocketMessage getJobData(HttpSession httpSession, Map<String, Object> userMap);
	
	public ActionOrWebsocketMessage commit(HttpSession httpSession, Map<String, Object> userMap);
}
