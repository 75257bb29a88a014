/*
 * Fetches a page of score detail data for a filter and posts the resulting ScoreDetailDetailBean
 * to a LiveData. Failures are posted to the load state as code 1.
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
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ScoreDetailDetailBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.ScoreDetailDetailRepository;

public class ScoreDetailDetailViewModel extends BaseViewModel<ScoreDetailDetailRepository> {
    /**
     * Created lazily by getScoreDetailDetailBean. fetchData's callback writes to it without that
     * check, so observers must obtain it before fetching.
     */
    private MutableLiveData<ScoreDetailDetailBean> scoreDetailDetailBeanMutableLiveData;
    public ScoreDetailDetailViewModel(@NonNull Application application) {
        super(application);
    }
    public MutableLiveData<ScoreDetailDetailBean> getScoreDetailDetailBean(){
        if (scoreDetailDetailBeanMutableLiveData == null) {
            scoreDetailDetailBeanMutableLiveData = new MutableLiveData<>();
        }
        return scoreDetailDetailBeanMutableLiveData;
    }

    /**
     * All five arguments go unchanged to the repository. This method keeps no paging state, so the
     * caller tracks index and pageSize between calls.
     */
    public void fetchData(FilterInfo filterInfo, int index, int pageSize, int sorts, int signingScore) {

        getMRepository().fetchData(filterInfo, index, pageSize, sorts, signingScore,new CallBack() {
            @Override
            public void onNext(RxResult response) {
                // The cast expects exactly a ScoreDetailDetailBean from the repository.
                scoreDetailDetailBeanMutableLiveData.postValue((ScoreDetailDetailBean) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(1, throwable.getDisplayMessage()));
            }

        });
    }
}
