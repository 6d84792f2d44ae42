/*
 * Endpoints under frontEnd/config that read the system configuration, list servers related to a
 * host, replace the host group list and set the session language. Most endpoints return an
 * ActionOrWebsocketMessage for the action framework to serialize, while getRelatedSrv writes its
 * result to the response itself. setGroupList normalizes the incoming groups and hands them to
 * MsgCenterManager. setSessionLang stores the language in the HTTP session and also pushes the
 * result through MsgNotify, keyed by session id.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.rose.msg.MsgCenterManager;
import com.rose.msg.MsgObject;
import com.velnorel.webapp.intercepter.AccessRequired;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.restfulController.NavMenuHostGroup;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.util.RoseTools;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 前端配置页面相关
 *
 */
@RestController
@RequestMapping("frontEnd/config")
public class FrontEndConfigController extends Base {

	/**
	 * Supplies the system config and the servers related to a given host.
	 */
	@Autowired
	ConfigManager configManager;
	

	/**
	 * Pushes a message to the client identified by a session id; used by setSessionLang.
	 */
	@Autowired
	MsgNotify msgCenter;
	/**
	 * 获取系统配置
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	@AccessRequired(roles="monitor")
	@ActionMapping("/get")
	public ActionOrWebsocketMessage getConfig(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Only the monitor role may call this (AccessRequired); the returned model is serialized
		// by the action framework.
		Config retData = configManager.getConfig();
		ActionOrWebsocketMessage retModel =  new ActionOrWebsocketMessage();
		retModel.setSuccessFul(true);
		retModel.setData(retData);
		return retModel;
	}
	
	@ActionMapping("/getRelatedSrv")
	public void getRelatedSrv(@RequestBody Map<String,Object> map,HttpServletResponse response) throws IOException {
		// toString on the value means the hostId key must be present in the body.
		String hostId=map.get("hostId").toString();
		List<param_gui_server_config> hostList =configManager.getRelatedSrv(hostId);
		ActionOrWebsocketMessage retModel = new ActionOrWebsocketMessage();
		retModel.setSuccessFul(true);
		retModel.setData(hostList);
	    PrintWriter pw = response.getWriter();
	    pw.write(generateRetString(null, retModel));
	    pw.flush();
	    pw.close();
	}
	
	
	/**
	 * 设置主机分组列表
	 * @param map
	 * @throws IOException
	 */
	@ActionMapping("/setGroupList")
	public ActionOrWebsocketMessage setGroupList(@RequestBody Map<String,Object> map) throws IOException {
		Gson gson=new Gson();
		List<NavMenuHostGroup> groupList=new ArrayList<NavMenuHostGroup>();
		// Each element is cast to LinkedTreeMap, re-serialized to JSON and parsed as
		// NavMenuHostGroup; this round trip turns the generic map into the typed group.
		ArrayList list = (ArrayList) map.get("groupList");
		for (int i = 0; i < list.size(); i++) {
			LinkedTreeMap linkedHashMap = (LinkedTreeMap) list.get(i);
			String  groupJson =gson.toJson(linkedHashMap);
			NavMenuHostGroup group = gson.fromJson(groupJson, NavMenuHostGroup.class);
			// Groups arriving without a guid get a freshly created one, so every group in the
			// posted list carries a GUID.
			if (null == group.getGuid()) {
				StructRsbGUID groupId = new StructRsbGUID();
				groupId.setGuid(RoseTools.createGuid());
				group.setGuid(groupId);
			}
			groupList.add(group);
		}
		// 通过消息中心异步提交分组列表
		MsgObject msg = new MsgObject(61445, this);
		// The whole list travels in msg.extend, and ok is returned as soon as the message is
		// posted.
		msg.extend = groupList;
		MsgCenterManager.getInstance().postMessage(msg);
		return ActionOrWebsocketMessage.ok();
	}

	
	
	/**
	 * 设置语言环境
	 * @param map
	 * @param request
	 * @return
	 */
	@AccessRequired(needLogin=false)
	@ActionMapping("/setSessionLang")
	public ActionOrWebsocketMessage  setSessionLang(@RequestBody Map<String,Object> map,HttpServletRequest request) {
		// No login is needed here (needLogin=false); the value is stored in the session under
		// "lang" as sent.
		String lang = (String) map.get("lang");
		request.getSession().setAttribute("lang", lang);
		ActionOrWebsocketMessage retModel = new ActionOrWebsocketMessage();
		retModel.setData(lang);
		retModel.setSuccessFul(true);
		retModel.setMsgType(61448);
		// The same message goes to msgCenter, addressed by this session's id, and is also returned
		// as the HTTP result.
		msgCenter.pushMsg(request.getSession().getId(), retModel);
		return retModel;
	}
	
}
