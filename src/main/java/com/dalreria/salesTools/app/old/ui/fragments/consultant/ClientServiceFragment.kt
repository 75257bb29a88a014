/*
 * Shows customer-service statistics for the filter held by the parent DataStatisticsgFragment.
 * requestData reads that filter and asks ClientServiceModel for a Customerservice result. The
 * observer set up in dataObserver then fills the counters, a circle chart and two ranking lists
 * from it. The empty layout shows loading on each request, the content when a result arrives, and
 * the message from showError on failure. reset re-runs the request after the base reset, so a
 * changed parent filter is picked up.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ScoreAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Customerservice
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ClientServiceModel
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.utils.NumFormatUtils
import com.dalreria.salesTools.app.old.widget.JLCircleView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_clientservice.*

class ClientServiceFragment : BaseLazyFragment<ClientServiceModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_clientservice
    }

    override fun initView() {
        isInit = true

        // Retrying from the error state runs the same path as a first load, including a fresh read
        // of the parent's filter.
        emptylayout_client.setErrorClickListener {
            requestData()
        }
    }

    override fun requestData() {
        emptylayout_client.showLoading()
        // The cast needs this fragment to be hosted as a child of DataStatisticsgFragment; any
        // other parent, or none, throws here. The filter is read on every request, so retries and
        // resets use the parent's latest selection.
        filtrateInfo = (parentFragment as DataStatisticsgFragment).filtrateInfo
        mViewModel.getcustomerservice(filtrateInfo)
    }

    override fun reset() {
        super.reset()
        requestData()
    }

    // Only the message reaches the user; the state code is not used.
    override fun showError(state: Int, msg: String) {
        emptylayout_client.showError(msg)
    }

    override fun dataObserver() {
        registerObserver(Customerservice::class.java)
            .observe(this) {
                emptylayout_client.showView()
                // Each counter calls toString on a nullable chain, so a missing map or field shows
                // the text "null" rather than failing.
                tv_reply.text = it?.populateStatisticeMap?.replyCount.toString()//客服回复
                tv_code.text = it?.populateStatisticeMap?.positiveCount.toString()    //正面评价
                tv_Archive.text = it?.populateStatisticeMap?.negativeCount.toString() //负面评价
                tv_verification.text = it?.populateStatisticeMap?.replyRate.toString()
                tv_satisfacteRate.text = it?.populateStatisticeMap?.satisfacteRate.toString()
                tv_satisfacteNoRate.text = it?.populateStatisticeMap?.satisfacteNoRate.toString()

                // Each scoreList item becomes one chart bean, copied field for field with the last
                // argument left null. scoreList must be non-null, or the !! throws inside the
                // observer.
                val beans = mutableListOf<JLCircleView.CommonCircleChartBean>()
                it?.scoreList!!.forEach { item ->
                    val bean = JLCircleView.CommonCircleChartBean(
                        item.textStr,
                        item.data,
                        item.percent,
                        item.percentStr,
                        item.color,
                        null
                    )
                    beans.add(bean)
                }
                // The chart and the ScoreAdapter both receive the same bean list.
                circle_intention.bindData(beans, ScoreAdapter(R.layout.yjsales_item_dynatown_score, beans))
                // The summary row joins ranking, name and value with two tabs between each;
                // ranking 5, name A and value 80 give "5\t\tA\t\t80".
                tv_scoreLi.text =
                    "${it.scoreRankMap.ranking}\t\t${it.scoreRankMap.infoName}\t\t${it.scoreRankMap.valueStr}"
                // A new layout manager and adapter are built on every emission, so each result
                // fully replaces the list rather than updating it.
                recyclerView_scoreList.layoutManager = LinearLayoutManager(activity)
                // Nested scrolling is off, so the list hands scrolling to its parent instead of
                // taking the gesture itself.
                recyclerView_scoreList.isNestedScrollingEnabled = false
                val adapterScore = object :
                    CommonRecyclerAdapter<Customerservice.ScoreRankList>(
                        thisContext,
                        it.scoreRankList,
                        R.layout.yjsales_item_focus
                    ) {
                    override fun convert(
                        helper: ViewRecyclerHolder,
                        item: Customerservice.ScoreRankList?
                    ) {
                        val number = helper.getView<TextView>(R.id.tv_number)
                        // The first three positions get label icons 1 to 3 and no text. From the
                        // fourth row on, the text is the position plus one, so adapterPosition 3
                        // shows formatTwoNum(4).
                        when (helper.adapterPosition) {
                            0 -> {
                                // 设置drawableLeft 的icon
                                number.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(
                                        thisContext,
                                        R.mipmap.yjsales_label1
                                    ), null, null, null
                                )
                                number.text = ""
                            }
                            1 -> {
                                number.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(
                                        thisContext,
                                        R.mipmap.yjsales_label2
                                    ), null, null, null
                                )
                                number.text = ""
                            }
                            2 -> {
                                number.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(
                                        thisContext,
                                        R.mipmap.yjsales_label3
                                    ), null, null, null
                                )
                                number.text = ""
                            }
                            else -> {
                                // The icon must be cleared here because rows are recycled; a view
                                // that once showed position 0 to 2 would otherwise keep its label
                                // beside the number.
                                number.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                number.text = NumFormatUtils.formatTwoNum(helper.adapterPosition + 1)
                            }
                        }
                        // item is taken as non-null; a null entry in scoreRankList throws here.
                        helper.setText(R.id.tv_project_name,item!!.infoName)
                        helper.setText(R.id.tv_percentage,item.valueStr.toString())
                    }

                }
                recyclerView_scoreList.adapter = adapterScore
                adapterScore.adaperNotifyDataSetChanged()

                // Same layout as the score summary, with a percent sign appended to the value.
                tv_replyRank.text =
                    "${it.replyRankMap.ranking}\t\t${it.replyRankMap.infoName}\t\t${it.replyRankMap.valueStr}%"
                recyclerView_replyRank.layoutManager = LinearLayoutManager(activity)
                recyclerView_replyRank.isNestedScrollingEnabled = false
                // Repeats the score list's row rules for replyRankList, but is built with activity
                // as its context and appends "%" to each value.
                val adapterreplyRank = object :
                    CommonRecyclerAdapter<Customerservice.ScoreRankList>(
                        activity,
                        it.replyRankList,
                        R.layout.yjsales_item_focus
                    ) {
                    override fun convert(
                        helper: ViewRecyclerHolder,
                        item: Customerservice.ScoreRankList?
                    ) {
                        val number = helper.getView<TextView>(R.id.tv_number)
                        when (helper.adapterPosition) {
                            0 -> {

                                number.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(
                                        thisContext,
                                        R.mipmap.yjsales_label1
                                    ), null, null, null
                                )
                                number.text = ""
                            }
                            1 -> {
                                number.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(
                                        thisContext,
                                        R.mipmap.yjsales_label2
                                    ), null, null, null
                                )
                                number.text = ""
                            }
                            2 -> {
                                number.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(
                                        thisContext,
                                        R.mipmap.yjsales_label3
                                    ), null, null, null
                                )
                                number.text = ""
                            }
                            else -> {
                                number.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                number.text = NumFormatUtils.formatTwoNum(helper.adapterPosition + 1)
                            }
                        }
                        helper.setText(R.id.tv_project_name,item!!.infoName)
                        helper.setText(R.id.tv_percentage,item.valueStr + "%")
                    }

                }
                recyclerView_replyRank.adapter = adapterreplyRank
                adapterreplyRank.adaperNotifyDataSetChanged()
            }

    }

    companion object {
        /**
         * Takes no arguments; the filter comes from the parent at request time, not from a bundle.
         */
        fun newInstance(): ClientServiceFragment {
            return ClientServiceFragment()
        }
    }

    // Reports false to the base class for a dark status-bar font.
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
