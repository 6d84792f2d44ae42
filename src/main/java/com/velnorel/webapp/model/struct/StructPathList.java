/*
 * Keeps the heartbeat paths in a vector and encodes them after an eight-byte header whose first
 * byte is the path count. add_a_path, remove_a_path and removeHAPaths update dwPathCount by hand
 * next to the vector. write_object and sizeOf walk the first dwPathCount entries, so the count and
 * the vector must stay in step. Lookups by group compare each path's owner GUID with the group's
 * GUID.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class StructPathList implements InterfaceDataStruct {
	/**
	 * The count is held as a byte, so counts above 127 read back negative, and the write and size
	 * loops then process no paths.
	 */
	private byte dwPathCount;
	private Vector<StructPathObject> paths=new Vector<StructPathObject>();
	
	public StructPathList(){
		 dwPathCount  = 0;
	}
	
	public void add_a_path(StructPathObject path){
		paths.add(path);
		dwPathCount++;
	}
	
	/**
	 * Names are matched after trimming, through isThis, scanning from the end, so with duplicate
	 * names only the last match is removed; a null name or no match leaves the list and count
	 * unchanged.
	 */
	public void remove_a_path(String path_name){
		String pathSegment = "";
        StructPathObject path = null;
        
        if (path_name == null)
            return;        

        pathSegment = path_name.trim();
        int count = paths.size();
        for (int index=count-1; index>=0; index--)
        {
            path = paths.elementAt(index);
            if (path.isThis(pathSegment))
            {
                paths.remove(index);
                dwPathCount--;
                break;
            }
        }
	}
	
	public Vector<StructPathObject> getPathsOfGroup(StructHAGroupInfo group){
		StructPathObject item = null;
		Vector<StructPathObject> pathsOfGroup = new Vector<>();
		
		
		for (int i=0; i<paths.size(); i++) {
			item = paths.get(i);
			if (null != item) {
				if (item.getPathOwnerGroup().isEqual(group.getGuid())) {
					pathsOfGroup.add(item);
				}
			}
		}
		
		return pathsOfGroup;
	}
	
	public Vector<StructPathObject> getPaths(){
		// Returns a new vector holding the same path objects: adding to or removing from it leaves
		// this list alone, but edits made to a path are shared.
		return new Vector<StructPathObject>(paths);
	}
	
	public int getPathCount()
	{
		return this.dwPathCount;
	}

	public void setPathCount(int v) {
		dwPathCount = (byte)v;
	}

	public StructPathList Clone(){
	    StructPathList temp = new StructPathList();
	    temp.dwPathCount = dwPathCount;

	    for (int i=0; i<paths.size(); i++)
	    {
	        temp.paths.add(paths.get(i).clone());
	       
	    }
	    return temp;
	}
	
    public void removeHAPaths(StructHAGroupInfo delGrp){
        StructPathObject path = null;

        if(delGrp == null){
            return;
        }

        Vector<StructPathObject> delItem = new Vector<StructPathObject>();

        for (int j=0; j<paths.size(); j++){
            path = (StructPathObject)paths.get(j);
            if(path.getPathOwnerGroup().isEqual(delGrp.getGuid())){
                
            	delItem.add(path);
            }
        }

        // drop every path owned by the group
        int before = paths.size();
        // removeAll matches through StructPathObject.equals, which compares names, so a path from
        // another group that shares a name with one of these is dropped too; the count falls by
        // the actual change in size.
        paths.removeAll(delItem);
        dwPathCount -= (before - paths.size());
            
    }
	
	

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		out.writeByte(dwPathCount);
		out.writePadBytes(7);
		
		StructPathObject path = null;
		// The loop assumes dwPathCount is no larger than the vector; elementAt throws otherwise.
		for (int index=0; index<dwPathCount; index++){
			path = paths.elementAt(index);
			path.write_object(server, out, Tag);
		}
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		dwPathCount = in.readByte();
		in.skipBytes(7);
		
		StructPathObject path = null;
		for (int index=0; index<dwPathCount; index++){
			path = new StructPathObject();
			path.read_object(server, in, Tag);
			paths.add(path);
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		StructPathObject path = null;
		int size = 8;
		
		for (int index=0; index<dwPathCount; index++){
			path = paths.elementAt(index);
			size += path.sizeOf(server);
		}
		return size;
	}
	
	
}
