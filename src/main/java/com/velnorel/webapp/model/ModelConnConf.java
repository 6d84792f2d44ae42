package com.velnorel.webapp.model;

/**
 * 数据库连接配置
 */
public class ModelConnConf {
    /**
     * 数据库连接名
     */
    private String connName = "";
    /**
     * 设置是否启用备机数据库连接
     */
    private boolean useConn = false;

    /**
     * 获取连接名
     * @return
     */
    public String getConnName() {
        return connName;
    }

    /**
     * 设置连接名称
     * @param connName 连接名称
     */
    public void setConnName(String connName) {
        this.connName = connName;
    }

    /**
     * 是否启用备机数据库连接
     * @return
     */
    public boolean isUseConn() {
        // Defaults to false, so a new entry leaves the standby database connection disabled until
        // it is set.
        return useConn;
    }

    /**
     * 设置是否启用备机数据库连接
     * @param useConn 是否启用备机数据库连接
     */
    public void setUseConn(boolean useConn) {
        this.useConn = useConn;
    }
}
