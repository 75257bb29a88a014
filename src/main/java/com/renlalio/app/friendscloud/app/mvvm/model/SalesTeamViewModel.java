/*
 * Loads the sales team list through the repository and posts it to a LiveData, reporting failures
 * as load-state code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList;
import com.renlalio.app.friendscloud.app.mvvm.repository.SalesTeamRepository;

import java.util.List;

public class SalesTeamViewModel extends BaseViewModel<SalesTeamRepository> {
    /**
     * Created lazily by getMutableLiveData. getSalesTeamList's callback posts to this field
     * directly, so the getter must be called before a result arrives.
     */
    private MutableLiveData<List<SalesTeamBeanList>> mutableLiveData;
    public SalesTeamViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<SalesTeamBeanList>> getMutableLiveData(){
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData ;
    }

    public void getSalesTeamList() {
        getMRepository().getSalesTeamList(new CallBack() {
            @Override
            public void onNext(RxResult response) {
                // postValue hands the list to the main thread. If several results arrive before it
                // runs, observers see only the last.
                mutableLiveData.postValue((List<SalesTeamBeanList>) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(1, throwable.getDisplayMessage()));
            }
        });
    }
}
