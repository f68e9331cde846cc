/*
 * Keeps one image loader for the whole app that is rebuilt on demand, shows the shared exit
 * confirmation dialog, and holds the tab tag and intent extra key strings that screens pass
 * around.
 */
package com.cmcc.shebao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.cmcc.shebao.network.AsyncImageLoader;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

public class SheBaoApplication extends Application {

	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	/**
	 * Never returns null: if setAsyncImageLoader stored null, the next call builds and keeps a new
	 * loader, and later callers share that one.
	 */
	public AsyncImageLoader getAsyncImageLoader() {
		if (asyncImageLoader == null) {
			asyncImageLoader = new AsyncImageLoader();
		}
		return asyncImageLoader;
	}

	public void setAsyncImageLoader(AsyncImageLoader asyncImageLoader) {
		this.asyncImageLoader = asyncImageLoader;
	}

	/**
	 * Only builds and shows the dialog; logout and finishing wait for the positive button, and
	 * tapping cancel just dismisses it.
	 */
	public static void exit(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("确定要退出社保吗?");
		builder.setPositiveButton("退出",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The user is logged out before the activity finishes. Only the activity
						// passed in is closed, not any others in the task.
						SharedPreferencesUtil.getInstance(activity).logout();

						activity.finish();

					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();
	}
	
	//----tab选中常量----------------------------------------------------------------
	
	public final static String TABSPEC_TRACSACT = "TABSPEC_TRACSACT"; //交易
	public final static String TABSPEC_GUIDE = "TABSPEC_GUIDE";
	public final static String TABSPEC_NOTICE = "TABSPEC_NOTICE";
	public final static String TABSPEC_SETTING = "TABSPEC_SETTING";//配置
	
	/**
	 * Key for an intent extra; the sending and receiving screens must use this same string.
	 */
	public final static String EXTRA_TRANSACT_DETAIL_INDEX = "EXTRA_TRANSACT_DETAIL_INDEX";
}
