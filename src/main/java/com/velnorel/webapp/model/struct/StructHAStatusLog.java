/*
 * Holds one status log record of an HA host, either parsed from a binary stream by read_object or
 * built locally from an element id and class. read_object fills a fixed 16-byte header and then
 * calls readParamLen before readParams, because the lengths decide how many bytes each string
 * takes. sizeOf recomputes the same layout from the stored parameters. getDateTime and
 * getElemClass turn the raw time and class codes into text. The attached IOServer supplies the
 * host name for toString and the host id that equals compares along with the element sign.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.RoseTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StructHAStatusLog implements InterfaceDataStruct {

	public static final int HOST_LOG_TYPE_INVALID = 0;
	public static final int HOST_LOG_TYPE_INFO = 1;
	public static final int HOST_LOG_TYPE_WARNING = 2;
	public static final int HOST_LOG_TYPE_ERROR = 3;
	/*
	 * 构建标识 递减
	 */
	private static int SIGN = Integer.MAX_VALUE;

	/*
	 * 元素类型
	 */
	public static final int LOG_CLASS_HOST = 0;
	public static final int LOG_CLASS_NIC = 1;
	public static final int LOG_CLASS_HBT = 2;
	public static final int LOG_CLASS_JOB = 3;
	public static final int LOG_CLASS_CONN = 4;
	public static final int LOG_CLASS_DATASET = 5;
	public static final int LOG_CLASS_PAGEFILE = 6;
	public static final int LOG_CLASS_RES = 7;
	public static final int LOG_CLASS_GLOBAL = 8;

	public static final int LOG_CLASS_UI = 32;

	/**
	 * SimpleDateFormat keeps internal state and is not thread-safe, so this single shared instance
	 * is only used inside a synchronized block; the static block sets GMT, so times print in UTC.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static {
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-0:00"));
	}

	private int elemSign;
	private int dateTime;
	private int elemId;
	private int elemClass;
	private int elemType;
	private int paramCnt;
	private int[] paramLen;
	private String[] params;
	private IOServer ioSrv;

	public StructHAStatusLog() {

	}

	public StructHAStatusLog(int elemId, int elemClass) {
		this.elemId = elemId;
		this.elemClass = elemClass;
		this.dateTime = RoseTools.getCurrentTime();

		// SIGN is shared by every locally built record and drops by one per call, so the first
		// such record gets Integer.MAX_VALUE and the next Integer.MAX_VALUE - 1.
		this.elemSign = SIGN--;
	}

	public void setParams(String[] params) {
		this.params = params;
		// paramCnt follows the array length, and a null array throws NullPointerException here;
		// paramLen is left alone because sizeOf works from params directly.
		this.paramCnt = params.length;
	}

	public void setElemType(int elemType) {
		this.elemType = elemType;
	}

	public int getElemSign() {
		return elemSign;
	}

	public String getDateTime() {
		synchronized (StructHAStatusLog.dateFormat) {
			// dateTime holds seconds; multiplying by 1000L does the math in long so large values
			// don't overflow int. For example, dateTime 90 gives "1970-01-01 00:01:30".
			return StructHAStatusLog.dateFormat.format(new Date(this.dateTime * 1000L));
		}
	}

	public int getElemId() {
		return elemId;
	}

	public String getElemClass() {
		switch (elemClass) {
		case LOG_CLASS_HOST:
			return "Host";
		case LOG_CLASS_NIC:
			return "Nic";
		case LOG_CLASS_HBT:
			return "Hbt";
		case LOG_CLASS_JOB:
			return "Job";
		case LOG_CLASS_CONN:
			return "Connection";
		case LOG_CLASS_DATASET:
			return "Dataset";
		case LOG_CLASS_PAGEFILE:
			return "PageFile";
		case LOG_CLASS_RES:
			return "Res";
		case LOG_CLASS_GLOBAL:
			return "Global";
		case LOG_CLASS_UI:
			return "UI";
		// Any code not listed, such as 9 through 31, yields an empty string.
		default:
			return "";
		}
	}

	public boolean isUILog() {
		return (this.elemId & 0x10000) != 0;
	}

	public int getElemType() {
		return elemType;
	}

	public String getContent() {
		return "";
	}

	public IOServer getIoSrv() {
		return ioSrv;
	}

	public void setIoSrv(IOServer ioSrv) {
		this.ioSrv = ioSrv;
	}

	@Override
	public String toString() {
		if (null == this.ioSrv) {
			return "";
		}
		return this.ioSrv.getHostName();
	}

	private void readParamLen(InterfaceDataInput in) {
		this.paramLen = new int[this.paramCnt];
		for (int i = 0; i < this.paramCnt; ++i) {
			this.paramLen[i] = in.readUnsignedShort();
		}
		// The padding that getPadCount returns for paramCnt * 2 bytes is skipped so the strings
		// are read from where they start.
		in.skipBytes(PRCCSocket.getPadCount(this.paramCnt * 2));
	}

	private void readParams(InterfaceDataInput in) {
		this.params = new String[this.paramCnt];
		for (int i = 0; i < this.paramCnt; ++i) {
			this.params[i] = in.readANSIString(this.paramLen[i]);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StructHAStatusLog)) {
			return false;
		}
		StructHAStatusLog log = (StructHAStatusLog) obj;
		// Two records match when their signs are equal and RoseString.isEqual accepts their
		// servers' host ids, so both records need an IOServer set.
		return log.getElemSign() == this.elemSign && RoseString.isEqual(log.getIoSrv().getHostId(), this.ioSrv.getHostId());
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out, Object Tag) {

	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) {
		this.elemSign = in.readInt();
		this.dateTime = in.readInt();
		// Header order is sign(4), time(4), id(2), class(1), type(1), three skipped bytes and
		// count(1), which totals the 16 bytes sizeOf counts.
		this.elemId = in.readUnsignedShort();
		this.elemClass = in.readUnsignedByte();
		this.elemType = in.readUnsignedByte();
		in.skipBytes(3);
		this.paramCnt = in.readUnsignedByte();
		this.readParamLen(in);
		this.readParams(in);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		// 16+(paramCnt<<1)+getPadCount(paramCnt<<1)
		int size = 16 + (this.paramCnt << 1) + PRCCSocket.getPadCount(this.paramCnt << 1);
		for (int i = 0; i < this.paramCnt; ++i) {
			// Each string adds what getANSIOutPutSize reports with the flag true; with two params
			// the total is 16 + 4 + getPadCount(4) plus both string sizes.
			size += PRCCSocket.getANSIOutPutSize(this.params[i], true);
		}
		return size;
	}

}
