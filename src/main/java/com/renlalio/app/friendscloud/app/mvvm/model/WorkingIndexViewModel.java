/*
 * ViewModel that loads working-index details for a FilterInfo through WorkingIndexRepository. A
 * success posts the parsed WorkingIndexBean to one lazily created LiveData, and a failure posts an
 * error state with code 1 to getLoadState().
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.WorkingIndexBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.WorkingIndexRepository;

public class WorkingIndexViewModel extends BaseViewModel<WorkingIndexRepository> {

    /**
     * Created by the getter; the success callback writes to this field directly, so
     * getWorkingIndexBean must be called before a response arrives.
     */
    private MutableLiveData<WorkingIndexBean> workingIndexBeanMutableLiveData;
    public MutableLiveData<WorkingIndexBean> getWorkingIndexBean() {
        if (workingIndexBeanMutableLiveData==null)
            workingIndexBeanMutableLiveData=new MutableLiveData<>();
        return workingIndexBeanMutableLiveData;
    }


    public WorkingIndexViewModel(Application application) {
        super(application);
    }

    /**
     * Forwards filterInfo as it is; the repository decides which fields go into the request.
     */
    public void getWorkingIndexDetail(FilterInfo filterInfo){
        getMRepository().getWorkingIndexDetail(filterInfo,new CallBack() {
            @Override
            public void onNext(RxResult b) {
                workingIndexBeanMutableLiveData.postValue((WorkingIndexBean)b.getResult());
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1,e.getDisplayMessage()));
            }
        });
    }

}
