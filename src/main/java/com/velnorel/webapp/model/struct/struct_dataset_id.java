/*
 * Wraps a 16-bit dataset ID that is written and read as a single short, two bytes as sizeOf
 * reports.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_dataset_id implements InterfaceDataStruct
{
    short datasetId;

    /**
     * -1 marks an ID that has not been set.
     */
    public struct_dataset_id() { datasetId=-1; }
    /**
     * Narrowing keeps only the low 16 bits, so 65535 becomes -1, the same as the unset value.
     */
    public struct_dataset_id(int id) { datasetId=(short)id; }

    public int sizeOf(InterfaceServer sock)
    { return 2; }

    public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag)
    {
       out.writeShort(datasetId);
    }

    public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
    {
        datasetId = in.readShort();
    }

    public short getID(){ return datasetId; }
    public void setID(short id){ datasetId=id; }
}
