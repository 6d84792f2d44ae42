/*
 * Keeps a list of job bindings with a one-byte count and serializes it as that count, 7 pad bytes,
 * then each binding in order. addJobBind and removeBind keep count, and read_object, write_object
 * and sizeOf all loop over count rather than the list size.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class StructJobBindList implements InterfaceDataStruct {

	private byte count = 0;
	
	private Vector<StructJobBind> binds = new Vector<StructJobBind>();

	public void addJobBind(StructJobBind bind){
		binds.add(bind);
		// count is a byte, so after 127 additions it wraps to negative and the serialization loops
		// run zero times.
		count++;
	}
	
	/**
	 * Returns the live list; adding through it leaves count unchanged.
	 */
	public Vector<StructJobBind> getJobBinds(){
		return binds;
	}
	
	public int getJobBindCount(){
		return count;
	}
	
	/**
	 * Replaces each entry whose id matches at the same position, keeping the list order.
	 */
	public void modifyBind(StructJobBind jobBind){
		for(int i = 0; i < binds.size(); i++){
			if(jobBind.getId() == binds.get(i).getId()){
				binds.remove(i);
				binds.insertElementAt(jobBind, i);
			}
		}
	}
	
	public void removeBind(int bindID){
		for(int i = 0; i < binds.size(); i++){
			if(bindID == binds.get(i).getId()){
				binds.remove(i);
				count--;
			}
		}
	}
	
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		out.writeByte(count);
		out.writePadBytes(7);
		for(int i = 0; i < count; i++){
			binds.get(i).write_object(server, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		count = in.readByte();
		in.skipBytes(7);
		// Appends to the existing list rather than replacing it.
		for(int i = 0; i < count; i++){
			StructJobBind bind = new StructJobBind();
			bind.read_object(server, in, Tag);
			binds.add(bind);
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 0;
		size = 8;
		for(int i = 0; i < count; i++){
			size += binds.get(i).sizeOf(server);
		}
		return size;
	}
}
