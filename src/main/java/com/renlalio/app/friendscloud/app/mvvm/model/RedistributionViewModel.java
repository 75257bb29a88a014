/*
 * Backs a redistribution screen with four repository requests: loading the operator list,
 * submitting a reassignment, loading an overdue count and loading a jump link. Each request gives
 * the repository an anonymous CallBack. Its onNext casts RxResult.getResult() to the expected type
 * and posts it to that request's LiveData. Its onError posts an error state to the inherited
 * load-state stream, with a numeric code that tells the requests apart. The three private LiveData
 * fields are created lazily by their getters, but the callbacks post to the fields directly, so a
 * getter must have run before its request's result arrives.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.JumpingUrlBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OverDueCountBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.RedistributionRepository;

import java.util.ArrayList;

public class RedistributionViewModel extends BaseViewModel<RedistributionRepository> {

    private MutableLiveData<ArrayList<DistributionoperatorBean>> redistributionLiveData;
    private MutableLiveData<RxResult> doRedistributionLiveData;
    private MutableLiveData<OverDueCountBean> overDueCountLiveData;

    /**
     * Unlike the other three, this one is created eagerly and is public, so getJumpingUrlData can
     * post to it without any getter having been called.
     */
    public MutableLiveData<JumpingUrlBean> jumpingUrlLiveData = new MutableLiveData<>();

    public RedistributionViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<DistributionoperatorBean>> getredistributionLiveData() {
        if (redistributionLiveData == null) {
            redistributionLiveData = new MutableLiveData<>();
        }

        return redistributionLiveData;
    }

    public MutableLiveData<RxResult> getDoRedistributionLiveData() {
        if (doRedistributionLiveData == null)
            doRedistributionLiveData = new MutableLiveData<>();

        return doRedistributionLiveData;

    }

    public MutableLiveData<OverDueCountBean> getOverDueCountLiveData() {
        if (overDueCountLiveData == null) {
            overDueCountLiveData = new MutableLiveData<>();
        }

        return overDueCountLiveData;
    }

    /**
     * The flag is passed to the repository and also picks the error code: false posts code 1 and
     * true posts code 4. It is a Boolean compared with == false, so a null flag would be unboxed
     * and throw when an error arrives.
     */
    public void fetchOperatorData(String type, Boolean isShowPregress) {

        getMRepository().getRedistribution(type, isShowPregress, new CallBack() {
            @Override
            public void onNext(RxResult response) {
                // Unchecked cast: the repository must deliver an ArrayList of
                // DistributionoperatorBean here, or a ClassCastException follows.
                redistributionLiveData.postValue((ArrayList<DistributionoperatorBean>) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {

                if (isShowPregress == false) {

                    getLoadState().postValue(getStateError(1, throwable.getDisplayMessage()));
                } else  {
                    getLoadState().postValue(getStateError(4, throwable.getDisplayMessage()));
                }
            }
        });
    }

    /**
     * Posts the whole RxResult rather than just its result, so observers see the full response. On
     * failure the code depends on the error data: data containing "isAlert" gives 2, and any other
     * data, or null data, gives 6.
     */
    public void fetchRedistributionData(String assignedJobNumber, int allot, String assignedImo, int assignedSource) {

        getMRepository().doRedistribution(assignedJobNumber, allot, assignedImo, assignedSource, new CallBack() {
            @Override
            public void onNext(RxResult response) {
                doRedistributionLiveData.postValue(response);
            }

            @Override
            public void onError(ApiException throwable) {

                if (null != throwable.getData()) {
                    if (throwable.getData().contains("isAlert")) {
                        getLoadState().postValue(getStateError(2, throwable.getDisplayMessage()));
                    } else {
                        getLoadState().postValue(getStateError(6, throwable.getDisplayMessage()));
                    }

                } else {
                    getLoadState().postValue(getStateError(6, throwable.getDisplayMessage()));
                }
            }
        });
    }

    public void fetchOverDueCountData(FilterInfo filterInfo) {

        getMRepository().getOverDueCount(filterInfo, new CallBack() {
            @Override
            public void onNext(RxResult response) {
                overDueCountLiveData.postValue((OverDueCountBean) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {
                // Overdue-count failures use code 3, separate from the other requests in this
                // class.
                getLoadState().postValue(getStateError(3, throwable.getDisplayMessage()));
            }
        });
    }

    /**
     * Posts the JumpingUrlBean to the public jumpingUrlLiveData. Failures use code 5 whatever
     * isShowProgress is.
     */
    public void getJumpingUrlData(String linkType, Boolean isShowProgress) {

        getMRepository().getJumpingUrl(linkType, isShowProgress, new CallBack() {
            @Override
            public void onNext(RxResult response) {
                jumpingUrlLiveData.postValue((JumpingUrlBean) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(5, throwable.getDisplayMessage()));
            }
        });

    }

}
