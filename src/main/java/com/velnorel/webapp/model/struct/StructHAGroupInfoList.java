/*
 * Holds a group list that is only ever parsed from the wire: a count byte, seven pad bytes, then
 * each StructHAGroupInfo. write_object only asserts false, so it writes nothing. Lookup and
 * removal match groups with isSameGroup, while getGroupByGUID requires exact GUID equality.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class StructHAGroupInfoList implements InterfaceDataStruct {

	/**
	 * Set by read_object, AddGroupInfo and clear only. addHAGroupInfo, remogeHAGroup and
	 * setGroupInfoList leave it as it was, and sizeOf counts the vector instead.
	 */
	private byte count = 0;
	private Vector<StructHAGroupInfo> groupInfoList = new Vector<StructHAGroupInfo>();

	public StructHAGroupInfoList() {
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		// Throws AssertionError when assertions are enabled; otherwise it returns without writing.
		assert (false);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		count = in.readByte();
		in.skipBytes(7);
		for (int i = 0; i < count; i++) {
			StructHAGroupInfo group = new StructHAGroupInfo();
			group.read_object(sock, in, Tag);
			groupInfoList.add(group);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// The header is 8 bytes: 1 count byte plus 7 pad bytes.
		int iSize = 8;// 1+7
		for (int i = 0; i < groupInfoList.size(); i++) {
			iSize += groupInfoList.get(i).sizeOf(sock);
		}
		return iSize;
	}

	/**
	 * 
	 * 功能: 增加组
	 * 
	 * @param structHAGroupInfo
	 */
	public void AddGroupInfo(final StructHAGroupInfo structHAGroupInfo) {
		groupInfoList.add(structHAGroupInfo);
		// The size is cast to a byte.
		count = (byte) groupInfoList.size();
	}

	public void clear() {
		groupInfoList.clear();
		count = 0;
	}

	public Vector<StructHAGroupInfo> getGroupInfoList() {
		return groupInfoList;
	}

	public void setGroupInfoList(Vector<StructHAGroupInfo> newGroupInfoList) {
		groupInfoList = newGroupInfoList;
	}

	public boolean isExistGroup() {
		// A null vector, possible after setGroupInfoList(null), reads as empty.
		return !(groupInfoList == null || groupInfoList.size() == 0);
	}

	// 列表中是否存在组
	public boolean isExistGroupInfo(final StructHAGroupInfo dest) {
		int nGetCount = groupInfoList.size();

		if (null == dest) {
			return false;
		}

		for (int nCount = 0; nCount < nGetCount; ++nCount) {
			if (groupInfoList.get(nCount).isSameGroup(dest)) {
				return true;
			}
		}

		return false;
	}

	// 添加组，如果存在该组直接返回false
	public boolean addHAGroupInfo(final StructHAGroupInfo dest) {
		// Duplicates are judged by isSameGroup, not by object identity.
		if (isExistGroupInfo(dest)) {
			return false;
		}

		groupInfoList.add(dest);
		return true;
	}

	// 删除已经存在的组
	public boolean remogeHAGroup(final StructHAGroupInfo dest) {
		if (null == dest) {
			return false;
		}

		// Removes only the first matching group.
		for (int nCount = 0; nCount < groupInfoList.size(); ++nCount) {
			if (groupInfoList.get(nCount).isSameGroup(dest)) {
				groupInfoList.remove(nCount);
				return true;
			}
		}

		return false;
	}

	public StructHAGroupInfo getGroupByGUID(StructRsbGUID guid) {
		StructHAGroupInfo found = null;
		if (guid == null) {
			return null;
		}

		// Returns the first entry whose GUID is exactly equal, or null.
		for (int i = 0; i < groupInfoList.size(); i++) {
			if (groupInfoList.get(i).getGuid().isEqual(guid)) {
				found = groupInfoList.get(i);
				break;
			}
		}

		return found;
	}
}
