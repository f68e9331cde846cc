/*
 * Splash screen. onCreate shows the welcome layout and posts one empty message with a 500 ms
 * delay. The handler then calls SheBaoDataBase.getInstance, starts TabBaseActivity and finishes
 * this screen. onDestroy removes the pending message, so the main screen does not open after the
 * user has left.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.db.SheBaoDataBase;

public class WelcomeActivity extends Activity {
	private static final String TAG = "WelcomeActivity";


	/**
	 * Created in a field initializer while the activity is being constructed on the main thread,
	 * so it binds to the main looper and handleMessage runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			SheBaoDataBase.getInstance(WelcomeActivity.this);

			Intent intent = new Intent(WelcomeActivity.this,
					TabBaseActivity.class);
			startActivity(intent);
			// Finishing removes the splash from the back stack, so Back from the main screen does
			// not return here.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "------------onCreate----------------");
		setContentView(R.layout.layout_welcome);
		// 延时500毫秒后进入主界面
		Message message = new Message();
		// The message is empty; only its delivery matters, and any message reaching the handler
		// triggers the switch.
		handler.sendMessageDelayed(message, 500);

	}

	@Override
	protected void onPause() {
		super.onPause();
		CmccDataStatistics.onStop(this);

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();

		CmccDataStatistics.onStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Left during the delay, for example by Back: the pending message goes, so the main screen
	 * does not open after the user has gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

}
