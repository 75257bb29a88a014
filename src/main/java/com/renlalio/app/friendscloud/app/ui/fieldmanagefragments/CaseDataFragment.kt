/*
 * Shows a paged list of case-site data records fetched from the "allmsg/getcasecourtdatalist"
 * method with no request parameters. The base fragment drives loading and hands each response to
 * processData, which fills the header hint on the first page and passes the records to setAdapter.
 * setConvert binds each record row: its time and guide text, plus a non-scrolling grid of
 * name/value pairs whose values are styled by getSpannableString. Tapping a row opens the details
 * screen for a result, and an OK result calls onRefresh, so the list reloads when the user comes
 * back.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.MyGridCommonAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseDataAndMsgBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseDataBean
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel
import com.renlalio.app.friendscloud.app.ui.base.BaseObjectFragement
import com.renlalio.app.friendscloud.app.widget.NoScrollGridView

import kotlinx.android.synthetic.main.friendscloud_fragment_case_data.*

class CaseDataFragment : BaseObjectFragement<BaseEmptyModel, CaseDataAndMsgBean, CaseDataBean>(){

    // toCaseDataDetailsFragment and onActivityResult both use this value, so a result from the
    // details screen is only matched while the two agree.
    val REQUEST_CODE_CASE_DATA_FRAGMENT = 11

    // Reloads on every resume, but only once isInit is true.
    override fun onResume() {
        super.onResume()
        if (isInit) {
            loading()
        }
    }

    override fun initView() {
        super.initView()
        emptyLayout.setMode(1)
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results leave the list unchanged.
        if(requestCode==REQUEST_CODE_CASE_DATA_FRAGMENT&&resultCode==Activity.RESULT_OK){
            onRefresh()
        }
    }

    override fun getParams(): JSONObject {
        val params = JSONObject()
        return params
    }

    // Runs for each bound row, so the click listener always opens the details for the bean bound
    // right now.
    override fun setConvert(holder: ViewRecyclerHolder, bean: CaseDataBean) {
        holder.itemView.setOnClickListener {
            toCaseDataDetailsFragment(bean.dataId)
        }
        holder.setText(R.id.item_case_data_data, bean.time)
        holder.setText(R.id.item_case_data_tv_next, bean.guide)
        // A new grid adapter over bean.list is built on every bind, and each cell shows
        // "optionName：optionValue".
        holder.getView<NoScrollGridView>(R.id.item_case_data_el).adapter =
            object : MyGridCommonAdapter<CaseDataBean.Item>(
                context,
                bean.list,
                R.layout.friendscloud_item_case_data_list
            ) {
                override fun convert(holderItem: ViewHolder, item: CaseDataBean.Item) {
                    holderItem.getView<TextView>(R.id.item_case_data_list_tv).text = getSpannableString(item.optionName+"：",item.optionValue.toString())
                    // Forward touches to the item view so the whole row stays clickable
                    holderItem.getView<TextView>(R.id.item_case_data_list_tv).setOnTouchListener { v, event ->
                        holder.itemView.onTouchEvent(event)
                    }

                }
            }
    }

    fun toCaseDataDetailsFragment(dataId: String) {
        val arguments = Bundle()
        arguments.putString("dataId", dataId)
        startActivityToFragmentForResult(CaseDataDetailsFragment::class.java, arguments,REQUEST_CODE_CASE_DATA_FRAGMENT)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }
    // Colour given to the value part of each grid cell in getSpannableString; the label part keeps
    // the layout's default style.
    val colorSpan  = ForegroundColorSpan( Color.parseColor("#FF121212"))
   val absoluteSizeSpan  = AbsoluteSizeSpan(15,true);//字体大小

    // Appends string2 to string and styles only the appended part, so both spans run from
    // builder.length - string2.length to builder.length. For example, "Area：" (5 chars) plus "120"
    // gives length 8, so the spans cover 5 to 8.
    private fun getSpannableString(string:String,string2:String):CharSequence{
        val builder=SpannableStringBuilder(string).append(string2)
        builder.setSpan(colorSpan,      //字体颜色
            builder.length - string2.length,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(absoluteSizeSpan,   //文字字号
            builder.length - string2.length,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_case_data
    }

    override fun setTitle(): String {
        return "案场数据"
    }

    override fun getItemLayout(): Int {
        return R.layout.friendscloud_item_case_data
    }

    override fun initList(): Boolean {
        return false
    }

    override fun processData(result: CaseDataAndMsgBean?) {
        // Only the first page sets the hint above the list, and later pages only pass their
        // records to setAdapter; a null result sets the hint to null.
        if (pageIndex == 1) {
            requireView().findViewById<TextView>(R.id.case_data_tv_description).text =
                    result?.hintText
        }
        setAdapter(result?.dataList)
    }

    override fun getMethod(): String {
        return "allmsg/getcasecourtdatalist"
    }
}
