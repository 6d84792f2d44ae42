/*
 * Decodes a counted device list: a count and a reserved int, then that many struct_dev_info
 * records read in turn from the same stream.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;
import java.util.List;

public class struct_dev_info_list implements InterfaceDataStruct {
	
	private int devCount;
	private int reserved;
	private List<struct_dev_info> list;
	
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
	}

	/**
	 * list stays null until this runs or setList is called. A count of zero gives an empty list,
	 * and a negative count makes the ArrayList constructor throw IllegalArgumentException.
	 */
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		devCount = in.readInt();
		reserved = in.readInt();
		list = new ArrayList<struct_dev_info>(devCount);
		for (int i = 0; i < devCount; ++i) {
			struct_dev_info temp = new struct_dev_info();
			temp.read_object(sock, in, Tag);
			list.add(temp);
		}
	}

	public int sizeOf(InterfaceServer sock) {
		return 0;
	}

	public int getDevCount() {
		return devCount;
	}

	public void setDevCount(int devCount) {
		this.devCount = devCount;
	}

	public List<struct_dev_info> getList() {
		return list;
	}

	public void setList(List<struct_dev_info> list) {
		this.list = list;
	}

	
}
