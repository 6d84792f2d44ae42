/*
 * List payload for the get-all reply: an int count, an int reserved word, then that many
 * RemotePushProgress records decoded one after another into pushList.
 */
package com.velnorel.webapp.remotePush;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;
import java.util.List;

public class RemotePushProgressList implements InterfaceDataStruct {

    int nCount;
    int reserved;

    List<RemotePushProgress> pushList; //结构体数组

    public RemotePushProgressList() {
        // Starts empty. read_object appends, so reading into the same instance twice accumulates
        // records.
        pushList = new ArrayList<RemotePushProgress>();
    }

    @Override
    public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
        this.nCount = in.readInt();
        this.reserved = in.readInt();

        // 读取列表
        for(int i = 0; i < this.nCount; i++){
            // Each record consumes its own 76 bytes, so nCount 3 reads 8 + 228 bytes in all; a
            // count of 0 or a negative count leaves the list empty.
            RemotePushProgress e = new RemotePushProgress();
            e.read_object(server,in,tag);

            this.pushList.add(e);
        }

    }

    @Override
    public int sizeOf(InterfaceServer server) {
        return 0;
    }

    @Override
    public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {

    }

    public List<RemotePushProgress> getPushList() {
        return pushList;
    }

    public void setPushList(List<RemotePushProgress> pushList) {
        this.pushList = pushList;
    }

}
