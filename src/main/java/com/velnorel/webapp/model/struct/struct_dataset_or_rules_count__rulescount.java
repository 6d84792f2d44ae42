/*
 * Carries a count-prefixed list of either client datasets or dataset rules, in the same binary
 * layout of count, reserved int and elements. The mode is chosen by the constructor or setDateset
 * and defaults to rule mode with the no-argument constructor; setRules also switches it.
 * write_object recomputes the count from the active vector before emitting it, so the header
 * matches the elements written. read_object still takes the count from the stream. clone gives an
 * independent copy of the active list, and setRules accepts an empty input.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_dataset_or_rules_count__rulescount implements InterfaceDataStruct{

	int datasetorRulesCount;
	int reserved;

	Vector<struct_dataset_rule>vectorDr = new Vector<struct_dataset_rule>(0,1);
	Vector<struct_client_dataset>vectorDs = new Vector<struct_client_dataset>(0,1);

	/**
	 * Decides both how read_object parses the stream and which vector every other method uses.
	 */
	boolean isDataset;

	/**
	 * Pass true to carry client datasets and false for dataset rules; read_object depends on this
	 * choice, as the stream holds no type marker.
	 */
	public struct_dataset_or_rules_count__rulescount(boolean struct_class){
		isDataset = struct_class;
	}

	public struct_dataset_or_rules_count__rulescount() {
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Eight bytes for the two header ints plus each active element's own size, so an empty
		// list is 8.
		int d_size = 8;
		Vector<InterfaceDataStruct> vector;
		if(isDataset) {
			vector = new Vector<InterfaceDataStruct>(vectorDs);
		}else {
			vector = new Vector<InterfaceDataStruct>(vectorDr);
		}
		for(int i = 0; i < vector.size();i ++) {
			d_size += vector.elementAt(i).sizeOf(sock);
		}
		return d_size;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		// Keep the written count in step with the vector actually written
		if(isDataset) {
			datasetorRulesCount = vectorDs.size();
		}
		else
		{
			datasetorRulesCount = vectorDr.size();
		}

		out.writeInt(datasetorRulesCount);
		out.writeInt(reserved);
		if(isDataset) {
			this.writestruct_client_dataset(sock, out, Tag);
		}else {
			this.writeMR_DatasetRule(sock, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		// Here the count comes from the stream and drives how many elements are parsed; e.g. a
		// count of 3 reads three elements after the reserved int.
		datasetorRulesCount = in.readInt();
		reserved = in.readInt();

		vectorDr.removeAllElements();
		vectorDs.removeAllElements();

		if(isDataset) {
			this.readstruct_client_dataset(sock, in, null);
		}else {
			this.readMR_DatasetRule(sock, in, null);
		}

	}

	/**
	 * Deep-copies the active vector through each element's clone, so edits to the copy's elements
	 * do not reach this object; count, reserved and mode are copied as values.
	 */
	@Override
	public Object clone(){
		struct_dataset_or_rules_count__rulescount rules = new struct_dataset_or_rules_count__rulescount(isDataset);
		rules.datasetorRulesCount = datasetorRulesCount;
		rules.reserved = reserved;

		if(isDataset) {
			for(struct_client_dataset struct: vectorDs) {
				rules.vectorDs.add((struct_client_dataset) struct.clone());
			}
		}
		else {
			for(struct_dataset_rule struct: vectorDr) {
				rules.vectorDr.add((struct_dataset_rule) struct.clone());
			}
		}
		return rules;
	}

	void writestruct_client_dataset(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag){
		// When called from write_object the count has just been set to vectorDs.size(), so every
		// element is written exactly once.
		for(int i = 0; i < datasetorRulesCount;i ++) {
			struct_client_dataset cdr = vectorDs.elementAt(i);
			cdr.write_object(sock, out, null);
		}
	}

	void writeMR_DatasetRule(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag){
		for(int i = 0; i < datasetorRulesCount;i ++) {
			struct_dataset_rule dsr = vectorDr.elementAt(i);
			dsr.write_object(sock, out, null);
		}
	}

	void readstruct_client_dataset(InterfaceServer sock, InterfaceDataInput in,
			Object Tag){
		for(int i = 0; i < datasetorRulesCount;i ++) {
			struct_client_dataset cdr = new struct_client_dataset();
			cdr.read_object(sock, in, null);
			this.vectorDs.addElement(cdr);
		}
	}

	void readMR_DatasetRule(InterfaceServer sock, InterfaceDataInput in,
			Object Tag){
		for(int i = 0; i < datasetorRulesCount;i ++) {
			struct_dataset_rule dsr = new struct_dataset_rule();
			dsr.read_object(sock, in, null);
			this.vectorDr.addElement(dsr);
		}
	}

	public Vector<InterfaceDataStruct> getVector(){
		if(isDataset) {
			return new Vector<>(vectorDs);
		}else {
			return new Vector<>(vectorDr);
		}
	}

	public int getRulesCount() {
		return datasetorRulesCount;
	}

	/**
	 * Changes only the count; write_object overwrites it, but the rule helpers and getDataset
	 * still index up to it.
	 */
	public void setRuleCount(int cnt) {
		datasetorRulesCount = cnt;
	}

	public void setRules(Vector<InterfaceDataStruct> vec) {

		vectorDr.clear();
		vectorDs.clear();
		// Zeroing the count before the empty check means an empty input leaves both vectors
		// cleared, count 0 and the mode unchanged.
		datasetorRulesCount = 0;

		if(vec.isEmpty()) {
			return;
		}

		// The first element's type selects the mode and every element is cast to it, so mixed
		// input fails with a ClassCastException; a first element of neither type leaves both
		// vectors empty with count 0.
		if(vec.get(0) instanceof struct_dataset_rule) {
			for(InterfaceDataStruct data:vec) {
				vectorDr.add((struct_dataset_rule) data);
			}
			datasetorRulesCount = vectorDr.size();
			isDataset = false;

		}else if(vec.get(0) instanceof struct_client_dataset){
			for(InterfaceDataStruct data:vec) {
				vectorDs.add((struct_client_dataset) data);
			}
			datasetorRulesCount = vectorDs.size();
			isDataset = true;
		}
	}


	/**
	 * Reads vectorDr up to the count, so the result means something only in rule mode.
	 */
	public int getIncludeRuleCount() {
		int cnt = 0;
		for(int i = 0; i < datasetorRulesCount;i ++) {
			struct_dataset_rule dsr = vectorDr.elementAt(i);
			if(dsr.isInclude()) {
				cnt ++;
			}
		}
		return cnt;
	}

	/**
	 * Checks include-rule counts first, then that each include rule of dsRules has a same-path
	 * rule somewhere in this list, include or not; e.g. includes A,B here and A,B there give true,
	 * while A,C there fails on C.
	 */
	public boolean IncludePathIsSame(struct_dataset_or_rules_count__rulescount dsRules) {
		if(dsRules == null) {
			return false;
		}

		if(getIncludeRuleCount() != dsRules.getIncludeRuleCount()) {
			return false;
		}

		int cnt = dsRules.getRulesCount();
		Vector<InterfaceDataStruct> dsVec = dsRules.getVector();

		if(dsVec == null) {
			return false;
		}

		for(int i = 0; i < cnt;i++) {
			struct_dataset_rule dsr1 = (struct_dataset_rule) dsVec.elementAt(i);

			if(dsr1.isInclude()) {
				boolean find = false;
				for(int j = 0; j < datasetorRulesCount;j ++) {
					struct_dataset_rule dsr2 = vectorDr.elementAt(j);
					if(dsr1.isSamePath(dsr2)) {
						find = true;
						break;
					}
				}
				if(!find) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Gives include rules consecutive byte ids from 0 in list order; other rules keep their id,
	 * and past 127 the byte counter wraps to -128.
	 */
	public void InitRuleID(){
		byte cnt = 0;
		for(int i = 0; i < datasetorRulesCount; i ++) {
			struct_dataset_rule rule = vectorDr.elementAt(i);
			if(rule.isInclude()) {
				rule.ruleId  = cnt;
				cnt ++;
			}
		}
	}

	/**
	 * Null in rule mode; otherwise the first dataset whose isThis accepts name, or null when none
	 * does.
	 */
	public struct_client_dataset getDataset(String name){
		if(!isDataset) {
			return null;
		}
		for(int i = 0; i < datasetorRulesCount;i ++) {
			Object obj = vectorDs.elementAt(i);
			if(obj instanceof struct_client_dataset) {
				struct_client_dataset dataset = (struct_client_dataset) obj;
				if(dataset.isThis(name)) {
					return dataset;
				}
			}
		}
		return null;
	}

	/**
	 * Equal only when mode, count, both vector sizes and every element, in order, match.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof struct_dataset_or_rules_count__rulescount)) {
			return false;
		}
		struct_dataset_or_rules_count__rulescount dr = (struct_dataset_or_rules_count__rulescount) obj;
		if(isDataset != dr.isDataset
				|| datasetorRulesCount != dr.datasetorRulesCount
				|| vectorDr.size() != dr.vectorDr.size()
				|| vectorDs.size() != dr.vectorDs.size()) {
			return false;
		}

		for(int i = 0; i < vectorDr.size(); i ++){
			if(!vectorDr.get(i).equals(dr.vectorDr.get(i))){
				return false;
			}
		}
		for(int i = 0; i < vectorDs.size(); i ++){
			if(!vectorDs.get(i).equals(dr.vectorDs.get(i))){
				return false;
			}
		}

		return true;
	}

	/**
	 * Switches the mode without touching either vector or the count, so set it before read_object
	 * rather than after filling a list.
	 */
	public void setDateset(boolean b) {
		isDataset = b;
	}
}
