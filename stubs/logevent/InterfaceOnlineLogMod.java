/*
 * Stand-in for the outside event log module's text provider (logevent.InterfaceOnlineLogMod); not
 * the real module. The console implements it (service/impl/OnlineLogService); the module asks it
 * for the text of log ids and error numbers in the language set with setLocal.
 */
package logevent;

import java.util.Locale;

public interface InterfaceOnlineLogMod {
	String getLocalLog(int logId);

	String getErrorLog(Integer errno);

	/** Something extra the console keeps for an event id, or null. */
	Object getExternValue(int evtId);

	/** Tells the console that an event with this id arrived. */
	void notifyEvent(int evtId, Object obj);

	void setLocal(Locale lc);
}
