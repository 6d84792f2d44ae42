/*
 * Holds host groups in memory, with a default group created lazily, and persists them to a config
 * file. getAllGroup returns a new list of the explicit groups with the default group appended
 * last. refresh2Groupconf writes that combined list. Lookup and removal by guid scan only the
 * explicit list.
 */
package com.velnorel.webapp.restfulController;

import com.google.gson.Gson;
import com.velnorel.webapp.minaclient.IOServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class GroupInfoCache {
	/**
	 * Explicit groups only; the default group is kept separately.
	 */
	private List<NavMenuHostGroup>  groupList=new ArrayList<NavMenuHostGroup>();
	private NavMenuHostGroup defaultGroup;
	public GroupInfoCache() {
	}
	public boolean addGroup2Cache(List<NavMenuHostGroup> groupList) {
		this.groupList.addAll(groupList);
		return true;
	}
	public void updateGroup2Cache(List<NavMenuHostGroup> groupList) {
	}
	public List<NavMenuHostGroup> getAllGroup() {
		// A new list, so callers changing it leave the cache untouched; the group objects
		// themselves are shared.
		List<NavMenuHostGroup> ret =new ArrayList<NavMenuHostGroup>();
		ret.addAll(this.groupList);
		if(defaultGroup!=null) {
			ret.add(defaultGroup);
		}
		return ret;
	}
	public boolean addGroup2Cache(NavMenuHostGroup group) {
		this.groupList.add(group);
		return true;
	}
	public boolean addIoS2defaultGroup(IOServer ios) {
		// The first call creates the default group; later calls only append the host's id.
		if(defaultGroup==null) {
			defaultGroup=new NavMenuHostGroup();
			defaultGroup.generateGuid();
			defaultGroup.setName("default group");
		}
		List<String> ids=defaultGroup.getHostIds();
		// If the group has no id list yet, one is built holding this host's id.
		if(ids==null) {
			ids=new ArrayList<String>();
			ids.add(ios.getHostId());
			defaultGroup.setHostIds(ids);
		}else {
			defaultGroup.addHostId(ios.getHostId());
		}
		return true;
	}
	public boolean refresh2Groupconf(String groupConfPath) throws IOException{
		File file = new File(groupConfPath);
        if (!file.exists()) {
            file.createNewFile();
        }
        try {
            // 覆盖写入：每个分组一行 JSON
            FileWriter writer = new FileWriter(file);
            List<NavMenuHostGroup> list = getAllGroup();
            if(list.size() >0){
                for (int i = 0; i < list.size(); i++) {
                	NavMenuHostGroup group = list.get(i);
                	Gson gson=new Gson();
                	String s = gson.toJson(group);
                	// Keys run group0, group1, and so on in list order, so the default group, if
                	// present, takes the highest index.
                	writer.write("group" + i +"=" + s);
                	writer.write("\r\n");   // 换行
				}
            }
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }		
		return true;
	}
	
	public boolean removeFromCache(String groupId) {
		Iterator<NavMenuHostGroup> it=groupList.iterator();
		while(it.hasNext()) {
			NavMenuHostGroup group =it.next();
			// Each group needs a non-null guid, and groupId must be non-null.
			String id=group.getGuid().getGuidStr();
			if(groupId.equals(id)) {
				return groupList.remove(group);
			}
		}
		// True is also returned when no group matches.
		return true;
	}
	/**
	 * 根据guid获取Group
	 */
	public NavMenuHostGroup getGroupById(String groupId) {
		Iterator<NavMenuHostGroup> it=groupList.iterator();
		while(it.hasNext()) {
			NavMenuHostGroup group =it.next();
			String id=group.getGuid().getGuidStr();
			if(groupId.equals(id)) {
				return group;
			}
		}
		// Null when no explicit group matches, even if the id is the default group's.
		return null;
	}
}
