/*
 * Same runtime marker for service methods or parameters, with a free-text description that
 * defaults to empty.
 */
package com.velnorel.webapp.intercepter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解拦截Service
 */
@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)  
@Documented
public @interface SystemServiceOperateLog {
	String description() default "";
}
