/*
 * Drives the replication-connection routes against host B and checks each reply. Every test first
 * calls onHostB, then posts bodies through ConsoleServer.json. The older jobInfo routes take the
 * host-role fields in H4, while the jobInfoNew routes take hostId and a numeric connId. The
 * parameter test sets values, reads them back by id or by name, and ends with requests that must
 * be refused.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.ConsoleServer.login;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.velnorel.webapp.ConsoleServer;

/**
 * Replication connections on the stand-in host B: control, verify, verification logs, status and
 * parameters (a value set is the value read back).
 */
public class ReplicationConnectionTest {
	private static final String B = "HOSTB00000000002";
	/**
	 * Host-role fields shared by the jobInfo routes: B fills every role that is not empty, with
	 * local connection 7 and remote 8; callers splice it between braces and add strategyType and
	 * operateType.
	 */
	private static final String H4 = "\"appRunningHostId\":\"" + B + "\",\"localActiveHostId\":\"" + B + "\",\"localStdByHostId\":\"\",\"localRunningHostId\":\"" + B
			+ "\",\"remoteActiveHostId\":\"\",\"remoteStdByHostId\":\"\",\"remoteRunningHostId\":\"" + B + "\",\"globalConnId\":\"0\",\"localConnId\":\"7\",\"remoteConnId\":\"8\"";

	/** Logs on to the console and to host B (already added by another test: 20481, tolerated). */
	private static void onHostB() throws Exception {
		int[] ports = ConsoleServer.startHosts();
		login();
		json("/frontEnd/host/addHost", "{\"ip\":\"127.0.0.1\",\"port\":\"" + ports[1] + "\",\"outTime\":10,\"serverName\":\"hostB\"}");
		String logon = json("/frontEnd/host/hostLogin", "{\"userName\":\"admin\",\"passWord\":\"admin\",\"localHostId\":\"" + B + "\",\"isNeedCheckLicense\":false}");
		assertTrue(logon, logon.contains("\"isSuccessFul\":true"));
	}

	/**
	 * Fails with the path, body and reply in the message when the reply lacks isSuccessFul true.
	 */
	private static void ok(String path, String body) throws Exception {
		String r = json(path, body);
		assertTrue(path + " " + body + " -> " + r, r.contains("\"isSuccessFul\":true"));
	}

	@Test
	public void controlConnection() throws Exception {
		onHostB();
		// The last operateType is not one of the three named ones, and the test expects it to
		// succeed too.
		for (String op : new String[] { "mirrorStart", "mirrorStop", "mirrorPause", "unknownFallsBackToConnect" }) {
			ok("/frontEnd/jobInfo/mirrorOperate", "{" + H4 + ",\"strategyType\":\"1\",\"operateType\":\"" + op + "\"}");
		}
		for (String st : new String[] { "1", "2" }) {
			ok("/frontEnd/jobInfo/transFromOperate", "{" + H4 + ",\"strategyType\":\"" + st + "\",\"operateType\":\"transFromPause\",\"localJobName\":\"j\",\"remoteJobName\":\"r\",\"globalConnectName\":\"g\"}");
		}
		// jobInfoNew takes operateType as a number, and every value from 1 to 5 must succeed on
		// connection 7.
		for (int op = 1; op <= 5; op++) {
			ok("/frontEnd/jobInfoNew/mirrorOperate", "{\"hostId\":\"" + B + "\",\"operateType\":" + op + ",\"connId\":7}");
		}
		ok("/frontEnd/jobInfoNew/transFromOperate", "{\"hostId\":\"" + B + "\",\"operateType\":1,\"connId\":7}");
		ok("/frontEnd/jobInfoNew/transFromOperate", "{\"hostId\":\"" + B + "\",\"operateType\":2,\"connId\":7}");
	}

	@Test
	public void verifyConnection() throws Exception {
		onHostB();
		ok("/frontEnd/jobInfo/checkOutOperate", "{" + H4 + ",\"strategyType\":\"1\",\"operateType\":\"checkOutStart\",\"checkOutModel\":\"1\"}");
		// strategyType 3 with checkOutModel x must still succeed.
		ok("/frontEnd/jobInfo/checkOutOperate", "{" + H4 + ",\"strategyType\":\"3\",\"operateType\":\"checkOutStart\",\"checkOutModel\":\"x\"}");
		ok("/frontEnd/jobInfo/checkOutOperate", "{" + H4 + ",\"strategyType\":\"1\",\"operateType\":\"checkOutStop\",\"checkOutModel\":\"1\"}");
		ok("/frontEnd/jobInfoNew/checkOutOperate", "{\"hostId\":\"" + B + "\",\"operateType\":1,\"connId\":7,\"checkModel\":3}");
		ok("/frontEnd/jobInfoNew/checkOutOperate", "{\"hostId\":\"" + B + "\",\"operateType\":2,\"connId\":7}");
	}

	@Test
	public void browseVerifyLog() throws Exception {
		onHostB();
		// Opening with view id -1 must succeed with an empty logMsg.
		String view = json("/frontEnd/host/importVerifyLog", "{\"hostId\":\"" + B + "\",\"verifyJobName\":\"cnn1\",\"verifyLogViewId\":-1}");
		assertTrue(view, view.contains("\"isSuccessFul\":true") && view.contains("\"logMsg\":\"\""));
		// Each page name forms a route, so fist gives /frontEnd/host/fistVerifyLog, and every one
		// must answer with view 0.
		for (String page : new String[] { "fist", "last", "pre", "next" }) {
			String r = json("/frontEnd/host/" + page + "VerifyLog", "{\"hostId\":\"" + B + "\",\"verifyLogViewId\":0}");
			assertTrue(page + " " + r, r.contains("\"isSuccessFul\":true") && r.contains("\"logViewId\":0"));
		}
		ok("/frontEnd/host/closeVerifyLog", "{\"hostId\":\"" + B + "\",\"verifyLogViewId\":0}");
		// Closing must also succeed for the id -1 that was never paged.
		ok("/frontEnd/host/closeVerifyLog", "{\"hostId\":\"" + B + "\",\"verifyLogViewId\":-1}");
	}

	@Test
	public void connectionStatus() throws Exception {
		onHostB();
		for (String host : new String[] { B, "NOSUCHHOST" }) {
			// The third argument is the text the reply must hold; an unknown host must still get
			// both lists.
			String r = ConsoleServer.awaitJson("/frontEnd/connect/getConnectionByHostId/" + host, "{}", "\"tagConnection\":[");
			assertTrue(r, r.contains("\"srcConnection\":[") && r.contains("\"tagConnection\":["));
		}
	}

	@Test
	public void parametersSetAreReadBack() throws Exception {
		onHostB();
		// connParam is a JSON string inside the JSON body, so its quotes are escaped once more;
		// connection 7 is then read back by connId.
		ok("/frontEnd/jobInfo/setSingleConnParam", "{\"hostId\":\"" + B + "\",\"connParam\":\"{\\\"connectionID\\\":7,\\\"connectionName\\\":\\\"cnn1\\\",\\\"bandwidthLimit\\\":4321}\"}");
		String conn = json("/frontEnd/jobInfo/getConnParam", "{\"hostId\":\"" + B + "\",\"connId\":7}");
		assertTrue(conn, conn.contains("\"connectionName\":\"cnn1\"") && conn.contains("\"bandwidthLimit\":4321"));
		// setConnParam names host B only as local standby, and the value is read back by
		// connection name rather than by id.
		ok("/frontEnd/jobInfo/setConnParam", "{\"localActiveHostId\":\"\",\"localStdByHostId\":\"" + B + "\",\"remoteActiveHostId\":\"\",\"remoteStdByHostId\":\"\","
				+ "\"isNewFlag\":\"0\",\"connParam\":\"{\\\"connectionID\\\":7,\\\"connectionName\\\":\\\"cnn1\\\",\\\"syncTimeout\\\":99}\"}");
		assertTrue(json("/frontEnd/jobInfo/getConnParam", "{\"hostId\":\"" + B + "\",\"connName\":\"cnn1\"}").contains("\"syncTimeout\":99"));

		ok("/frontEnd/jobInfo/setSingleExtendParam", "{\"hostId\":\"" + B + "\",\"extendParam\":\"{\\\"connectId\\\":7,\\\"bandwidthLimit\\\":2048,\\\"compressLevel\\\":5}\"}");
		String ext = json("/frontEnd/jobInfo/getExtendParam", "{\"hostId\":\"" + B + "\",\"cnnId\":7}");
		assertTrue(ext, ext.contains("\"bandwidthLimit\":2048") && ext.contains("\"compressLevel\":5"));
		// The extend parameters are sent for local active connection 8 with no connectId of their
		// own; reading cnnId 8 must show connectId 8.
		ok("/frontEnd/jobInfo/setExtendParam", "{\"localActiveHostId\":\"" + B + "\",\"localStdByHostId\":\"\",\"remoteActiveHostId\":\"\",\"remoteStdByHostId\":\"\",\"localActiveConnId\":\"8\","
				+ "\"localStdByConnId\":\"0\",\"remoteActiveConnId\":\"0\",\"remoteStdByConnId\":\"0\",\"extendParam\":\"{\\\"isEncrypt\\\":1,\\\"packageSize\\\":128}\"}");
		ext = json("/frontEnd/jobInfo/getExtendParam", "{\"hostId\":\"" + B + "\",\"cnnId\":8}");
		assertTrue(ext, ext.contains("\"connectId\":8") && ext.contains("\"packageSize\":128"));

		ok("/frontEnd/jobInfo/setDiffSyncInfo", "{\"localActiveHostId\":\"" + B + "\",\"localStdByHostId\":\"" + B + "\",\"remoteActiveHostId\":\"\",\"remoteStdByHostId\":\"\","
				+ "\"diffSyncInfo\":\"{\\\"cnnId\\\":7,\\\"bUsed\\\":1}\"}");
		// The diff-sync object must come back as data exactly as it was sent.
		assertTrue(json("/frontEnd/jobInfo/getDiffSyncInfo", "{\"hostId\":\"" + B + "\",\"connId\":7}").contains("\"data\":{\"cnnId\":7,\"bUsed\":1}"));
		assertTrue(json("/frontEnd/jobInfo/getGlobalCnn", "{\"hostId\":\"" + B + "\",\"globalGuid\":\"AB12\"}").contains("\"waitDataTimeout\":"));

		// A host id the console does not know gives uiErrorCode 4 for both setters; getConnParam
		// without a hostId gives 12.
		assertTrue(json("/frontEnd/jobInfo/setSingleConnParam", "{\"hostId\":\"NOSUCHHOST\",\"connParam\":\"{}\"}").contains("\"uiErrorCode\":4"));
		assertTrue(json("/frontEnd/jobInfo/setSingleExtendParam", "{\"hostId\":\"NOSUCHHOST\",\"extendParam\":\"{}\"}").contains("\"uiErrorCode\":4"));
		assertTrue(json("/frontEnd/jobInfo/getConnParam", "{\"connId\":7}").contains("\"uiErrorCode\":12"));
	}
}
