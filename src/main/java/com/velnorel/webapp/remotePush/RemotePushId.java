/*
 * A single int push task id, four bytes on the wire. It is the reply payload for push and
 * broadcast-delete commands in RemotePushHead and is embedded in each RemotePushProgress. @Expose
 * marks pushId for Gson's expose-based field filtering.
 */
package com.velnorel.webapp.remotePush;

import com.google.gson.annotations.Expose;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class RemotePushId implements InterfaceDataStruct {

    @Expose
    private int pushId;

    @Override
    public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
        this.pushId = in.readInt();
    }

    @Override
    public int sizeOf(InterfaceServer server) {
        return 4;
    }

    @Override
    public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
        out.writeInt(this.pushId);
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }
}
