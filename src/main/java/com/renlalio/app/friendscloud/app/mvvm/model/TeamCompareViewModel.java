/*
 * ViewModel that loads team-comparison details for a FilterInfo through TeamCompareRepository. A
 * success posts the parsed TeamCompareBean to one lazily created LiveData, and a failure posts an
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
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TeamCompareBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.TeamCompareRepository;

public class TeamCompareViewModel extends BaseViewModel<TeamCompareRepository> {

    /**
     * Created by the getter; the success callback writes to this field directly, so
     * getTeamCompareBean must run before getTeamCompareDetail returns a result.
     */
    private MutableLiveData<TeamCompareBean> teamCompareBeanMutableLiveData;
    public MutableLiveData<TeamCompareBean> getTeamCompareBean() {
        if (teamCompareBeanMutableLiveData==null)
            teamCompareBeanMutableLiveData=new MutableLiveData<>();
        return teamCompareBeanMutableLiveData;
    }


    public TeamCompareViewModel(Application application) {
        super(application);
    }

    /**
     * filterInfo is handed unchanged to the repository, which builds the request body from it.
     */
    public void getTeamCompareDetail(FilterInfo filterInfo){
        getMRepository().getTeamCompareDetail(filterInfo,new CallBack() {
            @Override
            public void onNext(RxResult b) {
                teamCompareBeanMutableLiveData.postValue((TeamCompareBean)b.getResult());
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1,e.getDisplayMessage()));
            }
        });
    }

}
