/*
 * Holds an upgrade sign string and moves it between a binary stream and a configuration file. The
 * binary form is an 8-byte header (a length byte plus 7 pad bytes) followed by the string with its
 * terminator and padding. The configuration form is a single attribute. isExceedMaxLength lets
 * callers check a candidate against the 31-byte limit before calling setSign.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

import java.io.IOException;

public class StructUpgrade implements InterfaceDataStruct,ConfigFileObject
{
    private static final int SIGN_MAX_LENGTH = 31;
    private static final byte SKIP_BYTES = 7;

    private String sign = "";

    /**
     * Counts bytes in the platform default encoding plus one terminator: a 30-byte sign gives 31
     * and passes, while a 31-byte sign gives 32 and exceeds. A sign that RoseString.isNull accepts
     * is never reported as too long.
     */
    public static boolean isExceedMaxLength(String sign)
    {
        if (RoseString.isNull(sign)) return false;
        return sign.getBytes().length + 1 > SIGN_MAX_LENGTH ? true : false;
    }

    @Override
    public void write_object(InterfaceServer inf, InterfaceDataOutput dataStream, Object flag)
    {
        // The length includes the terminator, so "abc" writes 4; a null sign writes 0 and nothing
        // follows the header.
        int signLength = getSignLength();
        dataStream.writeByte(signLength);
        dataStream.writePadBytes(SKIP_BYTES);
        if (0 != signLength)
        {
            dataStream.writeANSIString(this.sign,signLength);
            // The padding after the string comes from StructsUtil.getPadCount, which keeps the
            // record aligned as that helper defines.
            dataStream.writePadBytes(StructsUtil.getPadCount(signLength));
        }
    }

    @Override
    public void read_object(InterfaceServer inf, InterfaceDataInput dataStream, Object flag)
    {
        // The length arrives as a signed byte and is passed straight to readANSIString.
        byte signLength = dataStream.readByte();
        dataStream.skipBytes(SKIP_BYTES);
        this.sign = dataStream.readANSIString(signLength);
    }

    @Override
    public int sizeOf(InterfaceServer inf)
    {
        // The 8 is the length byte plus the 7 pad bytes written by write_object.
        return 8 + StructsUtil.getCStringLength(this.sign,true);
    }
    public String getSign()
    {
        return sign;
    }
    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public boolean isEqual(StructUpgrade upgrade)
    {
        if (null == upgrade)
        {
            return false;
        }
        else if (upgrade == this)
        {
            return true;
        }
        else
        {
            return RoseString.isEqual(upgrade.getSign(), this.sign);
        }
    }

    /**
     * Adds one byte for the terminator; null maps to 0 so write_object skips the string.
     */
    private int getSignLength()
    {
        if (null == sign)
        {
            return 0;
        }
        else
        {
            return sign.getBytes().length + 1;
        }
    }

    public int readObject(ConfigFileInput fileInput) throws IOException
    {
        // A missing UpgradeSign attribute yields an empty sign rather than null; the method
        // returns 0 in every case.
        this.sign = fileInput.readAttribute("UpgradeSign","");
        return 0;
    }

    public void writeObject(ConfigFileOutput fileOutput) throws IOException
    {
        fileOutput.writeAttribute("UpgradeSign",this.sign);
    }
}
