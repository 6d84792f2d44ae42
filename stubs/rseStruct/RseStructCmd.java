/*
 * Stand-in for the outside modules' command envelope (rseStruct); not the real module. The module
 * stand-ins send their own commands to the host inside the host command their module id routes to
 * (InterfaceServer.executeCommand(moduleId, ..)): wire = sub-command int, body length int, then the
 * body (ints and structs in the order added, zero-padded to 8 bytes).
 */
package rseStruct;

import java.util.ArrayList;
import java.util.List;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.WebModel;

public class RseStructCmd implements InterfaceDataStruct {
	private int subCmd;
	private final List<Object> parts = new ArrayList<Object>();

	public RseStructCmd(int subCmd) {
		this.subCmd = subCmd;
	}

	public int getSubCmd() {
		return subCmd;
	}

	public RseStructCmd addInt(int value) {
		parts.add(value);
		return this;
	}

	/** Adds a struct to the body; null adds nothing. */
	public RseStructCmd add(InterfaceDataStruct part) {
		if (null != part) {
			parts.add(part);
		}
		return this;
	}

	/**
	 * Sends the command through the module's host command. The reply body goes to reply (empty
	 * when the host sent none); the result is the host's error number.
	 */
	public int execute(InterfaceServer server, int moduleId, RseStructByte reply) {
		WebModel recv = new WebModel();
		int ret = server.executeCommand(moduleId, this, recv);
		if (null != reply) {
			InterfaceDataStruct data = recv.getData();
			reply.setBytes((data instanceof RseStructByte) ? ((RseStructByte) data).getBytes() : null);
		}
		return ret;
	}

	private int bodySize(InterfaceServer server) {
		int size = 0;
		for (Object part : parts) {
			size += (part instanceof Integer) ? 4 : ((InterfaceDataStruct) part).sizeOf(server);
		}
		return size;
	}

	private static int pad(int size) {
		return (8 - (size & 7)) & 7;
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int body = bodySize(server);
		return 8 + body + pad(body);
	}

	/** Reads the envelope back with the whole body as one RseStructByte part. */
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		subCmd = in.readInt();
		int len = in.readInt();
		RseStructByte body = new RseStructByte();
		body.read_object(server, in, len + pad(len));
		parts.clear();
		parts.add(body);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		int body = bodySize(server);
		out.writeInt(subCmd);
		out.writeInt(body + pad(body));
		for (Object part : parts) {
			if (part instanceof Integer) {
				out.writeInt((Integer) part);
			} else {
				((InterfaceDataStruct) part).write_object(server, out, tag);
			}
		}
		out.writePadBytes(pad(body));
	}
}
