/*
 * Supplies localized log and error text through LanguageTools for the locale set by setLocal.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseString;

import java.util.Locale;

import logevent.InterfaceOnlineLogMod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives each injection point its own instance, so each holds its own locale.
 */
@ Scope(value="prototype")
@ Service()
public class OnlineLogService implements InterfaceOnlineLogMod {
	@ Autowired
	LanguageTools language ;
	
	private Locale lc ;
	
	public String getLocalLog(int logId) {
		String logStr = language.getLocalLog(lc, logId);
		// When no localized text is found the numeric id is returned as text, e.g. 1024 becomes
		// "1024".
		if (RoseString.isNull(logStr)) {
			logStr = "" + logId;
		}
		return logStr;
	}
	
	public String getErrorLog(Integer errno) {
		return language.getErrorResource(lc, errno);
	}
	
	@Override
	public Object getExternValue(int evtId) {
		return null;
	}

	@Override
	public void notifyEvent(int evtId, Object obj) {
		
	}

	@Override
	public void setLocal(Locale lc) {
		this.lc = lc ;
	}

}
