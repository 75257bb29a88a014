/*
 * Loads paged detail data for a main indicator, selected by filter, user, performance type and
 * index type, and publishes it through a lazily created LiveData. Failures become load-state error
 * code 1.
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
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MainIndicatorsDetailBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.MainIndicatorsDetailRepository;

public class MainIndicatorsDetailViewModel extends BaseViewModel<MainIndicatorsDetailRepository> {
    public MainIndicatorsDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created by getMainIndicatorsDetailBean. The request's onNext writes to this field directly,
     * so the getter must be called before a response arrives.
     */
    private MutableLiveData<MainIndicatorsDetailBean> mainIndicatorsDetailBeanMutableLiveData;

    public MutableLiveData<MainIndicatorsDetailBean> getMainIndicatorsDetailBean() {
        if (null == mainIndicatorsDetailBeanMutableLiveData)
            mainIndicatorsDetailBeanMutableLiveData = new MutableLiveData<>();
        return mainIndicatorsDetailBeanMutableLiveData;
    }

    /**
     * All paging and selector values are forwarded with no range checks here, so a page number or
     * size of zero reaches the repository unchanged.
     */
    public void getMainIndicatorsDetas(FilterInfo filterBookType, boolean isShowProgress, int userId, int performanceType, int indexType, int pageNum, int pageSize) {
        getMRepository().getDetailData(filterBookType, isShowProgress, userId, performanceType, pageNum, indexType, pageSize, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                mainIndicatorsDetailBeanMutableLiveData.postValue((MainIndicatorsDetailBean) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }
}
