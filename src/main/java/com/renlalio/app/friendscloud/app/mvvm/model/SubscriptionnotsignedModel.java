/*
 * ViewModel for the subscribed-but-unsigned screen: each load method asks
 * SubscriptionnotsignedRepository for data and hands it a CallBack that posts the result to one of
 * four lazily created LiveData holders, or posts an error state to getLoadState(). The three
 * group-list overloads share the data field, so whichever answers last decides what that holder
 * shows. The callbacks write to the fields directly, so the matching getter must run before a
 * request is started.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Subscriptionnotsigned;
import com.renlalio.app.friendscloud.app.mvvm.repository.SubscriptionnotsignedRepository;

import java.util.Collection;
import java.util.List;

/**
 * 认购未签约 信息对应 ViewModel
 */
public class SubscriptionnotsignedModel extends BaseViewModel<SubscriptionnotsignedRepository> {



    /**
     * Created on first getter call; getsubscriptionnotsigned's callback posts to this field
     * directly, so it stays null until the getter has run.
     */
    private MutableLiveData<Subscriptionnotsigned> subscriptionnotsignedMutableLiveData;
    public MutableLiveData<Subscriptionnotsigned> getSubscriptionnotsignedMutableLiveData() {
        if (subscriptionnotsignedMutableLiveData==null)
            subscriptionnotsignedMutableLiveData=new MutableLiveData<>();
        return subscriptionnotsignedMutableLiveData;
    }

    private MutableLiveData<List<ListMainItem>> listMainItemMutableLiveData;
    public MutableLiveData<List<ListMainItem>> getListMainItemMutableLiveData() {
        if (listMainItemMutableLiveData==null)
            listMainItemMutableLiveData=new MutableLiveData<>();
        return listMainItemMutableLiveData;
    }

    private MutableLiveData<List<ListSecondSubItem>> listSecondSubItemMutableLiveData;
    public MutableLiveData<List<ListSecondSubItem>> getListSecondSubItemMutableLiveData() {
        if (listSecondSubItemMutableLiveData==null)
            listSecondSubItemMutableLiveData=new MutableLiveData<>();
        return listSecondSubItemMutableLiveData;
    }

    private MutableLiveData<List<ListSubItem>> listSubItemMutableLiveData;
    public MutableLiveData<List<ListSubItem>> getListSubItemMutableLiveData() {
        if (listSubItemMutableLiveData==null)
            listSubItemMutableLiveData=new MutableLiveData<>();
        return listSubItemMutableLiveData;
    }



    /**
     * One list shared by all three group-list overloads; the first response adopts its result list
     * and later responses refill that same instance.
     */
    private List<ListMainItem> data=null;


    public SubscriptionnotsignedModel(Application application) {
        super(application);
    }


    /**
     * Loads the summary object; a failure is reported with error code 1.
     */
    public void getsubscriptionnotsigned(){
        getMRepository().getsubscriptionnotsigned(new CallBack() {
            @Override
            public void onNext(RxResult b) {
                // postValue can be called from any thread and delivers on the main thread; if
                // several posts land before delivery, observers see only the last.
                subscriptionnotsignedMutableLiveData.postValue((Subscriptionnotsigned)b.getResult());
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1,e.getDisplayMessage()));
            }
        });
    }

    /**
     * Loads the group list with no filter; failures use error code 2, while the two overloads
     * below use 3 and 4.
     */
    public void getsubscriptionunsignedgrouplist(){
        getMRepository().getsubscriptionunsignedgrouplist(new CallBack() {
            @Override
            public void onNext(RxResult b) {
                // Example: the first response returns list A with 3 items, so data becomes A; a
                // second response with 5 items clears A, copies the 5 into it, and posts A again.
                if (data==null){
                    data=(List<ListMainItem>)b.getResult();
                } else {
                    data.clear();
                    data.addAll((Collection<ListMainItem>)b.getResult());
                }
                // The same list instance is posted every time, so an observer holding an earlier
                // value sees its contents change as well.
                listMainItemMutableLiveData.postValue(data);
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(2,e.getDisplayMessage()));
            }
        });
    }
    /**
     * Same handling as the no-argument version, with params passed through to the repository.
     */
    public void getsubscriptionunsignedgrouplist(String params){
        getMRepository().getsubscriptionunsignedgrouplist(params,new CallBack() {
            @Override
            public void onNext(RxResult b) {
                if (data==null){
                    data=(List<ListMainItem>)b.getResult();
                } else {
                    data.clear();
                    data.addAll((Collection<ListMainItem>)b.getResult());
                }
                listMainItemMutableLiveData.postValue(data);
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(3,e.getDisplayMessage()));
            }
        });
    }
    /**
     * Passes object and params through unchanged; its errors share code 4 with both seller-list
     * loads.
     */
    public void getsubscriptionunsignedgrouplist(Object object,String params){
        getMRepository().getsubscriptionunsignedgrouplist(object,params,new CallBack() {
            @Override
            public void onNext(RxResult b) {
                if (data==null){
                    data=(List<ListMainItem>)b.getResult();
                } else {
                    data.clear();
                    data.addAll((Collection<ListMainItem>)b.getResult());
                }
                listMainItemMutableLiveData.postValue(data);
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(4,e.getDisplayMessage()));
            }
        });
    }

    /**
     * id goes to the repository; i is never sent and is only stamped on the result.
     */
    public void getsubscriptionunsignedsellerlist(Integer id , Integer i){
        getMRepository().getsubscriptionunsignedsellerlist(id,new CallBack() {
            @Override
            public void onNext(RxResult b) {
                // This local list hides the shared data field, so seller results never touch the
                // group list.
                List<ListSecondSubItem> data=(List<ListSecondSubItem>)b.getResult();
                // Only the first element carries the index; an empty result is not posted, since
                // the rows read the index from its first item.
                if (data.isEmpty())
                    return;
                data.get(0).position=i;
                listSecondSubItemMutableLiveData.postValue(data);

            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(4,e.getDisplayMessage()));
            }
        });
    }
    /**
     * Same pattern as the seller list: position is kept local and written into the first returned
     * item, and an empty result posts nothing.
     */
    public void getsubscriptionunsignedoutsellerlist(Integer id,Integer position){
        getMRepository().getsubscriptionunsignedoutsellerlist(id,new CallBack() {
            @Override
            public void onNext(RxResult b) {
                List<ListSubItem> data=(List<ListSubItem>)b.getResult();
                if (data.isEmpty())
                    return;
                data.get(0).position=position;
                listSubItemMutableLiveData.postValue(data);
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(4,e.getDisplayMessage()));
            }
        });
    }

}
