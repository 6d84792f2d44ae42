/*
 * Reads and installs server licenses for hosts reached through IOServerManager. Reads send command
 * 2336 and return either the license struct or the server summary after refreshing its
 * license-valid flag. Uploads save each file under the web app's uploads/resourses directory, then
 * send it to one or two hosts. Before sending with command 2337, the file's trailing CR and LF
 * bytes are removed. The expiry check depends on the injected manager being IOServerManagerImpl.
 */
package com.velnorel.webapp.frontEndController;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructSetLicense;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.impl.IOServerManagerImpl;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 
 * @Description:  License操作
 */

@RestController
@RequestMapping("frontEnd/lic")
public class FrontEndLicenseController extends Base{
	@Autowired
	private IOServerManager ioServermanager;
	
	/**
	 * 获取license
	 * @param map 包含主机hostId
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping("getSrvLic")
	public ActionOrWebsocketMessage getSrvLic(@RequestBody(required=true)Map<String, Object> map, 
			HttpServletRequest request, HttpServletResponse response)throws IOException  {
		String hostId = map.get("hostId").toString();
		IOServer srv = ioServermanager.findServerByHostId(hostId);
		StructMessage out = srv.executeCommand(2336, null);
		// The server's license-valid flag changes only when the read succeeded. Either way, the
		// server summary is returned with the error code.
		if(out.isSuccess()) {
			StructGetLicense getLic = (StructGetLicense) out.getMsgStruct();
			srv.setLicenseValid(!getLic.isInvalidDate());
		}
		
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), srv.toIOServerRet());
	}
	
	/**
	 * 获取license
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping("getLic")
	public ActionOrWebsocketMessage getLic(@RequestBody(required=true)Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response)throws IOException {		
		String hostId = map.get("hostId").toString();
		IOServer server = ioServermanager.findServerByHostId(hostId);
		// An unknown host returns a fixed UI error without contacting any server.
		if(null == server) {
     		return ActionOrWebsocketMessage.uiError(4);
		}
		StructMessage  retMsg = server.executeCommand(2336, null);
		if(retMsg.isSuccess()) {
			StructGetLicense getLic = (StructGetLicense) retMsg.getMsgStruct();
			return ActionOrWebsocketMessage.ok(getLic);
		}else {
			return ActionOrWebsocketMessage.error(retMsg.getErrorCode());
		}
	}	
	
	@ActionMapping(value = "dealLicDeadLine",level = 1)
	public ActionOrWebsocketMessage dealLicDeadLine(@RequestBody(required=true)Map<String, Object> map,
			HttpServletRequest request, HttpServletResponse response)throws IOException {
		// Both host ids are always added, so an absent key puts a null entry in the list.
		Vector<String> hostIdList = new Vector<String>();
		hostIdList.add((String)map.get("leftHostId"));
		hostIdList.add((String)map.get("rightHostId"));
		// The cast works only when the injected manager is IOServerManagerImpl; any other
		// implementation throws ClassCastException.
		return ActionOrWebsocketMessage.ok(((IOServerManagerImpl)ioServermanager).getLicExpired(hostIdList));
	}
	
	
	
	/**
	 * 设置license，支持上传多个主机的license
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@ActionMapping(value = "uploadLicFile", level = 1)
	public ActionOrWebsocketMessage uploadLicFile(HttpServletRequest request, HttpServletResponse response)throws IOException  {
		// Files go under the directory the servlet context maps to its root, and that directory is
		// created on the first upload.
		String savePathBase = request.getServletContext().getRealPath("");
		savePathBase += "/uploads/resourses/";//上传文件保存地址
		File upDir = new File(savePathBase);
		if(!upDir.exists()) {
			upDir.mkdirs();
		}
		List<Object> retlist=new ArrayList<Object>();
		// The request must be multipart, or this cast throws ClassCastException.
		MultipartHttpServletRequest multipartRequest =(MultipartHttpServletRequest) request;
		String hostId = request.getParameter("hostId");
		String hostIdAppend = request.getParameter("hostIdAppend");
		//获取所有上传文件（license文件）
		List<MultipartFile> fileList = multipartRequest.getFiles("file");
		boolean setHost1LicSuc = false;
		boolean setHost2LicSuc = false;
		// Each file is sent to hostId and, when hostIdAppend is not empty, also to that host, with
		// every result added to retlist. An empty hostIdAppend marks the second host as done. The
		// loop stops early only when both flags are true.
		for(MultipartFile mf:fileList) {
			//只取文件名部分，防止路径穿越
			String fileName = mf.getOriginalFilename();
			String filePath = savePathBase+(fileName == null ? null : new File(fileName).getName());
			mf.transferTo(new File(filePath).toPath());//保存文件
			if(!setHost1LicSuc) {
				ActionOrWebsocketMessage ret1 = doSetLicense(hostId,filePath,request.getSession());
				retlist.add(ret1);
			}
			if(!RoseString.IsNull(hostIdAppend)) {
				if(!setHost2LicSuc) {
					ActionOrWebsocketMessage ret2=doSetLicense(hostIdAppend,filePath,request.getSession());
					retlist.add(ret2);
				}
			}else {
				setHost2LicSuc = true;
			}
			if(setHost1LicSuc && setHost2LicSuc) {
				break;
			}
		}
		return ActionOrWebsocketMessage.ok(retlist);
	}
	
	
	/**
	 * 设置license
	 * @param hostId  主机ID
	 * @param filePath 文件路径
	 * @param session
	 * @return model
	 */
	
	public ActionOrWebsocketMessage doSetLicense(String hostId,String filePath,HttpSession session) {
		// Reads the file one byte at a time until EOFException, then drops trailing 0x0D and 0x0A
		// bytes. For the bytes A, B, CR, LF, the scan from the end stops at index 1, giving
		// realByteLen 2. Returns null if the file cannot be opened or closed.
		File file = new File(filePath);
		DataInputStream input = null;
		try {
			input = new DataInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}
		Vector<Byte> byteStream=new Vector<>();
		byte[] byteArry = null;
		try {
			while (true) {
				byte onebyte = input.readByte();
				byteStream.add(onebyte);
			}
		} catch (EOFException e1) {				
				int realByteLen = 0;
				for(int i=byteStream.size()-1;i>0;i--) {
					if(byteStream.get(i)!=0x0D && byteStream.get(i)!=0x0A) {
						realByteLen = i+1;//注意这里i值相当于该字符的index，而且是最后一组字节有有效字节的index。
						//因此实际长度要+1
						break;
					}
				}
				byteArry = new byte[realByteLen];
				for(int i=0;i<realByteLen;i++) {
					byteArry[i] = byteStream.get(i);
				}
		}catch(Exception e) {
		}		
		try {					
			input.close();
		} catch (IOException e2) {
			return null;
		}	
	
		IOServer server = ioServermanager.findServerByHostId(hostId);
		StructSetLicense license = new StructSetLicense();
		license.setData(byteArry);
		StructMessage retMsg = server.executeCommand(2337, license);
		// The response carries the error code of command 2337, the host id and a fresh license
		// query from the same server.
		return ActionOrWebsocketMessage.wrapWithHostId(retMsg.getErrorCode(),hostId,server.queryLicense());
	} 
	
}
