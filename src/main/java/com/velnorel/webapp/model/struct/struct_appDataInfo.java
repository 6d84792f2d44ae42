/*
 * Encodes and decodes one named application data set: two ints for type and item count, 32
 * reserved bytes, the set name and object name, then that many struct_app_data_item records.
 * read_object and write_object walk the same field order, and sizeOf adds up the same parts so the
 * encoded length can be computed before writing. write_object and sizeOf both loop by
 * appItemCount, so the count must not exceed the length of appDataItems before either is called.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用集合信息
 */
public class struct_appDataInfo implements InterfaceDataStruct {
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(appType);
		out.writeInt(appItemCount);
		// The reserved block goes out as 32 padding bytes and is skipped on read, so reserved1 is
		// never filled or sent.
		out.writePadBytes(32);
		out.writeIOWCString(appName);
		out.writeIOWCString(appObjName);
		for (int i = 0; i < appItemCount; i++) {
			appDataItems[i].write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		appType = in.readInt();
		appItemCount = in.readInt();
		in.skipBytes(32);
		appName = in.readIOWCString();
		appObjName = in.readIOWCString();

		List<struct_app_data_item> items = new ArrayList<struct_app_data_item>();
		for (int i = 0; i < appItemCount; i++) {
			struct_app_data_item appDataItem = new struct_app_data_item();
			appDataItem.read_object(sock, in, Tag);
			items.add(appDataItem);
		}
		// Each loop pass adds exactly one item, so this reassignment leaves the count equal to the
		// header value and in step with the new array.
		appItemCount = items.size();
		appDataItems = items.toArray(new struct_app_data_item[items.size()]);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		int size = 0;
		for (int i = 0; i < appItemCount; i++) {
			size += appDataItems[i].sizeOf(sock);
		}
		// The 8 covers appType and appItemCount and the 32 is the padding; with no items the
		// result is 40 plus the two encoded string sizes.
		return 8 + 32 + PRCCSocket.getIOWCStringOutputSize(appName, true) + PRCCSocket.getIOWCStringOutputSize(appObjName, true) + size;
	}

	public int getAppType() {
		return appType;
	}

	/**
	 * 数据集分类
	 */
	int appType;
	int appItemCount;
	byte[] reserved1;
	/**
	 * 集合名
	 */
	String appName;
	/**
	 * 应用对象名
	 */
	String appObjName;
	/**
	 * 应用数据项列表
	 */
	struct_app_data_item[] appDataItems;

	public String getAppName() {
		return appName;
	}

	public String getAppObjectName() {
		return appObjName;
	}

	public struct_app_data_item getAppItemAt(int index) {
		// Any index at or past the count is clamped to the last item; for example, with 3 items,
		// index 5 returns item 2.
		index = index >= appItemCount ? appItemCount - 1 : index;
		return appDataItems[index];
	}

	public struct_app_data_item[] getAppItems() {
		return appDataItems;
	}

	public void addItems(struct_app_data_item[] items) {
		// Existing items keep their positions and the new ones follow in order; with 2 existing
		// and 3 added, the new items land at 2 through 4 and the count becomes 5.
		int newLen = appItemCount + items.length;
		int index;
		struct_app_data_item[] newArray = new struct_app_data_item[newLen];
		for (index = 0; index < appItemCount; index++) {
			newArray[index] = appDataItems[index];
		}
		for (; index < newLen; index++) {
			newArray[index] = items[index - appItemCount];
		}
		appItemCount = newLen;
		appDataItems = newArray;
	}

	public int getAppItemCount() {
		return appItemCount;
	}
}
