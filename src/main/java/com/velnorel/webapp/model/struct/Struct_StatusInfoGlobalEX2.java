/*
 * Decodes one global device status record from a binary stream. The record holds a GUID, a short
 * header of name length, state bytes and a 4-byte flag word, then the device name and a counted
 * list of remote host records. Fields are read strictly in stream order, which differs from their
 * declaration order. Values keep their defaults, with the path state at -1, until read_object
 * runs.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Struct_StatusInfoGlobalEX2 implements InterfaceDataStruct
{
    private Logger log = LoggerFactory.getLogger(Struct_StatusInfoGlobalEX2.class);

    private StructRsbGUID guid; /** 全局设备的guid标志信息 **/
    private short bNameLen; /** 全局设备的名称长度 **/
    private int bGlobalFlag; /** 全局设备信息的特征标识 **/
    private byte bGlobalActive; /** 全局控制块任务分布 STATUS_INFO_GLOBAL_ACTIVE_xx **/
    private byte bGlobalError; /** 全局控制块出错标志 **/
    private byte bPathState=-1; /** 全局控制块路径状态 **/
    private byte bRemoteCount; /** 全局远程设备信息个数 **/
    private byte bCnnState; /** 全局远程设备当前指向 **/
    private byte bNewCnnState; /** 全局远程设备待切换指向 **/
    private String szName; /** 全局远程设备名称 **/
    private Struct_StatusInfoHostEX2[] marco_listRemote; /** 全局远程设备信息列表 **/

    public StructRsbGUID getGuid()
    {
        return guid;
    }

    public short getbNameLen()
    {
        return bNameLen;
    }

    public int getbGlobalFlag()
    {
        return bGlobalFlag;
    }

    public byte getbGlobalActive()
    {
        return bGlobalActive;
    }

    public byte getbGlobalError()
    {
        return bGlobalError;
    }

    public byte getbPathState()
    {
        return bPathState;
    }

    public byte getbRemoteCount()
    {
        return bRemoteCount;
    }

    public String getSzName()
    {
        return szName;
    }

    public Struct_StatusInfoHostEX2[] getMarco_listRemote()
    {
        return marco_listRemote;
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
        // The unsigned read keeps name lengths from 128 to 255 positive, so the short holds 0 to
        // 255.
        this.bNameLen = (short)dataStream.readUnsignedByte();
        // One pad byte follows the length, and six single-byte state fields come after it.
        dataStream.skipBytes(1);
        this.bGlobalActive = dataStream.readByte();
        this.bGlobalError = dataStream.readByte();
        this.bPathState = dataStream.readByte();
        this.bRemoteCount = dataStream.readByte();
        this.bCnnState = dataStream.readByte();
        this.bNewCnnState = dataStream.readByte();
        // Four pad bytes sit before the flag word, so bGlobalFlag is read after the state bytes
        // even though it is declared before them.
        dataStream.skipBytes(4);
        this.bGlobalFlag = dataStream.readInt();
        // The name follows the fixed header, and its length is the byte read earlier.
        this.szName = dataStream.readANSIString(this.bNameLen);

        // bRemoteCount is signed, so 0 gives an empty list and a count byte of 128 or more makes
        // the allocation throw NegativeArraySizeException.
        this.marco_listRemote = new Struct_StatusInfoHostEX2[this.bRemoteCount];
        for (int index = 0;index < this.bRemoteCount;index++)
        {
            Struct_StatusInfoHostEX2 host = new Struct_StatusInfoHostEX2();
            host.read_object(inf,dataStream,flag);
            this.marco_listRemote[index] = host;
        }
    }

    @Override
    public int sizeOf(InterfaceServer inf)
    {
        return 0;
    }
}
