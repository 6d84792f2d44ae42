/*
 * Decodes one target dataset record: its id, the source and target client ids, a source host id,
 * three names and a list of rule paths. read_object reads the fixed fields, then the names, then
 * rulePathCount struct_path entries in sequence. sizeOf walks the same entries to report the
 * encoded length. The lookup methods let a caller match a dataset by id, by client pair or by
 * trimmed source dataset name.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.Vector;

public class struct_target_dataset implements InterfaceDataStruct {
	@Override
	public int sizeOf(InterfaceServer sock) {
		
		 // 48 bytes of fixed fields plus the three strings and every rule path; path_vct must
		 // already hold rulePathCount entries, as it does after read_object.
		 int size = 48 + PRCCSocket.getIOWCStringOutputSize(sourceName, true) + PRCCSocket.getIOWCStringOutputSize(connectName, true) + PRCCSocket.getIOWCStringOutputSize(datasetName, true);
		 
			for(int i = 0 ; i < rulePathCount; i++) {
				struct_path mp = path_vct.elementAt(i);
				size += mp.sizeOf(sock);
			}
		 
		 return size; 
	}
	
	public boolean isHATargetDataset() {
		if (connectName == null) {
			return false;
		}
		// True only when the connection name starts with H-; a null name gives false.
		return connectName.indexOf("H-") == 0;
	}
	
	public boolean isThis(int tgt_id) {
		return this.datasetId == tgt_id;
	}
	
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		
	}

	/**
	 * dataset ID
	 */
	int datasetId;
	
	/**
	 * source connection id
	 */
	int sourceClientId;
	
	/**
	 * target connection id
	 */
	int targetClientId;
	
	/**
	 * rule path count
	 */
	int rulePathCount;
	
	String srcHostID;
	
	/**
	 * source machine server name
	 */
	String sourceName;
	
	/**
	 * connection name
	 */
	String connectName;
	
	/**
	 * original source dataset name
	 */
	String datasetName;
	
	Vector<struct_path> path_vct = new Vector<struct_path>(0, 1);

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		this.datasetId = in.readInt();
		this.sourceClientId = in.readInt();
		this.targetClientId = in.readInt();
		this.rulePathCount = in.readInt();
		srcHostID = in.readUTFString(16);
		sourceName = in.readIOWCString();
		connectName = in.readIOWCString();
		datasetName = in.readIOWCString();
		// Paths are appended and path_vct is not cleared here, so each read needs a fresh instance
		// to keep the first rulePathCount entries in step with the wire.
		for(int i=0; i < rulePathCount ;i++) {
			struct_path mp = new struct_path();
			mp.read_object(sock, in, null);
			path_vct.addElement(mp);
		}
	}
	
	public String getTargetDatasetName() {
		// Joins the three names with underscores, so srvA, c1 and ds give srvA_c1_ds; a null part
		// appears as the text null.
		return sourceName + "_" + connectName + "_" + datasetName;
	}

	/**
	 * Gets source dataset name of this target dataset
	 * @return the datasetName
	 */
	public String getSourceDatasetName() {
		return datasetName;
	}
	
	/**
	 * @return the path_vct
	 */
	public Vector<struct_path> getPathArray() {
		// Returns a new Vector, so callers can add or remove entries without touching this record,
		// though the struct_path objects inside are shared.
		return new Vector<struct_path>(path_vct);
	}
	

	/**
	 * @return the datasetId
	 */
	public int getDatasetID() {
		return datasetId;
	}

	/**
	 * Gets source server of this target dataset
	 * @return the sourceServer_name
	 */
	public String sourceServer() {
		return sourceName;
	}

	/**
	 * @return the deriveFromDataset
	 */
	public String deriveFromDataset() {
		return datasetName;
	}

	/**
	 * @return the connectionName
	 */
	public String getConnectionName() {
		return connectName;
	}
	
	/**
	 * Copies every field into a new instance; the path vector is new but holds the same
	 * struct_path objects.
	 */
	public Object clone() {
		struct_target_dataset copy = new struct_target_dataset();
		
		copy.datasetId = this.datasetId;
		copy.sourceClientId = this.sourceClientId;
		copy.targetClientId = this.targetClientId;
		copy.rulePathCount = this.rulePathCount;
		copy.sourceName = this.sourceName;
		copy.connectName = this.connectName;
		copy.datasetName = this.datasetName;
		copy.srcHostID = this.srcHostID;
		
		copy.path_vct.addAll(this.path_vct);
		
		return copy;
	}
	
    /**
	 * @return the srcHostID
	 */
	public String getSourceHostID() {
		return srcHostID;
	}
	
	public boolean isThis(String ds_name) {
		if (ds_name == null  || this.datasetName == null) {
			return false;
		}
		
		// Both names are trimmed before comparing, and a blank argument never matches.
		ds_name = ds_name.trim();
		
		if (ds_name.equals("")) {
			return false;
		}
		
		return (ds_name.equals(this.datasetName.trim()));
	}
	
	public boolean isThis(int src_cnnt_id, int tgt_cnnt_id) {
		return ((sourceClientId == src_cnnt_id) && (tgt_cnnt_id == targetClientId));
	}


}
