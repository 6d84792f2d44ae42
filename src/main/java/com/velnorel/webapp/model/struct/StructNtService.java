/*
 * Holds a service entry's start and stop times, flag, order byte, name, monitor name and a
 * resource-monitor config name, all filled through setters. write_object and read_object do
 * nothing and sizeOf returns 0, so this class moves none of these fields over the stream.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

public class StructNtService implements InterfaceDataStruct {

	private short startTime;
	private short stopTime;
	private byte  flag;
	private byte  order;
	private String name;
	private String monitorName;
	private String resMonCfgName;
	public String getResMonCfgName() {
		return resMonCfgName;
	}
	public void setResMonCfgName(String resMonCfgName) {
		this.resMonCfgName = resMonCfgName;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {

	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {

	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}

	/**
	 * Compares times, flag, order, name and monitor name, the names through RoseString.isEqual
	 * with its third argument true. resMonCfgName is not compared, so entries differing only there
	 * count as equal.
	 */
	public boolean isEqual(StructNtService nt) {
		if (null == nt)	return false;
		if (nt == this)	return true;
		if (startTime != nt.startTime || stopTime != nt.stopTime)	return false;
		if (flag != nt.flag || order != nt.order)	return false;
		if (!RoseString.isEqual(name, nt.name, true))	return false;
		if (!RoseString.isEqual(monitorName, nt.monitorName, true))	return false;
		return true;
	}
	
	@Override
	public boolean equals(Object obj) {
		// instanceof also rejects null before the cast; isEqual then repeats the identity test.
		if(!(obj instanceof StructNtService)) {
			return false;
		}
		if(obj == this) {
			return true;
		}
		return isEqual((StructNtService)obj);
	}

	public short getStartTime()
	{
		return startTime;
	}
	public void setStartTime(short startTime) {
		this.startTime = startTime;
	}
	public short getStopTime() {
		return stopTime;
	}
	public void setStopTime(short stopTime) {
		this.stopTime = stopTime;
	}
	public byte getFlag() {
		return flag;
	}
	public void setFlag(byte flag) {
		this.flag = flag;
	}
	public byte getOrder() {
		return order;
	}
	public void setOrder(byte order) {
		this.order = order;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMonitorName() {
		return monitorName;
	}
	public void setMonitorName(String monitorName) {
		this.monitorName = monitorName;
	}
}
