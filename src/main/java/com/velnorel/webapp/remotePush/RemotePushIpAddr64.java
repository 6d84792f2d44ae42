/*
 * Holds an IP address string in a fixed 64-byte field, so sizeOf is constant whatever the address.
 */
package com.velnorel.webapp.remotePush;

import com.google.gson.annotations.Expose;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class RemotePushIpAddr64 implements InterfaceDataStruct {

    @Expose
    private String ip;

    public RemotePushIpAddr64() {

    }

    @Override
    public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
        // Reads exactly 64 bytes, matching the padded write.
        this.ip = in.readANSIString(64);
    }

    @Override
    public int sizeOf(InterfaceServer server) {
        return 64;
    }

    @Override
    public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {
        // writeANSIStringByPad returns the number of bytes it wrote, and the rest of the 64 are
        // filled with padding so the next field starts at offset 64; e.g. a 12-byte write is
        // followed by 52 pad bytes.
        int len = out.writeANSIStringByPad(this.ip);

        out.writePadBytes(64 - len);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
