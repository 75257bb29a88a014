/*
 * Runs the startup sequence: an update check on the current activity, then, only after that check
 * reports a result, a fetch of system parameters through SplashRepository. A response without both
 * request addresses is rejected. Otherwise it is given the checked version number, stored in
 * UserManager and posted to observers. A failure at either stage ends the chain with an error
 * state on loadState.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.dalreria.app.login.mvvm.eneitys.Getsystemparamsnotoken
import com.dalreria.app.login.mvvm.repository.SplashRepository
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.comm.library.utils.UpdateApkUtil
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.update.VersionBean
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool

/**
 * @Description 启动页
 */
class SplashModel(application: Application) : BaseViewModel<SplashRepository>(application) {

    /**
     * 启动页加载接口
     */
    fun loading() {
        // The current activity must be an AppCompatActivity or this cast throws. The repository
        // call is nested inside onNext, so it never starts before the update check reports back.
        UpdateApkUtil.Update(RxActivityTool.currentActivity() as AppCompatActivity, object : CallBack {
            override fun onNext(result: RxResult) {
                val versionBean = result.result as VersionBean
                mRepository.loading(object : CallBack {
                    override fun onNext(mResult: RxResult) {
                        val result = mResult.result as Getsystemparamsnotoken
                        // Rejecting here with code 2 also skips storing the settings and posting
                        // data.
                        if (RxDataTool.isNullString(result.adviserReqAddress) || RxDataTool.isNullString(result.serviceReqAddress)) {
                            loadState.postValue(getStateError(2, "服务器返回信息错误，请稍后重试！"))
                            return
                        }
                        result.versionNum = versionBean.versionNum
                        UserManager.getInstance().setSettingInfo(result)
                        postData(mResult)
                    }

                    override fun onError(e: ApiException) {
                        loadState.postValue(getStateError(1, "服务器连接失败，请稍后再试！"))
                    }
                })
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, "服务器连接失败，请稍后再试！"))
            }
        })
    }
}
