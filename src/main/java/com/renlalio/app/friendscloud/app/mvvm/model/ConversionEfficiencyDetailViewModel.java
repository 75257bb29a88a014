/*
 * Fetches a list of conversion efficiency details with no arguments and posts it to a lazily
 * created LiveData. Errors are posted to the load state with code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ConversionEfficiencyDetailBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.ConversionEfficiencyDetailRepository;

import java.util.List;

public class ConversionEfficiencyDetailViewModel extends BaseViewModel<ConversionEfficiencyDetailRepository> {

    private MutableLiveData<List<ConversionEfficiencyDetailBean>> conversionEfficiencyDetailBeanMutableLiveData;

    public ConversionEfficiencyDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Creates the LiveData on the first call. It must come before getDatas returns, because the
     * callback writes to the field directly.
     */
    public MutableLiveData<List<ConversionEfficiencyDetailBean>> getConversionEfficiencyDetailBean() {
        if (conversionEfficiencyDetailBeanMutableLiveData == null) {
            conversionEfficiencyDetailBeanMutableLiveData = new MutableLiveData<>();
        }
        return conversionEfficiencyDetailBeanMutableLiveData;
    }

    public void getDatas() {
        getMRepository().getDatas(new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                // An unchecked cast to a list, so a wrong element type fails only when an item is
                // used, not here.
                conversionEfficiencyDetailBeanMutableLiveData.postValue((List<ConversionEfficiencyDetailBean>) rxResult.getResult());
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }
        });
    }
}
