/*
 * Stand-in for the outside resource module's application names (rose.res.sys.ResSys); not the
 * real module. It knows the names the hosts reported with their resources (rose.ResManager keeps
 * them here); a type no host named yet is shown as its number.
 */
package rose.res.sys;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResSys {
	private static final Map<Byte, String> appNames = new ConcurrentHashMap<Byte, String>();

	private ResSys() {
	}

	/** Keeps the name a host reported for an application type; blank names are ignored. */
	public static void putAppName(byte appType, String name) {
		if (null != name && !name.trim().isEmpty()) {
			appNames.put(appType, name.trim());
		}
	}

	public static String getAppName(byte appType) {
		String name = appNames.get(appType);
		return (null != name) ? name : String.valueOf(appType & 0xFF);
	}
}
