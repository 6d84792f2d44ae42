/*
 * Holds five strings that read_object decodes in the fixed order pkgVer, repBuildVer,
 * repBuildTime, driverBuildVer, driverBuildTime. write_object writes nothing and sizeOf returns 0,
 * so the struct is only read from a stream.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructRepVersionInfo implements InterfaceDataStruct {
	private String pkgVer, repBuildVer;
	private String repBuildTime, driverBuildVer, driverBuildTime;
	public StructRepVersionInfo(){
	}
	public String getPkgVer() {
		return pkgVer;
	}

	public String getRepBuildVer() {
		return repBuildVer;
	}

	public String getRepBuildTime() {
		return repBuildTime;
	}

	public String getDriverBuildVer() {
		return driverBuildVer;
	}

	public String getDriverBuildTime() {
		return driverBuildTime;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Each field takes one readIOWCString call, so this order is the wire order.
		pkgVer = in.readIOWCString();
		repBuildVer = in.readIOWCString();
		repBuildTime = in.readIOWCString();
		driverBuildVer = in.readIOWCString();
		driverBuildTime = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}
}
