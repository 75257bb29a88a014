/*
 * Shows a paged list of subscription or signing records under a header of totals, inside a parent
 * MyAchievementsFragment. newInstance stores "which" and "type" as arguments, and getStateEventKey
 * reads them back into fields. Those two fields decide the labels, which fetch is used and how
 * rows are bound. requestData copies the parent's filter and asks the view model for page
 * pageIndex, and dataObserver then fills the header and either appends to or replaces mDataList.
 * Refresh, load-more, error retry and reset each set pageIndex first and then call requestData.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MySubscriptionBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.MySubAndConViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import java.util.ArrayList

/**
 * 描述:认购/签约业绩列表
 */
class MyConAndSubFragment : BaseLazyFragment<MySubAndConViewModel>() {
    var count = 0
    /**
     * These filter copies are overwritten from the parent's filtrateInfo on every requestData, so
     * values set from outside do not last.
     */
    var startTime: String = ""
    var endTime: String = ""
    var searchText: String = ""
    /**
     * This is only sent on the "sell" path, and it holds the parent's agentOperatorId as a string.
     */
    var agentOperatorIds: String = "-1"
    private val mDataList = ArrayList<MySubscriptionBean.SignListBean>()
    /**
     * The page index is 1-based. Load-more increments it and refresh or reset sets it back to 1.
     * An empty or failed later page decrements it, so it stays on the last page that returned
     * rows.
     */
    private var pageIndex: Int = 1
    /**
     * A value of 1 selects the subscription wording; any other value selects the signing wording.
     * It keeps this default until getStateEventKey reads the arguments.
     */
    private var which = 1
    /**
     * These header views stay null until setHeaderView runs in initView. Until then the ?. writes
     * in dataObserver and showError do nothing.
     */
    private var tv_customer_ets: TextView? = null
    private var tv_setnum_ets: TextView? = null
    private var tv_money_ets: TextView? = null
    private var tv_moneys: TextView? = null
    private var adapter: CommonRecyclerAdapter<MySubscriptionBean.SignListBean>? = null
    private var type = ""

    /**
     * The parent is cast on every call, so hosting this fragment under any other parent throws
     * ClassCastException.
     */
    override fun requestData() {
        startTime = (this.parentFragment as MyAchievementsFragment).filtrateInfo.startTime
        endTime = (this.parentFragment as MyAchievementsFragment).filtrateInfo.endTime
        searchText = (this.parentFragment as MyAchievementsFragment).filtrateInfo.searchText
        agentOperatorIds =
            (this.parentFragment as MyAchievementsFragment).filtrateInfo.agentOperatorId.toString()


        // The "sell" type also passes the agent filter. Any other type uses the consultant fetch
        // without it.
        if (type == "sell") {
            mViewModel.fetchDataSell(
                which, startTime, endTime, searchText, agentOperatorIds, pageIndex
            )
        } else {
            mViewModel.fetchDataConsultant(which, startTime, endTime, searchText, pageIndex)
        }
    }

    companion object {
        /**
         * The keys "which" and "type" must match the ones getStateEventKey reads back.
         */
        fun newInstance(type: String, which: Int): MyConAndSubFragment {
            val fragment = MyConAndSubFragment()
            val bundle = Bundle()
            bundle.putInt("which", which)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_mysubscription
    }

    override fun initView() {
        val inflaterHead = LayoutInflater.from(thisContext).inflate(R.layout.yjsales_ll_top, null)
        // The header fields are bound before the view is added to the adapter, because the
        // observer writes totals into them.
        setHeaderView(inflaterHead)

        adapter = object :
            CommonRecyclerAdapter<MySubscriptionBean.SignListBean>(
                thisContext,
                mDataList,
                R.layout.yjsales_item_mysubscription
            ) {
            // The amount is split by FormatScaleNumUtil into a number and a unit. The number goes
            // into tv_money and the unit into the amount label.
            override fun convert(helper: ViewRecyclerHolder, item: MySubscriptionBean.SignListBean?) {
                helper.setText(R.id.tv_housenum, item?.houseNumber)
                helper.setText(R.id.tv_name, item?.customNames)
                val data = FormatScaleNumUtil.AnalysisNumber(item?.amount, true)
                helper.setText(R.id.tv_money, data.dataInitial)
                helper.setText(R.id.tv_amonut, "金 额 ${data.dataUnit}")
                helper.setText(R.id.tv_date, item?.dayDate)
                if (type == "sell") {
                    helper.getView<TextView>(R.id.tv_opname).visibility = View.VISIBLE
                    helper.setText(
                        R.id.tv_opname, "置业顾问：" + item?.operatorName
                    )
                    helper.getView<View>(R.id.view_space).visibility = View.VISIBLE
                }
                // The detail page gets cleanId for "sell" and infoId otherwise. The !! throws on a
                // null id. The "type" key carries which as an Int, while "isSell" carries the type
                // string.
                helper.getConvertView().setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("type", which)
                    bundle.putInt(
                        "infoId",
                        if (type == "sell") item?.cleanId!! else item?.infoId!!
                    )
                    bundle.putString("isSell", type)
                    bundle.putInt("which", which)
                    FragmentUtil.startNewFragment(
                        thisContext,
                        AchievementsDetailsFragment::class.java,
                        bundle
                    )
                }
            }
        }
        adapter?.addHeaderView(inflaterHead)
        // This lookup needs the fragment's view to be non-null, so initView must run after the
        // layout exists.
        view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.setAdapter(adapter)
        view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.setOnRefreshListener(object : MaterialRefreshListener {
            // Load-more asks for the next page. dataObserver undoes the increment if that page
            // comes back empty.
            override fun onRefreshLoadMore() {
                pageIndex++
                requestData()
            }

            override fun onRefresh() {
                pageIndex = 1
                requestData()
            }

        })
        // Retry shows the loading state again and requests the same pageIndex.
        view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.setErrorClickListener {
            view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.showLoading()
            requestData()
        }
        view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.showLoading()

    }

    /**
     * 头部View设置
     */
    private fun setHeaderView(headerView: View) {
        tv_moneys = headerView.findViewById<TextView>(R.id.tv_money)!!
        tv_money_ets = headerView.findViewById(R.id.tv_money_et)
        tv_setnum_ets = headerView.findViewById(R.id.tv_setnum_et)
        tv_customer_ets = headerView.findViewById(R.id.tv_customer_et)
        val tv_setnum: TextView = headerView.findViewById(R.id.tv_setnum)
        val tv_customer: TextView = headerView.findViewById(R.id.tv_customer)
        // The labels are written to two places: the fragment layout's tv_money, tv_setnum and
        // tv_customer, and the header's own copies.
        if (which == 1) {
            view?.findViewById<TextView>(R.id.tv_money)!!.text = "认购金额"
            view?.findViewById<TextView>(R.id.tv_setnum)!!.text = "认购套数"
            view?.findViewById<TextView>(R.id.tv_customer)!!.text = "认购客户"
            tv_moneys?.text = "认购金额"
            tv_setnum.text = "认购套数"
            tv_customer.text = "认购客户"


        } else {
            view?.findViewById<TextView>(R.id.tv_money)!!.text = "签约金额"
            view?.findViewById<TextView>(R.id.tv_setnum)!!.text = "签约套数"
            view?.findViewById<TextView>(R.id.tv_customer)!!.text = "签约客户"
            tv_moneys?.text = "签约金额"
            tv_setnum.text = "签约套数"
            tv_customer.text = "签约客户"

        }
    }

    /**
     * The observer handles success for both first and later pages. For example, if page 3 returns
     * an empty signList, pageIndex goes back to 2 and the rows stay as they were. If page 1
     * returns data, the list is cleared and replaced.
     */
    override fun dataObserver() {
        registerObserver(MySubscriptionBean::class.java).observe(this, Observer {
            isInit = true
            isLoading = false
            val data = FormatScaleNumUtil.AnalysisNumber(it?.signMoney, true)
            tv_money_ets?.text = data.dataInitial
            // The unit from AnalysisNumber goes into the label, and the number goes into
            // tv_money_ets.
            tv_moneys?.text = if (which == 1) {
                "认购金额  ${data.dataUnit}"
            } else {
                "签约金额  ${data.dataUnit}"
            }
            view?.findViewById<TextView>(R.id.tv_money)?.text =
                if (which == 1) {
                    "认购金额  ${data.dataUnit}"
                } else {
                    "签约金额  ${data.dataUnit}"
                }
            tv_setnum_ets?.text = it?.signRoom
            tv_customer_ets?.text = it?.signCustom.toString()
            if (pageIndex > 1) {
                // The !! throws if the response has no signList.
                if (it?.signList!!.size > 0) mDataList.addAll(it.signList!!)
                else pageIndex--
            } else {
                mDataList.clear()
                mDataList.addAll(it?.signList!!)
                // An empty first page shows the empty state with zero totals in ll_top. A
                // non-empty one hides ll_top and shows the list.
                if (mDataList.size == 0) {
                    view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.showEmpty()
                    view?.findViewById<TextView>(R.id.tv_money_et)!!.text = "0"
                    view?.findViewById<TextView>(R.id.tv_setnum_et)!!.text = "0"
                    view?.findViewById<TextView>(R.id.tv_customer_et)!!.text = "0"
                    view?.findViewById<LinearLayout>(R.id.ll_top)!!.visibility = View.VISIBLE

                } else {
                    view?.findViewById<LinearLayout>(R.id.ll_top)!!.visibility = View.GONE
                    view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.showView()

                }
            }
            // The adapter is notified after either branch, and onRefreshComplete then ends the
            // refresh or load-more spinner.
            adapter!!.adaperNotifyDataSetChanged()
            view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.onRefreshComplete()
        })
    }

    /**
     * 接口异常提示
     */
    override fun showError(state: Int, msg: String) {
        // These flags are cleared exactly as the success path clears them.
        isInit = true
        isLoading = false
        // A failed later page rolls back pageIndex, ends the load-more and keeps the rows already
        // shown. Only a failed first page blanks the totals and shows the error state.
        if (pageIndex > 1) {
            pageIndex--
            view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)?.onRefreshComplete()
        } else {
            tv_money_ets?.text = "--"
            tv_setnum_ets?.text = "--"
            tv_customer_ets?.text = "--"
            view?.findViewById<LinearLayout>(R.id.ll_top)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_money_et)!!.text = "--"
            view?.findViewById<TextView>(R.id.tv_setnum_et)!!.text = "--"
            view?.findViewById<TextView>(R.id.tv_customer_et)!!.text = "--"
            view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.showError(msg)
        }
    }

    /**
     * Reset puts the "--" placeholders back, shows loading and reloads page 1 using the parent's
     * current filter.
     */
    override fun reset() {
        view?.findViewById<LinearLayout>(R.id.ll_top)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_money_et)!!.text = "--"
        view?.findViewById<TextView>(R.id.tv_setnum_et)!!.text = "--"
        view?.findViewById<TextView>(R.id.tv_customer_et)!!.text = "--"
        view?.findViewById<EmptyLayout>(R.id.mNestRecyclerView)!!.showLoading()
        pageIndex = 1
        requestData()
    }

    override fun getStateEventKey(): String {
        // The arguments are read here as a side effect, so which and type depend on this running
        // before requestData or convert. The !! throws if arguments are null or "type" is missing.
        which = arguments?.getInt("which")!!
        type = arguments?.getString("type")!!
        // The key joins which, fixed digits and type, so each which/type pair gets its own key.
        return "${which}20200107${type}"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
