package com.cmcc.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside analytics SDK that every screen reports to. It only logs the calls the
 * app makes; nothing is collected or sent.
 */
public class CmccDataStatistics {
	private static final String TAG = "CmccDataStatistics";

	public static void onStart(Context context) {
		Log.i(TAG, "onStart " + context.getClass().getSimpleName());
	}

	public static void onStop(Context context) {
		Log.i(TAG, "onStop " + context.getClass().getSimpleName());
	}

	public static void Comm_Login(Context context, String phone) {
		Log.i(TAG, "Comm_Login " + phone);
	}

	public static void Comm_Logout(Context context, String phone) {
		Log.i(TAG, "Comm_Logout " + phone);
	}
}
