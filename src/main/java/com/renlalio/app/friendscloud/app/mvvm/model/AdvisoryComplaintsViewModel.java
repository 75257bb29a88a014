/*
 * Loads advisory and complaint data for a filter and exposes it as LiveData. The view gets the
 * LiveData, then calls fetchData. The repository answers through a CallBack: success posts the
 * bean, and failure posts an error load state with the display message.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.AdvisoryComplaintsBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.repository.AdvisoryComplaintsRepository;

/**
 * 咨询投诉
 */
public class AdvisoryComplaintsViewModel  extends BaseViewModel<AdvisoryComplaintsRepository> {

    private MutableLiveData<AdvisoryComplaintsBean> advisoryComplaintsBeanMutableLiveData;

    public AdvisoryComplaintsViewModel(Application application) {
        super(application);
    }

    /**
     * Creates the LiveData on the first call and returns the same one afterwards. Call it before
     * fetchData returns a result, since onNext posts to the field directly.
     */
    public MutableLiveData<AdvisoryComplaintsBean> advisoryComplaintsBean() {
        if (advisoryComplaintsBeanMutableLiveData == null) {
            advisoryComplaintsBeanMutableLiveData = new MutableLiveData<>();
        }
        return advisoryComplaintsBeanMutableLiveData;
    }

    public void fetchData(FilterInfo condition) {
        getMRepository().fetchData(condition, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                // postValue lets the callback run off the main thread. If several results arrive
                // before delivery, observers see only the last. The cast is unchecked, so a result
                // of another type throws ClassCastException here.
                advisoryComplaintsBeanMutableLiveData.postValue((AdvisoryComplaintsBean) rxResult.getResult());
            }

            @Override
            public void onError(ApiException e) {
                // Errors go to the shared load state, so the bean LiveData keeps its previous
                // value.
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }
        });

    }



}
