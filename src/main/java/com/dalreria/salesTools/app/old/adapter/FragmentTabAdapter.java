/*
 * Links a RadioGroup to a list of fragments, so checking the radio button at index i shows
 * fragments.get(i) and hides the current one. Each constructor records one host, an activity or a
 * parent fragment. init then loads every fragment into the container with the starting tab visible
 * and registers the adapter as the group's listener. Afterwards currentTab is the only state that
 * changes: each check change swaps the visible fragment and moves currentTab to the new index.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.widget.RadioGroup;

import java.util.List;

import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.ui.BaseFragment;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private List<BaseFragment> fragments; // 一个tab页面对应一个Fragment
    private RadioGroup rgs; // 用于切换tab
    private BaseFragment mFragment; // Fragment所属的父Fragment
    private BaseActivity mActivity; // Fragment所属的Activity
    private int currentTab = 0; // 当前Tab页面索引
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时执行额外的操作


    /**
     * 构造方法
     *
     * @param activity     BaseActivity
     * @param fragments    要切换的Fragments 页面
     * @param containerRid Fragment容器布局ID
     * @param rgs          RadioGroup
     */
    public FragmentTabAdapter(BaseActivity activity, List<BaseFragment> fragments, int containerRid, RadioGroup rgs) {
        // The host must be set before init, which reads it to decide who loads the fragments.
        mActivity = activity;
        init(fragments, containerRid, rgs, 0);
    }

    /**
     * 构造方法
     *
     * @param activity     BaseActivity
     * @param fragments    要切换的Fragments 页面
     * @param containerRid Fragment容器布局ID
     * @param rgs          RadioGroup
     * @param checkedId    checkedId默认选中tab
     */
    public FragmentTabAdapter(BaseActivity activity, List<BaseFragment> fragments, int containerRid, RadioGroup rgs, int checkedId) {
        mActivity = activity;
        // checkedId is used as an index into fragments, not as a view id: init stores it as
        // currentTab.
        init(fragments, containerRid, rgs, checkedId);
    }

    /**
     * 构造方法
     *
     * @param fragment     BaseFragments
     * @param fragments    要切换的Fragments 页面
     * @param containerRid Fragment容器布局ID
     * @param rgs          RadioGroup
     */
    public FragmentTabAdapter(BaseFragment fragment, List<BaseFragment> fragments, int containerRid, RadioGroup rgs) {
        mFragment = fragment;
        init(fragments, containerRid, rgs, 0);
    }

    /**
     * 构造方法
     *
     * @param fragment     BaseFragment
     * @param fragments    要切换的Fragments 页面
     * @param containerRid Fragment容器布局ID
     * @param rgs          RadioGroup
     * @param checkedId    checkedId默认选中tab
     */
    public FragmentTabAdapter(BaseFragment fragment, List<BaseFragment> fragments, int containerRid, RadioGroup rgs, int checkedId) {
        mFragment = fragment;
        init(fragments, containerRid, rgs, checkedId);
    }

    /**
     * Precondition: the order of rgs' children must match fragments, because a child's index is
     * used as its fragment's index.
     */
    private void init(List<BaseFragment> fragments, int containerRid, RadioGroup rgs, int currentTab) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.currentTab = currentTab;
        rgs.setOnCheckedChangeListener(this);

        // An activity host is checked first. With neither host set, nothing is loaded.
        if (mActivity != null) {
            mActivity.loadMultipleRootFragment(containerRid, this.currentTab, fragments);
        } else if (mFragment != null) {
            mFragment.loadMultipleRootFragment(containerRid, this.currentTab, fragments);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 用于让调用者在切换tab时候增加新的功能
        if (onRgsExtraCheckedChangedListener != null) {
            // Runs before the swap, so index is still the tab being left, not the one chosen.
            onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, currentTab);
        }
        // 遍历下所有tab项
        for (int i = 0; i < rgs.getChildCount(); i++) {
            // Matches by view id. If the third button (index 2) is checked while currentTab is 0,
            // fragment 2 is shown, fragment 0 is hidden and currentTab becomes 2. If no child has
            // that id, nothing changes.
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
     * 获取当前Tab页面索引
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 获取当前tab对应的Fragment
     */
    public BaseFragment getCurrentFragment() {
        // Throws IndexOutOfBoundsException if currentTab is outside the fragment list, for example
        // after an out-of-range starting index.
        return fragments.get(currentTab);
    }

    /**
     * 暴露RadioGroup监听器，让调用者在切换tab时能够添加额外操作
     */
    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    // RadioGroup监听器，用于让调用者在切换tab时能够添加额外操作
    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
