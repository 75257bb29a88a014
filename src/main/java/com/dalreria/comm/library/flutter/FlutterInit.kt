/*
 * Sets up FlutterBoost and registers a method channel on its engine, so Flutter pages can read
 * native request data and start article sharing. "getNativePublicData" returns a JSON object
 * holding the request header map, the base URL and the token. "article_share_action" opens a
 * bottom dialog; the chosen option loads the article image with Glide, turns it into a thumbnail
 * and hands a ShareBean to WxShareManager, then posts a ShareArticleBean on the "sharearticle"
 * LiveEventBus channel. sharearticle reports a share to the server, and shareQW sends a link or an
 * image to the com.tencent.wework app. initFlutterBoost must run before any channel call, because
 * the channel is bound to the engine that setup creates.
 */
package com.dalreria.comm.library.flutter

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostSetupOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareBean
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.entitys.ShareArticleBean
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.utils.AESOperator
import com.dalreria.comm.library.utils.PackageUtil
import com.dalreria.salesTools.app.old.widget.windows.BottomDialog
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWMediaImage
import com.tencent.wework.api.model.WWMediaLink
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import org.prinolor.android.utils.RxActivityTool

class FlutterInit {

    /**
     * Call this once with the application: FlutterBoost.instance().engine is read right after
     * setup, so setup has to come first.
     */
    fun initFlutterBoost(application: Application) {

        // These shell arguments go to the Flutter engine through FlutterBoostSetupOptions,
        // converted to a String array.
        val mEngineList = ArrayList<String>()
        mEngineList.add("--trace-systrace")
        mEngineList.add("--user-authorization-code=YOUR_AUTHORIZATION_CODE")
        val options =
            FlutterBoostSetupOptions.Builder().shellArgs(mEngineList.toTypedArray()).build()
        FlutterBoost.instance()
            .setup(application, MyFlutterBoostDelegate(),
                { engine -> engine.plugins }, options)

        // 向Flutter端提供公共数据和文章分享
        MethodChannel(
            FlutterBoost.instance().engine.dartExecutor,
            "com.yjy.platform.channel.data"
        ).setMethodCallHandler(MethodChannel.MethodCallHandler { call, result ->

            if ("getNativePublicData" == call.method) {
                // The reply is a map with exactly three keys: "header", "baseUrl" and "token".
                // When isEncrypt() is true, the stored header string is decrypted with AESOperator
                // before it is parsed; either way it must hold JSON object text.
                val publicData = JSONObject()
                publicData["header"] =
                    if (JConstant.isEncrypt()) JSONObject.parseObject(
                        AESOperator.decrypt(
                            JConstant.getHeardsVal()
                        )
                    ) else JSONObject.parseObject(JConstant.getHeardsVal())
                // Both values are read from UserManager on every call, so Flutter always gets the
                // current URL and token, not a cached copy.
                publicData["baseUrl"] = UserManager.getInstance().settingInfo.httpUrl
                publicData["token"] = UserManager.getInstance().userInfo.token
                result.success(publicData)
            } else if ("article_share_action" == call.method) {
                // Each argument becomes text through a string template, so a missing argument
                // arrives as the text "null", not as Kotlin null.
                var shareHttpUrl = "${call.argument<Any>("shareHttpUrl")}"
                var shareTitle = "${call.argument<Any>("title")}"
                var articleInfoId = "${call.argument<Any>("articleInfoId")}"
                var smallRoutineId = "${call.argument<Any>("smallRoutineId")}"
                var smallRoutinePath = "${call.argument<Any>("smallRoutinePath")}"
                var imgUrl = "${call.argument<Any>("imgUrl")}"
                var articleUrl = "${call.argument<Any>("httpUrl")}"
                // These labels are the dialog options, and the listener matches them by exact
                // text, so any change here must also be made in the comparisons below.
                val ss = arrayOf("发送给朋友", "分享到朋友圈")
                // The listener sets this value, the Glide callbacks read it, and the LiveEventBus
                // post sends it on.
                var shareType = 1
                BottomDialog.get(FlutterBoost.instance().currentActivity())
                    .setOnConfirmListener { i, s ->
                        WxShareManager.getInstance().setIsshare(true)
                        // s is the chosen label. This branch calls shareQW with an empty
                        // description and no bitmap, so shareQW sends its link form.
                        if ("分享至企业微信" == s) {
                            shareType = 1;
                            shareQW(shareTitle, articleUrl, imgUrl, "")
                        } else {
                            // For example, "发送给朋友" gives shareType 2 and bean.shareType 0, and the
                            // share goes through shareProgram. "分享到朋友圈" gives 3 and 1, and the
                            // share goes through ShareWeb.
                            shareType = if ("发送给朋友" == s) 2 else 3
                            val bean = ShareBean()
                            bean.shareTitle = shareTitle
                            // This bundled mipmap is the fallback thumbnail, and it is what gets
                            // sent if the image load fails.
                            bean.thumbData = BitmapFactory.decodeResource(
                                FlutterBoost.instance()
                                    .currentActivity().resources, com.dalreria.app.libbase.R.mipmap.share_100
                            )
                            bean.shareType =
                                if ("发送给朋友" == s) 0 else 1
                            Glide.with(
                                FlutterBoost.instance()
                                    .currentActivity()
                            )
                                .load(imgUrl)
                                .listener(object : RequestListener<Drawable> {
                                    // If the load fails, the share still goes out with the
                                    // fallback thumbnail. Returning true marks the failure as
                                    // handled, so the target below is not told about it and
                                    // nothing is shared twice.
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable?>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        if (shareType == 2) {
                                            WxShareManager.getInstance().shareProgram(
                                                smallRoutineId,
                                                smallRoutinePath,
                                                shareHttpUrl,
                                                bean
                                            )
                                        } else {
                                            WxShareManager.getInstance().ShareWeb(
                                                articleUrl,
                                                bean
                                            )
                                        }
                                        return true
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable?>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false lets Glide deliver the drawable to the
                                        // SimpleTarget below, which does the share. Returning true
                                        // here would skip that share.
                                        return false
                                    }
                                })
                                .into(object : SimpleTarget<Drawable?>() {
                                    override fun onResourceReady(
                                        resource: Drawable, transition: Transition<in Drawable?>?
                                    ) {
                                        // The cast needs Glide to deliver a BitmapDrawable.
                                        val bitmap: Bitmap =
                                            (resource as BitmapDrawable).bitmap
                                        // The image is scaled to exactly 200x200 whatever its
                                        // aspect ratio, so an 800x400 image is shrunk four times
                                        // across but only twice down.
                                        val bitmap1 = Bitmap.createScaledBitmap(
                                            bitmap,
                                            200,
                                            200,
                                            true
                                        )
                                        bean.thumbData = bitmap1
                                        if (shareType == 2) {
                                            WxShareManager.getInstance().shareProgram(
                                                smallRoutineId,
                                                smallRoutinePath,
                                                shareHttpUrl,
                                                bean
                                            )
                                        } else {
                                            WxShareManager.getInstance().ShareWeb(
                                                articleUrl,
                                                bean
                                            )
                                        }
                                    }
                                })
                        }

                        // This post fires as soon as an option is confirmed, before the image load
                        // and the share finish. It carries the shareType set above: 1, 2 or 3.
                        LiveEventBus.get<ShareArticleBean>("sharearticle")
                            .post(ShareArticleBean(articleInfoId, shareType));
                    }.show(ss)
                // Flutter gets null right after the dialog opens, so it does not wait for the
                // user's choice or the share result.
                result.success(null)
            } else {
                result.notImplemented()
            }
        })
    }

    //上报文章分享
    fun sharearticle(articleInfoId: String, shareType: Int) {
        // Builds the request on a new BaseRepository bound to the current activity and the stored
        // token, and adds the two fields to the object that getJsonObject returns before posting.
        val repository = BaseRepository()
        repository.mContext = RxActivityTool.currentActivity()
        repository.fragmentName = "FlutterInit"
        repository.token = JConstant.getToken()
        val jsonObject = repository.getJsonObject()
        jsonObject["articleInfoId"] = articleInfoId
        // The value is offset by 2, so a shareType of 1, 2 or 3 is reported as 3, 4 or 5.
        jsonObject["shareType"] = shareType + 2
        repository.sendPost("adviser/article/sharearticle", false, null)
    }

    /**
     * shareQW copies APPID and AGENTID into every message it sends, and registers SCHEMA with the
     * API before each send.
     */
    val APPID = "YOUR_WX_APP_ID"
    val AGENTID = "YOUR_WEWORK_AGENT_ID"
    val SCHEMA = "YOUR_WEWORK_SCHEMA"

    //分享到企业微信
    fun shareQW(
        shareTitle: String, shareHttpUrl: String,
        imgPath: String, description: String, bitmap: Bitmap? = null
    ) {

        // If the com.tencent.wework package is not installed, a toast is shown and nothing is
        // sent.
        val isInstall = PackageUtil.isPkgInstalled(
            RxActivityTool.currentActivity(),
            "com.tencent.wework"
        )
        if (!isInstall) {
            Toast.makeText(RxActivityTool.currentActivity(), "未安装企业微信", Toast.LENGTH_SHORT)
                .show()
            return
        }
        val api = WWAPIFactory.createWWAPI(RxActivityTool.currentActivity())
        api.registerApp(SCHEMA)
        // If a bitmap is given, it is sent as a JPEG image at quality 85, named after the current
        // time in milliseconds. Otherwise a link message is sent.
        if (bitmap != null) {
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos)
            val image = WWMediaImage()
            image.fileName = System.currentTimeMillis().toString()
            image.appPkg = RxActivityTool.currentActivity().getPackageName()
            // The app name comes from the application's label resource, so the label must be a
            // string resource.
            image.appName =
                RxActivityTool.currentActivity().getString(RxActivityTool.currentActivity().applicationInfo.labelRes)
            image.appId = APPID
            image.agentId = AGENTID
            image.fileData = baos.toByteArray()
            api.sendMessage(image)
        } else {
            val link = WWMediaLink()
            // The link's embedded thumbnail is the bundled mipmap, while thumbUrl carries the
            // remote image path.
            link.thumbImage = BitmapFactory.decodeResource(
                FlutterBoost.instance().currentActivity().resources, com.dalreria.app.libbase.R.mipmap.share_100
            )
            link.webpageUrl = shareHttpUrl
            link.thumbUrl = imgPath
            link.title = shareTitle
            link.description = description
            link.appPkg = RxActivityTool.currentActivity().getPackageName()
            link.appName =
                RxActivityTool.currentActivity().getString(RxActivityTool.currentActivity().applicationInfo.labelRes)
            link.appId = APPID
            link.agentId = AGENTID
            api.sendMessage(link)
        }
    }


}
