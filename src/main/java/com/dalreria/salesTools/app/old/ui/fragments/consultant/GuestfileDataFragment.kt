/*
 * Fetches customer sales statistics and shows them as text figures, ring charts, a bar chart and
 * two ranked lists. requestData shows the loading state, reads the current filter from the parent
 * DataStatisticsgFragment and passes it to the view model. The observer registered in dataObserver
 * receives a Customersaleindex and fills every view from it in one pass. showError and the retry
 * click in initView route failures back into requestData.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Customersaleindex
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestfileDataModel
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.utils.NumFormatUtils
import com.dalreria.salesTools.app.old.widget.ExplainWindow
import com.dalreria.salesTools.app.old.widget.JLCircleView
import com.dalreria.salesTools.app.old.widget.LevelBarsRoundManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_guestfiledata.*

class GuestfileDataFragment : BaseLazyFragment<GuestfileDataModel>() {
    // Takes no arguments because the filter is never passed in; it is read from the parent
    // fragment each time data is requested.
    companion object {
        fun newInstance(): GuestfileDataFragment {
            return GuestfileDataFragment()
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_guestfiledata

    // Sets the base class flag isInit and hooks the empty layout's error click to requestData, so
    // a failed load can be retried from the error screen.
    override fun initView() {
        isInit = true
        emptylayouts.setErrorClickListener {
            requestData()
        }
    }

    // Loading is shown before the call so the observer's showView can replace it; the fragment
    // must be nested inside a DataStatisticsgFragment, otherwise the cast throws
    // ClassCastException.
    override fun requestData() {
        emptylayouts.showLoading()
        // The parent's filter is copied into this fragment's own filtrateInfo on every request, so
        // a changed filter takes effect on the next request or reset.
        filtrateInfo = (parentFragment as DataStatisticsgFragment).filtrateInfo
        mViewModel.getcustomersaleindex(filtrateInfo)

    }

    // Calls the base reset first and then reloads, so a reset always fetches again with the
    // parent's current filter.
    override fun reset() {
        super.reset()
        requestData()
    }

    // Each emission rebuilds every section from scratch, including new adapters and click
    // listeners, so later emissions fully replace earlier content.
    override fun dataObserver() {
        registerObserver(Customersaleindex::class.java).observe(this) { it ->
            emptylayouts.showView()
            // (1000+1)客户来源
            tv_archivesCount.text = "${it?.phoneCheckMap?.archivesCount}"
            tv_uncheckCount.text = "${it?.phoneCheckMap?.uncheckCount}"
            tv_checkCount.text = "${it?.phoneCheckMap?.checkCount}"
            //(1000+2)来源
            val txt = it?.secondToVisit?.secondToVisitMessage

            // The listener captures txt from this emission; the next emission installs a new
            // listener with its own text.
            tv_secondToVisitMessage.setOnClickListener {
                ExplainWindow.show(context, "二次跟进转来访", txt)
            }
            tv_call.text = "${it?.secondToVisit?.phoneToVisit}"
            tv_incomingcall.text = "${it?.secondToVisit?.callToVisit}"
            tv_expand.text = "${it?.secondToVisit?.extToVisit}"
            // Assigned without a template, so a null here clears the view instead of showing
            // "null" as the neighbouring fields do.
            tv_onLine.text = it?.secondToVisit?.onlineExtToVisit
            //(2000+1)客户状态
            val guestChartList = arrayListOf<JLCircleView.CommonCircleChartBean>()
            // The !! throws NullPointerException when the response or customStatusList is null;
            // after this line it is smart-cast to non-null, which is why later sections read it
            // without ?.
            it?.customStatusList!!.forEach {
                guestChartList.add(
                    JLCircleView.CommonCircleChartBean(
                        it.textStr,
                        it.data.toInt(),
                        it.percent,
                        it.percentStr,
                        it.color,
                        null
                    )
                )
            }
            // The second argument to bindData is null for all four ring charts.
            guest_circle.bindData(guestChartList, null)
            //(2000+2)意向等级
            val houseChartList = arrayListOf<JLCircleView.CommonCircleChartBean>()
            // Same mapping as the status chart, also taking the colour from the item's color
            // field.
            it.customIntentList!!.forEach {
                houseChartList.add(
                    JLCircleView.CommonCircleChartBean(
                        it.textStr,
                        it.data.toInt(),
                        it.percent,
                        it.percentStr,
                        it.color,
                        null
                    )
                )
            }
            house_circle.bindData(houseChartList, null)
            //(2000+4)房屋面积
            val houseAreaChartList = arrayListOf<JLCircleView.CommonCircleChartBean>()
            // Area and type items supply startColor as the slice colour, unlike the status and
            // intent lists, which use color.
            it.houseAreaList!!.forEach {
                houseAreaChartList.add(
                    JLCircleView.CommonCircleChartBean(
                        it.textStr,
                        it.data.toInt(),
                        it.percent,
                        it.percentStr,
                        it.startColor,
                        null
                    )
                )
            }
            circle_houseAreaList.bindData(houseAreaChartList, null)
            //(2000+5)房屋类型
            val houseTypeChartList = arrayListOf<JLCircleView.CommonCircleChartBean>()
            it.houseTypeList!!.forEach {
                houseTypeChartList.add(
                    JLCircleView.CommonCircleChartBean(
                        it.textStr,
                        it.data.toInt(),
                        it.percent,
                        it.percentStr,
                        it.startColor,
                        null
                    )
                )
            }
            circle_houseTypeList.bindData(houseTypeChartList, null)
            //(3000+1)来访客户跟进
            tv_title_x.text =
                "${it.customerTypeList[0]?.textStr} (${it.customerTypeList[0]?.data}人/次）"
            tv_titles.text =
                "${it.customerTypeList[1]?.textStr} (${it.customerTypeList[1]?.data}人/次）"
            tv_putonrecordtosub.text = it.customerTypeList[0]?.percentStr
            tv_putonrecordtosign.text = it.customerTypeList[1]?.percentStr
            //(3000+2)来访跟进分析
            val list = arrayListOf<LevelBarsRoundManager.levelChartBean>()
            // Each bar entry keeps its label strings and converts value to Float for the bar
            // manager.
            it.callVisitBar.listInfo.forEach {
                list.add(
                    LevelBarsRoundManager.levelChartBean(
                        it.textStr, it.value.toFloat(), it.text, it.valueStr
                    )
                )
            }

            // Passes colour resource ids, not resolved colour ints.
            levelBarsRound.setLineColor(
                intArrayOf(
                    R.color.yjsales_color_ffaa12,
                    R.color.yjsales_color_a278ff
                )
            )
            // maxValue is truncated to Int before it is passed as the chart's maximum, so a max of
            // 9.7 becomes 9.
            levelBarsRound.setData(list, it.callVisitBar.maxValue.toInt())

            //(1000+3)档案完整度
            val integrityMap = it.integrityMap
            // Ranking, name and value are joined with two tab characters between each, forming the
            // summary row above the list.
            tv_score.text = "${integrityMap.ranking}\t\t${integrityMap.infoName}\t\t${integrityMap.valueStr}"

            val integrityList = it.integrityList
            // Layout manager and adapter are recreated on every emission; nested scrolling is
            // turned off so the list scrolls with its enclosing scroll container instead of on its
            // own.
            recyclerView_integrityList.layoutManager = LinearLayoutManager(activity)
            recyclerView_integrityList.setNestedScrollingEnabled(false)
            val integrityListAdapter = object : CommonRecyclerAdapter<Customersaleindex.IntegrityList>(
                activity, integrityList, R.layout.yjsales_item_focus
            ) {
                override fun convert(helper: ViewRecyclerHolder, item: Customersaleindex.IntegrityList?) {
                    var tv_number = helper.getView(R.id.tv_number) as TextView
                    // Positions 0, 1 and 2 get the three label drawables with blank text; from
                    // position 3 on, the drawable is cleared and the text is formatTwoNum of
                    // position plus one, so position 3 shows the formatted 4.
                    when (helper.adapterPosition) {
                        0 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label1),
                                null,
                                null,
                                null
                            )
                            tv_number.text = ""
                        }
                        1 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label2),
                                null,
                                null,
                                null
                            )
                            tv_number.text = ""
                        }
                        2 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label3),
                                null,
                                null,
                                null
                            )
                            tv_number.text = ""
                        }
                        else -> {
                            // Clearing the drawable matters because holders are recycled, and a
                            // holder that last showed a top-three label would otherwise keep it.
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                            tv_number.text = NumFormatUtils.formatTwoNum(helper.adapterPosition + 1)
                        }
                    }
                    // The !! throws if the adapter hands over a null item.
                    helper.setText(R.id.tv_project_name, item!!.infoName)
                    helper.setText(R.id.tv_percentage, item.valueStr)
                }
            }
            recyclerView_integrityList.adapter = integrityListAdapter
            // Notifies the adapter right after it is attached, so the rows are drawn from
            // integrityList.
            integrityListAdapter.adaperNotifyDataSetChanged()

            //(1000+4)成绩排行榜
            tv_scores.text = "${it.scoreMap.ranking}\t\t${it.scoreMap.infoName}\t\t${it.scoreMap.valueStr}"
            val scoreList = it.scoreList
            recyclerView_score.layoutManager = LinearLayoutManager(activity)
            recyclerView_score.setNestedScrollingEnabled(false)
            // The score list reuses the IntegrityList item type and the same top-three ranking
            // rules as the integrity list.
            val scoreListAdapter = object : CommonRecyclerAdapter<Customersaleindex.IntegrityList>(
                activity, scoreList, R.layout.yjsales_item_focus
            ) {
                override fun convert(helper: ViewRecyclerHolder, item: Customersaleindex.IntegrityList?) {
                    var tv_number = helper.getView(R.id.tv_number) as TextView
                    // Same ranking as the integrity list: rows 0 to 2 show label images, later
                    // rows show their formatted rank number.
                    when (helper.adapterPosition) {
                        0 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label1),
                                null,
                                null,
                                null
                            )
                            tv_number.text = ""
                        }
                        1 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label2),
                                null,
                                null,
                                null
                            )
                            tv_number.text = ""
                        }
                        2 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label3),
                                null,
                                null,
                                null
                            )
                            tv_number.text = ""
                        }
                        else -> {
                            // Cleared for the same reason as in the integrity list, since recycled
                            // holders may still carry a label drawable.
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                            tv_number.text = NumFormatUtils.formatTwoNum(helper.adapterPosition + 1)
                        }
                    }
                    helper.setText(R.id.tv_project_name, item!!.infoName)
                    helper.setText(R.id.tv_percentage, item.valueStr)
                }
            }
            // Attached and then notified, in the same order as the integrity list.
            recyclerView_score.adapter = scoreListAdapter
            scoreListAdapter.adaperNotifyDataSetChanged()
        }
    }

    // Returns false, telling the base class not to use dark status bar text for this fragment.
    override fun isStatusBarDarkFont(): Boolean = false

    // state is ignored; only msg is shown, and the error click set in initView calls requestData
    // again.
    override fun showError(state: Int, msg: String) {
        emptylayouts.showError(msg)
    }
}
