/*
 * Loads customer score data for a filter and hands it to the UI through a lazily created LiveData,
 * reporting failures as load-state error code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerScoreBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.repository.CustomerScoreRepository;

public class CustomerScoreViewModel extends BaseViewModel<CustomerScoreRepository> {
    public CustomerScoreViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created by getMutableLiveData. getDatas posts to the field directly, so that getter must run
     * before a response arrives.
     */
    private MutableLiveData<CustomerScoreBean> mutableLiveData;

    public MutableLiveData<CustomerScoreBean> getMutableLiveData() {
        if (mutableLiveData == null) mutableLiveData = new MutableLiveData<>();
        return mutableLiveData;
    }

    /**
     * Passes the filter and progress flag to the repository in that order. On success the result
     * is cast to CustomerScoreBean; on failure the exception's display message goes to the load
     * state.
     */
    public void getDatas(FilterInfo filterBookType,boolean isShowProgress) {
        getMRepository().getDetailData(filterBookType,isShowProgress, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                mutableLiveData.postValue((CustomerScoreBean) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }
}
