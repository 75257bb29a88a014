/*
 * Process-wide singleton around the WeChat IWXAPI for login, mini program launch and message
 * sharing. init must run before anything else, since api and mContext are lateinit. Each Share
 * method builds a media object and passes it to sendReq(ShareBean, IMediaObject, tag). That method
 * fills in a SendMessageToWX.Req (scene, title, description, JPEG thumbnail) and forwards it to
 * sendReq(BaseReq), which every request reaches. The isshare flag gates only the ShareBean
 * overload: the Share methods set it, and a successful pass clears it.
 */
package com.dalreria.app.lib.wxshare

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.dalreria.app.lib.wxshare.interfaces.ShareType
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class WxShareManager {


    /**
     * WxBaseActivity reads this to dispatch callbacks; it is reassigned each time init is called.
     */
    lateinit var api: IWXAPI
        private set
    private lateinit var mContext: Context
    /**
     * Set to true by the Share methods and cleared after each message is sent; while false,
     * sendReq(ShareBean, ...) does nothing.
     */
    private var isshare: Boolean = true;


    fun init(context: Context, appid: String?) {
        // Kept only for the Toast shown when a request is null.
        mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, appid)
    }

    //微信登陆
    fun WxLogin() {
        // The login result arrives in WxBaseActivity.onResp, where SendAuth.Resp.code becomes
        // ShareResp.value.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login_ry"
        sendReq(req)
    }

    /**
     * Final sink for every request type. A null request shows a long Toast instead of calling the
     * SDK.
     */
    fun sendReq(req: BaseReq?) {
        if (api != null && req != null) {
            api.sendReq(req)
        } else {
            Toast.makeText(mContext!!, "微信分享初始化失败", Toast.LENGTH_LONG).show()
        }
    }

    //分享图片
    fun ShareImage(image: Bitmap?, qrResult: ShareBean?) {
        // A null image returns before the isshare flag is touched.
        if (image == null) {
            return
        }
        isshare = true
        // The image object carries the full bitmap; the thumbnail still comes from the bean's
        // thumbData.
        val imgObj = WXImageObject(image)
        sendReq(qrResult, imgObj, "img")
    }

    /**
     * 分享文本
     *
     * @param text 文本内容
     */
    fun ShareText(text: String?, qrResult: ShareBean?) {
        isshare = true
        val textObj = WXTextObject().apply {
            this.text = text
        }
        sendReq(qrResult, textObj, "text")
    }

    /**
     * 分享网页url
     * @param webpageUrl url
     */
    fun ShareWeb(webpageUrl: String?, qrResult: ShareBean?) {
        isshare = true
        val webObj = WXWebpageObject().apply {
            this.webpageUrl = webpageUrl
        }
        sendReq(qrResult, webObj, "webpage")
    }

    /**
     * 分享视频url
     * @param webpageUrl url
     */
    fun ShareVideo(webpageUrl: String?, qrResult: ShareBean?) {
        isshare = true
        val videoObj = WXVideoObject().apply {
            videoUrl = webpageUrl
        }
        sendReq(qrResult, videoObj, "video")
    }


    //跳转分享小程序  向微信注册后填写小程序信息   userName：小程序Id
    fun upMiniprogram(userName: String?) {
        // Launches without a ShareBean and ignores the isshare flag.
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = userName;
            miniprogramType = 0
        }
        sendReq(req)
    }

    //分享小程序
    fun shareProgram(userName: String?, path: String?, webpageUrl: String?, shareBean: ShareBean?) {
        // An empty or null userName, or a null bean, means nothing is sent.
        if (TextUtils.isEmpty(userName) || shareBean == null) return
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = webpageUrl //兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0// 正式版:0，测试版:1，体验版:2
        //分享跳转的小程序id
        miniProgramObj.userName = userName
        miniProgramObj.path = path //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Overwrites the caller's shareType, so mini program shares always use the session scene.
        shareBean.shareType = ShareType.WXSceneSession
        sendReq(shareBean, miniProgramObj, "miniProgram")
    }


    fun sendReq(shareBean: ShareBean?, iMediaObject: WXMediaMessage.IMediaObject?, tag: String?) {
        // Also returns when isshare is false, which after a send happens only through
        // setIsshare(false) or a direct call to this overload.
        if (shareBean == null || iMediaObject == null || !isshare) {
            return
        }
        val req = SendMessageToWX.Req()
        val msg = WXMediaMessage(iMediaObject)
        // Uses the tag followed by the current milliseconds, for example "img" plus the clock
        // value.
        req.transaction = buildTransaction(tag)
        // Takes the scene straight from shareType, which is 0 when left unset.
        req.scene = shareBean.shareType
        //设置数据
        msg.title = shareBean.shareTitle
        msg.description = shareBean.description
        shareBean.thumbData?.let {
            // bmpToByteArray recycles thumbData, so the bean's bitmap cannot be drawn again
            // afterwards.
            msg.thumbData = bmpToByteArray(it)
        }
        req.message = msg
        sendReq(req )
        // Cleared whether or not api.sendReq accepted the request.
        isshare = false
    }

    /**
     * bitmap转成byte数组后进行压缩
     * 以 CompressFormat.JPEG 压缩，使大小尽量不超过 32 kB
     * 处理后会回收源图
     * @param src    源图
     */
    fun bmpToByteArray(src: Bitmap): ByteArray {
        val quality = 100
        // The limit is 32768 bytes.
        val THUMB_SIZE: Long = 32 * 1024
        var bytes: ByteArray? = null
        // Initialize a new ByteArrayStream
        val streamOut = ByteArrayOutputStream()
        // Compress the source bitmap into the stream
        // Try to compress the bitmap til its size is ok
        src.compress(Bitmap.CompressFormat.JPEG, quality, streamOut)
        // The full-quality encoding is kept when it fits.
        bytes = if (streamOut.size() <= THUMB_SIZE) {
            // The stream is ready
            streamOut.toByteArray()
        } else {
            // Reset the stream, ready for recycling
            streamOut.reset()

            // Try the lowest JPEG quality
            src.compress(
                Bitmap.CompressFormat.JPEG,
                0, streamOut
            )
            // Searches between quality 0 and 100 only if the lowest quality fits. Otherwise the
            // quality-0 bytes are used even though they exceed the limit.
            if (streamOut.size() < THUMB_SIZE) {
                // Set high and low markers and begin binarchop
                var high = quality
                var low = 0
                var guess = 0
                // Example where qualities up to 60 fit: probes 50 fits (low 51), 75 too big (high
                // 74), 62 too big (high 61), 56 fits (low 57), 59 fits (low 60), 60 fits (low 61).
                // The loop ends with the stream holding the quality-60 encoding.
                while (low < high) {
                    guess = (low + high) / 2
                    streamOut.reset()
                    src.compress(Bitmap.CompressFormat.JPEG, guess, streamOut)
                    val streamSize = streamOut.size().toLong()
                    // An exact match stops early, and the stream already holds that encoding.
                    if (streamSize == THUMB_SIZE) {
                        break
                    } else if (streamSize > THUMB_SIZE) {
                        high = guess - 1
                    } else {
                        low = guess + 1
                    }
                }
                // If the last probe was too large, the stream holds oversize data, so it is
                // re-encoded at high.
                if (high == guess - 1) {
                    streamOut.reset()
                    src.compress(Bitmap.CompressFormat.JPEG, high, streamOut)
                }
                streamOut.toByteArray()
            } else {
                // just use the lowest quality
                streamOut.toByteArray()
            }
        }
        // Recycles the source on every path, so callers must not reuse it.
        if (!src.isRecycled) {
            src.recycle()
        }
        Log.d("WxShareManager", "大小：" + bytes.size)
        return bytes
    }

    /**
     * Copies raw pixels in the bitmap's own config layout, sized by byteCount. The result is not
     * an encoded image, and the bitmap is not recycled.
     */
    fun getBytesFromBitmap(bmp:Bitmap):ByteArray{
        var buffer = ByteBuffer.allocate(bmp.byteCount)
        bmp.copyPixelsToBuffer(buffer)
        val p = buffer.array()
        return p
    }


    private fun buildTransaction(type: String?): String {
        // A null type yields only the millisecond count.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    //是否安装微信
    val isWXAppInstalled: Boolean
        get() = api.isWXAppInstalled

    companion object {

        private var wxToastManager: WxShareManager? = null

        /**
         * The first call creates the instance under the class lock. All callers then share one api
         * and one isshare flag.
         */
        fun getInstance(): WxShareManager {
            if (wxToastManager == null) {
                synchronized(WxShareManager::class.java) {
                    if (wxToastManager == null) {
                        wxToastManager = WxShareManager()
                    }
                }
            }
            return wxToastManager!!
        }
    }

    /**
     * Lets callers open or close the share gate before calling sendReq(ShareBean, ...) directly.
     */
    fun setIsshare(isshare: Boolean) {
        this.isshare = isshare
    }
}
