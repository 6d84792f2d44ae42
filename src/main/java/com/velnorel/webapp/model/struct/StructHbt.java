/*
 * Models one heartbeat link for the config file: its type, priority, interval, miss limit, flags,
 * GUID and the host nodes at each end. It is built either from a StructHbtInfoGroup or by
 * readObject from config attributes. In the group case, initBase copies the settings from the
 * group's first entry, and each entry adds its local and target hosts as nodes. The inner
 * StructHbtNodeList reads and writes the HostNodes section and creates each node with the outer
 * type, so type must be known before any nodes are read.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;

public final class StructHbt implements ConfigFileObject {
	private byte type;
	private byte priority;
	private byte interval;
	private byte maxMisses;
	private byte hbtFlag;
	private byte flag;
	private StructGuid guid;
	private StructHbtNodeList nodes;

	public StructHbt() {
		this.interval = (byte) 5;
		this.maxMisses = (byte) 3;
		this.hbtFlag = (byte) 0;
		this.flag = (byte) 0;
		this.guid = null;
		this.nodes = new StructHbtNodeList();
	}

	public StructHbt(StructHbtInfoGroup grp, StructGuid hostGuid) {
		this.interval = (byte) 5;
		this.maxMisses = (byte) 3;
		this.hbtFlag = (byte) 0;
		this.flag = (byte) 0;
		this.guid = null;
		this.nodes = new StructHbtNodeList();
		// The group's first list entry must be non-null. initBase copies only while guid is still
		// null, so its settings come from that entry alone.
		initBase(grp.m_list[0], grp.hbtGuid);
		for (StructHbtInfo info : grp.m_list) {
			if (null != info) {
				// Nodes are deduplicated by host guid. For host H1 with entries H1→H2 and H1→H3,
				// the nodes become H1 (local side, from the first entry), H2 and H3.
				if (!this.nodes.containsHostNode(hostGuid)) {
					StructHbtNode node = new StructHbtNode(this.type);
					node.initialize(info, hostGuid, false);
					this.nodes.nodes.add(node);
				}
				if (!this.nodes.containsHostNode(info.m_tgtHost)) {
					StructHbtNode node = new StructHbtNode(this.type);
					node.initialize(info, info.m_tgtHost, true);
					this.nodes.nodes.add(node);
				}
			}
		}
	}

	private void initBase(StructHbtInfo info, StructGuid guid) {
		// This guard makes later calls no-ops once a GUID is set, which keeps the first values.
		if (null == this.guid) {
			this.type = info.m_type;
			this.priority = info.m_priority;
			this.interval = info.m_interval;
			this.maxMisses = info.m_maxMisses;
			this.hbtFlag = info.m_hbtFlag;
			this.guid = guid;
			this.flag = info.getFlag();
		}
	}

	public byte getType() {
		return this.type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getPriority() {
		return this.priority;
	}

	public void setPriority(byte priority) {
		this.priority = priority;
	}

	public byte getInterval() {
		return this.interval;
	}

	public void setInterval(byte interval) {
		this.interval = interval;
	}

	public byte getMaxMisses() {
		return this.maxMisses;
	}

	public void setMaxMisses(byte maxMisses) {
		this.maxMisses = maxMisses;
	}

	public byte getHbtFlag() {
		return this.hbtFlag;
	}

	public void setHbtFlag(byte hbtFlag) {
		this.hbtFlag = hbtFlag;
	}

	public StructGuid getGuid() {
		return this.guid;
	}

	public void setGuid(StructGuid guid) {
		this.guid = guid;
	}

	public List<StructHbtNode> getNodes() {
		return this.nodes.nodes;
	}

	public void setNodes(List<StructHbtNode> nodes) {
		this.nodes.nodes = nodes;
	}

	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		this.type = in.readAttribute("Type", (byte) 0);
		this.hbtFlag = in.readAttribute("LocalFlag", (byte) 1);
		this.priority = in.readAttribute("Priority", (byte) 1);
		this.interval = in.readAttribute("Interval", (byte) 5);
		this.flag = in.readAttribute("Flag", (byte) 0);
		// hbtFlag was read just above, and isLocal depends on it: with LocalFlag 1 the default
		// here is 5, otherwise 3.
		this.maxMisses = in.readAttribute("MaxMisses", (byte) (this.isLocal() ? 3 : 5));
		StructRsbGUID rsbGuid = new StructRsbGUID();
		rsbGuid.setGuidString(in.readAttribute("GUID", ""));
		this.guid = new StructGuid(rsbGuid.getGuid());
		// Nodes are built with the type read above. The return code of the HostNodes section is
		// passed back to the caller.
		return ConfigFileStreamFactory.readConfigFileObject(in, "HostNodes", this.nodes);
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("Type", this.type);
		out.writeAttribute("LocalFlag", this.hbtFlag);
		out.writeAttribute("Priority", this.priority);
		out.writeAttribute("Interval", this.interval);
		out.writeAttribute("Flag", this.flag);
		out.writeAttribute("MaxMisses", this.maxMisses);
		// guid must be set before writing, because its toString supplies the GUID attribute.
		out.writeAttribute("GUID", this.guid.toString());
		ConfigFileStreamFactory.writeConfigFileObject(out, "HostNodes", this.nodes);
	}

	public boolean isLocal() {
		return this.hbtFlag != 1;
	}

	public boolean isSocket() {
		return this.type == 1;
	}

	public boolean isDNat() {
		return this.flag == 1;
	}

	/**
	 * A non-static inner class, so each node it creates can take the enclosing StructHbt's current
	 * type.
	 */
	private class StructHbtNodeList implements ConfigFileObject {
		private List<StructHbtNode> nodes;

		public StructHbtNodeList() {
			this.nodes = new ArrayList<>();
		}

		@Override
		public int readObject(ConfigFileInput in) throws IOException {
			int ret = 0;
			int cnt = in.readAttribute("Count", 0);
			// A missing or non-positive Count returns 0 and leaves any existing nodes in place.
			if (cnt <= 0) {
				return ret;
			}
			for (int i = 0; i < cnt; ++i) {
				StructHbtNode node = new StructHbtNode(StructHbt.this.type);
				ret = ConfigFileStreamFactory.readConfigFileObject(in, "HostNode", node);
				if (0 == ret) {
					this.nodes.add(node);
				} else {
					// A 501 result drops that node and resets ret, so the loop keeps going and a
					// skipped last entry still yields 0. Any other non-zero result stops reading
					// and is returned, while nodes already added stay.
					if (501 != ret) {
						return ret;
					}
					ret = 0;
				}
			}
			return ret;
		}

		public boolean containsHostNode(StructGuid hostGuid) {
			for (StructHbtNode node : this.nodes) {
				// Comparison uses StructGuid.equals on a guid rebuilt from each node's hostId.
				if (node.getHostGuid().equals(hostGuid)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void writeObject(ConfigFileOutput out) throws IOException {
			out.writeAttribute("Count", this.nodes.size());
			for (StructHbtNode node : this.nodes) {
				ConfigFileStreamFactory.writeConfigFileObject(out, "HostNode", node);
			}
		}
	}
}
