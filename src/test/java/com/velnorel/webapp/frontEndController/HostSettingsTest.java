/*
 * Exercises the console's host settings endpoints against two locally started hosts, which are
 * added and logged on before every test through the ConsoleServer helpers. Each write goes through
 * a json call and is checked by reading the same setting back, either from the server list or from
 * the stored configuration. The await helper polls wherever the console applies a change
 * asynchronously. The tests change shared console state, such as the alias, the network address,
 * the group list and the push tasks, and they put back what the other tests rely on.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.call;
import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.ConsoleServer.login;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

import com.velnorel.webapp.ConsoleServer;

/**
 * Host properties, push-install, navigation groups and console configuration, licences, through the
 * stand-in hosts HOSTA00000000001 and HOSTB00000000002.
 */
public class HostSettingsTest {
	/**
	 * These ids must stay paired with the ports: the setup logs on A for index 0 and B for index
	 * 1.
	 */
	private static final String A = "HOSTA00000000001", B = "HOSTB00000000002";
	/**
	 * Filled again before every test; propertiesSetAreReadBack moves B away from ports[1] and then
	 * points it back there.
	 */
	private int[] ports;

	/**
	 * Runs before each test, so the hosts are added and logged on again every time, and the add
	 * replies are not checked.
	 */
	@Before
	public void hostsOn() throws Exception {
		ports = ConsoleServer.startHosts();
		login();
		for (int i = 0; i < 2; i++) {
			// serverName becomes hostA or hostB from "AB".charAt(i); the alias test restores B to
			// exactly this name.
			json("/frontEnd/host/addHost", "{\"ip\":\"127.0.0.1\",\"port\":\"" + ports[i] + "\",\"outTime\":10,\"serverName\":\"host" + "AB".charAt(i) + "\"}");
			json("/frontEnd/host/hostLogin", "{\"userName\":\"admin\",\"passWord\":\"admin\",\"localHostId\":\"" + (i == 0 ? A : B) + "\",\"isNeedCheckLicense\":false}");
		}
	}

	/**
	 * Runs once after all the tests and removes host A only; B stays managed.
	 */
	@org.junit.AfterClass
	public static void removeHostA() throws Exception {
		json("/frontEnd/host/deleteHost", "{\"hostId\":\"" + A + "\"}");
	}

	/** Polls for up to 20 s until the reply contains the part; returns the last reply. */
	private static String await(Callable<String> request, String part) throws Exception {
		// The first request happens before the loop, so a reply that already matches is returned
		// without any sleep.
		String reply = request.call();
		// The deadline is fixed once at entry and each pass sleeps 300 ms before asking again,
		// which gives about 66 retries in 20 s. A reply that never matches is still returned, so
		// the caller's assertion can show it.
		for (long end = System.currentTimeMillis() + 20000; !reply.contains(part) && System.currentTimeMillis() < end; reply = request.call()) {
			Thread.sleep(300);
		}
		return reply;
	}

	/**
	 * Cuts the host's own entry out of the raw list: the slice runs from the last "server": key
	 * before the hostId up to the next "isLocalSrv" key. That slice holds the name, the port and
	 * the online flag of that host alone. When the host is not listed, the method returns "".
	 */
	private static String host(String hostId) throws Exception {
		String list = json("/frontEnd/host/listAllServer", "{}");
		int at = list.indexOf("\"hostId\":\"" + hostId + "\"");
		return at < 0 ? "" : list.substring(list.lastIndexOf("\"server\":", at), list.indexOf("\"isLocalSrv\"", at));
	}

	@Test
	public void propertiesSetAreReadBack() throws Exception {
		// id is left unclosed, so a caller appends either "}" for a get or further fields through
		// body for a set.
		String id = "{\"hostId\":\"" + B + "\"", body = id + ",";
		// The port settings travel as a JSON string inside the JSON body, which is why the quotes
		// are escaped. The get must then return the same three ports in the same order.
		assertTrue(json("/frontEnd/host/setPort", body + "\"port\":\"{\\\"setBitmap\\\":1,\\\"clientPort\\\":7331,\\\"dataPort\\\":7332,\\\"hbtPort\\\":7333}\"}").contains("\"isSuccessFul\":true"));
		assertTrue(json("/frontEnd/host/getPort", id + "}").contains("\"clientPort\":7331,\"dataPort\":7332,\"hbtPort\":7333"));
		// The reply to setPageFile is not asserted; only the value read back is checked.
		json("/frontEnd/host/setPageFile", body + "\"pageFile\":\"{\\\"targetMemSize\\\":64,\\\"pagefilePath\\\":\\\"/var/pf\\\"}\"}");
		assertTrue(json("/frontEnd/host/getPageFile", id + "}").contains("\"targetMemSize\":64"));
		json("/frontEnd/host/setDetectSpace", body + "\"detectSpace\":\"{\\\"warningLevelSource\\\":80,\\\"detectInterval\\\":30}\"}");
		assertTrue(json("/frontEnd/host/getDetectSpace", id + "}").contains("\"warningLevelSource\":80"));
		// getSecurityInfo is only checked for success with a data object.
		assertTrue(json("/frontEnd/host/getSecurityInfo", id + "}").contains("\"isSuccessFul\":true,\"data\":{"));

		// Renames B and waits until the list shows the new name, then restores hostB so the name
		// given in the setup holds again.
		json("/frontEnd/host/setAlias", body + "\"name\":\"accounts\"}");
		assertTrue(await(() -> host(B), "\"serverName\":\"accounts\"").contains("\"serverName\":\"accounts\""));
		json("/frontEnd/host/setAlias", body + "\"name\":\"hostB\"}");
		assertTrue(await(() -> host(B), "\"serverName\":\"hostB\"").contains("\"serverName\":\"hostB\""));

		// a wrong port: the host goes offline, a get carries the error and no data
		int nobody = ConsoleServer.freePort();
		// The new address lands in the console configuration at once, even though B cannot be
		// reached there.
		json("/frontEnd/host/netWorkSet", body + "\"ip\":\"127.0.0.1\",\"port\":\"" + nobody + "\"}");
		assertTrue(json("/frontEnd/config/get", "{}").contains("\"HostID\":\"" + B + "\",\"serverIP\":\"127.0.0.1\",\"serverPort\":" + nobody));
		String failed = json("/frontEnd/host/getPort", id + "}");
		// The failed get must report isSuccessFul false and carry no data key at all.
		assertTrue(failed, failed.contains("\"isSuccessFul\":false") && !failed.contains("\"data\""));
		json("/frontEnd/host/netWorkSet", body + "\"ip\":\"127.0.0.1\",\"port\":\"" + ports[1] + "\"}");
		// Waits until B is online again before checking its port in the list and in the
		// configuration.
		assertTrue(await(() -> host(B), "\"isOnline\":true").contains("\"port\":" + ports[1]));
		assertTrue(json("/frontEnd/config/get", "{}").contains("\"HostID\":\"" + B + "\",\"serverIP\":\"127.0.0.1\",\"serverPort\":" + ports[1]));
	}

	@Test
	public void pushInstallTasksAreKeptListedAndDeleted() throws Exception {
		// Creates two push tasks; only the first reply is kept, to take its pushId.
		String first = json("/frontEnd/host/pushHost", "{\"ip\":\"10.7.0.1\",\"user\":\"root\",\"password\":\"pw\"}");
		json("/frontEnd/host/pushHost", "{\"ip\":\"10.7.0.2\",\"user\":\"admin\",\"password\":\"secret\"}");
		// Keeps the digits after "pushId":. If the key is missing, replaceAll leaves the whole
		// reply, and the later lookups fail.
		String id = first.replaceAll("(?s).*\"pushId\":(\\d+).*", "$1");
		String all = json("/frontEnd/host/queryAllPushState", "{}");
		// In the full list the first task's ip object is directly followed by its id object, which
		// ties the extracted id to 10.7.0.1.
		assertTrue(all, all.contains("\"ip\":\"10.7.0.1\"},\"id\":{\"pushId\":" + id + "}") && all.contains("10.7.0.2"));
		assertTrue(json("/frontEnd/host/queryPushState", "{\"pushId\":" + id + "}").contains("\"ip\":{\"ip\":\"10.7.0.1\"}"));
		assertTrue(json("/frontEnd/host/deletePush", "{\"pushId\":" + id + "}").contains("\"isSuccessFul\":true"));
		// After the delete only that task is gone; deleting the same id a second time must report
		// isSuccessFul false.
		assertFalse(json("/frontEnd/host/queryAllPushState", "{}").contains("10.7.0.1"));
		assertTrue(json("/frontEnd/host/deletePush", "{\"pushId\":" + id + "}").contains("\"isSuccessFul\":false"));
	}

	@Test
	public void groupsAreStoredAndConfigurationRead() throws Exception {
		// Saves the group list as it was, so the last step can write it back.
		String before = json("/newFontEnd/group/get", "{}");
		// This group carries a full guid: bytes 1 to 16 give guidStr 0102…0F10 in upper-case hex.
		// The second group has no guid, so it must get a new one from the server.
		String kept = "{\"name\":\"databases\",\"guid\":{\"guid\":[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16],\"guidStr\":\"0102030405060708090A0B0C0D0E0F10\"},\"hostIds\":[\"" + A + "\"]}";
		json("/frontEnd/config/setGroupList", "{\"groupList\":[" + kept + ",{\"name\":\"web tier\",\"menuIndex\":1,\"hostIds\":[\"" + B + "\"]}]}");
		// Waits until the stored list shows the group that was added without a guid.
		String groups = await(() -> json("/newFontEnd/group/get", "{}"), "web tier");
		assertTrue(groups, groups.contains("\"name\":\"databases\"") && groups.contains("\"guidStr\":\"0102030405060708090A0B0C0D0E0F10\""));
		// Captures the guidStr inside the guid object of the web tier entry; the next line rejects
		// a value made only of zeros.
		String newGuid = groups.replaceAll("(?s).*\"name\":\"web tier\",\"guid\":\\{[^}]*\"guidStr\":\"(\\w+)\".*", "$1");
		assertFalse(newGuid, newGuid.matches("0*"));
		// Reads the configuration file the console writes, relative to the working directory. The
		// file must name the new group and contain both guids.
		String file = new String(Files.readAllBytes(new File("../webc/etc/a018881f8fefba70a163172087b7f45c.conf").toPath()), "UTF-8");
		assertTrue(file, file.contains("GroupName = web tier") && file.contains("Guid = " + newGuid) && file.contains("Guid = 0102030405060708090A0B0C0D0E0F10"));
		assertTrue(json("/frontEnd/config/get", "{}").contains("\"name\":\"web tier\""));
		// The same configuration is also served at /config/get, without the frontEnd prefix,
		// through a raw POST with no body.
		assertTrue(call("POST", "/config/get", null, null).contains("\"name\":\"web tier\""));
		assertTrue(await(() -> json("/frontEnd/config/getRelatedSrv", "{\"hostId\":\"" + B + "\"}"), "\"HostID\":\"" + B + "\"").contains("\"HostID\":\"" + B + "\""));
		assertTrue(json("/newFontEnd/viewConf", "{}").contains("\"srvConfIdMap\""));
		// Writes the saved groups back: the regex takes the data array that sits just before
		// langMap in the earlier reply.
		json("/frontEnd/config/setGroupList", "{\"groupList\":" + before.replaceAll("(?s).*\"data\":(\\[.*\\]),\"langMap\".*", "$1") + "}");
	}

	@Test
	public void licencesAreReadAndEveryUploadRefused() throws Exception {
		String srv = json("/frontEnd/lic/getSrvLic", "{\"hostId\":\"" + B + "\"}");
		// B answers successfully but reports an invalid licence.
		assertTrue(srv, srv.contains("\"isSuccessFul\":true") && srv.contains("\"isValidLicense\":false"));
		assertTrue(json("/frontEnd/lic/getLic", "{\"hostId\":\"" + B + "\"}").contains("\"hostID\":\"" + B + "\""));
		// An unknown host id gives uiErrorCode 4.
		assertTrue(json("/frontEnd/lic/getLic", "{\"hostId\":\"NOSUCHHOST000000\"}").contains("\"uiErrorCode\":4"));
		String pair = "{\"leftHostId\":\"" + A + "\",\"rightHostId\":\"" + B + "\"}";
		// The frontEnd and newFontEnd routes must both list A and B with remainDay -1.
		String expiry = "{\"hostId\":\"" + A + "\",\"remainDay\":-1},{\"hostId\":\"" + B + "\",\"remainDay\":-1}";
		assertTrue(json("/frontEnd/lic/dealLicDeadLine", pair).contains(expiry));
		assertTrue(json("/newFontEnd/lic/dealLicDeadLine", pair).contains(expiry));

		// A multipart body with boundary XyZ whose filename carries parent-directory steps.
		String part = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"../../keys/hostLic7.lic\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nLICENCE TEXT\r\n\r\n\r\n--XyZ--\r\n";
		String up = call("POST", "/frontEnd/lic/uploadLicFile?hostId=" + A + "&hostIdAppend=" + B, "multipart/form-data; boundary=XyZ", part);
		// basedir defaults to ../.. when it is not set. The uploads folder is checked and then
		// deleted before the asserts run, so a failing assert leaves no files behind.
		File saved = new File(System.getProperty("basedir", "../..") + "/src/main/webapp/uploads");
		// The file must land under resourses with only the last part of its name, which shows the
		// directory steps in the filename were dropped.
		boolean nameOnly = new File(saved, "resourses/hostLic7.lic").isFile();
		org.springframework.util.FileSystemUtils.deleteRecursively(saved);
		assertTrue(nameOnly);
		// The upload still fails for both hosts named in the query, each with errorCode 523.
		assertTrue(up, up.contains("{\"hostId\":\"" + A + "\",\"msgType\":0,\"errType\":0,\"errorCode\":523")
				&& up.contains("{\"hostId\":\"" + B + "\",\"msgType\":0,\"errType\":0,\"errorCode\":523"));
	}
}
