/*
 * Wraps a byte array in an auto-expanding MINA IoBuffer and reads primitives and strings from it
 * in order, with each call advancing one shared read position. Primitive reads go straight to the
 * buffer, and string formats are handled by StructsUtil helpers that are given the same buffer.
 * Callers must read fields in the order and widths the data was written, since nothing marks where
 * one field ends.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;

public class DataInputBuff implements InterfaceDataInput
{
	private IoBuffer ioBuff = IoBuffer.allocate(1024);

	/**
	 * Flipping after the copy makes reads start at offset 0 and stop at data.length.
	 */
	public DataInputBuff(byte[] data)
	{
		this.ioBuff.setAutoExpand(true);
		this.ioBuff.put(data);
		this.ioBuff.flip();
	}

	private int getPandCount(int byteLen)
	{
		return StructsUtil.getPadCount(byteLen);
	}

	private void readPadData(int byteLen) throws IOException
	{
		int len = getPandCount(byteLen);
	}

	@Override
	public String readUTFString(int len)
	{	
		return StructsUtil.readUTFString(this.ioBuff, len);
	}
	
	@Override
	public String readANSIString(int len)
	{	
		return StructsUtil.readANSIString(this.ioBuff, len);
	}

	public String readANSI4String(int len)
	{
		return StructsUtil.readANSI4String(this.ioBuff, len);
	}

	public String readUnicodeString(int len)
	{
		return StructsUtil.readUnicodeString(this.ioBuff, len);
	}
	
	@Override
	public String readIOWCString()
	{
		return StructsUtil.readIOWCString(this.ioBuff);
	}

	@Override
	public String readIOCString()
	{
		return StructsUtil.readIOCString(this.ioBuff);
	}
	

	@Override
	public final void readFully(byte[] bytes)
	{
		this.ioBuff.get(bytes, 0, bytes.length);
	}
	
	@Override
	public final String readFixed(int len)
	{
		return StructsUtil.readFixed(this.ioBuff, len);
	}

	public final void readFully(byte[] bytes, int off, int len)
	{
		this.ioBuff.get(bytes, off, len);
	}

	/**
	 * The return value is always 0, whatever n is.
	 */
	@Override
	public final int skipBytes(int n)
	{
		this.ioBuff.skip(n);
		return 0;
	}

	public final boolean readBoolean()
	{
		return StructsUtil.readBoolean(ioBuff);
	}

	@Override
	public final byte readByte()
	{
		return this.ioBuff.get();
	}

	@Override
	public final int readUnsignedByte()
	{
		return this.ioBuff.getUnsigned();
	}

	@Override
	public final short readShort()
	{
		return this.ioBuff.getShort();
	}

	@Override
	public final int readUnsignedShort()
	{
		return this.ioBuff.getUnsignedShort();
	}

	public final char readChar()
	{
		return ioBuff.getChar();
	}

	@Override
	public final int readInt()
	{
		return this.ioBuff.getInt();
	}

	public final long readLong()
	{	
		return this.ioBuff.getLong();
	}

	public final float readFloat()
	{
		return ioBuff.getFloat();
	}

	public final double readDouble()
	{
		return ioBuff.getDouble();
	}
	
	/**
	 * Returns all unread bytes and leaves the position at the end.
	 */
	public byte[] getBytesData()
	{
		byte[] ret = new byte[ioBuff.remaining()];
		this.ioBuff.get(ret);
		return ret;
	}
	
	/**
	 * 读取字符串 长度为len 
	 * 要求服务器端只传递以 \0结束的字符串 
	 * 有可能服务器端不按规范
	 */ 
	@Override
	public String readStringToBytes(int len)
	{
		// Consumes exactly len bytes, and the string stops at the first zero byte; the bytes after
		// it are read but dropped. Bytes 'a','b',0,'x' with len 4 give "ab". With no zero byte all
		// len bytes are kept, then decoded in the default charset and trimmed.
		boolean flag = true;
		if (len <= 0) {
			return "";
		}
		byte[] value = new byte[len];
		int index = len;
		
		for (int i = 0; i < len; ++i) //这里有可能是直接发过来的字符串而不是存储在buff里面的 len不以\0结尾
		{
			value[i] = readByte();
			if ((value[i] == 0) && (flag)) { 
				index = i;
				flag = false;
			}
		}

		String str = new String(value, 0, index);
		str = str.trim();
		return str;		
	}

}
