/*
 * Binds one native string call to library sndll, loaded when the class initializes.
 */
package com.velnorel.webapp.jni;

public class Sndll {
	 static {  
	       System.loadLibrary("sndll");
	 }  
	  
	 public native String process(String request);  
}
