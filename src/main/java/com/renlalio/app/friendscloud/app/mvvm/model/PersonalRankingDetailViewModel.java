/*
 * Loads a page of personal ranking detail for a filter, index type and sort settings, and
 * publishes it through a lazily created LiveData. Failures become load-state error code 1.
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
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PersonalRankingDetailBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.PersonalRankingDetailRepository;

public class PersonalRankingDetailViewModel extends BaseViewModel<PersonalRankingDetailRepository> {

    public PersonalRankingDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created by getMutableLiveData. getDetailData posts to the field directly, so that getter
     * must run before a response arrives.
     */
    private MutableLiveData<PersonalRankingDetailBean> mutableLiveData;

    public MutableLiveData<PersonalRankingDetailBean> getMutableLiveData() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    /**
     * No argument is checked here. The filter, progress flag, index type, sort field, paging
     * values and order string go to the repository in the same order they arrive.
     */
    public void getDetailData(FilterInfo filterInfo, boolean isShowProgress, int indexType, String sortField, int pageNum, int pageSize, String orderBy) {
        getMRepository().getDetailData(filterInfo, isShowProgress, indexType, sortField, pageNum, pageSize, orderBy, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                mutableLiveData.postValue((PersonalRankingDetailBean) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }
}
