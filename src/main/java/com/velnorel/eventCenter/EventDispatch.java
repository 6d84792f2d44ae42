/*
 * Keeps at most one handler per module id in a concurrent map, so register and dispatch may run on
 * different threads without further locking.
 */
package com.velnorel.eventCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.velnorel.webShareInterface.InterfaceServer;

/**
 * The event bus between the console and its modules: a module registers one handler for its
 * module id; dispatch hands the event to it and returns its answer, null where none is registered.
 */
public final class EventDispatch {
	public interface EventHandler {
		Object onEvent(InterfaceServer server, int eventId, Object data);
	}

	private static final Map<Integer, EventHandler> handlers = new ConcurrentHashMap<Integer, EventHandler>();

	private EventDispatch() {
	}

	public static void register(int moduleId, EventHandler handler) {
		// A second registration for the same module id replaces the first.
		handlers.put(moduleId, handler);
	}

	public static Object dispatch(InterfaceServer server, int moduleId, Object data) {
		// Sends event id 0.
		return dispatch(server, moduleId, 0, data);
	}

	public static Object dispatch(InterfaceServer server, int moduleId, int eventId, Object data) {
		EventHandler handler = handlers.get(moduleId);
		return handler == null ? null : handler.onEvent(server, eventId, data);
	}
}
