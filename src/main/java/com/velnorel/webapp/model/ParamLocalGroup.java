/*
 * Wraps one application service job together with two server connections, an active one and a
 * standby one, and sends queries and updates for that job through the active server. Dataset rules
 * are looked up by job name or by the lowercase global GUID string, and a fresh empty vector comes
 * back when the server or job is null or no dataset is found. rollback works on the object
 * returned by the global's clone, clears its remote group info and sends it to the active server
 * under the job name.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_dataset_rule;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class ParamLocalGroup {
	/**
	 * Both servers are transient, so Java serialization leaves them out while job is kept.
	 */
	private transient IOServer actSrv;
	private transient IOServer stdSrv;
	private struct_app_service_object job;
	public ParamLocalGroup(struct_app_service_object job, IOServer clientFrm,
			IOServer hostID2) {
		super();
		this.job = job;
		this.actSrv = clientFrm;
		this.stdSrv = hostID2;
	}
	
	public int getJobType()
	{
		return job.getBase().getType();
	}
	
	public struct_app_service_object getJob() {
		return job;
	}

	/**
	 * Returns the dataset's own rule vector when one is found, otherwise a new empty vector.
	 */
	public Vector<struct_dataset_rule> getDatasetRules()
	{
		Vector<struct_dataset_rule> dsRulesVec = new Vector<struct_dataset_rule>();
		if( null != actSrv && null != job )
		{
			
			struct_client_dataset ds = actSrv.queryDataset(job.getName());
			
			if( null != ds )
			{
				return ds.getDRVector();
			}
			
		}
		
		return dsRulesVec;
	}
	
	public Vector<struct_dataset_rule> getGlobalDatasetRules()
	{
		Vector<struct_dataset_rule> dsRulesVec = new Vector<struct_dataset_rule>();
		if( null != actSrv && null != job )
		{
			// Unlike getDatasetRules, the lookup key is the global GUID string in lowercase.
			struct_client_dataset ds = actSrv.queryDataset(getGlobalGuid().getGuidStr().toLowerCase());
			if( null != ds )
			{
				return ds.getDRVector();
			}
		}
		
		return dsRulesVec;
		
	}
	
	public boolean isSingleHost() {
		// Reference comparison: true only when both fields hold the same object, not merely equal
		// servers.
		return actSrv == stdSrv ? true : false;
	}		
	
	public List<IOServer> getNoneRepeatServerList(){
		List<IOServer> list = new ArrayList<IOServer>();
		list.add(actSrv);
		// Uses equals rather than ==, so a standby equal to the active server is left out and the
		// list holds one entry; actSrv must not be null here.
		if(!actSrv.equals(stdSrv)){
			list.add(stdSrv);
		}
		return list;
	}
	
	public String getGlobalName(){
		return job.getGlobal().getName();
	}
	
	public StructRsbGUID getGlobalGuid(){
		return job.getGlobal().getGuid();
	}
	
	public StructResGlobal getGlobal()
	{
		return job.getGlobal().clone();
	}
	
	public int updateJobGlobal( StructResGlobal global )
	{
		return actSrv.updateJobGlobal(global, job.getName());
	}
	
	public StructMessage queryResource()
	{
		StructAnsiString struct = new StructAnsiString();
		struct.setString(job.getName());
		// 2473: application resource query command
		return actSrv.executeCommand(2473, struct);
	}
	
	public int rollback()
	{
		StructResGlobal global = getGlobal();
		global.clearRemoteGroupInfo();
		return actSrv.updateJobGlobal(global, job.getName());
	}
	
	public String getJobGuidStr(){
		if(null != job)
			return job.getBase().getResGuid().getGuidStr();
		return "";
	}
	
	public IOServer getActSrv() {
		return actSrv;
	}
	public IOServer getStdSrv() {
		return stdSrv;
	}

}
