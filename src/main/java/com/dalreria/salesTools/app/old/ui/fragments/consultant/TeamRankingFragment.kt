/*
 * Lists team members' performance in a four-column table that the user can sort by tapping a
 * column header. A header tap changes sort and order, and fetchData then asks the view model for
 * data using them and the current filter. The TeamRankingBean observer refills the list, redraws
 * the adapter and restyles the headers so the chosen column shows a down or up arrow and a
 * highlighted style. mHeplerList holds the four header arrow images in column order, so header
 * index i matches sort value i + 1.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TeamRankingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TeamRankingHelperBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.TeamRankingViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class TeamRankingFragment : BaseFragment<TeamRankingViewModel>() {
    /**
     * Arrow images for the four headers, added in column order in initView; the observer reads
     * indexes 0 to 3.
     */
    private val mHeplerList: MutableList<TeamRankingHelperBean> = mutableListOf()
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same list object.
     */
    private val mDataList: MutableList<TeamRankingBean.PerformanceListBean> = mutableListOf()
    private var adapter: CommonRecyclerAdapter<TeamRankingBean.PerformanceListBean>? = null
    /**
     * Sort direction sent to the view model, either "DESC" or "ASC"; each newly chosen column
     * starts at "DESC".
     */
    private var order = "DESC"
    /**
     * Selected column, 1 to 4, matching rl_one to rl_four; starts at the first column.
     */
    private var sort = 1
    
    override fun setTitle(): String {
        return "团队排名"
    }
    
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_teamranking
    }
    
    override fun initView() {
        adapter = object : CommonRecyclerAdapter<TeamRankingBean.PerformanceListBean>(getThisContext(), mDataList, R.layout.yjsales_item_teamranking) {
            override fun convert(helper: ViewRecyclerHolder, item: TeamRankingBean.PerformanceListBean?) {
                helper.setText(R.id.tv_title, item?.operatorName)
                val info1 = FormatScaleNumUtil.AnalysisNumber(item?.subscriptionMoney, true)
                helper.setText(R.id.tv_one, info1.dataInitial)
                val info2 = FormatScaleNumUtil.AnalysisNumber(item?.subscriptionRoom, true)
                helper.setText(R.id.tv_two, info2.dataInitial)
                val info3 = FormatScaleNumUtil.AnalysisNumber(item?.contractMoney, true)
                helper.setText(R.id.tv_three, info3.dataInitial)
                val info4 = FormatScaleNumUtil.AnalysisNumber(item?.contractRoom, true)
                helper.setText(R.id.tv_four, info4.dataInitial)
                // The header unit labels are set only while binding the first row, so the header
                // shows the units of the top entry's values.
                if (helper.adapterPosition == 0){
                    requireView().findViewById<TextView>(R.id.tv_one_little).text = info1.dataUnit
                    requireView().findViewById<TextView>(R.id.tv_two_title).text = info2.dataUnit
                    requireView().findViewById<TextView>(R.id.tv_three_little).text = info3.dataUnit
                    requireView().findViewById<TextView>(R.id.tv_four_little).text = info4.dataUnit
                }
                helper.getView<View>(R.id.line).visibility = if (helper.adapterPosition == mDataList.size - 1) View.GONE else View.VISIBLE
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.mRecyclerView).setAdapter(adapter)
        mHeplerList.add(TeamRankingHelperBean(requireView().findViewById(R.id.image_one), true))
        mHeplerList.add(TeamRankingHelperBean(requireView().findViewById(R.id.image_two), true))
        mHeplerList.add(TeamRankingHelperBean(requireView().findViewById(R.id.image_three), true))
        mHeplerList.add(TeamRankingHelperBean(requireView().findViewById(R.id.image_four), true))
        requireView().findViewById<TextView>(R.id.tv_time).text = filtrateInfo.startTime + "至" + filtrateInfo.endTime
        // Tapping the error view retries the request with the in-list loading state.
        requireView().findViewById<EmptyLayout>(R.id.mRecyclerView).setErrorClickListener { fetchData(false) }
        fetchData(false)
        // The four header containers are routed to onClick, which maps them to sort values 1 to 4.
        setOnClickListener(*intArrayOf(R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four))
    }
    
    private fun fetchData(isShowProgress: Boolean) {
        // Only the first load and error retries show the EmptyLayout loading state. Sort taps pass
        // true, which leaves the list visible and passes the flag on to the view model.
        if (!isShowProgress) {
            requireView().findViewById<EmptyLayout>(R.id.mRecyclerView).showLoading()
        }
        mViewModel.fetchData(filtrateInfo, order, sort, isShowProgress)
    }
    
    override fun dataObserver() {
        
        registerObserver(TeamRankingBean::class.java).observe(this) {
            isInit = true
            mDataList.clear()
            // The response must carry a non-null performanceList, or the !! throws.
            mDataList.addAll(it?.performanceList!!)
            if (mDataList.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.mRecyclerView).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.mRecyclerView).showView()
            }
            adapter!!.adaperNotifyDataSetChanged()
            val size = mHeplerList.size
            if (size > 0) {
                for (i in 0 until size) {
                    // sort is 1-based and i is 0-based. With sort 3, for example, only index 2
                    // (image_three) gets an arrow, down for DESC and up for ASC; the other headers
                    // show the neutral image and have their flag cleared.
                    if (sort - 1 == i) {
                        mHeplerList[i].flag = true
                        if ("DESC" == order) {
                            mHeplerList[i].imageView.setImageResource(R.mipmap.yjsales_team_ranking_down)
                        } else {
                            mHeplerList[i].imageView.setImageResource(R.mipmap.yjsales_team_ranking_up)
                        }
                    } else {
                        mHeplerList[i].flag = false
                        mHeplerList[i].imageView.setImageResource(R.mipmap.yjsales_team_ranking_no)
                    }
                }
            }
            // Scrolls back to the top so a new ordering is seen from its first row.
            requireView().findViewById<EmptyLayout>(R.id.mRecyclerView).listView.scrollToPosition(0)
            // The flags set just above decide which header is styled as selected; this call reads
            // exactly four entries.
            useFontChange(mHeplerList[0].flag,mHeplerList[1].flag,mHeplerList[2].flag, mHeplerList[3].flag)
        }
    }
    
    override fun showError(state: Int, msg: String) {
        // isInit is cleared on failure, while the success path sets it to true.
        isInit = false
        requireView().findViewById<EmptyLayout>(R.id.mRecyclerView).showError(msg)
    }
    
    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.rl_one -> arrowChange(1)
            R.id.rl_two -> arrowChange(2)
            R.id.rl_three -> arrowChange(3)
            R.id.rl_four -> arrowChange(4)
            else -> {}
        }
    }
    
    private fun arrowChange(mSort: Int) {
        // Choosing a new column resets to descending, and tapping the same column toggles
        // direction. For example, starting from sort 1 DESC, tapping rl_two gives 2 DESC, tapping
        // it again gives 2 ASC, and once more gives 2 DESC.
        if (sort != mSort) {
            order = "DESC"
            sort = mSort
        } else {
            order = if ("DESC" == order) "ASC" else "DESC"
        }
        fetchData(true)
    }
    
    /**
     * Styles one header. Selected headers get white bold text and the click background; others get
     * grey normal text, a lighter grey unit label and the unclick background. The unit label may
     * be null.
     */
    private fun fontChange(rl: RelativeLayout, textView: TextView,textViewLittle:TextView?, isClick: Boolean) {
        if (isClick) {
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            textViewLittle?.setTextColor(Color.parseColor("#FFFFFF"))
            textView.setTypeface(Typeface.DEFAULT_BOLD)
            rl.setBackgroundResource(R.drawable.yjsales_teamranking_click)
        } else {
            textView.setTextColor(Color.parseColor("#666666"))
            textViewLittle?.setTextColor(Color.parseColor("#bbbbbb"))
            textView.setTypeface(Typeface.DEFAULT)
            rl.setBackgroundResource(R.drawable.yjsales_teamranking_unclick)
        }
    }
    
    /**
     * Column two's unit label is tv_two_title, the same view the adapter fills with the second
     * column's unit.
     */
    private fun useFontChange(flag1: Boolean, flag2: Boolean, flag3: Boolean, flag4: Boolean) {
        fontChange(requireView().findViewById(R.id.rl_one), requireView().findViewById(R.id.tv_one),requireView().findViewById(R.id.tv_one_little), flag1)
        fontChange(requireView().findViewById(R.id.rl_two), requireView().findViewById(R.id.tv_two),requireView().findViewById(R.id.tv_two_title), flag2)
        fontChange(requireView().findViewById(R.id.rl_three), requireView().findViewById(R.id.tv_three),requireView().findViewById(R.id.tv_three_little), flag3)
        fontChange(requireView().findViewById(R.id.rl_four), requireView().findViewById(R.id.tv_four),requireView().findViewById(R.id.tv_four_little), flag4)
    }
}
