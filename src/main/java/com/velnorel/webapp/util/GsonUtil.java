/*
 * Serializes any object to JSON with Gson, writing only fields marked @Expose; a fresh Gson is
 * built on every call.
 */
package com.velnorel.webapp.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil
{
  public static String object2jsonWithExpose(Object obj) {     //发送ex注释的json信息
      GsonBuilder b = new GsonBuilder();   
      b.excludeFieldsWithoutExposeAnnotation();   
      Gson gson = b.create();   
      return gson.toJson(obj);    
  }  
}
