/*
 * Lets the user send feedback: a type from the radio group, text from the edit box and optional
 * picked images. Submitting with no images calls saveFeedback directly. With images it shows a
 * progress dialog and calls uploadImg, and the upLoadImage observer stores the returned value in
 * seekImg before saving. The loadSave observer resets the form and opens FeedbackOldFragment,
 * which the header's first menu item also opens. getInit's result toggles that menu item's tip,
 * and a FeedBackEven received while away makes onResume call getInit again; EventBus registration
 * starts in initView and ends in onDestroy.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.event.FeedBackEven
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.RxDataTool
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.old.mvvm.mode.FeedbackViewModel

class FeedbackFragment : BaseFragment<FeedbackViewModel>() {

    internal var pdg: ProgressDialogView? = null
    internal var gridAdapter: CommImageAdapter? = null
    /**
     * Set by receiveEventBus and cleared by onResume before it calls getInit, so each event causes
     * one reload.
     */
    var isNewLoading = false

    override fun setTitle(): String {
        return "意见反馈"
    }

    var selectList: ArrayList<LocalMedia> = ArrayList()
    var paths: ArrayList<String> = ArrayList()
    /**
     * Stays "BUG" until the user changes the choice. rb_bug is checked before the group's listener
     * is attached, so that first check does not rewrite it.
     */
    var seekType: String = "BUG"
    /**
     * Empty until an upload result arrives. The loadSave observer resets it after each save.
     */
    var seekImg: String = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_feedback
    }

    override fun onResume() {
        super.onResume()
        if (isNewLoading) {
            isNewLoading = false
            mViewModel.getInit()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: FeedBackEven) {
        isNewLoading = true
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        requireView().findViewById<RadioButton>(R.id.rb_bug).isChecked = true
        requireView().findViewById<EditText>(R.id.et_feedback).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val flag: Boolean = !RxDataTool.isNullString(requireView().findViewById<EditText>(R.id.et_feedback).text.toString())
                // The counter shows the current length against 200. The button is enabled only
                // while RxDataTool.isNullString returns false for the text.
                requireView().findViewById<TextView>(R.id.tvContextMax).text = "字数：" + requireView().findViewById<EditText>(R.id.et_feedback).text.length + "/200"
                requireView().findViewById<Button>(R.id.btn_feedback).isEnabled = flag
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        mViewModel.getInit()
        initImageAdapter()
        headerLayout?.getMenuOneView()?.let {
            it.setOnClickListener {
                startActivityToFragment(FeedbackOldFragment::class.java, null)
            }
        }
        // seekType becomes the checked button's visible text, not its id.
        requireView().findViewById<RadioGroup>(R.id.rg_class).setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            seekType = group.findViewById<RadioButton>(checkedId).text.toString()
        }
        requireView().findViewById<Button>(R.id.btn_feedback).setOnClickListener {
            // Without attachments, the save goes out with the current seekImg, which is empty
            // after a reset.
            if (selectList.size == 0) {
                saveFeedback()
            } else {
                pdg = ProgressDialogView(thisContext)
                pdg?.let {
                    pdg!!.canselable = true
                }
                pdg?.let {
                    pdg!!.msg = "上传中..."
                }
                pdg?.let {
                    pdg!!.show()
                }
                // Cleared first so that a repeated submit sends only the upload paths of the
                // current selection.
                paths.clear()
                for (media in selectList) {
                    paths.add(media.uploadPath())
                }
                mViewModel.uploadImg(paths)
            }
        }
        // A second watcher on the same field also toggles isClickable along with isEnabled.
        requireView().findViewById<EditText>(R.id.et_feedback).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val strEmpty: Boolean = RxDataTool.isNullString(s.toString())
                if (strEmpty) {
                    requireView().findViewById<Button>(R.id.btn_feedback).isClickable = false
                    requireView().findViewById<Button>(R.id.btn_feedback).isEnabled = false
                } else {
                    requireView().findViewById<Button>(R.id.btn_feedback).isClickable = true
                    requireView().findViewById<Button>(R.id.btn_feedback).isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun saveFeedback() {
        mViewModel.saveFeedback(seekType, requireView().findViewById<EditText>(R.id.et_feedback).text.toString(), seekImg)
    }

    override fun dataObserver() {
        mViewModel.loadInit.observe(this, Observer {
            // Only a value of 1 shows the tip. Any other value, or a null result, hides it.
            if (it?.getInteger("isNewBack") == 1) {
                headerLayout?.getMenuOneView()?.let {
                    headerLayout?.getMenuOneView()?.setTipVisibility(true)
                }
            } else {
                headerLayout?.getMenuOneView()?.let {
                    headerLayout?.getMenuOneView()?.setTipVisibility(false)
                }
            }

        })
        mViewModel.upLoadImage.observe(this, Observer {
            pdg?.let {
                pdg!!.hide()
            }
            // The result is force-unwrapped, so a null upload result throws before saving.
            seekImg = it!!
            saveFeedback()
        })
        mViewModel.loadSave.observe(this, Observer {
            toastSuccess(it?.getMsg())
            // Clearing the text fires both text watchers, and the button is then also disabled
            // explicitly.
            requireView().findViewById<EditText>(R.id.et_feedback).setText("")
            seekImg = ""
            selectList.clear()
            gridAdapter!!.setList(selectList)
            requireView().findViewById<Button>(R.id.btn_feedback).isClickable = false
            requireView().findViewById<Button>(R.id.btn_feedback).isEnabled = false
            startActivityToFragment(FeedbackOldFragment::class.java, null)
        })
    }

    /**
     * Hides the upload dialog on any reported error, so it does not stay open after a failed
     * upload or save.
     */
    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        pdg?.let {
            pdg!!.hide()
        }
    }

    private fun initImageAdapter() {
        // The adapter gets selectList itself. onActivityResult and the save observer change that
        // list and then pass it again through setList.
        gridAdapter = CommImageAdapter(thisFragment, requireView().findViewById<RecyclerView>(R.id.recycler), 1, selectList, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // result of the image picker
                PictureConfig.CHOOSE_REQUEST -> {
                    // The picker's result replaces the previous selection instead of being
                    // appended to it.
                    selectList.clear()
                    selectList.addAll(PictureSelector.obtainMultipleResult(data))
                    gridAdapter!!.setList(selectList)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }
}
