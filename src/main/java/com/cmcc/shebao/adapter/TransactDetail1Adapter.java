/*
 * Backs an expandable list of TransactDetail1 entries. Group rows show a label and an optional
 * expand arrow, and child rows show a label, content and a divider line. childList holds one child
 * list per group, matched by index. Loading follows a fixed order: addParentList clears everything
 * and sets the groups without redrawing, then addChildList sets the children and redraws, so that
 * redraw sees groups and children together. setDisplayArrow does not redraw, so its effect shows
 * on the next bind.
 */
package com.cmcc.shebao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.TransactDetail1;

import java.util.ArrayList;

public class TransactDetail1Adapter extends BaseExpandableListAdapter {

    private final static String TAG = "TransactDetail1Adapter";
    private Context context;

    //父列表
    private ArrayList<TransactDetail1> parentList;
    //子列表内容
    private ArrayList<ArrayList<TransactDetail1>> childList;

    //父列表项是否显示Arrow
    private boolean isArrowDisplay = false;

    public TransactDetail1Adapter(Context context) {
        this.context = context;
        parentList = new ArrayList<TransactDetail1>();
        childList = new ArrayList<ArrayList<TransactDetail1>>();
    }

    /**
     * Clears children only and does not notify; addChildList notifies after refilling.
     */
    private synchronized void clearChildData() {
        if (childList != null && !childList.isEmpty()) {
            childList.clear();
        }
    }

    /**
     * 添加子项
     *
     * @param groupPosition
     * @param childItem
     */
    public void addChildItem(int groupPosition, ArrayList<TransactDetail1> childItem) {
        // Inserts at the index and shifts later child lists up by one. The index must be between 0
        // and the current size, and no redraw follows.
        childList.add(groupPosition, childItem);
    }

    /**
     * 添加子数据
     *
     * @param listData
     */
    public void addChildList(ArrayList<ArrayList<TransactDetail1>> listData) {
        // listData must not be null, since ArrayList.addAll throws NullPointerException on it, and
        // by then the old children have already been cleared.
        clearChildData();
        childList.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * 添加父数据
     *
     * @param listData
     */
    public void addParentList(ArrayList<TransactDetail1> listData) {
        // Clearing both lists here lets the next addChildList line up with the new groups by index
        // from 0.
        clearParentData();
        // There is no notify after adding groups; the redraw comes from the addChildList call that
        // follows.
        parentList.addAll(listData);
    }

    public synchronized void clearParentData() {
        if (parentList != null && !parentList.isEmpty()) {
            parentList.clear();
        }
        if (childList != null && !childList.isEmpty()) {
            childList.clear();
        }
        // Notifies even when both lists were already empty, so the list view redraws with zero
        // groups.
        notifyDataSetChanged();
    }

    /**
     * 父列表项是否显示成可展开/折叠
     * 默认不显示
     *
     * @param isArrowDisplay
     */
    public void setDisplayArrow(boolean isArrowDisplay) {
        this.isArrowDisplay = isArrowDisplay;
    }


    @Override
    public TransactDetail1 getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        TransactDetail1 item = getChild(groupPosition, childPosition);
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_1_child, null);
            holder.label = (TextView) convertView.findViewById(R.id.textview_expand_child_label);
            holder.con = (TextView) convertView.findViewById(R.id.textview_expand_child_con);
            holder.line = (LinearLayout) convertView.findViewById(R.id.linearlayout_expand_child_line);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.label.setText(item.label);
        holder.con.setText(item.con);

        // The divider shows only under the last child of a group that is not the last group. With
        // groups of 2, 3 and 1 children, it appears under child 1 of group 0 and child 2 of group
        // 1, and under no child of group 2.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            //子列表最后一项
            if (groupPosition != getGroupCount() - 1) {
                //不是最后一个父列表项
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        } else {
            holder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // No bounds check here: a child list must exist at every group position the list view
        // counts.
        Log.i(TAG, "getChildrenCount==== " + childList.get(groupPosition).size());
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
        TransactDetail1 item = getGroup(groupPosition);
        ParentViewHolder holder = null;
        if (convertView == null) {
            holder = new ParentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_1_parent, null);
            holder.label = (TextView) convertView.findViewById(R.id.textview_expand_parent_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.textview_expand_parent_icon_1);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        holder.label.setText(item.label);
        // When the flag is false, the arrow's visibility and image are left as the layout defines
        // them.
        if (isArrowDisplay) {
            holder.arrow.setVisibility(View.VISIBLE);
            if (isExpanded) {
                // The image is set on every bind, so a recycled row shows guide_expand_close for
                // an expanded group and guide_expand_expand for a collapsed one.
                holder.arrow.setImageResource(R.drawable.guide_expand_close);
            } else {
                holder.arrow.setImageResource(R.drawable.guide_expand_expand);
            }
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

    class ChildViewHolder {
        TextView label;
        TextView con;
        LinearLayout line;
    }

    /**
     * Stored by setOnIconClickListener; OnIconClickListener declares no methods, so a listener
     * carries no callback.
     */
    private OnIconClickListener onIconClickListener;

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public interface OnIconClickListener {

    }




}
