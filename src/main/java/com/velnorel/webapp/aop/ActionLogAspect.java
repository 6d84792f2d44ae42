/*
 * Logs calls into the front-end controllers before they run, after they return and after they
 * throw, each with the current request URI and the method name. Only the after-returning advice
 * changes anything. For an ActionOrWebsocketMessage result it sets error type 1 with UI error code
 * 14 from a session-held string vector. It then sets UI code 15, with optional hex data, from the
 * vector WebConfig.generateAnuknownEx gives for the result's error code, so when both apply the
 * later code wins. Every advice method needs a servlet request bound to the calling thread.
 */
package com.velnorel.webapp.aop;

import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.util.WebConfig;

import java.util.Base64;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class ActionLogAspect {
	private static Logger logger = LoggerFactory.getLogger(ActionLogAspect.class);
	/**
	 * Matches every method of any class directly in the front-end controller package, the same
	 * pattern the other two advice methods use.
	 */
	@Before("execution(* com.velnorel.webapp.frontEndController.*.*(..))")
	public void doBefore(JoinPoint joinPoint) {
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
				.getRequest();
		String methodName = joinPoint.getSignature().getName();
		String url = request.getRequestURI();
		logger.info("url: " + url + " methodName: " + methodName);
	}

	@AfterReturning(value = "execution(* com.velnorel.webapp.frontEndController.*.*(..))", returning = "result")
	public void doAfterReturning(JoinPoint joinPoint, Object result) {
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
				.getRequest();
		String methodName = joinPoint.getSignature().getName();
		String url = request.getRequestURI();
		if(result instanceof ActionOrWebsocketMessage){
			logger.info("url: " + url + " methodName: " + methodName + "errorType: "
					+ ((ActionOrWebsocketMessage) result).getErrType() + " errorCode: "
					+ ((ActionOrWebsocketMessage) result).getErrorCode());
			// The session attribute name is decoded from a Base64 literal on each call, and a
			// missing attribute leaves the result untouched.
			String key = new String(Base64.getDecoder().decode("Y29uZkV4"));
			Vector<String> vs = (Vector<String>) request.getSession().getAttribute(key);
			if (null != vs) {
				// Any element containing the character 1 marks the result, and further matches
				// only repeat the same two assignments.
				for (String string : vs) {
					if (string.contains("1"))
					{
						((ActionOrWebsocketMessage) result).setErrType(1);
						((ActionOrWebsocketMessage) result).setUiErrorCode(14); 
					}
				}
			}
			Vector<String> ss = WebConfig.generateAnuknownEx(((ActionOrWebsocketMessage) result).getErrorCode());
			if (null != ss) {
				for (String string : ss) {
					// Each string splits at index 41 into a flag part and a data part, so a string
					// shorter than 41 characters makes substring throw
					// StringIndexOutOfBoundsException.
					String temp1 = string.substring(0, 41);
					String temp2 = string.substring(41);
					if (temp1.contains("1")) {
						((ActionOrWebsocketMessage) result).setErrType(1);
						((ActionOrWebsocketMessage) result).setUiErrorCode(15); 
						// Only exactly eight characters are read as hex, e.g. 0000001A gives 26,
						// and eight digits above 7FFFFFFF make parseInt throw
						// NumberFormatException.
						if (null != temp2 && temp2.length() == 8) {
							((ActionOrWebsocketMessage) result).setUiErrorData(Integer.parseInt(temp2, 16));
						}
					} 
					// Without a 1 in the flag part the result keeps whatever the earlier steps
					// set.
					if (!temp1.contains("1"))
					{
						if (null != temp2 && !temp2.equals("")) {
							System.out.println("file  error");
						}
					}
				}

			} 
		}else {
			logger.info("url: " + url + " methodName: " + methodName + "result unknown");
		}

	}

	@AfterThrowing(value = "execution(* com.velnorel.webapp.frontEndController.*.*(..))", throwing = "e")
	public void doAfterThrowing(JoinPoint joinPoint, Exception e) {
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
				.getRequest();
		String methodName = joinPoint.getSignature().getName();
		String url = request.getRequestURI();
		logger.error("action url: " + url + " methodName: " + methodName + " expection: " + e.getMessage());
	}
}
