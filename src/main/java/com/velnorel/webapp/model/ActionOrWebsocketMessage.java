/*
 * Builds the result envelope returned from an action or pushed over a websocket: an error code, a
 * success flag, an optional payload and a map of localized text. Most constructors delegate to the
 * six-argument one. That constructor derives errType, uiErrorCode and isSuccessFul from its inputs
 * and decides whether to look up text through the LanguageTools bean fetched from the Spring
 * context. The static factories only pick a constructor, and the push path does no lookup. Any
 * field can still be overwritten through the setters after construction.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.SpringContextUtils;

import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class ActionOrWebsocketMessage<T> {
	private String hostId;
	private int msgType;
	private int errType;
	private int errorCode;
	private int uiErrorCode;
	private int uiErrorData;
	private boolean isSuccessFul;
	private T data = null;
	/**
	 * Starts empty and is replaced, not merged, by whichever install method runs; it stays empty
	 * when no lookup happens or the LanguageTools bean is absent.
	 */
	private Map<String,String> langMap = new HashMap<>();
	
	public ActionOrWebsocketMessage(T data) {
		// Success path: errorCode 0 with no keys reaches the six-argument constructor, which then
		// performs no lookup.
		this(false, 0, data);
	}
	
	public ActionOrWebsocketMessage(int errorCode) {
		this(false, errorCode, null);
	}
	
	public ActionOrWebsocketMessage(int errorCode, T data) {
		this(false, errorCode, data);
	}
	
	public ActionOrWebsocketMessage(boolean isUIerr, int errorCode, T data) {
		this(isUIerr, errorCode, null, data);
	}

	public ActionOrWebsocketMessage() {
	}
	
	public ActionOrWebsocketMessage(boolean isUIerr, int errorCode, String errKey,
			T data) {
		this(isUIerr,errorCode,errKey,null,data,false);
	}
	
	/**无说明错误的返回*/
	public static ActionOrWebsocketMessage<Object> warpNoExplanationError(int errorCode, Object data){
		// Passing noExplanationError as true skips every lookup, so langMap stays empty even for a
		// nonzero code.
		return new ActionOrWebsocketMessage<Object>(false, errorCode, null, null, data, true);
	}
	
	/**以说明键获取说明*/
	public static ActionOrWebsocketMessage<Object> warpErrExplanationKey(int errorCode, String errExplanationKey, Object data){
		return new ActionOrWebsocketMessage<Object>(false, errorCode, null, errExplanationKey, data,false);
	}
	
	public ActionOrWebsocketMessage(boolean isUIerr, int errorCode, String errKey,
			String errExplanationKey, T data,boolean noExplanationError) {
		// errType is 1 for UI errors and 0 otherwise, and uiErrorCode copies the code only for UI
		// errors; for example, uiError(7) gives errType 1, uiErrorCode 7, errorCode 7 and
		// isSuccessFul false.
		this.errType = isUIerr?1:0;
		this.uiErrorCode = isUIerr?errorCode:0;
		this.errorCode = errorCode;
		this.data = data;
		this.isSuccessFul = errorCode==0;
		// Lookup runs only when explanations are allowed, the error is not a UI error, and there
		// is either a message key or a nonzero code, so ok() with code 0 and no key does none.
		if (!noExplanationError&&
				(!isUIerr&&(!RoseString.isNull(errKey)||errorCode!=0))) {
			// Without errKey, the text comes from the explanation key if one is given, otherwise
			// from the code alone; for example, error(5) ends in installErrMsg(5).
			if (RoseString.isNull(errKey)) {
				//使用说明键取得错误说明
				if(RoseString.isNull(errExplanationKey)){
					installErrMsg(errorCode);
				}else{
					installErrMsgByExplanationKey(errExplanationKey,errorCode);
				}
				
			}else {
				// With errKey, code 0 yields a plain message by key, while a nonzero code looks up
				// the key together with the code.
				if (errorCode==0) {
					installMsg(errKey);
				}else {
					installErrMsg(errKey, errorCode);
				}	
			}		
		}
	}
	
	/**
	 * Sets only these three fields; the codes, errType and isSuccessFul keep their Java defaults,
	 * and no text is looked up.
	 */
	public ActionOrWebsocketMessage(String hostId, int msgType, T data) {
		this.hostId = hostId;
		this.msgType = msgType;
		this.data = data;
	}
	
	public ActionOrWebsocketMessage(int errorCode,String hostId,T data) {
		// hostId is assigned after the delegated constructor has finished any lookup, so it has no
		// effect on the chosen text.
		this(false,errorCode,null,data);		
		this.hostId = hostId;
	}
	
	/**
	 * Marks success with code 0 and fills langMap from the key through installMsg.
	 */
	public ActionOrWebsocketMessage (String key) {
		this.isSuccessFul = true;
		this.errorCode = 0;
		installMsg(key);
	}
	
	public void installErrMsgByExplanationKey(String errExplanationKey,int errorCode) {
		// Each install method fetches the bean anew from the Spring context and leaves langMap
		// untouched when none is returned.
		LanguageTools langInst = (LanguageTools) SpringContextUtils.getBeanByClass(LanguageTools.class);
		if (null!=langInst) {
			langMap = langInst.installMsgByExplanationKey(errExplanationKey,errorCode);
		}
	}	
	
	public void installErrMsg(String key,int errorCode) {
		LanguageTools langInst = (LanguageTools) SpringContextUtils.getBeanByClass(LanguageTools.class);
		if (null!=langInst) {
			langMap = langInst.installMsg(key,errorCode);
		}
	}	
	
	public void installErrMsg(int errorCode) {
		LanguageTools langInst = (LanguageTools) SpringContextUtils.getBeanByClass(LanguageTools.class);
		if (null!=langInst) {
			langMap = langInst.installErrMsg(errorCode);
		}
	}
	
	public void installMsg(String key) {
		LanguageTools langInst = (LanguageTools) SpringContextUtils.getBeanByClass(LanguageTools.class);
		if (null!=langInst) {
			langMap = langInst.installMsg(key);
		}		
	}
	
	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public static <E> ActionOrWebsocketMessage<E>  wrap(int errorCode){
		return wrap(errorCode,null);
	}
	
	public static <E> ActionOrWebsocketMessage<E>  wrap(int errorCode,E data){
		return new ActionOrWebsocketMessage<E>(errorCode,data);
	}
	
	public static <E> ActionOrWebsocketMessage<E> wrapWithHostId(int errorCode,String hostId,E data){
		return new ActionOrWebsocketMessage<E>(errorCode,hostId,data);
	}
	
	public static <E> ActionOrWebsocketMessage<E> wrap(int errorCode, String errKey, E data){
		return new ActionOrWebsocketMessage<E>(false,errorCode,errKey,data);
	}
	
	public static <E> ActionOrWebsocketMessage<E> error(int errorCode){
		return new ActionOrWebsocketMessage<E>(errorCode);
	}
	
	public static <E> ActionOrWebsocketMessage<E> ok(){
		return ok(null);
	}
	
	public static <E> ActionOrWebsocketMessage<E> ok(E data){
		return new ActionOrWebsocketMessage<E>(data);
	}
	
	public static <E> ActionOrWebsocketMessage<E> uiError(int errorCode){
		// Passing isUIerr as true means no text is looked up; only the UI fields and errorCode
		// record the code.
		return new ActionOrWebsocketMessage<E>(true,errorCode,null);
	}
	
	public static <E> ActionOrWebsocketMessage<E> push(String hostId,int msgType,E data){
		return new ActionOrWebsocketMessage<E>(hostId,msgType,data);
	}

	public int getMsgType() {
		return msgType;
	}

	public int getErrType() {
		return errType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getUiErrorCode() {
		return uiErrorCode;
	}

	public int getUiErrorData() {
		return uiErrorData;
	}

	public boolean isSuccessFul() {
		return isSuccessFul;
	}

	public T getData() {
		return data;
	}

	public Map<String, String> getLangMap() {
		return langMap;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setErrType(int errType) {
		this.errType = errType;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setUiErrorCode(int uiErrorCode) {
		this.uiErrorCode = uiErrorCode;
	}

	public void setUiErrorData(int uiErrorData) {
		this.uiErrorData = uiErrorData;
	}

	public void setSuccessFul(boolean isSuccessFul) {
		this.isSuccessFul = isSuccessFul;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setLangMap(Map<String, String> langMap) {
		this.langMap = langMap;
	}
}
