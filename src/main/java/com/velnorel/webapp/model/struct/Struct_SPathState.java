/*
 * Integer codes for path states: 0 invalid, 1 OK, 2 unknown, 3 warning and 4 down, held as plain
 * int constants.
 */
package com.velnorel.webapp.model.struct;

public class Struct_SPathState
{
    public static final int S_PATH_INVALID = 0;
    public static final int S_PATH_OK = 1;
    public static final int S_PATH_UNKNOW = 2;
    public static final int S_PATH_WARNING = 3;
    public static final int S_PATH_DOWN = 4;
}
