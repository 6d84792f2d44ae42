/*
 * Keeps an in-memory map of global views, keyed by global config id, built from the Config held by
 * ConfigManager and kept in step with what connected servers report. initialize fills the map
 * once. updateConfByServer first re-syncs the map with the current config, updating, adding and
 * dropping views, and then records for the server's host the HA job that belongs to each view the
 * host appears in. addJob and deleteJob change single job entries, and getAllConfMap hands out
 * copies. The public methods read and change the map under data_lock, and nested calls can take
 * the lock again because Java monitors are reentrant.
 */
package com.velnorel.webapp.service.impl;

import com.google.gson.Gson;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.GlobalClusterConfig;
import com.velnorel.webapp.model.GlobalConfig;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.view.ViewClusterConf;
import com.velnorel.webapp.model.view.ViewConf;
import com.velnorel.webapp.model.view.ViewGlobalConf;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.ViewDataLogical;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("viewGlobalData")
public class ViewGlobalConfManagerImpl  extends ViewDataBase implements ViewDataLogical{

	/**
	 * Key is the global config guid string, the same value stored as the view's identify and
	 * global id.
	 */
	private Map<String,ViewConf> mapViewConf=new HashMap<String,ViewConf>();
	private Object data_lock=new Object();
	@Autowired
	ConfigManager configManager;
	
	/**
	 * A null view, such as the result of a map lookup for a missing key, counts as not containing
	 * the host.
	 */
	private boolean isExistHostIdInViewConf(ViewConf viewConf,String hostId){
		if(null==viewConf){
			return false;
		}
		return this.isExistHostIdInViewGlobalConf(viewConf.getViewGlobal(), hostId);
	}
	
	/**
	 * Only the first cluster holding the host is changed. Its job list for that host is replaced
	 * by a list of just jobName, or by an empty list when jobName is null or empty, which is how
	 * jobs are cleared. viewConf must be non-null.
	 */
	private void updateHostJobs(ViewConf viewConf,String hostId,String jobName){
		
		ViewGlobalConf viewGlbConf=viewConf.getViewGlobal();
		Vector<ViewClusterConf> list= viewGlbConf.getClusterList();
		for(int i=0;i<list.size();i++){
			ViewClusterConf clusterConf=list.get(i);
			if(clusterConf.isExistHostId(hostId)){
				Vector<String> jobNames=new Vector<String>();
				if(!RoseString.IsNull(jobName)){
					jobNames.add(jobName);
				}
				clusterConf.updateHostJobs(hostId, jobNames);
				break;
			}
		}
		
	}
	
	/**
	 * Returns true as soon as any valid host of any cluster has a server config with the
	 * global-view flag. Example: clusters {A,B} and {C,D} with only D flagged gives true after
	 * four lookups. No clusters, or no flagged host, gives false.
	 */
	private  boolean isSupportGlobalView(Config config,GlobalConfig glbCfg){
		List< GlobalClusterConfig> glbCluList=glbCfg.getClusterInfoList();
		for(int i=0;i<glbCluList.size();i++){
			GlobalClusterConfig glbCluCfg=glbCluList.get(i);
			Vector<String> hostIds=new Vector<String>(glbCluCfg.getValidHostIds());
			for(int j=0;j<hostIds.size();j++){
				String hostId=hostIds.get(j);
				param_gui_server_config srvCfg=findSrvCfgByConfig(config,hostId);
				if(null!=srvCfg&&srvCfg.isSupportGlobalView()){
					return true;
				}
			}
		}
		return false;
	}
	
	private ViewConf createViewConfByConfig(Config config,GlobalConfig glbCfg){
		ViewConf viewConf=new ViewConf();
		viewConf.setIdentify(glbCfg.getGuidString());
		viewConf.setViewGlobal(createGlobalViewByConfig(config,glbCfg));
		return  viewConf;
	}
	
	private ViewGlobalConf createGlobalViewByConfig(Config config,GlobalConfig glbCfg){
		ViewGlobalConf viewGlobalConf=new ViewGlobalConf();
		Vector<ViewClusterConf> viewClusterConfs=new Vector<ViewClusterConf>();
		List< GlobalClusterConfig> glbCluList=glbCfg.getClusterInfoList();
		
		viewGlobalConf.setGlobalId(glbCfg.getGuidString());
		viewGlobalConf.setGlobalName(glbCfg.getName());
		

		// A cluster whose guid is valid and matches a GUI cluster config is built from that
		// config. Every other cluster gets a placeholder holding only its id and the two host ids
		// from the global cluster config. Output order follows the global config's cluster list.
		for(int i=0;i<glbCluList.size();i++){
			GlobalClusterConfig glbCluCfg=glbCluList.get(i);
			String clusterId=glbCluCfg.getGuid().getGuidStr();
			if(glbCluCfg.getGuid().isValid()){
				param_gui_cluster_config cluCfg=findGuiClusterConfig(config,clusterId);
				if(null!=cluCfg){
					viewClusterConfs.add(createViewClusterConfByConfig(cluCfg));
					continue;
				}
			}
			ViewClusterConf viewClusterConf=new ViewClusterConf();
			viewClusterConf.setClusterId(clusterId);
			viewClusterConf.setLeftHostId(glbCluCfg.getOneHostId());
			viewClusterConf.setRightHostId(glbCluCfg.getOtherHostId());
			viewClusterConfs.add(viewClusterConf);
		}
		viewGlobalConf.setClusterList(viewClusterConfs);
		return viewGlobalConf;
	}
	
	/**
	 * Rebuilds the cluster list in the global config's order. Matching entries are found by
	 * cluster id, then reused and updated in place rather than recreated. Clusters missing from
	 * the config drop out because the old list is replaced wholesale.
	 */
	private void updateViewConfByConfig(Config config,GlobalConfig glbCfg,ViewGlobalConf viewGlobalConf){
		
		Vector<ViewClusterConf> newViewClusterConfs=new Vector<ViewClusterConf>();
		Vector<ViewClusterConf> viewClusterConfs=viewGlobalConf.getClusterList();
		List< GlobalClusterConfig> glbCluList=glbCfg.getClusterInfoList();
		
		viewGlobalConf.setGlobalId(glbCfg.getGuidString());
		viewGlobalConf.setGlobalName(glbCfg.getName());
		

		for(int i=0;i<glbCluList.size();i++){
			ViewClusterConf viewClusterConf=null;
			GlobalClusterConfig glbCluCfg=glbCluList.get(i);
			String clusterId=glbCluCfg.getGuid().getGuidStr();
			if(glbCluCfg.getGuid().isValid()){
				param_gui_cluster_config cluCfg=findGuiClusterConfig(config,clusterId);
				if(null!=cluCfg){
					// Linear search. The entry is reset to null at the end of each non-matching
					// pass, so null after the loop means not found.
					for(int j=0;j<viewClusterConfs.size();j++){
						viewClusterConf=viewClusterConfs.get(j);
						if(RoseString.isEqual(viewClusterConf.getClusterId(),clusterId))
						{
							break;
						}
						viewClusterConf=null;
					}
					
					if(null==viewClusterConf){
						viewClusterConf=createViewClusterConfByConfig(cluCfg);
					}
					else{
						updateViewClusterConfByConfig(cluCfg,viewClusterConf);
					}
					newViewClusterConfs.add(viewClusterConf);
					continue;
				}
			}
			// Placeholder entries are new objects on every call. Only entries backed by a GUI
			// cluster config are carried over.
			viewClusterConf=new ViewClusterConf();
			viewClusterConf.setClusterId(clusterId);
			viewClusterConf.setLeftHostId(glbCluCfg.getOneHostId());
			viewClusterConf.setRightHostId(glbCluCfg.getOtherHostId());
			newViewClusterConfs.add(viewClusterConf);
		}
		
		viewGlobalConf.setClusterList(newViewClusterConfs);
	}
	
	private synchronized void printf(){
		System.out.println();
		System.out.println();
		System.out.println();
		System.out.println("----global conf list----- begin");
		
		Iterator it= mapViewConf.keySet().iterator();
		while(it.hasNext()){
			String key=it.next().toString();
			ViewConf viewConf=mapViewConf.get(key);
			viewConf.toString();
		}
		
		System.out.println("----global conf list----- end");
		
	}
	
	
	/**
	 * Throws if no config is loaded. Entries are only added, never cleared, so views put in
	 * earlier stay in the map.
	 */
	@Override
	public void initialize() {
		Config config = configManager.getConfig();
		if(null==config){
			throw new NullPointerException("config is null");
		}
		
		List<GlobalConfig> glbConfList=config.getGlobalCfgList();
		synchronized(data_lock)
		{
			for(int i=0;i<glbConfList.size();i++){
				GlobalConfig glbCfg=glbConfList.get(i);
				if(this.isSupportGlobalView(config, glbCfg)){
					mapViewConf.put(glbCfg.getGuidString(), createViewConfByConfig(config,glbCfg));
				}
			}
		};
		
		printf();
	}
	
	/**
	 * Throws if no config is loaded. The first pass updates or creates a view for each global
	 * config that supports the global view. The second pass removes the rest.
	 */
	private void  updateViewConfByConfig(){
	
		Config config = configManager.getConfig();
		if(null==config){
			throw new NullPointerException("config is null");
		}
		
		List<GlobalConfig> glbConfList=config.getGlobalCfgList();
		synchronized(data_lock)
		{
			for(int i=0;i<glbConfList.size();i++){
				GlobalConfig glbCfg=glbConfList.get(i);
				if(this.isSupportGlobalView(config, glbCfg)){
					String glbId=glbCfg.getGuidString();
					ViewConf viewConf=mapViewConf.get(glbId);
					if(null!=viewConf){
						updateViewConfByConfig(config, glbCfg, viewConf.getViewGlobal());
					}else{
						mapViewConf.put(glbId, createViewConfByConfig(config,glbCfg));
					}
				}
			}
			
			// drop views whose global config no longer exists or no longer supports the global view
			Vector<String> glbIds=new Vector<String>(mapViewConf.keySet());
			for(int j=0;j<glbIds.size();j++){
				String glbId=glbIds.get(j);
				boolean isFind=false;
				for(int i=0;i<glbConfList.size();i++){
					GlobalConfig glbCfg=glbConfList.get(i);
					if(this.isSupportGlobalView(config, glbCfg)){
						if(RoseString.isEqual(glbId, glbCfg.getGuidString())){
							isFind=true;
							break;
						}
					}
				}
				if(!isFind){
					mapViewConf.remove(glbId);
				}
			}
			
		};
	}
	
	/**
	 * A null server only re-syncs and prints. Otherwise the returns skip printing: when no view
	 * contains the host, or after an offline or logged-off host has its jobs cleared in each of
	 * its views. For an online host, the first HA job whose global guid equals a view's key
	 * becomes that host's job there. A view with no matching job keeps its previous entry.
	 */
	@Override
	public void updateConfByServer(IOServer server) {
		Vector<String> keys=null;
		Iterator it=null;
		ViewConf viewConf=null;
		String hostId=null;
		Vector<struct_app_service_object> jos=null;
		synchronized(data_lock){
			
			// Re-syncing before the key lookup makes views for newly added global configs count
			// and removed ones disappear.
			updateViewConfByConfig();
			
			if(null==server)
			{
				printf();
				return ;
			}
			
			hostId=server.getHostId();
			keys=queryViewConfIdByServer(server);
			if(0==keys.size()){
				return ;
			}
			if(!server.isOnline()||!server.isLogon()){
				it=keys.iterator();
				while(it.hasNext()){
					String key=it.next().toString();
					viewConf=mapViewConf.get(key);
					this.updateHostJobs(viewConf, hostId, null);
				}
				return ;
			}
			
			for(int i=0;i<keys.size();i++){
				String key=keys.get(i);
				viewConf=mapViewConf.get(key);
				// The job list is fetched again for each key. A null list leaves every view
				// unchanged.
				jos=server.get_model().get_ha_job_list();
				if(null!=jos) {
					for(it=jos.iterator();it.hasNext();) {
						struct_app_service_object job=(struct_app_service_object) it.next();
						if(RoseString.isEqual(key, job.getGlobal().getGuid().getGuidStr())){
							this.updateHostJobs(viewConf, hostId, job.getName());
							break;
						}
					}
				}
			}
		}
		
		printf();
	}
	
	
	@Override
	public Map<String, ViewConf> getAllConfMap() {
		// Each view is copied by a Gson JSON round trip, so the copy holds only the fields Gson
		// serializes.
		Map<String,ViewConf> map=new HashMap<String,ViewConf>();
		Gson gson=new Gson();
		synchronized(data_lock)
		{
			// deep copy through JSON so callers cannot modify the internal views
			Iterator it= mapViewConf.keySet().iterator();
			while(it.hasNext()){
				String key=it.next().toString();
				String json=gson.toJson(mapViewConf.get(key));
				ViewConf viewConf=(ViewConf) gson.fromJson(json, ViewConf.class);
				map.put(key,viewConf);
			}
		};
		return map;
	}

	
	@Override
	public  Vector<String> queryViewConfIdByServer(IOServer server) {
		Vector<String> keys=new Vector<String>();
		synchronized(data_lock){
			Iterator it= mapViewConf.keySet().iterator();
			while(it.hasNext()){
				String key=it.next().toString();
				ViewConf viewConf=mapViewConf.get(key);
				if(this.isExistHostIdInViewConf(mapViewConf.get(key), server.getHostId()))
				{
					keys.add(key);
				}
			}
		};
		return keys;
	}
	

	@Override
	public void addJob(IOServer server,struct_app_service_object obj){
		String glbId=obj.getGlobal().getGuid().getGuidStr();
		
		synchronized(data_lock){
			ViewConf viewConf= mapViewConf.get(glbId);
			if(null!=viewConf){
				updateHostJobs(viewConf,server.getHostId(),obj.getName());
			}
		}
		
		printf();
		
	}
	
	@Override
	public void deleteJob(IOServer server,String jobName){
		String hostId=server.getHostId();
		
		synchronized(data_lock){
			Vector<String> keys= this.queryViewConfIdByServer(server);
			for(int i=0;i<keys.size();i++){
				String key=keys.get(i);
				ViewConf viewConf=mapViewConf.get(key);
	     		if(this.isExistJobNameInViewGlbCfg(viewConf.getViewGlobal(), hostId, jobName)){
	     			this.deleteGlobalJob(viewConf.getViewGlobal(),hostId, jobName);
	     		}
			}
		}
		
		printf();
	}
	

}
