/*
 * Serves log-event commands and log export for a host chosen by hostId. Both endpoints resolve an
 * IOServer and pass the session id, a locale and the whole request map to
 * LogEventManager.DoCommondNew, which fills a RoseObject. DoCommond returns tag_o when ret is zero
 * and tag_s otherwise. DoDownload first adds the configured log path to the map as exportLogPath.
 * It then streams the file at that path back as an attachment named export.log and deletes the
 * file afterwards.
 */
package com.velnorel.webapp.frontEndController;

import com.velnorel.res.InterfaceExeLogEventOperate;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.ConfigUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import logevent.LogEventManager;

import com.velnorel.webapp.util.RoseObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "frontEnd/logEvent")
public class FrontEndSysLogController extends Base {
	@Autowired
	IOServerManager ioServermanager;
	@Autowired
	InterfaceExeLogEventOperate logevntModuleManager;

	@ActionMapping(value = "/DoCommond")
	public ActionOrWebsocketMessage fetchRes(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String lang = (String) map.get("lang");
		Locale lc = null;
		// Only "zh" selects Chinese (China); any other value, including null, gives English
		// (United States).
		if("zh".equals(lang)){
			lc = new Locale("zh", "CN");
		}else{
			lc = new Locale("en", "US");
		}
		
		String hostId = map.get("hostId").toString();
		IOServer ioServer = ioServermanager.findServerByHostId(hostId);
		RoseObject retObejct = new RoseObject();
		// The full request map is passed through, so any extra keys the client sends reach
		// DoCommondNew unchanged.
		int ret = LogEventManager.DoCommondNew(request.getSession().getId(),lc, ioServer,map,logevntModuleManager,retObejct);
		if (ret == 0) {
			return ActionOrWebsocketMessage.wrap(ret, retObejct.tag_o);
		} else {
			return ActionOrWebsocketMessage.wrap(ret, retObejct.tag_s);
		}
	}
	
	@RequestMapping(value="DoDownload")
	public void doDownload(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
		
		HttpSession s = request.getSession();
		// The language is looked up in this order: the session attribute "lang", then the request
		// body, then "en".
		String lang = (String) s.getAttribute("lang");
		if(null == lang){
			lang = (String) map.get("lang");
			if (null == lang) {
				lang = "en";
			}
		}
		Locale lc = new Locale(lang);
		
		String hostId = map.get("hostId").toString();
		IOServer ioServer = ioServermanager.findServerByHostId(hostId);
		String savePathBase = ConfigUtil.getLogFilePath();
		// The same path is given to DoCommondNew here and later opened as the file to send, so
		// both sides must agree on this location.
		map.put("exportLogPath", savePathBase);
		RoseObject retObejct = new RoseObject();
		int ret = LogEventManager.DoCommondNew(request.getSession().getId(),lc, ioServer,map,logevntModuleManager,retObejct);
		if(ret == 0){
		
			 BufferedInputStream in = null;  
		     BufferedOutputStream out = null;
		        
		     File file = new File(savePathBase); 
		     try {
		    	 in = new BufferedInputStream(new FileInputStream(file));  
			     out = new BufferedOutputStream(response.getOutputStream());  
			     response.setContentType(new MimetypesFileTypeMap().getContentType(file));   
				 response.setHeader("Content-disposition", "attachment;filename=export.log");
			     // Copies the file in 1 KB chunks; read returns -1 at end of stream, which ends
			     // the loop.
			     byte[] buffer = new byte[1024];  
			     int length = 0;  
			     while ((length = in.read(buffer)) > 0) {  
			         out.write(buffer, 0, length);  
			     }
			     out.flush();
		    	 
		     } catch (IOException e) {
		    	 e.printStackTrace();
		    	 response.sendError(222);
		    	 PrintWriter pw = response.getWriter();
				 pw.write("download error");
				 pw.close();
			} finally {
				try {
					if (in != null) {  
				        in.close();  
				    }  
				    if (out != null) {  
				        out.close();  
				    }
				    // The exported file is removed after every attempt, whether the copy succeeded
				    // or failed, so exports do not pile up at the log path.
				    if (file.exists()) {
						file.delete();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			// A non-zero ret gets the same answer as a failed copy: status 222 and the text
			// "download error".
			response.sendError(222);
			PrintWriter pw = response.getWriter();
			pw.write("download error");
			pw.close();
		}
	}
	
}
