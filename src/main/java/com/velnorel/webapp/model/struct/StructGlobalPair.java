/*
 * Links a local group guid and a job guid, with the job's modification sign, to a
 * StructJobResGlobal, and serializes them in that order. The getters for the two guids and the
 * global create empty objects on first use, so write_object, read_object and sizeOf never meet a
 * null part, and read_object fills those objects in place. The query methods do not create
 * anything: with no global they return an empty string, null, an empty array or false.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructGlobalPair  implements InterfaceDataStruct
{
	private StructRsbGUID localGroupGuid;
	private StructRsbGUID jobGuid;
	private int jobModSign;
	private StructJobResGlobal global;
	
	public String getGlobalName()
	{
		return null == global ? "" : global.getGlobal().getName();
	}
	
	public String getJobName() {
		return null == global ? "" : global.getJobName();
	}
	
	public StructRsbGUID getGlobalGuid()
	{
		return null == global ? null : global.getGlobal().getGuid();
	}
	
	public String[] getRemoteHostIds()
	{
		return null == global ? new String[0] : global.getGlobal().getRemoteHostId();
	}
	
	public boolean containsRemoteGroup()
	{
		return null == global ? false : global.getGlobal().containsRemoteInfo();
	}
	
	public boolean containsConnection()
	{
		return null == global ? false : global.getGlobal().hasRepConn();
	}
	
	/**
	 * Unlike the query methods above, this getter creates and keeps an empty global when none is
	 * set.
	 */
	public StructJobResGlobal getGlobal() 
	{
		if(null == this.global)
			this.global = new StructJobResGlobal();
		
		return global;
	}

	public void setGlobal(StructJobResGlobal global) {
		this.global = global;
	}
	
	public StructRsbGUID getLocalGroupGuid()
	{
		if(null == localGroupGuid)
			localGroupGuid = new StructRsbGUID();
		
		return localGroupGuid;
	}
	
	public void setLocalGroup(StructRsbGUID localGroupGuid)
	{
		this.localGroupGuid = localGroupGuid;
	}
	
	public StructRsbGUID getJobGuid() {
		if(null == jobGuid)
			jobGuid = new StructRsbGUID();
		
		return jobGuid;
	}

	public void setJobGuid(StructRsbGUID jobGuid) {
		this.jobGuid = jobGuid;
	}

	public int getJobModSign() {
		return jobModSign;
	}

	public void setJobModSign(int jobModSign) {
		this.jobModSign = jobModSign;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object Tag) 
	{
		this.getLocalGroupGuid().write_object(server, out, Tag);
		this.getJobGuid().write_object(server, out, Tag);
		
		out.writeInt(jobModSign);
		this.getGlobal().write_object(server, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) 
	{
		this.getLocalGroupGuid().read_object(server, in, Tag);
		this.getJobGuid().read_object(server, in, Tag);
		
		jobModSign = in.readInt();
		this.getGlobal().read_object(server, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer server) 
	{
		// The 4 is the int jobModSign between the job guid and the global.
		return this.getLocalGroupGuid().sizeOf(server)+this.getJobGuid().sizeOf(server)+4+this.getGlobal().sizeOf(server);  
	}

	/**
	 * Returns false when no global is set; otherwise globalId must be non-null because its isEqual
	 * is called.
	 */
	public boolean isGobalGuidEqual(StructRsbGUID globalId)
	{
		return null == this.global ? false : globalId.isEqual(this.global.getGlobal().getGuid());
	}
}
