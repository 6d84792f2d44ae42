/*
 * Stand-in for the outside heartbeat/link module's helpers (util.HbtUtil); not the real module.
 * Heartbeat commands (26 hosts, 61704 set groups, 61706 get groups, 61714 host info) go to the
 * host inside the command of module id 2 (host command 0x0A08), see rseStruct.RseStructCmd.
 */
package util;

import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import rose.hbt.struct.StructGuid;
import rseStruct.RseStructByte;
import rseStruct.RseStructCmd;
import solbedor.SolbeDorManager;

public final class HbtUtil {
	private HbtUtil() {
	}

	/**
	 * Sends a heartbeat command with its body (a struct, or null) and puts the reply body into
	 * out (may be null). 0 = done; otherwise the host's or the module's error number.
	 */
	public static int executeCommand(InterfaceServer server, int cmd, Object in, RseStructByte out) {
		if (null == server) {
			return SolbeDorManager.ERR_NO_SERVER;
		}
		if (null != in && !(in instanceof InterfaceDataStruct)) {
			return SolbeDorManager.ERR_BAD_COMMAND;
		}
		return new RseStructCmd(cmd).add((InterfaceDataStruct) in).execute(server, SolbeDorManager.MODULE_ID, out);
	}

	/** The host id a heartbeat GUID was made from: its bytes up to the first zero. */
	public static String formatHbtHostGuid(StructGuid guid) {
		if (null == guid) {
			return "";
		}
		byte[] b = guid.getBytes();
		int n = 0;
		while (n < b.length && 0 != b[n]) {
			n++;
		}
		return new String(b, 0, n);
	}
}
