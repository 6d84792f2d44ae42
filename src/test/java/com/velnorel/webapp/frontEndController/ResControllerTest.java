package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.frontEndController.ModuleHosts.A;
import static com.velnorel.webapp.frontEndController.ModuleHosts.B;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Cluster resources: a job's resources per host, with or without a hostId.
 */
public class ResControllerTest {
	/**
	 * Wraps a command object as the escaped data string, so data {"cmd":"x"} is sent as
	 * "data":"{\"cmd\":\"x\"}"; a null hostId leaves the field out, which the test uses to ask
	 * every host.
	 */
	private static String res(String hostId, String data) throws Exception {
		return json("/frontEnd/resController/DoCommond", "{" + (hostId == null ? "" : "\"hostId\":\"" + hostId + "\",") + "\"data\":\""
				+ data.replace("\"", "\\\"") + "\"}");
	}

	@After
	public void release() throws Exception {
		ModuleHosts.release();
	}

	@Test
	public void resourcesPerHost() throws Exception {
		ModuleHosts.ready();
		String job = "\"jobGuid\":\"00112233445566778899AABBCCDDEEFF\"";
		String one = res(A, "{\"cmd\":\"resInfo\"," + job + ",\"refresh\":true}");
		assertTrue(one, one.contains("\"data\":{\"errorCode\":0,\"data\":[{\"hostId\":\"" + A + "\",\"hostName\":\"hostA\",\"errorCode\":0,\"resCount\":0,\"onlineResCnt\":0,\"status\":0}]}"));
		String all = res(null, "{\"cmd\":\"volumeList\",\"resGuid\":\"00112233445566778899AABBCCDDEEFF\"}");
		assertTrue(all, all.contains("{\"hostId\":\"" + A + "\",\"hostName\":\"hostA\",\"errorCode\":0,\"volumes\":[]}")
				&& all.contains("\"hostId\":\"" + B + "\""));
		// Without a hostId, the serverGuid alone must select host B and leave A out.
		String byGuid = res(null, "{\"cmd\":\"resInfo\",\"serverGuid\":\"484F5354423030303030303030303032\"," + job + "}");
		assertTrue(byGuid, byGuid.contains("[{\"hostId\":\"" + B + "\"") && !byGuid.contains(A));
		// resInfo with neither host nor job must give errorCode 24834 and an empty list.
		assertTrue(res(null, "{\"cmd\":\"resInfo\"}").contains("\"data\":{\"errorCode\":24834,\"data\":[]}"));
	}
}
