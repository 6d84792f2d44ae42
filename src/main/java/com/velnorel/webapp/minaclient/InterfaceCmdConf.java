package com.velnorel.webapp.minaclient;

/**
 * Command table configuration: loads the command-id to struct mapping.
 */
public interface InterfaceCmdConf
{
	/**
	 * @return 0 on success, -1 when the configuration is missing
	 */
	int initialize();
}
