/*
 * Shows a list of referred clients for one building project and colours each row by its referral
 * status. The fragment plugs into BaseObjectFragement's hooks: it supplies the request path and a
 * JSON body carrying the project id from its arguments, hands the response's list to setAdapter,
 * and binds each ListBean into a row in setConvert. The project id reaches getParams only through
 * the argument bundle that newInstance fills, so that factory has to be used to create the
 * fragment.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralRecordWrap
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad

class ClientListFragment : BaseObjectFragement<BaseEmptyModel, ReferralRecordWrap, ReferralRecordWrap.ListBean>() {
    override fun initView() {
        super.initView()
        headerLayout?.visibility = View.GONE
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_client_list
    }

    override fun getMethod(): String {
        return "adviser/home/overcustom/getcustomlistnew"
    }

    override fun getParams(): JSONObject {
        val params = JSONObject()
        // arguments!! throws if the fragment was created without a bundle; with a bundle that
        // lacks the key, getInt yields 0 and that 0 is sent as the project id.
        params["referralToBuildingProjectId"] = arguments!!.getInt("buildProjectId")
        return params
    }

    override fun processData(result: ReferralRecordWrap?) {
        // A null result throws here rather than showing an empty list; only the list field of the
        // wrapper is used.
        setAdapter(result!!.list)
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: ReferralRecordWrap.ListBean) {
        helper.setText(R.id.tv_name, item.customName)
        val tv_num = helper.getView<CopyPhoneText>(R.id.tv_num)
        tv_num.text = item.customTel
        tv_num.setTextColor(R.color.assist_text_color)
        helper.setText(R.id.tv_time, getString(R.string.yjsales_referral_time) + item.time)
        helper.setText(R.id.tv_referral_statue, item.status)
        ImageLoaderManager.loadImage(item.img, helper.getView<ImageView>(R.id.iv_header))
        val itemTvReferralName = helper.getView<TextView>(R.id.tv_referral_statue)
        // Status codes map to three colours: 10, 70 and 80 get ffb33d; 20, 60, 90 and 110 get
        // ff3a2f; 30, 40, 50, 100 and 120 get 57ce51. Codes not listed, including null, leave the
        // view's current colour as it is.
        when (item.statusCode) {
            "10" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ffb33d))
            "20" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ff3a2f))
            "30", "40", "50" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_57ce51))
            "60" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ff3a2f))
            "70", "80" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ffb33d))
            "90" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ff3a2f))
            "100" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_57ce51))
            "110" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ff3a2f))
            "120" -> itemTvReferralName.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_57ce51))
        }
        // Tapping anywhere on the row opens the record's web page through WebViewLoad.
        helper.convertView.setOnClickListener(View.OnClickListener { WebViewLoad.load(item.recordWebUrl) })
    }

    lateinit var s: StringBuffer

    override fun setTitle(): String {
        return ""
    }

    companion object {
        /**
         * The only path that fills the "buildProjectId" argument that getParams reads; for
         * example, newInstance(12) sends referralToBuildingProjectId = 12.
         */
        fun newInstance(buildprojectid: Int): ClientListFragment {
            val bundle = Bundle()
            bundle.putInt("buildProjectId", buildprojectid)
            val fragment = ClientListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
