/*
 * Mutable holder of text describing one intercepted call: the target class and method, who ran it
 * and from which IP, the exception's class, method, message and parameterized form, and a time.
 * Every field starts null and each setter stores the given reference without checks, so callers
 * decide what gets filled in and in what format.
 */
package com.velnorel.webapp.intercepter;

public class Log4RoseWeb {
	private String targetClass;
	private String targetMethodName;
	private String targetMethodDescription;//方法描述符
	private String operaterName;
	private String operationIp;
	/**
	 * The four exception fields are independent of the target fields; a record without an
	 * exception simply leaves them null.
	 */
	private String execeptionClass;
	private String execeptionMethodName;
	private String execeptionMessage;
	private String execeptionWithParams;//带参异常类
	/**
	 * Kept as free text; this class applies no format or time zone.
	 */
	private String time;

	public String getTargetClass(){
		return targetClass;
	}

	public void setTargetClass(String targetClass){
		this.targetClass = targetClass;
	}
	
	public String getTargetMethodName(){
		return targetMethodName;
	}

	public void setTargetMethodName(String targetMethodName){
		this.targetMethodName = targetMethodName;
	}
	
	public String getTargetMethodDescription(){
		return targetMethodDescription;
	}

	public void setTargetMethodDescription(String targetMethodDescription){
		this.targetMethodDescription = targetMethodDescription;
	}
	
	public String getOperaterName(){
		return operaterName;
	}

	public void setOperaterName(String operaterName){
		this.operaterName = operaterName;
	}
	
	public String getOperationIp(){
		return operationIp;
	}

	public void setOperationIp(String operationIp){
		this.operationIp = operationIp;
	}
	
	public String getExeceptionClass(){
		return execeptionClass;
	}

	public void setExeceptionClass(String execeptionClass){
		this.execeptionClass = execeptionClass;
	}
	
	public String getExeceptionMethodName(){
		return execeptionMethodName;
	}
	
	public void setExeceptionMethodName(String execeptionMethodName){
		this.execeptionMethodName = execeptionMethodName;
	}
	
	public String getExeceptionMessage(){
		return execeptionMessage;
	}

	public void setExeceptionMessage(String execeptionMessage){
		this.execeptionMessage = execeptionMessage;
	}
	
	public String getExeceptionWithParams(){
		return execeptionWithParams;
	}

	public void setExeceptionWithParams(String execeptionWithParams){
		this.execeptionWithParams = execeptionWithParams;
	}
	
	public String getTime(){
		return time;
	}

	public void setTime(String time){
		this.time = time;
	}
}
