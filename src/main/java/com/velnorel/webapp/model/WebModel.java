/*
 * Holds one data structure object and exposes it through the getData and setData pair that
 * InterfaceRecevDataStruct requires.
 */
package com.velnorel.webapp.model;

import com.velnorel.cmdrecev.InterfaceRecevDataStruct;
import com.velnorel.dataAbstract.InterfaceDataStruct;

public class WebModel implements InterfaceRecevDataStruct{

	@Override
	public InterfaceDataStruct getData() {
		return data;
	}

	@Override
	public void setData(InterfaceDataStruct data) {
		this.data=data;
	}
	
	InterfaceDataStruct data;

}
