/*
 * Service status as read from the connection: state and start type ints, start and stop timeouts
 * as 16-bit shorts, then service and display names. The SERVICE_ state constants run from stopped
 * (1) to paused (7), and the start-type constants cover auto, demand and disabled. startType
 * defaults to demand start, so isDemandType is true on an object that has not been read.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_app_service implements InterfaceDataStruct {
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		states = in.readInt();
		startType = in.readInt();
		startTimeOut = in.readShort();
		stopTimeOut = in.readShort();
		serviceName = in.readIOWCString();
		displayName = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// 12 counts the two ints (8 bytes) and the two shorts (4 bytes); the names are sized with
		// getUTFOutPutSize.
		return 12 + PRCCSocket.getUTFOutPutSize(serviceName, true) + PRCCSocket.getUTFOutPutSize(displayName, true);
	}

	public final static int SERVICE_STOPPED = 0X00000001; //处于停止状态
	public final static int SERVICE_START_PENDING = 0X00000002; //正在启动
	public final static int SERVICE_STOP_PENDING = 0X00000003; //正在停止
	public final static int SERVICE_RUNNING = 0X00000004; //处于运行状态
	public final static int SERVICE_CONTINUE_PENDING = 0X00000005; //正在继续
	public final static int SERVICE_PAUSE_PENDING = 0X00000006; //正在暂停
	public final static int SERVICE_PAUSED = 0X00000007; //处于暂停状态

	public final static int SERVICE_AUTO_START = 0x00000002; //自动启动
	public final static int SERVICE_DEMAND_START = 0x00000003; //手动启动
	public final static int SERVICE_DISABLED = 0x00000004; //禁用

	int states;
	int startType = SERVICE_DEMAND_START;
	short startTimeOut;
	short stopTimeOut;
	String serviceName;
	String displayName;

	public void setServiceName(String ServiceName) {
		this.serviceName = ServiceName;
	}

	public void setDisplayName(String DisplayName) {
		this.displayName = DisplayName;
	}

	public boolean isDemandType() {
		// True only for SERVICE_DEMAND_START (3); auto start and disabled both give false.
		return startType == SERVICE_DEMAND_START;
	}

	public String getDisplayName() {
		return displayName;
	}

	public short getStartTimeOut() {
		return startTimeOut;
	}

	public short getStopTimeOut() {
		return stopTimeOut;
	}

	public String getServiceName() {
		return serviceName;
	}

	public int getStates() {
		return states;
	}

	public int getStartType() {
		return startType;
	}

	@Override
	public String toString() {
		// Shows the display name, which is null until set or read.
		return displayName;
	}
}
