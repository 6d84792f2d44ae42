/*
 * Integer command codes for remote push; the web-side codes 0x0010 to 0x0015 are what
 * RemotePushHead carries as cmd and switches on when picking which payload type to decode from a
 * reply.
 */
package com.velnorel.webapp.remotePush;

public class RemotePushCmd {

    public static final int RP_CMD_VERSION = 0;// 检查版本信息
    public static final int RP_CMD_EXEC = 1;//  执行命令

    public static final int RP_WEB_CMD_PUSH = 0x0010;   // 推送
    public static final int RP_WEB_CMD_GET  = 0x0011;   // 获取推送信息
    public static final int RP_WEB_CMD_BCAST = 0x0012;  // 广播

    public static final int RP_WEB_CMD_DELETE       = 0x0013;   // 删除推送任务入口， 根据pushId
    public static final int RP_WEB_CMD_DEL_BCAST    = 0x0014;   // 删除对接任务的广播命令
    public static final int RP_WEB_CMD_GET_ALL      = 0x0015;   // 获取所有的推送进度信息
}
