/*
 * Feeds an ExpandableListView from two parallel lists: parentList gives one header per group, and
 * childList holds, at the same index, the rows under that header. Callers fill the lists through
 * addParentList and addChildList, which notify the view, or through addChildItem and clear, which
 * do not. The framework then pulls counts and rows through the overridden
 * BaseExpandableListAdapter methods. getGroupView and getChildView reuse recycled rows through
 * holders stored as view tags, so every property they touch is set again on each call.
 */
package com.cmcc.shebao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.TransactDetail1;

import java.util.ArrayList;

/**
 * UseSparseArrays and InflateParams silence lint checks; the latter concerns the inflate calls
 * below, which pass a null parent.
 */
@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class TransactDetail3Adapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<TransactDetail1> parentList;
    // Entry i holds the child rows of group i; this list may be shorter than parentList, and the
    // trailing groups then report no children.
    private ArrayList<ArrayList<TransactDetail1>> childList;
    private OnIconClickListener iconClickListener;

    public TransactDetail3Adapter(Context context) {
        this.context = context;
        parentList = new ArrayList<TransactDetail1>();
        childList = new ArrayList<ArrayList<TransactDetail1>>();
    }

    // Inserts at index, which shifts the children of later groups one place up, and does not
    // notify the view, so the caller has to call notifyDataSetChanged itself.
    public void addChildItem(int index, ArrayList<TransactDetail1> list) {
        childList.add(index, list);
    }

    /** 添加子列表 **/
    public void addChildList(ArrayList<ArrayList<TransactDetail1>> list) {
        childList.addAll(list);
        this.notifyDataSetChanged();
    }

    /** 添加父列表 **/
    public void addParentList(ArrayList<TransactDetail1> list) {
        parentList.addAll(list);
        this.notifyDataSetChanged();
    }

    // Empties both lists without notifying, so the view keeps its old counts until a later add
    // call notifies it.
    public void clear() {
        parentList.clear();
        childList.clear();
    }

    @Override
    public TransactDetail1 getChild(int groupPosition, int childPosition) {
        // Both indexes have to stay within getChildrenCount, since List.get throws otherwise.
        return childList.get(groupPosition).get(childPosition);
    }

    public ArrayList<ArrayList<TransactDetail1>> getChildData() {
        return childList;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        final TransactDetail1 childData = getChild(groupPosition, childPosition);
        if (null == convertView) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_3_child, null);
            childViewHolder.label = (TextView) convertView.findViewById(R.id.textview_expand_child_label);
            childViewHolder.con = (TextView) convertView.findViewById(R.id.textview_expand_child_con);
            childViewHolder.line = (LinearLayout) convertView.findViewById(R.id.linearlayout_expand_child_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.label.setText(childData.label);
        childViewHolder.con.setText(childData.con);
        // The divider shows only under the last child of a group that is not the last group. With
        // three groups of two children each, child 1 of groups 0 and 1 gets the line and group 2's
        // last child does not; the else branch hides the line again on recycled rows.
        if (childPosition == getChildrenCount(groupPosition) - 1 && groupPosition != getGroupCount() - 1) {
            childViewHolder.line.setVisibility(View.VISIBLE);
            childViewHolder.line.setBackgroundResource(R.color.color_gray_line);
        } else {
            childViewHolder.line.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Covers childList being shorter than parentList: a group with no child entry reports 0
        // rows instead of throwing.
        return groupPosition >= childList.size() ? 0 : childList.get(groupPosition).size();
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder = null;
        final TransactDetail1 groupData = getGroup(groupPosition);
        if (null == convertView) {
            parentViewHolder = new ParentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_3_parent, null);
            parentViewHolder.label = (TextView) convertView.findViewById(R.id.textview_expand_parent_title);
            parentViewHolder.parent = (RelativeLayout) convertView
                    .findViewById(R.id.relativelayout_transact_detail_1_parent);
            parentViewHolder.arrow = (ImageView) convertView.findViewById(R.id.textview_expand_parent_icon);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        parentViewHolder.label.setText(groupData.label);
        // The first group hides this layout and all others show it; both branches are needed
        // because a recycled row keeps the visibility it had last.
        if (groupPosition == 0) {
            parentViewHolder.parent.setVisibility(View.GONE);
        } else {
            parentViewHolder.parent.setVisibility(View.VISIBLE);
        }
        // The close drawable marks an expanded group and the expand drawable a collapsed one.
        if (isExpanded) {
            parentViewHolder.arrow.setBackgroundResource(R.drawable.guide_expand_close);
        } else {
            parentViewHolder.arrow.setBackgroundResource(R.drawable.guide_expand_expand);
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

    public void setOnIconClickListener(OnIconClickListener l) {
        iconClickListener = l;
    }

    class ParentViewHolder {
        RelativeLayout parent;
        TextView label;
        ImageView arrow;
    }

    class ChildViewHolder {
        TextView label;
        TextView con;
        LinearLayout line;
    }

    public interface OnIconClickListener {
    }
}
