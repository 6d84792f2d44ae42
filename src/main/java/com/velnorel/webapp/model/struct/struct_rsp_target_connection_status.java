package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_rsp_target_connection_status implements
		InterfaceDataStruct {

	
	Vector<struct_target_connection_status> statusList = new Vector<struct_target_connection_status>();
	int connectStateCount;
	private int nFlag;

	public int sizeOf(InterfaceServer server) {
		int size = 8;
		for(int i=0;i<connectStateCount;i++){
			struct_target_connection_status tgtCnnStatus = statusList.elementAt(i);
			size += tgtCnnStatus.sizeOf(server);
		}
		return size;
	}
	
	public void removeAllData()
    {		
		connectStateCount = 0;
		statusList.removeAllElements();
    }
	
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {

	}

	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		
		connectStateCount = in.readInt();
		nFlag = in.readInt();
		for(int i=0;i<connectStateCount;i++)
		{
			struct_target_connection_status status = new struct_target_connection_status();
			status.read_object(server, in, Tag);
			statusList.add(status);
		}
	}
	
	
	public Vector<struct_target_connection_status> getStatusList() {
		return new Vector<struct_target_connection_status>(statusList);
	}
	

	@Override
	public boolean equals(Object obj){
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( getClass() != obj.getClass())
			return false;
		struct_rsp_target_connection_status other = (struct_rsp_target_connection_status) obj;
		if ( connectStateCount != other.connectStateCount )
			return false;
		if ( statusList.size()!= other.statusList.size() )
			return false;
		if(!equalVec(other.statusList))
			return false;
		return true;
	}
	
	private boolean equalVec(Vector<struct_target_connection_status> statusList2) {
		for(int i=0; i<statusList.size(); i++){
			struct_target_connection_status oldVal = statusList.get(i);
			struct_target_connection_status newVal = statusList2.get(i);
			if(!oldVal.isEqual(newVal))
				return false;
		}
		return true;
	}

	public boolean errorInfo() {
		return nFlag == 0x80000000;
	}
}
