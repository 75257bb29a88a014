/*
 * Saves an answer to a member's building comment, together with an essence flag, and reports back
 * through the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class ReplayRepository : BaseRepository() {
    fun savereply(
        memberBuildingCommentId: Int,
        answerContent: String,
        essenceFlag: Int,
        callBack: CallBack
    ) {
        val params = JSONObject().apply {
            this["memberBuildingCommentId"] = memberBuildingCommentId
            this["answerContent"] = answerContent
            // essenceFlag is sent as a plain Int, and this class places no limit on its values.
            this["essenceFlag"] = essenceFlag
        }
        sendPost(
            "adviser/notice/savereply",
            params, String::class.java, callBack
        )
    }
}
