/*
 * Reads and writes heartbeat link settings by delegating to ModelLinkConfig, built around the
 * shared IOServerManager.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.linkConfig.ModelHbtLink;
import com.velnorel.webapp.model.linkConfig.ModelLinkConfig;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.LinkConfig;

import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LinkConfigImpl implements LinkConfig{

	@Autowired
	IOServerManager ioServermanager;
	
	@Override
	public Vector<ModelHbtLink> getHbtLinkConfig(Vector<String> hostIdList) {
		// Host ids are resolved in order, so the server list lines up position by position with
		// hostIdList; each lookup result is added as returned.
		Vector<IOServer> list = new Vector<IOServer>();
		for(int i = 0;i < hostIdList.size() ; i++){
			list.add(ioServermanager.findServerByHostId(hostIdList.get(i)));
		}
		ModelLinkConfig linkConfig = new ModelLinkConfig(ioServermanager,list);
		return linkConfig.getHbtLinkList();
	}

	@Override
	public int setHbtLinkConfig(Vector<ModelHbtLink> vecHbtLink) {
		// Committing needs no server list, so the model is built from the manager alone and its
		// commit result is returned as is.
		ModelLinkConfig linkConfig = new ModelLinkConfig(ioServermanager);
		return linkConfig.commitHbtLink(vecHbtLink);
	}

}
