/*
 * Holds a list of StructGroupDisk entries on the wire: a one-byte count, seven pad bytes, then
 * each entry in order. The count field is kept by hand next to the vector. write_object and sizeOf
 * loop up to count, not the vector size, so every change must go through the add and delete
 * methods.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class StructGroupDiskList implements InterfaceDataStruct {

    /**
     * A signed byte, so the wire count can be at most 127.
     */
    private byte count = 0;
    private Vector<StructGroupDisk> groupDiskList = new Vector<StructGroupDisk>();

    public int getGroupCount() {
        return count;
    }

    public Vector<StructGroupDisk> getGroupDisk() {
        return groupDiskList;
    }

    public void addGroupDisk(StructGroupDisk groupDisk) {
        count++;
        groupDiskList.add(groupDisk);
    }

    public void deleteGroupDisk(int index) {
        // Takes a position in the vector.
        count--;
        groupDiskList.remove(index);
    }

    public void deleteGroupDisk(StructHAGroupInfo group) {
        if (null == group) {
            return;
        }
        // Walks backwards so a removal cannot shift entries that are still to be checked. Every
        // entry whose GUID equals the group's GUID is removed, not just the first.
        for (int index = count - 1; index >= 0; index--) {
            if (groupDiskList.elementAt(index).getGroupGuid().isEqual(group.getGuid())) {
                groupDiskList.remove(index);
                count--;
            }
        }
    }

    @Override
    public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
        out.writeByte(count);
        out.writePadBytes(7);
        for (int i = 0; i < count; i++) {
            groupDiskList.get(i).write_object(sock, out, Tag);
        }
    }

    @Override
    public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
        // Replaces count but appends to the existing vector without clearing it.
        count = in.readByte();
        in.skipBytes(7);

        for (int i = 0; i < count; i++) {
            StructGroupDisk groupDisk = new StructGroupDisk();
            groupDisk.read_object(sock, in, Tag);
            groupDiskList.add(groupDisk);
        }
    }

    @Override
    public int sizeOf(InterfaceServer sock) {
        int iListSize = 0;
        // 1 count byte plus 7 pad bytes.
        iListSize = 1 + 7;
        for (int i = 0; i < count; i++) {
            iListSize += groupDiskList.get(i).sizeOf(sock);
        }
        return iListSize;
    }

}
