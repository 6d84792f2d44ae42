/*
 * Holds the shared settings of the replication program: user levels, heartbeat timeouts,
 * replication and mapping modes, the allowed min, max and default values of tunable parameters,
 * default ports, and connection state codes. The static block fills in the OS name, architecture
 * and version when the class first loads, and sets one boolean flag for each operating system
 * family it recognizes. The remaining fields hold the colors and font of the user interface. Most
 * fields are compile-time constants, but the OS strings, OS flags and colors are plain public
 * statics that any caller can reassign.
 */
package com.velnorel.webapp.constance;

import com.velnorel.webapp.util.RoseTools;

import java.awt.Color;
import java.awt.Font;

/**
 * Final blocks subclassing, and every member is static, so callers read the values through the
 * class name and never need an instance.
 */
public final class SysDefine {

	/**
	 * 用户权限标志: 0, 普通用户界面功能用户
	 */
	public static final int LEVEL_USER_MONITOR = 0;

	/**
	 * 用户权限标志: 1, 管理员界面功能用户
	 */
	public static final int LEVEL_USER_ADMIN = 0x01;

	/**
	 * 长连接心跳超时时间
	 */
	public static final int HEART_BEAT_TIMEOUT = 60;

	/**
	 * 超出心跳超时的最大次数
	 */
	public static final int HEART_BEAT_MAX_MISS_TIMES = 30;

	/**
	 * 短连接心跳超时时间 以秒为单位
	 */
	public static final int SESSION_HEART_BEAT_TIMEOUT = 6;

	/**
	 * 超出短连接心跳超时的最大次数
	 */
	public static final int SESSION_HEART_BEAT_MAX_MISS_TIMES = 3;

	/** 请求连接id号，临时用，用前就要换 */
	public static final int NEW_CONNECTION_ID = 0xffff;

	/**
	 * The replication modes 0 to 2 use the same ints as the MAP_ values below, so the compiler
	 * cannot catch a mapping value passed where a replication mode is expected.
	 */
	public static final int REPLICATION_MODE_SYNC = 0; // 同步
	public static final int REPLICATION_MODE_ASYNC = 1; // 异步
	public static final int REPLICATION_MODE_ASYNC_TO_SYNC = 2; // 异步追同步

	/**
	 * Mapping modes are plain ints, so a value outside 0 to 2 is accepted here and must be
	 * rejected by the code that reads it.
	 */
	public static final int MAP_ONE_TO_ONE = 0;
	public static final int MAP_ALL_TO_ONE = 1;
	public static final int MAP_MANY_TO_MANY = 2;

	/** 目标接收数据超时 */
	public static final int[] targetReplyTimeout = { 30, 30000, 60, 10 };
	/** 若为0则不超时 */
	public static final int targetReplyNeverTimeout = 0;
	/** 目标构建数据包超时 */
	public static final int[] buildPackageTimeout = { 0, 100, 0, 1 };
	/** 目标缓存尺寸 */
	public static final int[] cacheSize = { 2, 2, 4, 8 };
	/** 包大小，最小的包量为32 */
	public static final int[] packageSize = { 32, 32, 64, 128, 256 };
	/**
	 * Declaring an array final only fixes the reference; any caller can still overwrite an
	 * element, such as packageSize[0], and the change is then seen everywhere.
	 */
	public static final int[] packageReplicationVMirror = { 1, 10, 5, 1 };

	/** 带宽 */
	public static final int MIN_BANDWIDTH = 1;
	/**
	 * MAX_BANDWIDTH is 125 times DEF_BANDWIDTH (1024 × 125 = 128000).
	 */
	public static final int MAX_BANDWIDTH = 128000;
	public static final int DEF_BANDWIDTH = 1024;
	/**
	 * The 0 that means no limit lies below MIN_BANDWIDTH (1), so it cannot be mistaken for a real
	 * rate; a range check of 1 to 128000 has to test for it first.
	 */
	public static final int DONT_LIMIT_BANDWIDTH = 0;

	/**
	 * Packs the loopback address one byte at a time, most significant first: 0x7f, 0x00, 0x00,
	 * 0x01 gives 127.0.0.1.
	 */
	public static final int LOCAL_IP_INT = 0x7f000001;

	/**
	 * 同步孤儿文件删除模式
	 * 
	 */
	public static final int ORPHANED_FILES_DELETE = 0;
	/**
	 * Orphan handling uses 0 to 2, chosen by one of these constants rather than by combining
	 * flags.
	 */
	public static final int ORPHANED_FILES_DELETE_IGNORE = 1;
	public static final int ORPHANED_FILES_MOVE = 2;

	/**
	 * 目标缓存写盘方式
	 * 
	 */
	public static final int TARGET_WRITE_TO_DISK = 0;
	/**
	 * The two ways of writing the target cache, disk and page file, are 0 and 1.
	 */
	public static final int TARGET_WRITE_TO_PAGEFILE = 1;

	/**
	 * 使用目标锁
	 */
	public static final int UseTargetLock = 1;

	/**
	 * 不使用目标锁
	 */
	public static final int NotUseTargetLock = 0;

	/** 文件安全模式 */
	public static final int FILES_SECURITY_BY_ID = 0;
	/**
	 * File security is matched either by ID (0) or by name (1).
	 */
	public static final int FILES_SECURITY_BY_NAME = 1;

	/** 校验作业参数 */
	public static final int VERIFY_SCHEDULE_NO = 0;
	/**
	 * The schedule, log and remirror flags below all use 1 for yes and 0 for no, except that the
	 * log and remirror pairs declare YES before NO.
	 */
	public static final int VERIFY_SCHEDULE_YES = 1;

	public static final int VERIFY_ACTION_WRITE_LOG_YES = 1;
	public static final int VERIFY_ACTION_WRITE_LOG_NO = 0;

	public static final int VERIFY_ACTION_REMIRROR_YES = 1;
	public static final int VERIFY_ACTION_REMIRROR_NO = 0;

	/**
	 * Same 1 for yes and 0 for no convention, here for comparing files by whether one is newer.
	 */
	public static final int COMPARE_DIFFERENCE_BY_IF_NEWER_YES = 1;
	public static final int COMPARE_DIFFERENCE_BY_IF_NEWER_NO = 0;

	/** 顺序调度参数, 文件镜像方式 */
	public static final int FILE_MIRROR_DIRECTLY = 0;
	/**
	 * Mirroring either copies the file directly (0), runs BCS only when the files differ (1), or
	 * uses both file attributes and BCS (2).
	 */
	public static final int IF_FILE_DIFFERENCE_DO_BCS = 1;
	public static final int BOTH_FILE_ATTR_AND_BCS = 2;

	/** 显示日期格式 */
	public static final String DATE_MASK_EDIT = "0000-90-90";
	/**
	 * The edit masks and the yyyy-MM-dd / HH:mm:ss display patterns describe the same fields, so
	 * changing one format usually means changing its pair.
	 */
	public static final String TIME_MASK_EDIT = "90:90:90";

	public static final String DATE_MASK_SHOW = "yyyy-MM-dd";
	public static final String TIME_MASK_SHOW = "HH:mm:ss";

	public static final int[] reverificationInterval = { 1, 100, 1, 1 }; // 复核时间间隔
																			// 取范围为(0,
																			// 100]

	public static final int REVERIFICATION_INTERVAL_TYPE_MINUTES = 1;
	/**
	 * The interval units run from minutes (1) up to years (5); no unit uses 0.
	 */
	public static final int REVERIFICATION_INTERVAL_TYPE_HOURS = 2;
	public static final int REVERIFICATION_INTERVAL_TYPE_DAYS = 3;
	public static final int REVERIFICATION_INTERVAL_TYPE_MONTHS = 4;
	public static final int REVERIFICATION_INTERVAL_TYPE_YEARS = 5;

	/**
	 * Yes and no flags for remirroring when the source is loaded.
	 */
	public static final int REMIRROR_ON_SOURCE_LOADED_NO = 0;
	public static final int REMIRROR_ON_SOURCE_LOADED_YES = 1;

	/**
	 * Compare mode (0) and full mode (1) are the two mirror modes.
	 */
	public static final int MIRROR_MODE_COMPARE = 0;
	public static final int MIRROR_MODE_FULL = 1;

	/**
	 * Start-at-once flags for mirroring and replication both use 1 for yes.
	 */
	public static final int MIRROR_START_AT_ONCE_NO = 0;
	public static final int MIRROR_START_AT_ONCE_YES = 1;

	public static final int REPLICATION_START_AT_ONCE_NO = 0;
	public static final int REPLICATION_START_AT_ONCE_YES = 1;

	/** 缺省系统参数 */
	public static final int MIN_DETECT_ALERT = 500;
	/**
	 * DEF_DETECT_ALERT, 2048, lies inside 500 to 1000000.
	 */
	public static final int MAX_DETECT_ALERT = 1000000;
	public static final int DEF_DETECT_ALERT = 2048;

	/**
	 * DEF_DETECT_DISCONNECT, 512, lies inside 100 to 10000.
	 */
	public static final int MIN_DETECT_DISCONNECT = 100;
	public static final int MAX_DETECT_DISCONNECT = 10000;
	public static final int DEF_DETECT_DISCONNECT = 512;

	/**
	 * Since 3600 is one hour, this range is in seconds: from 10 s to 1 h, with 25 s as the
	 * default.
	 */
	public static final int MIN_DETECT_INTERVAL_TIME = 10;
	public static final int MAX_DETECT_INTERVAL_TIME = 3600; // 1 小时
	public static final int DEF_DETECT_INTERVAL_TIME = 25;

	/**
	 * In megabytes, going by the 32M comment: the default of 1024 is 1 GB, and the maximum of
	 * 2000000 is about 2 TB.
	 */
	public static final int MIN_TARGET_PAUSE_PAGEFILE = 32; // 32M
	public static final int MAX_TARGET_PAUSE_PAGEFILE = 2000000;
	public static final int DEF_TARGET_PAUSE_PAGEFILE = 1024;

	public static final int MIN_SOURCE_PAUSE_PAGEFILE = 32; // 32M
	public static final int MAX_SOURCE_PAUSE_PAGEFILE = 2000000;
	public static final int DEF_SOURCE_PAUSE_PAGEFILE = 1024;

	// 目标I/O重试间隔与重试次数

	public static final int MIN_TARGET_IO_RETRY_INTERVAL = 10; // 10ms
	/**
	 * Milliseconds: from 10 ms to 3 s, with a default of 500 ms.
	 */
	public static final int MAX_TARGET_IO_RETRY_INTERVAL = 3000; // 3 秒
	public static final int DEF_TARGET_IO_RETRY_INTERVAL = 500; // 0.5秒

	public static final int MIN_TARGET_IO_RETRY_COUNT = 0; // 0表示永久重试
	/**
	 * With the defaults of 20 retries at 500 ms apart, a target I/O gives up after about 10 s of
	 * retrying.
	 */
	public static final int MAX_TARGET_IO_RETRY_COUNT = 1000; // 1000次
	public static final int DEF_TARGET_IO_RETRY_COUNT = 20; // 20次

	/**
	 * The pools are sized in megabytes from 32 to 2048; the 256 default is the same for source and
	 * target.
	 */
	public static final int MIN_SWAP_MEMORY_SIZE_SOURCE = 32; // 同步源交换内存池最小尺寸(M)
	public static final int MAX_SWAP_MEMORY_SIZE_SOURCE = 2048;
	public static final int DEF_SWAP_MEMORY_SIZE_SOURCE = 256;

	public static final int MIN_SWAP_MEMORY_SIZE_TARGET = 32;
	public static final int MAX_SWAP_MEMORY_SIZE_TARGET = 2048;
	public static final int DEF_SWAP_MEMORY_SIZE_TARGET = 256; // 同步目标交换内存池尺寸(M)

	/**
	 * Throughput is in megabytes per second, from 1 to 1024, with a default of 2.
	 */
	public static final int MIN_IO_THROUGHPUT_TO_START_VERIFY = 1;
	public static final int MAX_IO_THROUGHPUT_TO_START_VERIFY = 1024; // M/秒
	public static final int DEF_IO_THROUGHPUT_TO_START_VERIFY = 2; // M/秒

	/**
	 * The check window runs from 5 to 100 minutes, with a default of 15.
	 */
	public static final int MIN_TIME_SLICE_TO_CHECK_IO_THROUGHPUT = 5;
	public static final int MAX_TIME_SLICE_TO_CHECK_IO_THROUGHPUT = 100;
	public static final int DEF_TIME_SLICE_TO_CHECK_IO_THROUGHPUT = 15; // 分钟

	/**
	 * Ports up to 1024 are rejected, which leaves 1025 to 65535; the upper bound 0xffff is the
	 * largest port TCP allows.
	 */
	public static final int MIN_VALID_SOCKET_PORT = 1025;
	public static final int MAX_VALID_SOCKET_PORT = 0xffff;

	/**
	 * Declared max first: the range is 10 to 50, with a default of 20.
	 */
	public static final int MAX_VALID_TIME_OUT = 50;
	public static final int MIN_VALID_TIME_OUT = 10;
	public static final int DEF_VALID_TIME_OUT = 20;

	/**
	 * The default server and client ports are 10 apart and fall within 1025 to 65535.
	 */
	public static final int DEF_SERVER_LISTEN_PORT = 7320;
	public static final int DEF_CLIENT_LISTEN_PORT = 7330;
	// 心跳检测
	public static final int DEF_SOURCE_HEARTBEAT_PORT = 7340;
	/**
	 * Heartbeat ports continue the same step of 10 after the server and client ports (7340, 7350).
	 */
	public static final int DEF_TARGET_HEARTBEAT_PORT = 7350;

	/**
	 * Same bound as MIN_VALID_SOCKET_PORT.
	 */
	public static final int MIN_SERVER_PORT = 1025;

	// 数据集名字长度
	public static final int MAX_DATASET_NAME_LEN = 64;

	/** 监控规则个数 */
	public static final int MAX_DATASET_RULES = 256;

	/**
	 * The mirror and verify log sizes share the range 1 to 10, with a default of 1.
	 */
	public static final int MIN_SIZE_OF_MIRROR_LOG = 1;
	public static final int MAX_SIZE_OF_MIRROR_LOG = 10;
	public static final int DEF_SIZE_OF_MIRROR_LOG = 1;

	/**
	 * Same range as the mirror log.
	 */
	public static final int MIN_SIZE_OF_VERIFY_LOG = 1;
	public static final int MAX_SIZE_OF_VERIFY_LOG = 10;
	public static final int DEF_SIZE_OF_VERIFY_LOG = 1;

	/**
	 * Heartbeat interval is 5 to 30, with a default of 10.
	 */
	public static final int MIN_INTERVAL_OF_HEARTBEAT = 5;
	public static final int MAX_INTERVAL_OF_HEARTBEAT = 30;
	public static final int DEF_INTERVAL_OF_HEARTBEAT = 10;

	/**
	 * Allowed misses are 3 to 10; the default sits at the minimum.
	 */
	public static final int MIN_MISS_OF_HEARTBEAT = 3;
	public static final int MAX_MISS_OF_HEARTBEAT = 10;
	public static final int DEF_MISS_OF_HEARTBEAT = 3;

	/** E_Mail alerts */
	public static final int MIN_VALID_MAIL_PORT = 1;
	/**
	 * Unlike socket ports, mail ports accept 1 and up, so the default below is valid.
	 */
	public static final int MAX_VALID_MAIL_PORT = 0xffff;

	/**
	 * 0x19 is 25, the standard SMTP port.
	 */
	public static final int DEF_VALID_MAIL_PORT = 0x19;

	// 服务在初始/空闲状态
	public static final int CONNECTION_IDLE = 'e';
	// 服务在暂停状态
	public static final int CONNECTION_PAUSE = 'f';
	// 服务在停止状态
	public static final int CONNECTION_STOP = 'g';
	// 服务在校验状态
	public static final int CONNECTION_VERIFYING = 'i';
	// 服务在与目标机器孤儿状态
	public static final int CONNECTION_ORPHANING = 'j';

	/** Demo版字符串 */
	public static final String DEMO_STRING = "(Demo)";

	/**************************************************************************
	 * 类静态初试化： 主要对程序中使用到的常量、操作系统和界面的颜色的初始化
	 **************************************************************************/
	/** 操作系统： sun-solaris 微软-windows 红帽-linux 符号定义 */
	public static final String OS_SOLARIS = "SunOS";
	/**
	 * The static block looks these names up with case-sensitive indexOf, so an OS name such as
	 * "windows" in lower case would set no flag.
	 */
	public static final String OS_WINDOWS = "Windows";
	public static final String OS_LINUX = "Linux";
	/**
	 * Set to "" first, then replaced in the static block below; the replacement works only because
	 * these declarations come before that block in the source.
	 */
	public static String OS_NAME = "";
	public static String OS_ARCH = "";
	public static String OS_VERSION = "";

	/** 获取当前的操作系统的信息 */
	public static boolean isSolarisOS = false;
	/**
	 * The three checks are independent ifs, not else-ifs, so a name containing several of the
	 * markers would set more than one flag, and an unknown OS leaves all three false.
	 */
	public static boolean isCurOSWindows = false;
	public static boolean isCurOSLinux = false;

	static {
		// 系统名称
		OS_NAME = RoseTools.getSystemName();
		// 系统架构
		OS_ARCH = RoseTools.getSystemArchitecture();
		// 系统版本
		OS_VERSION = RoseTools.getSystemVersion();
		// 判断当前的操作系统的类型，记录下当前系统的运行信息
		if (OS_NAME.indexOf(OS_SOLARIS) != -1) {
			// If getSystemName returned null, these indexOf calls would throw, and the class would
			// fail to initialize.
			isSolarisOS = true;
		}
		// The same substring test as for Solaris, with the operands written the other way round.
		if (-1 != OS_NAME.indexOf(OS_WINDOWS)) {
			isCurOSWindows = true;
		}
		// The Linux match is last, but it does not depend on the two checks before it.
		if (-1 != OS_NAME.indexOf(OS_LINUX)) {
			isCurOSLinux = true;
		}
	}

	/**************************************************************************
	 * 静态界面参数颜色设置
	 */
	/** 服务器名称 */
	public static Color SERVER_TITLE_BACKGROUND_COLOR = new Color(158, 158, 158);
	/**
	 * The title turns near black when active, and is mid grey (158, 158, 158) when not.
	 */
	public static Color SERVER_TITLE_ACTIVE_BACKGROUND_COLOR = new Color(10,
			10, 10);

	/**
	 * Not final, so reassigning it recolors every title drawn after the change.
	 */
	public static Color SERVER_TITLE_FOREGROUND_COLOR = Color.black;

	/** 数据集所在的服务器的面板颜色 */
	public static Color DATASET_POOL_COLOR = Color.white;

	/** 服务器边框的颜色 */
	public static Color SERVER_BORDER_COLOR = new Color(119, 115, 112);

	/** 数据集前景色 */
	public static Color DATASET_FORGROUND_COLOR = Color.white;

	/** 服务器边框宽度 */
	public static final int SERVER_BORDER_WIDTH = 1;
	/** 界面字体 大小 12 */
	public static final Font GLOABLE_FONT = new Font("Dialog", Font.PLAIN,
			12);

	/**
	 * 选中后的背景色：RGB(10,36,106) 选中后的前景色：白色 未选中的背景色：白色 未选中的前景色：黑色
	 * 错误状态前景色：红色
	 */
	public static Color SELECT_BACKGROUND_COLOR = new Color(10, 36, 106);
	/**
	 * These five, with SELECT_BACKGROUND_COLOR, give the text and background colors for selected,
	 * unselected, error and paused items.
	 */
	public static Color SELECT_FOREGROUND_COLOR = Color.white;
	public static Color NOT_SELECT_BACKGROUND_COLOR = Color.white;
	public static Color NOT_SELECT_FOREGROUND_COLOR = Color.black;
	public static Color ERROR_FOREGROUND_COLOR = Color.RED;
	/**
	 * The paused text is an amber RGB(219, 170, 0), so that it reads apart from the red used for
	 * errors.
	 */
	public static Color PAUSE_FOREGROUND_COLOR = new Color(219, 170, 0);

	/**
	 * The online log, focus detail and flat view backgrounds are all white by default.
	 */
	public static Color GUI_ONLINE_LOG_BACKGROUND = Color.white;

	// 焦点图详细信息显示背景色，白色
	public static Color VIEW_FOCUS_DETAIL_BACK_GROUND = Color.white;
	// 平铺图详细信息显示背景色，白色
	public static Color VIEW_FLAT_BACKGROUND = Color.white;

	/** 配置文件中的节点信息 */
	public static String HBT_TYPE_SOCKET = "Socket";
	/**
	 * Heartbeat type names as they appear in the config file; they are mutable Strings and not
	 * constants.
	 */
	public static String HBT_TYPE_RS232 = "RS232";
	public static String HBT_TYPE_CNN = "Cnn";
}
