/*
 * Wraps YKSDK initialisation with values from a TeldeToBean and skips a repeat initialisation
 * while the token is unchanged. initMsg registers one error listener, starts the SDK
 * asynchronously and records success in shared companion state. loginOut clears the SDK session
 * info, and sdkError logs the errors the SDK reports.
 */
package com.dalreria.comm.library.teldeto

import com.zalrevio.ykxjlib.YKSDK
import com.zalrevio.ykxjlib.base.InitError
import com.zalrevio.ykxjlib.bean.YKinitConfig
import com.dalreria.comm.library.entitys.TeldeToBean

import timber.log.Timber

class TeldeToUtil : YKSDK.ISDKErrorListener {


    companion object {
        /**
         * Set true in onSuccess and false in onFailure; with teldeToToken it decides whether initMsg initialises again.
         */
        var isInitTeldeTo = false
        var teldeToToken = ""
        /**
         * Companion state exists once per process, so only the first initMsg call registers a
         * listener instance.
         */
        private var isErrorListenerAdded = false
        fun initMsg(bean: TeldeToBean) {
            YKSDK.getINSTANCE().showLog(true)
            if (!isErrorListenerAdded) {
                YKSDK.getINSTANCE().addErrorListener(TeldeToUtil())
                isErrorListenerAdded = true
            }
            // For example, after a successful init with token "a", a call with "a" only reloads
            // the default page, while a call with "b", or any call after a failure, initialises
            // again.
            if (!isInitTeldeTo || teldeToToken != bean.teldeToToken) {
                // Stored before the result arrives; after a failure isInitTeldeTo is false, so
                // the next call retries.
                teldeToToken = bean.teldeToToken
                val ykinitConfig =
                    YKinitConfig(
                        bean.teldeToUserId,
                        bean.teldeToProjectId,
                        bean.teldeToOrgCode,
                        bean.teldeToToken
                    )
                YKSDK.initSDK(ykinitConfig, object : YKSDK.InitSDKCallBack {
                    override fun onSuccess() {
                        YKSDK.getINSTANCE().loadDefaultPage()
                        Timber.e("YKSDK SDK初始化成功")
                        isInitTeldeTo = true
                    }

                    override fun onFailure(error: InitError, errorMsg: String) {
                        Timber.e("YKSDK SDK初始化失败")
                        isInitTeldeTo = false
                    }
                })
            } else {
                YKSDK.getINSTANCE().loadDefaultPage()
            }
        }

        /**
         * Leaves isInitTeldeTo and teldeToToken as they are, so a later initMsg with the same
         * token skips initialisation.
         */
        fun loginOut() {
            YKSDK.getINSTANCE().loginOutCleanInfo()
        }
    }

    override fun sdkError(code: Int, errorMsg: String?) {
        Timber.e("sdkError() called with: code = [$code], errorMsg = [$errorMsg]")
    }
}
