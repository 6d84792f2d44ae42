/*
 * Holds the result of one network link check and is decoded from input only. The layout is an
 * index byte, a success byte, two pad bytes, a speed int, then the source and target address
 * strings. isEqual compares every field, and struct_link_info_list uses it to compare lists
 * without regard to order.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

/**
 * 链路诊断信息
 *
 */
public class struct_link_info implements InterfaceDataStruct{
	
	private byte nIndex;			// 网络链路检测ip列表中的索引
	private byte bOK;			// 0 检测失败 非0 检测成功
	private int linkSpeed;		// 链路的传输速度
	private String sourceIpStr;	// 源IP地址
	private String targetIpStr;	// 目标IP地址

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		
		nIndex = in.readByte();
		bOK = in.readByte();
		
		// These pad bytes complete the 4 bytes before linkSpeed. Together with the int they make
		// the 8 bytes that sizeOf starts from.
		in.skipBytes(2);
		
		linkSpeed = in.readInt();
		sourceIpStr = in.readIOWCString();
		targetIpStr = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		
		int size = 8;
		
		size += StructsUtil.getIOWCStringOutputSize(sourceIpStr, true);
		size += StructsUtil.getIOWCStringOutputSize(targetIpStr, true);
		
		return size;
	}
	
	public byte getIndex() {
		return nIndex;
	}
	
	public void setIndex(byte index) {
		this.nIndex = index;
	}
	
	public int getLinkSpeed() {
		return linkSpeed;
	}
	
	public String getSourceIPStr() {
		return sourceIpStr;
	}
	
	public boolean isLinkOK() {
		// Any nonzero byte counts as success, not just 1.
		return bOK != 0;
	}
	
	public String getTargetIPStr() {
		return targetIpStr;
	}
	
	/**
	 * Compares field by field and returns at the first difference. It is not Object.equals, so
	 * collections do not use it.
	 */
	public boolean isEqual(struct_link_info link) {
		
		if (null == link) {
			return false;
		}
		
		if (nIndex != link.nIndex) {
			return false;
		}
		
		if (bOK != link.bOK) {
			return false;
		}
		
		if (linkSpeed != link.linkSpeed) {
			return false;
		}
		
		if (!RoseString.isEqual(sourceIpStr, link.sourceIpStr)) {
			return false;
		}
		
		if (!RoseString.isEqual(targetIpStr, link.targetIpStr)) {
			return false;
		}
		
		return true;
	}
}
