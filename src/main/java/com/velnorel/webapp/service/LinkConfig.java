/*
 * Declares reading heartbeat link settings for a vector of IP strings, and writing a vector of
 * them back with an int result.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.model.linkConfig.ModelHbtLink;

import java.util.Vector;

public interface LinkConfig {

	public Vector<ModelHbtLink> getHbtLinkConfig(Vector<String> compIpStrAry);
	
	public int setHbtLinkConfig(Vector<ModelHbtLink> hbtLinkList);
}
