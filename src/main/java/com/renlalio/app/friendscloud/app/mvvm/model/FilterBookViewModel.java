/*
 * Fetches lists of filter options by type, optionally narrowed by a filter, and publishes each
 * list through a lazily created LiveData. Failures become load-state error code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.repository.FilterBookReposity;

import java.util.List;

public class FilterBookViewModel extends BaseViewModel<FilterBookReposity> {
    private MutableLiveData<List<FilterBookBean>> filterBookBeanMutableLiveData;

    /**
     * Returns the holder for the filter option lists, creating it on first use; onNext also
     * posts through this getter.
     */
    public MutableLiveData<List<FilterBookBean>> getFilterBookBean() {
        if (null == filterBookBeanMutableLiveData) filterBookBeanMutableLiveData = new MutableLiveData<>();
        return filterBookBeanMutableLiveData;
    }

    public FilterBookViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shorthand for the two-argument form with no filter, so the repository receives a null
     * FilterInfo.
     */
    public void getFilterItems(int type) {
        getFilterItems(type, null);
    }

    public void getFilterItems(int type, FilterInfo filterInfo) {
        getMRepository().getFilterItems(type, filterInfo, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                // The cast to a list is unchecked, so element types are only tested when an
                // observer reads them as FilterBookBean.
                getFilterBookBean().postValue((List<FilterBookBean>) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }
}
