/*
 * Models one host group of the navigation menu and converts it to and from a key=value text
 * section. read consumes lines up to the next group header and fills fields by key prefix. write
 * emits the same keys through ConfigUtil and joins host ids with semicolons. A static counter
 * gives each group a creation index when its GUID is set or generated.
 */
package com.velnorel.webapp.restfulController;

import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.util.ConfigUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class NavMenuHostGroup implements Comparable<NavMenuHostGroup>{
	public static final String KEY_GROUP_CONF="[MenuGroup]";
	private static final String KEY_NAME="GroupName";
	private static final String KEY_GUID="Guid";
	private static final String KEY_CREATE_INDEX="CreateIndex";
	private static final String KEY_MENU_INDEX="MenuIndex";
	private static final String KEY_VIEW_INDEX="ViewIndex";
	private static final String KEY_HOSTIDS="HostIds";
	
	/**
	 * Shared by all instances and never reset, so creation indices keep rising for the life of the
	 * process.
	 */
	private static int totalNum=0;
	private String name;
	private StructRsbGUID guid;
    private int 			 createIndex;  // index for create this group
    private int 			 menuIndex;	 // latest index in the menu list
    private int 			 viewIndex;	 // index for GUI show
    private  List<String> 	hostIds=new ArrayList<String>();
    
    public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getMenuIndex() {
		return menuIndex;
	}
	public void setMenuIndex(int menuIndex) {
		this.menuIndex = menuIndex;
	}
	public int getViewIndex() {
		return viewIndex;
	}
	public void setViewIndex(int viewIndex) {
		this.viewIndex = viewIndex;
	}
	public List<String> getHostIds() {
		return hostIds;
	}
	public void setHostIds(List<String> hostIds) {
		this.hostIds = hostIds;
	}
	@Override
	public int compareTo(NavMenuHostGroup o) {
		// A larger menu index sorts first. Comparing index 5 with index 2 returns -1 for the 5, so
		// it ends up ahead.
		if(this.menuIndex> o.getMenuIndex()) {
			return -1;
		}else {
			return 1;
		}
	}
	public StructRsbGUID getGuid() {
		return guid;
	}
	public void setGuid(StructRsbGUID guid) {
		// Each call increments the counter and overwrites createIndex, so setting a GUID twice
		// gives the group two successive indices.
		totalNum++;
		this.createIndex=totalNum;
		this.guid = guid;
	}
	public void generateGuid() {
		totalNum++;
		this.createIndex=totalNum;
		this.guid = StructRsbGUID.generateGuid();
	}
    public void addHostId(String hostId) {
    	this.hostIds.add(hostId);
	}
    public int getCreateIndex() {
		return createIndex;
	}
	/**
     * 从配置文件中读取Group信息
     */
    public static NavMenuHostGroup read(BufferedReader reader) throws Exception {
    	// The group is created before the loop, so an empty reader returns a group with a null
    	// name and GUID and zero indices.
    	NavMenuHostGroup group=new NavMenuHostGroup();
        String line = ReadLine(reader);
        while (null != line) {
        	if(line.startsWith(KEY_NAME)){
        		group.name=parseLine(line);
        	} else if(line.startsWith(KEY_GUID)){
        		group.guid=StructRsbGUID.newInstance(parseLine(line));
        	} else if(line.startsWith(KEY_CREATE_INDEX)){
        		// Assigned straight from the file without touching the counter, so a loaded index
        		// can equal one that setGuid or generateGuid later assigns.
        		group.createIndex=Integer.parseInt(parseLine(line));
        	} else if(line.startsWith(KEY_MENU_INDEX)){
        		group.menuIndex=Integer.parseInt(parseLine(line));
        	}else if(line.startsWith(KEY_VIEW_INDEX)){
        		group.viewIndex=Integer.parseInt(parseLine(line));
        	}else if(line.startsWith(KEY_HOSTIDS)){
        		String str=parseLine(line);
        		// HostIds=a;b adds a and b. An empty value still adds one empty string, because
        		// split returns a one-element array.
        		String[] arr=str.split(";");
        		for(int i=0;i<arr.length;i++) {
        			group.hostIds.add(arr[i]);
        		}
        	}else if (line.startsWith(KEY_GROUP_CONF)) {
                // next group section begins
        		return group;
        	}
            line = ReadLine(reader);
        }
        return group;
    }
    public static String parseLine(String line) {
        // Keeps everything after the first '=' and trims it. With no '=', indexOf gives -1, so the
        // whole trimmed line comes back.
        line = line.substring(line.indexOf('=') + 1);
        return line.trim();
    }
    public static String ReadLine(BufferedReader br) throws Exception {
        String line = br.readLine();
        return line;
    }
    
    public void write(OutputStreamWriter writer) throws IOException {
    	ConfigUtil.writeValue(writer, KEY_NAME, this.name);
        ConfigUtil.writeValue(writer, KEY_GUID, this.guid.getGuidString());
        ConfigUtil.writeValue(writer, KEY_CREATE_INDEX, this.createIndex);
        ConfigUtil.writeValue(writer, KEY_MENU_INDEX, this.menuIndex);
        ConfigUtil.writeValue(writer, KEY_VIEW_INDEX, this.viewIndex);
        // Builds a;b; and then cuts the trailing semicolon to give a;b. With no ids the value
        // stays empty.
        String ids="";
        for(String hostId : this.hostIds) {
        	ids=ids+hostId+";";
        }
        if(ids.length()>1) {
        	ids=ids.substring(0, ids.length()-1);
        }
        ConfigUtil.writeValue(writer, KEY_HOSTIDS, ids);
    }
}
