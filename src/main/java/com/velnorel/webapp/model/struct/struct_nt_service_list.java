/*
 * Reads a counted list of struct_app_service records: a 4-byte count, 4 skipped bytes, then each
 * record decoded in turn by its own read_object. Indexed lookup and sizeOf both rely on count
 * matching the number of decoded entries.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_nt_service_list implements InterfaceDataStruct {
	int count;
	Vector<struct_app_service> serviceList;

	public int getServiceCount() {
		return count;
	}

	public struct_app_service getServiceList(int index) {
		if (index >= count) {
			return null;
		}

		return serviceList.elementAt(index);
	}

	public Vector<struct_app_service> getServiceList() {
		return serviceList;
	}

	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {

	}

	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		count = in.readInt();
		// Skips the 4 bytes after the count so the first record starts at offset 8, which is why
		// sizeOf adds 4 + 4.
		in.skipBytes(4);

		serviceList = new Vector<struct_app_service>();
		for (int i = 0; i < count; i++) {
			struct_app_service appservice = new struct_app_service();
			appservice.read_object(sock, in, Tag);
			serviceList.addElement(appservice);
		}
	}

	public int sizeOf(InterfaceServer sock) {
		int size = 0;
		for (int i = 0; i < count; i++) {
			struct_app_service appservice = serviceList.elementAt(i);
			size += appservice.sizeOf(sock);
		}
		// Sums each record's own size and then adds the 8-byte header, so two records of 20 bytes
		// each give 48.
		return size + 4 + 4;
	}
}
