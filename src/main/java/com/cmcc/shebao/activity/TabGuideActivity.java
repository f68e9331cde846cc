/*
 * Builds the home guide page: a ViewPager of guide pages with a row of dot icons tracking the
 * selected page, and three buttons that open the question, guide and inquiry screens. On creation
 * it also starts SheBaoSettingTask. That task sends the app key and channel from manifest
 * meta-data, together with the current version name, to SheBaoLib.updateVersion off the main
 * thread. When the reply's "Return" field is "1", the new version, download address and
 * description are saved to shared preferences, and showUpdateDialog offers to open the download
 * address. Back exits the app, and statistics tracking follows onResume and onPause.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.SheBaoApplication;
import com.cmcc.shebao.adapter.GuideGalleryAdapter;
import com.cmcc.shebao.network.SheBaoLib;
import com.cmcc.shebao.utils.AppUtils;
import com.cmcc.shebao.utils.SharedPreferencesUtil;
import com.lanbelia.view.ToastAlone;

import java.io.IOException;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页--向导页面
 */
public class TabGuideActivity extends Activity {
	private GuideGalleryAdapter adapter;
	private ViewPager viewPager;
	// 用于显示当前位置的小图标
	private LinearLayout galleryIcon;
	// 底层按钮，分别对应疑问、向导，查询
	private ImageView question;
	private ImageView guide;
	private ImageView inquiry;
	private SheBaoSettingTask settingTask=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_main_guide);
		
		initView();
		initData();
		setListener();
		// 跟服务器端之间进行交互
		settingTask=new SheBaoSettingTask(this);
		// The version name arrives in doInBackground as params[0].
		settingTask.execute(AppUtils.getAppVersionName(this));
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.gallery_main_guide);
		galleryIcon = (LinearLayout) findViewById(R.id.linearlayout_main_guide_gellary_icon);
		question = (ImageView) findViewById(R.id.imageview_main_guide_question);
		guide = (ImageView) findViewById(R.id.imageview_main_guide_guide);
		inquiry = (ImageView) findViewById(R.id.imageview_main_guide_inquiry);

	}

	private void initData() {
		adapter = new GuideGalleryAdapter(this);
		viewPager.setAdapter(adapter);
		// Creates three dots. resetFoncus later touches adapter.getCount() of them, so the
		// adapter's page count must not exceed this number.
		addGalleryIcon(3);

	}

	private void setListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the highlighted dot in step with the page the user swipes to.
				resetFoncus(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// 设置按钮的监听事件
		question.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TabGuideActivity.this,
						GuideQuestionActivity.class);
				startActivity(intent);
			}
		});
		guide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TabGuideActivity.this,
						GuideGuideActivity.class);
				startActivity(intent);
			}
		});
		inquiry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TabGuideActivity.this,
						GuideInquiryActivity.class);
				startActivity(intent);
			}
		});
	}

	private void resetFoncus(int focusIndex) {
		// For example, with 3 pages and focusIndex 1, dot 1 gets the selected image and dots 0 and
		// 2 get the plain one.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			ImageView img = (ImageView) galleryIcon.getChildAt(i);
			if (focusIndex == i) {
				img.setImageResource(R.drawable.guide_gellay_change_1);
			} else {
				img.setImageResource(R.drawable.guide_gellay_change_0);
			}
		}
	}

	private void addGalleryIcon(int count) {
		// Clears old dots so that a repeated call does not stack extra icons.
		galleryIcon.removeAllViews();
		// Each icon takes its image's size with a 5 px gap on the right.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A single params object is shared by every icon, so all of them get the same 5 px right
		// margin and centre gravity.
		params.rightMargin = 5;
		params.gravity = Gravity.CENTER;
		for (int i = 0; i < count; i++) {
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.guide_gellay_change_0);
			img.setLayoutParams(params);
			galleryIcon.addView(img);
		}
		// Marks dot 0 as selected, to match page 0 being shown on the next line.
		resetFoncus(0);
		// 关键部分  这里面是将其设置在第一个位置
		viewPager.setCurrentItem(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Exits the whole app and consumes the key, as TabBaseActivity does.
			SheBaoApplication.exit(this);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private int dip2px(float dipValue) {
		// Converts by screen density, adding 0.5 before truncating so the result rounds: 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5.0, which is 5 px, and 10 dip gives 15.5, which is 15 px.
		float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Checks for a newer app version. doInBackground returns the reply text, or null on failure,
	 * and records a description of any failure in message; onPostExecute then acts on the reply's
	 * Return code.
	 */
	class SheBaoSettingTask extends AsyncTask<String, Long, String> {
		private static final String TAG="SheBaoSettingTask";	
		private Context context;
		private String  message;

		public SheBaoSettingTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// A missing package name ends in the same generic request-failure message as the
				// HTTP and IO errors.
				ApplicationInfo appInfo = getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);

				Bundle metaData = appInfo.metaData;

				String appkey = metaData.getString("SZICITY_APPKEY");
				String channel = metaData.getString("SZICITY_CHANNEL");
				Log.e(TAG,
						"appkey====" + appkey + " channel=========="
								+ channel + "version===========" + params[0]);

				// Blocking call, made here on the background thread rather than the main thread.
				result = SheBaoLib.getInstance(context).updateVersion(appkey,
						channel, params[0]);
				JSONObject obj;
				// A null or empty reply keeps result as received and only records the empty-reply
				// message.
				if (result != null && !TextUtils.isEmpty(result)) {
					// Parsing checks that the reply is a JSON object, and toString gives it back
					// in normalised form; a parse failure jumps to the JSONException branch.
					obj = new JSONObject(result);
					result = obj.toString();
				} else {					
					message="服务器端返回数据为空";
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				message="服务器请求发生异常";
			} catch (JSONException e) {
				e.printStackTrace();
				// Nulled so that onPostExecute skips a reply that is not valid JSON.
				result = null;
				message="服务器返回数据有误";
			} catch (HttpException e) {
				e.printStackTrace();
				message="服务器请求发生异常";
			} catch (IOException e) {
				e.printStackTrace();
				message="服务器请求发生异常";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);	
			
			// A null or empty result, from any failure path above, skips all reply handling.
			if(!TextUtils.isEmpty(result))
			{
				JSONObject objResult=null;
				String returnValue=null;
				try {
					objResult=new JSONObject(result);
					returnValue=objResult.optString("Return");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// "1" means a newer version exists for this channel. "-2" means the client is
				// already current, "-3" an unknown channel and "-4" an unknown app key; any other
				// value leaves message unchanged.
				if(returnValue.equals("1"))
				{
					message="当前客户端分渠道版本有新的版本号，需要升级";
			       //保存记录
					SharedPreferencesUtil sp = SharedPreferencesUtil
							.getInstance(TabGuideActivity.this);
			       // The three reply fields are stored under appversion, downloadurl and
			       // description before the dialog opens.
			       sp.setString("appversion",objResult.optString("AppVersion"));
			       sp.setString("downloadurl",objResult.optString("DownLoad"));
			       sp.setString("description",objResult.optString("Description"));
			       showUpdateDialog(message, objResult.optString("DownLoad"));
				}else if(returnValue.equals("-2"))
				{
					message="当前客户端渠道版本已是最新版本";
				}else if(returnValue.equals("-3"))
				{
					message="无此Channel";
				}else if(returnValue.equals("-4"))
				{
					message="无此AppKey";
				}
			}else
			{
				if(!TextUtils.isEmpty(message))
				{
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 升级提示框
	 */
	private void showUpdateDialog(String content,final String url) {
		// The dialog body is the message chosen for Return "1".
		AlertDialog.Builder builder = new AlertDialog.Builder(TabGuideActivity.this);
		builder.setTitle("提示");
		builder.setMessage(content);

		builder.setPositiveButton(getString(R.string.ok_update),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A non-empty address is opened with ACTION_VIEW in whatever app handles
						// it; an empty one shows a toast instead.
						if (!TextUtils.isEmpty(url)) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} else {
							ToastAlone.showToast(TabGuideActivity.this,
									"服务器返回的更新地址为空，\n无法更新!", Toast.LENGTH_SHORT);
						}

					}
				});
		builder.setNegativeButton(getString(R.string.cancle_update),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only closes the dialog; the saved version fields stay in
						// preferences.
						dialog.dismiss();
					}
				});

		builder.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onStart call in onResume.
		CmccDataStatistics.onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CmccDataStatistics.onStart(this);
	}
}
