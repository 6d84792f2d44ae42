/*
 * Sends job commands to I/O servers through the injected IOServerManager. Most operations wrap the
 * job name in a StructAnsiString, run a numbered command on the target host and return the reply's
 * error code. fetchJob instead forwards a successful reply's status structure to the message
 * center as a message of type 6411. globalForceStart first finds the active server for a job GUID.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.exception.InitException;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructJobSwitchGlobal;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.Struct_StatusInfoEX2;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.JobManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 实现作业的相关操作
 */
@Service
public class JobManagerImpl implements JobManager {
	private static Logger log = LoggerFactory
			.getLogger(JobManagerImpl.class);
	
	@Autowired
	MsgNotify msgCenter;
	
	@Autowired
	IOServerManager ioServermanager;
	
	@Override
	public boolean autofetchJob(List<IOServer> list,int cmd) {
		return true;
	}
	
	/**
	 * 调用禀子获取作业
	 */
	@Override
	public synchronized boolean fetchJob(IOServer mon,int cmd) throws InitException {
		// Read outside the try block, so a null mon fails with a plain NullPointerException rather
		// than an InitException; synchronized makes concurrent fetches run one at a time on this
		// bean.
		String hostId = mon.getHostId();
		try{
			IOServer thisIOServer = ioServermanager.findServerByHostId(hostId) ;
			// A null payload is sent; when the reply is not successful the method returns false
			// and nothing is pushed.
			StructMessage ret = thisIOServer.executeCommand(cmd, null) ;
			if(!ret.isSuccess()){
				return false;
			}
			// The cast assumes the reply carries a Struct_StatusInfoEX2; a mismatch, like any
			// other exception here, is rethrown as InitException keeping only the message text.
			Struct_StatusInfoEX2 job =  (Struct_StatusInfoEX2)ret.getMsgStruct();
			@SuppressWarnings({ "rawtypes", "unchecked" })
			ActionOrWebsocketMessage out = new ActionOrWebsocketMessage();
			out.setData(job);
			out.setHostId(hostId);
			out.setMsgType(6411);
			msgCenter.pushMsg(out);
			return true;
		}
		catch(Exception e){
			throw new InitException("init fetchJob() fail："+e.getLocalizedMessage());
		}
	}
	
	/**
	 * 全局切换
	 */
	@Override
	public int globalForceStart(String jobGUID) {
		// The active server for the GUID supplies the host id used to look up the job name, and
		// the command is then sent to that same server.
		IOServer activeSrv = ioServermanager.fingActiveSrvByGuid(jobGUID);
		String jobName =  ioServermanager.getJobNameByGlobalGuid(activeSrv.getHostId(), jobGUID);
		StructJobSwitchGlobal sg = new StructJobSwitchGlobal() ;
		sg.setJobName(jobName);
		sg.getSwitchGlobal().setActiveFlag(true) ;
		sg.getSwitchGlobal().setForceFlag(true) ;
		StructMessage out = activeSrv.executeCommand(2466,sg,false);
		return out.getError();
	}
	
	/**
	 * 作业投入
	 * 
	 */
	@Override
	public int bringIn(String hostId,String jobName) {
		StructAnsiString structAnsiString = new StructAnsiString();
		structAnsiString.setString(jobName);
		StructMessage out = ioServermanager.executeCmd(hostId,2373, structAnsiString, false);
		return out.getError();
	}
	
	@Override
	public int bringOut(String hostId,String jobName){
		StructAnsiString structAnsiString = new StructAnsiString();
		structAnsiString.setString(jobName);
		StructMessage out = ioServermanager.executeCmd(hostId,2374, structAnsiString, false);
		return out.getError();
	}
	
	/**
	 * 下线
	 */
	@Override
	public int offline(String hostId,String jobName){
		StructAnsiString structAnsiString = new StructAnsiString();
		structAnsiString.setString(jobName);
		return 0;
	}

	@Override
	public int tackOver(String hostId, String jobName) {
		StructAnsiString structAnsiString = new StructAnsiString();
		structAnsiString.setString(jobName);
		// Sends the same command number, 2373, as bringIn.
		StructMessage out = ioServermanager.executeCmd(hostId,2373, structAnsiString, false);
		return out.getError();
	}

	@Override
	public int deleteJob(String hostId, String jobName) {
		StructAnsiString structAnsiString = new StructAnsiString();
		structAnsiString.setString(jobName);
		StructMessage out = ioServermanager.executeCmd(hostId,2372, structAnsiString, false);
		return out.getError();
	}

}
