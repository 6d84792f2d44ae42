/*
 * Turns a response object into a string for the client, with the format chosen by a name.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;

public class Base {

	private static final String RETDATA_FORMAT_JSON = "json";
	private static final String RETDATA_FORMAT_XML = "xml";

	/**
	 * 返回客户端的数据转换成指定类型
	 * 
	 * @param retDataType
	 * @param sourceData
	 * @return
	 */
	public static final String generateRetString(String retDataType, Object sourceData) {
		String retString = null;
		// Only a null format or "json" in any letter case produces text, through Gson; any other
		// format name returns null.
		if (RETDATA_FORMAT_JSON.equalsIgnoreCase(retDataType) || null == retDataType) {
			Gson gson = new Gson();
			retString = gson.toJson(sourceData);
		} else if (RETDATA_FORMAT_XML.equalsIgnoreCase(retDataType)) {

		}
		return retString;
	}
}
