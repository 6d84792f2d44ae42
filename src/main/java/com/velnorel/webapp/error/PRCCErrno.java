/*
 * Holds integer error codes as public static final constants, grouped by area: licensing,
 * datasets, connections, mirror, verify and orphan tasks, log views, sockets, host queries, file
 * operations, mail and driver calls, plus hex blocks for the message engine, socket writes and
 * servers. The class has no methods or state, and callers compare a returned int against these
 * names. Values are not all unique, so a number alone does not always identify one constant.
 */
package com.velnorel.webapp.error;

/**
 * 错误码的定义
 * 
 */
public class PRCCErrno {
	
	/**
	 * The decimal codes run from 500 upward with gaps; 530, 531 and 537, for example, are
	 * unassigned, so check a new value against every constant, not just its neighbours.
	 */
	public static final int ERR_NOT_SUPPORT_VER=500;
	public static final int ERR_SET_CONFIG_VALUE=501;
	public static final int ERR_INVALID_PARAM=502;
	public static final int ERR_NO_RIGHT=503;
	public static final int ERR_UNKNOWN_CMD=504;
	public static final int ERR_MAX_CLIENT_COUNT=505; 
	public static final int ERR_TPAGEFILE_PHYSI_MEM=506; 
	public static final int ERR_INVALID_CLI_LISENCE=507; 
	public static final int ERR_CONFLICT_PORT=508; 
	
	public static final int ERR_LICENSE_EXPIRED=521; 
	public static final int ERR_DEMOLICENSE_EXPIRED=522;
	public static final int ERR_INVALID_LICENSE=523;
	
	// datasets
	public static final int ERR_DS_NAME_TOO_LONG=524; 
	public static final int ERR_SAME_DATASET_NAME=525;  
	public static final int ERR_NOT_FIND_DATASET=526;  
	public static final int ERR_OUT_MAX_DATASET_COUNT=527;  
	public static final int ERR_NOT_FIND_RULE=528;  
	public static final int ERR_DATASET_ONE_RULE=529;
	public static final int ERR_SAME_DATASET_COPY=532; 
	public static final int ERR_DATASET_CONNECTED=533;
	public static final int ERR_DATASET_COPY=534; 
	public static final int ERR_DATASET_NAME_NULL=535; 
	public static final int ERR_RULES_REPEAT=536;
	
	// connections
	public static final int ERR_CNN_NAME_TOO_LONG=538; 
	public static final int ERR_NOT_FIND_CONNECT=539;  
	public static final int ERR_OUT_MAX_CONNECT_COUNT=540;  
	public static final int ERR_SAME_CONNECT_NAME=541;  
	public static final int ERR_CONNECT_NAME_NULL=542; 
	
	
	public static final int ERR_NOT_START_MIRROR=543; 
	public static final int ERR_NOT_PAUSE_MIRROR=544;
	public static final int ERR_NOT_RESUME_MIRROR=545;
	public static final int ERR_NOT_START_VERIFY=546; 
    public static final int ERR_NOT_START_DELORPHAN=547;
	public static final int ERR_NOT_START_CONNECT=548;  
	public static final int ERR_NOT_START_REPLICATE=549;
	public static final int ERR_NOT_STOP_REPLICATE=550;
	
	public static final int ERR_NOT_FIND_LOGMSG=551; 
	public static final int ERR_MAX_LOGVIEW_LIMIT=552; 
	public static final int ERR_INVALID_LOGDATA=553;
	public static final int ERR_NOT_FIND_LOGVIEW_ID=554; 
	
	public static final int ERR_NOT_VERIFY_BUSY=555;
	public static final int ERR_NOT_ORPHAN_BUSY=556; 
	public static final int ERR_NOT_MIRROR_BUSY=557;
	
	public static final int ERR_VERIFY_NOT_STARTED=558; 
	public static final int ERR_ORPHAN_NOT_STARTED=559;
	public static final int ERR_MIRROR_NOT_STARTED=560; 
	public static final int ERR_HEARTBEAT_TIMEOUT=566; 
	
	public static final int ERR_CREATE_THREAD=567; 
	
	public static final int ERR_SOCKET_IO=568; 
	public static final int ERR_SOCKET_INIT=569; 
	public static final int ERR_SOCKET_LISTEN=570; 
	public static final int ERR_SOCKET_BIND=571; 
	public static final int ERR_SOCKET_CONNECT=572; 
	public static final int ERR_SOCKET_TIMEOUT=573;  
	
	public static final int ERR_GET_HOST_NAME=574;
	public static final int ERR_GET_HOST_ID=575;
	public static final int ERR_GET_SYS_INFO=576;
	public static final int ERR_GET_FREE_SPACE=577; 
	public static final int ERR_GET_NET_INTERFACE=578;  
	
	public static final int ERR_GET_DISK_VOLUME=580; 
	
	public static final int ERR_OPEN_FILE=581; 
	public static final int ERR_READ_FILE=582; 
	public static final int ERR_WRITE_FILE=583; 
	public static final int ERR_MAKE_DIR=584; 
	public static final int ERR_RM_DIR=585; 
	public static final int ERR_MAKE_NODE=586; 
	public static final int ERR_RM_NODE=587; 
	public static final int ERR_SEEK_FILE=588; 
	public static final int ERR_FILE_EXIST=589;
	
	public static final int ERR_MAKE_SLINK=590;                       //创建符号链接失败
	public static final int ERR_MAKE_HLINK=591;                       //创建硬链接失败
	public static final int ERR_RENAME=592;//文件或目录重命名失败
	public static final int ERR_FILE_NOT_EXIST=593;//文件不存在	
	public static final int ERR_FILE_EXIST_DIR=594;//文件已经存在
	public static final int ERR_OPEN_DIR=596;
	/**
	 * 637 and 638 sit among the file codes although they lie above the rest of the decimal block,
	 * so source order does not follow numeric order.
	 */
	public static final int ERR_GET_FILE_ATTR=637;  //获取文件属性失败
	public static final int ERR_INVALID_FULL_PATH=638; //全路径无效
	
	public static final int ERR_DISK_FULL_DIS=599; 
	public static final int WRR_DISK_FULL_WAR=600;
	public static final int ERR_OUT_MEMORY=604; 
	public static final int ERR_AUTH_FAILED=605; 
	public static final int ERR_PKG_HEADER=606; 
	public static final int ERR_MAIL_FULL_QUEUE=607;
	
	public static final int ERR_MAIL_CMD_FAILD=608; 
	public static final int ERR_MAIL_NO_AUTH_INFO=609;
	
	public static final int ERR_DRIVER_IOCTL_FAILED=610; 
	public static final int ERR_DRIVER_NOT_LOAD=611;
	
	public static final int ERR_START_SERVICE_FAILD=612;
	
	/**
	 * 0x7FFF is 32767; ERROR_CONNECT_FAILED has the same value, so code that receives 32767 cannot
	 * tell the two apart.
	 */
	public static final int ERR_FAILED=0x7FFF;
	/**
	 * Zero marks success; the only negative codes are ERR_PARAM and the two codes near the end
	 * written from 0xF000F001 and 0xF000F002.
	 */
	public static final int ERR_SUCCESSFUL = 0;
	/**
	 * 0x2999 is 10649, well outside the 500–638 decimal block.
	 */
	public static final int ERR_ASYNC = 0x2999;
	
	public static final int ERR_PARAM = -1; 
	
	//消息引擎错误
	public static final int ERR_MSG_NO_LISTENER = 0x3101;
	public static final int ERR_MSG_INTERRUPTTED = 0x3102;
	
	//写socket失败
	public static final int ERR_IO_EXCEPTION = 0x4001;
	public static final int ERR_IO_FAILED = 0x4002;
	public static final int ERR_IO_SOCK_INVALID = 0x4003;
	public static final int ERR_IO_CMD_RSP_UNMATCH = 0x4005;
	
	/**
	 * The server codes run from 0x5001 to 0x5004, that is 20481 to 20484.
	 */
	public static final int ERR_ALREADY_EXISTED = 0x5001;
	public static final int ERR_CAN_NOT_ADD_OTHER_SLN_SERVER = 0x5002;
	public static final int ERR_CAN_NOT_LOGIN_OTHER_SLN_SERVER = 0x5003;
	public static final int ERR_NOT_EXIST_OUNLINE_SERVER = 0x5004;
	
	/**
	 * Java rejects duplicate constant case labels, so one switch cannot list both this constant
	 * and ERR_FAILED.
	 */
	public static final int ERROR_CONNECT_FAILED = 0x7FFF;
	
	
	/**
	 * -268374015 is the 32-bit two's-complement value of 0xF000F001, since 4026593281 minus
	 * 4294967296 gives -268374015; the hex literal 0xF000F001 in Java yields the same int.
	 */
	public static final int ERR_CMD_UNHANDLED = -268374015; // (0xF000F001)
	public static final int ERR_SAME_VALUE = -268374014; // (0xF000F002)
	
	/**
	 * At 3, this value is below every other positive code here and does not collide with the
	 * 500-range block.
	 */
	public static final int ERR_NOT_EXISTED = 3; 
	
	/**
	 * 754 lies above the highest code in the 500–638 decimal block.
	 */
	public static final int ERR_JOB_DETACHED = 754; 

}
