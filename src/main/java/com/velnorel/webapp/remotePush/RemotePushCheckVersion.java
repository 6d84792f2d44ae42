/*
 * Version-check payload: two int version numbers followed by eight reserved bytes, written and
 * read in the same order through the shared data input/output interfaces. The constructor fills in
 * this side's constants, so a fresh instance can be written as a request, and read_object then
 * overwrites both values with the peer's.
 */
package com.velnorel.webapp.remotePush;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class RemotePushCheckVersion implements InterfaceDataStruct {

    public static final int   RP_SRV_VERSION    = 0x01; // 远程推送服务版本
    public static final int   REMOTE_PUSH_UI_VERSION    = 0x02; // 远程推送UI版本

    private int srvVersion;  // 远程推送服务版本
    private int rpVersion;   // 支持的远程推送UI版本

    private char[] reserved;

    public RemotePushCheckVersion() {
        this.srvVersion = RP_SRV_VERSION;
        this.rpVersion = REMOTE_PUSH_UI_VERSION;
        this.reserved = new char[8];
    }


    @Override
    public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
        this.srvVersion = in.readInt();
        this.rpVersion = in.readInt();
        in.skipBytes(this.reserved.length);
    }

    @Override
    public int sizeOf(InterfaceServer server) {
        // Four bytes for each of the two ints plus the eight reserved bytes, matching what
        // write_object emits.
        return 16;
    }

    @Override
    public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
        out.writeInt(this.srvVersion);
        out.writeInt(this.rpVersion);
        out.writePadBytes(this.reserved.length);
    }
}
