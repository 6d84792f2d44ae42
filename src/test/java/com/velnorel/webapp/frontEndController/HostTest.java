/*
 * Drives hosts through the console's host lifecycle over HTTP while a push WebSocket collects
 * server events in a queue. Adding and logging on go through two small helpers, and each step is
 * checked either from the reply text or by awaitPush finding a matching message in the queue. A
 * second test reads the server list after a 9 s wait to check that the host is still online.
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

import org.junit.Test;

import com.velnorel.webapp.ConsoleServer;

/**
 * Host servers through the stand-in host: add, log on, list and refresh, remove, and the pushes.
 */
public class HostTest {
	/**
	 * Every add uses outTime 10, and the given name becomes serverName.
	 */
	private static String add(int port, String name) throws Exception {
		return json("/frontEnd/host/addHost", "{\"ip\":\"127.0.0.1\",\"port\":\"" + port + "\",\"outTime\":10,\"serverName\":\"" + name + "\"}");
	}

	private static String logon(String hostId, String user, String pwd) throws Exception {
		return json("/frontEnd/host/hostLogin", "{\"userName\":\"" + user + "\",\"passWord\":\"" + pwd + "\",\"localHostId\":\"" + hostId
				+ "\",\"isNeedCheckLicense\":false}");
	}

	@Test
	public void addLogOnListRefreshAndRemove() throws Exception {
		// The hosts and the login are set up inside the test itself, because the class has no
		// setup method.
		int[] ports = ConsoleServer.startHosts();
		login();
		// Pushes collect here from the moment openPush connects, so a push sent during addHost is
		// already queued when awaitPush reads it.
		BlockingQueue<String> pushes = new LinkedBlockingQueue<String>();
		WebSocket ws = ConsoleServer.openPush(pushes);

		String added = add(ports[0], "hostA");
		assertTrue(added, added.contains("\"isSuccessFul\":true") && added.contains("\"hostId\":\"HOSTA00000000001\""));
		// Waits for a push with msgType 61456 that mentions the new host.
		assertNotNull(awaitPush(pushes, "\"msgType\":61456", "HOSTA00000000001"));
		// Adding the same port again is refused with errorCode 20481, and a port from freePort
		// fails outright.
		assertTrue(add(ports[0], "hostA").contains("\"errorCode\":20481"));
		assertTrue(add(ConsoleServer.freePort(), "nobody").contains("\"isSuccessFul\":false"));

		// A wrong password gives result 0, the monitor account gives errorCode -1, and the admin
		// account gives result 2, which is followed by a push with msgType 61455.
		assertTrue(logon("HOSTA00000000001", "admin", "bad").contains("\"result\":0"));
		assertTrue(logon("HOSTA00000000001", "monitor", "monitor").contains("\"errorCode\":-1"));
		assertTrue(logon("HOSTA00000000001", "admin", "admin").contains("\"result\":2"));
		assertNotNull(awaitPush(pushes, "\"msgType\":61455"));

		assertTrue(json("/frontEnd/host/listAllServer", "{}").contains("\"hostId\":\"HOSTA00000000001\""));
		assertTrue(json("/newFontEnd/server", "{}").contains("\"HOSTA00000000001\":"));
		assertTrue(json("/frontEnd/host/refresh", "{\"hostId\":\"HOSTA00000000001\"}").contains("\"isSuccessFul\":true"));
		assertTrue(json("/frontEnd/host/refreshSysInfo", "{\"hostId\":\"HOSTA00000000001\"}").contains("\"isSuccessFul\":true"));
		String sys = json("/frontEnd/host/getServerSysInfoByHostId", "{\"hostId\":\"HOSTA00000000001\",\"loadSysInfo\":true}");
		assertTrue(sys, sys.contains("\"hostIdIn\":\"HOSTA00000000001\""));
		String nic = json("/frontEnd/host/getServerNetWorkNic", "{\"hostId\":\"HOSTA00000000001\"}");
		// The host's network card list holds only the loopback address it was reached on.
		assertTrue(nic, nic.contains("\"strList\":[\"127.0.0.1\"]"));

		// After the delete the host is gone from the list; abort then drops the WebSocket without
		// a close handshake.
		assertTrue(json("/frontEnd/host/deleteHost", "{\"hostId\":\"HOSTA00000000001\"}").contains("\"isSuccessFul\":true"));
		assertFalse(json("/frontEnd/host/listAllServer", "{}").contains("\"hostId\":\"HOSTA00000000001\""));
		ws.abort();
	}

	@Test
	public void hostStaysOnlineAcrossTheHeartbeatWatchdog() throws Exception {
		int[] ports = ConsoleServer.startHosts();
		login();
		add(ports[1], "hostB");
		// Sleeps 9 s before reading the list, while the outTime given to add is 10.
		Thread.sleep(9000);
		String list = json("/frontEnd/host/listAllServer", "{}");
		// Slices the list from B's hostId up to its isLocalSrv key, so the isOnline flag that is
		// checked belongs to B and not to another host.
		String hostB = list.substring(list.indexOf("\"hostId\":\"HOSTB00000000002\""));
		assertTrue(list, hostB.substring(0, hostB.indexOf("\"isLocalSrv\"")).contains("\"isOnline\":true"));
	}
}
