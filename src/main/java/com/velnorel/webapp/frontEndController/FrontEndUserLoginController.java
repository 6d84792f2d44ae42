/*
 * Handles login, logout and password change for the web UI, checked against the name-to-digest map
 * from UserInfoCache. Passwords are compared as their MD5 digest, written in lowercase hex by
 * BigInteger without leading zeros, so stored values must use that same form. A successful login
 * stores the user name in the session attribute "user". modifyWebPwd later reads that attribute to
 * choose the account to change.
 */
package com.velnorel.webapp.frontEndController;

import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.restfulController.UserInfoCache;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("frontEnd")
public class FrontEndUserLoginController extends Base{
	
	@ActionMapping(value = "/login")
	public ActionOrWebsocketMessage login(@RequestBody Map<String, Object> map,HttpServletRequest req,HttpServletResponse response) throws Exception {
		MessageDigest md5 =null;
		String name=null;
		String userName = map.get("userName").toString();
		String pwd = map.get("userPwd").toString();
		/** 加密处理 */
		Map<String,String> map2=UserInfoCache.getUserMap();		
		// An unknown user gives a null srcPwd, so the comparison fails and the result is 1.
		String srcPwd = map2.get(userName);
		md5 = MessageDigest.getInstance("MD5");
		name=map.get("userName").toString();
		md5.update(pwd.getBytes());
		// For example, a digest whose first byte is 0x0a prints as "a…", giving 31 hex characters
		// instead of 32.
		String targPwd = String.valueOf(new BigInteger(1, md5.digest()).toString(16));
		HttpSession session=req.getSession(true);
		if(targPwd.equals(srcPwd)){
			session.setAttribute("user", name);
			// The session expires after 300 seconds without requests.
			session.setMaxInactiveInterval(300);
		}
		// Reply code 0 means success; 1 means a wrong name or password.
		return ActionOrWebsocketMessage.uiError(targPwd.equals(srcPwd)?0:1);
	}
	
	@ActionMapping(value = "/logout")
	public ActionOrWebsocketMessage logout(HttpServletRequest req, HttpServletResponse response) throws Exception {
		HttpSession session = req.getSession();
		session.invalidate();
		return ActionOrWebsocketMessage.uiError(0);
	}
	
	@ActionMapping(value = "/modifyWebPwd")
	public ActionOrWebsocketMessage modifyWebPwd(@RequestBody Map<String, Object> map, HttpServletRequest req) throws IOException, NoSuchAlgorithmException {
		
		String oldPwd = (String) map.get("oldPwd");
		String newPwd = (String) map.get("newPwd");
		Map<String, String> tempUserMap = UserInfoCache.getUserMap();
		HttpSession session = req.getSession();
		String user = (String) session.getAttribute("user");

		MessageDigest md5 = MessageDigest.getInstance("MD5");
		Iterator<String> keyset = tempUserMap.keySet().iterator();
		boolean canDoModify = false;
		String newstr = null;
		// Scans every entry looking for the session user. digest() resets md5, so hashing oldPwd
		// again on each pass gives the same value.
		while (keyset.hasNext()) {
			String key = keyset.next();
			String value = tempUserMap.get(key);
			md5.update(oldPwd.getBytes());
			String oldstr = String.valueOf(new BigInteger(1, md5.digest()).toString(16));
			if (key.equals(user) && value.equals(oldstr)) {
				canDoModify = true;
				break;
			}
		}
		if (canDoModify) {

			// md5 was reset by the last digest() in the loop, so only newPwd is hashed here.
			md5.update(newPwd.getBytes());
			newstr = String.valueOf(new BigInteger(1, md5.digest()).toString(16));
			// The new digest is stored in the map returned by getUserMap before update is called.
			tempUserMap.put(user, newstr);
			UserInfoCache.update();
		}

		// Returns 1 when no user is logged in or when oldPwd does not match the stored digest.
		return ActionOrWebsocketMessage.uiError(canDoModify ? 0 : 1);
	}
	
}
