/*
 * Front-end endpoints for heartbeat links. They run a command on one host through SolbeDorManager,
 * read the link configuration for a list of hosts, and save a new link list. The request maps are
 * parsed from JSON, so lists arrive as ArrayList and objects inside them as Gson LinkedTreeMap.
 * The handlers copy these into Vectors before passing them to LinkConfig.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.velnorel.res.InterfaceExeSolbeDorOperate;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.linkConfig.ModelHbtLink;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.LinkConfig;

import solbedor.SolbeDorManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.velnorel.webapp.util.RoseObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "frontEnd/TcpHbt")
public class FrontEndTcpHbtController extends Base{
	@Autowired
	IOServerManager ioServermanager;
	@Autowired
	InterfaceExeSolbeDorOperate hbtModuleManager;
	@Autowired
	LinkConfig linkConfig;

	
	@ActionMapping(value="/DoCommond")
	public ActionOrWebsocketMessage fetchRes(@RequestBody(required=true) Map<String, Object> map ,HttpServletRequest request,HttpServletResponse response)throws IOException
	{
		String hostId = map.get("hostId").toString();
		String data = map.get("data").toString();
		IOServer ioServer = ioServermanager.findServerByHostId(hostId);
		RoseObject retObejct = new RoseObject();
		// No locale is passed here, and tag_o is returned whatever ret is, so there is no separate
		// error text.
		int ret = SolbeDorManager.DoCommond(ioServer, data, hbtModuleManager, retObejct);
		return ActionOrWebsocketMessage.wrap(ret, retObejct.tag_o);
	}
	
	@ActionMapping(value="/GetLinkConfig")
	public ActionOrWebsocketMessage getLinkConfig(@RequestBody(required=true) Map<String, Object> map ,HttpServletRequest request,HttpServletResponse response)throws IOException
	{
		// hostIdList is required and each element must be a String: a missing key throws
		// NullPointerException, and any other element type throws ClassCastException.
		ArrayList list = (ArrayList)map.get("hostIdList");
		Vector<String> hostIdList = new Vector<>();
		for(int i = 0;i<list.size();i++){
			hostIdList.add((String)list.get(i));
		}
		
		return ActionOrWebsocketMessage.ok(linkConfig.getHbtLinkConfig(hostIdList));
	}
	
	/*路由关系*/
	@ActionMapping(value="/commitHbtLink",level = 1)
	public ActionOrWebsocketMessage commitHbtLink(@RequestBody(required=true) Map<String, Object> map ,HttpServletRequest request,HttpServletResponse response)throws IOException
	{
		// One Gson instance is reused for every entry in the loop below.
		Gson gson = new Gson();
		ArrayList list = (ArrayList)map.get("hbtLinkList");
		Vector<ModelHbtLink> hbtLinkList = new Vector<>();
		for(int i = 0;i<list.size();i++){
			// Each entry is serialized back to JSON and parsed again as ModelHbtLink. This maps
			// the generic key/value tree onto the typed model by field name.
			LinkedTreeMap linkedHashMap = (LinkedTreeMap) list.get(i);
			String str = gson.toJson(linkedHashMap);
			hbtLinkList.add(gson.fromJson(str, ModelHbtLink.class));
		}
		
		int ret = linkConfig.setHbtLinkConfig(hbtLinkList);
		// The parsed list is echoed back together with the result code from setHbtLinkConfig.
		return ActionOrWebsocketMessage.wrap(ret, hbtLinkList);
	}
}
