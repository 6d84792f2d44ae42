/*
 * Reads two strings in order with readIOCString, first the build log and then the build time, and
 * exposes them through getters.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class StructHAVersionInfo implements InterfaceDataStruct {
	private String buildSvnLog;
	private String buildTime;

	public String getBuildSvnLog() {
		return this.buildSvnLog;
	}

	public String getBuildTime() {
		return this.buildTime;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object Tag) {

	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) {
		// The two strings sit back to back in the stream, so swapping these reads would swap the
		// values.
		this.buildSvnLog = in.readIOCString();
		this.buildTime = in.readIOCString();
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return 0;
	}
}
