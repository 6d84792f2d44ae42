/*
 * Feeds hand-built reply frames to DataDecoder in pieces, as they might arrive over a connection,
 * and checks that each comes out exactly once as a struct_client_cmd_header whose body CmdRecv's
 * command map has decoded. One frame is split after byte 20 and another after byte 1000; a third
 * has no body, and an acknowledgement and the reply it announces share one buffer. The decoder
 * must therefore keep partial bytes in the session between calls and also cut two frames out of
 * one buffer. The output queue then holds the five results in the order they were sent.
 */
package com.velnorel.webapp.minaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Queue;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.junit.Test;
import org.springframework.core.io.support.PropertiesLoaderUtils;

import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.struct_client_cmd_header;
import com.velnorel.webapp.model.struct.struct_client_login;

/**
 * Reply frames, as a host sends them (asynchronous acknowledgements too), decode through DataDecoder and CmdRecv's command map.
 */
public class DataDecoderTest {
	/**
	 * Writes a 32-byte big-endian header (a fixed leading int, the tag, the command as a short,
	 * six zero bytes, three zero ints, the body length), then the body. For example, a 16-byte
	 * body gives a 48-byte frame.
	 */
	private static byte[] frame(int tag, int cmd, byte[] body) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bo);
		d.writeInt(0x524F5345);
		d.writeInt(tag);
		d.writeShort(cmd);
		d.write(new byte[6]);
		d.writeInt(0);
		d.writeInt(0);
		d.writeInt(0);
		d.writeInt(body.length);
		d.write(body);
		return bo.toByteArray();
	}

	@Test
	public void repliesSplitAcrossChunksDecodeOnceEachIntoTheirStructs() throws Exception {
		CmdRecv cmdRecv = new CmdRecv();
		cmdRecv.cmd2structConf = PropertiesLoaderUtils.loadAllProperties("cmd2struct.properties");
		cmdRecv.cmdIntegerConf = PropertiesLoaderUtils.loadAllProperties("cmdInteger.properties");
		// initialize must return 0, that is, both property maps must be set before it is called.
		assertEquals(0, cmdRecv.initialize());
		DataDecoder decoder = new DataDecoder(new IOServer(), cmdRecv);
		decoder.setTransportMetadataFragmentation(false);
		// The same session is passed to every decode call, so bytes left over from one call are
		// joined with the next.
		IoSession session = new DummySession();
		// flush does nothing, so decoded messages stay in the output's message queue for the test
		// to read.
		AbstractProtocolDecoderOutput out = new AbstractProtocolDecoderOutput() {
			@Override
			public void flush(NextFilter nextFilter, IoSession s) {
			}
		};

		// The 16-byte body holds the big-endian ints 2, 0, 1, 0; decoded as struct_client_login,
		// it must report isLogonAdmin.
		byte[] login = frame(5, 1, new byte[] { 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0 });
		// The 4096 zero bytes make a 4128-byte frame, so the split at 1000 cuts the body and not
		// the header.
		byte[] licence = frame(6, 2336, new byte[4096]);
		byte[] heartbeat = frame(0xFFFF, 0x4003, new byte[0]);
		// An asynchronous acknowledgement (flags 0x1000) with a body, then the reply it announces.
		byte[] ack = frame(7, 1, new byte[8]);
		// Byte 18 is the third byte of the zero int at offset 16; 0x10 there makes that int 0x1000
		// when read big-endian.
		ack[18] = 0x10;
		byte[] done = frame(7, 1, new byte[] { 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0 });
		// The 20-byte first chunk ends inside the 32-byte header, so nothing can be decoded until
		// the rest arrives.
		decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(login, 0, 20)), out);
		decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(login, 20, login.length)), out);
		decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(licence, 0, 1000)), out);
		decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(licence, 1000, licence.length)), out);
		decoder.decode(session, IoBuffer.wrap(heartbeat), out);
		// The 40-byte acknowledgement followed by the 48-byte reply, in one 88-byte buffer.
		byte[] ackAndDone = Arrays.copyOf(ack, ack.length + done.length);
		System.arraycopy(done, 0, ackAndDone, ack.length, done.length);
		decoder.decode(session, IoBuffer.wrap(ackAndDone), out);

		Queue<Object> decoded = out.getMessageQueue();
		// Five frames give five messages: the acknowledgement is a message of its own, not merged
		// into its reply.
		assertEquals(5, decoded.size());
		struct_client_cmd_header first = (struct_client_cmd_header) decoded.poll();
		assertEquals(5, first.cmdTag);
		assertTrue(((struct_client_login) first.getStruct()).isLogonAdmin());
		struct_client_cmd_header second = (struct_client_cmd_header) decoded.poll();
		assertEquals(6, second.cmdTag);
		assertTrue(second.getStruct() instanceof StructGetLicense);
		assertEquals(0x4003, ((struct_client_cmd_header) decoded.poll()).clientCmd);
		assertTrue(((struct_client_cmd_header) decoded.poll()).isASYC());
		struct_client_cmd_header last = (struct_client_cmd_header) decoded.poll();
		assertEquals(7, last.cmdTag);
		assertTrue(((struct_client_login) last.getStruct()).isLogonAdmin());
	}
}
