/*
 * Decodes a list of target datasets: a count and a reserved int, then that many
 * struct_target_dataset records read one after another from the same input. sizeOf adds each
 * record's own size to the 8-byte header, and getTargetDatasetArray hands out a copy of the
 * decoded list.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_target_dataset_count implements InterfaceDataStruct {
    @Override
    public int sizeOf(InterfaceServer sock) {
    	int size = 8;
    	// Relies on vector holding datasetCount records, which read_object provides.
    	for(int i=0; i < datasetCount; i++){
    		struct_target_dataset tgt = vector.elementAt(i);
    		size += tgt.sizeOf(sock);
    	}
    	
        return size;
    }

    @Override
    public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
    }
    
    /**
     * Target server dataset count
     */
    int datasetCount;
    
    int reserved;
    
    Vector<struct_target_dataset> vector = new Vector<struct_target_dataset>(0,1);

    @Override
    public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
    	datasetCount = in.readInt();
    	reserved = in.readInt();
		for(int i=0; i < datasetCount; i++){
				struct_target_dataset td = new struct_target_dataset();
				td.read_object(sock, in, null);
				vector.addElement(td);
		}
    }

    /**
     * Returns struct_target_dataset array
     * @return vector
     */
	public Vector<struct_target_dataset> getTargetDatasetArray() {
		// Returns a copy of the Vector; the dataset objects inside are shared with this struct.
		return new Vector<struct_target_dataset>(vector); 
	}
}
