/*
 * Lists consumption records as an expandable list, one group per record. addTransactData turns
 * each ConsumedInsuranceDetail into a group headed by its formatted time, with five child rows for
 * type, institution, personal part, pooled part and total. It hands both lists to the
 * TransactDetail1Adapter created in initData, and diplayExpanable then opens the first group.
 * getCount reports the adapter's group count, and the progress bar is exposed so callers can show
 * it while loading.
 */
package com.cmcc.shebao.view.transact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cmcc.shebao.R;
import com.cmcc.shebao.adapter.TransactDetail1Adapter;
import com.cmcc.shebao.entity.ConsumedInsuranceDetail;
import com.cmcc.shebao.entity.TransactDetail1;
import com.cmcc.shebao.utils.PublicUtils;

import java.util.ArrayList;
import java.util.ListIterator;

public class TransactDetailView3 extends LinearLayout{
	private Context context;
	private TransactDetail1Adapter adapter;
	private ExpandableListView expanListView;	
	private ImageView image;
	private LayoutInflater inflater;
	private ProgressBar progressBar;
	private boolean isEmpty=true;//默认是没有数据，显示没有数据
	public TransactDetailView3(Context context) {
		this(context, null);
	}

	public TransactDetailView3(Context context, AttributeSet attrs) {
		super(context, attrs);	
		this.context=context;
		inflater=LayoutInflater.from(context);
		inflater.inflate(R.layout.view_transact_detail_3
				, this);
		initView();
		initData();
	}

	private void initData() {
		adapter=new TransactDetail1Adapter(context);
		adapter.setDisplayArrow(true);
		expanListView.setAdapter(adapter);
	}

	private void initView() {
		expanListView=(ExpandableListView) findViewById(R.id.expandablelistview_transact_detail_3);
		expanListView.setGroupIndicator(null);
		expanListView.setHeaderDividersEnabled(false);
		expanListView.setFocusable(false);
		expanListView.setClickable(false);
		progressBar=(ProgressBar) findViewById(R.id.transact_progressbar_3);
	}
	/**
	 * Parent and child lists are built in step, so the children of group i sit at childList index
	 * i. A null list does nothing.
	 */
	public void addTransactData(ArrayList<ConsumedInsuranceDetail> data){
		if(data!=null){
			ArrayList<TransactDetail1> parentList=new ArrayList<TransactDetail1>();
			TransactDetail1 parent=null;
			ListIterator<ConsumedInsuranceDetail> iterator = data.listIterator();
			ArrayList<ArrayList<TransactDetail1>>childList =new ArrayList<ArrayList<TransactDetail1>>();
			ArrayList<TransactDetail1>tempList=null;
			TransactDetail1 temp=null;
			ConsumedInsuranceDetail detail=null;
			while(iterator.hasNext()){
				parent=new TransactDetail1();
				detail = iterator.next();
				// The formatted time is written back into the caller's ConsumedInsuranceDetail, so
				// the caller's list changes as well. An empty time is left as it is and becomes an
				// empty header.
				if(!TextUtils.isEmpty(detail.time)){//转换时间格式
					detail.time=PublicUtils.getMinuteLocalString(detail.time);
				}
				parent.label=detail.time;
				parentList.add(parent);
				tempList=new ArrayList<TransactDetail1>();
				// Child row order is fixed: type, institution name, personal part, pooled part,
				// total.
				temp=new TransactDetail1();//将类别，机构名称，个人部分，统筹部分，总费用放入
				//类别：
				temp.label="类别：";
				temp.con=detail.type;
				tempList.add(temp);
				temp=new TransactDetail1();//机构名称
				temp.label="机构名称：";
				temp.con=detail.hospitalName;
				tempList.add(temp);
				temp=new TransactDetail1();//个人部分
				temp.label="个人部分：";
				temp.con=detail.personal_consume;
				tempList.add(temp);
				temp=new TransactDetail1();//统筹部分
				temp.label="统筹部分：";
				temp.con=detail.other_consume;
				tempList.add(temp);
				temp=new TransactDetail1();//总费用
				temp.label="总费用：";
				temp.con=detail.sum;
				tempList.add(temp);
				childList.add(tempList);
			}
			adapter.addParentList(parentList);
			adapter.addChildList(childList);
			diplayExpanable();
			
		}
	}
	/**展开第一个*/
	public void diplayExpanable(){
		// Caps the count at 1: with 0 groups nothing is expanded, and with 1 or 5 groups only
		// group 0 is expanded.
		int index=getCount();
		index=index<2?index:1;
		for(int i=0;i<index;i++){
			expanListView.expandGroup(i);
			
		}
	}
	public int getCount(){
		return adapter.getGroupCount();
	}
	public ProgressBar getProgressBar(){
		return progressBar;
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
