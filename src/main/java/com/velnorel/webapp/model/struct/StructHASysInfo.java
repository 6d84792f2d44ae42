/*
 * Reads a host's system details from a binary stream: a NIC count, the OS version, the HA home
 * path and then one StructSysNic per NIC, each parsed in stream order by its own read_object.
 * sizeOf adds the 8-byte header, the path's ANSI size and each NIC's size. getNicList hands out a
 * copy of the list.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class StructHASysInfo implements InterfaceDataStruct {
    private byte nicCount;
    private int osVersion;
    private String haHomePath = null;
    private Vector<StructSysNic> nicList = new Vector<StructSysNic>();

    @Override
    public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {

    }


    @Override
    public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
        this.nicCount = in.readByte();
        in.skipBytes(1);
        // The path length comes before the version even though the path text comes after it: the
        // header is count(1), skip(1), length(2), version(4).
        short pathLen = in.readShort();
        this.osVersion = in.readInt();
        this.haHomePath = in.readANSIString(pathLen);

        // NIC records follow the path directly, and the loop reads as many as the count byte
        // gives.
        for (int i = 0; i < nicCount; i++) {
            StructSysNic nic = new StructSysNic();
            nic.read_object(sock, in, Tag);
            this.nicList.add(nic);
        }
    }


    @Override
    public int sizeOf(InterfaceServer sock) {
        int size = 8 + StructsUtil.getANSIOutPutSize(this.haHomePath, true);
        for (StructSysNic nic : this.nicList) {
            size += nic.sizeOf(sock);
        }
        return size;
    }

    public int getNicCount() {
        return nicCount;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public String getHaHomePath() {
        return haHomePath;
    }

    public Vector<StructSysNic> getNicList() {
        // A new Vector is returned, so callers that add or remove items leave this object's list
        // unchanged.
        return new Vector<StructSysNic>(this.nicList);
    }

}
