/*
 * Static helpers that turn simple HTML markup into plain text and read the installed app's version
 * name.
 */
package com.cmcc.shebao.utils;

import android.content.Context;
import android.text.TextUtils;

public class AppUtils {
	private static final String TAG = "AppUtils";

	public static String fromatHtmlText(String srcStr){
		if(TextUtils.isEmpty(srcStr)){
			return srcStr;
		}
		// Each of the three break-tag spellings becomes CRLF, and &nbsp; is dropped, e.g.
		// "a<br/>b&nbsp;c" gives "a\r\nbc".
		srcStr = srcStr.replaceAll("<br>", "\r\n");
		srcStr = srcStr.replaceAll("<br/>", "\r\n");
		srcStr = srcStr.replaceAll("<br />", "\r\n");
		srcStr = srcStr.replaceAll("&nbsp;", "");
		return srcStr;

	}

	/**
	 * 获取android当前版本名称
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		String verName=null;
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// A null or empty version name, like any lookup error, yields "", so callers never
			// receive null.
			if(verName!=null&&verName.length()>0){
				return verName;
			}else{
				return "";
			}
		} catch (Exception e) {
			android.util.Log.e("VersionInfo", "Exception", e);
		}

		return "";

	}
}
