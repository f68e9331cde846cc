/*
 * Feeds an expandable list in which each group is a TransactDetail1 showing its label and each
 * child shows its con text. Groups come from parentList and children from childList, where the
 * list at index i holds the children of group i. addParentList wipes both lists before loading
 * groups, so callers load groups first and children second; the reverse order would drop the
 * children. getChildrenCount reports zero for a group with no matching child list, so groups can
 * be shown before their children arrive.
 */
package com.cmcc.shebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.TransactDetail1;

import java.util.ArrayList;

/**
 * 社保指南详细页面适配器
 */
public class GuideGuideDetailAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<TransactDetail1> parentList;
    private ArrayList<ArrayList<TransactDetail1>> childList;

    public GuideGuideDetailAdapter(Context context) {
        this.context = context;
        parentList = new ArrayList<TransactDetail1>();
        childList = new ArrayList<ArrayList<TransactDetail1>>();

    }

    /**
     * Null is ignored; otherwise every group's children are replaced at once and the list redraws.
     * The outer list must line up with the groups by index.
     */
    public void addChildList(ArrayList<ArrayList<TransactDetail1>> list) {
        if (list != null) {
            clearChildData();
            childList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addParentList(ArrayList<TransactDetail1> list) {
        if (list != null) {
            // Children are cleared too, because the old child lists are indexed by the old groups.
            clear();
            clearChildData();
            parentList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Clears only the groups and does not notify, so the list view is not told about the change
     * here.
     */
    public void clear() {
        if (parentList != null && !parentList.isEmpty()) {
            parentList.clear();
        }
    }

    public void clearChildData() {
        if (childList != null && !childList.isEmpty()) {
            childList.clear();
        }

    }

    @Override
    public TransactDetail1 getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Returns the live list itself, so changes made through it bypass notifyDataSetChanged.
     */
    public ArrayList<ArrayList<TransactDetail1>> getChildObj() {
        return childList;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        TransactDetail1 childItem = childList.get(groupPosition).get(childPosition);

        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_expand_child, null);
            holder.con = (TextView) convertView.findViewById(R.id.textview_expand_child_con);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.con.setText(childItem.con);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guard for groups whose child list is not loaded yet: with three groups and two child
        // lists, group 2 reports 0 children and shows no rows when expanded.
        if (groupPosition >= childList.size()) {
            return 0;
        }
        return childList.get(groupPosition).size();
    }

    @Override
    public TransactDetail1 getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TransactDetail1 parentItem = getGroup(groupPosition);

        ParentViewHolder holder = null;
        if (convertView == null) {
            holder = new ParentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_expand_parent, null);
            holder.title = (TextView) convertView.findViewById(R.id.textview_expand_parent_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.imageview_expand_parent_arrow);

            convertView.setTag(holder);

        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        holder.title.setText(parentItem.label);

        // The arrow image is set from the expansion state on every bind, so a recycled row matches
        // the group it now shows.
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


    /**
     * Drops all children without a redraw; after the next notify, every group reports zero
     * children through the guard in getChildrenCount.
     */
    public void setEmptyChildData() {
        clearChildData();
    }


    class ParentViewHolder {
        TextView title;
        ImageView arrow;

    }

    class ChildViewHolder {
        TextView con;

    }

}
