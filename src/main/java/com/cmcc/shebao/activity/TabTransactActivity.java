/*
 * Business menu screen. The header greets the user according to the "is_online" preference, and
 * six buttons each map to a fixed index from 1 to 6. When logged in, a tap opens
 * TransactDetailActivity with that index in the "EXTRA_TRANSACT_DETAIL_INDEX" extra. Otherwise a
 * tap shows a toast and starts LoginActivity with request code 200. A receiver for the USER_LONG
 * action, which TabSettingActivity sends on logout, rebuilds the greeting.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.SheBaoApplication;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

/**
 * 主界面菜单中办理业务的Activity
 */
public class TabTransactActivity extends Activity {

	private TextView userinfo;
	private TextView button_info;// 信息查询
	private TextView button_yue;// 余额查询
	private TextView button_xiaofei;// 消费查询
	private TextView button_jiaofei;// 缴费办理
	private TextView button_shouquan;// 授权查询
	private TextView button_guafei;// 挂失办理
	private SheBaoBroadcastReceiver broadReceiver;

	private static final String TAG = "TabTransactActivity";
	private static final String USER_LONG = "LONGING";

	/**
	 * One listener serves all six buttons: info→1, yue→2, xiaofei→3, jiaofei→4, shouquan→5,
	 * guashi→6.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.button_info:

				clickButton(1);
				break;

			case R.id.button_yue:

				clickButton(2);
				break;
			case R.id.button_xiaofei:

				clickButton(3);
				break;
			case R.id.button_jiaofei:

				clickButton(4);
				break;
			case R.id.button_shouquan:
				clickButton(5);
				break;
			case R.id.button_guashi:
				clickButton(6);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 点击button的执行方法
	 * 
	 * @param extra
	 *            点击不同的button传入的关键字
	 */
	private void clickButton(int extra) {
		// The online check runs at tap time, so a logout broadcast does not have to reach this
		// screen for the gate to hold.
		if (!isLogin()) {
			showToast("您未登录，首先您应该进行登录");
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("requestCode", 200);
			startActivityForResult(intent, 200);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, TransactDetailActivity.class);
			intent.putExtra("EXTRA_TRANSACT_DETAIL_INDEX", extra);
			startActivity(intent);
		}
	}

	/**
	 * 更新主界面头部View的UI
	 */
	private void initData() {
		// Rebuilds the header text from the preferences each time; it is called at creation and on
		// every USER_LONG broadcast.
		SharedPreferencesUtil pref = SharedPreferencesUtil
				.getInstance(TabTransactActivity.this);
		Spanned spanned = null;
		if (!pref.getBoolean("is_online", false)) {

			spanned = Html
					.fromHtml("尊敬的用户  <font size=\"12\" color=\"#A0A0A0\">(您还未登录)</font>，你好！</br>欢迎您使用深圳社保局业务办理服务");
		} else {
			// When "is_online" is true, "phone_number" has to be non-null here, because the next
			// line calls trim on it.
			String user = pref.getString("phone_number");

			spanned = Html
					.fromHtml("<font>尊敬的用户  <font size=\"12\" color=\"#A0A0A0\">"
							+ user.trim()
							+ "</font>，你好！</br>欢迎您使用深圳社保局业务办理服务</font>");

		}

		userinfo.setText(spanned);

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Only created here; registration happens in onCreate after the views exist.
		broadReceiver = new SheBaoBroadcastReceiver();
		userinfo = (TextView) findViewById(R.id.textview_main_transact_userinfo);

		button_info = (TextView) findViewById(R.id.button_info);
		button_yue = (TextView) findViewById(R.id.button_yue);
		button_xiaofei = (TextView) findViewById(R.id.button_xiaofei);
		button_jiaofei = (TextView) findViewById(R.id.button_jiaofei);
		button_shouquan = (TextView) findViewById(R.id.button_shouquan);
		button_guafei = (TextView) findViewById(R.id.button_guashi);

	}

	/**
	 * 首先判断用户是否在线
	 * 
	 * @return 用户是否在线
	 */
	private boolean isLogin() {
		// Reads the same "is_online" flag that TabSettingActivity shows and changes.
		SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(this);
		boolean isOnline = pref.getBoolean("is_online", false);
		if (isOnline) {
			return true;
		} else
			return false;

	}

	/**
	 * 设置各个button的点击监听
	 */
	private void setListener() {
		button_info.setOnClickListener(onClick);
		button_yue.setOnClickListener(onClick);
		button_xiaofei.setOnClickListener(onClick);
		button_jiaofei.setOnClickListener(onClick);
		button_shouquan.setOnClickListener(onClick);
		button_guafei.setOnClickListener(onClick);

		// The buttons are made non-focusable here and again in every onResume.
		button_info.setFocusable(false);
		button_yue.setFocusable(false);
		button_xiaofei.setFocusable(false);
		button_jiaofei.setFocusable(false);
		button_shouquan.setFocusable(false);
		button_guafei.setFocusable(false);

	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.i(TAG, "------onCreate-------------");
		setContentView(R.layout.view_main_transact);

		initView();
		initData();
		setListener();
		// Registered after initView has created the receiver; it is unregistered in onDestroy.
		registerReceiver(broadReceiver,new IntentFilter(USER_LONG));

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "-----onDestroy-----------------");
		unregisterReceiver(broadReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is passed to SheBaoApplication.exit and consumed, so the default back handling does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SheBaoApplication.exit(TabTransactActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "-----onPause-----------------");
		// Paired with CmccDataStatistics.onStart in onResume.
		CmccDataStatistics.onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "-----onResume-----------------");
		CmccDataStatistics.onStart(this);
		button_info.setFocusable(false);
		button_yue.setFocusable(false);
		button_xiaofei.setFocusable(false);
		button_jiaofei.setFocusable(false);
		button_shouquan.setFocusable(false);
		button_guafei.setFocusable(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "-----onStop-----------------");
	}

	class SheBaoBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebuilds the greeting when the login state changes elsewhere.
			if (intent.getAction().equals(USER_LONG)) {
				initData();
			}
		}
		
	}
}
