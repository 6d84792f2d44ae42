package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.json;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The web user's JSON log-on, with the default user the console writes on its first start.
 */
public class WebUserTest {
	@Test
	public void loginWithDefaultUserAndRefuseWrongPassword() throws Exception {
		json("/frontEnd/logout", "{}");
		assertTrue(json("/frontEnd/host/heartbeatrequest", "{}").contains("\"uiErrorCode\":2"));
		String bad = json("/frontEnd/login", "{\"userName\":\"webadmin\",\"userPwd\":\"nope\"}");
		assertTrue(bad, bad.contains("\"errType\":1") && bad.contains("\"uiErrorCode\":1"));
		String ok = json("/frontEnd/login", "{\"userName\":\"webadmin\",\"userPwd\":\"webadmin\"}");
		assertTrue(ok, ok.contains("\"errType\":1") && ok.contains("\"uiErrorCode\":0"));
		assertTrue(json("/frontEnd/host/heartbeatrequest", "{}").contains("\"errorCode\":0,\"uiErrorCode\":0"));
	}
}
