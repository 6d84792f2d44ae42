/*
 * Stand-in for a host server: not the real host program; it only speaks the console's binary frame
 * protocol (shared/notes/protocol.md) well enough for the console to connect, authenticate, log on,
 * stay online, read empty data and read back the datasets, connections, backup pools, HA groups and
 * jobs it was sent. Nothing is replicated, no job runs, the HA service only reports itself up and the
 * run state the console last set for its jobs (runControl), no licence is ever valid.
 *
 * Run:  java -cp <classes> standin.StandInHost [options] [port[:hostId[:name[:osType]]] ...]
 *   port     TCP port, one host per port (default: one host on 7330, the console's local host)
 *   hostId   up to 16 chars (default STANDIN + port, zero-padded to 16 chars, e.g. STANDIN000007330)
 *   name     server name shown by the console (default standin-<port>); no ':' in it
 *   osType   0 or windows, 1 or linux (default 1; 0 makes the console also ask for cmd 136)
 * Options:
 *   --user=NAME --password=PWD  administrator account of every host (default admin / admin)
 *   --monitor=NAME:PWD          non-admin account, login result 1 (default monitor:monitor; empty = none)
 *   --bind=ADDR                 listen address (default 127.0.0.1; 0.0.0.0 for all interfaces)
 *   --config=FILE               properties file with the same settings, see stubs/standin/hosts.properties
 *                               (keys user, password, monitor, bind, host.<any>=port[:hostId[:name[:osType]]]);
 *                               command-line options override it, command-line hosts are added to its hosts
 *   --cmds=FILE                 PrServerCmd.java to read the SET/GET pairs from when the class
 *                               com.velnorel.webapp.model.PrServerCmd is not on the classpath (without it,
 *                               src/main/java/.../model/PrServerCmd.java is looked for from the working dir up)
 *
 * Wire (big-endian): the client first sends a raw 64-byte auth (no header); after that every frame is a
 * 32-byte header (sign 0x524F5345, tag, cmd int16, pad6, flags, error, clientID, requestID, dataLength)
 * plus dataLength body bytes. Every request except the client keep-alive 0x4003 is answered in arrival
 * order with its own tag and command. A heartbeat {tag 0xFFFF, cmd 0x4003, len 0} goes to every
 * authenticated connection every 2 s. Answers:
 *   auth        cmd 4111, struct_rsp_auth: rspAuth 0, serverType = osType, version 23, hostId, name
 *   1 login     16 B: result 2 (admin) / 1 (monitor) / 0 (anything else, logonErrorType 1),
 *               aboutLicense 1 (invalid) always
 *   licence SET (HA_CLIENT_CMD_SET_LICENSE 0x921, CLIENT_CMD_SET_CLI_LICENCE 0x0a, any *_SET_*LICEN*):
 *               refused, error 523 (507 for the client licence), nothing kept
 *   2336        StructGetLicense with an empty expiry date: always an invalid licence
 *   2304        zero status with the S_SERVER_LICERR bit set
 *   2315        Struct_StatusInfoEX2, bServerFlag bit 0 (idle) set: no group operation under way; the kept
 *               groups and jobs with each job's run state, see statusEx2
 *   2309        StructHASysInfo with no NICs and an empty home path: the HA service is up
 *   HA groups and jobs: kept and listed, see haStore; bring in, bring out, take offline, take over and
 *               release, force start set a kept job's run state (runControl), pushed as a 0x2900 change
 *   *_SET_X     body kept per host and handed back (zero-padded to ZERO_BODY) to the matching *_GET_X
 *               (also 0x31/0x33 new/set connection > 0x32 get connection, 0xb0/0xb3 create/modify global > 0xb2 get)
 *   module commands (body: sub-command int, length int, sub-body; rseStruct.RseStructCmd): the sub-body
 *               of a SET sub-command kept per host and handed back the same way to its GET sub-command
 *               (MODULE_SET_GET); other sub-commands as anything else
 *   33/34       struct_client_dataset kept (33 under a new id, 34 over the one of its id), pushed back as
 *               0x2021/0x2022, handed back to 36 (the list) and 37 (its rules)
 *   49/51       StructNewConnection kept (49 under a new id, answered with it; 51 over the one of its id),
 *               handed back to 50 for its id, listed by 70 (struct_rsp_connection_status: id, flags, names,
 *               first host node as target, dataset name of the kept dataset of its id; states, counters and
 *               times zero = stopped)
 *   168         MR_SnapshotSchedule kept per connection id, handed back to 167 for that id
 *   87/88/89    struct_backup_pool_info kept (one sent without a GUID gets the pool's number as GUID),
 *               listed by 88, deleted by its GUID with 89
 *   12 alias    the name is kept as the host's name (auth, cmd 7) and pushed back as 0x200c to its connections
 *   13 push     remote-push tasks kept per host: 16 adds one (ip, new id, progress 0, nothing is installed),
 *               21 lists them, 17 returns one, 19 deletes one; an unknown id gets errorNo 1168 (not found)
 *   7, 182 and 29/31/71/76/136/2405: the start-up bodies of protocol.md 4.2
 *   anything else: ZERO_BODY zero bytes (lists read as empty, numbers as zero)
 * One line per received frame goes to stdout.
 */
package standin;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class StandInHost {
	static final int SIGN = 0x524F5345, HEADER_LEN = 32, AUTH_LEN = 64;
	static final int CMD_LOGIN = 1, CMD_AUTH = 4111, CMD_HEARTBEAT = 0x4003, PUSH_TAG = 0xFFFF;
	static final int COMM_VERSION = 23;     // the console refuses a communication version above 23
	static final int MAX_BODY = 16 << 20;   // a longer request is taken as a broken stream
	/*
	 * Size of the all-zero reply body. The decoder copies exactly dataLength bytes and the reply struct
	 * reads from that copy, so extra bytes are ignored while missing bytes throw (BufferUnderflow, then
	 * the console drops the link). With every count and length zero, the largest fixed layouts in
	 * model/struct (struct_status_info, StructNewConnection, struct_connection_status, ...) read a few
	 * hundred bytes; 4096 leaves a wide margin at no real cost. It must not be 16: StructNewConnection
	 * takes a body length of 16 as its short "recover" form.
	 */
	static final int ZERO_BODY = 4096;
	static final int ERR_NO_DATASET = 3, ERR_UNKNOWN_CMD = 504, ERR_INVALID_CLI_LICENCE = 507, ERR_INVALID_LICENSE = 523;
	static final int CMD_SET_ALIAS = 0x000c, CMD_REMOTE_PUSH = 0x000d, MSG = 0x2000, ERR_NO_PUSH_TASK = 1168, ERR_NO_POOL = 1168;
	static final byte[] EMPTY = new byte[0];

	static String user = "admin", password = "admin", monitorUser = "monitor", monitorPassword = "monitor";
	static String bindAddr = "127.0.0.1";
	static final Map<Integer, Set<Integer>> SET_TO_GET = new HashMap<>();
	static final Map<Integer, Integer> REFUSED = new HashMap<>();   // licence-setting cmd -> error code
	static final Set<Conn> CONNS = ConcurrentHashMap.newKeySet();
	/* module command -> {SET sub-command, GET sub-command} */
	static final Map<Integer, int[]> MODULE_SET_GET = new HashMap<>();
	static {
		MODULE_SET_GET.put(0x0A08, new int[] { 61704, 61706 });   // heartbeat groups (util.HbtUtil)
		MODULE_SET_GET.put(0x0995, new int[] { 2, 1 });           // resource monitor items (rennovia)
	}

	static final class Host {
		final int port, osType;
		final String hostId;
		volatile String name;
		final Map<Integer, byte[]> kept = new ConcurrentHashMap<>();   // GET cmd -> body of its SET
		final List<byte[]> datasets = new ArrayList<>();   // bodies of 33/34
		int nextDatasetId = 1;
		final List<byte[]> connections = new ArrayList<>();   // bodies of 49/51, id at offset 0
		int nextConnectionId = 1;
		final Map<Integer, byte[]> schedules = new ConcurrentHashMap<>();   // connection id -> body of 168
		final List<byte[]> pools = new ArrayList<>();   // bodies of 87, GUID at offset 0
		int nextPoolId = 1;
		final Map<Integer, String> pushes = new ConcurrentSkipListMap<>();   // remote-push id -> ip
		int lastPushId;
		final Map<String, byte[]> groups = new LinkedHashMap<>(), jobs = new LinkedHashMap<>();   // by GUID, see haStore
		final Map<String, int[]> runs = new HashMap<>();   // job name -> {bLocalFlag, bLocalActive}, see runControl
		Host(int port, String hostId, String name, int osType) {
			this.port = port; this.hostId = hostId; this.name = name; this.osType = osType;
		}
		String tag() { return name + ":" + port; }
	}

	static final class Reply {
		final int error; final byte[] body; final String note;
		byte[] push;   // sent after the reply as cmd | 0x2000 to every connection of the host
		int pushCmd;   // the push's request code when it is not cmd
		Reply(int error, byte[] body, String note) { this.error = error; this.body = body; this.note = note; }
	}

	public static void main(String[] args) throws Exception {
		List<Host> hosts = new ArrayList<>();
		String cmdsFile = null;
		Properties p = new Properties();
		for (String a : args)
			if (a.startsWith("--config=")) try (Reader r = new FileReader(a.substring(9))) { p.load(r); }
		user = p.getProperty("user", user);
		password = p.getProperty("password", password);
		if (p.containsKey("monitor")) setMonitor(p.getProperty("monitor"));
		bindAddr = p.getProperty("bind", bindAddr);
		for (String k : new TreeSet<>(p.stringPropertyNames()))
			if (k.startsWith("host.")) hosts.add(parseHost(p.getProperty(k).trim()));
		for (String a : args) {
			if (a.startsWith("--config=")) continue;
			else if (a.startsWith("--user=")) user = a.substring(7);
			else if (a.startsWith("--password=")) password = a.substring(11);
			else if (a.startsWith("--monitor=")) setMonitor(a.substring(10));
			else if (a.startsWith("--bind=")) bindAddr = a.substring(7);
			else if (a.startsWith("--cmds=")) cmdsFile = a.substring(7);
			else if (a.startsWith("-")) { System.err.println("unknown option " + a + " (see the top of StandInHost.java)"); System.exit(2); }
			else hosts.add(parseHost(a));
		}
		if (hosts.isEmpty()) hosts.add(parseHost("7330"));
		Set<Integer> ports = new HashSet<>();
		Set<String> ids = new HashSet<>();
		for (Host h : hosts) {
			if (!ports.add(h.port)) throw new IllegalArgumentException("port " + h.port + " given twice");
			if (!ids.add(h.hostId)) System.out.println("warning: host id " + h.hostId + " used twice");
		}
		loadCommandPairs(cmdsFile);
		ScheduledExecutorService hb = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "heartbeat"); t.setDaemon(true); return t;
		});
		hb.scheduleAtFixedRate(() -> { for (Conn c : CONNS) c.heartbeat(); }, 2, 2, TimeUnit.SECONDS);
		for (Host h : hosts) {
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress(InetAddress.getByName(bindAddr), h.port));
			log(h, "listening on " + bindAddr + ":" + h.port + " hostId=" + h.hostId + " os=" + h.osType
					+ " admin=" + user + (monitorUser != null ? " monitor=" + monitorUser : ""));
			Thread t = new Thread(() -> acceptLoop(h, ss), "accept-" + h.port);
			t.start();
		}
	}

	static void setMonitor(String v) {
		int i = v.indexOf(':');
		if (v.isEmpty()) { monitorUser = null; monitorPassword = null; }
		else if (i < 0) throw new IllegalArgumentException("monitor must be NAME:PWD, got " + v);
		else { monitorUser = v.substring(0, i); monitorPassword = v.substring(i + 1); }
	}

	static Host parseHost(String s) {
		String[] f = s.split(":", -1);
		int port = Integer.parseInt(f[0].trim());
		String id = f.length > 1 && !f[1].isEmpty() ? f[1] : String.format("STANDIN%09d", port);
		if (id.length() > 16) throw new IllegalArgumentException("host id longer than 16 chars: " + id);
		String name = f.length > 2 && !f[2].isEmpty() ? f[2] : "standin-" + port;
		int os = 1;
		if (f.length > 3 && !f[3].isEmpty()) {
			String o = f[3].trim().toLowerCase();
			os = o.startsWith("win") ? 0 : o.equals("linux") ? 1 : Integer.parseInt(o);
		}
		if (f.length > 4) throw new IllegalArgumentException("host is port[:hostId[:name[:osType]]], got " + s);
		return new Host(port, id, name, os);
	}

	/* SET/GET pairs from the constant names of PrServerCmd: X_SET_Y pairs with X_GET_Y; only request codes
	 * (no 0x1000 reply, 0x2000 message or 0x4000 heartbeat bit) count, plus the connection and global-connection
	 * setters whose getter is named otherwise. Licence setters are refused instead. */
	static void loadCommandPairs(String file) throws IOException {
		Map<String, Integer> c = new HashMap<>();
		try {
			Class<?> k = Class.forName("com.velnorel.webapp.model.PrServerCmd");
			for (Field f : k.getFields())
				if (f.getType() == int.class && Modifier.isStatic(f.getModifiers())) c.put(f.getName(), f.getInt(null));
		} catch (ReflectiveOperationException | LinkageError e) {
			Path p = file != null ? Paths.get(file) : null;
			for (Path d = Paths.get("").toAbsolutePath(); p == null && d != null; d = d.getParent()) {
				Path q = d.resolve("src/main/java/com/velnorel/webapp/model/PrServerCmd.java");
				if (Files.exists(q)) p = q;
			}
			if (p == null) System.out.println("warning: PrServerCmd not found, no SET/GET pairs");
			else {
				Matcher m = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;")
						.matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
				while (m.find()) c.put(m.group(1), Integer.decode(m.group(2).replace('X', 'x')));
			}
		}
		SET_TO_GET.computeIfAbsent(0x0031, x -> new TreeSet<>()).add(0x0032);   // CLIENT_CMD_NEW_CONNECT > GET_CONNECT_PARAM
		SET_TO_GET.computeIfAbsent(0x0033, x -> new TreeSet<>()).add(0x0032);   // CLIENT_CMD_SET_CONNECT > GET_CONNECT_PARAM
		SET_TO_GET.computeIfAbsent(0x00b0, x -> new TreeSet<>()).add(0x00b2);   // CLIENT_CMD_GLOBAL_CNN_CREATE > GLOBAL_CNN_GET
		SET_TO_GET.computeIfAbsent(0x00b3, x -> new TreeSet<>()).add(0x00b2);   // CLIENT_CMD_GLOBAL_CNN_MODIFY > GLOBAL_CNN_GET
		REFUSED.put(0x0921, ERR_INVALID_LICENSE);       // HA_CLIENT_CMD_SET_LICENSE
		REFUSED.put(0x000a, ERR_INVALID_CLI_LICENCE);   // CLIENT_CMD_SET_CLI_LICENCE
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Integer> e : new TreeMap<>(c).entrySet()) {
			String n = e.getKey();
			int v = e.getValue();
			if (!n.contains("_SET_") || (v & 0x7000) != 0) continue;
			if (n.contains("LICEN")) { REFUSED.putIfAbsent(v, ERR_INVALID_LICENSE); continue; }
			Integer g = c.get(n.replace("_SET_", "_GET_"));
			if (g == null || (g & 0x7000) != 0 || g == v) continue;
			SET_TO_GET.computeIfAbsent(v, x -> new TreeSet<>()).add(g);
			sb.append(String.format(" 0x%04x>0x%04x", v, g));
		}
		System.out.println("SET>GET pairs from PrServerCmd (" + SET_TO_GET.size() + "):" + sb);
	}

	static void acceptLoop(Host h, ServerSocket ss) {
		while (true) {
			try {
				Socket s = ss.accept();
				s.setTcpNoDelay(true);
				Thread t = new Thread(new Conn(h, s), "conn-" + h.port);
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				log(h, "accept failed: " + e);
			}
		}
	}

	static final class Conn implements Runnable {
		final Host host; final Socket sock; final String peer;
		final DataInputStream in; final OutputStream out;
		Conn(Host host, Socket sock) throws IOException {
			this.host = host; this.sock = sock;
			this.peer = sock.getRemoteSocketAddress().toString();
			in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
			out = new BufferedOutputStream(sock.getOutputStream());
		}

		public void run() {
			log(host, "connection from " + peer);
			try {
				byte[] auth = new byte[AUTH_LEN];
				in.readFully(auth);
				DataInputStream a = new DataInputStream(new ByteArrayInputStream(auth, 32, 32));
				int clientType = a.readInt(), major = a.readInt(), minor = a.readInt(), phase = a.readInt(), build = a.readInt();
				send(0, CMD_AUTH, 0, authReply(host, auth));
				log(host, String.format("recv auth (64 B raw) clientType=%d version=%d.%d phase=0x%08x build=%d -> cmd=%d err=0",
						clientType, major, minor, phase, build, CMD_AUTH));
				CONNS.add(this);
				byte[] h = new byte[HEADER_LEN];
				while (true) {
					in.readFully(h);
					DataInputStream d = new DataInputStream(new ByteArrayInputStream(h));
					int sign = d.readInt(), tag = d.readInt(), cmd = d.readUnsignedShort();
					d.skipBytes(6);
					int flags = d.readInt();
					d.skipBytes(8);
					int len = d.readInt();
					if (len < 0 || len > MAX_BODY) throw new IOException("bad dataLength " + len + " for cmd " + cmd);
					byte[] body = new byte[len];
					in.readFully(body);
					String head = String.format("recv cmd=%d (0x%04x) tag=%d len=%d%s%s", cmd, cmd, tag, len,
							flags != 0 ? String.format(" flags=0x%x", flags) : "", sign != SIGN ? String.format(" BAD SIGN 0x%08x", sign) : "");
					if (cmd == CMD_HEARTBEAT) { log(host, head + " -> client keep-alive, no reply"); continue; }
					Reply r = answer(host, cmd, body);
					send(tag, cmd, r.error, r.body);
					log(host, head + " -> err=" + r.error + " len=" + r.body.length + " (" + r.note + ")");
					if (r.push != null) for (Conn c : CONNS) if (c.host == host) c.send(PUSH_TAG, (r.pushCmd != 0 ? r.pushCmd : cmd) | MSG, 0, r.push);
				}
			} catch (EOFException | SocketException e) {
				log(host, "connection from " + peer + " closed");
			} catch (Exception e) {
				log(host, "connection from " + peer + " dropped: " + e);
			} finally {
				close();
			}
		}

		/* Header and body go out in one synchronised write, so a heartbeat never lands inside a reply. */
		synchronized void send(int tag, int cmd, int error, byte[] body) throws IOException {
			DataOutputStream d = new DataOutputStream(out);
			d.writeInt(SIGN); d.writeInt(tag); d.writeShort(cmd); d.write(new byte[6]);
			d.writeInt(0); d.writeInt(error); d.writeShort(0); d.writeShort(0); d.writeInt(body.length);
			d.write(body);
			d.flush();
		}

		void heartbeat() {
			try { send(PUSH_TAG, CMD_HEARTBEAT, 0, EMPTY); }
			catch (IOException e) { close(); }
		}

		void close() {
			CONNS.remove(this);
			try { sock.close(); } catch (IOException e) { }
		}
	}

	static Reply answer(Host h, int cmd, byte[] body) throws IOException {
		Integer refused = REFUSED.get(cmd);
		if (refused != null) return new Reply(refused, EMPTY, "licence refused");
		switch (cmd) {
		case CMD_LOGIN: return login(body);
		case 0x0920: return new Reply(0, licence(h), "no valid licence");
		case 0x0905: return new Reply(0, new byte[8], "HA sys info, no NICs");
		case CMD_SET_ALIAS: {
			h.name = readIOWC(new DataInputStream(new ByteArrayInputStream(body)));
			Reply r = new Reply(0, EMPTY, "alias " + h.name + " kept, pushed as 0x" + Integer.toHexString(cmd | MSG));
			r.push = body.clone();
			return r;
		}
		case CMD_REMOTE_PUSH: return remotePush(h, body);
		case 0x0031: case 0x0033: return connection(h, cmd, body);
		case 0x0032:
			synchronized (h) {
				for (byte[] c : h.connections)
					if (body.length >= 2 && id16(c) == id16(body))
						return new Reply(0, Arrays.copyOf(c, Math.max(c.length, ZERO_BODY)), "kept connection " + id16(c));
			}
			break;
		case 0x00a8:
			if (body.length < 2) break;
			h.schedules.put(id16(body), body.clone());
			return new Reply(0, new byte[ZERO_BODY], "snapshot schedule of connection " + id16(body) + " kept for 167");
		case 0x00a7: {
			byte[] s = body.length < 2 ? null : h.schedules.get(id16(body));
			if (s != null) return new Reply(0, Arrays.copyOf(s, Math.max(s.length, ZERO_BODY)), "kept snapshot schedule");
			break;
		}
		}
		int[] sg = MODULE_SET_GET.get(cmd);
		if (sg != null && body.length >= 8) {
			DataInputStream d = new DataInputStream(new ByteArrayInputStream(body));
			int sub = d.readInt(), len = Math.max(0, Math.min(d.readInt(), body.length - 8)), key = cmd << 16 | sg[1];
			if (sub == sg[0]) {
				h.kept.put(key, Arrays.copyOfRange(body, 8, 8 + len));
				return new Reply(0, new byte[ZERO_BODY], "kept for GET sub-command " + sg[1]);
			}
			byte[] k = sub == sg[1] ? h.kept.get(key) : null;
			if (k != null) return new Reply(0, Arrays.copyOf(k, Math.max(k.length, ZERO_BODY)), "kept SET sub-body, " + k.length + " B");
		}
		Reply ha = haStore(h, cmd, body);
		if (ha != null) return ha;
		switch (cmd) {
		case 0x0945: case 0x0946: case 0x0947: case 0x0948: case 0x0950: case 0x095f: case 0x09ac:
			ha = runControl(h, cmd, body);
			if (ha != null) return ha;
		}
		byte[] kept = h.kept.get(cmd);
		if (kept != null) return new Reply(0, Arrays.copyOf(kept, Math.max(kept.length, ZERO_BODY)), "kept SET body, " + kept.length + " B");
		Set<Integer> gets = SET_TO_GET.get(cmd);
		if (gets != null) {
			for (int g : gets) h.kept.put(g, body.clone());
			return new Reply(0, new byte[ZERO_BODY], "kept for GET " + gets);
		}
		Buf b = new Buf();
		switch (cmd) {
		case 7:   // StructSysInfo: host id, versions, name, OS text, no NICs, supportFuncFlag 0
			b.fixed(h.hostId, 16);
			for (int v : new int[] { 7, 2, COMM_VERSION, 1760, 7, 2, COMM_VERSION, 1760, 7, 2, COMM_VERSION, 1760 }) b.i32(v);
			b.iowc(h.name).iowc(h.osType == 0 ? "Windows (stand-in host)" : "Linux (stand-in host)").i32(0).pad(4);
			return new Reply(0, b.bytes(), "sys info");
		case 182: return new Reply(0, b.iowc("").iowc("").iowc("").iowc("").iowc("").bytes(), "empty version info");
		case 0x0021: case 0x0022: return dataset(h, cmd, body);
		case 0x0024:
			synchronized (h) {
				b.i32(h.datasets.size()).i32(0);
				for (byte[] d : h.datasets) b.d.write(d);
				return new Reply(0, b.bytes(), h.datasets.size() + " kept datasets");
			}
		case 0x0025: return rules(h, body);
		case 0x0900: return new Reply(0, haStatus(), "status, licence error");
		case 2315: return statusEx2(h);
		case 70: return connections(h);
		case 0x0057: case 0x0058: case 0x0059: return pool(h, cmd, body);
		case 29: case 31: case 71: case 76: case 136: case 2405:
			return new Reply(0, new byte[8], "empty list");
		}
		return new Reply(0, new byte[ZERO_BODY], "zero body");
	}

	/* 33 keeps a struct_client_dataset under the next id (answered as struct_dataset_id), 34 replaces the
	 * kept one of its id (int16 at offset 0); the kept dataset is then pushed as 0x2021 / 0x2022. */
	static Reply dataset(Host h, int cmd, byte[] body) throws IOException {
		if (body.length < 2) return new Reply(ERR_UNKNOWN_CMD, EMPTY, "no dataset in the request");
		byte[] d = body.clone();
		synchronized (h) {
			int id = cmd == 0x0021 ? h.nextDatasetId++ : (short) (((d[0] & 0xff) << 8) | (d[1] & 0xff));
			d[0] = (byte) (id >> 8); d[1] = (byte) id;
			if (cmd == 0x0021) h.datasets.add(d);
			else {
				int i = 0;
				while (i < h.datasets.size() && (h.datasets.get(i)[0] != d[0] || h.datasets.get(i)[1] != d[1])) i++;
				if (i == h.datasets.size()) return new Reply(ERR_NO_DATASET, EMPTY, "no dataset " + id);
				h.datasets.set(i, d);
			}
			Buf b = new Buf();
			b.d.writeShort(id);
			Reply r = new Reply(0, b.pad(6).bytes(), "dataset " + id + " kept for 36/37, pushed as 0x" + Integer.toHexString(cmd | MSG));
			r.push = d;
			return r;
		}
	}

	static int id16(byte[] b) {
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	/* 49 keeps a StructNewConnection under the next id and answers it with that id, 51 replaces the kept one
	 * of its id (int16 at offset 0); either is also kept for 50 (SET_TO_GET). */
	static Reply connection(Host h, int cmd, byte[] body) {
		if (body.length < 2) return new Reply(ERR_UNKNOWN_CMD, EMPTY, "no connection in the request");
		byte[] c = body.clone();
		int id;
		synchronized (h) {
			id = cmd == 0x0031 ? h.nextConnectionId++ : id16(c);
			c[0] = (byte) (id >> 8); c[1] = (byte) id;
			int i = 0;
			while (i < h.connections.size() && id16(h.connections.get(i)) != id) i++;
			if (i < h.connections.size()) h.connections.set(i, c);
			else if (cmd == 0x0031) h.connections.add(c);
		}
		for (int g : SET_TO_GET.get(cmd)) h.kept.put(g, c);
		return new Reply(0, cmd == 0x0031 ? Arrays.copyOf(c, Math.max(c.length, ZERO_BODY)) : new byte[ZERO_BODY],
				"connection " + id + " kept for 50/70");
	}

	/* 70: count, flag, then per kept connection a struct_connection_status: id, repIOState, markBits, flags,
	 * 96 B of zero ids/links/states/counters/times, the first host node's 20-char host id, targetLock 0, IOWC
	 * connection, dataset, target and to-be-recovered names, IOWC createTime "", 8 zero recovery ints. The
	 * StructNewConnection is read up to its dataset id: id, bLocal, pad, flags, IOWC recovered name, IOWC
	 * name, two int16 masks, node count byte, pad3, nodes (40 B host id, IOWC name), int16 dataset id. */
	static Reply connections(Host h) throws IOException {
		Buf b = new Buf();
		synchronized (h) {
			b.i32(h.connections.size()).i32(0);
			for (byte[] c : h.connections) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
				in.skipBytes(4);
				int flags = in.readInt();
				String recovered = readIOWC(in), name = readIOWC(in), targetName = "";
				in.skipBytes(4);
				int nodes = in.readByte();
				in.skipBytes(3);
				byte[] target = new byte[40];
				for (int i = 0; i < nodes; i++) {
					byte[] node = new byte[40];
					in.readFully(node);
					String n = readIOWC(in);
					if (i == 0) { target = node; targetName = n; }
				}
				int ds = in.readShort();
				String dsName = "";
				for (byte[] d : h.datasets) {
					if (id16(d) != ds) continue;
					DataInputStream di = new DataInputStream(new ByteArrayInputStream(d));
					di.skipBytes(56);
					readIOWC(di);
					dsName = readIOWC(di);
				}
				b.d.write(c, 0, 2);
				b.pad(2).i32(flags).pad(96);
				b.d.write(target);
				b.i32(0).iowc(name).iowc(dsName).iowc(targetName).iowc(recovered).iowc("").pad(32);
			}
			return new Reply(0, b.bytes(), h.connections.size() + " kept connections");
		}
	}

	/* 87 keeps a struct_backup_pool_info (GUID, IOWC name, IOWC path); one sent without a GUID is kept under
	 * the next pool number as its GUID (big-endian in the last 4 bytes). 88 lists them (count byte, pad7, the
	 * kept bodies), 89 deletes the one of the sent GUID. */
	static Reply pool(Host h, int cmd, byte[] body) throws IOException {
		synchronized (h) {
			if (cmd == 0x0058) {
				Buf b = new Buf();
				b.d.writeByte(h.pools.size());
				b.pad(7);
				for (byte[] p : h.pools) b.d.write(p);
				return new Reply(0, b.bytes(), h.pools.size() + " kept backup pools");
			}
			if (body.length < 16) return new Reply(ERR_UNKNOWN_CMD, EMPTY, "no backup pool in the request");
			byte[] guid = Arrays.copyOf(body, 16);
			if (cmd == 0x0059) {
				boolean gone = h.pools.removeIf(p -> Arrays.equals(Arrays.copyOf(p, 16), guid));
				return new Reply(gone ? 0 : ERR_NO_POOL, EMPTY, gone ? "backup pool deleted" : "no such backup pool");
			}
			byte[] p = body.clone();
			if (Arrays.equals(guid, new byte[16])) {
				int id = h.nextPoolId++;
				p[12] = (byte) (id >> 24); p[13] = (byte) (id >> 16); p[14] = (byte) (id >> 8); p[15] = (byte) id;
			}
			h.pools.add(p);
			return new Reply(0, new byte[ZERO_BODY], "backup pool kept for 88");
		}
	}

	/* 37: the rules (count, reserved, rules) of the kept dataset of the int16 id: the tail after id..pad30 (40 B),
	 * the app info (16 B + IOWC instance), IOWC name and IOWC map path. */
	static Reply rules(Host h, byte[] body) throws IOException {
		synchronized (h) {
			for (byte[] d : h.datasets) {
				if (body.length < 2 || d[0] != body[0] || d[1] != body[1]) continue;
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(d));
				in.skipBytes(56);
				readIOWC(in); readIOWC(in); readIOWC(in);
				return new Reply(0, in.readAllBytes(), "rules of the kept dataset");
			}
		}
		return new Reply(0, new byte[8], "no such dataset, no rules");
	}

	/* RemotePushHead: sign, cmdSign, cmd, errorNo, dataLen (ints), then the sub-command's data. Push data
	 * starts with the 64-byte ip; get/delete data is the push id. A task entry: ip[64], id, progress byte,
	 * step byte, pad2, error. */
	static Reply remotePush(Host h, byte[] body) throws IOException {
		DataInputStream d = new DataInputStream(new ByteArrayInputStream(body));
		int sign = d.readInt(), cmdSign = d.readInt(), sub = d.readInt();
		d.skipBytes(8);
		Buf data = new Buf();
		int err = 0;
		synchronized (h.pushes) {
			switch (sub) {
			case 16: {
				byte[] ip = new byte[64];
				d.readFully(ip);
				int id = ++h.lastPushId;
				h.pushes.put(id, new String(ip, StandardCharsets.US_ASCII).replaceAll("\0.*", ""));
				data.i32(id);
				break;
			}
			case 21:
				data.i32(h.pushes.size()).i32(0);
				for (Map.Entry<Integer, String> e : h.pushes.entrySet()) pushEntry(data, e.getKey(), e.getValue());
				break;
			case 17: case 19: {
				int id = d.readInt();
				String ip = sub == 19 ? h.pushes.remove(id) : h.pushes.get(id);
				if (ip == null) err = ERR_NO_PUSH_TASK;
				else if (sub == 17) pushEntry(data, id, ip);
				break;
			}
			default: err = ERR_UNKNOWN_CMD;
			}
		}
		byte[] payload = data.bytes();
		Buf r = new Buf().i32(sign).i32(cmdSign).i32(sub).i32(err).i32(payload.length);
		r.d.write(payload);
		return new Reply(0, r.bytes(), "remote push " + sub + " err=" + err + ", tasks " + h.pushes.keySet());
	}

	static void pushEntry(Buf b, int id, String ip) throws IOException {
		b.fixed(ip, 64).i32(id).pad(4).i32(0);
	}

	/* HA groups and jobs kept per host in the order sent, the bodies as the console wrote them (protocol.md):
	 *   2321 (0x911) keeps a StructHAGroupInfo and answers it: a zero GUID gets a fresh one and zero node ids
	 *        get 1 and 2, as a host names a new group; the peer's 2321 then carries that GUID and those ids
	 *   2320 (0x910) lists them (count, pad7, groups); 2322 (0x912) drops the group of its GUID (every group
	 *        for a zero GUID); 2324 (0x914) renames the group of its GUID
	 *   2370 (0x942) keeps a job (struct_app_service_create: int32 length, then the job), 2371 (0x943) replaces
	 *        the job of the same resource GUID,
	 *   2372 (0x944) drops the job of its name, 2368 (0x940) lists them (dwDataLen, count, jobs) */
	static Reply haStore(Host h, int cmd, byte[] body) throws IOException {
		synchronized (h) {
			switch (cmd) {
			case 0x0911: {
				byte[] g = body.clone();
				if (Arrays.equals(Arrays.copyOf(g, 16), new byte[16])) {
					byte[] id = new byte[16];
					new Random().nextBytes(id);
					System.arraycopy(id, 0, g, 0, 16);
				}
				ByteBuffer b = ByteBuffer.wrap(g);
				int r = 24 + ((b.getShort(18) + 7) & ~7), local = b.getInt(20), remote = b.getInt(r);
				if (local == 0) b.putInt(20, local = remote == 1 ? 2 : 1);
				if (remote == 0) b.putInt(r, local == 1 ? 2 : 1);
				h.groups.put(hex(g, 0), g);
				return new Reply(0, g, "group kept, " + h.groups.size() + " now");
			}
			case 0x0912:
				if (Arrays.equals(Arrays.copyOf(body, 16), new byte[16])) h.groups.clear();
				else h.groups.remove(hex(body, 0));
				return new Reply(0, EMPTY, "group dropped, " + h.groups.size() + " left");
			case 0x0914: {
				byte[] g = h.groups.get(hex(body, 0));
				if (g == null) return new Reply(0, EMPTY, "no such group");
				ByteBuffer b = ByteBuffer.wrap(g);
				int n = (b.getShort(18) + 7) & ~7, m = (ByteBuffer.wrap(body).getShort(16) + 7) & ~7;
				ByteBuffer c = ByteBuffer.allocate(g.length - n + m).put(g, 0, 24).put(body, 24, m).put(g, 24 + n, g.length - 24 - n);
				c.putShort(16, (short) c.capacity()).putShort(18, ByteBuffer.wrap(body).getShort(16));
				h.groups.put(hex(g, 0), c.array());
				return new Reply(0, EMPTY, "group renamed");
			}
			case 0x0910: {
				ByteArrayOutputStream o = new ByteArrayOutputStream();
				o.write(h.groups.size());
				o.write(new byte[7]);
				for (byte[] g : h.groups.values()) o.write(g);
				return new Reply(0, o.toByteArray(), h.groups.size() + " groups");
			}
			case 0x0942: case 0x0943: {
				byte[] j = Arrays.copyOfRange(body, 4, body.length);
				h.jobs.put(hex(j, 32), j);
				return new Reply(0, EMPTY, "job " + jobName(j) + " kept (resource GUID " + hex(j, 32) + "), " + h.jobs.size() + " now");
			}
			case 0x0944: {
				String name = readIOC(body);
				h.jobs.values().removeIf(j -> jobName(j).equals(name));
				h.runs.remove(name);
				return new Reply(0, EMPTY, "job " + name + " dropped, " + h.jobs.size() + " left");
			}
			case 0x0940: {
				Buf b = new Buf();
				int len = 8;
				for (byte[] j : h.jobs.values()) len += j.length;
				b.i32(len).i32(h.jobs.size());
				for (byte[] j : h.jobs.values()) b.d.write(j);
				return new Reply(0, b.bytes(), h.jobs.size() + " jobs");
			}
			}
		}
		return null;
	}

	/* struct_status_info, bServerStatus = S_SERVER_LICERR: the answer to 2304 and the body of a 0x2900 change. */
	static byte[] haStatus() {
		byte[] z = new byte[ZERO_BODY];
		z[0] = 0x02;
		return z;
	}

	/* Run control on a kept job of the name in the StructAnsiString (int32 len, name): a job starts not brought
	 * in {0, 0}; bring in 2373 (0x945), take over 2375 (0x947) and force start 2476 (0x9ac) make it brought in
	 * (bLocalFlag ONLINE 0x02) with this node active (bLocalActive 0x10, manual); release 2376 (0x948) leaves
	 * it brought in with this node not active; bring out 2374 (0x946) makes it not brought in and take offline
	 * 2384 (0x950) and 2399 (0x95f) detached (0x100), this node staying the active one if it was. Answered
	 * empty, then pushed as a 0x2900 status change, so the console reads 2315 again. A name that is not kept
	 * is answered as anything else. */
	static Reply runControl(Host h, int cmd, byte[] body) {
		if (body.length < 4) return null;
		String name = readIOC(body);
		int[] s;
		synchronized (h) {
			boolean kept = false;
			for (byte[] j : h.jobs.values()) kept |= jobName(j).equals(name);
			if (!kept) return null;
			s = h.runs.computeIfAbsent(name, n -> new int[2]);
			switch (cmd) {
			case 0x0945: case 0x0947: case 0x09ac: s[0] = 0x02; s[1] = 0x10; break;
			case 0x0948: s[1] = 0; break;
			case 0x0946: s[0] = 0; break;
			default: s[0] = 0x100;
			}
		}
		Reply r = new Reply(0, EMPTY, String.format("job %s flag 0x%x active 0x%x, pushed as 0x2900", name, s[0], s[1]));
		r.push = haStatus();
		r.pushCmd = 0x0900;
		return r;
	}

	/* 2315 Struct_StatusInfoEX2: bServerFlag 1 (idle), group count, empty licence dates, reserved 6, the local
	 * host; per kept group its GUID, name byte length, one remote host (if it names one), job count, bLocalFlag,
	 * bPathState, pad2, local and remote node ids, UTF-16 name, the remote host (id, name from its 2321 body:
	 * remote node id, nic count, pad3, 16-char id, IOC name); per kept job of that group (group GUID at 16)
	 * its resource GUID, name length, pad, bLocalActive, error, path, connection and data states, 2 take
	 * times, backup state, pad3, bLocalFlag (runs), ANSI name, then a zero global block (no global module). */
	static Reply statusEx2(Host h) throws IOException {
		Buf b = new Buf();
		int jobs = 0;
		synchronized (h) {
			b.d.writeByte(1);
			b.d.writeByte(h.groups.size());
			b.pad(22);
			statusHost(b, h.hostId, h.name);
			for (byte[] g : h.groups.values()) {
				ByteBuffer gb = ByteBuffer.wrap(g);
				int n = gb.getShort(18), r = 24 + ((n + 7) & ~7);
				List<byte[]> list = new ArrayList<>();
				for (byte[] j : h.jobs.values()) if (hex(j, 16).equals(hex(g, 0))) list.add(j);
				String remoteId = new String(g, r + 8, 16, StandardCharsets.US_ASCII).replaceAll("\0.*", "");
				b.d.write(g, 0, 16);
				b.d.writeShort(n);
				b.d.writeByte(remoteId.isEmpty() ? 0 : 1);
				b.d.writeByte(list.size());
				b.pad(4).i32(gb.getInt(20)).i32(gb.getInt(r));
				b.d.write(g, 24, (n + 7) & ~7);
				if (!remoteId.isEmpty()) statusHost(b, remoteId, readIOC(Arrays.copyOfRange(g, r + 24, g.length)));
				for (byte[] j : list) {
					int[] s = h.runs.getOrDefault(jobName(j), new int[2]);
					int len = j[9] & 0xff;
					b.d.write(j, 32, 16);
					b.d.writeByte(len);
					b.pad(1);
					b.d.writeByte(s[1]);
					b.pad(5 + 8 + 4).i32(s[0]);
					b.d.write(j, 48, len);
					b.pad((-len) & 7).pad(32);
				}
				jobs += list.size();
			}
			return new Reply(0, b.bytes(), "status ex2, idle, " + h.groups.size() + " groups, " + jobs + " jobs");
		}
	}

	/* Struct_StatusInfoHostEX2: 17-byte id, name length byte, 6 reserved, ANSI name padded to 8. */
	static void statusHost(Buf b, String id, String name) throws IOException {
		byte[] n = name.getBytes(StandardCharsets.UTF_8);
		b.fixed(id, 17);
		b.d.writeByte(n.length);
		b.pad(6);
		b.d.write(n);
		b.pad((-n.length) & 7);
	}

	static String hex(byte[] a, int from) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < from + 16; i++) sb.append(String.format("%02X", a[i]));
		return sb.toString();
	}

	/* Job (StructResBase first): byte bNameLen at 9 counts the NUL; group GUID at 16, resource GUID at 32,
	 * the ANSI name at 48. */
	static String jobName(byte[] j) {
		int n = j[9] & 0xff;
		return new String(j, 48, Math.max(n - 1, 0), StandardCharsets.UTF_8);
	}

	/* IOC (ANSI) string: int32 len counting the NUL, the bytes, the NUL. */
	static String readIOC(byte[] a) {
		int n = ByteBuffer.wrap(a).getInt(0);
		return n <= 1 ? "" : new String(a, 4, n - 1, StandardCharsets.UTF_8);
	}

	/* Request: byte type, pad7, IOWC user, IOWC password. Reply: result, logonErrorType, aboutLicense, pad4. */
	static Reply login(byte[] body) throws IOException {
		String u = null, pw = null;
		try {
			DataInputStream d = new DataInputStream(new ByteArrayInputStream(body));
			d.skipBytes(8);
			u = readIOWC(d);
			pw = readIOWC(d);
		} catch (IOException e) { }
		int result = u != null && u.equals(user) && password.equals(pw) ? 2
				: monitorUser != null && monitorUser.equals(u) && monitorPassword.equals(pw) ? 1 : 0;
		byte[] r = new Buf().i32(result).i32(result == 0 ? 1 : 0).i32(1).pad(4).bytes();
		return new Reply(0, r, "login user=" + u + " result=" + result + ", licence invalid");
	}

	/* StructGetLicense: type, centerLicState, hostSize, userSize, licExpire, pad3, centerIp, hostID[20],
	 * currDate[8], expDate[8], centerDate[8]. An empty expDate always reads as an invalid licence. */
	static byte[] licence(Host h) throws IOException {
		String today = new SimpleDateFormat("MMddyyyy").format(new Date());
		return new Buf().pad(8).i32(0).fixed(h.hostId, 20).fixed(today, 8).pad(8).pad(8).bytes();
	}

	/* struct_rsp_auth: auth[32] (echoed), rspAuth, serverType, suitMark, alignedBytes, int16 version, pad6,
	 * hostID as 16 UTF-16BE chars (NUL-padded), IOWC serverName. */
	static byte[] authReply(Host h, byte[] auth) throws IOException {
		Buf b = new Buf();
		b.d.write(auth, 0, 32);
		b.i32(0).i32(h.osType).i32(0).i32(0);
		b.d.writeShort(COMM_VERSION);
		b.pad(6);
		for (int i = 0; i < 16; i++) b.d.writeChar(i < h.hostId.length() ? h.hostId.charAt(i) : 0);
		return b.iowc(h.name).bytes();
	}

	/* IOWC string as the console reads it: int32 byteLen = 2*chars, chars UTF-16BE, pad to 8 over 4 + byteLen. */
	static String readIOWC(DataInputStream d) throws IOException {
		int chars = d.readInt() / 2;
		if (chars <= 0) { d.skipBytes(4); return ""; }
		if (chars > 65536) throw new IOException("IOWC too long");
		StringBuilder sb = new StringBuilder();
		boolean end = false;
		for (int i = 0; i < chars; i++) {
			char c = d.readChar();
			if (c == 0) end = true;
			if (!end) sb.append(c);
		}
		d.skipBytes((-(4 + 2 * chars)) & 7);
		return sb.toString();
	}

	/* Small big-endian writer. */
	static final class Buf {
		final ByteArrayOutputStream bo = new ByteArrayOutputStream();
		final DataOutputStream d = new DataOutputStream(bo);
		Buf i32(int v) throws IOException { d.writeInt(v); return this; }
		Buf pad(int n) throws IOException { d.write(new byte[n]); return this; }
		Buf fixed(String s, int n) throws IOException {   // ASCII, NUL-padded, cut to n bytes
			byte[] a = Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), n);
			d.write(a); return this;
		}
		Buf iowc(String s) throws IOException {           // (chars+1)*2, chars, NUL char, pad to 8
			d.writeInt((s.length() + 1) * 2);
			d.writeChars(s);
			d.writeChar(0);
			return pad((-(4 + 2 * (s.length() + 1))) & 7);
		}
		byte[] bytes() { return bo.toByteArray(); }
	}

	static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm:ss.SSS");

	static synchronized void log(Host h, String msg) {
		System.out.println(TIME.format(new Date()) + " [" + h.tag() + "] " + msg);
	}
}
