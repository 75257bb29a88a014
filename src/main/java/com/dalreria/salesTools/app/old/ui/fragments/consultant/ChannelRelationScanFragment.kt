/*
 * Searches channel relation records by a partly masked customer phone and lets the user pick one
 * to hand back to the calling activity. The search button joins the first three and last four
 * digits into one masked number and passes it to the view model. `dataObserver` copies each
 * response into `datas`, which backs the adapter shown by the `EmptyLayout`. `customTel` holds the
 * last searched number so that pull-to-refresh repeats the same query. Tapping a row puts the
 * record id, name and phone into the result with RESULT_OK and closes the screen.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelRelationBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ChannelRelationViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ChannelRelationScanFragment : BaseFragment<ChannelRelationViewModel>() {
    /**
     * Created in `initView` over `datas` and given to the `EmptyLayout`, which is the object later
     * told to refresh the list.
     */
    var adapter: CommonRecyclerAdapter<ChannelRelationBean.DataInfoBean>? = null
    /**
     * The adapter's backing list: it is only refilled in place (clear, then addAll) so the adapter
     * keeps its reference to this same instance.
     */
    var datas: ArrayList<ChannelRelationBean.DataInfoBean> = ArrayList()
    /**
     * Stays empty until the search button passes validation, so a pull-to-refresh before any
     * search sends an empty number.
     */
    var customTel: String = ""
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_channel_relation_scan
    }

    override fun initView() {
        super.initView()
        adapter = object :
            CommonRecyclerAdapter<ChannelRelationBean.DataInfoBean>(getThisContext(), datas, R.layout.yjsales_item_channel_relation) {
            override fun convert(holder: ViewRecyclerHolder, item: ChannelRelationBean.DataInfoBean?) {
                holder.setText(R.id.tv_custom_name, item!!.customName)
                holder.setText(R.id.tv_time, item.recordTime)
                holder.setText(R.id.tv_phone_num, item.customTel)
                // The broker company block is shown only when `recordChannel` is exactly "2"; the
                // broker texts below are still set in either case.
                if (item.recordChannel == "2") {
                    holder.getView<LinearLayout>(R.id.layout_brokercompany).visibility = View.VISIBLE
                } else {
                    holder.getView<LinearLayout>(R.id.layout_brokercompany).visibility = View.GONE
                }
                holder.setText(R.id.tv_company_name, item.brokerCompanyName)
                holder.setText(R.id.tv_report, item.brokerName + "  " + item.brokerTel)
                holder.setText(R.id.tv_remarks, item.recordRemark)
                holder.setText(R.id.tv_recordChannel, item.recordChannelStr)
                // `setResult` must run before `finishActivity` so the caller receives the chosen
                // record; the id is sent as a string.
                holder.convertView.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra("orderCustomRecordId", item.orderCustomRecordId.toString())
                    intent.putExtra("customName", item.customName)
                    intent.putExtra("customTel", item.customTel)
                    getThisActivity().setResult(Activity.RESULT_OK, intent)
                    finishActivity()
                }
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter)
        requireView().findViewById<TextView>(R.id.tv_button).setOnClickListener {
            // Only minimum lengths are checked, not digits or maximum length; for example "138"
            // and "5678" give "138****5678".
            if (requireView().findViewById<EditText>(R.id.et_firstThree).text.toString().length < 3) {
                toast("请输入前三位")
                return@setOnClickListener
            }
            if (requireView().findViewById<EditText>(R.id.et_endFour).text.toString().length < 4) {
                toast("请输入后四位")
                return@setOnClickListener
            }
            customTel = "${requireView().findViewById<EditText>(R.id.et_firstThree).text}****${requireView().findViewById<EditText>(R.id.et_endFour).text}"
            mViewModel.getChannelRelation(customTel)
            // The loading state is shown right after the request starts; the observer or
            // `showError` later replaces it.
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setMode(2)
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                mViewModel.getChannelRelation(customTel)
            }

            // Load-more makes no request and only stops the refresh indicator, so every result
            // arrives as one page.
            override fun onRefreshLoadMore() {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
            }
        })
    }

    /**
     * On an empty `dataInfo` the empty view is shown and the count is hidden, but `datas` keeps
     * whatever the previous search loaded.
     */
    override fun dataObserver() {
        mViewModel.channelRelation.observe(this, {
            requireView().findViewById<TextView>(R.id.tv_conut).text= "共计：" + it!!.total + "人"
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
            if (it.dataInfo.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
                requireView().findViewById<TextView>(R.id.tv_conut).visibility = View.GONE
            } else {
                datas.clear()
                datas.addAll(it.dataInfo)
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).notifyDataSetChanged()
                requireView().findViewById<TextView>(R.id.tv_conut).visibility = View.VISIBLE
            }
        })

    }

    /**
     * View-model failures appear as the list's error state, showing the given message; `state` is
     * not read.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setTitle(): String {
        return "关联渠道信息"
    }

}
