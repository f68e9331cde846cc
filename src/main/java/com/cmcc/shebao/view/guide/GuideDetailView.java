/*
 * Shows a guide item's details as a seven-group expandable list. The constructor inflates the
 * layout, finds the views, sets the title, and creates the adapter with seven fixed group labels,
 * each holding one empty child. addChildData later replaces the children with fields from a
 * GuideGuideObj in the same order as the labels and expands every group. setEmptyData clears the
 * children and shows the progress bar while new data is awaited. The group order in addData and
 * the list order in addChildData must stay aligned, or values appear under the wrong heading.
 */
package com.cmcc.shebao.view.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.adapter.GuideGuideDetailAdapter;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.TransactDetail1;

import java.util.ArrayList;

public class GuideDetailView extends LinearLayout {
	private static final String TAG = GuideDetailView.class.getSimpleName();
	private TextView title;
	private ImageView back;
	private TextView topTitle;

	private ExpandableListView expandList;

	private Context context;

	private GuideGuideDetailAdapter adapter;
	private ProgressBar progressBar;

	/**
	 * Inflation must come first so that initView can find the children, and initView must run
	 * before initData, which uses title and expandList.
	 */
	public GuideDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.view_guide_guide_detail, this);
		initView();
		initData();
	}

	/**
	 * Builds group indices 0 to 6 with fixed labels. Each group gets one placeholder child so that
	 * every group has a row before real data arrives. These indices are the ones addChildData
	 * fills by position.
	 */
	private void addData() {
		ArrayList<TransactDetail1> parentList = new ArrayList<TransactDetail1>();
		for (int i = 0; i < 7; i++) {
			TransactDetail1 obj = new TransactDetail1();
			if (i == 0) {
				obj.label = "标题";
			} else if (i == 1) {
				obj.label = "事项内容";
			} else if (i == 2) {
				obj.label = "申请材料";
			} else if (i == 3) {
				obj.label = "受理机构";
			} else if (i == 4) {
				obj.label = "办事程序";
			} else if (i == 5) {
				obj.label = "办理时限";
			} else if (i == 6) {
				obj.label = "事项收费";
			}
			parentList.add(obj);
		}
		adapter.addParentList(parentList);

		ArrayList<ArrayList<TransactDetail1>> childList = new ArrayList<ArrayList<TransactDetail1>>();
		for (int i = 0; i < 7; i++) {
			ArrayList<TransactDetail1> childItem = new ArrayList<TransactDetail1>();
			TransactDetail1 param = new TransactDetail1();
			childItem.add(param);
			childList.add(childItem);
		}

		adapter.addChildList(childList);

		// The adapter is attached only after both the parent and child lists are set.
		expandList.setAdapter(adapter);
	}

	private void initData() {
		title.setText(getResources().getString(R.string.title_guide_guide));
		adapter = new GuideGuideDetailAdapter(context);
		addData();
	}


	private void initView() {
		title = (TextView) findViewById(R.id.text_title_nomal);
		back = (ImageView)findViewById(R.id.imageview_title_nomal_left);
		expandList = (ExpandableListView) findViewById(R.id.expandablelistview_guide_detail);
		// Passing null removes the default expand arrow from the groups.
		expandList.setGroupIndicator(null);
		expandList.setHeaderDividersEnabled(false);
		topTitle = (TextView) findViewById(R.id.text_title_nomal);
		progressBar = (ProgressBar) findViewById(R.id.guide_guide__detail_progressBar);
	}
	
	/**
	 * Hides the progress bar and scrolls to the top even when notice is null. A null notice leaves
	 * the adapter's children unchanged. Otherwise each field becomes a single-item child list:
	 * title goes to group 0, content to 1, material to 2, and so on up to fee_charge at 6.
	 */
	public void addChildData(GuideGuideObj notice) {
		setProgressbarVisible(false);
		expandList.setSelection(0);
		if (notice != null) {
			ArrayList<ArrayList<TransactDetail1>> childList = new ArrayList<ArrayList<TransactDetail1>>();

			ArrayList<TransactDetail1> list1 = new ArrayList<TransactDetail1>();
			TransactDetail1 item11 = new TransactDetail1();
			item11.con = notice.title;
			list1.add(item11);
			childList.add(list1);

			ArrayList<TransactDetail1> list2 = new ArrayList<TransactDetail1>();
			TransactDetail1 item12 = new TransactDetail1();
			item12.con = notice.content;
			list2.add(item12);
			childList.add(list2);
			
			ArrayList<TransactDetail1> list3 = new ArrayList<TransactDetail1>();
			TransactDetail1 item13 = new TransactDetail1();
			item13.con = notice.material;
			list3.add(item13);
			childList.add(list3);
			
			ArrayList<TransactDetail1> list4 = new ArrayList<TransactDetail1>();
			TransactDetail1 item14 = new TransactDetail1();
			item14.con = notice.agency;//3
			list4.add(item14);
			childList.add(list4);

			ArrayList<TransactDetail1> list5 = new ArrayList<TransactDetail1>();
			TransactDetail1 item15 = new TransactDetail1();
			item15.con = notice.procedures;//4
			list5.add(item15);
			childList.add(list5);
			
			ArrayList<TransactDetail1> list6 = new ArrayList<TransactDetail1>();
			TransactDetail1 item16 = new TransactDetail1();
			item16.con = notice.time_limit;//5
			list6.add(item16);
			childList.add(list6);
			
			ArrayList<TransactDetail1> list7 = new ArrayList<TransactDetail1>();
			TransactDetail1 item17 = new TransactDetail1();
			item17.con = notice.fee_charge;//6
			list7.add(item17);
			childList.add(list7);
			
			adapter.addChildList(childList);
			// Expands groups 0 through getGroupCount() minus 1. With the seven labels from
			// addData, that opens all seven groups.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				expandList.expandGroup(i);
			}

		}
	}

	/**
	 * notifyDataSetChanged redraws the list with the cleared children. The progress bar stays
	 * visible until addChildData hides it.
	 */
	public void setEmptyData() {
		adapter.setEmptyChildData();
		adapter.notifyDataSetChanged();
		setProgressbarVisible(true);
	}
	
	/**
	 * True shows the bar. False uses GONE, so the bar takes no space in the layout.
	 */
	public void setProgressbarVisible(boolean falg) {
		
		if(falg){
			progressBar.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.GONE);
		}
	}
	
	public void setTopTitle(String string) {
		
		topTitle.setText(string);
	}
}
