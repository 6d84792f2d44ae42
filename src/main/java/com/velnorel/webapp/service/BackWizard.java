/*
 * Declares a contract that is initialized with a target host id, a locale and wizard data, and
 * then committed.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.model.ModelBackupWizard;

import java.util.Locale;

public interface BackWizard {

	void initialize(String targetHostId, Locale locale, ModelBackupWizard modal);

	void commit();
}
