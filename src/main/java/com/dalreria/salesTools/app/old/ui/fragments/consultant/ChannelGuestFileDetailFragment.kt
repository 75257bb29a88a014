/*
 * Shows one channel customer's archive: it loads the detail by customId through the view model and
 * fills the header, phone, WeChat relation, visit status and company rows, plus a grid of attached
 * images. Click handlers either call view-model requests or open other fragments. Answers come
 * back through the observers registered in dataObserver, and failures come through showError,
 * chosen by a state number. visitStatus, openId and sellCustomArchivesId are written by the detail
 * observer and read by later clicks, so those clicks act on whatever detail was loaded last.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelGuestFileBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ChannelCustomDetailViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment
import com.dalreria.salesTools.app.old.utils.ClickUtil
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.yjsales_fragment_channel_guestfile_detail.*
import org.prinolor.android.utils.RxDataTool

class ChannelGuestFileDetailFragment : BaseFragment<ChannelCustomDetailViewModel>() {

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_channel_guestfile_detail

    /**
     * Copied from the detail. At 0 the visit button applies and the company row opens the picker,
     * at 2 the visit button opens the formal archive, and any other value hides the visit button.
     */
    var visitStatus = 0

    /**
     * Read from the "customId" argument in initView and sent as the key with every request this
     * fragment makes.
     */
    var customId = ""

    /**
     * The detail's recordWebUrl, opened in a web view when tv_showMsg is tapped.
     */
    var url = ""

    /**
     * Empty means tv_button starts the WeChat relation picker, and non-empty means it opens the
     * portrait. Set by the detail observer and by the picker result, and cleared on unbind or a
     * state-2 error.
     */
    var openId = ""

    /**
     * Avatar URL returned by the relation picker, shown once the bindWX answer arrives.
     */
    var headerImgUrl = ""

    /**
     * Upload path of the first image picked. It is used only as the description when pendingPaths
     * has nothing left.
     */
    var imgPath = ""

    /**
     * The delImg observer removes this same index from imgList and from the adapter.
     */
    var removeIndex = 0 //正在删除的position

    /**
     * Queue of upload paths in the order they were picked. Each addInfo answer takes the head, so
     * picking a, b and c gives [a, b, c] and the first answer is described as a.
     */
    private val pendingPaths = ArrayList<String>()

    /**
     * Passed as customId to GuestFileDetailFragment when visitStatus is 2.
     */
    var sellCustomArchivesId = "" //正式客档id

    /**
     * A new dialog is made for each picked batch. It is hidden by the first addInfo answer or by
     * any showError call.
     */
    internal var pdg: ProgressDialogView? = null

    /**
     * 选择的图片
     */
    var selectList: ArrayList<LocalMedia> = ArrayList()

    /**
     * 附件图片列表
     */
    var imgList = ArrayList<ImgListBean>()

    /**
     * 商户公司列表
     */
    var commercialCompanyList = arrayListOf<ChannelGuestFileBean.CommercialCompanyListBean>()

    /**
     * 表格照片
     */
    internal var gridAdapter: CommImageAdapter? = null

    /**
     * 删除照片
     */
    private val onRemoveClickListener = object : CommImageAdapter.onRemoveClickListener {
        // Sends the delete for the clicked row's ext id. The row stays in the list until the
        // delImg observer runs.
        override fun OnRemoveClick(position: Int) {
            removeIndex = position
            var id = imgList[position].sellTempCustomArchivesExtId
            mViewModel.delImg(id)
        }
    }

    /**
     * gridAdapter is built here, and the detail observer dereferences it with !!, so it must exist
     * before a detail answer is handled.
     */
    override fun initView() {
        super.initView()

        // Retry shows the loading state and asks for the same customId again.
        emptylayout_show.setErrorClickListener {
            emptylayout_show.showLoading()
            mViewModel.getCustomDetail(customId)
        }

        emptylayout_show.showLoading()
        customId = arguments?.getString("customId").toString()

        mViewModel.getCustomDetail(customId)

        initImageAdapter()

        tv_showMsg.setOnClickListener {

            WebViewLoad.load(
                url
            )
        }

        tv_button.setOnClickListener {

            // The branch depends only on openId, which the detail observer, the relation result
            // and unbinding keep up to date.
            if(RxDataTool.isNullString(openId)){
                //无openId，进行关联绑定
                val bundle = Bundle()
                bundle.putInt("wechatRelation",1)
                // Request code 128 is matched in onActivityResult, which reads openId and hederUrl
                // from the result.
                startActivityToFragmentForResult(WeChatRelationFragment::class.java, bundle, 128)
            }else{

                //有openId，进入客户画像
                val bundle = Bundle()
                bundle.putString("openId",openId)
                bundle.putBoolean("isNewCustomPortraint",true)
                startActivityToFragment(PortraitFragment::class.java,bundle)
            }


        }

        tv_relation.setOnClickListener {

            // Success is handled by the loadUnBindWX observer, which resets the button and clears
            // openId.
            mViewModel.unBindWX(customId)

        }

        tv_sendVisit.setOnClickListener {

            // Taps that ClickUtil reports as too quick are ignored.
            if (!ClickUtil.isFastClick()){

                if(visitStatus == 0){
                    // Sends the company text currently shown, which the picker result (146) may
                    // have changed.
                    mViewModel.applyvisit(customId,tv_changeCompany.text.toString())
                }else if(visitStatus == 2){

                    val bundle = Bundle()
                    bundle.putString("customId",sellCustomArchivesId)
                    bundle.putBoolean("isNewCustomPortraint",true)
                    startActivityToFragment(GuestFileDetailFragment::class.java,bundle)
                }

            }
        }

        tv_copyTel.setOnClickListener {
            copyText(tv_customTel.text.toString())
        }

        tv_changeCompany.setOnClickListener {

            // The company picker opens only while no archive exists. Its choice returns under
            // request code 146.
            if(visitStatus == 0){

                val bundle = Bundle()
                bundle.putParcelableArrayList("commercialCompanyList",commercialCompanyList)
                startActivityToFragmentForResult(CompanyRemarksFragment::class.java,bundle,146)

            }


        }

    }

    override fun dataObserver() {

        // isCanRelation 1 clears openId so the button offers relation; any other value keeps the
        // detail's openid so the button opens the portrait.
        registerObserver(ChannelGuestFileBean::class.java).observe(this, Observer {

            emptylayout_show.showView()
            url = it?.recordWebUrl.toString()
            ImageLoaderManager.loadImage(it?.baseInfo?.headimgUrl,iv_headerUrl)
            tv_custom_name.text = it?.baseInfo?.customName
            tv_customTel.text = it?.baseInfo?.customMobile

            if(it?.baseInfo?.isCanRelation == 1){
                //可以关联
                tv_button.text = "立即关联"
                rlayout_unBind.visibility = View.GONE
                openId = ""
            }else{
               //不可以关联
                tv_button.text = "客户画像"
                rlayout_unBind.visibility = View.VISIBLE
                openId = it?.baseInfo?.openid.toString()
            }

            visitStatus = it?.baseInfo?.visitStatus!!
            //客档状态   0 无档案  1 沟通中 2 正式客档
            if(it?.baseInfo?.visitStatus == 2){
                //正式客档
                tv_sendVisit.text = "查看正式客档"
            }else if(it?.baseInfo?.visitStatus == 0){
                tv_sendVisit.text = "发起到访申请"
            }else{
                tv_sendVisit.visibility = View.GONE
            }

            // The received images are appended to imgList, and the adapter then gets the whole
            // list.
            imgList.addAll(it?.imgList!!)

            gridAdapter!!.setList(imgList as List<Any>)

            sellCustomArchivesId = it?.baseInfo?.sellCustomArchivesId!!

            // bindCommercialFlag 0 hides the company row. Otherwise the picker list is refilled
            // and any stored company name is shown without the trailing drawable.
            if(it?.bindCommercialFlag == 0){
                rlout_other.visibility = View.GONE
            }else{
                rlout_other.visibility = View.VISIBLE

                commercialCompanyList.clear()
                commercialCompanyList.addAll(it.commercialCompanyList)

                if(!RxDataTool.isNullString(it.baseInfo?.commercialCompanyName)){
                    tv_changeCompany.text = it.baseInfo?.commercialCompanyName
                    tv_changeCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                }

                // When the row cannot be edited and has no name, it shows the placeholder instead
                // of an empty field.
                if(visitStatus != 0){
                    //不是可编辑的
                    if(RxDataTool.isNullString(it.baseInfo?.commercialCompanyName)){
                        tv_changeCompany.text = "未填写"
                        tv_changeCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                    }
                }
            }

        })

        // Uses headerImgUrl kept from the picker result, because the bind answer itself is not
        // read.
        mViewModel.loadBindWX.observe(this, Observer {

            ImageLoaderManager.loadCircleImage(headerImgUrl,iv_headerUrl)
            tv_button.text = "客户画像"
            rlayout_unBind.visibility = View.VISIBLE

        })

        mViewModel.loadUnBindWX.observe(this, Observer {
            openId = ""
            ImageLoaderManager.loadImage(R.mipmap.perchbig_ico,iv_headerUrl)
            tv_button.text = "立即关联"
            rlayout_unBind.visibility = View.GONE

        })

        // The upload answer is a comma-separated list. "u1,u2" gives two addInfo calls, one for
        // each item.
        mViewModel.upLoadImage.observe(this, Observer {
            //上传完所有的图片后进行遍历上传服务器
            val s = it?.split(",")
            for(item in s!!){
                mViewModel.addInfo(customId,item)
            }
        })

        // Answers are paired with pendingPaths in arrival order. With [a, b] queued, the first
        // answer takes a and the second takes b; once the queue is empty, imgPath is used.
        mViewModel.loadAddinfo.observe(this, Observer {
            pdg?.hide()
            //上传成功后加入列表
            it?.archivesDescript = if (pendingPaths.isNotEmpty()) pendingPaths.removeAt(0) else imgPath
            it?.sellCustomArchivesExtId = it?.sellCustomArchivesExtId

            imgList.add(it!!)
            gridAdapter?.notifyDataSetChanged()
            gridAdapter!!.setList(imgList as List<Any>)

        })

        // The removal notices shift the positions of the rows that follow before the full list is
        // set again.
        mViewModel.delImg.observe(this, Observer {
            imgList.removeAt(removeIndex)
            gridAdapter?.notifyItemRemoved(removeIndex)
            gridAdapter?.notifyItemRangeChanged(removeIndex, imgList.size)
            gridAdapter!!.setList(imgList as List<Any>)

        })

        // RESULT_OK is set on the host activity so the screen that opened it can see that a visit
        // was requested. Confirming the dialog locks the company row, and the visit button is
        // hidden.
        mViewModel.loadVisit.observe(this, Observer {

            //本次发起时
            getThisActivity().setResult(Activity.RESULT_OK, Intent())

            SureCancelDialog.get(getThisContext()).setOnConfirmListener {

                tv_changeCompany.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                tv_changeCompany.setClickable(false)

            }.show("发起成功", it?.msg, "我知道了")

            tv_sendVisit.visibility = View.GONE
        })

    }

    /**
     * State 1 shows the error in the empty layout, state 2 clears the relation fields, state 4
     * shows a failure dialog, and other states go to the base class. The progress dialog is hidden
     * in every case.
     */
    override fun showError(state: Int, msg: String) {
        pdg?.hide()
        if (state == 1) {
            emptylayout_show.showError(msg)
        } else if(state == 2){
            openId = ""
            headerImgUrl = ""
            toastError(msg)
        }else if(state == 3){
            // A failed upload or addInfo leaves no path pending to pair with a later answer.
            pendingPaths.clear()
            toastError(msg)
        }else if(state == 4){

            SureCancelDialog.get(getThisContext()).setOnConfirmListener {

            }.show("发起失败",msg ,"我知道了")

        }else{
            super.showError(state, msg)
        }
    }

    private fun initImageAdapter() {

        // The adapter draws into recycler and routes remove taps to onRemoveClickListener.
        gridAdapter = CommImageAdapter(this.getThisFragment() as Fragment,recycler,2,null,onRemoveClickListener)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {

                128 -> {
                    // Stores the chosen openId and avatar, then binds them to this customer.
                    openId = data?.getStringExtra("openId").toString()
                    headerImgUrl = data?.getStringExtra("hederUrl").toString()
                    mViewModel.bindWX(customId, openId)

                }

                146 ->{
                    tv_changeCompany.setText(data?.getStringExtra("companyName").toString())
                }

                PictureConfig.CHOOSE_REQUEST ->{
                    // imgPath takes the first pick. All picks are queued in pendingPaths and
                    // uploaded together in one uploadImg call behind a cancelable progress dialog.
                    selectList = PictureSelector.obtainMultipleResult(data) as java.util.ArrayList<LocalMedia>

                    imgPath = selectList[0].uploadPath()

                    val list: MutableList<String> = mutableListOf()
                    for(item in selectList){
                        list.add(item.uploadPath())
                    }
                    pendingPaths.addAll(list)

                    pdg = ProgressDialogView(getThisContext())
                    pdg?.setCanselable(true)
                    pdg?.setMsg("上传中...")
                    pdg?.show()
                    mViewModel.uploadImg(list)
                }

            }
        }

    }

    override fun setTitle(): String = "客户详情"

    override fun isStatusBarDarkFont(): Boolean = false
}
