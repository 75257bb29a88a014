/*
 * Serves a subscription statistics view: a summary request for a filter, plus two per-row requests
 * that load the sellers and out sellers under an id and stamp the row's position on the first
 * result. The two list LiveData fields are created lazily by their getters, but the callbacks post
 * to them directly, so each getter must run before its request's result arrives. Failures post
 * load-state codes 1, 2 and 3 for the summary, seller and out-seller requests.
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
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem;
import com.renlalio.app.friendscloud.app.mvvm.repository.SubscriptionStatisticsRepository;

import java.util.List;

public class SubscriptionStatisticsModel extends BaseViewModel<SubscriptionStatisticsRepository>  {
    /**
     * Fed only by getsubscriptionsellerlist.
     */
    private MutableLiveData<List<ListSecondSubItem>> listSecondSubItemMutableLiveData;
    private MutableLiveData<List<ListSubItem>> listSubItemMutableLiveData;
    public SubscriptionStatisticsModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Passes the whole response to the inherited postData rather than to either list LiveData of
     * this class.
     */
    public void getsubscriptionstatistics(FilterInfo filterInfo){
        getMRepository().getsubscriptionstatistics(filterInfo,new CallBack() {
            @Override
            public void onNext(RxResult response) {
                postData(response);
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(1, throwable.getDisplayMessage()));
            }
        });
    }


    public MutableLiveData<List<ListSecondSubItem>> getListSecondSubItemMutableLiveData() {
        if (listSecondSubItemMutableLiveData == null) {
            listSecondSubItemMutableLiveData = new MutableLiveData<>();
        }
        return listSecondSubItemMutableLiveData;
    }

    public MutableLiveData<List<ListSubItem>> getListSubItemMutableLiveData() {
        if (listSubItemMutableLiveData == null) {
            listSubItemMutableLiveData = new MutableLiveData<>();
        }
        return listSubItemMutableLiveData;
    }

    /**
     * Stamps pos only on the first returned item; an empty result is not posted, since the rows
     * read pos from its first item. Failures use code 2.
     */
    public void getsubscriptionsellerlist(Integer id, Integer pos) {
        getMRepository().getsubscriptionsellerlist(id, new CallBack() {

            @Override
            public void onNext(RxResult response) {
                List<ListSecondSubItem> listSecondSubItems = (List<ListSecondSubItem>) response.getResult();
                // Returning here leaves the LiveData's previous value in place and posts no error
                // state.
                if (listSecondSubItems.isEmpty()) {
                    return;
                }
                listSecondSubItems.get(0).position = pos;
                listSecondSubItemMutableLiveData.postValue(listSecondSubItems);
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(2, throwable.getDisplayMessage()));
            }
        });
    }

    /**
     * Does for ListSubItem rows what getsubscriptionsellerlist does for ListSecondSubItem rows:
     * only the first item gets pos, an empty list is dropped without posting, and failures use
     * code 3. Example: pos 4 with two returned items posts both, with position 4 on the first
     * only.
     */
    public void getsubscriptionoutsellerlist(Integer id, Integer pos) {
        getMRepository().getsubscriptionoutsellerlist(id, new CallBack() {
            @Override
            public void onNext(RxResult response) {
                List<ListSubItem> listSubItems = (List<ListSubItem>) response.getResult();
                if (listSubItems.isEmpty()) {
                    return;
                }
                listSubItems.get(0).position = pos;
                listSubItemMutableLiveData.postValue(listSubItems);
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(3, throwable.getDisplayMessage()));
            }
        });
    }
}
