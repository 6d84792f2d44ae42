/*
 * Read side that read_object implementations call in wire order. StructResIp reads counts with
 * readUnsignedByte, skips padding and reads NIC names with readIOWCString.
 */
package com.velnorel.dataAbstract;

/**
 * Big-endian reader of a reply body.
 */
public interface InterfaceDataInput {
	int readInt();

	byte readByte();

	int skipBytes(int n);

	String readIOWCString();

	short readShort();

	int readUnsignedByte();

	String readANSIString(int len);

	int readUnsignedShort();

	void readFully(byte[] b);

	String readUTFString(int chars);

	String readFixed(int len);

	String readIOCString();

	String readStringToBytes(int len);
}
