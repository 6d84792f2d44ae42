/*
 * Holder that executeCommand fills with the reply struct, for the caller to read back.
 */
package com.velnorel.cmdrecev;

import com.velnorel.dataAbstract.InterfaceDataStruct;

/**
 * Receives the reply struct of a module's command.
 */
public interface InterfaceRecevDataStruct {
	InterfaceDataStruct getData();

	void setData(InterfaceDataStruct data);
}
