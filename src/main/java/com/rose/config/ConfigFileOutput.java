/*
 * Writes entries straight to the wrapped Writer as they are requested; the only state kept is the
 * current nesting depth. Every line goes through writeLine, which puts one tab per open section in
 * front of it. Names pass checkName and string values pass escape before they are written.
 * Sections are opened and closed in pairs by ConfigFileStreamFactory. The caller owns the Writer
 * and calls flush; this class never closes it.
 */
package com.rose.config;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a config file as plain text, one entry per line:
 * <pre>
 * key=value
 * [Tag]
 * 	key=value
 * [/Tag]
 * </pre>
 * A nested object is a section between "[Tag]" and "[/Tag]"; the same tag may appear several
 * times in a row. Lines inside a section are indented with one tab per level, which the reader
 * ignores. In values a backslash, a line feed and a carriage return are written as "\\", "\n"
 * and "\r". Numbers are written in decimal, booleans as true/false. ConfigFileInput reads this
 * format back.
 */
public class ConfigFileOutput {
	private final Writer writer;
	private int depth = 0;

	public ConfigFileOutput(Writer writer) {
		if (null == writer) {
			throw new IllegalArgumentException("writer is null");
		}
		this.writer = writer;
	}

	/**
	 * A null value writes nothing, so reading it back yields the caller's default.
	 */
	public void writeAttribute(String key, String value) throws IOException {
		if (null == value) {
			return;
		}
		writeLine(checkName(key) + "=" + escape(value));
	}

	public void writeAttribute(String key, byte value) throws IOException {
		// Written as signed decimal, so (byte) 0xFF becomes "-1", which the byte range of
		// ConfigFileInput accepts.
		writeLine(checkName(key) + "=" + value);
	}

	public void writeAttribute(String key, short value) throws IOException {
		writeLine(checkName(key) + "=" + value);
	}

	public void writeAttribute(String key, int value) throws IOException {
		writeLine(checkName(key) + "=" + value);
	}

	public void writeAttribute(String key, boolean value) throws IOException {
		writeLine(checkName(key) + "=" + value);
	}

	public void flush() throws IOException {
		writer.flush();
	}

	/**
	 * Opens the section of a nested object. Called by ConfigFileStreamFactory.
	 */
	void beginObject(String tag) throws IOException {
		writeLine("[" + checkName(tag) + "]");
		// The tag line is written at the outer depth; only the lines inside the section get one
		// more tab.
		depth++;
	}

	/**
	 * Closes the section opened by beginObject with the same tag.
	 */
	void endObject(String tag) throws IOException {
		// Decremented before writing, so the end tag lines up with its start tag.
		depth--;
		writeLine("[/" + checkName(tag) + "]");
	}

	private void writeLine(String line) throws IOException {
		for (int i = 0; i < depth; i++) {
			writer.write('\t');
		}
		writer.write(line);
		// Always '\n', whatever the platform's line separator is.
		writer.write('\n');
	}

	/**
	 * Keys and tags are code constants. One that the reader could not split back out is refused.
	 */
	private static String checkName(String name) {
		// A '=' would split the key early, '[' or ']' could make the line read as a tag, a leading
		// '#' as a comment, and the reader would strip leading white space.
		if (null == name || name.isEmpty() || name.indexOf('=') >= 0 || name.indexOf('[') >= 0
				|| name.indexOf(']') >= 0 || name.indexOf('\n') >= 0 || name.indexOf('\r') >= 0
				|| name.startsWith("#") || !name.equals(name.trim())) {
			throw new IllegalArgumentException("Invalid config key or tag: " + name);
		}
		return name;
	}

	/**
	 * A raw line feed or carriage return would end the line when BufferedReader.readLine reads it
	 * back, so both are escaped. The backslash is doubled so that an escaped n and a literal
	 * backslash followed by n stay distinct.
	 */
	private static String escape(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
