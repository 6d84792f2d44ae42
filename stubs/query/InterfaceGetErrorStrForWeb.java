/*
 * Stand-in for the outside modules' error text query (query.InterfaceGetErrorStrForWeb); not the
 * real module. LanguageTools asks it (through config.LvGetComponents, id 54) for the text of an
 * error number its own bundles do not know.
 */
package query;

import java.util.Locale;

public interface InterfaceGetErrorStrForWeb {
	/** The text of the error number in the locale's language, or null when it is not known. */
	String getErrorStr(int errno, Locale locale);
}
