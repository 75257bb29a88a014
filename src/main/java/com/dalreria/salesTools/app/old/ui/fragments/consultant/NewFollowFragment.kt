/*
 * Collects a follow-up record for a customer and submits it through the view model, with a follow
 * type chosen from radio buttons, a visitor count, a note and up to 9 images. Two radio groups
 * share one value, the tag on rg_callVisitStatus, so whichever group was checked last sets the
 * submitted type. On submit without images it calls fllowCustom directly. With images it shows a
 * progress dialog and uploads the local paths, and the upLoadImage observer stores the returned
 * string and then calls fllowCustom. On success it returns RESULT_OK to the host activity and
 * finishes it; an error hides the dialog.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.NewFollowViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

import kotlinx.android.synthetic.main.yjsales_fragment_new_follow.*

import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.view.ProgressDialogUtil

class NewFollowFragment : BaseFragment<NewFollowViewModel>() {

    internal var gridAdapter: CommImageAdapter? = null
    /**
     * Holds the picked images that the grid adapter shows; onActivityResult replaces its contents.
     */
    var selectList: ArrayList<LocalMedia> = arrayListOf()
    internal var pdg: ProgressDialogUtil? = null
    var paths: ArrayList<String> = arrayListOf()
    /**
     * Stays empty until an upload result arrives, so a submit without images sends it unchanged.
     */
    var imagePath: String = ""

    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_new_follow

    override fun initView() {
        super.initView()

        initImageAdapter()
        // Checking a button copies its tag into this group's tag and clears the other group, so
        // only one group keeps a checked button; the null and isChecked check skips the callback
        // that clearCheck fires.
        rg_callVisitStatus.setOnCheckedChangeListener { group, checkedId ->
            val selectRb: RadioButton? = group.findViewById(checkedId)
            if (selectRb != null && selectRb.isChecked) {
                rg_callVisitStatus.tag = selectRb.tag
                rg_callVisit.clearCheck()
                // Button tags must be integer strings. Tag 3 shows the visitor count field; any
                // other tag hides it and empties it, so fllowCustom sends null as the count.
                if (selectRb.tag.toString().toInt() != 3) {
                    //只有电访成功的时候才需要填写来访人数
                    layout_callVisit.visibility = View.GONE
                    et_callVisitStatusNum.setText("")

                } else {
                    layout_callVisit.visibility = View.VISIBLE

                }

            }

        }
        // Buttons in this group also write their tag into rg_callVisitStatus.tag, so fllowCustom
        // reads the type from one place; the visitor count always stays hidden here.
        rg_callVisit.setOnCheckedChangeListener { group, checkedId ->
            val selectRb: RadioButton? = group.findViewById(checkedId)
            if (selectRb != null && selectRb.isChecked) {
                rg_callVisitStatus.tag = selectRb.tag
                rg_callVisitStatus.clearCheck()
                layout_callVisit.visibility = View.GONE
                et_callVisitStatusNum.setText("")
            }

        }
        et_processStr.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Shows the current length against 500, for example "12/500"; this line does not
                // limit the input.
                tvContextMax.text = "${et_processStr.text.length}/${500}"
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

        tv_bottom.setOnClickListener {
            // A missing tag means neither group has had a button checked yet.
            if (rg_callVisitStatus.tag == null || RxDataTool.isNullString(rg_callVisitStatus.tag.toString())) {
                toast("请选择跟进方式"); return@setOnClickListener
            }
            //电访成功
            if (Integer.parseInt(rg_callVisitStatus.tag.toString()) == 3) {
                if (RxDataTool.isNullString(et_callVisitStatusNum.text.toString())) {
                    toast("请输入来访人数");return@setOnClickListener
                } else if (et_callVisitStatusNum.text.toString().toInt() == 0) {
                    toast("来访人数输入错误");return@setOnClickListener
                }
            }
            if (selectList.size == 0) {//没有图片，直接提交
                fllowCustom()

            } else {
                pdg = ProgressDialogUtil(thisContext)
                pdg?.setCanselable(true)
                pdg?.setMsg("上传中...")
                pdg?.show()
                // Cleared on each submit so repeated taps don't pile up earlier paths.
                paths.clear()
                selectList.forEach {
                    paths.add(it.uploadPath())
                }
                // Submission continues in the upLoadImage observer once the upload emits.
                mViewModel.uploadImg(paths)
            }


        }
    }

    /**
     * Sends customId from the fragment arguments (the !! throws if it is missing), the type from
     * the shared tag, the note, the count or null when empty, and imagePath.
     */
    fun fllowCustom() {
        mViewModel.getFollowState(
            arguments?.getString("customId")!!,
            rg_callVisitStatus.tag.toString().toInt(),
            et_processStr.text.toString(),
            if (RxDataTool.isNullString(et_callVisitStatusNum.text.toString())) null else et_callVisitStatusNum.text.toString().toInt(),
            imagePath
        )
    }

    //图片选择列表
    private fun initImageAdapter() {
        gridAdapter = CommImageAdapter(thisFragment, recycler, 1, selectList) {
            // Keeps the "(n/9)" label in step whenever the adapter changes the list.
            tvImgCount.text = "（${selectList.size}/9）"
        }
        gridAdapter?.setSelectMax(9)

    }

    override fun dataObserver() {

        // The submit for a record with images runs only here, after the upload result is stored in
        // imagePath.
        mViewModel.upLoadImage.observe(this) {
            pdg?.hide()
            imagePath = it!!
            fllowCustom()
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toastSuccess(msg)
        val intent = Intent()
        thisActivity.setResult(RESULT_OK, intent)
        finishActivity()
    }

    /**
     * 加载异常时
     */
    override fun showError(state: Int, msg: String) {
        pdg?.hide()
        toastError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to an OK result from the picture selector and replaces the whole selection
        // rather than appending to it.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList.clear()
            selectList.addAll(PictureSelector.obtainMultipleResult(data))
            gridAdapter!!.setList(selectList)
            tvImgCount.text = "（${selectList.size}/9）"
        }


    }

    override fun setTitle() = "新增跟进"
}
