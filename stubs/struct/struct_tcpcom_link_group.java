/*
 * Stand-in for the outside heartbeat/link module's TCP link records (struct.*, sent with host
 * command 180 and read back with 181); not the real module. Field layout on the wire is this
 * stand-in's own, big-endian, 8-byte aligned.
 */
package struct;

import java.util.ArrayList;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * A link group as one host keeps it. Wire: group GUID, local flag byte, 3 pad, interval int, max
 * miss count int, node count int, then the nodes.
 */
public class struct_tcpcom_link_group implements InterfaceDataStruct {
	public int nHbtInterval;
	public int nHbtMaxMissCnt;
	private boolean isLocal;
	private StructTcpGUID guid = new StructTcpGUID();
	private ArrayList<struct_tcpcom_link_node> linkNodeList = new ArrayList<struct_tcpcom_link_node>();

	public boolean isLocal() {
		return isLocal;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public void setGuid(StructTcpGUID guid) {
		this.guid = (null == guid) ? new StructTcpGUID() : guid;
	}

	public String getGroupGuidStr() {
		return guid.getGuidStr();
	}

	/** The list itself, never null. */
	public ArrayList<struct_tcpcom_link_node> getLinkNodeList() {
		return linkNodeList;
	}

	public void setLinkNodeList(ArrayList<struct_tcpcom_link_node> linkNodeList) {
		this.linkNodeList = (null == linkNodeList) ? new ArrayList<struct_tcpcom_link_node>() : linkNodeList;
	}

	public int getNodeCnt() {
		return linkNodeList.size();
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		return StructTcpGUID.SIZE + 16 + linkNodeList.size() * struct_tcpcom_link_node.SIZE;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		guid = new StructTcpGUID();
		guid.read_object(server, in, tag);
		isLocal = in.readByte() != 0;
		in.skipBytes(3);
		nHbtInterval = in.readInt();
		nHbtMaxMissCnt = in.readInt();
		int n = in.readInt();
		linkNodeList = new ArrayList<struct_tcpcom_link_node>();
		for (int i = 0; i < n; i++) {
			struct_tcpcom_link_node node = new struct_tcpcom_link_node();
			node.read_object(server, in, tag);
			linkNodeList.add(node);
		}
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		guid.write_object(server, out, tag);
		out.writeByte(isLocal ? 1 : 0);
		out.writePadBytes(3);
		out.writeInt(nHbtInterval);
		out.writeInt(nHbtMaxMissCnt);
		out.writeInt(linkNodeList.size());
		for (struct_tcpcom_link_node node : linkNodeList) {
			node.write_object(server, out, tag);
		}
	}
}
