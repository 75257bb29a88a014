/*
 * Shows one sheet of a consultant ranking as a list with three or four columns, whose sortable
 * column headers belong to the parent ConsultantRankingFragment's header adapter. initView wires
 * the retry action, builds the adapter over mData, binds the header clicks and then requests data
 * from the view model. Each response reaches dataObserver, which refills mData, switches between
 * the empty page and the list, and writes the header titles and sort arrows. The fields sort and
 * order are shared by header clicks, fetchData and the observer. sheet comes from the arguments
 * only inside getStateEventKey and stays 1 until that runs.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PersonalRankingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PersonalRankingHeplerBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.PersonalRankingViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

open class BaseConsultantRankingDetailFragment : BaseFragment<PersonalRankingViewModel>() {


    /**
     * Built in initAdapter over mData; dataObserver changes mData in place and then notifies this
     * adapter.
     */
    var mAdapter: CommonRecyclerAdapter<PersonalRankingBean.DataListBean>? = null
    /**
     * Title and arrow views for header columns one to four, in order, so index i belongs to sort
     * value i + 1.
     */
    var mHelperList: MutableList<PersonalRankingHeplerBean> = ArrayList()
    /**
     * 1-based index of the sorted column, changed only by checkOrder and sent with every request.
     */
    var sort = 1
    /**
     * Switches only between "DESC" and "ASC".
     */
    var order = "DESC"

    var mData: MutableList<PersonalRankingBean.DataListBean> = ArrayList()


    companion object {
        // The sheet is stored under "sheet", the key getStateEventKey reads back.
        fun newInstance(sheet: Int): BaseConsultantRankingDetailFragment {
            val fragment = BaseConsultantRankingDetailFragment()
            val bundle =
                Bundle().apply {
                    putInt("sheet", sheet)
                }
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun setCreatedLayoutViewId(): Int {


        return R.layout.yjsales_fragment_personalranking_detail

    }

    /**
     * tableClick has to fill mHelperList before a response arrives, because the observer indexes
     * that list.
     */
    override fun initView() {
        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).setErrorClickListener {
            fetchData(false)
        }
        initAdapter()
        tableClick()
        fetchData(false)


    }


    /**
     * 1-based tab index. Sheet 1 hides the fourth column, and tableClick uses sheet - 1 to pick
     * the header tab.
     */
    private var sheet = 1


    private fun initAdapter() {
        mAdapter = object :
            CommonRecyclerAdapter<PersonalRankingBean.DataListBean>(
                context,
                mData,
                R.layout.yjsales_item_personalranking
            ) {
            // bean!! throws if the adapter passes a null item.
            override fun convert(
                helper: ViewRecyclerHolder,
                bean: PersonalRankingBean.DataListBean?
            ) {
                val textViewFour = helper.getView<TextView>(R.id.tv_fours)
                val mlins = helper.getView<View>(R.id.line)
                helper.setText(R.id.tv_title, bean!!.agentOperatorName)
                helper.setText(R.id.tv_ones, bean.theFirstColumn)
                helper.setText(R.id.tv_threes, bean.theThirdColumn)
                helper.setText(R.id.tv_twos, bean.theSecondColumn)
                // Sheet 1 shows three value columns and every other sheet shows four.
                if (sheet == 1) {
                    textViewFour.visibility = View.GONE
                } else {
                    textViewFour.visibility = View.VISIBLE
                    textViewFour.text = bean.theFourthColumn
                }
                // Hide the divider under the last row
                if (helper.adapterPosition + 1 == mData.size) {
                    mlins.visibility = View.GONE
                } else {
                    mlins.visibility = View.VISIBLE
                }
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).setAdapter(mAdapter)

    }

    /**
     * Looks up the header for this sheet at tabViewList[sheet - 1], so sheet 2 uses index 1.
     * Without a parent fragment, no listeners are set and mHelperList stays empty.
     */
    private fun tableClick() {
        if (parentFragment != null) {
            var parentFragment = (parentFragment as ConsultantRankingFragment)

            val tableView = parentFragment.mHeadAdapter!!.tabViewList[sheet - 1]
            val llOnes = tableView.findViewById<RelativeLayout>(R.id.ll_one)
            val llTwos = tableView.findViewById<RelativeLayout>(R.id.ll_two)
            val llThrees = tableView.findViewById<RelativeLayout>(R.id.ll_three)
            val llFours = tableView.findViewById<RelativeLayout>(R.id.ll_four)
            val imageOne = tableView.findViewById<ImageView>(R.id.image_one)
            val imageTwo = tableView.findViewById<ImageView>(R.id.image_two)
            val imageThree = tableView.findViewById<ImageView>(R.id.image_three)
            val imageFour = tableView.findViewById<ImageView>(R.id.image_four)
            val textOne = tableView.findViewById<TextView>(R.id.tv_one)
            val textTwo = tableView.findViewById<TextView>(R.id.tv_two)
            val textThree = tableView.findViewById<TextView>(R.id.tv_three)
            val textFour = tableView.findViewById<TextView>(R.id.tv_four)

            // Clearing first keeps the list at exactly four entries if this runs again.
            mHelperList.clear()
            mHelperList.add(PersonalRankingHeplerBean(imageOne, textOne))
            mHelperList.add(PersonalRankingHeplerBean(imageTwo, textTwo))
            mHelperList.add(PersonalRankingHeplerBean(imageThree, textThree))
            mHelperList.add(PersonalRankingHeplerBean(imageFour, textFour))
            llOnes.setOnClickListener {
                checkOrder(1)
            }
            llTwos.setOnClickListener {
                checkOrder(2)
            }
            llThrees.setOnClickListener {
                checkOrder(3)
            }
            llFours.setOnClickListener {
                checkOrder(4)
            }


        }


    }

    /**
     * Ignored until the first response or error sets isInit. Clicking the column already sorted
     * flips the direction, and another column starts at DESC. For example, with sort=2 and DESC,
     * clicking 2 gives ASC, and then clicking 3 gives sort=3 and DESC.
     */
    private fun checkOrder(index: Int) {

        if (!isInit) return
        if (sort == index) {
            order = if ("DESC" == order) "ASC" else "DESC"
        } else {
            sort = index
            order = "DESC"
        }

        // Passing true skips the full loading page, so the current rows stay on screen while the
        // new order loads.
        fetchData(true)
    }

    override fun dataObserver() {
        // dataList!! throws if the response has no list.
        registerObserver(PersonalRankingBean::class.java).observe(this, Observer {
            isInit = true

            mData.clear()
            mData.addAll(it?.dataList!!)
            if (mData.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showView()
            }
            mAdapter?.adaperNotifyDataSetChanged()
            requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).getListView()
                .scrollToPosition(0)
            // Each title goes to the header at the same index, so titleList needs no more entries
            // than mHelperList holds.
            for (i in 0 until it.titleList.size) {
                mHelperList[i].mTextView.text = it.titleList[i]
            }
            // Only column sort - 1 gets a direction arrow, down for DESC and up for ASC. The other
            // columns get the neutral icon.
            for (i in 0 until mHelperList.size) {
                if (sort - 1 == i) {
                    if ("DESC" == order) {
                        mHelperList[i].mImageView.setImageResource(R.mipmap.yjsales_team_ranking_down)
                    } else {
                        mHelperList[i].mImageView.setImageResource(R.mipmap.yjsales_team_ranking_up)
                    }
                } else {
                    mHelperList[i].mImageView.setImageResource(R.mipmap.yjsales_personal_ranking_no)
                }
            }
        })
    }


    /**
     * Setting isInit here lets header clicks and resets work even when the first request failed.
     */
    override fun showError(state: Int, msg: String) {

        isInit = true
        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showError(msg)
    }


    /**
     * Takes the date range from the parent on every call, so a changed filter applies to the next
     * request. With false, the loading page replaces the list first.
     */
    open fun fetchData(isShowProgress: Boolean) {
        filtrateInfo = (parentFragment as ConsultantRankingFragment).filtrateInfo
        if (!isShowProgress) {
            requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showLoading()
        }
        mViewModel.fetchData(
            filtrateInfo.startTime,
            filtrateInfo.endTime,
            order,
            sort,
            sheet,
            "2",
            isShowProgress
        );

    }

    override fun reset() {
        fetchData(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isInit) {

        }
        // Reloads only when data has loaded before, the page is visible and shouldReset is set.
        // The flag is cleared first so that the reload happens once.
        if (isInit && isVisibleToUser && shouldReset) {
            shouldReset = false
            reset()
        }
    }


    // Also reads the sheet index from the arguments
    override fun getStateEventKey(): String {
        // Falls back to sheet 1 when the argument is missing. The sheet number also becomes the
        // event key.
        sheet = arguments!!.getInt("sheet", 1)
        return sheet.toString()
    }
}
