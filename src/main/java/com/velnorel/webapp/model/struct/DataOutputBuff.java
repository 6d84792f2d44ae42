/*
 * Builds a binary message in an auto-expanding MINA IoBuffer that starts at 20 bytes, appending
 * each write at the current position. Ints, longs and chars, with floats and doubles through their
 * bit patterns, are written high byte first by hand. String formats and padding go to StructsUtil
 * helpers that work on the same buffer. getBinaryData or getBuffer ends the writing phase by
 * flipping the buffer.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataOutput;

import org.apache.mina.core.buffer.IoBuffer;

public class DataOutputBuff implements InterfaceDataOutput
{
	IoBuffer buffer = IoBuffer.allocate(20);
	
	public DataOutputBuff()
	{
		buffer.setAutoExpand(true);
	}
	
	/**
	 * Flipping makes the bytes written so far readable, and then they are all copied out. Because
	 * flip also sets the position to zero, any write made after this starts over at the front.
	 */
	public byte[] getBinaryData()
	{
		buffer.flip();
		byte[] ret = new byte[buffer.remaining()];
		this.buffer.get(ret);
		return ret;
	}


	private static int getPadCount(int byteLen){
		return StructsUtil.getPadCount(byteLen);
	}

	@Override
	public void writePadBytes(int len){
		StructsUtil.writePadBytes(this.buffer, len);
	}

	private void sendRedunData(int byteLen) {
		writePadBytes(getPadCount(byteLen));
	}

	@Override
	public void writeUTFString(String str) {
		StructsUtil.writeUTFString(this.buffer, str);
	}

	public void writeUTFString(String str, boolean endFlag) {
		StructsUtil.writeUTFString(this.buffer, str, endFlag);
	}
	
	@Override
	public void writeUTFString(String str, int length){
		StructsUtil.writeUTFString(this.buffer, str, length);
	}

	@Override
	public void writeANSIString(String str) {
		writeANSIString(str, true);
	}

	@Override
	public void writeANSIString(String str, boolean endFlag) {
		StructsUtil.weriteANSIString(this.buffer, str, endFlag);
	}

	@Override
	public void writeANSIString(String str, int length) {
		StructsUtil.weriteANSIString(this.buffer, str, length);
	}

	@Override
	public void writeCString(String str, boolean containsEndFlag) {
		StructsUtil.weriteCString(this.buffer, str, containsEndFlag);
	};

	@Override
	public void writeIOCString(final String str) {
		StructsUtil.writeIOCString(this.buffer, str);
	}

	@Override
	public void writeIOWCString(String str) {
		StructsUtil.writeIOWCString(this.buffer, str);
	}

	@Override
	public final void writeByte(int value) {
		this.buffer.put((byte) value);
	}

	@Override
	public final void writeShort(int value) {
		this.buffer.putShort((short)value);
	}

	/**
	 * Writes the low 16 bits high byte first, so 0x4142 gives 0x41 then 0x42.
	 */
	@Override
	public final void writeChar(int value) {
		this.buffer.put((byte)((value >>> 8) & 0xFF));
		this.buffer.put((byte)((value >>> 0) & 0xFF));
	}

	/**
	 * High byte first, so 0x01020304 goes out as 01 02 03 04.
	 */
	@Override
	public final void writeInt(int value) {
		this.buffer.put((byte)((value >>> 24) & 0xFF));
		this.buffer.put((byte)((value >>> 16) & 0xFF));
		this.buffer.put((byte)((value >>> 8) & 0xFF));
		this.buffer.put((byte)((value >>> 0) & 0xFF));
	}

	
	/**
	 * Uses the same big-endian order over eight bytes, staged in a local array and put in one
	 * call.
	 */
	public final void writeLong(long value) {
		byte[] writeBuffer = new byte[8];
		writeBuffer[0] = (byte) (value >>> 56);
		writeBuffer[1] = (byte) (value >>> 48);
		writeBuffer[2] = (byte) (value >>> 40);
		writeBuffer[3] = (byte) (value >>> 32);
		writeBuffer[4] = (byte) (value >>> 24);
		writeBuffer[5] = (byte) (value >>> 16);
		writeBuffer[6] = (byte) (value >>> 8);
		writeBuffer[7] = (byte) (value >>> 0);
		this.buffer.put(writeBuffer, 0 , 8);
	}

	public final void writeFloat(float value) {
		writeInt(Float.floatToIntBits(value));
	}

	public final void writeDouble(double value) {
		writeLong(Double.doubleToLongBits(value));
	}

	/**
	 * Writes the low byte of each character, like DataOutputStream#writeBytes.
	 */
	public final void writeBytes(String s) {
	  int len = s.length(); 
      for (int i = 0 ; i < len ; i++) { 
    	  this.buffer.put((byte)s.charAt(i));
      }
	}

	/**
	 * Writes each character as two bytes, high byte first, like DataOutputStream#writeChars.
	 */
	public final void writeChars(String s) {
		int len = s.length(); 
	      for (int i = 0 ; i < len ; i++) { 
	    	  int v = s.charAt(i); 
	          this.buffer.put((byte)((v >>> 8) & 0xFF)); 
	          this.buffer.put((byte)((v >>> 0) & 0xFF)); 
	      } 
	}
	
	@Override
	public final void write(byte[] bytes) {
		this.buffer.put(bytes);
	}
	
	@Override
	public void write(byte[] b, int off, int len){
		this.buffer.put(b, off, len);
	}
	
	public static void main(String[] args) {
	}
	
	/**
	 * Writes the default-charset bytes of str, a zero terminator, then zero bytes up to the next
	 * multiple of four, and returns the total. "abc" takes 3+1=4 bytes and no padding, while
	 * "abcd" takes 5 plus 3 padding, returning 8. Null or blank text writes nothing and returns 0.
	 */
	@Override
	public int writeANSIStringByPad(String str){
		int len = 0;
		if (str == null || str.trim().length() == 0) {
			return len;
		}
		
		byte[] value = str.getBytes();		
		len = value.length + 1;
		for (int i = 0 ; i < value.length ; i++) { 
			this.buffer.put(value[i]);
		}
		this.buffer.put((byte) 0);
		len += writeRedundancyData(len);
		return len;	
	}
	
	/**
	 * Writes two bytes per char, a two-byte zero, then padding. For "ab" that is 4+2=6 bytes plus
	 * 2 padding, 8 in all. Null or empty text writes nothing.
	 */
	public void writeUnicodeString(String str){
		if (str == null || str.length() == 0) {
			return;
		}
		this.writeChars(str);
		this.writeChar(0);
		this.writeRedundancyData(str.length() * 2 + 2);		
	}
	
	public int writePadBytes4(int size){
		for (int i = 0; i < size; i++) {
			this.buffer.put((byte)0);
		}
		return size;
	}
	
	/**
	 * Pads so that a block of byteLen bytes ends on a four-byte boundary, and returns how many
	 * zero bytes were added.
	 */
	public int writeRedundancyData(int byteLen){
		return writePadBytes4(this.getPadCount4(byteLen));
	}
	
	// Number of zero bytes needed to reach the next 4-byte boundary
	private int getPadCount4(int byteLen) {
		// The low two bits equal byteLen mod 4 for non-negative lengths. For example, 6 gives 2,
		// so 2 padding bytes follow.
		int pad = byteLen & 3;

		if (pad == 0) {
			return pad;
		} else {
			return 4 - pad;
		}
	}
	
	public void fillBytes(byte[] b) {
		this.buffer.put(b);
	}
	

	/**
	 * Flips the buffer and returns the IoBuffer itself, so the caller reads the same storage this
	 * object writes into.
	 */
	public Object getBuffer() {
		buffer.flip();
		return buffer;
	}

}
