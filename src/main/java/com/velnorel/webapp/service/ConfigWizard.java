/*
 * Declares a wizard contract: remote defaults are set on the wizard data, and commit returns a
 * message built for a given language.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelConfigWizard;

public interface ConfigWizard {

	void setRemoteDefaultData(ModelConfigWizard data);

	ActionOrWebsocketMessage commit(ModelConfigWizard configWizard, String lang);
}
