/*
 * Tells whether the device has an active network that is also connected, using the platform
 * ConnectivityManager.
 */
package com.cmcc.shebao.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkManager {

	/**
	 * 设备当前是否有已连接的网络
	 */
	public static boolean isNetConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no active network, the answer is false rather than an
		// exception.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
