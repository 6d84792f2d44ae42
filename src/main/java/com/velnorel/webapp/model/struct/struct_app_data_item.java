/*
 * One data item inside an application data set. The header holds a node count, two flag bytes and
 * 26 reserved bytes, followed by the item name, the node records, a memo and appended info, in
 * that order. Nodes are handled by struct_app_data_node_info, and sizeOf adds the same parts that
 * write_object emits. Both write_object and sizeOf loop by itemNodeCount, so it must not exceed
 * the length of nodes.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.ArrayList;
import java.util.List;

public class struct_app_data_item implements InterfaceDataStruct {

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(itemNodeCount);
		out.writeByte(enableReversal);
		out.writeByte(isExclude);
		out.writePadBytes(26);
		out.writeIOWCString(itemName);
		for (int i = 0; i < itemNodeCount; i++) {
			nodes[i].write_object(sock, out, Tag);
		}
		out.writeIOWCString(itemMemo);
		out.writeIOWCString(itemAppendInfo);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		itemNodeCount = in.readInt();
		enableReversal = in.readByte();
		isExclude = in.readByte();
		in.skipBytes(26);
		itemName = in.readIOWCString();
		List<struct_app_data_node_info> nodeList = new ArrayList<struct_app_data_node_info>();
		for (int i = 0; i < itemNodeCount; i++) {
			// The node field ends up holding the last node read; the getters use the nodes array.
			node = new struct_app_data_node_info();
			node.read_object(sock, in, Tag);
			nodeList.add(node);
		}
		itemNodeCount = nodeList.size();
		nodes = nodeList.toArray(new struct_app_data_node_info[nodeList.size()]);
		// Memo and appended info follow the node list on the wire, so they can be read only after
		// every node has been consumed.
		itemMemo = in.readIOWCString();
		itemAppendInfo = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		int size = 0;
		for (int i = 0; i < itemNodeCount; i++) {
			size += nodes[i].sizeOf(sock);
		}
		// The 4 is the node count, the 2 is the two flag bytes and the 26 is padding, before the
		// strings and nodes.
		return 4 + 2 + 26 + PRCCSocket.getIOWCStringOutputSize(itemName, true) + size
			+ PRCCSocket.getIOWCStringOutputSize(itemMemo, true) + PRCCSocket.getIOWCStringOutputSize(itemAppendInfo, true);
	}

	int itemNodePathLen;
	int itemNodeCount;
	byte enableReversal;
	byte isExclude;
	byte[] reserved1;
	/**
	 * 数据项名
	 */
	String itemName;
	struct_app_data_node_info[] nodes;
	struct_app_data_node_info node;
	String itemMemo;

	/**
	 * 附加信息
	 */
	String itemAppendInfo;

	public String getItemName() {
		return itemName;
	}

	public void setExclude(boolean isExclude) {
		this.isExclude = (byte) (isExclude ? 1 : 0);
	}

	public boolean isExclude() {
		// Only the exact value 1 counts as excluded, whereas isRev treats any nonzero byte as
		// true; setExclude stores only 0 or 1.
		return isExclude == 1;
	}

	public boolean isRev() {
		return enableReversal != 0;
	}

	public String getAppendInfo() {
		return itemAppendInfo;
	}

	public struct_app_data_node_info getItemNodeAt(int index) {
		// Out-of-range indices clamp to the last node; for example, with 4 nodes, index 9 returns
		// node 3.
		index = (index >= itemNodeCount) ? itemNodeCount - 1 : index;
		return nodes[index];
	}

	public int getNodesCount() {
		return itemNodeCount;
	}
}
