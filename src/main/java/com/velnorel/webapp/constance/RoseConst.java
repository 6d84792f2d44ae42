/*
 * Central store of static settings for a Swing management client: feature and OEM switches,
 * numeric limits with their defaults, operation object codes, UI colors and sizes, and license and
 * status constants. The feature switches are boolean fields computed once, at class
 * initialization, from build values in RoseProduct, mostly by comparing a RoseProduct field with 1
 * or with 0, and several switches combine earlier ones. Java initializes static fields and the
 * static block in textual order, so a derived field must stay below the fields it reads. The class
 * also holds the top-level JFrame, set and read through a static setter and getter. Two helper
 * methods pick a Windows service's default start and stop timeouts from its name prefix.
 */
package com.velnorel.webapp.constance;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * All members are static and read through the class name; nothing here creates an instance. Values
 * are fixed the first time the class is loaded, except for the non-final fields, which any caller
 * may later reassign for the whole process.
 */
public class RoseConst {

  /* 调试开关 */
  public static final boolean SUPPORT_DEBUG = false;
  private static final int isSupport = 1;

  /*
  保存窗口的顶层 Frame 对象
   */
  public static JFrame rootFrame = null;

  public static final String PRODUCT_MIN_VERSION = "MinVersion";

  public static int U8_STR_LENGTH_MAX = 254;

  public static int MIRRORHA_COMM_STRUCT_VER = 23;
  /**
   * Packs two fields into one int. RoseProduct.MIRRORHA_VERSION_COMMNO_MASK is shifted into the
   * upper 16 bits and the structure version goes into the lower 16 bits. With 23 (0x17) as the
   * structure version, the low half always reads 0x0017. The mask value must fit in 16 bits, or
   * its top bits are lost in the shift.
   */
  public static int MIRRORHA_VERSION_COMMUNICATION_NO = (RoseProduct.MIRRORHA_VERSION_COMMNO_MASK << 16) | MIRRORHA_COMM_STRUCT_VER;

  /**
   * Each OEM flag below compares RoseProduct.OEM_DEF with fixed codes. OEM_DEF holds a single
   * value, so flags tied to different codes cannot be true together.
   */
  public static boolean isOemAnchor = (RoseProduct.OEM_DEF == 27);

  public static boolean isOemDRAnchor = (RoseProduct.OEM_DEF == 42);

  public static boolean isOemTDWY = (RoseProduct.OEM_DEF == 8);
  public static boolean isOemTeleSky = (RoseProduct.OEM_DEF == 14);
  public static boolean isOemTxt = (RoseProduct.OEM_DEF == 12);
  public static boolean isOemRtx = (RoseProduct.OEM_DEF == 4);
  public static boolean isOemK3 = (RoseProduct.OEM_DEF == 5);


  public static boolean isOEMHytera = (RoseProduct.OEM_DEF == 9);
  /**
   * isOemHIK accepts two codes, and 31 is also the code of isOemHIK_Kylin. A build with OEM_DEF 31
   * therefore sets both flags, and checks for isOemHIK also match that build.
   */
  public static boolean isOemHIK = (RoseProduct.OEM_DEF == 18 || RoseProduct.OEM_DEF == 31);
  public static boolean isOemRepHIK = (RoseProduct.OEM_DEF == 41);
  public static boolean isOemHIK_MINI = (RoseProduct.OEM_DEF == 19);
  public static boolean isOemGospell = (RoseProduct.OEM_DEF == 34);
  public static boolean isCAIBAO = (RoseProduct.OEM_DEF == 20);
  public static boolean isOemKorea = (RoseProduct.OEM_DEF == 21);
  public static boolean isOemGoldWind = (RoseProduct.OEM_DEF == 22);
  public static boolean isOemZhongKong = (RoseProduct.OEM_DEF == 26);
  public static boolean isOemNone = (RoseProduct.OEM_DEF == 16);
  public static boolean isOemNic = (RoseProduct.OEM_DEF == 11);

  /**
   * Both operands are string literals, so the result is fixed in the source and does not depend on
   * RoseProduct. PRODUCT_VM_NEW_PIC, IS_VM_PRODUCT and isSupportDRClusterViewEx are built the same
   * way.
   */
  public static boolean isCenterViewRep = ("MHA".equals("Rep") || "MHA".equals("VM"));
  /**
   * Reads isCenterViewRep, so it must stay below that field. It is also true when
   * RoseProduct.SUPPORT_PLUS_VIEW is exactly 1, even if the center view flag is false.
   */
  public static boolean isReplicator = isCenterViewRep || (RoseProduct.SUPPORT_PLUS_VIEW == 1);
  public static boolean isOemRunChen = (RoseProduct.OEM_DEF == 23);
  public static boolean isOemKunLong = (24 == RoseProduct.OEM_DEF);
  public static boolean isOemGuoTai = (RoseProduct.OEM_DEF == 25);
  public static boolean isOemThunder = (RoseProduct.OEM_DEF == 28);
  public static boolean isOemYG = (RoseProduct.OEM_DEF == 30);
  public static boolean isOemNuctech = (RoseProduct.OEM_DEF == 32);
  public static boolean isOemHIK_Kylin = (RoseProduct.OEM_DEF == 31);
  public static boolean IS_OEM_DAHUA = (33 == RoseProduct.OEM_DEF);
  public static boolean isOemWHRT = (36 == RoseProduct.OEM_DEF);
  public static boolean isOemSunYard = (39 == RoseProduct.OEM_DEF);

  /**
   * Any non-zero build value enables this switch. Switches written as "== 1" behave differently: a
   * build value of 2 turns this kind on but leaves an "== 1" switch off. Keep the existing
   * comparison when editing a flag.
   */
  public static boolean isSupportVirtualMacAddress = (RoseProduct.SUPPORT_VIRTUAL_MAC != 0);
  /* 未启用全局模块时，隐藏备机相关概念 */
  public static boolean isSupportOwnerStandby = isOemNuctech && (RoseProduct.SUPPORT_GLOBAL_MODULE == 0);

  public static final boolean PRODUCT_VM = false;

  public static final boolean PRODUCT_VM_NEW_PIC = "MHA".equals("VM");

  public static final boolean IS_VM_PRODUCT = "MHA".equals("VM");
  public static final boolean SUPPORT_CLUSTER_BREVIARY = 1 == RoseProduct.SUPPORT_CLUSTER_BREVIARY;
  public static final boolean SUPPORT_SHOW_CLUSTER_NAME = 1 == RoseProduct.SUPPORT_SHOW_CLUSTER_NAME ;
  // 是否支持主机分组显示的功能
  public static final boolean SUPPORT_GROUPING_HOST = 1 == RoseProduct.SUPPORT_GROUPING_HOST;
  // 是否支持查看服务器日志
  public static final boolean isSupportViewServerLog = RoseProduct.SUPPORT_VIEW_SERVER_LOG != 0;


  public static final boolean isSupportMultiLanguage = RoseProduct.SUPPORT_MUTI_LANGUAGE != 0; // 是否支持多语言特性

  /**
   * Not final and starts as true, so other code may switch Chinese support off at run time. Every
   * reader sees the current value rather than a build value.
   */
  public static boolean isSupportChinese = true;

  // 是否支持向导远程模式
  public static final boolean isSupportWizardRemoteMode = 0 != RoseProduct.SUPPORT_WIZARD_REMOTE_MODE;
  public static final boolean isSupportThirdPartIP = RoseProduct.SUPPORT_THIRD_PART_IP != 0;
  // 是否支持 外部使用 ip 进行抑制启动
  public static boolean isSupportReplaceIP = RoseProduct.SUPPORT_REPLACE_IP != 0;

  public static final boolean isSupportIPV6 = RoseProduct.SUPPORT_IPV6 != 0; // 是否支持IPV6

  /**
   * Both build values must equal exactly 1. If either is 0 or any other number, the alias property
   * for file sharing is off.
   */
  public static final boolean isSupportAliasFileShared = ((RoseProduct.SUPPORT_ALIAS == 1) && (1 == RoseProduct.SUPPORT_FILESHARE)); // 是否支持文件共享别名属性

  public static final boolean isSupportShareDisk = (RoseProduct.SUPPORT_SHARED_DISK != 0);
  public static final boolean isSupportArbitralDisk = (RoseProduct.SUPPORT_ARBITRAL_DISK == 1); // 是否支持创建仲裁磁盘
  public static final boolean isHideShareDisk = (RoseProduct.HIDE_SHARED_DISK == 1); // 隐藏共享磁盘
  public static final boolean isHideArbitralDisk = (RoseProduct.HIDE_ARBITRAL_DISK == 1); // 隐藏仲裁磁盘
  public static final boolean isSupportAppendAPP = (RoseProduct.SUPPORT_APPEND_APP == 1);// 是否支持追加保护模块
  /**
   * Dahua builds turn this off even when RoseProduct.SUPPORT_SYSRES_MONITOR is 1. IS_OEM_DAHUA is
   * declared above, as the initialization order requires.
   */
  public static final boolean isSupportSysersMonitor = ((RoseProduct.SUPPORT_SYSRES_MONITOR == 1) && (!IS_OEM_DAHUA));// 是否支持性能参数监控
  public static final boolean isDisableRepDriver = (RoseProduct.DISABLE_REP_DRIVER == 1);// 是否禁用复制驱动
  public static final boolean isSupportRS232 = (RoseProduct.SUPPORT_RS232 == 1);
  public static final boolean isUse3X3HBT = (RoseProduct.USE_3X3_HBT == 1); // 是否通过3*3的矩阵来表达心跳连通情况。
  public static final boolean isSupportSnapshot = (RoseProduct.SUPPORT_SNAPSHOT == 1); // 是否支持快照
  public static final boolean isSupportSnapshotAdvance = (RoseProduct.SUPPORT_SNAPSHOT_ADVANCE == 1); // 是否支持快照高级功能
  public static final boolean isNeedActiveIP = (RoseProduct.FORCE_CONFIG_ACTIVE_IP == 1);// 录入的IP必须是当前活跃有效的IP
  public static final boolean isSupportMuitlCluster = RoseProduct.REMOTE_CLUSTER_MODULE == 1;
  public static final boolean isSupportJobBind = RoseProduct.SUPPORT_JOB_BIND_BETWEEN_CLUSTER == 1;

   public static boolean isSupportSourceIp = true; // 是否支持源IP抑制

   public static final boolean isSupportExtendParam = RoseProduct.SUPPORT_REMOTE_REPLICATION_DATA == 1; // 是否支持扩展参数

   public static final boolean isSupportSampleConfig = false; // 是否支持引导模式

   public static final boolean isSupportIntelligentTech = (RoseProduct.SUPPORT_INTELLIGENT_TECH == 1); // 是否支持智能技术（分阶段/自动检测状态/高级任务）

   /**
    * Not final. Diff verification is on only when the product supports diff sync (value 1) and
    * does not hide it (HIDE_DIFF_SYNC 0). Code may still reassign the field later.
    */
   public static boolean isSupportDifVerify = ((RoseProduct.SUPPORT_DIFF_SYNC == 1) && (RoseProduct.HIDE_DIFF_SYNC == 0));
   public static final boolean isSupportSyncDelOrpan = RoseProduct.SUPPORT_SYNC_DEL_ORPHAN == 1;
   public static final boolean isSupportStandbyReplace = RoseProduct.SUPPORT_STANDBY_REPLACE == 1;
   public static final boolean isSupportMultiConnect = RoseProduct.SUPPORT_MULTI_CONNECT == 1;

   public static final boolean isSupportProcRes = (RoseProduct.SUPPORT_PROC_RES == 1);
   /**
    * As with the performance monitor, the Dahua flag overrides the product switch for status logs.
    */
   public static final boolean isSupportStatusLog = (RoseProduct.SUPPORT_STATUS_LOG == 1) && (!IS_OEM_DAHUA);
   public static final boolean isSupportCenterLicense = (RoseProduct.SUPPORT_CENTER_LICENSE == 1);
   public static final boolean isSupportJobMutex = (RoseProduct.SUPPORT_JOB_MUTEX_PAIR == 1);
   public static final boolean isSupportJobUpgrade = (1 == RoseProduct.SUPPORT_JOB_UPGRADE);
   /**
    * Depends only on the two OEM flags, not on any RoseProduct switch. Only Thunder and Korea
    * builds get cross-host restore.
    */
   public static final boolean isSupportCrossServerRestore = isOemThunder || isOemKorea;  // 是否支持跨主机恢复的功能
   public static final boolean isSupportExtendAppJustMonitor = false; // 扩展应用只监控功能

   public static final boolean isSupportManagerLocalHost = (1 == RoseProduct.SUPPORT_MANAGER_LOCALHOST);// 支持主机管理界面显示本机名称
   public static final boolean isSupportNAT = (1 == RoseProduct.SUPPORT_NAT);// 是否支持NAT网络
   public static final boolean ONLY_SUPPORT_CENTER_LIC = (RoseProduct.ONLY_SUPPORT_CENTER_LIC == 1);
   public static final boolean isSupportShareDiskStandbyLock = (RoseProduct.SUPPORT_SHARE_DISK_STANDBY_LOCK == 1);// 支持共享磁盘备机锁盘功能

  /**
   * Type_TXT and Nt_Rtx hold the same text but are separate fields. Only Nt_Rtx is read by
   * getNTServiceDefaultStopTimeOut.
   */
  public static final String Type_TXT = ("RTX");// 确定 TXT 集成模式，默认为 RTX 模式。

  /**
   * Used as a name prefix in getNTServiceDefaultStopTimeOut. Changing this text changes which
   * services get the shorter RTX stop default.
   */
  public static final String Nt_Rtx = ("RTX");// 确定 Rtx类型的服务。
  public static final String Nt_Rtx_config = "Config";


  public static final int PRIVATE_NET_NAME_MAX_LEN = 32;
  public static final int PRIVATE_NET_MAX_COUNT = 3;
  /**
   * The ZhongKong build uses shorter defaults: 2 misses and a 2 interval instead of 3 and 5. Both
   * results stay inside their MIN..MAX ranges of 1..10 and 1..15.
   */
  public static final int PRIVATE_NET_MAX_MISS_DEF = isOemZhongKong ? 2 : 3;
  public static final int PRIVATE_NET_MAX_MISS_MAX = 10;
  public static final int PRIVATE_NET_MAX_MISS_MIN = 1;
  public static final int PRIVATE_NET_CHECK_INTERVAL_DEF = isOemZhongKong ? 2 : 5;
  public static final int PRIVATE_NET_CHECK_INTERVAL_MAX = 15;
  public static final int PRIVATE_NET_CHECK_INTERVAL_MIN = 1;
  public static final int PRIVATE_NET_PRIORITY_DEF = 99;
  public static final int PRIVATE_NET_PRIORITY_MAX = 99;
  public static final int PRIVATE_NET_PRIORITY_MIN = 0;
  /**
   * The default port 3000 lies inside the allowed range 1025..65535. The upper bound is the
   * largest 16-bit port number.
   */
  public static final int PRIVATE_NET_PORT_DEF = 3000;
  public static final int PRIVATE_NET_PORT_MAX = 65535;
  public static final int PRIVATE_NET_PORT_MIN = 1025;
  public static final int APP_SERVICE_MAX_COUNT = 8;
  public static final int APP_SERVICE_NAME_MAX_LEN = 31;
  public static final int APP_SERVICE_GROUP_ID_DEF = 0;
  public static final int APP_SERVICE_GROUP_ID_MAX = 255;
  public static final int APP_SERVICE_GROUP_ID_MIN = 0;
  public static final int APP_SERVICE_AGENT_TIME_OUT_DEF = 20;
  public static final int APP_SERVICE_AGENT_TIME_OUT_MAX = 1000;
  public static final int APP_SERVICE_AGENT_TIME_OUT_MIN = 0;
  /**
   * The TDWY build raises both the start and stop defaults to 320. Otherwise they are 150 and 80.
   * Each value stays within its 10..3650 or 10..3600 range.
   */
  public static final int APP_SERVICE_START_TIME_OUT_DEF = (isOemTDWY) ? 320 : 150;
  public static final int APP_SERVICE_START_TIME_OUT_MAX = 3650;
  public static final int APP_SERVICE_START_TIME_OUT_MIN = 10;
  public static final int APP_SERVICE_STOP_TIME_OUT_DEF = (isOemTDWY) ? 320 : 80;
  public static final int GLOBAL_NAME_MAX_LEN = 31;
  public static final int GROUP_NAME_MAX_LEN = 31;
  public static final int APP_SERVICE_STOP_TIME_OUT_MAX = 3600;
  public static final int APP_SERVICE_STOP_TIME_OUT_MIN = 10;
  public static final int PROC_RES_WAIT_TIME_MAX = 3600;
  /**
   * Left non-final and without an initializer because the static block below assigns it. Code that
   * reads it during class initialization before that block runs sees 0.
   */
  public static int PROC_RES_WAIT_TIME_DEF;
  static {
    // The branches are checked in order: GoldWind 3, ZhongKong 0, Anchor 2, and 30 for every other
    // build. These three flags use distinct codes, so at most one matches. Every result lies
    // within PROC_RES_WAIT_TIME_MIN 0 and MAX 3600.
    if (isOemGoldWind) {
      PROC_RES_WAIT_TIME_DEF = 3;
    }
    else if (isOemZhongKong) {
      PROC_RES_WAIT_TIME_DEF = 0;
    }
    else if (isOemAnchor) {
      PROC_RES_WAIT_TIME_DEF = 2;
    }
    else {
      PROC_RES_WAIT_TIME_DEF = 30;
    }
  }
  public static final int PROC_RES_WAIT_TIME_MIN = 0;
  /**
   * Korea builds check every 5 instead of 10. Both values lie within the 1..120 range.
   */
  public static final int APP_SERVICE_CHECK_INTERVAL_DEF = isOemKorea ? 5 : 10;
  public static final int APP_SERVICE_CHECK_INTERVAL_MAX = 120;
  public static final int APP_SERVICE_CHECK_INTERVAL_MIN = 1;
  public static final int APP_SERVICE_RESTART_TIMES_DEF = 3;
  public static final int APP_SERVICE_RESTART_TIMES_MAX = 5;
  public static final int APP_SERVICE_RESTART_TIMES_MIN = 0;
  /**
   * Only the Anchor build gets a non-zero restart delay default (10). That value is within the
   * 0..255 range.
   */
  public static final int RESTART_DELAY_TIME_DEF = isOemAnchor ? 10 : 0;
  public static final int RESTART_DELAY_TIME_MIN = 0;
  public static final int RESTART_DELAY_TIME_MAX = 255;
  public static final int APP_SERVICE_RECOVER_TIMEOUT_DEF = 600; // 仲裁盘自动恢复的初始化时间
  public static final int APP_SERVICE_RECOVER_TIMEOUT_MAX = 3600; // 仲裁盘自动恢复的最大时间
  public static final int APP_SERVICE_RECOVER_TIMEOUT_MIN = 1; // 仲裁盘自动恢复的最小时间
  public static final int ARBITRAL_CHECK_TIMEOUT_DEF = 10; // 仲裁盘状态检测时间，默认为10秒
  public static final int NT_SERVICE_START_TIME_OUT_MAX = 600;
  public static final int NT_SERVICE_START_TIME_OUT_MIN = 0;
  public static final int NT_SERVICE_STOP_TIME_OUT_MAX = 600;
  public static final int NT_SERVICE_STOP_TIME_OUT_MIN = 0;
  public static final int NT_SERVICE_PRIORITY_MIN = 1;
  public static final int NT_SERVICE_PRIORITY_MAX = 100;
  /**
   * These private defaults are read only by the two timeout methods at the end of the class. They
   * are not visible to callers.
   */
  private static final int NT_SERVICE_START_TIME_OUT_OTHER_DEF = 120;
  private static final int NT_SERVICE_START_TIME_OUT_ORACLE_DEF = 300;
  private static final int NT_SERVICE_STOP_TIME_OUT_OTHER_DEF = 120;
  private static final int NT_SERVICE_STOP_TIME_OUT_ORACLE_DEF = 180;
  private static final int NT_SERVICE_STOP_TIME_OUT_RTX_DEF = 40;
  public static final int THIRD_IP_LOST_DEF = 3;
  public static final int THIRD_IP_LOST_MIN = 0;
  public static final int THIRD_IP_LOST_MAX = 20;
  public static final int THIRD_IP_TIMEOUT_DEF = 1;
  public static final int THIRD_IP_TIMEOUT_MIN = 0;
  public static final int THIRD_IP_TIMEOUT_MAX = 10;
  /**
   * Hytera builds shorten both shutdown defaults, to 15 and 45, from 45 and 120. The first stays
   * within SHUTDOWN_TIMEOUT_MIN 10 and MAX 10000.
   */
  public static final int SHUTDOWN_TIMEOUT_DEF = isOEMHytera ? 15 : 45;
  public static final int SHUTTAKE_TIMEOUT_GLOBAL_DEF = isOEMHytera ? 45 : 120;
  public static final int SHUTDOWN_TIMEOUT_MIN = 10;
  public static final int SHUTDOWN_TIMEOUT_MAX = 10000;
  public static final int DATA_DIFFERENCE_DEF = 1;
  public static final int DATA_DIFFERENCE_MIN = 1;
  /**
   * The upper limit is the int maximum, 2147483647. In effect, only the lower bound of 1 restricts
   * the data difference value.
   */
  public static final int DATA_DIFFERENCE_MAX = Integer.MAX_VALUE;
  public static final int DATA_UPDATE_TIMEOUT_DEF = 30;
  public static final int DATA_UPDATE_TIMEOUT_MIN = 1;
  public static final int DATA_UPDATE_TIMEOUT_MAX = 65535;
  /**
   * A focus command int carries an argument in its top 8 bits and an object ID in its low 16 bits;
   * bits 16–23 fall in neither mask. The argument mask is negative as an int. Extract the argument
   * with (cmd & FOCUS_CMD_ARG_MASK) >>> FOCUS_CMD_ARG_OFFSET so that arguments of 0x80 and above
   * do not sign-extend. For example, argument 3 with object 9 packs to 0x03000009.
   */
  public static final int FOCUS_CMD_ARG_MASK = 0xFF000000;
  public static final int FOCUS_CMD_OBJ_MASK = 0x0000FFFF;
  public static final int FOCUS_CMD_ARG_OFFSET = 24;
  /**
   * Object IDs are plain int codes compared by value, and some values belong to two names. For
   * example, 30, 32, 60, 61, 80, 81 and 141 each appear twice. A single switch statement cannot
   * use both names of a pair as case labels, because Java rejects duplicate case values.
   */
  public static final int OBJECT_ID_ALL = 0;
  public static final int OBJECT_ID_BRING_IN = 1;
  public static final int OBJECT_ID_BRING_OUT = 2;
  public static final int OBJECT_ID_TAKE_OVER = 3;
  public static final int OBJECT_ID_FAIL_OVER = 4;
  public static final int OBJECT_ID_SWITCH_BACK = 42;
  public static final int OBJECT_ID_DELETE = 5;
  public static final int OBJECT_ID_BACKUP = 500;


  //以下此值是为了设置某一类型操作完成，比如设置映像方式逆向完成的硬编码
  public static final int OBJECT_ID_MODIFY_OR_PREVIEW = 6;
  public static final int OBJECT_ID_SELECT_DATA_SOURCE = 7;
  public static final int OBJECT_ID_FORCE_START = 8;
  public static final int OBJECT_ID_FORCE_START_EX = 82; // 强制启动 / 强制启动后处于挂起状态。
  public static final int OBJECT_ID_FORCE_STOP = 80;
  public static final int OBJECT_ID_FORCE_DETACH = 81; // 强制脱离 / 解除状态,不执行停止操作。

  public static final int OBJECT_ID_FULL_MIRROR_START = 9;
  public static final int OBJECT_ID_FULL_MIRROR_STOP = 10;
  public static final int OBJECT_ID_FULL_MIRROR_PAUSE = 11;
  public static final int OBJECT_ID_FULL_MIRROR_RESUME = 12;
  public static final int OBJECT_ID_VERIFY_START = 13;
  public static final int OBJECT_ID_VERIFY_STOP = 14;
  public static final int OBJECT_ID_TARGET_WRITE_DISK_PAUSE = 15;
  public static final int OBJECT_ID_TARGET_WRITE_DISK_RESUME = 16;
  public static final int OBJECT_ID_TRANSMIT_PAUSE = 17;
  public static final int OBJECT_ID_TRANSMIT_RESUME = 18;

  public static final int OBJECT_ID_MN_FULL_MIRROR = 19;
  public static final int OBJECT_ID_MN_VERIFY = 20;
  public static final int OBJECT_ID_MN_TRANSMIT = 21;
  public static final int OBJECT_ID_MN_TARGET_WRITE_DISK = 22;
  public static final int OBJECT_ID_MN_ABOUT_CONN = 23;
  public static final int OBJECT_ID_MN_ABOUT_APP_SERVICE = 24;

  public static final int OBJECT_ID_MI_SWITCH = 25;

  public static final int OBJECT_ID_EXTEND_PARAM = 26;
  public static final int OBJECT_ID_MI_APPEND_APP = 27;
  public static final int OBJECT_ID_MI_UPDATE_START = 28;
  public static final int OBJECT_ID_MI_UPDATE_FINISH = 29;

  public static final int OBJECT_ID_MI_UPDATE = 30;
  public static final int OBJECT_ID_CLEAR_ERROR_FLAG = 31;
  public static final int OBJECT_ID_DETACH = 32;

  public static final int OBJECT_ID_REAL_TIME_RES_MON = 80;
  public static final int OBJECT_ID_HISTORY_RES_MON = 81;

  public static final int OBJECT_ID_CREATE_HBT = 30;
  public static final int OBJECT_ID_CREATE_APP_SERVICE = 32;
  public static final int OBJECT_ID_CHANGE_SERVER_POSITION = 33;
  public static final int OBJECT_ID_SHOW_ONLINE_MESSAGE = 34;
  public static final int OBJECT_ID_SHOW_VIEW_DETAIL = 35;
  public static final int OBJECT_ID_MN_CREATE_PNET = 36;
  public static final int OBJECT_ID_BIND_JOB = 37;
  public static final int OBJECT_ID_DELETE_CLUSTER = 39;
  public static final int OBJECT_ID_DELETE_PRIVATE_NET = 40;
  public static final int OBJECT_ID_VIRTUALMACHINE = 41;
  // 当前集群节点点击右键 各种功能
  public static final int OBJECT_ID_SERVER_REFRESH = 45;
  public static final int OBJECT_ID_SERVER_LOGON = 46;
  public static final int OBJECT_ID_SERVER_LOGOUT = 47;
  public static final int OBJECT_ID_SERVER_CREATE_JOB = 48;
  public static final int OBJECT_ID_SERVER_CONFIG_WIZARD = 49;
  public static final int OBJECT_ID_SERVER_OPTION = 50;
  public static final int OBJECT_ID_SERVER_COMMUNICATE = 51;
  public static final int OBJECT_ID_SERVER_CLEAR_CONFIG = 52;
  public static final int OBJECT_ID_SERVER_SHOW_LOG = 53;
  public static final int OBJECT_ID_SERVER_REPLACE = 54;
  public static final int OBJECT_ID_SERVER_REMOVE = 55;
  public static final int OBJECT_ID_SERVER_EXIT_GROUP = 56;
  public static final int OBJECT_ID_SERVER_UPDATE = 57;
  public static final int OBJECT_ID_SERVER_SET_MUTEX = 58;
  public static final int OBJECT_ID_SERVER_MOVE_TO = 59;
  public static final int OBJECT_ID_SERVER_GLOBAL_INFO = 60;
  public static final int OBJECT_ID_SERVER_SET_ALIAS = 61; // 修改服务器属性备注信息

  // 隔离集群删除功能。
  public static final int OBJECT_ID_DEL_ISOLATED_CLUSTER = 90;

  // 管理对象分组所用到的对象 ID 号段。
  public static final int OBJECT_ID_ADD_GRP = 100; // 添加群组
  public static final int OBJECT_ID_RENAME_GRP = 101; // 重命名群组
  public static final int OBJECT_ID_DEL_GRP = 102; // 删除群组

  // 快照相关的 object id.
  public static final int OBJECT_ID_MI_SNAPSHORT = 60; // 快照操作。
  public static final int OBJECT_ID_MI_SNAPSHORT_TAKE = 61; // 创建快照。
  public static final int OBJECT_ID_MI_SNAPSHORT_MANAGE = 62; // 快照管理。
  public static final int OBJECT_ID_MI_SNAPSHORT_RECOVER = 63; // 快照恢复。
  public static final int OBJECT_ID_MI_SNAPSHORT_SET = 64; // 快照设置。
  public static final int OBJECT_ID_MI_SNAPSHORT_STOP_RECOVER = 65;
  public static final int OBJECT_ID_MI_SNAPSHORT_CONFIG = 66; // 编辑快照配置。

  /** 仲裁任务相关的对象ID号。 */
  public static final int OBJECT_ID_MI_CREATE_ARBITRAL = 70;
  public static final int OBJECT_ID_MI_MODIFY_ARBITRAL = 71;
  public static final int OBJECT_ID_MI_DELETE_ARBITRAL = 72;

  /** 集中管控模块相关的对象ID号. */
  public static final int OBJECT_ID_MI_GLOBAL_PREVIEW = 109;
  public static final int OBJECT_ID_MI_ADD_REMOTE_HOST = 110;
  public static final int OBJECT_ID_MI_GLOBAL_BRING_IN = 111; // gui操控bringin
  public static final int OBJECT_ID_MI_GLOBAL_BRING_OUT = 112; // gui操控 bring out
  public static final int OBJECT_ID_MI_GLOBAL_OFFLINE = 113; // gui操控下线操作。
  public static final int OBJECT_ID_MI_GLOBAL_SWITCH = 114; // 定义全局模块主备倒换。
  public static final int OBJECT_ID_MI_GLOBAL_SWITCH_LOCAL = 1141;
  public static final int OBJECT_ID_MI_GLOBAL_SWITCH_REMOTE = 1142;
  public static final int OBJECT_ID_MI_GLOBAL_TAKE = 115;
  public static final int OBJECT_ID_MI_GLOBAL_FORCE_START = 116;
  public static final int OBJECT_ID_MI_GLOBAL_MODIFY = 117; // 修改配置。
  public static final int OBJECT_ID_MI_GLOBAL_POLICY = 118;
  public static final int OBJECT_ID_MI_GLOBAL_RELEASE = 119; // 释放网络拓扑链接。
  public static final int OBJECT_ID_MI_GLOBAL_TRANS_PAUSE = 121; // 定义全局模块暂停传输。
  public static final int OBJECT_ID_MI_GLOBAL_TRANS_RESUME = 122; // 定义全局模块恢复传输 。
  public static final int OBJECT_ID_MI_GLOBAL_CONN_EXT_PARAM = 123;
  public static final int OBJECT_ID_MI_GLOBAL_MIRROR_START = 124;
  public static final int OBJECT_ID_MI_GLOBAL_MIRROR_STOP = 125;
  public static final int OBJECT_ID_MI_GLOBAL_MIRROR_PAUSE = 126;
  public static final int OBJECT_ID_MI_GLOBAL_MIRROR_RESUME = 127;
  public static final int OBJECT_ID_MI_GLOBAL_VERIFY_START = 128;
  public static final int OBJECT_ID_MI_GLOBAL_VERIFY_STOP = 129;
  public static final int OBJECT_ID_MI_GLOBAL_TARGET_PAUSE = 130;
  public static final int OBJECT_ID_MI_GLOBAL_TARGET_RESUME = 131;
  public static final int OBJECT_ID_MI_GLOBAL_SNAP = 173;
  public static final int OBJECT_ID_MI_GLOBAL_SNAP_TAKE = 132; // 全局范围内快照创建
  public static final int OBJECT_ID_MI_GLOBAL_SNAP_MANAGE = 133; // 全局范围快照管理。
  public static final int OBJECT_ID_MI_GLOBAL_SNAP_RECOVER = 134; // 全局范围快照恢复。
  public static final int OBJECT_ID_MI_GLOBAL_SNAP_STOP_RECOVER = 174; // 全局范围快照停止恢复。
  public static final int OBJECT_ID_MI_GLOBAL_SNAP_SCHEDULE = 135; // 全局范围快照策略设置。
  public static final int OBJECT_ID_MI_GLOBAL_SELECT_SOURCE = 136;
  public static final int OBJECT_ID_MI_MODIFY_CLUSTER_NAME = 137; // 修改集群名称。

  // 与rsd守护进程间的心跳检测功能
  public static final int OBJECT_ID_MI_CHECK_HBTCOM = 138;// 检测本机与rsd 的hbtcom是否正常
  public static final int OBJECT_ID_MI_GLOBAL_CHECK_HBTCOM = 139;// 检测远程端与rsd 的hbtcom是否正常

  public static final int OBJECT_ID_MI_GLOBAL_LINK = 141; // 建立链路
  public static final int OBJECT_ID_MN_ABOUT_REMOTE_CONN = 141; // 建立链路ID 与 信息通知一致

  public static final int OBJECT_ID_MN_GLOBAL_MIRROR = 142; // 显示全局图标界面。
  public static final int OBJECT_ID_MN_GLOBAL_VERIFY = 143; // 显示全局图标界面。
  public static final int OBJECT_ID_MN_GLOBAL_TRANSMIT = 144; // 显示全局图标界面。
  public static final int OBJECT_ID_MN_GLOBAL_TARGET = 145; // 显示全局图标界面。
  public static final int OBJECT_ID_MN_GLOBAL_BIND = 147;

  // 代理的相关ipc指令
  public static final int OBJECT_ID_MI_CREATE_APPEND_APP = 150;
  public static final int OBJECT_ID_MI_MODIFY_APPEND_APP = 151;
  public static final int OBJECT_ID_MI_DELETE_APPEND_APP = 152;
  public static final int OBJECT_ID_MI_START_APPEND_APP = 153;
  public static final int OBJECT_ID_MI_STOP_APPEND_APP = 154;

  public static final int OBJECT_ID_MI_MODIFY_JOB = 160; // 修改任务。
  public static final int OBJECT_ID_MI_BRING_IN = 161; // 定义 brignin 属性。
  public static final int OBJECT_ID_MI_BRING_OUT = 162; // 定义 brignout 属性

  /** 具体资源的定义. */
  public static final int OBJECT_ID_MI_MODIFY_ABT_RES = 170;
  public static final int OBJECT_ID_MI_MODIFY_IP_RES = 171; // 修改IP.
  public static final int OBJECT_ID_MI_MODIFY_DISK_RES = 172;

  public static final int PASSWORD_MAX_LENGTH = 32;

  public static final int LIC_HOSTID_LEN = 16;
  public static final int LIC_SERIALNO_LEN = 16;
  public static final int LIC_DATE_LEN = 8;
  public static final int LIC_LICENSE_LEN = 160;
  public static final double MAIN_TOP_PANEL_DEFAULT_HEIGHT_PROPOTION = 0.7;
  public static final double VIEW_FLAT_WIDTH_PROPOTION = 0.7;
  public static final double OPTIMIZE_VIEW_FLAG_WIDTH_PROPOTION = 0.8;
  /**
   * These UI colors are non-final and shared. Reassigning one changes the color for every
   * component that reads the field afterwards. The COLOR_ table further down is final.
   */
  public static Color SELECT_BACKGROUND_COLOR = new Color(10, 36, 106);
  public static Color SELECT_FOREGROUND_COLOR = Color.white;
  public static Color NOT_SELECT_BACKGROUND_COLOR = Color.white;
  public static Color NOT_SELECT_FOREGROUND_COLOR = Color.black;
  public static Color GUI_ONLINE_LOG_BACKGROUND = Color.white;
  public static Color VIEW_FOCUS_DETAIL_BACK_GROUND = Color.white;
  public static Color VIEW_FLAT_BACKGROUND = Color.white;
  public static Color SERVER_TITLE_BACKGROUND_COLOR = new Color(0x9E, 0x9E, 0x9E); //客户端标题背景色
  public static Color SERVER_TITLE_ACTIVE_BACKGROUND_COLOR = new Color(10, 10, 10); //主备机标识背景色

  public static Color SERVER_TITLE_FOREGROUND_COLOR = Color.black;//客户端前景色，标题

  public static Color NIC_POOL_COLOR = new Color(0xC8, 0xC8, 0xC8);
  public static Color PRIVATE_NET_POOL_COLOR = Color.white;
  public static Color APP_SERVICE_POOL_COLOR = Color.white;
  public static Color SERVER_BORDER_COLOR = new Color(0x77, 0x73, 0x70);
  public static Color OPT_SERVER_BORDER_COLOR = new Color(224, 224, 224);

  public static Color DATASET_FORGROUND_COLOR_FOCUS = Color.white;
  public static Color DATASET_FORGROUND_COLOR_NOT_FOCUS = Color.darkGray;

  // 公共使用的颜色表
  public static final Color COLOR_NORMAL = new Color(0, 192, 0);
  public static final Color COLOR_STOP = new Color(128, 128, 128);
  public static final Color COLOR_ERROR = Color.red;
  public static final Color COLOR_PAUSE = new Color(249, 190, 0);
  public static final Color COLOR_DARK_YELLOW = new Color(246, 138, 20);

  public static final int SERVER_BORDER_WIDTH = 1;

  public static final int CLIENT_REFRESH_CONNECTION_INTERVAL = 2;
  public static final int CLIENT_CHECK_SERVER_ALIVE_INTERVAL = 10;

  public static final int MAX_APPEND_APPLICATION_CNT = 32;
  public static final int MAX_NAMEBUF = 512;

  //RoseDaemon MAX_NTSERVICE_COUNT Define Begin==============================================
  public static final int MAX_NTSERVICE_COUNT = 32;
  //RoseDaemon MAX_NTSERVICE_COUNT Define End================================================

  public static final int ACTIVE_IP_MAX_COUNT = 8;
  public static final int ACTIVE_IP_GROUP_MAX_CNT = 4;

  /**
   * The three replication modes are 0, 1 and 2. Code that stores or sends a mode uses these
   * numbers, so the values cannot be renumbered on the client side alone.
   */
  public static final int REPLICATION_MODE_SYNC = 0;
  public static final int REPLICATION_MODE_ASYNC = 1;
  public static final int REPLICATION_MODE_ASYNC_TO_SYNC = 2;
  public static final int targetReplyNeverTimeout = 0;
  /**
   * Both arrays have four entries and are final only as references. Any caller can still overwrite
   * an element, and the change is seen process-wide.
   */
  public static final int[] targetReplyTimeout = new int[] {30, 30000, 60, 10};
  public static final int[] buildPackageTimeout = new int[] {0, 100, 50, 1};
  public static final int TARGET_WRITE_TO_DISK = 0;
  public static final int TARGET_WRITE_TO_PAGEFILE = 1;
  //Mirror Map Type
  public static final int MAP_ONE_TO_ONE = 0;
  public static final int MAP_ALL_TO_ONE = 1;
  public static final int MAP_MANY_TO_MANY = 2;

  //Files Secutity by Name/ID
  public static final int FILES_SECURITY_BY_ID = 0;
  public static final int FILES_SECURITY_BY_NAME = 1;

  public static final String REPLICATOR_LOG_FILE_SUFFIX = ".log";
  public static final String POWER_LOAD_BACK_UP_FILE_SUFFIX = ".pcn";
  public static final String LOAD_LOG_FILE_SUFFIX = ".txt";

  //Replication Alias Name for Invalid Character
  public static final char[] Alias_FileSharedName_Invalid_Char = new char[] {
      33, 64, 35, 36, 37, 94, 38, 42, 40, 41, 43, 61, 124, 0x5c, 123, 125, 91, 93,
      58, 59, 34, 39, 60, 44, 62, 63, 47
  };

  /**
   * Dimension objects are mutable, and each field is one shared instance. A caller that changes
   * width or height on it alters the size for every button or spinner using that field. Pass a
   * copy when a component needs its own size.
   */
  public static final Dimension BTN_MAX_SIZE = new Dimension(200, 25);
  public static final Dimension BTN_MIN_SIZE = new Dimension(78, 25);
  public static final Dimension BTN_PRE_SIZE = new Dimension(80, 25);
  public static final Dimension SPIN_MAX_SIZE = new Dimension(80, 22);
  public static final Dimension SPIN_MIN_SIZE = new Dimension(40, 22);
  public static final Dimension SPIN_PRE_SIZE = new Dimension(50, 22);
  public static final String DEFAULT_PREFIX_OF_DATASET = "dataset#";

  /**
   * The NIC and private-network states use different numbering. OK is 0 for a NIC but 1 for a
   * private network, and unknown is 2 versus 0. Never compare a value from one group with a
   * constant from the other.
   */
  public static final int NIC_OK = 0, NIC_ERROR = 1, NIC_UNKNOWN = 2;
  public static final int PRIVATE_NET_OK = 1, PRIVATE_NET_ERROR = 2, PRIVATE_NET_UNKNOWN = 0;

  public static final int VIEW_APP_SERVICE_WIDTH = 127;
  public static final int VIEW_APP_SERVICE_HEIGHT = 41;
  public static final int VIEW_APP_SERVICE_VERTICAL_GAP = 5;
  public static final int VIEW_APP_SERVICE_HORIZON_GAP = 5;
  public static final int VIEW_APP_SERVICE_POOL_WIDTH = 137;
  public static final int LESS_WIDTH = 4;
  public static final int LESS_HEIGHT = 4;

  /**
   * isSupportCenterViewEx reads isReplicator, and the scale and gap values below read
   * isSupportCenterViewEx. That fixes the order of these declarations.
   */
  public static boolean isSupportDRClusterViewEx = ("MHA".equals("DR"));
  public static boolean isSupportCenterViewEx = (isReplicator && !isSupportDRClusterViewEx);
  public static final int CNN_LINE_HEIGHT = 4;
  public static final int SCALE_CLU_LIST_VIEW_MIN_SIZE = 600; // 判断是否进行缩小化处理的最小尺寸
  /**
   * Chosen in order: center view gives 1.0, otherwise Korea gives 1.6 and every other build 1.2.
   * Each result lies within CLUSTER_LIST_VIEW_MIN_SCALE 1.0 and MAX 2.0.
   */
  public static final double CLUSTER_LIST_VIEW_DEF_SCALE = isSupportCenterViewEx ? 1.0 : (isOemKorea ? 1.6 : 1.2);
  public static final double CLUSTER_LIST_VIEW_MAX_SCALE = 2.0;
  public static final double CLUSTER_LIST_VIEW_MIN_SCALE = 1.0;
  public static final double GROUP_LIST_VIEW_DEF_SCALE = 1.0;
  public static final double GROUP_LIST_VIEW_MAX_SCALE = 1.4;
  public static final double GROUP_LIST_VIEW_MIN_SCALE = 0.6;

  //优化后修改
  public static final int OPTIMIZE_VIEW_APP_SERVICE_VERTICAL_GAP = isSupportCenterViewEx ? 11 : 8; // 应用主机
  public static final int OPTIMIZE_VIEW_APP_SERVICE_HORIZON_GAP = 8; // 应用主机
  /**
   * The VM picture style widens the application box from 149 to 156. Korea and VM picture builds
   * make it taller, 38 instead of 32.
   */
  public static final int OPTIMIZE_VIEW_APP_SERVICE_WIDTH = (PRODUCT_VM_NEW_PIC ? 156 : 149); // 应用框
  public static final int OPTIMIZE_VIEW_APP_SERVICE_HEIGHT = ((PRODUCT_VM_NEW_PIC || isOemKorea) ? 38 : 32); // 应用框
  /**
   * Derived from the box width, so the pool follows any width change. That gives 149 + 16 = 165,
   * or 156 + 16 = 172.
   */
  public static final int OPTIMIZE_VIEW_APP_SERVICE_POOL_WIDTH = OPTIMIZE_VIEW_APP_SERVICE_WIDTH + 16; // 应用框
  public static final int OPTIMIZE_VIEW_APP_SERVICE_LEFT_GAP = 8;
  public static final int OPTIMIZE_VIEW_APP_SERVICE_RIGHT_GAP = 10;
  public static final int OPTIMIZE_VIEW_APP_SERVICE_ACTIVE_NAME_GAP = 5;
  public static final int OPTIMIZE_VIEW_APP_SERVICE_NAME_GAP = 3;
  public static final int OPTIMIZE_VIEW_APP_SERVICE_NAME_CUT_GAP = 18;

  /**
   * The values run from -1 (invalid) through 0..3 for the four directions to 4 (none). Code that
   * treats them as array indexes must handle -1 and 4 separately.
   */
  public static final int ARROW_DIRECTION_INVALID = -1;
  public static final int ARROW_DIRECTION_WEST = 0;
  public static final int ARROW_DIRECTION_EAST = 1;
  public static final int ARROW_DIRECTION_SOUTH = 2;
  public static final int ARROW_DIRECTION_NORTH = 3;
  public static final int ARROW_DIRECTION_NONE = 4;
  public static final int OPTIMIZE_VIEW_ARROW_LINE_GAP = 5;
  public static final int OPTIMIZE_VIEW_NIC_HBT_POOL_HEIGHT = 30;
  public static final int OPTIMIZE_NIC_HBT_POOL_BGIMG_HEIGHT = 28;
  public static final int OPTIMIZE_CNN_DASHED_LINE_GAP = 5;
  public static final int OPTIMIZE_CNN_LINE_HEIGHT = 2;
  public static final int OPTIMIZE_SHARE_DISK_CNN_LINE_OFFSET = 8;
  public static final int OPTIMIZE_CNN_ARROW_HEIGHT = 8;

  //进程资源监视标志定义;
  public static final byte RES_PROC_DATA_FLAG_NONE = 0;
  public static final byte RES_PROC_DATA_FLAG_ACCOUNT = 1; // 按照帐号区分用户
  public static final byte RES_PROC_DATA_FLAG_FOREGROUND = 2; // 从GUI桌面启动的进程

  /**
   * These limits are Java bytes, so they must stay at 127 or below. The name length limit 0xFFFF
   * is an int equal to 65535.
   */
  public static final byte RES_PROC_PORT_COUNT_MAX = 64;
  public static final byte RES_PROC_LIST_COUNT_MAX = 32;
  public static final int RES_PROC_NAME_MAX_LEN = 0xFFFF;
  /**
   * These are single bits meant to be combined with OR and tested with AND. Bit 0x00000001 is not
   * defined here.
   */
  public static final int AGENT_BACKGROUND_BIT = 0x00000002;
  public static final int AGENT_FAILRESTART_BIT = 0x00000004;

  /*
  是否支持 独立代理、即代理以服务模式存在。
   */
  public static final boolean isSupportSingleStart = RoseProduct.SUPPORT_SINGLE_START_APP == 1 && (!isOemNone);

  /*
  是否支持负载均衡策略。
   */
  public static final boolean isSupportLB = (RoseProduct.SUPPORT_LOAD_BALANCING == 1);

  /*
  是否支持mssql的高级属性.
   */
  public static final boolean isSupportMSSQLADVANCE = (RoseProduct.SUPPORT_MSSQL_ADVANCE == 1);


  /*
  是否支持产品升级工具
   */
  public static final boolean isSupportUpdate = (RoseProduct.SUPPORT_UPDATE_TOOL == 1);
  /**
   * A plain display or lookup string, separate from the isSupportLB switch declared above it.
   */
  public static final String LOAD_BALANCING = "Load balancing";

  /*
  是否支持 Plus 视图。
   */
  public static final boolean isSupportPlusView = (RoseProduct.SUPPORT_PLUS_VIEW == 1);

  /*
  是否支持强制停止任务与备机倒换功能。
   */
  public static final boolean isSupportForceStop = false;

  /*
  定义是否将复制服务与硬件资源整合到一起。
   */
  public static final boolean isIntegrateSoftRes = (RoseProduct.INTEGRATE_SOFT_RES == 1);
  /**
   * Read separately from isIntegrateSoftRes, which uses a different RoseProduct field. Both
   * switches can be on or off at the same time.
   */
  public static final boolean isSeparateSoftRes = (RoseProduct.SEPARATE_SOFT_RES == 1);  //分开的话，只显示NIC/PRI/APP 资源，不显示CPU/IO

  /*
  是否支持通过Job 建立连接。
   */
  public static final boolean isSupportJobConnect = (RoseProduct.SUPPORT_JOB_CONNECT == 1);

  /*
  是否支持 Target 写无盘。
   */
  public static final boolean isSupportTargetWrite = false;

  /*
  定义 模块独立、独立模块有二：容灾专员、全局模块。
   */
  public static final boolean isSupportGlobalModule = (RoseProduct.SUPPORT_GLOBAL_MODULE != 0);

  /*
  是否支持容灾集群与容灾专员网络正常，但与整机未连通情况下，仅显示在线信息，其他信息显示为未知。
   */
  public static final boolean isSingleHostRemote = (RoseProduct.SINGLE_HOST_REMOTE != 0);

  /*
  对于支持全局模块的情况下，是否显示 license 管理模块。
   */
  public static final boolean SUPPORT_LICENSE_MANAGER = isSupportGlobalModule;

  /**
   * Not final. It starts true only when OEM_DEF is 31, the same code that also sets isOemHIK.
   */
  public static boolean isSupportSimpleConfig = isOemHIK_Kylin;

  /**
   * The six states 0..5 can index an array of STATUS_LENGTH (6) entries. STATUS_INVALID (-1) falls
   * outside that range and must be filtered out before indexing.
   */
  public static final int STATUS_DANGEROUS = 0;
  public static final int STATUS_SERIOUS = 1;
  public static final int STATUS_WARNING = 2;
  public static final int STATUS_UNKNOWN = 3;
  public static final int STATUS_UNKNOWN_UNLOGIN = 4;
  public static final int STATUS_OK = 5;
  public static final int STATUS_INVALID = -1;
  public static final int STATUS_LENGTH = 6;

  /*
  是否显示账号类型选择.
   */
  public static final boolean SUPPORT_SELECT_ACCOUNT_TYPE = (!isOemKorea) && (!isOemHIK_MINI);

  /*
  文件差异verify的默认值。
   */
  public static final boolean defaultValueOfDiffVerify = isOemNuctech;
  public static final int NETWORK_MODE_LOCAL = 0;
  public static final int NETWORK_MODE_REMOTE = 1;
  /**
   * Both switches turn on only when the RoseProduct value is exactly 1.
   */
  public static final boolean SUPPORT_RESMGR_MODULE = (RoseProduct.SUPPORT_RESMGR_MODULE == 1);
  public static final boolean SUPPORT_BIND_GLOBAL = (RoseProduct.SUPPORT_BIND_GLOBAL == 1);
  /**
   * This never-expiring date has eight characters, the same as LIC_DATE_LEN. It therefore fits any
   * buffer sized for a license date.
   */
  public static final String FOREVERY_LICENSE_EXPIREDATE = "99999999";
  public static final String INVALID_EXPIRE_DATE = "";

  /**
   * Each suffix begins with a space, so it can be appended straight to a serial number. For
   * example, a serial followed by R3_TYPE_SERIALNUMBER_POSTFIX ends in " (USB)". These fields are
   * not final.
   */
  public static String R3_TYPE_SERIALNUMBER_POSTFIX = " (USB)";
  public static String COMMONLY_TYPE_SERIALNUMBER_POSTFIX = " (COMMON)";
  public static String CENTER_TYPE_SERIALNUMBER_POSTFIX = " (CENTER)";

  /**
   * Single-layer groups follow the Hytera flag alone. The same flag also sets
   * SUPPORT_SINGLE_HOST_LOCAL below.
   */
  public static final boolean SUPPORT_SINGLE_GROUP = isOEMHytera; // 单层群组的使用。


  /**
   * These three fields are non-final. isShowSnapShotStatusDeviceColunm and
   * isOEMHyteraBroadbandCore start false, and SUPPORT_LNX_SNAPSHOT starts from its RoseProduct
   * value. Any code may reassign them at run time.
   */
  public static boolean isShowSnapShotStatusDeviceColunm = false;
  public static boolean SUPPORT_LNX_SNAPSHOT = (RoseProduct.SUPPORT_LNX_SNAPSHOT == 1) ;
  public static boolean isOEMHyteraBroadbandCore = false;


  // 是否在任务选中背景周围添加额外的颜色。
  public static final boolean ADD_EXTRA_COLOR_AROUND_JOB_SELECT_BACKGROUND = (!isCenterViewRep || IS_VM_PRODUCT);
  /**
   * These are fixed true or false values. Unlike the switches above, they do not read RoseProduct.
   */
  public static final boolean SINGLE_HOST_ONLY_LOCAL = false;
  public static final boolean SINGLE_HOST_ONLY_REMOTE = false;
  public static final boolean SUPPORT_SINGLE_HOST_LOCAL = isOEMHytera;
  public static final boolean SUPPORT_SINGLE_HOST_REMOTE = true;
  public static final boolean SUPPORT_FLAT_LOOKANDFEEL = false;
  public static final int MOUNT_POINT_CHANGED = 1;
  public static final boolean SUPPORT_REVERT_SNAPSHOT = false;
  public static final boolean SUPPORT_IP_ABT_SERVICE = false;
  public static final boolean USE_NEW_BACKUP_RESTORE = true;


  /**
   * Units are decimal, not binary: MB is 1,000,000, GB 10^9 and TB 10^12. They are longs because
   * GB * KB already exceeds the int maximum of 2147483647.
   */
  public static final long KB = 1000;
  public static final long MB = KB * KB;
  public static final long GB = MB * KB;
  public static final long TB = GB * KB;

  /*
  树形界面收缩内容数量的触发阈值。
   */
  public static final int NT_COLLAPSED_COUNT_TRIGGER = 5;

  /**
   * 任务与容灾专员监控 其通配符的默认值。
   */
  public static final String DS_WILD_CARD_DEFAULT_VALUES = "*.db;*.xml";

  /*
   是否支持群集备份
   */
  public static final boolean isSupportClusterBackUp = (RoseProduct.SUPPORT_CLUSTER_BACKUP == 1);

  /**
   * Rules are loaded at most 500 per batch.
   */
  public static final int loadRulesOnceLimitNum = 500; /* 每次加载的 规则条数。 */

  /* 定义各平台主机支持的状态反馈功能。 */
  public static final int SUPPORT_FUNC_ALL = 0xffffffff;
  /**
   * SUPPORT_FUNC_ALL is every bit set, which as an int equals -1. SUPPORT_FUNC_DEFAULT sets no
   * bits. Test one capability with (flags & SUPPORT_FUNC_IOPS) != 0, for example.
   */
  public static final int SUPPORT_FUNC_DEFAULT = 0;
  public static final int SUPPORT_FUNC_HOST_BASE = 0x01; // 支持主机基本信息: IP、端口号、主机名
  public static final int SUPPORT_FUNC_PROC_BASE = 0x02; // 支持进程资源与硬件资源。
  public static final int SUPPORT_FUNC_PATH_SIZE = 0x04; // 支持应用目录相关信息显示。
  public static final int SUPPORT_FUNC_MOUNT_POINT = 0x08; // 挂载设备
  public static final int SUPPORT_FUNC_RESM_BASE = 0x10; // 支持基础信息
  public static final int SUPPORT_FUNC_HOST_EXPAND = 0x20; // 支持主机扩展状态。
  public static final int SUPPORT_FUNC_CPU_TEMPRERATURE = 0x40; // 支持CPU温度。
  public static final int SUPPORT_FUNC_IOPS = 0x80; // 支持IOPS显示状态。
  /**
   * VERSION_KOREA_USER takes bit 0x100 in the same bit space as the SUPPORT_FUNC capability bits.
   * No other constant in this group may reuse 0x100.
   */
  public static final int VERSION_KOREA_USER = 0x100; //是否是韩国性能版
  public static final int SUPPORT_FUNC_HA_WARNING = 0x200; // 支持状态告警功能 以及选项设置信息。
  public static final int SESSION_TIME_OUT_SECOND = 60;
  public static final boolean isDrcluster = false;//控制导航栏中，是否为2合1（高可用+容灾）

  /**
   * Each identifier in this group is distinct, so one switch can dispatch on all of them.
   */
  public static final int CONFIRM_DEL_ORPHANS_CONNID = 0x2537;
  public static final int CONFIRM_STOP_DEL_ORPHANS_CONNID = 0x2766;
  public static final int CONFIRM_RESUME_MIRROR_CONNID = 0x3039;
  public static final int CONFIRM_NEW_DATASET_CONNID = 0x2FBD;
  public static final int CONFIRM_SET_DATASET_CONNID = 0x2FBE;
  public static final int CONFIRM_START_RECOVER_SNAPSHOT_CONNID = 0x300B;
  public static final int CONFIRM_SET_CONNECT_CONNID = 0x2FC9;
  public static final int CONFIRM_START_MIRROR_CONNID = 0x2FCA;
  public static final int CONFIRM_START_REP_CONNID = 0x2FCE;
  public static final int CONFIRM_START_VERIFY_CONNID = 0x2FD2;
  public static final int CONFIRM_STOP_MIRROR_CONNID = 0x2FCB;
  public static final int CONFIRM_STOP_REP_CONNID = 0x2FCF;
  public static final int CONFIRM_STOP_VERIFY_CONNID = 0x2FD3;
  public static final int CONFIRM_GET_EXTEND_PARAM_CONNID = 0x33B1;
  public static final int INVALID_DATASET_ID_FOR_NEW_DATASET = 0x08AD;
  public static final int INVALID_DATASET_ID_FOR_SET_DATASET = 0x08AE;

  /**
   * Stores the shared top-level window in a public static field, overwriting any earlier frame.
   * The field is also public, so code can assign it directly without this setter.
   */
  public static void setRootFrame(JFrame root) {
    rootFrame = root;
  }

  /**
   * Returns whatever setRootFrame last stored. Before the first call, this is null, so callers
   * that use it as a dialog owner must allow for that.
   */
  public static JFrame getRootFrame() {
    return rootFrame;
  }

  /**
   * Only the Oracle console prefix changes the start default. RTX services get the common value
   * here. For example, "OracleDBConsoleorcl" gives 300, while "RTXServer" and "MyService" both
   * give 120.
   */
  public static int getNTServiceDefaultStartTimeOut(String ServiceName)
  {
    // indexOf returning 0 means the name starts with the text. A name that merely contains it
    // later returns a positive index and falls through to the common default. A null name throws
    // NullPointerException.
    if(0 == ServiceName.indexOf("OracleDBConsole"))
      return NT_SERVICE_START_TIME_OUT_ORACLE_DEF;
    else
      return NT_SERVICE_START_TIME_OUT_OTHER_DEF;
  }

  /**
   * Picks the stop default by prefix. For example, "OracleDBConsoleorcl" gives 180, "RTXServer"
   * gives 40 and "MyService" gives 120.
   */
  public static int getNTServiceDefaultStopTimeOut(String ServiceName)
  {
    // The Oracle test runs first, so a name matching both prefixes gets the Oracle value. The RTX
    // branch uses the shared Nt_Rtx prefix, and a null name throws NullPointerException.
    if(0 == ServiceName.indexOf("OracleDBConsole"))
      return NT_SERVICE_STOP_TIME_OUT_ORACLE_DEF;
    else if(ServiceName.startsWith(Nt_Rtx))
      return NT_SERVICE_STOP_TIME_OUT_RTX_DEF;
    else
      return NT_SERVICE_STOP_TIME_OUT_OTHER_DEF;
  }

}
