/*
 * Keeps a list of listener-and-method pairs per message id and turns each posted message into one
 * worker task per pair. Registration and removal change the map under a lock on handleMap, while
 * postMessage reads it without a lock and walks a copy-on-write list, so a post sees the handlers
 * registered at that moment. Handlers are looked up by reflection when they are registered, so a
 * wrong name shows up as a log line, not as an exception.
 */
package com.rose.msg;

import com.velnorel.webapp.msgcenter.task.TaskInfo;
import com.velnorel.webapp.msgcenter.task.TaskTaker;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Message centre of the web app. Listeners register a handler method by name for a message id;
 * a posted message is delivered to every handler registered for its id, each call on a worker
 * thread of TaskTaker, as {@code handler(msgowner, MsgParam, MsgOut)}. It also runs a named
 * method of any object on a worker thread (threadFunction).
 */
public class MsgCenterManager
{
	private static Logger log = LoggerFactory.getLogger(MsgCenterManager.class);

	/**
	 * volatile, so the double-checked test in getInstance sees a fully built instance from any
	 * thread.
	 */
	private static volatile MsgCenterManager instance = null;

	// message id -> handlers registered for it
	private final Map<Integer, List<MsgHandle>> handleMap = new ConcurrentHashMap<Integer, List<MsgHandle>>();

	/**
	 * One registered handler: the listener and its method.
	 */
	private static class MsgHandle
	{
		final Object listener;
		final Method method;

		MsgHandle(Object listener, Method method)
		{
			this.listener = listener;
			this.method = method;
		}
	}

	private MsgCenterManager()
	{
	}

	/**
	 * Creates the message centre if it does not exist yet. getInstance also creates it on first
	 * use, so calling this first is not required.
	 */
	public static void initialMsgCenter()
	{
		getInstance();
	}

	public static MsgCenterManager getInstance()
	{
		if (null == instance) {
			synchronized (MsgCenterManager.class) {
				if (null == instance) {
					instance = new MsgCenterManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Runs the public method named method of owner on a worker thread with args and returns at
	 * once. The method is chosen by name and by the run-time classes of args, so a null argument
	 * matches no parameter; a Class in args stands for a null argument of that type. A method that
	 * cannot be found is only logged.
	 */
	public static void threadFunction(Object owner, String method, Object... args)
	{
		TaskInfo task = TaskTaker.working_start(method, owner, args);
		if (null == task) {
			log.error("threadFunction: no method " + method + " in "
					+ (null == owner ? "null" : owner.getClass().getName()));
		}
	}

	/**
	 * Registers the handler named methodName of listener for msgId. The handler must be public
	 * and take (Object msgowner, MsgParam param, MsgOut out); a listener that has none of that
	 * name is not registered (only logged). Registering the same listener for the same id again
	 * replaces its handler.
	 */
	public void registerMsgHandle(int msgId, Object listener, String methodName)
	{
		if (null == listener || null == methodName) {
			return;
		}
		Method method = findHandle(listener, methodName);
		if (null == method) {
			log.warn("registerMsgHandle: " + listener.getClass().getName() + " has no handler " + methodName
					+ "(Object, MsgParam, MsgOut) for message " + msgId);
			return;
		}
		// The lock turns get-or-create of the list and remove-then-add into one step, so two
		// registrations for the same id cannot each create their own list.
		synchronized (handleMap) {
			List<MsgHandle> list = handleMap.get(msgId);
			if (null == list) {
				list = new CopyOnWriteArrayList<MsgHandle>();
				handleMap.put(msgId, list);
			}
			// Matching is by identity, so an equal but distinct listener object gets an entry of
			// its own.
			removeListener(list, listener);
			list.add(new MsgHandle(listener, method));
		}
	}

	/**
	 * Removes the handler of listener for msgId, if any.
	 */
	public void unregisterMsgHandle(int msgId, Object listener)
	{
		if (null == listener) {
			return;
		}
		synchronized (handleMap) {
			List<MsgHandle> list = handleMap.get(msgId);
			if (null != list) {
				removeListener(list, listener);
				// An emptied list is removed from the map, so postMessage's lookup finds nothing
				// for that id.
				if (list.isEmpty()) {
					handleMap.remove(msgId);
				}
			}
		}
	}

	/**
	 * Delivers msg to every handler registered for its id and returns at once. The handlers get a
	 * copy of the message's data taken now, so the sender may reuse or change msg afterwards. A
	 * message nobody handles is dropped.
	 */
	public void postMessage(MsgObject msg)
	{
		if (null == msg) {
			return;
		}
		List<MsgHandle> list = handleMap.get(msg.msgId);
		if (null == list || list.isEmpty()) {
			return;
		}
		// One copy is made per post, before any handler runs, and shared by every handler. Each
		// handler call is a separate task with a new MsgOut.
		MsgParam param = new MsgParam(msg);
		for (MsgHandle handle : list) {
			TaskTaker.working_start(handle.method, handle.listener, new Object[] { msg.owner, param, new MsgOut() });
		}
	}

	private static void removeListener(List<MsgHandle> list, Object listener)
	{
		// The loop runs over the list's snapshot, so removing from a CopyOnWriteArrayList inside
		// the loop does not break the iteration.
		for (MsgHandle handle : list) {
			if (handle.listener == listener) {
				list.remove(handle);
			}
		}
	}

	/**
	 * The public method of listener with the given name whose parameters accept (Object,
	 * MsgParam, MsgOut); other overloads of the name are skipped.
	 */
	private static Method findHandle(Object listener, String methodName)
	{
		// getMethods lists public methods only, inherited ones included, in no set order; if
		// several overloads fit, any of them may be returned.
		for (Method method : listener.getClass().getMethods()) {
			if (!methodName.equals(method.getName())) {
				continue;
			}
			Class<?>[] p = method.getParameterTypes();
			// isAssignableFrom in this direction accepts the given type or one of its supertypes.
			// The first parameter must be Object, the second MsgParam, RoseObject or Object, and
			// the third MsgOut or Object.
			if (p.length == 3 && p[0].isAssignableFrom(Object.class) && p[1].isAssignableFrom(MsgParam.class)
					&& p[2].isAssignableFrom(MsgOut.class)) {
				return method;
			}
		}
		return null;
	}
}
