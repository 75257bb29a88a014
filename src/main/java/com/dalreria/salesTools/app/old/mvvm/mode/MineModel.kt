/*
 * Runs MineRepository requests that update the head image path, load menus and resolve a menu key
 * to a path. Each call passes a CallBack. Its success branch either updates the shared merchant
 * bean or publishes data through postData, and its failure branch posts an error state. save and
 * getMenuPath use error code 1, and both menu loads use code 2, so observers of loadState can tell
 * the two failure groups apart.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MenuConsultantBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MenuConsultantNewBean
import com.dalreria.salesTools.app.old.mvvm.repository.MineRepository
import com.dalreria.salesTools.app.old.utils.UserManager
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class MineModel(application: Application) : BaseViewModel<MineRepository>(application) {
    fun save(path: String) {
        mRepository.save(path, object : CallBack {
            override fun onNext(result: RxResult) {
                // The head URL returned by the server replaces the cached one before the merchant
                // is persisted, so the saved copy already holds the new value.
                val merchantBean = IConstant.getInstance().getMerchantBean()
                merchantBean.headUrl = result.result as String?
                UserManager.getInstance().SaveMerchant()
                loadState.postValue(getStateSuccess(1, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }

    fun getMenu() {
        mRepository.getMenu(object : CallBack {
            override fun onNext(result: RxResult) {
                // The raw BaseResult is forwarded unchanged, and the observer reads its contents.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }

    fun getminemenunew() {
        mRepository.getminemenunew(object : CallBack {
            override fun onNext(result: RxResult) {
                // The response is regrouped into three titled sections in a fixed order: build
                // list, centre list, then customer service list. The screen receives a ready-made
                // section list.
                val entity = result.result as MenuConsultantBean
                val beanMain: MutableList<MenuConsultantNewBean> =
                    ArrayList()
                beanMain.add(
                    MenuConsultantNewBean(
                        "我的楼盘", entity.myBuildList
                    )
                )
                beanMain.add(
                    MenuConsultantNewBean(
                        "个人中心",
                        entity.centerList
                    )
                )
                beanMain.add(
                    MenuConsultantNewBean(
                        "其他服务",
                        entity.customeServiceList
                    )
                )
                // This list is posted under the simple class name of MenuConsultantNewBean as its
                // key, unlike getMenu and getMenuPath, which post without a key.
                postData(beanMain, MenuConsultantNewBean::class.java.simpleName)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }

    fun getMenuPath(menuKey: String) {
        mRepository.getMenuPath(menuKey, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
