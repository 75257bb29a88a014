/*
 * Reads and saves plan-sign data. Loading posts the Plansigndata to a lazily created LiveData.
 * Saving reports only through the load state, with success code 1 and error code 2; a failed load
 * also uses code 1, but as an error state.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PlanSignList;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Plansigndata;
import com.renlalio.app.friendscloud.app.mvvm.repository.ContractTaskRepository;

import java.util.List;

public class ContractTaskModel extends BaseViewModel<ContractTaskRepository> {

    private MutableLiveData<Plansigndata> plansigndataMutableLiveData;

    public ContractTaskModel(Application application) {
        super(application);
    }

    /**
     * Call this before getplansigndata answers, since onNext posts to the field directly.
     */
    public MutableLiveData<Plansigndata> getPlansigndataMutableLiveData() {
        if (plansigndataMutableLiveData == null) {
            plansigndataMutableLiveData = new MutableLiveData<>();
        }
        return plansigndataMutableLiveData;
    }

    public void getplansigndata() {
        getMRepository().getplansigndata(new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                plansigndataMutableLiveData.postValue((Plansigndata) rxResult.getResult());
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }
        });
    }

    /**
     * The list goes to the repository as is. No reload follows here, so the LiveData still holds
     * the previously loaded data.
     */
    public void saveplansigndata(List<PlanSignList> list) {
        getMRepository().saveplansigndata(list, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                // Success carries only the server message, and the LiveData is left unchanged.
                getLoadState().postValue(getStateSuccess(1, rxResult.getMsg()));
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(2, e.getDisplayMessage()));
            }
        });
    }

}
