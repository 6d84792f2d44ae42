/*
 * Spring service that carries out MsgNotify by turning messages into JSON with Gson and handing
 * them to the injected MyWebSocketHandler, either broadcast to all or sent to one session. The
 * paths fail differently: the broadcasts log an IOException and rethrow it as WebServiceException,
 * while the single-session send only prints the stack trace and returns normally.
 */
package com.velnorel.webapp.msgcenter;

import com.google.gson.Gson;
import com.velnorel.webapp.websocket.MyWebSocketHandler;

import java.io.IOException;

import javax.xml.ws.WebServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.socket.TextMessage;

@Service
public class MsgCenterImpl implements MsgNotify {
	public static final int EXECUTE_CMD_TIMEOUT = 30;
	private static Logger log = LoggerFactory.getLogger(MsgCenterImpl.class);

	@Autowired
	MyWebSocketHandler myWebSocketHandler;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velnorel.webapp.msgcenter.MsgNotify#pushMsg(java.lang.Object)
	 */
	@Override
	public void pushMsg(Object message) {
		// A new Gson instance is built on every call.
		Gson gson = new Gson();
		String temp = gson.toJson(message);

		log.info("pushMsg: " + temp);

		try {
			myWebSocketHandler.broadcast(new TextMessage(temp));
		} catch (IOException e) {
			// Logged here because the WebServiceException thrown next carries no cause.
			log.error("", e);
			throw new WebServiceException();
		}
	}

	@Override
	public void pushMsg(String sessionId, Object message) {
		Gson gson = new Gson();
		String temp = gson.toJson(message);
		try {
			myWebSocketHandler.sendMessageToUser(sessionId, new TextMessage(temp));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pushOnlineMsgLog(Object message) {
		try {
			myWebSocketHandler.broadcastOnlineMsg(message);
		} catch (IOException e) {
			log.error("", e);
			throw new WebServiceException();
		}

	}
}
