/*
 * Daemon thread, started once Spring has injected its fields, that posts ping message 240 to
 * MsgCenterManager every pingServer seconds (10 by default, changed through setOptions) while at
 * least one IO server exists.
 */
package com.velnorel.webapp.minaclient;

import com.rose.msg.MsgCenterManager;
import com.rose.msg.MsgObject;
import com.velnorel.webapp.util.RoseTools;
import com.velnorel.webapp.service.IOServerManager;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IOServerConnectMonitor extends Thread
{
	private int pingServer = 10;
	// 240: ping服务器的消息号
	private MsgObject msgPingServer = new MsgObject(
			240,this);
	@Autowired
	IOServerManager ioServermanager;
	@PostConstruct
	public void init()
	{
		setDaemon(true);
		start();
	}
	
	private void doPingServer()
	{
        MsgCenterManager.getInstance().postMessage(msgPingServer);
	}
	
	@Override
	public void run(){
		int pingTimes = 0;
		while (true){
			try {
				RoseTools.sleep(1000);
				pingTimes++;
			} catch (Exception E) {
				E.printStackTrace();
			}
			// The counter keeps growing while no server exists, so once pingServer ticks have
			// passed, the first ping comes on the first tick after a server appears.
			if (ioServermanager.getAllIOServer().size() == 0) continue;
			if (pingTimes < pingServer) continue;
			pingTimes = 0;

			doPingServer();
		}
	}
	public void setOptions(int detectInterval)
	{
		pingServer = detectInterval;
	}
}
