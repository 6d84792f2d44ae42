/*
 * Builds a three-level map from one target connection status response. The levels are keyed by the
 * IO server's host id, then each entry's source host id, then its connection name. Each leaf is a
 * ViewSingleTagConnStatus with the response-wide error flag. An empty response leaves the map
 * null.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.struct_rsp_target_connection_status;
import com.velnorel.webapp.model.struct.struct_target_connection_status;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ViewTagConnStatus {
    private Map<String, Map<String, Map<String, ViewSingleTagConnStatus>>> tagConnMap;

    public ViewTagConnStatus(IOServer ioServer, struct_rsp_target_connection_status data) {
        Vector<struct_target_connection_status> tempVec = new Vector<>(data.getStatusList());
        boolean errorInfo = data.errorInfo();
        if (!tempVec.isEmpty()) {
            this.tagConnMap = new HashMap<>();
            Map<String, Map<String, ViewSingleTagConnStatus>> srcHostTagConnMap = new HashMap<>();
            for (struct_target_connection_status status : tempVec) {
                String srcHostId = status.getSourceHostID();
                Map<String, ViewSingleTagConnStatus> nameConnMap;
                // Reuses the inner map that already exists for this source host, so its entries
                // pile up instead of replacing one another. For example, entries (A, c1) and (A,
                // c2) give A -> {c1, c2}.
                if (null != (srcHostTagConnMap.get(srcHostId))) {
                    nameConnMap = srcHostTagConnMap.get(srcHostId);
                } else {
                    nameConnMap = new HashMap<>();
                }
                String connName = status.getConnectionName();
                ioServer.queryJobByJobName(connName);
                ViewSingleTagConnStatus singleTagStatus = new ViewSingleTagConnStatus(status, errorInfo);
                // Within one source host, a repeated connection name replaces the earlier entry.
                nameConnMap.put(connName, singleTagStatus);
                // This put is only needed when the inner map was just created; for a reused map it
                // stores the same reference again.
                srcHostTagConnMap.put(srcHostId, nameConnMap);
            }
            tagConnMap.put(ioServer.getHostId(), srcHostTagConnMap);
        }
    }
}
