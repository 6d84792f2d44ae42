/*
 * Bit masks for a job's status flag word. Apart from NONE (0), each flag is a distinct power of
 * two from 0x01 to 0x100, so several can be combined with OR and tested individually with AND.
 */
package com.velnorel.webapp.model.struct;

public class Struct_StatusInfoJobFlagEX2 {

	public static final int STATUS_INFO_JOB_FLAG_EX2_TOTAL_MAP_BIT = 10;

	 public static final int STATUS_INFO_JOB_FLAG_EX2_NONE = 0; 	//状态未知
	 public static final int STATUS_INFO_JOB_FLAG_EX2_DATA = 0x01;//数据状态：可用
	 public static final int STATUS_INFO_JOB_FLAG_EX2_ONLINE = 0x02;//活动状态：在线
	 public static final int STATUS_INFO_JOB_FLAG_EX2_START = 0x04;//流程状态：打开
	 public static final int STATUS_INFO_JOB_FLAG_EX2_DEFHOST = 0x08;
	 public static final int STATUS_INFO_JOB_FLAG_EX2_DISK = 0x10;//关联路径状态：离线
	 public static final int STATUS_INFO_JOB_FLAG_EX2_INITED = 0x20;//循环检查中
	 public static final int STATUS_INFO_JOB_FLAG_EX2_RMTERR = 0x40;//远程状态:错误
	 public static final int STATUS_INFO_JOB_FLAG_EX2_BACKUP = 0x80;//备份状态：无
	 public static final int STATUS_INFO_JOB_FLAG_EX2_DETACH = 0x100;//分离（脱机）状态：无
}
