package com.velnorel.webapp.model;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.Struct_StatusInfoEX2;
import com.velnorel.webapp.util.RoseSys;

import java.util.Vector;

/**
 * 服务信息
 */
public class ModelServerInfo {
    /**
     * 服务器 返回 模型
     */
    IOServerRet server = null;

    /**
     * 单服务信息
     */
    Struct_StatusInfoEX2 ex2;

    /**
     * 任务配置
     */
    Vector<ModelJobConf> jobConf;

    /**
     * 获取服务器 返回 模型
     * @return
     */
    public IOServerRet getServer() {
        // All three fields stay null until initFromServer or their setters run.
        return this.server;
    }

    /**
     * 设置服务器返回 模型
     * @param server 服务器返回模型
     */
    public void setServer(IOServerRet server) {
        this.server = server;
    }

    /**
     * 获取任务配置列表
     * @return
     */
    public Vector<ModelJobConf> getJobConf() {
        return this.jobConf;
    }

    /**
     * 设置任务配置列表
     * @param jobConf 任务配置列表
     */
    public void setJobConf(Vector<ModelJobConf> jobConf) {
        this.jobConf = jobConf;
    }

    /**
     * 获取服务状态信息2
     * @return
     */
    public Struct_StatusInfoEX2 getEx2() {
        return this.ex2;
    }

    /**
     * 设置服务信息2
     * @param ex2 服务器信息状态2
     */
    public void setEx2(Struct_StatusInfoEX2 ex2) {
        this.ex2 = ex2;
    }

    /**
     * 从IO服务器初始化
     * @param srv void
     */
    public void initFromServer(IOServer srv) {
        // srv must be non-null. All three fields are replaced, and the job list is converted from
        // the server model's HA job list.
        this.server = srv.toIOServerRet();
        ex2 = srv.getEx2();
        jobConf = RoseSys.haJobInfoToModel(srv.get_model().get_ha_job_list());
    }
}
