/*
 * A report screen where the user picks reasons from a two-column grid of checkboxes, writes a
 * description and attaches pictures. Submit stays disabled until at least one reason, non-blank
 * text and at least one image are present. On submit, a progress dialog is shown and the pictures'
 * upload paths go to the view model's uploadImg. When upLoadImage emits, dataObserver joins the
 * reasons and calls saveReport. showSuccess or showError then reports the outcome. reportReasonsCk
 * and selectList are updated by the checkbox, picker and image-grid callbacks, and every one of
 * those callbacks re-runs isCanClick.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.app.widget.adapter.CommImageAdapter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ReportReasonsAdapter
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ReportViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import java.util.ArrayList
import org.prinolor.android.view.ProgressDialogUtil

class ReportFragment : BaseFragment<ReportViewModel>() {


    internal var gridAdapter: CommImageAdapter? = null

    internal var pdg: ProgressDialogUtil? = null

    /**
     * Checkbox click positions index into this list, so its order must match the rows built by
     * ReportReasonsAdapter from it.
     */
    var reportReasons = arrayListOf("人身攻击", "垃圾广告", "政治敏感", "违法犯罪", "恐怖血腥", "其他") // 举报理由

    /**
     * Kept in the order the boxes were checked, which is also the order of the joined string sent
     * in saveReport.
     */
    var reportReasonsCk: ArrayList<String> = arrayListOf() // 被选中的理由

    /**
     * The same instance is handed to CommImageAdapter, and the picker result refills it in place
     * rather than replacing it.
     */
    var selectList: ArrayList<LocalMedia> = ArrayList() // 上传的图片传集合

    /**
     * Rebuilt from selectList on every submit tap, so repeated taps do not pile up stale paths.
     */
    var paths = arrayListOf<String>()

    var seekImg = ""  // 后台存储的图片路径

    var toUserCID = "" // 被举报人的CID

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_report

    override fun setTitle(): String = "举报"

    override fun initView() {
        super.initView()

        // A missing argument leaves an empty string, which is passed unchanged to saveReport.
        toUserCID = arguments?.getString("toUserCID") ?: ""  // 被举报人的CID

        initReportReasonsAdapter()
        initImageAdapter()     //初始化图片适配器

        // 提交
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // A new dialog is made on each tap and is cancelable. It is hidden only when
            // upLoadImage emits.
            pdg = ProgressDialogUtil(thisContext)
            pdg?.setCanselable(true)
            pdg?.setMsg("上传中...")
            pdg?.show()
            paths.clear()
            for (localMedia in selectList) {
                paths.add(localMedia.uploadPath())
            }
            // The upload result comes back through the upLoadImage LiveData, and the observer in
            // dataObserver finishes the submission.
            mViewModel.uploadImg(paths)
        }

        // 举报详细信息字数改变监听
        requireView().findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the raw length including spaces, so "ab c" displays 4/500,
                // while isCanClick trims, so whitespace-only text still keeps submit disabled.
                requireView().findViewById<TextView>(R.id.tv_contentCount).text = "情况描述(${requireView().findViewById<EditText>(R.id.et_content).text.toString().length}/500）"
                isCanClick()
            }

        })
        // 信息详情编辑框的 支持滚动
        requireView().findViewById<EditText>(R.id.et_content).setOnTouchListener { v, event ->
            if (v.id == R.id.et_content) {
                val contentEt = requireView().findViewById<EditText>(R.id.et_content)
                // The parent is only kept from stealing the gesture while the text can scroll. On
                // ACTION_UP interception is handed back so the outer scrolling works again.
                if (canVerticalScroll(contentEt)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself for cursor placement
            // and scrolling.
            false
        }
    }

    /**
     * 初始化  选择举报理由的输出集合
     * */
    fun initReportReasonsAdapter() {
        val reportReasonsAdapter = ReportReasonsAdapter(reportReasons)
        val gridLayoutManager = GridLayoutManager(thisContext, 2)

        val rv_reportReasons = requireView().findViewById<RecyclerView>(R.id.rv_reportReasons)
        rv_reportReasons.layoutManager = gridLayoutManager
        rv_reportReasons.setHasFixedSize(true)  // 内容变化不改变RecyclerView自身尺寸
        rv_reportReasons.isNestedScrollingEnabled = false
        rv_reportReasons.adapter = reportReasonsAdapter
        reportReasonsAdapter.adaperNotifyDataSetChanged()  // 适配器 刷新
        reportReasonsAdapter.setOnItemChildClickListener { adapter, view, position ->  // checkBox选择事件
            val ck = view as? CheckBox
            // The checkbox's new state decides whether the reason is added or removed. Removal
            // only happens when the reason is already present.
            if (ck?.isChecked!!) {
                reportReasonsCk.add(reportReasons[position])
            } else {
                if (reportReasonsCk.contains(reportReasons[position])) {
                    reportReasonsCk.remove(reportReasons[position])
                }
            }
            isCanClick()
        }
    }

    override fun dataObserver() {
        //图片上传完（后台存储）
        mViewModel.upLoadImage.observe(this, Observer {
            pdg?.hide()
            seekImg = it!!

            // Joins the reasons with commas and no leading separator. For example, checking 垃圾广告
            // then 其他 gives "垃圾广告,其他".
            var reasoningStr = ""   // 选中的理由
            for (item in reportReasonsCk) {
                if (reasoningStr == "") {
                    reasoningStr = item
                } else {
                    reasoningStr += ",$item"
                }
            }

            mViewModel.saveReport(toUserCID, reasoningStr, requireView().findViewById<EditText>(R.id.et_content).text.toString(), seekImg)
        })
    }

    override fun showSuccess(state: Int, msg: String) {
        SureCancelDialog.get(thisContext)
                .setOnConfirmListener {
                    // Confirming the success dialog closes this screen.
                    finishFramager()
                }
                .show("提交成功", "我们将尽快了解情况，及时反馈~", "好的")
    }

    override fun showError(state: Int, msg: String) {
        SureCancelDialog.get(thisContext)
                .setOnConfirmListener {
                }
                .show("提交失败", msg, "好的")
    }

    /**
     * 初始化图片选择
     * */
    private fun initImageAdapter() {
        // The callback runs after the grid changes the shared selectList. It re-validates and
        // refreshes the image counter, and it ignores the position.
        gridAdapter = CommImageAdapter(thisFragment, requireView().findViewById<RecyclerView>(R.id.recycler_iv), 1, selectList, { position ->
            isCanClick()
            requireView().findViewById<TextView>(R.id.tv_ivCount).text = "添加图片(${selectList.size}/9)"
        }, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result replaces the selection. A cancelled pick leaves the
        // current images as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList.clear()
            selectList.addAll(PictureSelector.obtainMultipleResult(data))
            gridAdapter!!.setList(selectList)
            requireView().findViewById<TextView>(R.id.tv_ivCount).text = "添加图片(${selectList.size}/9)"
            isCanClick()
        }
    }

    /** 验证信息 */
    fun isCanClick() {
        // The button is disabled first, and each unmet rule returns early. It ends enabled only
        // when all three checks pass.
        requireView().findViewById<Button>(R.id.btn_submit).isClickable = false
        requireView().findViewById<Button>(R.id.btn_submit).isEnabled = false
        if (reportReasonsCk.size == 0) { //至少选中一个举报理由
            return
        }

        if (requireView().findViewById<EditText>(R.id.et_content).text.toString().trim().isEmpty()) {
            return
        }
        if (selectList.size == 0) {
            return
        }
        requireView().findViewById<Button>(R.id.btn_submit).isClickable = true
        requireView().findViewById<Button>(R.id.btn_submit).isEnabled = true
    }


    /**
     * scrollView 嵌套 EdiText 实现EditText上下滑动
     */
    fun canVerticalScroll(contentEt: EditText): Boolean {
        //滚动的距离
        val scrollY = contentEt.scrollY
        //含滚动距离的总高度
        val scrollRange = contentEt.layout.height
        //减去padding值为 文字内容高度
        val contentHeight = contentEt.height - contentEt.compoundPaddingTop - contentEt.compoundPaddingBottom
        // When the laid-out text height equals the visible content height, there is nothing to
        // scroll.
        if (scrollRange - contentHeight == 0) {
            return false
        }
        // With scrollRange 300 and contentHeight 100, the maximum scroll is 200. scrollY 0 gives 0
        // < 199, which is true, and scrollY 200 is caught by scrollY > 0. With a short text such
        // as 50 − 100, scrollY 0 fails both tests and the result is false.
        return scrollY > 0 || scrollY < scrollRange - contentHeight - 1
    }
}
