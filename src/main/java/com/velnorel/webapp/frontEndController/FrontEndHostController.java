/*
 * Exposes host-management endpoints under "frontEnd/host" that turn JSON request maps into
 * numbered commands for a host connection and wrap the result in ActionOrWebsocketMessage. Most
 * handlers follow the same path: read hostId from the body, resolve it to an IOServer through
 * ioServermanager, call executeCommand with a code and a payload struct, then return the error
 * code and any returned object. Some handlers also change stored state through configManager or
 * hostService. The verify-log handlers share a view id that the client sends back on each call:
 * importVerifyLog opens a view, and the first, last, previous and next handlers page through it
 * until closeVerifyLog closes it. hostLogin hands loadServerData to MsgCenterManager, and that
 * method reports its outcome through msgCenter instead of the HTTP response.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.rose.msg.MsgCenterManager;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.cmdrecev.InterfaceCmdRecev;
import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelServerInfo;
import com.velnorel.webapp.model.NetWorkStruct;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.struct.StructDelHAGroup;
import com.velnorel.webapp.model.struct.StructDetectFreeSpace;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNetworkNic;
import com.velnorel.webapp.model.struct.StructPageFile;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.StructScriptAccount;
import com.velnorel.webapp.model.struct.StructServerPort;
import com.velnorel.webapp.model.struct.StructSysInfo;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_login;
import com.velnorel.webapp.model.struct.struct_create_verify_log_view;
import com.velnorel.webapp.model.struct.struct_get_log_record;
import com.velnorel.webapp.model.struct.struct_host_alias;
import com.velnorel.webapp.model.struct.struct_log_view_id;
import com.velnorel.webapp.model.struct.struct_one_string;
import com.velnorel.webapp.model.struct.struct_verify_log_msg;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.remotePush.RemotePushHost;
import com.velnorel.webapp.remotePush.RemotePushId;
import com.velnorel.webapp.remotePush.RemotePushProgress;
import com.velnorel.webapp.remotePush.RemotePushProgressList;
import com.velnorel.webapp.remotePush.RemotePushUtil;
import com.velnorel.webapp.restfulController.ClusterInfoCache;
import com.velnorel.webapp.restfulController.GroupInfoCache;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.HostService;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.impl.IOServerManagerImpl;
import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.RoseTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

@RestController
@RequestMapping("frontEnd/host")
public class FrontEndHostController extends Base{
	private static Logger log = LoggerFactory.getLogger(FrontEndHostController.class);
	@Autowired
    InterfaceCmdRecev cmdRecv;
	/**
	 * Registry of host connections; most handlers turn the request's hostId into an IOServer with
	 * its findServerByHostId before sending anything.
	 */
	@Autowired
    IOServerManager ioServermanager;
	@Autowired
    GroupInfoCache groupInfoCache;
	@Autowired
    ClusterInfoCache clusterCache;
	@Autowired
    ConfigManager configManager;
	@Autowired
    MsgNotify msgCenter;
	@Autowired
    LanguageTools language;
	@Autowired
	HostService hostService;
	
	/**
	 * Checks first that the host is registered (uiError 4) and then that it is online (uiError 5),
	 * so an offline host gets a distinct error and no command is sent. Only then does it send
	 * command 200 with the job name. If "jobName" is absent, the struct carries null. Both the
	 * error and the reply struct go back to the caller.
	 */
	@RequestMapping("getBackUpTaskStartStatus")
    public ActionOrWebsocketMessage getBackUpTaskStartStatus(@RequestBody Map<String, Object> map,HttpServletRequest request,HttpServletResponse response) throws IOException {
        String hostId =(String) map.get("hostId");
        IOServer tempIoServer = ioServermanager.findServerByHostId(hostId);
        if (null == tempIoServer) {
            return ActionOrWebsocketMessage.uiError(4);
        }
        if (!tempIoServer.isOnline()){
            return ActionOrWebsocketMessage.uiError(5);
        }
        String jobName = (String)map.get("jobName");
        struct_one_string str = new struct_one_string();
        str.setStr(jobName);
        StructMessage out = tempIoServer.executeCommand(200, str);
        return ActionOrWebsocketMessage.wrap(out.getError(), out.getMsgStruct());
    }
    
    /**
     * Runs the same registered-then-online checks as the handler above. It then builds a
     * StructRsbGUID from the "backupPoolGuid" string and sends command 80. Only the error code is
     * returned, with no payload.
     */
    @RequestMapping("doConfirmMountPoint")
    public ActionOrWebsocketMessage doConfirmMountPoint(@RequestBody Map<String, Object> map,HttpServletRequest request,HttpServletResponse response) throws IOException {
        String hostId =(String) map.get("hostId");
        IOServer tempIoServer = ioServermanager.findServerByHostId(hostId);
        if (null == tempIoServer) {
            return ActionOrWebsocketMessage.uiError(4);
        }
        if (!tempIoServer.isOnline()){
            return ActionOrWebsocketMessage.uiError(5);
        }
        String backupPoolGuid = (String)map.get("backupPoolGuid");
        StructRsbGUID guid = new StructRsbGUID(backupPoolGuid);
        StructMessage out = tempIoServer.executeCommand(80,guid);
        return ActionOrWebsocketMessage.wrap(out.getError());
    }

	@ActionMapping("refresh")
	public ActionOrWebsocketMessage refresh(@RequestBody Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The hostId is cast rather than converted with toString, so a missing key passes null to
		// refreshIOServer. A non-string value throws ClassCastException before the call.
		String hostId =(String) map.get("hostId");
		return ActionOrWebsocketMessage.wrap(ioServermanager.refreshIOServer(hostId));
	}

	/**
	 * 退出组
	 *
	 */
	@ActionMapping("quitRelationShip")
	public ActionOrWebsocketMessage quitRelationShip(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =(String) map.get("hostId");
		return ActionOrWebsocketMessage.wrap(ioServermanager.quitRelationShip(hostId));
	}
	/**
	 * 删除单机组
	 *
	 */
	@ActionMapping("deleteSingleGroup")
	public ActionOrWebsocketMessage deleteSingleGroup(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Unlike the cast used in quitRelationShip, toString throws NullPointerException when
		// "hostId" is missing, before deleteSingleGroup is reached.
		String hostId =map.get("hostId").toString();
		return ActionOrWebsocketMessage.wrap(ioServermanager.deleteSingleGroup(hostId));
	}

	/**
	 * 删除主机
	 *
	 */
	@ActionMapping("deleteHost")
	public ActionOrWebsocketMessage deleteHost(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		// An unknown hostId skips every step and the handler still answers ok, so deleting twice
		// gives the same response.
		IOServer tempIoServer = ioServermanager.findServerByHostId(hostId);
		if (null != tempIoServer) {
			// The host is dropped from the live registry first, and then its cluster, global and
			// group entries are purged from configManager. The purge uses the id read from the
			// server object, not the raw request string.
			ioServermanager.removeServer(tempIoServer);
			configManager.deleteClusterByHostId(tempIoServer.getHostId());
			configManager.deleteGlobalByHostId(tempIoServer.getHostId());
			configManager.deleteHostIdInGroup(tempIoServer.getHostId());
		}

		return ActionOrWebsocketMessage.ok();
	}

	/**
	 * 清除主机配置
	 *
	 */
	@ActionMapping("cleanConf")
	public ActionOrWebsocketMessage cleanConf(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		// The payload pairs a default-constructed StructRsbGUID with the flag true. It goes out as
		// command 2322 through executeCmd, which takes the hostId directly instead of a looked-up
		// IOServer.
		StructDelHAGroup delHAGroup = new StructDelHAGroup(new StructRsbGUID(), true);
		StructMessage retMessage =ioServermanager.executeCmd(hostId, 2322, delHAGroup);
		return ActionOrWebsocketMessage.wrap(retMessage.getErrorCode());
	}


	/**
	 * 设置主机别名
	 *
	 */
	@ActionMapping("setAlias")
	public ActionOrWebsocketMessage setAlias(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		String name =map.get("name").toString();
		struct_host_alias alias = new struct_host_alias();
		alias.setAlias(name);
		// Command 12 carries the new alias. The "name" key must be present, because toString on a
		// missing value throws before anything is sent.
		StructMessage retMessage =ioServermanager.executeCmd(hostId, 12, alias);
		return ActionOrWebsocketMessage.error(retMessage.getErrorCode());
	}

	@ActionMapping("/netWorkSet")
	public ActionOrWebsocketMessage netWorkSet(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String ip =map.get("ip").toString();
		// The port arrives as any JSON value and is parsed from its string form. For example,
		// "8080" or 8080 both give 8080, while "abc" throws NumberFormatException before the
		// connection is touched.
		int port =Integer.parseInt(map.get("port").toString()) ;
		String hostId =map.get("hostId").toString();
		// The host must be registered, because the lookup result is used directly.
		IOServer tempIoServer = ioServermanager.findServerByHostId(hostId);
		// Disconnecting before setInfo means the old address is dropped before the new ip and port
		// are applied. Writing to configManager afterwards keeps the stored entry in step with the
		// live object.
		tempIoServer.disConnect();
		tempIoServer.setInfo(ip, port, 10);
		configManager.modifyServerInfo(hostId, ip, port);
		return ActionOrWebsocketMessage.ok();
	}
	/**
	 * 手动刷新配置信息
	 *
	 */
	@ActionMapping("refreshSysInfo")
	public ActionOrWebsocketMessage refreshSysInfo(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		IOServer ioSrv = ioServermanager.findServerByHostId(hostId);
		// Command 2314 is sent with no payload. The event (1, 8) is dispatched from this server
		// only when the error code is exactly 0, so listeners hear nothing after a failed refresh.
		StructMessage retMessage = ioSrv.executeCommand(2314, null);
		int error = retMessage.getErrorCode();
		if(error == 0){
			EventDispatch.dispatch(ioSrv, 1, 8, null);
		}
		return ActionOrWebsocketMessage.wrap(error);
	}

	@ActionMapping("/getSecurityInfo")
	public ActionOrWebsocketMessage getSecurityInfo(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// Command 2310 takes no payload. On failure the reason is printed to standard output and
		// data stays null. On success the reply object is cast to StructScriptAccount. The error
		// code is returned in both cases.
		StructMessage out = srv.executeCommand(2310, null);
		Object cmdRetdata =null;
		if(out.isFailed()){
			System.out.println("LocalLogCode.LOCAL_LOG_GET_USER_ACCOUNT_FAILED" + out.getError() + srv.getHostName());
		} else {
			cmdRetdata = (StructScriptAccount) out.getObject();
		}

		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), cmdRetdata);
	}

	@ActionMapping("/setPageFile")
	public ActionOrWebsocketMessage setPageFile(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// The "pageFile" value must itself be a JSON text, which Gson parses into StructPageFile.
		// The get/set handlers use paired codes: getPageFile sends 20 + 1 = 21 and this setter
		// sends 20 + 2 = 22.
		String newValueStr =map.get("pageFile").toString();
		Gson gson = new Gson();
		StructPageFile newValue = gson.fromJson(newValueStr, StructPageFile.class);
		StructMessage out = srv.executeCommand(20 + 2, newValue);
		if(out.isFailed()){
			System.out.println("LocalLogCode.LOCAL_LOG_PAGEFILE_PARAMETER_FAILED" + out.getError() + srv.getHostName());
		}
		return ActionOrWebsocketMessage.wrap(out.getErrorCode());
	}

	@ActionMapping("/getPageFile")
	public ActionOrWebsocketMessage getPageFile(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// Command 21 is the read half of the pair whose write half, 22, is used by setPageFile. A
		// successful reply is cast to StructPageFile.
		StructMessage out = srv.executeCommand(20 + 1, null);
		Object cmdRetdata =null;
		if(out.isFailed()){
			System.out.println("LocalLogCode.LOCAL_LOG_PAGEFILE_PARAMETER_FAILED" + out.getError() + srv.getHostName());
		} else {
			cmdRetdata = (StructPageFile) out.getObject();
		}

		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), cmdRetdata);
	}

	@ActionMapping("/setPort")
	public ActionOrWebsocketMessage setPort(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		//CMD_SET_SERVER_PORT
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// Like setPageFile, "port" holds a JSON text for StructServerPort. Base 18 gives command
		// 20 for this write and 19 for getPort. Success and failure are both printed to standard
		// output.
		String newValueStr =map.get("port").toString();
		Gson gson = new Gson();
		StructServerPort newValue = gson.fromJson(newValueStr, StructServerPort.class);
		StructMessage out = srv.executeCommand(18 + 2, newValue);
		if(out.isFailed()){
			System.out.println("LocalLogCode.LOCAL_LOG_SET_NETWORK_PARAMETER_FAILED" + out.getError() + srv.getHostName());
		} else {
			System.out.println("LocalLogCode.LOCAL_LOG_SET_NETWORK_PARAMETER_SUCCESS" + srv.getHostName());
		}
		return ActionOrWebsocketMessage.wrap(out.getErrorCode());
	}

	@ActionMapping("/getPort")
	public ActionOrWebsocketMessage getPort(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		//CMD_GET_SERVER_PORT
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// Command 19 reads the port settings. The reply is cast to StructServerPort only when the
		// call did not fail.
		StructMessage out = srv.executeCommand(18 + 1, null);
		Object cmdRetdata =null;
		if(out.isFailed()){
			System.out.println("LocalLogCode.LOCAL_LOG_NETWORK_PARAMETER_FAILED" + out.getError() + srv.getHostName());
		} else {
			cmdRetdata = (StructServerPort) out.getObject();
		}

		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), cmdRetdata);
	}

	@ActionMapping("/setDetectSpace")
	public ActionOrWebsocketMessage setDetectSpace(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
//		CMD_SET_DETECT_FREESPACE
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// "detectSpace" is parsed as JSON into StructDetectFreeSpace. Base 22 gives command 24
		// here and 23 for getDetectSpace, so these codes do not overlap the page-file pair 21 and
		// 22.
		String newValueStr =map.get("detectSpace").toString();
		Gson gson = new Gson();
		StructDetectFreeSpace newValue = gson.fromJson(newValueStr, StructDetectFreeSpace.class);
		StructMessage out = srv.executeCommand(22 + 2, newValue);
		if(out.isFailed()){
			System.out.println("LocalLogCode.LOCAL_LOG_SET_DETECT_PARAMETER_FAILED" + out.getError() + srv.getHostName());
		} else {
			System.out.println("LocalLogCode.LOCAL_LOG_MSG_SET_DETECT_PARAMETER_SUCCESS" + srv.getHostName());
		}
		return ActionOrWebsocketMessage.wrap(out.getErrorCode());
	}

	@ActionMapping("/getDetectSpace")
	public ActionOrWebsocketMessage getDetectSpace(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
//		CMD_GET_DETECT_FREESPACE
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// Command 23 reads the free-space settings. Data stays null on failure, and the error code
		// is returned either way.
		StructMessage out = srv.executeCommand(22 + 1, null);
		Object cmdRetdata =null;
		if(out.isFailed()){
			System.out.println("LocalLogCode.LOCAL_LOG_DETECT_PARAMETER_FAILED" + out.getError() + srv.getHostName());
		} else {
			cmdRetdata = (StructDetectFreeSpace) out.getObject();
		}

		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), cmdRetdata);
	}
	/**
	 * 添加主机
	 *
	 */
	@ActionMapping("/addHost")
	public ActionOrWebsocketMessage addHost(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String ip =map.get("ip").toString();
		int port =Integer.parseInt(map.get("port").toString()) ;
		// "outTime" is optional and defaults to 5. When present, it is parsed from its string
		// form, so 10 or "10" both give 10.
		Object objOutTime = map.get("outTime");
		int outTime = 5;
		if (objOutTime != null) {
			outTime = Integer.parseInt(objOutTime.toString());
		}
		String serverName =(String) map.get("serverName");
		boolean ignore = false;
		// A missing "ignore" leaves the flag false. A present value must be a JSON boolean,
		// because it is cast to Boolean.
		Boolean ignoreStr =(Boolean) map.get("ignore") ;
		ArrayList<Integer> guidList =(ArrayList<Integer>) map.get("guid") ;
		String hostId ="";
		if (null != ignoreStr) {
			ignore = ignoreStr;
		}
		// Only a list of exactly 16 numbers becomes a host id; any other length or a missing list
		// keeps the initial value. Each number is narrowed with byteValue, so 200 becomes -56. The
		// 16 bytes are then turned into a String with the platform default charset.
		if(null != guidList && guidList.size() ==16) {
			byte[] guid = new byte[16];
			for (int i = 0; i < guidList.size(); i++) {
				guid[i] = (byte) guidList.get(i).byteValue();
			}
			hostId = new String(guid);
		}
		RoseObject result = new RoseObject();
		// hostService.addHost returns an error number and puts the IOServer it worked on into
		// result.tag_o. Both return paths below read from that object.
		int errno = hostService.addHost(serverName, hostId, ip, port, outTime, ignore, result);
		IOServer server = (IOServer) result.tag_o;;
		// Error 20481 returns the explanation key MSGBOX_SERVER_ALREADY_EXIST along with the
		// server snapshot. Every other code, success included, is wrapped plainly.
		if (20481 == errno) {
			return ActionOrWebsocketMessage.warpErrExplanationKey(errno, "MSGBOX_SERVER_ALREADY_EXIST", server.toIOServerRet());
		}
		return ActionOrWebsocketMessage.wrap(errno, server.toIOServerRet());
	}



	/**
	 * hostLogin refers to this method by the string "loadServerData" with a two-element argument
	 * array, so its name and parameter list must stay in step with that call. When the host is not
	 * found, ret stays 0 and success is reported.
	 */
	public void loadServerData(String sessionId,String hostId){
		IOServer serer = ioServermanager.findServerByHostId(hostId);
		int ret =0;
		if (null != serer)
		{
			ret = serer.loadData();
		}
		ActionOrWebsocketMessage actionOrWebsocketMessage = new ActionOrWebsocketMessage();
		actionOrWebsocketMessage.setMsgType(61455);
		// cglib builds a bean class with the properties isSuccess and data at run time, and
		// BeanMap lets them be set by name.
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("isSuccess",Boolean.class);
		generator.addProperty("data",String.class);
		Object object = generator.create();
		BeanMap retObj =BeanMap.create(object);
		// ret 0 gives isSuccess true and leaves data unset. Any other value gives false plus a
		// Chinese error text followed by the code in hex inside brackets.
		retObj.put("isSuccess",ret == 0);
		if (ret !=0) {
			retObj.put("data", language.getErrorResource(Locale.CHINESE, ret) + "[" + RoseTools.toHexString(ret)+"]");
		}
		actionOrWebsocketMessage.setData(retObj);
		// The result goes out through msgCenter as message type 61455, not as an HTTP response.
		msgCenter.pushMsg(actionOrWebsocketMessage);
	}
	/**
	 * 用户登录方法
	 *
	 */
	@ActionMapping("hostLogin")
	public ActionOrWebsocketMessage hostLogin(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// userName, passWord, localHostId and isNeedCheckLicense must all be present, because each
		// is read with toString.
		String userName =map.get("userName").toString();
		String passWord =map.get("passWord").toString();
		String localHostId =map.get("localHostId").toString();
		HttpSession session = request.getSession();
		boolean isNeedCheckLicense = Boolean.parseBoolean(map.get("isNeedCheckLicense").toString());
		String hostId = null;
		struct_client_login client_login = null;
		client_login = new struct_client_login();
		client_login.setUsername(userName);
		client_login.setPassword(passWord);
		client_login.setType((byte) 0);
		struct_client_login login = null;
		try {
			hostId = localHostId;
			IOServer server = ioServermanager.findServerByHostId(hostId);
			String msg = "";
			// When the host is unknown or offline, nothing in the try block returns. The method
			// then falls through to the final ok with a null login.
			if (null != server && server.isOnline()) {
				StructMessage out = server.doLogin(userName, passWord, 0);
				login = (struct_client_login) out.getObject();
				// Because && binds tighter than ||, this returns early when the call failed, or
				// when a login struct came back that reports no success. A successful call with a
				// null struct goes on to the admin check.
				if(out.isFailed() || login != null && !login.isLogonSuccess()){
					return ActionOrWebsocketMessage.wrap(out.getError(), login);
				}
				// A non-administrator is logged out again through MsgCenterManager, and the caller
				// gets -1. The message key depends on RoseConst.isOemHIK_MINI.
				if (!login.isLogonAdmin()) {
					//退出登录
					MsgCenterManager.getInstance().threadFunction(server, "logout", null);
					msg=RoseConst.isOemHIK_MINI?"TEXT_CMD_EXC_ERROR":"MSGBOX_MUST_LOGON_AS_ADMINISTRATOR";
					return ActionOrWebsocketMessage.wrap(-1,msg,login);
				}
				// Only an administrator login triggers loadServerData. Its result reaches the
				// client later through msgCenter, while this response returns ok with the login
				// struct right away.
				MsgCenterManager.getInstance().threadFunction(this, "loadServerData", new Object[]{session.getId(),server.getHostId()});

				return ActionOrWebsocketMessage.ok(login);
			}
		} catch (Exception e) {
			// Any exception is logged with the hostId and ends in the same ok(login) response as
			// an unknown host.
			log.error(hostId + ": do login fail", e );
		}
		return ActionOrWebsocketMessage.ok(login);
	}

	/**
	 * 查询所有主机
	 *
	 */
	@ActionMapping("/listAllServer")
	public ActionOrWebsocketMessage listAllServer(HttpServletResponse response) throws IOException {
		// Each registered host becomes a ModelServerInfo in the order getAllIOServer returns them.
		// With no hosts the list is empty and the response is still ok.
		List<IOServer> iOServerList = ioServermanager.getAllIOServer();
		List<ModelServerInfo> srvList = new ArrayList<ModelServerInfo>();
		Iterator<IOServer> it = iOServerList.iterator();
		while (it.hasNext()) {
			IOServer srv = (IOServer) it.next();
			ModelServerInfo srvInfo = new ModelServerInfo();
			srvInfo.initFromServer(srv);
			srvList.add(srvInfo);
		}
		return ActionOrWebsocketMessage.ok(srvList);
	}
	/**
	 * 查询主机网卡IP列表
	 *
	 */
	@ActionMapping("/getServerNetWorkNic")
	public ActionOrWebsocketMessage getServerNetWorkNic(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		List<String> strLi = new ArrayList<String>();
		// Addresses come from the live system info, one list per network card. When that info is
		// null, the IP array stored in configManager for the host is used instead. If that is also
		// null, the list starts empty.
		StructSysInfo sysInfo = srv.get_model().get_sys_info();
		if (null != sysInfo)
		{
			for (StructNetworkNic netNic: sysInfo.getNetworkIpList())
			{
				strLi.addAll(Arrays.asList(netNic.getIpStringList()));
			}
		}
		else
		{
			param_gui_server_config conf = configManager.getServerConfig(hostId);
			if (null != conf && null != conf.getIpArray())
			{
				strLi.addAll(Arrays.asList(conf.getIpArray()));
			}
		}

		if (srv.isLocalServer())
		{
			strLi.add(0, "127.0.0.1");
			strLi.add( 1, "::1");
		}
		boolean isFind = false;
		for (int i=0; i<strLi.size();i++)
		{
			if (-1 !=strLi.get(i).indexOf(srv.getIp()))
			{
				isFind = true;
				break;
			}
		}
		if (!isFind)
		{
			strLi.add(srv.getIp());
		}

		NetWorkStruct retStruct = new NetWorkStruct();
		retStruct.setIP(srv.getIp());
		retStruct.setName(srv.getHostName());
		retStruct.setNetIpList(strLi);
		retStruct.setPort(srv.getPort());
		return ActionOrWebsocketMessage.ok(retStruct);
	}

	@ActionMapping("/getServerSysInfoByHostId")
	public ActionOrWebsocketMessage getServerByHostId(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		Gson gson = new Gson();
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// "loadSysInfo" must be a JSON boolean, because it is unboxed by the cast. When it is
		// true, the system info is reloaded before the snapshot is taken, so the returned data
		// reflects that reload.
		boolean loadSysInfo = (boolean)map.get("loadSysInfo");
		if (loadSysInfo) {
			srv.get_model().load_sys_info();
		}
		return ActionOrWebsocketMessage.ok(srv.toIOServerRet());
	}
	/**
	 * 查询删除磁盘
	 *
	 */
	@ActionMapping("/getUndefinedDelList")
	public ActionOrWebsocketMessage getUndefinedDelList(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// An unregistered host yields uiError 12, and command 76 is not sent.
		if (null == srv) {
			return ActionOrWebsocketMessage.uiError(12);
		}
		StructMessage out;
		out = srv.executeCommand(76, null);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), out.getObject());
	}
	/**
	 * 删除删除磁盘
	 *
	 */
	@ActionMapping("/delUndefineDel")
	public ActionOrWebsocketMessage delUndefineDel(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		String name =map.get("name").toString();
		IOServer srv =  ioServermanager.findServerByHostId(hostId);
		// The name struct is built before the null check, but command 78 is sent only for a
		// registered host. Otherwise uiError 12 is returned.
		struct_one_string str = new struct_one_string();
		str.setStr(name);
		if (null == srv) {
			return ActionOrWebsocketMessage.uiError(12);
		}
		StructMessage out ;
		out = srv.executeCommand(78, str);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode());
	}

	/**
	 * 删除备份池
	 *
	 */
	@ActionMapping("/delBackupPool")
	public ActionOrWebsocketMessage delBackupPool(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		String lang = (String) map.get("lang");
		Locale lc = null;
		if ("zh".equals(lang)) {
			lc = new Locale("zh", "CN");
		} else if("en".equals(lang)) {
			lc = new Locale("en", "US");
		}
		// The error code from hostService.delBackupPool for this host is returned as is.
		return ActionOrWebsocketMessage.wrap(hostService.delBackupPool(hostId));
	}

	/**
	 * 查询备份池状态
	 *
	 */
	@ActionMapping("/getBackupPoolState")
	public ActionOrWebsocketMessage getBackupPoolState(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		IOServer server =  ioServermanager.findServerByHostId(hostId);
		if (null == server) {
			return ActionOrWebsocketMessage.uiError(12);
		}
		// Unlike most handlers, the reply is not wrapped from an error code.
		// queryBackupPoolState's result is always returned as ok data.
		return ActionOrWebsocketMessage.ok(server.queryBackupPoolState(false));
	}
	/**
	 * 导入校验日志
	 *
	 */
	@ActionMapping("/importVerifyLog")
	public ActionOrWebsocketMessage importVerifyLog(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		String verifyJobName = (String) map.get("verifyJobName");
		// "verifyLogViewId" must be a JSON integer, because the cast unboxes an Integer. The
		// client sends -1 when it has no open view.
		int verifyLogViewId = (int) map.get("verifyLogViewId");
		IOServer server =  ioServermanager.findServerByHostId(hostId);
		// An open view is closed with command 268435541 before a new one is created, so each
		// import replaces the client's previous view. The close result is ignored, so a failed
		// close does not stop the import.
		if (verifyLogViewId != -1) {
			struct_log_view_id closeview = new struct_log_view_id(verifyLogViewId);
			/* 忽略这一回的返回结果 */
			server.executeCommand(268435541, closeview);
		}
		struct_create_verify_log_view cvlv = new struct_create_verify_log_view(verifyJobName);

		StructMessage out;
		// Command 84 opens a view for the named verify job. On success the log text is escaped and
		// line-broken for HTML before it is returned.
		out = server.executeCommand(84, cvlv);
		if (out.isSuccess()) {

			struct_verify_log_msg vlog = (struct_verify_log_msg) out.getObject();
			String retStr = createInputStream(vlog.getLogMsg());
			vlog.setLogMsg(retStr);
			return ActionOrWebsocketMessage.ok(vlog);
		}
		return ActionOrWebsocketMessage.error(out.getErrorCode());
	}
	/**
	 * Splits the log into lines, HTML-escapes each one and appends <br/> after every line, the
	 * last included. For example "a<b\nc" becomes "a&lt;b<br/>c<br/>". An empty input gives "".
	 */
	public static String createInputStream(String logmsg) {
		String retStr = "";
		// new StringReader throws NullPointerException for a null log message. The catch block
		// swallows it, so null input also yields "".
		try {
			StringReader rd = new StringReader(logmsg);
			BufferedReader brd = new BufferedReader(rd);
			String line = null;
			while ((line = brd.readLine()) != null) {
				retStr += HtmlUtils.htmlEscape(line) + "<br/>";
			}
			brd.close();
		}catch(Exception e){ }
		return retStr;
	}
	/**
	 * 查询第一条校验日志
	 *
	 */
	@ActionMapping("/fistVerifyLog")
	public ActionOrWebsocketMessage fistVerifyLog(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		int verifyLogViewId = (int) map.get("verifyLogViewId");
		IOServer server =  ioServermanager.findServerByHostId(hostId);
		// All four paging handlers send command 86 against the same view id and differ only in the
		// second value. The handler names pair 1 with first, 2 with last, 3 with next and 4 with
		// previous.
		struct_get_log_record getLog = new struct_get_log_record(verifyLogViewId, 1);
		StructMessage out;
		out = server.executeCommand(86, getLog);
		if (out.isSuccess()) {
			struct_verify_log_msg record = (struct_verify_log_msg) out.getObject();
			// A successful call may still carry no record. In that case ok is returned with null
			// data, and the HTML conversion is skipped.
			if (record != null) {
				String retStr = createInputStream(record.getLogMsg());
				record.setLogMsg(retStr);
			}
			return ActionOrWebsocketMessage.ok(record);
		}
		return ActionOrWebsocketMessage.error(out.getErrorCode());
	}
	@ActionMapping("/lastVerifyLog")
	public ActionOrWebsocketMessage lastVerifyLog(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		int verifyLogViewId = (int) map.get("verifyLogViewId");
		IOServer server =  ioServermanager.findServerByHostId(hostId);
		// Value 2 asks for the last record of the view. The rest of the flow matches
		// fistVerifyLog.
		struct_get_log_record getLog = new struct_get_log_record(verifyLogViewId, 2);
		StructMessage out;
		out = server.executeCommand(86, getLog);
		if (out.isSuccess()) {
			struct_verify_log_msg record = (struct_verify_log_msg) out.getObject();
			if (record != null) {
				String retStr = createInputStream(record.getLogMsg());
				record.setLogMsg(retStr);
			}
			return ActionOrWebsocketMessage.ok(record);
		}
		return ActionOrWebsocketMessage.error(out.getErrorCode());
	}
	@ActionMapping("/preVerifyLog")
	public ActionOrWebsocketMessage preVerifyLog(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		int verifyLogViewId = (int) map.get("verifyLogViewId");
		IOServer server =  ioServermanager.findServerByHostId(hostId);
		// Value 4 asks for the previous record of the view. On failure the call's error code is
		// returned with no data.
		struct_get_log_record getLog = new struct_get_log_record(verifyLogViewId, 4);
		StructMessage out = server.executeCommand(86, getLog);
		if (out.isSuccess()) {
			struct_verify_log_msg record = (struct_verify_log_msg) out.getObject();
			if (record != null) {
				String retStr = createInputStream(record.getLogMsg());
				record.setLogMsg(retStr);
			}
			return ActionOrWebsocketMessage.ok(record);
		}
		return ActionOrWebsocketMessage.error(out.getErrorCode());
	}
	@ActionMapping("/nextVerifyLog")
	public ActionOrWebsocketMessage nextVerifyLog(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		int verifyLogViewId = (int) map.get("verifyLogViewId");
		IOServer server =  ioServermanager.findServerByHostId(hostId);
		// Value 3 asks for the next record of the view. A returned record's text goes through
		// createInputStream like the other paging handlers.
		struct_get_log_record getLog = new struct_get_log_record(verifyLogViewId, 3);
		StructMessage out;
		out = server.executeCommand(86, getLog);
		if (out.isSuccess()) {
			struct_verify_log_msg record = (struct_verify_log_msg) out.getObject();
			if (record != null) {
				String retStr = createInputStream(record.getLogMsg());
				record.setLogMsg(retStr);
			}
			return ActionOrWebsocketMessage.ok(record);
		}
		return ActionOrWebsocketMessage.error(out.getErrorCode());
	}
	/**
	 * 关闭日志
	 *
	 */
	@ActionMapping("/closeVerifyLog")
	public ActionOrWebsocketMessage closeVerifyLog(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		int verifyLogViewId = (int) map.get("verifyLogViewId");
		IOServer server =  ioServermanager.findServerByHostId(hostId);
		// -1 means no view is open, so nothing is sent. The close result is not checked, and the
		// client always receives ok.
		if (verifyLogViewId != -1) {
			struct_log_view_id closeview = new struct_log_view_id(verifyLogViewId);
			StructMessage out = server.executeCommand(268435541, closeview);
			if(out.isSuccessful()){
			}
		}
		return ActionOrWebsocketMessage.ok();
	}
	/**
	 * 查询当前时间
	 *
	 */
	@ActionMapping("/queryCurrentTime")
	public ActionOrWebsocketMessage queryCurrentTime(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The server's current time is formatted with the JVM's default locale and time zone, not
		// the client's.
		return ActionOrWebsocketMessage.ok(new Date().toLocaleString());
	}

	/**
	 * 判断session是否丢失
	 *
	 */
	@ActionMapping("/heartbeatrequest")
	public ActionOrWebsocketMessage heartbeatrequest(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// getSession creates a session when none exists, and a new session has no "user"
		// attribute. So a lost session answers -1, and a session holding "user" answers 0.
		HttpSession httpSession = request.getSession();
		return ActionOrWebsocketMessage.wrap(null == httpSession.getAttribute("user") ? -1 : 0);
	}

	/**
	 * 查询在某个路径下的所有设备pool
	 *
	 */
	@ActionMapping("/getDeviceInfoListByPath")
	public ActionOrWebsocketMessage getDeviceInfoListByPath(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {

		String hostId =(String) map.get("hostId");
		String path =(String) map.get("path");

		// The host must be registered, because the lookup result is used directly. Command 199
		// carries the path string.
		IOServer server =  ioServermanager.findServerByHostId(hostId);

		struct_one_string str = new struct_one_string();
		str.setStr(path);

		StructMessage out;
		out = server.executeCommand(199, str);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(),out.getObject());
	}

	/**
	 * 查询系统备份池的默认任务起始时间
	 *
	 */
	@ActionMapping("/queryBackupPoolScheduleDefTime")
	public ActionOrWebsocketMessage queryBackupPoolScheduleDefTime(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The result is today at 13:00:00 in the server's default time zone, in epoch
		// milliseconds. MILLISECOND is not reset, so a call at 09:15:42.337 returns today
		// 13:00:00.337.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		return ActionOrWebsocketMessage.ok(calendar.getTimeInMillis());
	}


	/**
	 * 推送安装主机
	 */
	@ActionMapping("/pushHost")
	public ActionOrWebsocketMessage pushHost(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String ip =map.get("ip").toString();
		String user =map.get("user").toString();
		String password =map.get("password").toString();

		// The target's address and credentials go into the push request. The command is sent
		// through the local server, which is reached by casting the manager to IOServerManagerImpl
		// to call findLocalServer.
		RemotePushHost ph = new RemotePushHost();
		ph.setIp(ip);
		ph.setUser(user);
		ph.setPassword(password);
		// Command 16 starts the push. Its error code and reply object go back unchanged.
		StructMessage out = RemotePushUtil.executeRemotePushCmd(((IOServerManagerImpl)ioServermanager).findLocalServer(),16, ph);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(),out.getObject());
	}

	/**
	 * 查询全部主机推送状态
	 */
	@ActionMapping("/queryAllPushState")
	public ActionOrWebsocketMessage queryAllPushState(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Command 21 lists every push. Each entry gets a readable message built from its own error
		// code by language.installErrMsg before the list is returned.
		StructMessage out = RemotePushUtil.executeRemotePushCmd(((IOServerManagerImpl)ioServermanager).findLocalServer(),21, null);
		if(out.isSuccessful()){
			RemotePushProgressList stateList = (RemotePushProgressList) out.getObject();
			int cnt = stateList.getPushList().size();
			for(int i=0; i<cnt; i++){
				((RemotePushProgress) stateList.getPushList().get(i)).setMsg(language.installErrMsg(((RemotePushProgress) stateList.getPushList().get(i)).getError()));
			}
			return ActionOrWebsocketMessage.ok(stateList);
		}
		return ActionOrWebsocketMessage.error(out.getErrorCode());
	}
	/**
	 * 查询主机推送状态
	 */
	@ActionMapping("/queryPushState")
	public ActionOrWebsocketMessage queryPushState(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		Object id =map.get("pushId");
		RemotePushId pid = new RemotePushId();
		// "pushId" must be a JSON integer, because it is cast straight to int.
		pid.setPushId((int)id);

		StructMessage out = RemotePushUtil.executeRemotePushCmd(((IOServerManagerImpl)ioServermanager).findLocalServer(),17, pid);

		RemotePushProgress state=null;
		int ret=0;
		// On a successful call, the returned code is the push's own error, not the call's. When
		// the call fails, ret stays 0 and the state is null.
		if(out.isSuccessful()){
			state =  (RemotePushProgress) out.getObject();
			state.setMsg(language.installErrMsg(state.getError()));
			ret=state.getError();
		}
		return ActionOrWebsocketMessage.wrap(ret, state);
	}

	@ActionMapping("/deletePush")
	public ActionOrWebsocketMessage deletePush(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		Object id =map.get("pushId");
		RemotePushId pid = new RemotePushId();
		pid.setPushId((int)id);

		ActionOrWebsocketMessage<Object> wrapper = new ActionOrWebsocketMessage<>();
		// Command 19 removes the push with the given id, and only its error code is returned.
		StructMessage out = RemotePushUtil.executeRemotePushCmd(((IOServerManagerImpl)ioServermanager).findLocalServer(),19, pid);
		return ActionOrWebsocketMessage.wrap(out.getErrorCode());
	}

	/*检查HA任务名字是否已经存在*/
	@RequestMapping("/isJobNameExist")
	public ActionOrWebsocketMessage isJobNameExist(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String hostId =map.get("hostId").toString();
		String jobName =map.get("jobName").toString();
		IOServer server =  ioServermanager.findServerByHostId(hostId);
		boolean isExist = false;
		// Nothing is sent to the host here. The check walks the HA job list already cached in the
		// host's model and stops at the first name that RoseString.isEqual matches. A null list
		// counts as no match.
		Vector<struct_app_service_object> list = server.get_model().get_ha_job_list();
		if (null != list) {
			for (int i = 0; i < list.size(); i++) {
				if (RoseString.isEqual(list.get(i).getName(), jobName)) {
					isExist = true;
					break;
				}
			}
		}
		return ActionOrWebsocketMessage.ok(isExist);
	}
}
