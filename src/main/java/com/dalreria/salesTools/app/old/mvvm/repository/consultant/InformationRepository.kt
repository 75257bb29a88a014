/*
 * Loads and saves a user's own profile: the profile itself, a list of buildings, and the channel
 * list for one building, then saves an id code with a building and channel. The class keeps no
 * state, so the caller carries the chosen myBuildingId and myChannelGuid between calls; the same
 * myBuildingId key is sent to both getMychannelinfolist and saveMyinfo.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.InformationMyBuildingListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.InformationMyInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.InformationMychannelListBean

class InformationRepository : BaseRepository() {
    fun getMyinfo(callback: CallBack?) {
        // Only this call uses the short sendPost form; the list and save calls pass true.
        sendPost(
            "platform/getmyinfo",
            null,
            InformationMyInfoBean::class.java,
            callback
        );
    }

    fun getMybuildinglist(callback: CallBack?) {
        sendPost(
            "platform/getmybuildinglist",
            null,
            InformationMyBuildingListBean::class.java,
            true,
            callback
        )
    }

    fun getMychannelinfolist(myBuildingId: String, callback: CallBack?) {
        val object1 = JSONObject();
        object1.put("myBuildingId", myBuildingId);
        sendPost(
            "platform/getmychannelinfolist",
            object1,
            InformationMychannelListBean::class.java,
            true,
            callback
        )
    }

    fun saveMyinfo(idCode: String, myBuildingId: String, myChannelGuid: String, callback: CallBack?) {
        val object1 = JSONObject();
        object1.put("idCode", idCode);
        object1.put("myBuildingId", myBuildingId);
        object1.put("myChannelGuid", myChannelGuid);
        // null is passed as the result class, unlike the three reads.
        sendPost("platform/savemyinfo", object1, null, true, callback)
    }


}
