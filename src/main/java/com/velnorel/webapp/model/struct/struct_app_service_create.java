/*
 * Wraps one struct_app_service_object behind a 4-byte length prefix. write_object computes that
 * length from sizeOf, stores it in dwDataLen and writes it before the job; read_object keeps the
 * incoming length and then reads the job by its own layout.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import lombok.Getter;
import lombok.Setter;

/**
 * job对象
 *
 */
public class struct_app_service_create implements InterfaceDataStruct
{

    private int dwDataLen;//对象大小

    /**
     * 单个job信息
     */
    @Getter @Setter
    private struct_app_service_object job = new struct_app_service_object();

    public struct_app_service_create()
    {
    }

    @Override
    public int sizeOf(InterfaceServer sock)
    {

        return 4 + job.sizeOf(sock);
    }

    @Override
    public void write_object(InterfaceServer sock, InterfaceDataOutput out,
                             Object tag)
    {
        // The length counts the prefix itself; a job of 120 bytes gives 124.
        dwDataLen = sizeOf(sock);
        out.writeInt(dwDataLen);
        job.write_object(sock, out, tag);
    }

    @Override
    public void read_object(InterfaceServer sock, InterfaceDataInput in,
                            Object tag)
    {
        dwDataLen = in.readInt();
        job.read_object(sock, in, tag);
    }

}
