/*
 * Stand-in for the outside modules' component registry (config.LvGetComponents); not the real
 * module. Only component 54, the error texts of the module stand-ins, is used by the console:
 * each module registers the texts of its own error numbers when it initializes, and
 * getComponents(54, ..) answers null until one has.
 */
package config;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.velnorel.webShareInterface.InterfaceServer;

import query.InterfaceGetErrorStrForWeb;

public final class LvGetComponents {
	/** Id of the InterfaceGetErrorStrForWeb component. */
	public static final int COMPONENT_ERROR_STR = 54;

	private static final Map<Integer, Object> components = new ConcurrentHashMap<Integer, Object>();
	private static final ErrorTexts errorTexts = new ErrorTexts();

	private LvGetComponents() {
	}

	/** The component registered under the id, or null. The arguments are not used. */
	public static Object getComponents(int id, Object[] args) {
		return components.get(id);
	}

	/** Adds (or replaces) the English and Chinese text of a module's error number. */
	public static void registerErrorText(int errno, String en, String zh) {
		errorTexts.texts.put(errno, new String[] { en, zh });
		components.put(COMPONENT_ERROR_STR, errorTexts);
	}

	/**
	 * The text of an error number for a module's answer: a module's own number from its texts,
	 * any other from the host server (null when neither has one).
	 */
	public static String getErrorText(InterfaceServer server, int errno, Locale locale) {
		String text = errorTexts.getErrorStr(errno, locale);
		if (null == text && null != server) {
			text = server.getErrorString(errno, (null == locale) ? "en" : locale.getLanguage());
		}
		return text;
	}

	private static final class ErrorTexts implements InterfaceGetErrorStrForWeb {
		private final Map<Integer, String[]> texts = new ConcurrentHashMap<Integer, String[]>();

		@Override
		public String getErrorStr(int errno, Locale locale) {
			String[] t = texts.get(errno);
			if (null == t) {
				return null;
			}
			boolean zh = null != locale && "zh".equals(locale.getLanguage());
			return zh ? t[1] : t[0];
		}
	}
}
