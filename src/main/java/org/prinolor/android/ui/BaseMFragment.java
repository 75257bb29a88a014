package org.prinolor.android.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalreria.comm.library.live.BaseViewModel;

import org.prinolor.android.live.BaseListVo;
import org.prinolor.android.live.LoadInterface;
import org.prinolor.android.live.LoadObserver;
import org.prinolor.android.utils.ClassUtil;
import org.prinolor.android.utils.RxDataTool;

/**
 * A fragment with a view model of the type argument T, keyed by getStateEventKey. Its load state
 * goes to showLoading / showSuccess / showError, and registerObserver(s) give the LiveData of the
 * results the view model posts.
 */
public class BaseMFragment<T extends BaseViewModel> extends BaseFragment implements LoadInterface {
    protected T mViewModel;
    private String stateKey;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateKey = getStateEventKey();
        Class<T> cls = (Class<T>) ClassUtil.resolve(getClass(), BaseMFragment.class, 0);
        mViewModel = new ViewModelProvider(this).get(stateKey + cls.getName(), cls);
        mViewModel.setFragmentName(stateKey);
        mViewModel.getMRepository().setmContext(getContext());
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
        return mViewModel.putLiveBus(stateKey + cls.getSimpleName());
    }

    /** The LiveData of the view model's list results of class cls. */
    public <M> MutableLiveData<BaseListVo<M>> registerObservers(Class<M> cls) {
        return mViewModel.putLiveBus(stateKey + cls.getSimpleName() + BaseViewModel.LIST_KEY);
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
