/*
 * Shows a paged list of files filtered by a date range that starts as today. initView seeds
 * filtrateInfo, builds the adapter (each of its paging callbacks calls getData) and makes the
 * first request. Results come back through the observers in dataObserver, which fill the count,
 * the time label and the list. A filter screen can return a new FilterInfo, and a phone window
 * either checks a number through the view model or opens CreateGuestFileFragment with it.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prinolor.app.lib.refreshlayout.EmptyLayout
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.FilingManagementAdapters
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CheckProtextwxBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Checkphonearchives
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilingManagementDetailBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.FilingManagemeModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FillingMangementWindow
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.ReasonPopup
import org.prinolor.android.utils.RxDataTool

class FilingManagementFragment : BaseFragment<FilingManagemeModel>() {

    /**
     * Requests the adapter's current page with the current filter; initView must have created the
     * adapter first, or the !! throws.
     */
    private fun getData() {
        val adapter = adapter
        adapter?.showLoading()
        mViewModel.fetchAboutFileList(filtrateInfo, adapter!!.pageIndex)
    }

    private var adapter: FilingManagementAdapters? = null
    /**
     * Kept so the phone-check answer can be written into the open window, and so the window can be
     * dismissed before leaving the screen.
     */
    var fillingMangementWindow: FillingMangementWindow? = null

    override fun initView() {
        super.initView()
        this.filtrateInfo.dateType = "TODAY"
        // getDateScope returns a pair of times: index 0 is the start and index 1 is the end.
        this.filtrateInfo.startTime = DateUtil.getDateScope(DateTypeEmum.TODAY).get(0)
        this.filtrateInfo.endTime = DateUtil.getDateScope(DateTypeEmum.TODAY).get(1)
        this.filtrateInfo.defaultTime = "TODAY"
        DateUtil.setTitleTime(filtrateInfo, view?.findViewById<TextView>(R.id.tv_time))
        headerLayout?.menuOneView?.setOnClickListener {
            // The chosen filter comes back through onActivityResult.
            FragmentUtil.startForResultFilter(thisFragment as Fragment, this.filtrateInfo)
        }
        // The three no-argument lambdas all reload the current page; the fourth takes an item and
        // checks its openId and sellCustomArchivesManageId.
        adapter = FilingManagementAdapters(requireView().findViewById<EmptyLayout>(R.id.emptylayout),
                { getData() }, { getData() }, { getData() },
                { mViewModel.checkProtectwx(it.openId, it.sellCustomArchivesManageId) })
        requireView().findViewById<TextView>(R.id.btnCreateGuestFile).setOnClickListener {
            startActivityToFragment(CreateGuestFileFragment::class.java, null)
        }
        requireView().findViewById<TextView>(R.id.querBtn).setOnClickListener {
            fillingMangementWindow = FillingMangementWindow.showa(context, { parentPhone: String, btnname: String ->
                if (RxDataTool.isNullString(parentPhone)) {
                    toast("请输入电话号码")

                } else {
                    // A two-character button label means "check"; otherwise go on to create the file
                    if (btnname.length == 2) {
                        mViewModel.checkphonearchives(parentPhone)
                    } else {
                        // The window is cleared before navigating, so later check results are not
                        // pushed into a dismissed window.
                        fillingMangementWindow?.dismiss()
                        fillingMangementWindow = null
                        val intent = Bundle()
                        intent.putString("memberTel", parentPhone)
                        startActivityToFragment(CreateGuestFileFragment::class.java, intent)
                    }

                }

            })
        }
        // Runs only after the adapter exists, because getData needs it.
        getData()
    }

    override fun dataObserver() {
        // As in the WeChat-linking list: an alert stops here and reloads on confirm, else the file opens.
        registerObserver(CheckProtextwxBean::class.java).observe(this, {
            if (it.isAlert == 1) {
                // On confirm the adapter is reinitialised before the list is fetched again.
                ReasonPopup.get(getThisContext(), it.title, it.msg, it.button, true)
                    .setOnConfirmListener { adapter?.initial(); getData() }.showP()
            } else {
                adapter?.toCreateFileFragment()
            }
        })
        registerObserver(Checkphonearchives::class.java).observe(this, {
            // If the window was dismissed and cleared, the answer is dropped.
            fillingMangementWindow?.setMsg(it)
        })
        registerObserver(FilingManagementDetailBean::class.java).observe(this,  {

            // Both header texts are overwritten from each response, so the time label shows the
            // server's timeShowStr.
            requireView().findViewById<TextView>(R.id.tv_count).text = "扫码客户: " + it.total

            requireView().findViewById<TextView>(R.id.tv_time).text = it.timeShowStr
            adapter?.setData(it.list)

        })
    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_filingmanagement
    }

    override fun showError(state: Int, msg: String) {
        // State 3 is shown inside the list area; every other state appears as a toast.
        if (state == 3) {
            adapter?.setError(msg)
        } else {
            toast(msg)
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Either request code is accepted; data!! assumes an OK result always carries the
        // "xgFilterKey" extra.
        if ((requestCode == FilterTimeFragment.FilterRequest || requestCode == 258) && resultCode == Activity.RESULT_OK) {
            this.filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, view?.findViewById<TextView>(R.id.tv_time))
            // The adapter is reset before the reload so the new filter's data replaces the old
            // list.
            adapter?.initial()
            getData()
        }


    }

    override fun setTitle(): String {
        return "来访登记"
    }
}
