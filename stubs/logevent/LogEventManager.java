/*
 * Stand-in for the outside event log module (logevent.LogEventManager); not the real module.
 * The host keeps the event log: sub-command 1 (query; body: first record, count, from time, to
 * time, level mask) inside host command 0x0053 (module id 6, see rseStruct.RseStructCmd). Reply:
 * total int, count int, the records. A record is also the body of the online push 0x2053.
 * Its own command set is not known from its callers, so DoCommondNew handles only what the console
 * shows: reading a page of the log (request map keys "start", "count", "fromTime", "toTime" in
 * seconds, 0 = open, "levelMask"; keys left out are taken from the same session's last query of
 * that host) and, when the map holds "exportLogPath", writing every matching record to that file
 * (FrontEndSysLogController.doDownload streams it). Texts come from the console's
 * InterfaceOnlineLogMod (getOnlineLogConf).
 * Events of module 6: 1 = the host was (re)loaded, its kept queries are dropped; 5 = an online
 * record arrived, it is decoded into the map as "record"; 6 = the record is worded in each language
 * of "langSet" with "oilMod" and handed back; 7 = the HTTP session ended, its queries are dropped.
 */
package logevent;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.res.InterfaceExeLogEventOperate;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseObject;

import config.LvGetComponents;
import model.webcmd.ModelWebCmd;
import rseStruct.RseStructByte;
import rseStruct.RseStructCmd;

public final class LogEventManager {
	private static final int MODULE_ID = 6;
	private static final int SUB_QUERY = 1;
	/** Records asked for at a time when exporting, and the most exported. */
	private static final int EXPORT_PAGE = 500;
	private static final int EXPORT_MAX = 1000000;

	private static final int ERR_NO_SERVER = 0x6401;
	private static final int ERR_BAD_COMMAND = 0x6402;
	private static final int ERR_EXPORT = 0x6403;

	private static final int EVT_HOST_LOADED = 1;
	private static final int EVT_ONLINE_RECORD = 5;
	private static final int EVT_ONLINE_WORDING = 6;
	private static final int EVT_SESSION_END = 7;

	/** One event. Wire (144 bytes): time in seconds, log id, error number, level byte, 3 pad,
	 * parameter text in 128 bytes. */
	private static final class LogRecord implements InterfaceDataStruct {
		static final int SIZE = 16 + 128;

		private int time;
		private int logId;
		private int errno;
		private byte level;
		private String param = "";

		@Override
		public int sizeOf(InterfaceServer server) {
			return SIZE;
		}

		@Override
		public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
			time = in.readInt();
			logId = in.readInt();
			errno = in.readInt();
			level = in.readByte();
			in.skipBytes(3);
			param = in.readFixed(128);
		}

		@Override
		public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
			out.writeInt(time);
			out.writeInt(logId);
			out.writeInt(errno);
			out.writeByte(level);
			out.writePadBytes(3);
			out.writeANSIString(param, 128);
		}
	}

	/** A session's last query of a host. */
	private static final class Query {
		int start;
		int count = 50;
		int fromTime;
		int toTime;
		int levelMask = -1;
	}

	/** Session id to host id to its last query. */
	private static final Map<String, Map<String, Query>> sessions = new ConcurrentHashMap<String, Map<String, Query>>();

	private LogEventManager() {
	}

	public static void initialize() {
		LvGetComponents.registerErrorText(ERR_NO_SERVER, "The host server is unknown or offline.", "主机服务器未知或不在线。");
		LvGetComponents.registerErrorText(ERR_BAD_COMMAND, "The event log request is not valid.", "事件日志请求无效。");
		LvGetComponents.registerErrorText(ERR_EXPORT, "The event log could not be written to the export file.", "无法将事件日志写入导出文件。");
		EventDispatch.register(MODULE_ID, LogEventManager::onEvent);
	}

	/**
	 * 0 = done with the page (or the export count) in out.tag_o; otherwise the error number and its
	 * text in out.tag_s.
	 */
	public static int DoCommondNew(String httpSessionId, Locale lc, InterfaceServer server, Map<String, Object> requestMap,
			InterfaceExeLogEventOperate ext, RoseObject out) {
		JsonObject req = null;
		try {
			JsonElement e = new Gson().toJsonTree(requestMap);
			req = e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			req = null;
		}
		String hostId = (null == req) ? null : ModelWebCmd.getString(req, "hostId", null);
		if (null == server && null != hostId && null != ext) {
			server = ext.getServerByHostId(hostId);
		}
		int ret;
		if (null == req) {
			ret = ERR_BAD_COMMAND;
		} else if (null == server) {
			ret = ERR_NO_SERVER;
		} else {
			Query q = query(httpSessionId, server.getHostId(), req);
			InterfaceOnlineLogMod mod = textsOf(ext, lc);
			String exportPath = ModelWebCmd.getString(req, "exportLogPath", null);
			Object[] result = new Object[1];
			ret = (null != exportPath) ? export(server, q, mod, new File(exportPath), result) : page(server, q, mod, result);
			out.tag_o = result[0];
		}
		if (0 != ret) {
			out.tag_s = LvGetComponents.getErrorText(server, ret, lc);
		}
		return ret;
	}

	/** The request's query, missing keys taken from the session's last one; kept as the new last. */
	private static Query query(String sessionId, String hostId, JsonObject req) {
		Map<String, Query> hosts = (null == sessionId) ? new ConcurrentHashMap<String, Query>()
				: sessions.computeIfAbsent(sessionId, k -> new ConcurrentHashMap<String, Query>());
		Query last = hosts.get(String.valueOf(hostId));
		Query q = new Query();
		if (null != last) {
			q.start = last.start;
			q.count = last.count;
			q.fromTime = last.fromTime;
			q.toTime = last.toTime;
			q.levelMask = last.levelMask;
		}
		q.start = Math.max(0, ModelWebCmd.getInt(req, "start", q.start));
		q.count = Math.max(1, ModelWebCmd.getInt(req, "count", q.count));
		q.fromTime = ModelWebCmd.getInt(req, "fromTime", q.fromTime);
		q.toTime = ModelWebCmd.getInt(req, "toTime", q.toTime);
		q.levelMask = ModelWebCmd.getInt(req, "levelMask", q.levelMask);
		hosts.put(String.valueOf(hostId), q);
		return q;
	}

	private static int page(InterfaceServer server, Query q, InterfaceOnlineLogMod mod, Object[] result) {
		List<LogRecord> records = new ArrayList<LogRecord>();
		int[] total = new int[1];
		int ret = read(server, q.start, q.count, q, records, total);
		if (0 == ret) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (LogRecord r : records) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("time", timeText(r.time));
				row.put("level", r.level);
				row.put("logId", r.logId);
				row.put("errno", r.errno);
				row.put("text", word(mod, r));
				rows.add(row);
			}
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			answer.put("total", total[0]);
			answer.put("start", q.start);
			answer.put("records", rows);
			result[0] = answer;
		}
		return ret;
	}

	/**
	 * Writes a line naming the host and the number of matching records, then every record, one
	 * line each; a failure removes the file.
	 */
	private static int export(InterfaceServer server, Query q, InterfaceOnlineLogMod mod, File file, Object[] result) {
		int written = 0;
		int ret = 0;
		try {
			if (null != file.getParentFile()) {
				file.getParentFile().mkdirs();
			}
			try (Writer w = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
				int[] total = new int[1];
				List<LogRecord> records = new ArrayList<LogRecord>();
				do {
					records.clear();
					ret = read(server, written, EXPORT_PAGE, q, records, total);
					if (0 == ret && 0 == written) {
						w.write(server.getHostName() + " (" + server.getHostId() + "): " + total[0] + " event(s)" + System.lineSeparator());
					}
					for (LogRecord r : records) {
						w.write(timeText(r.time) + "\t" + r.level + "\t" + word(mod, r) + System.lineSeparator());
					}
					written += records.size();
				} while (0 == ret && !records.isEmpty() && written < Math.min(total[0], EXPORT_MAX));
			}
		} catch (IOException e) {
			ret = ERR_EXPORT;
		}
		if (0 != ret) {
			file.delete();
		} else {
			result[0] = written;
		}
		return ret;
	}

	/** Asks the host for count records from start; total gets the number of matching records. */
	private static int read(InterfaceServer server, int start, int count, Query q, List<LogRecord> records, int[] total) {
		RseStructByte reply = new RseStructByte();
		int ret = new RseStructCmd(SUB_QUERY).addInt(start).addInt(count).addInt(q.fromTime).addInt(q.toTime)
				.addInt(q.levelMask).execute(server, MODULE_ID, reply);
		int len = reply.getBytes().length;
		if (0 != ret || len < 8) {
			total[0] = 0;
			return ret;
		}
		InterfaceDataInput in = reply.getInput();
		total[0] = in.readInt();
		int n = Math.min(in.readInt(), (len - 8) / LogRecord.SIZE);
		for (int i = 0; i < n; i++) {
			LogRecord r = new LogRecord();
			r.read_object(server, in, null);
			records.add(r);
		}
		return 0;
	}

	private static InterfaceOnlineLogMod textsOf(InterfaceExeLogEventOperate ext, Locale lc) {
		Object conf = (null == ext) ? null : ext.getOnlineLogConf();
		if (!(conf instanceof InterfaceOnlineLogMod)) {
			return null;
		}
		InterfaceOnlineLogMod mod = (InterfaceOnlineLogMod) conf;
		mod.setLocal(lc);
		return mod;
	}

	/**
	 * The record in words: the log id's text with the parameter in place of "{0}" (or after it),
	 * then the error's text. Without texts the log id stands for itself.
	 */
	private static String word(InterfaceOnlineLogMod mod, LogRecord r) {
		String text = null;
		String error = "";
		try {
			text = (null == mod) ? null : mod.getLocalLog(r.logId);
			error = (null == mod || 0 == r.errno) ? "" : mod.getErrorLog(r.errno);
		} catch (RuntimeException e) {
			// a text the console does not have
		}
		text = (null == text || text.isEmpty()) ? String.valueOf(r.logId) : text;
		if (!r.param.isEmpty()) {
			text = text.contains("{0}") ? text.replace("{0}", r.param) : text + " " + r.param;
		}
		return (null == error || error.isEmpty()) ? text : text + " " + error;
	}

	private static String timeText(int seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((seconds & 0xFFFFFFFFL) * 1000L));
	}

	private static LogRecord decode(Object body) {
		if (!(body instanceof RseStructByte) || ((RseStructByte) body).getBytes().length < LogRecord.SIZE) {
			return null;
		}
		LogRecord r = new LogRecord();
		r.read_object(null, ((RseStructByte) body).getInput(), null);
		return r;
	}

	@SuppressWarnings("unchecked")
	private static Object onEvent(InterfaceServer server, int eventId, Object data) {
		if (EVT_HOST_LOADED == eventId && null != server) {
			for (Map<String, Query> hosts : sessions.values()) {
				hosts.remove(String.valueOf(server.getHostId()));
			}
		} else if (EVT_SESSION_END == eventId && data instanceof String) {
			sessions.remove(data);
		} else if (EVT_ONLINE_RECORD == eventId && data instanceof Map) {
			LogRecord r = decode(((Map<String, Object>) data).get("data"));
			if (null != r) {
				((Map<String, Object>) data).put("record", r);
			}
		} else if (EVT_ONLINE_WORDING == eventId && data instanceof Map) {
			return wordOnline(server, (Map<String, Object>) data);
		}
		return null;
	}

	/** The online record in each language of "langSet", worded by "oilMod". */
	private static Object wordOnline(InterfaceServer server, Map<String, Object> map) {
		Object r0 = map.get("record");
		LogRecord r = (r0 instanceof LogRecord) ? (LogRecord) r0 : decode(map.get("data"));
		if (null == r) {
			return null;
		}
		Object m = map.get("oilMod");
		InterfaceOnlineLogMod mod = (m instanceof InterfaceOnlineLogMod) ? (InterfaceOnlineLogMod) m : null;
		Map<String, String> texts = new LinkedHashMap<String, String>();
		Object langs = map.get("langSet");
		if (null != mod) {
			mod.notifyEvent(r.logId, r);
		}
		for (Object lang : (langs instanceof Collection) ? (Collection<?>) langs : new ArrayList<Object>()) {
			if (null != mod) {
				mod.setLocal(new Locale(String.valueOf(lang)));
			}
			texts.put(String.valueOf(lang), word(mod, r));
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("time", map.get("time"));
		answer.put("hostId", (null == server) ? null : server.getHostId());
		answer.put("level", r.level);
		answer.put("logId", r.logId);
		answer.put("errno", r.errno);
		answer.put("text", texts);
		Object extern = (null == mod) ? null : mod.getExternValue(r.logId);
		if (null != extern) {
			answer.put("extern", extern);
		}
		return answer;
	}
}
