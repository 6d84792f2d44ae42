/*
 * Tracks open WebSocket sessions in a static map keyed by session id, shared by every handler
 * instance. The public send methods only wrap the payload in a Message and queue it under
 * listLock. A background thread started by the constructor takes the queue in batches and delivers
 * each message to all sessions or to those whose "uid" attribute matches. Messages queued while no
 * session is open are dropped. Incoming frames get an immediate fixed reply on the calling thread,
 * outside the queue.
 */
package com.velnorel.webapp.websocket;

import com.google.gson.Gson;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.mina.util.CopyOnWriteMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.WebSocketMessage;
import org.springframework.web.socket.WebSocketSession;

public class MyWebSocketHandler implements WebSocketHandler, Runnable
{
	public static Logger log = LoggerFactory.getLogger(MyWebSocketHandler.class);
	
	// 保存当前所有在线的sessions
	public final static Map<String, WebSocketSession> userSocketSessionMap = new CopyOnWriteMap<String, WebSocketSession>();

	/**
	 * Filled by the public send methods under listLock and emptied by the send thread.
	 */
	Vector<Message> msgList = new Vector<Message>();
	/**
	 * The batch being delivered; used only by run and sendMessage(), outside listLock, so only the
	 * send thread touches it.
	 */
	Vector<Message> sendMsgList = null;

	/**
	 * Guards msgList and its hand over into sendMsgList.
	 */
	Object listLock = new Object();

	public MyWebSocketHandler()
	{
		// Each instance starts its own send thread here.
		start();

	}

	/**
	 * 连接成功时候,会触发页面上onopen方法
	 */
	@Override
	public void afterConnectionEstablished(WebSocketSession session) throws Exception
	{

		String id = session.getId();
		try
		{
			synchronized (userSocketSessionMap)
			{

				// An entry with the same id is replaced by the new session.
				if (userSocketSessionMap.get(id) != null)
				{
					userSocketSessionMap.remove(id);

				}

				userSocketSessionMap.put(id, session);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void handleMessage(WebSocketSession session, WebSocketMessage<?> message) throws Exception
	{
		log.info("web来的请求心跳数据" + session.getId() + " " + session.getRemoteAddress());
		// The incoming payload is not read; every frame is answered with the same pushed message.
		ActionOrWebsocketMessage msg = ActionOrWebsocketMessage.push("",8270,null);
		Gson gson = new Gson();
		session.sendMessage(new TextMessage(gson.toJson(msg)));
	}
	/**
	 * 在发生传输错误时候，调用关闭连接
	 */
	@Override
	public void handleTransportError(WebSocketSession session, Throwable exception) throws Exception
	{
		// Removal from the map below runs even if close fails, since that IOException is only
		// logged.
		if (session.isOpen())
		{
			try
			{
				session.close();
			}
			catch (IOException e)
			{
				log.error("", e);
			}
		}
		String id = session.getId();

		synchronized (userSocketSessionMap)
		{
			userSocketSessionMap.remove(id);
		}
	}

	@Override
	public void afterConnectionClosed(WebSocketSession session, CloseStatus closeStatus) throws Exception
	{
		String id = session.getId();

		log.info("Websocket:" + id + "已经关闭");

		synchronized (userSocketSessionMap)
		{
			userSocketSessionMap.remove(id);
		}
	}

	@Override
	public boolean supportsPartialMessages()
	{
		// false makes Spring deliver only whole messages to handleMessage.
		return false;
	}

	/**
	 * 广播信息
	 * 
	 * @param message
	 * @throws IOException
	 */
	public void broadcast(final TextMessage message) throws IOException
	{
		// Delivered later by the send thread to every open session.
		Message msg = new Message();
		msg.setMsg(message);
		addMessage(msg);
	}

	/**
	 * 给某个用户发送消息
	 * 
	 * @param uid
	 * @param message
	 * @throws IOException
	 */
	public void sendMessageToUser(String uid, final TextMessage message) throws IOException
	{
		Message msg = new Message();
		// Matched by the send thread against each session's "uid" attribute, so several sessions
		// with that uid all receive it.
		msg.setUid(uid);
		msg.setMsg(message);
		addMessage(msg);
	}

	private void sendMessage(Vector<WebSocketSession> sessions, Object message)
	{
		for (int i = 0; i < sessions.size(); i++)
		{
			sendMessage(sessions.get(i), message);
		}
	}
	
	private void sendMessage(WebSocketSession session,Object message){
		 TextMessage txMsg=null;
		 // ActionOrWebsocketMessage payloads become Gson JSON, a TextMessage is sent as is and any
		 // CharSequence is wrapped.
		 if(message instanceof ActionOrWebsocketMessage)
		 {
			 Gson gson = new Gson();
			  txMsg = new TextMessage(gson.toJson(message));
		 }
		 
		if (message instanceof TextMessage)
		{

			txMsg = (TextMessage) message;
		}
		else if (message instanceof CharSequence)
		{

			txMsg = new TextMessage((CharSequence) message);
		}
		// Send errors are printed and swallowed so one failing session does not stop delivery to
		// the rest; null and closed sessions are skipped.
		try
		{
			if(null!=session&&session.isOpen()){
				session.sendMessage(txMsg);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}
	
	
	private void innerBroadcastOnlineMsg(Object textMessage)
	{
		Vector<WebSocketSession> list = new Vector<WebSocketSession>();

		// Sessions are copied under the lock and sent to outside it, so slow sends do not hold up
		// connects and disconnects.
		synchronized (userSocketSessionMap)
		{
			Iterator<String> it = userSocketSessionMap.keySet().iterator();

			while (it.hasNext())
			{
				String key = it.next();
				WebSocketSession session = userSocketSessionMap.get(key);
				list.add(session);
			}
		}
		sendMessage(list, textMessage);
	}

	public void broadcastOnlineMsg(Object textMessage) throws IOException
	{
		Message msg = new Message();
		// Queued like broadcast, but the flag routes it through innerBroadcastOnlineMsg.
		msg.setOnlineLog(true);
		msg.setMsg(textMessage);
		addMessage(msg);
	}

	private void addMessage(Message msg)
	{
		synchronized (listLock)
		{
			// With no open session the message is dropped rather than kept for later clients.
			if(!userSocketSessionMap.isEmpty()){
				msgList.add(msg);
			}
			
		}
	}

	public void start()
	{
		// Also called by ErrHandler after an uncaught exception, giving a fresh thread over the
		// same queues.
		Thread sendThread = new Thread(this);

		sendThread.setName("sendWebSocketMessageThread");
		sendThread.setUncaughtExceptionHandler(new ErrHandler());
		sendThread.start();
	}

	public void run()
	{
		while (true)
		{
			Vector<Message> list = null;
			synchronized (listLock)
			{
				// A new batch is taken only after the previous one is fully sent; messages
				// arriving meanwhile wait in msgList.
				if ((sendMsgList == null || sendMsgList.size() <= 0) && msgList.size() > 0)
				{

					sendMsgList = new Vector<Message>(msgList);
					msgList.clear();
				}
			}
			if (null != sendMsgList && !sendMsgList.isEmpty())
				sendMessage();
			else
			{
				try
				{
					// Idle polling interval, so a queued message can wait about half a second
					// before delivery starts.
					Thread.sleep(500);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void sendMessage()
	{
		// i stays at 0: every processed message is removed from the head of the list
		for (int i = 0; i < sendMsgList.size(); i--, i++)
		{
			Message msg = sendMsgList.get(i);
			// Routing order: the online flag wins, then a uid that RoseString.IsNull does not
			// reject, else a broadcast.
			if (msg.isOnlineLog())
				innerBroadcastOnlineMsg(msg.getMsg());
			else if (!RoseString.IsNull(msg.getUid()))
			{
				innerSendMessageToUser(msg.getUid(), msg.getMsg());
			}
			else
			{
				innerBroadcast(msg.getMsg());
			}

			// Removal follows delivery, so if delivery throws, the message stays at the head of
			// sendMsgList and the thread restarted by ErrHandler sends it again.
			sendMsgList.remove(i);
		}

	}

	private void innerBroadcast(Object message)
	{
		Vector<WebSocketSession> list = new Vector<WebSocketSession>();
		synchronized (userSocketSessionMap)
		{
			Iterator<String> it = userSocketSessionMap.keySet().iterator();

			while (it.hasNext())
			{
				String key = it.next();
				WebSocketSession session = userSocketSessionMap.get(key);
				list.add(session);
			}
		}
		sendMessage(list, message);
	}

	private void innerSendMessageToUser(String uid, Object message)
	{
		Vector<WebSocketSession> list = new Vector<WebSocketSession>();
		synchronized (userSocketSessionMap)
		{
			Iterator<String> it = userSocketSessionMap.keySet().iterator();
			while (it.hasNext())
			{
				String key = it.next();
				WebSocketSession session = userSocketSessionMap.get(key);
				// A null uid argument matches no session.
				String sessionId = (String) session.getAttributes().get("uid");

				if (uid != null && uid.equals(sessionId))
				{
					list.add(session);
				}
			}
		}
		sendMessage(list, message);
	}

	class Message
	{
		/**
		 * Defaults leave a message untargeted until setUid is called.
		 */
		private String uid = "";
		private Object msg = null;
		private boolean isOnlineLog = false;

		public boolean isOnlineLog()
		{
			return isOnlineLog;
		}

		public void setOnlineLog(boolean isOnlineLog)
		{
			this.isOnlineLog = isOnlineLog;
		}

		public String getUid()
		{
			return uid;
		}

		public void setUid(String uid)
		{
			this.uid = uid;
		}

		public Object getMsg()
		{
			return msg;
		}

		public void setMsg(Object msg)
		{
			this.msg = msg;
		}

	}

	class ErrHandler implements Thread.UncaughtExceptionHandler
	{
		public void uncaughtException(Thread thread, Throwable e)
		{
			// Logs, then starts a replacement send thread; pending messages in msgList and
			// sendMsgList are kept.
			log.error("websocket send thread exception: " + e.getMessage());
			e.printStackTrace();
			start();
		}
	}
}
