/*
 * Backs a flat list of Notice rows, each showing only the title in item_guide_list after
 * AppUtils.fromatHtmlText. addAll replaces the rows and addItem appends one, and both redraw;
 * clear empties the list without redrawing.
 */
package com.cmcc.shebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.utils.AppUtils;

import java.util.ArrayList;

/**
 * 社保指南列表页面适配器
 */
public class GuideQuestionListAdapter extends BaseAdapter {

    private static final String TAG = "GuideQuestionListAdapter";
    private Context context;
    private ArrayList<Notice> list;

    public GuideQuestionListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<Notice>();
    }

    public void addAll(ArrayList<Notice> list) {
        // Null or empty input is ignored and the current rows stay; an empty list can only be
        // reached through clear.
        if (list != null && list.size() > 0) {
            clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addItem(Notice item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /**
     * Public but silent: after calling it directly, the caller must notify, or the list view keeps
     * counting the old rows.
     */
    public synchronized void clear() {
        if (!list.isEmpty()) {
            list.clear();
        }
    }

    /**
     * Returns the live backing list, so edits through it skip notifyDataSetChanged.
     */
    public ArrayList<Notice> getAllData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Notice getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Notice item = list.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.textview_item_guide_list_title);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is set on every bind, because a recycled row still shows the title of the
        // notice it held before.
        holder.title.setText(AppUtils.fromatHtmlText(item.title));

        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView date;


    }
}
