/*
 * Backs building selection with two requests. One loads the building list for a string and a flag;
 * the other confirms a chosen building by id and task type, returning its menus and project name.
 * Each result goes to its own lazily created LiveData, whose getter must have been called before
 * the matching request answers. Failures share one load state but use different codes: 1 for the
 * list, 2 for the confirmation.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BuildingSelectedBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SureBuildingBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.BuildingSelectedRepository;

import java.util.List;

public class BuildingSelectedViewModel extends BaseViewModel<BuildingSelectedRepository> {
    private MutableLiveData<List<BuildingSelectedBean>> buildingSelectedBeanMutableLiveData;
    private MutableLiveData<SureBuildingBean> sureBuildingBeanMutableLiveData;

    public BuildingSelectedViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<BuildingSelectedBean>> getBuildingSelectedBean() {
        if (buildingSelectedBeanMutableLiveData == null) {
            buildingSelectedBeanMutableLiveData = new MutableLiveData<>();
        }
        return buildingSelectedBeanMutableLiveData;
    }

    public MutableLiveData<SureBuildingBean> getSureBuildingBean() {
        if (sureBuildingBeanMutableLiveData == null) {
            sureBuildingBeanMutableLiveData = new MutableLiveData<>();
        }
        return sureBuildingBeanMutableLiveData;
    }


    /**
     * Both parameters are forwarded to the repository unchanged.
     */
    public void getBuildingMessage(String string, boolean is) {
        getMRepository().getBuildingsMessage(string, is, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {

                // An unchecked cast to a list. Element types are not checked at runtime, so a
                // wrong element type fails only when an item is read.
                buildingSelectedBeanMutableLiveData.postValue((List<BuildingSelectedBean>) rxResult.getResult());
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }
        });
    }

    /**
     * The confirmed building's SureBuildingBean reaches observers through getSureBuildingBean.
     */
    public void sureBuildingMessage(long buildingId, int taskType) {
        getMRepository().sureBuildingMessage(buildingId, taskType, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {

                sureBuildingBeanMutableLiveData.postValue((SureBuildingBean) rxResult.getResult());
            }

            @Override
            public void onError(ApiException e) {
                // Code 2 lets load-state observers tell a failed confirmation from a failed list
                // request, which posts 1.
                getLoadState().postValue(getStateError(2, e.getDisplayMessage()));
            }
        });
    }
}
