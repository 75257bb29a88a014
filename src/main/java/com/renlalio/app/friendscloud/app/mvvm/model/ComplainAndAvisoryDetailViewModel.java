/*
 * Loads the detail of one advisory or complaint item by id, with filter and page arguments, and
 * publishes the bean through LiveData. Errors go to the load state with the display message.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ComplainAndAvisoryDetailBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.repository.ComplainAndAvisoryDetailRepository;

public class ComplainAndAvisoryDetailViewModel extends BaseViewModel<ComplainAndAvisoryDetailRepository> {
    private MutableLiveData<ComplainAndAvisoryDetailBean> complainAndAvisoryDetailBeanMutableLiveData;

    public ComplainAndAvisoryDetailViewModel(Application application) {
        super(application);

    }

    /**
     * Lazily creates the LiveData once, then returns the same instance.
     */
    public MutableLiveData<ComplainAndAvisoryDetailBean> getComplainAndAvisoryDetailBean() {
        if (complainAndAvisoryDetailBeanMutableLiveData == null) {
            complainAndAvisoryDetailBeanMutableLiveData = new MutableLiveData<>();
        }
        return complainAndAvisoryDetailBeanMutableLiveData;
    }

    /**
     * datapage and pageSize are forwarded as given, so the caller keeps the page position.
     */
    public void fetchData(FilterInfo condition, String id, int datapage, int pageSize) {
        getMRepository().fetchData(condition, id, datapage, pageSize, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                // getComplainAndAvisoryDetailBean must have been called before this runs, since
                // the field is read directly here.
                complainAndAvisoryDetailBeanMutableLiveData.postValue((ComplainAndAvisoryDetailBean) rxResult.getResult());
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }
        });
    }

}
