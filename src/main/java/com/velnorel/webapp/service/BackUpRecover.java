/*
 * Declares a contract that takes a session id, a locale and backup/recover parameter data, with
 * two steps that return int results.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.model.BackupRecoverParamData;

import java.util.Locale;

public interface BackUpRecover {

	int doTagDataSetAndConn();

	int commit();

	void initialize(String sessionId, Locale locale, BackupRecoverParamData data);
}
