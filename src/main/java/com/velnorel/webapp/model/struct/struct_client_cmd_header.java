/*
 * Builds, serializes and parses a fixed 32-byte command header, and lets one thread wait for
 * another to mark the command done. Each new header made with a command and length takes a tag
 * from a counter shared by all instances. write_object and read_object move the same fields in the
 * same order, and getBinaryData wraps write_object. call and finished form a handshake: call marks
 * the waiter ready, finished polls until it sees that, then sets the done flag and wakes the
 * waiter.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.zip.DataFormatException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class struct_client_cmd_header implements InterfaceDataStruct
{

    private static Logger log = LoggerFactory.getLogger(struct_client_cmd_header.class);

    /**
     * Next tag to hand out; shared by every instance and changed only while holding lock.
     */
    private static short _CMD_ID = 1;

    public final int CLIENT_COMMAND_SIGN = 0x524F5345;
    /**
     * Half the wire size: sizeOf returns twice this, 32 bytes, which matches the 4+4+2+6+4+4+2+2+4
     * bytes that write_object emits.
     */
    public final int CLIENT_HEADER_LEN = 16;

    public int sign = 0;
    public short clientCmd;
    public int cmdTag;
    public int flags = 0;
    public int error = 0;
    public short clientID = 0;
    public short requestID = 0;

    public int dataLength = 0;
    public String serverName;

    // deal with thread synchronizing simply
    private Object call = new Object();
    private Object finishLock = new Object();
    private boolean finished = false;
    private boolean is_wait_ready = false;

    private InterfaceDataStruct struct;
    private boolean isNeedRsp = false;

    private static Object lock = new Object();


    public struct_client_cmd_header() { sign = CLIENT_COMMAND_SIGN; }

    public struct_client_cmd_header(short cmd, int datalen)
    {
        sign = CLIENT_COMMAND_SIGN;
        clientCmd = cmd;
        error = 0;
        dataLength = datalen;
        // The static lock keeps concurrent constructors from getting the same tag; tags run from 1
        // to 0x1000, so after 0x1000 is handed out the counter reaches 0x1001 and is reset to 1.
        synchronized(lock)
        {
            cmdTag = _CMD_ID++;
            if (_CMD_ID == 0x1001)
            {
                // command tags wrap back to 1
                _CMD_ID = 1;
            }
        }
    }

    public struct_client_cmd_header(byte[] by)
    {
        DataInputBuff in = new DataInputBuff(by);
        try
        {
            // Any exception from parsing is only printed, so fields keep whatever values were read
            // before the failure.
            read_object(null, in, null);
            printf();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int sizeOf(InterfaceServer sock)
    {
        return CLIENT_HEADER_LEN*2;
    }

    @Override
    public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag)
    {
        out.writeInt(sign);
        out.writeInt(cmdTag);
        out.writeShort(clientCmd);
        // Bytes 10 to 15 are zero padding, so flags starts at offset 16; read_object skips the
        // same 6 bytes.
        out.writePadBytes(6);
        out.writeInt(flags);
        out.writeInt(error);
        out.writeShort(clientID);
        out.writeShort(requestID);
        out.writeInt(dataLength);
    }

    @Override
    public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
    {
        sign = in.readInt();
        // A wrong sign is only logged; the remaining fields are still read.
        if (sign != CLIENT_COMMAND_SIGN)
            log.error("sign is: " + sign, new DataFormatException("sign: " + sign));

        cmdTag = in.readInt();
        clientCmd = in.readShort();
        in.skipBytes(6);
        flags = in.readInt();
        error = in.readInt();
        clientID = in.readShort();
        requestID = in.readShort();
        dataLength = in.readInt();

    }

    public int get_data_length() { return dataLength; }

    public boolean isASYC()
    { return (flags & 0x1000) != 0; }

    /**
     * Replaces the whole flags word rather than one bit: flags 0x1001 becomes 0 after
     * setASYC(false), which clears bit 0 as well.
     */
    public void setASYC(boolean isAsyc)
    {
        if (isAsyc)
            flags = 0x1000;
        else
            flags = 0;
    }

    public byte[] getBinaryData()
    {
        DataOutputBuff out = new DataOutputBuff();
        write_object(null, out, null);
        return out.getBinaryData();
    }

    public void setErrorNo(int errorNo) { error = errorNo; }
    public int getErrorNo() { return error; }

    public void printf()
    {

    }

    public void setStruct(InterfaceDataStruct struct) { this.struct = struct; }
    public InterfaceDataStruct getStruct() { return struct; }


    public void finished()
    {
        // Polls every 10 ms until call() has set is_wait_ready, so the notifyAll below is not sent
        // before a waiter is inside call().
        while(true)
        {
            synchronized(call)
            {
                if (is_wait_ready)
                    break;
            }

            try{ RoseTools.sleep(10); }
            catch(Exception e){}
        }

        synchronized(call)
        {
            synchronized(finishLock)
            { finished = true; }

            try{ call.notifyAll(); }
            catch(Exception e) {}
        }
    }

    /**
     *
     * @param time ms
     * @return true : finish
     */
    public boolean call(int time)
    {
        synchronized(call)
        {
            // Setting this under the monitor releases finished() from its polling loop; call.wait
            // then frees the monitor so finished() can enter it and notify.
            is_wait_ready = true;

            // A negative time returns true at once, without waiting and without checking finished;
            // a time of 0 makes Object.wait block until notified.
            if (time < 0)
                return true;

            try
            { call.wait(time); }
            catch(Exception e) {}

            // Returns false if the wait timed out before finished() ran.
            synchronized(finishLock)
            { return finished; }
        }
    }

    public void setNeedRsp(boolean b)
    { isNeedRsp = b; }
    public boolean isNeedRsp()
    { return isNeedRsp; }
}
