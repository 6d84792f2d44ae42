/*
 * Sets up application state when the servlet context starts. It brings up the message center,
 * loads user entries into UserInfoCache, then loads a Config. The Config is published as the
 * context attribute "conf", and a message list derived from the load's error code as "confEx". A
 * failed user load is only printed and a failed config load only logged, so startup continues in
 * both cases.
 */
package com.velnorel.webapp.listener;

import com.rose.msg.MsgCenterManager;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.restfulController.UserInfoCache;
import com.velnorel.webapp.util.ConfigUtil;
import com.velnorel.webapp.util.WebConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigInitNewListener implements ServletContextListener{
    private static Logger log = LoggerFactory.getLogger(ConfigInitNewListener.class);

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        MsgCenterManager.initialMsgCenter();
        log.info("ConfigInitNewListener");

        Map<String,String> userMap = new HashMap<>();
        try {
            // If loadUserConf throws, add2UserCache is skipped and the user cache gets none of
            // these entries.
            ConfigUtil.loadUserConf(userMap);
            UserInfoCache.add2UserCache(userMap);
        } catch (IOException e){
            e.printStackTrace();
        }

        Config conf = new Config();
        int errno = ConfigUtil.loadConfig(conf);
        // A nonzero code is logged, but conf is stored either way, so the "conf" attribute is
        // always set.
        if(errno != 0){
            log.error("loadConfig fail  code:" + errno);
        }
        sce.getServletContext().setAttribute("conf",conf);
        // generateAnuknownEx receives the code even when it is 0.
        Vector<String> confMessages = WebConfig.generateAnuknownEx(errno);
        sce.getServletContext().setAttribute("confEx",confMessages);
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {

    }

    /**
     * Reads userInfo.conf from the classpath into Properties and copies each key and value into a
     * new map. Any exception is printed and swallowed, so the caller gets an empty or partly
     * filled map instead of an error. That includes the NullPointerException Properties.load
     * throws when the resource is missing.
     */
    private Map<String,String> loadUserConf() throws IOException {
        Map<String,String> map = new HashMap<String, String>();
        // 1 获取文件输入流
        InputStream in = this.getClass().getClassLoader().getResourceAsStream("userInfo.conf");

        // 2 将流中数据保存到properties
        Properties prop = new Properties();
        try{
            prop.load(in);

            // 获取所有key
            Iterator<Object> it = prop.keySet().iterator();
            while(it.hasNext()){
                String key = (String) it.next();
                String value = prop.getProperty(key);
                map.put(key,value);
            }
       }catch (Exception e){
            e.printStackTrace();
       }

        return map;
    }
}
