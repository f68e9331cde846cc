/*
 * Settings screen: it shows the app version and the login state, and routes taps to login or
 * logout, the update check, help and about. onCreate must call initView before initData, because
 * initData writes into the views and sets the preferences that onClick and loginDisplay read. The
 * login state is the "is_online" flag and the "phone_number" value in SharedPreferencesUtil. A
 * confirmed logout sends a broadcast with the USER_LONG action, and SheBaoLoginReceiver answers it
 * by redrawing the login row. The update check runs SheBaoSettingTask: its background step asks
 * SheBaoLib with the manifest's app key, channel and version, and its UI step turns the "Return"
 * code into a dialog or a toast.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.SheBaoApplication;
import com.cmcc.shebao.network.SheBaoLib;
import com.cmcc.shebao.utils.AppUtils;
import com.cmcc.shebao.utils.SharedPreferencesUtil;
import com.lanbelia.view.ToastAlone;

import java.io.IOException;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面的类
 */
public class TabSettingActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the Toast most recently made by showToast.
	 */
	private Toast toast;
	private SharedPreferencesUtil pref;
	private RelativeLayout update;
	private RelativeLayout help;
	private RelativeLayout about;
	private RelativeLayout login;
	private TextView versionName;
	private TextView unline_textView;
	private ImageView loginImage;
	private TextView login_state_text;
	/**
	 * Action string of the login-state broadcast; TabTransactActivity listens for the same value,
	 * so one broadcast refreshes both screens.
	 */
	private static final String USER_LONG = "LONGING";
	private static final String TAG = "TabSettingActivity";
	/**
	 * Replaced on every tap on the update row.
	 */
	private SheBaoSettingTask settingTask;

	private SheBaoLoginReceiver receiver;

	/**
	 * Needs the views from initView; the receiver registered here is unregistered in onDestroy.
	 */
	private void initData() {
		// 动态读取AndroidManifest.xml文件中的版本名称
		versionName.setText(AppUtils.getAppVersionName(this));
		// pref must be set before loginDisplay below and before any click, since onClick reads
		// "is_online" from it.
		pref = SharedPreferencesUtil.getInstance(this);

		receiver = new SheBaoLoginReceiver();

		IntentFilter filter = new IntentFilter();

		filter.addAction(USER_LONG);

		registerReceiver(receiver, filter);

		loginDisplay();

	}

	private void initView() {
		login = (RelativeLayout) findViewById(R.id.relativelayout_setting_login);
		update = (RelativeLayout) findViewById(R.id.main_settings_update_relativelayout);
		help = (RelativeLayout) findViewById(R.id.main_settings_help_relativelayout);
		about = (RelativeLayout) findViewById(R.id.main_settings_about_relativelayout);
		versionName = (TextView) findViewById(R.id.textview_setting_version_name);
		unline_textView = (TextView) findViewById(R.id.text_unline);
		loginImage = (ImageView) findViewById(R.id.image_login);
		login_state_text = (TextView) findViewById(R.id.login_state_text);
	}

	/**
	 * Online: shows the stored phone number and the logout text, and hides loginImage. Offline:
	 * shows the login prompt and loginImage. INVISIBLE keeps each view's layout space, so the row
	 * does not shift between states.
	 */
	private void loginDisplay() {
		if (pref.getBoolean("is_online", false)) {
			login_state_text.setText(pref.getString("phone_number"));
			unline_textView.setVisibility(View.VISIBLE);
			loginImage.setVisibility(View.INVISIBLE);
		} else {
			login_state_text.setText("用户登录");
			unline_textView.setVisibility(View.INVISIBLE);
			loginImage.setVisibility(View.VISIBLE);
		}
	}

	private void setLinstener() {
		login.setOnClickListener(this);
		update.setOnClickListener(this);
		help.setOnClickListener(this);
		about.setOnClickListener(this);
	}

	private void showToast(String text) {
		toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The positive button opens url with ACTION_VIEW; when the server gave an empty url it shows a
	 * centred toast instead of starting an activity.
	 */
	private void showUpdateDialog(String message, final String url) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.ok_update),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (!TextUtils.isEmpty(url)) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} else
							showToast("服务器返回的更新地址为空，\n无法更新!");

					}
				});
		builder.setNegativeButton(getString(R.string.cancle_update),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.show();

	}

	/**
	 * The result of LoginActivity, started with request code 100, is not handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.relativelayout_setting_login:

			// Online means a tap asks to log out; offline opens LoginActivity, passing 100 both as
			// the request code and as the "requestCode" extra.
			if (pref.getBoolean("is_online", false)) {
				unline();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("requestCode", 100);
				startActivityForResult(intent, 100);

			}

			break;

		/**
		 * 更新
		 */
		case R.id.main_settings_update_relativelayout:

			Log.i(TAG, "-----------update-onClick-----------------");
			// A new task is made for each tap, because an AsyncTask instance can be executed only
			// once.
			settingTask = new SheBaoSettingTask(this);
			// The current version name becomes versionName[0] in doInBackground.
			settingTask.execute(AppUtils.getAppVersionName(this));
			break;
		/**
		 * 帮助
		 */
		case R.id.main_settings_help_relativelayout:
			Intent intent = new Intent();
			intent.setClass(this, TabSettingsHelpActivity.class);
			startActivity(intent);
			break;
		/**
		 * 关于
		 */
		case R.id.main_settings_about_relativelayout:
			Intent intent2 = new Intent();
			intent2.setClass(this, AboutActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_main_setting);

		initView();

		initData();

		setLinstener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);

	}

	/**
	 * Back is passed to SheBaoApplication.exit and consumed by returning true, so the default back
	 * handling does not run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SheBaoApplication.exit(TabSettingActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with CmccDataStatistics.onStart in onResume, so each visible period is reported
		// as one start and stop.
		CmccDataStatistics.onStop(this);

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
	 * 退出登录
	 */
	public void unline() {
		// Confirmation dialog; nothing changes unless the positive button is pressed.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage(R.string.online_message);
		dialog.setPositiveButton(getString(R.string.string_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pref.logout();
						CmccDataStatistics.Comm_Logout(
								TabSettingActivity.this,
								pref.getString("phone_number"));

						// Every receiver registered for USER_LONG gets this, including
						// SheBaoLoginReceiver here and the receiver in TabTransactActivity, so
						// both screens redraw their login state.
						Intent intent = new Intent(USER_LONG);
						sendBroadcast(intent);

					}
				});
		dialog.setNegativeButton(getString(R.string.string_no),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		dialog.show();
	}

	/**
	 * 用于请求服务器,判断服务器端有无新的版本号
	 */
	class SheBaoSettingTask extends AsyncTask<String, Long, String> {

		/**
		 * Asks the server whether a newer version exists for this channel. The UI thread runs
		 * onPreExecute, then doInBackground runs off it, and onPostExecute gets its return value.
		 */
		private static final String TAG = "SheBaoSettingTask";
		/**
		 * Created and shown in onPreExecute, dismissed and cleared in onPostExecute.
		 */
		private ProgressDialog dialog = null;
		private Context context;
		/**
		 * Set on the background thread when the request fails or returns nothing, and read in
		 * onPostExecute; AsyncTask makes background writes visible to onPostExecute.
		 */
		private String message;

		public SheBaoSettingTask(Context context) {
			super();
			this.context = context;
		}

		/**
		 * Returns the server reply as a JSON string, or null when the reply is empty or any listed
		 * exception is caught; in those cases message explains why.
		 */
		@Override
		protected String doInBackground(String... versionName) {
			/**
			 * appkey和channel从AndroidManifest.xml中application标签的
			 * meta-data(SZICITY_APPKEY、SZICITY_CHANNEL)读取
			 */
			String result = null;
			String responseMessage = null;
			String appkey = null;
			String channel = null;
			String appversion = versionName[0];
			try {
				// The app key and channel come from the application's manifest meta-data, not from
				// the caller.
				ApplicationInfo info = getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				appkey = info.metaData.getString("SZICITY_APPKEY");
				channel = info.metaData.getString("SZICITY_CHANNEL");

				Log.e(TAG, "channel==========" + channel
						+ "version===========" + appversion);
				result = SheBaoLib.getInstance(context).updateVersion(appkey,
						channel, appversion);

				if (!TextUtils.isEmpty(result)) {
					// Parsing and re-serialising checks that the reply is JSON; malformed text
					// throws JSONException, which leaves responseMessage null.
					responseMessage = new JSONObject(result).toString();
				} else {
					message = "服务器端返回数据为空";
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				message = "服务器请求发生异常";
			} catch (JSONException e) {
				message = "服务器返回数据有误";
				e.printStackTrace();
				responseMessage = null;
			} catch (HttpException e) {
				message = "服务器请求发生异常";
				e.printStackTrace();
			} catch (IOException e) {
				message = "服务器请求发生异常";
				e.printStackTrace();
			}
			return responseMessage;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The progress dialog is closed before any result dialog or toast appears.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}

			JSONObject resultObject = null;
			String returnValue = null;
			// Example: {"Return":"1","AppVersion":…,"DownLoad":u,"Description":…} saves the three
			// fields under "appversion", "downloadurl" and "description", then shows the update
			// dialog with u as its link.
			if (!TextUtils.isEmpty(result)) {
				try {
					resultObject = new JSONObject(result);
					returnValue = resultObject.optString("Return");
				} catch (JSONException e) {
					e.printStackTrace();

				}
				/**
				 * <font color="red">Return</font>的取值范围如下: 1:代表新版本
				 * 
				 * -2:当前客户端渠道号已是最新版本 -3:无此Channel -4:无此AppKey
				 */
				if (returnValue.equals("1")) {
					message = "当前客户端分渠道版本有新的版本号，需要升级";
					// 存储在SharedPreferences中
					pref.setString("appversion",
							resultObject.optString("AppVersion"));
					pref.setString("downloadurl",
							resultObject.optString("DownLoad"));
					pref.setString("description",
							resultObject.optString("Description"));
					showUpdateDialog(message,
							resultObject.optString("DownLoad"));

				} else {
					// Codes -2, -3 and -4 each set their own message; any other code leaves
					// message as it was before the toast.
					if (returnValue.equals("-2")) {
						message = "当前客户端渠道版本已是最新版本";
					} else if (returnValue.equals("-3")) {
						message = "无此Channel";
					} else if (returnValue.equals("-4")) {
						message = "无此AppKey";
					}
					ToastAlone.showToast(TabSettingActivity.this, message,
							Toast.LENGTH_SHORT);

				}
			} else {
				// A null result shows a toast only when doInBackground set a message.
				if (!TextUtils.isEmpty(message)) {
					ToastAlone.showToast(TabSettingActivity.this, message,
							Toast.LENGTH_SHORT);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is built only once per task; onPreExecute shows it on the UI thread
			// before the request starts.
			if (dialog == null) {
				dialog = new ProgressDialog(context);
				dialog.setMessage("数据请求中...");
			}
			dialog.show();
		}
	}

	/**
	 * 用于更新登陆信息显示的广播
	 * 
	 */
	public class SheBaoLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws the login row with the current preferences, for example just after a logout.
			if (intent.getAction().equals(USER_LONG)) {
				loginDisplay();
			}
		}

	}

}
