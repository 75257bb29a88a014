/*
 * Drives a signing statistics view: an agent list and graph data for the summary, plus two per-row
 * requests that load the signed and out sellers under a given id. Every request goes through the
 * repository with an anonymous CallBack and posts its result to one of four lazily created
 * LiveData fields. Each field's getter must therefore be called before its request's result
 * arrives. Failures post load-state codes 1 for the agent list and graph, 2 for the signed sellers
 * and 3 for the out sellers. The agent list from each response is also kept in the data field.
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
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Signedagentlist;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Signgraphdata;
import com.renlalio.app.friendscloud.app.mvvm.repository.SigningStatisticsRepository;

import java.util.List;

public class SigningStatisticsModel extends BaseViewModel<SigningStatisticsRepository> {
    private MutableLiveData<Signedagentlist> signedagentlistMutableLiveData;
    private MutableLiveData<Signgraphdata> signgraphdataMutableLiveData;
    private MutableLiveData<List<ListSecondSubItem>> listSecondSubItemMutableLiveData;
    private MutableLiveData<List<ListSubItem>> listSubItemMutableLiveData;

    /**
     * Holds the agent list from getsignedagentlist responses. The first response's list is adopted
     * by reference. Later responses clear and refill that same list object, so the agentList
     * inside the first posted Signedagentlist changes along with them.
     */
    private List<ListMainItem> data = null;

    public SigningStatisticsModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Signedagentlist> getSignedagentlistMutableLiveData() {
        if (signedagentlistMutableLiveData == null) {
            signedagentlistMutableLiveData = new MutableLiveData<>();
        }
        return signedagentlistMutableLiveData;
    }

    public MutableLiveData<Signgraphdata> getSigngraphdataMutableLiveData() {
        if (signgraphdataMutableLiveData == null) {
            signgraphdataMutableLiveData = new MutableLiveData<>();
        }
        return signgraphdataMutableLiveData;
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

    public void getsignedagentlist(FilterInfo filterInfo) {

        getMRepository().getsignedagentlist(filterInfo, new CallBack() {
            @Override
            public void onNext(RxResult response) {

                // Cast once here and again for postValue below; both casts refer to the same
                // object.
                Signedagentlist signedagentlist = (Signedagentlist) response.getResult();
                if (data == null) {
                    data = signedagentlist.agentList;
                } else {
                    data.clear();
                    data.addAll(signedagentlist.agentList);
                }
                signedagentlistMutableLiveData.postValue((Signedagentlist) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(1, throwable.getDisplayMessage()));
            }
        });
    }

    /**
     * Takes no filter, so the graph request is the same on every call. Its failures share code 1
     * with the agent list.
     */
    public void getsigngraphdata() {
        getMRepository().getsigngraphdata(new CallBack() {
            @Override
            public void onNext(RxResult response) {
                signgraphdataMutableLiveData.postValue((Signgraphdata) response.getResult());
            }

            @Override
            public void onError(ApiException throwable) {
                getLoadState().postValue(getStateError(1, throwable.getDisplayMessage()));
            }
        });
    }


    /**
     * Only the first item gets pos; an empty result is not posted, since the rows read pos from
     * its first item. Failures use code 2.
     */
    public void getsignedsellerlist(Integer id, Integer pos) {
        getMRepository().getsignedsellerlist(id, new CallBack() {

            @Override
            public void onNext(RxResult response) {
                List<ListSecondSubItem> listSecondSubItems = (List<ListSecondSubItem>) response.getResult();
                // Returning here leaves observers with the previous value and raises no error
                // state either.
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
     * Counterpart of getsignedsellerlist for ListSubItem rows. It stamps pos on the first item
     * only, skips posting an empty result and reports failures with code 3. Example: with id 7 and
     * pos 2, a response of three items is posted with only the first carrying position 2.
     */
    public void getsignedoutsellerlist(Integer id, Integer pos) {
        getMRepository().getsignedoutsellerlist(id, new CallBack() {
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
