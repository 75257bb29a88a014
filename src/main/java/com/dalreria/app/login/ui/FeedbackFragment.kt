/*
 * Collects a feedback category, text and optional images, then submits them through the view model
 * and opens the feedback history. Pressing submit saves directly when no images are picked.
 * Otherwise it shows a progress dialog, gathers upload paths and calls uploadImg, and the
 * upLoadImage observer stores the result in seekImg before saving. The loadSave observer clears
 * the text, images and seekImg and disables the button. selectList is handed to the image adapter
 * at creation and pushed again through setList whenever it changes.
 */
package com.dalreria.app.login.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.mode.FeedbackViewModel
import com.dalreria.app.widget.adapter.CommImageAdapter
import com.dalreria.comm.library.ui.BaseMFragment
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.view.ProgressDialogUtil

class FeedbackFragment : BaseMFragment<FeedbackViewModel>() {

    internal var gridAdapter: CommImageAdapter? = null

    /**
     * Picked media: refilled from the picker result, cleared after a successful save, and read on
     * submit to decide whether an upload is needed.
     */
    var selectList: ArrayList<LocalMedia> = ArrayList()
    /**
     * Reusable buffer of upload paths, rebuilt from selectList on every submit that has images.
     */
    var paths: ArrayList<String> = ArrayList()


    /**
     * When true, the next onResume clears it and reloads the init data once.
     */
    var isNewLoading = false

    internal var pdg: ProgressDialogUtil? = null

    /**
     * Category label sent with the feedback; starts as "BUG" with rb_bug checked in initView, then
     * becomes the text of whichever radio button is checked.
     */
    var seekType = "BUG"
    /**
     * Upload result attached to the saved feedback; it stays empty when no images are uploaded and
     * is reset after each save.
     */
    var seekImg = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.login_fragment_feedback
    }

    override fun onResume() {
        super.onResume()
        if(isNewLoading){
            isNewLoading = false
            mViewModel.getInit()
        }
    }

    override fun initView() {

        view!!.findViewById<RadioButton>(R.id.rb_bug).isChecked = true

        view!!.findViewById<EditText>(R.id.et_feedback).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Enables submit only for non-blank text as judged by RxDataTool.isNullString, and
            // refreshes the counter against the 200 limit, e.g. 12 characters shows 字数：12/200.
            override fun afterTextChanged(s: Editable?) {
                view!!.findViewById<Button>(R.id.btn_feedback).isEnabled  = !RxDataTool.isNullString(view!!.findViewById<EditText>(R.id.et_feedback).text.toString())
                view!!.findViewById<TextView>(R.id.tvContextMax).text = "字数：${view!!.findViewById<EditText>(R.id.et_feedback).text.length}/200"
            }

        })

        mViewModel.getInit()

        initImageAdapter()
        // The header menu opens the history screen, and the loadInit observer toggles its tip.
        headerLayout?.setmMenuOneText("记录") {
            startFragment(FeedbackOldFragment(), null)
        }
        headerLayout?.menuOneView?.setTextColor(
            ContextCompat.getColor(thisContext, R.color.login_btn_color_check)
        )
        headerLayout?.menuOneView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.mipmap.login_feadback_old, 0, 0, 0
        )
        headerLayout?.menuOneView?.compoundDrawablePadding = 5

        view!!.findViewById<RadioGroup>(R.id.rg_class).setOnCheckedChangeListener { radioGroup, i ->
            seekType = radioGroup.findViewById<RadioButton>(i).text.toString()

        }
        view!!.findViewById<Button>(R.id.btn_feedback).setOnClickListener {

            // Without images the feedback is saved at once; with images, saving waits for the
            // upLoadImage observer.
            if (selectList.size == 0) {
                saveFeedback()
            } else {
                pdg = ProgressDialogUtil(getThisContext())
                pdg?.setCanselable(true)
                pdg?.setMsg("上传中...")
                pdg?.show()

                // Cleared first so that repeated submissions do not resend paths from earlier
                // attempts.
                paths.clear()
                for (media in selectList) {
                    paths.add(media.uploadPath())
                }
                mViewModel.uploadImg(paths)
            }
        }

        // Second watcher on the same field; both run on every change, and this one also sets
        // clickability to match the enabled state.
        view!!.findViewById<EditText>(R.id.et_feedback).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}


            override fun afterTextChanged(s: Editable) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isNull = RxDataTool.isNullString(s.toString())
                if (isNull) {
                    view!!.findViewById<Button>(R.id.btn_feedback).isClickable = false
                    view!!.findViewById<Button>(R.id.btn_feedback).isEnabled = false
                } else {
                    view!!.findViewById<Button>(R.id.btn_feedback).isClickable = true
                    view!!.findViewById<Button>(R.id.btn_feedback).isEnabled = true
                }
            }
        })
    }

    fun saveFeedback() {
        mViewModel.saveFeedback(seekType, view!!.findViewById<EditText>(R.id.et_feedback).text.toString(), seekImg)
    }

    override fun dataObserver() {

        mViewModel.loadInit.observe(this) {
            // Only an isNewBack value of 1 shows the tip; a null payload or any other value hides
            // it.
            if (it?.getInteger("isNewBack") == 1) {
                headerLayout?.menuOneView?.setTipVisibility(true)
            } else {
                headerLayout?.menuOneView?.setTipVisibility(false)
            }
        }
        mViewModel.upLoadImage.observe(this) { obj ->
            kotlin.run breaking@{

                // The dialog is hidden before the save starts; obj!! throws if the upload delivers
                // null.
                if (pdg != null)
                    pdg!!.hide()
                val token = obj!!
                seekImg = token
                saveFeedback()
            }
        }

        // After a successful save the form is reset so the next feedback starts empty, and the
        // button stays disabled until new text arrives.
        mViewModel.loadSave.observe(this) { result ->
            kotlin.run breaking@{
                toastSuccess(result?.msg)
                view!!.findViewById<EditText>(R.id.et_feedback).setText("")
                seekImg = ""
                selectList.clear()
                gridAdapter!!.setList(selectList)
                view!!.findViewById<Button>(R.id.btn_feedback).isClickable = false
                view!!.findViewById<Button>(R.id.btn_feedback).isEnabled = false

                startActivityToFragment(FeedbackOldFragment::class.java, null)

            }
        }
    }

    /**
     * Also hides the progress dialog, so a failed upload or save does not leave it on screen.
     */
    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        if (pdg != null)
            pdg!!.hide()
    }


    override fun setTitle(): String {
        return "意见反馈"
    }


    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initImageAdapter() {

        gridAdapter = CommImageAdapter(
            thisFragment,
            view!!.findViewById<RecyclerView>(R.id.recycler),
            1,
            selectList,
            null
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result for CHOOSE_REQUEST replaces the selection, and it
        // replaces it wholesale instead of appending.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList!!.clear()
            selectList!!.addAll(PictureSelector.obtainMultipleResult(data))
            gridAdapter!!.setList(selectList)
        }
    }

}
