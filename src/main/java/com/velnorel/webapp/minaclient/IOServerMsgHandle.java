/*
 * Applies the notifications one remote server sends to that server's local model, then passes the
 * change on to the configuration, status and view services. handle_server_msg reads the message
 * code from tag_i and the payload from tag_o, and a switch casts the payload to the struct each
 * code expects. Many branches share helpers that rebuild the per-job global entries. Those helpers
 * wrap each entry in a RoseObject and call dealUpdateGlobalConfig, which updates configManager and
 * then pushes the full global config list to status. setServer must be called before any handling,
 * because nearly every path dereferences _server.
 */
package com.velnorel.webapp.minaclient;

import com.rose.msg.MsgCenterManager;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructDelHAGroup;
import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.StructGlobalBindUnit;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructGroupDisk;
import com.velnorel.webapp.model.struct.StructGroupDiskDelete;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructHAStatusLog;
import com.velnorel.webapp.model.struct.StructHAStatusLogDel;
import com.velnorel.webapp.model.struct.StructHASysInfo;
import com.velnorel.webapp.model.struct.StructHAVersionInfo;
import com.velnorel.webapp.model.struct.StructInvalidMsg;
import com.velnorel.webapp.model.struct.StructJobBind;
import com.velnorel.webapp.model.struct.StructJobResGlobal;
import com.velnorel.webapp.model.struct.StructModifyGroupName;
import com.velnorel.webapp.model.struct.StructModifyHAGroup;
import com.velnorel.webapp.model.struct.StructPathCreate;
import com.velnorel.webapp.model.struct.StructRepVersionInfo;
import com.velnorel.webapp.model.struct.StructResBase;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.snapshot.MR_Integer;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_recover_finish;
import com.velnorel.webapp.model.struct.struct_app_service_create;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_dataset_id;
import com.velnorel.webapp.model.struct.struct_host_alias;
import com.velnorel.webapp.model.struct.struct_license_state;
import com.velnorel.webapp.model.struct.struct_unified_del;
import com.velnorel.webapp.remotePush.RemotePushHead;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.ViewDataManager;
import com.velnorel.webapp.service.impl.IOServerManagerImpl;
import com.velnorel.webapp.service.impl.Status;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.WebConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection point a fresh instance, so each handler keeps its own
 * _server while the autowired services are shared.
 */
@Scope("prototype")
@Component
public class IOServerMsgHandle {
	public static final int MSG_SET_DATASET = 2;

	/**
	 * The server whose messages this handler applies; every helper reads the model and host id
	 * through it.
	 */
	private IOServer _server;

	@Autowired
	IOServerManager serverManager;

	
	@Autowired
	ConfigManager configManager;
	
	@Autowired
	Status status;
	
	@Autowired
	ViewDataManager viewDataManager;
	

	public void setServer(IOServer _s) {
		_server = _s;
	}

	/**
	 * Always returns 0; unrecognised codes fall through to the empty default. A payload of the
	 * wrong type for its code fails with ClassCastException at the cast.
	 */
	public int handle_server_msg(RoseObject msg) {
		int msg_code = msg.tag_i;
		// The payload may be null; only some branches (8205, 8293, 8294, 10656) check for that
		// before using it.
		InterfaceDataStruct ds = (InterfaceDataStruct) msg.tag_o;
		int msg_tag = -1;
		int dataset_id = -1;
		IOServerModel _model = _server.get_model();
		struct_client_dataset msg_ds = null;
		struct_dataset_id msg_del_ds = null;
		struct_snapshot_recover_finish recover_data = null;

		switch (msg_code) {
		case 8288:
			update_target_dataset_and_all_connection_status();
			break;
		case 8225:
			msg_ds = (struct_client_dataset) ds;
			// This branch confirms through the server, writes the config file and notifies status,
			// then breaks before any model update.
			if (msg_ds.isInvalidID()) {
				_server.doConfirmNewDataset();
				WebConfig.updateFile(true, 599811795);
				notifyDataSetChanged();			
				break;
			}
			if (msg_ds != null) {
				// The dataset is added to the model only while the server is logged on, but the
				// refresh and global rebuild below run in both cases.
				if (_server.isLogon())
					_model.add_source_dataset(msg_ds);

				/* 更新源数据库信息 */
				dataset_id = msg_ds.getDatasetID();
				_server.get_model().refresh_source_dataset(dataset_id, msg_ds);
				
				/* 更新任务全局信息 */
				List<StructGlobalPair> globalList = _server.get_model()
						.getGlobalList();
				// Each global pair is sent in its own one-item list, so three pairs mean three
				// dealUpdateGlobalConfig calls, each re-pushing the full config list to status.
				if (null != globalList) {
					for (StructGlobalPair global : globalList) {
						List<RoseObject> items = new ArrayList<RoseObject>();
						RoseObject o = new RoseObject();
						o.extend = global;
						items.add(o);
						dealUpdateGlobalConfig(items);
					}
				}
			}

			// The false flag marks an add or update, as opposed to the deletion call in case 8227.
			status.updateDataset(_server.getHostId(),msg_ds.getDatasetName() , msg_ds,false); 
			break;
		case 8226:
			msg_ds = (struct_client_dataset) ds;
			// A dataset id of 2222 takes the confirm-and-notify path and skips the rename.
			if (msg_ds.getDatasetID() == 2222) {
				_server.doConfirmSetDataset();
				WebConfig.updateFile(true, 633184099);
				notifySetDataSetChanged();
				break;
			}
			if (msg_ds != null) {
				int iRet = _model.update_source_dataset_name(
						msg_ds.getDatasetID(), msg_ds.getDatasetName());

				/* 更新源数据库信息 */
				if (iRet != 0) {
					dataset_id = msg_ds.getDatasetID();
					_server.get_model()
							.refresh_source_dataset(dataset_id, msg_ds);

					/* 更新任务全局信息 */
					List<StructGlobalPair> globalList = _server.get_model()
							.getGlobalList();
					if (null != globalList) {
						for (StructGlobalPair global : globalList) {
							List<RoseObject> items = new ArrayList<RoseObject>();
							RoseObject o = new RoseObject();
							o.extend = global;
							items.add(o);
							dealUpdateGlobalConfig(items);
						}
					}
				}
				status.updateDataset(_server.getHostId(),msg_ds.getDatasetName() , msg_ds,false); 
			}
			break;
		case 8227:

			msg_del_ds = (struct_dataset_id) ds;
			if (msg_del_ds != null) {
				// The name is read before the dataset is removed, so status can still be told
				// which name went away.
				String ds_name = _model.get_source_dataset_name(msg_del_ds
						.getID());
				_model.remove_a_source_dataset(msg_del_ds.getID());

				/* 更新任务全局信息 */
				List<StructGlobalPair> globalList = _server.get_model()
						.getGlobalList();
				if (null != globalList) {
					for (StructGlobalPair global : globalList) {
						List<RoseObject> items = new ArrayList<RoseObject>();
						RoseObject o = new RoseObject();
						o.extend = global;
						items.add(o);
						dealUpdateGlobalConfig(items);
					}
				}
				// A null dataset and a true flag tell status that this is a deletion.
				status.updateDataset(_server.getHostId(),ds_name,null,true); 
			}
			break;
		case 10499:
			// The model is reloaded before status is told about the change, so listeners see the
			// loaded state.
			ha_service_start_event();
			notifyHaStatusChange();
			break;
		case 10500:
			// The HA service is marked down and its job path and status info are dropped before
			// status is notified.
			_server.get_model().set_ha_alive(false);
			_server.get_model().remove_ha_job_path_status_info();
			_server.removeStatusInfo();
			notifyHaStatusChange();
			break;
		case 10513:

			StructHAGroupInfo grp = (StructHAGroupInfo) ds;
			// The group is added to the model first, then the create-source check runs, then
			// configManager is told.
			_model.add_ha_group(grp);
			dealNewGroupOrHAStartEvent(grp);
			postNewGroupEvent(grp);
			
			
			((IOServerManagerImpl) serverManager).addRelateHostGroup(grp);
			
			// The manager, the method name and this server are passed to MsgCenterManager, which
			// resolves the method by its name string; renaming that method breaks this call
			// without a compile error.
			MsgCenterManager.getInstance().threadFunction(serverManager,"dealOnlyManageOneCluster",_server);
			
			break;

		case 8220:
			((IOServerManagerImpl) serverManager).addRelateHost(_server);
			
			MsgCenterManager.getInstance().threadFunction(serverManager,"dealOnlyManageOneCluster",_server);
			
			break;

		// 新建路径
		case 10546:

			_model.add_a_path_to_server((StructPathCreate) ds);
			break;

		case 10547:

			_model.remove_a_path_from_server((StructAnsiString) ds);
			break;
		case 10761:
			_model.upDateHAVersionInfo((StructHAVersionInfo) ds);
			break;
		case 8374:
			_model.upDateRepVersionInfo((StructRepVersionInfo) ds);
			break;
		case 10514:
			StructDelHAGroup del_grp = (StructDelHAGroup) ds;
			
			StructRsbGUID delGUID = del_grp.guid;
			
			/* 更新任务全局信息 */
			removeFromGlobalLocalCache(delGUID);
			
			// An invalid GUID deletes every group in the model; a valid one deletes just that
			// group.
			if (del_grp.guid.isValid()) {
				deleteGroup(delGUID);
				postDeleteGroupEvent(delGUID);
			} else {
				deleteGroupList();
				postDeleteAllGroupEvent();
			}
			// The view data is rebuilt from the server after either kind of deletion.
			viewDataManager.updateConfByServer(_server);
			
			
			break;

		case 10572:

			// A modification is applied as the old group's removal followed by an add of the new
			// group info. Here configManager hears of the delete before the model drops the group,
			// the reverse of case 10514.
			StructModifyHAGroup modify_grp = (StructModifyHAGroup) ds;
			StructRsbGUID guid = modify_grp.getGuid();
			removeFromGlobalLocalCache(guid);
			
			postDeleteGroupEvent(guid);
			deleteGroup(guid);
			StructHAGroupInfo new_group_info = modify_grp.getNewGrp();
			_model.add_ha_group(new_group_info);
			dealNewGroupOrHAStartEvent(new_group_info);
			
			postNewGroupEvent(new_group_info);
			
			
			viewDataManager.updateConfByServer(_server);
			
			break;

		case 10516:
			// The model takes the new cluster name first, then configManager and status are
			// updated.
			_server.get_model().updateClusterName((StructModifyGroupName) ds);
			dealUpdateClusterName((StructModifyGroupName) ds);
			break;

		case 10578:
			break;
		case 10579:
			break;

		case 10580:
			break;

		case 10657:
			
			StructJobResGlobal global = (StructJobResGlobal) ds;
			// The model stores the new global info before the local global list is rebuilt from
			// it.
			_model.setGlobalInfo(global);
			
			updateLocalGlobalList(global);

			dealGlobalConfigUpdateMsg(global);
			break;
		case 10506:
			_server.get_model().setHASysInfo((StructHASysInfo) ds);
			_server.get_model().load_sys_info();

			break;

		case 10562:
			// The job enters the model first and then the global cache, so the global entry is
			// built from the same job object.
			struct_app_service_create jobCreate = (struct_app_service_create) ds;
			_model.add_a_job_to_server(jobCreate);
			add2GlobalLocalCache(jobCreate);
			
			dealNewJob(jobCreate);
			
			viewDataManager.addJob(_server, jobCreate.getJob());
			break;

		case 10563:

			struct_app_service_create modify_job = (struct_app_service_create) ds;
			// 修改任务信息
			_model.change_job_config(modify_job);
			dealModifyJob(modify_job);
			break;
		case 10564:

			StructAnsiString del_job_name = (StructAnsiString) ds;
			
			// Removes the job from the model, then its global entry, then tells status and the
			// view manager.
			_model.remove_a_job_from_server(del_job_name);
		
			/* 更新任务全局信息 */
			removeFromGlobalLocalCache(del_job_name.getString());
			
			dealDeleteJobMsg(del_job_name);
			
			viewDataManager.deleteJob(_server,del_job_name.getString());
			break;
		case 10648: {
			// Status-log payloads are handled only when RoseConst.isSupportStatusLog is set; the
			// server is attached to the struct.
			if (RoseConst.isSupportStatusLog) {
				StructHAStatusLog struct = (StructHAStatusLog) ds;
				struct.setIoSrv(_server);
			}
		}
			break;
		case 10647: {
			if (RoseConst.isSupportStatusLog) {
				StructHAStatusLogDel struct = (StructHAStatusLogDel) ds;
			}
			break;
		}
		case 10609: {
			// Each of the three binding changes (add, modify, remove) reloads the HA status info
			// before it changes the job bind list.
			_server.get_model().load_ha_status_info();
			_server.get_model().getJobBindList()
					.addJobBind((StructJobBind) ds);
		}
			break;
		case 10610: {
			_server.get_model().load_ha_status_info();
			_server.get_model().getJobBindList()
					.modifyBind((StructJobBind) ds);
		}
			break;
		case 10611: {
			_server.get_model().load_ha_status_info();
			_server.get_model()
					.getJobBindList()
					.removeBind(((MR_Integer) ds).getValue());
		}
			break;
		case 10598:
			_server.get_model().addArbitralDisk((StructGroupDisk) ds);
			break;
		case 10599:
			_server.get_model().modifyArbitralDisk((StructGroupDisk) ds);
			break;
		case 10600:
			_server.get_model().deleteArbiralDisk((StructGroupDiskDelete) ds);
			break;

		case 8204:
			notifyServerNameChange((struct_host_alias) ds);
			break;
		case 8205: {
			RemotePushHead ph = (RemotePushHead) ds;
			if (null != ph) {
				// Only sub-commands 20 and 18 are forwarded to the browser, each with its own push
				// code; other sub-commands and a null payload are ignored.
				if (20 == ph.getCmd()) {
					status.pushMessageToBrowser(_server, 61465, ph.getData());
				} else if (18 == ph.getCmd()) {
					status.pushMessageToBrowser(_server, 61464, ph.getData());
				}
			}
		}
			break;
		case 8393:
			recover_data = (struct_snapshot_recover_finish) ds;
			// An invalid recovery takes the confirm, file-update and notify path; a valid one is
			// pushed to the browser as-is.
			if (recover_data.isInValidRecover()) {
				_server.doConfirmRecoverFinish();
				WebConfig.updateFile(true, 597969256);
				notifyRecoverFinish();
			} else {
				status.pushMessageToBrowser(_server, 61466,recover_data);
			}

			break;
		case 8293: {
			if (null != ds) {
				struct_connection_id ConnID = (struct_connection_id) ds;
				// The same code goes to the file update and to the connect-status notification;
				// case 8294 follows the same pattern with a different code.
				_server.doConfirmConnectionStatusChange(ConnID.getConnID());
				WebConfig.updateFile(
						true,
						697716082);
				notifyConnectStatusChanged(697716082);
			}
		}
			break;
		case 8294: {
			if (null != ds) {
				struct_connection_id ConnID = (struct_connection_id) ds;
				_server.doConfirmConnectionTagStatusChange(ConnID.getConnID());
				WebConfig.updateFile(
						true,
						697027158);
				notifyConnectStatusChanged(697027158);
			}
		}
			break;
		case 8208:
			struct_license_state license_state = (struct_license_state) ds;
			boolean isLicenseValid = license_state.isValideLicense();
			// XOR holds only when the new state differs from the current one. For example, current
			// false and message true sets true, reloads data and notifies; true and true does
			// nothing.
			if (isLicenseValid ^ _server.isValidLicense()) {
				_server.setLicenseValid(isLicenseValid);
				if (isLicenseValid) {
					//reload data
					_server.reloadData();
				}
				// notify
				_server.notifySrvStatusChange();
			}
			break;
		case 10656:
			
			// The instanceof test also skips a null payload.
			if (ds instanceof StructGetLicense) {
				StructGetLicense info = (StructGetLicense) ds;
				_server.get_model().setLicense(info);
				boolean inValid = info.isInvalidDate();
				// The license counts as valid when its date is not invalid, and that same value is
				// sent to status.
				_server.setLicenseValid(!inValid);
				status.updateLicState(_server.getHostId(), !inValid);
				serverManager.updateLic(_server.getHostId(), info);
			}
			break;
		case 10667: {
			StructGlobalBindUnit link = (StructGlobalBindUnit) ds;
			_server.get_model().updateGlobalBind(link);
		}
			break;
		case 8268: {
			struct_unified_del del = (struct_unified_del) ds;
			// The model list is updated and the remote host IP list reloaded before status gets
			// the deletion.
			_server.get_model().updateUnifiedList(del);
			_server.get_model().loadRemoteHostIpList();
			
			updateUnifiedDelMsg(del);
			
		}
			break;
		case 8207: {
			// This message code is passed on to the confirm call; the state-change cases that
			// follow each pair their own confirm method with a file update and a matching notify.
			_server.doConfirmMsgStateChange(msg_code);
			WebConfig.updateFile(
					true,
					594954884);
			notifyStateChanged1();
		}
			break;
		case 8244: {
			// The payload cast runs before confirmation, so a wrong payload type fails before any
			// state changes.
			StructInvalidMsg msg_str = (StructInvalidMsg) ds;
			_server.doConfirmMsgStateChange2();
			WebConfig.updateFile(
					true,
					593513273);
			notifyStateChanged2(msg_str);
		}
			break;
		case 8248: {
			StructInvalidMsg msg_str = (StructInvalidMsg) ds;
			_server.doConfirmMsgStateChange3();
			WebConfig.updateFile(
					true,
					643383080);
			notifyStateChanged3(msg_str);
		}
			break;
		case 8258: {
			StructInvalidMsg msg_str = (StructInvalidMsg) ds;
			_server.doConfirmMsgStateChange4();
			WebConfig.updateFile(
					true,
					558094113);
			notifyStateChanged4(msg_str);
		}
			break;
		case 8245: {
			_server.doConfirmMsgStateChange5();
			WebConfig.updateFile(
					true,
					573818696);
			notifyStateChanged5();
		}
			break;
		case 8249: {
			_server.doConfirmMsgStateChange6();
			WebConfig.updateFile(
					true,
					690078551);
			notifyStateChanged6();
		}
			break;
		case 8259: {
			_server.doConfirmMsgStateChange7();
			WebConfig.updateFile(
					true,
					655446196);
			notifyStateChanged7();
		}
			break;

		case 8254: {
			_server.doConfirmMsgStateChange8();
			WebConfig.updateFile(
					true,
					671188290);
			notifyStateChanged8();
		}
			break;

		default:

		}
		return 0;
	}

	/**
	 * Builds a global entry from the new job's base, name and global resource. The entry is placed
	 * in RoseObject.extend (additions), while the removal paths use tag_o; nothing is pushed when
	 * addGlobal returns null.
	 */
	public void add2GlobalLocalCache(struct_app_service_create jobCreate) {
		struct_app_service_object job = jobCreate.getJob();
		StructResBase base = job.getBase();
		String jobName = job.getName();
		StructResGlobal res = job.getGlobal();
		
		/* 更新任务全局信息 */
		StructGlobalPair global = _server.get_model()
				.addGlobal(base, jobName, res);
		if (null != global) {
			List<RoseObject> items = new ArrayList<RoseObject>();
			RoseObject o = new RoseObject();
			o.extend = global;
			items.add(o);
			dealUpdateGlobalConfig(items);
		}
	}
	
	/**
	 * Removes the global entry of every job related to the cluster GUID. Removed entries are
	 * batched into one dealUpdateGlobalConfig call, and nothing is pushed when no entry was
	 * removed.
	 */
	private void removeFromGlobalLocalCache(StructRsbGUID clusterGuid) {
		List<struct_app_service_object> removeJobList = _server.get_model().getRelatedJobList(clusterGuid);
		// With no related jobs the method returns and sends no config update.
		if (removeJobList.isEmpty()) {
			return;
		}
		List<RoseObject> globalList = new ArrayList<RoseObject>();
		for (struct_app_service_object job : removeJobList) {
			StructGlobalPair global = _server.get_model()
					.removeGlobal(job.getName());
			if (null != global) {
				RoseObject o = new RoseObject();
				o.tag_o = global;
				globalList.add(o);
			}
		}
		if (!globalList.isEmpty()) {
			dealUpdateGlobalConfig(globalList);
		}
	}
	
	/**
	 * Removes one job's global entry by name and pushes it only if the model returned an entry.
	 */
	public void removeFromGlobalLocalCache(String jobName) {
		/* 更新任务全局信息 */
		StructGlobalPair global = _server.get_model()
				.removeGlobal(jobName);
		if (null != global) {
			List<RoseObject> items = new ArrayList<RoseObject>();
			RoseObject o = new RoseObject();
			o.tag_o = global;
			items.add(o);
			dealUpdateGlobalConfig(items);
		}
	}
	
	/**
	 * A name change in the model is passed on to configManager first. The list update returns a
	 * RoseObject whose tag_b flag decides whether auto-connect runs and the item is pushed.
	 */
	private void updateLocalGlobalList(StructJobResGlobal info) {
		if (_server.get_model().updateGlobalName(info)){
			configManager.updateGlobalName(info.getGlobal());
		}
		
		RoseObject item = _server.get_model()
				.updateGlobalList(info);
		
		if (item.tag_b) {
			dealAutoConnectedServers();
			List<RoseObject> items = new ArrayList<RoseObject>();
			items.add(item);
			dealUpdateGlobalConfig(items);
		}
	}


	/**
	 * Looks up the group by GUID, removes it and reloads the datasets, since they may depend on
	 * group membership, then notifies the UI.
	 */
	private void deleteGroup(StructRsbGUID del_guid) {
		IOServerModel ioServerModel = this._server.get_model();
		StructHAGroupInfo grpInfo = ioServerModel
				.get_ha_group_info(del_guid);

		ioServerModel.remove_ha_group(grpInfo);
		ioServerModel.load_dataset();

		notifyUIRemoveServerUnitFromCluster(grpInfo);
	}

	/**
	 * Deletes each group in the model's list through deleteGroup; a null list does nothing.
	 */
	private void deleteGroupList() {
		Vector<StructHAGroupInfo> grpList = _server.get_model().get_ha_group_list();
		if (null != grpList) {
			for (StructHAGroupInfo grpInfo : grpList) {
				deleteGroup(grpInfo.getGuid());
			}
		}
	}

	/**
	 * 立即刷新连接状态。
	 */
	public void update_target_dataset_and_all_connection_status() {
		this._server.refresh_connecton_status_immediately();
	}

	public void notifyUIRemoveServerUnitFromCluster(
			StructHAGroupInfo grpInfo) {
		if (2!= _server.getCreateSrc()) {
		}
	}

	/**
	 * Synchronized, and it returns at once if HA is already alive. A second concurrent start waits
	 * and then sees alive set to true, so the data is loaded only once.
	 */
	public synchronized void ha_service_start_event() {
		IOServerModel _model = this._server.get_model();

		boolean is_ha_alive = _model.is_ha_alive();
		if (is_ha_alive) {
			return;
		}
		_model.load_ha_group_info();
		_model.load_ha_sysinfo();
		_model.loadGlobal();

		// 新的服务，需要重新加载数据
		if (this._server.isLogon()) {
			_model.load_ha_status_info();
			_model.load_ha_job_info();
			_model.load_ha_path_info();
			
			if (RoseConst.isCAIBAO) {
				_model.loadUnifiedDel();
			}
			
			// 同步事件
			EventDispatch.dispatch(_server,
					1, null);
		}

		_model.loadLicense();

		// Alive is set only after the loads above, so the early return cannot skip a load that has
		// not finished.
		_model.set_ha_alive(true);

		this._server.loadStatusInfo();

		// Config is refreshed from the server after status info is loaded, so it sees the reloaded
		// model.
		configManager.updateConfigByServer(_server);
		
		dealNewGroupOrHAStartEvent(null);
	}

	private void dealNewGroupOrHAStartEvent(StructHAGroupInfo grp) {
		
		// A create source of 0 returns at once.
		int crtSrc = _server.getCreateSrc();
		if (0 == crtSrc) {
			return;
		}

		if (RoseConst.isReplicator) {
		}
	}
	
	private void postNewGroupEvent(StructHAGroupInfo grp) {
		
		configManager.handleNewGroup(_server.getHostId(), grp);
		
	}
	
	private void postDeleteAllGroupEvent() {
		configManager.handleDelAllGroup(_server.getHostId());
	}
	private void postDeleteGroupEvent(StructRsbGUID delGUID) {
		configManager.handleDelGroup(delGUID);
	}
	
	private void dealGlobalConfigUpdateMsg(StructJobResGlobal msg) {
		
		status.updateGlobalConfig(_server, msg);
	}


	private void updateUnifiedDelMsg(struct_unified_del del) {
	
		status.updateUnifiedDel(_server, del);
	}
	/**
	 * Removes the job's global entry by name and pushes it if one came back, then tells status the
	 * job was deleted.
	 */
	private void dealDeleteJobMsg(StructAnsiString del_job_name) {
	
		/* 更新任务全局信息 */
		 StructGlobalPair global = _server.get_model()
				.removeGlobal(del_job_name.getString());
		if (null != global) {
			List<RoseObject> items = new ArrayList<RoseObject>();
			RoseObject o = new RoseObject();
			o.tag_o = global;
			items.add(o);
			dealUpdateGlobalConfig(items);
		}
		
		status.dealDeleteJob(_server, del_job_name.getString());
	}
	
	private void notifyHaStatusChange() {
	
		status.serverStatusChange(_server);
		
	}
	
	private void notifyDataSetChanged() {
	
		status.serverDatasetChange(_server);
		
	}
	private void notifySetDataSetChanged() {
		
		status.serverSetDatasetChange(_server);
		
	}
	
	private void notifyRecoverFinish() {
		
		status.serverRecoverFinish(_server);
		
	}
	
	/**
	 * The code given is forwarded unchanged to status, so status can tell the two connection
	 * notifications apart.
	 */
	private void notifyConnectStatusChanged(int iRetcode) {
	
		status.serverConnectStatusChanged(_server,iRetcode);
		
	}
	private void notifyStateChanged1() {
	
		status.serverStateChanged1(_server);
		
	}
	
	private void notifyStateChanged2(StructInvalidMsg msg_str) {
	
		status.serverStateChanged2(_server,msg_str);
		
	}
	private void notifyStateChanged3(StructInvalidMsg msg_str) {
	
		status.serverStateChanged3(_server,msg_str);
		
	}
	private void notifyStateChanged4(StructInvalidMsg msg_str) {
	
		status.serverStateChanged4(_server,msg_str);
		
	}
	private void notifyStateChanged5() {
	
		status.serverStateChanged5(_server);
		
	}
	private void notifyStateChanged6() {
	
		status.serverStateChanged6(_server);
		
	}
	private void notifyStateChanged7() {
	
		status.serverStateChanged7(_server);
		
	}
	private void notifyStateChanged8() {
	
		status.serverStateChanged8(_server);
		
	}

	private void dealNewJob(struct_app_service_create jobCreate) {
		
		status.dealNewJob(_server,jobCreate); 
		
	}

	private void dealModifyJob(struct_app_service_create modifyJob) {
		
		status.dealModifyJob(_server,modifyJob);
		
	}

	/**
	 * Status is given the full alias struct, and configManager is given just the alias string for
	 * this host.
	 */
	private void notifyServerNameChange(struct_host_alias ds) {
		
		status.serverNameChange(_server.getHostId(),ds);
		
		configManager.updateSrvName(_server.getHostId(),ds.getAlias());
		
	}

	private void dealUpdateClusterName(StructModifyGroupName ds) {
		
		// configManager is keyed by the group GUID string, while status takes the server and the
		// whole struct.
		configManager.updateClusterName(ds.getGuid().getGuidStr(),ds.getClusterName());
		status.updateClusterName(_server,ds);
	}


	private void dealAutoConnectedServers() {
		serverManager.autoConnectedServers(_server);
		
	}
	/**
	 * configManager applies the given items first. Status then receives configManager's whole
	 * global config list, not just the items passed in, so it stays consistent with the config
	 * after every change.
	 */
	public void dealUpdateGlobalConfig(List<RoseObject> items) {
		configManager.updateGlobalList(_server, items);
		status.updateGlobal(_server, configManager.getConfig().getGlobalCfgList());
	}

	
}
