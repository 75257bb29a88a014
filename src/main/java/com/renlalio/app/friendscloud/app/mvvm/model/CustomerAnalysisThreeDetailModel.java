/*
 * Fetches four kinds of customer-analysis detail data through the repository and exposes each
 * result as a LiveData holding an Archivesaddressarea. Every request method takes the same
 * progress flag, type, detail type and filter, and forwards them to the matching repository call.
 * On success, each request posts the cast result to its own holder. Three holders are created
 * lazily by their getters, while dealcyclelist is created with the object. Failures all go to the
 * shared load state, with a code that identifies both the request and the progress flag.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Archivesaddressarea;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.mvvm.repository.CustomerAnalysisThreeDetailRepository;

public class CustomerAnalysisThreeDetailModel extends BaseViewModel<CustomerAnalysisThreeDetailRepository> {

    /**
     * Created only by getArchivesaddressarealist. The request's onNext posts to this field
     * directly, so that getter must be called before a result arrives.
     */
    private MutableLiveData<Archivesaddressarea> archivesaddressarealist;

    public MutableLiveData<Archivesaddressarea> getArchivesaddressarealist() {
        if (archivesaddressarealist == null) {
            archivesaddressarealist = new MutableLiveData<>();
        }
        return archivesaddressarealist;
    }

    private MutableLiveData<Archivesaddressarea> archivesfindsrc;

    private MutableLiveData<Archivesaddressarea> archivescreatesrc;

    /**
     * 销售周期
     */
    public MutableLiveData<Archivesaddressarea> dealcyclelist = new MutableLiveData<>();

    public CustomerAnalysisThreeDetailModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Odd error codes mark a failure with the progress flag off, and even codes mark one with it
     * on. For example, this request posts 1 or 2, and getdealcyclelist posts 7 or 8. onNext casts
     * the result to Archivesaddressarea without a check, so any other type throws a
     * ClassCastException.
     */
    public void archivesaddressarealist(boolean isShowProgress, int type, String detailType, FilterInfo filterInfo) {
        getMRepository().archivesaddressarealist(isShowProgress, type, detailType, filterInfo, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                archivesaddressarealist.postValue((Archivesaddressarea) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                if (!isShowProgress)
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
                else getLoadState().postValue(getStateError(2, ex.getDisplayMessage()));
            }
        });
    }

    public MutableLiveData<Archivesaddressarea> archivesfindsrc() {
        if (archivesfindsrc == null) {
            archivesfindsrc = new MutableLiveData<>();
        }
        return archivesfindsrc;
    }

    public void archivesfindsrc(boolean isShowProgress, int type, String detailType, FilterInfo filterInfo) {
        getMRepository().archivesfindsrc(isShowProgress, type, detailType, filterInfo, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                // Posts through the getter rather than the field, so the holder exists even if
                // nobody asked for it first.
                archivesfindsrc().postValue((Archivesaddressarea) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                // With isShowProgress false this posts code 3; with it true it posts code 4.
                if (!isShowProgress)
                getLoadState().postValue(getStateError(3, ex.getDisplayMessage()));
                else getLoadState().postValue(getStateError(4, ex.getDisplayMessage()));
            }
        });
    }

    public MutableLiveData<Archivesaddressarea> archivescreatesrc() {
        if (archivescreatesrc == null) {
            archivescreatesrc = new MutableLiveData<>();
        }
        return archivescreatesrc;
    }

    public void archivescreatesrc(boolean isShowProgress, int type, String detailType, FilterInfo filterInfo) {
        getMRepository().archivescreatesrc(isShowProgress, type, detailType, filterInfo, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                archivescreatesrc().postValue((Archivesaddressarea) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                if (!isShowProgress)
                getLoadState().postValue(getStateError(5, ex.getDisplayMessage()));
                else getLoadState().postValue(getStateError(6, ex.getDisplayMessage()));
            }
        });
    }

    public void getdealcyclelist(boolean isShowProgress, int type, String detailType, FilterInfo filterInfo) {
        getMRepository().getdealcyclelist(isShowProgress, type, detailType, filterInfo, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                // dealcyclelist is built at construction, so no getter call is needed before this
                // post. postValue allows the callback to run off the main thread, and only the
                // latest of several quick posts reaches observers.
                dealcyclelist.postValue((Archivesaddressarea) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                if (!isShowProgress)
                getLoadState().postValue(getStateError(7, ex.getDisplayMessage()));
                else getLoadState().postValue(getStateError(8, ex.getDisplayMessage()));
            }
        });
    }

}
