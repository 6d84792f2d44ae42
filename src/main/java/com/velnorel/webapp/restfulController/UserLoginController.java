/*
 * Serves the login page, the one-time creation of two accounts, login and logout. All four are
 * Spring MVC endpoints that skip the login check (needLogin = false) and answer with a view or a
 * redirect. Accounts live in UserInfoCache as a map from user name to a hex MD5 string of the
 * password. userCreate fills that map only while UserInfoCache reports no accounts, and login
 * hashes the posted password the same way and compares the two strings. A successful login stores
 * the user name and a user type in the HTTP session, and logout removes the user name again.
 */
package com.velnorel.webapp.restfulController;

import com.velnorel.webapp.intercepter.AccessRequired;
import com.velnorel.webapp.intercepter.SystemControllerOperateLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@RestController
public class UserLoginController {

    @SystemControllerOperateLog(description = "LOG_DES_KEY_LOGIN_GET")
    @AccessRequired(needLogin = false)
    @RequestMapping(value = "login", method = RequestMethod.GET)
    public ModelAndView index(RedirectAttributes attr, HttpServletRequest request) {
        ModelAndView ret = new ModelAndView();
        // The login view gets this flag as the model attribute userCreated, so it can render
        // differently before and after the accounts exist.
        boolean userCreated = UserInfoCache.userCreated();
        ret.addObject("userCreated", userCreated);
        ret.setViewName("login");
        return ret;
    }

    @SystemControllerOperateLog(description = "LOG_DES_KEY_USER_CREATE")
    @AccessRequired(needLogin = false)
    @RequestMapping(value = "userCreate", method = RequestMethod.POST)
    public ModelAndView userCreate(HttpServletRequest request) throws Exception {

        ModelAndView ret = new ModelAndView();
        // Once accounts exist, creation is refused and the caller is sent back to login, so this
        // endpoint only takes effect on first setup.
        if (UserInfoCache.userCreated()) {
            ret.setViewName("redirect:login");
            return ret;
        }
        String adminUserName = request.getParameter("adminUserName");
        String adminPwd = request.getParameter("adminPwd");
        String monitorUserName = request.getParameter("monitorUserName");
        String monitorPwd = request.getParameter("monitorPwd");

        Map<String, String> map = new HashMap<String, String>();
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // A missing adminPwd or monitorPwd parameter makes getBytes throw NullPointerException
        // before anything is stored.
        md5.update(adminPwd.getBytes());
        // BigInteger with signum 1 reads the digest as a positive number, and toString(16) writes
        // lowercase hex without leading zeros; for example, a digest starting with byte 0x0a gives
        // text starting with "a". Login uses the identical conversion, so the stored and computed
        // strings match.
        String newstr = String.valueOf(new BigInteger(1, md5.digest()).toString(16));
        map.put(adminUserName, newstr);
        // digest() above returned the hash and reset the MessageDigest, so the same instance can
        // hash the second password without mixing in the first.
        md5.update(monitorPwd.getBytes());
        newstr = String.valueOf(new BigInteger(1, md5.digest()).toString(16));
        // If both user names are equal, this put overwrites the admin entry and only one account
        // is created.
        map.put(monitorUserName, newstr);

        UserInfoCache.add2UserCache(map);
        ret.setViewName("redirect:login");
        return ret;
    }

    @SystemControllerOperateLog(description = "LOG_DES_KEY_LOGIN_POST")
    @AccessRequired(needLogin = false)
    @RequestMapping(value = "login", method = RequestMethod.POST)
    public ModelAndView login(RedirectAttributes model, HttpServletRequest request) throws Exception {
        ModelAndView ret = new ModelAndView();

        String userName = request.getParameter("userName");
        String pwd = request.getParameter("pwd");
        System.out.println(userName);

        Map<String, String> map = UserInfoCache.getUserMap();
        // srcPwd is null for an unknown user name, and the check below treats that as a failed
        // login; a missing pwd parameter throws NullPointerException at getBytes.
        String srcPwd = map.get(userName);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(pwd.getBytes());
        String targPwd = String.valueOf(new BigInteger(1, md5.digest()).toString(16));
        if (srcPwd != null && srcPwd.equals(targPwd)) {
            //登陆成功标识，后续验证可以用filter验证url或者验证session
            request.getSession().setAttribute("user", userName);
            // The type depends only on the literal name "admin": that name gets 1 and every other
            // name gets 2, whichever creation field the name came from.
            if (userName.equals("admin")) {
                request.getSession().setAttribute("userType", 1);
            } else {
                request.getSession().setAttribute("userType", 2);
            }
            ret.setViewName("redirect:restful/index2");
        } else {
            // A flash attribute survives the redirect, so the login page can show the message
            // once.
            model.addFlashAttribute("message", "password error");
            ret.setViewName("redirect:login");
        }
        return ret;

    }

    @SystemControllerOperateLog(description = "LOG_DES_KEY_LOGOUT")
    @AccessRequired(needLogin = false)
    @RequestMapping(value = "loginOut", method = RequestMethod.GET)
    public ModelAndView loginOut(HttpServletRequest request) {
        ModelAndView ret = new ModelAndView();
        UserInfoCache.userCreated();
        // Only the user attribute is removed; userType stays in the session.
        request.getSession().removeAttribute("user");
        ret.setViewName("redirect:login");
        return ret;
    }
}
