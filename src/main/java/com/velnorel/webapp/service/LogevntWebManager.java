/*
 * Adapts the web application's services to InterfaceExeLogEventOperate, as a Spring service bean.
 */
package com.velnorel.webapp.service;

import com.velnorel.res.InterfaceExeLogEventOperate;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.service.impl.OnlineLogService;
import com.velnorel.webapp.util.SpringContextUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogevntWebManager implements InterfaceExeLogEventOperate{

    /**
     * Field injection runs after construction, so this field is still null inside the constructor.
     */
    @Autowired
    IOServerManager ioServermanager;

    public LogevntWebManager(){
    }

    @Override
    public InterfaceServer getServerByHostId(String hostId) {
        // The found IOServer is returned as an InterfaceServer.
        return ioServermanager.findServerByHostId(hostId);
    }

    @Override
    public Object getOnlineLogConf() {
        // Looks up the OnlineLogService bean by class through the Spring context on every call
        // instead of injecting it, and returns it as Object.
        return  (OnlineLogService)SpringContextUtils.getBeanByClass(OnlineLogService.class);
    }
}
