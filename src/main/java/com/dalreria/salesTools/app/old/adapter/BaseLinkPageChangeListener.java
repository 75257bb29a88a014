package com.dalreria.salesTools.app.old.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a second pager on the page the first one shows (a header pager over a body pager).
 */
public class BaseLinkPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ViewPager source;
    private final ViewPager linked;

    public BaseLinkPageChangeListener(ViewPager source, ViewPager linked) {
        this.source = source;
        this.linked = linked;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (linked != null && linked.getCurrentItem() != position) {
            linked.setCurrentItem(position, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
