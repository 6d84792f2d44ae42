/*
 * Builds a display snapshot of one group's status record. The constructor reads the remote count,
 * the local flag bits, the path state, the node ids and the name once, and derives every field
 * from them, with ViewStateTool supplying the path code and the thumbnail state. isHbtOk is
 * derived from pathCode, and equals compares all nine fields, so two snapshots match only when
 * every stored and derived value does.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.model.struct.Struct_StatusInfoGroupEX2;
import com.velnorel.webapp.model.struct.Struct_StatusInfoGroupFlagEX2;

public class ViewClusterStatus {
	private boolean isHbtOk=false;
	private int statusForThumbnail;
	private boolean isSingleGroup; // 独立group
	private boolean isSmallSideInCluster; // 是否在较小一侧
	private boolean isRmtPending; // 是否是对端pending
	
	// 连通性编码
	private int pathCode;//路径
	private long nLocalNodeId;
	private long nRemoteNodeId;
	
	private String szName;




	/**
	 * The group must not be null; its values are copied here, so later changes to the record don't
	 * reach this object.
	 */
	public ViewClusterStatus(Struct_StatusInfoGroupEX2 group) {
		// Any nonzero remote count leaves isSingleGroup false.
		if(group.getRemoteCount()==0){
			isSingleGroup=true;
		}
		
		int localFlag=group.getbLocalFlag();
		// Each flag is a separate bit test on bLocalFlag, so a value carrying both the LITTLE and
		// RMT_BUSY bits sets both fields.
		if((localFlag & Struct_StatusInfoGroupFlagEX2.STATUS_INFO_GROUP_FLAG_EX2_LITTLE)>0){
			isSmallSideInCluster=true;
		}
		
		if((localFlag & Struct_StatusInfoGroupFlagEX2.STATUS_INFO_GROUP_FLAG_EX2_RMT_BUSY)>0){
			isRmtPending=true;
		}
		
		pathCode=ViewStateTool.convertPathState(group.getbPathState());
		nLocalNodeId=group.getnLocalNodeId().intValue();
		nRemoteNodeId=group.getnRemoteNodeId().intValue();
		szName=group.getSzName();
		
		// Must follow the pathCode assignment; codes 3 and 4 count as heartbeat ok, any other
		// value doesn't.
		isHbtOk=(pathCode==3 || pathCode==4);
		statusForThumbnail=ViewStateTool.convertThumbnailState(group);
	}
	
	
	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ViewClusterStatus other = (ViewClusterStatus) obj;
		if (isSingleGroup != other.isSingleGroup)
			return false;
		if (isSmallSideInCluster != other.isSmallSideInCluster)
			return false;
		if (isRmtPending != other.isRmtPending)
			return false;
		if (isHbtOk != other.isHbtOk)
			return false;
		if (pathCode != other.pathCode)
			return false;
		if (nLocalNodeId != other.nLocalNodeId)
			return false;
		if (nRemoteNodeId != other.nRemoteNodeId)
			return false;
		if (statusForThumbnail != other.statusForThumbnail)
			return false;
		// Two null names count as equal.
		if (szName == null) {
			if (other.szName != null)
				return false;
		} else if (!szName.equals(other.szName))
			return false;
		return true;
	}


	public boolean isHbtOk() {
		return isHbtOk;
	}

	public int getStatusForThumbnail() {
		return statusForThumbnail;
	}

	public boolean isSingleGroup() {
		return isSingleGroup;
	}

	public boolean isSmallSideInCluster() {
		return isSmallSideInCluster;
	}

	public boolean isRmtPending() {
		return isRmtPending;
	}

	public int getPathCode() {
		return pathCode;
	}

	public long getNLocalNodeId() {
		return nLocalNodeId;
	}

	public long getNRemoteNodeId() {
		return nRemoteNodeId;
	}

	public String getSzName() {
		return szName;
	}


	
	public void setHbtOk(boolean isHbtOk) {
		this.isHbtOk = isHbtOk;
	}




	public void setStatusForThumbnail(int statusForThumbnail) {
		this.statusForThumbnail = statusForThumbnail;
	}



	public void setSingleGroup(boolean isSingleGroup) {
		this.isSingleGroup = isSingleGroup;
	}



	public void setSmallSideInCluster(boolean isSmallSideInCluster) {
		this.isSmallSideInCluster = isSmallSideInCluster;
	}



	public void setRmtPending(boolean isRmtPending) {
		this.isRmtPending = isRmtPending;
	}



	/**
	 * Doesn't recompute isHbtOk, which only the constructor derives from pathCode.
	 */
	public void setPathCode(int pathCode) {
		this.pathCode = pathCode;
	}



	public void setNLocalNodeId(long nLocalNodeId) {
		this.nLocalNodeId = nLocalNodeId;
	}



	public void setNRemoteNodeId(long nRemoteNodeId) {
		this.nRemoteNodeId = nRemoteNodeId;
	}



	public void setSzName(String szName) {
		this.szName = szName;
	}







	
	
}
