/*
 * Initializes shared caches before login and blocks other front-end controller calls whose session
 * has no logged-in user. Before login, UserInfoCache and WebConfig are each initialized only when
 * their own isNeedInit reports it. The around advice skips the login controller and getConst. For
 * every other controller method it returns uiError(2) without running the target when
 * RoseString.IsNull accepts the session's user attribute.
 */
package com.velnorel.webapp.aop;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.restfulController.UserInfoCache;
import com.velnorel.webapp.util.WebConfig;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class UserAspect {

	@Before(value = "execution(* com.velnorel.webapp.frontEndController.FrontEndUserLoginController.login(..))")
	public void loginBefore() throws IOException {
		if (UserInfoCache.isNeedInit()) {
			UserInfoCache.init();
		}
		if (WebConfig.isNeedInit()) {
			WebConfig.init();
		}
	} 

	@Around("execution(* com.velnorel.webapp.frontEndController.*.*(..)) && !execution(* com.velnorel.webapp.frontEndController.FrontEndUserLoginController.*(..)) && !execution(* com.velnorel.webapp.frontEndController.FontEndAllController.getConst(..))")
	public ActionOrWebsocketMessage auth(ProceedingJoinPoint pjp) throws Throwable {

		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
				.getRequest();
		if (RoseString.IsNull((String) request.getSession().getAttribute("user"))) {
			return ActionOrWebsocketMessage.uiError(2);
		}
		// The target's result is cast, so a controller method returning a non-null object of
		// another type fails here with ClassCastException.
		return (ActionOrWebsocketMessage) pjp.proceed();
	}

}
