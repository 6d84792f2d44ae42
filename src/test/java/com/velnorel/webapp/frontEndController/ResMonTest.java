/*
 * Exercises the resource monitor's DoCommond route on host A. Items that are set come back filled
 * out, both from set and from a later query, while host B stays empty. A target that is not valid
 * is refused with its English text. Hosts come from ModuleHosts and are released after each test.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.frontEndController.ModuleHosts.A;
import static com.velnorel.webapp.frontEndController.ModuleHosts.B;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * The resource monitor: items set on a host are the items it reports; a refused item's text.
 */
public class ResMonTest {
	/**
	 * lang is optional and is left out when null; data is the command object with its quotes
	 * escaped for the JSON string field.
	 */
	private static String resMon(String lang, String hostId, String data) throws Exception {
		return json("/frontEnd/resMon/DoCommond", "{" + (lang == null ? "" : "\"lang\":\"" + lang + "\",") + "\"hostId\":\"" + hostId
				+ "\",\"data\":\"" + data.replace("\"", "\\\"") + "\"}");
	}

	@After
	public void release() throws Exception {
		ModuleHosts.release();
	}

	@Test
	public void setItemsAreQueriedBack() throws Exception {
		ModuleHosts.ready();
		// This is the reply expected from both set and query: missing fields are filled as value 0
		// and state 0, and enabled is true unless it was sent as false.
		String items = "[{\"kind\":0,\"value\":0,\"threshold\":80,\"state\":0,\"enabled\":true,\"name\":\"\"},"
				+ "{\"kind\":1,\"value\":0,\"threshold\":90,\"state\":0,\"enabled\":false,\"name\":\"\"}]";
		String set = resMon("en", A, "{\"cmd\":\"set\",\"items\":[{\"kind\":0,\"name\":\"\",\"threshold\":80},{\"kind\":1,\"name\":\"\",\"threshold\":90,\"enabled\":false}]}");
		assertTrue(set, set.contains("\"data\":" + items));
		String query = resMon(null, A, "{\"cmd\":\"query\"}");
		assertTrue(query, query.contains("\"isSuccessFul\":true,\"data\":" + items));
		assertTrue(resMon(null, B, "{\"cmd\":\"query\"}").contains("\"isSuccessFul\":true,\"data\":[]"));
		assertTrue(resMon(null, A, "{\"cmd\":\"targets\"}").contains("\"kinds\":["));

		String refused = resMon(null, A, "{\"cmd\":\"set\",\"items\":[{\"kind\":0,\"name\":\"/nosuch\",\"threshold\":80}]}");
		assertTrue(refused, refused.contains("\"errorCode\":25349") && refused.contains("\"data\":\"The monitor target is not a mount point, job or HA home path of the host.\""));
	}
}
