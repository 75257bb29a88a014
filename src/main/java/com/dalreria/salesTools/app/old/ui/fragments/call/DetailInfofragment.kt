/*
 * Shows a call customer's basic information by copying each text field of a BasicInfoBean into the
 * matching TextView of a fixed layout. newInstance stores the bean in a companion-level property
 * before it creates the fragment, and initView later reads that shared property. newInstance must
 * therefore run before the view is built, and each later call replaces the data seen by every
 * instance.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.widget.TextView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallCustomDetailBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

/**
 * 通话基本信息
 */
class DetailInfofragment : BaseFragment<BaseViewModel<*>>() {

    companion object {
        /**
         * This is shared by all instances and not kept in fragment arguments, so the last value
         * passed to newInstance wins.
         */
        var basicInfo: CallCustomDetailBean.BasicInfoBean? = null

        fun newInstance(basicInfo: CallCustomDetailBean.BasicInfoBean?): DetailInfofragment {
            this.basicInfo = basicInfo
            return DetailInfofragment()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_detail_info
    }

    /**
     * Runs once the layout exists and shows each field as it is; a null bean sets every TextView
     * to null text.
     */
    override fun initView() {
        super.initView()
        view!!.findViewById<TextView>(R.id.tvCustomSex).text = basicInfo?.customSex
        view!!.findViewById<TextView>(R.id.tvCustomGroup).text = basicInfo?.customGroup
        view!!.findViewById<TextView>(R.id.tvAgeRange).text = basicInfo?.ageRange
        view!!.findViewById<TextView>(R.id.tvIdealArea).text = basicInfo?.idealArea
        view!!.findViewById<TextView>(R.id.tvIntendHouseType).text = basicInfo?.intendHouseType
        view!!.findViewById<TextView>(R.id.tvIntendPriceTotal).text = basicInfo?.intendPriceTotal
        view!!.findViewById<TextView>(R.id.tvIdealOther).text = basicInfo?.idealOther
        view!!.findViewById<TextView>(R.id.tvPropertyType).text = basicInfo?.propertyType
        view!!.findViewById<TextView>(R.id.tvBelongInfo).text = basicInfo?.belongInfo

    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
