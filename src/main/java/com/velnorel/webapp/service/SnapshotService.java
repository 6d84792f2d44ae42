/*
 * Declares snapshot operations on a server: querying and setting schedules, setting deletion
 * policy, and creating manual snapshots, each returning an int.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_del_policy_list;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_man_snapshot;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_snapshot_schedule;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotSchedule;
import com.velnorel.webapp.model.struct.snapshot.Snapshot;
import com.velnorel.webapp.util.RoseObject;

public interface SnapshotService {

	/**
	 * The job variant takes the GUID as a String, while the backup-pool variant takes a
	 * StructRsbGUID; both also take a RoseObject.
	 */
	public int querySnapshotSchedule(IOServer ioSrv, String guid, RoseObject object);
	
	public int queryBackupPoolSnapshotSchedule(IOServer ioSrv, StructRsbGUID guid, RoseObject object);
	
	/**
	 * 给Server设置快照计划
	 * 
	 * @param ioSrv
	 * @return
	 */
	public int setSnapshotSchedule(IOServer ioSrv, String clientId, MR_SnapshotSchedule schedulePolicy);
	
	/**
	 * 给backup pool 设置快照 计划
	 * 
	 * @param ioSrv
	 * @param schedulePolicy
	 * @return
	 */
	public int setBackupPoolSnapshotSchedule(IOServer ioSrv, struct_backup_pool_snapshot_schedule schedulePolicy);
	
	
	/**
	 * 设置快照删除策略
	 * 
	 * @param ioSrv
	 * @param MR_DelPolicyList
	 * @return
	 */
	public int setSnapshotDelPolicy(IOServer ioSrv, struct_backup_pool_del_policy_list MR_DelPolicyList);
	
	/**
	 * 创建，手动循环
	 * 
	 * @param ioSrv
	 * @param snapshotCir
	 * @return
	 */
	public int createManualSnapshot(IOServer ioSrv, Snapshot snapshotCir);
	
	/**
	 * 创建，手动循环
	 * 
	 * @param ioSrv
	 * @param snapshotCir
	 * @return
	 */
	public int createManualBackPoolSnapshot(IOServer ioSrv, struct_backup_pool_man_snapshot snapshotCir);
}
