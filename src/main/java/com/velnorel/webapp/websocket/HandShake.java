/*
 * Runs before each websocket upgrade. The attributes map it fills becomes the websocket session's
 * attributes, so the HTTP session id stays with the connection for its whole life.
 */
package com.velnorel.webapp.websocket;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.HandshakeInterceptor;

/**
 * Ties each websocket session to its HTTP session: the HTTP session id is stored under the
 * websocket attribute "uid", which MyWebSocketHandler matches when pushing to one user.
 */
public class HandShake implements HandshakeInterceptor
{
	@Override
	public boolean beforeHandshake(ServerHttpRequest request, ServerHttpResponse response,
			WebSocketHandler wsHandler, Map<String, Object> attributes) throws Exception
	{
		// Only servlet requests expose an HttpSession; any other request gets no uid.
		if (request instanceof ServletServerHttpRequest) {
			// The HTTP session is created when the client has none yet.
			HttpSession session = ((ServletServerHttpRequest) request).getServletRequest().getSession(true);
			if (null != session) {
				attributes.put("uid", session.getId());
			}
		}
		// Always lets the handshake go on, with or without a uid.
		return true;
	}

	@Override
	public void afterHandshake(ServerHttpRequest request, ServerHttpResponse response,
			WebSocketHandler wsHandler, Exception exception)
	{
	}
}
