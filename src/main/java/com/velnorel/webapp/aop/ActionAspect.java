/*
 * Wraps every method of the classes in the frontEndController package with around advice, so each
 * call's result reaches the caller as an ActionOrWebsocketMessage. When the call throws, it
 * returns a UI error message with code 3 instead. Order(2) fixes this aspect's place relative to
 * other ordered aspects.
 */
package com.velnorel.webapp.aop;

import com.velnorel.webapp.model.ActionOrWebsocketMessage;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Aspect
@Component
@Order(2)
public class ActionAspect {
    private static final String RETDATA_FORMAT_JSON = "json";
    private static final String RETDATA_FORMAT_XML = "xml";
    private static final String RETDATA_FORMAT = RETDATA_FORMAT_JSON;

    @Around("execution(* com.velnorel.webapp.frontEndController.*.*(..))")
    public Object doAfterThrowing(ProceedingJoinPoint pjp) {
        ActionOrWebsocketMessage result = null;
        try {
            // A result that is not an ActionOrWebsocketMessage throws ClassCastException here,
            // which is caught below like any other failure.
            result = (ActionOrWebsocketMessage) pjp.proceed();
        } catch (Throwable e) {
            result = ActionOrWebsocketMessage.uiError(3);
            e.printStackTrace();
        } finally {
            // Returning from finally means this advice never passes a Throwable on to its caller.
            return result;
        }
    }
}
