/*
 * Copies one target connection status record into a view object. The page-file usage, state string
 * and the three flags are taken as they are, while the numeric state is turned into a
 * connection-state code by ViewStateTool. The two-argument constructor first runs the one-argument
 * one and then sets the error-info flag.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.model.struct.struct_target_connection_status;

public class ViewSingleTagConnStatus {
    /** 页文件使用情况 */
    private long pageFileUsed;
    /** 连接状态(后台状态字符串) */
    private String tagState;
    /** 连接状态(转换后的连接状态编号) */
    private int connStateCode;

    /** 是否传送功率 */
    private boolean isTransmitPower;

    /** 是否监测到挂载点变化 */
    private boolean isMountPointChange;

    /** 挂载点是否停止 */
    private boolean isMountPointStop;

    /** 带单位的页文件使用情况 */
    private String pageFileUsedWithUnit;

    private long errorNo = 635970573L;

    /** 是否有错误信息 */
    private boolean isErrorInfo;

    /**
     * 说明：构造函数
     * @param data
     */
    public ViewSingleTagConnStatus (struct_target_connection_status data) {
        this.pageFileUsed = data.getPagefileUsed();
        this.tagState = data.getStatusString();
        int tagIntState = data.getState();
        // Only the converted code is kept; the raw integer state is not stored on this object.
        this.connStateCode = ViewStateTool.convertTagConnState(tagIntState);
        this.isMountPointChange = data.isMountPointChange();
        this.isMountPointStop = data.isMountPointStop();
        this.isTransmitPower = data.isTransmitPower();
    }

    /**
     * 说明：构造函数
     * @param data
     * @param isErrorInfo
     */
    public ViewSingleTagConnStatus (struct_target_connection_status data, boolean isErrorInfo) {
        this(data);
        this.isErrorInfo = isErrorInfo;
    }
}
