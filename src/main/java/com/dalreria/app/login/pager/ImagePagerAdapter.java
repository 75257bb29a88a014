/*
 * Shows a list of image URLs as zoomable pages in a ViewPager. Each image is loaded through
 * ImageLoaderManager when its page is created. Tapping any page closes the hosting activity.
 */
package com.dalreria.app.login.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.util.List;

/**
 * desc   : 查看大图适配器
 */
public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final Activity mActivity;
    /**
     * The caller's list is stored as is, not copied, so after the list changes
     * notifyDataSetChanged must be called to keep getCount in step with the pages.
     */
    private final List<String> mData;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imgUrl = mData.get(position);
        PhotoView photoView = new PhotoView(mActivity);
        // Every page shares this adapter as its click listener, so any tap reaches onClick.
        photoView.setOnClickListener(ImagePagerAdapter.this);
        ImageLoaderManager.loadImage(imgUrl, photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // Skips finish when several taps arrive while the activity is already closing.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
