/*
 * Lists MedicalCummunity entries in an expandable list. Each entry becomes a group labeled with
 * its name, holding two children: phone and address. The adapter is created once and set to
 * display arrows. addInquryData replaces the parent data with each new list, and displayExpantable
 * opens at most the first four groups.
 */
package com.cmcc.shebao.view.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.cmcc.shebao.R;
import com.cmcc.shebao.adapter.TransactDetail1Adapter;
import com.cmcc.shebao.entity.MedicalCummunity;
import com.cmcc.shebao.entity.TransactDetail1;

import java.util.ArrayList;
import java.util.ListIterator;

public class InquiryListView extends LinearLayout {
	private ExpandableListView expanListView;
	private Context context;
	private TransactDetail1Adapter adaper;

	public InquiryListView(Context context) {
		super(context);
		this.context = context;
		initView();
		initData();
	}

	public InquiryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initData();
	}

	/**
	 * Expands min(size, 4) groups. For example, 2 entries open groups 0 and 1, while 10 entries
	 * open only groups 0 to 3.
	 */
	private void displayExpantable() {
		int size = getDataSize();
		if (size < 4) {
			for (int i = 0; i < size; i++) {
				expanListView.expandGroup(i);
			}
		} else {
			for (int i = 0; i < 4; i++) {
				expanListView.expandGroup(i);
			}
		}
	}

	private void initData() {

		adaper = new TransactDetail1Adapter(context);
		adaper.setDisplayArrow(true);
		expanListView.setAdapter(adaper);
	}

	/**
	 * Inflation here uses the context field, so both constructors must assign it before calling
	 * initView.
	 */
	private void initView() {
		LayoutInflater.from(context).inflate(
				R.layout.view_guide_inquiry_listview, this);
		expanListView = (ExpandableListView) findViewById(R.id.expandablelistview_inquiry);
		expanListView.setGroupIndicator(null);
		expanListView.setHeaderDividersEnabled(false);
		// The list is made non-focusable and non-clickable at the view level.
		expanListView.setFocusable(false);
		expanListView.setClickable(false);
	}

	/**
	 * Parent data is cleared first, so a null list leaves the view with no groups. Each entry adds
	 * one parent and one two-item child list at the same index, which keeps parents and children
	 * aligned. The labels carry trailing spaces so the values line up.
	 */
	public void addInquryData(ArrayList<MedicalCummunity> list) {

		adaper.clearParentData();

		if (list != null) {
			
			ArrayList<TransactDetail1> parentList = new ArrayList<TransactDetail1>();
			ListIterator<MedicalCummunity> iterator = list.listIterator();
			ArrayList<ArrayList<TransactDetail1>> childList = new ArrayList<ArrayList<TransactDetail1>>();
			while (iterator.hasNext()) {
				
				TransactDetail1 obj = new TransactDetail1();
				MedicalCummunity item = iterator.next();
				obj.label = item.name;
				parentList.add(obj);
				ArrayList<TransactDetail1> childItem = new ArrayList<TransactDetail1>();
				TransactDetail1 child1 = new TransactDetail1();
				child1.label = "电话号码：         ";
				child1.con = item.phone;
				childItem.add(child1);

				TransactDetail1 child2 = new TransactDetail1();
				child2.label = "地址：                ";
				child2.con = item.address;
				childItem.add(child2);

				childList.add(childItem);
			}

			adaper.addParentList(parentList);
			adaper.addChildList(childList);
			
		}
	}
	
	/**
	 * Clears the adapter's parent data, the same call addInquryData makes before loading a new
	 * list.
	 */
	public void clearCache(){
		adaper.clearParentData();
	}

	public int getDataSize() {

		return adaper.getGroupCount();
	}
	
}
