/*
 * Reuses the parent detail fragment's list and loading, and calls setTvList(false) on its adapter.
 * It shows the filter's time range in tv_time. The header filter button opens FilterBooksFragment
 * with type 4 and isFiling set. A successful result under the time-filter code or 258 replaces
 * filtrateInfo, refreshes the shown range and calls fetchData(true, ...) with the new filter.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.FilingManagementDetailViewModel
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_associatedwx.*

class AssociatedWxFragment : FilingManagementDetailDetailFragment<FilingManagementDetailViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_associatedwx
    }

    override fun initView() {
      super.initView()
        // The safe call skips this when the parent has not created an adapter.
        mAdapter?.setTvList(false)
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        headerlayout.menuTwoView.setOnClickListener {
            val bundle = Bundle()
            // isFiling is set on the fragment's own filtrateInfo before it is serialized, so the
            // flag stays true here as well as in the bundle.
            filtrateInfo.isFiling = true
            bundle.putSerializable("xgFilterKey", filtrateInfo)
            bundle.putInt("type", 4)
            FragmentUtil.startNewFragmentForResult(thisFragment, FilterBooksFragment::class.java, bundle, 258)

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both request codes are accepted, so either filter screen can update this list.
        if ((requestCode == FilterTimeFragment.FilterRequest || requestCode==258 )&& resultCode == AppCompatActivity.RESULT_OK) {
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            fetchData(true, filtrateInfo)
        }
    }


    override fun setTitle(): String {
        return  "待关联微信客户"
    }
}
