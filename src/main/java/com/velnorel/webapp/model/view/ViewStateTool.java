package com.velnorel.webapp.model.view;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.Struct_StatusInfoGroupEX2;
import com.velnorel.webapp.model.struct.Struct_StatusInfoJobEX2;

import java.util.List;

/**
 * Static, stateless converters from raw struct codes to the codes defined here.
 */
public class ViewStateTool {

	// 连接的无效Id
	public static final short NULL_CONN_ID = -1;
	
	/******* 复制许可状态 *******/
	private static final int INVALID			= 0;		// 无效值时
	private static final int UNKNOW			= 1;		// 未知
	private static final int LICERROR 		= 2;		// 许可授权异常时
	private static final int LICPIRATE 		= 3;		// 盗版
	private static final int ERROR 			= 4;		// 异常状态时
	private static final int WARNING 		= 5;		// 告警状态时
	private static final int BUSY 			= 6;		// 正忙时
	private static final int OK 				= 7;		// 正常状态时
	
	
	/*************心跳状态*************/
	private static final int HBT_INVALID = 0;	// 无效值时
	private static final int HBT_UNKNOW = 1;	// 未知时
	private static final int HBT_DOWN = 2;		// 心跳断开
	public static final int HBT_WARNING = 3;	// 心跳有误
	public static final int HBT_OK = 4;			// 心跳OK
	
	
	/********数据模式*******/
	private static final int DATA_INVALID 		= -1;	// 状态无效时
	private static final int DATA_MIRROR 		= 0;	// 网络模式
	private static final int DATA_DISK 			= 1;	// 磁盘模式
	private static final int DATA_MIX 			= 2;	// 混合模式
	
	
	/*** 备份恢复的状态 ****/
	private static final int BACKUPRECOVERY_INVALID	= -1;	// 状态无效时
	private static final int BACKUPRECOVERY_NONE 	= 0;	// 空闲
    private static final int BACKUPRECOVERY_DOING 	= 1;	// 恢复中
	private static final int BACKUPRECOVERY_ERROR 	= 2;	// 错误
	private static final int BACKUPRECOVERY_OK 		= 3;	// 正常
	
	/*==============前端的状态码================*/
	public static final int STATE_INVALID = -1;			// 无效状态
	public static final int STOP_STATUS = 0;				// 未启动
	public static final int START_STATUS = 1;			// 启动
	public static final int PAUSE_STATUS = 2;			// 暂停
	public static final int IDLE_STATUS = 3;				// 空闲
	public static final int OK_STATUS = 4;				// 正常
	public static final int DO_OPHANS_STATUS = 5;		// 单点
	public static final int DO_MIRROR_STATUS = 6;		// 镜像
	public static final int DO_VERIFY_STATUS = 7;		// 验证
	public static final int DO_REPLICATE_STATUS = 8;		// 复制
	public static final int ERROR_STATUS = 9;			// 错误
	
	public static final int ORPHANS_STOPPING = 10;		// 停止单点
	public static final int MIRROR_STOPPING = 11;		// 停止镜像
	public static final int VERIFY_STOPPING = 12;		// 停止验证
	public static final int MIRROR_WAITTING = 13;		// 等待镜像
	public static final int VERIFY_WAITTING = 14;		// 等待验证
	
	public static final int RECOVERING_SNAPSHOT_STATUS  = 15;  // 快照恢复中
	public static final int DO_VERIFY_PREPARE_STATUS = 16; // 验证准备中
	// 部分链路异常时的告警状态
	public static final int CONN_WARNING = 17;
	

	
	/************告警等级*********************/
	public static final int STATE_ERROR = 1;
	public static final int STATE_WARNNING = 2;
	public static final int STATE_NORMAL = 3;
	
	public static final int STATE_PARTIN_ERROR = 4;
	public static final int STATE_PARTIN_WARNNING = 5;
	public static final int STATE_PARTIN_NORMAL = 6;
	public static final int STATE_OUT = 7;
	
	public static int convertConnTransmitState(short connId,int cnnTransmitState){
		// Returns -1 (the value of STATE_INVALID) for NULL_CONN_ID. Raw transmit state 2 is
		// paused, and every other value shows as OK_STATUS.
		if(connId == NULL_CONN_ID) return -1;
		if(cnnTransmitState == 2){
			return PAUSE_STATUS;
		}
		return OK_STATUS;
	}

	/**
	 * 已知的镜像状态原样返回，其他状态视为错误。
	 * @param connId
	 * @param mirrorState
	 * @return
	 */
	public static int convertConnMirrorState(short connId,int mirrorState){
		if(connId == NULL_CONN_ID) return -1;
		
		// Listed raw values are returned unchanged, so they must keep the meaning of the front-end
		// constants (6 is DO_MIRROR_STATUS). Any other value becomes ERROR_STATUS.
		switch(mirrorState){
		case 0:
		case 2:
		case 3:
		case 5:
		case 6:
		case 7:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			return mirrorState;
		default:
			return ERROR_STATUS;
		}
	}
	
	/**
	 * 目标状态只处理目标正常显示OK_STATUS，其他状态显示为错误。
	 * @param connId 连接的ID号
	 */
	public static int convertConnTagState(int connId,int cnnTargetState){
		// The short NULL_CONN_ID widens to int, so -1 still matches. Only raw target state 4
		// counts as OK.
		if(connId == NULL_CONN_ID) return -1;
		if(cnnTargetState == 4){
			return OK_STATUS;
		}
		return ERROR_STATUS;
	}
	
	/**
	 * 
	 * @param flag
	 * @return ERROR_STATUS, PAUSE_STATUS, STOP_STATUS 或 START_STATUS
	 */
	public static int convertTagConnState(int flag){
		if(flag == 9){
			return ERROR_STATUS;
		}
		if(flag == 6){
			return PAUSE_STATUS;
		}
		if(flag == 8){
			return STOP_STATUS;
		}
		return START_STATUS;
	}
	
	/**
	 * 连接状态的转化
	 * @param flag
	 * @return
	 */
	public static int convertConnState(
			int flag,List<ViewLinkInfo> linkList){
		if(flag == 9){
			return ERROR_STATUS;
		}
		// With mixed links the result is CONN_WARNING, and with all links down it is ERROR_STATUS.
		// With all links up it falls through to the raw flag. For example, three links with one
		// down gives CONN_WARNING. A null or empty list leaves the decision to the flag.
		if(null != linkList && linkList.size() > 0){// 有链路信息，那么启用它做告警
			boolean isAllOk = true;
			boolean isAllErr = true;
			for(int i = 0 ; i < linkList.size() ;i++){
				ViewLinkInfo elm = linkList.get(i);
				if(!elm.isLinkOk()){
					isAllOk = false;
				}else{
					isAllErr = false;
				}
			}
			if(!isAllOk && !isAllErr){
				return CONN_WARNING;
			}else if(isAllErr){
				// 所有链路都有错，视为连接错误
				return ERROR_STATUS;
			}
		}
		if(flag == 0){
			return STOP_STATUS;
		}
		return START_STATUS;
	}
	
	
	/**
	 *  备份恢复的状态
	 * @param flag
	 * @return
	 */
	public static int convertBackupRecStatus(int flag){
		switch(flag){
			case 0:
				return BACKUPRECOVERY_NONE;
			case 1:
				return BACKUPRECOVERY_DOING;
			case 2:
				return BACKUPRECOVERY_ERROR;
			case 3:
				return BACKUPRECOVERY_OK;
			default:
				return BACKUPRECOVERY_INVALID;
		}
	}
	
	/***
	 * The data mode of this switch object.
	 * There are three kinds of data relativity situations of the switch object: 
	 * -MIRROR_DATA(dataMode bit 0).
	 * -DISK_DATA(dataMode bit 4).
	 * -Both MIRROR_DATA and DISK_DATA are set at the same time.
	 * @param flag
	 * @return
	 */
	public static int convertDataMode(int flag){
		// For example, 0x01 gives DATA_MIRROR (0), 0x10 gives DATA_DISK (1), 0x11 gives DATA_MIX
		// (2), and neither bit gives DATA_INVALID (-1). Other bits are ignored.
		boolean isMirror = ((flag&0x00000001) == 0x0001);
		boolean isDisk = ((flag&0x00000010) == 0x0010);
		if(isMirror && !isDisk){
			// 网络模式
			return DATA_MIRROR;
		}
		if(!isMirror && isDisk){
			// 磁盘模式
			return DATA_DISK;
		}
		if(isMirror && isDisk){
			// 混合模式
			return DATA_MIX;
		}
		return DATA_INVALID;
	}
	
	
	/**
	 *  心跳路径状态
	 * @param flag
	 * @return
	 */
	public static int convertPathState(int flag){
		// The raw and HBT numberings differ: raw 1 is HBT_OK (4) and raw 4 is HBT_DOWN (2).
		switch(flag){
			case 0:
				return HBT_INVALID;
			case 1:
				return HBT_OK;
			case 2:
				return HBT_UNKNOW;
			case 3:
				return HBT_WARNING;
			case 4:
				return HBT_DOWN;
			default:
				return HBT_INVALID;
		}
	}
	
	/**
	 * convert the flag to 
	 * class public server state
	 * @return INVALID, UNKNOW, LICERROR, LICPIRATE, ERROR, WARNING, BUSY 或 OK
	 */
	public static int convertSrvState(IOServer ioServer,int flag){
		// flag 为负数时无效，只按服务器的在线、登录和许可情况判断
		if(flag > -1){
			if(ioServer.isOnline() && ioServer.isLogon() && 
					ioServer.isValidLicense() && 
					ioServer.get_model().is_ha_alive()){
				// Any flag not listed, such as 3, falls through to the checks below.
				switch(flag){
				case 0:
					return OK;
				case 1 :
					return BUSY;
				case 2 :
					return LICERROR;
				case 4 :
					return LICPIRATE;
				case 16 :
					return ERROR;
				case 32 :
					return WARNING;
				default:
					break;
				}
			}
		}
		
		// A licence problem is reported before a missing logon. A server that is online, logged on
		// and licensed but with HA not alive returns INVALID.
		if(ioServer.isOnline() && ioServer.isLogon() && ioServer.isValidLicense()&& ioServer.get_model().is_ha_alive()){
			return OK;
		}else if(ioServer.isOnline() && !ioServer.isValidLicense()){
			return LICERROR;
		}else if(ioServer.isOnline() && !ioServer.isLogon()){
			return UNKNOW;
		}else if(!ioServer.isOnline()){// 服务器已经离线
			return INVALID;
		}
		return INVALID;
	}
	
	/**
	 * 判断作为缩略图的job的状态。
	 * @param temp
	 * @return STATE_ERROR, STATE_WARNNING, STATE_NORMAL 或 STATE_OUT
	 */
	public static int convertThumbnailStatus(Struct_StatusInfoJobEX2 temp){
		// These are the bits ViewJobStatus reads as isOnline and isDetach. Out wins over error,
		// and error wins over a path warning.
		int falg = temp.getbLocalFlag();
		// 未在线或已被分离时，视为脱离状态
		if((falg & 0x00000002) != 0x00000002
				|| (falg & 0x00000100) == 0x00000100){
			return STATE_OUT;
		}
		if(temp.getbLocalError() > 0){
			return STATE_ERROR;
		}
		// Only raw path state 3 gives a warning, and every other path state yields STATE_NORMAL.
		int pathFlag = convertPathState(temp.getbPathState());
		if(pathFlag == HBT_WARNING){
			return STATE_WARNNING;
		}
		return STATE_NORMAL;
	}
	
	/**
	 * 只能用于不是使用job做缩略图显示的情况。
	 * @param group
	 * @return
	 */
	public static int convertThumbnailState(Struct_StatusInfoGroupEX2 group){
		// Any raw value other than 1 and 3, including 0, is shown as STATE_ERROR.
		switch(group.getbPathState()){
		case 1:
			return STATE_NORMAL;
		case 3:
			return STATE_WARNNING;
		default:
			return STATE_ERROR;
		}
	}
}
