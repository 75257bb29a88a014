/*
 * Requests short message statistics for a filter and publishes the ShortmessageStatisticsBean
 * through a lazily created LiveData. Failures go to the load state as code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ShortmessageStatisticsBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.ShortmessageStatisticsRepository;

public class ShortmessageStatisticsViewModel extends BaseViewModel<ShortmessageStatisticsRepository> {
    /**
     * Set up only by getMutableLiveData. getData's callback posts to it directly, so that getter
     * has to run before the response comes back.
     */
    private MutableLiveData<ShortmessageStatisticsBean> mutableLiveData;
    public ShortmessageStatisticsViewModel(@NonNull Application application) {
        super(application);
    }
    public MutableLiveData<ShortmessageStatisticsBean> getMutableLiveData(){
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }

        return mutableLiveData ;

    }
    /**
     * isShowProgress is only forwarded to the repository; the error code is 1 either way.
     */
    public void getData(FilterInfo filterInfo,boolean isShowProgress) {

        getMRepository().getDetailData(filterInfo,isShowProgress, new CallBack() {
            @Override
            public void onNext(RxResult response) {
                mutableLiveData.postValue((ShortmessageStatisticsBean) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(1, throwable.getDisplayMessage()));
            }

        });
    }


}
