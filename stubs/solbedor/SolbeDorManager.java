/*
 * Stand-in for the outside heartbeat/link module (solbedor.SolbeDorManager); not the real module.
 * Its own command set is not known from its callers, so DoCommond handles only the commands the
 * console's code shows: 26 (the heartbeat hosts and their addresses, IOServerManagerImpl), 61706
 * (heartbeat groups) and 61714 (a heartbeat host's info) as ModelLinkConfig sends them through
 * util.HbtUtil, and 181 (the link groups, module id 3). Writing groups (61704, 180) stays with
 * ModelLinkConfig. Any other cmdId answers ERR_UNKNOWN_COMMAND.
 * Command text: {"cmdId":n, "hostId":"..." (when no server is given),
 * "tgtHostGuid":"hex" or "tgtHostId":"..." (61714)}.
 */
package solbedor;

import java.util.Iterator;

import com.google.gson.JsonObject;
import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.res.InterfaceExeSolbeDorOperate;
import com.velnorel.webShareInterface.InterfaceCache;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.WebModel;
import com.velnorel.webapp.util.RoseObject;

import config.LvGetComponents;
import model.webcmd.ModelWebCmd;
import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtHostIp;
import rose.hbt.struct.StructHbtHostsIpList;
import rose.hbt.struct.StructHbtInfoGroupList;
import rose.hbt.struct.StructHostInfo;
import rose.hbt.struct.StructIpAddr;
import rseStruct.RseStructByte;
import struct.struct_tcpcom_link_group_list;
import util.HbtUtil;

public final class SolbeDorManager {
	/** Module id of the heartbeat commands (host command 0x0A08) and of the console's events. */
	public static final int MODULE_ID = 2;
	/** Module id that reads the link groups (host command 181). */
	private static final int LINK_GET_MODULE_ID = 3;

	private static final int CMD_HOSTS_IP = 26;
	private static final int CMD_GET_GROUPS = 61706;
	private static final int CMD_GET_HOST_INFO = 61714;
	private static final int CMD_GET_LINK_GROUPS = 181;

	public static final int ERR_NO_SERVER = 0x6201;
	public static final int ERR_BAD_COMMAND = 0x6202;
	private static final int ERR_UNKNOWN_COMMAND = 0x6203;

	/** Events of module 2: the host's data was cleared (IOServerModel), and push 0x2A07. */
	private static final int EVT_DATA_CLEARED = 0;
	private static final int EVT_HBT_MSG = 3;

	/** The hosts list (command 26) kept per host server until its heartbeat settings change. */
	private static final class HostsCache implements InterfaceCache {
		private final StructHbtHostsIpList hosts;

		HostsCache(StructHbtHostsIpList hosts) {
			this.hosts = hosts;
		}

		@Override
		public String toString() {
			return "heartbeat hosts: " + (null == hosts ? "not loaded" : hosts.getList().size());
		}
	}

	private SolbeDorManager() {
	}

	public static void initialize() {
		LvGetComponents.registerErrorText(ERR_NO_SERVER, "The host server is unknown or offline.", "主机服务器未知或不在线。");
		LvGetComponents.registerErrorText(ERR_BAD_COMMAND, "The heartbeat command is not valid.", "心跳命令无效。");
		LvGetComponents.registerErrorText(ERR_UNKNOWN_COMMAND, "The heartbeat module does not handle this command.", "心跳模块不处理此命令。");
		EventDispatch.register(MODULE_ID, SolbeDorManager::onEvent);
	}

	/** 0 = done with the result in out.tag_o; otherwise the error number. */
	public static int DoCommond(InterfaceServer server, String data, InterfaceExeSolbeDorOperate op, RoseObject out) {
		Object[] result = new Object[1];
		int ret = run(server, data, op, result);
		out.tag_o = result[0];
		return ret;
	}

	/** The result, or the error number (an Integer) when the command failed. */
	public static Object DoCommond(InterfaceServer server, String data, InterfaceExeSolbeDorOperate op) {
		Object[] result = new Object[1];
		int ret = run(server, data, op, result);
		return (0 == ret) ? result[0] : Integer.valueOf(ret);
	}

	private static int run(InterfaceServer server, String data, InterfaceExeSolbeDorOperate op, Object[] result) {
		JsonObject cmd = ModelWebCmd.parse(data);
		if (null == cmd) {
			return ERR_BAD_COMMAND;
		}
		String hostId = ModelWebCmd.getString(cmd, "hostId", null);
		if (null == server && null != hostId && null != op) {
			server = op.getServerByHostId(hostId);
		}
		if (null == server) {
			return ERR_NO_SERVER;
		}
		int cmdId = ModelWebCmd.getInt(cmd, "cmdId", -1);
		switch (cmdId) {
		case CMD_HOSTS_IP:
			return getHostsIp(server, op, result);
		case CMD_GET_GROUPS: {
			RseStructByte out = new RseStructByte();
			int ret = HbtUtil.executeCommand(server, cmdId, null, out);
			if (0 == ret) {
				StructHbtInfoGroupList groups = new StructHbtInfoGroupList();
				groups.toObject(out);
				result[0] = groups;
			}
			return ret;
		}
		case CMD_GET_HOST_INFO: {
			byte[] guid = ModelWebCmd.getGuid(cmd, "tgtHostGuid");
			String tgtHostId = ModelWebCmd.getString(cmd, "tgtHostId", null);
			if (null == guid && null == tgtHostId) {
				return ERR_BAD_COMMAND;
			}
			RseStructByte out = new RseStructByte();
			StructGuid target = new StructGuid(null != guid ? guid : tgtHostId.getBytes());
			int ret = HbtUtil.executeCommand(server, cmdId, target, out);
			if (0 == ret) {
				StructHostInfo info = new StructHostInfo();
				info.toObject(out);
				result[0] = info;
			}
			return ret;
		}
		case CMD_GET_LINK_GROUPS: {
			WebModel recv = new WebModel();
			int ret = server.executeCommand(LINK_GET_MODULE_ID, null, recv);
			if (0 == ret) {
				result[0] = (recv.getData() instanceof struct_tcpcom_link_group_list) ? recv.getData()
						: new struct_tcpcom_link_group_list();
			}
			return ret;
		}
		default:
			return ERR_UNKNOWN_COMMAND;
		}
	}

	/** Command 26, kept per host server until its heartbeat settings change or its data is cleared. */
	private static int getHostsIp(InterfaceServer server, InterfaceExeSolbeDorOperate op, Object[] result) {
		InterfaceCache cache = server.getCache(MODULE_ID);
		if (cache instanceof HostsCache && null != ((HostsCache) cache).hosts) {
			result[0] = ((HostsCache) cache).hosts;
			return 0;
		}
		RseStructByte out = new RseStructByte();
		int ret = HbtUtil.executeCommand(server, CMD_HOSTS_IP, null, out);
		if (0 != ret) {
			return ret;
		}
		StructHbtHostsIpList hosts = new StructHbtHostsIpList();
		hosts.toObject(out);
		if (null != op) {
			sortOut(server, op, hosts);
		}
		server.setCache(MODULE_ID, new HostsCache(hosts));
		result[0] = hosts;
		return 0;
	}

	/**
	 * Leaves out the queried host itself and, from the other hosts, the addresses that are its
	 * own; a host without a name gets the name the console knows it by.
	 */
	private static void sortOut(InterfaceServer server, InterfaceExeSolbeDorOperate op, StructHbtHostsIpList hosts) {
		Object[] own = op.converIpAddrToHbtIpaddr(server);
		StructGuid self = server.getGuid();
		Iterator<StructHbtHostIp> it = hosts.getList().iterator();
		while (it.hasNext()) {
			StructHbtHostIp host = it.next();
			if (host.getHostGuid().equals(self)) {
				it.remove();
				continue;
			}
			if (null != own) {
				host.getIpList().removeIf(ip -> isOwnAddress(own, ip));
			}
			if (host.getHostName().isEmpty()) {
				InterfaceServer known = op.findServerByGuid(host.getHostGuid().getBytes());
				if (null != known) {
					host.setHostName(known.getHostName());
				}
			}
		}
	}

	private static boolean isOwnAddress(Object[] own, StructIpAddr ip) {
		for (Object o : own) {
			if (o instanceof StructIpAddr && ((StructIpAddr) o).getIpString().equals(ip.getIpString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A cleared host or a heartbeat change (push 0x2A07) drops the kept hosts list. The push body
	 * holds the host's heartbeat groups; they are returned for the console to pass on.
	 */
	private static Object onEvent(InterfaceServer server, int eventId, Object data) {
		if (null == server || (EVT_DATA_CLEARED != eventId && EVT_HBT_MSG != eventId)) {
			return null;
		}
		server.setCache(MODULE_ID, new HostsCache(null));
		if (EVT_HBT_MSG == eventId && data instanceof RseStructByte) {
			StructHbtInfoGroupList groups = new StructHbtInfoGroupList();
			groups.toObject((RseStructByte) data);
			return groups;
		}
		return null;
	}
}
