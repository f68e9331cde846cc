/*
 * Wraps a Dialog built from the loading layout in the dialog style, with an optional tip written
 * into its loading_text view. show and close both do nothing once the owning activity is
 * finishing. show also returns early while the dialog is already on screen, so calling it twice
 * displays the dialog once.
 */
package com.cmcc.shebao.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.shebao.R;

public class LoadingDialog {
	
	private Dialog pd;
	private Activity mActivity;
	private TextView loadingText;
	
	public LoadingDialog(Activity activity) {
		// Passing a null tip skips setText, so loading_text keeps the text the layout gives it.
		this(activity, null);
		mActivity = activity;
	}

	public LoadingDialog(Activity activity, String messageTip) {
		this.mActivity = activity;
		pd = new Dialog(activity, R.style.dialog);

		View view = LayoutInflater.from(activity).inflate(R.layout.loading,
				null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		loadingText = (TextView) view.findViewById(R.id.loading_text);

		if (messageTip != null) {
			loadingText.setText(messageTip);
		}

		pd.setContentView(view);
	}

	public void close() {
		if (mActivity.isFinishing()) {
			return;
		}
		if (pd.isShowing()) {
			pd.dismiss();
		}
	}

	public boolean isShow(){
		return pd.isShowing();
	}
	
	public void setLoadingText(String text) {
		loadingText.setText(text);
	}
	
	public void setOnCancelListener(
			DialogInterface.OnCancelListener listener) {
		pd.setOnCancelListener(listener);
	}

	public void show() {
		if (mActivity.isFinishing()) {
			return;
		}

		if (pd.isShowing()) {
			return;
		}
		pd.show();
	}
}
