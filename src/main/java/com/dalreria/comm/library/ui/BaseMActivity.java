package com.dalreria.comm.library.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalreria.comm.library.live.BaseViewModel;

import org.prinolor.android.live.BaseListVo;
import org.prinolor.android.live.LoadInterface;
import org.prinolor.android.live.LoadObserver;
import org.prinolor.android.ui.BaseActivity;
import org.prinolor.android.utils.ClassUtil;
import org.prinolor.android.utils.RxDataTool;

/**
 * An activity with a view model of the type argument T: made in onCreate, its load state goes to
 * showLoading / showSuccess / showError, and registerObserver gives the LiveData of its results.
 */
public class BaseMActivity<T extends BaseViewModel> extends BaseActivity implements LoadInterface {
    protected T mViewModel;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<T> cls = (Class<T>) ClassUtil.resolve(getClass(), BaseMActivity.class, 0);
        mViewModel = new ViewModelProvider(this).get(getStateEventKey() + cls.getName(), cls);
        mViewModel.setFragmentName(getStateEventKey());
        mViewModel.getMRepository().setmContext(this);
        mViewModel.getLoadState().observe(this, new LoadObserver(this));
        dataObserver();
    }

    @Override
    public String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getStateEventKey() {
        return getClassName();
    }

    @Override
    public void dataObserver() {
    }

    /** The LiveData of the view model's results of class cls. */
    public <M> MutableLiveData<M> registerObserver(Class<M> cls) {
        return mViewModel.putLiveBus(getStateEventKey() + cls.getSimpleName());
    }

    /** The LiveData of the view model's list results of class cls. */
    public <M> MutableLiveData<BaseListVo<M>> registerObservers(Class<M> cls) {
        return mViewModel.putLiveBus(getStateEventKey() + cls.getSimpleName() + BaseViewModel.LIST_KEY);
    }

    @Override
    public void showError(int state, String msg) {
        toast(msg);
    }

    @Override
    public void showSuccess(int state, String msg) {
        if (!RxDataTool.isNullString(msg)) {
            toast(msg);
        }
    }

    @Override
    public void showLoading() {
    }
}
