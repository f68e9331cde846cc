/*
 * Sends error and info messages to the platform log under one fixed tag, "fancy".
 */
package com.cmcc.shebao.utils;

/**
 * 自定义Log
 * @Title: Log.java
 */
public class Log {
	public static final String TAG = "fancy";
	
	public static void e(String msg){
		android.util.Log.e(TAG, msg);
	}
	
	public static void i(String msg){
		android.util.Log.i(TAG, msg);
	}
	
}
