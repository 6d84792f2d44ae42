/*
 * Each constant except S_SERVER_NONE occupies its own bit, so flags combine with OR and are tested
 * with AND; for example 8 | 32 = 40 sets both system-resource enabled and system-resource warning.
 */
package com.velnorel.webapp.model.struct;

public class Struct_SServerFlag
{
    public static final int S_SERVER_NONE = 0;
    public static final int S_SERVER_BUSY = 1<<0;
    public static final int S_SERVER_LICERR = 1<<1;
    public static final int S_SERVER_LICPIRATE = 1<<2;
    public static final int S_SERVER_SYSRES_ENABLE = 1<<3;
    public static final int S_SERVER_SYSRES_ERROR = 1<<4;
    public static final int S_SERVER_SYSRES_WARNING = 1<<5;
}
