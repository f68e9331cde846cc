/*
 * Shows a screen with three notice tabs that share one ListView, each tab backed by its own
 * NoticeListAdapter. A tab first fills from SheBaoLib's local store. Until a network fetch for
 * that tab has succeeded, it also starts a GeneralTask whose NewNoticeCallBack appends the results
 * and records success in a static per-tab flag. Selecting a tab updates the header highlight, the
 * list's adapter and currentAdapter together. Tapping a row opens NoticeDetailActivity for that
 * notice. A CLEAR_CACHE broadcast cancels the fetch tasks and empties the two tabs not on screen,
 * which refill from the local store when next selected.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.SheBaoApplication;
import com.cmcc.shebao.adapter.NoticeListAdapter;
import com.cmcc.shebao.entity.ConsumedInsuranceDetail;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.InsureInformation;
import com.cmcc.shebao.entity.InsuredDetail;
import com.cmcc.shebao.entity.MedicalCummunity;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.entity.SosicalInsurance;
import com.cmcc.shebao.network.GenearlTaskCallBack;
import com.cmcc.shebao.network.GeneralTask;
import com.cmcc.shebao.network.SheBaoLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabNoticeActivity extends Activity implements View.OnClickListener {

	// 获取新闻
	private GeneralTask task1;
	/**
	 * One fetch task per tab (task1 news, task2 notices, task3 policy). A non-null task that has
	 * not finished blocks a second request for the same tab.
	 */
	private GeneralTask task2;
	private GeneralTask task3;
	private static final String TAG = "TabNoticeActivity";
	private static final String CLEAR_CACHE = "notice_clear_cache";
	private ImageView backButton;
	private TextView title;
	private RelativeLayout newestNoticeButton;
	private RelativeLayout policyButton;
	private ListView listView;
	private RelativeLayout shebaoNewsButton;
	private TextView shebaoNewsTextView;
	private TextView newestNoticeTextView;
	private TextView policyTextView;

	private ImageView shebaoNewsImage;
	private ImageView newestNoticeImage;
	private ImageView policyImage;

	// 社保新闻
	private NoticeListAdapter shebaoNewsAdapter;
	// 最新公告
	private NoticeListAdapter newsNoticeAdapter;
	// 政策法规
	private NoticeListAdapter policyAdapter;

	// 当前显示的adapter
	private NoticeListAdapter currentAdapter;
	private ProgressBar progressBar;
	// 是否已经成功执行联网操作
	private static boolean view1_is_load = false;

	/**
	 * These flags are static, so they outlive this activity instance and stay set for the whole
	 * process. A tab whose flag is true is never fetched from the network again, even after its
	 * adapter is cleared.
	 */
	private static boolean view2_is_load = false;

	private static boolean view3_is_load = false;

	// 是否读取缓存
	private static boolean view1_load_cache = false;

	private static boolean view2_load_cache = false;

	private static boolean view3_load_cache = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only listens while this instance
	 * exists.
	 */
	private NoticeBroadcastReceiver receiver;

	// 记录当前显示的tab
	private int currentIndex = 1;

	/**
	 * 按钮选中时UI变化
	 * 
	 * @param relativeLayout
	 * @param textView
	 * @param imageView
	 */
	private void isClick(RelativeLayout relativeLayout, TextView textView, ImageView imageView) {
		textView.setTextColor(this.getResources().getColor(R.color.color_white));
		textView.setBackgroundResource(R.drawable.title_scroll_selected);
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * 按钮取消选中时UI变化
	 * 
	 * @param relativeLayout
	 * @param textView
	 * @param imageView
	 */
	private void noClick(RelativeLayout relativeLayout, TextView textView, ImageView imageView) {

		textView.setTextColor(this.getResources().getColor(R.color.color_title_scroll));
		textView.setBackgroundDrawable(null);
		imageView.setVisibility(View.INVISIBLE);

	}

	/**
	 * 根据当前显示的tab改变UI状态
	 * 
	 * @param flag
	 */
	private void clickButon(int flag) {
		// Highlights exactly one of the three tab headers and resets the other two. Any value
		// other than 2 or 3 falls back to tab 1.
		switch (flag) {
		case 1:
			isClick(shebaoNewsButton, shebaoNewsTextView, shebaoNewsImage);
			noClick(newestNoticeButton, newestNoticeTextView, newestNoticeImage);
			noClick(policyButton, policyTextView, policyImage);
			break;

		case 2:
			noClick(shebaoNewsButton, shebaoNewsTextView, shebaoNewsImage);
			isClick(newestNoticeButton, newestNoticeTextView, newestNoticeImage);
			noClick(policyButton, policyTextView, policyImage);
			break;
		case 3:
			noClick(shebaoNewsButton, shebaoNewsTextView, shebaoNewsImage);
			noClick(newestNoticeButton, newestNoticeTextView, newestNoticeImage);
			isClick(policyButton, policyTextView, policyImage);
			break;
		default:
			isClick(shebaoNewsButton, shebaoNewsTextView, shebaoNewsImage);
			noClick(newestNoticeButton, newestNoticeTextView, newestNoticeImage);
			noClick(policyButton, policyTextView, policyImage);
			break;
		}
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		title.setText(R.string.title_notice);

		// All three adapters are built up front so the tab clicks and the broadcast receiver can
		// use them without null checks.
		shebaoNewsAdapter = new NoticeListAdapter(this);
		newsNoticeAdapter = new NoticeListAdapter(this);
		policyAdapter = new NoticeListAdapter(this);

		// 设置社保新闻adapter
		shebaoNewsAdapter.addAll(SheBaoLib.getInstance(this).getListNoticeFromLocal("社保新闻"));

		// The list adapter and currentAdapter are always set as a pair, because item clicks read
		// the row's data from currentAdapter.
		listView.setAdapter(shebaoNewsAdapter);
		clickButon(1);
		currentAdapter = shebaoNewsAdapter;

		// 缓存为空时发起联网获取社保新闻
		if (shebaoNewsAdapter.getCount() == 0) {
			// On first open, the network is hit only when the local store gave no rows. Otherwise
			// the cached news is shown and view1_is_load stays false, so the next click on tab 1
			// fetches.
			task1 = new GeneralTask(this, new NewNoticeCallBack(1, shebaoNewsAdapter), true);
			task1.execute("18");
		}

	}

	/**
	 * 界面初始化
	 */
	private void initView() {
		backButton = (ImageView) findViewById(R.id.imageview_title_nomal_left);
		backButton.setVisibility(View.INVISIBLE);
		title = (TextView) findViewById(R.id.text_title_nomal);
		shebaoNewsButton = (RelativeLayout) findViewById(R.id.relativelayout_notice_scroll_1);
		newestNoticeButton = (RelativeLayout) findViewById(R.id.relativelayout_notice_scroll_2);
		policyButton = (RelativeLayout) findViewById(R.id.relativelayout_notice_scroll_3);

		shebaoNewsTextView = (TextView) findViewById(R.id.text_notice_scroll_1);
		newestNoticeTextView = (TextView) findViewById(R.id.text_notice_scroll_2);
		policyTextView = (TextView) findViewById(R.id.text_notice_scroll_3);

		shebaoNewsImage = (ImageView) findViewById(R.id.imageview_notice_scroll_1);
		newestNoticeImage = (ImageView) findViewById(R.id.imageview_notice_scroll_2);
		policyImage = (ImageView) findViewById(R.id.imageview_notice_scroll_3);

		listView = (ListView) findViewById(R.id.listview_notice);
		progressBar = (ProgressBar) findViewById(R.id.notice_progressBar);
	}

	/**
	 * Bridges GeneralTask results to one tab. indicator picks which static loaded flag to update,
	 * and adapter is the list that receives the rows. Callbacks for other kinds of data are left
	 * empty.
	 */
	class NewNoticeCallBack implements GenearlTaskCallBack {

		int indicator = -1;
		NoticeListAdapter adapter;

		@Override
		public void setData(ArrayList<Notice> listNotice) {
			// A null list means the fetch gave no data. Nothing is added, and the flag below stays
			// false so a later tab click retries.
			if (listNotice != null) {
				adapter.addAll(listNotice);
			}

			// Example: indicator 2 with a non-null list sets view2_is_load to true. The onClick
			// handler then skips the network for the notices tab from then on.
			if (indicator == 1) {
				if (listNotice == null) {
					view1_is_load = false;
				} else {
					view1_is_load = true;
				}
			} else if (indicator == 2) {
				if (listNotice == null) {
					view2_is_load = false;
				} else {
					view2_is_load = true;
				}
			} else if (indicator == 3) {
				if (listNotice == null) {
					view3_is_load = false;
				} else {
					view3_is_load = true;
				}
			}
		}

		@Override
		public void setErrorMessage(String errorMessage) {
			// A null or empty message shows no toast.
			if (!TextUtils.isEmpty(errorMessage)) {
				showToast(errorMessage);
			}
		}

		@Override
		public ProgressBar getProgressBar() {
			// Lets the task drive the shared progress bar; every tab uses the same one.
			return progressBar;
		}

		@Override
		public void setResult(String result) {

		}

		@Override
		public void setTransactData(InsureInformation insureInformation) {
		}

		@Override
		public void setGuideGuideObj(GuideGuideObj obj) {

		}

		public NewNoticeCallBack(int indicator, NoticeListAdapter adapter) {
			this.indicator = indicator;
			this.adapter = adapter;
		}

		@Override
		public void setNoticeData(Notice notice) {
		}

		@Override
		public void setSocialInsuranceData(HashMap<Integer, List<SosicalInsurance>> endowmentInfo,
				HashMap<Integer, List<SosicalInsurance>> medicalInfo,
				HashMap<Integer, List<SosicalInsurance>> injuryInfo,
				HashMap<Integer, List<SosicalInsurance>> unemploymentInfo) {

		}

		@Override
		public void setArrayComsumeData(ArrayList<ConsumedInsuranceDetail> result) {

		}

		@Override
		public void setInquiryData(ArrayList<MedicalCummunity> list) {

		}

		@Override
		public void setArrayData(ArrayList<ArrayList<Notice>> lists) {

		}

		@Override
		public void setTransactArrayData(ArrayList<InsuredDetail> insureInformation) {
		}

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Each tab case follows the same order: highlight the header, hide a still-visible
		// progress bar, refill from the local store if the adapter is empty, swap the adapter in,
		// then maybe start a fetch.
		switch (view.getId()) {
		case R.id.imageview_title_nomal_left:
			Log.i(TAG, " back---------------");
			SheBaoApplication.exit(TabNoticeActivity.this);
			break;
		case R.id.relativelayout_notice_scroll_1:
			clickButon(1);
			currentIndex = 1;
			if (progressBar.isShown()) {
				progressBar.setVisibility(View.GONE);
			}

			// The adapter is refilled only when empty, which avoids appending cached rows twice.
			// The receiver's clear makes this branch run again.
			if (shebaoNewsAdapter.getCount() == 0) {
				// 从缓存中获取数据
				shebaoNewsAdapter.addAll(SheBaoLib.getInstance(this).getListNoticeFromLocal("社保新闻"));
			}
			listView.setAdapter(shebaoNewsAdapter);
			currentAdapter = shebaoNewsAdapter;

			// 尚未成功联网时,若没有正在执行的任务则重新请求
			if (!view1_is_load) {
				// An AsyncTask can run only once, so a FINISHED task is replaced by a new
				// instance. A task that is still pending or running is left alone so the same tab
				// never has two requests in flight.
				if (task1 == null) {

					if (shebaoNewsAdapter.getCount() == 0) {
						task1 = new GeneralTask(this, new NewNoticeCallBack(1, shebaoNewsAdapter), true);
					} else {
						// When rows are already showing, the task is created with false and the
						// window's indeterminate progress indicator is turned on instead. The true
						// form is used only when the list is empty.
						setProgressBarIndeterminateVisibility(true);
						task1 = new GeneralTask(this, new NewNoticeCallBack(1, shebaoNewsAdapter), false);
					}
					task1.execute("18");

				} else {
					if (task1.getStatus() == AsyncTask.Status.FINISHED) {
						if (shebaoNewsAdapter.getCount() == 0) {
							task1 = new GeneralTask(this, new NewNoticeCallBack(1, shebaoNewsAdapter), true);
						} else {
							setProgressBarIndeterminateVisibility(true);
							task1 = new GeneralTask(this, new NewNoticeCallBack(1, shebaoNewsAdapter), false);
						}
						task1.execute("18");
					}
				}
			}
			break;

		// Same flow as tab 1, using task2, the notices adapter, indicator 2 and request argument
		// "19".
		case R.id.relativelayout_notice_scroll_2:
			clickButon(2);
			currentIndex = 2;
			if (progressBar.isShown()) {
				progressBar.setVisibility(View.GONE);
			}
			if (newsNoticeAdapter.getCount() == 0) {
				// 从缓存中获取数据
				newsNoticeAdapter.addAll(SheBaoLib.getInstance(this).getListNoticeFromLocal("最新公告"));
			}
			listView.setAdapter(newsNoticeAdapter);
			currentAdapter = newsNoticeAdapter;
			if (!view2_is_load) {

				if (task2 == null) {
					if (newsNoticeAdapter.getCount() == 0) {
						task2 = new GeneralTask(this, new NewNoticeCallBack(2, newsNoticeAdapter), true);
					} else {
						setProgressBarIndeterminateVisibility(true);
						task2 = new GeneralTask(this, new NewNoticeCallBack(2, newsNoticeAdapter), false);
					}
					task2.execute("19");
				} else {
					if (task2.getStatus() == AsyncTask.Status.FINISHED) {
						if (newsNoticeAdapter.getCount() == 0) {
							task2 = new GeneralTask(this, new NewNoticeCallBack(2, newsNoticeAdapter), true);
						} else {
							setProgressBarIndeterminateVisibility(true);
							task2 = new GeneralTask(this, new NewNoticeCallBack(2, newsNoticeAdapter), false);
						}
						task2.execute("19");
					}
				}

			}
			break;

		// Same flow as tab 1, using task3, the policy adapter, indicator 3 and request argument
		// "9".
		case R.id.relativelayout_notice_scroll_3:
			clickButon(3);
			currentIndex = 3;
			if (progressBar.isShown()) {
				progressBar.setVisibility(View.GONE);
			}

			if (policyAdapter.getCount() == 0) {
				// 从缓存中获取数据
				policyAdapter.addAll(SheBaoLib.getInstance(this).getListNoticeFromLocal("政策法规"));
			}

			listView.setAdapter(policyAdapter);
			currentAdapter = policyAdapter;
			if (!view3_is_load) {
				if (task3 == null) {
					if (policyAdapter.getCount() == 0) {
						task3 = new GeneralTask(this, new NewNoticeCallBack(3, policyAdapter), true);
					} else {
						setProgressBarIndeterminateVisibility(true);
						task3 = new GeneralTask(this, new NewNoticeCallBack(3, policyAdapter), false);
					}
					task3.execute("9");
				} else {
					if (task3.getStatus() == AsyncTask.Status.FINISHED) {
						if (policyAdapter.getCount() == 0) {
							task3 = new GeneralTask(this, new NewNoticeCallBack(3, policyAdapter), true);
						} else {
							setProgressBarIndeterminateVisibility(true);
							task3 = new GeneralTask(this, new NewNoticeCallBack(3, policyAdapter), false);
						}
						task3.execute("9");
					}
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置监听,点击列表项跳转到公告详情页面
	 */
	private void setListener() {
		backButton.setOnClickListener(this);
		newestNoticeButton.setOnClickListener(this);
		shebaoNewsButton.setOnClickListener(this);
		policyButton.setOnClickListener(this);

		// The listener is set once, but it resolves the row through currentAdapter at click time,
		// so it follows whichever tab is showing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Log.i(TAG, "  arg2============= " + position);
				Intent intent = new Intent();
				// position indexes the adapter's full data list. This relies on currentAdapter
				// being the adapter the ListView is showing.
				Notice notice = currentAdapter.getAllData().get(position);
				intent.putExtra("currentIndex", currentIndex);
				intent.putExtra("id", notice.id);
				intent.putExtra("title", notice.title);

				intent.setClass(TabNoticeActivity.this, NoticeDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "-----------onCreate------------");
		setContentView(R.layout.view_main_notice);

		initView();
		setListener();
		// initData must run after initView, because it writes to title, listView and the tab views
		// that initView looks up.
		initData();
		receiver = new NoticeBroadcastReceiver();
		// Only intents with the CLEAR_CACHE action reach this receiver.
		registerReceiver(receiver, new IntentFilter(CLEAR_CACHE));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The back key is consumed here, returning true, and passed to SheBaoApplication.exit.
		// Every other key keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SheBaoApplication.exit(TabNoticeActivity.this);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 广播接受类，收到广播后取消联网任务，并清空非当前tab的数据
	 * 
	 **/
	class NoticeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Cancelling a task does not reset its loaded flag. A tab whose fetch had already
			// succeeded keeps that flag and later refills only from the local store.
			if (intent.getAction().equals(CLEAR_CACHE)) {
				Log.i("NoticeBroadcastReceiver", "----onReceive------------");

				// The isCancelled check skips tasks that were already cancelled. cancel(true) also
				// interrupts a task that is running.
				if (task1 != null && !task1.isCancelled()) {
					task1.cancel(true);
				}

				if (task2 != null && !task2.isCancelled()) {
					task2.cancel(true);
				}
				if (task3 != null && !task3.isCancelled()) {
					task3.cancel(true);
				}

				// Only the tab on screen keeps its rows. If currentAdapter matched none of the
				// three, nothing would be cleared.
				if (currentAdapter == shebaoNewsAdapter) {
					newsNoticeAdapter.clear();
					policyAdapter.clear();

				} else if (currentAdapter == newsNoticeAdapter) {

					policyAdapter.clear();
					shebaoNewsAdapter.clear();
				} else if (currentAdapter == policyAdapter) {
					newsNoticeAdapter.clear();
					shebaoNewsAdapter.clear();
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onStart call in onResume, so statistics bracket each time the screen is
		// in the foreground.
		CmccDataStatistics.onStop(TabNoticeActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CmccDataStatistics.onStart(TabNoticeActivity.this);
	}

	public void showToast(String str) {
		// Uses the activity as the context so the toast can be raised from the inner callback
		// class.
		Toast.makeText(TabNoticeActivity.this, str, Toast.LENGTH_SHORT).show();
	}
}
