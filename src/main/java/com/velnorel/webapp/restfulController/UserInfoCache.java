/*
 * Keeps user names mapped to stored password strings in a static map and mirrors that map to a
 * file whose path must be set first with setUserConfPath. update rewrites the file from the map.
 * init writes one default user with a hex MD5 value and then hands the map to ConfigUtil.
 * isNeedInit reports when the file or the map is missing.
 */
package com.velnorel.webapp.restfulController;

import com.velnorel.webapp.util.ConfigUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserInfoCache {
	private static Map<String, String> userMap=new HashMap<String, String>();
	private static String userconfPath;
	private static final String WEBUSER1="webadmin";
	private static final String WEBPWD1="webadmin";
	
	public static  boolean add2UserCache(Map<String, String> map) throws IOException {
		userMap.putAll(map);
		// putAll replaces entries that have the same name. The file is rewritten only if the map
		// ends up non-empty.
		if(!userMap.isEmpty()) {
			update();
		}
		
		return true;
	}
	public static boolean userCreated() {
		if(userMap.isEmpty()) return false;
		return true;
	}
	public static void setUserConfPath(String value) {
		userconfPath = value;
	}
	public static Map<String, String> getUserMap() {
		return userMap;
	}
	public static void setUserMap(Map<String, String> userMap) {
		UserInfoCache.userMap = userMap;
	}
	
	public static  int update() throws IOException {
		int ret=0;
		// If userconfPath was never set, new File throws NullPointerException here.
		File file=new File(userconfPath);
		if (!file.exists()) {
            file.createNewFile();
        }
		try {
            // 覆盖写入：每个用户一行 用户名=密码摘要
            FileWriter writer = new FileWriter(file);
            
            if(userMap.size()>0) {
            	Iterator<String> it=userMap.keySet().iterator();
            	while(it.hasNext()) {
            		String key=it.next();
            		String value=userMap.get(key);
            		writer.write(key + "=" + value);
                    writer.write("\r\n");   // 换行
            	}
            }
            writer.flush();
            writer.close();
            
		}catch(IOException e) {
			e.printStackTrace();
			// Returns 1 if writing fails and 0 otherwise. Write errors are printed, not thrown,
			// but createNewFile can still throw.
			ret|=0x1;
		}
		 return ret;
	}
	
	
	public static  int init() throws IOException {
		int ret=0;
		File file=new File(userconfPath);
		if (!file.exists()) {
            file.createNewFile();
        }
		try {
            // 覆盖写入默认用户
            FileWriter writer = new FileWriter(file);
            // 定义即将写入的字符串
            MessageDigest md5=MessageDigest.getInstance("MD5");
            md5.update(WEBPWD1.getBytes());
            // A signum of 1 keeps the digest non-negative. toString(16) drops leading zeros, so
            // the hex text can be shorter than 32 characters.
            String newstr=String.valueOf(new BigInteger(1, md5.digest()).toString(16));
            
            writer.write(WEBUSER1 + "=" + newstr);
            writer.write("\r\n");   // 换行
            writer.flush();
            writer.close();
            
		}catch(IOException e) {
			e.printStackTrace();
			ret|=0x1;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			ret|=0x1;
		}finally {
			// Runs in finally, so loadUserConf gets the map even when writing failed.
			ConfigUtil.loadUserConf(userMap);
		}
		 return ret;
	}
	public static boolean isNeedInit() {
		// True when the file is missing or the map is empty. False only when both are present.
		File file=new File(userconfPath);
        if (!file.exists()) {
        	return true;
        }
        if(userMap.isEmpty()) {
        	return true;
        }
        
		return false;
	}
	 
}
