/*
 * Spring REST controller for snapshot, device and backup-pool snapshot settings, mapped under
 * frontEnd/snapshot. Each handler reads its fields from the JSON body map and resolves the target
 * IOServer by hostId through IOServerManager. It then either sends a request struct with
 * executeCommand or hands the work to SnapshotService or FileSystem. The resulting error code and
 * payload are wrapped in an ActionOrWebsocketMessage. Nested objects such as snapshot, schedule or
 * size arrive as JSON strings inside the map and are parsed with a fresh Gson per call. The
 * controller keeps no per-request state beyond the three injected services.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelSnapshotProps2RulesSet;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_del_policy_list;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_list;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_man_snapshot;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_snapshot_del;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_snapshot_schedule;
import com.velnorel.webapp.model.struct.snapshot.MR_Integer;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotProperty;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotSchedule;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotStorage;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotVolume;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotVolumeAll;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotVolumes;
import com.velnorel.webapp.model.struct.snapshot.Snapshot;
import com.velnorel.webapp.model.struct.snapshot.SnapshotMod;
import com.velnorel.webapp.model.struct.snapshot.struct_remove_snapshot;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_rose_enbale;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_rose_list;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_rose_size;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dataset_id;
import com.velnorel.webapp.model.struct.struct_dataset_rule;
import com.velnorel.webapp.model.struct.struct_dev_info;
import com.velnorel.webapp.model.struct.struct_dev_info_list;
import com.velnorel.webapp.model.struct.struct_one_string;
import com.velnorel.webapp.service.FileSystem;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.SnapshotService;
import com.velnorel.webapp.util.RoseObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * @ClassName: FontEndSnapshotController
 * @Description: 前端快照配置类
 */
@RestController
@ActionMapping("frontEnd/snapshot")
public class FontEndSnapshotController extends Base {
	/**
	 * Every handler uses this to turn the request's hostId into the IOServer that receives its
	 * command. Only modifyManualSnapshot and getBackPool check the result for null before using
	 * it.
	 */
	@Autowired
	private IOServerManager ioServermanager;
	/**
	 * Used only by queryNtfsVolume, which hands its whole request to this service.
	 */
	@Autowired
	private FileSystem fileSystem;
	/**
	 * Handles create, schedule and delete-policy work that takes more than one executeCommand.
	 * Some handlers declare locals also named snapshot, which is why createManualSnapshot reaches
	 * this field through this.snapshot.
	 */
	@Autowired
	SnapshotService snapshot;

	/**
	 * 判断是否可用的cover-path
	 *
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 */
	@ActionMapping("doJudgeCoverPathIsValid")
	public ActionOrWebsocketMessage doJudgeCoverPathIsValid(@RequestBody Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) {
		// Answers ok(true) when recoverPath lands on storage that the job's snapshot setup covers,
		// and ok(false) in every other case that reaches the end.
		String hostId = (String) map.get("hostId");
		String jobName = (String) map.get("jobName");
		String recoverPath = (String) map.get("recoverPath");

		IOServer server = ioServermanager.findServerByHostId(hostId);
		// The check goes ahead only when the job's source dataset exists and has at least one
		// rule; otherwise control falls through to the final false.
		struct_client_dataset ds = server.get_model().get_source_dataset(jobName);
		if (null != ds && null != ds.getDRVector() && ds.getDRVector().size() > 0) {
			Vector<struct_dataset_rule> dsVec = ds.getDRVector();
			// Non-Windows servers match recoverPath against device mount paths and the submitted
			// snapshot properties. Windows servers compare only the drive letter with the dataset
			// rule paths.
			if (!server.isWindows()) {
				Gson gson = new Gson();
				// snapShotData is itself a JSON array string. The TypeToken keeps the generic
				// element type so Gson builds ModelSnapshotProps2RulesSet objects rather than
				// plain maps.
				String snapshotPropRulesMapArrStr = (String) map.get("snapShotData");
				Type modelSnapshotProps2RulesType = new TypeToken<List<ModelSnapshotProps2RulesSet>>() {
				}.getType();
				List<ModelSnapshotProps2RulesSet> snapshotProps2RulesList = gson.<List<ModelSnapshotProps2RulesSet>> fromJson(snapshotPropRulesMapArrStr,
				        modelSnapshotProps2RulesType);

				// Target id -1 with command 192 is the same request getDeviceInfoList sends when
				// no connection name is given; its result is cast to struct_dev_info_list below.
				struct_dataset_id m_tgtID = new struct_dataset_id(-1);
				StructMessage out = server.executeCommand(192, m_tgtID);
				if (out.isFailed()) {
					return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_FAILD", null);
				}
				List<struct_dev_info> list = ((struct_dev_info_list) out.getObject()).getList();
				// Sorting by mount-path length, shortest first, means the loop below picks the
				// shortest mount path that qualifies.
				list.sort(new Comparator<struct_dev_info>() {
					@Override
					public int compare(struct_dev_info o1, struct_dev_info o2) {
						return Integer.compare(o1.getMountPath().length(), o2.getMountPath().length());
					}
				});

				struct_dev_info tagDev = null;
				for (struct_dev_info struct_dev_info : list) {
					// The test is whether the mount path starts with recoverPath, ignoring case,
					// not the reverse. For recoverPath "/mnt" with mounts "/mnt/a" and "/mnt/bb",
					// "/mnt/a" is chosen. A mount "/mnt" would not match recoverPath "/mnt/x".
					if (struct_dev_info.getMountPath().toLowerCase().indexOf(recoverPath.toLowerCase()) == 0) {
						tagDev = struct_dev_info;
						break;
					}
				}
				// 判断该设备是否可用
				if (null != tagDev) {
					// The device counts as usable if its device name equals, ignoring case, the
					// szDeviceName of any submitted snapshot property.
					for (ModelSnapshotProps2RulesSet snapshot2Rules : snapshotProps2RulesList) {
						MR_SnapshotProperty snapshotProperty = snapshot2Rules.getSnapshotProps();
						if (tagDev.getDev().equalsIgnoreCase(snapshotProperty.getSzDeviceName())) {
							return ActionOrWebsocketMessage.ok(true);
						}
					}
				}
			} else {
				// Only the text before the first colon is kept, so "D:\backup" gives "D". Any rule
				// whose path starts with "d", ignoring case, such as "D:\data", makes the answer
				// true.
				String[] pathArr = recoverPath.split(":");
				String volumeName = pathArr[0];
				// 判断该盘符是否可用
				for (struct_dataset_rule rule : dsVec) {
					if (rule.getPath().toLowerCase().indexOf(volumeName.toLowerCase()) == 0) {
						return ActionOrWebsocketMessage.ok(true);
					}
				}
			}
		}
		// Reached when the dataset is missing or has no rules, when no device mount path
		// qualifies, when the device has no matching property, or when no rule path matches the
		// drive letter.
		return ActionOrWebsocketMessage.ok(false);
	}

	@ActionMapping("queryBackUpPoolSnapShots")
	public ActionOrWebsocketMessage queryBackUpPoolSnapShots(@RequestBody Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) {
		// guidStr is a plain GUID string loaded with setGuidString, not JSON. The reply returns
		// getMsgStruct() rather than getObject().
		String hostId = (String) map.get("hostId");
		String backupPoolGuidStr = (String) map.get("guidStr");

		IOServer server = ioServermanager.findServerByHostId(hostId);
		StructRsbGUID guid = new StructRsbGUID();
		guid.setGuidString(backupPoolGuidStr);

		StructMessage out = server.executeCommand(95, guid);
		return ActionOrWebsocketMessage.wrap(out.getError(), out.getMsgStruct());
	}

	@ActionMapping("deleteBackupPoolSnapshot")
	public ActionOrWebsocketMessage deleteBackupPoolSnapshot(@RequestBody Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) {
		String hostId = (String) map.get("hostId");
		// The backup-pool GUID is set through setGuidString while the snapshot GUID goes through
		// the constructor. Both are packed into one delete struct for command 82, and only the
		// error code is returned.
		String backupPoolGuidStr = (String) map.get("backupPoolGuid");
		String snapshotGuidStr = (String) map.get("snapshotGuid");
		String lang = (String) map.get("lang");
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		IOServer server = ioServermanager.findServerByHostId(hostId);
		StructRsbGUID guid = new StructRsbGUID();
		guid.setGuidString(backupPoolGuidStr);

		StructRsbGUID snapshotGuid = new StructRsbGUID(snapshotGuidStr);
		struct_backup_pool_snapshot_del del = new struct_backup_pool_snapshot_del();
		del.setBackupPoolGuid(guid);
		del.setSnapshotGuid(snapshotGuid);

		StructMessage out = server.executeCommand(82, del);

		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}

	@ActionMapping("createManualSnapshot")
	public ActionOrWebsocketMessage createManualSnapshot(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		// hostId and snapshot are read with toString(), so a request missing either fails with a
		// NullPointerException before any command is sent.
		String hostId = map.get("hostId").toString();
		String str = map.get("snapshot").toString();
		String lang = (String) map.get("lang");
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		// A missing isBackupPool means false. A present value is cast to Boolean, so it must
		// arrive as a JSON boolean, not a string.
		Boolean isBackupPool = map.get("isBackupPool") == null ? false : (Boolean) map.get("isBackupPool");

		Gson gson = new Gson();
		IOServer server = ioServermanager.findServerByHostId(hostId);
		int ret = 0;
		// The flag decides which struct the snapshot JSON is parsed into and which service method
		// runs. The service's int result becomes the reply's error code.
		if (!isBackupPool) {
			Snapshot snapshot = (Snapshot) gson.fromJson(str, Snapshot.class);
			ret = this.snapshot.createManualSnapshot(server, snapshot);
		} else {
			struct_backup_pool_man_snapshot snapshot = (struct_backup_pool_man_snapshot) gson.fromJson(str, struct_backup_pool_man_snapshot.class);
			ret = this.snapshot.createManualBackPoolSnapshot(server, snapshot);
		}
		return ActionOrWebsocketMessage.wrap(ret, null);
	}

	@ActionMapping("modifyManualSnapshot")
	public ActionOrWebsocketMessage modifyManualSnapshot(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId = map.get("hostId").toString();
		String str = map.get("snapshot").toString();
		String lang = (String) map.get("lang");
		Locale lc = null;
		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		Gson gson = new Gson();
		// The JSON is parsed before the server lookup, so malformed snapshot text fails even for
		// an unknown host.
		SnapshotMod snapshot = (SnapshotMod) gson.fromJson(str, SnapshotMod.class);

		IOServer server = ioServermanager.findServerByHostId(hostId);
		// A hostId with no matching server returns uiError(4) instead of sending command 174.
		if (null != server) {
			StructMessage message = server.executeCommand(174, snapshot);
			return ActionOrWebsocketMessage.wrap(message.getErrorCode(), null);
		} else {
			return ActionOrWebsocketMessage.uiError(4);
		}
	}

	@ActionMapping("removeSnapshot")
	public ActionOrWebsocketMessage removeSnapshot(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId = map.get("hostId").toString();
		String str = map.get("snapshot").toString();

		Gson gson = new Gson();
		struct_remove_snapshot snapshot = (struct_remove_snapshot) gson.fromJson(str, struct_remove_snapshot.class);
		IOServer server = ioServermanager.findServerByHostId(hostId);
		// With isV50 false, command 165 receives the whole struct_remove_snapshot rather than only
		// its GUID.
		boolean isV50 = false;
		StructMessage out = server
		        .executeCommand(165, isV50 ? snapshot.getGuid() : snapshot);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null);
	}

	@ActionMapping("getSnapshotManagerData")
	public ActionOrWebsocketMessage getSnapshotManagerData(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId = map.get("hostId").toString();
		// connId must be numeric text; Integer.parseInt throws NumberFormatException otherwise.
		int connId = Integer.parseInt(map.get("connId").toString());
		Gson gson = new Gson();
		IOServer server = ioServermanager.findServerByHostId(hostId);

		MR_SnapshotVolumeAll snapshotVolumeAll = new MR_SnapshotVolumeAll();
		struct_dataset_id dsId = null;
		int cmd;
		// connId -1 sends command 163 with no payload. Any other value sends command 164 with a
		// struct_dataset_id built from that id.
		if (-1 == connId) {
			cmd = 163;
			dsId = null;
		} else {
			cmd = 164;
			dsId = new struct_dataset_id(connId);
		}
		StructMessage out = server.executeCommand(cmd, dsId);
		// On failure the empty MR_SnapshotVolumeAll created above is returned with the error code,
		// so the reply carries an object rather than null.
		if (out.isSuccessful()) {
			snapshotVolumeAll = (MR_SnapshotVolumeAll) out.getObject();
		}

		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), snapshotVolumeAll);
	}

	@ActionMapping("querySnapshotSchedule")
	public ActionOrWebsocketMessage querySnapshotSchedule(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		// RoseObject acts as an out-parameter: the service stores the schedule in tag_o and
		// returns only a status code.
		RoseObject result = new RoseObject();
		int ret = 0;
		String hostId = map.get("hostId").toString();
		Boolean isBackupPool = map.get("isBackupPool") == null ? false : (Boolean) map.get("isBackupPool");
		IOServer server = ioServermanager.findServerByHostId(hostId);
		if (isBackupPool) {
			String guidSrt = (String) map.get("backupPoolGuid");
			// Unlike deleteBackupPoolSnapshot, backupPoolGuid here is a JSON object string parsed
			// by Gson, not a bare GUID string.
			StructRsbGUID guid = gson.fromJson(guidSrt, StructRsbGUID.class);
			ret = snapshot.queryBackupPoolSnapshotSchedule(server, guid, result);
		} else {
			String connName = (String) map.get("connName");
			ret = snapshot.querySnapshotSchedule(server, connName, result);
		}
		return ActionOrWebsocketMessage.wrap(ret, result.tag_o);
	}

	@ActionMapping("querySnapshotStorageForVolumes")
	public ActionOrWebsocketMessage querySnapshotStorageForVolumes(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId = map.get("hostId").toString();
		// The vol value is parsed as an integer and wrapped in MR_Integer for command 161. The
		// reply object is passed back unchanged.
		int vol = Integer.parseInt(map.get("vol").toString());
		Gson gson = new Gson();
		IOServer server = ioServermanager.findServerByHostId(hostId);
		StructMessage out = server.executeCommand(161, new MR_Integer(vol));

		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), out.getObject());
	}

	@ActionMapping("setSnapshotStorageForVolume")
	public ActionOrWebsocketMessage setSnapshotStorageForVolume(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String str = map.get("snapstorage").toString();
		// lang is read with toString() here, so this handler needs the key present, unlike the
		// handlers that cast it.
		String lang = map.get("lang").toString();
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		IOServer server = ioServermanager.findServerByHostId(hostId);

		MR_SnapshotStorage snapstorage = (MR_SnapshotStorage) gson.fromJson(str, MR_SnapshotStorage.class);

		// This handler and clearSnapshot are the only ones that pass the extra true argument to
		// executeCommand.
		StructMessage out = server.executeCommand(162, snapstorage, true);
		return ActionOrWebsocketMessage.wrap(out.getError(), null);
	}

	@ActionMapping("clearSnapshot")
	public ActionOrWebsocketMessage clearSnapshot(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String volStr = map.get("vol").toString();
		String lang = map.get("lang").toString();
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		IOServer server = ioServermanager.findServerByHostId(hostId);

		MR_SnapshotVolumes struct = new MR_SnapshotVolumes();
		// When getOSType() returns 0, the struct gets the WIN filesystem type and a one-bit mask
		// from the first character's letter index. "c:" gives 'C' - 'A' = 2, so the mask is 1 << 2
		// = 4. Any other OS type gets the BTRFS type and no mask.
		if (0 == server.getOSType()) {
			struct.setwVolFsType(MR_SnapshotVolume.VOLUME_FS_TYPE_WIN);
			struct.setVolMask(1 << (Character.toUpperCase(volStr.charAt(0)) - 'A'));
		} else {
			struct.setwVolFsType(MR_SnapshotVolume.VOLUME_FS_TYPE_BTRFS);
		}
		// Servers below V51 receive a bare MR_Integer holding the same letter bitmask in place of
		// the struct; "d" becomes 'D', index 3, value 8.
		boolean isV50 = !server.atLeastV51();
		MR_Integer vol = null;
		if (isV50) {
			vol = new MR_Integer();
			vol.setValue((1 << (Character.toUpperCase(volStr.charAt(0)) - 'A')));
		}
		StructMessage out = server
		        .executeCommand(170, isV50 ? vol : struct, true);
		// The message key is chosen from isSuccess(), while the wrapped code comes from
		// getError().
		int ret = out.getError();
		return ActionOrWebsocketMessage.wrap(ret,
		        out.isSuccess() ? "MSG_CLEAR_SNAPSHORT_SUCCESS" : "MSG_CLEAR_SNAPSHORT_FAILE", null);
	}

	@ActionMapping("queryNtfsVolume")
	public ActionOrWebsocketMessage queryNtfsVolume(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId = map.get("hostId").toString();
		String lang = (String) map.get("lang");
		Locale lc = null;

		// "zh" maps to zh_CN and "en" to en_US; any other or missing lang leaves the locale null,
		// and it is passed on that way.
		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		IOServer server = ioServermanager.findServerByHostId(hostId);

		// The service receives the raw request map as well as the server and locale and builds the
		// full reply itself.
		return fileSystem.queryNtfsVolumes(server, lc, null, map);
	}

	@ActionMapping("setSnapshotSchedule")
	public ActionOrWebsocketMessage setSnapshotSchedule(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		int ret = 0;
		String hostId = map.get("hostId").toString();
		String str = map.get("schedule").toString();
		String lang = map.get("lang").toString();
		// A missing isBackupPool defaults to false, and the flag picks both the struct the
		// schedule JSON is parsed into and the service call.
		Boolean isBackupPool = map.get("isBackupPool") == null ? false : (Boolean) map.get("isBackupPool");

		IOServer server = ioServermanager.findServerByHostId(hostId);
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}
		if (isBackupPool) {
			ret = snapshot.setBackupPoolSnapshotSchedule(server, gson.fromJson(str, struct_backup_pool_snapshot_schedule.class));
		} else {
			// connName is read only for the non-pool case; a pool schedule is identified by the
			// struct's own contents.
			String connName = (String) map.get("connName");
			ret = snapshot.setSnapshotSchedule(server, connName, gson.fromJson(str, MR_SnapshotSchedule.class));
		}

		// A service result of -1 gets the MSGBOX_PARAMS_ERROR key; every other result is wrapped
		// with an empty key.
		return ActionOrWebsocketMessage.wrap(ret, -1 == ret ? "MSGBOX_PARAMS_ERROR" : "", null);
	}

	@ActionMapping("getDeviceInfoList")
	public ActionOrWebsocketMessage getDeviceInfoList(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();

		String hostId = map.get("hostId").toString();
		String connName = (String) map.get("connName");
		String lang = map.get("lang").toString();
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		IOServer server = ioServermanager.findServerByHostId(hostId);
		struct_dataset_id m_tgtID = null;
		// An offline server returns uiError(5) without sending anything.
		if (server.isOnline()) {
			// With a connection name, the connection's source id becomes the target. Without one,
			// -1 is used. If the named connection is not found, m_tgtID stays null and command 192
			// is sent with a null payload.
			if (!RoseString.IsNull(connName)) {
				struct_connection_status cnn = server.queryConnection(connName, true);
				if (null != cnn) {
					m_tgtID = new struct_dataset_id(cnn.getCnntSrcID());
				}
			} else {
				m_tgtID = new struct_dataset_id(-1);
			}
			StructMessage out = server.executeCommand(192, m_tgtID);
			if (out.isFailed()) {
				return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_FAILD", null);
			}
			// The device list is returned bare through ok() instead of being wrapped with an error
			// code.
			return ActionOrWebsocketMessage.ok(((struct_dev_info_list) out.getObject()).getList());
		} else {
			return ActionOrWebsocketMessage.uiError(5);
		}
	}

	@ActionMapping("getSnapConfigList")
	public ActionOrWebsocketMessage getSnapConfigList(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String lang = map.get("lang").toString();
		IOServer server = ioServermanager.findServerByHostId(hostId);
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		if (server.isOnline()) {
			// Command 193 takes no payload. Only a successful reply is cast and reduced to its
			// enable list; a failed one yields null data.
			StructMessage out = server.executeCommand(193, null);
			return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_FAILD",
			        out.isSuccessful() ? ((struct_snapshot_rose_list) out.getObject()).getRoseEnbaleList() : null);
		} else {
			return ActionOrWebsocketMessage.uiError(5);
		}
	}

	@ActionMapping("enableSnapshotConfig")
	public ActionOrWebsocketMessage enableSnapshotConfig(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String str = map.get("enable").toString();
		String lang = map.get("lang").toString();
		IOServer server = ioServermanager.findServerByHostId(hostId);
		// The enable field holds JSON that is parsed into the struct sent with command 194.
		struct_snapshot_rose_enbale enable = gson.fromJson(str, struct_snapshot_rose_enbale.class);
		Locale lc = null;
		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}
		StructMessage out = server.executeCommand(194, enable);

		return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_FAILD", null);
	}

	@ActionMapping("disabledSnapshotConfig")
	public ActionOrWebsocketMessage disabledSnapshotConfig(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String srcDev = map.get("srcDev").toString();
		String lang = map.get("lang").toString();
		IOServer server = ioServermanager.findServerByHostId(hostId);
		// srcDev is sent as-is inside a single-string struct for command 195.
		struct_one_string str = new struct_one_string();
		str.setStr(srcDev);
		Locale lc = null;
		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}
		StructMessage out = server.executeCommand(195, str);

		return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_FAILD", null);
	}

	@ActionMapping("setSnapshotDataSize")
	public ActionOrWebsocketMessage setSnapshotDataSize(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String str = map.get("size").toString();
		String lang = map.get("lang").toString();
		IOServer server = ioServermanager.findServerByHostId(hostId);
		// This handler and setCachePoolSize parse the same size field into the same struct type
		// and differ only in the command sent: 197 here and 196 there.
		struct_snapshot_rose_size size = gson.fromJson(str, struct_snapshot_rose_size.class);
		Locale lc = null;
		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}
		StructMessage out = server.executeCommand(197, size);

		return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_FAILD", null);
	}

	@ActionMapping("setCachePoolSize")
	public ActionOrWebsocketMessage setCachePoolSize(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String str = map.get("size").toString();
		String lang = map.get("lang").toString();

		IOServer server = ioServermanager.findServerByHostId(hostId);
		// Same payload shape as setSnapshotDataSize, sent with command 196.
		struct_snapshot_rose_size size = gson.fromJson(str, struct_snapshot_rose_size.class);
		Locale lc = null;
		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}
		StructMessage out = server.executeCommand(196, size);

		return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_FAILD", null);
	}

	@ActionMapping("getBackPool")
	public ActionOrWebsocketMessage getBackPool(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String lang = map.get("lang").toString();
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		IOServer server = ioServermanager.findServerByHostId(hostId);
		// A hostId with no matching server returns uiError(4), matching modifyManualSnapshot.
		if (null != server) {
			StructMessage out = server.executeCommand(88, null);
			Object ret = null;
			if (out.isSuccess()) {
				struct_backup_pool_list list = (struct_backup_pool_list) out.getObject();
				// Only the first backup pool is returned; a null or empty list yields null data,
				// while the command's error code is still reported.
				if (null != list && list.getCount() > 0) {
					ret = list.getBackupIndex(0);
				}
			}
			return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_FAILD", ret);
		} else {
			return ActionOrWebsocketMessage.uiError(4);
		}
	}

	@ActionMapping("queryBackPoolSnapshotDelPolicy")
	public ActionOrWebsocketMessage queryBackPoolSnapshotDelPolicy(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		String guidSrt = (String) map.get("backupPoolGuid");
		// The GUID JSON is parsed before the server is looked up, and the result of command 93 is
		// returned unchanged.
		StructRsbGUID guid = gson.fromJson(guidSrt, StructRsbGUID.class);
		String lang = map.get("lang").toString();
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		IOServer server = ioServermanager.findServerByHostId(hostId);

		StructMessage out = server.executeCommand(93, guid);
		return ActionOrWebsocketMessage.wrap(out.getError(), "MSG_GET_SNAPSHORT_DELPOLICY_FAILD",
		        out.getObject());
	}

	@ActionMapping("setSnapshotDelPolicy")
	public ActionOrWebsocketMessage setSnapshotDelPolicy(@RequestBody(required = true) Map<String, Object> map,
	        HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId = map.get("hostId").toString();
		// policyList is cast to String, so it must arrive as a JSON string holding the list, which
		// Gson then parses.
		String str = (String) map.get("policyList");
		struct_backup_pool_del_policy_list policyList = (struct_backup_pool_del_policy_list) gson.fromJson(str,
		        struct_backup_pool_del_policy_list.class);
		String lang = map.get("lang").toString();
		Locale lc = null;

		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if ("en".equals(lang)) {
			lc = new Locale("en", "US");
		}

		IOServer server = ioServermanager.findServerByHostId(hostId);
		// The service's int result is wrapped as the reply code with no data.
		int ret = snapshot.setSnapshotDelPolicy(server, policyList);

		return ActionOrWebsocketMessage.wrap(ret, null);
	}

}
