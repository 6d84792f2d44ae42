/*
 * Stand-in for the outside resource monitor module (rennovia.RennoviaManager); not the real module.
 * The monitor items live on the host: sub-command 1 (query) and 2 (set; body: count, 4 pad, the
 * items) inside host command 0x0995 (module id 5, see rseStruct.RseStructCmd). Reply of 1: count
 * int, 4 pad, the items.
 * Its own command set is not known from its callers, so DoCommond handles only what the callback
 * interface it is handed shows it needs:
 *   {"cmd":"targets"}  what can be watched on the host: mount points, jobs, HA home path, offered kinds;
 *   {"cmd":"query"}    the host's monitor items of the offered kinds;
 *   {"cmd":"set","items":[{"kind":n,"name":"..","threshold":n,"enabled":true}]}  sets items whose
 *                      kind is offered and whose name is "" (the whole host), a mount point, the HA
 *                      home path or a job of the host.
 * Kind n is offered when bit n of getFlagForResMonitor() is set. "hostId" picks the host when none
 * is given. The console dispatches no events to module 5, so initialize only registers the module's
 * error texts.
 */
package rennovia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.res.InterfaceExeRennoviaOperate;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseObject;

import config.LvGetComponents;
import model.webcmd.ModelWebCmd;
import rseStruct.RseStructByte;
import rseStruct.RseStructCmd;

public final class RennoviaManager {
	private static final int MODULE_ID = 5;
	private static final int SUB_QUERY = 1;
	private static final int SUB_SET = 2;

	private static final int ERR_NO_SERVER = 0x6301;
	private static final int ERR_BAD_COMMAND = 0x6302;
	private static final int ERR_UNKNOWN_COMMAND = 0x6303;
	private static final int ERR_KIND_NOT_OFFERED = 0x6304;
	private static final int ERR_BAD_TARGET = 0x6305;

	/** One monitor item. Wire (144 bytes): kind, value, threshold, state byte, enabled byte,
	 * 2 pad, target name in 128 bytes. */
	private static final class MonItem implements InterfaceDataStruct {
		static final int SIZE = 16 + 128;

		private int kind;
		private int value;
		private int threshold;
		private byte state;
		private boolean enabled;
		private String name = "";

		@Override
		public int sizeOf(InterfaceServer server) {
			return SIZE;
		}

		@Override
		public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
			kind = in.readInt();
			value = in.readInt();
			threshold = in.readInt();
			state = in.readByte();
			enabled = in.readByte() != 0;
			in.skipBytes(2);
			name = in.readFixed(128);
		}

		@Override
		public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
			out.writeInt(kind);
			out.writeInt(value);
			out.writeInt(threshold);
			out.writeByte(state);
			out.writeByte(enabled ? 1 : 0);
			out.writePadBytes(2);
			out.writeANSIString(name, 128);
		}
	}

	private RennoviaManager() {
	}

	public static void initialize() {
		LvGetComponents.registerErrorText(ERR_NO_SERVER, "The host server is unknown or offline.", "主机服务器未知或不在线。");
		LvGetComponents.registerErrorText(ERR_BAD_COMMAND, "The monitor command is not valid.", "监控命令无效。");
		LvGetComponents.registerErrorText(ERR_UNKNOWN_COMMAND, "The resource monitor does not handle this command.", "资源监控模块不处理此命令。");
		LvGetComponents.registerErrorText(ERR_KIND_NOT_OFFERED, "This kind of monitor item is not offered.", "不提供此类监控项。");
		LvGetComponents.registerErrorText(ERR_BAD_TARGET, "The monitor target is not a mount point, job or HA home path of the host.", "监控对象不是该主机的挂载点、任务或HA安装路径。");
	}

	/** 0 = done with the result in out.tag_o; otherwise the error number and its text in out.tag_s. */
	public static int DoCommond(Locale lc, InterfaceServer server, String data, InterfaceExeRennoviaOperate op, RoseObject out) {
		JsonObject cmd = ModelWebCmd.parse(data);
		String hostId = (null == cmd) ? null : ModelWebCmd.getString(cmd, "hostId", null);
		if (null == server && null != hostId && null != op) {
			server = op.getServerByHostId(hostId);
		}
		int ret;
		if (null == cmd || null == op) {
			ret = ERR_BAD_COMMAND;
		} else if (null == server) {
			ret = ERR_NO_SERVER;
		} else {
			Object[] result = new Object[1];
			ret = run(server, cmd, op, result);
			out.tag_o = result[0];
		}
		if (0 != ret) {
			out.tag_s = LvGetComponents.getErrorText(server, ret, lc);
		}
		return ret;
	}

	private static int run(InterfaceServer server, JsonObject cmd, InterfaceExeRennoviaOperate op, Object[] result) {
		int flag = op.getFlagForResMonitor();
		switch (ModelWebCmd.getString(cmd, "cmd", "")) {
		case "targets": {
			Map<String, Object> targets = new LinkedHashMap<String, Object>();
			List<Integer> kinds = new ArrayList<Integer>();
			for (int kind = 0; kind < 32; kind++) {
				if (isOffered(flag, kind)) {
					kinds.add(kind);
				}
			}
			targets.put("mountPoints", op.getMountpointList(server));
			targets.put("jobs", op.getJobNameArray(server));
			targets.put("haHomePath", op.getHaHomePath(server));
			targets.put("kinds", kinds);
			result[0] = targets;
			return 0;
		}
		case "query": {
			RseStructByte reply = new RseStructByte();
			int ret = new RseStructCmd(SUB_QUERY).execute(server, MODULE_ID, reply);
			if (0 == ret) {
				List<MonItem> items = parse(reply);
				items.removeIf(item -> !isOffered(flag, item.kind));
				result[0] = items;
			}
			return ret;
		}
		case "set":
			return set(server, cmd, op, flag, result);
		default:
			return ERR_UNKNOWN_COMMAND;
		}
	}

	private static int set(InterfaceServer server, JsonObject cmd, InterfaceExeRennoviaOperate op, int flag, Object[] result) {
		JsonElement e = cmd.get("items");
		if (null == e || !e.isJsonArray()) {
			return ERR_BAD_COMMAND;
		}
		List<String> names = new ArrayList<String>();
		names.add("");
		names.addAll(Arrays.asList(nonNull(op.getMountpointList(server))));
		names.addAll(Arrays.asList(nonNull(op.getJobNameArray(server))));
		names.add(op.getHaHomePath(server));
		List<MonItem> items = new ArrayList<MonItem>();
		for (JsonElement i : (JsonArray) e) {
			if (!i.isJsonObject()) {
				return ERR_BAD_COMMAND;
			}
			JsonObject o = i.getAsJsonObject();
			MonItem item = new MonItem();
			item.kind = ModelWebCmd.getInt(o, "kind", -1);
			item.name = ModelWebCmd.getString(o, "name", "");
			item.threshold = ModelWebCmd.getInt(o, "threshold", 0);
			item.enabled = !"false".equals(ModelWebCmd.getString(o, "enabled", "true"));
			if (!isOffered(flag, item.kind)) {
				return ERR_KIND_NOT_OFFERED;
			}
			if (!names.contains(item.name)) {
				return ERR_BAD_TARGET;
			}
			items.add(item);
		}
		RseStructCmd set = new RseStructCmd(SUB_SET).addInt(items.size()).addInt(0);
		for (MonItem item : items) {
			set.add(item);
		}
		int ret = set.execute(server, MODULE_ID, null);
		if (0 == ret) {
			result[0] = items;
		}
		return ret;
	}

	private static boolean isOffered(int flag, int kind) {
		return kind >= 0 && kind < 32 && 0 != ((flag >>> kind) & 1);
	}

	private static String[] nonNull(String[] list) {
		return (null == list) ? new String[0] : list;
	}

	private static List<MonItem> parse(RseStructByte reply) {
		List<MonItem> items = new ArrayList<MonItem>();
		int len = reply.getBytes().length;
		if (len < 8) {
			return items;
		}
		InterfaceDataInput in = reply.getInput();
		int n = Math.min(in.readInt(), (len - 8) / MonItem.SIZE);
		in.skipBytes(4);
		for (int i = 0; i < n; i++) {
			MonItem item = new MonItem();
			item.read_object(null, in, null);
			items.add(item);
		}
		return items;
	}
}
