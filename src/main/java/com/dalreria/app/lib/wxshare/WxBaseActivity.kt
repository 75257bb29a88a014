/*
 * Base activity that receives WeChat SDK callbacks. onCreate and onNewIntent pass the launching
 * intent to the shared IWXAPI, which calls back onReq or onResp. onResp turns the response into a
 * ShareResp, hands it to the subclass through onSucceed, then closes the activity.
 * WxShareManager.init must have run first, because reading its lateinit api before that throws.
 */
package com.dalreria.app.lib.wxshare

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

abstract class WxBaseActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxShareManager.getInstance().api.handleIntent(this.intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later intent reads return this callback, not the one the
        // activity was created with.
        setIntent(intent)
        WxShareManager.getInstance().api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(baseResp: BaseResp?) {
        val resp = ShareResp()
        resp.code = baseResp!!.errCode

        when (baseResp.errCode) {
            // On success, a login response also carries the auth code in value; a share response
            // leaves value empty.
            BaseResp.ErrCode.ERR_OK -> {
                // 只有登录返回 SendAuth.Resp，分享时转换失败则忽略
                try {
                    resp.value = (baseResp as SendAuth.Resp).code
                } catch (e: Exception) {

                }

                toast("分享成功", resp)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> toast("分享取消", resp)
            BaseResp.ErrCode.ERR_AUTH_DENIED -> toast("分享被拒绝", resp)
            else -> toast("分享返回", resp)
        }
        // Finishes after every outcome, so each launch relays only one callback.
        finish()
    }

    abstract fun onSucceed(resp: ShareResp)


    /**
     * Despite its name, shows nothing: it only records the tag as msg and calls onSucceed, which
     * therefore runs for cancels and denials too.
     */
    fun toast(tag: String, resp: ShareResp) {
        Log.d("ddddddddd", "=====>$tag")
        resp.msg = tag
        onSucceed(resp)

    }

}
