/*
 * Supplies a ViewPager with one page per drawable in a fixed array, three pages in all. When the
 * pager asks for a page, it is inflated from item_guide_gallery, given a bitmap from
 * PublicUtils.obtainPictureBitmap, added to the pager and returned as its own key. destroyItem
 * removes that same view. Because the key and the page view are one object, isViewFromObject can
 * match them by identity.
 */
package com.cmcc.shebao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.shebao.R;
import com.cmcc.shebao.utils.PublicUtils;

public class GuideGalleryAdapter extends PagerAdapter {

    private static final String TAG = "GuideGalleryAdapter";
    private Context context;

    /**
     * Page order follows this array, so page 0 shows gallery_list_3, and getCount is the array's
     * length.
     */
    private int[] array = {
            R.drawable.gallery_list_3,
            R.drawable.gallery_list_1,
            R.drawable.gallery_list_2
    };

    public GuideGalleryAdapter(Context context) {
        this.context = context;

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The key is the inflated root that instantiateItem returned, so this cast assumes that
        // root is a RelativeLayout.
        RelativeLayout view = (RelativeLayout) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return array.length;
    }

    public Object getItem(int position) {
        return array[position];
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_gallery, null);
        ImageView img = (ImageView) view.findViewById(R.id.imageview_item_guide_gallery);
        Bitmap bitmap = PublicUtils.obtainPictureBitmap(context, array[position]);
        img.setImageBitmap(bitmap);

        img.setDrawingCacheEnabled(false);
        ((ViewPager) container).addView(view);
        // 特别注意这里必须是RelativeLayout类型，必须与isViewFromObject(View arg0, Object arg1)方法中将参数Object类型转换为同一种类型
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference comparison: this is true only for the exact view that instantiateItem returned
        // for that page.
        return view == (RelativeLayout) object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, so restoreState has nothing to read back.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    class ViewHolder {
        ImageView img;
    }
}
