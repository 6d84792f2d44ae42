/*
 * Connects ConfigFileObject to the file format. Writing wraps obj.writeObject in beginObject and
 * endObject with the same tag; reading takes the tag's next unused section from
 * ConfigFileInput.nextObject and hands it to obj.readObject.
 */
package com.rose.config;

import java.io.IOException;

/**
 * Reads and writes a ConfigFileObject as a nested section under a tag.
 */
public final class ConfigFileStreamFactory {
	/**
	 * Result when the section of a nested object is missing. Callers treat it as ignorable.
	 */
	private static final int ERR_OBJECT_NOT_FOUND = 501;

	private ConfigFileStreamFactory() {
	}

	/**
	 * Reads the next section with this tag into obj. Sections with the same tag are taken in file
	 * order, one per call.
	 * @return 501 when no further section with this tag exists (obj is left untouched), otherwise
	 *         the result of obj.readObject.
	 */
	public static int readConfigFileObject(ConfigFileInput in, String tag, ConfigFileObject obj) throws IOException {
		ConfigFileInput section = in.nextObject(tag);
		if (null == section) {
			return ERR_OBJECT_NOT_FOUND;
		}
		return obj.readObject(section);
	}

	/**
	 * Writes obj as a section with this tag. A null obj writes nothing, so reading it back gives
	 * 501.
	 */
	public static void writeConfigFileObject(ConfigFileOutput out, String tag, ConfigFileObject obj) throws IOException {
		if (null == obj) {
			return;
		}
		out.beginObject(tag);
		// If writeObject throws, endObject is never reached and the output is left inside the open
		// section.
		obj.writeObject(out);
		out.endObject(tag);
	}
}
