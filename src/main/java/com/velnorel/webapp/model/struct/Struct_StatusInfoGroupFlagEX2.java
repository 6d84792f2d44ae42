package com.velnorel.webapp.model.struct;

/** 组采集标志 STATUS_INFO_GROUP_FLAG_EX2_xx **/
public class Struct_StatusInfoGroupFlagEX2
{
    /** 组信息有效 **/
    public static int STATUS_INFO_GROUP_FLAG_EX2_NONE = 0; // 0x00

    /** 组为小带宽状态 **/
    public static int STATUS_INFO_GROUP_FLAG_EX2_LITTLE = 1; // 0x01

    /** 组远程忙标志（集团才用） **/
    public static int STATUS_INFO_GROUP_FLAG_EX2_RMT_BUSY = 2; // 0x02
}
