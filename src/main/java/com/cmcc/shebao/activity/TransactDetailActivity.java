/*
 * Shows six social-insurance service pages in a ViewFlipper, picked from a horizontally scrolling
 * tab bar. initData opens the page named by the intent extra. A tab click goes through clickButon,
 * which highlights the tab and flips the page. For tabs 1–3 the click then reads local data once
 * and starts a GeneralTask until a non-null result arrives. TransactTaskCallBack objects, tagged
 * with their page number, hand each result back to the page view and set that page's loaded flag.
 * A Timer sends a message every second to the shared handler, which redraws the tab-bar arrows;
 * pages 5 and 6 send the auth-code and card-loss requests through the same handler.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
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
import com.cmcc.shebao.utils.SharedPreferencesUtil;
import com.cmcc.shebao.view.transact.TransactDetailView1;
import com.cmcc.shebao.view.transact.TransactDetailView2;
import com.cmcc.shebao.view.transact.TransactDetailView3;
import com.cmcc.shebao.view.transact.TransactDetailView4;
import com.cmcc.shebao.view.transact.TransactDetailView5;
import com.cmcc.shebao.view.transact.TransactDetailView6;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事明细
 */
public class TransactDetailActivity extends Activity {
	private static final String TAG = "TransactDetailActivity";
	private TextView title;// 标题
	private ImageView back;
	private TransactDetailView1 view_1;//社保参保人员基本信息查询
	private TransactDetailView2 view_2;//个人账户余额查询
	private TransactDetailView3 view_3;//社保医保消费明细查询
	private TransactDetailView4 view_4;//就医地查询
	private TransactDetailView5 view_5;//电子社保卡,授权码
	private TransactDetailView6 view_6;//社保卡挂失
	private ViewFlipper viewFlipper;
	/**
	 * Starting page from the intent extra, default 1; the handler reads it once to set where the
	 * tab bar first scrolls.
	 */
	private int currentID=1;

	private RelativeLayout button_1;
	private RelativeLayout button_2;
	private RelativeLayout button_3;
	private RelativeLayout button_4;
	private RelativeLayout button_5;
	private RelativeLayout button_6;

	private  RelativeLayout transact_middle;
	private HorizontalScrollView scroolView;
	private ImageView arrowLeft;
	private ImageView arrowRight;
	private LinearLayout line;
	/**
	 * Message code the timer sends each tick; the handler answers it by redrawing the arrows.
	 */
	private static final int RERESH_ARROW = 0X9B;

	private TextView text_1;
	private TextView text_2;
	private TextView text_3;
	private TextView text_4;
	private TextView text_5;
	private TextView text_6;

	private ImageView img_1;
	private ImageView img_2;
	private ImageView img_3;
	private ImageView img_4;
	private ImageView img_5;
	private ImageView img_6;

	/**
	 * Each field keeps the latest GeneralTask for its page, so a click can check whether the last
	 * request is FINISHED before starting another.
	 */
	private GeneralTask task1, task2,task3,task4,task5,task6;
	private Timer timer;

	/**
	 * Tab that is selected now; initData sets it to -1 so that the first clickButon call is never
	 * skipped.
	 */
	private int clickIndex;//点击项

	private static final int PAYED_EDTAIL=0x9c;
	/**
	 * Public message codes that pages 5 and 6 send to the handler passed to them in initView.
	 */
	public static final int GET_AUTHCODE_PAGE=0x9F;
	public static final int LOSS_PAGE=0xA0;
	/**
	 * Static, so the flag is shared by every instance of this activity. Both exit paths reset it
	 * before finish(), and onDestroy resets it, so the next opening scrolls the tab bar to its
	 * starting tab again.
	 */
	private static boolean isScrollLocationSet = false;//滚动条初始位置是否已设置

	//当前界面数据是否已加载
	private boolean view1_is_load  = false;
	/**
	 * Set to true only when a callback delivers non-null data; while false, every tap on that tab
	 * starts a new request.
	 */
	private boolean view2_is_load  = false;
	private boolean view3_is_load  = false;
	private boolean view4_is_load  = false;

	//当前界面是否开始
	private boolean view1_is_start = false;
	private boolean view2_is_start = false;
	private boolean view3_is_start = false;
	private int screenWidth = 0;
	/**
	 * Cached values read from local storage; null means nothing was cached, and then the task is
	 * built with its third argument true.
	 */
	private InsureInformation info = null;
	private InsureInformation balanceInfo = null;
	private ArrayList<ConsumedInsuranceDetail> list = null;//获取消费明细用
	private SharedPreferencesUtil shearPref;
	
	/**
	 * Local storage is read at most once per tab for each instance; initData sets the flag for the
	 * starting page.
	 */
	private boolean view1_load_cache;
	private boolean view2_load_cache;
	private boolean view3_load_cache;
	private boolean view4_load_cahe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView finds the views, setListener attaches to them, and initData
		// needs both the views and shearPref.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_transact_detail);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		mWidth = dm.widthPixels;
		initView();
		setListener();
		initData();
	}
	int mWidth = 0;
	/**
	 * Page views are built in code with null attributes and are not yet in the flipper;
	 * showContentPage adds each one the first time it is shown.
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.text_title_nomal);
		back = (ImageView) findViewById(R.id.imageview_title_nomal_left);
		viewFlipper = (ViewFlipper)findViewById(R.id.viewflipper_transact_detail);

		view_1 = new TransactDetailView1(this,null);
		view_2 = new TransactDetailView2(this,null);
		view_3 = new TransactDetailView3(this,null);
		view_4 = new TransactDetailView4(this,null);
		view_5 = new TransactDetailView5(this,null);
		view_6 =  new TransactDetailView6(this, null);
		// Pages 6 and 5 get the activity handler so that they can send LOSS_PAGE and
		// GET_AUTHCODE_PAGE.
		view_6.setHandler(handler);
		view_5.setHandler(handler);

		button_1 = (RelativeLayout) findViewById(R.id.relativelayout_transact_scroll_1);
		button_2 = (RelativeLayout) findViewById(R.id.relativelayout_transact_scroll_2);
		button_3 = (RelativeLayout) findViewById(R.id.relativelayout_transact_scroll_3);
		button_4 = (RelativeLayout) findViewById(R.id.relativelayout_transact_scroll_4);
		button_5 = (RelativeLayout) findViewById(R.id.relativelayout_transact_scroll_5);
		button_6 = (RelativeLayout) findViewById(R.id.relativelayout_transact_scroll_6);

		transact_middle = (RelativeLayout) findViewById(R.id.transact_middle);

		scroolView = (HorizontalScrollView) transact_middle.findViewById(R.id.transact_scrollview);
		arrowLeft = (ImageView)transact_middle.findViewById(R.id.imageview_transact_arrow_left);
		arrowRight = (ImageView)transact_middle.findViewById(R.id.imageview_transact_arrow_right);
		line = (LinearLayout) scroolView.findViewById(R.id.transact_scrollview_linearlayout);

		text_1 = (TextView) findViewById(R.id.text_transact_scroll_1);
		text_2 = (TextView) findViewById(R.id.text_transact_scroll_2);
		text_3 = (TextView) findViewById(R.id.text_transact_scroll_3);
		text_4 = (TextView) findViewById(R.id.text_transact_scroll_4);
		text_5 = (TextView) findViewById(R.id.text_transact_scroll_5);
		text_6 = (TextView) findViewById(R.id.text_transact_scroll_6);

		img_1 = (ImageView)findViewById(R.id.imageview_transact_scroll_1);
		img_2 = (ImageView)findViewById(R.id.imageview_transact_scroll_2);
		img_3 = (ImageView)findViewById(R.id.imageview_transact_scroll_3);
		img_4 = (ImageView)findViewById(R.id.imageview_transact_scroll_4);
		img_5 = (ImageView)findViewById(R.id.imageview_transact_scroll_5);
		img_6 = (ImageView)findViewById(R.id.imageview_transact_scroll_6);

		shearPref = SharedPreferencesUtil.getInstance(TransactDetailActivity.this);
	}

	private void setListener() {
		back.setOnClickListener(click);
		button_1.setOnClickListener(click);
		button_2.setOnClickListener(click);
		button_3.setOnClickListener(click);
		button_4.setOnClickListener(click);
		button_5.setOnClickListener(click);
		button_6.setOnClickListener(click);
	}

	/**
	 * Shared by the title back image and all six tabs; it tells them apart by view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativelayout_transact_scroll_1:
				clickButon(1);
				// The cache is read only on the first tap. The info field is not updated from
				// network results later, so it stays the cached value.
				if (!view1_load_cache) {
					info = SheBaoLib.getInstance(TransactDetailActivity.this).getInsureFromLocal("参保人基本信息");
					view_1.addChildData(info);
					view1_load_cache = true;
				}
				// A second task starts only after the earlier one is FINISHED, so repeated taps
				// during a running request do nothing. The third argument is true only when there
				// is no cached data to show.
				if (!view1_is_load) {
					if (null != task1) {
						if (task1.getStatus() == AsyncTask.Status.FINISHED) {
							if (info == null) {
								task1 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(1,view_1.getProgressBar()),true);
							} else {
								task1 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(1,view_1.getProgressBar()),false);
							}
							// Request code "10", followed by the identity number, password and
							// phone number from shared preferences; tab 2 sends "11" and tab 3
							// sends "12" with the same values.
							task1.execute(new String[]{"10",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
						}
					} else {
						if (null == info) {
							task1 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(1,view_1.getProgressBar()),true);
						} else {
							task1 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(1,view_1.getProgressBar()),false);
						}
						task1.execute(new String[]{"10",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
					}
				}
				break;
			case R.id.relativelayout_transact_scroll_2:
				clickButon(2);
				if (!view2_load_cache) {
					balanceInfo = SheBaoLib.getInstance(TransactDetailActivity.this).getInsureFromLocal("个人账户余额");
					view_2.initData(balanceInfo);
					view2_load_cache = true;
				}
				if (!view2_is_load) {
					if (task2!=null) {
						if (task2.getStatus() == AsyncTask.Status.FINISHED) {
							if (balanceInfo == null) {
								task2 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(2,view_2.getProgressBar()),true);
							}else {
								task2 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(2,view_2.getProgressBar()),false);
							}
							task2.execute(new String[]{"11",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
						}
					}else {
						if (null == balanceInfo) {
							task2 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(2,view_2.getProgressBar()),true);
						}else {
							task2 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(2,view_2.getProgressBar()),false);
						}
						task2.execute(new String[]{"11",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
					}

				}
				break;
			case R.id.relativelayout_transact_scroll_3:
				clickButon(3);
				if(!view3_load_cache){
					list = SheBaoLib.getInstance(TransactDetailActivity.this).queryMedicalConsumeListFromLocal();
					view_3.addTransactData(list);
					view3_load_cache = true;
				}
				if(!view3_is_load){
					if(task3!=null){
						if (task3.getStatus() == AsyncTask.Status.FINISHED) {
							if (list==null)
							{
								task3 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(3,view_3.getProgressBar()),true);
							}else {
								task3 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(3,view_3.getProgressBar()),false);
							}
							task3.execute(new String[]{"12",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
						}
					}else {
						if(list==null){
							task3 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(3,view_3.getProgressBar()),true);
						}else {
							task3 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(3,view_3.getProgressBar()),false);
						}
						task3.execute(new String[]{"12",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
					}
				}
				break;
			case R.id.relativelayout_transact_scroll_4:
				clickButon(4);
				// Page 4 starts its own request on every tap; the loaded and cache flags do not
				// apply to it.
				view_4.startRequestData();
				break;
			case R.id.relativelayout_transact_scroll_5:
				// Tabs 5 and 6 only switch the page; their requests are started later through
				// handler messages.
				clickButon(5);
				break;
			case R.id.relativelayout_transact_scroll_6:
				clickButon(6);
				break;
			case R.id.imageview_title_nomal_left:
				// Same exit steps as the Back key: stop the timer and clear the static scroll flag
				// before finishing.
				if (timer!=null) {
					timer.cancel();
				}
				isScrollLocationSet = false;
				TransactDetailActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Receives GeneralTask results. index says which page a result belongs to, and progressBar is
	 * that page's bar; callbacks this screen does not use are left empty.
	 */
	private class TransactTaskCallBack implements GenearlTaskCallBack {
		private ProgressBar progressBar;

		public TransactTaskCallBack(int index,ProgressBar bar) {
			this.index = index;
			this.progressBar = bar;
		}
		int index = 0;
		@Override
		public void setTransactData(final InsureInformation bean) {
			// A null result still goes to the view, but it leaves the loaded flag false, so the
			// next tap on the tab tries again.
			if (index ==1) {
				view_1.setProgressBarVisible(false);
				view_1.addChildData(bean);	
				if (null == bean) {
					view1_is_load = false;
				}else {
					view1_is_load = true;
				}
			}else if (index == 2) {
				view_2.setProgressBarVisible(false);
				view_2.initData(bean);
				if (null == bean) {
					view2_is_load = false;
				}else {
					view2_is_load = true;
				}
			}
		}
		@Override
		public void setTransactArrayData(ArrayList<InsuredDetail> result) {
			
		}
		@Override
		public void setErrorMessage(final String msg) {
			// Empty or null messages show no toast.
			if (TextUtils.isEmpty(msg))
				return;
			showToast(msg);
		}
		@Override
		public void setArrayComsumeData(ArrayList<ConsumedInsuranceDetail> consumeList) {
			// The bar is hidden only if it is showing, before the list goes to page 3.
			if(progressBar.isShown()){
				progressBar.setVisibility(View.INVISIBLE);
			}
			if(index == 3){
				view_3.setProgressBarVisible(false);
				view_3.addTransactData(consumeList);
				if (consumeList == null) {
					view3_is_load = false;
				}else {
					view3_is_load = true;
				}
			}
		}
		@Override
		public ProgressBar getProgressBar() {
			return progressBar;
		}
		
		//电子社保卡，社保卡挂失
		//index=5  参数 15  电子社保卡
		//index=6  参数 16  社保卡挂失
		@Override
		public void setResult(String result) {
			// Index 6: a result of "0" shows the success toast, and any other non-empty text is
			// shown as is. Index 5: the text is parsed as JSON, and only status "0" saves the code
			// and period to preferences and to page 5; a parse failure shows an error toast.
			if(progressBar.isShown()){
				progressBar.setVisibility(View.INVISIBLE);
			}
			System.out.println("result==="+result);
			if(index == 6 &&!TextUtils.isEmpty(result)){
				if(result.equals("0")){
					showToast("社保卡挂失成功");
				}else{
					showToast(result);
				}
			}
			if(index == 5 && !TextUtils.isEmpty(result)){
				try {
					JSONObject obj = new JSONObject(result);
					if(obj.optString("status").equals("0")){
						shearPref.setString("authcode", obj.optString("sAuthCode"));
						shearPref.setString("authcode_period", obj.optString("sPeriod"));
						view_5.setAuthData(obj.optString("sAuthCode"),obj.optString("sPeriod"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("服务器端返回的数据有误");
				}
			}
		}
		@Override
		public void setData(ArrayList<Notice> lists_netstate) {
		}
		@Override
		public void setArrayData(ArrayList<ArrayList<Notice>> lists_mission) {
		}
		@Override
		public void setGuideGuideObj(GuideGuideObj guideObj) {
			
		}
		@Override
		public void setInquiryData(ArrayList<MedicalCummunity> array_community) {
			
		}
		@Override
		public void setNoticeData(Notice notice) {
			
		}
		@Override
		public void setSocialInsuranceData(
				HashMap<Integer, List<SosicalInsurance>> mapEndowmentInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapMedicalInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapInjuryInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapUnemploymentInsurance) {
		}
	}

	/**
	 * The starting page comes from the EXTRA_TRANSACT_DETAIL_INDEX extra. If extras exist but that
	 * key is missing, getInt gives 0: no page data loads, and clickButon(0) highlights tab 1 while
	 * showPage(0) shows view_1. Unlike the click path, the starting page makes a request only when
	 * its cache is empty. Its loaded flag stays false, so a later tap still refreshes it.
	 */
	private void initData() {
		Log.i(TAG, "initData----------------");
		title.setText(getResources().getString(R.string.title_transact));
		int index = 1;
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			index = extras.getInt("EXTRA_TRANSACT_DETAIL_INDEX");
			currentID = index;
		}

		// -1 makes sure clickButon(index) acts. flipperPage equal to index means the first
		// showContentPage finds no direction and sets no slide.
		clickIndex = -1;
		flipperPage = index;

		if(index == 1) {
			info = SheBaoLib.getInstance(TransactDetailActivity.this).getInsureFromLocal("参保人基本信息");
			view_1.addChildData(info);
			if (null == info) {
				task1 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(1,view_1.getProgressBar()),true);
				task1.execute(new String[]{"10",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
				view1_is_start = true;
			}	
			view1_load_cache = true;
		} else if (index == 2) {
			balanceInfo = SheBaoLib.getInstance(TransactDetailActivity.this).getInsureFromLocal("个人账户余额");
			view_2.initData(balanceInfo);
			if (null == balanceInfo) {
				task2 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(2,view_2.getProgressBar()),true);
				task2.execute(new String[]{"11",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
				view2_is_start = true;
			}
			view2_load_cache = true;
		} else if (index == 3) {
			list = SheBaoLib.getInstance(TransactDetailActivity.this).queryMedicalConsumeListFromLocal();
			view_3.addTransactData(list);
			if (null == list) {
				task3 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(3,view_3.getProgressBar()),true);
				task3.execute(new String[]{"12",shearPref.getString("identiny_id"),shearPref.getString("password"),shearPref.getString("phone_number")});
				view3_is_start = true;
			}
			view3_load_cache = true;
		}else if (index == 4) {
			view_4.startRequestData();
		}
		
		clickButon(index);
		//启动初始化定时器，1秒刷新一次
		timer = new Timer();
		// The TimerTask runs on the timer thread, so it only sends a message; the handler was
		// created on the main thread with the activity and does the view work there. The first
		// tick comes after 200 ms, then one every 1000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = RERESH_ARROW;
				handler.sendMessage(message);
			}
		}, 200, 1000);	
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RERESH_ARROW:
				reashHorUi();
				// The starting scroll position is set on the first tick, not in onCreate. The
				// static flag keeps it from being applied again on later ticks.
				if(isScrollLocationSet==false){
					setHroScroolLocation(currentID);
					isScrollLocationSet = true;
				}
				break;

			case GET_AUTHCODE_PAGE://获取授权码
				// Any earlier auth-code task that is not already cancelled is cancelled first,
				// then a new one runs with code "15" and the stored credentials.
				if (null!=task5) {
					if (!task5.isCancelled()) {
						task5.cancel(true);
					}
				}
				task5 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(5,view_5.getProgressBar()),true);
				task5.execute(new String[]{"15", shearPref.getString("identiny_id"),shearPref.getString("password"), shearPref.getString("phone_number") });
				break;
				
			case LOSS_PAGE://社保卡挂失
				if(null!=task6) {
					if (!task6.isCancelled()) {
						task6.cancel(true);
					}
				}
				task6 = new GeneralTask(TransactDetailActivity.this,new TransactTaskCallBack(6,view_6.getProgressBar()),true);
				Bundle bundle = msg.getData();
				// Card loss sends code "16" with the "id" and "computeID" values from the message
				// bundle, not the stored password or phone.
				task6.execute(new String[]{"16",bundle.getString("id"),bundle.getString("computeID")});
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Tabs 1 and 2 keep the bar at 0. Tab n from 3 to 6 scrolls to (n-2)*100 dp; for example, tab
	 * 4 gives dip2px(200), which is 400 px at density 2.0. Other values do not scroll.
	 */
	public void setHroScroolLocation(int clickIndex){
		if (clickIndex == 1) {
			scroolView.scrollTo(0, 0);
		}else if (clickIndex ==2) {
			scroolView.scrollTo(0, 0);
		}else if (clickIndex ==3) {
			scroolView.scrollTo(dip2px(100),0);
		}else if (clickIndex ==4) {
			scroolView.scrollTo(dip2px(200),0);
		}else if (clickIndex ==5) {

			scroolView.scrollTo(dip2px(300),0);
		}else if (clickIndex ==6) {
			scroolView.scrollTo(dip2px(400),0);
		}
	}

	/**
	 * Does nothing if the tab is already selected. Otherwise it flips the page, scrolls the bar
	 * the same way as setHroScroolLocation and highlights exactly one tab. Values outside 1–6,
	 * such as 0, highlight tab 1, but showPage still receives the raw value.
	 */
	private void clickButon(int clickIndex) {
		if (this.clickIndex != clickIndex) {
			this.clickIndex = clickIndex;
			showPage(clickIndex);
			if (clickIndex ==1) {
				scroolView.scrollTo(dip2px(0),0);
				isClick(button_1, text_1, img_1);
				noClick(button_2, text_2, img_2);
				noClick(button_3, text_3, img_3);
				noClick(button_4, text_4, img_4);
				noClick(button_5, text_5, img_5);
				noClick(button_6, text_6, img_6);
			}else if (clickIndex  == 2) {
				scroolView.scrollTo(dip2px(0),0);
				noClick(button_1, text_1, img_1);
				isClick(button_2, text_2, img_2);
				noClick(button_3, text_3, img_3);
				noClick(button_4, text_4, img_4);
				noClick(button_5, text_5, img_5);
				noClick(button_6, text_6, img_6);
			}else if (clickIndex ==3) {
				scroolView.scrollTo(dip2px(100),0);
				noClick(button_1, text_1, img_1);
				noClick(button_2, text_2, img_2);
				isClick(button_3, text_3, img_3);
				noClick(button_4, text_4, img_4);
				noClick(button_5, text_5, img_5);
				noClick(button_6, text_6, img_6);
			}else if (clickIndex ==4){
				scroolView.scrollTo(dip2px(200),0);
				noClick(button_1, text_1, img_1);
				noClick(button_2, text_2, img_2);
				noClick(button_3, text_3, img_3);
				isClick(button_4, text_4, img_4);
				noClick(button_5, text_5, img_5);
				noClick(button_6, text_6, img_6);
			}else if (clickIndex==5) {
				scroolView.scrollTo(dip2px(300),0);
				noClick(button_1, text_1, img_1);
				noClick(button_2, text_2, img_2);
				noClick(button_3, text_3, img_3);
				noClick(button_4, text_4, img_4);
				isClick(button_5, text_5, img_5);
				noClick(button_6, text_6, img_6);
			}else if (clickIndex ==6) {
				scroolView.scrollTo(dip2px(400),0);
				noClick(button_1, text_1, img_1);
				noClick(button_2, text_2, img_2);
				noClick(button_3, text_3, img_3);
				noClick(button_4, text_4, img_4);
				noClick(button_5, text_5, img_5);
				isClick(button_6, text_6, img_6);
			}else {
				scroolView.scrollTo(0,0);
				isClick(button_1, text_1, img_1);
				noClick(button_2, text_2, img_2);
				noClick(button_3, text_3, img_3);
				noClick(button_4, text_4, img_4);
				noClick(button_5, text_5, img_5);
				noClick(button_6, text_6, img_6);
			}
		}
	}
	/*****
	 * 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating; for example, 100 dp at
		// density 1.5 gives 150.5, which becomes 150.
		final float scale = getResources().getDisplayMetrics().density;  
		return (int) (dpValue * scale + 0.5f);  
	}


	private void isClick(RelativeLayout layout, TextView textView, ImageView image) {
		// Selected style: white text, selected background and a visible indicator image. noClick
		// undoes all three.
		textView.setTextColor(getResources().getColor(R.color.color_white));
		textView.setBackgroundResource(R.drawable.title_scroll_selected);
		image.setVisibility(View.VISIBLE);
	}

	private void noClick(RelativeLayout layout, TextView textView, ImageView image) {
		textView.setTextColor(getResources().getColor(R.color.color_title_scroll));
		textView.setBackgroundResource(R.color.color_transparent);
		image.setVisibility(View.INVISIBLE);
	}
	/**
	 * Both arrows start in their "_1" look. The left arrow switches to "_0" when the scroll is
	 * under 5 px. The right arrow switches only when the visible width plus the scroll equals the
	 * content width exactly, for example width 300 plus scroll 200 with content 500.
	 */
	private void reashHorUi() {
		Log.i(TAG, "------reashHorUi---------------");
		int w = scroolView.getWidth();
		int x = scroolView.getScrollX();
		int lineWidth = line.getWidth();
		arrowLeft.setBackgroundResource(R.drawable.title_scroll_arrow_left_1);
		arrowRight.setBackgroundResource(R.drawable.title_scroll_arrow_right_1);
		if (x<5) {
			arrowLeft.setBackgroundResource(R.drawable.title_scroll_arrow_left_0);
		}
		if (w+x ==lineWidth) {
			arrowRight.setBackgroundResource(R.drawable.title_scroll_arrow_right_0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On page 5, Back with the popup open only closes the popup. Otherwise Back leaves the
			// screen, with the same steps as the title button.
			if (clickIndex==5 && view_5.getPopupWindow().isShowing()) {
				view_5.setPopupWindowDismiss();
				consumed = true;
			}else{
				Log.i(TAG, "--------------onKeyDown     keyBack ");
				if (timer!=null) {
					timer.cancel();
				}
				isScrollLocationSet = false;
				TransactDetailActivity.this.finish();
				consumed = true;
			}
		} else {
			// Keys other than Back get the default handling.
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * A lower index than the last one slides in from the left and a higher one from the right. An
	 * equal index keeps the last animations. Pages are added in the order they are first shown, so
	 * the child position comes from indexOfChild and not from the tab number.
	 */
	public void showContentPage(View displayPage,int index){
		Log.e("showContentPage", "index="+index+"  flipperPage="+flipperPage);
		viewFlipper.clearAnimation();
		if(displayPage!=null){
			if(index!=0){
				if(index<flipperPage){
					viewFlipper.setOutAnimation(this, R.anim.outtoright);
					viewFlipper.setInAnimation(this, R.anim.infromleft);
				}else if(index>flipperPage){
					viewFlipper.setOutAnimation(this, R.anim.outtoleft);
					viewFlipper.setInAnimation(this, R.anim.infromright);
				}
			}
			flipperPage = index;
			int result = viewFlipper.indexOfChild(displayPage);
			if(result!=-1){
				// Index 0 skips the direction check above, so if the page is already a child it is
				// forced to slide in from the left.
				if(flipperPage == 0){
					viewFlipper.setOutAnimation(this, R.anim.outtoright);
					viewFlipper.setInAnimation(this, R.anim.infromleft);
				}
				viewFlipper.setDisplayedChild(result);
			}else{
				viewFlipper.addView(displayPage);
				int addResult = viewFlipper.indexOfChild(displayPage);
				viewFlipper.setDisplayedChild(addResult);
			}
		}
	}
	
	/**
	 * Last index passed to showContentPage, used to choose the slide direction; initData sets it
	 * to the starting index.
	 */
	private int flipperPage;
	// 移动到指定的页面
	public void showPage(int index) {
		View displayPage;
		switch (index) {
		case 1: // 参保人员基本信息
			displayPage = view_1;
			break;
		case 2: // 个人账户余额
			displayPage = view_2;
			break;
		case 3: // 社保医保消费明细
			displayPage = view_3;
			break;
		case 4:
			displayPage = view_4;
			break;
		case 5: // 电子社保卡
			displayPage = view_5;
			break;
		case 6: // 社保卡挂失
			displayPage = view_6;
			break;
		default:
			displayPage = view_1;
			break;
		}
		showContentPage(displayPage,index);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Statistics start here and stop in onPause, so each visible period is counted once.
		CmccDataStatistics.onStart(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onPause() {
		super.onPause();
		CmccDataStatistics.onStop(this);
	}
	/**
	 * Destroyed without Back or the title button, for example by a rotation: the timer stops here
	 * too, and the next opening scrolls the tab bar again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		isScrollLocationSet = false;
	}
	private void showToast(String msg) {
		// Long-duration toast; callbacks use it for server messages and results.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
