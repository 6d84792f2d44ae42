/*
 * Decodes one system-resource status entry from a binary stream and ranks entries by severity.
 * read_object fills a raw numeric state and a name. getSysResState turns the raw state into one of
 * three enum levels, each with a display label and colour. compare orders two entries through
 * those levels, so the worse entry sorts higher. The name stays null and the state 0 until
 * read_object runs.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.awt.Color;

public class StructSysResStatusItem implements InterfaceDataStruct
{
    /**
     * Pad bytes between the state byte and the name, which makes the header 8 bytes: length,
     * state, then 6 padding.
     */
    private static final byte SKIP_BYTES = 6;
    private int state;
    private String name;

    /**
     * Severity levels whose numeric values 0, 1 and 2 rise with severity; each constant supplies
     * its own label and colour.
     */
    public enum SysResState
    {
        STATE_OK(0)
        {
            @Override
            public String getDesc()
            {
                return "OK";
            }
            @Override
            public Color getColor()
            {
                return Color.GREEN;
            }
        },
        STATE_WARN(1)
        {
            @Override
            public String getDesc()
            {
                return "Warning";
            }
            @Override
            public Color getColor()
            {
                return Color.ORANGE;
            }
        },
        STATE_ERROR(2)
        {
            @Override
            public String getDesc()
            {
                return "Error";
            }
            @Override
            public Color getColor()
            {
                return Color.RED;
            }
        };

        private int value;
        private SysResState(int value)
        {
            this.value = value;
        }

        public int value() { return this.value; }

        public abstract String getDesc();
        public abstract Color getColor();

        /**
         * Orders by numeric value: ERROR.compare(WARN) gives 1, WARN.compare(ERROR) gives -1, and
         * equal levels give 0.
         */
        public int compare(SysResState sysResState)
        {
            if (this.value > sysResState.value)
            {
                return 1;
            }
            else if (this.value < sysResState.value)
            {
                return -1;
            }
            else
            {
                return 0;
            }
        }
    }

    /**
     * Only the raw values 2 and 1 map to ERROR and WARN; every other value, such as 0, 3 or 255,
     * falls through to OK.
     */
    public SysResState getSysResState()
    {
        if (SysResState.STATE_ERROR.value() == this.state)
        {
            return SysResState.STATE_ERROR;
        }
        else if (SysResState.STATE_WARN.value() == this.state)
        {
            return SysResState.STATE_WARN;
        }
        else
        {
            return SysResState.STATE_OK;
        }
    }

    public String getSysResName()
    {
        return this.name;
    }

    /**
     * Delegates to the enum comparison, so an entry with state 2 compared against one with state 7
     * returns 1, because 7 reads as OK.
     */
    public int compare(StructSysResStatusItem sysResStatusItem)
    {
        return getSysResState().compare(sysResStatusItem.getSysResState());
    }

    @Override
    public void write_object(InterfaceServer inf, InterfaceDataOutput dataStream, Object flag)
    {

    }

    @Override
    public int sizeOf(InterfaceServer inf)
    {
        return 0;
    }

    @Override
    public void read_object(InterfaceServer inf, InterfaceDataInput dataStream, Object flag)
    {
        // The leading length byte is read first but is only used once the state and padding have
        // been consumed; this order must match the stream layout.
        int length = dataStream.readUnsignedByte();
        this.state = dataStream.readUnsignedByte();
        dataStream.skipBytes(SKIP_BYTES);
        this.name = dataStream.readANSIString(length);
    }
}
