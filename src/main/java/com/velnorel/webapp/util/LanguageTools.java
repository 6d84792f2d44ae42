/*
 * Spring component that turns message keys and error numbers into localized text through the
 * injected MessageSource. Each install method builds a map from language code to text, with one
 * entry for each of the four locales: Chinese, English, Japanese and Korean. Error texts are
 * looked up under ERROR_<errno>. When that lookup comes back blank or as the bare key, the
 * component registered under 54 in LvGetComponents is asked instead. The install methods call the
 * matching single-locale getter once per locale, so their maps always hold exactly four entries.
 */
package com.velnorel.webapp.util;

import config.LvGetComponents;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

import query.InterfaceGetErrorStrForWeb;

@Component
public class LanguageTools
{
   /**
    * Field-injected by Spring; every lookup goes through it, so instances must come from the
    * container rather than from new.
    */
   @Autowired
   private MessageSource messageSource;
   
   
   
   /** 语言：中文 */
   public static String LANG_CHINESE = Locale.CHINA.getLanguage();
   /** 语言：英文 */
   public static String LANG_ENGLISH = Locale.ENGLISH.getLanguage();
   /** 语言：日文 */
   public static String LANG_JAPANESE = Locale.JAPAN.getLanguage();
   /** 语言：韩文 */
   public static String LANG_KOREAN = Locale.KOREA.getLanguage();
   
   
   /**
    * 安装消息
    * 
    * @param errno
    * @return
    */
   public Map<String, String>    installErrMsg(int errno)
   {
     // Each value is the localized error text followed by the error number in brackets, rendered
     // by RoseTools.toHexString.
     Map<String, String> tempMap = new HashMap<String, String> ();
     
     tempMap.put(LANG_CHINESE, getErrorResource(Locale.CHINA, errno, true));
     tempMap.put(LANG_ENGLISH, getErrorResource(Locale.ENGLISH, errno, true));
     tempMap.put(LANG_JAPANESE, getErrorResource(Locale.JAPAN, errno, true));
     tempMap.put(LANG_KOREAN, getErrorResource(Locale.KOREA, errno, true));
     
     return tempMap;
   }
   
   
   
   public Map<String, String> installMsg(String key)
   {
      // Plain key lookup per locale, with no parameters and no error suffix.
      Map<String, String> tempMap = new HashMap<>();
      tempMap.put(LANG_CHINESE, getResource(Locale.CHINA, key));
      tempMap.put(LANG_ENGLISH, getResource(Locale.ENGLISH, key));
      tempMap.put(LANG_JAPANESE, getResource(Locale.JAPAN, key));
      tempMap.put(LANG_KOREAN, getResource(Locale.KOREA, key));
      return tempMap;
   }


   public Map<String, String>    installMsg(String key, int errorNo)
   {
     // Passes a null parameter list, so every %1..%9 marker in the message turns into a single
     // space.
     return installMsg(key, null, errorNo);
   }
   
   /**
    * 安装消息
    * 
    * @param key  消息获取语句
    * @param paramList 参数列表
    * @param errorNo  错误号
    * @return
    */
   public Map<String, String> installMsg(String key, String[] paramList, int errorNo)
   {
      // The same key, parameters and error number, rendered once for each of the four locales.
      Map<String, String> tempMap = new HashMap<>();
      tempMap.put(LANG_CHINESE, getErrorMessage(Locale.CHINA, key, paramList, errorNo));
      tempMap.put(LANG_ENGLISH, getErrorMessage(Locale.ENGLISH, key, paramList, errorNo));
      tempMap.put(LANG_JAPANESE, getErrorMessage(Locale.JAPAN, key, paramList, errorNo));
      tempMap.put(LANG_KOREAN, getErrorMessage(Locale.KOREA, key, paramList, errorNo));
      return tempMap;
   }
   
   
   /**
    * 获取资源信息
    * 
    * @param locale  语言类型
    * @param key
    * @return
    */
   public String getResource(Locale locale, String key)
   {
      // Calls getMessage with no arguments and no default. An unknown key therefore either throws
      // NoSuchMessageException or, if the source uses the code as its default message, returns the
      // key itself; getErrorResource checks for that second case.
      return messageSource.getMessage(key,null,locale);
   }
   
   
   public String getErrorResource(Locale locale, int errno)
   {
     // Same lookup without the bracketed hex suffix.
     return getErrorResource(locale,errno,false);
   }

   /**
    * 获取对应语言的错误消息
    * 
    * @param locale 语言类型
    * @param errno  错误号
    * @param isAppendErr 是否在后面加上错误号
    * @return       错误消息
    */
   public String getErrorResource(Locale locale, int errno, boolean isAppendErr)
   {
      // Key is built from the number, e.g. errno 12 looks up ERROR_12.
      String msg = getResource(locale, "ERROR_" + errno);
      // A blank result, or the key echoed back as the message, counts as not found. If component
      // 54 is absent, msg keeps that value.
      if( RoseString.isNull(msg) || RoseString.isEqual(msg, "ERROR_" + errno ) ){
        InterfaceGetErrorStrForWeb interfaceError = (InterfaceGetErrorStrForWeb) LvGetComponents.getComponents(54, new Object[0]);
        if(interfaceError!=null)
        {
          msg =  interfaceError.getErrorStr(errno, locale);
        }
      }
      
      // Blank or null becomes empty, so the suffix is never preceded by the text null.
      if( RoseString.isNull(msg) ){
        msg = "";
      }
      // With isAppendErr the result is the message plus [toHexString(errno)]; without it, the
      // message alone.
      return msg + (isAppendErr ? "[" + RoseTools.toHexString(errno) + "]" : "");
   }
   
   
   /**
    * 获取消息
    * 
    * @param locale    语言
    * @param key       消息获取语句
    * @param paramList 参数列表 
    * @param errorNo   错误号
    * @return
    */
   public String getErrorMessage(Locale locale,String key, String[] paramList, int errorNo)
   {
      // A null lookup result is treated as an empty template before formatting.
      String msg = getResource(locale, key);
      String string = (msg == null ? "" : msg.toString());
      // Replaces %1..%9 with paramList entries and appends unreferenced trailing entries after
      // ';'.
      string = RoseString.convertFormatString(string, paramList);
      // Zero means no suffix. Otherwise it appends the decimal number and any found text, e.g.
      // errno 5 with text Disk full gives ' [ Error:5 Disk full] '. An empty text gives ' [
      // Error:5 ] '.
      if (errorNo != 0) 
      {
        String errorStr = getErrorResource(locale, errorNo);
        string += " [ Error:" + errorNo;
        if ( null != errorStr  && !RoseString.isEqual(errorStr, "ERROR_" + errorNo) )
        {
          string += " " + errorStr;
        }
        string += "] ";
      }
      return string;
   }
   
   
   /**
    * 获取特定语言下的log message
    * 
    * @param locale
    * @param logId
    * @return
    */
   public String getLocalLog(Locale locale, int logId)
   {
     // Keys are LOCAL_LOGMSG_<logId>; unlike getErrorResource there is no fallback or blank
     // handling here.
     return messageSource.getMessage("LOCAL_LOGMSG_" + logId, null, locale);
   }
   
   
   /**
    * 获取对应语言的错误消息
    * 
    * @param locale 语言类型
    * @param errExplanationKey 错误说明的消息键
    * @param errno  错误号
    * @return       错误消息
    */
   public String getErrorMessageByExplanationKey(Locale locale, String errExplanationKey, int errno)
   {
     // The caller chooses the key, and the hex error number is always appended; no ERROR_<errno>
     // lookup or component fallback is made.
     String msg = getResource(locale, errExplanationKey);
     
     if( RoseString.isNull(msg) ){
       msg = "";
     }
     return msg + "[" + RoseTools.toHexString(errno) + "]";
    }
    
    
    /**
     * 安装消息
     * 
     * @param errExplanationKey  错误说明的消息键
     * @param errno  错误号
     * @return
     */
    public Map<String, String> installMsgByExplanationKey(String errExplanationKey, int errno)
    {
       // One entry per language, each ending in [hex errno].
       Map<String, String> tempMap = new HashMap<>();
       tempMap.put( LANG_CHINESE, getErrorMessageByExplanationKey(Locale.CHINA, errExplanationKey, errno));
       tempMap.put( LANG_ENGLISH, getErrorMessageByExplanationKey(Locale.ENGLISH, errExplanationKey, errno));
       tempMap.put( LANG_JAPANESE, getErrorMessageByExplanationKey(Locale.JAPAN, errExplanationKey, errno));
       tempMap.put( LANG_KOREAN, getErrorMessageByExplanationKey(Locale.KOREA, errExplanationKey, errno));
       return tempMap;
    }
}
