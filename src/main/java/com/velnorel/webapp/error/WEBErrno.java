/*
 * Defines the integer error codes 1 through 15 that the web layer reports to callers, each a
 * public static final constant; where an inline comment is present it gives that code's meaning.
 */
package com.velnorel.webapp.error;

/**
 * Each constant has a distinct value, so callers comparing codes depend on these exact numbers
 * staying the same.
 */
public class WEBErrno {
    public static final int ERR_USER_NAME_OR_PASSWORD = 1;// 用户名或密码错误

    public static final int ERR_USER_NOT_LOGIN = 2;// 请重新登录

    public static final int ERR_SERVER_EXCEPTION = 3; // 服务器异常

    public static final int ERROR_SERVER_NULL = 4; // 该节点不存在

    public static final int ERROR_SERVER_OFFLINE = 5; // 该节点离线

    public static final int ERROR_DATASET_NOTEXIST = 6; // 数据集不存在

    public static final int ERROR_JOB_NULL = 7;// 该任务不存在

    public static final int ERR_SERVER_NOT_WINDOWS = 8;

    public static final int ERROR_CLUGUID = 9;

    public static final int ERROR_CLUSTER_INFO_FAILED = 10;

    public static final int ERR_CONN_NOT_EXIST = 11; // 该同步关系不存在

    public static final int ERR_PARAM_ERROR = 12; // 参数错误

    public static final int ERR_PROCESS_STEP = 13;

    public static final int ERR_USER_INVALID = 14;// 用户无效

    public static final int ERR_USER_ERROR = 15;// 用户认证错误
}
