/*
 * Decodes the server's notice that a snapshot recovery has finished. read_object pulls the target
 * name, state flag, counts and start time off the stream in a fixed order, then derives the
 * success, abort and invalid booleans from the flag. Only the read direction is implemented:
 * write_object writes nothing and sizeOf reports 0.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_snapshot_recover_finish implements InterfaceDataStruct {

    /**
     * 快照恢复结束状态定义
     */
    public static final int     RECOVER_FINISH_STATE_SUCCESS        = 0;        /* 成功 */
    public static final int     RECOVER_FINISH_STATE_ERROR          = 1;        /* 错误 */
    public static final int     RECOVER_FINISH_STATE_ABORT          = 2;        /* 放弃 */
    /**
     * Only the top bit is set, so as a Java int this constant is negative.
     */
    public static final int     RECOVER_FINISH_STATE_INVALID        = 0x80000000;

    private String              cnnName;                /* 恢复目标 */
    private int                 flag;                   /* 状态: 成功/错误/放弃/无效恢复 */

    private int                 nRecoverCnt;            /* 恢复的文件(FILE)数 */
    private int                 nErrorCnt;              /* 恢复错误数 */
    private long                 nStartTimeHigh;         /* 恢复开始GUI FILETIME */
    private long                 nStartTimeLow;

    private boolean isSuccessed ;//Recover 成功
    private boolean isAborted ; //Recover 被Abort
    private boolean isInvalid ; //无效的Recover

    @Override
    public void write_object(InterfaceServer connection, InterfaceDataOutput out, Object object) {
        /* 完成Server->GUI 不需要写 */
    }

    @Override
    public void read_object(InterfaceServer connection, InterfaceDataInput in, Object object) {
        // The fields must be read in exactly this order, because each read consumes the next bytes
        // of the incoming stream.
        cnnName = in.readIOWCString();
        flag = in.readInt();
        nRecoverCnt = in.readInt();
        nErrorCnt = in.readInt();
        nStartTimeHigh = (in.readInt() & 0x7FFFFFFFFL);
        nStartTimeLow = (in.readInt() & 0x7FFFFFFFFL);

        // Success and abort both need an exact match, so a flag with the top bit set is never
        // either of them, even when its low bits are 0 or 2.
        isSuccessed = flag == RECOVER_FINISH_STATE_SUCCESS;
        isAborted = flag == RECOVER_FINISH_STATE_ABORT ;
        // The invalid test looks only at the top bit, so 0x80000000 and 0x80000001 both count as
        // invalid.
        isInvalid = (flag & 0x80000000) == 0x80000000; //最高位为1, 无效的Recover
    }

    @Override
    public int sizeOf(InterfaceServer connection) {
        return 0;
    }

    /**
     * 无效的恢复作业
     */
    public boolean isInValidRecover(){
        return isInvalid;
    }

}
