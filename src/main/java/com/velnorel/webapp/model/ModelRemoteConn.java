/*
 * Holds a host-offline handling type and timeout, both 0 by default, and copies the two values to
 * and from the global connection struct.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.struct_new_global_cnn;

/**
 * 远程连接
 */
public class ModelRemoteConn {
    /**
     * 主机离线处理类型
     */
    private int hostOfflineType = 0;

    /**
     * 主机离线超时时间
     */
    private int hostOfflineTimeOut = 0;

    /**
     * 获取主机失败使用类型
     * @return
     */
    public int getHostOfflineType() {
        return hostOfflineType;
    }

    /**
     * 设置主机失败时的类型
     * @param hostOfflineType 主机失败类型
     */
    public void setHostOfflineType(int hostOfflineType) {
        this.hostOfflineType = hostOfflineType;
    }

    /**
     * 获取主机失败时的超时
     * @return
     */
    public int getHostOfflineTimeOut() {
        return hostOfflineTimeOut;
    }

    /**
     * 设置主机失败超时
     * @param hostOfflineTimeOut 主机失败 超时时间
     */
    public void setHostOfflineTimeOut(int hostOfflineTimeOut) {
        this.hostOfflineTimeOut = hostOfflineTimeOut;
    }

    /**
     * 存到结构体中
     * @param conn void
     */
    public void saveToStruct(struct_new_global_cnn conn) {
        // Both values are written every time, and the struct must be non-null because there is no
        // check here.
        conn.setHostOfflineType(hostOfflineType);
        conn.setHostOfflineTimeout(hostOfflineTimeOut);
    }

    /**
     * 从结构体中初始化
     * @param conn void
     */
    public void initFromStruct(struct_new_global_cnn conn) {
        // A null struct returns early and leaves the current values.
        if (null == conn) {
            return;
        }
        hostOfflineType = conn.getHostOfflineType();
        hostOfflineTimeOut = conn.getHostOfflineTimeout();
    }
}
