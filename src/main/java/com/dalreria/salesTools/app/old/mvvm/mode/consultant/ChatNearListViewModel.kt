/*
 * Fetches chat history between two ids and a count summary for one id. Both successes go through
 * the same postData path, so the result alone must show which request it answers. Errors use code
 * 1 for history and code 2 for counts.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ChatNearListRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class ChatNearListViewModel(application: Application) : BaseViewModel<ChatNearListRepository>(application) {

    /**
     * 历史聊天记录
     */
    fun getImNearList(myCID:String,oppositeCID:String?){
        // oppositeCID may be null and is passed to the repository unchanged.
        mRepository.getimnearlist(myCID,oppositeCID,object : CallBack{
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e!!.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
        })
    }

    fun fetchCountData(myCID: String) {
        mRepository.fetchCountData(myCID,object : CallBack{
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2,e!!.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

        })
    }


}
