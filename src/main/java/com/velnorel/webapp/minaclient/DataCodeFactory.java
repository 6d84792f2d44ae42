/*
 * Builds one DataEncoder and one DataDecoder in the constructor for a given server and command
 * table. It hands those same two instances to every session MINA asks about, so all sessions of
 * this factory share them.
 */
package com.velnorel.webapp.minaclient;

import com.velnorel.cmdrecev.InterfaceCmdRecev;
import com.velnorel.webShareInterface.InterfaceServer;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Codec of one server connection: DataEncoder writes the structs, DataDecoder turns the received
 * frames into structs through the command table.
 */
public class DataCodeFactory implements ProtocolCodecFactory
{
	private final DataEncoder encoder;
	private final DataDecoder decoder;

	public DataCodeFactory(InterfaceServer server, InterfaceCmdRecev cmdRecev)
	{
		// The decoder keeps its partial frames in the session, so one instance of each is enough.
		encoder = new DataEncoder(server);
		// cmdRecev goes only to the decoder, which uses it to pick the struct for each reply.
		decoder = new DataDecoder(server, cmdRecev);
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception
	{
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception
	{
		return decoder;
	}
}
