package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_rsp_connection_status implements InterfaceDataStruct {


	Vector<struct_connection_status> vector = new Vector<struct_connection_status>(0,1);
	int connectStateCount;
	int nFlag;
	
	public void removeAllData()
    {		
		connectStateCount = 0;
		vector.removeAllElements();
    }

	public int sizeOf(InterfaceServer server) {
		int size = 8;
		for(int i=0;i<connectStateCount;i++){
			struct_connection_status a = vector.elementAt(i);
			size += a.sizeOf(server);
		}
		return size;
	}
	
	public void set_array()
    {
    }

	public void write_object(InterfaceServer server, InterfaceDataOutput out,
            Object obj) {

	}

	public void read_object(InterfaceServer server, InterfaceDataInput in,
                            Object obj) {
		connectStateCount = in.readInt();
		nFlag  = in.readInt();
		for(int i=0;i<connectStateCount;i++){
			struct_connection_status cs = new struct_connection_status();
			cs.read_object(server, in, obj);
			vector.addElement(cs);
		}
	}
	
	public Vector<struct_connection_status> getVector(){
		Vector<struct_connection_status> vec = new Vector<struct_connection_status>();
		vec.addAll(vector);
		return vec;
	}

	@Override
	public boolean equals(Object obj){
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( getClass() != obj.getClass())
			return false;
		struct_rsp_connection_status other = (struct_rsp_connection_status) obj;
		if ( connectStateCount != other.connectStateCount )
			return false;
		if ( vector.size()!= other.vector.size() )
			return false;
		if(!equalVec(other.vector))
			return false;
		return true;
	}

	private boolean equalVec(Vector<struct_connection_status> vector2) {
		for(int i=0; i<vector.size(); i++){
			struct_connection_status oldVal = vector.get(i);
			struct_connection_status newVal = vector2.get(i);
			if(!oldVal.isEqual(newVal))
				return false;
		}
		return true;
	}

	public boolean errorInfo() {
		return nFlag == 0x80000000;
	}
}
