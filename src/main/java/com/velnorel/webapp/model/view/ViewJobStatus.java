/*
 * Builds a display-ready snapshot of one job from a Struct_StatusInfoJobEX2 record, translating
 * its raw codes through ViewStateTool into front-end codes and booleans. The constructor does all
 * the derivation at once: identifiers, switch times, heartbeat path code, the bit-decoded local
 * flag, data mode, backup state and thumbnail code. Afterwards, setError and setWarning can only
 * raise their marks and override the thumbnail code. The plain setters overwrite fields without
 * re-deriving anything, so values set later can disagree with the flags decoded from the record.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.model.struct.Struct_StatusInfoJobEX2;

import java.io.Serializable;
import java.text.ParseException;

public class ViewJobStatus implements Serializable {

	private String szName;
	// 记录前端的缩略图显示类型码
	private int thumbnailCode;
	
	
	// 最后一次切换发生的时间（标准格式）
	private String lastSwitchTime;
	// 最后一次切换发生的时间（扩展格式）
	private String lastSwitchTimeEx;
	// 是否是手动切换
	private boolean isManualSwitch;

	// 该信息属于的配置信息id
	private String belongToConfId;
	
	// 此job的guid
	private String guid;
	/**
	 * When this data id belong to a marco group,SO the globalGuid is 
	 * the globalGuid of the marco group. 
	 */
	private String globalGuid;
	
	
	// 前端用的数据编码，这里的值不是服务器直接返回的，而是进行过翻译的
	private int dataModeCode;
	// 前端用的数据编码的bool形式
	private boolean isNone;
	/**
	 * Set from bit 0x1 of the local flag; the same bit is the mirror half of dataModeCode.
	 */
	@Deprecated
	private boolean isData;
	// 前端用的数据编码的bool形式
	private boolean isOnline;
	// 前端用的数据编码的bool形式
	private boolean isStart;
	// 前端用的数据编码的bool形式
	private boolean isDefHost;
	/**
	 * Set from bit 0x10 of the local flag; the same bit is the disk half of dataModeCode.
	 */
	@Deprecated
	private boolean isDisk;
	// 前端用的数据编码的bool形式
	private boolean isInited;
	// 前端用的数据编码的bool形式
	private boolean isRmtErr;
	// 前端用的数据编码的bool形式
	private boolean isEnabledBackUp;
	// 前端用的数据编码的bool形式
	private boolean isDetach;

	// 是否是当前作用的对象
	private boolean isActive;
	// 是否是错误对象
	private boolean isError;
	// 是否告警
	private boolean isWarning;
	/**
	 * Only setOffline changes this; the constructor leaves it false.
	 */
	private boolean isOffline;
	
	// 这里的值不是服务器直接返回的，而是进行过翻译的
	private int pathCode;
	// 是否联接OK
	private boolean isHbtOk;

	// 备份还原的状态（这里的值不是服务器直接返回的，而是进行过翻译的）
	private int backupRecCode;

	// 数据一致性的状态
	private int diskState = 0; // 默认值为0
	
	/**
	 * Only setPartBringIn changes this; the constructor leaves it false.
	 */
	private boolean isPartBringIn;
	
	public ViewJobStatus(
			Struct_StatusInfoJobEX2 temp,String tempGuid){
		// Comes from the caller, not from the record.
		belongToConfId = tempGuid;
		// 这里contain所用的id必须都是guid
		guid = temp.getGuid().getGuidStr();
		// Left null when the record has no macro group; equals treats null as a value of its own.
		if(null != temp.getMarco_global()){
			globalGuid = temp.getMarco_global().getGuid().getGuidStr();
		}
		
		// If either time conversion throws, lastSwitchTime becomes an empty string,
		// lastSwitchTimeEx keeps whatever was assigned before the throw (null if nothing was), and
		// isManualSwitch stays false.
		try {
			lastSwitchTime = temp.getTakeDateAndTimeStr(false);
			lastSwitchTimeEx = temp.getTakeDateAndTimeStr(true);
			isManualSwitch = temp.isManualSwitch();
		} catch (ParseException e) {
			lastSwitchTime = "";
			e.printStackTrace();
		}
		pathCode = ViewStateTool.convertPathState(
				temp.getbPathState());
		// Raw path 1 maps to HBT_OK (4) and raw 3 maps to HBT_WARNING (3), so only those two raw
		// values make the heartbeat count as OK; raw 0, 2, 4 and anything else do not.
		isHbtOk = pathCode == ViewStateTool.HBT_WARNING ||
				pathCode == ViewStateTool.HBT_OK;
		int localFalg = temp.getbLocalFlag();
		initLocalFalg(localFalg);
		// Uses bits 0x1 and 0x10. For example, 0x11 gives DATA_MIX (2), 0x01 gives DATA_MIRROR
		// (0), 0x10 gives DATA_DISK (1), and neither bit gives -1.
		dataModeCode = ViewStateTool.convertDataMode(localFalg);
		// Any positive count sets the mark; zero or a negative count leaves it false.
		if(temp.getbLocalActive() > 0){
			isActive = true;
		}
		if(temp.getbLocalError() > 0){
			isError = true;
		}
		this.szName = temp.getSzName();
		// Raw 0 to 3 pass through unchanged; any other value becomes -1.
		backupRecCode = ViewStateTool.convertBackupRecStatus(temp.getbBackupRecoveryState());
		
		// Yields 7 when the online bit 0x2 is clear or the detach bit 0x100 is set, else 1 on a
		// local error, else 2 when the path is in warning, else 3; setError and setWarning may
		// later replace it.
		this.thumbnailCode = ViewStateTool.convertThumbnailStatus(temp);
	}
	
	/**
	 * Each loop pass masks a single bit, so the switch sees either 0 or that bit's value; for
	 * example, 0x22 sets isOnline and isInited. Flags are only ever set, never cleared, and bits
	 * 0x200 and above are ignored.
	 */
	private void initLocalFalg(int flag){
		if(flag == 0) isNone = true;
		for(int j = 0 ; j < 10 ; j++){
			int i = 1;
			i = i << j;
			i = flag & i;
			switch(i){
			case 0x00000001:
				isData = true;
				break;
			case 0x00000002:
				isOnline = true;
				break;
			case 0x00000004:
				isStart = true;
				break;
			case 0x00000008:
				isDefHost = true;
				break;
			case 0x00000010:
				isDisk = true;
				break;
			case 0x00000020:
				isInited = true;
				break;
			case 0x00000040:
				isRmtErr = true;
				break;
			case 0x00000080:
				isEnabledBackUp = true;
				break;
			case 0x00000100:
				isDetach = true;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Accumulates with OR, so a later false never clears an earlier error; a true also forces
	 * thumbnailCode to 1, the same value as ViewStateTool.STATE_ERROR.
	 */
	public void setError(boolean b){
		isError |= b;
		if(b){
			// 如果是错误，那么thumnaiCode为红色叉
			thumbnailCode = 1;
		}
	}
	
	/**
	 * Accumulates the same way as setError; thumbnailCode 2 matches STATE_WARNNING, and when both
	 * setters are called with true the later call decides the thumbnail.
	 */
	public void setWarning(boolean b){
		isWarning |= b;
		if(b){
			// 如果是告警，那么thumnaiCode为黄色告警
			thumbnailCode = 2;
		}
	}
	
	public void setPartBringIn(boolean b){
		isPartBringIn = b;
	}
	
	/**
	 * Compares diskState, guid, globalGuid, szName, the local-flag booleans and the active and
	 * error marks. It ignores thumbnailCode, the switch fields, belongToConfId, pathCode,
	 * heartbeat, backup, data mode, warning, offline and part-bring-in, so two snapshots that
	 * differ only there are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ViewJobStatus other = (ViewJobStatus) obj;
		if (diskState != other.diskState)
			return false;
		if (guid == null) {
			if (other.guid != null)
				return false;
		} else if (!guid.equals(other.guid))
			return false;
		if (globalGuid == null) {
			if (other.globalGuid != null)
				return false;
		} else if (!globalGuid.equals(other.globalGuid))
			return false;
		if (isActive != other.isActive)
			return false;
		if (isEnabledBackUp != other.isEnabledBackUp)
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
		if (szName == null) {
			if (other.szName != null)
				return false;
		} else if (!szName.equals(other.szName))
			return false;
		return true;
	}

	public int getThumbnailCode() {
		return thumbnailCode;
	}

	public String getLastSwitchTime() {
		return lastSwitchTime;
	}

	public String getLastSwitchTimeEx() {
		return lastSwitchTimeEx;
	}

	public boolean isManualSwitch() {
		return isManualSwitch;
	}

	public String getBelongToConfId() {
		return belongToConfId;
	}

	public String getGuid() {
		return guid;
	}

	public String getGlobalGuid() {
		return globalGuid;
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

	public boolean isEnabledBackUp() {
		return isEnabledBackUp;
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

	public boolean isWarning() {
		return isWarning;
	}

	public boolean isOffline() {
		return isOffline;
	}

	public int getPathCode() {
		return pathCode;
	}

	public boolean isHbtOk() {
		return isHbtOk;
	}

	public int getBackupRecCode() {
		return backupRecCode;
	}

	public String getSzName() {
		return szName;
	}

	public boolean isPartBringIn() {
		return isPartBringIn;
	}

	public int getDiskState() {
		return diskState;
	}

	public void setThumbnailCode(int thumbnailCode) {
		this.thumbnailCode = thumbnailCode;
	}

	public void setLastSwitchTime(String lastSwitchTime) {
		this.lastSwitchTime = lastSwitchTime;
	}

	public void setLastSwitchTimeEx(String lastSwitchTimeEx) {
		this.lastSwitchTimeEx = lastSwitchTimeEx;
	}

	public void setManualSwitch(boolean isManualSwitch) {
		this.isManualSwitch = isManualSwitch;
	}

	public void setBelongToConfId(String belongToConfId) {
		this.belongToConfId = belongToConfId;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setGlobalGuid(String globalGuid) {
		this.globalGuid = globalGuid;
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

	public void setEnabledBackUp(boolean isEnabledBackUp) {
		this.isEnabledBackUp = isEnabledBackUp;
	}

	public void setDetach(boolean isDetach) {
		this.isDetach = isDetach;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setOffline(boolean isOffline) {
		this.isOffline = isOffline;
	}

	public void setPathCode(int pathCode) {
		this.pathCode = pathCode;
	}

	public void setHbtOk(boolean isHbtOk) {
		this.isHbtOk = isHbtOk;
	}

	public void setBackupRecCode(int backupRecCode) {
		this.backupRecCode = backupRecCode;
	}

	public void setSzName(String szName) {
		this.szName = szName;
	}

	public void setDiskState(int diskState) {
		this.diskState = diskState;
	}

}
