package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.ConsoleServer.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.WebSocket;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.AfterClass;
import org.junit.Test;

import com.google.gson.Gson;
import com.velnorel.webapp.ConsoleServer;

/**
 * Snapshots through the stand-in host: storage and devices, manual snapshots, schedules and
 * deletion policies.
 */
public class SnapshotTest {
	private static final String HOST = "HOSTB00000000002";
	private static final String A = "HOSTA00000000001";
	private static final String WIN = "HOSTW00000000003";
	private static final String OK = "\"isSuccessFul\":true";
	/**
	 * A backup-pool guid given as a byte array in escaped JSON; the pool snapshot, the pool
	 * schedule and the deletion policy all use it.
	 */
	private static final String POOL = "{\\\"guid\\\":[17,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16]}";

	/** Adds (20481 when already managed) and logs on to hostB. */
	private static void hosts() throws Exception {
		int[] ports = ConsoleServer.startHosts();
		login();
		logon(ports[1], "hostB", HOST);
	}

	private static void logon(int port, String name, String hostId) throws Exception {
		String added = json("/frontEnd/host/addHost", "{\"ip\":\"127.0.0.1\",\"port\":\"" + port + "\",\"outTime\":10,\"serverName\":\"" + name + "\"}");
		// Tolerates a host that is already managed, but the log-on itself must reach result 2.
		assertTrue(added, added.contains(OK) || added.contains("\"errorCode\":20481"));
		String in = json("/frontEnd/host/hostLogin", "{\"userName\":\"admin\",\"passWord\":\"admin\",\"localHostId\":\"" + hostId
				+ "\",\"isNeedCheckLicense\":false}");
		assertTrue(in, in.contains("\"result\":2"));
	}

	private static String snap(String action, String body) throws Exception {
		return json("/frontEnd/snapshot/" + action, body);
	}

	private static void ok(String reply) {
		// Checks both the HTTP status at the start of the reply text and the success flag.
		assertTrue(reply, reply.startsWith("200\n") && reply.contains(OK));
	}

	@Test
	public void storageAndDevices() throws Exception {
		hosts();
		int winPort = ConsoleServer.freePort();
		standin.StandInHost.main(new String[] { winPort + ":" + WIN + ":hostW:0" });
		logon(winPort, "hostW", WIN);
		String h = "{\"hostId\":\"" + HOST + "\",\"lang\":\"en\",";
		assertTrue(snap("querySnapshotStorageForVolumes", h + "\"vol\":4}").contains("\"data\":{\"wSnapshotStorageCount\":0"));
		ok(snap("setSnapshotStorageForVolume", h + "\"snapstorage\":\"{\\\"wVolFsType\\\":1,\\\"dwMaxCount\\\":10,\\\"nMaxSpace\\\":2048,"
				+ "\\\"szSrcMountPoint\\\":\\\"/data\\\",\\\"szStorageDevice\\\":\\\"/dev/sdb1\\\"}\"}"));
		assertTrue(snap("clearSnapshot", h + "\"vol\":\"/data\"}").contains("MSG_CLEAR_SNAPSHORT_SUCCESS"));
		// The same clear succeeds on the third host with the volume given as D instead of a mount
		// path.
		assertTrue(snap("clearSnapshot", "{\"hostId\":\"" + WIN + "\",\"lang\":\"en\",\"vol\":\"D\"}").contains("MSG_CLEAR_SNAPSHORT_SUCCESS"));
		assertTrue(snap("queryNtfsVolume", "{\"hostId\":\"" + WIN + "\",\"lang\":\"en\"}").contains(OK + ",\"data\":[]"));
		// The NTFS query answers with a list on the third host but with uiErrorCode 8 on hostB.
		assertTrue(snap("queryNtfsVolume", h + "\"x\":0}").contains("\"uiErrorCode\":8"));
		assertTrue(snap("getDeviceInfoList", h + "\"connName\":\"\"}").contains(OK + ",\"data\":[]"));
		assertTrue(snap("getSnapConfigList", h + "\"x\":0}").contains(OK + ",\"data\":[]"));
		ok(snap("enableSnapshotConfig", h + "\"enable\":\"{\\\"srcDev\\\":\\\"/dev/sdb1\\\",\\\"statusDev\\\":\\\"/dev/sdc1\\\","
				+ "\\\"statusMountPath\\\":\\\"/st\\\",\\\"sanpDev\\\":\\\"/dev/sdd1\\\",\\\"sanpMountPath\\\":\\\"/snap\\\",\\\"sanpDataSize\\\":100,\\\"mapDataSize\\\":20}\"}"));
		ok(snap("setSnapshotDataSize", h + "\"size\":\"{\\\"srcDev\\\":\\\"/dev/sdb1\\\",\\\"size\\\":200}\"}"));
		ok(snap("setCachePoolSize", h + "\"size\":\"{\\\"srcDev\\\":\\\"/dev/sdb1\\\",\\\"size\\\":30}\"}"));
		ok(snap("disabledSnapshotConfig", h + "\"srcDev\":\"/dev/sdb1\"}"));
		// Removes the third host, so that later tests find only hostA and hostB.
		ok(json("/frontEnd/host/deleteHost", "{\"hostId\":\"" + WIN + "\"}"));
	}

	@Test
	public void manualSnapshots() throws Exception {
		hosts();
		String h = "{\"hostId\":\"" + HOST + "\",\"lang\":\"en\",";
		ok(snap("createManualSnapshot", h + "\"snapshot\":\"{\\\"srcCnnId\\\":3,\\\"desc\\\":\\\"before upgrade\\\"}\"}"));
		// With isBackupPool set, the snapshot names the pool by guid instead of by a source
		// connection id.
		ok(snap("createManualSnapshot", h + "\"isBackupPool\":true,\"snapshot\":\"{\\\"guid\\\":" + POOL + ",\\\"desc\\\":\\\"pool\\\"}\"}"));
		String mod = "\"snapshot\":\"{\\\"srcCnnId\\\":3,\\\"guid\\\":[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16],\\\"desc\\\":\\\"after\\\"}\"}";
		ok(snap("modifyManualSnapshot", h + mod));
		// An unknown host id gives uiErrorCode 4.
		assertTrue(snap("modifyManualSnapshot", "{\"hostId\":\"NOSUCHHOST000000\",\"lang\":\"en\"," + mod).contains("\"uiErrorCode\":4"));
		ok(snap("removeSnapshot", h + "\"snapshot\":\"{\\\"wVolFsType\\\":1,\\\"szSnapName\\\":\\\"snap1\\\"}\"}"));
		// connId -1 and connId 3 must both succeed with no volume snapshots.
		assertTrue(snap("getSnapshotManagerData", h + "\"connId\":-1}").contains(OK + ",\"data\":{\"nVolumesSnapshot\":0"));
		assertTrue(snap("getSnapshotManagerData", h + "\"connId\":3}").contains(OK + ",\"data\":{\"nVolumesSnapshot\":0"));
		// An unknown connection name gives errorCode 11 on this route.
		assertTrue(json("/frontEnd/dataSet/queryConnSnapShots", h + "\"connName\":\"nosuch\"}").contains("\"errorCode\":11"));
	}

	/** HostTest adds HOSTA as a new host. */
	@AfterClass
	public static void removeHosts() throws Exception {
		// Removes hostA and hostB once every test in the class is done.
		ConsoleServer.dissolveAndRemove(A, HOST);
	}

	/** A connection the wizard made on hostA and hostB, listed by hostB after a refresh: its snapshots and schedule. */
	@Test
	public void connectionSnapshotsAndSchedule() throws Exception {
		int[] ports = ConsoleServer.startHosts();
		login();
		logon(ports[0], "hostA", A);
		logon(ports[1], "hostB", HOST);
		ConsoleServer.awaitHaAlive(A, HOST);
		// Takes the last five decimal digits of the clock, so a clock ending in 12345 names the
		// job sn12345, and reruns rarely clash with an earlier job.
		String job = "sn" + System.nanoTime() % 100000;
		BlockingQueue<String> pushes = new LinkedBlockingQueue<String>();
		// The push socket is opened before the commit, so the finish push cannot be missed.
		WebSocket ws = ConsoleServer.openPush(pushes);
		String wizard = "{\"activeHostId\":\"" + A + "\",\"standbyHostId\":\"" + HOST + "\",\"jobName\":\"" + job + "\",\"resAppType\":0,\"appType\":0,"
				+ "\"localBindData\":{\"isSetBindData\":true,\"dataRule\":{\"dataSetList\":[{\"path\":\"/data1\",\"inc\":true,\"rec\":true,\"dir\":true,\"ruleId\":0}],"
				+ "\"isRevAppRules\":false}},\"resData\":\"[{\\\"name\\\":\\\"vol1\\\",\\\"kind\\\":1,\\\"mountPoint\\\":\\\"/data1\\\"}]\"}";
		// The wizard data is itself a JSON string, so Gson wraps it as the escaped wizardData
		// field.
		ok(json("/frontEnd/wizard/commit", new Gson().toJson(Map.of("wizardData", wizard))));
		// Waits for a push holding both the msgType and isFinish true; a null result means none
		// came, which the assertion reports.
		String done = ConsoleServer.awaitPush(pushes, "\"msgType\":61450", "\"isFinish\":true");
		ws.abort();
		assertTrue(done, done != null && done.contains("\"isSuccess\":true"));
		// Refreshes hostB so that its connection list holds the new job before the job is queried
		// by name.
		json("/frontEnd/host/refresh", "{\"hostId\":\"" + HOST + "\"}");
		String c = "{\"hostId\":\"" + HOST + "\",\"lang\":\"en\",\"connName\":\"" + job + "\"";
		assertTrue(json("/frontEnd/dataSet/queryConnSnapShots", c + "}").contains(OK + ",\"data\":[]"));
		ok(snap("setSnapshotSchedule", c + ",\"schedule\":\"{\\\"bEnabled\\\":1,\\\"nSnapshotTakeInterval\\\":3600,\\\"nSnapshotScheduleStarted\\\":1797000000000}\"}"));
		String back = snap("querySnapshotSchedule", c + "}");
		// wCnnID must be a positive id, matched by [1-9]\d*, and the schedule fields must come
		// back as they were set.
		assertTrue(back, back.matches("(?s).*\"wCnnID\":[1-9]\\d*,\"bEnabled\":1,.*\"nSnapshotTakeInterval\":3600,\"nSnapshotScheduleStarted\":1797000000000,.*"));
	}

	@Test
	public void schedulesAndDeletionPolicies() throws Exception {
		hosts();
		String h = "{\"hostId\":\"" + HOST + "\",\"lang\":\"en\",";
		ok(snap("setSnapshotSchedule", h + "\"isBackupPool\":true,\"schedule\":\"{\\\"bEnabled\\\":1,\\\"guid\\\":" + POOL
				+ ",\\\"nSnapshotTakeInterval\\\":7200,\\\"nSnapshotScheduleStarted\\\":1797000000000}\"}"));
		String schedule = snap("querySnapshotSchedule", h + "\"isBackupPool\":true,\"backupPoolGuid\":\"" + POOL + "\"}");
		// The guid that was sent as a byte array is read back as the text guidStr.
		assertTrue(schedule, schedule.contains("\"bEnabled\":1,") && schedule.contains("\"guidStr\":\"1102030405060708090A0B0C0D0E0F10\"")
				&& schedule.contains("\"nSnapshotTakeInterval\":7200,\"nSnapshotScheduleStarted\":1797000000000"));
		String noConn = snap("setSnapshotSchedule", h + "\"connName\":\"nosuch\",\"schedule\":\"{\\\"nSnapshotTakeInterval\\\":1800}\"}");
		// An unknown connection name is refused with errorCode -1 and MSGBOX_PARAMS_ERROR, yet a
		// query for the same name still succeeds with wCnnID 0.
		assertTrue(noConn, noConn.contains("\"errorCode\":-1") && noConn.contains("MSGBOX_PARAMS_ERROR"));
		assertTrue(snap("querySnapshotSchedule", h + "\"connName\":\"nosuch\"}").contains(OK + ",\"data\":{\"wCnnID\":0"));

		ok(snap("setSnapshotDelPolicy", h + "\"policyList\":\"{\\\"isEnabled\\\":true,\\\"guid\\\":" + POOL
				+ ",\\\"count\\\":2,\\\"list\\\":[{\\\"nDaysAgo\\\":7,\\\"nInterval\\\":1},{\\\"nDaysAgo\\\":30,\\\"nInterval\\\":7}]}\"}"));
		String policy = snap("queryBackPoolSnapshotDelPolicy", h + "\"backupPoolGuid\":\"" + POOL + "\"}");
		assertTrue(policy, policy.contains("\"count\":2,\"list\":[{\"nDaysAgo\":7,\"nInterval\":1},{\"nDaysAgo\":30,\"nInterval\":7}]"));

		String def = json("/frontEnd/host/queryBackupPoolScheduleDefTime", "{}");
		Calendar c = Calendar.getInstance();
		// Keeps only the digits after data and reads them as milliseconds; the default time must
		// fall at 13 o'clock today in the local zone.
		c.setTimeInMillis(Long.parseLong(def.replaceAll("(?s).*\"data\":(\\d+).*", "$1")));
		assertEquals(13, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
	}
}
