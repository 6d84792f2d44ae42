/*
 * Holds a pair of error texts, Chinese and English, that read_object decodes as two back-to-back
 * IOWC strings. The type is inbound only: sizeOf reports 0 and write_object emits nothing.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * 包含一组(中英文)错误消息
 * */
public class StructInvalidMsg implements InterfaceDataStruct{

	private String zh;
	private String en;
	
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		// The Chinese text comes first on the wire, so these two reads must stay in this order.
		zh = in.readIOWCString();
		en = in.readIOWCString();
		
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		
	}

	public String getMsg_zh() {
		return zh;
	}
	
	public String getMsg_en() {
		return en;
	}  
}
