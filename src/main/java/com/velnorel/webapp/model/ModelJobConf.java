/*
 * Pairs a job name with a vector of connection configurations, each a name plus a
 * standby-connection flag; connConfList stays null until setConnConfList is called, so callers of
 * getConnConfList must handle null.
 */
package com.velnorel.webapp.model;

import java.util.Vector;

/**
 * 任务配置
 */
public class ModelJobConf {
    /**
     * 任务名
     */
    private String jobName = "";
    /**
     * 数据库连接配置表
     */
    Vector<ModelConnConf> connConfList;

    /**
     * 获取任务名
     * @return
     */
    public String getJobName() {
        return jobName;
    }

    /**
     * 设置任务名
     * @param jobName 任务名
     */
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public Vector<ModelConnConf> getConnConfList() {
        return connConfList;
    }

    public void setConnConfList(Vector<ModelConnConf> connConfList) {
        this.connConfList = connConfList;
    }

}
