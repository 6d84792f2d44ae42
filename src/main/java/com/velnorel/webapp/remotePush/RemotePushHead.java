/*
 * Frames every remote push request and reply as a 20-byte header of five ints (sign, cmdSign, cmd,
 * errorNo, dataLen) followed by an optional payload. On write, dataLen is recomputed from the
 * attached payload's sizeOf, so the header matches the size the payload declares. On read, cmd
 * picks a fresh payload object and that payload decodes itself. RemotePushUtil builds one with
 * setCmd and setData, then reads errorNo and data back from the reply.
 */
package com.velnorel.webapp.remotePush;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class RemotePushHead implements InterfaceDataStruct {

    private int sign;           // 校验值
    private int cmdSign;        // 命令集列表， 0， 请求
    private int cmd;            // 命令编号
    private int errorNo;        // 错误编号， 0成功
    private int dataLen;        // data去需要的大小。
    private InterfaceDataStruct data;


    public RemotePushHead()
    {
        sign = 0x52525048; // "RRPH"
        cmdSign = 0;

        data = null;
    }



    @Override
    public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag)
    {
        this.sign = in.readInt();
        this.cmdSign = in.readInt();
        this.cmd = in.readInt();
        this.errorNo = in.readInt();
        this.dataLen = in.readInt();

        // The reply payload type depends only on cmd; for example, cmd 0x0015 is decoded as a
        // RemotePushProgressList. Codes not listed here, such as RP_WEB_CMD_DELETE, leave data
        // unchanged, which is null on a fresh head.
        switch (this.cmd)
        {
            case RemotePushCmd.RP_WEB_CMD_PUSH:
                this.data = new RemotePushId();
                break;
            case RemotePushCmd.RP_WEB_CMD_GET:
                this.data = new RemotePushProgress();
                break;
            case RemotePushCmd.RP_WEB_CMD_BCAST:
                this.data = new RemotePushProgress();
                break;
            case RemotePushCmd.RP_WEB_CMD_DEL_BCAST:
                this.data = new RemotePushId();
                break;
            case RemotePushCmd.RP_WEB_CMD_GET_ALL:
                this.data = new RemotePushProgressList();
                break;

            default:
                break;
        }

        // A known payload decodes itself from the stream. With an unknown cmd the dataLen bytes
        // are skipped so the stream still ends after this message. With dataLen 0 nothing is read
        // and a newly created payload stays at its defaults.
        if ((null != this.data)
                && (this.dataLen > 0))
            this.data.read_object(server,in,tag);
        else
        if (this.dataLen > 0)
            in.skipBytes(this.dataLen);
    }

    @Override
    public int sizeOf(InterfaceServer server) {
        // 20 bytes for the five header ints plus the payload size, e.g. 24 when a RemotePushId is
        // attached.
        return 20 + getDataSize(server);
    }


    @Override
    public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {

        out.writeInt(this.sign);
        out.writeInt(this.cmdSign);
        out.writeInt(this.cmd);
        out.writeInt(this.errorNo);

        // Recomputed right before writing, so a payload changed after setData still gets a
        // matching length field.
        this.dataLen = getDataSize(server);

        out.writeInt(this.dataLen);

        if (null != this.data)
            this.data.write_object(server, out, tag);
    }

    /**
     * The attached payload's own reported size, or 0 when none is set.
     */
    public int getDataSize(InterfaceServer server){

        int nRet = 0;
        nRet = null != data ? data.sizeOf(server) : 0;
        return nRet;
    }


    public InterfaceDataStruct getData() {
        return data;
    }

    public void setData(InterfaceDataStruct data) {
        this.data = data;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }


}
