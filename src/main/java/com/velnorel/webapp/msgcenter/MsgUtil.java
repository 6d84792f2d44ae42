/*
 * Static, process-wide store for command headers waiting on synchronous replies, synchronous and
 * asynchronous reply messages keyed by cmdTag, a general message list, and auth result messages
 * keyed by address string. Every container is a copy-on-write list or a ConcurrentHashMap, so
 * threads add and remove without outside locking, and the lookup loops iterate over snapshots or
 * weakly consistent views. clean() empties the sync command list, sync message map and message
 * list but leaves the async and auth maps untouched. Most add/remove methods return true whatever
 * happens; only the three match-based removals return false when nothing matched.
 */
package com.velnorel.webapp.msgcenter;

import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.struct_client_cmd_header;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgUtil {
	// clean
	public static void clean() {
		synCmdList.clear();
		synMsgMap.clear();
		msgList.clear();
	}

	// 用来存放阻塞在syn上所等待的CMD
	private static List<struct_client_cmd_header> synCmdList = new CopyOnWriteArrayList<struct_client_cmd_header>();

	public static boolean addCmd2SynCmdList(struct_client_cmd_header header) {
		synCmdList.add(header);
		return true;
	}

	public static boolean removeCmdFromSynCmdList(struct_client_cmd_header header) {
		synCmdList.remove(header);
		return true;
	}

	/**
	 * Removes only the first header with the tag; removing inside the loop is allowed because the
	 * copy-on-write iterator walks a snapshot.
	 */
	public static boolean removeCmdFromSynCmdListByCmdTag(int cmdTag) {
		for (struct_client_cmd_header header : synCmdList) {
			if (header.cmdTag == cmdTag) {
				synCmdList.remove(header);
				return true;
			}
		}
		return false;
	}

	public static boolean removeCmdFromSynCmdListByClientcmd(short clientcmd) {
		for (struct_client_cmd_header header : synCmdList) {
			if (header.clientCmd == clientcmd) {
				synCmdList.remove(header);
				return true;
			}
		}
		return false;
	}

	public static List<struct_client_cmd_header> getSynCmdList() {
		return synCmdList;
	}

	// 用来存放异步返回MSG的map

	/**
	 * key 为cmdTag， value 为 StructMessage
	 */
	private static Map<Integer, StructMessage> asynMsgMap = new ConcurrentHashMap<Integer, StructMessage>();

	/**
	 * A second message with the same cmdTag replaces the first.
	 */
	public static boolean addASynMsg2ASynMsgMap(int cmdTag, StructMessage structMessae) {
		asynMsgMap.put(cmdTag, structMessae);
		return true;
	}

	public static StructMessage getAsynMsgByCmdTag(int cmdTag) {

		return asynMsgMap.get(cmdTag);
	}

	public static boolean removeAsynMsgFromAsynMsgMapByCmdTag(int cmdTag) {
		asynMsgMap.remove(cmdTag);
		return true;
	}

	/**
	 * Returns the first match in the map's iteration order, which ConcurrentHashMap leaves
	 * unspecified, so with two entries sharing a clientCmd either may come back.
	 */
	public static StructMessage getAsynMsgFromAsynMsgMapByClientCmd(int clientCmd) {
		Set<Integer> keySet = asynMsgMap.keySet();
		for (Integer key : keySet) {
			StructMessage ret = asynMsgMap.get(key);
			if (ret.getMsgHeader().clientCmd == clientCmd) {
				return ret;
			}
		}
		return null;
	}

	/**
	 * key 为cmdTag， value 为 StructMessage
	 */
	private static Map<Integer, StructMessage> synMsgMap = new ConcurrentHashMap<Integer, StructMessage>();

	public static boolean addSynMsg2SynMsgMap(Integer cmdTag, StructMessage structMessae) {
		synMsgMap.put(cmdTag, structMessae);
		return true;
	}

	public static StructMessage getSynMsgByCmdTag(int cmdTag) {

		return synMsgMap.get(cmdTag);
	}

	public static boolean removeSynMsgFromSynMsgMapByCmdTag(int cmdTag) {
		synMsgMap.remove(cmdTag);
		return true;
	}

	public static StructMessage getSynMsgFromSynMsgMapByClientCmd(int clientCmd) {
		Set<Integer> keySet = synMsgMap.keySet();
		for (Integer key : keySet) {
			StructMessage ret = synMsgMap.get(key);
			if (ret.getMsgHeader().clientCmd == clientCmd) {
				return ret;
			}
		}
		return null;
	}

	/**
	 * Removes at most one entry, even when several messages share the clientCmd.
	 */
	public static boolean removeSynMsgByClientCmd(int clientCmd) {
		Set<Integer> keySet = synMsgMap.keySet();
		for (Integer key : keySet) {
			StructMessage ret = synMsgMap.get(key);
			if (ret.getMsgHeader().clientCmd == clientCmd) {
				synMsgMap.remove(key);
				return true;
			}
		}
		return false;
	}

	private static List<StructMessage> msgList = new CopyOnWriteArrayList<StructMessage>();

	/**
	 * addAll appends the whole list with a single array copy rather than one per element.
	 */
	public static boolean addMsg2MsgList(List<StructMessage> list) {
		msgList.addAll(list);
		return true;
	}

	public static boolean removeMsgFromMsgList(StructMessage message) {
		msgList.remove(message);
		return true;
	}

	/**
	 * 获取分系统的authRsp消息
	 */
	public static StructMessage getAuthRspMsgFromMsgList() {
		// Returns the first message in list order whose header has clientCmd 4111, or null when
		// none does.
		if (msgList.size() > 0) {
			for (StructMessage message : msgList) {
				struct_client_cmd_header header = message.getMsgHeader();
				if (header.clientCmd == 4111) {
					return message;
				}
			}
		}
		return null;
	}

	public static List<StructMessage> getMsgList() {
		return msgList;
	}

	/**
	 * Keyed by address string; a new message for the same address replaces the old one.
	 */
	private static Map<String, StructMessage> authRetMsgMap = new ConcurrentHashMap<String, StructMessage>();

	public static StructMessage getAuthRetMsgByAddrStr(String addrStr) {
		return authRetMsgMap.get(addrStr);
	}

	public static void putAuthRetMsg2AuthRetMsgMap(String addrStr, StructMessage message) {
		authRetMsgMap.put(addrStr, message);
	}

	public static void removeAuthRetMsgByAddrStr(String string) {
		authRetMsgMap.remove(string);
	}

}
