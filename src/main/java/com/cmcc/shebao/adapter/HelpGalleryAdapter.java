/*
 * Supplies an adapter view with four fixed help images, one per position, in the order of the
 * drawable array. Each row is inflated once from item_help_gallery and keeps its ImageView in a
 * holder. Every time the row is bound, it gets a fresh bitmap from
 * PublicUtils.obtainPictureBitmap.
 */
package com.cmcc.shebao.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.activity.TabSettingsHelpActivity;
import com.cmcc.shebao.utils.PublicUtils;

public class HelpGalleryAdapter extends BaseAdapter {

    private static final String TAG = "HelpGalleryAdapter";
    /**
     * The activity serves as the Context for inflating rows and loading bitmaps.
     */
    private TabSettingsHelpActivity context;

    private Resources res;
    BitmapFactory.Options options;

    private int[] array = {
            R.drawable.help_image_1,
            R.drawable.help_image_2,
            R.drawable.help_image_3,
            R.drawable.help_image_4
    };

    public HelpGalleryAdapter(TabSettingsHelpActivity context) {
        this.context = context;

        res = this.context.getResources();
        options = new BitmapFactory.Options();
    }

    /**
     * 清除缓存
     */
    public void clearCahce() {

    }


    @Override
    public int getCount() {
        return array.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id autoboxed to an Integer.
        return array[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i(TAG, " getView  positon=" + position);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_gallery, null);
            holder.img = (ImageView) convertView.findViewById(R.id.imageview_item_help_gallery);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bitmap is loaded on every call, even for a recycled row, because that row may have
        // shown a different position; position 2 maps to help_image_3.
        Bitmap bitmap = PublicUtils.obtainPictureBitmap(context, array[position]);
        holder.img.setImageBitmap(bitmap);

        holder.img.setDrawingCacheEnabled(false);
        return convertView;
    }


    class ViewHolder {
        ImageView img;
    }
}
