/*
 * Commits one link group and one heartbeat group spanning hosts A and B. It then reads the
 * configuration back from both hosts and checks the group ids, intervals and ports. Finally it
 * sends raw commands to DoCommond.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.frontEndController.ModuleHosts.A;
import static com.velnorel.webapp.frontEndController.ModuleHosts.B;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Heartbeat links: committed link and heartbeat groups are the groups read back from both hosts.
 */
public class TcpHbtTest {
	@After
	public void release() throws Exception {
		ModuleHosts.release();
	}

	@Test
	public void committedLinksAreReadBack() throws Exception {
		ModuleHosts.ready();
		// A two-node list left open so that a third node can follow; the two %d are the ports of A
		// and B.
		String nodes = "[{\"hostId\":\"" + A + "\",\"ip\":\"10.0.0.1\",\"port\":%d},{\"hostId\":\"" + B + "\",\"ip\":\"10.0.0.2\",\"port\":%d}";
		String committed = json("/frontEnd/TcpHbt/commitHbtLink", "{\"hbtLinkList\":[{\"isHbt\":false,\"linkInterval\":6,\"linkMaxMissCnt\":4,\"nodeList\":"
				+ String.format(nodes, 7331, 7332) + ",{\"hostId\":\"NOSUCHHOST000000\",\"ip\":\"10.0.0.9\",\"port\":7339}]},"
				+ "{\"isHbt\":true,\"isSocket\":true,\"hbtInterval\":7,\"hbtMaxMissCnt\":5,\"nodeList\":" + String.format(nodes, 7341, 7342) + "]}]}");
		assertTrue(committed, committed.contains("\"isSuccessFul\":true"));
		// The reluctant .*? stops at the first groupId, the link group, while the greedy .* on the
		// next line reaches the last one, the heartbeat group.
		String linkId = committed.replaceAll("(?s).*?\"groupId\":\"(\\w{32})\".*", "$1");
		String hbtId = committed.replaceAll("(?s).*\"groupId\":\"(\\w{32})\".*", "$1");

		String read = json("/frontEnd/TcpHbt/GetLinkConfig", "{\"hostIdList\":[\"" + A + "\",\"" + B + "\"]}");
		// The link group comes back with hbtInterval 5 and hbtMaxMissCnt 3, although neither was
		// sent.
		assertTrue(read, read.contains("\"isHbt\":false,\"isLocal\":true,\"isSocket\":true,\"isDelete\":false,\"groupId\":\"" + linkId
				+ "\",\"hbtInterval\":5,\"hbtMaxMissCnt\":3,\"linkInterval\":6,\"linkMaxMissCnt\":4"));
		assertTrue(read, read.contains("\"groupId\":\"" + hbtId + "\",\"hbtInterval\":7,\"hbtMaxMissCnt\":5"));
		// 7342 is hostB's port in the heartbeat group; the unknown third node is kept, and no
		// conflict is flagged.
		assertTrue(read, read.contains("\"port\":7342") && read.contains("\"hostId\":\"NOSUCHHOST000000\"") && !read.contains("\"isConfigConflict\":true"));

		assertTrue(json("/frontEnd/TcpHbt/DoCommond", "{\"hostId\":\"" + A + "\",\"data\":\"{\\\"cmdId\\\":61706}\"}").contains("\"grpCnt\":1"));
		assertTrue(json("/frontEnd/TcpHbt/DoCommond", "{\"hostId\":\"NOSUCHHOST000000\",\"data\":\"{\\\"cmdId\\\":26}\"}").contains("\"errorCode\":25089"));
	}
}
