/*
 * Parses the whole text once, in the constructor, into a tree of ConfigFileInput nodes with one
 * node per bracketed section; later reads come from memory and never touch the reader again. parse
 * walks the lines with a stack of open sections. A "[Tag]" line adds a child to the current node
 * and descends into it, "[/Tag]" climbs back out, and "key=value" lines fill the current node's
 * map after unescaping. The typed readAttribute overloads convert the stored text on every call.
 * nextObject keeps a cursor per tag, so repeated calls with one tag walk that tag's sections in
 * order.
 */
package com.rose.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a config file written by ConfigFileOutput. The whole text is parsed on construction into
 * sections; each section holds its attributes by key and its nested objects in file order.
 * Attributes can be read in any order. Nested objects are handed out by ConfigFileStreamFactory in
 * file order per tag, so several objects under the same tag are read one after the other.
 * Empty lines and lines starting with '#' are ignored.
 */
public class ConfigFileInput {
	/**
	 * Keys hold the text before the first '='. A key that appears twice in one section keeps the
	 * later value.
	 */
	private final Map<String, String> attributes = new HashMap<String, String>();
	/**
	 * childTags and children are parallel lists: entry i of childTags names the section stored at
	 * entry i of children, so the two are always appended together.
	 */
	private final List<String> childTags = new ArrayList<String>();
	private final List<ConfigFileInput> children = new ArrayList<ConfigFileInput>();
	/**
	 * Index into children from which the next object of a tag is searched, per tag.
	 */
	private final Map<String, Integer> nextChild = new HashMap<String, Integer>();

	public ConfigFileInput(Reader reader) throws IOException {
		if (null == reader) {
			throw new IllegalArgumentException("reader is null");
		}
		// The reader is consumed to its end here, so a malformed file makes the constructor throw
		// instead of returning a half-filled object. The reader is not closed by this class.
		parse(new BufferedReader(reader));
	}

	private ConfigFileInput() {
	}

	public String readAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		// Returns the stored text untouched; only the numeric and boolean overloads trim.
		return null == value ? defaultValue : value;
	}

	/**
	 * Values from -128 to 255 are accepted, so a byte written as an unsigned number reads back.
	 * A missing or malformed value gives the default.
	 */
	public byte readAttribute(String key, byte defaultValue) {
		Long value = readNumber(key, Byte.MIN_VALUE, 0xFF);
		// The cast keeps the low 8 bits, so "255" and "-1" both read back as -1, matching a byte
		// written either signed or unsigned.
		return null == value ? defaultValue : (byte) value.longValue();
	}

	/**
	 * Values from -32768 to 65535 are accepted. A missing or malformed value gives the default.
	 */
	public short readAttribute(String key, short defaultValue) {
		Long value = readNumber(key, Short.MIN_VALUE, 0xFFFF);
		return null == value ? defaultValue : (short) value.longValue();
	}

	/**
	 * Values from Integer.MIN_VALUE to 0xFFFFFFFF are accepted. A missing or malformed value gives
	 * the default.
	 */
	public int readAttribute(String key, int defaultValue) {
		Long value = readNumber(key, Integer.MIN_VALUE, 0xFFFFFFFFL);
		// Example: "4294967295" passes the range check as a long and the cast turns it into -1,
		// while "4294967296" is out of range and gives the default.
		return null == value ? defaultValue : (int) value.longValue();
	}

	/**
	 * "true"/"false" (any case) and "1"/"0" are accepted. Anything else gives the default.
	 */
	public boolean readAttribute(String key, boolean defaultValue) {
		String value = attributes.get(key);
		if (null == value) {
			return defaultValue;
		}
		value = value.trim();
		if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
			return false;
		}
		return defaultValue;
	}

	/**
	 * Returns the next nested object with this tag that has not been handed out yet, or null.
	 * Called by ConfigFileStreamFactory.
	 */
	ConfigFileInput nextObject(String tag) {
		Integer start = nextChild.get(tag);
		// Scanning starts at the tag's cursor. With sections tagged A, B, A, the first call for A
		// returns index 0 and sets the cursor to 1. The second call skips B and returns index 2,
		// and a third call returns null.
		for (int i = (null == start ? 0 : start); i < children.size(); i++) {
			if (childTags.get(i).equals(tag)) {
				nextChild.put(tag, i + 1);
				return children.get(i);
			}
		}
		// Once every section of the tag is used up, the cursor sits at the end, so later calls for
		// that tag return null without scanning.
		nextChild.put(tag, children.size());
		return null;
	}

	private Long readNumber(String key, long min, long max) {
		String value = attributes.get(key);
		if (null == value) {
			return null;
		}
		try {
			long number = Long.parseLong(value.trim());
			// Both bounds are inclusive and the upper bound is wider than the signed type, so an
			// unsigned write of the same bits also passes.
			if (number < min || number > max) {
				return null;
			}
			return number;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private void parse(BufferedReader reader) throws IOException {
		List<ConfigFileInput> sections = new ArrayList<ConfigFileInput>();
		List<String> tags = new ArrayList<String>();
		// current is the node that receives the next attribute or child. sections and tags are
		// parallel stacks of the open sections, with the innermost on top.
		ConfigFileInput current = this;
		String line;
		int lineNo = 0;

		while (null != (line = reader.readLine())) {
			lineNo++;
			// Values never hold a raw CR (it is escaped), so one left by CRLF line ends is dropped.
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			// Only the indentation before the key is dropped; the value keeps its spaces.
			int begin = 0;
			// Only tabs and spaces count as indentation, which covers the tabs ConfigFileOutput
			// writes.
			while (begin < line.length() && (line.charAt(begin) == '\t' || line.charAt(begin) == ' ')) {
				begin++;
			}
			line = line.substring(begin);
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}

			// End tags are tested first because "[/Tag]" also starts with '['.
			if (line.startsWith("[/")) {
				if (!line.endsWith("]")) {
					throw new IOException("Config line " + lineNo + ": malformed end tag: " + line);
				}
				String tag = line.substring(2, line.length() - 1);
				// Sections must close in reverse order of opening. A mismatched or extra end tag
				// throws with the line number instead of being skipped.
				if (tags.isEmpty() || !tags.get(tags.size() - 1).equals(tag)) {
					throw new IOException("Config line " + lineNo + ": unexpected end tag [/" + tag + "]");
				}
				tags.remove(tags.size() - 1);
				sections.remove(sections.size() - 1);
				current = sections.isEmpty() ? this : sections.get(sections.size() - 1);
			} else if (line.startsWith("[")) {
				// The length check refuses "[]", so every section has a non-empty tag.
				if (!line.endsWith("]") || line.length() < 3) {
					throw new IOException("Config line " + lineNo + ": malformed tag: " + line);
				}
				String tag = line.substring(1, line.length() - 1);
				ConfigFileInput child = new ConfigFileInput();
				current.childTags.add(tag);
				current.children.add(child);
				tags.add(tag);
				sections.add(child);
				current = child;
			} else {
				int pos = line.indexOf('=');
				// pos 0 means an empty key and -1 means no '=' at all; both throw. Only the first
				// '=' splits, so "a=b=c" stores key a with value "b=c".
				if (pos <= 0) {
					throw new IOException("Config line " + lineNo + ": expected key=value: " + line);
				}
				current.attributes.put(line.substring(0, pos), unescape(line.substring(pos + 1)));
			}
		}

		// A section still open at the end of input is an error that names the innermost open tag.
		if (!tags.isEmpty()) {
			throw new IOException("Config ends inside [" + tags.get(tags.size() - 1) + "]");
		}
	}

	private static String unescape(String value) {
		if (value.indexOf('\\') < 0) {
			return value;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// A backslash that is the last character has nothing to escape and is kept as is.
			if (c == '\\' && i + 1 < value.length()) {
				char next = value.charAt(++i);
				switch (next) {
				case 'n':
					sb.append('\n');
					break;
				case 'r':
					sb.append('\r');
					break;
				default:
					// "\\" and any unknown escape keep the character after the backslash.
					sb.append(next);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
