/*
 * Queries and sets snapshot schedules, deletion policies and manual snapshots on an IOServer by
 * running numbered commands. Each method returns the reply's error code, or -1 without sending
 * anything when the server is null. The two query methods store the reply object in outData.tag_o
 * only when the reply is successful and otherwise leave it untouched.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_del_policy_list;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_man_snapshot;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_snapshot_schedule;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotSchedule;
import com.velnorel.webapp.model.struct.snapshot.Snapshot;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.service.SnapshotService;
import com.velnorel.webapp.util.RoseObject;

import org.springframework.stereotype.Service;

@Service
public class SnapshotImpl implements SnapshotService {

	@Override
	public int querySnapshotSchedule(IOServer mServer, String sCnnName, RoseObject outData) {
		// Returns -1 if the server is null.
		int nRet = -1 ;
		// Connection id -1 is the default: if IsNull rejects the name or no connection matches,
		// the query is still sent with -1 rather than abandoned.
		struct_connection_id id = new struct_connection_id(-1);
		if(null != mServer && !RoseString.IsNull(sCnnName)){
			struct_connection_status cnn = 
					mServer.queryConnection(sCnnName,true) ;
			if(null != cnn){
				id = new struct_connection_id(cnn.getConnectID());
			}
		}
		if(null != mServer){
			StructMessage out = mServer.executeCommand(167, id);
			nRet = out.getError();
			if(out.isSuccessful()){
				MR_SnapshotSchedule snapshotSchedule = (MR_SnapshotSchedule)out.getObject();
				outData.tag_o = snapshotSchedule;
			}
		}
		return nRet;
	}

	@Override
	public int queryBackupPoolSnapshotSchedule(IOServer mServer, StructRsbGUID pool, RoseObject outData) {
		if (null == mServer) {
			return -1;
		}
		StructMessage out = mServer.executeCommand(91, pool);
		int nRet = out.getError();
		if(out.isSuccessful()){
			struct_backup_pool_snapshot_schedule schedule = (struct_backup_pool_snapshot_schedule)out.getObject();
			outData.tag_o = schedule;
		}
		return nRet;
	}
	@Override
	public int setSnapshotSchedule(IOServer mServer, String connName, MR_SnapshotSchedule schedule) {
		int nRet = -1 ;
		// Unlike querySnapshotSchedule, a null name or missing connection stops here with -1;
		// otherwise the caller's schedule object is changed in place by setting its connection id
		// before it is sent.
		if(null != mServer && null != connName){
			struct_connection_status cnn = mServer.queryConnection(connName,true);
			if(null != cnn){
				schedule.setWCnnID(cnn.getConnectID());
				// The third argument true is passed here and for the backup pool schedule, while
				// the other commands use the two-argument form.
				StructMessage out = mServer.executeCommand(168, schedule,true);
				nRet = out.getError();
			}
		}
		return nRet;
	}

	@Override
	public int setBackupPoolSnapshotSchedule(IOServer mServer, struct_backup_pool_snapshot_schedule schedule) {
		int nRet = -1 ;
		if(null != mServer){
			StructMessage out = mServer.executeCommand(90, schedule,true);
			nRet = out.getError();
		}
		return nRet;
	}

	@Override
	public int setSnapshotDelPolicy(IOServer mServer, struct_backup_pool_del_policy_list policList) {
		int nRet = -1 ;
		if(null != mServer){
			StructMessage out = mServer.executeCommand(92 , policList);
			nRet = out.getError();
		}
		return nRet;
	}

	@Override
	public int createManualSnapshot(IOServer mServer, Snapshot snapshot) {
		// Manual snapshots for a connection use command 169 and those for a backup pool use
		// command 94; both report only the error code.
		int nRet = -1;
		if(null != mServer){
			StructMessage out = mServer.executeCommand(169, snapshot);
			nRet = out.getError();
		}
		return nRet;
	}

	@Override
	public int createManualBackPoolSnapshot(IOServer mServer, struct_backup_pool_man_snapshot snapshot) {
		int nRet = -1;
		if(null != mServer){
			StructMessage out = mServer.executeCommand(94, snapshot);
			nRet = out.getError();
		}
		return nRet;
	}

}
