package com.velnorel.webapp.intercepter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Maps a controller class or handler method to a path, like RequestMapping, and marks the return
 * value as the response body.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@RequestMapping
@ResponseBody
public @interface ActionMapping {

	// Request path(s), the same as RequestMapping.value
	@AliasFor(annotation = RequestMapping.class, attribute = "value")
	String[] value() default {};

	// Permission level of the mapping: 0 for every user, 1 for administrators only
	int level() default 0;
}
