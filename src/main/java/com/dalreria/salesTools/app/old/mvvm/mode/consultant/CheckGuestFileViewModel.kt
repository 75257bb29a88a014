/*
 * Checks input locally before requesting a verification code for a phone number, and before
 * checking a code against an archive. Each local check that fails posts an error state and returns
 * without calling the repository. Successful responses post raw results to load5u or
 * loadCheckPhone. Every error, local or remote, uses code 1 on loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.CheckGuestFileRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.utils.RxDataTool

class CheckGuestFileViewModel(application: Application) :
    BaseViewModel<CheckGuestFileRepository>(application) {
    var load5u: MutableLiveData<RxResult> = MutableLiveData()
    var loadCheckPhone: MutableLiveData<RxResult> = MutableLiveData()
    fun get5UCode(customTel: String, isCheck: Int) {
        // The empty check runs first, and then the length must be exactly 11 characters. A
        // 10-character string is rejected, but no check is made that the characters are digits.
        if (RxDataTool.isNullString(customTel)) {
            loadState.postValue(getStateError(1, "请输入电话号码"))
            return
        } else if (customTel.length != 11) {
            loadState.postValue(getStateError(1, "请输入正确的电话号码"))
            return
        }
        // isCheck is passed through untouched; this class gives it no meaning.
        mRepository.get5UCode(customTel, isCheck, object : CallBack {
            override fun onNext(result: RxResult?) {
                load5u.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }

    fun checkphone(sellCustomArchivesId: String, verificationCode: String) {
        // Only the code is checked here; sellCustomArchivesId is sent as given, even if it is
        // empty.
        if (RxDataTool.isNullString(verificationCode)) {
            loadState.postValue(getStateError(1, "请输入服务码"))
            return
        }
        mRepository.checkphone(sellCustomArchivesId,
            verificationCode,
            object : CallBack {
                override fun onNext(result: RxResult?) {
                    loadCheckPhone.postValue(result)
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(getStateError(1, e?.displayMessage))
                }
            })
    }

}
