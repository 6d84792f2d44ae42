/*
 * Spring configuration that registers one handler bean at "/ws" and "/sockjs/ws", each with a
 * HandShake interceptor and SockJS fallback enabled.
 */
package com.velnorel.webapp.websocket;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.WebSocketConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistration;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistry;
import org.springframework.web.socket.server.HandshakeInterceptor;

//使用注解简化配置
@Configuration
@EnableWebMvc
@EnableWebSocket
public class WebSocketConfig implements WebSocketConfigurer
{

	@Override
	public void registerWebSocketHandlers(WebSocketHandlerRegistry registry)
	{
		//websocket的处理类
		MyWebSocketHandler handle = handshakeHandler();
		//ws路径
		WebSocketHandlerRegistration regist = registry.addHandler(handle, new String[]{"/ws"}).addInterceptors(new HandshakeInterceptor[]{new HandShake()});
		//加了这个,websocket修改为sockjs容错方案
		regist.withSockJS();
		//sockjs路径
		registry.addHandler(handle, new String[]{"/sockjs/ws"}).addInterceptors(new HandshakeInterceptor[]{new HandShake()}).withSockJS();

	}

	@Bean
	public MyWebSocketHandler handshakeHandler()
	{
		// The constructor starts a send thread, so each instance created here runs its own.
		return new MyWebSocketHandler();
	}



}
