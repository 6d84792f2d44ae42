/*
 * Builds a command-id-to-struct-class table from two injected Properties that share keys: one
 * gives a class name, the other a hex command id. getObject then creates a fresh struct for a
 * decoded command, while header and auth structs are fixed types.
 */
package com.velnorel.webapp.minaclient;

import com.velnorel.cmdrecev.InterfaceCmdRecev;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webapp.model.struct.struct_auth;
import com.velnorel.webapp.model.struct.struct_client_cmd_header;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CmdRecv implements InterfaceCmdRecev,InterfaceCmdConf{
private static Logger log = LoggerFactory.getLogger(CmdRecv.class);
	@Resource(name="cmd2structConf")
	Properties cmd2structConf;
	@Resource(name="cmdIntegerConf")
	Properties cmdIntegerConf;
	private Map<Integer,Class<?> > datastruct=new ConcurrentHashMap<Integer,Class<?> >();
	@Override
	public int initialize()
	{
		Properties propCmd2structConf=null;
		Properties propCmdIntegerConf=null;
		// Both property sets must be injected; if either is null, nothing is registered and -1 is
		// returned.
		if(null==cmd2structConf||null==cmdIntegerConf)
		{
			log.error("struct config null!");
			return -1;
		}
			propCmd2structConf=cmd2structConf;
			propCmdIntegerConf=cmdIntegerConf;
		String ts=propCmd2structConf.getProperty("test");
		log.info("ts="+ts);
		Class<?> t=null;
		Iterator<Object> ketSet= propCmd2structConf.keySet().iterator();
		while(ketSet.hasNext())
		{
			String key=String.valueOf(ketSet.next());
			String structPath=propCmd2structConf.getProperty(key);
			log.info(" key : "+key + " : structPath:"+ structPath);
			// Keys with an empty class name are skipped and classes that fail to load are logged;
			// a key missing from cmdIntegerConf makes substring throw out of initialize.
			if(structPath==null||"".equals(structPath))
				continue;
			try {
				t = Class.forName(structPath);
				{
					String valueStr=propCmdIntegerConf.getProperty(key);
					// 命令号以十六进制配置，去掉"0x"前缀后解析
					int keyValue=Integer.parseInt(valueStr.substring(2), 16);
					registeRetDataStruct(keyValue,t);
					log.info("registeRetDataStruct key : "+key+" cmdId :"+valueStr+" : class:"+structPath);
				}
			} catch (ClassNotFoundException e) {
				log.error("",e);
			}
		}
		return 0;
	}
	
	@Override
	public InterfaceDataStruct getObject(int cmdId)
	{
		int modelId=cmdId;
		try {
			Class<?> c=datastruct.get(modelId);
			if(c==null)
				return null;
			// Each call returns a new instance, so callers never share a struct; the class needs
			// an accessible no-arg constructor, otherwise null is returned.
			return (InterfaceDataStruct) c.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			log.error("",e); 
			return null;
		}
	}
	
	public void registeRetDataStruct(int modelId,Class<?> classType)
	{
		datastruct.put(modelId, classType);
	}

	@Override
	public InterfaceDataStruct getHeader() {
		return new struct_client_cmd_header();
	}
	
	@Override
	public InterfaceDataStruct getAuth() {
		return new struct_auth();
	}
}
