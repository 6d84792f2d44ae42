/*
 * Holds one server's status snapshot for display: read_object fills it from a binary stream, and
 * the getters decode it into per-server, per-NIC, per-heartbeat-path and per-job states. Most
 * per-job facts are packed one bit per job index into a byte mask, or stored one slot per index in
 * an array of JOB_MAX_COUNT entries. Getters that take a job name first turn it into an index
 * through getIndex over AppServiceNames, which read_object builds as its last step, and then test
 * that bit or slot. The static converters turn the state codes into display strings and AWT
 * colors. Several arrays, including bJobStatus and the rehearsal arrays, are allocated only inside
 * read_object, so per-job queries depend on a prior read.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.util.RoseString;

import java.awt.Color;
import java.util.Vector;

public class struct_status_info implements InterfaceDataStruct {
    /**
     * Stored by the one-argument constructor; read_object does not touch it.
     */
    private String        hostId      = null;

    public static final int      DRMOD               = 0;
    /**
     * This is the length of every per-job array, and read_object reads this many entries for each
     * array block. It also matches the eight bits of a byte mask, so job indexes 0 to 7 map
     * one-to-one onto mask bits.
     */
    public static final int      JOB_MAX_COUNT       = 8;

    //! 服务器状态
    public static final int S_SERVER_NONE = 0x00000000;
    /**
     * These are bit flags tested against bServerStatus. When BUSY is set, isServerIdle returns
     * false.
     */
    public static final int S_SERVER_BUSY = 0x00000001;
    /**
     * When this bit is set, isServerHaLicenseValid returns false.
     */
    public static final int S_SERVER_LICERR = 0x00000002;
    /**
     * When this bit is set, isServerHaLicensePirate returns true.
     */
    public static final int S_SERVER_LICPIRATE = 0x00000004;
    /**
     * 是否开启了系统资源监控
     */
    public static final int S_SERVER_SYSRES_ENABLE = 0x00000008;
    /**
     * 如果开启了系统资源监控，是否有错误
     */
    public static final int S_SERVER_SYSRES_ERROR = 0x00000010;
    /**
     * 如果开启了系统资源监控，是否有警告
     */
    public static final int S_SERVER_SYSRES_WARNING = 0x00000020;

    ;

    // Server status definition
    //! 8位
    //! bit 0: 是否空闲状态
    //! bit 1: Lic是否合法
    //! bit 2: Lic是否盗版
    //! bit 3: 是否开启了系统资源监控
    //! bit 4: 表示是否有错误
    //! bit 5: 表示是否存在警告

    public static final int NIC_OK                = 0;        // 网卡状态OK
    /**
     * NIC_OK and NIC_ERROR equal the two possible results of getNicState(int), which extracts a
     * single bit.
     */
    public static final int NIC_ERROR             = 1;        // 网卡状态Error
    /**
     * Only getNicState(String) produces this value, and only for a null or empty name.
     */
    public static final int NIC_UNKNOWN           = 2;        // 网卡状态未知

    /**
     * These are the return values of getNicStatusEx, which summarises all NICs into one code.
     */
    public static final int OPTIMIZE_NIC_UNIT_STATUS_INVALID 		= -1;  //NIC无效
    public static final int OPTIMIZE_NIC_UNIT_STATUS_ERROR 			= 0;   //通道故障
    public static final int OPTIMIZE_NIC_UNIT_STATUS_OK  			= 1;   //通道正常
    public static final int OPTIMIZE_NIC_UNIT_STATUS_PART_ERROR  	= 2;   //通道部分故障

    private static final int RESERVED = 0x04; //补齐1字节

    /* 心跳网络状态值定义 */
    public static final int PRIVATE_NET_INVALID           = 0;        // 私有网络状态APP_PATH_STATE_NONE
    /**
     * The codes rise with severity apart from UNKNOWN: INVALID 0, OK 1, UNKNOWN 2, WARNING 3,
     * ERROR 4. getTotalHBTStatus and getTotalPathState take the maximum, so one ERROR path
     * outweighs any number of OK paths; for example, OK (1) together with WARNING (3) gives 3.
     */
    public static final int PRIVATE_NET_OK                = 1;        // 私有网络状态APP_PATH_STATE_OK
    public static final int PRIVATE_NET_UNKNOWN           = 2;        // 私有网络状态APP_PATH_STATE_UNKNOWN
    public static final int PRIVATE_NET_WARNING           = 3;        // 私有网络状态APP_PATH_STATE_WARNING
    public static final int PRIVATE_NET_ERROR             = 4;        // 私有网络状态APP_PATH_STATE_ERROR

    /* 业务状态 */
    public static final int S_APP_SERVICE_UNKNOWN            = -1; 	// 应用服务状态未知
    /**
     * bJobStatus and bJobGlobalStatus hold these codes. read_object rewrites STANDBY_STOP_ERR to
     * ACTIVEDOWN, and both state getters map WILL_ACTIVE_FOR_IP to WILL_ACTIVE, so callers of the
     * getters never see either raw code.
     */
    public static final int S_APP_SERVICE_ACTIVE             = 0x30;	// 应用服务状态Active
    public static final int S_APP_SERVICE_STANDBY            = 0x31;	// 应用服务状态Standby
    public static final int S_APP_SERVICE_STANDBY_ACTIVE     = 0x32;	// 应用服务状态Standby_Active
    public static final int S_APP_SERVICE_ACTIVEDOWN         = 0x33;  // 应用服务状态Activedown
    public static final int S_APP_SERVICE_ACTIVE_ACTIVE      = 0x34;	// 应用服务状态Active_Active
    public static final int S_APP_SERVICE_STANDBYDOWN        = 0x35;  // 应用服务状态Standbydown
    public static final int S_APP_SERVICE_OUTOFHA_ACTIVE     = 0x36; // 应用服务状态Outofha_Actvive
    public static final int S_APP_SERVICE_OUTOFHA_STANDBY    = 0x37;	// 应用服务状态Outofha_Standby
    public static final int S_APP_SERVICE_WILL_ACTIVE        = 0x38; // 应用服务状态AX_APP_SERVICE_WILL_ACTIVE
    public static final int S_APP_SERVICE_STANDBY_STOP_ERR   = 0x39; // 应用服务状态AX_APP_SERVICE_STANDBY_STOP_ERR
    /**
     * getAppServiceState and getGlobalAppServiceState both return WILL_ACTIVE in place of this
     * code.
     */
    public static final int S_APP_SERVICE_WILL_ACTIVE_FOR_IP = 0x3A; // 绑定IP带接管中状态（其实和将在激活一样只是给页面刷新用的）

    public struct_status_info(String hostid) {
        this.hostId = hostid ;
    }

    public struct_status_info( )  {
    }

    @Override
    public int  sizeOf(InterfaceServer s) {
        return 0;
    }

    /**
     * 获取指定索引的集群HBT状态，索引无效时返回未知
     */
    public int getGroupPathStatus(int index) {
        // A job name that is not found resolves to index -1, which fails this check and yields
        // PRIVATE_NET_UNKNOWN.
        if (index >= 0 && index < bGroupPathStatus.length) {
            return bGroupPathStatus[index];
        }
        return PRIVATE_NET_UNKNOWN;
    }

    public String getGroupPathStatusStr(String jobName) {
        // An unknown name ends up as PRIVATE_NET_UNKNOWN, which ConverPrivateNetStateString
        // renders as "Unknown".
        int state = getGroupPathStatus(jobName);
        return ConverPrivateNetStateString(state);
    }

    public int getGroupPathStatus(String jobName) {
        return getGroupPathStatus(getJobIndex(jobName));
    }

    /**
     * 获取指定索引的全局HBT状态，索引无效时返回未知
     */
    public int getGlobalPathStatus(int index) {
        if (index >= 0 && index < bGlobalPathStatus.length) {
            return bGlobalPathStatus[index];
        }
        return PRIVATE_NET_UNKNOWN;
    }

    public int getGlobalPathStatus(String jobName) {
        return getGlobalPathStatus(getJobIndex(jobName));
    }

    public String getGlobalPathStatusStr(String jobName) {
        int state = getGlobalPathStatus(jobName);
        return ConverPrivateNetStateString(state);
    }

    public int getGlobalBindPathStatus(String jobName) {
        // The name is resolved through the same trimmed lookup that the other job getters use.
        int index = getJobIndex(jobName);
        return getGlobalBindPathStatus(index);
    }

    /**
     * 获取指定索引的绑定HBT状态，索引无效时返回无效
     */
    public int getGlobalBindPathStatus(int index) {
        if (index >= 0 && index < bGlobalBindPathStatus.length) {
            return bGlobalBindPathStatus[index];
        }
        // Unlike the group and global getters, an out-of-range index returns INVALID here, so an
        // unknown job shows as "Invalid" rather than "Unknown".
        return PRIVATE_NET_INVALID;
    }

    /**
     * 所有HBT状态中的最大值
     */
    public int getTotalHBTStatus() {
        // The loop starts at 0 (PRIVATE_NET_INVALID). All three arrays have JOB_MAX_COUNT entries,
        // so one index walks them together. It covers all eight slots whatever bJobCount is; slots
        // the server left at 0 do not raise the maximum. For example, slot values 1, 3 and 0 give
        // 3 (WARNING).
        int status = 0;
        for (int i = 0; i < bGroupPathStatus.length; i++) {
            if (bGroupPathStatus[i] > status) {
                status = bGroupPathStatus[i];
            }
            if (bGlobalPathStatus[i] > status) {
                status = bGlobalPathStatus[i];
            }
            if (bGlobalBindPathStatus[i] > status) {
                status = bGlobalBindPathStatus[i];
            }
        }
        return status;
    }

    /**
     * 所有心跳路径状态中的最大值
     */
    public int getTotalPathState() {
        int state = 0;
        // getPathState returns UNKNOWN for indexes outside 0 to bPathCount-1, so this loop only
        // ever sees in-range path codes.
        for (int i = 0; i < bPathCount; i++) {
            state = Math.max(state, getPathState(i));
        }
        return state;
    }

    public boolean isTheSameStatus(struct_status_info status) {
        // A null argument never counts as the same status.
        if (null == status) {
            return false;
        }
        // The counts are compared first, so the per-index loops below run over the same number of
        // jobs and NICs on both objects.
        if (status.getAppServiceCount() == getAppServiceCount() && status.getPrivateNetCount() == getPrivateNetCount()
                && status.getNicCount() == getNicCount()) {
            // The checks short-circuit, so the first group that differs ends the comparison.
            return isJobStateSame(status) && isNicStateSame(status) && isPathStateSame(status);
        }
        return false;
    }

    private boolean isJobStateSame(struct_status_info status) {
        for (int i = 0; i < bJobCount; i++) {
            // A job counts as the same only if its name and every decoded flag and state at index
            // i match. Any single difference returns false.
            if (!getAppServiceName(i).equals(status.getAppServiceName(i))
                    || getAppServiceState(i) != status.getAppServiceState(i)
                    || getJobConfState(i) != status.getJobConfState(i) || getJobAppState(i) != status.getJobAppState(i)
                    || getJobMonitorError(i) != status.getJobMonitorError(i)
                    || getJobSysResError(i) != status.getJobSysResError(i)
                    || isStandbyServerCanTakeover(i) != status.isStandbyServerCanTakeover(i)
                    || getJobSysResMonitorStatus(i) != status.getJobSysResMonitorStatus(i)
                    || getJobVolumeError(i) != status.getJobVolumeError(i)
                    || getClearErrorFlag(i) != status.getClearErrorFlag(i)
                    || isJobMainError(i) != status.isJobMainError(i)
                    || isJobSysResEnable(i) != status.isJobSysResEnable(i)) {
                return false;
            }
        }
        return true;
    }

    private boolean isNicStateSame(struct_status_info status) {
        // NICs are matched by position, comparing the alias name from nicList and the status bit.
        for (int i = 0; i < bNICCount; i++) {
            if (!getNicName(i).equals(status.getNicName(i)) || getNicState(i) != status.getNicState(i)) {
                return false;
            }
        }
        return true;
    }

    private boolean isPathStateSame(struct_status_info status) {
        return true;
    }

    /**
     * 业务状态是否为激活类状态
     */
    public boolean isActiveAndBringIn(int jobState) {
        // Only these four codes count as active. ACTIVEDOWN and OUTOFHA_ACTIVE do not. Values
        // taken from getAppServiceState already have WILL_ACTIVE_FOR_IP mapped to WILL_ACTIVE, so
        // they fall under that case.
        switch (jobState) {
            case S_APP_SERVICE_ACTIVE:
            case S_APP_SERVICE_STANDBY_ACTIVE:
            case S_APP_SERVICE_ACTIVE_ACTIVE:
            case S_APP_SERVICE_WILL_ACTIVE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void write_object( InterfaceServer s,
                              InterfaceDataOutput stream, Object tag) {

    }

    /**
     * Bit layout follows the S_SERVER_* flags: bit 0 busy, bit 1 license error, bit 2 pirate
     * license, bit 3 resource monitoring on, bit 4 resource error, bit 5 resource warning.
     */
    private byte bServerStatus;
    /**
     * This byte is signed, and it is used directly as the loop bound in getNicStatusEx and
     * isNicStateSame.
     */
    private byte bNICCount;
    private byte bPathCount;

    /********** Rehearsal Status **************/
    public enum RehearsalStep {
        /**
         * Declaration order matters. getRehearsalStep turns the raw step byte into a constant
         * through ordinal position, so inserting or reordering constants changes how every stored
         * value is decoded.
         */
        REHEARSAL_STEP_IDLE,
        REHEARSAL_STEP_PREPAREING_CNN,
        REHEARSAL_STEP_PREPAREING_CNN_ERR,
        REHEARSAL_STEP_PREPAREING_HA,
        REHEARSAL_STEP_PREPAREING_HA_ERR,
        REHEARSAL_STEP_PREPARED,
        REHEARSAL_STEP_FINISHING_HA,
        REHEARSAL_STEP_FINISHING_HA_ERR,
        REHEARSAL_STEP_FINISHING_CNN,
        REHEARSAL_STEP_FINISHING_CNN_ERR,
        REHEARSAL_STEP_FINISHED,
        /**
         * This value also serves as the upper bound: any raw value at or above its ordinal (11)
         * decodes as INVALID.
         */
        REHEARSAL_STEP_INVALID;

        public boolean isBigger(RehearsalStep step){
            // Comparison uses declaration order, so PREPARED.isBigger(PREPAREING_HA) is true,
            // since 5 > 3.
            return ordinal() > step.ordinal();
        }
    }

    /**
     * This is the number of jobs. It bounds the per-job state getters and limits how many names
     * getList splits out.
     */
    private byte bJobCount = 0;
    /**
     * This byte and the other per-job byte masks below hold one bit per job index: bit i set means
     * the flag holds for job i.
     */
    private byte bJobConfStatus;
    private byte bJobAppStatus;
    private byte bJobBindStatus = 0;
    private byte bClearErrorFlags;
    /**
     * There is one bit per NIC: bit i is 0 for OK and 1 for error, as read by getNicState(int).
     */
    private int dwNICStatus;

    /**
     * Each path takes two bits, with path i in bits 2i and 2i+1, decoded by getPathState.
     */
    private int dwPathStatus;
    /**
     * This array is allocated in read_object and holds one S_APP_SERVICE_* code per job slot.
     */
    private byte[] bJobStatus;
    /**
     * These hold raw rehearsal step numbers and timeouts per job, widened from unsigned bytes and
     * shorts.
     */
    private int[] bRehearsedCurSteps;
    private int[] bRehearsedAbortSteps;
    private int[] wRehearsedTimeouts;

    private byte bJobUpdateStarted;
    /**
     * read_object sets slot i to 1 when the raw code for job i was STANDBY_STOP_ERR, before that
     * code is replaced by ACTIVEDOWN.
     */
    private byte[] bJobStatusStopError;
    private byte bJobIsDetached;
    private byte bJobVolumeError;
    private byte bJobMonitorError;
    private byte bJobSysResError;
    private byte bAppendAppError; // 在JOB下加载APPLICATION，加载失败
    private byte bJobMainError = 0;
    private byte bJobSysResEnable = 0;
    private byte bJobVolumeOnline = 0;
    private byte bJobSysResWarning;
    private byte bJobMainWarning;
    private byte bJobExtAppWarning;
    private byte bJobExtSysResError;
    private byte bJobExtSysResWarning;
    // ABT不能下发 ip资源
    private byte bJobAbtError;
    // 在ABT下禁止增加常驻虚IP
    private byte bIpResError;
    // NUCTECH 存储卷切换功能
    private byte bJobVolumeEnable = 0;
    // 是否正在UPDATE资源
    private byte bJobResUpdating = 0;
    // 维护模式
    private int bJobMaintainMode = 0;
    /**
     * These arrays are allocated at construction, so their getters work before any read and return
     * 0 (INVALID) per slot.
     */
    private byte[] bGroupPathStatus = new byte[JOB_MAX_COUNT]; //集群HBT状态
    private byte[] bGlobalPathStatus = new byte[JOB_MAX_COUNT]; //全局HBT
    private byte[] bGlobalBindPathStatus = new byte[JOB_MAX_COUNT]; //绑定HBT
    // 备节点是否可接管标志
    private byte bJobStbNoTake = 0; //(0-Normal, 1-Error)

    /**
     * This holds one state code per job slot as seen in the global group, read by
     * getGlobalAppServiceState.
     */
    private byte[] bJobGlobalStatus = new byte[JOB_MAX_COUNT];

    /**
     * Only the setter fills this string; read_object never writes it.
     */
    private String szPathNames = new String();
    /**
     * This is the raw semicolon-separated job name list from the stream, which read_object splits
     * into AppServiceNames.
     */
    private String szJobNames = new String();

    // 存储心跳名字
    private Vector<String> PrivateNetNames = null;

    //存储应用服务名称
    private Vector<String> AppServiceNames = null;


    /**
     * This list starts empty rather than null, but setNicList can set it to null, and getNicIndex
     * and getNicName check for that.
     */
    private Vector<StructSysNic> nicList = new Vector<StructSysNic>();

    /**
     * 从服务器端来读取此对象的数据
     * @param stream
     */
    @Override
    public void read_object( InterfaceServer s,
                             InterfaceDataInput stream , Object tag) {
        // Fields are read strictly in sequence with no length prefix, so the order and byte widths
        // here must match the sender's layout exactly; adding or dropping one read shifts every
        // later field.
        bServerStatus = stream.readByte();
        bNICCount =  stream.readByte();
        bJobCount = stream.readByte();

        bJobConfStatus= stream.readByte();
        bJobAppStatus= stream.readByte();
        bJobBindStatus= stream.readByte();
        bClearErrorFlags = stream.readByte();

        bJobUpdateStarted = stream.readByte();
        bJobIsDetached = stream.readByte();
        bJobVolumeError = stream.readByte();
        bJobMonitorError = stream.readByte();
        bJobSysResError = stream.readByte();
        bAppendAppError = stream.readByte();
        bJobMainError = stream.readByte();
        bJobSysResEnable = stream.readByte();
        bJobVolumeOnline = stream.readByte();

        // Four blocks of JOB_MAX_COUNT single bytes follow: group, global and bind heartbeat
        // states, then global job states.
        for (int n = 0; n < JOB_MAX_COUNT; ++n) {
            bGroupPathStatus[n] = stream.readByte();
        }

        for (int n = 0; n < JOB_MAX_COUNT; ++n) {
            bGlobalPathStatus[n] = stream.readByte();
        }

        for (int n = 0; n < JOB_MAX_COUNT; ++n) {
            bGlobalBindPathStatus[n] =  stream.readByte();
        }

        for (int n = 0; n < JOB_MAX_COUNT; ++n) {
            bJobGlobalStatus[n] = stream.readByte();
        }

        // These four bytes in the stream are discarded to keep the following fields aligned.
        stream.skipBytes(4);
        bJobSysResWarning = stream.readByte();
        bJobMainWarning = stream.readByte();
        bJobExtAppWarning = stream.readByte();
        bJobExtSysResError = stream.readByte();
        bJobExtSysResWarning = stream.readByte();
        // Three bytes are consumed on both branches, so the offsets of the fields after this block
        // do not depend on the OEM flag in the constants class.
        if (RoseConst.isOemNuctech) {
            bJobAbtError = stream.readByte();
            bIpResError = stream.readByte();
            // NUCTECH 存储卷切换功能
            bJobVolumeEnable = stream.readByte();
        } else {
            stream.skipBytes(3);
        }

        bJobResUpdating = stream.readByte();
        bJobStbNoTake = stream.readByte();
        // Maintenance mode is read unsigned into an int, so all eight bits stay usable as job
        // flags without sign extension.
        bJobMaintainMode = stream.readUnsignedByte();
        // Five padding bytes are skipped, then the NIC status word is read as a 4-byte int.
        stream.skipBytes(5);

        dwNICStatus = stream.readInt();

        // The per-job arrays are recreated on every read, so a second read_object does not keep
        // stale stop-error flags from the first.
        bJobStatus = new byte[JOB_MAX_COUNT];
        bJobStatusStopError = new byte[JOB_MAX_COUNT];

        // 读取应用服务状态
        for(int n = 0; n < JOB_MAX_COUNT; ++n) {

            bJobStatus[n] = stream.readByte();

            // 停止故障显示为Activedown，并记录停止错误标志
            if (bJobStatus[n] == S_APP_SERVICE_STANDBY_STOP_ERR) {
                bJobStatus[n] = S_APP_SERVICE_ACTIVEDOWN;
                bJobStatusStopError[n] = 1;
            }

        }

        // The rehearsal block is 8 unsigned bytes of current steps, 8 of abort steps, and 8
        // unsigned shorts of timeouts. The job name string follows, split into at most bJobCount
        // names with a trailing ';' appended so the last name is also terminated.
        bRehearsedCurSteps = new int[JOB_MAX_COUNT];
        bRehearsedAbortSteps = new int[JOB_MAX_COUNT];
        wRehearsedTimeouts = new int[JOB_MAX_COUNT];

        readU8Array(bRehearsedCurSteps, stream);
        readU8Array(bRehearsedAbortSteps, stream);
        readU16Array(wRehearsedTimeouts, stream);

        // 读取所有Job名称
        szJobNames =  stream.readIOCString();

        // 将所有job拆开
        AppServiceNames = getList( szJobNames + ";", (int)bJobCount );
    }

    /**
     * Exactly JOB_MAX_COUNT values are read whatever the job count, each 0 to 255.
     */
    private void readU8Array(int[] array, InterfaceDataInput stream )
    {
        for (int n = 0; n < JOB_MAX_COUNT; ++n)
        {
            array[n] = stream.readUnsignedByte();
        }
    }

    /**
     * Each timeout is read unsigned, so it ranges from 0 to 65535.
     */
    private void readU16Array(int[] array, InterfaceDataInput stream )
    {
        for (int n = 0; n < JOB_MAX_COUNT; ++n)
        {
            array[n] = stream.readUnsignedShort();
        }
    }

    /**
     * 服务器状态
     */
    public int getServerStatus()
    {
        // The cast sign-extends, so a status byte with bit 7 set comes back negative; the bit
        // tests against the S_SERVER_* masks are unaffected.
        return (int)bServerStatus;
    }

    public int getNicCount()
    {
        // 网卡个数
        return (int)bNICCount;
    }

    public int getPrivateNetCount()
    {
        return 0;
    }

    public int getAppServiceCount()
    {
        // 应用服务个数
        return (int)bJobCount;
    }

    /**
     * 全局网卡可用状态
     */
    public int getNicStatus()
    {
        // 全局网卡状态
        return  dwNICStatus;
    }

    /**
     * 汇总所有网卡状态：全部OK返回1，全部Error返回0，否则返回2
     */
    public int getNicStatusEx()
    {
        // 状态为OK的网卡个数
        int okCnt = 0;
        // 状态为Error的网卡个数
        int errCnt = 0;
        // Each NIC contributes 0 or 1 from its status bit, so only the two counted cases occur
        // here. Example: three NICs with dwNICStatus 0b010 give okCnt 2 and errCnt 1, which is
        // PART_ERROR (2). With zero NICs, okCnt equals bNICCount, so the result is OK.
        for (int i=0; i<bNICCount; i++) {
            switch (getNicState(i)) {
                case NIC_OK:
                    okCnt ++; break;
                case NIC_ERROR:
                    errCnt ++; break;
                default:
                    break;
            }
        }
        // OK is tested first, so when the count is zero OK wins over ERROR.
        if (okCnt == bNICCount) return OPTIMIZE_NIC_UNIT_STATUS_OK;
        if (errCnt == bNICCount) return OPTIMIZE_NIC_UNIT_STATUS_ERROR;
        return OPTIMIZE_NIC_UNIT_STATUS_PART_ERROR;
    }
    /**
     * 心跳状态
     */
    public int getPrivateNetStatus()
    {
        // 心跳状态
        return dwPathStatus;
    }

    /**
     * 字符串表示的所有私有网络名称
     */
    public String getPrivateNetNames()
    {
        return  szPathNames;
    }

    /**
     * 字符串表示的所有应用服务名称
     */
    public String getAppServiceNames()
    {
        return  szJobNames;
    }

    public void setServerStatus(int serverStatus) {
        bServerStatus = (byte) serverStatus;
    }

    public void setNICCount(int NicCount) {
        bNICCount = (byte) NicCount;
    }

    /**
     * The given list is copied into a new Vector, and a null list leaves nicList null.
     */
    public void setNicList(Vector<StructSysNic> list) {
        if (nicList == null) {
            nicList = new Vector<StructSysNic>();
        }

        nicList = (list == null) ? null : new Vector<StructSysNic>(list);
    }


    public void setPrivateNetCount(int PrivateNetCount) {
    }

    public void setAppServiceCount(int AppServiceCount) {
        bJobCount = (byte) AppServiceCount;
    }

    public void setNicStatus(int NicStatus) {
        dwNICStatus = NicStatus;
    }

    public void setPrivateNetStatus(int PrivateNetStatus) {
        dwPathStatus = PrivateNetStatus;
    }

    public void setPrivateNetNames(String PrivateNetNames) {
        szPathNames = PrivateNetNames;
    }

    public void setAppServiceNames(String AppServiceNames) {
        this.szJobNames = AppServiceNames;
    }

    /**
     * 此函数判断每个网卡的当前状态
     * @param i -- 指定的网卡索引
     * @return -- 当前网卡的状态情况(0 OK, 1 ERROR)
     */
    public int getNicState(int i)
    {
        // Bit i of the NIC word is shifted down; for example, dwNICStatus 0b100 with i = 2 gives 1
        // (NIC_ERROR).
        return ((dwNICStatus >> i) & 0x01);
    }

    /**
     * 获取某个应用服务加载配置是否成功
     * @param i, 应用服务的索引
     * @return
     */
    public int getJobConfState(int i)
    {
        // The byte is promoted to int before shifting. For i from 0 to 7 the result is bit i; for
        // example, bJobConfStatus 0x05 gives 1 for i = 2 and 0 for i = 1.
        return ((bJobConfStatus >> i) & 0x01);
    }

    /**
     * 获取某个应用服务加载APPLICATION是否成功
     * @param i, 应用服务的索引
     * @return
     */
    public int getJobAppState(int i)
    {
        return ((bJobAppStatus >> i) & 0x01);
    }

    /**
     * 某个业务现在是否在执行ONLINE UPDATE
     * @param i, 应用服务索引
     * @return
     */
    public boolean isJobUpdateOnline(int i)
    {
        return ((bJobUpdateStarted >> i) & 0x01) != 0;
    }

    /**
     * 判断某个业务绑定key是否关闭
     * @param jobName, 应用服务的name
     * @return  true 应用服务的绑定key关闭
     * 		 false 应用服务的绑定key打开
     */
    public boolean isJobDetached(String jobName){
        // The name is resolved with the trimmed, first-match lookup in getIndex.
        int index = getIndex(AppServiceNames, jobName);

        return isJobDetached(index);
    }

    /**
     * 判断某个业务绑定key是否关闭
     * @param i, 应用服务的索引
     * @return  true 应用服务的绑定key关闭
     * 		 false 应用服务的绑定key打开
     */
    public boolean isJobDetached(int i){
        // A set bit means the job's bind key is off.
        return ((bJobIsDetached >> i) & 0x01) != 0;
    }


    /**
     * 得到指定名称的网卡索引
     * return 返回指定名称的网卡的索引，没有返回-1
     */
    public int getNicIndex(String NicName)
    {
        // A missing or empty list means no NIC can match, giving -1.
        if (nicList == null || nicList.size() == 0) {
            return -1;
        }

        // The scan runs from the end, so when several entries match, the one with the highest
        // index is returned.
        for (int i = nicList.size() - 1; i >= 0; i --) {
            StructSysNic nic = (StructSysNic) nicList.elementAt(i);
            // Matching is delegated to StructSysNic.isThisBaseExternerName rather than plain
            // string equality.
            if (nic != null && nic.isThisBaseExternerName(NicName)) {
                return i;
            }
        }

        return -1;
    }


    private String getNicName(int index) {
        // An empty string stands in for a name when there is no list or no entry at the index.
        if ((nicList == null) || (nicList.size() == 0)) {
            return "";
        }

        if (nicList.get(index) != null) {
            return nicList.get(index).getAliasName();
        }
        return "";
    }

    /**
     * 得到指定名称的网卡状态
     */
    public int getNicState(String NicName)
    {
        // An empty name is answered as NIC_UNKNOWN without looking anything up.
        if (NicName == null || NicName.equals("")) {
            return NIC_UNKNOWN;
        }

        int i = getNicIndex(NicName);

        return getNicState(i);
    }

    /**
     * 获取网卡状态字符串
     */
    public String getNicStateStr(String NicName)
    {
        return ConverNicStageString(getNicState(NicName));
    }

    /**
     * 获取网卡状态对应的颜色
     * @param State
     * @return
     */
    public static Color getNicStateColor(int State) {
        // Only ERROR and UNKNOWN get a color; NIC_OK and any other value return null.
        switch ( State ) {
            // 红色
            case NIC_ERROR:
                return Color.RED;
                // 橙色
            case NIC_UNKNOWN:
                return Color.ORANGE;

            default:
                return null;
        }
    }
    public String getNicStateStr(int index) {
        return ConverNicStageString(getNicState(index));
    }

    /**
     * 此函数判断每个私有网络心跳状态
     */
    public int getPrivateNetState(int i)
    {
        // 固定返回OK
        return 0x01;
    }
    /**
     * 此函数判断每个私有网络心跳状态
     */
    public int getPrivateNetState(String PriviateNetName)
    {
        // The int overload ignores its index and always returns 0x01 (PRIVATE_NET_OK), so the
        // lookup does not affect the result.
        int i = getIndex( PrivateNetNames, PriviateNetName);

        return getPrivateNetState(i);
    }
    public int getPathState(String pathName) {
        // An unknown path name gives -1, which getPathState answers with PRIVATE_NET_UNKNOWN.
        int index = getIndex(PrivateNetNames, pathName);
        return getPathState(index);
    }
    /**
     * 每两位为一组，进行判断状态
     * 0- warning, 1- OK, 2- error, 3- invalid
     * @param index
     * @return
     */
    public int getPathState(int index) {
        // Example: dwPathStatus 0x24 is binary 100100. Index 1 takes (0x24 >> 2) & 3 = 1, which is
        // OK. Index 2 takes (0x24 >> 4) & 3 = 2, which is ERROR. Note that a raw 0 decodes as
        // WARNING, not as OK.
        if(index < 0 || index >= bPathCount)
            return PRIVATE_NET_UNKNOWN;
        // 将对应的检验位从高位置低位
        int value = (dwPathStatus >> index*2) & 0x03;
        switch(value){
            case 0x01:		// ok
                return PRIVATE_NET_OK;
            case 0x00:  	// warning
                return PRIVATE_NET_WARNING;
            case 0x02:   	// error
                return PRIVATE_NET_ERROR;
            case 0x03:	// invalid
            default:
                return PRIVATE_NET_INVALID;
        }
    }

    public String getPathStateDesc(String pathName) {
        return ConverPrivateNetStateString(getPathState(pathName));
    }

    /**
     * 获取本地私有网卡的探测状态描述
     */
    public String getPrivateNetStringState(int PriviateNetId)
    {
        return ConverPrivateNetStateString(getPrivateNetState(PriviateNetId));
    }

    public String getPrivateNetStringState(String pName)
    {
        return ConverPrivateNetStateString(getPrivateNetState(pName));
    }

    /**
     * 判断服务器的当前状态 Active or Standby
     */
    public int getAppServiceState(int i)
    {
        // -1 is the same value as S_APP_SERVICE_UNKNOWN, so an unknown name renders as "Unknown".
        if (i < 0 || i >= bJobCount)
        {
            return -1;
        }

        int status = bJobStatus[i];
        status = (S_APP_SERVICE_WILL_ACTIVE_FOR_IP==status) ? S_APP_SERVICE_WILL_ACTIVE : status;
        return status;
    }

    /**
     * 获取服务器在全局组中的业务状态
     * @param i
     * @return
     */
    public int getGlobalAppServiceState(int i)
    {
        // This bound uses the array length (JOB_MAX_COUNT) rather than bJobCount, so slots past
        // the job count still return their stored byte.
        if (i < 0 || i >= bJobGlobalStatus.length)
        {
            return -1;
        }

        int status = bJobGlobalStatus[i];
        status = (S_APP_SERVICE_WILL_ACTIVE_FOR_IP==status) ? S_APP_SERVICE_WILL_ACTIVE : status;
        return  status;
    }


    public RehearsalStep getRehearsalCurStep(String jobName) {
        return getRehearsalCurStep(indexOfJobName(jobName));
    }

    public RehearsalStep getRehearsalCurStep(int jobIndex) {
        return getRehearsalStep(jobIndex, bRehearsedCurSteps);
    }

    public RehearsalStep getRehearsalAbortStep(String jobName) {
        return getRehearsalAbortStep(indexOfJobName(jobName));
    }

    public RehearsalStep getRehearsalAbortStep(int jobIndex) {
        return getRehearsalStep(jobIndex, bRehearsedAbortSteps);
    }

    private RehearsalStep getRehearsalStep(int jobIndex, int[] stepArry) {
        // For an index from 0 to 7, the raw value is mapped through declaration order. Raw 5 gives
        // PREPARED, while raw 200 or any value from 11 up gives INVALID. Indexes outside that
        // range also give INVALID.
        if (0 <= jobIndex && JOB_MAX_COUNT > jobIndex) {
            int step = stepArry[jobIndex];
            if (step < RehearsalStep.REHEARSAL_STEP_IDLE.ordinal() ||
                    step >= RehearsalStep.REHEARSAL_STEP_INVALID.ordinal()) {
                return RehearsalStep.REHEARSAL_STEP_INVALID;
            }
            return RehearsalStep.values()[step];
        }

        return RehearsalStep.REHEARSAL_STEP_INVALID;
    }

    public int getRehearsalTimeout(String jobName) {
        return getRehearsalTimeout(indexOfJobName(jobName));
    }

    public int getRehearsalTimeout(int jobIndex) {
        // An index outside 0 to 7, including -1 from an unknown name, gives a timeout of 0.
        if (0 <= jobIndex && JOB_MAX_COUNT > jobIndex) {
            return wRehearsedTimeouts[jobIndex];
        }

        return 0;
    }

    /**
     * 获取服务器在全局组中的业务状态
     * @param jobName
     * @return
     */
    public int getGlobalAppServiceState(String jobName)
    {
        int index = getIndex(AppServiceNames, jobName);
        return getGlobalAppServiceState(index);
    }


    /**
     * 检查某个应用服务的停止故障
     */
    public boolean isAppServiceStateStopError(int i)
    {
        // The flag array is only consulted for indexes below bJobCount; other indexes report no
        // stop error.
        if (i < 0 || i >= bJobCount)
        {
            return false;
        }
        return bJobStatusStopError[i] != 0;
    }

    /**
     * 判断服务器的当前状态 Active or Standby
     */
    public int getAppServiceState(String AppServiceName)
    {
        int index = getIndex(AppServiceNames, AppServiceName);
        return getAppServiceState(index);
    }

    /**
     * 检查某个应用服务的停止故障
     * @param appServiceName
     * @return
     */
    public boolean isAppServiceStateStopError(String appServiceName) {
        int index = getIndex(AppServiceNames, appServiceName);
        return isAppServiceStateStopError(index);
    }

    /**
     * 某个全局故障是否已经Clear
     */
    public int getClearErrorFlag(String AppServicename)
    {
        int index = getIndex(AppServiceNames, AppServicename);
        return getClearErrorFlag(index);
    }

    public int getClearErrorFlag(int index)
    {
        // This returns the raw bit (0 or 1) for the job at this index.
        return (bClearErrorFlags >> index) & 0x01;
    }

    /**
     * 获取某个应用服务加载配置是否成功
     * @param AppServiceName, 应用服务的名称
     * @return
     */
    public int getJobConfState(String AppServiceName)
    {
        int index = getIndex(AppServiceNames, AppServiceName);
        return getJobConfState(index);
    }

    /**
     * 获取某个应用服务加载APPLICATION是否成功
     * @param AppServiceName, 应用服务的名称
     * @return
     */
    public int getJobAppState(String AppServiceName)
    {
        int index = getIndex(AppServiceNames, AppServiceName);
        return getJobAppState(index);
    }

    /**
     * 某个业务现在是否在执行ONLINE UPDATE
     * @param appServiceName, 业务名
     * @return
     */
    public boolean isJobUpdateOnline(String appServiceName)
    {
        int index = getIndex(AppServiceNames, appServiceName);
        return isJobUpdateOnline(index);
    }

    /**
     * 服务主状态字符串描述
     */
    public String getAppServiceStringState(String name)
    {
        int type = getAppServiceState(name);
        return ConverAppServiceStateToString(type);
    }

    /**
     * 服务主状态字符串描述
     */
    public String getAppServiceStringState(int i)
    {
        int type = getAppServiceState(i);
        return ConverAppServiceStateToString(type);
    }

    /**
     * 获取应用服务名称列表
     */
    public Vector<String> getAppServiceNameList()
    {
        // This depends on read_object having built AppServiceNames, since the Vector copy
        // constructor throws NullPointerException on a null list.
        return new Vector<String>(AppServiceNames);
    }

    /**
     * 获取心跳名称列表
     */
    public Vector<String> getPrivateNetNameList()
    {
        // Unlike the job list, a null heartbeat list yields an empty copy.
        return (PrivateNetNames == null) ? new Vector<String>() : new Vector<String>(PrivateNetNames);
    }

    public String getPrivateNetName(int i)
    {
        if ( PrivateNetNames == null ) return "";

        int cnt = PrivateNetNames.size();

        // A negative or too-large index gives an empty string rather than an exception.
        if ( i < 0 || i > cnt -1 ) return "";

        return PrivateNetNames.elementAt(i);
    }
    public int getPrivateNetIndex(String pathName) {
        return getIndex(PrivateNetNames, pathName);
    }

    public String getAppServiceName(int i)
    {
        // This returns null when no list exists yet or when i is at or beyond the list size.
        if ( AppServiceNames == null ) return null;
        int cnt = AppServiceNames.size();
        if ( i >= cnt ) return null;
        return AppServiceNames.get(i);
    }

    /**
     * 得到指定名称的应用服务索引
     * @param name
     * @return -1表示错误
     */
    public int getJobIndex(String name) {
        return getIndex(AppServiceNames, name);
    }

    /**
     * 从Vector中得到指定元素的索引，没有返回-1
     */
    private int getIndex(Vector<String> vec, String name)
    {

        // Both sides are trimmed before comparing, so " db " matches "db". The first match wins,
        // and null entries are skipped. A null list or name gives -1.
        if ( vec == null || name == null ) return -1;

        name = name.trim();
        int index = -1;
        int cnt = vec.size();

        for(int i = 0; i < cnt; i ++ ) {

            String string = vec.elementAt(i);
            if (string != null) {
                string = string.trim();

                if (string.equals(name)) {
                    index = i;
                    break;
                }
            }

        }

        return index;
    }

    /**
     * Description: 将带有；的字符串变成数组
     * @param  string 被拆分的字符串
     * @param  cnt 拆分次数
     * @return  Vector 容器类
     */
    private Vector<String> getList(String string, int cnt) {
        // Pieces are cut at each ';', up to cnt of them. Example: "a;b;" with cnt 2 gives [a, b];
        // with cnt 1 it gives [a]. If there are fewer separators than cnt, the loop stops early,
        // so the result can be shorter than cnt.
        Vector<String> vec = new Vector<String>();

        for ( int i = 0; i < cnt; ++i ) {
            int index = string.indexOf(";");
            if (index == -1) break;

            vec.add(string.substring(0, index) );
            string = string.substring(index+1 );
        }

        return vec;
    }

    /**
     * 判断服务器是否处于闲置状态
     */
    public boolean isServerIdle()
    {
        // Idle means the BUSY bit is clear.
        return (bServerStatus & S_SERVER_BUSY) == 0;
    }
    /**
     * 判断服务器高可用License是否合法
     */
    public boolean isServerHaLicenseValid()
    {
        return (bServerStatus & S_SERVER_LICERR) == 0;
    }

    /**
     * 判断服务器高可用License是否盗版
     */
    public boolean isServerHaLicensePirate()
    {
        return (bServerStatus & S_SERVER_LICPIRATE) != 0;
    }

    /**
     * <p>Description: 系统资源监控是否开启	</p>
     *
     * @return  boolean TRUE--开启；FALSE--关闭
     */
    public boolean isSysResMonitorEnable(String jobName) {
        // When RoseString.isNull accepts the name, the server-wide bit answers; otherwise the
        // job's own bit does.
        if (RoseString.isNull(jobName)) {
            return isServerSysMonitorEnable();
        } else {
            return isJobSysResEnable(indexOfJobName(jobName));
        }
    }


    /**
     * <p>Description: 系统资源监控状态			</p>
     *
     * @return  SysResMonitorStatus ERROR-错误; WARNING-警告; OK-正常
     */
    public SysResMonitorStatus getSysResMonitorStatus(String jobName) {
        // This uses the same split: no name gives the server-wide status, and a name gives that
        // job's status.
        if (RoseString.isNull(jobName)) {
            return getServerSysResMonitorStatus();
        } else {
            return getJobSysResMonitorStatus(indexOfJobName(jobName));
        }
    }

    private boolean isServerSysMonitorEnable()
    {
        return (bServerStatus & S_SERVER_SYSRES_ENABLE) != 0;
    }

    /**
     * 返回应用服务的系统资源监控状态
     * @param index
     * @return
     */
    private SysResMonitorStatus getJobSysResMonitorStatus(int index) {
        // 根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;

        //检查是否有某个JOB系统资源错误
        if ((bJobSysResError & mask) != 0){
            return SysResMonitorStatus.ERROR;
        }
        //检查是否有某个JOB系统资源警告
        if ((bJobSysResWarning & mask) != 0){
            return SysResMonitorStatus.WARNING;
        }

        return SysResMonitorStatus.OK;
    }

    private SysResMonitorStatus getServerSysResMonitorStatus() {
        // 如果bServerStatus的第5位为1，表示有系统资源错误
        if ((bServerStatus & S_SERVER_SYSRES_ERROR) != 0) {
            return SysResMonitorStatus.ERROR;
        }
        if ((bServerStatus & S_SERVER_SYSRES_WARNING) != 0) {
            return SysResMonitorStatus.WARNING;
        }
        return SysResMonitorStatus.OK;
    }


    /**
     * 系统资源监控状态枚举
     */
    public enum SysResMonitorStatus {
        ERROR,
        WARNING,
        OK
    }

    /**
     * <p>Description: 将心跳状态转换为心跳状态描述		</p>
     *
     * @param state
     * @return  java.lang.String  心跳状态描述
     */
    public static String ConverPrivateNetStateString(int state){
        // Any code outside the listed cases, including PRIVATE_NET_UNKNOWN, falls to "Unknown".
        switch(state){
            case PRIVATE_NET_INVALID:
                return "Invalid";
            case PRIVATE_NET_OK:
                return "OK";
            case PRIVATE_NET_WARNING:
                return "Warning";
            case PRIVATE_NET_ERROR:
                return "Error";
            default:
                return "Unknown";
        }
    }
    public static Color getHbtStateColor(int state){
        // INVALID gets no color (null). OK is green, UNKNOWN and WARNING are orange, and ERROR or
        // any unlisted value is red.
        switch(state){
            case PRIVATE_NET_INVALID:
                return null;
            case PRIVATE_NET_OK:
                return Color.GREEN;
            case PRIVATE_NET_UNKNOWN:
            case PRIVATE_NET_WARNING:
                return Color.ORANGE;
            default:
                return Color.RED;
        }
    }

    public static String ConverNicStageString(int stat) {

        // Only NIC_OK and NIC_ERROR have their own text; everything else reads "Unknown".
        switch(stat) {

            case NIC_ERROR:
                return "Error";
            case NIC_OK:
                return "OK";
            case NIC_UNKNOWN:
            default:
                return "Unknown";
        }
    }

    /// <summary>
    /// 通过应用服务状态枚举值返回应用服务状态描述
    /// </summary>
    public static String ConverAppServiceStateToString(int appServiceState)
    {
        // ACTIVE and ACTIVE_ACTIVE share the same text. Codes without a case, such as
        // STANDBY_STOP_ERR and WILL_ACTIVE_FOR_IP, read "Unknown", although read_object and the
        // state getters already replace those two.
        switch (appServiceState)
        {
            case S_APP_SERVICE_ACTIVE:
                return "Active Server Active";

            case S_APP_SERVICE_STANDBY:
                return "Standby Server Standby";

            case S_APP_SERVICE_ACTIVE_ACTIVE:
                return "Active Server Active";

            case S_APP_SERVICE_STANDBY_ACTIVE:
                return "Standby Server Active";

            case S_APP_SERVICE_ACTIVEDOWN:
                return "Active Server Error";

            case S_APP_SERVICE_STANDBYDOWN:
                return "Standby Server Error";

            case S_APP_SERVICE_WILL_ACTIVE:
                return "Will Active";

            case S_APP_SERVICE_OUTOFHA_ACTIVE:
                return "Active Server Out";

            case S_APP_SERVICE_OUTOFHA_STANDBY:
                return "Standby Server Out";

            // 返回未知状态
            case S_APP_SERVICE_UNKNOWN:
            default:
                return "Unknown";
        }
    }

    public void print()
    {
        // This needs AppServiceNames to be built by read_object; it prints one line per parsed
        // name.
        for(int i=0; i<AppServiceNames.size(); i++)
        {
            String job_name = AppServiceNames.elementAt(i);
            System.out.println("Job:" + job_name + "  state:"
                    + ConverAppServiceStateToString(getAppServiceState(i)));
        }
    }

    /// <summary>
    /// 获取应用服务的绑定状态
    /// </summary>
    public byte getJobBindStatus()
    {
        return (byte) bJobBindStatus;
    }

    /**
     * 检查某个应用服务的共享卷状态错误
     * @param jobName
     * @return
     */
    public int getJobVolumeError(String jobName) {
        int index = getIndex(AppServiceNames, jobName);
        return getJobVolumeError(index);
    }

    public int getJobVolumeError(int index) {
        //根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;
        // The masked bit is returned without shifting down, so a set bit for index 2 returns 4.
        // isJobShareDiskError therefore compares against zero.
        return (bJobVolumeError & mask);
    }

    /**
     * 检查某个应用服务的监控错误
     * @param jobName
     * @return
     */
    public boolean getJobMonitorError(String jobName) {
        int index = getIndex(AppServiceNames, jobName);
        return getJobMonitorError(index);
    }

    public boolean getJobMonitorError(int index) {
        //根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;
        return (bJobMonitorError & mask) != 0;
    }

    /**
     * 检查某个应用服务的备节点是否可接管
     * @param index
     * @return
     */
    public boolean isStandbyServerCanTakeover(int index) {
        // 根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;
        // The mask is inverted: a set bit means the standby cannot take over, so a clear bit
        // returns true.
        return (bJobStbNoTake & mask) == 0;
    }

    /**
     * 检查某个应用服务的系统资源错误
     * @param jobName
     * @return
     */
    public boolean getJobSysResError(String jobName) {
        int index = getIndex(AppServiceNames, jobName);
        return getJobSysResError(index);
    }

    public boolean getJobSysResError(int index) {
        //根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;
        return (bJobSysResError & mask) != 0;
    }

    /**
     * 检查某个应用服务在加载APPLICATION时的错误
     * @param jobName
     * @return
     */
    public boolean getAppendAppError(String jobName) {
        int index = getIndex(AppServiceNames, jobName);
        return getAppendAppError(index);
    }

    public boolean getAppendAppError(int index) {
        //根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;
        return (bAppendAppError & mask) != 0;
    }

    public int indexOfJobName(String jobName) {
        return getIndex(AppServiceNames, jobName);
    }

    /**
     * 主要服务故障
     * @param index
     * @return
     */
    public boolean isJobMainError(int index) {
        // 根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;
        return (bJobMainError & mask) != 0;
    }

    /**
     * 应用服务是否开启系统资源监控
     * @param index
     * @return
     */
    public boolean isJobSysResEnable(int index) {
        // 根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;
        return (bJobSysResEnable & mask) != 0;
    }

    public boolean isJobShareDiskError(int index) {
        return getJobVolumeError(index) != 0;
    }

    public boolean isVolumeOnline(String jobName){
        if (RoseString.isNull(jobName)) {
            return false;
        }

        return isVolumeOnline(indexOfJobName(jobName));
    }

    public boolean isVolumeOnline(int index){
        // The index must lie within 0 to bJobCount-1; an unknown name (-1) or a slot past the job
        // count returns false.
        if (!checkIndexValid(index)) {
            return false;
        }

        // 根据索引值创建掩码来反映这个状态
        int mask = 0x01 << index;
        return (bJobVolumeOnline & mask) != 0;
    }

    private boolean checkIndexValid(int index) {
        return (index >= 0) && (index < bJobCount);
    }

    /**
     * 应用服务系统资源监控, 警告状态
     * @param index
     * @return
     */
    public boolean isJobSysResWarning(int index) {
        // Like the other mask getters that follow, there is no range check here; the index selects
        // bit index of the byte.
        return (bJobSysResWarning & (1 << index)) != 0;
    }

    /**
     * 是否有REALTIME主要服务监视警告
     * @param index
     * @return
     */
    public boolean isJobMainWarning(int index) {
        return (bJobMainWarning & (1 << index)) != 0;
    }

    /**
     * 是否有REALTIME外部应用警告
     * @param index
     * @return
     */
    public boolean isJobExtAppWarning(int index) {
        return (bJobExtAppWarning & (1 << index)) != 0;
    }

    /**
     * 是否有REALTIME外部系统资源错误
     * @param index
     * @return
     */
    public boolean isJobExtSysResError(int index) {
        return (bJobExtSysResError & (1 << index)) != 0;
    }

    /**
     * 是否有REALTIME外部系统资源警告
     * @param index
     * @return
     */
    public boolean isJobExtSysResWarning(int index) {
        return (bJobExtSysResWarning & (1 << index)) != 0;
    }

    /**
     * ABT不能下发 ip资源
     * @param index
     * @return
     */
    public boolean isJobAbtResError(int index) {
        return (bJobAbtError & (1 << index)) != 0;
    }

    /**
     * 在ABT下禁止增加常驻虚IP
     * @param index
     * @return
     */
    public boolean isJobIpResError(int index) {
        return (bIpResError & (1 << index)) != 0;
    }

    /**
     * NUCTECH 存储卷切换功能
     * @param index
     * @return
     */
    public boolean isJobVolumeEnable(int index) {
        // The -1 check catches a failed name lookup before the shift.
        if (-1 == index) {
            return false;
        }
        return (bJobVolumeEnable & (1 << index)) != 0;
    }

    public boolean isJobVolumeEnable(String jobName) {
        return isJobVolumeEnable(indexOfJobName(jobName));
    }

    /**
     * 应用服务是否处于维护模式
     * @param index
     * @return
     */
    public boolean isJobMaintainMode(int index) {
        if (-1 == index) {
            return false;
        }
        // The mask was read unsigned into an int, so bit 7 tests the same as the lower bits.
        return (bJobMaintainMode & (1 << index)) != 0;
    }

    public boolean isJobMaintainMode(String jobName) {
        return isJobMaintainMode(indexOfJobName(jobName));
    }

    /**
     * job状态信息 是否正在UPDATE资源
     * @param index
     * @return
     */
    public boolean isJobResUpdating(int index) {
        // The -1 from an unknown job name is rejected before the bit test.
        if (-1 == index) {
            return false;
        }
        return (bJobResUpdating & (1 << index)) != 0;
    }

    public boolean isJobResUpdating(String jobName) {
        return isJobResUpdating(indexOfJobName(jobName));
    }

    /**
     * 服务器状态信息 是否开启了系统资源监控
     * @return
     */
    public boolean isServerSysMonEnable() {
        return (bServerStatus & S_SERVER_SYSRES_ENABLE) != 0;
    }

    /**
     * 服务器状态信息 是否有系统资源警告被检测到
     * @return
     */
    public boolean isServerSysMonWarning() {
        return (bServerStatus & S_SERVER_SYSRES_WARNING) != 0;
    }

    /**
     * 服务器状态信息 是否有系统资源错误被检测到
     * @return
     */
    public boolean isServerSysMonError() {
        return (bServerStatus & S_SERVER_SYSRES_ERROR) != 0;
    }

}
