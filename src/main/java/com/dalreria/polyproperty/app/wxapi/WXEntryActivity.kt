/*
 * Forwards a successful share callback over LiveEventBus and picks the channel by whether the
 * response value is empty.
 */
package com.dalreria.polyproperty.app.wxapi

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.app.lib.wxshare.WxBaseActivity
import org.prinolor.android.utils.RxDataTool

class WXEntryActivity : WxBaseActivity() {

    override fun onSucceed(resp: ShareResp) {
        // A non-empty value goes only to WXENTRYRESPKEY; otherwise the same response is posted to
        // both WXSHARE and WXSHARE_SAVE.
        if (!RxDataTool.isNullString(resp.value)) {
            LiveEventBus.get<ShareResp>("WXENTRYRESPKEY").post(resp)
        } else {
            LiveEventBus.get<ShareResp>("WXSHARE").post(resp)
            LiveEventBus.get<ShareResp>("WXSHARE_SAVE").post(resp)
        }
    }
}
