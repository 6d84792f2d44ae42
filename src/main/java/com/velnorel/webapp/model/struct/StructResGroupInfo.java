/*
 * Carries a job name and an opaque byte buffer in binary, each announced by a leading int length.
 * The buffer is padded by PRCCSocket.getPadCount. read_object, write_object and sizeOf agree on
 * one layout: two ints, the terminated name, the buffer, then the padding.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.io.ByteArrayOutputStream;

public class StructResGroupInfo implements InterfaceDataStruct{
	private int jobNameLen;
	private int buffLen;       //返回内容长度
	private String jobName  = "";
	private byte[] buff; 

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeInt(jobNameLen);
		out.writeInt(buffLen);
		out.writeANSIString(jobName, true);
		out.write(buff);
		out.writePadBytes(PRCCSocket.getPadCount(buffLen));
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		jobNameLen = in.readInt();
		buffLen = in.readInt();
		// A negative length becomes zero, so the allocation, the read and the padding skip all use
		// 0.
		if (buffLen < 0) {
			buffLen = 0;
		}
		jobName = in.readANSIString(jobNameLen);
		buff = readBytes(in, buffLen);
		in.skipBytes(PRCCSocket.getPadCount(buffLen));
	}

	/**
	 * Lengths above 8192 are read chunk by chunk into a growing stream, so no array of the full
	 * declared size is made before that many bytes have arrived. For example, 20000 is read as
	 * 8192, 8192 and 3616.
	 */
	private static byte[] readBytes(InterfaceDataInput in, int len) {
		final int chunkSize = 8192;
		if (len <= chunkSize) {
			byte[] data = new byte[len];
			in.readFully(data);
			return data;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		while (remaining > 0) {
			int n = Math.min(remaining, chunkSize);
			if (n != chunk.length) {
				chunk = new byte[n];
			}
			in.readFully(chunk);
			bos.write(chunk, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		int size  = 8;
		size += StructsUtil.getANSIOutPutSize(jobName, true);
		// Uses buffLen, not buff's length, so buffLen must match the buffer that write_object
		// sends.
		size += buffLen + PRCCSocket.getPadCount(buffLen);
		return size;
	}
	
	public String getJobName(){
		return this.jobName;
	}
}
