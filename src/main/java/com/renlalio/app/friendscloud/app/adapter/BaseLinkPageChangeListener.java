package com.renlalio.app.friendscloud.app.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a second pager in step with the one it listens to: while the user drags the first, the
 * second scrolls with it, and when the first settles the second shows the same page.
 */
public class BaseLinkPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ViewPager hostViewPager;
    private final ViewPager linkViewPager;
    private int state = ViewPager.SCROLL_STATE_IDLE;

    public BaseLinkPageChangeListener(ViewPager hostViewPager, ViewPager linkViewPager) {
        this.hostViewPager = hostViewPager;
        this.linkViewPager = linkViewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (state == ViewPager.SCROLL_STATE_IDLE || hostViewPager.getWidth() == 0) {
            return;
        }
        int hostPage = hostViewPager.getWidth() + hostViewPager.getPageMargin();
        int linkPage = linkViewPager.getWidth() + linkViewPager.getPageMargin();
        linkViewPager.scrollTo(hostViewPager.getScrollX() * linkPage / hostPage, linkViewPager.getScrollY());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.state = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            linkViewPager.setCurrentItem(hostViewPager.getCurrentItem(), false);
        }
    }
}
