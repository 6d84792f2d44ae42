/*
 * Decodes a target-side connection status record and answers questions about it for the rest of
 * the web app. read_object fills, in wire order, the fixed integer fields, a mark byte, a host id
 * and five variable-length strings. It then derives the page file usage and the transmit flag from
 * them. The getters and predicates only read that state, except IsUsedForSourceDataset, which
 * trims the stored dataset name. isThis and isEqual let callers find the status that belongs to a
 * connection or detect that a refreshed record changed.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

public class struct_target_connection_status implements InterfaceDataStruct {
	
	/**
	 * Codes for status; getStatusString maps each to a label, and any other value, including
	 * TAR_INVALID, shows as Absent.
	 */
	public static final int TAR_INVALID = -1;
	public static final int TARGET_IDLE_STATUS = 0;
	public static final int TARGET_VERIFY_STATUS = 1;
	public static final int TARGET_FULL_MIR_STATUS = 2;
	public static final int TARGET_ORPHAN_STATUS = 3;
	public static final int TARGET_REFRESH_STATUS = 4;
	public static final int TARGET_IO_BUSY_STATUS = 5;
	public static final int TAR_PAUSE = 6;
	public static final int TAR_RESUMEING = 7;
	public static final int TAR_STOP = 8;
	public static final int TAR_ERROR = 9;

	@Override
	public int sizeOf(InterfaceServer sock) {
		// 64 bytes of fixed fields plus the encoded size of each of the five variable strings, so
		// the result only reflects a record once read_object has filled them.
		return 64 + StructsUtil.getIOWCStringOutputSize(sourceHostName, true)
				+ StructsUtil.getIOWCStringOutputSize(connectName, true)
				+ StructsUtil.getIOWCStringOutputSize(sourceDatasetName, true)
				+ StructsUtil.getIOWCStringOutputSize(hostName, true)
				+ PRCCSocket.getIOWCStringOutputSize(toBeRecoveredCnnName, true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {

	}
	
	int sourceClientId;
	
	int targetClientId;

	/**
	 * <p>status == 0: idle状态      </p>
	 * <p>status == 1: verify状态     </p>
	 * <p>status == 2: 镜像状态        </p>
	 * <p>status == 3: 删除orphan状态  </p>
	 * <p>status == 4: refresh data状态</p>
	 */
	int status;
	
	int targetLock;
	
	int pagefileUsedLo;
	
	int pagefileUsedHi;
	
	int runTime;
	
	int delOrphanTraverseFileCnt;
	
	int flag;
	
	int markBits;
	
	String hostID;
	
	String sourceHostName;
	
	String connectName;
	
	String sourceDatasetName;
	
	String hostName;
	
	private String toBeRecoveredCnnName;

	private long pageFileUsed = 0;
	
	/**
	 * Derived from markBits at the end of read_object; false before any read.
	 */
	boolean isTransmitPower;

	public boolean isTransmitPower() {
		return isTransmitPower;
	}

	public String getRecoveredJobName() {
		return toBeRecoveredCnnName;
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		sourceClientId = in.readInt();
		targetClientId = in.readInt();
		status = in.readInt();
		targetLock = in.readInt();
		pagefileUsedLo = in.readInt();
		pagefileUsedHi = in.readInt();
		runTime = in.readInt();
		delOrphanTraverseFileCnt = in.readInt();
		flag = in.readInt();
		// Read unsigned, so markBits ranges from 0 to 255; three skipped bytes follow it before
		// hostID.
		markBits = in.readUnsignedByte();
		in.skipBytes(3);
		hostID = in.readUTFString(16);
		sourceHostName = in.readIOWCString();
		connectName = in.readIOWCString();
		sourceDatasetName = in.readIOWCString();
		hostName = in.readIOWCString();
		
		toBeRecoveredCnnName = in.readIOWCString();
		this.pageFileUsed = RoseTools.twoIntToLong(pagefileUsedHi , pagefileUsedLo);
		isTransmitPower = struct_connection_status.isTransMitPower(markBits);
	}
	
	public String getStatusString() {
		String status_string = null;
		
		switch (status){
		case(TARGET_IDLE_STATUS):
			status_string = "Idle";
			break;
		case(TARGET_VERIFY_STATUS):
			status_string = "Verifying";
			break;
		case(TARGET_FULL_MIR_STATUS):
			status_string = "Full Mirror";
			break;
		case(TARGET_ORPHAN_STATUS):
			status_string = "Orphaning";
			break;
		case(TARGET_REFRESH_STATUS):
			status_string = "Refresh Data";
			break;
		case(TARGET_IO_BUSY_STATUS):
			status_string = "I/O Busy";
			break;
		case(TAR_PAUSE):
			status_string = "Pause";
			break;
		case(TAR_RESUMEING):
			status_string = "Resuming";
			break;
		case(TAR_STOP):
			status_string = "Stop";
			break;
		case(TAR_ERROR):
			status_string = "Error";
			break;
		default: status_string = "Absent";
		}

		return status_string;
	}
	
	public int getState() {
		return status;
	}
	
	public boolean isTargetPause() {
		return status == TAR_PAUSE;
	}
	
	public boolean connIsStopOrError() {
		return (status == TAR_STOP) 
				|| (status == TAR_ERROR);
	}
	
	public long getPagefileUsed(){
		
		// Masking the low half stops sign extension: with pagefileUsedHi 1 and pagefileUsedLo -1
		// the result is 0x1FFFFFFFF (8589934591), not -1.
		long result = ((((long)(this.pagefileUsedHi)) << 32) & 0xffffffff00000000l) | (this.pagefileUsedLo & 0xffffffffl);
		return result;
	}

	public int getDelOrphanTraverseFileCnt() {
		return delOrphanTraverseFileCnt;
	}
	
	/**
	 * @return the sourceServerName
	 */
	public String getSourceName() {
		return sourceHostName;
	}

	/**
	 * @return the connectionName
	 */
	public String getConnectionName() {
		return connectName;
	}

	/**
	 * @return the sourceDatasetName
	 */
	public String getSourceDatasetName() {
		return sourceDatasetName;
	}

	/**
	 * @return the targetServerName
	 */
	public String getTargetName() {
		return hostName;
	}
	
	/**
	 * @return the connTime
	 */
	public String getConnctTime() {
		// Splits runTime seconds into parts, leaving out hours and minutes when they are zero:
		// 3725 gives 1h:2m:5s, 3605 gives 1h:5s and 0 gives 0s.
		int hour = runTime / 3600;
		int minute = ((runTime % 3600) / 60);
		int second = (runTime % 3600 % 60);
		
		String str = "";
		
		if (hour > 0) {
			str += Integer.toString(hour) + "h:";
		}
		
		if (minute > 0) {
			str += Integer.toString(minute) + "m:";
		}
		
		str += Integer.toString(second) + "s";
		
		return str;
	}
	
	/**
	 * @return the sourceServerHostID
	 */
	public String getSourceHostID() {
		return hostID;
	}
	
	/**
	 * conn_name must be non-null, and hostID must be non-null whenever the names match.
	 */
	public boolean isThis(String srcHostID, String conn_name) {
		boolean is_equal = conn_name.equals(connectName);
		is_equal = is_equal && hostID.equals(srcHostID);
		return is_equal;
	}
	
	/**
	 * @param conn_name 连接名称
	 * @return 如果this.connectionName等于conn_name, 则返回true; 否则, 返回false.
	 */
	public boolean isThis(String conn_name) {
		if (connectName == null || conn_name == null) {
			return false;
		}
		
		boolean is_equal = conn_name.equals(connectName);

		return is_equal;
	}
	
	public boolean IsUsedForSourceDataset(String dataset_name) {
		if (dataset_name == null || sourceDatasetName == null) {
			return false;
		}
		
		// Writes the trimmed name back to the field, so later getSourceDatasetName calls return it
		// trimmed; a blank name on either side never matches.
		sourceDatasetName = sourceDatasetName.trim();
		
		dataset_name = dataset_name.trim();
		
		if (dataset_name.equals("") || sourceDatasetName.equals("")) {
			return false;
		}
		
		return dataset_name.equals(sourceDatasetName);
	}
	
	/**
	 * @return the sourceClientId
	 */
	public int getSourceClientId() {
		return sourceClientId;
	}

	/**
	 * @return the targetClientId
	 */
	public int getTargetClientId() {
		return targetClientId;
	}
	
	/**
	 * In markBits, bit 0x01 marks a mount point change, 0x02 recovery and 0x20 a mount point stop.
	 */
	public boolean isMountPointChange(){
		return (markBits &1)!=0;
	}
	
	public boolean isMountPointStop() {
		return (markBits & 0x20) != 0;
	}

	/**
	 * Matches on both client ids, the same pairing struct_target_dataset.isThis uses.
	 */
	public boolean isThis(int src_cnnt_id, int tgt_cnnt_id) {
		return ((sourceClientId == src_cnnt_id) && (tgt_cnnt_id == targetClientId));
	}
	
	public boolean isDbConn() {
		// connectName must be non-null here.
		return getConnectionName().startsWith("DB_");
	}
	
	public boolean isRecovering() {
		return (markBits & 2) != 0;
	}
	
	public boolean isBackupCnn() {
		// In flag, bit 0x100 marks a backup connection; bit 0x200 is tested by both
		// isBackupRecoverCnn and isRecoverCnn, and bit 0x2 by IsHaConnect.
		return (flag & 0x100) != 0;
	}
	
	public boolean isBackupRecoverCnn() {
		return (flag & 0x200) != 0;
	}
	
	public boolean isRecoverCnn() {
		return 0 != (flag & 0x200);
	}

	/**
	 * Compares the ids, status, lock, both page file halves, run time and the five string fields
	 * through RoseString.isEqual, stopping at the first difference. flag, markBits,
	 * delOrphanTraverseFileCnt and the recovered job name are not compared. A null argument gives
	 * false.
	 */
	public boolean isEqual(struct_target_connection_status tgt) {
		boolean isEqual = true;
		
		if(null != tgt) {			
			if(this.sourceClientId != tgt.sourceClientId) {
				isEqual = false;
			} else if(this.targetClientId != tgt.targetClientId) {
				isEqual = false;
			} else if(this.status != tgt.status) {
				isEqual = false;
			} else if(this.targetLock != tgt.targetLock) {
				isEqual = false;
			} else if(this.pagefileUsedLo != tgt.pagefileUsedLo) {
				isEqual = false;
			} else if(this.pagefileUsedHi != tgt.pagefileUsedHi) {
				isEqual = false;
			} else if(this.runTime != tgt.runTime) {
				isEqual = false;
			} else if(! RoseString.isEqual(this.hostID, tgt.hostID)) {
				isEqual = false;
			} else if(! RoseString.isEqual(this.sourceHostName, tgt.sourceHostName)) {
				isEqual = false;
			} else if(! RoseString.isEqual(this.connectName, tgt.connectName)) {
				isEqual = false;
			} else if(! RoseString.isEqual(this.sourceDatasetName, tgt.sourceDatasetName)) {
				isEqual = false;
			} else if(! RoseString.isEqual(this.hostName, tgt.hostName)) {
				isEqual = false;
			}
		} else {
			isEqual = false;
		}
		
		return isEqual;
	}
	
	public boolean IsHaConnect() {
		return (0 != (flag & (1<<1)));
	}
}
