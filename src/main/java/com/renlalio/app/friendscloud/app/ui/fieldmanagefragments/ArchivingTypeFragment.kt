/*
 * Shows an archiving-type chart for the time range in filtrateInfo. initView writes that range
 * into tv_time, wires the error retry and the header filter button, and loads data. The view
 * model's archiving-type LiveData feeds each non-null result into linebtnView as a chart built
 * with a count of 3. A filter result with FilterTimeFragment.FilterRequest replaces filtrateInfo,
 * updates the shown range and reloads. Errors show their message in the empty layout, and its
 * retry reloads with the current filter.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.ArchivingTypeViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_archivingtype.*

class ArchivingTypeFragment : BaseFragment<ArchivingTypeViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_archivingtype
    }

    override fun initView() {
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        // Retry uses filtrateInfo as it is at click time, so it picks up any filter applied since.
        emptylayout.setErrorClickListener { getData(filtrateInfo) }
        headerLayout?.menuTwoView?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)

        }
        getData(filtrateInfo)
        fullScreen.setOnClickListener {
            // The full-screen button hands the chart view to its horizontal layout.
            linebtnView.toHoriFragment()
        }
    }

    private fun getData(thisFilterinfo: FilterInfo) {
        emptylayout.showLoading()

        mViewModel.getDatas(
            thisFilterinfo,
            false, 0, 0, 0, 0, 0
        )
    }

    override fun dataObserver() {
        mViewModel.getArchivingTypeBean().observe(this, androidx.lifecycle.Observer {
            // A null result leaves the loading state showing, because showView is only called
            // here.
            if (null != it) {
                emptylayout.showView()
                linebtnView.setNumCount(3).setChartListModel(it.getAtModel()).build()
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the time-filter request changes the filter; other results
        // are ignored.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == AppCompatActivity.RESULT_OK) {
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            getData(filtrateInfo)
        }
    }

    override fun setTitle(): String {
        return "建档类型"
    }


}
