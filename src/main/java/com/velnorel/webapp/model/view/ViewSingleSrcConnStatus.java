/*
 * Flattens one connection's status record into a view object. The constructor copies text and
 * numeric fields from a struct_connection_status and wraps each link record in a ViewLinkInfo. It
 * then asks ViewStateTool to turn the raw state values into the connection, target, transmit and
 * mirror codes. The second constructor does the same and also records the error-info flag. The
 * class has no methods besides its constructors, so all values are fixed once it is built.
 */
package com.velnorel.webapp.model.view;

import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_link_info;
import com.velnorel.webapp.model.struct.struct_link_info_list;

import java.util.ArrayList;
import java.util.List;

public class ViewSingleSrcConnStatus {
	//org
	private short connId; 
	private String connectName;
	private String connState; 
	private String connTime; 
	private String connSpeed;  
	private String transMitState; 
	private String targetState; 
	private String verifyState;  
	private String mirrorLeft;  
	private String mirrorState; 
	private String mirrorLeftTime;
	private String mirrorUsedTime;
	private String realRepQueue;
	private String repQueue;  
	private String repMode; 
	private String repState; 
	private String datasetName; 
	private String sendBytes; 
	private String sendMirrorBytes; 
	private String sendRepBytes; 
	private String recJobName;
	private String totalSize;
	private String bandWidth;    //作业带宽限制
	private List<ViewLinkInfo> linkList;
	private boolean isPause;  
	private boolean isSnapshotRecovering;  
	private boolean isMountPointChange; //镜像准备完成
	private boolean isMountPointStop;   //镜像准备中

	private int mirrorIntState; 
	private int mirrorPercent;
	private int cacheUsed;
	private int recoverPercent;

	//转换后
	private int orConnStateCode;
	private int connStateCode;//当然这只是语义上的一种，因为每个link都会有各自的状态，将一部分综合起来的语义
	private int connTagStateCode; 
	private int connTransmitStateCode; 
	private int connMirrorStateCode; 
	private int connRepStateCode; 
	private boolean isWaitVerify;
	private int speed;
	private long leftData;  
	private long sentData;  
	private long repQueueData;  
	private int cacheData;   
	private boolean isBackupConn;
	private boolean isRecoverCnn;
	private boolean isVirtualConnet;
	private boolean isRepConnect;
	private	String targetHostID;
	private String createTime;   
	private long mirrorListData;  
	private String targetName;   
	
	private boolean isErrorInfo;
    private long errorNo = 686893254L;
    
    /**
     * Delegates first, so isErrorInfo is set only after every other field; the one-argument
     * constructor leaves it false.
     */
    public ViewSingleSrcConnStatus(struct_connection_status connStatus,boolean errorInfo){
    	this(connStatus);
    	this.isErrorInfo = errorInfo;
    }
	/**
	 * connStatus, its link list and that list's array are all dereferenced without checks, so none
	 * of them may be null.
	 */
	public ViewSingleSrcConnStatus(struct_connection_status connStatus){
		orConnStateCode = connStatus.getCnntState();
		connStatus.getTransState();
		connStatus.getCnnTargetState();
		mirrorIntState = connStatus.getCnnMirrorState();
		mirrorPercent = connStatus.getMirrorPercent();
		recoverPercent = connStatus.getRecoverPercent();
		connectName = connStatus.getConnectName();
		isPause = connStatus.isTransPause(); 
		isSnapshotRecovering = connStatus.isRecoverySnapshort(); 
		// connectId is read as a field directly, as repState is further down, rather than through
		// a getter.
		connId = connStatus.connectId; 
		connState = connStatus.getConnectState();
		connTime = connStatus.getconnectTime();
		connSpeed = connStatus.getIOSpeedString();
		speed = connStatus.getIOSpeed();
		sentData = connStatus.getSentData();
		repQueueData = connStatus.getRepQueueData();
		// cacheData and cacheUsed both receive the value of getCacheUsed.
		cacheData = connStatus.getCacheUsed();
		mirrorListData = connStatus.getMirrorLeftData();
		transMitState = connStatus.getTransmitState();
		targetState = connStatus.getTargetState();
		verifyState = connStatus.getIfVerify();
		// True only when the connection has started and also needs verification; if either is
		// false, the result is false.
		isWaitVerify = connStatus.isConnStart()&&connStatus.isNeedVerify();
		isMountPointChange = connStatus.isMountPointChange();
		isMountPointStop = connStatus.isMountPointStop();
		mirrorLeft = connStatus.getmirrorLeft();
		mirrorState = connStatus.getMirrorState();
		mirrorLeftTime = connStatus.getmirrorLeftTime();
		mirrorUsedTime = connStatus.getmirrorUsedTime();
		realRepQueue = connStatus.getRealQueue();
		repQueue = connStatus.getrepQueue(); 
		repMode= connStatus.getRepMode();
		repState = connStatus.getRepState();
		datasetName = connStatus.getDatasetName();
		sendBytes = connStatus.getsendBytes();
		sendMirrorBytes = connStatus.getsendMirrorBytes();
		sendRepBytes=connStatus.getsendRepBytes();
		cacheUsed=connStatus.getCacheUsed();
		recJobName=connStatus.getRecoveredJobName();
		totalSize=connStatus.getTotaleSize();
		bandWidth = connStatus.getBandWidth();
		
		struct_link_info_list linkInfoList = connStatus.getLinkInfoList();
		// When there are no links, linkList stays null, so convertConnState receives null rather
		// than an empty list.
		if(!linkInfoList .getArrayLink().isEmpty()){
			linkList = new ArrayList<>();
			for (struct_link_info linkInfo : linkInfoList.getArrayLink()) {
				ViewLinkInfo viewlink = new ViewLinkInfo(linkInfo);
				linkList.add(viewlink);
			}
		}
		// Must run after the link loop, because the connection code is derived from the raw state
		// together with the link views.
		connStateCode = ViewStateTool.convertConnState(orConnStateCode,linkList);
		// Each of these three codes is converted from a raw value paired with the connection id;
		// the mirror conversion calls getCnnMirrorState again rather than reusing mirrorIntState.
		connTagStateCode = ViewStateTool.convertConnTagState(connId,connStatus.getCnnTargetState());
		connTransmitStateCode = ViewStateTool.convertConnTransmitState(connId,connStatus.getTransState());
		connMirrorStateCode = ViewStateTool.convertConnMirrorState(connId,connStatus.getCnnMirrorState()); 

		isBackupConn = connStatus.isbackupCnn();
		targetHostID = connStatus.getTargetHostID();
		connRepStateCode = connStatus.repState;
		isRepConnect = connStatus.isRepConnect();
		isRecoverCnn = connStatus.isBackupRecoverCnn();
		isVirtualConnet = connStatus.isVirtualConnet();
		createTime = connStatus.getCreateTime();
		targetName = connStatus.getTargetName();
		
	}

}
