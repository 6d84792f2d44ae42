/*
 * Decodes a server status snapshot from a binary stream into a tree. The stream holds server flag
 * and group count bytes, two 8-byte date strings, 6 reserved bytes, one local host record, and
 * then that many group records. Each nested record reads its own fields from the same stream in
 * turn. The stream must therefore be positioned at the start of the snapshot, and every nested
 * reader must consume exactly its own bytes. The getters expose the decoded values, which stay
 * null or 0 until read_object has run.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class Struct_StatusInfoEX2 implements InterfaceDataStruct
{
    /**
     * Each of the two date fields occupies exactly 8 bytes in the stream.
     */
    private static final int DATE_LEN = 8;


    private byte bServerFlag; /** 服务状态标志 **/
    private byte bGroupCount; /** 组集合个数 **/
    String licDate = "";
    String licCenterDate = "";
    /**
     * Receives the 6 reserved bytes after the dates, so the local host record starts at the right
     * offset.
     */
    private byte[] reserved = new byte[6]; // 保留6个字节
    private Struct_StatusInfoHostEX2 localHost; /** 本机信息 **/
    private Struct_StatusInfoGroupEX2[] marco_listGroup; /** 组信息 **/


    public static void main(String[] args) {
        byte[] data = new byte[]
                {
                        0, 1, 0, 0, 0, 0, 0, 0, 49, 52, 48, 66, 48, 49, 56, 48, 65, 57, 56, 50, 51, 52, 49, 52, 0, 11, 0,
                        0, 0, 0, 0, 0, 87, 73, 78, 48, 56, 82, 50, 45, 55, 50, 0, 0, 0, 0, 0, 0, 41, 34, 20, 82, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 30, 1, 1, 1, 1, 0, 0, 41, 34, 20, 82, 41, 34, 20, 83, 0, 76, 0, 111, 0, 99, 0,
                        97, 0, 108, 0, 32, 0, 67, 0, 108, 0, 117, 0, 115, 0, 116, 0, 101, 0, 114, 0, 45, 0, 0, 0, 0, 49, 68, 48,
                        66, 48, 49, 56, 66, 52, 68, 48, 55, 51, 65, 49, 55, 0, 11, 0, 0, 0, 0, 0, 0, 87, 73, 78, 48, 56, 82, 50,
                        45, 55, 51, 0, 45, 52, 101, 0, 0, 126, 11, 112, 86, 71, 15, 71, -25, -113, 26, 4, -73, -25, -39, -32,
                        -12, 11, 9, 16, 0, 1, 0, 0, 0, 85, 115, 101, 114, 68, 101, 102, 105, 110, 101, 0, 57, 68, 68, 52, 56,
                        124, 52, -48, -75, 114, -77, 68, 18, -96, 45, 19, 57, -43, -46, -126, -35, 18, 9, 1, 0, 1, 1, 0, 0, 71,
                        108, 111, 98, 97, 108, 35, 85, 115, 101, 114, 68, 101, 102, 105, 110, 101, 0, 0, 0, 0, 35, 0, 50, 48,
                        54, 48, 68, 48, 49, 56, 54, 54, 70, 51, 51, 53, 70, 49, 52, 0, 1, 9, 72, -1, -1, -1, -1, 0, 119, 0, 111,
                        0, 114, 0, 107
                };

        Struct_StatusInfoEX2 status_info_ex2 = new Struct_StatusInfoEX2();

        System.out.println(data.length);
        System.out.println(status_info_ex2);
    }

    public byte getbServerFlag()
    {
        return bServerFlag;
    }

    public byte getbGroupCount()
    {
        return bGroupCount;
    }

    public Struct_StatusInfoHostEX2 getLocalHost()
    {
        return localHost;
    }

    /**
     * Returns the live array, so changes made by a caller show up in this object.
     */
    public Struct_StatusInfoGroupEX2[] getMarco_listGroup()
    {
        return marco_listGroup;
    }

    @Override
    public void write_object(InterfaceServer inf, InterfaceDataOutput dataStream, Object flag)
    {

    }

    @Override
    public void read_object(InterfaceServer inf, InterfaceDataInput dataStream, Object flag)
    {

        // The header takes 1 + 1 + 8 + 8 + 6 = 24 bytes before the local host record begins.
        this.bServerFlag = dataStream.readByte();
        this.bGroupCount = dataStream.readByte();
        byte[] licDate = new byte[DATE_LEN];
        this.licDate = dataStream.readStringToBytes(DATE_LEN);
        this.licCenterDate = dataStream.readStringToBytes(DATE_LEN);

        dataStream.readFully(this.reserved);
        this.localHost = new Struct_StatusInfoHostEX2();
        this.localHost.read_object(inf, dataStream, flag);
        // The count is a signed byte. Values 0 to 127 size the array directly, while a count byte
        // of 128 or more reads as negative and the allocation throws NegativeArraySizeException. A
        // count of 0 leaves an empty array and reads no groups.
        this.marco_listGroup = new Struct_StatusInfoGroupEX2[this.bGroupCount];
        // Groups are read back to back, and each group reads its own host and job records before
        // the next group starts.
        for (int index = 0; index < this.bGroupCount; index++)
        {
            Struct_StatusInfoGroupEX2 groupEX2 = new Struct_StatusInfoGroupEX2();
            groupEX2.read_object(inf, dataStream, flag);
            this.marco_listGroup[index] = groupEX2;
        }
    }

    @Override
    public int sizeOf(InterfaceServer inf)
    {
        return 0;
    }
}
