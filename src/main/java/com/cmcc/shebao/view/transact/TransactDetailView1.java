/*
 * Builds a non-collapsible expandable list of a person's basic, card and insurance details. The
 * constructor inflates the layout, finds the list and progress bar in initView, attaches a
 * TransactDetail1Adapter seeded with placeholder rows in initData, and blocks group clicks in
 * setListener. Callers then pass an InsureInformation to addChildData to supply real values, and
 * use isEmpty and the progress bar around loading.
 */
package com.cmcc.shebao.view.transact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cmcc.shebao.R;
import com.cmcc.shebao.adapter.TransactDetail1Adapter;
import com.cmcc.shebao.entity.InsureInformation;
import com.cmcc.shebao.entity.TransactDetail1;

import java.util.ArrayList;

/**个人信息
 * 个人基本信息*/
public class TransactDetailView1 extends LinearLayout{
	private Context context;
	private ExpandableListView listView;
	private TransactDetail1Adapter adapter;
	/**
	 * Changed only by addChildData: false after a non-null argument, true after null.
	 */
	private volatile boolean isEmpty=true;//默认是没有数据，true显示没有数据
	private ProgressBar progressBar;
	public TransactDetailView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.view_transact_detail_1
				, this);
		initView();
		initData();
		setListener();
	}

	/**
	 * Gives the list its structure before any data arrives: three group headers, with 4, 3 and 3
	 * rows under them whose labels match those addChildData builds and whose values are empty.
	 */
	private void addData() {
		ArrayList<TransactDetail1> parentList=new ArrayList<TransactDetail1>();
		for(String label:new String[]{"个人信息","社保卡信息","参保信息"}){
			TransactDetail1 detail=new TransactDetail1();
			detail.label=label;
			parentList.add(detail);
		}
		adapter.addParentList(parentList);

		ArrayList<TransactDetail1> list =null;
		ArrayList<ArrayList<TransactDetail1>> childList=new ArrayList<ArrayList<TransactDetail1>>();
		TransactDetail1 detail=null;
		// Read as data[group][row][label, value]; the group order must match the header order in
		// the loop above.
		String[][][] data=new String[][][]{
				{
						{"手机号码:  ","" ,},{"姓名:    ","" ,},
						{"性别:    ","" },{"户籍:    ","" ,}
				},
				{
						{"卡状态:   ","" ,},{"社保卡保障号: ","" ,},
						{"社保个人电脑号:","" }
				},
				{
						{"职工信息:   ","" },{"职工类别:  ","" },{"参保单位:  ","" }
				}
		};
		for(int i=0;i<data.length;i++){
			list =new ArrayList<TransactDetail1>();
			for(int j=0;j<data[i].length;j++){
				detail=new TransactDetail1();
				detail.label=data[i][j][0];
				detail.con=data[i][j][1];
				list.add(detail);
			}
			childList.add(list);
		}
		adapter.addChildList(childList);
	}

	private void initData() {
		adapter=new TransactDetail1Adapter(context);
		adapter.setDisplayArrow(false);
		listView.setAdapter(adapter);
		addData();
		// Runs after addData so that its three groups exist to be expanded.
		for(int i=0;i<adapter.getGroupCount();i++){
			listView.expandGroup(i);
		}

	}
	private void initView() {
		listView = (ExpandableListView) findViewById(R.id.expandablelistview_transact_detail_1);
		listView.setGroupIndicator(null);
		listView.setHeaderDividersEnabled(false);
		listView.setFocusable(false);
		listView.setClickable(false);
		progressBar=(ProgressBar) findViewById(R.id.transact_progressbar_1);

	}
	private void setListener(){
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so ExpandableListView never toggles a group
				// and the rows cannot be collapsed.
				return true;
			}
		});
	}
	/**
	 * Rebuilds the same 4, 3 and 3 rows from the InsureInformation fields and passes only the
	 * child lists to the adapter, so the headers from addData are kept. A null argument leaves the
	 * adapter untouched.
	 */
	public void addChildData(InsureInformation insureInformation){
		ArrayList<ArrayList<TransactDetail1>> childList = new ArrayList<ArrayList<TransactDetail1>>();
		if(insureInformation!=null){
			String[][][] data = new String[][][] {
					{{ "手机号码:  ", insureInformation.phone },
						{ "姓名:    ", insureInformation.name },
							{ "性别:    ", insureInformation.sex },
								{ "户籍:    ", insureInformation.account_type } },
									{ { "卡状态:   ", insureInformation.card_state },
										{ "社保卡保障号:",insureInformation.insure_card_ID },
											{ "社保个人电脑号:",insureInformation.computerID } },
												{ { "职工信息:", insureInformation.job_title },
													{ "职工类别:",insureInformation.person_type }, 
													{ "参保单位:",insureInformation.insured_apartment} }};
			ArrayList<TransactDetail1> list = null;
			for (int i = 0; i < data.length; i++) {
				list = new ArrayList<TransactDetail1>();
				for (int j = 0; j < data[i].length; j++) {
					TransactDetail1 detail = new TransactDetail1();
					detail.label = data[i][j][0];
					detail.con = data[i][j][1];
					list.add(detail);

				}
				childList.add(list);
			}
			adapter.addChildList(childList);
			isEmpty=false;
		}else {
			isEmpty=true;
		}
	}
	public ProgressBar getProgressBar(){
		return progressBar;
	}
	/**true显示没有数据，false相反*/
	public boolean isEmpty(){
		return isEmpty;
	}
	/**显示/隐藏progressBar*/
	public void setProgressBarVisible(boolean visible){
		if(visible){
			progressBar.setVisibility(VISIBLE);

		}else{
			progressBar.setVisibility(INVISIBLE);

		}

	}
}
