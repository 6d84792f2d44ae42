/*
 * Covers session-level console behaviour: the keep-alive and language pushes over the push socket,
 * which routes work without a log-on, and that property pages echo the ids in their paths.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.awaitPush;
import static com.velnorel.webapp.ConsoleServer.call;
import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.ConsoleServer.login;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

import com.velnorel.webapp.ConsoleServer;

/**
 * The session's keep-alive and language, the product features, the console pages.
 */
public class SessionTest {
	@Test
	public void keepAliveAndLanguagePushedToThisSession() throws Exception {
		login();
		assertTrue(json("/frontEnd/host/queryCurrentTime", "{}").contains("\"isSuccessFul\":true,\"data\":\""));
		BlockingQueue<String> pushes = new LinkedBlockingQueue<String>();
		WebSocket ws = ConsoleServer.openPush(pushes);
		// The ping must bring back a push of msgType 8270; setting the language must then push
		// 61448 with data zh to this same socket.
		ws.sendText("ping", true);
		assertNotNull(awaitPush(pushes, "\"msgType\":8270"));
		assertTrue(json("/frontEnd/config/setSessionLang", "{\"lang\":\"zh\"}").contains("\"data\":\"zh\""));
		assertNotNull(awaitPush(pushes, "\"msgType\":61448", "\"data\":\"zh\""));
		ws.abort();
	}

	@Test
	public void featuresWithoutLogin() throws Exception {
		// Logging out first makes the group route refuse with uiErrorCode 2, while the const route
		// still answers.
		json("/frontEnd/logout", "{}");
		String features = json("/newFontEnd/const/get?lang=en", "{}");
		assertTrue(features, features.contains("\"isSuccessFul\":true") && features.contains("\"productName\""));
		assertTrue(json("/newFontEnd/group/get", "{}").contains("\"uiErrorCode\":2"));
	}

	@Test
	public void pagesShowTheirIds() throws Exception {
		String page = call("GET", "/restful/jobProperty/JobGeneral/H1/G2", null, null);
		assertTrue(page, page.startsWith("200") && page.contains("H1") && page.contains("G2"));
		// H%3Cb%3E7 is the URL-encoded form of H<b>7, and the page must show it HTML-escaped.
		assertTrue(call("GET", "/restful/hostProperties/H%3Cb%3E7", null, null).contains("H&lt;b&gt;7"));
	}
}
