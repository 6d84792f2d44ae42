/*
 * Keeps a list of StructGlobalPair entries, at most one per global guid when filled through
 * addGlobal, and serializes it behind an 8-byte header of one count byte and seven padding bytes.
 * addGlobal and removeGlobal share one lock object; the list is created lazily by
 * getGlobalPairList, and read_object replaces it with a new list.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;
import java.util.List;

public class StructGlobalPairList implements InterfaceDataStruct 
{
	private final Object globalOPLock = new Object();  
	private List<StructGlobalPair> globalPairList = null;
	
	public List<StructGlobalPair> getGlobalPairList()
	{
		if(null == this.globalPairList)
			globalPairList = new ArrayList<StructGlobalPair>();
		
		return globalPairList;
	}
	
	public boolean isEmpty() 
	{
		return getGlobalPairList().isEmpty();
	}

	/**
	 * A null pair is ignored, and a pair whose global guid is already present is dropped, so the
	 * first one added is kept.
	 */
	public void addGlobal(StructGlobalPair global)
	{
		if(null == global)
			return;
		
		synchronized (globalOPLock) 
		{
			//避免多个线程同时更新global来导致值错乱
			boolean isExist = false;
			
			for(StructGlobalPair item : getGlobalPairList()) 
			{
				if(item.isGobalGuidEqual(global.getGlobalGuid()))
				{
					isExist = true;
					break;
				}
			}
			
			if(!isExist) {
				getGlobalPairList().add(global);
			}
		}
	}
	
	public void removeGlobal(StructRsbGUID globalGuid)
	{
		if(null == globalGuid)
			return;
		
		synchronized (globalOPLock) 
		{
			//避免多个线程同时更新global来导致值错乱
			final List<StructGlobalPair> list=getGlobalPairList();
			
			// Scans from the end and removes only the first match found, which is the last
			// matching pair in the list.
			for(int i=list.size()-1; i>=0; i--) 
			{
				if(list.get(i).isGobalGuidEqual(globalGuid))
				{
					list.remove(i);
					break;
				}
			}
		}
	}
	
	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object Tag) 
	{
		final int count = getGlobalPairList().size();
		
		out.writeByte(count);
		out.writePadBytes(7);
		
		for(StructGlobalPair global : getGlobalPairList())
				global.write_object(server, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) 
	{
		byte count = in.readByte();
		in.skipBytes(7);
		
		// Replaces any existing list instead of appending to it.
		globalPairList = new ArrayList<StructGlobalPair>(count);
		
		for(int i = 0; i < count; i++)
		{
			StructGlobalPair newPair = new StructGlobalPair();
			
			newPair.read_object(server, in, Tag);
			
			globalPairList.add(newPair);
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) 
	{
		// The 8 is the count byte plus its seven padding bytes.
		int size = 8;
		
		for(StructGlobalPair pair : getGlobalPairList())
			size += pair.sizeOf(server);
		
		return size;
	}
}
