/*
 * Loads four independent views of one customer, each from its own repository call keyed by
 * customer id: basic header info, full detail, follow-up states and house-purchase states. Results
 * go to four public LiveData fields created with the object. Observers can therefore attach before
 * any request starts, and the requests can run in any order. Every failure posts load-state error
 * code 1 with the exception's display message.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BasicInfoBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BuyHouseBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FollowStateBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestDetailBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.GuestFileNewRepository;

import java.util.List;

public class GuestFileNewViewModel extends BaseViewModel<GuestFileNewRepository> {

    /**
     * Public and created eagerly, so screens observe these fields directly without a getter call.
     */
    public MutableLiveData<BasicInfoBean> loadBasicInfo = new MutableLiveData<>();
    public MutableLiveData<GuestDetailBean> loadGuestDetail = new MutableLiveData<>();
    public MutableLiveData<List<FollowStateBean>> loadFollowState = new MutableLiveData<>();
    public MutableLiveData<List<BuyHouseBean>> buyHouseState = new MutableLiveData<>();

    public GuestFileNewViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * 共有客户详出-顶部基本信息
     *
     * @param customerId 客户id
     */
    public void getBasicInfo(String customerId) {
        getMRepository().getBasicInfo(customerId, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                // The result is cast to BasicInfoBean. postValue lets the callback run off the
                // main thread and delivers only the newest value if several arrive quickly.
                loadBasicInfo.postValue((BasicInfoBean) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }

    /**
     * 共有客户详出-客户详情
     *
     * @param customerId 客户id
     */
    public void getGuestDetail(String customerId) {
        // Calls the repository's getDetail, not a method named after this one.
        getMRepository().getDetail(customerId, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                loadGuestDetail.postValue((GuestDetailBean) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }

    /**
     * 共有客户跟进状态
     *
     * @param customerId 客户id
     */
    public void getFollowState(String customerId) {
        getMRepository().getFollowState(customerId, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                // The list cast is unchecked, so elements are only checked when an observer reads
                // them as FollowStateBean.
                loadFollowState.postValue((List<FollowStateBean>) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }

    /**
     * 购房状态
     *
     * @param customerId 客户id
     */
    public void getBuyHouseState(String customerId) {
        getMRepository().getBuyHouse(customerId, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                buyHouseState.postValue((List<BuyHouseBean>) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                // Shares code 1 with the other three requests, so the code alone does not tell
                // which one failed.
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }
}
