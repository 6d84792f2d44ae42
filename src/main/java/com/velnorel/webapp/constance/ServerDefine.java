/*
 * Integer codes shared between client and server: client kind, server operating system,
 * authorization responses, license host id lengths, and logon results.
 */
package com.velnorel.webapp.constance;

public class ServerDefine {
    public static final int CLIENT_GUI = 1;
    public static final int CLIENT_CMD_LINE = 2;

    /**
     * The invalid OS code is 3, just past the valid codes 0 to 2, so it cannot collide with a real
     * OS value.
     */
    public static final int SERVER_OS_INVALID = 3;
    public static final int SERVER_OS_WINDOWS = 0;
    public static final int SERVER_OS_LINUX = 1;

    public static final int SERVER_OS_SOLARIS = 2;

    public static final int AUTH_CODE_LEN = 32;

    public static final int AUTH_RSP_PASS = 0;
    public static final int AUTH_RSP_VERSION_UNMATCHED = 1;
    public static final int AUTH_RSP_OTHER_ERROR = 2;
    public static final int AUTH_RSP_SERVICE_BUSY = 3;

    public static final int LIC_HOSTID_LEN = 20;
    public static final int LIC_HOSTID_IN_LEN = 16;

    /**
     * 0xFFFF is 65535, the largest unsigned 16-bit value.
     */
    public static final int MSG_ID_FROM_SERVER = (0xFFFF);
    public static final int LOGON_FAILED = 0;
    public static final int LOGON_MONITOR = 1;
    public static final int LOGON_ADMINISTRATOR = 2;


}
