/*
 * Integer codes for the activity a job is performing. 0 means none, 2 to 11 cover local capture
 * kinds, and 16 to 20 cover manual or automatic backup and switching actions. Values 12 to 15 have
 * no constant here, so a code in that range matches none of these names.
 */
package com.velnorel.webapp.model.struct;

public class Struct_StatusInfoJobActiveEX2
{
    /** 任务无特殊联机 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_NONE = 0;

    /** 未知分布 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_UNKNOWN = 1;

    /** 本地仲裁组采集 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_ARBITRAL = 2;

    /** 本地Volume设备捕捉 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_VOLUME = 3;

    /** 本地ACTIP采集 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_ACTIP = 4;

    /** 本地代理接入组采集 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_PROBE = 5;

    /** 本地NT系统更改检测 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_NT = 6;

    /** 本地脚本采集 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_SCRIPT = 7;

    /** 本地系统状态采集 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_SYSRES = 8;

    /** 本地进程信息采集 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_PROC = 9;

    /** 新增软件开机自动启动 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_NSTART = 10;

    /** 替身服务启停 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_ALIAS = 11;

    /** 手动备份 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_MANUAL = 16;

    /** 磁盘空间自适应备份 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_ADJUST = 17;

    /** 手动切换到源 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_SOURCE = 18;

    /** 强制采集通知 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_FORCE = 19;

    /** 关机备份 **/
    public static final int STATUS_INFO_JOB_ACTIVE_EX2_SHUTDOWN = 20;
}
