/*
 * Switches fragment pages from a RadioGroup. Construction registers this object as the group's
 * listener and loads all pages into the container through the host activity or host fragment,
 * starting at the given index. Each checked change shows the page whose index equals the checked
 * child's position in the group and hides the current page. The constructor that was used sets
 * exactly one host. The fragment list must follow the order of the group's children.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.widget.RadioGroup;

import java.util.List;

import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.ui.BaseFragment;

/**
 * RadioGroup实现的Tab页面切换<br/>
 * <p>
 * 可对应的配合切换的RadioButton的checked属性<br/>
 * 需要传入该RadioGroup，以及Fragment<br/>
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private List<BaseFragment> fragments; // 一个tab页面对应一个Fragment
    private RadioGroup rgs; // 用于切换tab
    private BaseActivity mActivity; // Fragment所属的Activity
    /**
     * Set only by the fragment-hosted constructors, as mActivity is only by the activity-hosted
     * ones; init and onCheckedChanged use whichever is non-null.
     */
    private BaseFragment mFragment;

    /**
     * Index into fragments of the page currently shown; changed only in init and when a matching
     * child is checked.
     */
    private int currentTab = 0; // 当前Tab页面索引

    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时添加额外的操作

    /**
     * @param fragments            一个tab页面对应一个Fragment
     * @param fragmentContainerId  fragment容器
     * @param rgs                  用于切换tab
     */
    public FragmentTabAdapter(BaseActivity activity, List<BaseFragment> fragments, int fragmentContainerId, RadioGroup rgs) {
        mActivity = activity;
        init(fragments, fragmentContainerId, rgs, 0);
    }

    /**
     * @param fragments            一个tab页面对应一个Fragment
     * @param fragmentContainerId  fragment容器
     * @param rgs                  用于切换tab
     * @param currentTab           第一个显示的tab索引
     */
    public FragmentTabAdapter(BaseActivity activity, List<BaseFragment> fragments, int fragmentContainerId, RadioGroup rgs, int currentTab) {
        mActivity = activity;
        init(fragments, fragmentContainerId, rgs, currentTab);
    }

    /**
     * @param fragments            一个tab页面对应一个Fragment
     * @param fragmentContainerId  fragment容器
     * @param rgs                  用于切换tab
     */
    public FragmentTabAdapter(BaseFragment fragment, List<BaseFragment> fragments, int fragmentContainerId, RadioGroup rgs) {
        mFragment = fragment;
        init(fragments, fragmentContainerId, rgs, 0);
    }

    /**
     * @param fragments            一个tab页面对应一个Fragment
     * @param fragmentContainerId  fragment容器
     * @param rgs                  用于切换tab
     * @param currentTab           第一个显示的tab索引
     */
    public FragmentTabAdapter(BaseFragment fragment, List<BaseFragment> fragments, int fragmentContainerId, RadioGroup rgs, int currentTab) {
        mFragment = fragment;
        init(fragments, fragmentContainerId, rgs, currentTab);
    }

    private void init(List<BaseFragment> fragments, int containerId, RadioGroup rgs, int currentTab) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.currentTab = currentTab;

        // From here on, checks in the group drive page switches. The first page comes from
        // currentTab, not from whichever button the group has checked.
        rgs.setOnCheckedChangeListener(this);

        // 添加显示第一个fragment
        if (mActivity != null) {
            mActivity.loadMultipleRootFragment(containerId, this.currentTab, fragments);
        } else if (mFragment != null) {
            mFragment.loadMultipleRootFragment(containerId, this.currentTab, fragments);
        }

    }

    /**
     * RadioGroup选择改变监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The listener runs before the switch, so its index argument is the tab being left, not
        // the one being entered.
        if (onRgsExtraCheckedChangedListener != null)
            onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, currentTab);

        // Children are matched by id and counted in order, so any child that is not a tab button
        // shifts the mapping to fragments. Checking the third child shows fragments.get(2) and
        // hides fragments.get(currentTab).
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                if (mActivity != null) {
                    mActivity.showHideFragment(fragments.get(i), fragments.get(currentTab));
                } else if (mFragment != null) {
                    mFragment.showHideFragment(fragments.get(i), fragments.get(currentTab));
                }
                currentTab = i;
            }
        }
    }

    /**
     * 当前Tab索引
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Relies on currentTab being within fragments, which holds as long as the initial index passed
     * to the constructor was.
     */
    public BaseFragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * 用于让调用者在切换tab时添加额外的操作
     */
    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }

}
