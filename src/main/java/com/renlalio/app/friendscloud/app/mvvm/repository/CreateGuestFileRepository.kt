/*
 * Supports the guest archive create and edit flow: loading shared initial options, requesting a
 * verification code for a phone number, saving a new archive, confirming one and loading an
 * existing one for editing. Saving sends a caller-built params object unchanged, while the other
 * calls build small bodies from their arguments.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CreateFileBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CreateInitBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestFileInitBean

class CreateGuestFileRepository : BaseRepository() {

    /**
     * 创建来访档案的初始化
     */
    fun loadInitial(isShowLoading: Boolean, callback: CallBack) {
        // No body is sent, and the caller chooses whether progress is shown.
        sendPost(
            "filing/getarchivespublicinfo",
            null,
            CreateInitBean::class.java,
            isShowLoading,
            callback
        )
    }



    /**
     * verificationType is fixed, so every code request from here is for the same verification
     * type. isCheck is passed through, and the response parses as Int with progress shown.
     */
    fun get5UCode(customTel: String, isCheck: Int, callback: CallBack) {
        val params = JSONObject()
        params.put("customTel", customTel)
        params.put("verificationType", "createSellCustomArchivesGw")
        params.put("isCheck", isCheck)
        sendPost(
            "filing/getverificationcode",
            params,
            Int::class.java,
            true,
            callback
        )
    }

    /**
     * 创建接客
     */
    fun createGuestfile(params: JSONObject, callback: CallBack) {
        // The params are sent exactly as the caller built them; no keys are added or checked here.
        sendPost(
            "filing/savemanagewaitarchivesinfo",
            params,
            CreateFileBean::class.java,
            true,
            callback
        )
    }

    /**
     * Posts the archive id with confirmFlag to the confirm endpoint; the response reuses
     * CreateFileBean, and progress is shown.
     */
    fun updateGuestFile(sellCustomArchivesManageId: String, confirmFlag: Int, callback: CallBack) {
        val params = JSONObject()
        params.put("sellCustomArchivesManageId", sellCustomArchivesManageId)
        params.put("confirmFlag", confirmFlag)
        sendPost(
            "filing/confirmsel",
            params,
            CreateFileBean::class.java,
            true,
            callback
        )
    }



    /**
     * Edit initialisation shows no progress indicator, unlike the save and confirm calls.
     */
    fun InitEdit(sellCustomArchivesManageId: String, callback: CallBack) {
        val params=  JSONObject()
        params.put("sellCustomArchivesManageId",sellCustomArchivesManageId)
        sendPost(
            "filing/getarchiveswaitmanageinfo",
            params,
            GuestFileInitBean::class.java,
            false,
            callback
        )
    }
}
