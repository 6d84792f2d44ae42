/*
 * Enum with no constants, so it can never have an instance.
 */
package com.velnorel.webapp.intercepter;

public enum AdminUserAuth {
	;
}
