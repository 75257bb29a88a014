/*
 * Form for following up on a work order or submitting it for review, chosen by the
 * followOrApplication argument (0 for follow-up, any other value for review). A text watcher
 * enables the submit button only when the trimmed text is non-blank and updates a character count
 * shown against 200. Pictures chosen through PictureSelector come back in onActivityResult and
 * replace selectList, which CommImageAdapter displays. Submitting sends the text and the media
 * upload paths to the view model behind a progress dialog. showSuccess then posts
 * RefreshWorklistEven so WorkListDetailFragment reloads, and closes this screen.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.comm.library.emum.UploadType
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshWorklistEven
import com.dalreria.salesTools.app.old.mvvm.mode.sell.WorkListExamineModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.ProgressDialogView

import org.greenrobot.eventbus.EventBus
import org.prinolor.android.utils.RxDataTool

class WorkListExamineFragment : BaseFragment<WorkListExamineModel>() {

    private var followOrApplication: Int? = null
    private var workId: Int?=null
    private var gridAdapter: CommImageAdapter? = null
    private var pdg: ProgressDialogView?=null
    override fun setCreatedLayoutViewId(): Int =R.layout.yjsales_fragment_work_followorapplication
    override fun setTitle(): String {
       val data = arguments;
        if (data != null) {
            // Only 0 gives the follow-up title; missing arguments or any other value give the
            // review title.
            if (data.getInt("followOrApplication") == 0){
               return "跟进工单"
            }else{
                return "提交审核工单"
            }
        }else{
            return "提交审核工单"
        }
    }

    override fun initView() {
        val data = arguments;
        workId = data?.getInt("workId")
        followOrApplication = data?.getInt("followOrApplication")
        // The same hint text is reused as the toast when the user submits blank content.
        val s = if (followOrApplication != 0)"请输入您的提交审核的内容..." else "请输入您的跟进内容..."
        requireView().findViewById<EditText>(R.id.etContent).hint = s
        pdg =   ProgressDialogView(getThisContext())
        pdg?.setCanselable(true)
        pdg?.setMsg("正在提交数据，请稍等.....")
        requireView().findViewById<EditText>(R.id.etContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so text made only of spaces counts as blank and disables the button;
                // the counter also shows the trimmed length, for example "  ab " shows 2/200.
                val feedbackContent: String = requireView().findViewById<EditText>(R.id.etContent).getText().toString().trim()
                if (RxDataTool.isNullString(feedbackContent)) {
                     changeTextColor(false)
                } else {
                     changeTextColor(true)
                }
                requireView().findViewById<TextView>(R.id.tvContextMax).text = "字数：" + feedbackContent.length + "/" + 200
            }
        })
        //初始化九宫格
        initImageAdapter()
        requireView().findViewById<TextView>(R.id.tv_Submission).setOnClickListener(View.OnClickListener {
            val feedbackPath: MutableList<String> = ArrayList()
            val feedbackContent: String = requireView().findViewById<EditText>(R.id.etContent).getText().toString().trim()
            // This check catches blank content whatever state the button is in.
            if (RxDataTool.isNullString(feedbackContent)) {
                toast(s)
                return@OnClickListener
            }
            pdg?.show()
            // Paths are collected in selection order, one per selected item, through uploadPath().
            for (localMedia in selectList) {
                feedbackPath.add(localMedia.uploadPath())
            }
            // The progress dialog stays up until showSuccess or showError hides it.
            mViewModel.followorapplication(workId!!, followOrApplication!!, feedbackContent,uploadType, feedbackPath)
        })
    }

    private fun initImageAdapter() {
        // The adapter is given selectList itself, the same list that onActivityResult later
        // refills.
        gridAdapter =
            CommImageAdapter(
                getThisFragment(), requireView().findViewById(R.id.recycler_foll),
                1, selectList, null
            )
    }

    /**
     * Stays IMAGE unless changed outside this class, and is sent with each submission.
     */
    var uploadType: UploadType = UploadType.IMAGE
    var paths: ArrayList<String> = ArrayList()
    private var selectList: ArrayList<LocalMedia> =
        ArrayList()

    override fun onActivityResult(requestCode: Int , resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // A new pick replaces the earlier selection instead of adding to it; a cancelled pick
            // or any other request code leaves it untouched.
            selectList.clear()
            selectList.addAll(PictureSelector.obtainMultipleResult(data))
            // gridAdapter is created in initView, so this relies on initView having run before any
            // picker result arrives.
            gridAdapter!!.setList(selectList)
        }
    }

    //更改确认按钮的颜色
    private fun changeTextColor(isChange: Boolean) {
        // When enabled the button gets the highlight colour; when disabled it turns grey and
        // ignores clicks.
        if (isChange) {
            requireView().findViewById<TextView>(R.id.tv_Submission).setBackgroundColor(
                ContextCompat.getColor(
                    getThisContext(),
                    R.color.yjsales_color_ffa70e
                )
            )
            requireView().findViewById<TextView>(R.id.tv_Submission).setEnabled(true)
        } else {
            requireView().findViewById<TextView>(R.id.tv_Submission).setBackgroundColor(
                ContextCompat.getColor(
                    getThisContext(),
                    R.color.yjsales_color_dfdfdf
                )
            )
            requireView().findViewById<TextView>(R.id.tv_Submission).setEnabled(false)
        }
    }

    override fun showError(state: Int, msg: String) {
        // The dialog is hidden before the base class handles the error, so the user can edit and
        // try again.
        pdg?.hide()
        super.showError(state, msg)
    }

    override fun showSuccess(state: Int, msg: String) {
        pdg?.hide()
        toast(msg)
        // The type sent is followOrApplication; WorkListDetailFragment hides its submit bar when
        // this is 1.
        var  even = RefreshWorklistEven(workId!!,followOrApplication!!)
        var  bus = EventBus.getDefault()
        bus.post(even)
        // The screen closes only after the event has been posted, so the detail screen is told to
        // reload before this one goes away.
        finishFramager();

    }

}
