/*
 * Shows a paged, two-tab list of customer records loaded through OtherCustomerViewModel, lets the
 * user tick rows and sends the ticked ids to DistriButionFragment. Every fetchDataList call
 * carries the filter object general, the page number pageIndex and the tab flag archivesFlag.
 * dataObserver merges each response into dataList, which the adapter shows, and showError handles
 * failed loads. Selection is kept as row ids in mAdapter.checkList, and the "ticked/total" counter
 * is rebuilt after every change. A RESULT_OK return from the filter or distribution screen resets
 * to page 1, clears the selection and reloads.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.OtherCustomerAdapter
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OtherCustomerBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.OtherCustomerViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.CustomFilterFragment
import com.dalreria.salesTools.app.old.utils.DataUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import org.prinolor.android.view.HeaderLayout

class OtherCustomerFragment : BaseFragment<OtherCustomerViewModel>() {

    private lateinit var mAdapter: OtherCustomerAdapter


    /**
     * The page number starts at 1. It goes up before a load-more request and back down when that
     * page comes back empty or fails.
     */
    private var pageIndex = 1
    /**
     * The adapter holds this same list instance, so changing it and then calling
     * notifyDataSetChanged is how rows change on screen.
     */
    private val dataList = ArrayList<OtherCustomerBean.customInfoBean>()
    /**
     * These are the filter criteria sent with every fetch. They are replaced only by the filter
     * screen's result.
     */
    private lateinit var general: GeneralParameters

    /**
     * This holds the message from the latest response, which the warning dialog shows. It stays
     * empty until the first response arrives.
     */
    private var msgs = ""
    override fun setTitle(): String {
        return "他盘公客"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_othercustomer
    }

    /**
     * The tab flag is 0 for the ll_one tab (distributionTotal) and 1 for the ll_two tab
     * (otherBuildingTotal). It goes into every fetch, into the adapter's type and into the
     * distribution bundle.
     */
    private var archivesFlag = 0

    override fun initView() {

        mAdapter = OtherCustomerAdapter(dataList)
        requireView().findViewById<EmptyLayout>(R.id.empty_list).setAdapter(mAdapter)
        general= GeneralParameters()

        requireView().findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { //分配公客
            clickFetchData(0)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { //其他楼盘公客
            clickFetchData(1)
        }

        requireView().findViewById<EmptyLayout>(R.id.empty_list).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // Example: a pull on page 2 requests page 3. If page 3 is empty, dataObserver
                // steps back to 2, so the next pull asks for page 3 again.
                pageIndex++
                mViewModel.fetchDataList(general, "", pageIndex, archivesFlag, false)
            }

            override fun onRefresh() {
                pageIndex = 1
                // A pull-to-refresh passes false, so the refresh layout's own indicator is used
                // instead of a progress dialog.
                mViewModel.fetchDataList(general, "", pageIndex, archivesFlag, false)
            }
        })
        mAdapter.addChildClickViewIds(R.id.check_item)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.check_item -> {
                    val isChecked = (view as CheckBox).isChecked
                    if (isChecked) {
                        // Ids are stored instead of positions, so a selection still matches its
                        // rows after more pages are appended.
                        mAdapter.checkList.add(dataList[position].id)
                    } else {
                        mAdapter.checkList.remove(dataList[position].id)
                    }

                    // Select-all compares against the loaded rows, not the server total. With 20
                    // rows loaded and 20 ticked it shows checked, even if the total is 57.
                    requireView().findViewById<CheckBox>(R.id.check_all).isChecked = mAdapter.checkList.size == dataList.size
                    // The denominator is read back from the active tab's total TextView, giving
                    // text such as "3/57".
                    requireView().findViewById<TextView>(R.id.tv_click_num).text = "${mAdapter.checkList.size}/${if (archivesFlag == 1) requireView().findViewById<TextView>(R.id.tv_two_num).text.toString() else requireView().findViewById<TextView>(R.id.tv_one_num).text.toString()}"
                }
            }
        }

        requireView().findViewById<CheckBox>(R.id.check_all).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                mAdapter.checkList.clear()
                if (isChecked) {
                    // Select-all ticks only the rows loaded so far, not every record on the
                    // server.
                    for (i in 0 until dataList.size) {
                        mAdapter.checkList.add(dataList[i].id)
                    }
                }
                requireView().findViewById<CheckBox>(R.id.check_all).isChecked=isChecked
                mAdapter.setType(archivesFlag)
                mAdapter.notifyDataSetChanged()
                requireView().findViewById<TextView>(R.id.tv_click_num).text = "${mAdapter.checkList.size}/${if (archivesFlag == 1) requireView().findViewById<TextView>(R.id.tv_two_num).text.toString() else requireView().findViewById<TextView>(R.id.tv_one_num).text.toString()}"
            }
        }

        requireView().findViewById<HeaderLayout>(R.id.headerlayout)?.menuTwoView?.setOnClickListener {
            val bunde = Bundle()
            // The current filter is handed over so the filter screen opens with it. The edited
            // copy comes back in onActivityResult.
            bunde.putSerializable("customFilter", general)
            bunde.putInt("requestType", 5)
            FragmentUtil.startNewFragmentForResult(thisFragment, CustomFilterFragment::class.java, bunde, AttributeInterface.filterRequest)

        }

        headerLayout?.setmMenuOneIcon(R.mipmap.yjsales_warning_black){
            // The dialog shows msgs as it was at the last response.
            SureCancelDialog.get(context).show("他盘公客",msgs,"我知道了",3)
        }

        requireView().findViewById<TextView>(R.id.tv_distribution).setOnClickListener {
            if (mAdapter.checkList.size == 0) {
                toast("请选择客档数据")
            } else {
                val bundle = Bundle()
                // The ids are joined with commas. A RESULT_OK return for request code 101 falls
                // into the shared reload in onActivityResult.
                bundle.putString("ids", DataUtil.listToString(mAdapter.checkList, ','))
                bundle.putInt("archivesFlag", archivesFlag)
                bundle.putString("isPublicPool","101")
                FragmentUtil.startNewFragmentForResult(thisFragment, DistriButionFragment::class.java, bundle, 101)
            }
        }

        requireView().findViewById<EmptyLayout>(R.id.empty_list).setErrorClickListener {
            fetchData(false)
        }
        fetchData(false)
    }


    private fun clickFetchData(archivesFlags: Int) { //切换请求
        // isInit is set only by dataObserver or showError, so tab taps are ignored until the first
        // load has finished.
        if (!isInit) return
        this.archivesFlag = archivesFlags
        pageIndex = 1
        // Passing true asks the view model to show progress, and the list keeps its current rows
        // instead of switching to the loading view.
        fetchData(true)
    }

    private fun fetchData(isShowProgress: Boolean) {
        if (!isShowProgress)
            // Without a progress dialog, the list shows its own loading state instead.
            requireView().findViewById<EmptyLayout>(R.id.empty_list).showLoading()
        mViewModel.fetchDataList(general, "", pageIndex, archivesFlag, isShowProgress)

    }

    override fun dataObserver() {
        registerObserver(OtherCustomerBean::class.java).observe(this, Observer {
            requireView().findViewById<EmptyLayout>(R.id.empty_layout).showView()
            // This unlocks tab switching in clickFetchData.
            isInit = true
            // Restyles the tabs so the highlighted one matches the tab this response was fetched
            // for.
            isOther(archivesFlag == 1)
            msgs = it.msg
            requireView().findViewById<TextView>(R.id.tv_one_num).text = it.totalMap.distributionTotal.toString()
            requireView().findViewById<TextView>(R.id.tv_two_num).text = it.totalMap.otherBuildingTotal.toString()

            // For a load-more page, rows are appended and the selection is kept. An empty page
            // only undoes the pageIndex increment.
            if (pageIndex > 1) {
                if (it.customInfoList.size == 0) {
                    pageIndex--
                } else {
                    dataList.addAll(it.customInfoList)
                }
            } else {
                // For a first page, the list is replaced or set to its empty view. The bottom
                // action bar is hidden when there is nothing to select.
                if (it.customInfoList.size == 0) {
                    requireView().findViewById<EmptyLayout>(R.id.empty_list).showEmpty()
                    requireView().findViewById<RelativeLayout>(R.id.relative_bottom).visibility = View.GONE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relative_bottom).visibility = View.VISIBLE
                    requireView().findViewById<EmptyLayout>(R.id.empty_list).showView()
                    dataList.clear()
                    dataList.addAll(it.customInfoList)
                }
                // The old selection is cleared because a new first page may no longer hold the
                // ticked ids. Setting check_all here does not clear anything, thanks to the
                // isPressed guard.
                mAdapter.checkList.clear()
                requireView().findViewById<CheckBox>(R.id.check_all).isChecked = false
                requireView().findViewById<EmptyLayout>(R.id.empty_list).listView.scrollToPosition(0)
            }
            mAdapter.setType(archivesFlag)
            mAdapter.notifyDataSetChanged()
            // This line uses the totals straight from the response rather than the TextViews.
            // Example: tab 1 with otherBuildingTotal 12 and nothing ticked gives "0/12".
            requireView().findViewById<TextView>(R.id.tv_click_num).text = "${mAdapter.checkList.size}/${if (archivesFlag == 1) it.totalMap.otherBuildingTotal else it.totalMap.distributionTotal}"
            requireView().findViewById<EmptyLayout>(R.id.empty_list).onRefreshComplete()
        })
    }

    override fun showError(state: Int, msg: String) {
        // A first-page failure replaces the list with the error view and hides the bottom bar. A
        // load-more failure keeps the loaded rows, steps pageIndex back and ends the refresh.
        if (pageIndex == 1) {
            isInit = true
            requireView().findViewById<EmptyLayout>(R.id.empty_list).showError(msg)
            requireView().findViewById<RelativeLayout>(R.id.relative_bottom).visibility = View.GONE
        } else {
            pageIndex--
            toast(msg)
            requireView().findViewById<EmptyLayout>(R.id.empty_list).onRefreshComplete()
        }
    }

    /**
     * Highlights the active tab with the accent colour, bold text and a visible underline view,
     * and greys out the other tab. Passing true highlights tab two and returns early, and false
     * highlights tab one.
     */
    private fun isOther(isOther: Boolean) {
        if (isOther) {
            requireView().findViewById<TextView>(R.id.tv_two_num).setTextColor(resources.getColor(R.color.yjsales_color_ffa70e))
            requireView().findViewById<TextView>(R.id.tv_two_num).typeface = Typeface.DEFAULT_BOLD
            requireView().findViewById<View>(R.id.tv_two_bg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_two_title).typeface = Typeface.DEFAULT_BOLD
            requireView().findViewById<TextView>(R.id.tv_two_title).setTextColor(resources.getColor(R.color.yjsales_color_ffa70e))

            requireView().findViewById<TextView>(R.id.tv_one_num).typeface = Typeface.DEFAULT
            requireView().findViewById<TextView>(R.id.tv_one_title).typeface=Typeface.DEFAULT
            requireView().findViewById<TextView>(R.id.tv_one_num).setTextColor(resources.getColor(R.color.text_gay_light))
            requireView().findViewById<View>(R.id.tv_one_bg).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_one_title).setTextColor(resources.getColor(R.color.text_gay_light))
            return
        }

        requireView().findViewById<TextView>(R.id.tv_one_num).setTextColor(resources.getColor(R.color.yjsales_color_ffa70e))
        requireView().findViewById<TextView>(R.id.tv_one_num).typeface = Typeface.DEFAULT_BOLD
        requireView().findViewById<View>(R.id.tv_one_bg).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_one_title).typeface = Typeface.DEFAULT_BOLD
        requireView().findViewById<TextView>(R.id.tv_one_title).setTextColor(resources.getColor(R.color.yjsales_color_ffa70e))

        requireView().findViewById<TextView>(R.id.tv_two_num).typeface = Typeface.DEFAULT
        requireView().findViewById<TextView>(R.id.tv_two_title).typeface = Typeface.DEFAULT
        requireView().findViewById<TextView>(R.id.tv_two_num).setTextColor(resources.getColor(R.color.text_gay_light))
        requireView().findViewById<View>(R.id.tv_two_bg).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_two_title).setTextColor(resources.getColor(R.color.text_gay_light))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK triggers the reload below, whatever the request code. Only the filter
        // request also replaces general first.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                AttributeInterface.filterRequest -> {//筛选
                    val generalParameters: GeneralParameters = data?.getSerializableExtra("customFilter") as GeneralParameters
                    this.general = generalParameters
                }
            }
            // Reloading from page 1 with an empty selection keeps checkList from holding ids that
            // the new filter or distribution may have removed.
            pageIndex = 1
            mAdapter.checkList.clear()
            mAdapter.setType(archivesFlag)
            mAdapter.notifyDataSetChanged()
            requireView().findViewById<CheckBox>(R.id.check_all).isChecked=false
            fetchData(false)
        }
    }


}
