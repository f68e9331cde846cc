/*
 * Shows a screen with eight selectable tabs in a horizontal scroll strip and one shared
 * InquiryListView below them that holds the selected tab's records. On each tab selection the list
 * is first filled from local storage through SheBaoLib, then a GeneralTask fetches that tab's
 * records and QuiryCallBack puts them into the list only if that tab is still selected. The click
 * handler, execTask, the callback and clickButon share per-tab flags and the clickIndex field. A
 * Timer thread posts a message every second so the handler can redraw the strip's scroll arrows on
 * the UI thread; the timer and tasks are cancelled when the screen is left.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cmcc.shebao.utils.Log;
import com.cmcc.shebao.view.guide.InquiryListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each of the eight tabs has a button, image, text view, task, loaded flag and empty flag, matched
 * by the numbers 1 to 8 in their names and by the same index into id.
 */
public class GuideInquiryActivity extends Activity{
	
	private static final String TAG = "GuideInquiryActivity";
	private InquiryListView inquryView ;
	private HorizontalScrollView hscrollView;
	private LinearLayout line;
	
	private RelativeLayout button1;
	private RelativeLayout button2;
	private RelativeLayout button3;
	private RelativeLayout button4;
	private RelativeLayout button5;
	private RelativeLayout button6;
	private RelativeLayout button7;
	private RelativeLayout button8;
	
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	private ImageView image5;
	private ImageView image6;
	private ImageView image7;
	private ImageView image8;
	
	private ImageView arrowLeft;
	private ImageView arrowRight;
	
	private TextView textview1;
	private TextView textview2;
	private TextView textview3;
	private TextView textview4;
	private TextView textview5;
	private TextView textview6;	
	private TextView textview7;
	private TextView textview8;
	
	private ImageView back;
	private TextView title;
	private ProgressBar progressBar;
	
	private Timer timer ;
	
	GeneralTask lastTask;
	private GeneralTask task1;
	private GeneralTask task2;
	private GeneralTask task3;
	private GeneralTask task4;
	private GeneralTask task5;
	private GeneralTask task6;
	private GeneralTask task7;
	private GeneralTask task8;
	
	/**
	 * Indexed by tab number 1 to 8, so each tab reads id[n] both for the local query and as the
	 * second argument to its task.
	 */
	private final String[] id = {"0","516","515","518","517","519","520","522","521"};
	
	/**
	 * Set true only by QuiryCallBack when the server returned a non-empty list; once true,
	 * execTask no longer starts a fetch for that tab.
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
	 * Start true and are set false only when the list held local data after a tab was selected;
	 * nothing sets them back to true. The flag decides which form of GeneralTask execTask creates.
	 */
	private boolean isView1Empty = true;
	private boolean isView2Empty = true;
     private boolean isView3Empty = true;
     private boolean isView4Empty = true;
     private boolean isView5Empty = true;
	private boolean isView6Empty = true;
	private boolean isView7Empty = true;
	private boolean isView8Empty = true;
	
	/**
	 * clickIndex is -1 until initData selects tab 1, so the first clickButon call never hits its
	 * early return.
	 */
	private int flipperPage = 1;
	private int clickIndex = -1;
	/**
	 * Only compared against msg.what in the handler below.
	 */
	private static final int RERESH_ARROW = 178;
	/**
	 * Tab clicks always reload local data and call execTask, even for the tab already selected;
	 * only the restyling in clickButon is skipped in that case.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageview_title_nomal_left:
				// Leaving by the title's back image follows the same steps as the hardware back
				// key in onKeyDown.
				if(timer != null){
					timer.cancel();
				}
				clearData();
				finish();
				break;
				
			case R.id.relativelayout_inqury_scroll_1:
				clickButon(1);
             	// Tabs 1 and 2 scroll the strip to the start; tab n from 3 on scrolls to (n-2)*100
             	// dp, for example tab 5 to 300 dp, or 900 px at density 3.0.
             	hscrollView.scrollTo(dip2px(0), 0);
             	// The local list is shown at once so the tab has content before the network result
             	// arrives.
             	inquryView.addInquryData(SheBaoLib.getInstance(GuideInquiryActivity.this).queryMedicalCommunityFromLocal(id[1]));
             	// Reads the list size after the local data was added, so a tab with local records
             	// marks itself non-empty before execTask picks the task form.
             	if(inquryView.getDataSize() != 0){
             		isView1Empty = false;
             	}
				// Runs after clickButon, so clickIndex already equals 1 when the callback checks
				// it.
				execTask(1);
				break;
				
			case R.id.relativelayout_inqury_scroll_2:
				clickButon(2);
				hscrollView.scrollTo(dip2px(0), 0);
				inquryView.addInquryData(SheBaoLib.getInstance(GuideInquiryActivity.this).queryMedicalCommunityFromLocal(id[2]));
				if(inquryView.getDataSize() != 0){
             		isView2Empty = false;
             	}
				execTask(2);
				break;
				
			case R.id.relativelayout_inqury_scroll_3:
				clickButon(3);
				hscrollView.scrollTo(dip2px(100), 0);
				inquryView.addInquryData(SheBaoLib.getInstance(GuideInquiryActivity.this).queryMedicalCommunityFromLocal(id[3]));
				if(inquryView.getDataSize() != 0){
             		isView3Empty = false;
             	}
     			execTask(3);
				break;
				
			case R.id.relativelayout_inqury_scroll_4:
				clickButon(4);
				hscrollView.scrollTo(dip2px(200), 0);
				inquryView.addInquryData(SheBaoLib.getInstance(GuideInquiryActivity.this).queryMedicalCommunityFromLocal(id[4]));
				if(inquryView.getDataSize() != 0){
             		isView4Empty = false;
             	}
				execTask(4);
				break;
			case R.id.relativelayout_inqury_scroll_5:
				clickButon(5);
				hscrollView.scrollTo(dip2px(300), 0);
				inquryView.addInquryData(SheBaoLib.getInstance(GuideInquiryActivity.this).queryMedicalCommunityFromLocal(id[5]));
				if(inquryView.getDataSize() != 0){
             		isView5Empty = false;
             	}
				execTask(5);
				break;
				
			case R.id.relativelayout_inqury_scroll_6:
				clickButon(6);
				hscrollView.scrollTo(dip2px(400), 0);
				inquryView.addInquryData(SheBaoLib.getInstance(GuideInquiryActivity.this).queryMedicalCommunityFromLocal(id[6]));
				if(inquryView.getDataSize() != 0){
             		isView6Empty = false;
             	}
				execTask(6);
				break;
				
			case R.id.relativelayout_inqury_scroll_7:
				clickButon(7);
				hscrollView.scrollTo(dip2px(500), 0);
				inquryView.addInquryData(SheBaoLib.getInstance(GuideInquiryActivity.this).queryMedicalCommunityFromLocal(id[7]));
				if(inquryView.getDataSize() != 0){
             		isView7Empty = false;
             	}
				execTask(7);
				break;
				
			case R.id.relativelayout_inqury_scroll_8:
				clickButon(8);
				hscrollView.scrollTo(dip2px(600), 0);
				inquryView.addInquryData(SheBaoLib.getInstance(GuideInquiryActivity.this).queryMedicalCommunityFromLocal(id[8]));
				if(inquryView.getDataSize() != 0){
             		isView8Empty = false;
             	}
				execTask(8);
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if this order is
		// reversed.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.view_guide_inquiry);
		// initView must run first because initData and setListener use the views it looks up.
		initView();
		initData();
		setListener();
		
		// First tick after 200 ms, then one every 1000 ms, on the Timer's own thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
		         // Views may not be touched from the Timer thread, so the tick only sends a
		         // message to the handler, which runs on the main thread.
		         Message msg = new Message();
		         msg.what =RERESH_ARROW;
		         handler.sendMessage(msg);
				
			}
		}, 200, 1000);		
		
	}
	
	/**
	 * Binds all views from view_guide_inquiry; every later method assumes these fields are
	 * non-null.
	 */
	private void initView(){
		back = (ImageView)findViewById(R.id.imageview_title_nomal_left);
		title = (TextView)findViewById(R.id.text_title_nomal);
		
		button1 = (RelativeLayout)findViewById(R.id.relativelayout_inqury_scroll_1);
		button2 = (RelativeLayout)findViewById(R.id.relativelayout_inqury_scroll_2);
		button3 = (RelativeLayout)findViewById(R.id.relativelayout_inqury_scroll_3);
		button4 = (RelativeLayout)findViewById(R.id.relativelayout_inqury_scroll_4);
		button5 = (RelativeLayout)findViewById(R.id.relativelayout_inqury_scroll_5);
		button6 = (RelativeLayout)findViewById(R.id.relativelayout_inqury_scroll_6);
		button7 = (RelativeLayout)findViewById(R.id.relativelayout_inqury_scroll_7);
		button8 = (RelativeLayout)findViewById(R.id.relativelayout_inqury_scroll_8);
		
		image1 = (ImageView)findViewById(R.id.imageview_inqury_scroll_1);
		image2 = (ImageView)findViewById(R.id.imageview_inqury_scroll_2);
		image3 = (ImageView)findViewById(R.id.imageview_inqury_scroll_3);
		image4 = (ImageView)findViewById(R.id.imageview_inqury_scroll_4);
		image5 = (ImageView)findViewById(R.id.imageview_inqury_scroll_5);
		image6 = (ImageView)findViewById(R.id.imageview_inqury_scroll_6);
		image7 = (ImageView)findViewById(R.id.imageview_inqury_scroll_7);
		image8 = (ImageView)findViewById(R.id.imageview_inqury_scroll_8);
		
		textview1 = (TextView)findViewById(R.id.text_inqury_scroll_1);
		textview2 = (TextView)findViewById(R.id.text_inqury_scroll_2);
		textview3 = (TextView)findViewById(R.id.text_inqury_scroll_3);
		textview4 = (TextView)findViewById(R.id.text_inqury_scroll_4);
		textview5 = (TextView)findViewById(R.id.text_inqury_scroll_5);
		textview6 = (TextView)findViewById(R.id.text_inqury_scroll_6);
		textview7 = (TextView)findViewById(R.id.text_inqury_scroll_7);
		textview8 = (TextView)findViewById(R.id.text_inqury_scroll_8);
		
		progressBar =(ProgressBar)findViewById(R.id.inqury_progressBar);
		inquryView = (InquiryListView)findViewById(R.id.list_inqury_detail);
		hscrollView = (HorizontalScrollView)findViewById(R.id.inqury_scrollview);
		line = (LinearLayout)findViewById(R.id.inqury_linearlayout);
		
		arrowLeft =(ImageView)findViewById(R.id.imageview_inqury_arrow_left);
		arrowRight=(ImageView)findViewById(R.id.imageview_inqury_arrow_right);
		
	}
	
	/**
	 * Shows tab 1's local data and selects tab 1 before any fetch, so a response for tab 1 passes
	 * the clickIndex check.
	 */
	private void initData(){
    	title.setText(getResources().getString(R.string.title_guide_inquiry));
    	inquryView.addInquryData(SheBaoLib.getInstance(this).queryMedicalCommunityFromLocal(id[1]));
    	clickButon(1);
		// Only an empty local list starts the first fetch here; otherwise tab 1 is marked
		// non-empty and its fetch waits for a later click on tab 1.
		if(inquryView.getDataSize() ==0){
			task1 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(1), true);
			task1.execute(new String[]{"17",id[1]});
		}else{
			isView1Empty =false;
		}
	}
	
	/**
	 * Starts a fetch for tab 1 to 8 unless that tab already got server data; numbers outside 1 to
	 * 8 do nothing.
	 */
	public void execTask(int flipperId){
		switch (flipperId) {
		case 1:
			// A task that exists but is pending or running is left alone, so repeated clicks do
			// not start a second fetch for the same tab. An AsyncTask can be executed only once,
			// so a finished one is replaced by a new instance.
			if(!view1_is_load){
				if(task1 != null){
					if(task1.getStatus() == AsyncTask.Status.FINISHED){
						// An empty tab gets the task built with true; a tab already showing local
						// data gets the task built with false and shows the window's indeterminate
						// progress indicator instead.
						if(isView1Empty){
							task1 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(1), true);
						}else{
		     				this.setProgressBarIndeterminateVisibility(true);
							task1 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(1), false);
						}
						task1.execute(new String[]{"17",id[1]});
					}
				}else{
					if(isView1Empty){
						task1 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(1), true);
					}else{
	     				this.setProgressBarIndeterminateVisibility(true);
						task1 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(1), false);
					}
					task1.execute(new String[]{"17",id[1]});
				}
			}
			break;

		case 2:
			// Same steps as tab 1, using task2, its flags, QuiryCallBack(2) and id[2]; cases 3 to
			// 8 repeat this with their own index.
			if(!view2_is_load){
				if(task2 != null){
					if(task2.getStatus() == AsyncTask.Status.FINISHED){
						if(isView2Empty){
							task2 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(2), true);
						}else{
							this.setProgressBarIndeterminateVisibility(true);
							task2= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(2), false);
						}
						task2.execute(new String[]{"17",id[2]});
					}
				}else{
					if(isView2Empty){
						task2 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(2), true);
					}else{
						this.setProgressBarIndeterminateVisibility(true);
						task2= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(2), false);
					}
					task2.execute(new String[]{"17",id[2]});
				}
			}
			break;

		case 3:
			if(!view3_is_load){
				if(task3 != null){
					if(task3.getStatus() == AsyncTask.Status.FINISHED){
						if(isView3Empty){
							task3 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(3), true);
						}else{
							this.setProgressBarIndeterminateVisibility(true);
							task3= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(3), false);
						}
						task3.execute(new String[]{"17",id[3]});
					}
				}else{
					if(isView3Empty){
						task3 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(3), true);
					}else{
						this.setProgressBarIndeterminateVisibility(true);
						task3= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(3), false);
					}
					task3.execute(new String[]{"17",id[3]});
				}
			}
			break;

		case 4:
			if(!view4_is_load){
				if(task4 != null){
					if(task4.getStatus() == AsyncTask.Status.FINISHED){
						if(isView4Empty){
							task4 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(4), true);
						}else{
							this.setProgressBarIndeterminateVisibility(true);
							task4= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(4), false);
						}
						task4.execute(new String[]{"17",id[4]});
					}
				}else{
					if(isView4Empty){
						task4 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(4), true);
					}else{
						this.setProgressBarIndeterminateVisibility(true);
						task4= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(4), false);
					}
					task4.execute(new String[]{"17",id[4]});
				}
			}
			break;
		case 5:
			if(!view5_is_load){
				if(task5 != null){
					if(task5.getStatus() == AsyncTask.Status.FINISHED){
						if(isView5Empty){
							task5 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(5), true);
						}else{
							this.setProgressBarIndeterminateVisibility(true);
							task5= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(5), false);
						}
						task5.execute(new String[]{"17",id[5]});
					}
				}else{
					if(isView5Empty){
						task5 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(5), true);
					}else{
						this.setProgressBarIndeterminateVisibility(true);
						task5= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(5), false);
					}
					task5.execute(new String[]{"17",id[5]});
				}
			}
			break;
		case 6:
			if(!view6_is_load){
				if(task6 != null){
					if(task6.getStatus() == AsyncTask.Status.FINISHED){
						if(isView6Empty){
							task6 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(6), true);
						}else{
							this.setProgressBarIndeterminateVisibility(true);
							task6= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(6), false);
						}
						task6.execute(new String[]{"17",id[6]});
					}
				}else{
					if(isView6Empty){
						task6 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(6), true);
					}else{
						this.setProgressBarIndeterminateVisibility(true);
						task6= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(6), false);
					}
					task6.execute(new String[]{"17",id[6]});
				}
			}
			break;
		case 7:
			if(!view7_is_load){
				if(task7 != null){
					if(task7.getStatus() == AsyncTask.Status.FINISHED){
						if(isView7Empty){
							task7 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(7), true);
						}else{
							this.setProgressBarIndeterminateVisibility(true);
							task7= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(7), false);
						}
						task7.execute(new String[]{"17",id[7]});
					}
				}else{
					if(isView7Empty){
						task7 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(7), true);
					}else{
						this.setProgressBarIndeterminateVisibility(true);
						task7= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(7), false);
					}
					task7.execute(new String[]{"17",id[7]});
				}
			}
			break;
		case 8:
			if(!view8_is_load){
				if(task8 != null){
					if(task8.getStatus() == AsyncTask.Status.FINISHED){
						if(isView8Empty){
							task8 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(8), true);
						}else{
							this.setProgressBarIndeterminateVisibility(true);
							task8= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(8), false);
						}
						task8.execute(new String[]{"17",id[8]});
					}
				}else{
					if(isView8Empty){
						task8 = new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(8), true);
					}else{
						this.setProgressBarIndeterminateVisibility(true);
						task8= new GeneralTask(GuideInquiryActivity.this, new QuiryCallBack(8), false);
					}
					task8.execute(new String[]{"17",id[8]});
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives GeneralTask results for one tab. Only setInquiryData, setErrorMessage and
	 * getProgressBar have bodies; the other callbacks are empty here.
	 */
	private class QuiryCallBack implements GenearlTaskCallBack{
		/**
		 * The default of 1 is always replaced by the constructor's argument.
		 */
		int indicator = 1;		
		public QuiryCallBack(int indicators){
			this.indicator = indicators;
		}
	
		@Override
		public void setArrayData(ArrayList<ArrayList<Notice>> list) {
			
		}

		@Override
		public void setData(ArrayList<Notice> list) {
			
		}

		@Override
		public void setResult(String result) {
			
		}

		@Override
		public void setNoticeData(Notice obj) {
			
		}

		@Override
		public void setGuideGuideObj(GuideGuideObj obj) {
			
		}

		@Override
		public void setInquiryData(ArrayList<MedicalCummunity> list) {
			// For tab 1, a null or empty result leaves the loaded flag false, so the next click on
			// the tab fetches again. A non-empty result marks the tab loaded, and it is shown only
			// if tab 1 is still the selected tab. Example: the user selects tab 1 then tab 3
			// before tab 1's reply arrives; tab 1 is marked loaded but the list keeps tab 3's
			// data.
			if(indicator == 1){
				if(list == null || list.size() == 0){
					view1_is_load = false;
				}else{
					if(clickIndex == 1){
						inquryView.addInquryData(list);
					}
					view1_is_load =true;
				}
			}else
				if(indicator == 2){
					if(list == null || list.size() == 0){
						view2_is_load = false;
					}else{
						if(clickIndex == 2){
							inquryView.addInquryData(list);
						}
						view2_is_load =true;
					}
				}else 
					if(indicator == 3){
					if(list == null || list.size() == 0){
						view3_is_load = false;
					}else{
						if(clickIndex == 3){
							inquryView.addInquryData(list);
						}
						view3_is_load =true;
					}
				}else
					if(indicator == 4){
					if(list == null || list.size() == 0){
						view4_is_load = false;
					}else{
						if(clickIndex == 4){
							inquryView.addInquryData(list);
						}
						view4_is_load =true;
					}
				}else
					if(indicator == 5){
					if(list == null || list.size() == 0){
						view5_is_load = false;
					}else{
						if(clickIndex == 5){
							inquryView.addInquryData(list);
						}
						view5_is_load =true;
					}
				}else 
					if(indicator ==6){
					if(list == null || list.size() == 0){
						view6_is_load = false;
					}else{
						if(clickIndex == 6){
							inquryView.addInquryData(list);
						}
						view6_is_load =true;
					}
				}else 
					if(indicator == 7){
					if(list == null || list.size() == 0){
						view7_is_load = false;
					}else{
						if(clickIndex == 7){
							inquryView.addInquryData(list);
						}
						view7_is_load =true;
					}
				} else
					if(indicator == 8){
					if(list == null || list.size() == 0){
						view8_is_load = false;
					}else{
						if(clickIndex == 8){
							inquryView.addInquryData(list);
						}
						view8_is_load =true;
					}
				}
		}

		@Override
		public void setErrorMessage(String message) {
			// TextUtils.isEmpty treats null and "" alike, so neither shows a toast.
			if(!TextUtils.isEmpty(message)){
				showToast(message);
			}
		}
		@Override
		public void setSocialInsuranceData(
				HashMap<Integer, List<SosicalInsurance>> mapEndowmentInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapMedicalInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapInjuryInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapUnemploymentInsurance) {
			
		}

		/**
		 * Hands the layout's progress bar to the calling task.
		 */
		@Override
		public ProgressBar getProgressBar() {
			return progressBar;
		}

		@Override
		public void setTransactData(InsureInformation object) {
			
		}

		@Override
		public void setTransactArrayData(ArrayList<InsuredDetail> object) {
			
		}

		@Override
		public void setArrayComsumeData(
				ArrayList<ConsumedInsuranceDetail> object) {
			
		}
	}
	
	/**
	 * Restyles the tab strip so only the given tab looks selected and records it in clickIndex,
	 * which QuiryCallBack reads. Selecting the tab that is already selected returns at once
	 * without restyling.
	 */
	private void clickButon(int index){
		if(clickIndex == index){
			return;
		}
		clickIndex = index;
		switch (index) {
		case 1:
			isClick(button1,textview1,image1);
			noClick(button2,textview2,image2);
			noClick(button3,textview3,image3);
			noClick(button4,textview4,image4);
			noClick(button5,textview5,image5);
			noClick(button6,textview6,image6);
			noClick(button7,textview7,image7);
			noClick(button8,textview8,image8);
			break;

		case 2:
			noClick(button1,textview1,image1);
			isClick(button2,textview2,image2);
			noClick(button3,textview3,image3);
			noClick(button4,textview4,image4);
			noClick(button5,textview5,image5);
			noClick(button6,textview6,image6);
			noClick(button7,textview7,image7);
			noClick(button8,textview8,image8);
			break;
		case 3:
			noClick(button1,textview1,image1);
			noClick(button2,textview2,image2);
			isClick(button3,textview3,image3);
			noClick(button4,textview4,image4);
			noClick(button5,textview5,image5);
			noClick(button6,textview6,image6);
			noClick(button7,textview7,image7);
			noClick(button8,textview8,image8);
			break;

		case 4:
			noClick(button1,textview1,image1);
			noClick(button2,textview2,image2);
			noClick(button3,textview3,image3);
			isClick(button4,textview4,image4);
			noClick(button5,textview5,image5);
			noClick(button6,textview6,image6);
			noClick(button7,textview7,image7);
			noClick(button8,textview8,image8);
			break;
		case 5:
			noClick(button1,textview1,image1);
			noClick(button2,textview2,image2);
			noClick(button3,textview3,image3);
			noClick(button4,textview4,image4);
			isClick(button5,textview5,image5);
			noClick(button6,textview6,image6);
			noClick(button7,textview7,image7);
			noClick(button8,textview8,image8);
			break;
		case 6:
			noClick(button1,textview1,image1);
			noClick(button2,textview2,image2);
			noClick(button3,textview3,image3);
			noClick(button4,textview4,image4);
			noClick(button5,textview5,image5);
			isClick(button6,textview6,image6);
			noClick(button7,textview7,image7);
			noClick(button8,textview8,image8);
			break;
		case 7:
			noClick(button1,textview1,image1);
			noClick(button2,textview2,image2);
			noClick(button3,textview3,image3);
			noClick(button4,textview4,image4);
			noClick(button5,textview5,image5);
			noClick(button6,textview6,image6);
			isClick(button7,textview7,image7);
			noClick(button8,textview8,image8);
			break;
		case 8:
			noClick(button1,textview1,image1);
			noClick(button2,textview2,image2);
			noClick(button3,textview3,image3);
			noClick(button4,textview4,image4);
			noClick(button5,textview5,image5);
			noClick(button6,textview6,image6);
			noClick(button7,textview7,image7);
			isClick(button8,textview8,image8);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Selected style: white text, the selected background drawable and a visible image. noClick
	 * below reverses all three; it makes the image INVISIBLE rather than GONE, so the tab keeps
	 * its layout size.
	 */
	private void isClick(RelativeLayout button,TextView textView,ImageView image){
		textView.setTextColor(getResources().getColor(R.color.color_white));
		textView.setBackgroundResource(R.drawable.title_scroll_selected);
		image.setVisibility(View.VISIBLE);
	}
	
	private void noClick(RelativeLayout button,TextView textView,ImageView image){
		textView.setTextColor(getResources().getColor(R.color.color_title_scroll));
		textView.setBackgroundResource(R.color.color_transparent);
		image.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The same listener serves the back image and all eight tabs, and its switch tells them apart
	 * by view id.
	 */
	private void setListener(){
		
		back.setOnClickListener(click);
		
		button1.setOnClickListener(click);
		button2.setOnClickListener(click);
		button3.setOnClickListener(click);
		button4.setOnClickListener(click);
		button5.setOnClickListener(click);
		button6.setOnClickListener(click);
		button7.setOnClickListener(click);
		button8.setOnClickListener(click);
	}
	
	/**
	 * Built as a field initializer, so it is created while the activity is constructed on the main
	 * thread, and its messages are handled there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RERESH_ARROW:
				reashHorUi();
				break;

			default:
				break;
			}
		}
		
	};
	
	/**
	 * 将dp转换为px
	 */
	private int dip2px (float dp){
		// Adds 0.5 before the int cast to round to the nearest pixel: 100 dp at density 1.5 gives
		// 150.5, which becomes 150.
		return (int)(getResources().getDisplayMetrics().density * dp + 0.5f);		
	}
	
	/**
	 * 刷新slide的箭头
	 */
	private void reashHorUi(){
		
		Log.i("GuideInquiryActivity------reashHorUi---------------");
		int width = hscrollView.getWidth();
		int leftWidth = hscrollView.getScrollX();
		int horLineWidth = line.getWidth();

		// Both arrows are reset first, then each is switched to its other drawable only at its own
		// edge.
		arrowLeft.setBackgroundResource(R.drawable.title_scroll_arrow_left_1);
		arrowRight.setBackgroundResource(R.drawable.title_scroll_arrow_right_1);
		
		// A scroll offset under 5 px counts as being at the left end.
		if(leftWidth < 5){
			arrowLeft.setBackgroundResource(R.drawable.title_scroll_arrow_left_0);
		}
		// The right end is found by exact equality: with a 300 px view and a 700 px strip, only a
		// scroll offset of exactly 400 switches the right arrow.
		if((width + leftWidth) == horLineWidth){
			arrowRight.setBackgroundResource(R.drawable.title_scroll_arrow_right_0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back consumes the key and returns true after cancelling the timer and tasks; every other
		// key goes to the default handling.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			if(timer != null){
				timer.cancel();
			}
			clearData();
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	private void clearData(){
		// cancel(true) also asks a running task's thread to stop by interrupting it. Tasks never
		// created are null and skipped.
		if(task1 != null && !task1.isCancelled() ){
			task1.cancel(true);
		}
		if(task2 != null && !task2.isCancelled()){
			task2.cancel(true);
		}
		if(task3 != null  && !task3.isCancelled()){
			task3.cancel(true);
		}
		if(task4 != null  && !task4.isCancelled() ){
			task4.cancel(true);
		}
		if(task5 != null  && !task5.isCancelled() ){
			task5.cancel(true);
		}
		if(task6 != null  && !task6.isCancelled() ){
			task6.cancel(true);
		}
		if(task7 != null  && !task7.isCancelled() ){
			task7.cancel(true);
		}	
		if(task8 != null  && !task8.isCancelled() ){
			task8.cancel(true);
		}
		// The list's cache is cleared after the tasks are cancelled.
		if(inquryView != null){
			inquryView.clearCache();
		}
	}
	
	private void showToast(String string) {

		Toast.makeText(GuideInquiryActivity.this, string, Toast.LENGTH_SHORT).show();
	
	}


	@Override
	protected void onPause() {
		  super.onPause();
		  // Statistics are stopped on every pause and started on every resume, so the two calls
		  // stay paired.
		  CmccDataStatistics.onStop(this);
	}

	@Override
	protected void onResume() {
		  super.onResume();
		  CmccDataStatistics.onStart(this);
		}

	/**
	 * Destroyed without the back path, for example by a rotation: the timer stops here too.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also runs after the back path has already cancelled the timer; a second cancel on a
		// java.util.Timer has no further effect.
		if(timer != null){
			timer.cancel();
		}
	}

}
