/*
 * Reads a one-byte count, skips 7 bytes, then decodes that many struct_occupy_dataset_process
 * entries one after another into a list sized to the count.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;
import java.util.List;

public class struct_occupy_dataset_process_list implements InterfaceDataStruct{
	private int count;			//进程个数：表示指定数据集占用的进程数目
	private List<struct_occupy_dataset_process> list;	//指定的数据集的占用进程信息
	
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		count = in.readByte();
		// The count byte and these 7 skipped bytes make an 8-byte header in front of the first
		// entry.
		in.skipBytes(7);
		// The list is rebuilt on each read, so calling read_object again replaces the earlier
		// entries instead of adding to them.
		list = new ArrayList<struct_occupy_dataset_process>(count);
		for(int i=0; i<count; i++) {
			struct_occupy_dataset_process struct = new struct_occupy_dataset_process();
			struct.read_object(sock, in, Tag);
			list.add(struct);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		return 0;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
	}

}
