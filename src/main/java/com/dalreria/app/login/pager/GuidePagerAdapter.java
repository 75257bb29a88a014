/*
 * Supplies the welcome guide pages for a ViewPager. Each position gets a new image view showing
 * one of five fixed images. The view is added to the container when the page is created, removed
 * when it is destroyed, and also serves as the page's key.
 */
package com.dalreria.app.login.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.dalreria.app.login.R;

/**
 * desc   : 欢迎页面导航适配器
 */
public final class GuidePagerAdapter extends PagerAdapter {
    /**
     * Page order is array order, so the splash background is the fifth and last page and getCount
     * returns 5.
     */
    private static final int[] DRAWABLES = {R.mipmap.guide_image1, R.mipmap.guide_image2, R.mipmap.guide_image3, R.mipmap.guide_image4, R.drawable.login_bg_splash};

    public int getCount() {
        return DRAWABLES.length;
    }

    /**
     * position runs from 0 to 4; FIT_XY stretches each image to the page size without keeping its
     * aspect ratio.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        AppCompatImageView imageView = new AppCompatImageView(container.getContext());
        imageView.setImageResource(DRAWABLES[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);
        return imageView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
