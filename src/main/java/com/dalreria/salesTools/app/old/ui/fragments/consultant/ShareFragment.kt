/*
 * Builds a share screen whose content is chosen by the integer argument "shareType" (0 to 3),
 * loads its data through WXEntryViewModel and places one matching child fragment in a view pager.
 * initView reads the argument, starts initLoad and subscribes to the "WXSHARE_SAVE" bus event;
 * dataObserver then receives the WXEntryBean, rebuilds mFragments and wires the share buttons. A
 * share click runs clickListener, which fixes shareView from the child fragment and opens a bottom
 * dialog that routes to shareWX, shareQW or a permission-guarded screenshot save. qrResult,
 * shareType, shareWxType and shareView are shared between these steps, so sharing only works after
 * the first data delivery has filled qrResult and mFragments.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.permissions.RxPermissions
import com.dalreria.app.lib.wxshare.ShareBean
import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.app.widget.PopoutPromptDialog
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.flutter.FlutterInit
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.BodyTableAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UploadCardImgBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WXEntryBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.WXEntryViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.ImageUtils
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.NoScrollViewPager
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.dalreria.salesTools.app.old.widget.windows.BottomDialog
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog

import org.prinolor.android.utils.ForPxTp

class ShareFragment : BaseFragment<WXEntryViewModel>() {
    override fun setCreatedLayoutViewId(): Int  = R.layout.yjsales_fragment_share
    /**
     * Type 2 uses the separate header layout that initLoad switches on; every other type uses
     * LLHeader. It needs the view to exist, and it reads shareType, which keeps its default 0
     * until initView runs.
     */
    override fun getTitleId(): View = if (shareType == 2)  requireView().findViewById(R.id.headerlayout) else requireView().findViewById(R.id.LLHeader)
    /**
     * Latest response from the view model; it is null until the first WXEntryBean arrives. shareWX
     * checks it for null, but shareQW reads it directly.
     */
    var qrResult: WXEntryBean? = null
    /**
     * After each data delivery it holds exactly one child fragment, and its class depends on
     * shareType. Index 0 is cast to that class in initListener and clickListener.
     */
    val mFragments = ArrayList<BaseFragment<*>>()
    var shareType = 0
    /**
     * Set by the bottom dialog just before the share call: 0 friend, 1 moments, 2 work WeChat. It
     * is later read by shareWX and by the save-record bus observer.
     */
    var shareWxType = 0
    override fun initView() {
        // Retrying shows the loading state again and repeats initLoad with the same shareType, so
        // one fetch is started per tap.
        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).setErrorClickListener { requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showLoading();initLoad() }
        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showLoading()
        // The !! throws only when the fragment has no arguments at all. A Bundle without the key
        // returns 0, which selects the building poster.
        shareType = arguments?.getInt("shareType")!!
        initLoad()
        // Observing with this ties the subscription to the fragment lifecycle, so events stop
        // arriving once the fragment is destroyed.
        LiveEventBus
          .get("WXSHARE_SAVE", ShareResp::class.java)
          .observe(this, Observer<ShareResp?> { resp ->
              //这里处理你微信请求返回的各种情况
              if (resp != null && shareWxType != 2){//企业微信分享不存储记录
                  // Any non-null response records the share for friend and moments shares; the
                  // response contents are not inspected.
                  mViewModel.savaRecord(shareType)
              }
          })
       initListener()
    }

       /**
        * Sets the title and starts the fetch that dataObserver answers. Types 2 and 3 pass
        * goodsSpuId and goodsSkuId from the arguments, and !! throws if either is missing. Any
        * other shareType starts no fetch, so the loading state stays.
        */
       private fun initLoad() {
        when (shareType) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_title).text = "楼盘海报"
                mViewModel.fetchData()
            }
            1 -> {//个人名片
                requireView().findViewById<TextView>(R.id.tv_title).text = "个人名片"
                mViewModel.fetchData()
            }
            2 -> {//商品分享
                getHeaderLayout()?.titleView?.text =  "商品分享"
                mViewModel.fetchData(arguments?.getString("goodsSpuId")!!, arguments?.getString("goodsSkuId")!!)
                // Type 2 swaps LLHeader for the other header and hides its menu item until data
                // arrives, when dataObserver shows it again.
                requireView().findViewById<LinearLayout>(R.id.LLHeader).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_headerlayout).visibility = View.VISIBLE
                this.getHeaderLayout()?.menuOneView?.visibility = View.GONE
            }
            3 -> {//权益卡
                requireView().findViewById<TextView>(R.id.tv_title).text = "惠选名片"
                mViewModel.fetchData(arguments?.getString("goodsSpuId")!!, arguments?.getString("goodsSkuId")!!)
            }
        }
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_record).setOnClickListener {
             FragmentUtil.startNewFragment(thisContext,ReceiveVisitorsFragment::class.java, null);
        }

        requireView().findViewById<ImageView>(R.id.share_back).setOnClickListener {
            finishFramager()
        }

        // Toggles the upload-card panel. When the label is visible it becomes INVISIBLE (keeping
        // its space), and the panel is pushed right by the negative margin that ForPxTp.dip2px
        // gives for 65. Otherwise the margin goes back to 0 and the label reappears, and the arrow
        // icon changes to match each state.
        requireView().findViewById<ImageView>(R.id.iv_upCard).setOnClickListener {
            var params = requireView().findViewById<LinearLayout>(R.id.rlayout_upCard).layoutParams as RelativeLayout.LayoutParams
            if (requireView().findViewById<TextView>(R.id.tv_upCard).visibility == View.VISIBLE) {
                requireView().findViewById<TextView>(R.id.tv_upCard).visibility = View.INVISIBLE
                params.rightMargin = -ForPxTp.dip2px(thisContext, 65f)
                requireView().findViewById<LinearLayout>(R.id.rlayout_upCard).layoutParams = params
                requireView().findViewById<ImageView>(R.id.iv_upCard).setImageResource(R.mipmap.yjsales_arrow_right_right)
            } else {
                requireView().findViewById<TextView>(R.id.tv_upCard).visibility = View.VISIBLE
                params.rightMargin = -ForPxTp.dip2px(thisContext, 0f)
                requireView().findViewById<LinearLayout>(R.id.rlayout_upCard).layoutParams = params
                requireView().findViewById<ImageView>(R.id.iv_upCard).setImageResource(R.mipmap.yjsales_arrow_right_white)
            }
        }
        // Same slide toggle as the upload-card panel, applied to the record panel and its label.
        requireView().findViewById<ImageView>(R.id.iv_record).setOnClickListener {
            var params = requireView().findViewById<LinearLayout>(R.id.rlayout_record).layoutParams as RelativeLayout.LayoutParams
            if (requireView().findViewById<TextView>(R.id.tv_record).visibility == View.VISIBLE) {
                requireView().findViewById<TextView>(R.id.tv_record).visibility = View.INVISIBLE
                params.rightMargin = -ForPxTp.dip2px(thisContext, 65f)
                requireView().findViewById<LinearLayout>(R.id.rlayout_record).layoutParams = params
                requireView().findViewById<ImageView>(R.id.iv_record).setImageResource(R.mipmap.yjsales_arrow_right_right)
            } else {
                requireView().findViewById<TextView>(R.id.tv_record).visibility = View.VISIBLE
                params.rightMargin = -ForPxTp.dip2px(thisContext, 0f)
                requireView().findViewById<LinearLayout>(R.id.rlayout_record).layoutParams = params
                requireView().findViewById<ImageView>(R.id.iv_record).setImageResource(R.mipmap.yjsales_arrow_right_white)
            }
        }
        // The cast to CardShareFragment holds only for shareType 1 after data has loaded, because
        // that is the only branch that adds a CardShareFragment.
        requireView().findViewById<TextView>(R.id.tv_upCard).setOnClickListener {
            (mFragments[0] as CardShareFragment).checkPic()
        }

    }

    override fun dataObserver() {
        super.dataObserver()
        // Runs on every data delivery: it hides the loading view, stores the response and clears
        // mFragments so that a repeated delivery replaces the page instead of adding one.
        registerObserver(WXEntryBean::class.java).observe(this,Observer{
            requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showView()
            qrResult = it
            mFragments.clear()
            // Visible by default. Types 0 and 1 then override this, showing the button only when
            // showMap.isShowButton is 1.
            requireView().findViewById<ImageView>(R.id.share).visibility = View.VISIBLE
            if (shareType == 0) {//楼盘海报
                requireView().findViewById<ImageView>(R.id.share).visibility = if (it.showMap.isShowButton == 1)View.VISIBLE else View.INVISIBLE
                mFragments.add(SharebuildingbookFragment.newInstance(it.shareMap.httpUrl))
            } else if (shareType == 1) {//个人名片
                requireView().findViewById<ImageView>(R.id.iv_waring).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.rlayout_upCard).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.share).visibility = if ( it.showMap.isShowButton == 1)View.VISIBLE else View.INVISIBLE
                mFragments.add((CardShareFragment.newInstance(it.showMap)))
                requireView().findViewById<ImageView>(R.id.iv_waring).visibility = View.VISIBLE

            } else if (shareType == 2) {//商品分享
                this.getHeaderLayout()?.menuOneView?.visibility = View.VISIBLE
                mFragments.add((ShareGoodsFragment.newInstance(it.showMap)))
            } else if (shareType == 3) {//惠选名片
                mFragments.add((ShareBenefitCardFragment.newInstance(it.showMap)))
            }
            // A new adapter is built on the child fragment manager each time, so the pager always
            // reflects the freshly filled list.
            val adapter = BodyTableAdapter(childFragmentManager, mFragments)
            requireView().findViewById<NoScrollViewPager>(R.id.mViewPager).setAdapter(adapter)
            requireView().findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(1)
            // The share button and the header menu both lead to clickListener. Both are wired only
            // here, after data exists, so no share can start before qrResult is set.
            requireView().findViewById<ImageView>(R.id.share).setOnClickListener {
                clickListener()
            }
            requireView().findViewById<ImageView>(R.id.iv_waring).setOnClickListener {
                SureCancelDialog.get(thisContext).show("友情提示", "点击【小程序/二维码】、【昵称/手机号】、【楼盘名称/地址】调整图片或字段的大小和位置，或删除字段！", "我知道了")
            }
            getHeaderLayout()?.menuOneView?.setOnClickListener {
                clickListener()
            }
        })
        // Each uploaded-image result is forwarded with its fileUrl and the flag 1; a null value
        // throws at the !!.
        mViewModel.upLoadImage.observe(this,Observer{
            mViewModel.uploadImgUrl(it!!.fileUrl, 1)
        })

        // A finished card-image upload only dismisses the progress dialog; the call is null-safe
        // if pdg was never set.
        registerObserver(UploadCardImgBean::class.java).observe(this,Observer{
        pdg?.hide()
        })
    }

    private fun clickListener(){
        // The work WeChat option is offered only when getWorkWechatFlag() returns 1. The dialog
        // handler matches on the option text rather than the index, so the two array layouts need
        // no index mapping.
        val ss:Array<String> = if (JConstant.getWorkWechatFlag() == 1) arrayOf("分享至企业微信", "发送给朋友", "分享到朋友圈", "保存至本地")
        else  arrayOf("发送给朋友", "分享到朋友圈", "保存至本地")
        // Deselecting the card's edit rectangle keeps the selection frame out of the captured
        // image.
        if (shareType == 1) {
            (mFragments[0] as CardShareFragment).rectview?.setSelected(false)//隐藏操作框，防止保存图片是出现
        }
        // The view to capture is fixed here, before any option is picked, and is later used by
        // moments sharing, shareQW and saving. It is null if the child fragment has no view yet,
        // and any shareType outside 0 to 3 falls back to the type 0 cast.
        shareView = when(shareType){
            0 -> (mFragments[0] as SharebuildingbookFragment).view?.findViewById<View>(R.id.mwebView)
            1 -> (mFragments[0] as CardShareFragment).view?.findViewById<View>(R.id.mMView)
            2 -> (mFragments[0] as ShareGoodsFragment).view?.findViewById<View>(R.id.layout_mview)
            3 -> (mFragments[0] as ShareBenefitCardFragment).view?.findViewById<View>(R.id.layout_mView)
            else -> (mFragments[0] as SharebuildingbookFragment).view?.findViewById<View>(R.id.mwebView)
        }
        BottomDialog.get(thisContext).setOnConfirmListener { index, msg ->
            when(msg){
                "发送给朋友" -> { shareWxType = 0;shareWX() }
                "分享到朋友圈" -> { shareWxType = 1;shareWX() }
                "分享至企业微信" -> { shareWxType = 2; shareQW() }
                "保存至本地" -> { RxPermissions(thisActivity as FragmentActivity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                    if (it.granted) {
                        ImageUtils.captureSave(thisContext, shareView)
                        toast("保存成功")
                    } else if (it.shouldShowRequestPermissionRationale) {
                        PopoutPromptDialog.show("保存失败", "无存储权限，请在设置中开启", "取消", "确定",
                            object : PopoutPromptDialog.OnClickBtn {
                                override fun leftBtn() {
                                    toast("保存失败")
                                }

                                override fun rightBtn() {
                                    val intent = Intent()
                                    // NEW_TASK lets the settings screen be started from the
                                    // application context as well as an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                    val uri = Uri.fromParts("package", context!!.packageName, null)
                                    intent.data = uri
                                    context!!.startActivity(intent)
                                }

                            })
                    } else {
                        toast( "保存失败")
                    }
                } }
            }
        }.show(ss)
    }

    /**
     * Does nothing when qrResult or its shareMap is null. The packaged share_100 image is the
     * default thumbnail, so a failed load still shares with a thumbnail.
     */
    private fun shareWX() {
        if (qrResult != null && qrResult!!.shareMap != null) {
            WxShareManager.getInstance().setIsshare(true)
            val shareBean = ShareBean()
            shareBean.shareType = shareWxType
            shareBean.description = qrResult!!.shareMap.description
            shareBean.shareTitle = qrResult!!.shareMap.shareTitle
            var bitmap = BitmapFactory.decodeResource(resources, R.mipmap.share_100) //加载默认缩略图
            shareBean.thumbData = bitmap
            // A mini program sent to a friend tries sharePicUrl as its thumbnail. A mini program
            // sent to moments posts a screenshot of shareView instead, and a non-mini-program
            // share sends the web link. Within this method, any other shareWxType does nothing.
            if (qrResult!!.shareMap.isSmallProgram) {//是小程序
                if (shareWxType == 0) {//给朋友
                    Glide.with(thisContext).load(qrResult!!.shareMap.sharePicUrl).listener(object : RequestListener<Drawable> {
                        // Returning true consumes the failure, so the target below is never
                        // called; the share goes out once here with the default thumbnail.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            WxShareManager.getInstance().shareProgram(qrResult!!.shareMap.smallRoutineId, qrResult!!.shareMap.smallRoutinePath, qrResult!!.shareMap.shareHttpUrl, shareBean)
                            return true
                        }

                        // Returning false lets Glide deliver the drawable to the target, which
                        // performs the share. Exactly one of the two paths therefore shares.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The drawable is assumed to be a BitmapDrawable. It is scaled to 200
                            // by 200 pixels, with filtering, before it replaces the default
                            // thumbnail.
                            val bitmap = Bitmap.createScaledBitmap((resource as BitmapDrawable).bitmap, 200, 200, true)
                            shareBean.thumbData = bitmap
                            WxShareManager.getInstance().shareProgram(qrResult!!.shareMap.smallRoutineId, qrResult!!.shareMap.smallRoutinePath, qrResult!!.shareMap.shareHttpUrl, shareBean)
                        }
                    })
                } else if (shareWxType == 1) {//朋友圈
                    // The moments share clears the thumbnail and sends the captured view as the
                    // image itself.
                    shareBean.thumbData = null
                    WxShareManager.getInstance().ShareImage(ImageUtils.capture(shareView), shareBean)
                }
            } else {//url
                WxShareManager.getInstance().ShareWeb(qrResult!!.shareMap.shareHttpUrl, shareBean)
            }
        }

    }

    private fun shareQW() : Unit{
        // Passes the title, link, picture URL, description and a fresh capture of shareView to
        // FlutterInit, reading qrResult without a null check.
        FlutterInit().shareQW(qrResult!!.shareMap.shareTitle,qrResult!!.shareMap.shareHttpUrl,qrResult!!.shareMap.sharePicUrl,qrResult!!. shareMap.description,ImageUtils.capture(shareView))
    }

    internal var pdg: ProgressDialogView?= null
    var pos = 0
    /**
     * Status 3 (upload failure) hides the progress dialog and offers to share anyway through
     * shareWX, using the current shareWxType. Status 1 shows the load error in the empty layout,
     * whose retry reruns initLoad. Any other status is ignored.
     */
    override fun showError(status: Int, msg: String) {
        when (status) {
            3 -> {
                pdg?.hide()
                SureCancelDialog.get(thisContext).setOnConfirmListener {  shareWX() }.show("上传失败", "图片上传失败是否继续分享", "取消", "确定", 3)
            }
            1 -> {
                requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showError(msg)
            }
        }
    }

    override fun isStatusBarDarkFont(): Boolean { return false }

    /**
     * Assigned in clickListener each time the share dialog opens, and read by the capture calls
     * that follow the chosen option.
     */
    var shareView : View?= null

}
