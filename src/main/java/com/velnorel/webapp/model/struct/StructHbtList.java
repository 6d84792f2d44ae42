/*
 * Keeps heartbeats keyed by their GUID, so each GUID maps to at most one StructHbt.
 * addStructHbtInfo builds entries from runtime heartbeat groups, while readObject and writeObject
 * move the whole map to and from a config file as a Count attribute followed by one Heartbeat
 * section per entry.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.rose.config.ConfigFileStreamFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rose.hbt.struct.StructGuid;
import rose.hbt.struct.StructHbtInfoGroup;
import rose.hbt.struct.StructHbtInfoGroupList;

public final class StructHbtList implements ConfigFileObject {
	private HashMap<StructGuid, StructHbt> infos;

	public StructHbtList() {
		this.infos = new HashMap<>();
	}

	public boolean isEmpty() {
		return this.infos.isEmpty();
	}

	public List<StructHbt> getStructHbts() {
		List<StructHbt> list = new ArrayList<>();
		// Order follows HashMap iteration, not the order of insertion.
		for (Map.Entry<StructGuid, StructHbt> entry : this.infos.entrySet()) {
			list.add(entry.getValue());
		}
		return list;
	}

	public void addStructHbtInfo(StructHbtInfoGroupList hbtInfos, StructGuid hostGuid) {
		for (StructHbtInfoGroup hbtInfo : hbtInfos.grpList) {
			// A GUID already present is not replaced, and groups with m_count 0 are skipped, so
			// the first non-empty group for each GUID wins.
			if (!this.infos.containsKey(hbtInfo.hbtGuid)) {
				if (0 != hbtInfo.m_count) {
					StructHbt hbt = new StructHbt(hbtInfo, hostGuid);
					this.infos.put(hbtInfo.hbtGuid, hbt);
				}
			}
		}
	}

	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		int ret = 0;
		int cnt = in.readAttribute("Count", 0);
		// The return comes before clear(), so a zero or missing Count keeps the current entries.
		if (cnt <= 0) {
			return ret;
		}
		this.infos.clear();
		for (int i = 0; i < cnt; ++i) {
			StructHbt info = new StructHbt();
			ret = ConfigFileStreamFactory.readConfigFileObject(in, "Heartbeat", info);
			if (0 == ret) {
				// A later Heartbeat with the same GUID overwrites an earlier one.
				this.infos.put(info.getGuid(), info);
			} else {
				// As with nodes, 501 skips the entry and resets ret, while any other non-zero
				// result is returned at once, keeping the entries read so far.
				if (501 != ret) {
					return ret;
				}
				ret = 0;
			}
		}
		return ret;
	}

	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("Count", this.infos.size());
		for (Map.Entry<StructGuid, StructHbt> entry : this.infos.entrySet()) {
			ConfigFileStreamFactory.writeConfigFileObject(out, "Heartbeat", entry.getValue());
		}
	}
}
