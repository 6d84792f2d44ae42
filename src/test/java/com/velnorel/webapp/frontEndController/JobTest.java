/*
 * Runs the console's HTTP front end against two locally started hosts, calling both the jobInfoNew
 * endpoints and the older jobInfo endpoints on one live HA group. The class setup registers and
 * logs in both hosts, commits a wizard that creates cluster c8 with job job8, polls until host A
 * lists the job, and stores the cluster's guid for every test. Every reply goes through body(),
 * which drops the reply's first line before parsing JSON. Tests change shared server state, so the
 * cluster's name and host orientation are put back before later tests read them.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.ConsoleServer.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnorel.webapp.ConsoleServer;

/**
 * Clusters and jobs on an HA group and a job that the configuration wizard created on the two
 * stand-in hosts. The job is deleted and the group dissolved by the last two tests, so the order is fixed.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobTest {
	/**
	 * A and B are the ids used in hostLogin for the first and second started host. JOB is the job
	 * the wizard creates and every test targets.
	 */
	private static final String A = "HOSTA00000000001", B = "HOSTB00000000002", JOB = "job8";
	/**
	 * H4 is a JSON fragment without braces that the old jobInfo endpoints take. It names A as
	 * active and running host and B as standby, with every remote id empty, and callers append
	 * their own strategyType and guid fields.
	 */
	private static final String H4 = "\"appRunningHostId\":\"" + A + "\",\"localActiveHostId\":\"" + A + "\",\"localStdByHostId\":\"" + B
			+ "\",\"localRunningHostId\":\"" + A + "\",\"remoteActiveHostId\":\"\",\"remoteStdByHostId\":\"\",\"remoteRunningHostId\":\"\"";
	/**
	 * Set once by groupAndJob from the cluster pairing A and B, and read by every test that
	 * addresses the group.
	 */
	private static String guid;
	/**
	 * Written only in setup; one flag per addHost call, true when that host was added
	 * successfully.
	 */
	private static final boolean[] added = new boolean[2];

	/**
	 * Parses from the character after the first newline. If a reply had no newline, indexOf gives
	 * -1 and substring(0) parses the whole text.
	 */
	private static JsonObject body(String reply) {
		return JsonParser.parseString(reply.substring(reply.indexOf('\n') + 1)).getAsJsonObject();
	}

	/**
	 * Gson returns null for a missing field, so a reply without isSuccessFul throws instead of
	 * returning false.
	 */
	private static boolean ok(String reply) {
		return body(reply).get("isSuccessFul").getAsBoolean();
	}

	/**
	 * Returns the numeric code that tests compare with fixed expected values for bad hosts,
	 * clusters and jobs.
	 */
	private static int uiError(String reply) {
		return body(reply).get("uiErrorCode").getAsInt();
	}

	/** Reloads both hosts' groups and jobs, as the host page's refresh does. */
	private static void refresh() throws Exception {
		// Refreshes A, then B, and asserts each refresh succeeded, so a failing refresh fails the
		// calling test.
		for (String h : new String[] { A, B })
			assertTrue(ok(json("/frontEnd/host/refresh", "{\"hostId\":\"" + h + "\"}")));
	}

	/**
	 * Lists every cluster by sending the guid none to changeHostsPosition. It returns the first
	 * cluster whose two host ids join to A+B or B+A; matches needs the whole string, so
	 * mSrvHostId1=B with mSrvHostId2=A hits the second alternative. It returns null when no
	 * cluster pairs the two hosts.
	 */
	private static JsonObject cluster() throws Exception {
		for (JsonElement e : body(json("/frontEnd/jobInfoNew/changeHostsPosition", "{\"clusterGuid\":\"none\"}")).getAsJsonArray("data")) {
			JsonObject c = e.getAsJsonObject();
			if ((c.get("mSrvHostId1").getAsString() + c.get("mSrvHostId2").getAsString()).matches(A + B + "|" + B + A))
				return c;
		}
		return null;
	}

	/**
	 * View request for JOB in the stored cluster on host A. Tests read either its data or its
	 * uiErrorCode.
	 */
	private static String view() throws Exception {
		return json("/frontEnd/jobInfoNew/viewApplication", "{\"hostId\":\"" + A + "\",\"cluGuidStr\":\"" + guid + "\",\"jobName\":\"" + JOB + "\",\"lang\":\"en\"}");
	}

	@BeforeClass
	public static void groupAndJob() throws Exception {
		// Index 0 of the returned ports becomes host A and index 1 host B in the loop below.
		int[] ports = ConsoleServer.startHosts();
		login();
		for (int i = 0; i < 2; i++) {
			// The hostLogin result is not checked; only addHost success is recorded.
			added[i] = ok(json("/frontEnd/host/addHost", "{\"ip\":\"127.0.0.1\",\"port\":\"" + ports[i] + "\",\"outTime\":10,\"serverName\":\"host" + i + "\"}"));
			json("/frontEnd/host/hostLogin", "{\"userName\":\"admin\",\"passWord\":\"admin\",\"localHostId\":\"" + (i == 0 ? A : B) + "\",\"isNeedCheckLicense\":false}");
		}
		ConsoleServer.awaitHaAlive(A, B);
		String wizard = "{\"localClusterName\":\"c8\",\"activeHostId\":\"" + A + "\",\"standbyHostId\":\"" + B + "\",\"jobName\":\"" + JOB
				+ "\",\"resAppType\":0,\"appType\":0,\"localHostIdList\":[\"" + A + "\",\"" + B + "\"]}";
		// The wizard JSON is stored as a string property, so it travels as escaped text inside the
		// request body.
		JsonObject w = new JsonObject();
		w.addProperty("wizardData", wizard);
		assertTrue(ok(json("/frontEnd/wizard/commit", w.toString())));
		// Polls up to 40 times, 500 ms apart with a refresh of both hosts, so about 20 seconds.
		// The loop ends as soon as host A's job configuration lists JOB; after timeout the setup
		// goes on and the cluster assertion below decides.
		for (int i = 0; i < 40 && !json("/frontEnd/jobInfo/getJobConfDataByHostId/" + A, "{}").contains("\"jobName\":\"" + JOB + "\""); i++) {
			Thread.sleep(500);
			refresh();
		}
		assertNotNull(cluster());
		// Looks up the cluster a second time rather than keeping the asserted result.
		guid = cluster().get("mCluGuidStr").getAsString();
	}

	/** Leaves the hosts managed as it found them. */
	@AfterClass
	public static void removeAddedHosts() throws Exception {
		ConsoleServer.dissolveAndRemove(A, B);
	}

	@Test
	public void a16RenameCluster() throws Exception {
		// Renames via the new endpoint and reads the name back from the cluster list. It then
		// sends the wizard's name c8 through the old reNameGroup endpoint.
		assertTrue(ok(json("/frontEnd/jobInfoNew/clusRename", "{\"guid\":\"" + guid + "\",\"name\":\"renamed8\"}")));
		assertEquals("renamed8", cluster().get("clusterName").getAsString());
		assertTrue(ok(json("/frontEnd/jobInfo/reNameGroup", "{" + H4 + ",\"localClusterGuid\":\"" + guid
				+ "\",\"remoteClusterGuid\":\"\",\"localClusterName\":\"c8\",\"remoteClusterName\":\"\",\"strategyType\":\"1\"}")));
	}

	@Test
	public void b17SwapHosts() throws Exception {
		// mSrvOneAlign flips between 0 and 1 with each swap. With align 0, the new endpoint must
		// give 1 and the old endpoint must bring it back to 0, so later tests see the hosts in
		// their original order.
		int align = cluster().get("mSrvOneAlign").getAsInt();
		assertTrue(ok(json("/frontEnd/jobInfoNew/changeHostsPosition", "{\"clusterGuid\":\"" + guid + "\"}")));
		assertEquals(1 - align, cluster().get("mSrvOneAlign").getAsInt());
		assertTrue(ok(json("/frontEnd/jobInfo/changeHostsPosition", "{" + H4 + ",\"localClusterGuid\":\"" + guid + "\",\"remoteClusterGuid\":\"\",\"strategyType\":\"1\"}")));
		assertEquals(align, cluster().get("mSrvOneAlign").getAsInt());
	}

	@Test
	public void c19ViewJob() throws Exception {
		assertEquals(JOB, body(view()).getAsJsonObject("data").get("jobName").getAsString());
		assertTrue(json("/frontEnd/jobInfo/getJobConfDataByHostId/" + A, "{}").contains("\"jobName\":\"" + JOB + "\""));
		String param = json("/frontEnd/cluster/getClusterParam", "{\"activeHostId\":\"" + A + "\",\"standbyHostId\":\"" + B + "\",\"isLocal\":1,\"jobName\":\"" + JOB + "\"}");
		assertEquals(0, body(param).getAsJsonObject("data").get("jobType").getAsInt());
		// The groupParam query value is the URL-encoded form of an empty JSON object.
		assertTrue(ok(ConsoleServer.call("GET", "/frontEnd/cluster/getGlobalDatasetRulesByClusterParam?groupParam=%7B%7D", null, null)));
		// An unknown cluster guid and an unknown job name give distinct codes, 9 and 7. Code 7 is
		// expected again in h21DeleteJob after the job is deleted.
		assertEquals(9, uiError(json("/frontEnd/jobInfoNew/viewApplication", "{\"hostId\":\"" + A + "\",\"cluGuidStr\":\"bad\",\"jobName\":\"" + JOB + "\",\"lang\":\"en\"}")));
		assertEquals(7, uiError(json("/frontEnd/jobInfoNew/viewApplication", "{\"hostId\":\"" + A + "\",\"cluGuidStr\":\"" + guid + "\",\"jobName\":\"nojob\",\"lang\":\"en\"}")));
		// An unknown host id yields an empty data array rather than an error code.
		assertTrue(json("/frontEnd/jobInfo/getJobConfDataByHostId/NOSUCHHOST000000", "{}").contains("\"data\":[]"));
	}

	@Test
	public void d20ModifyJob() throws Exception {
		// Reads the full job data, adds 7 to signle.time (30 becomes 37), and sends the whole
		// object back as the jobData string. After a refresh the view must show the new time.
		JsonObject data = body(view()).getAsJsonObject("data");
		int time = data.getAsJsonObject("signle").get("time").getAsInt() + 7;
		data.getAsJsonObject("signle").addProperty("time", time);
		JsonObject req = new JsonObject();
		req.addProperty("hostId", A);
		req.addProperty("cluGuidStr", guid);
		req.addProperty("jobName", JOB);
		req.addProperty("lang", "en");
		req.addProperty("jobData", data.toString());
		assertTrue(ok(json("/frontEnd/jobInfoNew/commitJobData", req.toString())));
		refresh();
		assertEquals(time, body(view()).getAsJsonObject("data").getAsJsonObject("signle").get("time").getAsInt());
		// Reuses the same request with an unknown host id, which must give code 4, the same code
		// g24MountPoint expects for an unknown host.
		req.addProperty("hostId", "NOSUCHHOST000000");
		assertEquals(4, uiError(json("/frontEnd/jobInfoNew/commitJobData", req.toString())));
	}

	@Test
	public void e22BringInOutOffline() throws Exception {
		String job = "\"hostId\":\"" + A + "\",\"jobName\":\"" + JOB + "\"";
		assertTrue(ok(json("/frontEnd/jobInfoNew/bringIn", "{" + job + "}")));
		assertTrue(ok(json("/frontEnd/jobInfoNew/bringOut", "{" + job + ",\"isWait\":true}")));
		assertTrue(ok(json("/frontEnd/jobInfoNew/offLine", "{" + job + ",\"stopConn\":true}")));
		String old = "{" + H4 + ",\"strategyType\":\"2\",\"localJobName\":\"" + JOB + "\",\"remoteJobName\":\"\",\"jobName\":\"" + JOB
				+ "\",\"localJobGuid\":\"\",\"remoteJobGuid\":\"\",\"operateType\":\"2\"}";
		// The old endpoints get strategyType 2 with empty job guids. Each operation's name is the
		// assertion message, so a failure shows which call was refused.
		for (String op : new String[] { "bringIn", "bringOut", "offLine" })
			assertTrue(op, ok(json("/frontEnd/jobInfo/" + op, old)));
	}

	/** Waits until host A's status report (re-read after each run-control push) shows the job with that bLocalFlag. */
	private static JsonObject statusJob(int flag) throws Exception {
		// Polls up to 40 times, 250 ms apart, so about 10 seconds. Each round scans every group
		// and job in host A's status report, keeps the last job named JOB, and stops once its
		// bLocalFlag equals flag; the assertion after the loop makes a timeout fail the test.
		JsonObject job = null;
		for (int i = 0; i < 40 && (job == null || job.get("bLocalFlag").getAsInt() != flag); i++) {
			Thread.sleep(250);
			for (JsonElement g : body(json("/frontEnd/jobInfo/getJobByHostGuid/" + A, "{}")).getAsJsonObject("data").getAsJsonArray("marco_listGroup"))
				for (JsonElement j : g.getAsJsonObject().getAsJsonArray("marco_listJob"))
					if (JOB.equals(j.getAsJsonObject().get("szName").getAsString()))
						job = j.getAsJsonObject();
		}
		assertEquals(flag, job.get("bLocalFlag").getAsInt());
		return job;
	}

	/**
	 * Returns the data boolean of isActiveAndRunningHost with typeFlag 1. The status test expects
	 * false while the job's flag is 2 and true once it has gone to 0.
	 */
	private static boolean activeNotBroughtIn() throws Exception {
		return body(json("/frontEnd/dataSet/isActiveAndRunningHost", "{\"hostId\":\"" + A + "\",\"typeFlag\":1,\"jobName\":\"" + JOB + "\"}")).get("data").getAsBoolean();
	}

	@Test
	public void e22StatusStrategy1AndOldModify() throws Exception {
		// Sorts after e22BringInOutOffline because S follows B, so it runs after that test and
		// before f23.
		assertTrue(ok(json("/frontEnd/jobInfoNew/bringIn", "{\"hostId\":\"" + A + "\",\"jobName\":\"" + JOB + "\"}")));
		// The old endpoints here need the job's own guid, which only the status report supplies.
		String jobGuid = statusJob(2).getAsJsonObject("guid").get("guidStr").getAsString();
		assertFalse(activeNotBroughtIn());
		String old = "{" + H4 + ",\"strategyType\":\"1\",\"localJobName\":\"" + JOB + "\",\"remoteJobName\":\"\",\"jobName\":\"" + JOB
				+ "\",\"localJobGuid\":\"" + jobGuid + "\",\"remoteJobGuid\":\"\",\"operateType\":\"1\"}";
		assertTrue(ok(json("/frontEnd/jobInfo/bringOut", old)));
		statusJob(0);
		assertTrue(activeNotBroughtIn());
		assertTrue(ok(json("/frontEnd/jobInfo/bringIn", old)));
		statusJob(2);
		assertTrue(ok(json("/frontEnd/jobInfo/offLine", old)));
		// Offline is confirmed by flag 0x100, which is 256 in decimal.
		statusJob(0x100);
		// The modify request nests JSON as strings: localJobProParam carries a base whose guid and
		// resGuid hold the cluster and job guids as byte arrays.
		JsonObject base = new JsonObject(), job = new JsonObject(), req = new JsonObject();
		base.add("guid", JsonParser.parseString("{\"guid\":" + guidBytes(guid) + "}"));
		base.add("resGuid", JsonParser.parseString("{\"guid\":" + guidBytes(jobGuid) + "}"));
		base.addProperty("szName", JOB);
		job.add("base", base);
		for (String k : new String[] { "appRunningHostId", "localActiveHostId" })
			req.addProperty(k, A);
		req.addProperty("localStdByHostId", B);
		req.addProperty("remoteActiveHostId", "");
		req.addProperty("remoteStdByHostId", "");
		// The single rule's path /data8 is read back below from getClusterParam's
		// ds.dataSetList[0] to prove the modify took effect.
		req.addProperty("dataSetRule", "{\"dataSetList\":[{\"path\":\"/data8\",\"inc\":true,\"rec\":true,\"dir\":true,\"ruleId\":0}]}");
		req.addProperty("isModifyGlobal", "0");
		req.addProperty("localJobProParam", job.toString());
		req.addProperty("remoteJobProParam", "");
		req.addProperty("connParam", "{\"connectionName\":\"" + JOB + "\"}");
		req.addProperty("diffSyncInfo", "{}");
		assertTrue(ok(json("/frontEnd/jobInfo/modify", req.toString())));
		String param = json("/frontEnd/cluster/getClusterParam", "{\"activeHostId\":\"" + A + "\",\"standbyHostId\":\"" + B + "\",\"isLocal\":1,\"jobName\":\"" + JOB + "\"}");
		assertEquals("/data8", body(param).getAsJsonObject("data").getAsJsonObject("ds").getAsJsonArray("dataSetList").get(0).getAsJsonObject().get("path").getAsString());
	}

	/**
	 * Converts the first 32 hex digits into 16 signed bytes as a JSON array. Each pair is parsed
	 * base 16 and cast to byte, so 7F gives 127 and FF gives -1. Fewer than 32 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private static String guidBytes(String hex) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i += 2)
			sb.append(i == 0 ? "[" : ",").append((byte) Integer.parseInt(hex.substring(i, i + 2), 16));
		return sb.append("]").toString();
	}

	@Test
	public void f23SwitchAndDataSource() throws Exception {
		String job = "\"hostId\":\"" + A + "\",\"jobName\":\"" + JOB + "\"";
		// Switch, data-source choice, switch with bring-out, forced takeover and switch-back run
		// in this order on the same job. Only each call's success is asserted, not the resulting
		// roles.
		assertTrue(ok(json("/frontEnd/jobInfoNew/switch", "{" + job + ",\"flag\":false}")));
		assertTrue(ok(json("/frontEnd/jobInfoNew/dataSouSelect", "{" + job + ",\"nodeId\":2}")));
		assertTrue(ok(json("/frontEnd/dataSet/doSwitchAndBringOut", "{" + job + ",\"typeFlag\":1}")));
		assertTrue(ok(json("/frontEnd/jobInfo/forceTakeOver", "{" + job + "}")));
		assertTrue(ok(json("/frontEnd/jobInfo/switchBack", "{\"synRemoteDataFlag\":\"true\",\"globalbPathState\":\"1\",\"localActiveHostId\":\"" + A
				+ "\",\"localStdByHostId\":\"" + B + "\",\"globalNLocalNodeId\":\"1\",\"globalNRemoteNodeId\":\"2\",\"strategyType\":\"1\",\"localJobName\":\""
				+ JOB + "\",\"remoteJobName\":\"\"}")));
	}

	@Test
	public void g24MountPoint() throws Exception {
		// The same backup-pool guid is sent for host A and for an unknown host; only the unknown
		// host must give code 4.
		assertTrue(ok(json("/frontEnd/jobInfoNew/clearMountPointChange", "{\"hostId\":\"" + A + "\",\"jobName\":\"" + JOB + "\"}")));
		assertTrue(ok(json("/frontEnd/host/doConfirmMountPoint", "{\"hostId\":\"" + A + "\",\"backupPoolGuid\":\"00112233445566778899AABBCCDDEEFF\"}")));
		assertEquals(4, uiError(json("/frontEnd/host/doConfirmMountPoint", "{\"hostId\":\"NOSUCHHOST000000\",\"backupPoolGuid\":\"00112233445566778899AABBCCDDEEFF\"}")));
	}

	@Test
	public void h21DeleteJob() throws Exception {
		// After deletion and a refresh, the view gives 7, the code c19ViewJob expects for an
		// unknown job name.
		assertTrue(ok(json("/frontEnd/jobInfoNew/delete", "{\"hostId\":\"" + A + "\",\"jobName\":\"" + JOB + "\"}")));
		refresh();
		assertEquals(7, uiError(view()));
	}

	@Test
	public void i18DissolveGroup() throws Exception {
		// Ends the A–B relationship using H4 with strategy 1. After a refresh the view gives 10,
		// which differs from the deleted-job code because the cluster itself is gone.
		assertTrue(ok(json("/frontEnd/jobInfo/tmntHostsRtship", "{" + H4 + ",\"strategyType\":\"1\"}")));
		refresh();
		assertEquals(10, uiError(view()));
	}

	/** A one-host cluster keeps the new name in the configuration too; a job name of 130 bytes still reads back. */
	@Test
	public void j16OneHostClusterAndLongJobName() throws Exception {
		// A char array of 130 '\0' characters, each replaced by 'L', gives a 130-character name.
		// Host A serves as both active and standby, and it is the only entry in localHostIdList.
		String job = new String(new char[130]).replace('\0', 'L');
		JsonObject w = new JsonObject();
		w.addProperty("wizardData", "{\"localClusterName\":\"solo\",\"activeHostId\":\"" + A + "\",\"standbyHostId\":\"" + A + "\",\"jobName\":\"" + job
				+ "\",\"resAppType\":0,\"appType\":0,\"localHostIdList\":[\"" + A + "\"],\"localBindData\":{\"isSetBindData\":true}}");
		assertTrue(ok(json("/frontEnd/wizard/commit", w.toString())));
		// Polls at most 20 times, 500 ms apart, then asserts the job name appears in host A's
		// configuration.
		for (int i = 0; i < 20 && !json("/frontEnd/jobInfo/getJobConfDataByHostId/" + A, "{}").contains(job); i++) {
			Thread.sleep(500);
			refresh();
		}
		assertTrue(json("/frontEnd/jobInfo/getJobConfDataByHostId/" + A, "{}").contains("\"jobName\":\"" + job + "\""));
		String solo = null;
		// Finds the new cluster's guid by its name. If none matches, solo stays null and the
		// rename request carries the text null.
		for (JsonElement e : body(json("/frontEnd/jobInfoNew/changeHostsPosition", "{\"clusterGuid\":\"none\"}")).getAsJsonArray("data"))
			if (e.getAsJsonObject().get("clusterName").getAsString().equals("solo"))
				solo = e.getAsJsonObject().get("mCluGuidStr").getAsString();
		assertTrue(ok(json("/frontEnd/jobInfoNew/clusRename", "{\"guid\":\"" + solo + "\",\"name\":\"soloRenamed\"}")));
		// Checks the raw reply text, so any cluster named soloRenamed satisfies it.
		assertTrue(json("/frontEnd/jobInfoNew/changeHostsPosition", "{\"clusterGuid\":\"none\"}").contains("\"clusterName\":\"soloRenamed\""));
	}
}
