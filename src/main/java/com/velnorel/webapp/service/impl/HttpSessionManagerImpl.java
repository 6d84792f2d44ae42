/*
 * Keeps one process-wide registry of HTTP sessions keyed by session id, and every read and write
 * locks the map itself. add registers a session with a 60 second idle timeout. remove first sends
 * an event about the session to each IO server from IOServerManager and then drops the entry.
 * Lookups and getLangSet read the registry under the same lock; getLangSet gathers the "lang"
 * attribute of each session on top of the seeds "en" and "zh".
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.service.HttpSessionManager;
import com.velnorel.webapp.service.IOServerManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HttpSessionManagerImpl implements HttpSessionManager {

	  @Autowired
	    IOServerManager ioServerManager;

	  /**
	   * Static, so every instance of this bean shares one registry; HashMap is not thread-safe,
	   * which is why each access synchronizes on it.
	   */
	  private static Map<String, HttpSession> sessionMap = new HashMap<String, HttpSession>();

	    @Override
	    public void add(HttpSession session) {
	    	//1.设置session过期的时间时长,单位是秒
	        session.setMaxInactiveInterval(60);
	        synchronized(sessionMap){
	        	sessionMap.put(session.getId(), session);
	        }
	    }

	    @Override
	    public void remove(HttpSession session) {
	        String sessionId = session.getId();
	        List<IOServer> list = ioServerManager.getAllIOServer();
	        synchronized(sessionMap){
	            for (IOServer ioServer : list) {
	                // The event goes to each server while the map lock is held, so a concurrent
	                // add or lookup waits until all dispatches and the removal are done.
	                EventDispatch.dispatch(ioServer, 6, 7, sessionId);
	            }
	            sessionMap.remove(session.getId());
	        }
	    }

	    @Override
	    public boolean isExists(String sessionId) {
	    	boolean exists = false;
	        synchronized (sessionMap) {
	        	exists = (sessionMap.get(sessionId) != null);
			}
	        return exists;
	    }

	    @Override
	    public HttpSession getSession(String uid) {
	    	HttpSession session = null;
	    	synchronized (sessionMap) {
	    		session = sessionMap.get(uid);
			}
	        return session;
	    }
	    
	    @Override
	    public Set<String> getLangSet(){
	    	Set<String> langSet = new HashSet<String>();
	    	langSet.add("en");
	    	langSet.add("zh");
	    	synchronized (sessionMap) {
	    		Iterator<String> it = sessionMap.keySet().iterator();
	    		while(it.hasNext()){
	    			String key = it.next();
	    			HttpSession session = sessionMap.get(key);
	    			// The "en" default survives only when getAttribute throws, for example
	    			// IllegalStateException on an invalidated session; otherwise the stored
	    			// attribute value is added as is.
	    			String lang = "en";
	    			try{
	    				lang = (String)session.getAttribute("lang");
	    			}catch(Exception e){
	    				e.printStackTrace();
	    			}
	    			langSet.add(lang);
	    		}
			}
	    	return langSet;
	    }
	}
