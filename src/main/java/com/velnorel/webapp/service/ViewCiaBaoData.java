/*
 * Extends the view-data contract with an update of view configuration when a server connects.
 */
package com.velnorel.webapp.service;

import com.velnorel.webapp.minaclient.IOServer;

public interface ViewCiaBaoData extends ViewDataLogical {

	public abstract void updateViewConfByConnect(IOServer ioSrv);
}
