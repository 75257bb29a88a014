/*
 * Lists referral records through BaseObjectFragement. This class gives it the endpoint path and
 * the request JSON, processData shows the total and passes the rows to setAdapter, and setConvert
 * binds each ListBean row. The "type" argument picks the mode: "1" is the record list with search
 * and filter, and "2" is the deals list, which sends isTrade and hides each row's status. type is
 * set only in setTitle, so initView, getParams and setConvert depend on it having run first.
 * general holds the filter criteria. It goes to CustomFilterFragment and comes back through
 * onActivityResult, and its times and map are merged into every request.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralRecordWrap
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ReferealRecordModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.ui.fragments.CustomFilterFragment
import com.dalreria.salesTools.app.old.utils.DataUtil
import com.dalreria.salesTools.app.old.widget.ClearEditText
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad

import org.prinolor.android.view.HeaderLayout

/**
 * 转介客户记录
 */
class ReferralRecordFragment :
    BaseObjectFragement<ReferealRecordModel, ReferralRecordWrap, ReferralRecordWrap.ListBean>() {
    override fun getItemLayout(): Int = R.layout.yjsales_item_referral_record
    /**
     * Stays "0" until setTitle reads the arguments; a missing argument becomes "1".
     */
    var type: String = "0"
    var status: String = ""
    /**
     * Filter criteria: created in initView, replaced by the filter screen's result, and read by
     * getParams.
     */
    var general: GeneralParameters? = null

    override fun setTitle(): String {
        type = arguments?.getString("type", "1") ?: "1"
        // Any type other than "1" gets the deals title.
        return if (type == "1") "转介客户记录" else "转介成交"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_referral_record
    }

    override fun getMethod(): String {
            return "adviser/home/overcustom/getcustomlistnew"
        }

    override fun getParams(): JSONObject? {
            val jsonObject = JSONObject()
            jsonObject.put("status", status)
            // Only the deals mode adds isTrade "1".
            if (type == "2") {
                jsonObject.put("isTrade", "1")
            }
            // Passes the buildProjectId argument unchanged, which may be absent.
            jsonObject.put("referralToBuildingProjectId", arguments?.getString("buildProjectId"))
            jsonObject.put(
                "searchText",
                requireView().findViewById<ClearEditText>(R.id.et_search).text.toString().trim()
            )
            jsonObject.put("startTime", general?.startTime)
            jsonObject.put("endTime", general?.endTime)
            // Each filter entry becomes its own top-level key, its list joined by
            // DataUtil.listToString with ','; a key equal to an earlier field replaces that
            // field's value.
            val filterMap = general?.map
            if (filterMap != null) {
                for (entry in filterMap.entries) {
                    jsonObject.put(
                        entry.key,
                        DataUtil.listToString(entry.value, ',')
                    )
                }
            }
            return jsonObject
        }

    override fun initView() {
        super.initView()
        // A new GeneralParameters replaces any earlier one each time the view is set up.
        general = GeneralParameters()
        // The filter icon, search bar and keyboard handling exist only in record mode.
        if (type == "1") {
            val headerLayout: HeaderLayout? = getHeaderLayout()
            if (headerLayout != null) {
                headerLayout.setmMenuOneIcon(R.mipmap.yjsales_filter_black) { view: View? -> rightBtnClicked() }
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_search).setVisibility(View.VISIBLE)
            // The button and the keyboard's search action both hide the keyboard and call reset().
            requireView().findViewById<TextView>(R.id.right_btn).setOnClickListener { v: View? ->
                hideSoftInput()
                reset()
            }
            requireView().findViewById<ClearEditText>(R.id.et_search)
                .setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideSoftInput()
                        reset()
                    }
                    // Returning false lets the editor still apply its default action handling.
                    false
                })
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).listView
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Any change in scroll state hides the keyboard.
                        hideSoftInput()
                    }
                })
        }
    }

    protected override fun setConvert(helper: ViewRecyclerHolder, item: ReferralRecordWrap.ListBean) {
        helper.setText(R.id.tv_name, item.customName)
        val copyPhoneText = helper.getView<View>(R.id.tv_num) as CopyPhoneText
        copyPhoneText.setText(item.customTel)
        copyPhoneText.setTextColor(R.color.assist_text_color)
        copyPhoneText.setTextSize(15f)
        helper.setText(R.id.tv_time, item.time)
        helper.setText(R.id.tv_referral_statue, item.status)
        val statusTv = helper.getView<TextView>(R.id.tv_referral_statue)
        // The status code picks one of three colours; codes not listed leave the text colour
        // unchanged.
        when (item.statusCode) {
            "20", "60", "110", "90" -> statusTv.setTextColor(
                ContextCompat.getColor(
                    getThisContext(),
                    R.color.yjsales_color_ff3a2f
                )
            )

            "10", "70", "80" -> statusTv.setTextColor(
                ContextCompat.getColor(
                    getThisContext(),
                    R.color.yjsales_color_ffb33d
                )
            )

            "50", "120", "30", "40", "100" -> statusTv.setTextColor(
                ContextCompat.getColor(
                    getThisContext(),
                    R.color.yjsales_color_57ce51
                )
            )
        }
        // In deals mode the status is hidden but keeps its space, since INVISIBLE still takes up
        // layout.
        statusTv.setVisibility(if (type == "2") View.INVISIBLE else View.VISIBLE)
        helper.setText(R.id.tv_referral_estate, item.buildProjectName)
        helper.setText(R.id.tv_time_name, if (type == "2") "成交时间：" else "转介时间：")
        ImageLoaderManager.loadImage(
            item.img,
            helper.getView<View>(R.id.iv_header) as ImageView
        )
        // Tapping a row opens its recordWebUrl through WebViewLoad.
        helper.getConvertView().setOnClickListener {
            WebViewLoad.load(
                item.recordWebUrl
            )
        }
    }

    private fun rightBtnClicked() {
        val bundle = Bundle()
        bundle.putSerializable("customFilter", general)
        // Sends the current criteria with requestType 4; the result comes back in onActivityResult
        // under filterRequest.
        bundle.putInt("requestType", 4)
        startActivityToFragmentForResult(CustomFilterFragment::class.java, bundle, AttributeInterface.filterRequest)
    }

    protected override fun processData(dataWrap: ReferralRecordWrap?) {
        val textView = requireView().findViewById<TextView>(R.id.tv_record_amount)
        // The total is hidden only when the wrapper is present and its number is 0.
        if (dataWrap != null && dataWrap.number == 0) {
            textView.setVisibility(View.GONE)
        } else {
            textView.setVisibility(View.VISIBLE)
        }
        requireView().findViewById<TextView>(R.id.tv_record_amount)!!.text =
            ("共计：" + dataWrap!!.number + "条")
        // The page's rows go to the base class through setAdapter.
        setAdapter(dataWrap.list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the filter screen is handled.
        if (requestCode == AttributeInterface.filterRequest && resultCode == Activity.RESULT_OK) {
            val filter = data?.getSerializableExtra("customFilter")
            // A result with no "customFilter" extra throws; otherwise it replaces general and
            // reset() is called.
            if (filter == null) throw NullPointerException("null cannot be cast to non-null type com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters")
            general = filter as GeneralParameters?
            reset()
        }
    }
}
