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

/** The link groups of a host. Wire: count int, 4 pad, then the groups. */
public class struct_tcpcom_link_group_list implements InterfaceDataStruct {
	private ArrayList<struct_tcpcom_link_group> linkGroupList = new ArrayList<struct_tcpcom_link_group>();

	public ArrayList<struct_tcpcom_link_group> getLinkGroupList() {
		return linkGroupList;
	}

	public void setLinkGroupList(ArrayList<struct_tcpcom_link_group> linkGroupList) {
		this.linkGroupList = (null == linkGroupList) ? new ArrayList<struct_tcpcom_link_group>() : linkGroupList;
	}

	public int getCount() {
		return linkGroupList.size();
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 8;
		for (struct_tcpcom_link_group g : linkGroupList) {
			size += g.sizeOf(server);
		}
		return size;
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		int n = in.readInt();
		in.skipBytes(4);
		linkGroupList = new ArrayList<struct_tcpcom_link_group>();
		for (int i = 0; i < n; i++) {
			struct_tcpcom_link_group g = new struct_tcpcom_link_group();
			g.read_object(server, in, tag);
			linkGroupList.add(g);
		}
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
		out.writeInt(linkGroupList.size());
		out.writePadBytes(4);
		for (struct_tcpcom_link_group g : linkGroupList) {
			g.write_object(server, out, tag);
		}
	}
}
