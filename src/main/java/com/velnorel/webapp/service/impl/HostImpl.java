/*
 * Registers remote hosts with IOServerManager and clears their backup pools, reporting results as
 * numeric codes where 0 means success. addHost creates a new IOServer bean, connects it, adds it
 * to the manager and then pushes the server status to clients through MsgNotify. delBackupPool
 * lists a host's pools with command 88 and deletes each one with command 89.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_info;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_list;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.service.HostService;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.SpringContextUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HostImpl implements HostService {
    @Autowired
    IOServerManager ioServermanager;
    @Autowired
    MsgNotify msgCenter;

    @Override
    public int addHost(String serverName, String hostId, String ip, int port, int timeout, boolean ignore,
            RoseObject result) {
        int errno = 0;
        // When RoseString.IsNull(hostId) is true the lookup is skipped, so the host is handled as
        // new.
        IOServer server = RoseString.IsNull(hostId) ? null : ioServermanager.findServerByHostId(hostId);
        if (null != server && server.isOnline()) {
            // 20481: host already exists
            errno = 20481;
        }
        else {
            server = (IOServer) SpringContextUtils.getBeanById("IOServer");
            server.setInfo(ip, port, timeout);
            server.setServerName(serverName);
            server.setHostId(hostId);
            errno = server.initial();
            IOServer tmp = server;
            try {
                // With ignore set, the server is added even if initial() failed, and errno then
                // becomes the manager's result.
                if (0 == errno || ignore) {
                    errno = ioServermanager.addServer(server);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errno = 572;
            }
            // When the manager already holds this host id, result points at the registered server;
            // if that server is offline while the fresh one connected, it takes the new address
            // and port with a timeout of 10.
            if (20481 == errno) {
                server = ioServermanager.findServerByHostId(server.getHostId());
                if (!server.isOnline() && tmp.isOnline()) {
                    server.setInfo(ip, port, 10);
                }
            }
            // A fresh server that was not added is destroyed, including on the 20481 path where
            // result refers to the registered server.
            if (0 != errno) {
                tmp.destroy();
            }
        }
        result.tag_o = server;
        try {
            // The push runs only on success, and its exceptions are printed without changing the
            // returned code.
            if (0 == errno) {
                //将与服务器相关的信息推送给客户端.
                ActionOrWebsocketMessage actionOrWebsocketMessage =
                        new ActionOrWebsocketMessage();
                actionOrWebsocketMessage.setData(server.getSrvStatus());
                actionOrWebsocketMessage.setHostId(server.getHostId());
                actionOrWebsocketMessage.setMsgType(61456);
                msgCenter.pushMsg(actionOrWebsocketMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errno;
    }

    @Override
    public int delBackupPool(String hostId) {
        IOServer server = ioServermanager.findServerByHostId(hostId);
        if (null == server) {
            return -1;
        }
        // Returns the error of the last command sent: the list query's error when the query fails
        // or lists no pools, otherwise the first failing delete's error, or the last delete's
        // error when all succeed.
        StructMessage out = server.executeCommand(88, null);
        if (out.isSuccessful()) {
            struct_backup_pool_list list = (struct_backup_pool_list) out.getObject();
            if (list.getCount() > 0) {
                for (int i = 0; i < list.getCount(); i++) {
                    struct_backup_pool_info info = list.getBackupIndex(i);
                    out = server.executeCommand(89, info.getGuid());
                    if (!out.isSuccessful()) {
                        return out.getError();
                    }
                }
            }
        }
        return out.getError();
    }
}
