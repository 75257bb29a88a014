/*
 * Extends a library EmptyLayout so that it uses this app's error and empty layouts in every
 * constructor. When isSetChildHeight is true, each state view (empty, loading, error, net) is also
 * stretched from this view's top edge down to the bottom of the screen and given the home
 * background colour. Each show method calls the parent version first, so the state view exists. It
 * then fetches that view by reflection, by the name of one of the parent's private fields, and
 * resizes it.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.utils.ReflectionUtils;
import com.renlalio.app.friendscloud.app.utils.ScreenUtils;

public class EmptyLayout extends com.dalreria.app.widget.EmptyLayout {


    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Off by default; set it before calling a show method for the resizing to happen.
     */
    public boolean isSetChildHeight=false;
    @Override
    public void showEmpty() {
        super.showEmpty();
        if(isSetChildHeight){
            // The field name must match the parent class's field exactly; a null result is passed
            // on and ignored by setChildHeight.
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this,"mEmptyView"));
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if(isSetChildHeight){
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this,"mLoadingView"));
        }
    }

    @Override
    public void showError(String errorStr) {
        super.showError(errorStr);
        if(isSetChildHeight){
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this,"mErrorView"));
        }
    }

    @Override
    public void showError() {
        super.showError();
        if(isSetChildHeight){
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this,"mErrorView"));
        }
    }

    @Override
    public void showNet() {
        super.showNet();
        if(isSetChildHeight){
            setChildHeight((ViewGroup) ReflectionUtils.getFieldValue(this,"mNetView"));
        }
    }

    /** Turns the pull-up load-more of the list on or off. */
    public void setEnableLoadMore(boolean enabled) {
        getPullToRefreshView().setEnableLoadMore(enabled);
    }

    /** Brings the list back to its first row. */
    public void scrollTo() {
        getListView().scrollToPosition(0);
    }

    /**
     * Screen y of this view's top, measured once and cached; a value of zero or less makes the
     * next call measure again.
     */
    private int topHeight=0;
    private void setChildHeight(ViewGroup childView){
        if(topHeight<=0){
            //获取自身在屏幕上的顶部位置
            int[] location = new int[2];
            getLocationOnScreen(location);
            topHeight=location[1];
        }
        //相对布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is ScreenUtils.getScreenH minus topHeight; e.g. a 2000 px screen with the top at
        // 400 px gives the child 1600 px.
        layoutParams.height = ScreenUtils.getScreenH(getContext())-topHeight;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if(childView!=null){
            childView.setBackgroundColor(getContext().getResources().getColor(R.color.friendscloud_color_home_bg));
            childView.setLayoutParams(layoutParams);
        }

    }
    private void init() {
        setView_error_layout(R.layout.friendscloud_view_error);
        setView_empty_layout(R.layout.friendscloud_view_empty);
    }

}
