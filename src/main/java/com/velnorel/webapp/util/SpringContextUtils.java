/*
 * Spring calls setApplicationContext once when it creates this component, and the static lookups
 * share that context from then on. Before that call every lookup returns null, so callers must
 * handle null.
 */
package com.velnorel.webapp.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Keeps the Spring application context so that code outside Spring, and code that needs a new
 * prototype instance each time, can fetch beans. Lookups return null instead of throwing when the
 * context is not up yet or no such bean exists.
 */
@Component
public class SpringContextUtils implements ApplicationContextAware
{
	private static Logger log = LoggerFactory.getLogger(SpringContextUtils.class);
	/**
	 * Volatile, so a context stored by the startup thread is seen by other threads that call the
	 * static lookups.
	 */
	private static volatile ApplicationContext context = null;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
	{
		context = applicationContext;
	}

	/**
	 * Gets the bean of the given type; a prototype bean gives a new instance on every call.
	 */
	public static Object getBeanByClass(Class<?> clazz)
	{
		// The field is read once into a local, so the null check and getBean use the same context.
		ApplicationContext ctx = context;
		if (null == ctx || null == clazz) {
			return null;
		}
		try {
			return ctx.getBean(clazz);
		} catch (BeansException e) {
			// A bean that is missing, ambiguous or fails to be created is logged and turned into
			// null instead of being thrown.
			log.warn("no bean of class " + clazz.getName() + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * Gets the bean with the given name; a prototype bean gives a new instance on every call.
	 */
	public static Object getBeanById(String id)
	{
		ApplicationContext ctx = context;
		if (null == ctx || null == id) {
			return null;
		}
		try {
			return ctx.getBean(id);
		} catch (BeansException e) {
			log.warn("no bean named " + id + ": " + e.getMessage());
			return null;
		}
	}
}
