/*
 * Loads one page of messages and hands the list to the UI through a lazily created LiveData.
 * Failures become load-state error code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MessageBean;
import com.renlalio.app.friendscloud.app.mvvm.repository.MessageRepository;

import java.util.List;

/**
 * 消息
 */
public class MessageViewModel extends BaseViewModel<MessageRepository> {
    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created by getMutableLiveData. getListData posts to the field directly, so that getter must
     * run before a page arrives.
     */
    private MutableLiveData<List<MessageBean>> mutableLiveData;

    public MutableLiveData<List<MessageBean>> getMutableLiveData() {
        if (mutableLiveData == null) mutableLiveData = new MutableLiveData<>();
        return mutableLiveData;
    }

    /**
     * Each call fetches only the page asked for and posts it as the whole new value, replacing the
     * previous list rather than appending to it.
     */
    public void getListData(int pageNum, int pageSize) {
        getMRepository().getListData(pageNum, pageSize, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                mutableLiveData.postValue((List<MessageBean>) result.getResult());
            }

            @Override
            public void onError(ApiException ex) {
                getLoadState().postValue(getStateError(1, ex.getDisplayMessage()));
            }
        });
    }
}
