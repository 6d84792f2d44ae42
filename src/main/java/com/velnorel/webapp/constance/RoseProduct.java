/*
 * Holds product build settings in a class with only static members: platform bit flags, numeric
 * OEM identifiers, feature switches, version and build numbers, and display strings. The static
 * final members are compile-time constants that Java copies into every class using them, so
 * changing one means recompiling those classes. The remaining static ints and strings are mutable
 * fields read at run time, so a change made by any code is seen by every later reader in the same
 * JVM. OEM_DEF links the two groups by holding one of the OEM identifiers.
 */
package com.velnorel.webapp.constance;

public class RoseProduct {
	/**
	 * The export timestamp is plain text and is not parsed here.
	 */
	public static final String EXPORT_TIME = "2020-11-24 17:46:26";

    /**
     * The platform flags are distinct single bits, so they can be combined into one mask, e.g.
     * FOR_WINDOWS | FOR_LINUX gives 0x00090000, and tested with a bitwise AND.
     */
    public static final int FOR_WINDOWS = 0x00080000;
    public static final int FOR_LINUX = 0x00010000;
    public static final int FOR_SOLARIS = 0x00040000;

	/**
	 * OEM identifiers are sequential small ints rather than bits, so OR-ing two of them does not
	 * combine them: OEM_HISTOR | OEM_ZGYD gives 3, which equals OEM_SRIE.
	 */
	public static final int OEM_ROSE                  =	0 ;
	public static final int OEM_HISTOR                =	1 ;
	public static final int OEM_ZGYD                  =	2 ;
	public static final int OEM_SRIE                  =	3 ;
	public static final int OEM_RTX                   =	4 ;
	public static final int OEM_K3                    =	5 ;
	public static final int OEM_YIRI                  =	6 ;
	public static final int OEM_REP				      =	7 ;
	public static final int OEM_TDWY                  =	8 ;
	public static final int OEM_Hytera 				  =	9 ;
	public static final int OEM_DELL 			  	  =	10;
	public static final int OEM_NCI 			  	  =	11;
	public static final int OEM_TXT 			  	  =	12;
	public static final int OEM_REP_LITE 			  =	13;
	public static final int OEM_TELESKY 			  =	14;
	public static final int OEM_REP_HYTC			  =	15;

	/**
	 * OEM_NONE is just another value in the sequence, 16, not 0 or a negative marker, so a test
	 * for no OEM has to compare against it by name.
	 */
	public static final int OEM_NONE 			      =	16;
	public static final int OEM_REP_PRO 			  =	17;
	public static final int OEM_REP_HIK 			  =	18;
	public static final int OEM_REP_HIK_MINI 		  =	19;
	public static final int OEM_CAIBAO 				  =	20;
	public static final int OEM_KOREA 				  =	21;
	public static final int OEM_GOLDWIND 			  =	22;
	public static final int OEM_RUNCHEN 			  =	23;

	public static final int OEM_KUNLONG 			  =	24;
	public static final int OEM_GUOTAI				  =	25;
	public static final int OEM_ZHONGKONG 			  =	26;
	public static final int OEM_ANCHOR  			  =	27;
	public static final int OEM_THUNDER  			  =	28;
	public static final int OEM_HITE  			      =	29;
	public static final int OEM_YG                    =	30;
	public static final int OEM_REP_HIK_KYLIN         =	31;
	public static final int OEM_NUCTECH               =	32;
	public static final int OEM_DAHUA                 =	33;
	public static final int OEM_GOSPELL               =	34;
	public static final int OEM_REP_HIK_BUILTIN       =	35;
	public static final int OEM_WHRT                  =	36;
	public static final int OEM_DRCLUSTER             =	37;
	public static final int OEM_DR_SPACESTART         =	38;
	public static final int OEM_SUNYARD               =	39;
	public static final int OEM_WANXU                 =	40;
	public static final int OEM_COMMON_HIK            =	41;
	public static final int OEM_DR_ANCHOR            =	42;
	
	/**
	 * OEM_WINHONG and OEM_SIMBA both hold 43, so a comparison against either name also matches the
	 * other.
	 */
	public static final int OEM_WINHONG               =		43;
	public static final int OEM_HyteraBroadbandCore   =		44;
	public static final int OEM_SIMBA                 =	43;
	
	/*
	 *  虚拟相关
	 */
	public static int SUPPORT_VIRTUAL_MAC = 1;
	/**
	 * The switches from here down to SUPPORT_RESMGR_MODULE are plain ints rather than booleans,
	 * and all but USED_LIC_VER hold 0 or 1.
	 */
	public static int SUPPORT_REPLACE_IP = 1;
	public static int SUPPORT_FILESHARE = 1;
	public static int SUPPORT_ALIAS = 1;
	public static int FORCE_CONFIG_ACTIVE_IP = 1;
	public static int DISABLE_REP_DRIVER = 0;
	public static int SUPPORT_JOB_CONNECT = 1;
	public static int SUPPORT_REMOTE_REPLICATION_DATA = 1;
	/*
	 *  元素隐藏相关
	 */
	public static int HIDE_SHARED_DISK	= 1;
	public static int HIDE_ARBITRAL_DISK	= 1;
	public static int SUPPORT_SHARED_DISK = 1;
	public static int SUPPORT_WINDOWS_2K = 0;
	public static int SUPPORT_SNAPSHOT = 1;
	public static int SUPPORT_SNAPSHOT_ADVANCE = 1;
	public static int SUPPORT_LNX_SNAPSHOT = 1;
	public static int HIDE_SNAPSHOT_VIEW = 0;
	public static int HIDE_PROC_START_OF_SCRIPT = 1;

	public static int SUPPORT_ARBITRAL_DISK = 1;
	/*
	 *  集群相关
	 */
	public static int LOCAL_CLUSTER_MODULE = 0;
	public static int REMOTE_CLUSTER_MODULE = 0;
	public static int SUPPORT_JOB_BIND_BETWEEN_CLUSTER = 0;
	public static int SUPPORT_MULTI_GROUP = 0;
	/*
	 *  其他
	 */
	public static int SUPPORT_RS232 = 1;
	public static int SUPPORT_SHUTDOWN_TOOL	= 1;
	public static int SUPPORT_APPEND_APP = 0;
	public static int USE_3X3_HBT = 0;
	public static int SUPPORT_AUTO_DATA_SOURCE = 0;
	public static int SUPPORT_SINGLE_START_APP = 1;
	public static int SUPPORT_USBKEY_LIC = 0;
	public static int SUPPORT_INTELLIGENT_TECH = 0;
	public static int SUPPORT_SHARE_DISK_STANDBY_LOCK = 0;
	public static int SUPPORT_DIFF_SYNC = 1;
	public static int HIDE_DIFF_SYNC = 0;
	public static int SUPPORT_REMOTE_MODE = 0;
	public static int SUPPORT_REHEARSAL	= 0;	// 恢复演练
	public static int SUPPORT_SYNC_DEL_ORPHAN = 1;	//在同步完成时删除备端的多余文件
	public static int HIDE_DATASET_PAGE_SAFEPOINT = 1;
	public static int SUPPORT_JOB_UPDATE = 0;
	public static int SUPPORT_JOB_UPGRADE = 0;
	public static int SUPPORT_WIZARD_REMOTE_MODE = 0;	//	远程模式下向导是否允许create
	public static int SUPPORT_CONF_BACK_RESTORE = 1;
	public static int INTEGRATE_SOFT_RES = 0;
	public static int SEPARATE_SOFT_RES = 0;
	public static int SUPPORT_STANDBY_REPLACE = 1;
	public static int SUPPORT_MULTI_CONNECT = 1;//  多网卡连接
	public static int SUPPORT_THIRD_PART_IP = 1;//  第三方实例是否支持启动后替换IP（语音）
	public static int SUPPORT_SYSRES_MONITOR = 1; //	是否有监控软资源（定时同步配置）
	public static int SUPPORT_MUTI_LANGUAGE = 1;//  多语言
	public static int SUPPORT_VIEW_SERVER_LOG = 1;//  查看服务端日志
	public static int SUPPORT_IPV6 = 1;//  支持IPv6
	public static int SUPPORT_PROC_RES = 1;//  支持进程资源，包括服务
	public static int SUPPORT_STATUS_LOG = 0;// 支持状态日志
	public static int SUPPORT_LOAD_BALANCING = 0;// 支持负载均衡
	public static int SUPPORT_MSSQL_ADVANCE = 0;// 支持高级SQL SERVER
	public static int SUPPORT_UPDATE_TOOL = 0;//  在线更新工具
	public static int SUPPORT_JOB_MUTEX_PAIR = 0;//  本地Job间互斥
	public static int SUPPORT_PLUS_VIEW = 0;		//是否支持非中文的英文界面
	public static int SUPPORT_GROUPING_HOST = 0;	//向导中支持主机分组
	public static int SUPPORT_SHOW_CLUSTER_NAME = 0;	//树结构中显示集群名称
	public static int SUPPORT_CLUSTER_BREVIARY = 0;	//集群简报
	
	/**
	 * USED_LIC_VER is a version number, 2 here, rather than an on/off switch like its neighbours.
	 */
	public static int USED_LIC_VER = 2;
	public static int ONLY_SUPPORT_CENTER_LIC = 0;
	public static int SUPPORT_CENTER_LICENSE = 0;
	public static int SUPPORT_GLOBAL_MODULE = 0;
	public static int SUPPORT_BIND_GLOBAL = 0;
	public static int SUPPORT_TEMPLATE_SCRIPT = 0;
	public static int SUPPORT_NAT = 0;
	public static int SINGLE_HOST_REMOTE = 0;
	public static int SUPPORT_DEC_SWITCH_TIME = 0;
	public static int SUPPORT_CLUSTER_BACKUP = 0;	//集群备份
	public static int SUPPORT_REMOTE_PUSH = 0;		//推送【直接复制】
	
	public static int SUPPORT_MANAGER_LOCALHOST = 1;
	public static int SUPPORT_RESMGR_MODULE = 1;	//软资源管理模块




    public static int PRCC_VERSION_MAJOR = 7;
    public static int PRCC_VERSION_MINOR = 2;
    public static int PRCC_VERSION_PHASE = 0;
	/* 主位 1 不做uiid和remoteid掩码 ; 次位 1 使用config做线程管理和调度
	 */
	public static int MIRRORHA_VERSION_COMMNO_MASK = 1;
	/**
	 * OEM_DEF starts as OEM_CAIBAO, which is 20, and since it is not final, reassigning it at run
	 * time changes the selected OEM without recompiling, unlike the OEM constants themselves.
	 */
	public static int OEM_DEF = OEM_CAIBAO;
	/**
	 * The build number is an int, while the build date and the two log numbers are kept as
	 * strings.
	 */
	public static int PRCC_BUILD_NUMBER = 1760;
	public static String PRCC_BUILD_DATE = "201124";
	public static String PRCC_BUILD_SVNLOG = "25641";
	public static String PWEB_BUILD_SVNLOG = "27261";
	/**
	 * Release name of the web build; empty for an ordinary build.
	 */
	public static String PWEB_BUILD_RELEASE = "";

	/**
	 * The beta flag is the only boolean switch in the class, while the others use ints.
	 */
	public static boolean PRCC_VERSION_WITH_BETA = false;
	public static final String PRODUCT_FLAG                  = "MHA";
	public static final String PRODUCT_NAME                  = "RoseMirrorHA";
	public static final String PRODUCT_NAME_zh               = "";
	public static final String OEM_COMPANY_NAME              = "Acme Systems Inc.";
	public static final String OEM_MIRRORHA_ABOUT_NAME       = "Acme (C) RoseMirrorHA";
	public static final String OEM_MIRRORHA_ABOUT_NAME_zh    = "";
	public static final String OEM_MIRRORHA_COPY_RIGHT       = "Copyright (C) Acme Systems Inc.";
	public static final String OEM_MIRRORHA_TYPE             = "";
	public static int OEM_MIRRORHA_TYPE_ONLY = 0; //区分OEM版本有备注的版本,0 正对外 1 对内

	public static final String PRCC_COMPILE_YEAR            = "2020";
	public static final String PRODUCT_REG_NAME              = "MirrorHA";

	public static final String MIRRORHA_SUPPORT_COMPANY = "";
	public static final String MIRRORHA_SUPPORT_MAIL = "support@vendor.example";
	public static final String MIRRORHA_WEBSITE = "www.vendor.example";
	public static final String MIRRORHA_SUPPORT_TEL = "";
	public static final String MIRRORHA_VERSION_ALIAS = "";
	/**
	 * These two switches are final, unlike the other feature switches, so they are compile-time
	 * constants and cannot be changed at run time.
	 */
	public final static int SUPPORT_TEMPLATE_CONF = 0;
	public final static int SUPPORT_EXTEND_APP_JUST_MONITOR = 0;
	public static final String MIRRORHA_FUNC_FOR_COMPANY = "";

}
