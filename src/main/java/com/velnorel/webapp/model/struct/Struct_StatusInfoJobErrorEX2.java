/*
 * Integer codes for the error state of a job object. Zero means there is no error data, and 1
 * through 11 each name a distinct condition, such as an arbitration, activation or probe failure,
 * a script failure, a shortage of system resources, an alias conflict, or still initializing. The
 * class holds constants only and has no behavior.
 */
package com.velnorel.webapp.model.struct;

public class Struct_StatusInfoJobErrorEX2 {

	// 宏状态：作业对象错误信息
	public static final int STATUS_INFO_JOB_ERROR_EX2_NONE = 0;		//错误信息：无数据
	public static final int STATUS_INFO_JOB_ERROR_EX2_UNKNOWN = 1;	//错误信息：未知错误
	public static final int STATUS_INFO_JOB_ERROR_EX2_ARBITRAL = 2;	//错误信息:仲裁失败
	public static final int STATUS_INFO_JOB_ERROR_EX2_VOLUME = 3;	//错误信息:数据文件打开
	public static final int STATUS_INFO_JOB_ERROR_EX2_ACTIP = 4;	//错误信息:激活失败
	public static final int STATUS_INFO_JOB_ERROR_EX2_PROBE = 5;	//错误信息:探测失败
	public static final int STATUS_INFO_JOB_ERROR_EX2_NT = 6;
	public static final int STATUS_INFO_JOB_ERROR_EX2_SCRIPT = 7;	//错误信息:执行脚本失败
	public static final int STATUS_INFO_JOB_ERROR_EX2_SYSRES = 8;	//错误信息:系统资源不足
	public static final int STATUS_INFO_JOB_ERROR_EX2_PROC = 9;		//错误信息:通讯过程失败
	public static final int STATUS_INFO_JOB_ERROR_EX2_NSTART = 10;	//错误信息:正在初始化（请等待）
	public static final int STATUS_INFO_JOB_ERROR_EX2_ALIAS = 11;	//别名冲突(存在同名的对象)
}
