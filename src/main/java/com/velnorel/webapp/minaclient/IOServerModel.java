/*
 * Caches one replication/HA server's state, fetched by sending numbered commands through an
 * IOServer: system and HA system info, source and target connection status, source and target
 * datasets, HA groups, paths, jobs and status, global pairs and their bind list, versions,
 * license, arbitral disks and a few lists. Many loads are split into a _post_cmd_* method that
 * sends the command and a _parse_* method that stores the reply object and returns 0 or the
 * reply's error code. Much of the shared state is read and written inside synchronized(lock), and
 * several getters hand back new Vectors or clones. _data_loading, reached through data_load, runs
 * the full refresh in a fixed order and then marks the server as loaded. Add, remove and change
 * methods patch the cached lists between refreshes. setServer must be called before any load,
 * because every command goes through _server.
 */
package com.velnorel.webapp.minaclient;

import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.StructGlobalBindList;
import com.velnorel.webapp.model.struct.StructGlobalBindUnit;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructGlobalPairList;
import com.velnorel.webapp.model.struct.StructGroupDisk;
import com.velnorel.webapp.model.struct.StructGroupDiskDelete;
import com.velnorel.webapp.model.struct.StructGroupDiskList;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructHAGroupInfoList;
import com.velnorel.webapp.model.struct.StructHASysInfo;
import com.velnorel.webapp.model.struct.StructHAVersionInfo;
import com.velnorel.webapp.model.struct.StructJobBindList;
import com.velnorel.webapp.model.struct.StructJobResGlobal;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructModifyGroupName;
import com.velnorel.webapp.model.struct.StructNetworkNic;
import com.velnorel.webapp.model.struct.StructPathCreate;
import com.velnorel.webapp.model.struct.StructPathList;
import com.velnorel.webapp.model.struct.StructPathObject;
import com.velnorel.webapp.model.struct.StructRepVersionInfo;
import com.velnorel.webapp.model.struct.StructResBase;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.StructStructByte;
import com.velnorel.webapp.model.struct.StructSysInfo;
import com.velnorel.webapp.model.struct.StructSysNic;
import com.velnorel.webapp.model.struct.StructSysResStatusInfo;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_state_list;
import com.velnorel.webapp.model.struct.struct_all_remote_host_ip_list;
import com.velnorel.webapp.model.struct.struct_app_service;
import com.velnorel.webapp.model.struct.struct_app_service_create;
import com.velnorel.webapp.model.struct.struct_app_service_list;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_append_application_status;
import com.velnorel.webapp.model.struct.struct_append_string;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dataset_id;
import com.velnorel.webapp.model.struct.struct_dataset_or_rules_count__dataset;
import com.velnorel.webapp.model.struct.struct_dataset_or_rules_count__rulescount;
import com.velnorel.webapp.model.struct.struct_nt_service_list;
import com.velnorel.webapp.model.struct.struct_remote_host_ip_list;
import com.velnorel.webapp.model.struct.struct_rsp_connection_status;
import com.velnorel.webapp.model.struct.struct_rsp_target_connection_status;
import com.velnorel.webapp.model.struct.struct_status_info;
import com.velnorel.webapp.model.struct.struct_target_connection_status;
import com.velnorel.webapp.model.struct.struct_target_dataset;
import com.velnorel.webapp.model.struct.struct_target_dataset_count;
import com.velnorel.webapp.model.struct.struct_unified_del;
import com.velnorel.webapp.model.struct.struct_unified_del_list;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.ViewDataManager;
import com.velnorel.webapp.service.impl.Status;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.RoseTools;
import com.velnorel.webapp.util.WebConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring build a fresh instance for each request of this bean, so the cached
 * state below belongs to that one instance and not to a shared singleton.
 */
@Scope("prototype")
@Component
public class IOServerModel {
	/**
	 * Receives every command this model sends; it stays null until setServer, and the methods
	 * dereference it without a check.
	 */
	private IOServer _server = null;

	/**
	 * Monitor for most of the cached fields; the unified list, the global bind list and the remote
	 * host IP list use other monitors, and the version, haSysInfo and license caches are mostly
	 * accessed without one.
	 */
	private Object lock = new Object();

	/**
	 * Starts as an empty string rather than null, so the first data_sync_from_server compares
	 * against a non-null old id.
	 */
	private String host_id = new String();
	private String host_name = null;
	/**
	 * Filled by load_sys_info, and read lazily by get_sys_info; it is a separate cache from
	 * sysInfo, which getSysInfo fills through _server.querySysInfo.
	 */
	private StructSysInfo sys_info = null;

	private StructHASysInfo haSysInfo = null;

	/**
	 * Replaced as a whole object by _parse_connection_source_status; a failed load keeps the
	 * previous value.
	 */
	private struct_rsp_connection_status source_connection_status = null;
	private struct_rsp_target_connection_status target_connection_status = null;
	/**
	 * Copied from sys_info, together with the flag below, each time load_sys_info succeeds;
	 * setVirtualMachine can override it in between.
	 */
	private boolean isVirtualMachine = false;

	private boolean isOnlySupportBackup; // 只支持备份同步时为true
	/**
	 * Null means not loaded or the last load failed; an empty Vector means the server returned no
	 * dataset object.
	 */
	private Vector<struct_client_dataset> source_dataset_list = null;
	/**
	 * Null only after a failed target dataset load; a successful reply, even one with no object,
	 * yields a Vector.
	 */
	private Vector<struct_target_dataset> target_dataset_list = null;

	/**
	 * Filled by loadGlobal; while it is null, getGlobalList tries to load it again on each call.
	 */
	private StructGlobalPairList globalList = null;

	/**
	 * Set to null when the group load fails; fix_ha_server_idle_state treats a loaded but empty
	 * list as idle.
	 */
	private StructHAGroupInfoList ha_group_list = null;
	/**
	 * Gates the HA loads in _data_loading, the HA version query and the license load; set_ha_alive
	 * sets it, and a failed group load clears it.
	 */
	private boolean is_ha_alive = false;
	private StructPathList ha_path_list = null;
	private struct_app_service_list ha_job_list = null;
	/**
	 * Keyed by job name and created lazily by putSysResStatusInfo; entries are only added or
	 * replaced there, never removed.
	 */
	private Map<String, StructSysResStatusInfo> sysResStatusInfoMap = null;
	private struct_status_info ha_status_info = null;
	/**
	 * Starts true, and every failure path of the status load sets it back to true.
	 */
	private boolean is_ha_server_idle = true;
	private struct_nt_service_list ha_nt_service_info = null;

	/**
	 * Starts at 3, the same value resetSkipLicenseCount restores.
	 */
	private int skipLicenseCount = 3;

	/**
	 * clearAppList can set this to null; the other methods either recreate it or return early when
	 * it is null.
	 */
	private Vector<struct_append_application_status> appStatusList = new Vector<struct_append_application_status>();

	/**
	 * Starts non-null, and a failed arbitral disk load replaces it with an empty list rather than
	 * null.
	 */
	private StructGroupDiskList arbitralDiskList = new StructGroupDiskList();

	private StructJobBindList jobBindList = new StructJobBindList();

	private StructGetLicense license = null;

	/**
	 * Created only when RoseConst.SUPPORT_BIND_GLOBAL is true at construction; otherwise it stays
	 * null.
	 */
	private StructGlobalBindList globalBindList = null;

	/**
	 * Filled lazily by getRepVersionInfo or eagerly by loadVersionInfo; a null result is queried
	 * again on the next lazy read.
	 */
	private StructRepVersionInfo repVersionInfo;

	private StructHAVersionInfo haVersionInfo;

	private StructSysInfo sysInfo;

	private struct_backup_pool_state_list backupPoolStateList = null;

	/**
	 * Guarded by this object's own monitor in setUnifiedList and updateUnifiedList, not by lock.
	 */
	private List<struct_unified_del> unifiedList = new Vector<struct_unified_del>();

	/**
	 * Synchronized on itself, but loadRemoteHostIpList and clear_all_data replace the reference,
	 * so the monitor object changes with each reload.
	 */
	private Vector<String> remoteHostIpList = new Vector<String>();

	/**
	 * Spring injects these; status and viewDataManager receive the job list after each HA job
	 * load, and configManager and status are updated at the end of _data_loading.
	 */
	@Autowired
	Status status;
	@Autowired
	ConfigManager configManager;
	@Autowired
	IOServerManager ioServerManager;
	@Autowired
	ViewDataManager viewDataManager;

	/**
	 * Reads the bind-global flag once; the bind-list methods synchronize on globalBindList, so
	 * they need that flag to be on when the model is built.
	 */
	public IOServerModel() {
		if (RoseConst.SUPPORT_BIND_GLOBAL) {
			globalBindList = new StructGlobalBindList();
		}
	}

	/**
	 * Must run before any load or query, since nearly every method reaches the server through this
	 * field.
	 */
	public void setServer(IOServer server) {
		_server = server;
	}

	public void resetSkipLicenseCount() {
		skipLicenseCount = 3;
	}

	/**
	 * Pulls the current host id and name from the server and stores them, capturing the previous
	 * values for comparison.
	 */
	public void data_sync_from_server() {
		String _new_host_id = _server.getHostId();
		String _new_host_name = _server.getHostName();
		String _old_host_id = null;
		String _old_host_name = null;
		// Swapping both fields inside one lock keeps a reader from seeing a new id paired with an
		// old name, and captures the old values atomically.
		synchronized (lock) {
			_old_host_id = host_id;
			_old_host_name = host_name;
			host_id = _new_host_id;
			host_name = _new_host_name;
		}
		// The comparisons run outside the lock on the captured locals; because host_name starts
		// null, the name check below is skipped on the first sync, while the id check is not.
		if (_old_host_id != null && _new_host_id != null && !_old_host_id.equals(_new_host_id)) {
			RoseObject obj = new RoseObject();
			obj.tag_s = _old_host_id;
			obj.tag_o = _new_host_id;
		}

		if (_old_host_name != null && _new_host_name != null && !_old_host_name.equals(_new_host_name)) {
			RoseObject obj = new RoseObject();
			obj.tag_s = _old_host_id;
			obj.tag_o = _new_host_name;
		}
	}

	public String get_host_id() {
		return host_id;
	}

	/**
	 * Prefers the host id reported in the loaded system info and falls back to the server's own id
	 * when sys_info has not been loaded.
	 */
	public String getServerHostIdFromSysInfo() {
		if (sys_info == null) {
			return _server.getHostId();
		}
		return sys_info.getHostId();
	}

	public String get_server_name() {
		return host_name;
	}

	public StructJobBindList getJobBindList() {
		return jobBindList;
	}

	/**
	 * Calls executeCommand directly, without the extra true argument that _post_cmd passes; on
	 * failure the previous bind list is kept and the reply's error code is returned.
	 */
	public int loadJobBindList() {
		StructMessage result = _server.executeCommand(2416, null);

		if (result.isFailed()) {
			return result.getError();
		}

		synchronized (lock) {
			this.jobBindList = (StructJobBindList) result.getObject();
		}

		return 0;
	}

	/**
	 * Sends the system-info command and caches the reply; it returns 0 on success or the reply's
	 * error code, leaving sys_info unchanged on failure.
	 */
	public int load_sys_info() {

		StructMessage result = _server.executeCommand(7, null);

		if (result.isFailed()) {
			return result.getError();
		}

		// Both capability flags are copied under the lock together with the new sys_info, so
		// readers of isVirtualMachine and isOnlySupportBackup see values taken from the same
		// reply.
		synchronized (lock) {
			sys_info = (StructSysInfo) result.getObject();
			isVirtualMachine = sys_info.isVirtualMachine(); // 虚拟机

			isOnlySupportBackup = sys_info.isOnlySupportBackUp();
		}
		// When the reply marks its functions as invalid, the server confirms the info, the web
		// config file is updated and listeners are notified, in that order.
		if (sys_info.isFunctionInvalid()) {
			_server.doConfirmSysInfo();
			WebConfig.updateFile(true, 550982951);
			_server.notifySysInfoChanged();
		}
		return 0;
	}

	/**
	 * Sends an eight-byte payload, the same one _post_cmd_load_ha_sys_info builds, but through the
	 * two-argument executeCommand; a failure sets haSysInfo to null, so getHANicList then returns
	 * null.
	 */
	public int load_ha_sysinfo() {
		byte[] buf = new byte[8];
		buf[0] = 0;
		StructStructByte aByte = new StructStructByte(buf);

		StructMessage result = _server.executeCommand(2309, aByte);
		if (result.isFailed()) {
			haSysInfo = null;
			return result.getError();
		}
		haSysInfo = (StructHASysInfo) result.getObject();
		return 0;
	}

	/**
	 * Returns the cache as it stands and never sends a command, unlike get_sys_info.
	 */
	public StructSysInfo get_sys_infoWithoutExcuCMD() {
		if (sys_info == null)
			return null;

		return sys_info;
	}

	/**
	 * Loads system info on first use; a failed load returns null, and the next call tries again.
	 */
	public StructSysInfo get_sys_info() {
		if (sys_info == null) {
			int error = load_sys_info();
			if (error != 0)
				return null;
		}

		return sys_info;
	}

	/**
	 * Needs sys_info to be loaded, since it is dereferenced without a check; a null NIC array
	 * yields an empty Vector, and each element is copied into a new Vector.
	 */
	public Vector<StructNetworkNic> getReplicatorNicList() {
		StructNetworkNic list[] = sys_info.getNetworkIpList();
		Vector<StructNetworkNic> vec = new Vector<StructNetworkNic>();
		if (list != null) {
			for (int i = 0; i < list.length; i++)
				vec.add(list[i]);
		}
		return vec;
	}

	/**
	 * Null when the HA system info is not loaded; otherwise a new Vector over its NIC list.
	 */
	public Vector<StructSysNic> getHANicList() {
		if (haSysInfo == null)
			return null;

		return new Vector<StructSysNic>(haSysInfo.getNicList());
	}

	/**
	 * Returns a clone of the matching group, so callers can change it without touching the cache;
	 * null when no list is loaded or no group matches.
	 */
	public StructHAGroupInfo get_ha_group_info(StructRsbGUID guid) {
		synchronized (lock) {
			if (ha_group_list != null) {
				StructHAGroupInfo haGroupInfo = ha_group_list.getGroupByGUID(guid);
				if (null != haGroupInfo) {
					return haGroupInfo.Clone();
				}
			}
			return null;
		}
	}

	/**
	 * Looks the group up under the lock, then renames the cached group object itself, not a clone,
	 * so later readers see the new name.
	 */
	public void updateClusterName(StructModifyGroupName modGrpName) {
		StructHAGroupInfo haGroupInfo = null;
		synchronized (lock) {
			if (null != this.ha_group_list) {
				haGroupInfo = this.ha_group_list.getGroupByGUID(modGrpName.getGuid());
			}
		}
		if (null != haGroupInfo) {
			haGroupInfo.setGroupName(modGrpName.getClusterName());
		}
	}

	/**
	 * A new Vector over the cached groups; the group objects themselves are shared with the cache.
	 */
	public Vector<StructHAGroupInfo> get_ha_group_list() {
		synchronized (lock) {
			if (ha_group_list != null) {
				return new Vector<StructHAGroupInfo>(ha_group_list.getGroupInfoList());
			}
			return null;
		}
	}

	public boolean is_ha_alive() {
		synchronized (lock) {
			return is_ha_alive;
		}
	}

	public boolean isVirtualMachine() {
		synchronized (lock) {
			return isVirtualMachine;
		}
	}

	public boolean isOnlySupportBackup() {
		synchronized (lock) {
			return isOnlySupportBackup;
		}
	}

	public void setVirtualMachine(boolean isVirtual) {
		synchronized (lock) {
			this.isVirtualMachine = isVirtual;
		}
	}

	public void set_ha_alive(boolean flag) {
		synchronized (lock) {
			is_ha_alive = flag;
		}
	}

	public boolean is_ha_server_idle() {
		synchronized (lock) {
			return is_ha_server_idle;
		}
	}

	public struct_rsp_connection_status get_connection_source_status() {
		synchronized (lock) {
			return source_connection_status;
		}
	}

	public struct_rsp_target_connection_status get_connection_target_status() {
		synchronized (lock) {
			return target_connection_status;
		}
	}

	/**
	 * Does not store the flag directly; fix_ha_server_idle_state may replace it.
	 */
	public void set_ha_server_idle(boolean flag) {
		synchronized (lock) {
			fix_ha_server_idle_state(flag);
		}
	}

	/**
	 * Callers must hold lock. A loaded list with zero groups forces idle to true whatever flag
	 * says; with a null list or at least one group, flag is used. Example: empty list and flag
	 * false gives true; one group and flag false gives false.
	 */
	private void fix_ha_server_idle_state(boolean flag) {
		if (ha_group_list != null && ha_group_list.getGroupInfoList().size() == 0) {
			is_ha_server_idle = true;
		} else {
			is_ha_server_idle = flag;
		}
	}

	/**
	 * Every _post_cmd_* helper sends through here, passing true as the extra executeCommand
	 * argument that the direct calls elsewhere leave out.
	 */
	private StructMessage _post_cmd(int cmd, final InterfaceDataStruct struct) {
		return _server.executeCommand(cmd, struct, true);
	}

	private StructMessage _post_cmd_load_connection_source_status() {
		struct_connection_id queryConn = new struct_connection_id(-1);
		return _post_cmd(70, queryConn);
	}

	/**
	 * A failed reply returns its error and leaves the previous source status in place, unlike the
	 * dataset parsers, which clear their list.
	 */
	private int _parse_connection_source_status(StructMessage result) {
		synchronized (lock) {
			if (result.isFailed()) {
				return result.getError();
			}
			final struct_rsp_connection_status newSrcConn = (struct_rsp_connection_status) result.getObject();
			source_connection_status = newSrcConn;
			return 0;
		}
	}

	private int load_connection_source_status() {
		StructMessage result = _post_cmd_load_connection_source_status();
		return _parse_connection_source_status(result);
	}

	private StructMessage _post_cmd_load_connection_target_status() {
		return _post_cmd(71, null);
	}

	private int _parse_connection_target_status(StructMessage result) {
		synchronized (lock) {
			if (result.isFailed()) {
				return result.getError();
			}
			final struct_rsp_target_connection_status newTagConn = (struct_rsp_target_connection_status) result
					.getObject();
			target_connection_status = newTagConn;
			return 0;
		}
	}

	private int load_connection_target_status() {
		StructMessage result = _post_cmd_load_connection_target_status();
		return _parse_connection_target_status(result);
	}

	/**
	 * Loads target status first and stops at the first error, so a failure there leaves the source
	 * status unrefreshed; on success both calls returned 0.
	 */
	public int load_connection_status() {
		int error = 0;

		error = load_connection_target_status();
		if (error != 0)
			return error;

		error = load_connection_source_status();
		if (error != 0)
			return error;

		return error;
	}

	private StructMessage _post_cmd_load_source_dataset() {
		return _post_cmd(36, null);
	}

	/**
	 * Publishes a dataset list only when the list reply and every per-dataset rule reply succeed.
	 * A failure at any step sets the cache to null and returns that error; a reply with no object
	 * stores an empty Vector but returns 526.
	 */
	private int _parse_source_dataset(StructMessage result) {
		if (result.isFailed()) {
			synchronized (lock) {
				source_dataset_list = null;
			}
			return result.getError();
		}
		struct_dataset_or_rules_count__dataset src_ds_list = (struct_dataset_or_rules_count__dataset) result.getObject();
		if (src_ds_list == null) {
			synchronized (lock) {
				source_dataset_list = new Vector<struct_client_dataset>();
			}
			return 526;
		}
		// Keeps only elements that are client datasets, skipping any other element type in the
		// reply.
		Vector<InterfaceDataStruct> list = src_ds_list.getVector();
		Vector<struct_client_dataset> dataset_list = new Vector<struct_client_dataset>();
		for (InterfaceDataStruct obj : list) {
			if (obj instanceof struct_client_dataset) {
				dataset_list.add((struct_client_dataset) obj);
			}
		}
		// One extra command per dataset fetches its rules; a single failing dataset discards the
		// whole list. Example: with three datasets, if the rules call for the second one fails,
		// source_dataset_list becomes null, not a two-entry list.
		for (int i = dataset_list.size() - 1; i >= 0; i--) {
			final struct_client_dataset src_ds = dataset_list.elementAt(i);
			struct_dataset_id get_src_ds_param = new struct_dataset_id(src_ds.getDatasetID());
			result = _server.executeCommand(37, get_src_ds_param);
			if (result.isFailed()) {
				synchronized (lock) {
					source_dataset_list = null;
				}
				return result.getError();
			}
			struct_dataset_or_rules_count__rulescount src_ds_rule_list = (struct_dataset_or_rules_count__rulescount) result
					.getObject();
			// A null rule reply leaves that dataset's rule list as the list command returned it.
			if (src_ds_rule_list != null) {
				src_ds.setDataSetRuleList(src_ds_rule_list.getVector());
			}
		}
		// The list is assigned only after all rule calls finish, so readers never see datasets
		// with their rules half filled in.
		synchronized (lock) {
			source_dataset_list = dataset_list;
		}
		return 0;
	}

	public int load_source_dataset() {
		StructMessage result = _post_cmd_load_source_dataset();
		return _parse_source_dataset(result);
	}

	public int loadArbitralDiskList() {
		StructMessage result = _post_cmd_load_arbitral_disk_list();
		return _parse_arbitral_disk_list(result);
	}

	private StructMessage _post_cmd_load_target_dataset() {
		return _post_cmd(96, null);
	}

	/**
	 * Unlike the source parser, a reply with no object stores an empty Vector and returns 0, not
	 * an error code.
	 */
	private int _parse_target_dataset(StructMessage result) {
		Vector<struct_target_dataset> dataset_list = new Vector<struct_target_dataset>();
		if (result.isFailed()) {
			synchronized (lock) {
				target_dataset_list = null;
			}
			return result.getError();
		}
		final struct_target_dataset_count tgt_ds_list = (struct_target_dataset_count) result.getObject();
		if (tgt_ds_list != null) {
			final Vector<struct_target_dataset> vector = tgt_ds_list.getTargetDatasetArray();
			final int cnt = vector.size();
			for (int i = 0; i < cnt; i++) {
				final struct_target_dataset tgt_ds = vector.elementAt(i);
				dataset_list.add(tgt_ds);
			}
		}
		synchronized (lock) {
			target_dataset_list = dataset_list;
		}
		return 0;
	}

	public int load_target_dataset() {
		StructMessage result = _post_cmd_load_target_dataset();
		return _parse_target_dataset(result);
	}

	/**
	 * Refreshes source datasets only; target datasets are loaded separately through
	 * load_target_dataset.
	 */
	public int load_dataset() {
		return load_source_dataset();
	}

	private StructMessage _post_cmd_load_ha_group_info() {
		return _post_cmd(2320, null);
	}

	/**
	 * A failed group load also marks HA as not alive, which turns off the HA steps of the next
	 * _data_loading.
	 */
	private int _parse_ha_group_info(StructMessage result) {
		if (result.isFailed()) {
			synchronized (lock) {
				is_ha_alive = false;
				ha_group_list = null;
			}
			return result.getError();
		}
		synchronized (lock) {
			// Each loaded group is stamped with this server's host name, as add_ha_group does, so
			// every cached group carries the local server name.
			ha_group_list = (StructHAGroupInfoList) result.getObject();
			final Vector<StructHAGroupInfo> list = ha_group_list.getGroupInfoList();
			for (StructHAGroupInfo group : list) {
				group.setLocalServerName(host_name);
			}
		}
		return 0;
	}

	public int load_ha_group_info() {
		StructMessage result = _post_cmd_load_ha_group_info();
		return _parse_ha_group_info(result);
	}

	/**
	 * Returns null for servers at V60 or later; _parse_ha_path_info treats null as success and
	 * leaves ha_path_list unchanged.
	 */
	private StructMessage _post_cmd_load_ha_path_info() {
		if (_server.atLeastV60()) {
			return null;
		}
		return _post_cmd(2352, null);
	}

	/**
	 * 查询全局作业
	 * 
	 * @param guid
	 *            全局GUID
	 */
	public StructGlobalPair queryGlobal(StructRsbGUID guid) {
		// Null guid gives null; otherwise it does a linear search of getGlobalList and returns the
		// matching pair object itself, not a copy.
		if (null != guid) {
			List<StructGlobalPair> list = getGlobalList();
			for (StructGlobalPair global : list) {
				if (guid.isEqual(global.getGlobalGuid())) {
					return global;
				}
			}
		}
		return null;
	}

	/**
	 * 返回全局作业列表
	 */
	public List<StructGlobalPair> getGlobalList() {
		// Offline servers get a new empty list, and no command is sent. When nothing is cached it
		// tries loadGlobal once; if that stored nothing, for example because the global module is
		// off, a new empty list is returned and the load is tried again next time.
		if (!_server.isOnline()) return new ArrayList<StructGlobalPair>();
		if (null == globalList) {
			this.loadGlobal();
			if (null == globalList) return new ArrayList<StructGlobalPair>();
		}
		return globalList.getGlobalPairList();
	}

	/**
	 * 给全局作业对应赋值
	 * 
	 * @param jobName
	 *            作业名
	 */
	public StructGlobalPair addGlobal(StructResBase resBase, String jobName, StructResGlobal resGlobal) {
		// Throws when resBase or resGlobal is null; jobName is not checked.
		if (null == resBase || null == resGlobal) {
			throw new IllegalArgumentException("clusterGuid or resGlobal is null");
		}

		// Skips the add when a pair with the same global GUID exists, and returns null in that
		// case; otherwise the new pair is appended to the list getGlobalList returned, which is a
		// new empty list when the server is offline.
		final List<StructGlobalPair> list = getGlobalList();
		boolean isExist = false;
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).isGobalGuidEqual(resGlobal.getGuid())) {
				isExist = true;
				break;
			}
		}

		StructGlobalPair global = null;
		if (!isExist) {
			global = createStructGlobalPair(resBase, jobName, resGlobal);
			list.add(global);
		}
		return global;
	}

	/**
	 * 根据集群guid查询相关作业列表
	 * 
	 * @param clusterGuid
	 *            集群guid
	 */
	public List<struct_app_service_object> getRelatedJobList(StructRsbGUID clusterGuid) {
		// A null GUID throws; an invalid GUID returns every cached job, and a valid one only the
		// jobs whose group GUID matches. Reads ha_job_list without taking lock.
		if (null == clusterGuid)
			throw new IllegalArgumentException("clusterGuid is null");
		if (null == ha_job_list || ha_job_list.getJobList().isEmpty())
			return new ArrayList<struct_app_service_object>();

		List<struct_app_service_object> jobList = null;
		if (clusterGuid.isValid()) {
			jobList = new ArrayList<struct_app_service_object>();
			for (struct_app_service_object job : ha_job_list.getJobList()) {
				if (job.getBase().getGuid().isEqual(clusterGuid)) {
					jobList.add(job);
				}
			}
		} else {
			jobList = new ArrayList<struct_app_service_object>(ha_job_list.getJobList());
		}
		return jobList;
	}

	/**
	 * 移除全局作业对应，jobName为待删除的作业
	 */
	public StructGlobalPair removeGlobal(String jobName) {
		// Scans from the end and removes only the first pair whose job name matches, returning it,
		// or null when none matches.
		List<StructGlobalPair> list = getGlobalList();
		for (int i = list.size() - 1; i >= 0; i--) {
			StructGlobalPair global = list.get(i);
			if (RoseString.isEqual(jobName, global.getJobName())) {
				list.remove(i);
				return global;
			}
		}
		return null;
	}

	/**
	 * @return 更新成功返回true，否则返回false
	 */
	public boolean updateGlobalName(StructJobResGlobal data) {
		// The assert runs only when assertions are enabled; the first pair with a matching job
		// name ends the search, and it is renamed only when the name differs.
		assert (null != data);

		boolean updated = false;
		List<StructGlobalPair> list = getGlobalList();
		for (StructGlobalPair global : list) {
			if (RoseString.isEqual(global.getJobName(), data.getJobName())) {
				String globalName = data.getGlobal().getName();
				if (RoseString.isEqual(global.getGlobalName(), globalName)) {
					break;
				}
				global.getGlobal().getGlobal().setName(globalName);
				updated = true;
				break;
			}
		}
		return updated;
	}

	/**
	 * 更新全局作业列表
	 */
	public RoseObject updateGlobalList(StructJobResGlobal data) {
		// Returns a RoseObject whose fields are only set when the pair changed. Same GUID with
		// different content: the pair is updated in place and both tag_o and extend hold it.
		// Different GUID: the old pair is removed into tag_o and a new pair built from data goes
		// into extend. Same GUID with equal content, or no job match: nothing is set.
		RoseObject retObj = new RoseObject();
		List<StructGlobalPair> list = getGlobalList();
		StructGlobalPair newGlobal = null;
		for (int i = list.size() - 1; i >= 0; i--) {
			StructGlobalPair global = list.get(i);
			if (RoseString.isEqual(global.getJobName(), data.getJobName())) {
				if (global.isGobalGuidEqual(data.getGlobalGuid())) {
					if (updateGlobal(global, data)) {
						retObj.tag_b = true;
						retObj.tag_o = global;
						retObj.extend = global;
					}
				} else {
					retObj.tag_b = true;
					retObj.tag_o = list.remove(i);
					newGlobal = createStructGlobalPair(data);
					list.add(newGlobal);
					retObj.extend = newGlobal;
				}
				break;
			}
		}
		return retObj;
	}

	/**
	 * Returns false and changes nothing when the stored data already equals the new data.
	 */
	private boolean updateGlobal(StructGlobalPair global, StructJobResGlobal data) {
		if (data.isEqual(global.getGlobal())) {
			return false;
		}
		global.setGlobal(data);
		return true;
	}

	/**
	 * 新建全局作业
	 */
	private StructGlobalPair createStructGlobalPair(StructJobResGlobal data) {
		// When no cached job has the name, the pair carries only the global data, with no group
		// GUID, job GUID or job sign.
		struct_app_service_object job = queryJob(data.getJobName());
		StructGlobalPair global = new StructGlobalPair();
		global.setGlobal(data);
		if (job != null) {
			global.setLocalGroup(job.getBase().getGuid());
			global.setJobGuid(job.getBase().getResGuid());
			global.setJobModSign(job.getBase().getJobSign());
		}

		return global;
	}

	/**
	 * 新建全局作业
	 * 
	 * @param jobName
	 *            作业名
	 */
	private StructGlobalPair createStructGlobalPair(StructResBase resBase, String jobName, StructResGlobal data) {
		// Takes the group GUID, job GUID and job sign from resBase directly instead of looking the
		// job up.
		StructJobResGlobal jobResGlobal = new StructJobResGlobal();
		jobResGlobal.setGlobal(data);
		jobResGlobal.setJobName(jobName);
		StructGlobalPair global = new StructGlobalPair();
		global.setGlobal(jobResGlobal);
		global.setLocalGroup(resBase.getGuid());
		global.setJobGuid(resBase.getResGuid());
		global.setJobModSign(resBase.getJobSign());
		return global;
	}

	/**
	 * Resolves the job by name, then looks up the pair by that job's global GUID; null when the
	 * job is not cached.
	 */
	public StructGlobalPair queryGlobal(String jobName) {
		struct_app_service_object job = queryJob(jobName);
		return null == job ? null : this.queryGlobal(job.getGlobal().getGuid());
	}

	/**
	 * Servers older than V60 get null and no command is sent; a failed reply is logged to stderr
	 * with its error code and also gives null.
	 */
	public StructRepVersionInfo queryRepVersionInfo() {
		if (_server.atLeastV60()) {

			StructMessage out = _server.executeCommand(182, null, true);
			if (out.isFailed()) {
				System.err.println(_server.getHostName() + " exec cmd get rep version failed!errno:" + out.getError());
				return null;
			}

			return (StructRepVersionInfo) out.getObject();
		}
		return null;
	}

	public StructHAVersionInfo queryHaVersionInfo() {
		if (_server.atLeastV60()) {
			StructMessage out = _server.executeCommand(2569, null, true);
			if (out.isFailed()) {
				System.err.println("exec cmd get HA version failed!errno:" + out.getError());
				return null;
			}
			return (StructHAVersionInfo) out.getObject();
		}
		return null;
	}

	/**
	 * Returns a fresh system info without touching the sys_info cache.
	 */
	public StructSysInfo querySysInfo() {
		StructMessage out = _server.executeCommand(7, null);
		if (out.isFailed())
			return null;

		StructSysInfo info = (StructSysInfo) out.getObject();
		return info;
	}

	/**
	 * Always refreshes the replication version but queries the HA version only while HA is alive;
	 * a failed query overwrites the cache with null.
	 */
	public void loadVersionInfo() {
		this.repVersionInfo = this.queryRepVersionInfo();
		if (this.is_ha_alive()) {
			this.haVersionInfo = this.queryHaVersionInfo();
		}
	}

	/**
	 * A null result is not cached as a value, so every call retries until a query succeeds.
	 */
	public StructRepVersionInfo getRepVersionInfo() {
		if (null == repVersionInfo) {
			repVersionInfo = this.queryRepVersionInfo();
		}
		return repVersionInfo;
	}

	public StructRepVersionInfo getRepVersionInfoWithoutCMD() {
		return repVersionInfo;
	}

	public void upDateRepVersionInfo(StructRepVersionInfo info) {
		repVersionInfo = info;
	}

	/**
	 * Queries only while HA is alive and nothing is cached; otherwise it returns whatever is
	 * stored, which may be stale or null.
	 */
	public StructHAVersionInfo getHaVersionInfo() {
		if (this.is_ha_alive()) {
			if (null == haVersionInfo) {
				haVersionInfo = this.queryHaVersionInfo();
			}
		}
		return this.haVersionInfo;
	}

	public StructHAVersionInfo getHaVersionInfoWithoutCMD() {
		return this.haVersionInfo;
	}

	public void upDateHAVersionInfo(StructHAVersionInfo info) {
		haVersionInfo = info;
	}

	/**
	 * Uses a separate cache from sys_info and fills it once through the server's own query.
	 */
	public StructSysInfo getSysInfo() {
		if (null == sysInfo) {
			sysInfo = _server.querySysInfo();
		}
		return sysInfo;
	}

	/**
	 * Falls back to "0000.0000" when no version is available, for example on servers older than
	 * V60 or after a failed query.
	 */
	public String getSrvPkgVer() {
		StructRepVersionInfo repVersion = this.getRepVersionInfo();
		if (repVersion != null) {
			return repVersion.getPkgVer();
		}
		return "0000.0000";
	}

	/**
	 * Leaves the license unchanged when HA is not alive.
	 */
	public void loadLicense() {
		if (this.is_ha_alive()) {
			license = _server.queryLicense();
		}
	}

	public StructGetLicense getLicense() {
		return license;
	}

	public void setLicense(StructGetLicense license) {
		this.license = license;
	}

	/**
	 * Returns 0 without sending anything when the global module is off. After a successful list
	 * load, the bind list is loaded when SUPPORT_BIND_GLOBAL is set, and its result becomes the
	 * return value.
	 */
	public int loadGlobal() {
		if (!RoseConst.isSupportGlobalModule) return 0;
		StructMessage result = _post_cmd(2467, null);
		int errNo = parseGlobalCmdResult(result);
		if (0 == errNo && RoseConst.SUPPORT_BIND_GLOBAL) {
			return this.loadGlobalBindList();
		}
		return errNo;
	}

	/**
	 * A failed reply keeps the previous globalList; this write is not made under lock.
	 */
	private int parseGlobalCmdResult(StructMessage result) {
		assert (null != result);
		if (result.isFailed()) {
			return result.getError();
		}
		globalList = (StructGlobalPairList) result.getObject();
		return 0;
	}

	/**
	 * A null result, which the path command gives for V60 servers, counts as success with no
	 * change.
	 */
	private int _parse_ha_path_info(StructMessage result) {
		if (null == result) {
			return 0;
		}
		synchronized (lock) {
			if (result.isFailed()) {
				ha_path_list = null;
				return result.getError();
			}
			ha_path_list = (StructPathList) result.getObject();
			return 0;
		}
	}

	public int load_ha_path_info() {
		StructMessage result = _post_cmd_load_ha_path_info();
		return _parse_ha_path_info(result);
	}

	private StructMessage _post_cmd_load_ha_job_info() {
		return _post_cmd(2368, null);
	}

	private StructMessage _post_cmd_load_ha_sys_info() {
		byte[] buf = new byte[8];
		buf[0] = 0;
		StructStructByte aByte = new StructStructByte(buf);

		return _post_cmd(2309, aByte);
	}

	/**
	 * A failed job load clears the cached jobs and returns at once, skipping the follow-up steps.
	 * On success it loads append-application status if that is enabled, then per-job resource
	 * status, and then pushes the job list to viewDataManager and status.
	 */
	private int _parse_ha_job_info(StructMessage result) {
		synchronized (lock) {
			if (result.isFailed()) {
				ha_job_list = null;
				return result.getError();
			}
			ha_job_list = (struct_app_service_list) result.getObject();
		}
		// The two follow-up steps each send one command per cached job, so a job load can cost one
		// plus up to two commands per job.
		if (RoseConst.isSupportAppendAPP) {
			parse_load_append_status();
		}

		load_sysres_status();

		if (null != ha_job_list) {
			viewDataManager.updateConfByServer(this._server);
			status.updateJobConfList(this._server, ha_job_list.getJobList());
		}
		return 0;
	}

	/**
	 * Returns 0 without commands when monitoring is off or no jobs are cached; a failed per-job
	 * query is logged in hex and skipped, so one bad job does not stop the others.
	 */
	private int load_sysres_status() {
		if (!RoseConst.isSupportSysersMonitor)
			return 0;

		Vector<struct_app_service_object> jobList = get_ha_job_list();
		if (null == jobList || jobList.isEmpty())
			return 0;

		final int cmd = 2312;
		for (struct_app_service_object job : jobList) {
			struct_append_string jobName = new struct_append_string();
			jobName.setString(job.getName());
			StructMessage out = _server.executeCommand(cmd, jobName);
			if (out.isFailed()) {
				System.out.println("exec " + RoseTools.toHexString(cmd) + " failed, errno = "
						+ RoseTools.toHexString(out.getError()));
				continue;
			}
			if (null != out.getObject()) {
				StructSysResStatusInfo status = (StructSysResStatusInfo) out.getObject();
				this.putSysResStatusInfo(status);
			}
		}
		return 0;
	}

	public int load_ha_job_info() {
		StructMessage result = _post_cmd_load_ha_job_info();
		return _parse_ha_job_info(result);
	}

	private StructMessage _post_cmd_load_ha_status_info() {
		return _post_cmd(2304, null);
	}

	private StructMessage _post_cmd_load_arbitral_disk_list() {
		return _post_cmd(2405, null);
	}

	/**
	 * A null reply stops the loop and returns 32767; failed replies or replies with no object are
	 * skipped, and each good one replaces or adds that job's entry through setAppStatus.
	 */
	private int parse_load_append_status() {
		Vector<struct_app_service_object> job_list = get_ha_job_list();
		if (job_list == null)
			return 0;

		for (int i = 0; i < job_list.size(); i++) {
			struct_append_string jobName = new struct_append_string();
			jobName.setString(job_list.get(i).getName());

			StructMessage out = _server.executeCommand(2391, jobName);

			if (out == null) {
				return 32767;
			}

			if (!out.isFailed() && out.getObject() != null) {
				struct_append_application_status status = (struct_append_application_status) out.getObject();
				this.setAppStatus(status);
			}
		}
		return 0;
	}

	/**
	 * Attaches the HA system info's NIC list to the status, or null when HA system info is not
	 * loaded; a null status is passed through unchanged.
	 */
	private struct_status_info __ha_status_info_setup(struct_status_info status) {
		if (status != null) {
			if (haSysInfo == null) {
				status.setNicList(null);
			} else {
				status.setNicList(haSysInfo.getNicList());
			}
		}
		return status;
	}

	private int _parse_ha_sys_info(StructMessage result) {
		if (result.isFailed()) {
			haSysInfo = null;
			return result.getError();
		}
		haSysInfo = (StructHASysInfo) result.getObject();
		return 0;
	}

	/**
	 * A failure clears the status and forces idle to true directly; success attaches NIC data and
	 * then derives idle from the reply through fix_ha_server_idle_state.
	 */
	private int _parse_ha_status_info(StructMessage result) {
		synchronized (lock) {
			if (result.isFailed()) {
				ha_status_info = null;
				is_ha_server_idle = true;
				return result.getError();
			}
			ha_status_info = __ha_status_info_setup((struct_status_info) result.getObject());
			fix_ha_server_idle_state(ha_status_info.isServerIdle());
			return 0;
		}
	}

	/**
	 * When arbitral disks are unsupported it returns 0 and ignores the reply, even though
	 * loadArbitralDiskList has already sent the command; a failure resets to an empty list instead
	 * of null.
	 */
	private int _parse_arbitral_disk_list(StructMessage result) {
		if (!RoseConst.isSupportArbitralDisk) {
			return 0;
		}

		synchronized (lock) {
			if (result.isFailed()) {
				arbitralDiskList = new StructGroupDiskList();
				return result.getError();
			}
			arbitralDiskList = (StructGroupDiskList) result.getObject();
			return 0;
		}
	}

	public int load_ha_status_info() {
		StructMessage result = _post_cmd_load_ha_status_info();
		return _parse_ha_status_info(result);
	}

	private StructMessage _post_cmd_load_nt_service_info() {
		return _post_cmd(136, null);
	}

	private int _parse_nt_service_info(StructMessage result) {
		synchronized (lock) {
			if (result.isFailed()) {
				ha_nt_service_info = null;
				return result.getError();
			}
			ha_nt_service_info = (struct_nt_service_list) result.getObject();
			return 0;
		}
	}

	/**
	 * Copies the reply's list into the existing bind-list object instead of replacing the field,
	 * so getGlobalBindList and updateGlobalBind keep synchronizing on the same monitor.
	 */
	private int loadGlobalBindList() {
		StructMessage result = _server.executeCommand(2474, null);

		if (result.isFailed()) {
			return result.getError();
		}

		StructGlobalBindList resultObj = (StructGlobalBindList) result.getObject();

		synchronized (globalBindList) {
			globalBindList.setList(resultObj.getList());
		}

		return 0;
	}

	/**
	 * Returns a new ArrayList, so callers can change it without affecting the stored list.
	 */
	public List<StructGlobalBindUnit> getGlobalBindList() {
		synchronized (globalBindList) {
			return new ArrayList<StructGlobalBindUnit>(globalBindList.getList());
		}
	}

	/**
	 * Finds the unit by GUID from the end of a copied list. With no match the unit is appended;
	 * with a match an invalid unit removes the entry and a valid one replaces it. The edited copy
	 * is then stored back under the bind-list monitor.
	 */
	public void updateGlobalBind(StructGlobalBindUnit unit) {
		if (null == unit) {
			throw new NullPointerException("unit is null");
		}

		List<StructGlobalBindUnit> list = this.getGlobalBindList();
		int toIndex = -1;
		for (int index = list.size() - 1; index >= 0; index--) {
			if (list.get(index).getGuid().isEqual(unit.getGuid())) {
				toIndex = index;
				break;
			}
		}
		if (-1 == toIndex) {
			// add it
			list.add(unit);
		} else {
			// modify or remove it
			if (unit.isInvalid()) {
				list.remove(toIndex);
			} else {
				list.set(toIndex, unit);
			}
		}
		synchronized (globalBindList) {
			globalBindList.setList(list);
		}
	}

	/**
	 * Null is ignored; an entry with the same job name is replaced in place, otherwise the status
	 * is appended, so each job keeps at most one entry here.
	 */
	public void setAppStatus(struct_append_application_status appStatus) {
		if (appStatus == null)
			return;

		synchronized (lock) {
			if (appStatusList == null)
				appStatusList = new Vector<struct_append_application_status>();
			for (int i = 0; i < appStatusList.size(); i++) {
				if (appStatusList.get(i) != null
						&& appStatusList.get(i).getJobName().equals(appStatus.getJobName())) {
					appStatusList.set(i, appStatus);
					return;
				}
			}
			appStatusList.add(appStatus);
		}
	}

	/**
	 * Reads without lock and recreates the list when clearAppList has nulled it; returns the
	 * stored status object itself.
	 */
	public struct_append_application_status getAppStatus(String name) {
		if (appStatusList == null)
			appStatusList = new Vector<struct_append_application_status>();

		for (int i = 0; i < appStatusList.size(); i++) {
			if (appStatusList.get(i) != null && appStatusList.get(i).getJobName().equals(name)) {
				return appStatusList.get(i);
			}
		}

		return null;
	}

	/**
	 * Null after clearAppList; otherwise a new Vector over the same status objects.
	 */
	public Vector<struct_append_application_status> getAppStatusList() {
		if (null == appStatusList)
			return null;

		return new Vector<struct_append_application_status>(appStatusList);
	}

	/**
	 * 设置仲裁磁盘信息
	 */
	public void setArbitralDiskList(StructGroupDiskList arbitralDiskList) {
		// A null argument is ignored, so the list never becomes null through this setter.
		if (arbitralDiskList == null)
			return;
		this.arbitralDiskList = arbitralDiskList;
	}

	/**
	 * 获取仲裁磁盘信息
	 */
	public StructGroupDiskList getArbitralDiskList() {
		return arbitralDiskList;
	}

	/**
	 * 清空仲裁磁盘列表
	 */
	public void clearArbitralList() {
		arbitralDiskList = new StructGroupDiskList();
	}

	// 添加一个仲裁磁盘
	public void addArbitralDisk(StructGroupDisk disk) {
		synchronized (lock) {
			arbitralDiskList.addGroupDisk(disk);
		}
	}

	/**
	 * Replaces only the first disk entry with the same group name; no match is a no-op.
	 */
	public void modifyArbitralDisk(StructGroupDisk disk) {
		synchronized (lock) {
			for (int i = 0; i < arbitralDiskList.getGroupCount(); i++) {
				if (arbitralDiskList.getGroupDisk().get(i).getGroupName().equals(disk.getGroupName())) {
					arbitralDiskList.getGroupDisk().set(i, disk);
					break;
				}
			}
		}
	}

	/**
	 * Deletes only the first entry whose group id equals the given one; no match is a no-op.
	 */
	public void deleteArbiralDisk(StructGroupDiskDelete disk) {
		synchronized (lock) {
			for (int i = 0; i < arbitralDiskList.getGroupCount(); i++) {
				if (arbitralDiskList.getGroupDisk().get(i).getGroupId() == disk.getGroupId()) {
					arbitralDiskList.deleteGroupDisk(i);
					break;
				}
			}
		}
	}

	public int load_nt_service_info() {
		StructMessage result = _post_cmd_load_nt_service_info();
		return _parse_nt_service_info(result);
	}

	/**
	 * Full refresh in a fixed order: connection status, datasets, HA pieces only while HA is
	 * alive, then modules switched on by RoseConst flags, NT services for OS type 0, events,
	 * license and config. The individual load results are not checked, and the method returns 0.
	 */
	private int _data_loading() {
		_server.refresh_connecton_status_immediately();

		load_dataset();

		// The HA block runs only while HA is alive; a failed group load inside it clears
		// is_ha_alive, which the later is_ha_alive() check then sees before dispatching the HA
		// event.
		if (is_ha_alive) {
			load_ha_group_info();
			load_ha_path_info();
			load_ha_job_info();
			load_ha_status_info();
			if (RoseConst.isSupportArbitralDisk) {
				loadArbitralDiskList();
			}
		}
		if (RoseConst.isCAIBAO) {
			loadUnifiedDel();
		}
		if (RoseConst.isSupportJobBind) {
			loadJobBindList();
		}

		if (RoseConst.isSupportGlobalModule) {
			loadGlobal();
		}

		if (_server.getOSType() == 0) {
			load_nt_service_info();
		}

		if (is_ha_alive()) {
			EventDispatch.dispatch(_server, 1, null);
		}
		EventDispatch.dispatch(_server, 6, 1, null);
		_server.loadLicense();

		// Config and global state are updated only after all loads, so they see the freshly cached
		// jobs and global pairs.
		this.configManager.updateConfigByServer(this._server);
		this.status.updateGlobal(_server, this.configManager.getConfig().getGlobalCfgList());

		// Marks the server as loaded last, after every cache and listener has been updated.
		_server.setFinishedLoadData(true);

		return 0;
	}

	public int data_load() {
		return _data_loading();
	}

	/**
	 * Null gives 502 and a dataset id already present gives 20481; otherwise the dataset is
	 * appended, creating the list when none is loaded.
	 */
	public int add_source_dataset(struct_client_dataset dataset) {
		if (dataset == null)
			return 502;

		int dsID = dataset.getDatasetID();

		synchronized (lock) {
			// 创建新的列表
			if (null == source_dataset_list) {
				source_dataset_list = new Vector<struct_client_dataset>();
			}

			for (int i = 0; i < source_dataset_list.size(); i++) {
				final struct_client_dataset src_ds = source_dataset_list.elementAt(i);
				if (src_ds.getDatasetID() == dsID) {
					// 已经存在有相同ID的
					return 20481;
				}
			}

			// 添加到最后
			source_dataset_list.add(dataset);
		}

		return 0;
	}

	/**
	 * Returns 3 when no list is loaded or no dataset has the id; removes only the first match.
	 */
	public int remove_a_source_dataset(int dsID) {
		synchronized (lock) {
			if (source_dataset_list == null)
				return 3;

			for (int i = 0; i < source_dataset_list.size(); i++) {
				final struct_client_dataset src_ds = source_dataset_list.elementAt(i);
				if (src_ds.getDatasetID() == dsID) {
					// 移除这一个
					source_dataset_list.remove(i);
					return 0;
				}
			}

			// 没有发现有ID为dsID的
			return 3;
		}
	}

	/**
	 * Null name gives 502, the unchanged name gives 20481 and an unknown id gives 3. Needs
	 * source_dataset_list loaded, since it is not checked for null.
	 */
	public int update_source_dataset_name(int dsID, String dsName) {
		if (dsName == null)
			return 502;

		synchronized (lock) {
			for (int i = 0; i < source_dataset_list.size(); i++) {
				final struct_client_dataset src_ds = source_dataset_list.elementAt(i);
				if (src_ds.getDatasetID() == dsID) {
					if (dsName.equals(src_ds.getDatasetName())) {
						return 20481;
					}
					// 找到这一个
					// 设置新的名字
					src_ds.setDatasetName(dsName);
					return 0;
				}
			}

			// 没有发现有ID为dsID的
			return 3;
		}
	}

	/**
	 * Copies the flag and a new Vector of rules from src_ds into the cached entry; returns a clone
	 * of the passed src_ds, not of the cached one, or null for an unknown id.
	 */
	public struct_client_dataset refresh_source_dataset(int dsID, struct_client_dataset src_ds) {
		synchronized (lock) {
			for (int i = 0; i < source_dataset_list.size(); i++) {
				final struct_client_dataset old_src_ds = source_dataset_list.elementAt(i);
				if (old_src_ds.getDatasetID() == dsID) {
					// 找到
					old_src_ds.setDataFlag(src_ds.getDataFlag());
					old_src_ds.setDataSetRuleList(new Vector<>(src_ds.getDRVector()));
					return (struct_client_dataset) src_ds.clone();
				}
			}
			return null;
		}
	}

	/**
	 * 移除集群组及其相关的作业、路径和仲裁磁盘
	 */
	public void remove_ha_group(StructHAGroupInfo delGrp) {
		// Cascades the group removal: the group, its jobs with their append-application statuses,
		// its paths and its arbitral disks. Needs ha_group_list loaded.
		synchronized (lock) {
			ha_group_list.remogeHAGroup(delGrp);
			if (ha_job_list != null) {
				List<String> jobNameList = ha_job_list.removeHAJobs(delGrp);
				if (null != jobNameList) {
					for (int index = 0; index < jobNameList.size(); index++) {
						remove_append_application(jobNameList.get(index));
					}
				}
			}
			if (ha_path_list != null) {
				ha_path_list.removeHAPaths(delGrp);
			}
			if (arbitralDiskList != null) {
				arbitralDiskList.deleteGroupDisk(delGrp);
			}
		}
	}

	/**
	 * Ignored when no group list is loaded; otherwise the group is stamped with the local server
	 * name, like loaded groups, before being added.
	 */
	public void add_ha_group(StructHAGroupInfo groupInfo) {
		synchronized (lock) {
			if (null != ha_group_list) {
				groupInfo.setLocalServerName(host_name);
				ha_group_list.addHAGroupInfo(groupInfo);
			}
		}
	}

	public void remove_a_path_from_server(StructAnsiString OneString) {
		synchronized (lock) {
			if (ha_path_list == null) {
				return;
			}

			ha_path_list.remove_a_path(OneString.getString());
		}
	}

	public void remove_a_job_from_server(StructAnsiString OneString) {
		synchronized (lock) {
			if (ha_job_list == null) {
				return;
			}

			String jobName = OneString.getString();
			ha_job_list.remove_a_job(jobName);

			// 删除与作业关联的追加应用数据
			this.remove_append_application(jobName);
		}
	}

	/**
	 * Callers hold lock; removes only the first status whose job name matches.
	 */
	private void remove_append_application(String jobName) {
		if (null == appStatusList)
			return;

		for (int index = 0; index < appStatusList.size(); index++) {
			struct_append_application_status appendAppStatus = appStatusList.get(index);
			if (RoseString.isEqual(jobName, appendAppStatus.getJobName())) {
				appStatusList.removeElementAt(index);
				break;
			}
		}
	}

	/**
	 * Creates the path list on demand so a path can be added before the first path load.
	 */
	public void add_a_path_to_server(StructPathCreate pathCreate) {
		synchronized (lock) {
			if (ha_path_list == null) {
				ha_path_list = new StructPathList();
			}
			ha_path_list.add_a_path(pathCreate.getPathObject());
		}
	}

	/**
	 * The job list is created before the null check, so even a null jobCreate leaves an empty list
	 * where null was.
	 */
	public void add_a_job_to_server(struct_app_service_create jobCreate) {
		synchronized (lock) {
			if (ha_job_list == null) {
				ha_job_list = new struct_app_service_list();
			}
			if (jobCreate == null)
				return;
			ha_job_list.add_a_job(jobCreate.getJob());
		}
	}

	public void change_job_config(struct_app_service_create jobCreate) {
		if (jobCreate == null)
			return;

		synchronized (lock) {
			if (ha_job_list == null) {
				return;
			}
			ha_job_list.change_a_app_service(jobCreate.getJob());
		}
	}

	/**
	 * Null is ignored; unlike the parsed load, this does not recompute the idle flag.
	 */
	public void updateHAStatus(struct_status_info status) {
		if (null == status) {
			return;
		}

		synchronized (lock) {
			ha_status_info = __ha_status_info_setup(status);
		}
	}

	/**
	 * Empties the connection status objects and dataset lists in place instead of nulling them,
	 * drops HA paths and jobs, resets the unified, backup pool and remote IP caches, then
	 * dispatches event 2 after the lock is released. HA groups and HA status are kept;
	 * remove_ha_job_path_status_info clears those.
	 */
	public void clear_all_data() {
		synchronized (lock) {
			if (source_connection_status != null)
				source_connection_status.removeAllData();
			if (target_connection_status != null)
				target_connection_status.removeAllData();
			if (source_dataset_list != null)
				source_dataset_list.removeAllElements();
			if (target_dataset_list != null)
				target_dataset_list.removeAllElements();
			remove_ha_path_job_info();

			if (null != this.unifiedList) {
				unifiedList = new Vector<struct_unified_del>();
			}

			if (null != backupPoolStateList) {
				backupPoolStateList = null;
			}

			if (null != this.unifiedList) {
				unifiedList = new Vector<struct_unified_del>();
			}
			if (remoteHostIpList.size() > 0) {
				remoteHostIpList = new Vector<String>();
			}

			if (null != backupPoolStateList) {
				backupPoolStateList = null;
			}
		}
		EventDispatch.dispatch(_server, 2, null);
	}

	public void clearLicense() {
		synchronized (lock) {
			this.license = null;
		}
	}

	public void clearAppList() {
		this.appStatusList = null;
	}

	/**
	 * Clears groups and status as well as paths and jobs, unlike remove_ha_path_job_info.
	 */
	public void remove_ha_job_path_status_info() {
		synchronized (lock) {
			ha_path_list = null;
			ha_job_list = null;
			ha_status_info = null;
			ha_group_list = null;
		}
	}

	public void remove_ha_path_job_info() {
		synchronized (lock) {
			ha_path_list = null;
			ha_job_list = null;
		}
	}

	/**
	 * Returns a clone of the first dataset with the id, or null when none matches or no list is
	 * loaded.
	 */
	public struct_client_dataset get_source_dataset(int dsID) {
		synchronized (lock) {
			if (source_dataset_list == null || source_dataset_list.isEmpty())
				return null;

			for (int i = 0; i < source_dataset_list.size(); i++) {
				final struct_client_dataset src_ds = source_dataset_list.elementAt(i);
				if (src_ds.getDatasetID() == dsID) {
					final struct_client_dataset copied = (struct_client_dataset) src_ds.clone();
					return copied;
				}
			}
			return null;
		}
	}

	public struct_client_dataset get_source_dataset(String ds_name) {
		return this.querySourceDataset(ds_name, false);
	}

	/**
	 * Matches the name with RoseString.isEqual, optionally ignoring case, and returns a clone of
	 * the first match.
	 */
	public struct_client_dataset querySourceDataset(String ds_name, boolean ignoreCase) {
		struct_client_dataset dataset = null;
		synchronized (lock) {
			if (null != source_dataset_list && !source_dataset_list.isEmpty()) {
				for (struct_client_dataset ds : source_dataset_list) {
					if (RoseString.isEqual(ds.getDatasetName(), ds_name, ignoreCase)) {
						dataset = (struct_client_dataset) ds.clone();
						break;
					}
				}
			}
		}
		return dataset;
	}

	public String get_source_dataset_name(int dsID) {
		struct_client_dataset ds = get_source_dataset(dsID);
		if (ds == null)
			return null;
		return ds.getDatasetName();
	}

	public struct_target_dataset get_target_dataset(int dsID) {
		synchronized (lock) {
			if (target_dataset_list == null || target_dataset_list.isEmpty())
				return null;

			for (int i = 0; i < target_dataset_list.size(); i++) {
				final struct_target_dataset tgt_ds = target_dataset_list.elementAt(i);
				if (tgt_ds.getDatasetID() == dsID) {
					final struct_target_dataset copied = (struct_target_dataset) tgt_ds.clone();
					return copied;
				}
			}

			return null;
		}
	}

	public struct_target_dataset get_target_dataset(String ds_name) {
		synchronized (lock) {
			if (target_dataset_list == null || target_dataset_list.isEmpty())
				return null;

			for (int i = 0; i < target_dataset_list.size(); i++) {
				final struct_target_dataset tgt_ds = target_dataset_list.elementAt(i);
				if (tgt_ds.isThis(ds_name)) {
					final struct_target_dataset copied = (struct_target_dataset) tgt_ds.clone();
					return copied;
				}
			}
			return null;
		}
	}

	/**
	 * Returns the source dataset name that the target entry records, not a name of its own.
	 */
	public String get_target_dataset_name(int dsID) {
		struct_target_dataset ds = get_target_dataset(dsID);
		if (ds == null)
			return null;

		return ds.getSourceDatasetName();
	}

	public int get_source_dataset_count() {
		synchronized (lock) {
			if (source_dataset_list == null || source_dataset_list.isEmpty()) {
				return 0;
			}
			return source_dataset_list.size();
		}
	}

	public int get_target_dataset_count() {
		synchronized (lock) {
			if (target_dataset_list == null || target_dataset_list.isEmpty()) {
				return 0;
			}
			return target_dataset_list.size();
		}
	}

	// 具体某个数据集连接的个数，若datasetID为-1，则返回所有的
	public int get_connection_count(int datasetID) {
		synchronized (lock) {
			Vector<struct_connection_status> list = null;
			if (source_connection_status == null || (list = source_connection_status.getVector()) == null) {
				return 0;
			}
			if (datasetID == -1) {
				return list.size();
			}

			int cnt = 0;

			String dsName = get_source_dataset_name(datasetID);
			if (RoseString.isNull(dsName)) {
				return 0;
			}

			for (int i = 0; i < list.size(); i++) {
				final struct_connection_status cs = list.elementAt(i);
				if (cs == null)
					continue;
				if (dsName.equals(cs.getDatasetName())) {
					cnt++;
				}
			}

			return cnt;
		}
	}

	/**
	 * Returns the first matching status element itself, not a copy.
	 */
	public struct_connection_status get_source_connection(String connName) {
		Vector<struct_connection_status> list = null;
		synchronized (lock) {
			if (source_connection_status != null)
				list = source_connection_status.getVector();
			if (list == null)
				return null;

			int cnt = list.size();
			for (int i = 0; i < cnt; i++) {
				final struct_connection_status src_cs = list.elementAt(i);
				if (src_cs.isThis(connName)) {
					return src_cs;
				}
			}
			return null;
		}
	}

	// 源端连接ID，失败返回-1
	public int get_source_connection_id(String conn_name) {
		// Compares names with a case-sensitive equals, skipping null entries; get_connection_id
		// uses isThis instead.
		synchronized (lock) {
			Vector<struct_connection_status> list = null;
			if (source_connection_status == null || (list = source_connection_status.getVector()) == null) {
				return -1;
			}
			int cnt = list.size();
			for (int i = 0; i < cnt; i++) {
				final struct_connection_status cs = list.elementAt(i);
				if (cs == null)
					continue;
				if (conn_name.equals(cs.getConnectName())) {
					return cs.getConnectID();
				}
			}
			return -1;
		}
	}

	public struct_target_connection_status get_target_connection(String srcHostID, String connName) {
		Vector<struct_target_connection_status> list = null;
		synchronized (lock) {
			if (target_connection_status != null)
				list = target_connection_status.getStatusList();
			if (list == null)
				return null;

			int cnt = list.size();
			for (int i = 0; i < cnt; i++) {
				final struct_target_connection_status tgt_cs = list.elementAt(i);
				if (tgt_cs.isThis(srcHostID, connName)) {
					return tgt_cs;
				}
			}
			return null;
		}
	}

	/**
	 * The result depends only on cnntName: 1 when any source connection has exactly that name, 0
	 * otherwise, including for a null name or no loaded status.
	 */
	public int find_connection(int sip, int tip, String dsName, String cnntName) {
		Vector<struct_connection_status> list = null;
		synchronized (lock) {
			if (source_connection_status == null)
				return 0;

			list = source_connection_status.getVector();
			if (list == null || list.isEmpty()) {
				return 0;
			}
			for (int i = 0; i < list.size(); i++) {
				final struct_connection_status cs = list.elementAt(i);

				if (cnntName == null || !cnntName.equals(cs.getConnectName()))
					continue;
				else {
					return 1;
				}
			}
			return 0;
		}
	}

	/**
	 * Returns a new empty Vector when no status is loaded, where get_connection_list_ha returns
	 * null.
	 */
	public Vector<struct_connection_status> get_connection_list() {
		synchronized (lock) {
			if (source_connection_status == null)
				return new Vector<struct_connection_status>();
			return source_connection_status.getVector();
		}
	}

	public Vector<struct_connection_status> get_connection_list_ha() {
		synchronized (lock) {
			if (source_connection_status == null)
				return null;

			Vector<struct_connection_status> sv = source_connection_status.getVector();
			Vector<struct_connection_status> svRet = new Vector<struct_connection_status>();
			for (struct_connection_status e : sv) {
				if (e.IsHaConnect())
					svRet.add(e);
			}
			return svRet;
		}
	}

	/**
	 * Keeps connections that are either backup or HA connections.
	 */
	public Vector<struct_connection_status> get_connection_list_backup_ha() {
		synchronized (lock) {
			if (source_connection_status == null)
				return null;

			Vector<struct_connection_status> sv = source_connection_status.getVector();
			Vector<struct_connection_status> svRet = new Vector<struct_connection_status>();
			for (struct_connection_status e : sv) {
				if (e.isbackupCnn() || e.IsHaConnect())
					svRet.add(e);
			}
			return svRet;
		}
	}

	/**
	 * Returns the first HA connection that uses the named source dataset, or null for a null name
	 * or no match.
	 */
	public struct_connection_status get_ha_connection_based_dataset_name(String ds_name) {
		if (ds_name == null) {
			return null;
		}

		synchronized (lock) {
			Vector<struct_connection_status> list = null;
			if (source_connection_status == null || (list = source_connection_status.getVector()) == null) {
				return null;
			}

			int cnt = list.size();
			for (int i = 0; i < cnt; i++) {
				struct_connection_status cs = list.elementAt(i);
				if (cs == null)
					continue;

				if (cs.IsHaConnect() && cs.IsUsedForSourceDataset(ds_name)) {
					return cs;
				}
			}
			return null;
		}
	}

	/**
	 * Matches the connection name with optional case folding and returns the element itself.
	 */
	public struct_connection_status querySourceConnectionStatus(String name, boolean ignoreCase) {
		synchronized (lock) {
			if (null != source_connection_status) {
				for (struct_connection_status elem : source_connection_status.getVector()) {
					if (null == elem)
						continue;
					if (RoseString.isEqual(name, elem.getConnectName(), ignoreCase)) {
						return elem;
					}
				}
			}
			return null;
		}
	}

	public struct_target_connection_status queryTargetConnectionStatus(String name, boolean ignoreCase) {
		synchronized (lock) {
			if (null != target_connection_status) {
				for (struct_target_connection_status elem : target_connection_status.getStatusList()) {
					if (null == elem)
						continue;
					if (RoseString.isEqual(name, elem.getConnectionName(), ignoreCase)) {
						return elem;
					}

				}
			}
			return null;
		}
	}

	public struct_target_connection_status get_target_connection(String conn_name) {
		return this.queryTargetConnectionStatus(conn_name, false);
	}

	/**
	 * The name is trimmed first; a blank name, no loaded status or an empty list all give false.
	 */
	public boolean is_dataset_used_by_source_connection(String datasetName) {
		synchronized (lock) {
			if (source_connection_status == null || datasetName == null)
				return false;

			Vector<struct_connection_status> vec = source_connection_status.getVector();
			datasetName = datasetName.trim();
			int cnt;
			if (vec == null || (cnt = vec.size()) == 0 || datasetName.equals(""))
				return false;

			for (int i = 0; i < cnt; i++) {
				struct_connection_status cs = vec.elementAt(i);
				if (cs.IsUsedForSourceDataset(datasetName))
					return true;
			}
			return false;
		}
	}

	/**
	 * Always returns a Vector, empty when nothing is loaded or no connection uses the dataset.
	 */
	public Vector<String> get_connection_list_use_data(String datasetName) {
		Vector<String> conn_name_vec = new Vector<String>();
		synchronized (lock) {
			if (source_connection_status == null)
				return conn_name_vec;
			Vector<struct_connection_status> vec = source_connection_status.getVector();
			if (vec == null)
				return conn_name_vec;
			int cnt = vec.size();
			for (int i = 0; i < cnt; i++) {
				struct_connection_status conn = vec.elementAt(i);
				if (conn.IsUsedForSourceDataset(datasetName)) {
					conn_name_vec.add(conn.getConnectName());
				}
			}
			return conn_name_vec;
		}
	}

	public boolean is_dataset_used_by_target_connection(String datasetName) {
		synchronized (lock) {
			if (target_connection_status == null || datasetName == null)
				return false;

			Vector<struct_target_connection_status> vec = target_connection_status.getStatusList();
			datasetName = datasetName.trim();
			int cnt;
			if (vec == null || (cnt = vec.size()) == 0 || datasetName.equals(""))
				return false;

			for (int i = 0; i < cnt; i++) {
				struct_target_connection_status cs = vec.elementAt(i);
				if (cs.IsUsedForSourceDataset(datasetName))
					return true;
			}
			return false;
		}
	}

	public boolean is_have_ha_dataset() {
		synchronized (lock) {
			if (source_dataset_list == null)
				return false;

			int cnt;
			if ((cnt = source_dataset_list.size()) == 0)
				return false;

			for (int i = 0; i < cnt; i++) {
				struct_client_dataset src_ds = source_dataset_list.elementAt(i);
				if (src_ds.isHaDataset())
					return true;
			}
			return false;
		}
	}

	/**
	 * Walks a copy of the source datasets and returns the first comparison result other than
	 * NameNotSame; NameNotSame when the input is null, no list is loaded or nothing matches.
	 */
	public int is_have_dataset(struct_client_dataset dataset) {
		synchronized (lock) {
			if (dataset == null || source_dataset_list == null)
				return struct_client_dataset.NameNotSame;

			Vector<struct_client_dataset> vec = new Vector<struct_client_dataset>(source_dataset_list);
			int cnt = vec.size();
			for (int i = 0; i < cnt; i++) {
				final struct_client_dataset ds = vec.elementAt(i);
				int flag = dataset.IsSame(ds);
				if (flag == struct_client_dataset.NameNotSame)
					continue;
				return flag;
			}

			return struct_client_dataset.NameNotSame;
		}
	}

	// 判断连接是否已经存在，此处的ds为源端数据集
	public int is_have_connection(String conn_name, String target_host_id, struct_client_dataset ds) {
		// ds must be non-null, since its name is read before any check. Results other than
		// NameNotSame are returned at once, except a full name, dataset and host match, which
		// defers to a rule check. Example: that match plus is_have_dataset giving
		// NameAndRuleIsSame yields the RuleSame result; any other rule result yields the NotSame
		// variant.
		boolean need_check_dataset = false;

		synchronized (lock) {
			String ds_name = ds.getDatasetName();
			if (this.get_connection_list() == null) {
				return struct_connection_status.NameNotSame;
			}
			Vector<struct_connection_status> vec = new Vector<struct_connection_status>(this.get_connection_list());
			if (vec == null || conn_name == null || ds_name == null) {
				return struct_connection_status.NameNotSame;
			}

			conn_name = conn_name.trim();
			ds_name = ds_name.trim();
			int cnt = vec.size();

			for (int i = 0; i < cnt; i++) {
				final struct_connection_status conn_status = vec.elementAt(i);
				int flag = conn_status.IsSame(conn_name, ds_name, target_host_id);
				if (flag == struct_connection_status.NameNotSame)
					continue;
				if (flag == struct_connection_status.NameAndUsedDatasetNameAndHostIDIsSame) {
					need_check_dataset = true;
					continue;
				} else {
					return flag;
				}
			}

			if (need_check_dataset == true) {
				if (this.is_have_dataset(ds) == struct_client_dataset.NameAndRuleIsSame) {
					return struct_connection_status.NameAndUsedDatasetNameAndHostIDAndDatasetRuleSame;
				} else {
					return struct_connection_status.NameAndUsedDatasetNameAndHostIDIsSameButDatasetRuleNotSame;
				}
			}

			return struct_connection_status.NameNotSame;
		}
	}

	/**
	 * Null connection or host id gives NameNotSame; otherwise it delegates by connection name,
	 * re-entering the same lock.
	 */
	public int is_have_connection(struct_connection_status conn, String target_host_id, struct_client_dataset ds) {
		synchronized (lock) {
			if (conn == null || target_host_id == null)
				return struct_connection_status.NameNotSame;
			String conn_name = conn.getConnectName();
			return is_have_connection(conn_name, target_host_id, ds);
		}
	}

	/*
	 * 如果为非集群服务器，则一直返回false；如果属于，返回true
	 */
	public boolean is_belong_to(StructHAGroupInfo groupInfo) {
		// Also false when groupInfo is null or the loaded list has no groups, since
		// is_cluster_server then reports false.
		synchronized (lock) {
			// 非集群服务器
			if (ha_group_list == null || is_cluster_server() == false || groupInfo == null) {
				return false;
			}
			return ha_group_list.isExistGroupInfo(groupInfo);
		}
	}

	public boolean is_cluster_server() {
		synchronized (lock) {
			return ha_group_list != null && ha_group_list.isExistGroup();
		}
	}

	/**
	 * Matches with isThis, unlike get_source_connection_id's exact equals; -1 when nothing
	 * matches.
	 */
	public int get_connection_id(String conn_name) {
		synchronized (lock) {
			Vector<struct_connection_status> list = null;
			if (source_connection_status == null || (list = source_connection_status.getVector()) == null) {
				return -1;
			}
			int cnt = list.size();
			for (int i = 0; i < cnt; i++) {
				final struct_connection_status cs = list.elementAt(i);
				if (cs == null)
					continue;
				if (cs.isThis(conn_name)) {
					return cs.getConnectID();
				}
			}
			return -1;
		}
	}

	public struct_status_info get_ha_status_info() {
		synchronized (lock) {
			return ha_status_info;
		}
	}

	/**
	 * Returns the live map, which putSysResStatusInfo keeps changing, and null until the first
	 * status is stored.
	 */
	public Map<String, StructSysResStatusInfo> getSysResStatusInfoMap() {
		Map<String, StructSysResStatusInfo> map = null;
		synchronized (lock) {
			map = sysResStatusInfoMap;
		}
		return map;
	}

	public void putSysResStatusInfo(StructSysResStatusInfo statusInfo) {
		if (null == statusInfo)
			return;

		synchronized (lock) {
			if (null == sysResStatusInfoMap) {
				sysResStatusInfoMap = new HashMap<String, StructSysResStatusInfo>();
			}
			sysResStatusInfoMap.put(statusInfo.getJobName(), statusInfo);
		}
	}

	/**
	 * Filters a cloned path list by owner group GUID; no paths loaded yields an empty Vector.
	 */
	public Vector<StructPathObject> get_cluster_ha_path(StructRsbGUID guid) {
		Vector<StructPathObject> vecPaths = this.get_ha_path_list();
		Vector<StructPathObject> retPaths = new Vector<StructPathObject>();
		StructPathObject path = null;
		for (int i = 0; null != vecPaths && i < vecPaths.size(); i++) {
			path = vecPaths.get(i);
			if (path != null && path.getPathOwnerGroup().isEqual(guid)) {
				retPaths.add(path);
			}
		}
		return retPaths;
	}

	/**
	 * Clones the whole path list before extracting its paths, so the returned paths are not the
	 * cached objects.
	 */
	public Vector<StructPathObject> get_ha_path_list() {
		synchronized (lock) {
			if (ha_path_list == null) {
				return null;
			}
			return ha_path_list.Clone().getPaths();
		}
	}

	public Vector<struct_client_dataset> get_source_dataset_list() {
		synchronized (lock) {
			if (source_dataset_list == null) {
				return null;
			}
			return new Vector<struct_client_dataset>(source_dataset_list);
		}
	}

	public Vector<struct_target_dataset> get_target_dataset_list() {
		synchronized (lock) {
			if (target_dataset_list == null) {
				return null;
			}
			return new Vector<struct_target_dataset>(target_dataset_list);
		}
	}

	public Vector<struct_app_service_object> get_ha_job_list() {
		synchronized (lock) {
			if (ha_job_list == null) {
				return null;
			}
			return new Vector<struct_app_service_object>(ha_job_list.getJobList());
		}
	}

	public Vector<struct_connection_status> get_source_connect_status() {
		synchronized (lock) {
			if (source_connection_status == null) {
				return null;
			}
			return source_connection_status.getVector();
		}
	}

	public Vector<struct_target_connection_status> get_target_connect_status() {
		synchronized (lock) {
			if (target_connection_status == null) {
				return null;
			}
			return target_connection_status.getStatusList();
		}
	}

	public Vector<struct_target_connection_status> get_target_connect_status_ha() {
		synchronized (lock) {
			if (target_connection_status == null) {
				return null;
			}
			Vector<struct_target_connection_status> sv = target_connection_status.getStatusList();
			Vector<struct_target_connection_status> svRet = new Vector<struct_target_connection_status>();
			for (struct_target_connection_status e : sv) {
				if (e.IsHaConnect())
					svRet.add(e);
			}
			return svRet;
		}
	}

	public Vector<struct_target_connection_status> get_target_connect_status_backup_ha() {
		synchronized (lock) {
			if (target_connection_status == null) {
				return null;
			}
			Vector<struct_target_connection_status> sv = target_connection_status.getStatusList();
			Vector<struct_target_connection_status> svRet = new Vector<struct_target_connection_status>();
			for (struct_target_connection_status e : sv) {
				if (e.isBackupCnn() || e.IsHaConnect())
					svRet.add(e);
			}
			return svRet;
		}
	}

	public Vector<struct_app_service> get_ha_nt_service_list() {
		synchronized (lock) {
			if (ha_nt_service_info == null) {
				return null;
			}
			return new Vector<struct_app_service>(ha_nt_service_info.getServiceList());
		}
	}

	public StructHASysInfo getHASysInfo() {
		return this.haSysInfo;
	}

	public void setHASysInfo(StructHASysInfo haSysInfo) {
		this.haSysInfo = haSysInfo;
	}

	public int getNodeId() {
		return 0;
	}

	/**
	 * Needs ha_job_list loaded; writes the global data into the cached job object directly,
	 * without lock.
	 */
	public void setGlobalInfo(StructJobResGlobal jobResGlobal) {
		struct_app_service_object job = this.ha_job_list.findJobByName(jobResGlobal.getJobName());
		if (null != job) {
			job.setGlobal(jobResGlobal.getGlobal());
		}
	}

	/**
	 * 根据源端数据集名称查询id，未找到返回-1
	 */
	public int queryDatasetId(String dsName) {
		synchronized (lock) {
			if (null != this.source_dataset_list && !source_dataset_list.isEmpty()) {
				for (struct_client_dataset ds : source_dataset_list) {
					if (ds.isThis(dsName)) {
						return ds.getDatasetID();
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Exact, case-sensitive name match; the returned job is shared with the cache even though the
	 * list is a copy.
	 */
	public struct_app_service_object queryJob(String jobName) {
		List<struct_app_service_object> list = this.get_ha_job_list();
		if (null != list && !list.isEmpty()) {
			for (struct_app_service_object job : list) {
				if (job.getName().equals(jobName)) {
					return job;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * resGuid must be non-null whenever jobs are cached.
	 */
	public struct_app_service_object queryJob(StructRsbGUID resGuid) {
		List<struct_app_service_object> list = this.get_ha_job_list();
		if (null != list && !list.isEmpty()) {
			for (struct_app_service_object job : list) {
				if (resGuid.isEqual(job.getBase().getResGuid())) {
					return job;
				}
			}
			return null;
		}
		return null;
	}

	public boolean containsJob(StructRsbGUID grpGuid) {
		return !queryGroupJobs(grpGuid).isEmpty();
	}

	/**
	 * @return group all jobs
	 */
	public List<struct_app_service_object> queryGroupJobs(StructRsbGUID grpGuid) {
		// Filters the copy from get_ha_job_list in place, walking backwards so a removal does not
		// shift unvisited entries. Example: groups [A, B, A] filtered by A drop index 1 and return
		// the two A jobs.
		List<struct_app_service_object> list = this.get_ha_job_list();
		if (null != list && !list.isEmpty()) {
			for (int index = list.size() - 1; index >= 0; index--) {
				if (!list.get(index).getBase().getGuid().isEqual(grpGuid)) {
					list.remove(index);
				}
			}
			return list;
		}
		return new ArrayList<struct_app_service_object>();
	}

	/**
	 * Queries when asked to refresh or when nothing is cached; a failed reply keeps the previous
	 * value, which may be null.
	 */
	public struct_backup_pool_state_list queryBackupPoolState(boolean refresh) {
		if (refresh || null == backupPoolStateList) {
			StructMessage out = _server.executeCommand(31, null);
			if (out.isSuccessful()) {
				synchronized (lock) {
					backupPoolStateList = (struct_backup_pool_state_list) out.getObject();
				}
			}
		}
		return this.backupPoolStateList;
	}

	public void setUnifiedList(Vector<struct_unified_del> vector) {
		// An empty Vector is ignored, so a reply with no entries keeps the old list; otherwise a
		// copy is stored.
		if (vector.size() > 0) {
			synchronized (this) {
				this.unifiedList = new Vector<struct_unified_del>(vector);
			}
		}
	}

	/**
	 * nState为Integer.MIN_VALUE时表示已删除，从列表中移除；否则更新或添加
	 */
	public void updateUnifiedList(struct_unified_del del) {
		synchronized (this) {
			// Breaking right after the removal stops the Vector iterator before it can throw
			// ConcurrentModificationException.
			if (del.getnState() == Integer.MIN_VALUE) {
				for (struct_unified_del temp : unifiedList) {
					if (temp.getName().equals(del.getName())) {
						unifiedList.remove(temp);
						break;
					}
				}
			} else {
				boolean isUpdated = false;
				// Replaces the first entry with the same name, otherwise appends, so names stay
				// unique when they are only added here.
				for (int i = 0; i < unifiedList.size() && !isUpdated; i++) {
					struct_unified_del temp = unifiedList.get(i);
					if (temp.getName().equals(del.getName())) {
						unifiedList.set(i, del);
						isUpdated = true;
					}
				}
				if (!isUpdated) {
					unifiedList.add(del);
				}
			}

		}
	}

	/**
	 * Returns a new ArrayList copy, read without a monitor; null only if the field is null.
	 */
	public List<struct_unified_del> getUnifiedList() {
		if (null != unifiedList) {
			return new ArrayList<struct_unified_del>(unifiedList);
		}
		return null;
	}

	/**
	 * Replaces the list only on success and with a non-empty reply; the reply's error code is
	 * returned in both cases.
	 */
	public int loadUnifiedDel() {
		StructMessage retMessage = _server.executeCommand(76, null);
		if (retMessage.isSuccess()) {
			struct_unified_del_list delList = (struct_unified_del_list) retMessage.getMsgStruct();
			setUnifiedList(delList.getList());
		}
		return retMessage.getError();
	}

	public int loadRemoteHostIpList() {
		StructMessage retMessage = _server.executeCommand(29, null);
		// The old list is discarded before the reply is checked, so a failed query leaves an empty
		// list; host ids are added only once each, in reply order.
		remoteHostIpList = new Vector<String>();
		if (retMessage.isSuccess()) {
			synchronized (remoteHostIpList) {
				struct_all_remote_host_ip_list allIpList = (struct_all_remote_host_ip_list) retMessage.getObject();
				if (allIpList != null) {
					for (int i = 0; i < allIpList.getCount(); i++) {
						struct_remote_host_ip_list aHostIp = allIpList.getHosts().get(i);
						String temp = aHostIp.getHostIdIn();
						if (!remoteHostIpList.contains(temp)) {
							remoteHostIpList.add(temp);
						}
					}
				}
			}
		}
		return retMessage.getError();
	}

	/**
	 * Returns a copy taken under the current list's monitor.
	 */
	public Vector<String> getRemoteHostIpList() {
		synchronized (remoteHostIpList) {
			return new Vector<String>(remoteHostIpList);
		}
	}
}
