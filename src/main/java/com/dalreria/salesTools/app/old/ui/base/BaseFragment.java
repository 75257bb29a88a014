/*
 * Shared fragment base that holds page state (loading flag, empty layout, filter info, reset and
 * init flags) and helpers for copying text and opening other pages. initTitle wires the page up:
 * it looks up the emptylayout view, calls getRemoteData when that view exists, sets the header
 * title and back action, and reads a FilterInfo from the arguments, so filtrateInfo is never null
 * once it returns. Subclasses override getRemoteData and reset, and BaseLazyFragment and
 * BaseObjectFragement read shouldReset and isInit. Navigation goes through FragmentUtil, through a
 * fragment transaction with fixed enter, exit and back animations, or through an Intent to
 * HorizontalActivity that carries the fragment's class name.
 */
package com.dalreria.salesTools.app.old.ui.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.application.BaseApplication;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.ui.BaseMFragment;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo;
import com.dalreria.salesTools.app.old.utils.FragmentUtil;
import com.dalreria.salesTools.app.old.widget.EmptyLayout;

import org.prinolor.android.utils.RxDataTool;

public class BaseFragment<T extends BaseViewModel> extends BaseMFragment<T> {
    protected boolean isLoading = false;
    public EmptyLayout emptyLayout;
    public BaseApplication myApplication;
    public FilterInfo filtrateInfo = null;
    public boolean shouldReset;
    public boolean isInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so the field is null if read before onCreate has run.
        myApplication = BaseApplication.getThisApplication();
    }

    public void setLoading() {
        this.isLoading = true;
    }

    public void copyText(String text) {
        // Uses the host activity's clipboard service; the clip is plain text with the label
        // "Label", and a toast confirms the copy afterwards.
        ClipboardManager cm = (ClipboardManager) getThisActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText("Label", text);
        //添加ClipData对象到剪切板中
        cm.setPrimaryClip(clipData);
        toast("号码已复制");
    }

    protected void getRemoteData(){

    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }


    @Override
    public void initTitle(String title) {
        // Null when the layout lacks R.id.emptylayout; BaseObjectFragement uses this field without
        // a null check, so its layouts must contain that id.
        emptyLayout = getRootView().findViewById(R.id.emptylayout);
        if (emptyLayout != null) {
            getRemoteData();
        }
        if (!RxDataTool.isNullString(title) && getHeaderLayout() != null) {
            getHeaderLayout().setTitleText(title);
            // The back action is only bound when a non-empty title was given and a header exists.
            getHeaderLayout().getNavigationView().setOnClickListener(view -> {
                finishFramager();
            });
        }
        try {
            if (getArguments() != null) {
                // A missing key gives null, and any exception is swallowed; either way the check
                // below supplies a new FilterInfo.
                filtrateInfo = (FilterInfo) getArguments().getSerializable("FilterKey");
            }
        } catch (Exception e) {

        }
        if (filtrateInfo == null) {
            filtrateInfo = new FilterInfo();
        }
    }

    public void reset() {

    }

    @Override
    @Deprecated
    public void startActivity(Class<?> clazz, boolean is) {
        // Same as the three-argument form with no extras.
        startActivity(clazz, is, null);
    }

    @Override
    @Deprecated
    public void startActivity(Class<?> clazz, boolean is, Bundle bundle) {
        Intent intent = null;
        intent = new Intent(getThisContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Launched from the host activity; when is is true the host activity is finished right
        // after the launch.
        _mActivity.startActivity(intent);
        if (is) {
            finishActivity();
        }
    }

    @Override
    public void startActivityToFragment(Class clazz, Bundle bundle) {
        FragmentUtil.startFragment(getThisActivity(), clazz, bundle);
    }

    @Override
    public void startActivityToFragmentForResult(Class clazz, Bundle bundle, Integer requestCode) {
        // From this page, so that the result comes back to the page that asked, also a tab page inside another.
        FragmentUtil.startNewFragmentForResult(this, clazz, bundle, requestCode);
    }


    public void startFragment(BaseMFragment fragement,Bundle bundle){
        fragement.setArguments(bundle);
        // The four animations are enter, exit, back-enter and back-exit; setArguments above
        // replaces any arguments the fragment already had.
        extraTransaction()
                .setCustomAnimations( R.anim.anim_enter
                        , R.anim.anim_exit
                        , R.anim.back_enter
                        , R.anim.back_exit)
                .start(fragement);
    }

    public void startFragmentForResult(BaseMFragment fragement,Bundle bundle,int requestCode){
        fragement.setArguments(bundle);
        // Same transaction as startFragment, but the started fragment's result comes back to this
        // one under requestCode.
        extraTransaction()
                .setCustomAnimations( R.anim.anim_enter
                        , R.anim.anim_exit
                        , R.anim.back_enter
                        , R.anim.back_exit)
                .startForResult(fragement,requestCode);
    }

    public void startHorizontalFragment(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getThisContext(), HorizontalActivity.class);
        // HorizontalActivity reads the fragment's class name from "fragmentName"; the bundle's
        // extras are merged afterwards, so a bundle key of the same name would replace it.
        intent.putExtra("fragmentName", clazz.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startLinesHorizontalFragment(Class clazz, Bundle bundle, ChartListModel model) {
        Intent intent = new Intent(getThisContext(), HorizontalActivity.class);
        intent.putExtra("fragmentName", clazz.getName());
        // The chart model travels as a fastjson string under "model", so the receiver must parse
        // it back.
        intent.putExtra("model", JSONObject.toJSONString(model));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
