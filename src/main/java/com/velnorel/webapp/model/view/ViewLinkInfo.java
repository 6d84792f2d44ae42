/*
 * Holds an unchangeable copy of one link entry: its order number, source and target addresses,
 * speed and OK state. ViewStateTool.convertConnState reads isLinkOk across a list of these, giving
 * CONN_WARNING for mixed results and ERROR_STATUS when no link is OK.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.model.struct.struct_link_info;

public class ViewLinkInfo {

	// 该条linker数据在链路信息中的次序编号
	private byte index;
	// 源IP
	private String srcIpStr;
	// 目标IP
	private String tagIpStr;
	// 传输速率
	private int linkSpeed;
	
	// 链路是否OK的状态
	private boolean isLinkOk;
	
	public ViewLinkInfo(struct_link_info linkInfo){
		this.index = linkInfo.getIndex();
		this.srcIpStr = linkInfo.getSourceIPStr();
		this.tagIpStr = linkInfo.getTargetIPStr();
		this.linkSpeed = linkInfo.getLinkSpeed();
		this.isLinkOk = linkInfo.isLinkOK();
	}

	public byte getIndex() {
		return index;
	}

	public String getSrcIpStr() {
		return srcIpStr;
	}

	public String getTagIpStr() {
		return tagIpStr;
	}

	public int getLinkSpeed() {
		return linkSpeed;
	}

	public boolean isLinkOk() {
		return isLinkOk;
	}
	
}
