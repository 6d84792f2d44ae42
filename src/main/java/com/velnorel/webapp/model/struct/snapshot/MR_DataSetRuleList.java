/*
 * Holds a counted list of dataset rules and moves it to and from the wire. The layout is a 4-byte
 * count, a 4-byte zero filler, then each rule's own encoding. read_object, write_object and sizeOf
 * all iterate by ruleCount, so that field and the vector's length must stay equal.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.struct_dataset_rule;

import java.util.Vector;

public class MR_DataSetRuleList implements InterfaceDataStruct {

	private int ruleCount = 0;
	private Vector<struct_dataset_rule> ruleList = new Vector<struct_dataset_rule>();
	
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object tag) {
		ruleCount = in.readInt();
		// filler
		in.readInt();
		ruleList.clear();
		// A rule is appended on every pass, even when its read throws. After the read, the list
		// therefore has exactly ruleCount entries.
		for(int i=0;i<ruleCount;i++)
		{
			struct_dataset_rule rule = new struct_dataset_rule();
			try {
				rule.read_object(sock, in, tag);
			} catch (Exception e) {
			}
			ruleList.addElement(rule);
		}	
	}
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		// 8 bytes for the count and filler, plus each rule's own size. If ruleCount exceeds the
		// list length, Vector.get throws.
		int nSize = 8;
		for(int i=0;i<ruleCount;i++)
		{
			struct_dataset_rule rule =ruleList.get(i);
			nSize += rule.sizeOf(sock);	
		}
		return nSize;
	}
	
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object tag) {
		out.writeInt(ruleCount);
		// Writes the zero filler that read_object skips, which keeps the header at 8 bytes.
		out.writeInt(0);
		for(int i=0;i<ruleCount;i++)
		{
			struct_dataset_rule rule = ruleList.get(i);
			try {
				rule.write_object(sock, out,tag);
			} catch (Exception e) {
			}	
		}
	}
	public int getRuleCount() {
		return ruleCount;
	}
	/**
	 * Changing this without changing the list breaks the shared invariant, so the write and size
	 * loops would index past the vector or stop short.
	 */
	public void setRuleCount(int ruleCount) {
		this.ruleCount = ruleCount;
	}

	public Vector<struct_dataset_rule> getRuleList() {
		return ruleList;
	}
	public void setRuleList(Vector<struct_dataset_rule> ruleList) {
		this.ruleList = ruleList;
	}
	
	
	
}
