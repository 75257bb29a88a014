package com.dalreria.comm.library.live;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import org.prinolor.android.live.BaseListVo;
import org.prinolor.android.live.BaseResult;
import org.prinolor.android.live.LoadState;
import org.prinolor.android.utils.ClassUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen's view model: owns the repository named by the type argument, the screen's load state
 * and the LiveData its results are posted to, keyed by the screen's name plus the result's class
 * name (a list result goes, wrapped in a BaseListVo, to the key of registerObservers).
 */
public class BaseViewModel<R extends BaseRepository> extends AndroidViewModel implements CallBack {
    /** Appended to the key of a list result. */
    public static final String LIST_KEY = "#list";

    protected R mRepository;
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final Map<String, MutableLiveData<Object>> liveBus = new HashMap<>();
    private String fragmentName = "";

    @SuppressWarnings("unchecked")
    public BaseViewModel(@NonNull Application application) {
        super(application);
        Class<?> cls = ClassUtil.resolve(getClass(), BaseViewModel.class, 0);
        try {
            mRepository = (R) cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the repository of " + getClass().getName(), e);
        }
        mRepository.setViewModel(this);
    }

    public R getMRepository() {
        return mRepository;
    }

    public MutableLiveData<LoadState> getLoadState() {
        return loadState;
    }

    public LoadState getStateError(int code, String msg) {
        return new LoadState(LoadState.ERROR, code, msg);
    }

    public LoadState getStateSuccess(int code, String msg) {
        return new LoadState(LoadState.SUCCESS, code, msg);
    }

    public LoadState getStateSuccess() {
        return getStateSuccess(0, "");
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
        mRepository.setFragmentName(fragmentName);
    }

    /** Posts the result's data to its screen's observers. */
    public void postData(BaseResult result) {
        String className = result instanceof RxResult ? ((RxResult) result).getClassName() : "";
        postData(result.getResult(), className);
    }

    /** Posts data under className; a list goes to the observers of registerObservers. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void postData(Object data, String className) {
        if (data instanceof List) {
            putLiveBus(fragmentName + className + LIST_KEY).postValue(new BaseListVo((List) data));
        } else {
            putLiveBus(fragmentName + className).postValue(data);
        }
    }

    /** The LiveData under key, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> putLiveBus(String key) {
        MutableLiveData<Object> live = liveBus.get(key);
        if (live == null) {
            live = new MutableLiveData<>();
            liveBus.put(key, live);
        }
        return (MutableLiveData<T>) live;
    }

    public void unSubscribe() {
        mRepository.unSubscribe();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unSubscribe();
    }

    /** A result with no data is a success state with the server's message; data is posted. */
    @Override
    public void onNext(RxResult result) {
        if (result.getResult() == null) {
            loadState.postValue(getStateSuccess(result.getCode(), result.getMsg()));
        } else {
            postData(result);
        }
    }

    @Override
    public void onError(ApiException e) {
        loadState.postValue(getStateError(e.getCode(), e.getDisplayMessage()));
    }
}
