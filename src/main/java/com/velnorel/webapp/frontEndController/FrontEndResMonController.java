/*
 * Forwards a front-end command for one host to RennoviaManager.DoCommond and turns its result into
 * a response message. The request body supplies a language, a host id and a command string. The
 * host id selects an IOServer, and a RoseObject collects the output. A non-empty tag_s is treated
 * as error text and is returned instead of the tag_o payload.
 */
package com.velnorel.webapp.frontEndController;

import com.velnorel.res.InterfaceExeRennoviaOperate;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.RoseString;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.velnorel.webapp.util.RoseObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import rennovia.RennoviaManager;

@RestController
@RequestMapping(value = "frontEnd/resMon")
public class FrontEndResMonController extends Base{
	@Autowired
	IOServerManager ioServermanager;
	@Autowired
	InterfaceExeRennoviaOperate rennoviaModuleManager;

	@ActionMapping(value = "/DoCommond")
	public ActionOrWebsocketMessage<Object> fetchRes(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException { 
		String lang = (String) map.get("lang");
		// A missing language falls back to English, so the Locale is never built from null.
		if (null == lang) {
			lang = "en";
		}
		Locale lc = new Locale(lang);
		
		// hostId and data are required, because a missing key makes toString throw a
		// NullPointerException.
		String hostId = map.get("hostId").toString();
		String data = map.get("data").toString();
		IOServer ioServer = ioServermanager.findServerByHostId(hostId);
		RoseObject retObj = new RoseObject();
		int ret = RennoviaManager.DoCommond(lc, ioServer, data, rennoviaModuleManager, retObj);
		// Error text takes priority: when tag_s is set, tag_o is dropped even if ret is zero.
		if (!RoseString.isNull(retObj.tag_s)) {
			return ActionOrWebsocketMessage.warpNoExplanationError(ret, retObj.tag_s);
		}
		return ActionOrWebsocketMessage.wrap(ret, retObj.tag_o);
	}
}
