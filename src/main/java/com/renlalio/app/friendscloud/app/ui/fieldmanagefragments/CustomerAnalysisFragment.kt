/*
 * Hosts the customer-file analysis screen. It owns the shared `filtrateInfo` date filter and
 * switches between two child tabs through `FragmentTabAdapter`. The header menu opens a filter
 * screen for a result. When a new filter comes back, the parent stores it, updates the title time,
 * and flags each child that has already loaded so it reloads on its next resume.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.FragmentTabAdapter
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerAnalysisViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_customeranalysis.*

class CustomerAnalysisFragment : BaseFragment<CustomerAnalysisViewModel>(),View.OnClickListener {
    // Children are added in this order: all, then Del.
    private val fragments = mutableListOf<org.prinolor.android.ui.BaseFragment>()
    override fun setCreatedLayoutViewId(): Int {
      return R.layout.friendscloud_fragment_customeranalysis
    }
    override fun getTitleId(): Any {
        return R.id.headerlayout
    }
    override fun setTitle():String{
        return "客档分析"
    }

    override fun initView() {
        // The default range is the last 30 days. `getDateScope` gives the start at index 0 and the
        // end at index 1.
        filtrateInfo.dateType = DateTypeEmum.DAY30.name
        filtrateInfo.startTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
        filtrateInfo.endTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[1]

        // The list is cleared first so that running `initView` again cannot add the children
        // twice.
        fragments.clear()
        fragments.add(CustomerAnalysisAllFragment.newInstance())
        fragments.add(CustomerAnalysisDelFragment.newInstance())
        FragmentTabAdapter(this, fragments, R.id.frameLayout, rgs)
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        headerLayout?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFilter(getThisFragment(), filtrateInfo)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the filter request code replaces the filter.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            // Only children that are already loaded get flagged. The Del tab reads this parent's
            // `filtrateInfo` in `initLoad`, so its reload uses the new range.
            for (fragment in fragments) {
                if ((fragment as BaseFragment<*>).isInit) {
                    fragment.shouldReset = true
                }
            }
        }
    }
}
