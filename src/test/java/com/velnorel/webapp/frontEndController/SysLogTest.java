/*
 * Checks the event-log routes on host A: an empty first page, the zh error text for an unknown
 * host, and an export streamed as plain text whose file under ../webc/etc disappears afterwards.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.frontEndController.ModuleHosts.A;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * The system event log: a page of a host's log, its export streamed as export.log and removed.
 */
public class SysLogTest {
	@After
	public void release() throws Exception {
		ModuleHosts.release();
	}

	@Test
	public void viewAndExport() throws Exception {
		ModuleHosts.ready();
		String page = json("/frontEnd/logEvent/DoCommond", "{\"hostId\":\"" + A + "\",\"start\":0,\"count\":20}");
		assertTrue(page, page.contains("\"data\":{\"total\":0,\"start\":0,\"records\":[]}"));
		String unknown = json("/frontEnd/logEvent/DoCommond", "{\"lang\":\"zh\",\"hostId\":\"NOSUCHHOST000000\"}");
		assertTrue(unknown, unknown.contains("\"errorCode\":25601") && unknown.contains("\"data\":\"主机服务器未知或不在线。\""));

		String export = json("/frontEnd/logEvent/DoDownload", "{\"lang\":\"en\",\"hostId\":\"" + A + "\"}");
		assertEquals("200\nhostA (" + A + "): 0 event(s)" + System.lineSeparator(), export);
		// the file is removed right after the response is closed
		String[] left = null;
		// Lists the directory up to 20 times, 100 ms apart, and stops as soon as no logExport.log
		// file is left.
		for (int i = 0; i < 20 && (left == null || left.length > 0); i++, Thread.sleep(100)) {
			left = new File("../webc/etc").list((d, n) -> n.startsWith("logExport.log"));
		}
		assertEquals(0, left.length);
		// An unknown host gives status 222 in place of the download.
		assertTrue(json("/frontEnd/logEvent/DoDownload", "{\"hostId\":\"NOSUCHHOST000000\"}").startsWith("222\n"));
	}
}
