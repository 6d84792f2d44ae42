/*
 * Defines the integer codes that identify message types exchanged with the front end, plus two
 * client command codes. Every member is a static final int, so Java inlines the value into each
 * class that uses it, and changing a code requires recompiling those classes. No two members share
 * a value, which lets them all serve as case labels in one switch. Most codes sit in 0xF0xx or in
 * 0x19xx to 0x29xx, and a few are small numbers such as 0x0007 and 0x000C.
 */
package com.velnorel.webapp.constance;

public class SysMsg 
{
	/** 与前端 messgae结构 相关的部分 */
	public static final int MSG_SERVER_STATUS_CHANGE =			0xF001;//数据发生变化
	public static final int MSG_REFRESH_CONN_STATUS = 			0xF002;//当前server下的主机状态改变
	public static final int MSG_AUTO_CONNECTED_SERVER = 		0xF003;//当前server自动重连
	public static final int MSG_DATA_CHANGE = 					0xF004;//数据发生变化,刷新所有mgr_become18,mgr_settings_edit,mgr_new_host 
	/**
	 * MSG_PING_SERVER is 0x00F0, decimal 240, not 0xF000, so it falls outside the 0xF0xx group.
	 */
	public static final int MSG_PING_SERVER = 					0x00F0;//定时绑定同步服务器连接
	public static final int MSG_EXEC_CREATE_WIZARD = 			0xF00A;//调用创建向导时的状态
	/**
	 * 0x1919 and the following 0x1920 and 0x1921 are hex values, so the first two are 7 apart
	 * rather than adjacent: 6425, 6432 and 6433.
	 */
	public static final int MSG_MODIFY_GLOBAL_INFO = 			0x1919;//修改全局模块节点名称
	public static final int MSG_MODIFY_CLUSTER_NAME = 			0x2000;//修改集群组名称
	public static final int MSG_REFRESH_GLOBAL_UPDATED = 		0x1920;//刷新全局组数据
	public static final int MSG_UPDATE_GLOBALUI_NAME = 			0x1921;//更新全局ui名称
	public static final int HA_CLIENT_MSG_NEW_JOB = 			0x2942;//NEW JOB
	public static final int HA_CLIENT_MSG_MODIFY_JOB = 			0x2943;//MODIFY JOB
	public static final int HA_CLIENT_MSG_DEL_JOB = 			0x2944;//DEL JOB
	public static final int MSG_SERVERNAME_CHANGE = 			0x200C;//修改主机别名
	public static final int MSG_DELETE_SRV = 					0x000C;//删除服务器

 	public static final int MSG_REFRESH_GLOBAL_ADD =			0x2921;			    /**< 全局组添加配置 */
	public static final int MSG_REFRESH_GLOBAL_DEL =			0x2922;			    /**< 全局组删除配置 */
	public static final int HA_CLIENT_MSG_GLOBALCONF_UPDATE =   0x2923;             /**< 全局组更新配置 */
	/**
	 * These two command codes are written in decimal, and 70 and 71 equal 0x46 and 0x47.
	 */
	public static final int CLIENT_CMD_CONNECT_STATUS = 		70;
	public static final int CLIENT_CMD_TARGET_CONNECT_STATUS = 	71;
	public static final int MSG_CLIENT_CMD_SET_HOST_ALIAS = 	0x200B;			    /**< 设置主机别名 */

	public static final int HA_CLIENT_MSG_MOD_GROUP_NAME = 		0x2914;			    /**< 修改组名 */

	public static final int MSG_REFRESH_GROUP_UPDATE = 			0xF005;				/**< 刷新集群组 */	
	public static final int MSG_REFRESH_ALL_CONFIG = 			0xF006;				/**< 刷新所有配置信息 */	
	public static final int MSG_ONLINE_LOG = 					0xF007;

	public static final int MSG_LANGUAGE_CHANGE = 				0xF008; 	/**< 改变语言种类   */	
	
	public static final int HA_CLIENT_MSG_NEW_GROUP = 			0xF00B;				/**< 新建用户组 */	
	public static final int HA_CLIENT_MSG_DELETE_GROUP = 		0xF00C;				/**< 删除用户组 */	
	public static final int HA_CLIENT_MSG_DELETE_ALLGROUP = 	0xF00D;				/**< 登陆成功，删除现有用户组 */	
	public static final int MSG_EXEC_LOGIN = 					0xF00F;				/**< 调用登录模块 */
	public static final int MSG_ADD_SERVER =					0xF010;				/**< 增加服务器消息  */
	public static final int MSG_UPDATE_JOB_CONF_LIST =			0xF011;				/**< 更新所有的job配置到struct_job_conf  */
	public static final int MSG_DELETE_JOB =					0xF012;				/**< job被删除消息  */
	public static final int MSG_STATUS_INFO_CHANGE = 			0xF013;
	/**
	 * This sequence skips 0xF014, just as the 0xF0xx codes above skip 0xF009 and 0xF00E, so no
	 * message here uses those values.
	 */
	public static final int MSG_STEP_OF_DO_BACKUP_RECOVER = 	0xF015;				/**< 创建任务 和 恢复任务的进度的消息  */
	public static final int MSG_DATASET_CHANGE = 				0xF016;				/**< 数据集发生变化的消息  */
	public static final int MSG_LIC_REMAIN_DAY_CHANGE = 		0xF017;				/**< 授权剩余天数变化的消息  */

	public static final int MSG_REMOTE_PUSH_STATE = 			0xF018; 			/**< 远程推送是否进行中*/	
	public static final int MSG_REMOTE_PUSH_DEL = 				0xF019; 			/**< 远程推送删除任务*/	
	public static final int MSG_RECOVER_FINISHED = 				0xF01A; 			/**< 恢复实际完成推送*/	
	public static final int MSG_UPDATE_UNIFIEDDEL	 =			0x204C; 			/**< 统一删除*/
	public static final int MSG_UPDATE_VIEW_CONF	 =			0x205D; 			/**< 修改了view*/
	public static final int MSG_LIC_STATUS_INFO_CHANGE = 		0x204D;				/**< 授权状态改变 */
	public static final int MSG_WEB_HBT_CHECK = 				0x204E;				/**< web连接中创建的心跳检测 */
	public static final int MSG_LIC_DATA_SET_CHANGE = 			0x2021;				/**< 集群本地端授权存储控件的数据发生改变 */
	public static final int MSG_LIC_SET_DATA_SET_CHANGE = 		0x2022;				/**< 标准端授权存储控件的数据发生改变 */
	public static final int MSG_LIC_START_RECOVER_FINISH = 		0x20C9;				/**< 标准端 恢复进度开始和结束 */

	public static final int MSG_CONNECTION_STATUS_CHANGED = 	0x2066;				/**< 服务器连接状态发生改变 */

	public static final int MSG_SYSINFO_CHANGED				= 	0x0007;				/*系统信息发生变化*/

	/**
	 * The eight status-changed codes are neither contiguous nor sorted, spread from 0x200F up to
	 * 0x2043, so a test for any status change has to list each of them.
	 */
	public static final int MSG_STATUS_CHANGED_1			=	0x200F;		
	public static final int MSG_STATUS_CHANGED_2			=	0x2034;
	public static final int MSG_STATUS_CHANGED_3			=	0x2038;
	public static final int MSG_STATUS_CHANGED_4			=	0x2042;
	public static final int MSG_STATUS_CHANGED_5			=	0x2035;
	public static final int MSG_STATUS_CHANGED_6			=	0x2039;
	public static final int MSG_STATUS_CHANGED_7			=	0x2043;
	public static final int MSG_STATUS_CHANGED_8			=	0x203E;
}
