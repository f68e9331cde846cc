/*
 * Backs a flat list of Notice rows, binding only each notice's title into the item_guide_list
 * layout after it passes through AppUtils.fromatHtmlText. addAll replaces the rows, addItem
 * appends one and clear empties them, and each of these redraws the list when it changes
 * something.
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

public class NoticeListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Notice> childrenList;

    public NoticeListAdapter(Context context) {
        this.context = context;
        childrenList = new ArrayList<Notice>();
    }

    public void addAll(ArrayList<Notice> list) {
        // Null or empty input is ignored. On an adapter that already has rows, this notifies
        // twice: once from clear and once after the refill.
        if (list != null && list.size() > 0) {
            clear();
            childrenList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addItem(Notice item) {
        childrenList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Notifies only when rows were actually removed, so clearing an empty adapter causes no
     * redraw.
     */
    public synchronized void clear() {
        if (childrenList != null && !childrenList.isEmpty()) {
            childrenList.clear();
            notifyDataSetChanged();
        }
    }

    public ArrayList<Notice> getAllData() {
        return childrenList;
    }

    @Override
    public int getCount() {
        return childrenList.size();
    }

    @Override
    public Notice getItem(int position) {
        return childrenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to a notice and refers to a different one
        // after addAll replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Notice item = childrenList.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.textview_item_guide_list_title);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(AppUtils.fromatHtmlText(item.title));


        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView date;
        TextView summary;


    }
}
