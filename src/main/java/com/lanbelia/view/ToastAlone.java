/*
 * Keeps one static Toast, made on the first showToast call; later calls of either overload only
 * change its text and show it again, so messages replace each other.
 */
package com.lanbelia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * @ClassName: ToastAlone
 * @Description: Reuses one shared Toast so that a new message replaces the one on screen.
 *
 */
public class ToastAlone extends Toast {

	private static Context context;
	private static Toast mToast = null;


	public ToastAlone(Context context) {
		super(context);
		ToastAlone.context = context;
	}

	@SuppressLint("ShowToast")
	public static Toast showToast(Context cnt, int resId, int duration) {
		// Context and duration count only when the toast is first made; later calls keep the first
		// ones.
		if (mToast == null) {
			mToast = Toast.makeText(cnt, resId, duration);
		}
		mToast.setText(resId);
		mToast.show();
		return mToast;
	}

	@SuppressLint("ShowToast")
	public static Toast showToast(Context context, String msg, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context, msg, duration);
		}
		mToast.setText(msg);
		mToast.show();
		return mToast;
	}
}
