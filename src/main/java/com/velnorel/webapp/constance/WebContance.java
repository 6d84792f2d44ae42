/*
 * Holds the names and shared state used to read and write the GUI config file: bracketed section
 * headers, key names, where to find the directory, error codes and the icon indexes for server
 * states. The error codes are the powers of two from 1 to 32, so several failures can be ORed into
 * errcode and tested one bit at a time. Mutable statics such as username, path, line,
 * treeModelCfg, random and the key fields are one JVM-wide copy shared by all callers.
 * servers_lock and groups_lock give callers a common monitor to synchronize on.
 */
package com.velnorel.webapp.constance;

import java.util.Random;

import javax.swing.tree.DefaultTreeModel;

/**
 * 常量整理
 * 
 */
public class WebContance {
	/*
	 * 配置文件解析时使用的key值
	 */
	public static final int CONFIG_ENCDOE_DECODE_KEY = 1380930373;
	/**
	 * Null until some code assigns it, so it has to be set before anything draws from it.
	 */
	public static Random random = null;
	/**
	 * key1 to key16 and the long key at 368 are not initialized here, so they start at Java's
	 * default of 0 until code assigns them.
	 */
	public static int key1;
	public static int key2;
	public static int key3;
	public static int key4;
	public static int key5;
	public static int key6;
	public static int key7;
	public static int key8;
	public static int key9;
	public static int key10;
	public static int key11;
	public static int key12;
	public static int key13;
	public static int key14;
	public static int key15;
	public static int key16;
	public static long key;

	/** RCC配置文件目录 */
	public static final String RCC_CONFIG_FILE_DIR_UNIX = "../etc";
	/** RCC配置文件目录 */
	public static final String RCC_CONFIG_FILE_DIR_WIN = "..\\etc";
	/** RCC配置文件目录 */
	public static final String RCC_CONFIG_FILE_DIR_UNIX_HYTERA = "./etc";
	/** RCC配置文件目录 */
	public static final String RCC_CONFIG_FILE_DIR_WIN_HYTERA = ".\\etc";
	/** RCC配置文件名 */
	public static final String RCC_CONFIG_FILENAME = "rcc.conf";

	/**
	 * Headers include their square brackets, so a config line must be compared with the whole
	 * bracketed text.
	 */
	public static final String SECTION_AUTH_OPTIONS = "[Autherization Options]";
	public static final String KEY_AUTH_USER_NAME = "User Name";
	public static final String KEY_AUTH_COMPANY_NAME = "Company Name";

	/** 信息面板 */
	public static final String SECTION_GUI_OPTIONS = "[GUI Options]";
	/**
	 * Key names contain spaces and are matched exactly, so "Heartbeat Timeout" and
	 * "HeartbeatTimeout" are different keys.
	 */
	public static final String KEY_CONNECTION_STATUS_REFRESH_INTERVAL = "Connection Status Refresh Interval";
	public static final String KEY_SERVER_RECONNECT_INTERVAL = "Reconnect To Service Interval";
	public static final String KEY_GUI_SERVER_HEARTBEAT_TIMEOUT = "Heartbeat Timeout";
	public static final String KEY_HELP_BROWSER_NAME = "Help Browser Name";
	public static final String KEY_GUI_DEFAULT_LANGUAGE = "Gui Default Language";
	public static final String KEY_GUI_ONLINE_LOG_DISPLAY = "Online Log Display";
	public static final String KEY_GUI_ONLINE_LOG_COUNT = "Online Log Count";
	public static final String KEY_GUI_VIEW_DETAILT_DISPLAY = "View Detail Default Display";
	public static final String KEY_GUI_REAL_TIME_NOTIFY_SELECTED = "Real-time Notification";

	/**
	 * These three keys use the KYE_ prefix but belong with the GUI keys above.
	 */
	public static final String KYE_GUI_CLUSTER_LIST_VIEW_SCALE = "Cluster List View Scale";
	public static final String KYE_GUI_GROUP_LIST_VIEW_SCALE = "Group List View Scale";
	public static final String KYE_GUI_SHOW_GROUP_NAME = "Show Group Name";

	/** 服务器初始化的配置文件， 该标识主要是初始话服务器标识 */
	public static final String SECTION_SERVER_OPTIONS_REPLICATOR = "[Replicator Servers]";

	// 镜像
	public static final String SECTION_SERVER_OPTIONS_MIRROR = "[Mirror Servers]";
	// 服务器IP地址标识，格式:IP1;IP2;IP3
	public static final String KEY_SERVER_HOST_ID = "HostID";
	/**
	 * Keys for each server entry, used under the replicator or mirror section.
	 */
	public static final String KEY_SERVER_RECORDE_LOGON_INFOR = "Server is Record Logon Info";
	public static final String KEY_SERVER_AUTO_LOGIN = "AutoLogin";
	public static final String KEY_SERVER_USER_TYPE = "UserType";
	public static final String KEY_SERVER_USER_NAME = "UserName";
	public static final String KEY_SERVER_PASSWORD = "Password";
	public static final String KEY_SERVER_VIRTUAL_MACHINE = "VirtualMachine";
	/**
	 * Each group entry names two servers by host ID plus an alignment setting.
	 */
	public static final String SECTION_GROUP_OPTIONS_REPLICATOR = "[Replicator Groups]";
	public static final String KEY_GROUP_NAME = "GroupName";
	public static final String KEY_GROUP_SRV_HOSTID_1 = "SrvHostId1";
	public static final String KEY_GROUP_SRV_HOSTID_2 = "SrvHostId2";
	public static final String KEY_GROUP_SRV_ONE_ALIGN = "SrvOneAlign";
	/**
	 * Keys for a server's IP and port.
	 */
	public static final String KEY_SERVER_IP = "IP";
	public static final String KEY_SERVER_PORT = "Port";

	/**
	 * Key under which the semicolon-separated host list is stored.
	 */
	public static final String KEY_SERVER_IP_LIST = "List";

	/**
	 * ";" has no special meaning in a Java regex, so split(REGEX_SERVER_IP) on "a;b" gives ["a",
	 * "b"]; a trailing ";" adds no empty element.
	 */
	public static final String REGEX_SERVER_IP = ";";

	/**
	 * Final, so every class synchronizing on it shares one monitor; it only orders code that
	 * actually locks this same object.
	 */
	public static final Object servers_lock = new Object();

	/**
	 * Separate from servers_lock, so changes to groups and to servers do not block each other.
	 */
	public static final Object groups_lock = new Object();

	/**
	 * Section that holds the saved tree written into treeModelCfg.
	 */
	public static final String SECTION_CONFIG_TREE = "[Configure Tree]";

	/**
	 * The prefix includes " = ", nine characters, so the parent value of "Parent = X" starts at
	 * index 9 and is "X"; a line written without those spaces will not match.
	 */
	public static final String KEY_TREE_NODE_PARENT = "Parent = ";

	/**
	 * Seven characters long, so the type value starts at index 7.
	 */
	public static final String KEY_TREE_NODE_TYPE = "Type = ";

	// 返回配置文件读取错误编码； 服务名称起始为’#’
	public static final int SERVER_NAME_FORM_ERROR = 1;
	// IP地址长度 大于 255
	public static final int SERVER_IP_FORM_ERROR = 2;
	// 端口号范围 [1025 - 0xffff]
	public static final int SERVER_PORT_FORM_ERROR = 4;
	// GUI 配置文件丢失
	public static final int GUI_CONF_FILE_NONE = 8;
	// GUI 配置文件 读取出错
	public static final int GUI_CONF_FILE_READ_ERROR = 16;
	// 配置文件中 关于Srv组的配置信息， 它们的guid格式错误
	public static final int GROUP_GUID_FROM_ERROR = 32;

	/** 用户名 */
	public static String username = "";
	/** 公司名称 */
	public static String companyname = "";
	/** GUI界面中的path值 */
	public static String path;

	/**
	 * Set separately from path, and null until assigned, like path.
	 */
	public static String pathDir;
	/** 配置文件读取错误码 */
	public static int errcode = 0;
	/** 存放文件的每一行 */
	public static String line;
	/** 配置文件Tree树 */
	public static DefaultTreeModel treeModelCfg = null;

	/** 登录类型 */
	public static final int IO_SERVER_INSTALL_FOR_CONNECT = 0;
	/** 管理员登录 */
	public static final int IO_SERVER_INSTALL_FOR_MANAGER = 1;
	/** 本地安装 */
	public static final int IO_SERVER_INSTALL_INTO_GROUP = 2;
	/** Srv状态图标 */
	/** 顺序:管理员/监视员-主/从-正常/异常 */
	public static final int INDEX_ICON_SERVER_ADMIN_HA_BUSY = 0;
	/**
	 * Indexes 0 to 3 cover the logged-on states, with administrator or monitor crossed with busy
	 * or error.
	 */
	public static final int INDEX_ICON_SERVER_ADMIN_HA_ERROR = 1;
	public static final int INDEX_ICON_SERVER_MONITOR_HA_BUSY = 2;
	public static final int INDEX_ICON_SERVER_MONITOR_HA_ERROR = 3;
	/** 顺序:未连接-主-从-正常/异常 */
	public static final int INDEX_ICON_SERVER_UNLOGON_HA_ERROR = 4;
	/**
	 * Each index below adds 1 to the one before, so starting from 4 the values run 5 to 12; an
	 * icon array needs at least 13 entries (0 to 12), and inserting a constant in the chain shifts
	 * every index after it.
	 */
	public static final int INDEX_ICON_SERVER_ON_UNLOGON = INDEX_ICON_SERVER_UNLOGON_HA_ERROR + 1;
	public static final int INDEX_ICON_SERVER_ON_ADMIN = INDEX_ICON_SERVER_ON_UNLOGON + 1;
	public static final int INDEX_ICON_SERVER_ON_MONITOR = INDEX_ICON_SERVER_ON_ADMIN + 1;
	public static final int INDEX_ICON_SERVER_OFF_UNLOGON = INDEX_ICON_SERVER_ON_MONITOR + 1;
	public static final int INDEX_ICON_SERVER_OFF_ADMIN = INDEX_ICON_SERVER_OFF_UNLOGON + 1;
	public static final int INDEX_ICON_SERVER_OFF_MONITOR = INDEX_ICON_SERVER_OFF_ADMIN + 1;
	/** 虚拟机 */
	public static final int INDEX_ICON_SERVER_VIRTUAL = INDEX_ICON_SERVER_OFF_MONITOR + 1;
	/**
	 * At 12, this is the highest icon index.
	 */
	public static final int INDEX_ICON_SERVER_TO_VISUAL = INDEX_ICON_SERVER_VIRTUAL + 1;
	// 空连接id
	public static final short NULL_CONN_ID = -1;
	// 空数据库场景ID
	public static final int NULL_DS_ID = -1;
}
