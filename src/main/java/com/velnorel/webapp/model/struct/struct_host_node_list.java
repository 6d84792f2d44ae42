/*
 * Holds a list of target host nodes together with a one-byte count, and moves that list between
 * the wire, a config file and IOServer objects. The factory methods build the list from one server
 * or from many. addHostNode and setHostNodeList keep nNodeCount in step with the list. On the wire
 * the count byte and three pad bytes come before the nodes. In a config file the count is stored
 * as HostInfoCount, followed by one TargetHostInfo object per node.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.minaclient.IOServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class struct_host_node_list implements InterfaceDataStruct,ConfigFileObject{

	/**
	 * Stored as a byte, so the casts below wrap counts above 127. For example, 200 nodes give -56,
	 * and then the count-driven loops run zero times.
	 */
	private byte nNodeCount; // 目标主机结点的个数
	private ArrayList<struct_host_node> hostNodeList = new ArrayList<struct_host_node>(); // 主机结点列表
	
	public static struct_host_node_list newInstance(IOServer ioSrv) {
		
		struct_host_node_list instance = new struct_host_node_list();
		
		if (null != ioSrv) {
			
			instance.addHostNode(new struct_host_node(ioSrv.getHostId(), ioSrv.getHostName()));
		}
		
		return instance;
	}
	
	public static struct_host_node_list newInstance(List<IOServer> srvList) {
		
		struct_host_node_list instance = new struct_host_node_list();
		
		if (null != srvList) {
			
			for (IOServer elem : srvList) {
				
				instance.addHostNode(new struct_host_node(elem.getHostId(), elem.getHostName()));
			}
		}
		
		return instance;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		
		out.writeByte(nNodeCount); //1个字节
		out.writePadBytes(3);
		
		// Iterates by nNodeCount rather than by the list size, so the two must match. Nodes added
		// straight to the list returned by getHostNodeList do not change the count.
		for (int i=0; i<nNodeCount; i++) {
			
			struct_host_node hostNode = hostNodeList.get(i);
			
			hostNode.write_object(sock, out, Tag);
		}

	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		
		// The count comes from the input, and decoded nodes are appended to whatever hostNodeList
		// already holds.
		nNodeCount = in.readByte();
		
		in.skipBytes(3);
		
		for (int i=0; i<nNodeCount; i++) {
			
			struct_host_node hostNode = new struct_host_node();
			hostNode.read_object(sock, in, Tag);
			
			hostNodeList.add(hostNode);
		}
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		
		// Starts with 4 bytes for the count and padding, then adds each node's own size. The sum
		// runs over the list, not over nNodeCount.
		int size = 4;
		
		for (struct_host_node hostNode : hostNodeList) {
			
			size += hostNode.sizeOf(sock);
		}
		
		return size;
	}

	public ArrayList<struct_host_node> getHostNodeList() {
		
		return hostNodeList;
	}

	public void setHostNodeList(ArrayList<struct_host_node> hostNodeList) {
		
		// Appends the given nodes to the current list rather than replacing it, then resets the
		// count from the combined size.
		this.hostNodeList.addAll(hostNodeList);
		
		nNodeCount = (byte) this.hostNodeList.size();
	}
	
	public void addHostNode(struct_host_node hostNode) {
		
		hostNodeList.add(hostNode);
		
		nNodeCount++;
	}
	
	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		
		int ret = 0;
		
		// A missing HostInfoCount reads as 0, which gives an empty list.
		nNodeCount = (byte) in.readAttribute("HostInfoCount", (byte)0);
		
		for (int i=0; i<nNodeCount; i++) {
			
			struct_host_node node = new struct_host_node();
			
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "TargetHostInfo", node);
			
			// A result of 0 keeps the node. A result of 501 drops the node but continues as a
			// success. Any other code stops the loop and is returned. For example, results 0, 501,
			// 0 keep two nodes and return 0.
			if (0 == ret) {
				
				hostNodeList.add(node);
				
			} else if (501 == ret) {
				
				ret = 0;
			} else {
				break;
			}
		}
		
		// Recounts from the nodes actually kept, so that dropped or failed entries do not leave
		// the count too high.
		nNodeCount = (byte) hostNodeList.size();
		
		return ret;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		
		// Writes the list size rather than nNodeCount, so the file always matches the nodes
		// written after it.
		out.writeAttribute("HostInfoCount", hostNodeList.size());
		
		for (struct_host_node node : hostNodeList) {
			
			ConfigFileStreamFactory.writeConfigFileObject(out, "TargetHostInfo", node);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		struct_host_node_list other = (struct_host_node_list) obj;
		
		// Each node here must equal some node in other, found by a linear scan over j, so [A,B]
		// equals [B,A]. Matches are not paired one to one, so with equal counts [A,A] also equals
		// [A,B].
		if (this.nNodeCount != other.nNodeCount)
			return false;
		
		// 不需要考虑顺序
		for (int i=0; i<nNodeCount; i++) {
			
			int j=0;
			
			while (j < nNodeCount) {
				
				if (hostNodeList.get(i).equals(other.hostNodeList.get(j))) {
					break;
				}
				
				++j;
			}
			
			if (j>=nNodeCount) {
				return false;
			}
		}
		
		return true;
	}
}
