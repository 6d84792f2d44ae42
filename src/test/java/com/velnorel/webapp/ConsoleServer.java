/*
 * Test helper shared by all test classes. start boots the console once in an embedded Jetty and
 * caches its base URL, and every request helper goes through start, so the first call from any
 * test starts the console. All HTTP calls and the push channel share one JVM-wide cookie store, so
 * after login they all use the same console session. The await helpers poll with fixed retries
 * because host replies and pushes arrive asynchronously.
 */
package com.velnorel.webapp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The console started once for all tests, through its own web.xml and Spring XML, as jetty:run
 * starts it. Its run-time files go to ../webc/etc of the tests' working directory (run/test/work),
 * emptied first.
 */
public final class ConsoleServer {
	/**
	 * Null until start has run; it also marks that start has already run once.
	 */
	private static String base;
	private static int[] hostPorts;

	private ConsoleServer() {
	}

	public static synchronized String start() throws Exception {
		if (base == null) {
			org.springframework.util.FileSystemUtils.deleteRecursively(new java.io.File("../webc"));
			// HttpURLConnection uses the default CookieHandler, so installing one here makes every
			// later call keep the session cookie.
			CookieHandler.setDefault(new CookieManager());
			// Port 0 lets the system choose a free port; the real port is read after the server
			// starts.
			Server server = new Server(0);
			// The web app is served from src/main/webapp under the basedir property, or under
			// ../.. when that property is unset.
			WebAppContext ctx = new WebAppContext(System.getProperty("basedir", "../..") + "/src/main/webapp", "/");
			ctx.setParentLoaderPriority(true);
			// Limits the jars, and the classes folder, that Jetty scans for annotations and web
			// fragments.
			ctx.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/(apache-jsp|javax-websocket|websocket)[^/]*\\.jar$|.*/classes/.*");
			// Only these three configurations run: annotations, WEB-INF handling and web.xml.
			ctx.setConfigurations(new Configuration[] { new AnnotationConfiguration(), new WebInfConfiguration(), new WebXmlConfiguration() });
			server.setHandler(ctx);
			server.start();
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/** Starts two stand-in hosts (HOSTA00000000001, HOSTB00000000002) on free ports, once. */
	public static synchronized int[] startHosts() throws Exception {
		if (hostPorts == null) {
			hostPorts = new int[] { freePort(), freePort() };
			// Each argument joins a port, a host id and a name with colons, one host per argument.
			standin.StandInHost.main(new String[] { hostPorts[0] + ":HOSTA00000000001:hostA", hostPorts[1] + ":HOSTB00000000002:hostB" });
		}
		return hostPorts;
	}

	public static int freePort() throws Exception {
		// Binding port 0 and then closing the socket gives a port that was free at that moment.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Dissolves the hosts' HA groups and removes them from the console: the console manages one
	 * cluster only (OEM 20), so a test that made one leaves none behind.
	 */
	public static void dissolveAndRemove(String... hostIds) throws Exception {
		for (String id : hostIds) {
			json("/frontEnd/host/quitRelationShip", "{\"hostId\":\"" + id + "\"}");
			json("/frontEnd/host/deleteHost", "{\"hostId\":\"" + id + "\"}");
		}
	}

	/**
	 * Waits up to 10 s until each host reports its HA service, as the page does before the
	 * configuration wizard: the wizard's group needs the HA NIC list.
	 */
	public static void awaitHaAlive(String... hostIds) throws Exception {
		// 50 tries 200 ms apart make up the 10 s. The sleep sits in the loop update, so it runs
		// only after a try that did not return. After the last try the method returns without
		// failing.
		for (int i = 0; i < 50; i++, Thread.sleep(200)) {
			int alive = 0;
			// The reply is "status\nbody", so the split drops the status line before Gson parses
			// the body.
			for (Object e : (java.util.List<?>) new com.google.gson.Gson().fromJson(json("/frontEnd/host/listAllServer", "{}").split("\n", 2)[1], java.util.Map.class).get("data")) {
				java.util.Map<?, ?> srv = (java.util.Map<?, ?>) ((java.util.Map<?, ?>) e).get("server");
				// An entry counts only when its hostId is one of those asked for and isHaAlive is
				// exactly true.
				alive += java.util.Arrays.asList(hostIds).contains(srv.get("hostId")) && Boolean.TRUE.equals(srv.get("isHaAlive")) ? 1 : 0;
			}
			if (alive == hostIds.length) {
				return;
			}
		}
	}

	/** Repeats a JSON request for up to 10 s until the reply contains the part; returns the last reply. */
	public static String awaitJson(String path, String body, String part) throws Exception {
		String reply = json(path, body);
		// The first reply is fetched before the loop, so a reply that already matches costs no
		// wait.
		for (int i = 0; i < 50 && !reply.contains(part); i++, Thread.sleep(200)) {
			reply = json(path, body);
		}
		return reply;
	}

	/** Logs the shared session on as the default web user. */
	public static void login() throws Exception {
		json("/frontEnd/login", "{\"userName\":\"webadmin\",\"userPwd\":\"webadmin\"}");
	}

	/** Opens the push channel of the shared session; every text message lands in the queue. */
	public static java.net.http.WebSocket openPush(java.util.concurrent.BlockingQueue<String> pushes) throws Exception {
		// List.toString wraps the cookies in brackets; stripping them lets the login session
		// cookie go out as a plain header value.
		String cookie = ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().toString().replaceAll("[\\[\\]]", "");
		return java.net.http.HttpClient.newHttpClient().newWebSocketBuilder().header("Cookie", cookie)
				.buildAsync(java.net.URI.create(start().replace("http", "ws") + "/ws/websocket"), new java.net.http.WebSocket.Listener() {
					// A message may arrive in several frames; text collects them until last is
					// true.
					private final StringBuilder text = new StringBuilder();

					@Override
					public java.util.concurrent.CompletionStage<?> onText(java.net.http.WebSocket ws, CharSequence data, boolean last) {
						text.append(data);
						if (last) {
							pushes.add(text.toString());
							text.setLength(0);
						}
						// The client delivers nothing more until the next message is requested.
						ws.request(1);
						return null;
					}
				}).get();
	}

	/** Waits up to 20 s for a push that contains all the given parts. */
	public static String awaitPush(java.util.concurrent.BlockingQueue<String> pushes, String... parts) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// poll waits at most until the deadline. Messages that lack a part are taken off the
			// queue and dropped, so a later awaitPush on the same queue will not see them.
			String msg = pushes.poll(end - System.currentTimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
			if (msg != null && java.util.Arrays.stream(parts).allMatch(msg::contains)) {
				return msg;
			}
		}
		// Null tells callers that no matching push came in 20 s; the tests pass it to
		// assertNotNull.
		return null;
	}

	/** Sends a request with the shared cookie store; body may be null. Returns "status\nbody". */
	public static String call(String method, String path, String contentType, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
		// Redirects are not followed, so a test sees the redirect's status and Location itself.
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = c.getResponseCode();
		// An error status gives its body only through getErrorStream; getInputStream would throw.
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(buf);
		}
		String location = c.getHeaderField("Location");
		// The first line is the status, then a space and the Location value when present; the body
		// follows after a newline.
		return status + (location != null ? " " + location : "") + "\n" + buf.toString(StandardCharsets.UTF_8);
	}

	/** POSTs a JSON body. */
	public static String json(String path, String body) throws Exception {
		return call("POST", path, "application/json", body);
	}
}
