/*
 * A counted list of struct_app_auth_info entries, encoded as a count int and a reserved int
 * followed by each entry. read_object builds a new appInfoList from the stream, and sizeOf is 8
 * plus each entry's size. A newly constructed list has a count of zero and no array until
 * read_object runs, so it writes only the 8-byte header.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>应用数据集合列表</h1>
 */
public class struct_app_list implements InterfaceDataStruct {

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(applicationCount);
		out.writeInt(reserved);
		for (int i = 0; i < applicationCount; i++) {
			appInfoList[i].write_object(sock, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		applicationCount = in.readInt();
		reserved = in.readInt();

		List<struct_app_auth_info> infoList = new ArrayList<struct_app_auth_info>();

		for (int i = 0; i < applicationCount; i++) {
			// appInfo is left referring to the last entry read; lookups go through appInfoList.
			appInfo = new struct_app_auth_info();
			appInfo.read_object(sock, in, Tag);
			infoList.add(appInfo);
		}
		applicationCount = infoList.size();
		appInfoList = infoList.toArray(new struct_app_auth_info[infoList.size()]);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		int size = 0;
		for (int i = 0; i < applicationCount; i++) {
			size += appInfoList[i].sizeOf(sock);
		}
		return 8 + size;
	}

	int applicationCount;
	int reserved;
	struct_app_auth_info[] appInfoList;
	struct_app_auth_info appInfo;

	public struct_app_list() {
		applicationCount = 0;
		reserved = 0;
	}

	public int getAppCount() {
		return applicationCount;
	}

	public struct_app_auth_info getAppAuth(int index) {
		// Clamping uses the array length; for example, with 3 entries, index 7 returns entry 2.
		index = index >= appInfoList.length ? appInfoList.length - 1 : index;
		return appInfoList[index];
	}
}
