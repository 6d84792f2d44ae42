/*
 * Pairs a job name with a machine-wide StructResGlobal and serializes them back to back: the name
 * as an IOC string, then the global structure. sizeOf adds the two parts the same way, and isEqual
 * compares both.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

/*
 *  作业全局配置，包含作业的名称，以及机器的全局配置
 */
public class StructJobResGlobal implements InterfaceDataStruct {
	
	private String jobName = ""; /*作业名称*/

	private StructResGlobal global = new StructResGlobal();/*机器全局配置*/
	
	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public StructResGlobal getGlobal() {
		return global;
	}

	public void setGlobal(StructResGlobal global) {
		this.global = global;
	}

	/**
	 * 获得全局配置中的guid
	 * @return
	 */
	public StructRsbGUID getGlobalGuid() {
		// Delegates to the held global, so it throws NullPointerException if setGlobal stored
		// null.
		return global.getGuid();
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeIOCString(jobName);
		global.write_object(sock, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		jobName = in.readIOCString();	
		// Reads into the existing global object, so an object earlier passed to setGlobal is
		// overwritten.
		global.read_object(sock, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return StructsUtil.getIOCStringOutputSize(jobName,true) + 
		global.sizeOf(sock) ;
	}


	public boolean isEqual(StructJobResGlobal obj) {
		if(null == obj) {return false;}
		// Names are compared through RoseString.isEqual, and the remaining result comes from
		// StructResGlobal.isEqual.
		if(! RoseString.isEqual(jobName, obj.jobName)) {return false;}
		return global.isEqual(obj.global);
	}

}
