/*
 * Loads a page of archiving-type data and exposes it through LiveData. Paging, level, type and
 * ordering arguments and a refresh flag go straight to the repository, and errors go to the shared
 * load state.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivingTypeBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.repository.ArchivingTypeRepository;

public class ArchivingTypeViewModel extends BaseViewModel<ArchivingTypeRepository> {

    private MutableLiveData<ArchivingTypeBean> archivingTypeBeanMutableLiveData;

    public ArchivingTypeViewModel(Application application) {
        super(application);
    }

    /**
     * Lazily creates the LiveData once. It must be called before getDatas returns a result,
     * because onNext writes to the field directly.
     */
    public MutableLiveData<ArchivingTypeBean> getArchivingTypeBean() {
        if (archivingTypeBeanMutableLiveData == null) {
            archivingTypeBeanMutableLiveData = new MutableLiveData<>();
        }
        return archivingTypeBeanMutableLiveData;
    }

    public void getDatas(FilterInfo condition, boolean isRefresh, int pageNum, int pageSize, int infoLevel, int infoType, int orderByClause) {
        // All arguments are forwarded unchanged. This view model keeps no page counter, so the
        // caller tracks pageNum between calls.
        getMRepository().getDetailData(condition, isRefresh,pageNum, pageSize, infoLevel, infoType,  orderByClause, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                // The result is cast to ArchivingTypeBean without a check, and each posted page
                // replaces the previous value.
                archivingTypeBeanMutableLiveData.postValue((ArchivingTypeBean) rxResult.getResult());
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }
        });
    }
}
