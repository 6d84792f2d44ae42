/*
 * Third-party IP probe settings: an IP list string, the maximum number of missed checks (default
 * 3), a timeout in seconds (default 1) and three flags, mapped to StructResIp. initFromStruct
 * reads each flag as a boolean. saveToStruct zeroes the flag field and then sets one flag for each
 * true boolean.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.StructResIp;

/**
 * 资源IP
 */
public class ModelResIp {
    /**
     * Ip列表字符串
     */
    private String ipList = "";

    /**
     * 最大丢失次数
     */
    private int maxMissCnt = 3;

    /**
     * 超时时间 秒
     */
    private int timeout = 1;

    /**
     * 启动仲裁
     */
    private boolean istartArbitral = false;

    /**
     * 停止应用
     */
    private boolean isStopApplication = false;

    /**
     * 启动探测
     */
    private boolean isStartProbe = false;

    /**
     * 获取Ip列表字符串
     * @return
     */
    public String getIpList() {
        return ipList;
    }

    /***
     * 设置IP列表字符串
     * @param ipList IP列表字符串
     */
    public void setIpList(String ipList) {
        this.ipList = ipList;
    }

    /**
     * 获取心跳最大丢失次数
     * @return
     */
    public int getMaxMissCnt() {
        return maxMissCnt;
    }

    /**
     * 设置心跳最大丢失次数
     * @param maxMissCnt 心跳最大丢失次数
     */
    public void setMaxMissCnt(int maxMissCnt) {
        this.maxMissCnt = maxMissCnt;
    }

    /**
     * 获取心跳超时时间
     * @return
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * 设置心跳超时时间
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 启动仲裁
     * @return
     */
    public boolean isIstartArbitral() {
        return istartArbitral;
    }

    /**
     * 设置启动仲裁
     * @param istartArbitral 启动仲裁
     */
    public void setIstartArbitral(boolean istartArbitral) {
        this.istartArbitral = istartArbitral;
    }

    /**
     * 获得停止应用
     * @return
     */
    public boolean isStopApplication() {
        return isStopApplication;
    }

    /**
     * 设置停止应用
     * @param isStopApplication 停止应用
     */
    public void setStopApplication(boolean isStopApplication) {
        this.isStopApplication = isStopApplication;
    }

    /**
     * 获取是否启动探测器
     * @return
     */
    public boolean isStartProbe() {
        return isStartProbe;
    }

    /**
     * 设置启动探测器
     * @param isStartProbe 是否启动探测器
     */
    public void setStartProbe(boolean isStartProbe) {
        this.isStartProbe = isStartProbe;
    }

    /**
     * 从结构体中初始化
     * @param structIp void
     */
    public void initFromStruct(StructResIp structIp) {
        if (null == structIp) {
            return;
        }
        // Every value comes from the third-party fields of the struct; a null struct returns
        // first, so the defaults remain.
        this.ipList = structIp.getThirdIpListStr();
        this.maxMissCnt = structIp.getThirdMaxLost();
        this.timeout = structIp.getThirdTimeout();
        // 第三方资源 ，转化为boolean
        this.isStartProbe = structIp.getThirdFlag_probe();
        this.isStopApplication = structIp.getThirdFlag_actStop();
        this.istartArbitral = structIp.getThirdFlag_arbitral();
    }

    /**
     * 保存到 资源结构体
     * @param resIp void
     */
    public void saveToStruct(StructResIp resIp) {
        resIp.setThirdIpListStr(ipList);
        resIp.setThirdMaxLost(maxMissCnt);
        resIp.setThirdTimeout(timeout);
        // 先清除标志位
        resIp.setThirdFlag(0);
        // 第三方资源 ， boolean转化为 byte
        if (isStartProbe) {
            // Each true flag calls its own setter, so the stored flag is the combination of the
            // three. Because the field was zeroed first, a flag that is off in the model also ends
            // up off in the struct, and all three false leave it at 0.
            resIp.setThirdFlag_probe();
        }
        if (isStopApplication) {
            resIp.setThirdFlag_actStop();
        }
        if (istartArbitral) {
            resIp.setThirdFlag_arbitral();
        }

    }
}
