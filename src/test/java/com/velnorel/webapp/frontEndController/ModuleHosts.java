package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;

import com.velnorel.webapp.ConsoleServer;

/**
 * The two test hosts added (an already managed host answers 20481) and logged on, for the jobs
 * that run through the module stand-ins; release() removes again the hosts ready() added.
 */
final class ModuleHosts {
	static final String A = "HOSTA00000000001", B = "HOSTB00000000002";

	/**
	 * Ids whose addHost succeeded; a host that was already managed is left out, so release never
	 * deletes it.
	 */
	private static final java.util.List<String> added = new java.util.ArrayList<String>();

	private ModuleHosts() {
	}

	static void ready() throws Exception {
		int[] ports = ConsoleServer.startHosts();
		ConsoleServer.login();
		String[] ids = { A, B };
		for (int i = 0; i < 2; i++) {
			String add = json("/frontEnd/host/addHost", "{\"ip\":\"127.0.0.1\",\"port\":\"" + ports[i] + "\",\"outTime\":10,\"serverName\":\"host"
					+ "AB".charAt(i) + "\"}");
			if (add.contains("\"isSuccessFul\":true")) {
				added.add(ids[i]);
			}
			// Retries the log-on every 500 ms until the reply holds result 2 or 20 s pass; a
			// timeout does not throw.
			long end = System.currentTimeMillis() + 20000;
			while (!json("/frontEnd/host/hostLogin", "{\"userName\":\"admin\",\"passWord\":\"admin\",\"localHostId\":\"" + ids[i]
					+ "\",\"isNeedCheckLicense\":false}").contains("\"result\":2") && System.currentTimeMillis() < end) {
				Thread.sleep(500);
			}
		}
	}

	static void release() throws Exception {
		for (String id : added) {
			json("/frontEnd/host/deleteHost", "{\"hostId\":\"" + id + "\"}");
		}
		added.clear();
	}
}
