/*
 * Combines both view-data contracts and adds access to config manager data as an untyped Object.
 */
package com.velnorel.webapp.service;

public interface ViewDataManager extends ViewDataLogical, ViewCiaBaoData {

	public Object getConfManagerData();
}
