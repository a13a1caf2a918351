/*
 * Offers five log-level methods taking a tag and message object; every body is empty, so calls do
 * nothing.
 */
package com.obvezo.core.util;

public class Logger {
	public static void logVerbose(String tag, Object msg){
	}
	
	public static void logDebug(String tag, Object msg){
	}
		
	public static void logInfo(String tag, Object msg){
	}
	
	public static void logWarn(String tag, Object msg){
	}
	
	public static void logError(String tag, Object msg){
	}
}
