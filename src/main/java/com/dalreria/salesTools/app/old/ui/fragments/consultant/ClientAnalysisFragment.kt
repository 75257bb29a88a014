/*
 * Shows customer analysis for the filter held by the parent DataStatisticsgFragment. It draws two
 * round level-bar charts and a ranked list of other buildings. initView sets isInit and the retry
 * handler. requestData reads the parent's current filtrateInfo and asks the view model, and
 * dataObserver redraws everything when a ClientAnalysisBen arrives. reset calls requestData again,
 * so a new filter reloads the page.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ClientAnalysisBen
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ClientAnalysisModel
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.utils.NumFormatUtils
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.LevelBarsRoundManager
import com.dalreria.salesTools.app.old.widget.LevelBarsRoundManager.levelChartBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * des:客户分析
 */
class ClientAnalysisFragment : BaseLazyFragment<ClientAnalysisModel>() {

    /**
     * 创建Fragment
     */
    companion object {
        /**
         * Takes no arguments, because the fragment reads its filter from the parent each time it
         * requests data.
         */
        fun newInstance(): ClientAnalysisFragment {
            return ClientAnalysisFragment()
        }
    }

    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_clientanalysis

    override fun isStatusBarDarkFont() = false

    override fun initView() {
        // Sets the isInit flag declared in the base class; requestData looks up views, so it
        // relies on the layout already existing.
        isInit = true
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            requestData()
        }
    }

    override fun requestData() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        /*获取最新的筛选条件*/
        filtrateInfo = (parentFragment as DataStatisticsgFragment).filtrateInfo
        mViewModel.getprojectlist(filtrateInfo)
    }

    /**
     * After the base reset, reloads with the parent's current filter.
     */
    override fun reset() {
        super.reset()
        requestData()
    }

    override fun showError(state: Int, msg: String) {
        // Every error, whatever its state, shows the retryable error view.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

    override fun dataObserver() {
        registerObserver(ClientAnalysisBen::class.java)
            .observe(this, {
                view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
                /*关注点*/
                val concernLists = ArrayList<levelChartBean>()
                // Each entry becomes one bar built from textStr, value as a Float, text and
                // valueStr. The data must hold a non-null concernsInfo.listInfo, or !! throws.
                it?.concernsInfo?.listInfo!!.forEach { item ->
                    concernLists.add(
                        levelChartBean(
                            item.textStr,
                            item.value.toFloat(),
                            item.text,
                            item.valueStr
                        )
                    )
                }
                // setLineColor is given a color resource id inside an array, not a resolved color.
                view!!.findViewById<LevelBarsRoundManager>(R.id.consideration_BarsRound)
                    .setLineColor(intArrayOf(R.color.yjsales_color_ffaa12))
                // maxValue, truncated to an Int, is passed with the bars as the chart's maximum.
                view!!.findViewById<LevelBarsRoundManager>(R.id.consideration_BarsRound)
                    .setData(concernLists, it.concernsInfo.maxValue.toInt())
                /*配套关注度*/
                val supportLists = ArrayList<levelChartBean>()
                // Same mapping for the supporting-facility chart; supportScan and its listInfo
                // must both be non-null.
                it.supportScan!!.listInfo!!.forEach { item ->
                    supportLists.add(
                        levelChartBean(
                            item.textStr,
                            item.value.toFloat(),
                            item.text,
                            item.valueStr
                        )
                    )
                }
                view!!.findViewById<LevelBarsRoundManager>(R.id.peripheral_BarsRound)
                    .setLineColor(intArrayOf(R.color.yjsales_color_a278ff))
                view!!.findViewById<LevelBarsRoundManager>(R.id.peripheral_BarsRound)
                    .setData(supportLists, it.supportScan.maxValue.toInt())
                /*其他楼盘列表*/
                view!!.findViewById<RecyclerView>(R.id.recyclerView_other).layoutManager =
                    LinearLayoutManager(activity)
                // Nested scrolling is turned off, so this list scrolls with its enclosing layout.
                view!!.findViewById<RecyclerView>(R.id.recyclerView_other)
                    .isNestedScrollingEnabled = false

                // A new adapter over otherBuildList is built on each update and replaces the
                // previous one.
                val adapter_other: CommonRecyclerAdapter<ClientAnalysisBen.OtherBuildList> =
                    object :
                        CommonRecyclerAdapter<ClientAnalysisBen.OtherBuildList>(
                            activity,
                            it.otherBuildList,
                            R.layout.yjsales_item_focus
                        ) {
                        override fun convert(
                            helper: ViewRecyclerHolder,
                            item: ClientAnalysisBen.OtherBuildList?
                        ) {
                            val numView = helper.getView<TextView>(R.id.tv_number)
                            // Positions 0 to 2 show the label1 to label3 images with empty text.
                            // Later positions clear the drawable, which is needed because recycled
                            // holders keep the previous one, and show the 1-based rank: position 3
                            // shows formatTwoNum(4).
                            when (helper.adapterPosition) {
                                0 -> {
                                    numView.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            getThisContext(),
                                            R.mipmap.yjsales_label1
                                        ), null, null, null
                                    )
                                    numView.text = ""
                                }
                                1 -> {
                                    numView.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            getThisContext(),
                                            R.mipmap.yjsales_label2
                                        ), null, null, null
                                    )
                                    numView.text = ""
                                }
                                2 -> {
                                    numView.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(
                                            getThisContext(),
                                            R.mipmap.yjsales_label3
                                        ), null, null, null
                                    )
                                    numView.text = ""
                                }
                                else -> {
                                    numView.setCompoundDrawablesWithIntrinsicBounds(
                                        null, null, null, null
                                    )
                                    numView.text =
                                        NumFormatUtils.formatTwoNum(helper.adapterPosition + 1)
                                }
                            }
                            // item must be non-null; valueStr is shown through toString.
                            helper.setText(R.id.tv_project_name, item!!.infoName)
                            helper.setText(R.id.tv_percentage, item.valueStr.toString())
                        }
                    }
                view!!.findViewById<RecyclerView>(R.id.recyclerView_other)
                    .adapter = adapter_other
                adapter_other.adaperNotifyDataSetChanged()
            })
    }
}
