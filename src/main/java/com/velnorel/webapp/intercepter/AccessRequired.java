package com.velnorel.webapp.intercepter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 登录拦截
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AccessRequired {

	//是否需要登录
	boolean needLogin() default true;
	
	//用户权限
	String [] roles() default {"admin"};
}
