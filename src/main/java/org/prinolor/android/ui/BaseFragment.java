package org.prinolor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalreria.app.libbase.R;
import com.dalreria.comm.library.utils.TurnFragmentUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.utils.RxKeyboardTool;
import org.prinolor.android.view.HeaderLayout;
import org.prinolor.android.view.toast.ToastUtils;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The app's fragment base: inflates setCreatedLayoutViewId, then sets the status bar, the title
 * (setTitle, through initTitle) and calls initView. Screens of their own open in CommonActivity
 * (startActivityToFragment); finishFramager goes back to the fragment this one was started from,
 * or closes the activity.
 */
public class BaseFragment extends SupportFragment implements View.OnClickListener {
    protected ImmersionBar mImmersionBar;
    private View rootView;

    public int setCreatedLayoutViewId() {
        return 0;
    }

    public String setTitle() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = setCreatedLayoutViewId();
        rootView = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isHidden()) { // a tab added hidden has no height yet: it styles the bar when shown (onHiddenChanged)
            initImmersionBar();
        }
        initTitle(setTitle());
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            initImmersionBar();
        }
    }

    protected void initView() {
    }

    /** Shows title in the header, whose back button then closes this screen. */
    public void initTitle(String title) {
        HeaderLayout header = getHeaderLayout();
        if (header != null && !RxDataTool.isNullString(title)) {
            header.setTitleText(title);
            header.getNavigationView().setOnClickListener(v -> finishFramager());
        }
    }

    /** The id (or view) the status bar pads for. */
    public Object getTitleId() {
        return R.id.headerlayout;
    }

    public boolean isStatusBarDarkFont() {
        return false;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont(), 0.2f);
        View title = titleView();
        if (title != null) {
            mImmersionBar.titleBar(title);
        }
        mImmersionBar.init();
    }

    public ImmersionBar getMImmersionBar() {
        return mImmersionBar;
    }

    public void setMImmersionBar(ImmersionBar immersionBar) {
        mImmersionBar = immersionBar;
    }

    private View titleView() {
        Object id = getTitleId();
        if (id instanceof View) {
            return (View) id;
        }
        return id instanceof Integer && rootView != null ? rootView.findViewById((Integer) id) : null;
    }

    public HeaderLayout getHeaderLayout() {
        View view = titleView();
        if (view instanceof HeaderLayout) {
            return (HeaderLayout) view;
        }
        return rootView != null ? rootView.findViewById(R.id.headerlayout) : null;
    }

    public View getRootView() {
        return rootView;
    }

    public Context getThisContext() {
        return getContext();
    }

    public BaseActivity getThisActivity() {
        return (BaseActivity) getActivity();
    }

    public Fragment getThisFragment() {
        return this;
    }

    public void toast(String msg) {
        ToastUtils.show(getContext(), msg, Toast.LENGTH_SHORT);
    }

    public void toastError(String msg) {
        toast(msg);
    }

    public void toastSuccess(String msg) {
        toast(msg);
    }

    public int getAColor(int colorId) {
        return ContextCompat.getColor(requireContext(), colorId);
    }

    /** The string argument key, or "" when there is none. */
    public String getAString(String key) {
        return getArguments() == null ? "" : getArguments().getString(key, "");
    }

    /** The int argument key, or def when there is none. */
    public int getInt(String key, int def) {
        return getArguments() == null ? def : getArguments().getInt(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /** The Serializable argument key, or null. */
    public Serializable getSerializable(String key) {
        return getArguments() == null ? null : getArguments().getSerializable(key);
    }

    public void hideSoftInput() {
        RxKeyboardTool.hideSoftInput(getActivity());
    }

    /** The view with that id in this screen's layout, or null before the layout exists. */
    public <V extends View> V findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = rootView == null ? null : rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void startActivityToFragment(Class clazz, Bundle bundle) {
        TurnFragmentUtil.startFragment(getContext(), clazz, bundle);
    }

    public void startActivityToFragmentForResult(Class clazz, Bundle bundle, Integer requestCode) {
        TurnFragmentUtil.startNewFragmentForResult(this, clazz, bundle, requestCode);
    }

    public void startActivity(Class<?> clazz, boolean finish) {
        startActivity(clazz, finish, null);
    }

    public void startActivity(Class<?> clazz, boolean finish, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finishActivity();
        }
    }

    /** Starts fragment over this one in the same container, with bundle as its arguments. */
    public void startFragment(ISupportFragment fragment, Bundle bundle) {
        if (bundle != null) {
            ((Fragment) fragment).setArguments(bundle);
        }
        start(fragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, List<? extends ISupportFragment> fragments) {
        loadMultipleRootFragment(containerId, showPosition, fragments.toArray(new ISupportFragment[0]));
    }

    /** Back to the fragment this one was started from, or closes the activity. */
    public void finishFramager() {
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finishActivity();
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
