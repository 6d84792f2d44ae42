/*
 * Implements InterfaceExeRennoviaOperate as a Spring service over the servers held by
 * IOServerManager. Each query casts the given InterfaceServer to IOServer and reads its model: the
 * HA home path, the mount points of the HA jobs' disks, and the job names. Empty or absent data
 * gives null or an empty array rather than an exception.
 */
package com.velnorel.webapp.service;

import com.velnorel.res.InterfaceExeRennoviaOperate;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructHASysInfo;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_res_disk_data;
import com.velnorel.webapp.util.RoseSys;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RennoviaManager implements InterfaceExeRennoviaOperate {

	@Autowired IOServerManager ioServermanager;
	
	@Override
	public InterfaceServer getServerByHostId(String hostId) {
		return ioServermanager.findServerByHostId(hostId);
	}

	@Override
	public String getHaHomePath(InterfaceServer ioSrv) {
		String haHomePath=null;
		// The cast throws ClassCastException for any InterfaceServer that is not an IOServer.
		StructHASysInfo haSysInfo = ((IOServer)ioSrv).get_model().getHASysInfo();
		// Without HA system info the result stays null.
		if(null != haSysInfo){
			haHomePath = haSysInfo.getHaHomePath();
		}
		return haHomePath;
	}

	@Override
	public String[] getMountpointList(InterfaceServer ioSrv) {
		Vector<struct_app_service_object> jobs = ((IOServer)ioSrv).get_model().get_ha_job_list();
		// Both a missing and an empty job list give an empty array, so callers never receive null
		// here.
		if(null==jobs||jobs.size()==0){
			return new String[0];
		}
		
		List<String> moutPointList = new ArrayList<String>();
		if(ioSrv.isWindows()){
			for(struct_app_service_object job : jobs){
				Vector<struct_res_disk_data> disks = job.getDiskRes().getDiskList();
				for(struct_res_disk_data disk : disks){
					String mnt = disk.getMountPoint();
					// On Windows each character of the mount point string is taken as a drive
					// letter and '*' entries are skipped. For example, "CD*E" yields "C:", "D:"
					// and "E:". Letters are not de-duplicated across jobs.
					for (int j = 0; j < mnt.length(); j++) {
						char drive = mnt.charAt(j);
						if ('*' == drive) {
							continue;
						}
						moutPointList.add(drive+":");
					}
				}
			}
		}else{
			for(struct_app_service_object job : jobs){
				Vector<struct_res_disk_data> disks = job.getDiskRes().getDiskList();
				for(struct_res_disk_data dev : disks){
					// On other systems the mount point string is added unchanged, one entry per
					// disk.
					moutPointList.add(dev.getMountPoint());
				}
			}
		}
		return moutPointList.toArray(new String[moutPointList.size()]);
	}

	@Override
	public String[] getJobNameArray(InterfaceServer ioSrv) {
		Vector<struct_app_service_object> jobs = ((IOServer)ioSrv).get_model().get_ha_job_list();
		// Only a null list is special-cased; an empty list already yields a zero-length array.
		// Names keep the order of the job list.
		if(null==jobs){
			return new String[0];
		}
		int jobCount = jobs.size();
		String[] jobNameArry = new String[jobCount];
		for(int index=0;index<jobCount;++index){
			jobNameArry[index] = jobs.get(index).getName();
		}
		return jobNameArry;
	}

	@Override
	public int getFlagForResMonitor() {
		return RoseSys.getFlagForResMonitor();
	}

}
