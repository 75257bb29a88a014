/*
 * Shows the customer visit records screen by giving BaseFragment only a layout and a title;
 * initView does nothing, so no data is loaded or observed.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

/**
 * 客户来访记录
 */
class VisitingRecordsFragment : BaseFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_framgent_visitingrecords
    }

    override fun setTitle(): String {
        return "客户来访记录"
    }


    override fun initView() {

    }
}
