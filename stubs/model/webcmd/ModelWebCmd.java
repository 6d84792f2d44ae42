/*
 * Stand-in for the outside modules' web command model (model.webcmd.ModelWebCmd); not the real
 * module. The console sends it as JSON ({"cmdId":26}); the module stand-ins read their command
 * text with the helpers below. The command text may be JSON or the toString form of a parsed
 * map ({cmdId=26.0}); both are read leniently.
 */
package model.webcmd;

import java.io.StringReader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

public class ModelWebCmd {
	private int cmdId;

	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}

	/** The command as a JSON object, or null when the text is not one. */
	public static JsonObject parse(String data) {
		if (null == data) {
			return null;
		}
		try {
			JsonElement e = JsonParser.parseReader(new JsonReader(new StringReader(data)));
			return e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static int getInt(JsonObject cmd, String key, int def) {
		try {
			JsonElement e = cmd.get(key);
			return (null == e || e.isJsonNull()) ? def : e.getAsInt();
		} catch (RuntimeException e) {
			return def;
		}
	}

	public static String getString(JsonObject cmd, String key, String def) {
		JsonElement e = cmd.get(key);
		return (null == e || !e.isJsonPrimitive()) ? def : e.getAsString();
	}

	/**
	 * A 16-byte GUID from its hex text (other characters such as '-' are skipped), or null when
	 * the key is missing or holds fewer than 32 hex digits.
	 */
	public static byte[] getGuid(JsonObject cmd, String key) {
		String s = getString(cmd, key, null);
		if (null == s) {
			return null;
		}
		String hex = s.replaceAll("[^0-9A-Fa-f]", "");
		if (hex.length() < 32) {
			return null;
		}
		byte[] guid = new byte[16];
		for (int i = 0; i < 16; i++) {
			guid[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return guid;
	}
}
