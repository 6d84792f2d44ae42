/*
 * Holds the integer codes of a request, response and pushed-message protocol as static constants,
 * with no state, methods or required call order. The top four values are bit masks, and the other
 * codes are built from them. A response is the request code with RSP_MASK set: for example 0x0001
 * | 0x1000 = 0x1001. A message sent without a request carries MASK_MSG_FROM_SOURCE: for example
 * 0x0021 | 0x2000 = 0x2021. Most plain client requests sit in 0x0001–0x00c9 and most HA_ requests
 * in 0x0900–0x0A09. Every field is a compile-time constant, so Java copies its value into any
 * class that uses it, and a changed value only reaches those classes once they are recompiled.
 */
package com.velnorel.webapp.model;

/**
 * The class is only a namespace for constants. Codes are compared as raw ints, so two names with
 * the same value cannot be told apart once a code has been sent.
 */
public class PrServerCmd {
    /**
     * Marks a response. No request code in this class has the 0x1000 bit set, and every RSP_ code
     * does, so testing code & RSP_MASK separates the two groups. For example,
     * HA_CLIENT_CMD_GET_LICENSE 0x0920 becomes 0x1920.
     */
    public final static int RSP_MASK	 = 0x1000;
    /**
     * Marks a message pushed by the source rather than a reply. The message codes here are 0x20xx,
     * 0x29xx and 0x2Axx, so the 0x1000 response bit is clear in all of them. For example,
     * HA_CLIENT_CMD_NEW_JOB 0x0942 becomes HA_CLIENT_MSG_NEW_JOB 0x2942.
     */
    public final static int MASK_MSG_FROM_SOURCE   = 0x2000;
    /**
     * Marks heartbeat traffic. Only CLIENT_SERVICE_HEART_BEAT (0x4003) carries this bit among the
     * codes here.
     */
    public final static int MASK_HEART_BEAT		= 0x4000;
    /**
     * This single bit, 0x10000000, lies far above the 16-bit range that every other value in this
     * class occupies. OR-ing it into any code here therefore leaves the low bits untouched, and
     * masking it off restores the original code.
     */
    public final static int CMD_NO_NEED_RSP =0x10000000;

    /**
     * Plain client requests start here. Each one's reply, where one is defined, is found by adding
     * RSP_MASK. For example, LOGIN 0x0001 is answered by RSP_CLIENT_CMD_LOGIN 0x1001.
     */
    public final static int CLIENT_CMD_LOGIN 		= 0x0001;
    public final static int CLIENT_CMD_LOGOUT		= 0x0002;
    public final static int CLIENT_CMD_GET_SYS_INFOR		= 0x0007;
    public final static int CLIENT_CMD_GET_SERVER_TIME	= 0x0008;
    public final static int CLIENT_CMD_GET_CLI_LICENCE	= 0x0009;
    public final static int CLIENT_CMD_SET_CLI_LICENCE	= 0x000a;
    public final static int CLIENT_CMD_SET_HOST_ALIAS		= 0x000c;
    /**
     * Although it has an HA_ prefix, this code sits in the plain client range at 0x000F.
     * RSP_CLIENT_CMD_AUTH (0x100F) and CLIENT_MSG_STATE_CHANGE_1 (0x200F) share its low bits.
     */
    public final static int HA_CLIENT_CMD_AUTH            = 0x000F;
    /**
     * No 0x1010 response is defined here. The code that shares these low bits is
     * MSG_CLIENT_CMD_GET_LICENSE_STATE, 0x2010, which has the message bit set instead.
     */
    public final static int CLIENT_CMD_GET_LICENSE_STATE  = 0x0010;
    public final static int CLIENT_CMD_GET_LOGFILE		= 0x0011;
    public final static int CLIENT_CMD_SET_LOGFILE		= 0x0012;
    public final static int CLIENT_CMD_GET_PORT			= 0x0013;
    public final static int CLIENT_CMD_SET_PORT			= 0x0014;
    public final static int CLIENT_CMD_GET_PAGEFILE		= 0x0015;
    public final static int CLIENT_CMD_SET_PAGEFILE		= 0x0016;
    public final static int CLIENT_CMD_GET_DETECT_SPACE   = 0x0017;
    public final static int CLIENT_CMD_SET_DETECT_SPACE   = 0x0018;
    /**
     * The three IP-list codes use 0x001b–0x001d and have responses at 0x101b–0x101d. The set
     * request also has the pushed form CLIENT_MSG_CMD_SET_REMOTE_HOST_IP_LIST at 0x201c.
     */
    public final static int CLIENT_CMD_GET_SELF_HOST_IP_LIST      = 0x001b;
    public final static int CLIENT_CMD_SET_REMOTE_HOST_IP_LIST    = 0x001c;
    public final static int CLIENT_CMD_GET_REMOTE_HOSTS_IP_LIST   = 0x001d;
    /**
     * New, set and delete (0x0021–0x0023) each have both a response (0x1021–0x1023) and a pushed
     * message (CLIENT_MSG_*_DATASET, 0x2021–0x2023).
     */
    public final static int CLIENT_CMD_NEW_DATASET		     = 0x0021;
    public final static int CLIENT_CMD_SET_DATASET		     = 0x0022;
    public final static int CLIENT_CMD_DEL_DATASET		     = 0x0023;
    public final static int CLIENT_CMD_QUERY_DATASET		     = 0x0024;
    public final static int CLIENT_CMD_GET_DATASET_RULE	     = 0x0025;
    public final static int CLIENT_CMD_STATISTIC_SIZE		 = 0x0026;
    public final static int CLIENT_CMD_GET_STATISTIC_SIZE	 = 0x0027;
    public final static int CLIENT_CMD_GET_DATASET_COPY_INFO   = 0x0028;
    public final static int CLIENT_CMD_SET_DATASET_NAME		 = 0x0029;
    public final static int CLIENT_CMD_QUERY_VOLUME            = 0x002a;
    public final static int CLIENT_CMD_QUERY_DIR               = 0x002b;
    public final static int CLIENT_CMD_QUERY_FREE_SPACE        = 0x002c;
    public final static int CLIENT_CMD_QUERY_DIR_EX            = 0x002d;
    public final static int CLIENT_CMD_GET_ALL_CONNECT        = 0x0030;
    public final static int CLIENT_CMD_NEW_CONNECT            = 0x0031;
    public final static int CLIENT_CMD_GET_CONNECT_PARAM      = 0x0032;
    public final static int CLIENT_CMD_SET_CONNECT            = 0x0033;
    /**
     * START_MIRROR and STOP_MIRROR share their low bits with CLIENT_MSG_STATE_CHANGE_2 (0x2034)
     * and CLIENT_MSG_STATE_CHANGE_5 (0x2035).
     */
    public final static int CLIENT_CMD_START_MIRROR        	  = 0x0034;
    public final static int CLIENT_CMD_STOP_MIRROR        	  = 0x0035;
    public final static int CLIENT_CMD_PAUSE_MIRROR         	  = 0x0036;
    public final static int CLIENT_CMD_RESUME_MIRROR        	  = 0x0037;
    /**
     * START_REP and STOP_REP share their low bits with CLIENT_MSG_STATE_CHANGE_3 (0x2038) and
     * CLIENT_MSG_STATE_CHANGE_6 (0x2039).
     */
    public final static int CLIENT_CMD_START_REP         	   = 0x0038;
    public final static int CLIENT_CMD_STOP_REP        	       = 0x0039;
    public final static int CLIENT_CMD_START_CONNECT        	   = 0x003a;
    public final static int CLIENT_CMD_STOP_CONNECT        	   = 0x003b;
    public final static int CLIENT_CMD_DEL_CONNECT        	   = 0x003c;
    /**
     * No response is defined for 0x003d. The get request at 0x003e has
     * RSP_CLIENT_CMD_GET_EXTEND_PARAM (0x103e) and shares its low bits with
     * CLIENT_MSG_STATE_CHANGE_8 (0x203e).
     */
    public final static int CLIENT_CMD_SET_EXTEND_PARAM       = 0x003d;
    public final static int CLIENT_CMD_GET_EXTEND_PARAM       = 0x003e;

    public final static int CLIENT_CMD_SET_TRANSMODE          = 0x0041;
    /**
     * START_VERIFY (0x0042) and STOP_VERIFY (0x0043) share their low bits with
     * CLIENT_MSG_STATE_CHANGE_4 (0x2042) and CLIENT_MSG_STATE_CHANGE_7 (0x2043).
     */
    public final static int CLIENT_CMD_START_VERIFY           = 0x0042;
    public final static int CLIENT_CMD_STOP_VERIFY            = 0x0043;
    public final static int CLIENT_CMD_DEL_ORPHANS            = 0x0044;
    public final static int CLIENT_CMD_STOP_DEL_ORPHANS       = 0x0045;
    public final static int CLIENT_CMD_CONNECT_STATUS         = 0x0046;
    public final static int CLIENT_CMD_TARGET_CONNECT_STATUS  = 0x0047;
    public final static int CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH = 0x0048;
    public final static int CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH = 0x0049;
    /**
     * This code is listed after 0x0049 but its value, 0x000d, belongs to the low block. It is
     * answered by RSP_CLIENT_CMD_REMOTE_PUSH (0x100d), and CLIENT_MSG_CMD_REMOTE_PUSH (0x200d) is
     * its pushed form.
     */
    public final static int CLIENT_CMD_REMOTE_PUSH        = 0x000d;

    public final static int CLIENT_CMD_SET_DIFF_SYNC_INFO = 0x004a;
    public final static int CLIENT_CMD_GET_DIFF_SYNC_INFO = 0x004b;
    /**
     * Only the list request has a response (0x104c) and a pushed message
     * (CLIENT_MSG_GET_UNIFIED_DEL_LIST, 0x204c). No 0x104d or 0x104e response is defined for
     * create or remove.
     */
    public final static int CLIENT_CMD_GET_UNIFIED_DEL_LIST   = 0x004c;
    public final static int CLIENT_CMD_CREATE_UNIFIED_DEL     = 0x004d;
    public final static int CLIENT_CMD_REMOVE_UNIFIED_DEL     = 0x004e;
    public final static int CLIENT_CMD_GET_OCCUPY_DS_PROCESSLIST = 0x004f;
    public final static int CLIENT_CMD_CLEAR_BACKUPPOOL_MOUNTPOINT_CHANGE = 0x0050;
    public final static int CLIENT_CMD_CLEAR_MOUNTPOINT_CHANGE = 0x0051;
    public final static int CLIENT_CMD_DEL_BACKUP_POOL_SNAPSHOT = 0x0052;
    /**
     * 0x0053 has a response at 0x1053 and a pushed form, CLIENT_MSG_EVENT_DLL_EXEC, at 0x2053.
     */
    public final static int CLIENT_CMD_EVENT_DLL_EXEC     = 0x0053;

    public final static int CLIENT_CMD_SET_VERIFY_LOG_VIEW    = 0x0054;
    public final static int CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW    = 0x0055;
    public final static int CLIENT_CMD_GET_VERIFY_LOG    = 0x0056;
    /**
     * The value 0x001f sits in the low block even though the entry is listed with the 0x005x pool
     * codes. Its response is RSP_CLIENT_CMD_GET_BACKUP_POOL_STATE_LIST, 0x101f.
     */
    public final static int CLIENT_CMD_GET_BACKUP_POOL_STATE_LIST  = 0x001f;
    public final static int CLIENT_CMD_CREATE_BACKUP_POOL  =0x0057;
    public final static int CLIENT_CMD_GET_BACKUP_POOL_LIST  =0x0058;
    public final static int CLIENT_CMD_DEL_BACKUP_POOL  =0x0059;
    public final static int CLIENT_CMD_SET_BACKUP_POOL_SNAPSHOT_SCHEDULE  =0x005a;
    public final static int CLIENT_CMD_GET_BACKUP_POOL_SNAPSHOT_SCHEDULE  =0x005b;
    public final static int CLIENT_CMD_SET_BACKUP_POOL_DEL_POLICY_LIST     =0x005c;
    public final static int CLIENT_CMD_GET_BACKUP_POOL_DEL_POLICY_LIST     =0x005d;
    public final static int CLIENT_CMD_GET_BACKUP_POOL_MAN_SNAPSHOT        =0x005e;
    /**
     * The request at 0x0060 is answered at 0x1060. CLIENT_MSG_REFRESH_TARGET_DATASET (0x2060)
     * shares its low bits as the pushed form.
     */
    public final static int CLIENT_CMD_GET_TARGET_DATASET = 0x0060;
    public final static int CLIENT_CMD_NEW_RELAY_DATASET = 0x0061;
    public final static int CLIENT_CMD_STOP_TARGET = 0x0062;
    public final static int CLIENT_CMD_GET_RECOVER_CONNECT_LOG = 0x0067;
    public final static int CLIENT_CMD_GET_RECOVER_CONNECT_LOG_LIST = 0x0068;
    public final static int CLIENT_CMD_SET_GUI_TIMEOUT = 0x0070;
    public final static int CLIENT_CMD_GET_TARGET_IO_RETRY = 0x0073;
    public final static int CLIENT_CMD_SET_TARGET_IO_RETRY = 0x0074;
    public final static int CLIENT_CMD_TARGET_PAUSE     =0x0075;
    public final static int CLIENT_CMD_TARGET_RESUME     =0x0076;
    public final static int CLIENT_CMD_TRANSMIT_PAUSE     =0x0077;
    public final static int CLIENT_CMD_TRANSMIT_RESUME     =0x0078;
    public final static int CLIENT_CMD_QUERY_APP_LIST  = 0x0084;
    public final static int CLIENT_CMD_AUTH_APP        = 0x0085;
    public final static int CLIENT_CMD_TEST_MAIL       = 0x0086;
    public final static int CLIENT_CMD_GET_APP_SERVICE_LIST = 0x0087;
    public final static int CLIENT_CMD_GET_NT_SERVICE_LIST = 0x0088;

    /**
     * These HA_ codes sit at 0x0959 and 0x095a inside the HA range, between the append codes.
     * Their responses are 0x1959 and 0x195a.
     */
    public final static int HA_CLIENT_CMD_GET_CONF_ENCODE 	= 0x0959;
    public final static int HA_CLIENT_CMD_SET_CONF_ENCODE 	= 0x095a;

    public final static int CLIENT_CMD_QUERY_NTFS_VOLUMES  = 0x00a0;
    public final static int CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES  = 0x00a1;
    public final static int CLIENT_CMD_SET_SNAPSHOT_STORAGE_FOR_VOLUME  = 0x00a2;
    public final static int CLIENT_CMD_QUERY_SYSTEM_SNAPSHOTS  = 0x00a3;
    public final static int CLIENT_CMD_QUERY_CNN_SNAPSHOTS  = 0x00a4;
    public final static int CLIENT_CMD_REMOVE_SNAPSHOT  = 0x00a5;
    public final static int CLIENT_CMD_REVERT_TO_SNAPSHOT  = 0x00a6;
    public final static int CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE  = 0x00a7;
    public final static int CLIENT_CMD_SET_SNAPSHOT_SCHEDULE  = 0x00a8;
    public final static int CLIENT_CMD_TAKE_SNAPSHOT  = 0x00a9;
    /**
     * The value 0x00ae is listed between 0x00a9 and 0x00aa, so the numeric order of this block
     * differs from the line order. No 0x10ae response is defined here.
     */
    public final static int CLIENT_CMD_SET_SNAPSHOT = 0x00ae;
    public final static int CLIENT_CMD_REMOVE_ALL_SNAPSHOTS  = 0x00aa;
    public final static int CLIENT_CMD_REVERT_CHECK_VOLUME_USING  = 0x00ab;
    public final static int CLIENT_CMD_START_RECOVER_SNAPSHOT  = 0x00ac;
    public final static int CLIENT_CMD_STOP_RECOVER_SNAPSHOT  = 0x00ad;

    public final static int CLIENT_CMD_GLOBAL_CNN_CREATE = 0x00b0;
    public final static int CLIENT_CMD_GLOBAL_CNN_DELETE = 0x00b1;
    public final static int CLIENT_CMD_GLOBAL_CNN_GET    = 0x00b2;
    public final static int CLIENT_CMD_GLOBAL_CNN_MODIFY = 0x00b3;

    /**
     * The four global-connection pause and resume codes (0x00b4–0x00b7) reuse the values given
     * below to TCPCOM_SET_LINK_GROUP_LIST, TCPCOM_GET_LINK_GROUP_LIST and GET_VERSION_INFO
     * (0x00b4–0x00b6). A receiver switching on the number sees one code for each pair.
     */
    public final static int CLIENT_CMD_GLOBAL_CNN_PAUSE_TRANSMIT = 0x00b4;
    public final static int CLIENT_CMD_GLOBAL_CNN_RESUME_TRANSMIT = 0x00b5;
    public final static int CLIENT_CMD_GLOBAL_CNN_PAUSE_WRITE_DISK = 0x00b6;
    public final static int CLIENT_CMD_GLOBAL_CNN_RESUME_WRITE_DISK = 0x00b7;

    /**
     * These two share 0x00b4 and 0x00b5 with GLOBAL_CNN_PAUSE_TRANSMIT and
     * GLOBAL_CNN_RESUME_TRANSMIT. Responses 0x10B4 and 0x10B5 are named only for the link-group
     * requests.
     */
    public final static int CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST   = 0x00b4;
    public final static int CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST   = 0x00b5;

    /**
     * 0x00b6 equals CLIENT_CMD_GLOBAL_CNN_PAUSE_WRITE_DISK. Its response
     * RSP_CLIENT_CMD_GET_VERSION_INFO (0x10B6) and message CLIENT_MSG_GET_VERSION_INFO (0x20b6)
     * therefore also match that request numerically.
     */
    public final static int CLIENT_CMD_GET_VERSION_INFO = 0x00b6;

    /**
     * Of this block, only 0x00c0, 0x00c1, 0x00c7 and 0x00c8 have responses here (0x10C0, 0x10C1,
     * 0x10C7, 0x10C8). The enable, disable and size setters have none.
     */
    public final static int CLIENT_CMD_LIST_DEV_INFO              = 0x00c0;
    public final static int CLIENT_CMD_SNAPSHOT_ROSE_LIST         = 0x00c1;
    public final static int CLIENT_CMD_SNAPSHOT_ROSE_ENBALE       = 0x00c2;
    public final static int CLIENT_CMD_SNAPSHOT_ROSE_DISBALE      = 0x00c3;
    public final static int CLIENT_CMD_SNAPSHOT_ROSE_SET_MAP_SIZE = 0x00c4;
    public final static int CLIENT_CMD_SNAPSHOT_ROSE_SET_SNAP_SIZE = 0x00c5;
    public final static int CLIENT_CMD_LIST_DEV_INFO_BY_PATH      = 0x00c7;
    public final static int CLIENT_CMD_GET_BACKUPTASK_START_STATE = 0x00c8;
    /**
     * No 0x10c9 response is defined. The code with these low bits is the pushed
     * CLIENT_MSG_CMD_RECOVER_FINISH, 0x20c9.
     */
    public final static int CLIENT_CMD_RECOVER_FINISH_MSG         = 0x00c9;


    /**
     * HA requests start at 0x0900. Adding RSP_MASK gives the 0x19xx responses, and adding
     * MASK_MSG_FROM_SOURCE gives the 0x29xx messages. For example, GET_STATUS 0x0900 maps to
     * 0x1900 and HA_CLIENT_MSG_GET_STATUS 0x2900.
     */
    public final static int HA_CLIENT_CMD_GET_STATUS      	= 0x0900;
    public final static int HA_CLIENT_CMD_SERVERSTOP      	= 0x0901;
    /**
     * 0x099b is out of sequence with its neighbours, and no 0x199b response is defined in this
     * class.
     */
    public final static int HA_CLIENT_CMD_SERVERDETACH    	= 0x099b;

    public final static int HA_CLIENT_CMD_SERVERSTART     	= 0x0902;
    /**
     * 0x09ac is answered by RSP_HA_CLIENT_CMD_SERVERSTART_EX, 0x19ac.
     */
    public final static int HA_CLIENT_CMD_SERVERSTART_EX     	= 0x09ac;
    public final static int HA_CLIENT_CMD_GET_SYSRES_STATUS   = 0x0908;
    public final static int HA_CLIENT_CMD_GET_SYSINFO     	= 0x0905;
    /**
     * Matching goes by number, not by name: 0x0906 | 0x1000 = 0x1906, which is
     * RSP_HA_CLIENT_CMD_GET_ACCOUNT. Likewise, 0x0907 shares its low bits with
     * HA_CLIENT_MSG_GROUP_CHANGE (0x2907).
     */
    public final static int HA_CLIENT_CMD_GET_SECURITY_INFO 	= 0x0906;
    public final static int HA_CLIENT_CMD_SET_SECURITY_INFO 	= 0x0907;
    public final static int HA_CLIENT_CMD_UPATE_SYSTEM_INFO   = 0x090a;
    public final static int HA_CLIENT_CMD_JOB_AllINFO   = 0x090b;
    /**
     * New, delete and rename (0x0911, 0x0912, 0x0914) each have a response at 0x191x and a pushed
     * HA_CLIENT_MSG_ at 0x291x. 0x0913 is not used here.
     */
    public final static int HA_CLIENT_CMD_GET_GROUP       	= 0x0910;
    public final static int HA_CLIENT_CMD_NEW_GROUP       	= 0x0911;
    public final static int HA_CLIENT_CMD_DEL_GROUP       	= 0x0912;


    public final static int HA_CLIENT_CMD_MOD_GROUP_NAME  	= 0x0914;
    public final static int HA_CLIENT_CMD_GET_LICENSE     	= 0x0920;
    public final static int HA_CLIENT_CMD_SET_LICENSE     	= 0x0921;
    public final static int HA_CLIENT_CMD_GET_ALLPATH     	= 0x0930;
    public final static int HA_CLIENT_CMD_GET_PATH        	= 0x0931;
    public final static int HA_CLIENT_CMD_NEW_PATH        	= 0x0932;
    public final static int HA_CLIENT_CMD_DEL_PATH        	= 0x0933;
    public final static int HA_CLIENT_CMD_SINGLE_NEW_APPEND= 0x093c;
    public final static int HA_CLIENT_CMD_SINGLE_NEW_GROUP_DISK= 0x093d;
    public final static int HA_CLIENT_CMD_SINGLE_MOD_GROUP_DISK= 0x093e;
    /**
     * New, modify and delete job (0x0942–0x0944) have responses at 0x1942–0x1944 and are also
     * pushed as HA_CLIENT_MSG_NEW_JOB, MOD_JOB and DEL_JOB (0x2942–0x2944).
     */
    public final static int HA_CLIENT_CMD_GET_ALLJOB      	= 0x0940;
    public final static int HA_CLIENT_CMD_GET_JOB         	= 0x0941;
    public final static int HA_CLIENT_CMD_NEW_JOB         	= 0x0942;
    public final static int HA_CLIENT_CMD_MOD_JOB         	= 0x0943;
    public final static int HA_CLIENT_CMD_DEL_JOB         	= 0x0944;
    public final static int HA_CLIENT_CMD_JOB_BRINGIN     	= 0x0945;
    /**
     * 0x09a5 falls in the 0x09a1–0x09a5 global block below rather than next to 0x0945. Its
     * response is 0x19a5.
     */
    public final static int HA_CLIENT_CMD_JOB_GLOBAL_BRING_IN     	= 0x09a5;
    public final static int HA_CLIENT_CMD_JOB_BRINGOUT    	= 0x0946;
    public final static int HA_CLIENT_CMD_JOB_TAKEOVER    	= 0x0947;
    public final static int HA_CLIENT_CMD_JOB_FAILOVER    	= 0x0948;
    public final static int HA_CLIENT_CMD_JOB_SELECT      	= 0x0949;
    public final static int HA_CLIENT_CMD_SINGLE_NEW_JOB      	= 0x094a;
    public final static int HA_CLIENT_CMD_SINGLE_MOD_JOB      	= 0x094b;
    public final static int HA_CLIENT_CMD_SINGLE_MOD_GROUP    = 0x094c;
    public final static int HA_CLIENT_CMD_CLEAR_JOB_ERROR     = 0x094d;
    public final static int HA_CLIENT_CMD_JOB_UPDATE_START    = 0x094e;
    public final static int HA_CLIENT_CMD_JOB_UPDATE_FINISH   = 0x094f;
    /**
     * The two detach codes, 0x0950 and 0x095f, are answered at 0x1950 and 0x195F.
     */
    public final static int HA_CLIENT_CMD_JOB_DETACH        =0x0950;
    public final static int HA_CLIENT_CMD_JOB_DETACH_EX     =0x095f;
    /**
     * Only the list request has a response (0x1965). New, modify and delete are pushed as
     * CLIENT_MSG_GROUP_DISK_NEW, MOD and DEL at 0x2966–0x2968, which carry the CLIENT_ rather than
     * the HA_ prefix.
     */
    public final static int HA_CLIENT_CMD_GROUP_DISK_ALL        =0x0965;
    public final static int HA_CLIENT_CMD_GROUP_DISK_NEW        =0x0966;
    public final static int HA_CLIENT_CMD_GROUP_DISK_MOD        =0x0967;
    public final static int HA_CLIENT_CMD_GROUP_DISK_DEL        =0x0968;
    /**
     * All four bind codes have responses at 0x1970–0x1973. New, modify and delete are also pushed
     * as HA_CLIENT_MSG_JOB_BIND_* at 0x2971–0x2973.
     */
    public final static int HA_CLIENT_CMD_JOB_BIND_ALL          =0x0970;
    public final static int HA_CLIENT_CMD_JOB_BIND_NEW          =0x0971;
    public final static int HA_CLIENT_CMD_JOB_BIND_MOD          =0x0972;
    public final static int HA_CLIENT_CMD_JOB_BIND_DEL          =0x0973;
    /**
     * The list request is answered at 0x19aa. The set request is answered at 0x19ab and pushed as
     * HA_CLIENT_MSG_BIND_GLOBAL_SET at 0x29ab.
     */
    public final static int HA_CLIENT_CMD_BIND_GLOBAL_LIST		 =0x09aa;
    public final static int HA_CLIENT_CMD_BIND_GLOBAL_SET		 =0x09ab;





    public final static int HA_CLIENT_CMD_CONFIG_BACKUP                =0x0991;
    public final static int HA_CLIENT_CMD_CONFIG_RESTORE               =0x0992;
    public final static int HA_CLIENT_CMD_GET_DISK                     =0x0993;
    public final static int HA_CLIENT_CMD_DETECTDISKLOCK 				=0x0994;
    /**
     * An upper-case 0X prefix is the same hexadecimal literal in Java, so this value is 0x0995.
     * Its response and message are 0x1995 and 0x2995.
     */
    public final static int HA_CLIENT_CMD_SYSRES_DEAL					=0X0995;
    public final static int HA_CLIENT_CMD_RESMSG_DEAL					=0X0999;
    /**
     * Prepare (0x09b1, 0x09b3), enable (0x09ad, 0x09af) and disable (0x09ae, 0x09b0) are
     * interleaved by value. None of these six has a response defined in this class.
     */
    public final static int HA_CLIENT_CMD_PREPARE_BACKUP_RECOVERY   =0x09b1;
    public final static int HA_CLIENT_CMD_SINGLE_PREPARE_BACKUP_RECOVERY   =0x09b3;
    public final static int HA_CLIENT_CMD_ENABLE_BACKUP_CNN 		  = 0x09ad;
    public final static int HA_CLIENT_CMD_SINGLE_ENABLE_BACKUP_CNN  = 0x09af;
    public final static int HA_CLIENT_CMD_DISABLE_BACKUP_CNN        = 0x09ae;
    public final static int HA_CLIENT_CMD_SINGLE_DISABLE_BACKUP_CNN = 0x09b0;

    /**
     * Only the get request has a response (0x1996). Delete and new are pushed as
     * HA_CLIENT_MSG_STATUS_LOG_DEL (0x2997) and HA_CLIENT_MSG_STATUS_LOG_NEW (0x2998).
     */
    public final static int HA_CLIENT_CMD_STATUS_LOG_GET            = 0x0996;
    public final static int HA_CLIENT_CMD_STATUS_LOG_DEL            = 0x0997;
    public final static int HA_CLIENT_CMD_STATUS_LOG_NEW            = 0x0998;
    public final static int HA_CLIENT_CMD_SCRIPT_ACCOUNT_LIST       = 0x099e;
    /**
     * Get is 0x099a and set is 0x099f; both have responses (0x199a and 0x199f). The set request
     * also has a pushed form at 0x299f.
     */
    public final static int HA_CLIENT_CMD_MUTEX_PAIR_GET            = 0x099a;
    public final static int HA_CLIENT_CMD_MUTEX_PAIR_SET            = 0x099f;
    /**
     * The global job codes 0x09a1–0x09a4 all have responses at 0x19a1–0x19a4. Pushed messages
     * exist for 0x09a1, 0x09a2 and 0x09a4, but not for the list request at 0x09a3.
     */
    public final static int HA_CLIENT_CMD_JOB_GLOBAL_SET            = 0x09a1;
    public final static int HA_CLIENT_CMD_JOB_GLOBAL_SWITCH         = 0x09a2;
    public final static int HA_CLIENT_CMD_JOB_GLOBAL_LIST           = 0x09a3;
    public final static int HA_CLIENT_CMD_JOB_GLOBAL_CONTROL_CNN    = 0x09a4;
    public final static int HA_CLIENT_CMD_RESMSG_SET_RESGROUP_INFO  = 0x09a8;
    public final static int HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO  = 0x09a9;
	

    /**
     * Pushed client messages start here, each built as 0x2000 plus low bits. 0x2006 has no 0x0006
     * request in this class.
     */
    public final static int CLIENT_MSG_ONLINEMSG_V2 				= 0x2006 ;
    public final static int CLIENT_MSG_NEW_DATASET			= 0x2021 ;
    public final static int CLIENT_MSG_SET_DATASET			= 0x2022 ;
    public final static int CLIENT_MSG_DEL_DATASET			= 0x2023 ;
    public final static int CLIENT_MSG_REFRESH_TARGET_DATASET	= 0x2060 ;
    public final static int CLIENT_MSG_EVENT_DLL_EXEC	        = 0x2053 ;
    public final static int CLIENT_MSG_GET_VERSION_INFO	        = 0x20b6 ;
    public final static int CLIENT_MSG_CMD_SET_REMOTE_HOST_IP_LIST = 0x201c ;
    public final static int CLIENT_MSG_CMD_RECOVER_FINISH	    = 0x20c9 ;

    public final static int CLIENT_MSG_GROUP_DISK_NEW  = 0x2966;
    public final static int CLIENT_MSG_GROUP_DISK_MOD  = 0x2967;
    public final static int CLIENT_MSG_GROUP_DISK_DEL  = 0x2968;
    public final static int CLIENT_MSG_GET_UNIFIED_DEL_LIST =   0x204c;


    /**
     * 0x4003 = MASK_HEART_BEAT | 0x0003. No 0x0003 request is defined here.
     */
    public final static int CLIENT_SERVICE_HEART_BEAT	= 0x4003;

    /**
     * Responses to the plain client requests start here. Each value is the request value plus
     * 0x1000.
     */
    public final static int RSP_CLIENT_CMD_LOGIN 			= 0x1001;
    public final static int RSP_CLIENT_CMD_LOGOUT			= 0x1002;
    public final static int RSP_CLIENT_CMD_GET_SYS_INFOR	        = 0x1007;
    public final static int RSP_CLIENT_CMD_GET_SERVER_TIME        = 0x1008;
    public final static int RSP_CLIENT_CMD_GET_CLI_LICENCE        = 0x1009;
    public final static int RSP_CLIENT_CMD_SET_CLI_LICENCE        = 0x100a;
    public final static int RSP_CLIENT_CMD_SET_HOST_ALIAS         = 0x100c;
    public final static int RSP_CLIENT_CMD_AUTH           		= 0x100F;
    /**
     * This entry is listed among the responses, but 0x200c carries the message bit rather than
     * RSP_MASK. It is the pushed form of CLIENT_CMD_SET_HOST_ALIAS (0x000c), whose reply is
     * 0x100c.
     */
    public final static int MSG_CLIENT_CMD_SET_HOST_ALIAS         = 0x200c;
    public final static int MSG_CLIENT_CMD_GET_LICENSE_STATE			  = 0x2010;
    public final static int RSP_CLIENT_CMD_GET_LOGFILE			  = 0x1011;
    public final static int RSP_CLIENT_CMD_SET_LOGFILE			  = 0x1012;
    public final static int RSP_CLIENT_CMD_GET_PORT                 = 0x1013;
    public final static int RSP_CLIENT_CMD_SET_PORT                 = 0x1014;
    public final static int RSP_CLIENT_CMD_GET_PAGEFILE			  = 0x1015;
    public final static int RSP_CLIENT_CMD_SET_PAGEFILE			  = 0x1016;
    public final static int RSP_CLIENT_CMD_GET_DETECT_SPACE		  = 0x1017;
    public final static int RSP_CLIENT_CMD_SET_DETECT_SPACE		  = 0x1018;
    public final static int RSP_CLIENT_CMD_GET_SELF_HOST_IP_LIST  = 0x101b;
    public final static int RSP_CLIENT_CMD_SET_REMOTE_HOST_IP_LIST= 0x101c;
    public final static int RSP_CLIENT_CMD_GET_REMOTE_HOSTS_IP_LIST= 0x101d;

    public final static int RSP_CLIENT_CMD_NEW_DATASET             = 0x1021;
    public final static int RSP_CLIENT_CMD_SET_DATASET             = 0x1022;
    public final static int RSP_CLIENT_CMD_DEL_DATASET             = 0x1023;
    public final static int RSP_CLIENT_CMD_QUERY_DATASET           = 0x1024;
    public final static int RSP_CLIENT_CMD_GET_DATASET_RULE        = 0x1025;
    public final static int RSP_CLIENT_CMD_STATISTIC_SIZE          = 0x1026;
    public final static int RSP_CLIENT_CMD_GET_STATISTIC_SIZE      = 0x1027;
    public final static int RSP_CLIENT_CMD_SET_DATASET_NAME        = 0x1029;
    public final static int RSP_CLIENT_CMD_QUERY_VOLUME            = 0x102a;
    public final static int RSP_CLIENT_CMD_QUERY_DIR               = 0x102b;
    public final static int RSP_CLIENT_CMD_QUERY_FREE_SPACE        = 0x102c;
    public final static int RSP_CLIENT_CMD_QUERY_DIR_EX            = 0x102d;
    public final static int RSP_CLIENT_CMD_GET_ALL_CONNECT		     = 0x1030;
    public final static int RSP_CLIENT_CMD_NEW_CONNECT		         = 0x1031;
    public final static int RSP_CLIENT_CMD_GET_CONNECT_PARAM       = 0x1032;
    public final static int RSP_CLIENT_CMD_SET_CONNECT		         = 0x1033;
    public final static int RSP_CLIENT_CMD_START_MIRROR		       = 0x1034;
    public final static int RSP_CLIENT_CMD_STOP_MIRROR		       = 0x1035;
    public final static int RSP_CLIENT_CMD_PAUSE_MIRROR		       = 0x1036;
    public final static int RSP_CLIENT_CMD_RESUME_MIRROR	         = 0x1037;
    public final static int RSP_CLIENT_CMD_START_REP               = 0x1038;
    public final static int RSP_CLIENT_CMD_STOP_REP                = 0x1039;
    public final static int RSP_CLIENT_CMD_START_CONNECT		     = 0x103a;
    public final static int RSP_CLIENT_CMD_STOP_CONNECT	           = 0x103b;
    public final static int RSP_CLIENT_CMD_DEL_CONNECT		         = 0x103c;
    public final static int RSP_CLIENT_CMD_SET_TRANSMODE		       = 0x1041;
    public final static int RSP_CLIENT_CMD_START_VERIFY		       = 0x1042;
    public final static int RSP_CLIENT_CMD_STOP_VERIFY		       = 0x1043;
    public final static int RSP_CLIENT_CMD_DEL_ORPHANS           = 0x1044;
    public final static int RSP_CLIENT_CMD_STOP_DEL_ORPHANS      = 0x1045;
    public final static int RSP_CLIENT_CMD_CONNECT_STATUS        = 0x1046;
    public final static int RSP_CLIENT_CMD_TARGET_CONNECT_STATUS = 0x1047;

    public final static int RSP_CLIENT_CMD_EVENT_DLL_EXEC	        = 0x1053 ;

    public final static int RSP_CLIENT_CMD_SET_GUI_TIMEOUT       = 0x1070;
    public final static int RSP_CLIENT_CMD_GET_EXTEND_PARAM			 =0x103e;
    public final static int RSP_CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH      = 0x1049;
    /**
     * 0x1048 pairs with CLIENT_CMD_SET_INTELLIGENT_SYNC_TECH, 0x0048. The two names are spelled
     * differently, so a search by name will not link them.
     */
    public final static int RSP_CLIENT_CMD_SET_INTILLIGENT_SYNC_TECH      = 0x1048;
    public final static int RSP_CLIENT_CMD_GET_DIFF_SYNC_INFO      = 0x104b;
    public final static int RSP_CLIENT_CMD_SET_DIFF_SYNC_INFO      = 0x104a;
    public final static int RSP_CLIENT_CMD_GET_UNIFIED_DEL_LIST    = 0x104c;
    public final static int RSP_CLIENT_CMD_GET_OCCUPY_DS_PROCESSLIST = 0x104f;
    public final static int RSP_CLIENT_CMD_GET_DATASET_COPY_INFO   = 0x1028;

    public final static int RSP_CLIENT_CMD_SET_VERIFY_LOG_VIEW   =0X1054;
    public final static int RSP_CLIENT_CMD_CLOSE_VERIFY_LOG_VIEW   = 0X1055;
    public final static int RSP_CLIENT_CMD_GET_VERIFY_LOG            = 0X1056;

    public final static int RSP_CLIENT_CMD_GET_BACKUP_POOL_STATE_LIST = 0x101f;
    public final static int RSP_CLIENT_CMD_GET_BACKUP_POOL_LIST = 0x1058;
    public final static int RSP_CLIENT_CMD_GET_BACKUP_POOL_SNAPSHOT_SCHEDULE = 0x105b;
    public final static int RSP_CLIENT_CMD_GET_BACKUP_POOL_DEL_POLICY_LIST     =0x105d;
    /**
     * This is a request code (0x005f, no RSP_MASK) even though it is listed among the responses.
     * Its reply is on the next line at 0x105f.
     */
    public final static int CLIENT_CMD_GET_BACKUP_POOL_GET_SNAPSHOT     =0x005f;
    public final static int RSP_CLIENT_CMD_GET_BACKUP_POOL_GET_SNAPSHOT     =0x105f;
    public final static int RSP_CLIENT_CMD_GET_TARGET_DATASET = 0x1060;
    public final static int RSP_CLIENT_CMD_NEW_RELAY_DATASET = 0x1061;
    public final static int RSP_CLIENT_CMD_GET_RECOVER_CONNECT_LOG = 0x1067;
    public final static int RSP_CLIENT_CMD_GET_RECOVER_CONNECT_LOG_LIST = 0x1068;
    public final static int RSP_CLIENT_CMD_GET_TARGET_IO_RETRY = 0x1073;
    public final static int RSP_CLIENT_CMD_SET_TARGET_IO_RETRY = 0x1074;
    public final static int RSP_CLIENT_CMD_TARGET_PAUSE     =0x1075;
    public final static int RSP_CLIENT_CMD_TARGET_RESUME     =0x1076;
    public final static int RSP_CLIENT_CMD_TRANSMIT_PAUSE     =0x1077;
    public final static int RSP_CLIENT_CMD_TRANSMIT_RESUME     =0x1078;
    public final static int CLIENT_MSG_CMD_REMOTE_PUSH    = 0x200d;

    public final static int RSP_CLIENT_CMD_REMOTE_PUSH    = 0x100d;

    public final static int RSP_CLIENT_CMD_QUERY_NTFS_VOLUMES = 0x10a0;
    public final static int RSP_CLIENT_CMD_QUERY_SNAPSHOT_STORAGE_FOR_VOLUMES = 0x10a1;
    public final static int RSP_CLIENT_CMD_QUERY_SYSTEM_SNAPSHOTS = 0x10a3;
    public final static int RSP_CLIENT_CMD_QUERY_CNN_SNAPSHOTS = 0x10a4;
    public final static int RSP_CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE = 0x10a7;


    /**
     * Upper-case hex digits do not change the values. 0x10B0–0x10B3 answer the global-connection
     * requests 0x00b0–0x00b3.
     */
    public final static int RSP_CLIENT_CMD_GLOBAL_CNN_CREATE = 0x10B0;
    public final static int RSP_CLIENT_CMD_GLOBAL_CNN_DELETE = 0x10B1;
    public final static int RSP_CLIENT_CMD_GLOBAL_CNN_GET = 0x10B2;
    public final static int RSP_CLIENT_CMD_GLOBAL_CNN_MODIFY = 0x10B3;

    public final static int RSP_CLIENT_CMD_TCPCOM_SET_LINK_GROUP_LIST =  0x10B4;
    public final static int RSP_CLIENT_CMD_TCPCOM_GET_LINK_GROUP_LIST =  0x10B5;
    public final static int RSP_CLIENT_CMD_GET_VERSION_INFO =  0x10B6;

    public final static int RSP_CLIENT_CMD_LIST_DEV_INFO =  0x10C0;
    public final static int RSP_CLIENT_CMD_SNAPSHOT_ROSE_LIST =  0x10C1;
    public final static int RSP_CLIENT_CMD_LIST_DEV_INFO_BY_PATH =  0x10C7;
    public final static int RSP_CLIENT_CMD_GET_BACKUPTASK_START_STATE =  0x10C8;

    /**
     * HA responses use 0x19xx, plus 0x1Axx for the 0x0Axx requests.
     */
    public final static int RSP_HA_CLIENT_CMD_SERVERSTOP      		= 0x1901;
    public final static int RSP_HA_CLIENT_CMD_SERVERSTART     		= 0x1902;
    public final static int RSP_HA_CLIENT_CMD_SERVERSTART_EX     		= 0x19ac;
    public final static int RSP_HA_CLIENT_CMD_GET_SYSINFO     		= 0x1905;
    public final static int RSP_HA_CLIENT_CMD_GET_ACCOUNT      	= 0x1906;
    public final static int RSP_HA_CLIENT_CMD_GET_GROUP       		= 0x1910;
    public final static int RSP_HA_CLIENT_CMD_NEW_GROUP       		= 0x1911;
    public final static int RSP_HA_CLIENT_CMD_DEL_GROUP       		= 0x1912;
    public final static int RSP_HA_CLIENT_CMD_MOD_GROUP_NAME  		= 0x1914;
    public final static int RSP_HA_CLIENT_CMD_SINGLE_MOD_GROUP  	= 0x194c;
    public final static int RSP_HA_CLIENT_CMD_GET_LICENSE     		= 0x1920;
    public final static int RSP_HA_CLIENT_CMD_SET_LICENSE     		= 0x1921;
    public final static int RSP_HA_CLIENT_CMD_GET_ALLPATH     		= 0x1930;
    public final static int RSP_HA_CLIENT_CMD_GET_PATH        		= 0x1931;
    public final static int RSP_HA_CLIENT_CMD_NEW_PATH        		= 0x1932;
    public final static int RSP_HA_CLIENT_CMD_DEL_PATH        		= 0x1933;
    public final static int RSP_HA_CLIENT_CMD_SYSRES_STATUS    	= 0x1908;
    public final static int RSP_HA_CLIENT_CMD_GET_ALLJOB      		= 0x1940;
    public final static int RSP_HA_CLIENT_CMD_GET_JOB         		= 0x1941;
    public final static int RSP_HA_CLIENT_CMD_NEW_JOB         		= 0x1942;
    public final static int RSP_HA_CLIENT_CMD_MOD_JOB         		= 0x1943;
    public final static int RSP_HA_CLIENT_CMD_SINGEL_NEW_JOB        = 0x194a;
    public final static int RSP_HA_CLIENT_CMD_SINGEL_MOD_JOB        = 0x194b;
    public final static int RSP_HA_CLIENT_CMD_DEL_JOB         		= 0x1944;
    public final static int RSP_HA_CLIENT_CMD_JOB_BRINGIN     		= 0x1945;
    public final static int RSP_HA_CLIENT_CMD_JOB_GLOBAL_BRING_IN   = 0x19a5;
    public final static int RSP_HA_CLIENT_CMD_JOB_BRINGOUT    		= 0x1946;
    /**
     * 0x1900 answers HA_CLIENT_CMD_GET_STATUS (0x0900) even though the name is spelled
     * differently.
     */
    public final static int RSP_HA_CLIENT_CMD_Get_STATUS      		= 0x1900;
    public final static int RSP_HA_CLIENT_CMD_JOB_TAKEOVER    		= 0x1947;
    public final static int RSP_HA_CLIENT_CMD_JOB_FAILOVER			= 0x1948;
    public final static int RSP_HA_CLIENT_CMD_JOB_SELECT      		= 0x1949;
    public final static int RSP_HA_CLIENT_CMD_JOB_DETACH 		    = 0x1950;
    public final static int RSP_HA_CLIENT_CMD_JOB_DETACH_EX   		= 0x195F;
    public final static int RSP_HA_CLIENT_CMD_JOB_UPDATE_START 		= 0x194e;
    public final static int RSP_HA_CLIENT_CMD_JOB_UPDATE_FINISH		= 0x194f;
    public final static int RSP_HA_CLIENT_CMD_UPATE_SYSTEM_INFO  	= 0x190a;
    /**
     * This name lacks the HA_ prefix, but 0x190b is 0x090b | RSP_MASK, the reply to
     * HA_CLIENT_CMD_JOB_AllINFO.
     */
    public final static int RSP_CLIENT_CMD_JOB_AllINFO          	=0x190b;
    public final static int RSP_HA_CLIENT_CMD_GROUP_DISK_ALL    	=0x1965;
    public final static int RSP_HA_CLIENT_CMD_JOB_BIND_ALL      	=0x1970;
    public final static int RSP_HA_CLIENT_CMD_JOB_BIND_NEW      	=0x1971;
    public final static int RSP_HA_CLIENT_CMD_JOB_BIND_MOD      	=0x1972;
    public final static int RSP_HA_CLIENT_CMD_JOB_BIND_DEL      	=0x1973;
    public final static int RSP_HA_CLIENT_CMD_BIND_GLOBAL_LIST  	=0x19aa;
    public final static int RSP_HA_CLIENT_CMD_CONFIG_BACKUP          = 0x1991;
    public final static int RSP_HA_CLIENT_CMD_CONFIG_RESTORE         = 0x1992;
    public final static int RSP_HA_CLIENT_CMD_GET_DISK               = 0x1993;
    public final static int RSP_HA_CLIENT_CMD_DETECTDISKLOCK 		   = 0x1994;
    public final static int RSP_HA_CLIENT_CMD_SYSRES_DEAL            = 0X1995;
    public final static int RSP_HA_CLIENT_CMD_RESMSG_DEAL            = 0X1999;
    public final static int RSP_CLIENT_CMD_QUERY_APP_LIST        	=0x1084;
    public final static int RSP_CLIENT_CMD_AUTH_APP        	=0x1085;
    public final static int RSP_CLIENT_CMD_TEST_MAIL        	=0x1086;
    public final static int RSP_CLIENT_CMD_GET_APP_SERVICE_LIST =0x1087;
    public final static int RSP_CLIENT_CMD_GET_NT_SERVICE_LIST = 0x1088;
    public final static int RSP_HA_CLIENT_CMD_GET_CONF_ENCODE		    	= 0x1959;
    public final static int RSP_HA_CLIENT_CMD_SET_CONF_ENCODE		    	= 0x195a;
	 	 	 	
    /**
     * Pushed HA messages start here. The hex prefix is mixed upper and lower case, but all of
     * these are plain 0x29xx values.
     */
    public final static int HA_CLIENT_MSG_STATUS_LOG_DEL            = 0X2997;
    public final static int HA_CLIENT_MSG_STATUS_LOG_NEW            = 0x2998;
    public final static int RSP_HA_CLIENT_CMD_STATUS_LOG_GET        	= 0X1996;
    public final static int RSP_HA_CLIENT_CMD_SCRIPT_ACCOUNT_LIST    	= 0x199e;
    public final static int RSP_HA_CLIENT_CMD_MUTEX_PAIR_GET         	= 0x199a;
    public final static int RSP_HA_CLIENT_CMD_MUTEX_PAIR_SET         	= 0x199f;
    public final static int RSP_HA_CLIENT_CMD_RESMSG_SET_RESGROUP_INFO      = 0x19a8;
    public final static int RSP_HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO      = 0x19a9;
    public final static int HA_CLIENT_MSG_MUTEX_PAIR_SET             	 = 0x299f;
    public final static int HA_CLIENT_MSG_LIC_APPEND_STATE           = 0x29a0;

    public final static int HA_CLIENT_MSG_JOB_GLOBAL_SET             = 0x29a1;
    public final static int HA_CLIENT_MSG_JOB_GLOBAL_SWITCH          = 0x29a2;
    public final static int HA_CLIENT_MSG_JOB_GLOBAL_CONTROL_CNN     = 0x29a4;
    /**
     * The value 0x19a1 is the response to HA_CLIENT_CMD_JOB_GLOBAL_SET (0x09a1); the spelling of
     * this name does not change that.
     */
    public final static int RSP_HA_CLIENT_CMD_JOB_GLOABL_SET         = 0x19a1;
    public final static int RSP_HA_CLIENT_CMD_JOB_GLOBAL_SWITCH      = 0x19a2;
    public final static int RSP_HA_CLIENT_CMD_JOB_GLOBAL_LIST        = 0x19a3;
    public final static int RSP_HA_CLIENT_CMD_JOB_GLOBAL_CONTROL_CNN = 0x19a4;


    public final static int HA_CLIENT_MSG_NEW_GROUP                  = 0x2911;
    public final static int HA_CLIENT_MSG_DEL_GROUP                  = 0x2912;
    public final static int HA_CLIENT_MSG_MOD_GROUP_NAME  		 = 0x2914;
    public final static int HA_CLIENT_MSG_NEW_PATH        		 = 0x2932;
    public final static int HA_CLIENT_MSG_DEL_PATH        		 = 0x2933;
    public final static int HA_CLIENT_MSG_NEW_JOB               		= 0x2942;
    public final static int HA_CLIENT_MSG_MOD_JOB               		= 0x2943;
    public final static int HA_CLIENT_MSG_DEL_JOB               		= 0x2944;
    /**
     * 0x2907 has the low bits of HA_CLIENT_CMD_SET_SECURITY_INFO (0x0907), and 0x2908 those of
     * HA_CLIENT_CMD_GET_SYSRES_STATUS.
     */
    public final static int HA_CLIENT_MSG_GROUP_CHANGE		    	= 0x2907;
    public final static int HA_CLIENT_MSG_GET_SYSRES_STATUS          = 0x2908;
    public final static int HA_CLIENT_MSG_GET_STATUS                 = 0x2900;
    /**
     * 0x2909 here, and 0x2903 and 0x2904 below, have no 0x0909, 0x0903 or 0x0904 request defined
     * in this class. They exist only as pushed messages.
     */
    public final static int HA_CLIENT_MSG_CONFIG_CHANGE              = 0x2909;
    public final static int HA_CLIENT_MSG_HASTART                    = 0x2903;
    public final static int HA_CLIENT_MSG_HASTOP                     = 0x2904;
    public final static int HA_CLIENT_MSG_SINGLE_MOD_GROUP           = 0x294c;
    public final static int HA_CLIENT_MSG_UPDATE_SYSINFO             = 0x290a;
    /**
     * These numbered state-change messages do not follow one request. Their low bits match AUTH
     * (0x000F), START_MIRROR (0x0034) and STOP_MIRROR (0x0035) respectively.
     */
    public final static int CLIENT_MSG_STATE_CHANGE_1 				= 0x200F;
    public final static int CLIENT_MSG_STATE_CHANGE_2 				= 0x2034;
    public final static int CLIENT_MSG_STATE_CHANGE_5 				= 0x2035;
    public final static int HA_CLIENT_MSG_SYSRES_DEAL                = 0x2995;
    public final static int HA_CLIENT_MSG_RESMSG_DEAL                = 0x2999;

    /**
     * The append messages 0x2952–0x2957 mirror requests 0x0952–0x0957 by low bits. 0x0951 (list)
     * and 0x0958 (order) have no pushed form.
     */
    public final static int HA_CLIENT_MSG_NEW_APPEND                 = 0x2952;
    public final static int HA_CLIENT_MSG_MOD_APPEND                 = 0x2953;
    public final static int HA_CLIENT_MSG_DEL_APPEND                 = 0x2954;
    public final static int HA_CLIENT_MSG_APPEND_BRINGIN             = 0x2955;
    public final static int HA_CLIENT_MSG_APPEND_BRINGOUT            = 0x2956;
    public final static int HA_CLIENT_MSG_GET_APPEND_STATUS          = 0x2957;

    /**
     * The append requests take 0x0951–0x0958. Force start (0x099c) and force stop (0x099d) sit
     * outside that run, and no response is defined for either.
     */
    public final static int HA_CLIENT_CMD_GET_ALLAPPEND              = 0x0951;
    public final static int HA_CLIENT_CMD_NEW_APPEND                 = 0x0952;
    public final static int HA_CLIENT_CMD_MOD_APPEND                 = 0x0953;
    public final static int HA_CLIENT_CMD_DEL_APPEND                 = 0x0954;
    public final static int HA_CLIENT_CMD_APPEND_BRINGIN 			= 0x0955;
    public final static int HA_CLIENT_CMD_APPEND_FORCE_START         = 0x099c;
    public final static int HA_CLIENT_CMD_APPEND_BRINGOUT            = 0x0956;
    public final static int HA_CLIENT_CMD_APPEND_FORCE_STOP          = 0x099d;
    public final static int HA_CLIENT_CMD_GET_APPEND_STATUS          = 0x0957;
    public final static int HA_CLIENT_CMD_SET_APPEND_ORDER           = 0x0958;
    /**
     * Neither 0x0960 nor 0x0961 has a response or message defined in this class.
     */
    public final static int HA_CLIENT_CMD_JOB_SNAPTAKE				= 0x0960;
    public final static int HA_CLIENT_CMD_JOB_SNAPOUT				= 0x0961;

    public final static int HA_CLIENT_CMD_GET_ONE_APPEND 				= 0x0963;

    /**
     * These three share the low bits 0x0A07 and differ only in the response bit (0x1a07) or the
     * message bit (0x2A07).
     */
    public final static int RSP_HA_CLIENT_CMD_HBT_DEAL                  = 0x1a07;
    public final static int HA_CLIENT_CMD_HBT_DEAL                      = 0x0A07;
    public final static int HA_CLIENT_MSG_HBT_DEAL                      = 0x2A07;

    public final static int HA_CLIENT_CMD_QUERY_HBT_HOSTS 	= 0x0A08;
    public final static int RSP_HA_CLIENT_CMD_QUERY_HBT_HOSTS = 0x1A08;

    /**
     * The request is 0x0A09, its response is 0x1A09 and its pushed form is 0x2A09.
     */
    public final static int HA_CLIENT_CMD_GET_VERSION_INFO 					= 0x0A09;
    public final static int HA_CLIENT_MSG_CMD_GET_VERSION_INFO				= 0x2A09;
    public final static int RSP_HA_CLIENT_CMD_GET_VERSION_INFO				= 0x1A09;

    /**
     * There is no 0x0065 or 0x0066 request here. The plain status requests are 0x0046 and 0x0047.
     */
    public final static int CLIENT_MSG_CONNECT_STATUS_EX		    	 = 0x2065;
    public final static int CLIENT_MSG_TGT_CONNECT_STATUS_EX           = 0x2066;

    /**
     * The low bits are START_REP (0x0038), START_VERIFY (0x0042), STOP_REP (0x0039), STOP_VERIFY
     * (0x0043) and GET_EXTEND_PARAM (0x003e), in that order.
     */
    public final static int CLIENT_MSG_STATE_CHANGE_3     			=  0x2038;
    public final static int CLIENT_MSG_STATE_CHANGE_4     			=  0x2042;
    public final static int CLIENT_MSG_STATE_CHANGE_6     			=  0x2039;
    public final static int CLIENT_MSG_STATE_CHANGE_7     			=  0x2043;
    public final static int CLIENT_MSG_STATE_CHANGE_8     			=  0x203e;

    public final static int HA_CLIENT_MSG_JOB_BIND_NEW               = 0x2971;
    public final static int HA_CLIENT_MSG_JOB_BIND_MOD               = 0x2972;
    public final static int HA_CLIENT_MSG_JOB_BIND_DEL               = 0x2973;

    public final static int HA_CLIENT_MSG_BIND_GLOBAL_SET    = 0x29ab;

    /**
     * Responses for the append list (0x1951), a single append (0x1963), append status (0x1957) and
     * append order (0x1958) requests. The final entry answers HA_CLIENT_CMD_BIND_GLOBAL_SET
     * (0x09ab).
     */
    public final static int RSP_HA_CLIENT_CMD_GET_ALLAPPEND          = 0x1951;
    public final static int RSP_HA_CLIENT_CMD_GET_ONE_APPEND			= 0x1963;
    public final static int RSP_HA_CLIENT_CMD_GET_APPEND_STATUS		= 0x1957;
    public final static int RSP_HA_CLIENT_CMD_SET_APPEND_ORDER	= 0x1958;
    public final static int RSP_HA_CLIENT_CMD_BIND_GLOBAL_SET  = 0x19ab;



}
