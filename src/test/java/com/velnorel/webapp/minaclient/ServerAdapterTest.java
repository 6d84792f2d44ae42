/*
 * Checks that ServerAdapter's request methods leave their wait queues empty when a request gets no
 * full answer. adapter() builds an adapter on a fresh IOServer and CmdRecv and uses reflection to
 * set the private HBmaxmissed field, 30 for the login test and 1 for the command test. Both tests
 * expect 573 as the call's result. The command test answers from a second thread with only an
 * asynchronous acknowledgement, so its result never arrives.
 */
package com.velnorel.webapp.minaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.apache.mina.core.session.DummySession;
import org.junit.Test;

import com.velnorel.webapp.model.WebModel;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.struct_auth;
import com.velnorel.webapp.model.struct.struct_client_cmd_header;

/**
 * A request that times out leaves no entry in the wait queues, so the next reply still finds its own.
 */
public class ServerAdapterTest {
	private static ServerAdapter adapter(int maxRounds) throws Exception {
		ServerAdapter adapter = new ServerAdapter();
		adapter.setServer(new IOServer());
		set(adapter, "cmdRecv", new CmdRecv());
		set(adapter, "HBmaxmissed", maxRounds);
		return adapter;
	}

	/**
	 * getDeclaredField looks only at fields declared on ServerAdapter itself, not inherited ones.
	 */
	private static void set(Object o, String name, Object value) throws Exception {
		Field f = ServerAdapter.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	@Test
	public void unansweredLoginLeavesNoEntryAhead() throws Exception {
		// No session is set, so the login request gets no reply. The queue must still be empty
		// once authenticate returns.
		ServerAdapter adapter = adapter(30);
		assertEquals(573, adapter.authenticate(new struct_auth(), new WebModel()));
		assertTrue(adapter.await_queue.isEmpty());
	}

	@Test
	public void acknowledgedCommandWhoseResultTimesOutLeavesNoAsyncEntry() throws Exception {
		ServerAdapter adapter = adapter(1);
		adapter.session = new DummySession();
		// Waits until exec_cmd has queued its command, copies that command's cmdTag into an
		// acknowledgement marked asynchronous, and delivers it through messageReceived.
		Thread host = new Thread(() -> {
			try {
				while (adapter.await_queue.isEmpty())
					Thread.sleep(10);
				struct_client_cmd_header ack = new struct_client_cmd_header();
				ack.cmdTag = ((struct_client_cmd_header) adapter.await_queue.get(0)).cmdTag;
				ack.setASYC(true);
				adapter.messageReceived(adapter.session, ack);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		host.start();
		StructMessage out = adapter.exec_cmd(7, null);
		// Joins the helper before checking the queue, so the acknowledgement has been handled when
		// async_await_queue is inspected.
		host.join();
		assertEquals(573, out.getErrorCode());
		assertTrue(adapter.async_await_queue.isEmpty());
	}
}
