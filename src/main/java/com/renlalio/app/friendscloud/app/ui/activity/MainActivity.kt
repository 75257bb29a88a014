/*
 * Hosts the home fragment and a watermark, and turns share requests posted on the event bus into
 * web shares. initView registers the web-share bridge and observes revertRyShare. Each ShareWxBean
 * triggers a bitmap download, and both the success and the error path end in shareWeb, which falls
 * back to a bundled icon for the thumbnail. onKeyDown implements a double back-press exit using
 * mPreTime.
 */
package com.renlalio.app.friendscloud.app.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareBean
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.entitys.ShareWxBean
import com.dalreria.comm.library.utils.WebShareCallByAndroid
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import com.prinolor.app.lib.web.ui.AndroidInterface
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.FieldManageHomeViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseActivity
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.HomeFragment
import org.prinolor.android.utils.RxActivityTool

/**
 * 主页面入口
 */
@Route(path = "/friendscloud/main_activity")
class MainActivity : BaseActivity<FieldManageHomeViewModel>() {
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it is 0 until the
     * first press.
     */
    private var mPreTime: Long = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.friendscloud_fragment_fieldmanage_home)
        loadRootFragment(R.id.friendscloud_home_frame, HomeFragment())
        showWatermark()


    }


    override fun initView() {
        super.initView()
        AndroidInterface.setAndroidObj(WebShareCallByAndroid())
        // The observer is bound to this activity as its lifecycle owner.
        LiveEventBus.get(JConstant.revertRyShare, ShareWxBean::class.java)
            .observe(this, Observer {
                HttpUtils.downloadBitmap(
                    it.imageUrl, object : DownLoadResult<Bitmap> {
                        override fun onError(e: Throwable) {
                            // A failed download still shares, passing a null bitmap so shareWeb
                            // uses the bundled icon.
                            shareWeb(null, it)
                        }

                        override fun onNext(t: Bitmap) {
                            // The downloaded image is scaled to 200x200 before being used as the
                            // thumbnail.
                            val b = Bitmap.createScaledBitmap(t, 200, 200, true)
                            shareWeb(b, it)
                        }

                        override fun Progress(progress: Int, currentSize: Long, totalSize: Long) {

                        }
                    })
            })
    }

    fun shareWeb(result: Bitmap?, it: ShareWxBean) {
        var bean = ShareBean()
        bean.thumbData = (
            result ?: BitmapFactory.decodeResource(
                resources,
                R.mipmap.share_100
            )
        )
        bean.shareTitle = it.title
        bean.description = it.subHeading
        WxShareManager.getInstance().ShareWeb(it.shareAddress, bean)
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val now = System.currentTimeMillis()
            // A press more than 2000 ms after the last prompt only shows the prompt again and
            // restarts the window. For example, presses 1.5 s apart exit, while presses 3 s apart
            // prompt twice.
            if (now - mPreTime > 2 * 1000) {
                toast("是否退出")
                mPreTime = now
                return false
            } else {
                RxActivityTool.AppExit(this)
            }
        }
        // Every key, including back, returns false, leaving the event unconsumed.
        return false
    }
}
