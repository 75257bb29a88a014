/*
 * Records a follow-up for one trade. It loads a RemindBean with the trade's customers, using the
 * trade id from the arguments. The user makes one follow-type choice across two radio groups,
 * ticks customers, attaches up to three images and submits. Submitting checks the input and fills
 * a SaveFollowRecord. With no images it saves at once; otherwise it uploads them first, and the
 * upload observer saves with the returned image string. On success it posts a refresh event and
 * finishes the host activity with RESULT_OK, and an event-bus flag makes onResume reload the data.
 */
package com.dalreria.salesTools.app.old.ui.fragments.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.adapter.RemindCustomAdaper
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.RemindBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.SaveFollowRecord
import com.dalreria.salesTools.app.old.mvvm.mode.common.FollowOrderViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment
import com.dalreria.salesTools.app.old.utils.DataUtils
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import kotlinx.android.synthetic.main.yjsales_fragment_follow_order.*
import org.prinolor.android.utils.RxDataTool

class FollowOrderFragment : BaseFragment<FollowOrderViewModel>() {

    /**
     * initView converts this with toInt for the record, so the argument must hold a numeric
     * string.
     */
    var myTradeId: String = ""
    private var customAdaper: RemindCustomAdaper? = null
    var selectList: ArrayList<LocalMedia> = ArrayList()
    private var saveFollowRecord: SaveFollowRecord? = null
    var paths: ArrayList<String> = ArrayList()
    /**
     * Holds the string delivered by the upload observer; the same value goes into imgUrl.
     */
    private var seekImg: String? = null//返回回来的图片字符串

    override fun setTitle(): String {
        return "订单跟进"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_follow_order
    }

    /**
     * Set by the refreshorderdetail event and consumed by the next onResume, so a reload happens
     * only after that event.
     */
    var isRefresh: Boolean = false

    override fun onResume() {
        super.onResume()
        // Cleared before reloading so later resumes don't reload again unless another event sets
        // it.
        if (isRefresh) {
            isRefresh = false
            initLoad()
        }
    }

    override fun initView() {
        super.initView()
        myTradeId = arguments?.getString("myTradeId").toString()
        emptylayout.setErrorClickListener { initLoad() }
        initLoad()
        // selectList is shared with this adapter: onActivityResult refills the same list, and
        // submit reads it to decide whether to upload.
        gridAdapter = CommImageAdapter(getThisFragment(), rcy_img, 1, selectList, null)
        gridAdapter?.setSelectMax(3)
        saveFollowRecord = SaveFollowRecord()
        saveFollowRecord?.myTradeId = myTradeId.toInt()
        saveFollowRecord?.infoStatus = getAString("infoStatus")
        initListener()
        initEvenListener()
    }

    fun initLoad() {
        emptylayout.showLoading()
        mViewModel.getInitLoad(myTradeId)
    }

    fun initEvenListener() {
        // Bound to the fragment's lifecycle; posting false clears a pending refresh instead of
        // setting one.
        LiveEventBus.get("refreshorderdetail", Boolean::class.java).observe(this as LifecycleOwner) {
            isRefresh = it
        }
    }

    fun initListener() {
        // The two groups act as one choice, so checking in one clears the other. clearCheck fires
        // the other group's listener with -1, and findViewById then returns null, so the guard
        // skips it.
        rad_followType.setOnCheckedChangeListener { _, checkid ->//跟近方式
            val btn = rad_followType.findViewById<RadioButton>(checkid)
            if (btn != null && btn.isChecked) {
                rad_followTypes.clearCheck()
                saveFollowRecord?.followType = btn.text.toString()
                edit_visitorsNum.setText("")
                // Only this follow type shows the visitor-count section. The count is blanked on
                // every change so a stale number isn't submitted with another type.
                if (btn.text.toString() == "回访") { //回访
                    liner_visit.visibility = View.VISIBLE
                } else {
                    liner_visit.visibility = View.GONE
                }
            }
        }
        rad_followTypes.setOnCheckedChangeListener { _, checkId ->//跟进方式
            val btn = rad_followTypes.findViewById<RadioButton>(checkId)
            if (btn != null && btn.isChecked) {
                rad_followType.clearCheck()
                liner_visit.visibility = View.GONE
                edit_visitorsNum.setText("")
                saveFollowRecord?.followType = btn.text.toString()
            }
        }
        tv_submit.setOnClickListener {
            if (RxDataTool.isNullString(saveFollowRecord?.followType)) {
                toast("请选择跟进方式")
                return@setOnClickListener
            }
            // The visitor count is mandatory only for this type; for other types a blank field
            // becomes null below.
            if (saveFollowRecord?.followType == "回访") {
                if (RxDataTool.isNullString(edit_visitorsNum.text.toString())) {
                    toast("回访跟进请输入来访人数")
                    return@setOnClickListener
                }
            }
            saveFollowRecord?.visitorsNum =
                if (RxDataTool.isNullString(edit_visitorsNum.text.toString())) null else edit_visitorsNum.text.toString().toInt()
            saveFollowRecord?.followContent = edit_followContent.text.toString().trim()
            val customNames: ArrayList<String> = arrayListOf()
            val sellcustomArchivesIds: ArrayList<String> = arrayListOf()
            // Names and ids are collected in the same checkList order, so the two comma-joined
            // strings stay index-aligned.
            customAdaper?.checkList?.forEach {
                customNames.add(it.customName)
                sellcustomArchivesIds.add(it.sellCustomArchivesId)
            }
            saveFollowRecord?.archivesName = DataUtils.listToString<String>(customNames, ',')
            saveFollowRecord?.sellCustomArchivesIds = DataUtils.listToString<String>(sellcustomArchivesIds, ',')
            // Without images the record is saved directly. With images the save is deferred until
            // upLoadImage emits, which runs requestsavefollowrecord.
            if (selectList.size == 0) {
                requestsavefollowrecord()
            } else {
                pdg = ProgressDialogView(getThisContext())
                pdg?.setCanselable(true)
                pdg?.setMsg("上传中...")
                pdg?.show()
                // Rebuilt on each submit so a retried upload doesn't resend earlier paths.
                paths.clear()
                selectList.forEach {
                    paths.add(it.uploadPath())
                }
                (mViewModel as FollowOrderViewModel).uploadImg(paths)
            }
        }
    }

    private fun requestsavefollowrecord() {
        mViewModel.savefollowrecord(saveFollowRecord)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picture chooser's result is handled, and it replaces the whole selection rather
        // than appending to it.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择
            selectList.clear()
            selectList.addAll(PictureSelector.obtainMultipleResult(data))
            gridAdapter?.setList(selectList)
        }
    }


    override fun dataObserver() {
        // Each emission creates a new adapter, so any previously ticked customers are dropped
        // along with the old checkList.
        registerObserver(RemindBean::class.java).observe(this, {
            emptylayout.showView()
            customAdaper = RemindCustomAdaper(it.customList)
            rcy_custom.adapter = customAdaper
            customAdaper?.adaperNotifyDataSetChanged()
            customAdaper?.setOnItemChildClickListener { adapter, view, position ->
                val checkbox = view as? CheckBox
                // Customers with status 3 can't be ticked. The box is unchecked and a dialog
                // offers CreateFileFragment with createType 3, passing an empty tel when none is
                // stored.
                if (it.customList[position].customStatus == 3) {//该客户未建档
                    checkbox?.isChecked = false
                    SureCancelDialog.get(context)
                        .setOnConfirmListener {
                            val bundle = Bundle()
                            bundle.putString(
                                "tel",
                                if (RxDataTool.isNullString(it.customList[position].customTel)) "" else it.customList[position].customTel
                            )
                            bundle.putString("realName", it.customList[position].customName)
                            bundle.putInt("createType", 3)
                            FragmentUtil.startFragment(context, CreateFileFragment::class.java, bundle)
                        }
                        .show(
                            "提示",
                            "客户“" + it.customList[position].customName + "”及其手机号还未被建档，为方便跟进，建议您立即建档。",
                            "我再考虑下",
                            "去建档"
                        )

                } else {
                    // After the click, checkList mirrors the box state: a tick adds the customer
                    // and an untick removes it.
                    if (checkbox?.isChecked!!) {
                        customAdaper?.checkList?.add(it.customList[position])
                    } else {
                        customAdaper?.checkList?.remove(it.customList[position])
                    }
                }
            }
        })
        (mViewModel as FollowOrderViewModel).upLoadImage.observe(this, {
            // Closes the upload dialog, stores the returned string as imgUrl, then performs the
            // save deferred at submit.
            pdg?.hide()
            seekImg = it
            saveFollowRecord?.imgUrl = it
            requestsavefollowrecord()
        })
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // Notifies other screens through the refreshorder event before returning RESULT_OK to the
        // activity that started this one.
        LiveEventBus.get<String>("refreshorder").post("refreshorder")
        (context as Activity).setResult(Activity.RESULT_OK)
        (context as Activity).finish()
    }

    override fun showError(state: Int, msg: String) {
        // State 1 errors replace the page with the error view, whose click reruns initLoad; every
        // other state only shows a toast.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    /**
     * Created fresh for each submit that has images, and hidden when the upload result arrives.
     */
    internal var pdg: ProgressDialogView? = null
    internal var gridAdapter: CommImageAdapter? = null

}
