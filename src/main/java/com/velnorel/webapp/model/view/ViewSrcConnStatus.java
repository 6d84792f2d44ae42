/*
 * Builds a two-level map from one connection status response. The outer key is the IO server's
 * host id, and the inner key is each entry's connection name. Each value is a
 * ViewSingleSrcConnStatus that carries the response-wide error flag. If the response has no
 * entries, the map stays null.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_rsp_connection_status;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ViewSrcConnStatus {

    private Map<String, Map<String, ViewSingleSrcConnStatus>> srcConnMap;

    public ViewSrcConnStatus (IOServer ioServer, struct_rsp_connection_status data) {
        // Iterates over a new Vector built from the response's list rather than over that list
        // itself.
        Vector<struct_connection_status> tempVec = new Vector<>(data.getVector());
        boolean errorInfo = data.errorInfo();
        if (!tempVec.isEmpty()) {
            this.srcConnMap = new HashMap<>();
            Map<String, ViewSingleSrcConnStatus> nameConnMap = new HashMap<>();
            for (struct_connection_status status : tempVec) {
                String connName = status.getConnectName();
                ioServer.queryJobByJobName(connName);
                ViewSingleSrcConnStatus singleSrcStatus = new ViewSingleSrcConnStatus(status, errorInfo);
                // Entries with the same connection name overwrite each other, so the last one in
                // the list wins.
                nameConnMap.put(connName, singleSrcStatus);
            }
            srcConnMap.put(ioServer.getHostId(), nameConnMap);
        }
    }
}
