/*
 * Contract for pushing messages to the front end: broadcast, per session, or online log.
 */
package com.velnorel.webapp.msgcenter;

public interface MsgNotify {
	/**
	 * push一条消息告知前端
	 * 
	 * @param message
	 */
	void pushMsg(Object message);

	void pushMsg(String sessionId, Object message);

	void pushOnlineMsgLog(Object message);
}
