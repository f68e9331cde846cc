/*
 * Feeds an ExpandableListView in which each group header comes from parentList and opens onto at
 * most one child row showing personal and company contributions for four insurance kinds. Group i
 * draws its child row from entry i of each of the four contribution lists, so those lists are
 * parallel to one another and to the headers. addParentList and addChildList replace list contents
 * and notify the view, skipping any null argument, while clear empties everything without
 * notifying. Rows are recycled through holders kept as view tags.
 */
package com.cmcc.shebao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.SosicalInsurance;
import com.cmcc.shebao.entity.TransactDetail1;

import java.util.ArrayList;
import java.util.LinkedList;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class TransactDetail4Adapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<TransactDetail1> parentList;
    // The four lists below are indexed by group position; getChildrenCount checks only this list's
    // size, while getChildView reads all four at that index.
    private LinkedList<SosicalInsurance> endowchildList;
    private LinkedList<SosicalInsurance> medicalchildList;
    private LinkedList<SosicalInsurance> unemploymentChildList;
    private LinkedList<SosicalInsurance> injuryChildList;
    private OnIconClickListener iconClickListener;

    public TransactDetail4Adapter(Context context) {
        this.context = context;
        parentList = new ArrayList<TransactDetail1>();
        endowchildList = new LinkedList<SosicalInsurance>();
        medicalchildList = new LinkedList<SosicalInsurance>();
        unemploymentChildList = new LinkedList<SosicalInsurance>();
        injuryChildList = new LinkedList<SosicalInsurance>();
    }

    /** 添加子列表 **/
    public void addChildList(LinkedList<SosicalInsurance> endow, LinkedList<SosicalInsurance> medical,
            LinkedList<SosicalInsurance> unemployment, LinkedList<SosicalInsurance> injury) {
        // Each list is replaced only when its argument is non-null, so a null leaves that list's
        // previous contents in place; notifyDataSetChanged runs in every case.
        if (endow != null) {
            endowchildList.clear();
            endowchildList.addAll(endow);
        }
        if (medical != null) {
            medicalchildList.clear();
            medicalchildList.addAll(medical);
        }
        if(unemployment != null){
            unemploymentChildList.clear();
            unemploymentChildList.addAll(unemployment);
        }
        if(injury != null){
            injuryChildList.clear();
            injuryChildList.addAll(injury);
        }
        this.notifyDataSetChanged();
    }

    /** 添加父列表 **/
    public void addParentList(ArrayList<TransactDetail1> list) {
        // Unlike the child setter, a null list returns without notifying, and a non-null one
        // replaces the headers rather than appending to them.
        if (list != null) {
            parentList.clear();
            parentList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    // Does not call notifyDataSetChanged; the view shows the empty state only after a later
    // notifying call.
    public void clear() {
        parentList.clear();
        endowchildList.clear();
        medicalchildList.clear();
        injuryChildList.clear();
        unemploymentChildList.clear();
    }

    @Override
    public SosicalInsurance getChild(int groupPosition, int childPosition) {
        // Returns null for every position; getChildView reads the four contribution lists directly
        // rather than going through this method.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        // Each of the four lists has to hold an entry at groupPosition, since LinkedList.get
        // throws otherwise. childPosition is not used because each group has at most one child.
        final SosicalInsurance endowData = endowchildList.get(groupPosition);
        final SosicalInsurance medicalData = medicalchildList.get(groupPosition);
        final SosicalInsurance injuryData = injuryChildList.get(groupPosition);
        final SosicalInsurance unemploymentData = unemploymentChildList.get(groupPosition);
        if (null == convertView) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_4_child, null);
            childViewHolder.medical_personal = (TextView) convertView.findViewById(R.id.medical_by_personal);
            childViewHolder.medical_company = (TextView) convertView.findViewById(R.id.medical_by_company);
            childViewHolder.endowment_personal = (TextView) convertView.findViewById(R.id.endowment_by_personal);
            childViewHolder.endowment_company = (TextView) convertView.findViewById(R.id.endowment_by_company);
            childViewHolder.unemployment_personal = (TextView) convertView.findViewById(R.id.unemployment_by_personal);
            childViewHolder.unemployment_company = (TextView) convertView.findViewById(R.id.unemployment_by_company);
            childViewHolder.injury_personal = (TextView) convertView.findViewById(R.id.injury_by_personal);
            childViewHolder.injury_company = (TextView) convertView.findViewById(R.id.injury_by_company);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Every TextView is set on each call, so a recycled row never keeps another group's
        // amounts.
        childViewHolder.medical_personal.setText(medicalData.medicalPayedByPersonal);
        childViewHolder.medical_company.setText(medicalData.medicalPayedByEnc);
        childViewHolder.endowment_personal.setText(endowData.endowmentPayedByPersonal);
        childViewHolder.endowment_company.setText(endowData.endowmentPayedByEnc);
        childViewHolder.unemployment_personal.setText(unemploymentData.unemploymentByPersonal);
        childViewHolder.unemployment_company.setText(unemploymentData.unemploymentByEnc);
        childViewHolder.injury_personal.setText(injuryData.injuryPayedByPersonal);
        childViewHolder.injury_company.setText(injuryData.injuryPayedByEnc);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group has one child when the endowment list reaches its index and none otherwise. With
        // three headers and two endowment entries, groups 0 and 1 report 1 and group 2 reports 0.
        return groupPosition >= endowchildList.size() ? 0 : 1;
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
        // Every id is 0 and hasStableIds is false, so the list does not treat these ids as
        // identities.
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder = null;
        // getGroup throws for a position outside parentList; the header list alone sets the group
        // count.
        final TransactDetail1 groupData = getGroup(groupPosition);
        if (null == convertView) {
            parentViewHolder = new ParentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_4_parent, null);
            parentViewHolder.label = (TextView) convertView.findViewById(R.id.textview_expand_parent_title);
            parentViewHolder.icon = (ImageView) convertView.findViewById(R.id.textview_expand_parent_4_icon);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        parentViewHolder.label.setText(groupData.label);
        // setImageResource swaps the arrow image: the close drawable for an expanded group, the
        // expand drawable for a collapsed one.
        if (isExpanded) {
            parentViewHolder.icon.setImageResource(R.drawable.guide_expand_close);
        } else {
            parentViewHolder.icon.setImageResource(R.drawable.guide_expand_expand);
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
        TextView label;
        ImageView icon;
    }

    class ChildViewHolder {
        TextView medical_personal;
        TextView medical_company;
        TextView endowment_personal;
        TextView endowment_company;
        TextView unemployment_personal;
        TextView unemployment_company;
        TextView injury_personal;
        TextView injury_company;
    }

    public interface OnIconClickListener {
    }
}
