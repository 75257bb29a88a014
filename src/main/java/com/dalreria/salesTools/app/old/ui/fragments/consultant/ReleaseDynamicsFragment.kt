/*
 * A screen for publishing a post with text and either several images or one video. Typed text
 * enables the publish button. Picker results come back through onActivityResult, which sets
 * uploadType and the adapter's limit and refills selectList in place. Publishing shows a progress
 * dialog and sends the trimmed text, type and file paths to the view model. The view model's
 * result arrives through showSuccess or showError, and both hide the dialog.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.comm.library.emum.UploadType
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RefreshDynamicList
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ReleaseDynamicsModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.ProgressDialogView

import kotlinx.android.synthetic.main.yjsales_fragment_releasedynamics.*

import org.greenrobot.eventbus.EventBus
import org.prinolor.android.utils.RxDataTool

class ReleaseDynamicsFragment : BaseFragment<ReleaseDynamicsModel>() {

    /**
     * Starts as IMAGE until a picker returns, and decides whether the click handler uploads every
     * selected file or only the first.
     */
    var uploadType: UploadType = UploadType.IMAGE
    internal var adapter: CommImageAdapter? = null
    internal var pdg: ProgressDialogView? = null

    /**
     * The adapter holds this same list instance, so refilling it in place keeps the displayed
     * thumbnails and the uploaded files in step.
     */
    internal var selectList = ArrayList<LocalMedia>()

    override fun setTitle(): String {
        return "发布动态"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_releasedynamics
    }

    override fun initView() {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The check uses trimmed text, so text made only of whitespace leaves the publish
                // button disabled.
                val b = !RxDataTool.isNullString(etContent.text.toString().trim())
                // The counter shows the untrimmed length, so "ab " displays 3/500 even though only
                // "ab" would be sent.
                tvContextMax.text = "字数：" + etContent.text.length + "/" + "500"
                tv_release_dynamics.isEnabled = b
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        pdg = ProgressDialogView(thisContext)
        pdg?.setCanselable(true)
        pdg?.setMsg("正在发布楼盘动态......")
        adapter = CommImageAdapter(thisFragment, recycler, 4, selectList, null)
        tv_release_dynamics.setOnClickListener {
            val content = etContent.text.toString().trim()
            // Repeats the emptiness check, because the button is only enabled once the text first
            // changes.
            if (RxDataTool.isNullString(content)) {
                toast("请输入您发布的内容")
                return@setOnClickListener
            }
            pdg?.show()

            val fileList = ArrayList<String>()
            // For video, only the first selected item is sent, so a list of three items still
            // yields one path.
            if (uploadType.ecode == UploadType.VIDEO.ecode) {
                if (selectList!!.size > 0) {
                    fileList.add(selectList!!.get(0).uploadPath())
                }

            } else {
                for (localMedia in selectList!!) {
                    fileList.add(localMedia.uploadPath())
                }
            }
            mViewModel!!.save(content, uploadType!!, fileList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 188: images picked, 909: a video picked
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    uploadType = UploadType.IMAGE
                    adapter!!.setSelectMax(9)
                    adapter!!.setOnRemoveClickListener { }
                }
                909 -> {
                    uploadType = UploadType.VIDEO
                    adapter!!.setSelectMax(1)
                    // Removing the single video clears the whole shared selection.
                    adapter!!.setOnRemoveClickListener { selectList!!.clear() }
                }
            }
            // Each successful result replaces the previous selection instead of adding to it. A
            // request code not matched above still replaces it but keeps the old uploadType.
            selectList!!.clear()
            selectList!!.addAll(PictureSelector.obtainMultipleResult(data))
            adapter!!.setList(selectList)
        }
    }

    override fun showError(state: Int, msg: String) {
        pdg?.hide()
        super.showError(state, msg)
    }

    override fun showSuccess(state: Int, msg: String) {
        pdg?.hide()
        toast(msg)
        // Posts RefreshDynamicList before the screen closes, so any subscriber can reload its
        // list.
        EventBus.getDefault().post(RefreshDynamicList())
        finishFramager()
    }
}
