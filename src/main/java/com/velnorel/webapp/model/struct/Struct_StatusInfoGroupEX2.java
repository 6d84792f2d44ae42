/*
 * Decodes one group status record from a binary stream. The record holds a GUID and a fixed header
 * of name length, counts, flag and path state bytes, 2 reserved bytes and two 4-byte node ids.
 * After the header come a name sized in two-byte characters, an optional remote host and a counted
 * job list. Nested records are read from the same stream right after the header, so the read order
 * here must match the stream.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class Struct_StatusInfoGroupEX2 implements InterfaceDataStruct
{
    /** 组设备的guid标志信息 **/
    private StructRsbGUID guid;

    /** 组设备名称描述字长度 **/
    private short wNameLen;

    /** 组下远程设备个数 **/
    private byte remoteCount;

    /** 组下任务个数 **/
    private byte bJobCount;

    /** 组采集标志 STATUS_INFO_GROUP_FLAG_EX2_xx **/
    private byte bLocalFlag;

    /** 组路径状态请参见 STATUS_INFO_PATH_MIN ~ STATUS_INFO_PATH_MAX **/
    private byte bPathState = -1;

    /** 保留2个字节 **/
    private byte[] reserved = new byte[2];

    /** Local Node ID **/
    private int nLocalNodeId;

    /** Remote Node ID **/
    private int nRemoteNodeId;

    /** 组设备名称 **/
    private String szName;

    /** 组远程被监管设备信息 **/
    private Struct_StatusInfoHostEX2 marco_remoteHost;

    /** 组下任务信息 **/
    private Struct_StatusInfoJobEX2[] marco_listJob;

    public StructRsbGUID getGuid()
    {
        return guid;
    }

    public short getwNameLen()
    {
        return wNameLen;
    }

    public byte getRemoteCount()
    {
        return remoteCount;
    }

    public byte getbJobCount()
    {
        return bJobCount;
    }

    public byte getbLocalFlag()
    {
        return bLocalFlag;
    }

    public byte getbPathState()
    {
        return bPathState;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getnLocalNodeId()
    {
        return nLocalNodeId;
    }

    public Integer getnRemoteNodeId()
    {
        return nRemoteNodeId;
    }

    public String getSzName()
    {
        return szName;
    }

    public Struct_StatusInfoHostEX2 getMarco_remoteHost()
    {
        return marco_remoteHost;
    }

    public Struct_StatusInfoJobEX2[] getMarco_listJob()
    {
        return marco_listJob;
    }

    @Override
    public void write_object(InterfaceServer inf, InterfaceDataOutput dataStream, Object flag)
    {

    }

    @Override
    public void read_object(InterfaceServer inf, InterfaceDataInput dataStream, Object flag)
    {
        this.guid = new StructRsbGUID();
        this.guid.read_object(inf,dataStream,flag);
        // wNameLen is a byte count, read as a signed 2-byte value.
        this.wNameLen = dataStream.readShort();
        this.remoteCount = dataStream.readByte();
        this.bJobCount = dataStream.readByte();
        this.bLocalFlag = dataStream.readByte();
        this.bPathState = dataStream.readByte();
        dataStream.readFully(this.reserved);
        this.nLocalNodeId = dataStream.readInt();
        this.nRemoteNodeId = dataStream.readInt();
        // Halving turns the byte count into a character count: a wNameLen of 30 reads 15
        // characters, and an odd count such as 31 also reads 15, because integer division drops
        // the remainder.
        this.szName = dataStream.readUTFString((short) (this.wNameLen / 2));
        // The remote host is read only when remoteCount is positive; otherwise no bytes are
        // consumed here and getMarco_remoteHost returns null.
        if (this.remoteCount > 0)
        {
            this.marco_remoteHost = new Struct_StatusInfoHostEX2();
            this.marco_remoteHost.read_object(inf,dataStream,flag);
        }
        // Job records follow the optional host. bJobCount is signed, so 0 yields an empty array
        // and a count byte of 128 or more throws NegativeArraySizeException.
        this.marco_listJob = new Struct_StatusInfoJobEX2[this.bJobCount];
        for (int index = 0;index < this.bJobCount;index++)
        {
            Struct_StatusInfoJobEX2 job = new Struct_StatusInfoJobEX2();
            job.read_object(inf,dataStream,flag);
            this.marco_listJob[index] = job;
        }
    }

    @Override
    public int sizeOf(InterfaceServer inf)
    {
        return 0;
    }
}
