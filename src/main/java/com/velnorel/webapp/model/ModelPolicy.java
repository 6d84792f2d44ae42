package com.velnorel.webapp.model;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.struct.StructResDataset;

/**
 * 策略
 */
public class ModelPolicy {

    /**
     * 接管自启动
     */
    private boolean isShutdownTake = true;
    /**
     * 类似takeover delay 监视闪断
     */
    private boolean isTakeoverDelay = false;

    /**
     * 闪断的时间 秒
     */
    private int takeoverDelay = RoseConst.isOEMHytera == true ? 15 : RoseConst.SHUTDOWN_TIMEOUT_DEF;

    /**
     * saveToStruct writes this as a byte; 0 and 1 are handled specially and every other value is
     * written as 2.
     */
    private int shutdownTakeDataSame = 0;

    /**
     * Set on load only when the dataset holds data-same 0 with a non-zero strict-same value.
     */
    private boolean isDiffTakeover = false;
    /**
     * RPO差异值
     */
    private int difference = 1;

    /**
     * 数据更新超时
     */
    private int dataUpdateTimeout = 30;

    /**
     * 是否开始备机连接
     */
    private boolean isStartBackupConnect = false;

    /**
     * Get the is takeover delay.
     * @return the isTakeoverDelay
     */
    public boolean isTakeoverDelay() {
        return this.isTakeoverDelay;
    }

    /**
     * Set the takeover delay.
     * @param isTakeoverDelay the isTakeoverDelay to set
     */
    public void setTakeoverDelay(boolean isTakeoverDelay) {
        this.isTakeoverDelay = isTakeoverDelay;
    }

    /**
     * Get the takeover delay.
     * @return the takeoverDelay
     */
    public int getTakeoverDelay() {
        return this.takeoverDelay;
    }

    /**
     * Set the takeover delay.
     * @param takeoverDelay the takeoverDelay to set
     */
    public void setTakeoverDelay(int takeoverDelay) {
        this.takeoverDelay = takeoverDelay;
    }

    /**
     * Get the is diff takeover.
     * @return the isDiffTakeover
     */
    public boolean isDiffTakeover() {
        return this.isDiffTakeover;
    }

    /**
     * Set the diff takeover.
     * @param isDiffTakeover the isDiffTakeover to set
     */
    public void setDiffTakeover(boolean isDiffTakeover) {
        this.isDiffTakeover = isDiffTakeover;
    }

    /**
     * Get the difference.
     * @return the difference
     */
    public int getDifference() {
        return this.difference;
    }

    /**
     * Set the difference.
     * @param difference the difference to set
     */
    public void setDifference(int difference) {
        this.difference = difference;
    }

    /**
     * Get the data update timeout.
     * @return the dataUpdateTimeout
     */
    public int getDataUpdateTimeout() {
        return this.dataUpdateTimeout;
    }

    /**
     * Set the data update timeout.
     * @param dataUpdateTimeout the dataUpdateTimeout to set
     */
    public void setDataUpdateTimeout(int dataUpdateTimeout) {
        this.dataUpdateTimeout = dataUpdateTimeout;
    }

    /**
     * 是否开始备机连接
     * @return
     */
    public boolean isStartBackupConnect() {
        return this.isStartBackupConnect;
    }

    /**
     * 设置是否开始备机连接
     * @param isStartBackupConnect 是否开始备机连接
     */
    public void setStartBackupConnect(boolean isStartBackupConnect) {
        this.isStartBackupConnect = isStartBackupConnect;
    }

    /**
     * 获取是否接管自启动
     * @return
     */
    public boolean isShutdownTake() {
        return isShutdownTake;
    }

    /**
     * 设置接管自启动
     * @param isShutdownTake 接管自启动
     */
    public void setShutdownTake(boolean isShutdownTake) {
        this.isShutdownTake = isShutdownTake;
    }

    /**
     * 从资源数据集初始化
     * @param dataset
     */
    public void initFromStruct(StructResDataset dataset) {
        if (null == dataset) {
            return;
        }
        isShutdownTake = dataset.isShutdownTake();
        shutdownTakeDataSame = dataset.getShutdownTakeDataSame();
        // Difference mode arrives as data-same 0 with a non-zero strict-same value, and is held
        // here as mode 1. For example, data-same 0 with value 5 loads as mode 1 with difference 5.
        if (dataset.getShutdownTakeDataSame() == 0 && dataset.getdwDataStrictSameValue() != 0) {
            shutdownTakeDataSame = 1;
            isDiffTakeover = true;
        }
        // A take time of 0 means no delay, and takeoverDelay keeps its default.
        if (dataset.getShutdownTakeTime() == 0) {
            isTakeoverDelay = false;
        } else {
            isTakeoverDelay = true;
            takeoverDelay = dataset.getShutdownTakeTime();
        }
        // Outside difference mode, difference and dataUpdateTimeout keep their defaults of 1 and
        // 30.
        if (isDiffTakeover) {
            difference = dataset.getdwDataStrictSameValue();
            dataUpdateTimeout = dataset.getDataStrictSameTime();
        }
        isStartBackupConnect = dataset.isShutdownTakeCnn();
    }

    /**
     * 保存到资源数据集
     * @param dataset
     */
    public void saveToStruct(StructResDataset dataset) {
        dataset.setShutdownTake(isShutdownTake);
        // A disabled delay is saved as 0, which initFromStruct reads back as off.
        if (isTakeoverDelay) {
            dataset.setShutdownTakeTime(takeoverDelay);
        } else {
            dataset.setShutdownTakeTime(0);
        }
        dataset.setShutdownTakeDataSame((byte) shutdownTakeDataSame);
        // Mode 0 clears the connect flag and both strict-same fields.
        if (shutdownTakeDataSame == 0) {
            dataset.setShutdownTakeCnn(false);
            dataset.setDataStrictSameTime(0);
            dataset.setdwDataStrictSameValue(0);

        } else if (shutdownTakeDataSame == 1) {
            dataset.setShutdownTakeDataSame((byte) 1);
            if (isDiffTakeover) {
                // 设置差异模式
                dataset.setDataStrictSameTime(dataUpdateTimeout);
                dataset.setdwDataStrictSameValue(difference);
                // Written back as data-same 0 with a non-zero value, the same form initFromStruct
                // detects. If difference is 0, a reload reads plain mode 0.
                dataset.setShutdownTakeDataSame((byte) 0);
            }
            dataset.setShutdownTakeCnn(isStartBackupConnect);
        } else {
            // Any other mode is saved as 2; the connect flag and strict-same fields are left as
            // they were.
            dataset.setShutdownTakeDataSame((byte) 2);
        }
    }
}
