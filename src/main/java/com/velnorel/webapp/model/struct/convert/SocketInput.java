/*
 * Wraps a received byte array in a MINA IoBuffer and serves typed reads from it in order. A
 * struct's read_object is handed this reader and pulls its fields one after another. Numeric reads
 * go straight to the buffer. String, boolean and fixed-length formats are parsed by StructsUtil on
 * the same buffer, so each read advances one shared position.
 */
package com.velnorel.webapp.model.struct.convert;

import com.velnorel.webapp.model.struct.StructSerializable;
import com.velnorel.webapp.model.struct.StructsUtil;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;

public class SocketInput {
	private IoBuffer ioBuff;
	/**
	 * Copies the data into an auto-expanding buffer, which grows past 1024 bytes when needed. flip
	 * then sets the position to 0 and the limit to the data length, so reads start at the first
	 * byte and stop at the end of the data.
	 */
	public SocketInput(byte[] data)
	{
		ioBuff=IoBuffer.allocate(1024);
		ioBuff.setAutoExpand(true);
		ioBuff.put(data);
		ioBuff.flip();
	}
	/**
	 * Hands control to the struct, which calls back into this reader to consume its own fields.
	 */
	public void read_object(PRCCSocket sock,StructSerializable obj,Object Tag) throws Exception {
		obj.read_object(sock,this,Tag);
	}
	
	private int getPandCount(int byteLen) {
		return StructsUtil.getPadCount(byteLen);
	}
	
	
	
	private void readPadData(int byteLen) throws IOException {
		StructsUtil.getPadCount(byteLen);
	}
	
	public String readUTFString(int len) throws IOException {
		return StructsUtil.readUTFString(ioBuff,len);
	}
	
	public String readANSIString(int len) throws IOException {
		return StructsUtil.readANSIString(ioBuff,len);
	}
	
	
	public String readIOWCString() throws IOException {
		return StructsUtil.readIOWCString(ioBuff);
	}
	public String readIOCString() throws IOException {
		return StructsUtil.readIOCString(ioBuff);
	}
	
	/**
	 * Fills the whole array. The buffer throws if fewer than b.length bytes remain.
	 */
	public final void readFully(byte b[]) throws IOException {
		ioBuff.get(b,0,b.length);
	}
	

	public final String readFixed(int len) throws IOException {
		return StructsUtil.readFixed(ioBuff,len);
	}	
	

	public final void readFully(byte b[], int off, int len) throws IOException {
		ioBuff.get(b,off,len);
	}	
	

	public final int skipBytes(int n) throws IOException {
		ioBuff.skip(n);
		return 0;
	}	
	

	/**
	 * The encoded width of a boolean is set by StructsUtil, not here.
	 */
	public final boolean readBoolean() throws IOException {
		return StructsUtil.readBoolean(ioBuff);
	}
	
	public final byte readByte() throws IOException {
		return  ioBuff.get();
	}

	/**
	 * Widens the byte without its sign, so the result is in the range 0 to 255.
	 */
	public final int readUnsignedByte() throws IOException {
		return ioBuff.getUnsigned();
	}
	
	
	public final short readShort() throws IOException {
		return ioBuff.getShort();
	}

	/**
	 * Widens without sign to the range 0 to 65535. The byte order is the buffer's, which is
	 * big-endian unless it has been changed.
	 */
	public final int readUnsignedShort() throws IOException {
		return ioBuff.getUnsignedShort();
	}

	public final char readChar() throws IOException {
		return ioBuff.getChar();
	}

	public final int readInt() throws IOException {
		return ioBuff.getInt();
	}
	

	public final long readLong() throws IOException {
		return ioBuff.getLong();
	}

	public final float readFloat() throws IOException {
		return ioBuff.getFloat();
	}

	public final double readDouble() throws IOException {
		return ioBuff.getDouble();
	}

	
	
	
}
