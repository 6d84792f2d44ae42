/*
 * Integration tests that drive the console's backup and recovery endpoints with JSON over HTTP and
 * check the replies as text. hosts starts StandInHost with four hosts only once, but on every call
 * it logs the session on, adds the four hosts and waits until each host login succeeds. backedUp
 * builds on that and runs the two wizards only once, caching the final push, so tests that need
 * job bk1 share one setup whatever order JUnit runs them in. All checks are substring matches, so
 * field order and spacing in the JSON replies matter.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.awaitPush;
import static com.velnorel.webapp.ConsoleServer.json;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.http.WebSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.AfterClass;
import org.junit.Test;

import com.google.gson.Gson;
import com.velnorel.webapp.ConsoleServer;

/**
 * Backup and recovery with two cluster nodes (A, B) and two backup hosts (K, and L for
 * the backup wizard's job) of a stand-in of its own (HostTest expects to add and remove the shared
 * hosts itself), all added and logged on.
 */
public class BackupTest {
	/**
	 * NONE is an id that no host uses; it drives the error paths.
	 */
	private static final String A = "HOSTC00000000011", B = "HOSTD00000000012", K = "HOSTK00000000013", L = "HOSTL00000000014", NONE = "HOSTZ00000000009";
	/**
	 * Two data rules, one for a directory and one for a file. They are reused by the wizards and
	 * by recovery, and some tests rewrite their /data/ prefix.
	 */
	private static final String RULES = "[{\"path\":\"/data/a\",\"inc\":true,\"rec\":true,\"dir\":true},{\"path\":\"/data/b\",\"inc\":true,\"rec\":true,\"dir\":false}]";
	private static final Gson GSON = new Gson();
	/**
	 * Ports of the four hosts; a non-null value means StandInHost is already running.
	 */
	private static int[] ports;
	/**
	 * The backup wizard's final push, cached so the wizards run only once per JVM.
	 */
	private static String backedUp;

	private static synchronized void hosts() throws Exception {
		String[] ids = { A, B, K, L };
		if (ports == null) {
			ConsoleServer.start();
			// Index i of ports, ids and the node names all belong to the same host.
			ports = new int[] { ConsoleServer.freePort(), ConsoleServer.freePort(), ConsoleServer.freePort(), ConsoleServer.freePort() };
			String[] args = new String[4];
			for (int i = 0; i < 4; i++) {
				args[i] = ports[i] + ":" + ids[i] + ":node" + i;
			}
			standin.StandInHost.main(args);
		}
		// Login, addHost and the host logins run on every call, outside the once-only block.
		ConsoleServer.login();
		for (int i = 0; i < 4; i++) {
			json("/frontEnd/host/addHost", "{\"ip\":\"127.0.0.1\",\"port\":\"" + ports[i] + "\",\"outTime\":10,\"serverName\":\"node" + i + "\"}");
		}
		for (String id : ids) {
			String r = "";
			// Up to 20 tries 500 ms apart, since a newly added host may not accept a login at
			// once; a reply with result 2 is taken as logged on.
			for (int t = 0; t < 20 && !r.contains("\"result\":2"); t++, Thread.sleep(500)) {
				r = json("/frontEnd/host/hostLogin", "{\"userName\":\"admin\",\"passWord\":\"admin\",\"localHostId\":\"" + id + "\",\"isNeedCheckLicense\":false}");
			}
			assertTrue(id + " " + r, r.contains("\"result\":2"));
		}
	}

	/** Removes this class's hosts, so that later classes count only their own hosts as alive. */
	@AfterClass
	public static void removeHosts() throws Exception {
		for (String id : new String[] { A, B, K, L }) {
			json("/frontEnd/host/deleteHost", "{\"hostId\":\"" + id + "\"}");
		}
	}

	/**
	 * kv holds key, value, key, value and so on; an odd count throws on the missing value. Strings
	 * that hold JSON, such as wizardData, are sent as quoted text.
	 */
	private static String post(String path, Object... kv) throws Exception {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return json(path, GSON.toJson(m));
	}

	/**
	 * Because this matches on text, a reply with isSuccessFul false or missing counts as a
	 * failure.
	 */
	private static boolean ok(String r) {
		return r.contains("\"isSuccessFul\":true");
	}

	/**
	 * Builds the backup wizard data for a job on active A, standby B and the given backup host.
	 * pool is spliced in as raw JSON, so it must already be valid JSON.
	 */
	private static String wizard(String job, String backupHost, String pool) {
		return "{\"hostId\":\"" + backupHost + "\",\"actHostId\":\"" + A + "\",\"stdHostId\":\"" + B + "\",\"jobName\":\"" + job + "\","
				+ "\"bindData\":{\"dataRule\":{\"dataSetList\":" + RULES + "}},\"backupPoolInfo\":" + pool + ",\"linkConf\":[],"
				+ "\"isNeedModifySchedule\":true,\"schedule\":{\"bEnabled\":1,\"nSnapshotTakeInterval\":7200}}";
	}

	/**
	 * Once: the configuration wizard makes job bk1 on A and B, then the backup wizard backs it up to L
	 * into a new pool; returns the backup wizard's last push.
	 */
	private static synchronized String backedUp() throws Exception {
		hosts();
		if (backedUp == null) {
			// The configuration wizard needs the HA service of A and B, so it waits for that
			// first.
			ConsoleServer.awaitHaAlive(A, B);
			BlockingQueue<String> pushes = new LinkedBlockingQueue<String>();
			// The push channel is opened before the commits so that no progress push is missed.
			WebSocket ws = ConsoleServer.openPush(pushes);
			String config = "{\"activeHostId\":\"" + A + "\",\"standbyHostId\":\"" + B + "\",\"jobName\":\"bk1\",\"resAppType\":0,\"appType\":0,"
					+ "\"localBindData\":{\"isSetBindData\":true,\"dataRule\":{\"dataSetList\":" + RULES + "}},"
					+ "\"resData\":\"[{\\\"name\\\":\\\"vol1\\\",\\\"kind\\\":1,\\\"mountPoint\\\":\\\"/data\\\"}]\"}";
			assertTrue(ok(post("/frontEnd/wizard/commit", "wizardData", config)));
			// bk1 exists for the backup wizard only after this final successful push.
			assertNotNull(awaitPush(pushes, "\"msgType\":61450", "\"isFinish\":true", "\"isSuccess\":true"));
			json("/frontEnd/host/refresh", "{\"hostId\":\"" + A + "\"}");
			// The pool has no guid, so the wizard is asked to create a new pool at /pool/ on L.
			assertTrue(ok(post("/frontEnd/wizard/commitBackupWizard", "wizardData", wizard("bk1", L, "{\"name\":\"\",\"path\":\"/pool/\"}"), "lang", "en")));
			// Null when no such push came; the tests check for that.
			backedUp = awaitPush(pushes, "\"msgType\":61460", "\"isFinish\":true");
			ws.abort();
			for (String id : new String[] { A, B, L }) {
				json("/frontEnd/host/refresh", "{\"hostId\":\"" + id + "\"}");
			}
		}
		return backedUp;
	}

	@Test
	public void backupWizardBacksTheJobUpIntoANewPoolOrStopsWhenThePoolIsNotListed() throws Exception {
		String done = backedUp();
		assertTrue(done, done != null && done.contains("\"isSuccess\":true"));
		// The new pool is listed under node3, the name L was added with, at the path given to the
		// wizard.
		assertTrue(post("/frontEnd/snapshot/getBackPool", "hostId", L, "lang", "en").contains("\"name\":\"node3\",\"path\":\"/pool/\""));
		// the mistake: an existing pool chosen that the backup host does not list; the wizard stops and reports it
		BlockingQueue<String> pushes = new LinkedBlockingQueue<String>();
		WebSocket ws = ConsoleServer.openPush(pushes);
		// The commit itself is accepted; the failure shows only in the later push.
		assertTrue(ok(post("/frontEnd/wizard/commitBackupWizard", "wizardData", wizard("bk0", K, "{\"guid\":{\"guid\":[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]}}"), "lang", "en")));
		assertNotNull(awaitPush(pushes, "\"msgType\":61460", "\"isFinish\":true", "\"isSuccess\":false"));
		ws.abort();
	}

	@Test
	public void startOrStopBackupAndItsStatus() throws Exception {
		backedUp();
		assertTrue(post("/frontEnd/host/getBackUpTaskStartStatus", "hostId", A, "jobName", "bk1").contains("\"data\":{\"status\":0}"));
		assertTrue(post("/frontEnd/host/getBackUpTaskStartStatus", "hostId", NONE, "jobName", "bk1").contains("\"uiErrorCode\":4"));
		// the stand-in keeps the job on the node it was sent to (A) only, so A alone starts and stops it
		assertTrue(ok(post("/frontEnd/connect/startBackup", "hostId", A, "otherHostId", B, "jobName", "bk1")));
		// The stop request names B as hostId and A as the other host and still succeeds.
		assertTrue(ok(post("/frontEnd/connect/stopBackup", "hostId", B, "otherHostId", A, "jobName", "bk1", "isWait", true)));
		// neither node holds the job: nothing is sent
		assertTrue(post("/frontEnd/connect/startBackup", "hostId", A, "otherHostId", B, "jobName", "job9").contains("\"errorCode\":32767"));
		assertTrue(post("/frontEnd/connect/stopBackup", "hostId", A, "otherHostId", B, "jobName", "job9").contains("\"errorCode\":32767"));
	}

	@Test
	public void backupSettingsReadModifiedAndReadBack() throws Exception {
		backedUp();
		// Key and value pairs shared by reading and committing the settings of connection
		// backup_bk1.
		Object[] hosts = { "actHostId", A, "stdHostId", B, "backupHostId", L, "backupConnName", "backup_bk1", "lang", "en" };
		String read = post("/frontEnd/backupAndRecover/getBackupData", hosts);
		// Before any change, orphan deletion is off and the file rule /data/b is present.
		assertTrue(read, read.contains("\"isDelOrphan\":false") && read.contains("\"path\":\"/data/b\""));
		// The change turns orphan deletion on, sets an offline timeout of 300 and replaces rule
		// /data/b with /data/c.
		String data = "{\"rmConn\":{\"hostOfflineType\":1,\"hostOfflineTimeOut\":300},\"bindData\":{\"isDelOrphan\":true,\"dataRule\":{\"dataSetList\":"
				+ "[{\"path\":\"/data/a\",\"inc\":true,\"rec\":true,\"dir\":true},{\"path\":\"/data/c\",\"inc\":true,\"rec\":true,\"dir\":true}]}}}";
		// copyOf keeps the read arguments and adds backupData as a last pair.
		Object[] commit = Arrays.copyOf(hosts, hosts.length + 2);
		commit[hosts.length] = "backupData";
		commit[hosts.length + 1] = data;
		assertTrue(post("/frontEnd/backupAndRecover/commitBackupData", commit).contains("\"data\":{\"msgType\":0,\"errType\":0,\"errorCode\":0"));
		json("/frontEnd/host/refresh", "{\"hostId\":\"" + A + "\"}");
		read = post("/frontEnd/backupAndRecover/getBackupData", hosts);
		// Read back after refreshing A, all three changes are present.
		assertTrue(read, read.contains("\"hostOfflineTimeOut\":300") && read.contains("\"isDelOrphan\":true") && read.contains("\"path\":\"/data/c\""));
		// the mistakes: unknown hosts 4, online hosts without that backup dataset 6 (inside the outer reply)
		assertTrue(post("/frontEnd/backupAndRecover/commitBackupData", "actHostId", NONE, "stdHostId", NONE, "backupHostId", NONE, "backupConnName",
				"backup_bk1", "lang", "en", "backupData", data).contains("\"data\":{\"msgType\":0,\"errType\":1,\"errorCode\":4"));
		assertTrue(post("/frontEnd/backupAndRecover/getBackupData", "actHostId", A, "stdHostId", B, "backupHostId", L, "backupConnName", "backup_bk9", "lang", "en")
				.contains("\"data\":{\"msgType\":0,\"errType\":1,\"errorCode\":6"));
	}

	@Test
	public void backupPoolsAndUnifiedDeletes() throws Exception {
		hosts();
		// 32 hex digits, the text form of a 16-byte GUID, used here as both the pool GUID and the
		// snapshot GUID.
		String guid = "00112233445566778899AABBCCDDEEFF";
		// K has no pool in this test, so every call must still succeed and report empty lists.
		assertTrue(ok(post("/frontEnd/snapshot/getBackPool", "hostId", K, "lang", "en")));
		assertTrue(post("/frontEnd/snapshot/queryBackUpPoolSnapShots", "hostId", K, "guidStr", guid).contains("\"snapshotList\":[]"));
		assertTrue(ok(post("/frontEnd/snapshot/deleteBackupPoolSnapshot", "hostId", K, "backupPoolGuid", guid, "snapshotGuid", guid, "lang", "en")));
		assertTrue(post("/frontEnd/host/getBackupPoolState", "hostId", K).contains("\"data\":{\"count\":0,\"list\":[]}"));
		assertTrue(ok(post("/frontEnd/host/delBackupPool", "hostId", K, "lang", "en")));
		assertTrue(post("/frontEnd/host/getDeviceInfoListByPath", "hostId", K, "path", "/data").contains("\"devCount\":0"));
		assertTrue(post("/frontEnd/host/getUndefinedDelList", "hostId", K).contains("\"data\":{\"count\":0,\"list\":[]}"));
		assertTrue(ok(post("/frontEnd/host/delUndefineDel", "hostId", K, "name", "backup_job1")));
		assertTrue(post("/frontEnd/snapshot/getBackPool", "hostId", NONE, "lang", "en").contains("\"uiErrorCode\":4"));
		// These two endpoints report an unknown host with a different code than getBackPool does.
		for (String p : new String[] { "getBackupPoolState", "getUndefinedDelList" }) {
			assertTrue(p, post("/frontEnd/host/" + p, "hostId", NONE).contains("\"uiErrorCode\":12"));
		}
	}

	@Test
	public void recoverFromBackupOrSnapshotAndReadTheLogs() throws Exception {
		hosts();
		BlockingQueue<String> pushes = new LinkedBlockingQueue<String>();
		WebSocket ws = ConsoleServer.openPush(pushes);
		// Recovery of job1 from K to A under /restore/, with a fixed connection GUID.
		String param = "{\"clusterHost1\":\"" + A + "\",\"clusterHost2\":\"" + B + "\",\"srcHostId\":\"" + K + "\",\"tagHostId\":\"" + A
				+ "\",\"jobName\":\"job1\",\"ruleList\":" + RULES + ",\"recoverType\":1,\"recoverPath\":\"/restore/\",\"connGuidStr\":\"00112233445566778899AABBCCDDEEFF\"}";
		// Tagging the dataset and connection runs before the recovery itself.
		assertTrue(ok(post("/frontEnd/wizard/doTagDataSetAndConn", "param", param, "lang", "en")));
		assertTrue(ok(post("/frontEnd/wizard/doBackupRecover", "param", param, "lang", "en")));
		assertNotNull(awaitPush(pushes, "\"msgType\":61461", "WIZARD_DETAIL_CREATE_SOURCE_CONNECTION_SUCCESS"));
		assertNotNull(awaitPush(pushes, "\"msgType\":61461", "\"isFinish\":true", "\"isSuccess\":true"));
		// Back to the source paths: the target holds no backup dataset of the job, which only lends mount points.
		String toSource = param.replace(RULES, RULES.replace("/data/", "/pool/backup_job1/data/")).replace("\"recoverType\":1", "\"recoverType\":0");
		String r0 = post("/frontEnd/wizard/doTagDataSetAndConn", "param", toSource, "lang", "en");
		assertTrue(r0, ok(r0));
		ws.abort();

		String snapshot = "{\"wVolFsType\":1,\"szVolumeName\":\"vol1\",\"szMountPoint\":\"/data\",\"szDeviceName\":\"/dev/sdb1\",\"szSnapshotDeviceName\":\"/dev/snap1\"}";
		// linkConf is parsed into a List so that Gson writes it as a JSON array, not as a quoted
		// string.
		List<?> links = GSON.fromJson("[{\"isHbt\":true,\"nodeList\":[{\"ip\":\"127.0.0.1\",\"hostId\":\"" + K + "\"},{\"ip\":\"127.0.0.1\",\"hostId\":\"" + A + "\"}]}]", List.class);
		// isSnapshotData is kept as the last value so the next step can flip it in place.
		Object[] recover = { "param", "{}", "srcHostId", K, "tagHostId", A, "jobName", "job1", "ruleList", RULES, "snapshotProp", snapshot,
				"recoverType", 1, "recoverPath", "/restore", "linkConf", links, "isSnapshotData", true };
		assertTrue(ok(post("/frontEnd/dataSet/doBackupRecover", recover)));
		// Only the snapshot flag changes between the two requests, so it alone decides the
		// outcome.
		recover[recover.length - 1] = false;
		assertTrue(post("/frontEnd/dataSet/doBackupRecover", recover).contains("\"uiErrorCode\":13"));
		String sets = "[{\"snapshotProps\":" + snapshot + ",\"rules\":" + RULES + "}]";
		assertTrue(ok(post("/frontEnd/dataSet/doSnapShotRecover", "hostId", A, "snapshotModel", "rbContent", "cbBringIn", false, "selectPath", "rbSelectDest",
				"resDestPath", "/restore", "typeFlag", 1, "snapshotPropRulesMapArr", sets)));
		// /data is the snapshot's own mount point, and the check answers false for it.
		assertTrue(post("/frontEnd/snapshot/doJudgeCoverPathIsValid", "hostId", A, "jobName", "job1", "recoverPath", "/data", "snapShotData", sets)
				.contains("\"data\":false"));

		assertTrue(post("/frontEnd/connect/queryRecoverLog", "hostId", K, "lang", "en").contains("\"data\":{\"count\":0,\"list\":[]}"));
		assertTrue(post("/frontEnd/connect/queryRecoverLog", "hostId", NONE, "lang", "en").contains("\"uiErrorCode\":4"));
		// A GUID given as 16 byte values with no recovery log behind it yields an empty source
		// rule list.
		assertTrue(post("/frontEnd/connect/queryRecoverLogEx", "hostId", K, "guid", "{\"guid\":[0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15]}").contains("\"sourceRules\":[]"));
	}
}
