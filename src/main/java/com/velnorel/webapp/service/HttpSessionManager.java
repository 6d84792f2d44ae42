/*
 * Declares a registry of HTTP sessions that can be added, removed, tested by id and fetched by id,
 * plus a set of language strings.
 */
package com.velnorel.webapp.service;

import java.util.Set;

import javax.servlet.http.HttpSession;

public interface HttpSessionManager {

	public void add(HttpSession user);

	public void remove(HttpSession user);
	
	public boolean isExists(String sessionId);
	public HttpSession getSession(String sessionId);

	public Set<String> getLangSet();
}
