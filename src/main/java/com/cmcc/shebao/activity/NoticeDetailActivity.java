/*
 * Shows one notice's title and HTML body, with the category picked by the "currentIndex" intent
 * extra. initData first looks the notice up in local storage through SheBaoLib. Only when that
 * lookup returns null does it start a GeneralTask, whose callback later fills the same two text
 * views. The header, content views, progress bar and task are all shared fields, so initView must
 * run before initData. Statistics tracking starts in onResume and stops in onPause.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeDetailActivity extends Activity
{
	private TextView title;
	private ImageView back;
	private TextView topTitle;
	/**
	 * Holds the request for this notice so that a newer request can cancel it; it stays null when
	 * the local lookup finds the notice.
	 */
	private GeneralTask task;
	private ProgressBar progressBar;
	
	private TextView conTitle;
	private TextView con;
	private TextView time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_notice_detail);
		
		initView();
		initData();
		setListener();
	}
	
	private void initView()
	{
		back = (ImageView) findViewById(R.id.imageview_title_nomal_left);
		title = (TextView) findViewById(R.id.text_title_nomal);
		// 标题
		conTitle = (TextView) findViewById(R.id.textview_notice_detail_title);
		// 详细内容
		con = (TextView) findViewById(R.id.textview_notice_detail_content);
		progressBar = (ProgressBar) findViewById(R.id.notice_detail_progressBar);
		// Bound to the same view id as title, so the category text set in initData replaces the
		// generic notice title.
		topTitle = (TextView) findViewById(R.id.text_title_nomal);
	}
	
	private void initData()
	{
		// This text stays on screen only when currentIndex is not 1, 2 or 3, because those
		// branches overwrite the same view through topTitle.
		title.setText(getResources().getString(R.string.title_notice));
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");// 公告ID
		// Defaults to 0 when the extra is absent, which matches no branch below. In that case the
		// header keeps the generic title, no local lookup is made, and the request is sent with an
		// empty operator id.
		int currentIndex = intent.getIntExtra("currentIndex", 0); 
		// Shows the caller's title at once, before the full notice is found locally or fetched.
		conTitle.setText(Html.fromHtml(intent.getStringExtra("title")));
		String operatorId = "";
		Notice notice = null;
		// Each index pairs a request operator id with the category name used as the local lookup
		// key; for example, 2 gives QueryNotice and the latest-announcements category.
		if(currentIndex == 1){
			// 社保新闻
			operatorId = "QuerySBXW";
			topTitle.setText(getString(R.string.notice_shebao_news));
			notice = SheBaoLib.getInstance(this).getDetailtInsureDataByIdFromLocal(id, "社保新闻");
		}else if(currentIndex == 2){
			// 最新公告
			operatorId = "QueryNotice";
			topTitle.setText(getString(R.string.notice_public_news));
			notice = SheBaoLib.getInstance(this).getDetailtInsureDataByIdFromLocal(id, "最新公告");
		}else if(currentIndex == 3){
			// 政策法规
			operatorId = "QueryZCFG";
			topTitle.setText(getString(R.string.notice_policy));
			notice = SheBaoLib.getInstance(this).getDetailtInsureDataByIdFromLocal(id, "政策法规");
		}
		// A local hit fills the page directly, and no network request is made.
		if(notice != null){
			conTitle.setText(Html.fromHtml(notice.title));
			con.setText(Html.fromHtml(notice.content));
		}else{
			// Cancels an earlier request that is still running, so that only one callback writes
			// into the views.
			if (task != null && !task.isCancelled()) {
				task.cancel(true);
			}
			task = new GeneralTask(this, new NoticeDetailTaskCallBack(), true);
			progressBar.setVisibility(View.VISIBLE);
			// The id and the operator id chosen above travel as the second and third task
			// parameters.
			task.execute(new String[] { "27", id, operatorId });
		}
	}
	
	private void setListener()
	{
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Acts only on error messages, progress-bar requests and single-notice delivery; every other
	 * interface callback has an empty body.
	 */
	class NoticeDetailTaskCallBack implements GenearlTaskCallBack
	{
		@Override
		public void setResult(String result) {}

		@Override
		public void setErrorMessage(String errorMessage) 
		{
			// A null or empty message produces no toast.
			if(!TextUtils.isEmpty(errorMessage))
			{
				showToast(errorMessage);
			}
		}

		@Override
		public ProgressBar getProgressBar()
		{
			// Returns the bar that initData made visible before the request started.
			return progressBar;
		}

		@Override
		public void setData(ArrayList<Notice> noticeList)
		{
		}

		@Override
		public void setNoticeData(Notice notice) 
		{
			// A null notice leaves the title passed in the intent on screen and the body empty.
			if(notice != null){
				conTitle.setText(Html.fromHtml(notice.title));
				con.setText(Html.fromHtml(notice.content));
			}
		}

		@Override
		public void setTransactData(InsureInformation insureInformation) 
		{
			
		}

		@Override
		public void setTransactArrayData(ArrayList<InsuredDetail> insuredDetailList) 
		{
			
		}

		@Override
		public void setGuideGuideObj(GuideGuideObj guideGuideObj) 
		{
			
		}

		@Override
		public void setArrayData(ArrayList<ArrayList<Notice>> noticeArrayList) {
			
		}

		@Override
		public void setArrayComsumeData(
				ArrayList<ConsumedInsuranceDetail> myList) {
			
		}

		@Override
		public void setInquiryData(ArrayList<MedicalCummunity> inquiryList) {
			
		}

		@Override
		public void setSocialInsuranceData(
				HashMap<Integer, List<SosicalInsurance>> mapEndowmentInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapMedicalInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapInjuryInsurance,
				HashMap<Integer, List<SosicalInsurance>> mapUnemploymentInsurance) {
			
		}
	}
	
	public void showToast(String message)
	{
		Toast.makeText(NoticeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Paired with the onStart call in onResume, so tracking covers only the time this screen
		// is in the foreground.
		CmccDataStatistics.onStop(this);
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		CmccDataStatistics.onStart(this);
	}
}
