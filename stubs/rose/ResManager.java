/*
 * Stand-in for the outside resource module (rose.ResManager); not the real module.
 * The resources live on the host server. The module asks for them with its sub-command 1 (query;
 * body: a 16-byte job GUID, all zero = every job) and creates them with 2 (create; body: the
 * resource group GUID, count, 4 pad, the resources), inside host command 0x0999 (module id 1, see
 * rseStruct.RseStructCmd). Reply of 1 and body of push 0x2999: count int, 4 pad, resources.
 * It keeps each host's resources (getCache/setCache(1, ..)) and refreshes them on the console's
 * module-1 events: 0 = the host's data was loaded, 3 = push 0x2999 (changed resources, handed back
 * for the console to pass on), 8 = the host's system info was refreshed. getResInfo never waits
 * for the host (the console may call it on the connection's own thread): with nothing kept yet it
 * answers empty and has the resources loaded on its own thread.
 * Its own web command set is not known from its callers, so DoCommond handles only what the
 * console's own calls show: {"cmd":"resInfo","jobGuid":"hex","kind":n} (as getResInfo; kind 12 =
 * every kind) and {"cmd":"volumeList","resGuid":"hex"} (as getVolumeList); "refresh":true asks the
 * host first. Hosts: the given server, else "serverGuid", else the cluster of "groupId", else all.
 * The answer is {"errorCode":n,"data":[one entry per host]}.
 * Of the initialize flags only notSupportResFlag bit 0x1 (shared disks hidden) is used: it empties
 * the volume lists.
 */
package rose;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.res.InterfaceExtOperate;
import com.velnorel.webShareInterface.InterfaceCache;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseTools;

import config.LvGetComponents;
import model.webcmd.ModelWebCmd;
import rose.base.InterfaceAppWizard;
import rose.base.InterfaceOperateNotify;
import rose.res.struct.StructResInfo;
import rose.res.sys.ResSys;
import rseStruct.RseStructByte;
import rseStruct.RseStructCmd;

public final class ResManager {
	private static final int MODULE_ID = 1;
	private static final int SUB_QUERY = 1;
	private static final int SUB_CREATE = 2;

	/** Resource kind of a volume (shared disk); getResInfo's kind 12 stands for every kind. */
	private static final int KIND_VOLUME = 1;
	private static final int KIND_ALL = 12;

	private static final int ERR_NO_SERVER = 0x6101;
	private static final int ERR_BAD_COMMAND = 0x6102;
	private static final int ERR_UNKNOWN_COMMAND = 0x6103;
	private static final int ERR_TOO_MANY_NODES = 0x6104;
	private static final int ERR_NO_HBT = 0x6105;
	private static final int ERR_BAD_RES_DATA = 0x6106;

	private static final int EVT_LOADED = 0;
	private static final int EVT_RES_MSG = 3;
	private static final int EVT_SYSINFO = 8;
	private static final int NOT_SUPPORT_SHARE_DISK = 0x1;

	private static volatile int notSupportResFlag;

	/** Loads asked for by callers that must not wait, one host at a time. */
	private static final Set<InterfaceServer> loading = ConcurrentHashMap.newKeySet();
	private static final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "ResManager-loader");
		t.setDaemon(true);
		return t;
	});

	/**
	 * One resource as the host reports it. Wire (264 bytes): job GUID, group GUID, kind, state
	 * (0 offline, 1 online, 2 error, 3 warning), application type, 5 pad, name in 64 bytes, mount
	 * point in 128, application name in 32.
	 */
	private static final class ResRecord implements InterfaceDataStruct {
		static final int SIZE = 16 + 16 + 8 + 64 + 128 + 32;

		private byte[] jobGuid = new byte[16];
		private byte[] resGuid = new byte[16];
		private byte kind;
		private byte state;
		private byte appType;
		private String name = "";
		private String mountPoint = "";
		private String appName = "";

		@Override
		public int sizeOf(InterfaceServer server) {
			return SIZE;
		}

		@Override
		public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
			in.readFully(jobGuid);
			in.readFully(resGuid);
			kind = in.readByte();
			state = in.readByte();
			appType = in.readByte();
			in.skipBytes(5);
			name = in.readFixed(64);
			mountPoint = in.readFixed(128);
			appName = in.readFixed(32);
		}

		@Override
		public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
			out.write(jobGuid);
			out.write(resGuid);
			out.writeByte(kind);
			out.writeByte(state);
			out.writeByte(appType);
			out.writePadBytes(5);
			out.writeANSIString(name, 64);
			out.writeANSIString(mountPoint, 128);
			out.writeANSIString(appName, 32);
		}

		private boolean isSame(ResRecord o) {
			return Arrays.equals(resGuid, o.resGuid) && name.equals(o.name);
		}
	}

	/** A host's resources; replaced whole, never changed, so readers need no lock. */
	private static final class ResCache implements InterfaceCache {
		private final List<ResRecord> records;

		ResCache(List<ResRecord> records) {
			this.records = Collections.unmodifiableList(records);
		}

		@Override
		public String toString() {
			return "resources: " + records.size();
		}
	}

	private ResManager() {
	}

	public static void initialize(int resConfigFlag, int notSupportResFlag, int extendResConfigFlag) {
		ResManager.notSupportResFlag = notSupportResFlag;
		LvGetComponents.registerErrorText(ERR_NO_SERVER, "The host server is unknown or offline.", "主机服务器未知或不在线。");
		LvGetComponents.registerErrorText(ERR_BAD_COMMAND, "The resource command is not valid.", "资源命令无效。");
		LvGetComponents.registerErrorText(ERR_UNKNOWN_COMMAND, "The resource module does not handle this command.", "资源模块不处理此命令。");
		LvGetComponents.registerErrorText(ERR_TOO_MANY_NODES, "The resource group spans more hosts than a cluster may hold.", "资源组所含主机数超过集群上限。");
		LvGetComponents.registerErrorText(ERR_NO_HBT, "There is no working heartbeat between the hosts.", "主机之间没有正常的心跳。");
		LvGetComponents.registerErrorText(ERR_BAD_RES_DATA, "The resource settings of the wizard are not valid.", "向导的资源设置无效。");
		EventDispatch.register(MODULE_ID, ResManager::onEvent);
	}

	/** A StructResInfo over the job's resources of the kind (12 = every kind). */
	public static Object getResInfo(InterfaceServer server, byte[] jobGuid, int kind) {
		byte[] job = guid16(jobGuid);
		int count = 0;
		int online = 0;
		boolean error = false;
		boolean warning = false;
		for (ResRecord r : records(server, false)) {
			if (Arrays.equals(job, r.jobGuid) && (KIND_ALL == kind || r.kind == kind)) {
				count++;
				online += (StructResInfo.STATUS_ONLINE == r.state) ? 1 : 0;
				error |= StructResInfo.STATUS_ERROR == r.state;
				warning |= StructResInfo.STATUS_WARNING == r.state;
			}
		}
		int status = error ? StructResInfo.STATUS_ERROR : warning ? StructResInfo.STATUS_WARNING
				: (count > 0 && online == count) ? StructResInfo.STATUS_ONLINE : StructResInfo.STATUS_OFFLINE;
		return new StructResInfo(count, online, status);
	}

	/** Mount points of the volume resources of the resource group. */
	public static Vector<String> getVolumeList(InterfaceServer server, byte[] resGuid) {
		Vector<String> volumes = new Vector<String>();
		if (0 != (notSupportResFlag & NOT_SUPPORT_SHARE_DISK)) {
			return volumes;
		}
		byte[] res = guid16(resGuid);
		for (ResRecord r : records(server, true)) {
			if (KIND_VOLUME == r.kind && Arrays.equals(res, r.resGuid) && !r.mountPoint.isEmpty()
					&& !volumes.contains(r.mountPoint)) {
				volumes.add(r.mountPoint);
			}
		}
		return volumes;
	}

	/**
	 * A wizard that creates the resources described by resData on the servers of the new group:
	 * a JSON list (or {"resList":[..]}) of {"name","kind","mountPoint","appType","appName"}.
	 */
	public static InterfaceAppWizard getResAppWizardInstance(String resData, InterfaceServer actSrv,
			Vector<InterfaceServer> servers, InterfaceExtOperate ext, boolean isRemoteWizard,
			InterfaceServer localActSrv, byte[] localResGuid) {
		List<InterfaceServer> targets = new ArrayList<InterfaceServer>();
		if (null != actSrv) {
			targets.add(actSrv);
		}
		if (null != servers) {
			for (InterfaceServer s : servers) {
				if (null != s && !targets.contains(s)) {
					targets.add(s);
				}
			}
		}
		return new AppWizard(parseResData(resData), targets, ext,
				isRemoteWizard ? localActSrv : null, localResGuid);
	}

	public static Object DoCommond(InterfaceServer server, String data, InterfaceExtOperate ext) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		List<Object> result = new ArrayList<Object>();
		answer.put("errorCode", doCommand(server, ModelWebCmd.parse(data), ext, result));
		answer.put("data", result);
		return answer;
	}

	private static int doCommand(InterfaceServer server, JsonObject cmd, InterfaceExtOperate ext, List<Object> result) {
		if (null == cmd) {
			return ERR_BAD_COMMAND;
		}
		String name = ModelWebCmd.getString(cmd, "cmd", "");
		if (!"resInfo".equals(name) && !"volumeList".equals(name)) {
			return ERR_UNKNOWN_COMMAND;
		}
		String guidKey = "resInfo".equals(name) ? "jobGuid" : "resGuid";
		String guidText = ModelWebCmd.getString(cmd, guidKey, null);
		byte[] guid = ModelWebCmd.getGuid(cmd, guidKey);
		if (null == guid) {
			return ERR_BAD_COMMAND;
		}
		List<InterfaceServer> targets = targets(server, cmd, ext);
		if (targets.isEmpty()) {
			return ERR_NO_SERVER;
		}
		int kind = ModelWebCmd.getInt(cmd, "kind", KIND_ALL);
		boolean refresh = Boolean.parseBoolean(ModelWebCmd.getString(cmd, "refresh", "false"));
		for (InterfaceServer srv : targets) {
			int ret = refresh ? load(srv) : 0;
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("hostId", srv.getHostId());
			entry.put("hostName", srv.getHostName());
			entry.put("errorCode", ret);
			if ("resInfo".equals(name)) {
				StructResInfo info = (StructResInfo) getResInfo(srv, guid, kind);
				entry.put("jobName", (null == ext) ? null : ext.getResourceGroupName(srv, guidText));
				entry.put("resCount", info.getResCount());
				entry.put("onlineResCnt", info.getOnlineResCnt());
				entry.put("status", info.getStatus());
			} else {
				entry.put("volumes", getVolumeList(srv, guid));
			}
			result.add(entry);
		}
		return 0;
	}

	private static List<InterfaceServer> targets(InterfaceServer server, JsonObject cmd, InterfaceExtOperate ext) {
		List<InterfaceServer> targets = new ArrayList<InterfaceServer>();
		String serverGuid = ModelWebCmd.getString(cmd, "serverGuid", null);
		String groupId = ModelWebCmd.getString(cmd, "groupId", null);
		if (null == server && null != ext && null != serverGuid) {
			server = ext.getServerByServerGuid(serverGuid);
		}
		if (null != server) {
			targets.add(server);
		} else if (null != ext) {
			List<InterfaceServer> all = (null != groupId) ? ext.getClusterAllServer(groupId) : ext.getServerVector();
			if (null != all) {
				targets.addAll(all);
			}
		}
		targets.removeAll(Collections.singleton(null));
		return targets;
	}

	/**
	 * The kept resources of the host. When none are kept they are asked for: at once if wait is
	 * set, otherwise on the loader thread (the caller may be the connection's own thread, which
	 * must not wait for a reply) and the answer is empty for now.
	 */
	private static List<ResRecord> records(InterfaceServer server, boolean wait) {
		if (null == server) {
			return Collections.emptyList();
		}
		InterfaceCache cache = server.getCache(MODULE_ID);
		if (!(cache instanceof ResCache)) {
			if (wait) {
				load(server);
				cache = server.getCache(MODULE_ID);
			} else if (loading.add(server)) {
				loader.execute(() -> {
					try {
						load(server);
					} finally {
						loading.remove(server);
					}
				});
			}
		}
		return (cache instanceof ResCache) ? ((ResCache) cache).records : Collections.<ResRecord>emptyList();
	}

	/** Asks the host for all its resources and keeps them; a failed query keeps nothing new. */
	private static int load(InterfaceServer server) {
		RseStructByte reply = new RseStructByte();
		RseStructByte allJobs = new RseStructByte();
		allJobs.setBytes(new byte[16]);
		int ret = new RseStructCmd(SUB_QUERY).add(allJobs).execute(server, MODULE_ID, reply);
		if (0 == ret) {
			server.setCache(MODULE_ID, new ResCache(parse(reply)));
		}
		return ret;
	}

	private static List<ResRecord> parse(RseStructByte reply) {
		List<ResRecord> list = new ArrayList<ResRecord>();
		int len = reply.getBytes().length;
		if (len < 8) {
			return list;
		}
		InterfaceDataInput in = reply.getInput();
		int n = Math.min(in.readInt(), (len - 8) / ResRecord.SIZE);
		in.skipBytes(4);
		for (int i = 0; i < n; i++) {
			ResRecord r = new ResRecord();
			r.read_object(null, in, null);
			ResSys.putAppName(r.appType, r.appName);
			list.add(r);
		}
		return list;
	}

	/**
	 * Module-1 events: reload on 0 and 8; on 3 (on the connection's own thread, so without asking
	 * the host) merge the pushed resources into the kept ones and hand them back.
	 */
	private static Object onEvent(InterfaceServer server, int eventId, Object data) {
		if (null == server) {
			return null;
		}
		if (EVT_LOADED == eventId || EVT_SYSINFO == eventId) {
			load(server);
			return null;
		}
		if (EVT_RES_MSG != eventId || !(data instanceof RseStructByte)) {
			return null;
		}
		List<ResRecord> changed = parse((RseStructByte) data);
		InterfaceCache cache = server.getCache(MODULE_ID);
		if (cache instanceof ResCache) {
			List<ResRecord> merged = new ArrayList<ResRecord>(((ResCache) cache).records);
			for (ResRecord c : changed) {
				merged.removeIf(c::isSame);
				merged.add(c);
			}
			server.setCache(MODULE_ID, new ResCache(merged));
		}
		return changed.isEmpty() ? null : changed;
	}

	private static byte[] guid16(byte[] guid) {
		byte[] b = new byte[16];
		if (null != guid) {
			System.arraycopy(guid, 0, b, 0, Math.min(16, guid.length));
		}
		return b;
	}

	private static List<ResRecord> parseResData(String resData) {
		List<ResRecord> list = new ArrayList<ResRecord>();
		if (null == resData || resData.trim().isEmpty()) {
			return list;
		}
		try {
			JsonElement root = JsonParser.parseString(resData);
			JsonArray items = root.isJsonArray() ? root.getAsJsonArray() : root.getAsJsonObject().getAsJsonArray("resList");
			for (JsonElement e : (null == items) ? new JsonArray() : items) {
				JsonObject o = e.getAsJsonObject();
				ResRecord r = new ResRecord();
				r.name = ModelWebCmd.getString(o, "name", "");
				r.kind = (byte) ModelWebCmd.getInt(o, "kind", 0);
				r.mountPoint = ModelWebCmd.getString(o, "mountPoint", "");
				r.appType = (byte) ModelWebCmd.getInt(o, "appType", 0);
				r.appName = ModelWebCmd.getString(o, "appName", "");
				list.add(r);
			}
			return list;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static final class AppWizard implements InterfaceAppWizard {
		private final List<ResRecord> resources;
		private final List<InterfaceServer> servers;
		private final InterfaceExtOperate ext;
		private final InterfaceServer localActSrv;
		private final byte[] localResGuid;

		AppWizard(List<ResRecord> resources, List<InterfaceServer> servers, InterfaceExtOperate ext,
				InterfaceServer localActSrv, byte[] localResGuid) {
			this.resources = resources;
			this.servers = servers;
			this.ext = ext;
			this.localActSrv = localActSrv;
			this.localResGuid = localResGuid;
		}

		@Override
		public Vector<String> getRemoteVolumeList() {
			Vector<String> volumes = new Vector<String>();
			if (null != resources && 0 == (notSupportResFlag & NOT_SUPPORT_SHARE_DISK)) {
				for (ResRecord r : resources) {
					if (KIND_VOLUME == r.kind && !r.mountPoint.isEmpty() && !volumes.contains(r.mountPoint)) {
						volumes.add(r.mountPoint);
					}
				}
			}
			return volumes;
		}

		/** Only a remote wizard has a local group. */
		@Override
		public Vector<String> getLocalVolumeList() {
			return (null == localActSrv || null == localResGuid) ? new Vector<String>()
					: getVolumeList(localActSrv, localResGuid);
		}

		/**
		 * Creates the resources on every server of the group, the active one first, and stops at
		 * the first failure (reported through notify). Several servers need a working heartbeat.
		 */
		@Override
		public int commit(byte[] resGuid, InterfaceOperateNotify notify) {
			if (null == resources) {
				return ERR_BAD_RES_DATA;
			}
			if (servers.isEmpty()) {
				return ERR_NO_SERVER;
			}
			boolean cluster = servers.size() > 1 && null != ext;
			if (cluster && servers.size() > ext.getMaxClusterNode()) {
				return ERR_TOO_MANY_NODES;
			}
			if (cluster && !ext.isExistHbtOk()) {
				return ERR_NO_HBT;
			}
			String groupId = RoseTools.toGuidString(guid16(resGuid));
			for (InterfaceServer srv : servers) {
				int ret = (cluster && !ext.isExistFromNodeToHbtOK(srv, groupId)) ? ERR_NO_HBT : create(srv, resGuid);
				if (0 != ret) {
					if (null != notify) {
						Map<String, Object> failedSrc = new LinkedHashMap<String, Object>();
						Map<String, Object> failedMsg = new LinkedHashMap<String, Object>();
						failedSrc.put(srv.getHostName(), names());
						failedMsg.put(srv.getHostName(), srv.getErrorString(ret, "en"));
						notify.notifyFailedDetail(failedSrc, failedMsg);
					}
					return ret;
				}
				load(srv);
				if (null != notify) {
					notify.notifyUpdateExecutionStep(srv.getHostName() + ": " + resources.size() + " resource(s) created");
				}
			}
			return 0;
		}

		private int create(InterfaceServer srv, byte[] resGuid) {
			RseStructByte group = new RseStructByte();
			group.setBytes(guid16(resGuid));
			RseStructCmd cmd = new RseStructCmd(SUB_CREATE).add(group).addInt(resources.size()).addInt(0);
			for (ResRecord r : resources) {
				r.resGuid = guid16(resGuid);
				cmd.add(r);
			}
			return cmd.execute(srv, MODULE_ID, null);
		}

		private List<String> names() {
			List<String> names = new ArrayList<String>();
			for (ResRecord r : resources) {
				names.add(r.name);
			}
			return names;
		}
	}
}
