/*
 * Write side that write_object implementations call in wire order. StructResIp uses writeByte for
 * its header, writePadBytes for padding and writeIOWCString for NIC names, and its sizeOf must
 * count every byte written.
 */
package com.velnorel.dataAbstract;

/**
 * Big-endian writer of a request body.
 */
public interface InterfaceDataOutput {
	void writeByte(int v);

	void writeInt(int v);

	void writePadBytes(int len);

	void writeShort(int v);

	void writeIOWCString(String s);

	void writeANSIString(String s);

	void writeANSIString(String s, int length);

	void writeANSIString(String s, boolean end);

	void write(byte[] b);

	void write(byte[] b, int off, int len);

	void writeIOCString(String s);

	void writeCString(String s, boolean withEnd);

	void writeChar(int v);

	int writeANSIStringByPad(String s);

	void writeUTFString(String s);

	void writeUTFString(String s, int length);
}
