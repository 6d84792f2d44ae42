/*
 * Serves the current configuration as JSON on the config/get route to callers with the monitor
 * role. It takes the Config from ConfigManager, wraps it in a message marked successful, and
 * writes the Gson output straight to the response body.
 */
package com.velnorel.webapp.restfulController;

import com.google.gson.Gson;
import com.velnorel.webapp.intercepter.AccessRequired;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.service.ConfigManager;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("config")
public class ConfigController {
	@Autowired
	ConfigManager configManager;
	@AccessRequired(roles="monitor")
	@RequestMapping("/get")
	public void getConfig(HttpServletRequest request,HttpServletResponse response) throws IOException {
		Config retData=configManager.getConfig();
		ActionOrWebsocketMessage retModel=new ActionOrWebsocketMessage();
		retModel.setSuccessFul(true);
		retModel.setData(retData);

		Gson gson = new Gson();
		String temp=gson.toJson(retModel);
		PrintWriter pw=response.getWriter();

		pw.write(temp);
		pw.flush();
		pw.close();
	}
}
