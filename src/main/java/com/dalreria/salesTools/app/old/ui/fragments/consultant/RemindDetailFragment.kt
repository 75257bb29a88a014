/*
 * Edits an existing reminder or creates a new one for a customer, from a customer picker, a
 * date-time dialog and a 200-character message box. initView chooses the mode from the arguments:
 * with "infoId" the view model loads the record, which dataObserver then puts into the form; with
 * only "customId" the customer comes prefilled. The save button is enabled only when a customer,
 * some text and a picked time (kept in tv_date_time.tag) are all present. Each of the dialog, the
 * text watcher, onActivityResult and the loaded record re-checks this. A finished save toasts,
 * posts AddEven and closes the screen.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.AddEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RedmindDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.AddRmindModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.ClickUtil
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.time.ChangeTimeDialogUtils

import kotlinx.android.synthetic.main.yjsales_fragment_remind_detail.*

import org.greenrobot.eventbus.EventBus
import org.prinolor.android.ui.CommonActivity
import org.prinolor.android.utils.DateUtil
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

class RemindDetailFragment : BaseFragment<AddRmindModel>() {
    var dialogUtils: ChangeTimeDialogUtils? = null
    /**
     * Time taken when the fragment is created, in "yyyy-MM-dd HH:mm" format; the picker's
     * changeedData parameter shadows it and nothing here reassigns it, so the dialog always opens
     * at this value.
     */
    internal var date: String = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm")
    var customArchivesId: String? = ""
    /**
     * Stays empty for a new reminder; set only from a loaded RedmindDetailBean, and passed as-is
     * to mViewModel.save.
     */
    private var infoId: String = ""

    @SingleClick
    override fun onClick(v: View) {
        RxKeyboardTool.hideSoftInput(thisActivity)
        // Drops a second tap that comes too quickly after the last one, after the keyboard is
        // already hidden.
        if (ClickUtil.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.rlayout_changeCustom -> {
                val intent = Intent(
                    thisContext,
                    CommonActivity::class.java
                )
                intent.putExtra("remind", true)
                intent.putExtra(
                    "fragmentName",
                    GroupMsgFragment::class.java.name
                )
                // Request code 101 is matched in onActivityResult, which reads "customName" and
                // "customId" from the result.
                startActivityForResult(intent, 101)
            }
            R.id.tv_date_time -> dialogUtils?.showDialog(date)
            R.id.btn_save -> {
                if ("" == customArchivesId) {
                    toast("请选择客户")
                    return
                }
                if ("" == et_msg.text.toString().trim()) {
                    toast("请输入提醒内容")
                    return
                }
                // A null tag means no time was accepted by the dialog or loaded; the label text
                // alone is not checked.
                if (tv_date_time.tag == null) {
                    toast("请选择提醒时间")
                    return
                }
                save()
            }
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_remind_detail

    override fun initView() {
        // With neither "infoId" nor "customId" present, the form starts empty and the title comes
        // from setTitle.
        if (arguments != null) {
            if ((arguments!!.getString("infoId") != null)) {
                headerLayout?.setTitleText("提醒详情")
                load(arguments!!)
            } else {
                if ((arguments!!.getString("customId") != null)) {
                    headerLayout?.setTitleText("新增提醒")
                    tv_custom.text = arguments!!.getString("customName")
                    customArchivesId = arguments!!.getString("customId")
                }
            }
        }
        dialogUtils = object : ChangeTimeDialogUtils(
            thisActivity as AppCompatActivity,
            true
        ) {
            override fun changeedData(date: String) {
                val intervalMin: Long =
                    DateUtil.getIntervalMin(DateUtil.getCurrentTimeString(), date)
                // A time is accepted only when the interval from now is zero or negative;
                // otherwise a toast is shown and the dialog stays open.
                if (intervalMin <= 0) {
                    // The tag holds the accepted time for save(); the text is only what the user
                    // sees.
                    tv_date_time.tag = date
                    tv_date_time.text = date
                    if (!RxDataTool.isNullString(et_msg.text.toString()) && !RxDataTool.isNullString(customArchivesId)) {
                        btn_save.isEnabled = true
                    } else {
                        btn_save.isEnabled = false
                    }
                    dialogUtils!!.hide()
                } else {
                    toast("提醒时间不能小于当前时间")
                }
            }
        }
        // Matches the "/200" shown by the counter in afterTextChanged.
        et_msg.filters = arrayOf(InputFilter.LengthFilter(200))
        et_msg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                tv_count.text = "字数：" + s?.toString()?.length!! + "/200"
                // Same three-part rule as the dialog callback: text, customer and tag must all be
                // present.
                if (s.toString().isNotEmpty() && !RxDataTool.isNullString(customArchivesId)) {
                    if (tv_date_time.tag != null) {
                        btn_save.isEnabled = true

                    } else {
                        btn_save.isEnabled = false
                    }
                } else {
                    btn_save.isEnabled = false
                }
            }
        })
        setOnClickListener(
            R.id.rlayout_changeCustom,
            R.id.tv_date_time,
            R.id.btn_save
        )
    }

    private fun load(bundle: Bundle) {
        mViewModel.load(bundle)
    }

    private fun save() {
        val currentTimeString: String = DateUtil.getCurrentTimeString()
        // Reads the tag, not the label, so a loaded or dialog-picked value is used.
        val warnTime: String = tv_date_time.tag.toString()
        val intervalMin: Long = DateUtil.getIntervalMin(currentTimeString, warnTime)
        // Stricter than the dialog: an interval of exactly zero is refused here, so a time equal
        // to now fails at save.
        if (intervalMin >= 0) {
            toast("提醒时间不能小于当前时间")
        } else {
            val warnContent: String = et_msg.text.toString()
            mViewModel.save(infoId, customArchivesId, warnContent, tv_date_time.tag)
        }

    }

    override fun dataObserver() {
        super.dataObserver()
        // Fills the form from a loaded reminder and sets the tag as well as the text, so the
        // btn_save null-tag check passes without reopening the dialog.
        registerObserver(RedmindDetailBean::class.java).observe(this, Observer { data ->
            customArchivesId = "" + data.sellCustomArchivesId
            infoId = "" + data.infoId
            tv_custom.text = data.customName
            et_msg.setText(data.warnContent)
            tv_date_time.text = data.warnTime
            tv_date_time.tag = data.warnTime
            btn_save.isEnabled = true
            EventBus.getDefault()
                .post(AddEven())
        })
        // Runs after a save result arrives: shows the returned message, notifies AddEven
        // subscribers, then closes this screen.
        mViewModel.loadsave.observe(this, {
            toast(it?.msg)
            EventBus.getDefault()
                .post(AddEven())
            finishFramager()
        })
    }

    /**
     * Only a default; initView replaces the header text with the detail or new title when
     * arguments are present.
     */
    override fun setTitle(): String = "新增提醒"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns no Intent, so the current customer stays.
        if (data == null) return
        if (requestCode == 101) {
            tv_custom.text = data.getStringExtra("customName")
            customArchivesId = data.getStringExtra("customId")
            if (!RxDataTool.isNullString(et_msg.text.toString())) {
                if (tv_date_time.tag != null) {
                    btn_save.isEnabled = true
                } else {
                    btn_save.isEnabled = false
                }
            } else {
                btn_save.isEnabled = false
            }
        }
    }

}
