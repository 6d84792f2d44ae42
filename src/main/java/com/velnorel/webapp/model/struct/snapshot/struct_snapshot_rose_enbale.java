/*
 * Holds one device entry: source, status and snapshot device names with their mount paths, plus
 * two int sizes. read_object and write_object move the five strings as IOWC strings in one fixed
 * order, followed by the two ints. sizeOf adds each string's encoded size to 8 for the ints. The
 * list type reads these entries one after another from a single stream.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_snapshot_rose_enbale implements InterfaceDataStruct
{
	private String srcDev;
	private String statusDev;
	private String statusMountPath;
	private String sanpDev;
	private String sanpMountPath;
	private int sanpDataSize;
	private int mapDataSize;
	
	public String getSrcDev() {
		return srcDev;
	}

	public void setSrcDev(String srcDev) {
		this.srcDev = srcDev;
	}

	public String getStatusDev() {
		return statusDev;
	}

	public void setStatusDev(String statusDev) {
		this.statusDev = statusDev;
	}

	public String getStatusMountPath() {
		return statusMountPath;
	}

	public void setStatusMountPath(String statusMountPath) {
		this.statusMountPath = statusMountPath;
	}

	public String getSanpDev() {
		return sanpDev;
	}

	public void setSanpDev(String sanpDev) {
		this.sanpDev = sanpDev;
	}

	public String getSanpMountPath() {
		return sanpMountPath;
	}

	public void setSanpMountPath(String sanpMountPath) {
		this.sanpMountPath = sanpMountPath;
	}

	public int getSanpDataSize() {
		return sanpDataSize;
	}

	public void setSanpDataSize(int sanpDataSize) {
		this.sanpDataSize = sanpDataSize;
	}

	public int getMapDataSize() {
		return mapDataSize;
	}

	public void setMapDataSize(int mapDataSize) {
		this.mapDataSize = mapDataSize;
	}

	/**
	 * The strings have variable length and no offsets, so this field order must match write_object
	 * exactly; reading them out of order would shift every later field.
	 */
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) {
		srcDev = in.readIOWCString();
		statusDev = in.readIOWCString();	
		statusMountPath = in.readIOWCString();
		sanpDev = in.readIOWCString();
		sanpMountPath = in.readIOWCString();
		
		// The two ints come directly after the last string, with no padding between them.
		sanpDataSize = in.readInt();
		mapDataSize = in.readInt();
	}

	/**
	 * Each string adds its encoded size as PRCCSocket reports it, and the trailing 4 + 4 are the
	 * two ints.
	 */
	@Override
	public int sizeOf(InterfaceServer server) {
		return PRCCSocket.getIOWCStringOutputSize(srcDev, true)
				+ PRCCSocket.getIOWCStringOutputSize(statusDev, true)
				+ PRCCSocket.getIOWCStringOutputSize(statusMountPath, true)
				+ PRCCSocket.getIOWCStringOutputSize(sanpDev, true)
				+ PRCCSocket.getIOWCStringOutputSize(sanpMountPath, true)
				+ 4 + 4;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		out.writeIOWCString(srcDev);
		out.writeIOWCString(statusDev);
		out.writeIOWCString(statusMountPath);
		out.writeIOWCString(sanpDev);
		out.writeIOWCString(sanpMountPath);
		
		out.writeInt(sanpDataSize);
		out.writeInt(mapDataSize);
	}
	
}
