/*
 * Backs the sharing flow: it fetches share content for a building book card or a mall product,
 * records that a share happened and posts an uploaded image URL. Unlike the other repositories
 * here, it extends BaseUploadRepository.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UploadCardImgBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WXEntryBean

class WXEntryRepository : BaseUploadRepository() {

    fun fetchData(callback: CallBack?) {
        sendPost("adviser/home/homeinfo/getbuildingbookcardshare", null, WXEntryBean::class.java, false, callback)
    }

    /**
     * This mall-goods overload sends both ids as given, and its reply uses the same WXEntryBean as
     * the no-argument fetch.
     */
    fun fetchData(goodsSpuId: String, goodsSkuId: String, callback: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject["goodsSpuId"] = goodsSpuId
        jsonObject["goodsSkuId"] = goodsSkuId
        sendPost("/adviser/home/homeinfo/getmallshare", jsonObject, WXEntryBean::class.java, false, callback)
    }


    /**
     * Maps shareType to a record endpoint: 0 to the book, 1 to the card, and 2 and 3 to the
     * huixuan pair. Any other value, such as -1 or 4, falls back to the same endpoint as 0.
     */
    fun savaRecord(shareType: Int, callback: CallBack?) {

        val url = when (shareType) {
            0 -> {
                "adviser/home/homeinfo/sharebuildingbook"
            }
            1 -> { //名片
                "adviser/home/homeinfo/sharebuildingcard"
            }
            2 -> { //汇选
                "adviser/home/homeinfo/sharehuixuan"
            }
            3 -> { //汇选名片
                "adviser/home/homeinfo/sharehuixuancard"
            }
            else -> "adviser/home/homeinfo/sharebuildingbook"
        }
        // The body and the response class are both null, so this record call names no bean type
        // for its reply.
        sendPost(url, null, null, false, callback)
    }

    /**
     * Posts the image URL string, not image bytes, together with imgFlag, and reads the reply as
     * UploadCardImgBean.
     */
    fun uploadImgUrl(imgUrl: String, imgFlag: Int, callback: CallBack?) {
        val jsonBody = getJsonObject()
        jsonBody["imgUrl"] = imgUrl
        jsonBody["imgFlag"] = imgFlag
        sendPost("adviser/home/homeinfo/uploadimg", jsonBody, UploadCardImgBean::class.java, false, callback)
    }

}
