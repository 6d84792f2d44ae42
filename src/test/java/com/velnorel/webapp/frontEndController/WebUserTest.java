/*
 * Tests web-user handling through the form routes via call and the JSON routes via json, which the
 * assertions expect to share one session. The first-user test empties the user cache and restores
 * it in finally. The password test sets webadmin back at its end, so later tests can still log on
 * with the default.
 */
package com.velnorel.webapp.frontEndController;

import static com.velnorel.webapp.ConsoleServer.call;
import static com.velnorel.webapp.ConsoleServer.json;
import static com.velnorel.webapp.ConsoleServer.login;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.velnorel.webapp.restfulController.UserInfoCache;
import com.velnorel.webapp.util.ConfigUtil;

/**
 * Web users: first users, the form and JSON log-on, the password change.
 */
public class WebUserTest {
	private static final String FORM = "application/x-www-form-urlencoded";

	@Test
	public void createFirstUsersOnlyWhileThereAreNone() throws Exception {
		// A copy of the current users, restored in finally whatever the test's outcome.
		Map<String, String> saved = new HashMap<String, String>(UserInfoCache.getUserMap());
		try {
			// With no users, the log-on page shows the create form.
			UserInfoCache.getUserMap().clear();
			assertTrue(call("GET", "/login", null, null).contains("action=\"userCreate\""));
			String created = call("POST", "/userCreate", FORM, "adminUserName=admin&adminPwd=pw1&monitorUserName=mon&monitorPwd=pw2");
			assertTrue(created, created.startsWith("302") && created.contains("/login"));
			Map<String, String> written = new HashMap<String, String>();
			ConfigUtil.loadUserConf(written);
			assertTrue(written.toString(), written.containsKey("admin") && written.containsKey("mon"));
			assertFalse(call("GET", "/login", null, null).contains("action=\"userCreate\""));
			// A second create, made once users exist, must not add other.
			call("POST", "/userCreate", FORM, "adminUserName=other&adminPwd=x&monitorUserName=y&monitorPwd=z");
			assertFalse(UserInfoCache.getUserMap().containsKey("other"));
			assertTrue(call("POST", "/login", FORM, "userName=mon&pwd=pw2").contains("restful/index2"));
		} finally {
			// Clearing first drops the admin and mon users this test made before the saved users
			// are put back.
			UserInfoCache.getUserMap().clear();
			UserInfoCache.getUserMap().putAll(saved);
			UserInfoCache.update();
		}
	}

	@Test
	public void formLoginRedirectsAndRefusesWrongPassword() throws Exception {
		String bad = call("POST", "/login", FORM, "userName=webadmin&pwd=nope");
		// A wrong password redirects back to /login, and the next page shows password error.
		assertTrue(bad, bad.startsWith("302") && bad.contains("/login"));
		assertTrue(call("GET", "/login", null, null).contains("password error"));
		String ok = call("POST", "/login", FORM, "userName=webadmin&pwd=webadmin");
		assertTrue(ok, ok.startsWith("302") && ok.contains("/restful/index2"));
		assertTrue(call("GET", "/restful/index2", null, null).contains("<title>body2</title>"));
		// After logging out, a JSON route in the same session is refused with uiErrorCode 2.
		assertTrue(call("GET", "/loginOut", null, null).contains("/login"));
		assertTrue(json("/frontEnd/host/heartbeatrequest", "{}").contains("\"uiErrorCode\":2"));
	}

	@Test
	public void jsonLoginWithDefaultUserAndRefuseWrongPassword() throws Exception {
		// Logs out first, so the heartbeat is refused until the default user logs on.
		json("/frontEnd/logout", "{}");
		assertTrue(json("/frontEnd/host/heartbeatrequest", "{}").contains("\"uiErrorCode\":2"));
		String bad = json("/frontEnd/login", "{\"userName\":\"webadmin\",\"userPwd\":\"nope\"}");
		assertTrue(bad, bad.contains("\"errType\":1") && bad.contains("\"uiErrorCode\":1"));
		login();
		assertTrue(json("/frontEnd/host/heartbeatrequest", "{}").contains("\"errorCode\":0,\"uiErrorCode\":0"));
	}

	@Test
	public void changePasswordOnlyWithTheOldOne() throws Exception {
		login();
		assertTrue(json("/frontEnd/modifyWebPwd", "{\"oldPwd\":\"wrong\",\"newPwd\":\"n1\"}").contains("\"uiErrorCode\":1"));
		assertTrue(json("/frontEnd/modifyWebPwd", "{\"oldPwd\":\"webadmin\",\"newPwd\":\"n1\"}").contains("\"uiErrorCode\":0"));
		// The new password must work for a JSON log-on before it is changed back to webadmin.
		assertTrue(json("/frontEnd/login", "{\"userName\":\"webadmin\",\"userPwd\":\"n1\"}").contains("\"uiErrorCode\":0"));
		assertTrue(json("/frontEnd/modifyWebPwd", "{\"oldPwd\":\"n1\",\"newPwd\":\"webadmin\"}").contains("\"uiErrorCode\":0"));
	}
}
