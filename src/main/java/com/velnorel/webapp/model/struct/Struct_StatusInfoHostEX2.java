/*
 * Parses a host status record laid out as a 17-byte fixed id, one unsigned name-length byte, 6
 * reserved bytes and the name. The same layout can be read from three sources: a raw byte array, a
 * MINA IoBuffer, or the project's data stream through read_object.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import org.apache.mina.core.buffer.IoBuffer;

public class Struct_StatusInfoHostEX2 implements InterfaceDataStruct
{
    private String szHostId; /** 远程设备的ID信息 **/
    private short bNameLen; /** 远程设备名称描述字符长度 **/

    private byte[] reserved = new byte[6];

    private String szName; /** 远程设备名称 **/

    public Struct_StatusInfoHostEX2()
    {

    }

    public Struct_StatusInfoHostEX2(byte[] bytes)
    {
        // The buffer starts at 100 bytes but auto-expands, so longer arrays still fit. flip then
        // sets the limit to the bytes written and rewinds to position 0 for reading.
        IoBuffer buffer = IoBuffer.allocate(100).setAutoExpand(true);
        buffer.put(bytes);
        buffer.flip();

        this.szHostId = StructsUtil.readFixed(buffer,17);
        this.bNameLen = buffer.getUnsigned();
        buffer.get(this.reserved);
        this.szName = StructsUtil.readANSIString(buffer,bNameLen);

    }



    /**
     * Reads from the buffer's current position and advances it, leaving the caller's buffer
     * positioned just after this record.
     */
    public Struct_StatusInfoHostEX2(IoBuffer buffer)
    {
        this.szHostId = StructsUtil.readFixed(buffer,17);
        // getUnsigned returns 0 to 255 as a short, which matches the unsigned read in read_object.
        this.bNameLen = buffer.getUnsigned();
        buffer.get(this.reserved);
        this.szName = StructsUtil.readANSIString(buffer,bNameLen);
    }

    public short getbNameLen()
    {
        return bNameLen;
    }

    /**
     * Changes only the stored length; szName is not reread or trimmed.
     */
    public void setbNameLen(short bNameLen)
    {
        this.bNameLen = bNameLen;
    }

    public String getSzHostId()
    {
        return szHostId;
    }

    public String getSzName()
    {
        return szName;
    }

    @Override
    public void write_object(com.velnorel.webShareInterface.InterfaceServer inf,
                             com.velnorel.dataAbstract.InterfaceDataOutput dataStream, Object flag)
    {

    }

    @Override
    public void read_object(com.velnorel.webShareInterface.InterfaceServer inf,
                            com.velnorel.dataAbstract.InterfaceDataInput dataStream, Object flag)
    {
        // Uses the same field order and widths as the IoBuffer constructors: 17 + 1 + 6 bytes
        // before the name.
        this.szHostId = dataStream.readFixed(17);
        this.bNameLen = (short)dataStream.readUnsignedByte();
        dataStream.readFully(this.reserved);
        this.szName = dataStream.readANSIString(this.bNameLen);
    }

    @Override
    public int sizeOf(InterfaceServer inf)
    {
        return 0;
    }
}
