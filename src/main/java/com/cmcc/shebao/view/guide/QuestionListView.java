/*
 * Shows guide questions in one list under a horizontal strip of eight tabs, and switches the list
 * between eight adapters as the tabs are clicked. Each adapter is filled from local storage the
 * first time its tab is chosen. A GeneralTask then refreshes it through QuestionTaskCallBack,
 * which calls loadCacheData to refill the adapters of that tab's group. Tabs 1–5 share task1 and
 * one pair of loading flags, tabs 6–7 share task6 and a second pair, and tab 8 uses task8 and a
 * third pair. A Timer posts to the Handler every second to redraw the scroll arrows, and
 * startRequestDetailData reuses the callback with indicator 9 to pass one notice to the activity's
 * detail view.
 */
package com.cmcc.shebao.view.guide;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.shebao.R;
import com.cmcc.shebao.activity.GuideQuestionActivity;
import com.cmcc.shebao.adapter.GuideQuestionListAdapter;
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
import java.util.Timer;
import java.util.TimerTask;

public class QuestionListView extends LinearLayout {

	/**
	 * Created in initData; nothing in this class cancels it.
	 */
	public Timer timer;
	/**
	 * Only the timer sends messages to this handler, so the value just has to match the case in
	 * handleMessage.
	 */
	private static final int RERESH_ARROW = 180;
	private ListView listView;
	/**
	 * Cast from the constructor's Activity, so this view works only inside GuideQuestionActivity,
	 * whose detailView receives single notices.
	 */
	private GuideQuestionActivity context;// 对应的Activity
	private ProgressBar progressBar;// 进度条
	private TextView title, // 标题
			text_1, text_2, text_3, text_4, text_5, text_6, text_7, text_8;

	private RelativeLayout button_1, // 工伤保险
			button_2,// 生育保险
			button_3,// 失业保险
			button_4, // 养老保险
			button_5, button_6, button_7, button_8;
	// 滚动条事件的按钮
	private LinearLayout question_linearLayout; // 滚动控件里面放置的
	private ImageView arrowLeft, arrowRight,
			back, // 返回按钮
			img_1, img_2, img_3, img_4, img_5, img_6, img_7, img_8;

	// 8个按钮对应8个adapter
	private GuideQuestionListAdapter adapter;
	/**
	 * Each of adapter1–adapter8 holds the rows of one tab, while adapter points at whichever one
	 * listView is showing.
	 */
	private GuideQuestionListAdapter adapter1;
	private GuideQuestionListAdapter adapter2;
	private GuideQuestionListAdapter adapter3;
	private GuideQuestionListAdapter adapter4;
	private GuideQuestionListAdapter adapter5;
	private GuideQuestionListAdapter adapter6;
	private GuideQuestionListAdapter adapter7;
	private GuideQuestionListAdapter adapter8;
	private HorizontalScrollView scrollView;
	String[] arr = new String[] { "1", "1" };
	/**
	 * Tab groups share tasks, and starting a new request in a group replaces that group's task
	 * field.
	 */
	private GeneralTask task1;// 给第一个listview
	private GeneralTask task6; // 给第6，第7个listview
	private GeneralTask task8; // 给第8个listview
	/**
	 * Set once a tab's adapter has been filled from local storage, so later clicks don't read it
	 * again; tab 1 is filled in initData and never reads or sets its flag.
	 */
	private boolean view1_is_load = false;
	private boolean view2_is_load = false;
	private boolean view3_is_load = false;
	private boolean view4_is_load = false;
	private boolean view5_is_load = false;
	private boolean view6_is_load = false;
	private boolean view7_is_load = false;
	private boolean view8_is_load = false;
	/**
	 * Each group has a start/finish pair, and idle means start=false and finish=true. A click sets
	 * start=true and finish=false, then runs a task. setData sets finish=true and keeps start=true
	 * after a non-null list, so that group makes no further requests. After a null list, start
	 * goes back to false and the next click retries.
	 */
	private boolean isLoadingStart1 = false;// 给第一Task据是否正在加载
	private boolean isLoadingFinish1 = true;// 给第一个Task是否加载完成
	private boolean isLoadingStart2 = false;// 给第6七个Task据是否正在加载
	private boolean isLoadingFinish2 = true;// 给第6七个Task是否加载完成
	private boolean isLoadingStart3 = false;// 给第8个Task据是否正在加载
	private boolean isLoadingFinish3 = true;// 给第8个Task是否加载完成

	private int currentIndex = 1; // 默认显示1的ListView

	/**
	 * Created without an explicit Looper, so it is bound to the thread that builds the view; the
	 * timer thread posts here so the arrows are redrawn on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RERESH_ARROW:
				// 计算__左右箭头显示状态
				reashHorUi();
				break;

			}
		}
	};

	/**
	 * The order matters: the layout must be inflated before initView looks up its children, and
	 * initData and setListener both use those views. The cast throws ClassCastException if the
	 * activity is not a GuideQuestionActivity.
	 */
	public QuestionListView(Activity context, AttributeSet attrs) {
		super(context, attrs);
		this.context = (GuideQuestionActivity) context;
		// 设置布局
		LayoutInflater.from(context).inflate(R.layout.view_guide_question_list, this);
		initView();
		initData();
		setListener();
	}

	/**
	 * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating; with
	 * density 1.5, 70 dp gives 70*1.5+0.5 = 105.5, so 105 px.
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Shows tab 1 with rows read from local storage and starts the arrow timer. It requests tab 1
	 * from the network only when local storage returned nothing, and in that case marks group 1–5
	 * busy so clicks on those tabs don't start a second task.
	 */
	private void initData() {

		title.setText(getResources().getString(R.string.title_guide_question));
		adapter1 = new GuideQuestionListAdapter(context);
		adapter2 = new GuideQuestionListAdapter(context);
		adapter3 = new GuideQuestionListAdapter(context);
		adapter4 = new GuideQuestionListAdapter(context);
		adapter5 = new GuideQuestionListAdapter(context);
		adapter6 = new GuideQuestionListAdapter(context);
		adapter7 = new GuideQuestionListAdapter(context);
		adapter8 = new GuideQuestionListAdapter(context);

		// 从数据库读取数据
		SheBaoLib sheBaoLib = SheBaoLib.getInstance(context);
		adapter1.addAll(sheBaoLib.getListNoticeFromLocal("工伤保险问题"));
		listView.setAdapter(adapter1);
		this.adapter = adapter1;
		listView.setSelection(0);
		clickButon(1);
		currentIndex = 1;
		// 定时器， 实时刷新箭头状态
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = RERESH_ARROW;
				handler.sendMessage(message);
			}
		}, 200, 1000);

		if (adapter1.getCount() == 0) {
			// The third argument is true here because adapter1 is empty; the click cases pass
			// false when the tab already has rows.
			task1 = new GeneralTask(context, new QuestionTaskCallBack(1), true);
			task1.execute("1");
			isLoadingFinish1 = false;
			isLoadingStart1 = true;
		}

	}

	/**
	 * Looks up every child of the inflated layout; any id missing from view_guide_question_list
	 * leaves its field null and makes later calls on it throw.
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.text_title_nomal);
		back = (ImageView) findViewById(R.id.imageview_title_nomal_left);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.listview_guide_question);
		scrollView = (HorizontalScrollView) findViewById(R.id.question_scrollview);
		question_linearLayout = (LinearLayout) findViewById(R.id.question_linerlayout);

		arrowLeft = (ImageView) findViewById(R.id.imageview_guide_question_arrow_left);
		arrowRight = (ImageView) findViewById(R.id.imageview_guide_question_arrow_right);
		// 点击按钮
		button_1 = (RelativeLayout) findViewById(R.id.relativelayout_guide_question_scroll_1);
		button_2 = (RelativeLayout) findViewById(R.id.relativelayout_guide_question_scroll_2);
		button_3 = (RelativeLayout) findViewById(R.id.relativelayout_guide_question_scroll_3);
		button_4 = (RelativeLayout) findViewById(R.id.relativelayout_guide_question_scroll_4);
		button_5 = (RelativeLayout) findViewById(R.id.relativelayout_guide_question_scroll_5);
		button_6 = (RelativeLayout) findViewById(R.id.relativelayout_guide_question_scroll_6);
		button_7 = (RelativeLayout) findViewById(R.id.relativelayout_guide_question_scroll_7);
		button_8 = (RelativeLayout) findViewById(R.id.relativelayout_guide_question_scroll_8);

		text_1 = (TextView) findViewById(R.id.text_guide_question_scroll_1);
		text_2 = (TextView) findViewById(R.id.text_guide_question_scroll_2);
		text_3 = (TextView) findViewById(R.id.text_guide_question_scroll_3);
		text_4 = (TextView) findViewById(R.id.text_guide_question_scroll_4);
		text_5 = (TextView) findViewById(R.id.text_guide_question_scroll_5);
		text_6 = (TextView) findViewById(R.id.text_guide_question_scroll_6);
		text_7 = (TextView) findViewById(R.id.text_guide_question_scroll_7);
		text_8 = (TextView) findViewById(R.id.text_guide_question_scroll_8);

		img_1 = (ImageView) findViewById(R.id.imageview_guide_question_scroll_1);
		img_2 = (ImageView) findViewById(R.id.imageview_guide_question_scroll_2);
		img_3 = (ImageView) findViewById(R.id.imageview_guide_question_scroll_3);
		img_4 = (ImageView) findViewById(R.id.imageview_guide_question_scroll_4);
		img_5 = (ImageView) findViewById(R.id.imageview_guide_question_scroll_5);
		img_6 = (ImageView) findViewById(R.id.imageview_guide_question_scroll_6);
		img_7 = (ImageView) findViewById(R.id.imageview_guide_question_scroll_7);
		img_8 = (ImageView) findViewById(R.id.imageview_guide_question_scroll_8);

	}

	/**
	 * All eight tabs share one listener, which tells them apart by view id.
	 */
	private void setListener() {

		button_1.setOnClickListener(click);
		button_2.setOnClickListener(click);
		button_3.setOnClickListener(click);
		button_4.setOnClickListener(click);
		button_5.setOnClickListener(click);
		button_6.setOnClickListener(click);
		button_7.setOnClickListener(click);
		button_8.setOnClickListener(click);
	}

	/**
	 * Every case follows the same steps: highlight the tab, scroll the strip, hide the progress
	 * bar, make the tab's adapter current and shown, and fill it from local storage once. It then
	 * starts the group's task if the group is idle; otherwise it shows the progress bar only when
	 * this tab is still empty.
	 */
	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {

			case R.id.relativelayout_guide_question_scroll_1:
				clickButon(1);
				// The scroll offsets grow by 70 dp per tab from tab 3 (70, 140, 210, 280), then
				// jump to 380 and 450 for tabs 7 and 8; dip2px turns them into pixels for the
				// current screen.
				scrollView.scrollTo(dip2px(0), 0);
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
				}
				adapter = adapter1;
				currentIndex = 1;
				listView.setAdapter(adapter1);

				// Runs only when the group is idle; the busy flags are set before execute, so a
				// second click during the request falls into the else branch.
				if (!isLoadingStart1 && isLoadingFinish1) {
					isLoadingFinish1 = false;
					isLoadingStart1 = true;
					// Any earlier task of the group is cancelled before the field is replaced, so
					// task1 only ever refers to the newest request.
					if (task1 != null && !task1.isCancelled()) {
						task1.cancel(true);
					}

					// true is passed only when the tab has no rows yet.
					if (adapter1.getCount() == 0) {
						task1 = new GeneralTask(context, new QuestionTaskCallBack(1), true);
					} else {
						task1 = new GeneralTask(context, new QuestionTaskCallBack(1), false);
					}
					task1.execute("1");
				} else if (adapter1.getCount() == 0) {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}

				break;

			case R.id.relativelayout_guide_question_scroll_2:
				clickButon(2);
				scrollView.scrollTo(0, 0);
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
				}
				adapter = adapter2;
				currentIndex = 2;
				// Local rows are read only on the first visit to this tab.
				if (!view2_is_load) {
					SheBaoLib sheBaoLib = SheBaoLib.getInstance(context);
					adapter2.addAll(sheBaoLib.getListNoticeFromLocal("生育保险问题"));
					view2_is_load = true;
				}
				listView.setAdapter(adapter2);
				if (!isLoadingStart1 && isLoadingFinish1) {
					isLoadingFinish1 = false;
					isLoadingStart1 = true;
					if (task1 != null && !task1.isCancelled()) {
						task1.cancel(true);
					}

					if (adapter2.getCount() == 0) {
						task1 = new GeneralTask(context, new QuestionTaskCallBack(2), true);
					} else {
						task1 = new GeneralTask(context, new QuestionTaskCallBack(2), false);
					}
					// The tab number is the task's only argument and matches the indicator given
					// to the callback.
					task1.execute("2");
				} else if (adapter2.getCount() == 0) {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}
				break;

			case R.id.relativelayout_guide_question_scroll_3:
				clickButon(3);
				scrollView.scrollTo(dip2px(70), 0);
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
				}
				adapter = adapter3;
				currentIndex = 3;
				if (!view3_is_load) {
					SheBaoLib sheBaoLib = SheBaoLib.getInstance(context);
					adapter3.addAll(sheBaoLib.getListNoticeFromLocal("失业保险问题"));
					view3_is_load = true;
				}
				listView.setAdapter(adapter3);
				if (!isLoadingStart1 && isLoadingFinish1) {
					isLoadingFinish1 = false;
					isLoadingStart1 = true;
					if (task1 != null && !task1.isCancelled()) {
						task1.cancel(true);
					}
					if (adapter3.getCount() == 0) {
						task1 = new GeneralTask(context, new QuestionTaskCallBack(3), true);
					} else {

						task1 = new GeneralTask(context, new QuestionTaskCallBack(3), false);
					}
					task1.execute("3");
				} else if (adapter3.getCount() == 0) {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}
				break;

			case R.id.relativelayout_guide_question_scroll_4:
				clickButon(4);
				scrollView.scrollTo(dip2px(140), 0);
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
				}
				adapter = adapter4;
				currentIndex = 4;
				if (!view4_is_load) {
					SheBaoLib sheBaoLib = SheBaoLib.getInstance(context);
					adapter4.addAll(sheBaoLib.getListNoticeFromLocal("养老保险问题"));
					view4_is_load = true;
				}
				listView.setAdapter(adapter4);

				if (!isLoadingStart1 && isLoadingFinish1) {
					isLoadingFinish1 = false;
					isLoadingStart1 = true;
					if (task1 != null && !task1.isCancelled()) {
						task1.cancel(true);
					}

					if (adapter4.getCount() == 0) {
						task1 = new GeneralTask(context, new QuestionTaskCallBack(4), true);
					} else {

						task1 = new GeneralTask(context, new QuestionTaskCallBack(4), false);
					}
					task1.execute("4");
				} else if (adapter4.getCount() == 0) {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}
				break;

			case R.id.relativelayout_guide_question_scroll_5:
				clickButon(5);
				scrollView.scrollTo(dip2px(210), 0);
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
				}
				adapter = adapter5;
				currentIndex = 5;
				if (!view5_is_load) {
					SheBaoLib sheBaoLib = SheBaoLib.getInstance(context);
					adapter5.addAll(sheBaoLib.getListNoticeFromLocal("医疗保险问题"));
					view5_is_load = true;
				}
				// adapter was set to adapter5 just above, so this shows the same list that cases
				// 1–4 pass explicitly.
				listView.setAdapter(adapter);
				if (!isLoadingStart1 && isLoadingFinish1) {
					isLoadingFinish1 = false;
					isLoadingStart1 = true;
					if (task1 != null && !task1.isCancelled()) {
						task1.cancel(true);
					}

					if (adapter5.getCount() == 0) {
						task1 = new GeneralTask(context, new QuestionTaskCallBack(5), true);
					} else {
						task1 = new GeneralTask(context, new QuestionTaskCallBack(5), false);
					}
					task1.execute("5");
				} else if (adapter5.getCount() == 0) {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}

				break;

			case R.id.relativelayout_guide_question_scroll_6:
				clickButon(6);
				scrollView.scrollTo(dip2px(280), 0);
				if (progressBar.isShown()) {
					context.setProgressBarIndeterminateVisibility(true);
					progressBar.setVisibility(View.GONE);
				}
				adapter = adapter6;
				currentIndex = 6;
				if (!view6_is_load) {
					SheBaoLib sheBaoLib = SheBaoLib.getInstance(context);
					adapter6.addAll(sheBaoLib.getListNoticeFromLocal("鉴定问题"));
					view6_is_load = true;
				}
				listView.setAdapter(adapter);
				// Tabs 6 and 7 check the second flag pair and use task6, so a request here is not
				// blocked by one running for tabs 1–5.
				if (!isLoadingStart2 && isLoadingFinish2) {
					isLoadingFinish2 = false;
					isLoadingStart2 = true;
					if (task6 != null && !task6.isCancelled()) {
						task6.cancel(true);
					}
					if (adapter6.getCount() == 0) {
						task6 = new GeneralTask(context, new QuestionTaskCallBack(6), true);
					} else {
						task6 = new GeneralTask(context, new QuestionTaskCallBack(6), false);
					}
					task6.execute("6");
				} else if (adapter6.getCount() == 0) {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}
				break;

			case R.id.relativelayout_guide_question_scroll_7:
				clickButon(7);
				scrollView.scrollTo(dip2px(380), 0);
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
				}
				adapter = adapter7;
				currentIndex = 7;
				if (!view7_is_load) {
					SheBaoLib sheBaoLib = SheBaoLib.getInstance(context);
					adapter7.addAll(sheBaoLib.getListNoticeFromLocal("征收问题"));
					view7_is_load = true;
				}
				listView.setAdapter(adapter);
				if (!isLoadingStart2 && isLoadingFinish2) {
					isLoadingFinish2 = false;
					isLoadingStart2 = true;
					if (task6 != null && !task6.isCancelled()) {
						task6.cancel(true);
					}

					if (adapter7.getCount() == 0) {
						task6 = new GeneralTask(context, new QuestionTaskCallBack(7), true);
					} else {

						task6 = new GeneralTask(context, new QuestionTaskCallBack(7), false);
					}

					task6.execute("7");
				} else if (adapter7.getCount() == 0) {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}

				break;

			// ------------------------个人服务中心--------------------------------------

			case R.id.relativelayout_guide_question_scroll_8:
				clickButon(8);
				scrollView.scrollTo(dip2px(450), 0);
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
				}
				adapter = adapter8;
				currentIndex = 8;
				if (!view8_is_load) {
					SheBaoLib sheBaoLib = SheBaoLib.getInstance(context);
					adapter8.addAll(sheBaoLib.getListNoticeFromLocal("个人服务中心"));
					view8_is_load = true;
				}
				listView.setAdapter(adapter);

				// Tab 8 checks its own flag pair and uses task8, independent of the other two
				// groups.
				if (!isLoadingStart3 && isLoadingFinish3) {
					isLoadingFinish3 = false;
					isLoadingStart3 = true;
					if (task8 != null && !task8.isCancelled()) {
						task8.cancel(true);
					}

					if (adapter8.getCount() == 0) {
						task8 = new GeneralTask(context, new QuestionTaskCallBack(8), true);
					} else {

						task8 = new GeneralTask(context, new QuestionTaskCallBack(8), false);
					}
					task8.execute("8");
				} else if (adapter8.getCount() == 0) {
					if (!progressBar.isShown()) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}

				break;

			}
		}
	};

	/**
	 * 显示提示信息
	 * 
	 * @param message
	 *            提示信息
	 */
	public void showToast(String message) {

		// Uses the activity as context; the callback calls this only for non-empty error messages.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 加载缓存数据
	 * 
	 */
	public void loadCacheData(int index, ArrayList<Notice> list) {
		// A result for one tab of a group also fills the group's other adapters from local
		// storage: 1-5 fill all five, 6-7 fill both, 8 only itself. Any other index, such as 9,
		// changes nothing. addAll replaces what the adapter already holds.
		switch (index) {
		case 1:
			adapter1.addAll(list);
			adapter2.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("生育保险问题"));
			adapter3.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("失业保险问题"));
			adapter4.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("养老保险问题"));
			adapter5.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("医疗保险问题"));
			break;
		case 2:
			adapter1.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("工伤保险问题"));
			adapter2.addAll(list);
			adapter3.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("失业保险问题"));
			adapter4.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("养老保险问题"));
			adapter5.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("医疗保险问题"));
			break;
		case 3:
			adapter1.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("工伤保险问题"));
			adapter2.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("生育保险问题"));
			adapter3.addAll(list);
			adapter4.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("养老保险问题"));
			adapter5.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("医疗保险问题"));
			break;
		case 4:
			adapter1.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("工伤保险问题"));
			adapter2.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("生育保险问题"));
			adapter3.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("失业保险问题"));
			adapter4.addAll(list);
			adapter5.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("医疗保险问题"));
			break;
		case 5:
			adapter1.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("工伤保险问题"));
			adapter2.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("生育保险问题"));
			adapter3.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("失业保险问题"));
			adapter4.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("养老保险问题"));
			adapter5.addAll(list);
			break;
		case 6:
			// setData passes the task's list through unchanged, including a null list, to the tab
			// that asked for it.
			adapter6.addAll(list);
			adapter7.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("征收问题"));
			break;
		case 7:
			adapter6.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("鉴定问题"));
			adapter7.addAll(list);
			break;
		case 8:
			adapter8.addAll(list);
			break;
		}
	}

	// 点击tab设置样式
	private void clickButon(int count) {
		// One tab gets the selected style and the other seven get the plain style; any count
		// outside 1–8 falls back to highlighting tab 1.
		switch (count) {

		case 1:
			// 工伤保险问题
			isClick(button_1, text_1, img_1);
			noClick(button_2, text_2, img_2);
			noClick(button_3, text_3, img_3);
			noClick(button_4, text_4, img_4);
			noClick(button_5, text_5, img_5);
			noClick(button_6, text_6, img_6);
			noClick(button_7, text_7, img_7);
			noClick(button_8, text_8, img_8);
			break;
		case 2:
			// 生育保险问题
			noClick(button_1, text_1, img_1);
			isClick(button_2, text_2, img_2);
			noClick(button_3, text_3, img_3);
			noClick(button_4, text_4, img_4);
			noClick(button_5, text_5, img_5);
			noClick(button_6, text_6, img_6);
			noClick(button_7, text_7, img_7);
			noClick(button_8, text_8, img_8);
			break;
		case 3:
			// 失业保险问题
			noClick(button_1, text_1, img_1);
			noClick(button_2, text_2, img_2);
			isClick(button_3, text_3, img_3);
			noClick(button_4, text_4, img_4);
			noClick(button_5, text_5, img_5);
			noClick(button_6, text_6, img_6);
			noClick(button_7, text_7, img_7);
			noClick(button_8, text_8, img_8);
			break;
		case 4:
			// 养老保险问题
			noClick(button_1, text_1, img_1);
			noClick(button_2, text_2, img_2);
			noClick(button_3, text_3, img_3);
			isClick(button_4, text_4, img_4);
			noClick(button_5, text_5, img_5);
			noClick(button_6, text_6, img_6);
			noClick(button_7, text_7, img_7);
			noClick(button_8, text_8, img_8);
			break;
		case 5:
			// 医疗保险问题
			noClick(button_1, text_1, img_1);
			noClick(button_2, text_2, img_2);
			noClick(button_3, text_3, img_3);
			noClick(button_4, text_4, img_4);
			isClick(button_5, text_5, img_5);

			noClick(button_6, text_6, img_6);
			noClick(button_7, text_7, img_7);
			noClick(button_8, text_8, img_8);
			break;
		case 6:
			// 鉴定问题
			noClick(button_1, text_1, img_1);
			noClick(button_2, text_2, img_2);
			noClick(button_3, text_3, img_3);
			noClick(button_4, text_4, img_4);
			noClick(button_5, text_5, img_5);
			isClick(button_6, text_6, img_6);
			noClick(button_7, text_7, img_7);
			noClick(button_8, text_8, img_8);
			break;
		case 7:
			// 征收问题
			noClick(button_1, text_1, img_1);
			noClick(button_2, text_2, img_2);
			noClick(button_3, text_3, img_3);
			noClick(button_4, text_4, img_4);
			noClick(button_5, text_5, img_5);
			noClick(button_6, text_6, img_6);
			isClick(button_7, text_7, img_7);
			noClick(button_8, text_8, img_8);
			break;
		case 8:
			// 个人服务中心
			noClick(button_1, text_1, img_1);
			noClick(button_2, text_2, img_2);
			noClick(button_3, text_3, img_3);
			noClick(button_4, text_4, img_4);
			noClick(button_5, text_5, img_5);
			noClick(button_6, text_6, img_6);
			noClick(button_7, text_7, img_7);
			isClick(button_8, text_8, img_8);
			break;

		default:
			// 默认第一个
			isClick(button_1, text_1, img_1);
			noClick(button_2, text_2, img_2);
			noClick(button_3, text_3, img_3);
			noClick(button_4, text_4, img_4);
			noClick(button_5, text_5, img_5);
			noClick(button_6, text_6, img_6);
			noClick(button_7, text_7, img_7);
			noClick(button_8, text_8, img_8);
			break;
		}
	}

	// 按钮事件
	private void isClick(RelativeLayout button, TextView textView, ImageView img) {
		// Selected style: white text, the highlighted background and a visible marker image.
		textView.setTextColor(getResources().getColor(R.color.color_white));
		textView.setBackgroundResource(R.drawable.title_scroll_selected);
		img.setVisibility(View.VISIBLE);
	}

	// 按钮事件
	private void noClick(RelativeLayout button, TextView textView, ImageView img) {
		// Plain style; INVISIBLE rather than GONE keeps the image's space in the layout.
		textView.setTextColor(getResources().getColor(R.color.color_title_scroll));
		textView.setBackgroundDrawable(null);
		img.setVisibility(View.INVISIBLE);
	}

	// 判断左右按钮是否显示
	protected void reashHorUi() {
		// Each tick first sets both arrows to their _1 images. It then switches the left arrow to
		// _0 when the strip is within 5 px of its start, and the right arrow when the visible end
		// reaches the content's end. For example, a 300 px strip over 600 px of tabs scrolled to
		// 300 gives 300+300 = 600, so the right arrow takes its _0 image.
		int scorll_width = scrollView.getWidth();
		int scorll_x = scrollView.getScrollX();
		int linerLayout_width = question_linearLayout.getWidth();
		arrowLeft.setBackgroundResource(R.drawable.title_scroll_arrow_left_1);
		arrowRight.setBackgroundResource(R.drawable.title_scroll_arrow_right_1);
		if (scorll_x < 5) {
			arrowLeft.setBackgroundResource(R.drawable.title_scroll_arrow_left_0);
		}
		if ((scorll_x + scorll_width) == linerLayout_width) {
			arrowRight.setBackgroundResource(R.drawable.title_scroll_arrow_right_0);
		}

	}

	/**
	 * Cancels whatever task each group holds and empties all eight adapters; the loading flags and
	 * the per-tab loaded flags keep their values.
	 */
	public void clearCache() {
		if (task1 != null && !task1.isCancelled()) {
			task1.cancel(true);
		}
		if (task6 != null && !task6.isCancelled()) {
			task6.cancel(true);
		}
		if (task8 != null && !task8.isCancelled()) {
			task8.cancel(true);
		}
		adapter1.clear();
		adapter2.clear();
		adapter3.clear();
		adapter4.clear();
		adapter5.clear();
		adapter6.clear();
		adapter7.clear();
		adapter8.clear();
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * The tab number, 1–8, that was last chosen; set in initData and in each click case.
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	// 获取当前Adapter
	public GuideQuestionListAdapter getCurrentAdapter() {
		// The adapter now shown by listView, kept in step with currentIndex by the click cases.
		return adapter;
	}

	/**
	 * One instance per request: indicator is the tab number 1–8 for list requests, or 9 for a
	 * detail request, and it decides which flags and adapters a result touches.
	 */
	class QuestionTaskCallBack implements GenearlTaskCallBack {

		int indicator = -1;

		public QuestionTaskCallBack(int tab) {
			indicator = tab;
		}

		@Override
		public void setData(ArrayList<Notice> list) {
			// Indicators 1–5 use the first flag pair, 6–7 the second and 8 the third; indicator 9
			// matches none of them, so it changes no flags, and loadCacheData ignores it.
			if (indicator >= 1 && indicator <= 5) {
				if (list == null) {
					isLoadingFinish1 = true;
					isLoadingStart1 = false;
				} else {
					isLoadingFinish1 = true;
					isLoadingStart1 = true;
				}
			}

			if (indicator == 7 || indicator == 6) {
				if (list == null) {
					isLoadingFinish2 = true;
					isLoadingStart2 = false;
				} else {
					isLoadingFinish2 = true;
					isLoadingStart2 = true;
				}
			}

			if (indicator == 8) {
				if (list == null) {
					isLoadingFinish3 = true;
					isLoadingStart3 = false;
				} else {
					isLoadingFinish3 = true;
					isLoadingStart3 = true;
				}
			}
			// The list is moved back to the top before the new rows replace the old ones.
			listView.setSelection(0);
			loadCacheData(indicator, list);
		}

		@Override
		public void setErrorMessage(String msg) {
			// TextUtils.isEmpty is true for both null and "", so neither produces a toast.
			if (!TextUtils.isEmpty(msg)) {
				showToast(msg);
			}
		}

		/**
		 * The remaining result hooks are empty; list requests report through setData and detail
		 * requests through setNoticeData.
		 */
		@Override
		public void setInquiryData(ArrayList<MedicalCummunity> commubityList) {

		}

		@Override
		public void setSocialInsuranceData(HashMap<Integer, List<SosicalInsurance>> yaNglaocInsurance,
				HashMap<Integer, List<SosicalInsurance>> medicalInsurance,
				HashMap<Integer, List<SosicalInsurance>> injuryInsurance,
				HashMap<Integer, List<SosicalInsurance>> unemployedInsurance) {

		}

		@Override
		public void setGuideGuideObj(GuideGuideObj obj) {

		}

		@Override
		public void setTransactData(InsureInformation recordMsg) {

		}

		@Override
		public void setNoticeData(Notice notice) {
			// Only the request made by startRequestDetailData uses indicator 9, so list callbacks
			// never reach the detail view.
			if (indicator == 9) {
				context.detailView.setData(notice);
			}
		}

		@Override
		public void setArrayData(ArrayList<ArrayList<Notice>> list) {

		}

		@Override
		public ProgressBar getProgressBar() {

			// Gives the task the same shared progress bar that the click cases show and hide.
			return progressBar;
		}

		@Override
		public void setTransactArrayData(ArrayList<InsuredDetail> arrayList) {
		}

		@Override
		public void setArrayComsumeData(
				ArrayList<ConsumedInsuranceDetail> ConsumedInsuranceDetailList) {
		}

		@Override
		public void setResult(String result) {
		}

	}

	/**
	 * 请求详情数据，结果通过 setNoticeData 回调
	 * 
	 * @param id
	 * @param key
	 */
	public void startRequestDetailData(String id, String key) {

		// Passes "27", then the id and key, as the task's arguments; this task is held in no
		// field, so clearCache does not cancel it.
		new GeneralTask(context, new QuestionTaskCallBack(9), false).execute("27", id, key);

	}
}
