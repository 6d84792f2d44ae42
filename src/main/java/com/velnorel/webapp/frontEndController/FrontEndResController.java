/*
 * Forwards a raw command string from the front end to ResManager.DoCommond. It passes along the
 * IOServer for the optional hostId and the injected InterfaceExtOperate. The result is returned
 * wrapped as a success message.
 */
package com.velnorel.webapp.frontEndController;

import com.velnorel.res.InterfaceExtOperate;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.service.IOServerManager;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import rose.ResManager;

@RestController
@ActionMapping("frontEnd/resController")
public class FrontEndResController {

	@Autowired
	IOServerManager ioServermanager;
	@Autowired
	InterfaceExtOperate resourceManager;
	/**
	 * for resource operation
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@RequestMapping("/DoCommond")
	public ActionOrWebsocketMessage fetchRes(
			@RequestBody Map<String, Object> map,
			HttpServletRequest request,
			HttpServletResponse response) throws IOException 
	{
		// data is required, since toString is called on it. hostId is optional; when absent it
		// stays null, and that null is passed to findServerByHostId.
		String data = map.get("data").toString();
		String hostId = null;
		if(map.get("hostId") != null)
		{
			hostId = map.get("hostId").toString();
		}
		IOServer ioServer = ioServermanager.findServerByHostId(hostId);
		// The reply is ok-wrapped whatever DoCommond returns, so any failure has to be carried
		// inside that returned value.
		return ActionOrWebsocketMessage.ok(ResManager.DoCommond(ioServer,data,resourceManager));
	}
}
