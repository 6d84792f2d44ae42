/*
 * Handles each Spring ContextRefreshedEvent by starting the back end. It builds three bit flags
 * from RoseConst switches for ResManager and initializes the other managers. It then reads the
 * Config, fills the group and cluster caches, and initializes command and view data. Finally it
 * asks MsgCenterManager to run load_config_server on ioServermanager with the server list. Every
 * refresh that reaches this listener repeats the whole sequence.
 */
package com.velnorel.webapp.listener;

import com.rose.msg.MsgCenterManager;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.exception.InitException;
import com.velnorel.webapp.minaclient.InterfaceCmdConf;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.restfulController.ClusterInfoCache;
import com.velnorel.webapp.restfulController.GroupInfoCache;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.JobManager;
import com.velnorel.webapp.service.ViewDataManager;

import solbedor.SolbeDorManager;

import java.util.Vector;

import logevent.LogEventManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

import rose.ResManager;

import rennovia.RennoviaManager;

@Component("initWebApp")
public class InitWebApp implements ApplicationListener<ContextRefreshedEvent>{
	private static Logger log = LoggerFactory.getLogger(InitWebApp.class);
	
	@Autowired
	IOServerManager ioServermanager;
	
	@Autowired
	InterfaceCmdConf cmdConf;
	
	@Autowired
	JobManager jobManager;
	
	@Autowired
	ClusterInfoCache clusterCache;
	
	@Autowired
	GroupInfoCache groupCache;
	
	@Autowired
	ConfigManager configManager;
	
	@Autowired
	ViewDataManager viewDataManager;
	
	/**
	 * Sets 0x8 when the global module is off or OEM_DEF is 20, and 0x1 plus 0x2 when shared disks
	 * are hidden; for example, global module on, OEM_DEF 10 and disks hidden give 0x3.
	 */
	private static int getNotSupportResFlag() {
		int flag = 0;
		if (!RoseConst.isSupportGlobalModule || RoseProduct.OEM_DEF == 20)
			flag |= 0x8;
		if (RoseConst.isHideShareDisk)
		{
			flag |= 0x1;
			flag |= 0x2;
		}
		return flag;
	}

	/**
	 * Returns 0x1 when share-disk standby lock is supported, otherwise 0.
	 */
	public static int getExtendResConfigFlag() {
		int flag = 0;
		if (RoseConst.isSupportShareDiskStandbyLock)
			flag |= 0x1;
		return flag;
	}

	/**
	 * Starts from 16384 and always adds 0x8, 256 and 2048, so the smallest result is 18696; with
	 * only isOemSunYard on, 65536 and 131072 are added, giving 215304.
	 */
	private static int getResConfigFlag() {
		int flag = 16384;
		if (RoseConst.isOemKorea)
		{
			flag |= 0x2;
			flag |= 0x200000;
		}
		if (RoseConst.isSupportSysersMonitor)
			flag |= 0x4;

		if(RoseConst.isOemRepHIK)
			flag |= 0x800000;

		if (RoseConst.isOemNuctech)
			flag |= 0x80;

		flag |= 0x8;
		flag |= 256;
		
		if (RoseConst.isReplicator && !RoseConst.isOemKorea && !RoseConst.isOemSunYard)
			flag |= 1024;
		
		flag |= 2048;
		
		if (RoseConst.isOemSunYard || RoseConst.isOemNuctech)	// OEM专用屏蔽功能
			flag |= 65536;
		
		if (RoseConst.isOemSunYard)	// OEM专用屏蔽功能
			flag |= 131072;

		if (RoseConst.isSupportGlobalModule)
			flag |= 0x400000;
		return flag;
	}

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event)
	{
		log.info("onApplicationEvent");
		// An exception at any step skips the steps after it and is logged but not rethrown, so the
		// listener still returns normally.
		try
		{
			ResManager.initialize(getResConfigFlag(), getNotSupportResFlag(),getExtendResConfigFlag());
			SolbeDorManager.initialize();
			RennoviaManager.initialize();
			LogEventManager.initialize();
			Config conf = configManager.getConfig();
			Vector<param_gui_server_config> srvCfgList = conf.getServerList();
			cmdConf.initialize();
			
			groupCache.addGroup2Cache(conf.getGroupList());
			Vector<param_gui_cluster_config> clusterInfo =  conf.getClusterList();
			viewDataManager.initialize();
			clusterCache.add2Cache(clusterInfo);
			// The server list goes out last, after the caches are filled, by naming
			// ioServermanager's load_config_server method with the list as its single argument.
			MsgCenterManager.threadFunction(
					ioServermanager,
					"load_config_server",
					new Object[]
					{
						srvCfgList
					});
		} catch (Exception e)
		{
			log.error("",e);
			try
			{
				throw new InitException("init  fail："+e.getLocalizedMessage());
			} catch (InitException e1)
			{
			}
		}
		System.out.println("InitDrCluster");
		log.info("InitDrCluster");
	}
	
}
