/*
 * Keeps an editable model of heartbeat (HBT) groups and link groups spread over several I/O
 * servers, and writes edits back to them. The two-argument constructor asks each server in srvList
 * for its link groups and HBT groups, keeps each server's raw list in two maps keyed by server,
 * and merges them into one ModelHbtLink per group ID, flagging conflicts where servers disagree.
 * commitHbtLink turns the models back into per-server lists, swapping same-ID groups in those
 * maps, then sends all link lists before any HBT list. Host IDs are resolved to servers through
 * the IOServerManager.
 */
package com.velnorel.webapp.model.linkConfig;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.RoseTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtDataSerial;
import rose.hbt.struct.StructHbtDataSocket;
import rose.hbt.struct.StructHbtDataSocketDNAT;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;
import rose.hbt.struct.StructHostInfo;
import rose.hbt.struct.StructIpAddr;

import rseStruct.RseStructByte;

import struct.StructTcpGUID;
import struct.struct_tcpcom_link_group;
import struct.struct_tcpcom_link_group_list;
import struct.struct_tcpcom_link_node;

import util.HbtUtil;

public class ModelLinkConfig {

	/**
	 * Resolves node host IDs to live servers, both when reading and when committing.
	 */
	IOServerManager ioServermanager;
	/**
	 * HBT 组和链路组的列表
	 */
	Vector<ModelHbtLink> hbtLinkList = new Vector<ModelHbtLink>();

	/**
	 * Servers that the two-argument constructor reads from; their order matters because groups of
	 * the first one are never matched against existing models.
	 */
	private Vector<IOServer> srvList = new Vector<IOServer>();
	/**
	 * Per-server link group lists, first filled by buildLink and then edited in place by
	 * commitHbtLink before being sent with command 180.
	 */
	private HashMap<IOServer, struct_tcpcom_link_group_list> srvLinkGrpListMap = new HashMap<IOServer, struct_tcpcom_link_group_list>();
	/**
	 * Per-server HBT group lists, first filled by getAHostHbtInfoAddToList and then edited in
	 * place by commitHbtLink before being sent with command 61704.
	 */
	private HashMap<IOServer, StructHbtInfoGroupList> srvHbtGrpListMap = new HashMap<IOServer, StructHbtInfoGroupList>();

	/**
	 * Reads nothing from the servers, so the maps start empty and a later commit sends only the
	 * groups built from the models passed to it.
	 */
	public ModelLinkConfig(IOServerManager ioServermanager) {
		this.ioServermanager = ioServermanager;
	}

	/**
	 * Builds per-server structures from the edited models and sends link groups first, then HBT
	 * groups. It stops at the first non-zero error code and returns it, so servers later in the
	 * iteration are not sent to. New groups are appended to the per-server lists the maps already
	 * hold, including those read by the constructor, in place of a group there with the same ID.
	 */
	public int commitHbtLink(Vector<ModelHbtLink> hbtLinkList) {
		for (int i = 0; i < hbtLinkList.size(); i++) {
			ModelHbtLink hbtLink = hbtLinkList.get(i);
			Vector<ModelHbtLinkNode> nodeList = hbtLink.getNodeList();
			if (hbtLink.isHbt()) {
				// hbt
				StructGuid grpGuid = null;
				if (!RoseString.IsNull(hbtLink.getGroupId())) {
					grpGuid = new StructGuid(toGuidByte(hbtLink.getGroupId()));
				} else {
					grpGuid = new StructGuid(RoseTools.createGuid());
				}
				hbtLink.setGroupId(grpGuid.toString());
				// 保存IP缓存。减少重复转IP的复杂度
				Vector<StructIpAddr> ipAddrList = new Vector<StructIpAddr>(nodeList.size());
				ipAddrList.setSize(nodeList.size());

				for (int j = 0; j < nodeList.size(); j++) {
					ModelHbtLinkNode localNode = nodeList.get(j);
					// Nodes whose server is unknown, offline or not logged on get no group at all,
					// but they still appear as remote peers of the other nodes.
					IOServer server = ioServermanager.findServerByHostId(localNode.getHostId());
					if (null == server || !server.isOnline() || !server.isLogon())
						continue; // 在对这个机器下发时，不同步相关的节点

					StructHbtInfoGroupList grpList = null;
					StructHbtInfoGroup hbtGrp = new StructHbtInfoGroup();
					hbtGrp.hbtGuid = grpGuid;
					if (!srvHbtGrpListMap.containsKey(server)) {
						grpList = new StructHbtInfoGroupList();
						srvHbtGrpListMap.put(server, grpList);
					} else {
						grpList = srvHbtGrpListMap.get(server);
					}
					// This count can grow too high when a group is swapped out, so it is reset to
					// the real list size just before sending.
					grpList.grpCnt++;
					// Drops any group with the same ID that this server's list already holds, so
					// each commit replaces a group rather than adding a copy.
					grpList.grpList.removeIf(g -> hbtLink.getGroupId().equals(g.hbtGuid.toString()));
					grpList.grpList.add(hbtGrp);

					// A deleted group or node is still sent, as an empty group under the same ID.
					if (hbtLink.isDelete() || localNode.isDelete()) {
						hbtGrp.m_count = 0;
						continue;
					}
					// Only the local address is written back to the cache; remote addresses found
					// here are parsed again on each use.
					StructIpAddr localIp = ipAddrList.get(j);
					if (null == localIp) {
						localIp = getIpAddr(localNode.getIp());
						ipAddrList.set(j, localIp);
					}
					for (int k = 0; k < nodeList.size(); k++) {
						if (j == k)
							continue;
						ModelHbtLinkNode remoteNode = nodeList.get(k);
						if (remoteNode.isDelete())
							continue;
						StructIpAddr remoteIp = ipAddrList.get(k);
						if (null == remoteIp)
							remoteIp = getIpAddr(remoteNode.getIp());

						// The peer's host ID string is wrapped as a GUID, and its string form is
						// then parsed as hex by toGuidByte to build the target host field.
						StructGuid guid = new StructGuid(remoteNode.getHostId().getBytes());
						StructHbtInfo hbtInfo = new StructHbtInfo();
						hbtInfo.m_tgtHost = new StructGuid(toGuidByte(guid.toString()));
						hbtInfo.m_grpHost = grpGuid;
						hbtInfo.m_interval = (byte) hbtLink.getHbtInterval();
						hbtInfo.m_maxMisses = (byte) hbtLink.getHbtMaxMissCnt();
						// Flag 0 marks a local group and 1 a remote one; type 1 is socket and type
						// 2 is serial, matching the branch below.
						hbtInfo.m_hbtFlag = (byte) (hbtLink.isLocal() ? 0 : 1);
						hbtInfo.m_type = (byte) (hbtLink.isSocket() ? 1 : 2);
						if (hbtLink.isSocket()) {
							StructHbtDataSocket dataSocket = new StructHbtDataSocket();

							dataSocket = new StructHbtDataSocket();
							dataSocket.m_localIP = localIp;
							dataSocket.m_localPort = (short) localNode.getPort();
							dataSocket.m_remoteIP = remoteIp;
							dataSocket.m_remotePort = (short) remoteNode.getPort();
							// A plain socket record is used when neither end has a NAT address;
							// otherwise a DNAT record wraps the same endpoints and adds the NAT
							// address and port for each end that has one.
							if (RoseString.IsNull(localNode.getNatIp()) && RoseString.IsNull(remoteNode.getNatIp())) {
								// 不需要Nat配置
								hbtInfo.m_dataSocket = dataSocket;
							} else {
								hbtInfo.m_dataDnat = new StructHbtDataSocketDNAT();
								hbtInfo.m_dataDnat.setRemoteInfo(dataSocket);

								if (!RoseString.IsNull(localNode.getNatIp())) {
									hbtInfo.m_dataDnat.setLocalNatFlag();
									hbtInfo.m_dataDnat.setLocalNatIP(getIpAddr(localNode.getNatIp()));
									hbtInfo.m_dataDnat.setLocalNatPort((short) localNode.getNatPort());
								}
								if (!RoseString.IsNull(remoteNode.getNatIp())) {
									hbtInfo.m_dataDnat.setRemoteNatFlag();
									hbtInfo.m_dataDnat.setRemoteNatIP(getIpAddr(remoteNode.getNatIp()));
									hbtInfo.m_dataDnat.setRemoteNatPort((short) remoteNode.getNatPort());
								}

								hbtInfo.setNatConfigFlag();

								if (!RoseString.IsNull(localNode.getNatIp())) {
									hbtInfo.m_dataDnat.setLocalNatIP(getIpAddr(localNode.getNatIp()));
									hbtInfo.m_dataDnat.setLocalNatPort((short) localNode.getNatPort());
								}
							}
						} else {
							hbtInfo.m_dataSerial = new StructHbtDataSerial();
							hbtInfo.m_dataSerial.m_localBaudRate = localNode.getBaudRate();
							hbtInfo.m_dataSerial.m_localCom = (short) localNode.getCom();
							hbtInfo.m_dataSerial.m_remoteBaudRate = remoteNode.getBaudRate();
							hbtInfo.m_dataSerial.m_remoteCom = (short) remoteNode.getCom();
						}
						// Each local node gets one entry per other non-deleted node, e.g. three
						// live nodes give each group two entries.
						hbtGrp.m_list[hbtGrp.m_count] = hbtInfo;
						hbtGrp.m_count++;
					}
				}
			} else {
				// 链路
				StructTcpGUID grpGuid = null;
				// Link groups use their own GUID type but follow the same rule as HBT groups:
				// parse the existing ID or create one, then store it back on the model.
				if (!RoseString.IsNull(hbtLink.getGroupId())) {
					grpGuid = new StructTcpGUID();
					grpGuid.setGuid(toGuidByte(hbtLink.getGroupId()));
				} else {
					grpGuid = new StructTcpGUID();
					grpGuid.setGuid(RoseTools.createGuid());
				}
				hbtLink.setGroupId(grpGuid.getGuidStr());
				for (int j = 0; j < nodeList.size(); j++) {
					IOServer server = ioServermanager.findServerByHostId(nodeList.get(j).getHostId());
					// Unlike the HBT branch, this only needs the server to be known; online and
					// logon state are checked only when sending.
					if (null == server)
						continue; // 在对这个机器下发时，不同步相关的节点

					struct_tcpcom_link_group_list grpList = null;
					struct_tcpcom_link_group linkGrp = new struct_tcpcom_link_group();
					linkGrp.setIsLocal(hbtLink.isLocal());
					linkGrp.setGuid(grpGuid);
					linkGrp.nHbtInterval = hbtLink.getLinkInterval();
					linkGrp.nHbtMaxMissCnt = hbtLink.getLinkMaxMissCnt();

					ArrayList<struct_tcpcom_link_group> vecGrp = null;
					if (!srvLinkGrpListMap.containsKey(server)) {
						grpList = new struct_tcpcom_link_group_list();
						srvLinkGrpListMap.put(server, grpList);
						vecGrp = new ArrayList<struct_tcpcom_link_group>();
						grpList.setLinkGroupList(vecGrp);
					} else {
						grpList = srvLinkGrpListMap.get(server);
						vecGrp = grpList.getLinkGroupList();
					}
					// Swaps out a same-ID link group in this server's list, as the HBT branch
					// does.
					vecGrp.removeIf(g -> hbtLink.getGroupId().equals(g.getGroupGuidStr()));
					vecGrp.add(linkGrp);

					// Deleted groups or nodes keep a group with an empty node list, so the server
					// is told about the group with no members.
					if (hbtLink.isDelete() || nodeList.get(j).isDelete()) {
						continue;
					}

					// The list includes every non-deleted node, the server's own node too, with
					// its host ID, IP, listener port and any NAT address and port.
					ArrayList<struct_tcpcom_link_node> linkNodeList = linkGrp.getLinkNodeList();
					for (int k = 0; k < nodeList.size(); k++) {
						if (nodeList.get(k).isDelete())
							continue;
						ModelHbtLinkNode node = nodeList.get(k);
						struct_tcpcom_link_node linkNode = new struct_tcpcom_link_node();
						linkNode.setHostIdIn(node.getHostId());
						linkNode.setIpStr(node.getIp());
						linkNode.setTargetListenerPort((short) node.getPort());
						linkNodeList.add(linkNode);
						if (!RoseString.IsNull(node.getNatIp())) {
							linkNode.setNatFlag();
							linkNode.setTargetNatPort((short) node.getNatPort());
							linkNode.setNatIPStr(node.getNatIp());
						}
					}
					linkGrp.setLinkNodeList(linkNodeList);
				}
			}
		}
		StructMessage out = null;
		// Only servers that got a link group in this or an earlier build are sent to, and offline
		// or logged-off ones are skipped without error.
		for (IOServer server : srvLinkGrpListMap.keySet()) {
			if (!server.isOnline() || !server.isLogon())
				continue;
			struct_tcpcom_link_group_list linkGroupList = srvLinkGrpListMap.get(server);
			linkGroupList.setLinkGroupList(linkGroupList.getLinkGroupList());
			out = server.executeCommand(180, linkGroupList);
			// The first failure ends the commit before any HBT group is sent, and its error code
			// is returned.
			if (out.isFailed()) {
				return out.getErrorCode();
			}
		}
		for (IOServer server : srvHbtGrpListMap.keySet()) {
			if (!server.isOnline() || !server.isLogon())
				continue;
			StructHbtInfoGroupList hbtGrpList = srvHbtGrpListMap.get(server);
			hbtGrpList.grpCnt = (byte) hbtGrpList.grpList.size();
			int ret = HbtUtil.executeCommand(server, 61704, hbtGrpList, null);
			if (0 != ret) {
				return ret;
			}
		}
		// Zero is also returned when no server was online or nothing was built.
		return 0;
	}

	/**
	 * Family 1 holds a dotted IPv4 address; any other string is parsed as IPv6 and gets family 2.
	 */
	private StructIpAddr getIpAddr(String ip) {
		StructIpAddr ipAddr = new StructIpAddr();
		if (RoseTools.isIPV4(ip)) {
			ipAddr.setFamily((byte) 1);
			ipAddr.setV4(RoseTools.strToIpv4(ip));
		} else {
			ipAddr.setFamily((byte) 2);
			ipAddr.setV6(RoseTools.stringToIpv6(ip));
		}
		return ipAddr;
	}

	/**
	 * Fills both maps and hbtLinkList from the servers; links are read first, so HBT groups are
	 * merged into the same model list after them.
	 */
	public ModelLinkConfig(IOServerManager ioServermanager, Vector<IOServer> srvList) {
		this.ioServermanager = ioServermanager;
		this.srvList = srvList;
		buildLink();
		buildHbt();
	}

	/**
	 * Reads two hex digits per byte, at most 16 bytes, and stops when fewer than two characters
	 * remain, so "0a1b" gives 0x0a, 0x1b and fourteen zero bytes, and "ff" turns into the byte -1.
	 */
	public byte[] toGuidByte(String guidStr) {
		byte[] guid = new byte[16];
		String tmpStr;
		for (int i = 0, index = 0; guidStr.length() - index >= 2 && i < guid.length; i++, index += 2) {
			tmpStr = guidStr.substring(index, index + 2);
			guid[i] = (byte) Integer.parseInt(tmpStr, 16);
		}
		return guid;
	}

	/**
	 * Groups are matched across servers by GUID string; the node a server reports for itself is
	 * built from that server's first entry, and each remote node from its own entry.
	 */
	private void buildHbt() {
		List<IOServer> allServer = ioServermanager.getAllIOServer();
		for (int i = 0; i < allServer.size(); i++) {
			getAHostHbtInfoAddToList(allServer.get(i));
		}
		// Servers are merged in list order; at index 0 no match is looked for, so each group read
		// from the first server becomes a new model.
		for (int i = 0; i < srvList.size(); i++) {
			IOServer server = srvList.get(i);

			StructHbtInfoGroupList list = srvHbtGrpListMap.get(server);
			if (null == list)
				continue;
			Vector<StructHbtInfoGroup> hbtGroupList = list.grpList;
			// Loops over the group count stored in the list, not over the vector size.
			for (int j = 0; j < list.grpCnt; j++) {
				StructHbtInfoGroup group = (StructHbtInfoGroup) hbtGroupList.get(j);
				StructHbtInfo[] nodeList = group.m_list;
				ModelHbtLink hbtLink = null;
				if (i != 0) {
					hbtLink = findModelLinkGroup(RoseTools.toGuidString(group.hbtGuid.getBytes()));
				}
				if (null == hbtLink) {
					hbtLink = new ModelHbtLink();
					hbtLink.initFormStruct(group);
					hbtLinkList.add(hbtLink);
				}
				// Groups with no entries still get a model but add no nodes.
				if (group.m_count > 0) {
					Vector<String> tmpList = new Vector<String>();
					for (int k = 0; k < group.m_count; k++) {
						StructHbtInfo node = (StructHbtInfo) nodeList[k];
						tmpList.add(HbtUtil.formatHbtHostGuid(node.getRemoteGuid()));
					}
					// The member list for the local node is every remote host ID from this group
					// followed by the server's own host ID.
					tmpList.add(server.getHostId());
					// Index -1 stands for the reporting server itself, using entry 0 for its
					// settings; the entry count is positive here, so entry 0 exists.
					for (int k = -1; k < group.m_count; k++) {
						StructHbtInfo node = null;
						ModelHbtLinkNode hbtLinkNode = null;
						String hostId = "";
						if (k == -1) {
							node = nodeList[0];
							hostId = server.getHostId();
							hbtLinkNode = findModelLinkNode(hbtLink, hostId);
						} else {
							node = (StructHbtInfo) nodeList[k];
							hostId = HbtUtil.formatHbtHostGuid(node.getRemoteGuid());
							hbtLinkNode = findModelLinkNode(hbtLink, hostId);
						}
						// The first node to reach a model sets its interval, miss count, locality
						// and type; after that only the self entry is compared, and a mismatch
						// marks the model as in conflict.
						if (hbtLink.getNodeList().size() <= 0) {// 第一次赋值
							hbtLink.setHbtInterval(node.m_interval);
							hbtLink.setHbtMaxMissCnt(node.m_maxMisses);
							hbtLink.setLocal(node.isLocal());
							hbtLink.setSocket(node.isSocketType());
						} else {
							if (!hbtLink.isConfigConflict() && -1 == k) {
								if (!hbtLink.compare(node)) {
									hbtLink.setConfigConflict(true);
								}
							}
						}

						boolean isCreate = false;
						if (null == hbtLinkNode) {
							isCreate = true;
							hbtLinkNode = new ModelHbtLinkNode();
							hbtLinkNode.initFormStruct(node, (k == -1), hostId);
							if (k == -1) {
								hbtLinkNode.setNodeList(tmpList);
							}
							hbtLink.getNodeList().add(hbtLinkNode);
						}

						// Hosts that the manager does not know are named by asking the reporting
						// server (command 61714) for the target host's info, falling back to the
						// GUID string if that fails.
						IOServer tmpServer = ioServermanager.findServerByHostId(hbtLinkNode.getHostId());
						if (null != tmpServer) {
							hbtLinkNode.setServerName(tmpServer.getHostName());
						} else {
							RseStructByte out = new RseStructByte();
							int ret = HbtUtil.executeCommand(server, 61714, node.m_tgtHost, out);
							if (ret == 0) {
								StructHostInfo hostInfo = new StructHostInfo();
								hostInfo.toObject(out);
								hbtLinkNode.setServerName(hostInfo.getName());
							} else {
								hbtLinkNode.setServerName(node.m_tgtHost.toString());
							}
						}
						// Node conflicts are checked only for servers after the first, because
						// models for the first server were just built from its data.
						if (i != 0) {
							if (!hbtLinkNode.isConfigConflict() && !hbtLinkNode.compare(node, (k == -1))) {
								hbtLinkNode.setConfigConflict(true);
							}
						}

						// When a later server reports itself and its node already exists, that
						// server's own view overwrites what other servers said about it.
						if (RoseString.isEqual(server.getHostId(), hbtLinkNode.getHostId()) && i != 0) {
							if (!isCreate) {
								hbtLinkNode.initFormStruct(node, true, server.getHostId());
								hbtLinkNode.setNodeList(tmpList);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Servers outside srvList are skipped; an offline server or a failed query (command 61706)
	 * leaves an empty list with count zero, so later steps find a list for every listed server.
	 */
	private void getAHostHbtInfoAddToList(IOServer host) {
		if (srvList.contains(host)) {
			RseStructByte out = new RseStructByte();
			int ret = -1;
			if (host.isOnline()) {
				ret = HbtUtil.executeCommand(host, 61706, null, out);
			}
			if (ret != 0) {
				StructHbtInfoGroupList list = new StructHbtInfoGroupList();
				list.grpCnt = 0;
				srvHbtGrpListMap.put(host, list);
			} else {
				StructHbtInfoGroupList grplist = new StructHbtInfoGroupList();
				grplist.toObject(out);
				srvHbtGrpListMap.put(host, grplist);
			}
		}
	}

	/**
	 * Reads each listed server's link groups with command 181, stores only successful replies,
	 * then merges them as buildHbt does for HBT groups.
	 */
	public void buildLink() {
		StructMessage out = null;
		for (int i = 0; i < srvList.size(); i++) {
			IOServer server = srvList.get(i);
			out = server.executeCommand(181, null);
			if (out.isSuccess()) {
				struct_tcpcom_link_group_list list = (struct_tcpcom_link_group_list) out.getObject();
				srvLinkGrpListMap.put(server, list);
			}

		}
		for (int i = 0; i < srvList.size(); i++) {
			IOServer server = (IOServer) srvList.get(i);

			struct_tcpcom_link_group_list list = srvLinkGrpListMap.get(server);
			if (null == list)
				continue;
			ArrayList<struct_tcpcom_link_group> linkGroupList = list.getLinkGroupList();
			// Uses the list's stored count and each group's node count rather than the sizes of
			// the underlying lists.
			for (int j = 0; j < list.getCount(); j++) {
				struct_tcpcom_link_group group = linkGroupList.get(j);
				ArrayList<struct_tcpcom_link_node> nodeList = group.getLinkNodeList();
				Vector<String> tmpList = new Vector<String>();
				for (int k = 0; k < group.getNodeCnt(); k++) {
					struct_tcpcom_link_node node = (struct_tcpcom_link_node) nodeList.get(k);
					tmpList.add(node.getHostIdIn());
				}

				ModelHbtLink hbtLink = null;
				if (i != 0) {
					hbtLink = findModelLinkGroup(group.getGroupGuidStr());
				}
				if (null == hbtLink) {
					hbtLink = new ModelHbtLink();
					hbtLink.initFormStruct(group, server.getHostId());
					hbtLinkList.add(hbtLink);
				} else {
					// An already matched group is compared as a whole, and any difference marks
					// the model as in conflict.
					if (!hbtLink.compare(group)) {
						hbtLink.setConfigConflict(true);
					}
				}
				for (int k = 0; k < group.getNodeCnt(); k++) {
					struct_tcpcom_link_node node = (struct_tcpcom_link_node) nodeList.get(k);
					ModelHbtLinkNode hbtLinkNode = findModelLinkNode(hbtLink, node.getHostIdIn());
					boolean isCreate = false;
					// A node is the server's own when its host ID equals the reporting server's;
					// only that node keeps the member list from this group.
					boolean isSelf = RoseString.isEqual(server.getHostId(), node.getHostIdIn());
					if (null == hbtLinkNode) {
						isCreate = true;
						hbtLinkNode = new ModelHbtLinkNode();
						hbtLinkNode.initFormStruct(node, isSelf);
						if (isSelf) {
							hbtLinkNode.setNodeList(tmpList);
						}
						hbtLink.getNodeList().add(hbtLinkNode);
					}
					IOServer tmpServer = ioServermanager.findServerByHostId(hbtLinkNode.getHostId());
					if (null != tmpServer) {
						hbtLinkNode.setServerName(tmpServer.getHostName());
					} else {
						// Unknown hosts are named by their host ID here, with no query to the
						// server.
						hbtLinkNode.setServerName(hbtLinkNode.getHostId());
					}
					if (i != 0) {
						if (!hbtLinkNode.isConfigConflict()) {
							if (!hbtLinkNode.compare(node)) {
								hbtLinkNode.setConfigConflict(true);
							}
						}
					}
					// As in buildHbt, a later server's report of itself replaces the existing
					// node's data and member list.
					if (isSelf && i != 0) {
						if (!isCreate) {
							hbtLinkNode.initFormStruct(node, true);
							hbtLinkNode.setNodeList(tmpList);
						}
					}
				}
			}
		}
	}

	/**
	 * Linear search by host ID that returns the first match, or null when there is none.
	 */
	private ModelHbtLinkNode findModelLinkNode(ModelHbtLink hbtLink, String hostIdIn) {
		Vector<ModelHbtLinkNode> nodeList = hbtLink.getNodeList();
		for (int i = 0; i < nodeList.size(); i++) {
			if (RoseString.isEqual(nodeList.get(i).getHostId(), hostIdIn)) {
				return nodeList.get(i);
			}
		}
		return null;
	}

	/**
	 * Linear search of hbtLinkList by group ID string that returns the first match, or null.
	 */
	private ModelHbtLink findModelLinkGroup(String guid) {
		for (int i = 0; i < hbtLinkList.size(); i++) {
			if (RoseString.isEqual(guid, hbtLinkList.get(i).getGroupId())) {
				return hbtLinkList.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the list this object holds, not a copy, so a caller's changes reach this object.
	 */
	public Vector<ModelHbtLink> getHbtLinkList() {
		return hbtLinkList;
	}

	/**
	 * commitHbtLink takes its own list argument, so replacing this field does not change what a
	 * commit sends.
	 */
	public void setHbtLinkList(Vector<ModelHbtLink> hbtLinkList) {
		this.hbtLinkList = hbtLinkList;
	}

}
