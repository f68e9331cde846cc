/*
 * Backs an expandable list of MedicalCummunity entries. Each group row shows an entry's name with
 * an expand arrow, and each child row shows name, address and phone. The children of group i live
 * in childList at index i, so the two lists must stay aligned by position. Groups are set with
 * addParentList, and children are set either in bulk with addChildList or one group at a time with
 * addChildItem. Group and child ids are their positions, and hasStableIds is false, so the list
 * view does not rely on them across data changes.
 */
package com.cmcc.shebao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.MedicalCummunity;

import java.util.ArrayList;

public class GuideInquiryListAdapter extends BaseExpandableListAdapter {

    private final static String TAG = "GuideInquiryListAdapter";

    private Context context;

    //父列表
    private ArrayList<MedicalCummunity> parentList;
    //子列表内容
    private ArrayList<ArrayList<MedicalCummunity>> childList;

    public GuideInquiryListAdapter(Context context) {
        this.context = context;
        parentList = new ArrayList<MedicalCummunity>();
        childList = new ArrayList<ArrayList<MedicalCummunity>>();
    }

    /**
     * Unlike clearParentData, this leaves the groups in place.
     */
    private void clearChildData() {
        if (childList != null) {
            childList.clear();
        }
    }

    /**
     * Clears the children as well as the groups.
     */
    private void clearParentData() {
        if (parentList != null) {
            parentList.clear();
        }
        if (childList != null) {
            childList.clear();
        }
    }

    /**
     * 添加子项
     *
     * @param groupPosition
     * @param childItem
     */
    public void addChildItem(int groupPosition, ArrayList<MedicalCummunity> childItem) {
        // ArrayList.add at an index shifts later lists up by one, so the index must be between 0
        // and the current size; inserting at 1 into [A, B] gives [A, new, B]. This call does not
        // notify the list view.
        childList.add(groupPosition, childItem);
    }

    /**
     * 添加子数据
     *
     * @param listData
     */
    public void addChildList(ArrayList<ArrayList<MedicalCummunity>> listData) {
        // Null is ignored; otherwise every child list is replaced and the view redraws.
        if (listData != null) {
            clearChildData();
            childList.addAll(listData);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加父数据
     *
     * @param listData
     */
    public void addParentList(ArrayList<MedicalCummunity> listData) {
        // A null list is ignored, and the existing groups and children are kept. The children stay
        // until addChildList replaces them, so an expanded group still finds its child list when
        // the list view counts it on this notify.
        if (listData != null) {
            parentList.clear();
            parentList.addAll(listData);
            notifyDataSetChanged();
        }
    }


    @Override
    public MedicalCummunity getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        MedicalCummunity item = childList.get(groupPosition).get(childPosition);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_inquiry_child, null);
            holder.name = (TextView) convertView.findViewById(R.id.text1_value);
            holder.address = (TextView) convertView.findViewById(R.id.text2_value);
            holder.number = (TextView) convertView.findViewById(R.id.text3_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item.name);
        holder.address.setText(item.address);
        holder.number.setText(item.phone);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        Log.i(TAG, "children count=" + childList.get(groupPosition).size());
        // There is no bounds check here, so a child list must exist for every group position the
        // list view asks about.
        return childList.get(groupPosition).size();
    }

    @Override
    public MedicalCummunity getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        Log.i(TAG, " group count=" + parentList.size());
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, so an id refers to a different entry whenever groups are
        // inserted or removed.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MedicalCummunity item = parentList.get(groupPosition);
        ParentViewHolder holder = null;
        if (convertView == null) {
            holder = new ParentViewHolder();
            // Uses the item_tracsact_detail_1_parent layout, so the title and icon ids looked up
            // below must exist in it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_1_parent, null);
            holder.label = (TextView) convertView.findViewById(R.id.textview_expand_parent_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.textview_expand_parent_icon_1);

            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        holder.label.setText(item.name);

        // The arrow is set as a background resource: expanded groups get guide_expand_close and
        // collapsed ones get guide_expand_expand.
        if (isExpanded) {
            holder.arrow.setBackgroundResource(R.drawable.guide_expand_close);
        } else {
            holder.arrow.setBackgroundResource(R.drawable.guide_expand_expand);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ParentViewHolder {
        TextView label;
        ImageView arrow;
    }

    class ViewHolder {
        TextView name;
        TextView address;
        TextView number;

    }
}
