/*
 * Maps the stored configuration model onto cluster view objects and answers host and job questions
 * over those views. Server and cluster entries are found in the Config lists by a linear scan that
 * returns the first entry whose id matches through RoseString.isEqual, or null. A cluster view is
 * built by setting its id once and then filling the other fields through the same update method
 * that can later refresh it. Host and job queries walk the cluster views of a ViewGlobalConf. Job
 * deletion reuses the job search, so it acts on the first cluster that holds both the host and the
 * job.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.view.ViewClusterConf;
import com.velnorel.webapp.model.view.ViewGlobalConf;

import java.util.Vector;

public class ViewDataBase
{

    /**
     * A null config throws rather than returning null, unlike the view lookups below; when no
     * server's host id matches, the result is null.
     */
    public param_gui_server_config findSrvCfgByConfig(Config config, String hostId)
    {
        if(null == config)
        {
            throw new NullPointerException("config is null");
        }
        
        Vector<param_gui_server_config > srvCfgList = config.getServerList();
        for(int i = 0; i < srvCfgList.size(); i++)
        {
            param_gui_server_config srv = srvCfgList.get(i);
            if(RoseString.isEqual(srv.getHostID(), hostId) )
            {
                return srv;
            }
        }
        return null;        
    }
    /**
     * The cluster id is set only here, so later calls to updateViewClusterConfByConfig refresh the
     * name and hosts but keep the id.
     */
    public ViewClusterConf createViewClusterConfByConfig(param_gui_cluster_config cluCfg)
    {
        ViewClusterConf viewClusterConf = new ViewClusterConf();
        viewClusterConf.setClusterId(cluCfg.getClusterGuidStr());
        updateViewClusterConfByConfig(cluCfg, viewClusterConf);
        return viewClusterConf;
    }
    public void updateViewClusterConfByConfig(param_gui_cluster_config cluCfg, ViewClusterConf viewClusterConf)
    {
        viewClusterConf.setClusterName(cluCfg.getClusterName());
        // Aligh=0,Server1,Server2; Align=1,Server2,Server1
        if(cluCfg.getSrvOneAlign() == 0)
        {
            // Example: with align 0 and host ids A and B, left is A and right is B; any other
            // align value, such as 1 or 2, swaps them.
            viewClusterConf.setLeftHostId( cluCfg.getSrvHostId1() );
            viewClusterConf.setRightHostId( cluCfg.getSrvHostId2() );
        }
        else
        {
            viewClusterConf.setLeftHostId( cluCfg.getSrvHostId2() );
            viewClusterConf.setRightHostId( cluCfg.getSrvHostId1() );
        }
        // The single flag is set when both host ids are equal, as when one server fills both slots
        // of the cluster.
        viewClusterConf.setSignle(RoseString.isEqual(cluCfg.getSrvHostId1(), cluCfg.getSrvHostId2()));
    }
    /**
     * Returns the first cluster whose guid string matches clusterId, or null when none does.
     */
    public param_gui_cluster_config findGuiClusterConfig(Config config, String clusterId)
    {
        Vector<param_gui_cluster_config> list = config.getClusterList();
        for(int i = 0; i < list.size(); i++ )
        {
            param_gui_cluster_config cluCfg = list.get(i);
            if(RoseString.isEqual(cluCfg.getClusterGuidStr(), clusterId) )
            {
                return cluCfg;
            }
        }
        return null;
    }
    public boolean isExistHostIdInViewClusterConf(ViewClusterConf viewClusterConf, String hostId)
    {
        // A missing view counts as not holding the host.
        if(null == viewClusterConf)
            return false;
        return viewClusterConf.isExistHostId(hostId);
    }
    public boolean isExistHostIdInViewGlobalConf(ViewGlobalConf viewGlbConf, String hostId)
    {
        if(null == viewGlbConf)
            return false;
        Vector<ViewClusterConf> vec = viewGlbConf.getClusterList();
        // Stops at the first cluster view that holds the host; an empty cluster list gives false.
        for(int i=0; i < vec.size(); i++)
        {
            ViewClusterConf viewClusterConf = vec.get(i);
            if(isExistHostIdInViewClusterConf(viewClusterConf, hostId))
                return true;
        }
        return false;
    }
    public boolean isExistJobNameInViewGlbCfg(ViewGlobalConf viewGlbCfg, String hostId, String jobName)
    {
        if(null == viewGlbCfg)
            return false;
        Vector<ViewClusterConf> list = viewGlbCfg.getClusterList();
        for(int i = 0; i < list.size(); i++)
        {
            ViewClusterConf viewClusterConf = list.get(i);
            // The host and the job must both be found in the same cluster view; a job in another
            // cluster whose hosts differ does not count.
            if(viewClusterConf.isExistHostId(hostId) )
            {
                if(viewClusterConf.isExistJobName(jobName) )
                    return true;
            }
        }
        return false;
    }
    /**
     * Runs the same search as isExistJobNameInViewGlbCfg but returns the matching view, so the
     * check and the lookup agree on which cluster they find.
     */
    public ViewClusterConf findExistJobNameViewCluCfgByViewGlbCfg(ViewGlobalConf viewGlbCfg, String hostId, String jobName)
    {
        if(null == viewGlbCfg)
            return null;
        Vector<ViewClusterConf> list = viewGlbCfg.getClusterList();
        for(int i = 0; i < list.size(); i++)
        {
            ViewClusterConf viewClusterConf = list.get(i);
            if(viewClusterConf.isExistHostId(hostId) )
            {
                if(viewClusterConf.isExistJobName(jobName) )
                {
                    return viewClusterConf;
                }
            }
        }        
        return null;
    }
    
    public void deleteGlobalJob(ViewGlobalConf viewGlobal, String hostId, String jobName)
    {
        ViewClusterConf viewClusterConf = findExistJobNameViewCluCfgByViewGlbCfg(viewGlobal, hostId, jobName);
        // Nothing happens when no cluster holds both the host and the job; otherwise only the
        // first match has the job deleted.
        if(null == viewClusterConf)
            return ;
        viewClusterConf.deleteJob(hostId, jobName);
    }
}
