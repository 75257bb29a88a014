/*
 * Adds shared state and helpers to the view-model fragment. onCreate reads a title from the
 * "title" argument, and initTitle reads a FilterInfo from "xgFilterKey". A helper hosts a fragment
 * class inside HorizontalActivity. A deferred reset runs when the fragment becomes visible after
 * it has loaded.
 */
package com.renlalio.app.friendscloud.app.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.dalreria.comm.library.live.BaseViewModel;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;

import org.prinolor.android.ui.BaseMFragment;
import org.prinolor.android.utils.RxDataTool;

/**
 * 功能点描述:用于自定义的一些方法
 */
public class BaseFragment<T extends BaseViewModel> extends BaseMFragment<T> {


    protected boolean isLoading = false;
    public FilterInfo filtrateInfo = null;//筛选
    public boolean isInit = false;
    public String titleName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleName = getAString("title");
        }
    }

    @Override
    public void initTitle(String titleName) {
        // The title and back handler are set only when the title is non-empty and a header exists;
        // the navigation button calls finishFramager.
        if (!RxDataTool.isNullString(titleName) && getHeaderLayout() != null) {
            getHeaderLayout().setTitleText(titleName);
            getHeaderLayout().getNavigationView().setOnClickListener(v -> {
                finishFramager();
            });
        }
        // Any failure while reading the filter is ignored, and the fallback below guarantees
        // filtrateInfo is non-null once initTitle returns.
        try {
            if (getArguments() != null) {
                filtrateInfo = (FilterInfo) getArguments().getSerializable("xgFilterKey");
            }
        } catch (Exception ex) {
        }
        if (filtrateInfo == null) {
            filtrateInfo = new FilterInfo();
        }
    }

    public void startHorizontalFragment(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getThisContext(), HorizontalActivity.class);
        // The class name travels in the "fragmentName" extra, and the bundle's entries are copied
        // in beside it as extras.
        intent.putExtra("fragmentName", clazz.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // reset runs only when the caller has set shouldReset and a load has already set isInit.
        // The flag is cleared first, so each request triggers at most one reset.
        if (isInit && isVisibleToUser && shouldReset) {
            shouldReset = false;
            reset();
        }
    }

    /**
     * An empty hook here; BaseObjectFragement overrides it to reload from page 1.
     */
    public void reset() {
    }

    public boolean shouldReset;

}
