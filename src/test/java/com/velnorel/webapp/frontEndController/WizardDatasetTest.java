/*
 * Drives the console's HTTP endpoints through the ConsoleServer helpers to create an HA job with
 * the wizard on two hosts, then reads and rewrites that job's dataset. runWizard starts both
 * hosts, logs the console in, adds and logs on each host and waits until both are alive. It then
 * opens the push socket, commits the wizard, blocks until a push with the finish flag arrives and
 * refreshes both hosts so that later queries see the job. Each test makes its own job name, and
 * the class teardown removes both hosts after every test has run. All checks are substring or
 * regex matches on the JSON text the endpoints return.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.awaitPush;
import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.ConsoleServer.login;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.AfterClass;
import org.junit.Test;

import com.google.gson.Gson;
import com.velnorel.webapp.ConsoleServer;

/**
 * The configuration wizard on the two stand-in hosts and the dataset rules and file browser of the
 * job it made. The stand-in sends no change messages, so the console sees the new job and
 * dataset after a refresh.
 */
public class WizardDatasetTest {
	/**
	 * The two host ids go in as localHostId at host login and as activeHostId and standbyHostId in
	 * the wizard, so A is the active side.
	 */
	private static final String A = "HOSTA00000000001", B = "HOSTB00000000002";
	private static final Gson GSON = new Gson();

	/**
	 * Builds a dataSetList JSON text with two directory rules: p1 included and recursive (ruleId
	 * 0), p2 excluded and not recursive (ruleId 1). For example, rules("/data1", "/data2") gives
	 * the rules the wizard stores, and wizardCreatesTheJob finds both paths again.
	 */
	private static String rules(String p1, String p2) {
		return "{\"dataSetList\":[{\"path\":\"" + p1 + "\",\"inc\":true,\"rec\":true,\"dir\":true,\"ruleId\":0},"
				+ "{\"path\":\"" + p2 + "\",\"inc\":false,\"rec\":false,\"dir\":true,\"ruleId\":1}],\"isRevAppRules\":false}";
	}

	/** Adds and logs on both hosts, runs the wizard for the job and waits for its last push; returns that push. */
	private static String runWizard(String job) throws Exception {
		int[] ports = ConsoleServer.startHosts();
		login();
		String[] ids = { A, B };
		// The loop pairs ports[i] with ids[i], so the host listening on the first port must be the
		// one that answers to A.
		for (int i = 0; i < 2; i++) {
			json("/frontEnd/host/addHost", "{\"ip\":\"127.0.0.1\",\"port\":\"" + ports[i] + "\",\"outTime\":10,\"serverName\":\"h" + i + "\"}");
			// Each host login must answer result 2, otherwise the test stops before the wizard
			// runs.
			assertTrue(json("/frontEnd/host/hostLogin", "{\"userName\":\"admin\",\"passWord\":\"admin\",\"localHostId\":\"" + ids[i]
					+ "\",\"isNeedCheckLicense\":false}").contains("\"result\":2"));
		}
		ConsoleServer.awaitHaAlive(A, B);
		BlockingQueue<String> pushes = new LinkedBlockingQueue<String>();
		// The push socket is opened before the commit so that the finishing push, which may come
		// as soon as the commit answers, is queued and not missed.
		WebSocket ws = ConsoleServer.openPush(pushes);
		// wizardData is itself JSON text, and resData is a JSON string nested inside it, hence the
		// doubly escaped quotes. The volume's mount point /data1 is the path of the first,
		// included rule.
		String wizard = "{\"activeHostId\":\"" + A + "\",\"standbyHostId\":\"" + B + "\",\"jobName\":\"" + job + "\",\"resAppType\":0,\"appType\":0,"
				+ "\"localBindData\":{\"isSetBindData\":true,\"dataRule\":" + rules("/data1", "/data2") + "},"
				+ "\"resData\":\"[{\\\"name\\\":\\\"vol1\\\",\\\"kind\\\":1,\\\"mountPoint\\\":\\\"/data1\\\"}]\"}";
		// Gson wraps the wizard text once more as the string value of wizardData, so the endpoint
		// receives JSON text inside JSON.
		assertTrue(json("/frontEnd/wizard/commit", GSON.toJson(java.util.Map.of("wizardData", wizard))).contains("\"isSuccessFul\":true"));
		// Waits for the first push that holds both substrings and returns its text; the caller
		// checks for null.
		String done = awaitPush(pushes, "\"msgType\":61450", "\"isFinish\":true");
		// abort drops the socket at once because no later pushes are read.
		ws.abort();
		for (String id : ids) {
			// Both hosts are refreshed so the console's view holds the new job and dataset before
			// the tests query them.
			json("/frontEnd/host/refresh", "{\"hostId\":\"" + id + "\"}");
		}
		return done;
	}

	/** HostTest adds HOSTA as a new host. */
	@AfterClass
	public static void removeHosts() throws Exception {
		ConsoleServer.dissolveAndRemove(A, B);
	}

	@Test
	public void wizardCreatesTheJob() throws Exception {
		// Gives a name such as "wz4213": the remainder keeps at most five digits, so names differ
		// between runs with high likelihood but not with certainty.
		String job = "wz" + System.nanoTime() % 100000;
		login();
		// Before the wizard runs, the name must not be taken on A.
		assertFalse(json("/frontEnd/host/isJobNameExist", "{\"hostId\":\"" + A + "\",\"jobName\":\"" + job + "\"}").contains("\"data\":true"));
		// The GUID text must be exactly 32 uppercase hex digits; (?s) lets .* span line breaks in
		// the reply.
		assertTrue(json("/frontEnd/wizard/getNewGuidStr", "{}").matches("(?s).*\"data\":\"[0-9A-F]{32}\".*"));
		String done = runWizard(job);
		// The push text is passed as the assertion message so that a failure shows what arrived.
		assertTrue(done, done != null && done.contains("\"isSuccess\":true") && done.contains("\"jobName\":\"" + job + "\""));
		// the mistake: the name is now taken
		assertTrue(json("/frontEnd/host/isJobNameExist", "{\"hostId\":\"" + A + "\",\"jobName\":\"" + job + "\"}").contains("\"data\":true"));
		// Asks for the default data of the job on A; the reply must carry both rule paths that
		// runWizard set with rules("/data1", "/data2").
		String remote = json("/frontEnd/wizard/getRemoteDefaultData", GSON.toJson(java.util.Map.of("wizardData",
				"{\"flag\":1,\"jobName\":\"" + job + "\",\"localHostIdList\":[\"" + A + "\"]}")));
		assertTrue(remote, remote.contains("\"path\":\"/data1\"") && remote.contains("\"path\":\"/data2\""));
	}

	@Test
	public void datasetRulesSetAreReadBack() throws Exception {
		// The "ds" prefix keeps this name apart from the names of wizardCreatesTheJob.
		String job = "ds" + System.nanoTime() % 100000;
		assertNotNull(runWizard(job));
		// Holds the opening of each request body; every call appends its own keys and the closing
		// brace.
		String host = "{\"hostId\":\"" + A + "\",";
		// The volume and directory queries only have to succeed; their listings are not checked.
		assertTrue(json("/frontEnd/dataSet/queryVolume", host + "\"x\":0}").contains("\"isSuccessFul\":true"));
		assertTrue(json("/frontEnd/dataSet/queryDir", host + "\"dirPath\":\"/\",\"loadTimes\":1}").contains("\"isSuccessFul\":true"));
		assertTrue(json("/frontEnd/dataSet/queryDirEx", host + "\"dirPath\":\"/\",\"loadTimes\":1,\"snapshot\":\"{}\"}").contains("\"isSuccessFul\":true"));
		// The dataset carries the job's name, and the wizard's excluded rule /data2 must be read
		// back.
		assertTrue(json("/frontEnd/dataSet/getDatasetByDatasetName", host + "\"dsName\":\"" + job + "\"}").contains("\"path\":\"/data2\""));
		// Replaces the rules with /srv/a (included, recursive) and /srv/b.log (excluded, not
		// recursive); dataRule travels as a JSON text inside the string value.
		assertTrue(json("/frontEnd/dataSet/setDatasetByDatasetName", GSON.toJson(java.util.Map.of("hostId", A, "dsName", job,
				"dataRule", rules("/srv/a", "/srv/b.log")))).contains("\"isSuccessFul\":true"));
		// The refresh comes before the read back so that getDataset reports the rules just set.
		json("/frontEnd/host/refresh", "{\"hostId\":\"" + A + "\"}");
		String back = json("/frontEnd/dataSet/getDataset", host + "\"jobName\":\"" + job + "\",\"needVol\":true}");
		// Checks that the inc and rec flags of each new rule came back unchanged, not only the
		// paths.
		assertTrue(back, back.contains("{\"path\":\"/srv/a\",\"inc\":true,\"rec\":true") && back.contains("{\"path\":\"/srv/b.log\",\"inc\":false,\"rec\":false"));
		assertTrue(json("/frontEnd/dataSet/queryProcessOccupation", host + "\"datasetName\":\"" + job + "\"}").contains("\"isSuccessFul\":true"));
		assertTrue(json("/frontEnd/dataSet/getAppInfo", host + "\"appType\":1}").contains("\"isSuccessFul\":true"));
		// With an empty appAuth, the answer must list no application items.
		assertTrue(json("/frontEnd/dataSet/getAppData", host + "\"appAuth\":\"{}\",\"lang\":\"en\"}").contains("\"appDataItems\":[]"));
		// the mistakes: an unknown dataset name, an unknown host
		assertTrue(json("/frontEnd/dataSet/getDatasetByDatasetName", host + "\"dsName\":\"nope\"}").contains("\"errorCode\":-1"));
		assertTrue(json("/frontEnd/dataSet/queryProcessOccupation", "{\"hostId\":\"NOHOST\",\"datasetName\":\"" + job + "\"}").contains("\"uiErrorCode\":4"));
	}
}
