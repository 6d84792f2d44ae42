/*
 * Turns one global status record into display flags. The constructor takes the guid string, splits
 * the global flag word into one boolean per bit, asks ViewStateTool for a data mode code from the
 * same word and a path code from the path state, and reads the active and error indicators. equals
 * compares the guid, every flag, dataModeCode and pathCode but not rmtCnt, so two snapshots with
 * identical state compare equal.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.model.struct.Struct_StatusInfoGlobalEX2;

public class ViewGlobalStatus {
	private int rmtCnt;  // 还没有用到
	private String guid;
	
	// G的模式
	private int dataModeCode;
	
	// 可以共存的标示
	private boolean isNone;
	/**
	 * Still filled from bit 0 by initLocalFalg and compared in equals.
	 */
	@Deprecated
	private boolean isData;
	private boolean isOnline;
	private boolean isStart;
	private boolean isDefHost;
	/**
	 * Likewise filled from bit 4 and compared in equals.
	 */
	@Deprecated
	private boolean isDisk;
	private boolean isInited;
	private boolean isRmtErr;
	private boolean isBackUp;    // 0x80  
	private boolean isDetach;    // 0x100
	
	// G的状态
	private boolean isActive;
	private boolean isError;
	
	// 对集群的连通性编码
	private int pathCode; // 路径

	/**
	 * The record is read only here and its values are copied, so later changes to it don't reach
	 * this object.
	 */
	public ViewGlobalStatus(Struct_StatusInfoGlobalEX2 global) {
		this.guid=global.getGuid().getGuidStr();
		
		
		int localFalg=global.getbGlobalFlag();
		initLocalFalg(localFalg);
		// Gets the raw flag word, the same value initLocalFalg decoded just above.
		dataModeCode=ViewStateTool.convertDataMode(localFalg);
		
		// Any positive value sets the field; zero or less leaves it false.
		if(global.getbGlobalActive()>0){
			isActive=true;
		}
		if(global.getbGlobalError()>0){
			isError=true;
		}
		
		pathCode=ViewStateTool.convertPathState(global.getbPathState());
		global.getbRemoteCount();
	}
	
	// 按位解析标志 低10位各对应一个状态
	private void initLocalFalg(int flag){
		// isNone is set only for an all-zero word; any nonzero bit, even one no case handles,
		// leaves it false.
		if(flag==0){
			isNone=true;
		}
		// Tests bits 0 to 9 one at a time: i is the single bit 1 << j masked with flag, so it is
		// either 0 or that power of two. Example: flag 0x85 (133) has bits 0, 2 and 7, giving
		// isData, isStart and isBackUp. Bit 9 (512) and any zero result fall to default, and bits
		// above 9 are never examined.
		for(int j=0;j<10;j++){
			int i=1;
			i=i << j;
			i=flag & i;
			switch (i) {
				case 1:
					isData=true;
					break;
				case 2:
					isOnline=true;
					break;
				case 4:
					isStart=true;
					break;
					
				case 8:
					isDefHost=true;
					break;
					
				case 16:
					isDisk=true;
					break;
					
				case 32:
					isInited=true;
					break;
					
				case 64:
					isRmtErr=true;
					break;
					
				case 128:
					isBackUp=true;
					break;
					
				case 256:
					isDetach=true;
					break;

			default:
				break;
			}
		}
	}

	
	
	

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ViewGlobalStatus other = (ViewGlobalStatus) obj;

		if (guid == null) {
			if (other.guid != null)
				return false;
		} else if (!guid.equals(other.guid))
			return false;
		
		
		if (isActive != other.isActive)
			return false;

		if (isBackUp != other.isBackUp)
			return false;
		if (isData != other.isData)
			return false;
		if (isDefHost != other.isDefHost)
			return false;
		if (isDetach != other.isDetach)
			return false;
		if (isDisk != other.isDisk)
			return false;
		if (isError != other.isError)
			return false;
		if (isInited != other.isInited)
			return false;
		if (isNone != other.isNone)
			return false;
		if (isOnline != other.isOnline)
			return false;
		if (isRmtErr != other.isRmtErr)
			return false;
		if (isStart != other.isStart)
			return false;	
		if (dataModeCode != other.dataModeCode)
			return false;
		if (pathCode != other.pathCode)
			return false;
		
		return true;
	}

	
	
	public int getRmtCnt() {
		return rmtCnt;
	}

	public String getGuid() {
		return guid;
	}

	public int getDataModeCode() {
		return dataModeCode;
	}

	public boolean isNone() {
		return isNone;
	}

	@Deprecated
	public boolean isData() {
		return isData;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public boolean isStart() {
		return isStart;
	}

	public boolean isDefHost() {
		return isDefHost;
	}

	@Deprecated
	public boolean isDisk() {
		return isDisk;
	}

	public boolean isInited() {
		return isInited;
	}

	public boolean isRmtErr() {
		return isRmtErr;
	}

	public boolean isBackUp() {
		return isBackUp;
	}

	public boolean isDetach() {
		return isDetach;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isError() {
		return isError;
	}

	public int getPathCode() {
		return pathCode;
	}

	
	public void setRmtCnt(int rmtCnt) {
		this.rmtCnt = rmtCnt;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setDataModeCode(int dataModeCode) {
		this.dataModeCode = dataModeCode;
	}

	public void setNone(boolean isNone) {
		this.isNone = isNone;
	}

	@Deprecated
	public void setData(boolean isData) {
		this.isData = isData;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	public void setDefHost(boolean isDefHost) {
		this.isDefHost = isDefHost;
	}

	@Deprecated
	public void setDisk(boolean isDisk) {
		this.isDisk = isDisk;
	}

	public void setInited(boolean isInited) {
		this.isInited = isInited;
	}

	public void setRmtErr(boolean isRmtErr) {
		this.isRmtErr = isRmtErr;
	}

	public void setBackUp(boolean isBackUp) {
		this.isBackUp = isBackUp;
	}

	public void setDetach(boolean isDetach) {
		this.isDetach = isDetach;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public void setPathCode(int pathCode) {
		this.pathCode = pathCode;
	}
	
	
	
}
