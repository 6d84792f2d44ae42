/*
 * Maps state-log message ids to message templates in Chinese and English, with %1 and %2 as
 * placeholders. The static block fills a fixed array of twenty entries in ascending id order.
 * findLanRes binary-searches that array by id and picks a template by language code: LAN_CN is 0,
 * LAN_EN is 1.
 */
package com.velnorel.webapp.constance;

public class StateLogLanguageRes {
    /**
     * Must equal the number of entries the static block adds. With fewer entries, the array tail
     * stays null and the search can hit a NullPointerException. With more, class initialization
     * fails with ArrayIndexOutOfBoundsException.
     */
    private static final int RESLAN_COUNT = 20;
    /**
     * 0x10000 is 65536, which puts UI ids above the 0x00 to 0x0D ids. Appending them last
     * therefore keeps the array sorted.
     */
    public static final int UI_LOG_BASE = 0x10000;

    public static final int ELEM_ID_DISCONN = UI_LOG_BASE;
    public static final int ELEM_ID_RECONN = UI_LOG_BASE + 1;
    public static final int ELEM_ID_HADIE = UI_LOG_BASE + 2;
    public static final int ELEM_ID_HASTART = UI_LOG_BASE + 3;
    public static final int ELEM_ID_LICENSE_INVALID = UI_LOG_BASE + 4;
    public static final int ELEM_ID_SET_LICENSE_SUCCESS = UI_LOG_BASE + 5;

    public static final int ELEM_ID_ERROR = 0x00;
    public static final int ELEM_ID_RECOVER = 0x01;
    public static final int ELEM_ID_JOB_FAIL = 0x02;
    public static final int ELEM_ID_DISK_FULL = 0x03;
    public static final int ELEM_ID_DISK_NORMAL = 0x04;
    public static final int ELEM_ID_MEMORY_FULL = 0x05;
    public static final int ELEM_ID_MEMORY_NORMAL = 0x06;
    public static final int ELEM_ID_JOB_SHUTTAKE = 0x07;
    public static final int ELEM_ID_JOB_SHUTFAIL = 0x08;
    public static final int ELEM_ID_JOB_SINGLE = 0x09;
    public static final int ELEM_ID_PATH_DOWN = 0x0A;
    public static final int ELEM_ID_START = 0x0B;
    public static final int ELEM_ID_STOP = 0x0C;
    public static final int ELEM_ID_NOSTART = 0x0D;

    public static final int LAN_CN = 0;
    public static final int LAN_EN = 1;


    private static ResLanguage[] lanRes = new ResLanguage[RESLAN_COUNT];

    static {
        // Entries must be added in ascending id order, ids 0x00 to 0x0D first and then 0x10000 to
        // 0x10005, because findLanRes depends on that order.
        int i = 0;
        lanRes[i++] = new ResLanguage(ELEM_ID_ERROR, new String[]{"%1故障%2", "The %1 error %2"});
        lanRes[i++] = new ResLanguage(ELEM_ID_RECOVER, new String[]{"%1恢复", "The %1 recover"});
        lanRes[i++] = new ResLanguage(ELEM_ID_JOB_FAIL, new String[]{"由于%2，%1发生了切换", "The %1 switched because of %2"});
        lanRes[i++] = new ResLanguage(ELEM_ID_DISK_FULL, new String[]{"%1(%2)磁盘空间占用达到预警值或者清空值", "%1(%2) disk space usage reaches warning or clear value"});
        lanRes[i++] = new ResLanguage(ELEM_ID_DISK_NORMAL, new String[]{"%1(%2)磁盘空间占用恢复到正常值", "%1(%2) disk space useage recover to normal"});
        lanRes[i++] = new ResLanguage(ELEM_ID_MEMORY_FULL, new String[]{"%1(%2)内存空间占用达到预警值或者清空值", "%1(%2) RAM usage reaches warning or clear value"});
        lanRes[i++] = new ResLanguage(ELEM_ID_MEMORY_NORMAL, new String[]{"%1(%2)内存空间占用恢复到正常值", "%1(%2) RAM usage recover to normal"});
        lanRes[i++] = new ResLanguage(ELEM_ID_JOB_SHUTTAKE, new String[]{"%1处理了%2的关机接管应用", "%1 handle shutdown takeover application event of %2"});
        lanRes[i++] = new ResLanguage(ELEM_ID_JOB_SHUTFAIL, new String[]{"%1处理了%2的关机停应用", "%1 handle shutdown stop application event of %2"});
        lanRes[i++] = new ResLanguage(ELEM_ID_JOB_SINGLE, new String[]{"%1处理了单机启动", "%1 handle single start event"});
        lanRes[i++] = new ResLanguage(ELEM_ID_PATH_DOWN, new String[]{"%1所有心跳故障", "All path of %1 error"});
        lanRes[i++] = new ResLanguage(ELEM_ID_START, new String[]{"%1启动(%2)", "%1 started(%2)"});
        lanRes[i++] = new ResLanguage(ELEM_ID_STOP, new String[]{"%1停止(%2)", "%1 stopped(%2)"});
        lanRes[i++] = new ResLanguage(ELEM_ID_NOSTART, new String[]{"%1 不会启动(%2)", "%1 would not started(%2)"});

        lanRes[i++] = new ResLanguage(ELEM_ID_DISCONN, new String[]{"与%1断开连接", "Disconnected from %1"});
        lanRes[i++] = new ResLanguage(ELEM_ID_RECONN, new String[]{"恢复与%1的连接", "Recover to connect with %1"});
        lanRes[i++] = new ResLanguage(ELEM_ID_HADIE, new String[]{"%1 HA故障", "%1 HA error"});
        lanRes[i++] = new ResLanguage(ELEM_ID_HASTART, new String[]{"%1 HA恢复", "%1 HA recover"});
        lanRes[i++] = new ResLanguage(ELEM_ID_LICENSE_INVALID, new String[]{"%1 License无效", "%1 Invalid license"});
        lanRes[i++] = new ResLanguage(ELEM_ID_SET_LICENSE_SUCCESS, new String[]{"%1设置license成功", "%1 successfully set license"});
    }

    /**
     * Returns an empty string when no entry has the id. lan must be 0 or 1; any other value throws
     * ArrayIndexOutOfBoundsException. Example: for ELEM_ID_START (11), mid 9 holds id 9, so left
     * becomes 10. Mid 14 holds 0x10000, so right becomes 13. Mid 11 holds id 11, which matches.
     */
    public static String findLanRes(int id, int lan) {
        int left = 0;
        int right = RESLAN_COUNT - 1;
        int mid;

        // binary search; lanRes is sorted by id
        for (; left <= right; ) {
            // Shifting right by one halves the sum; with indices of at most 19 the addition cannot
            // overflow.
            mid = (left + right) >> 1;
            if (id > lanRes[mid].id) {
                left = mid + 1;
            } else if (id < lanRes[mid].id) {
                right = mid - 1;
            } else {
                return lanRes[mid].language[lan];
            }
        }
        return "";
    }

    /**
     * Pairs one message id with its templates, which are indexed by language code.
     */
    private static class ResLanguage {
        private int id;
        private String[] language;

        public ResLanguage(int id, String[] language) {
            this.id = id;
            this.language = language;
        }
    }
}
