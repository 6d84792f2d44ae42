package com.rose.config;

import java.io.IOException;

/**
 * An object that keeps its settings as attributes and nested objects of a config file.
 * ConfigFileStreamFactory opens and closes the object's section around these calls.
 */
public interface ConfigFileObject {
	/**
	 * Reads the object from its own section.
	 * @return 0 on success, 501 when a nested object was not found (callers treat it as
	 *         ignorable), any other value is an error that stops the load.
	 */
	int readObject(ConfigFileInput in) throws IOException;

	/**
	 * Writes the object's attributes and nested objects into the current section.
	 */
	void writeObject(ConfigFileOutput out) throws IOException;
}
