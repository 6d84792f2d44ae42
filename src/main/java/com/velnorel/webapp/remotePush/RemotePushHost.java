/*
 * Host-credential payload: a 64-byte IP field, two length bytes, two pad bytes, then the user name
 * and password strings, each written padded. Each string length counts its characters plus one
 * terminator byte plus the pad count from StructsUtil.getPadCount4, which the code marks as
 * four-byte alignment. write_object stores these lengths in userLen and passwordLen before
 * emitting them. user and password must be set before sizeOf or write_object, since both call
 * length() on them.
 */
package com.velnorel.webapp.remotePush;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructsUtil;

public class RemotePushHost implements InterfaceDataStruct {

    private RemotePushIpAddr64 ip;
    private byte userLen;
    private byte passwordLen;

    private char[] reserved;
    private String user;
    private String password;

    public RemotePushHost() {
        this.ip = new RemotePushIpAddr64();
        this.reserved = new char[2];
    }

    @Override
    public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {

    }

    @Override
    public int sizeOf(InterfaceServer server) {

        // 64 for the IP, 4 for the two length bytes and two pad bytes, plus both padded string
        // lengths.
        int ResultLen = this.ip.sizeOf(server) + 4 + getUserNameLen() + getPasswordLen();

        return ResultLen;
    }

    private int getUserNameLen(){
        // Characters plus one terminator byte; e.g. "admin" gives 6, which four-byte padding turns
        // into 8.
        int len = (byte) (this.user.length() + 1);
        int padByte = StructsUtil.getPadCount4(len);
        len = len + padByte;// 四字节对齐
        return len;
    }

    private int getPasswordLen(){
        int len = (byte) (this.password.length() + 1);
        int padByte = StructsUtil.getPadCount4(len);
        len = len + padByte;// 四字节对齐
        return len;
    }

    @Override
    public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {

        StructsUtil.getPadCount(this.user.length() + 1);
        StructsUtil.getPadCount(this.password.length() + 1);
        // The length fields are set from the padded lengths here, so values passed to setUserLen
        // or setPasswordLen are overwritten on every write.
        this.userLen = (byte)getUserNameLen();
        this.passwordLen = (byte)getPasswordLen();
        this.ip.write_object(server,out,tag);

        out.writeByte(this.userLen);
        out.writeByte(this.passwordLen);
        // These two pad bytes follow the two length bytes, making up the 4 counted in sizeOf.
        out.writePadBytes(2);

        out.writeANSIStringByPad(user);
        out.writeANSIStringByPad(password);
    }

    public RemotePushIpAddr64 getIp() {
        return this.ip;
    }

    public void setIp(RemotePushIpAddr64 ip) {
        this.ip = ip;
    }

    /**
     * Updates the existing address object in place rather than replacing it.
     */
    public void setIp(String ip){
        this.ip.setIp(ip);
    }

    public byte getUserLen() {
        return userLen;
    }

    public void setUserLen(byte userLen) {
        this.userLen = userLen;
    }

    public char[] getReserved() {
        return reserved;
    }

    public void setReserved(char[] reserved) {
        this.reserved = reserved;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordLen(byte passwordLen) {
        this.passwordLen = passwordLen;
    }
}
