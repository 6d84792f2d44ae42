/*
 * Single-node start settings: an enabled flag, a start timeout (default 60), the conflicting host
 * id and a start-connection flag, loaded from and saved to StructResDataset. The conflict host id
 * comes from the caller on load rather than from the dataset, and it is not written on save.
 * Instead, saveToStruct writes a conflict-servers flag that the caller passes in.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.StructResDataset;

/**
 * 单机启动
 */
public class ModelSingleStart {
    /**
     * 是否单机启动
     */
    private boolean isSingleStart = false;

    /**
     * 启动超时
     */
    private int time = 60;

    /**
     * 冲突主机的ID
     */
    private String conflictHostId = "";

    /**
     * 启动备机连接
     */
    private boolean isStartConn = true;

    /**
     * 是否定义主机接管
     */
    private boolean isDefHostTakeover = false;

    /**
     * 获取单机启动
     * @return
     */
    public boolean isSingleStart() {
        return this.isSingleStart;
    }

    /**
     * 设置单机启动
     * @param isSingleStart
     */
    public void setSingleStart(boolean isSingleStart) {
        this.isSingleStart = isSingleStart;
    }

    /**
     * 获取超时时间
     * @return
     */
    public int getTime() {
        return this.time;
    }

    /**
     * 设置超时时间
     * @param time 超时时间
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 获取冲突主机的ID
     * @return
     */
    public String getConflictHostId() {
        return this.conflictHostId;
    }

    /**
     * 设置冲突主机的ID
     * @param conflictHostId 冲突主机的ID
     */
    public void setConflictHostId(String conflictHostId) {
        this.conflictHostId = conflictHostId;
    }

    /**
     * 获取是否启动连接
     * @return
     */
    public boolean isStartConn() {
        return isStartConn;
    }

    /**
     * 设置是否启动连接
     * @param isStartConn 是否启动连接
     */
    public void setStartConn(boolean isStartConn) {
        this.isStartConn = isStartConn;
    }

    /**
     * 从结构体中初始化
     * @param dataSet
     * @param conflictHostId 冲突主机的ID
     */
    public void initFromStruct(StructResDataset dataSet, String conflictHostId) {
        if (null == dataSet) {
            return;
        }
        // A null dataset returns before this point, so the conflict host id is stored only
        // together with the dataset values.
        this.conflictHostId = conflictHostId;
        this.isSingleStart = dataSet.isSingleStart();
        this.time = dataSet.getSingleStartTime();
        this.isStartConn = dataSet.isSingleStartCnn();
    }

    /**
     * 保存到数据结构体中
     * @param dataSet
     * @param isSmallConflict void
     */
    public void saveToStruct(StructResDataset dataSet, boolean isSmallConflict) {
        dataSet.setSingleStart(isSingleStart);
        dataSet.setSingleStartTime(time);
        dataSet.setSingleStartCnn(isStartConn);
        // The conflict-servers flag comes from the parameter, not from any field of this model.
        dataSet.setSingleStartConflictServers(isSmallConflict);
    }
}
