/*
 * Loads subscription contract detail for a filter and posts the SubscriptionContractDetailBean to
 * a LiveData, reporting failures as load-state code 1.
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
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SubscriptionContractDetailBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.SubscriptionContractDetailRepository;

public class SubscriptionContractDetailViewModel extends BaseViewModel<SubscriptionContractDetailRepository> {
    /**
     * Created on the first call to getSubscriptionContractDetailBean. The callback in
     * getDetailDatas posts to the field directly, so the getter must run before a response
     * arrives.
     */
    private MutableLiveData<SubscriptionContractDetailBean> subscriptionContractDetailBeanMutableLiveData;
    public SubscriptionContractDetailViewModel(@NonNull Application application) {
        super(application);
    }
    public MutableLiveData<SubscriptionContractDetailBean> getSubscriptionContractDetailBean(){
        if (subscriptionContractDetailBeanMutableLiveData == null) {
            subscriptionContractDetailBeanMutableLiveData = new MutableLiveData<>();
        }
        return subscriptionContractDetailBeanMutableLiveData;
    }

    /**
     * Makes one repository call per invocation, and overlapping calls each post when they
     * complete. postValue keeps only the latest pending value, so observers can see the
     * last-finished response rather than the last-requested one.
     */
    public void getDetailDatas(FilterInfo filterInfo) {
        getMRepository().getDetailData(filterInfo,new CallBack() {
            @Override
            public void onNext(RxResult response) {
                subscriptionContractDetailBeanMutableLiveData.postValue((SubscriptionContractDetailBean) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(1,throwable.getDisplayMessage()));
            }

        });
    }
}
