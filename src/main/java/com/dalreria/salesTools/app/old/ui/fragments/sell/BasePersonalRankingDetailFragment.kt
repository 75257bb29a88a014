/*
 * Shows one sheet of a personal ranking as a list inside a parent PersonalRankingFragment, which
 * supplies the filter dates, the tab header views and a shared count TextView. initView sets up
 * the adapter and the header clicks, then fetchData asks the view model for data using the current
 * sort column, order and sheet. dataObserver takes each PersonalRankingBean, refills mData, writes
 * the header titles and arrow icons, and publishes the total. The sheet number is read from the
 * "sheet" argument in getStateEventKey and decides which item columns are shown. Header clicks do
 * nothing until isInit is set by a first result or error.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.HeadAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PersonalRankingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PersonalRankingHeplerBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.PersonalRankingViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_personalranking_detail.*

/**
 * 功能:个人排行榜基类fragment
 */
open class BasePersonalRankingDetailFragment : BaseFragment<PersonalRankingViewModel>() {
    // Image and title pairs for the four header columns, in order, so index j belongs to sort
    // value j + 1.
    var mHelperList: MutableList<PersonalRankingHeplerBean> = mutableListOf()
    // The 1-based column being sorted; header clicks set it to a value from 1 to 4.
    var sort = 1
    // Either "DESC" or "ASC", passed unchanged to the view model.
    var order = "DESC"
    var mAdapter: CommonRecyclerAdapter<PersonalRankingBean.DataListBean>? = null
    var mData: MutableList<PersonalRankingBean.DataListBean> = mutableListOf()
    // The last total count received, kept so it can be written back to the parent's shared count
    // view when this tab becomes visible.
    private var numStr = ""
    // Stays 1 until getStateEventKey reads the argument; 2 hides the fourth column and 6 hides the
    // third and fourth.
    private var sheet = 1

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_personalranking_detail
    }

    override fun initView() {
        mEmptyLayout.setErrorClickListener { fetchData(false) }
        initAdapter()
        tableClick()
        fetchData(false)
    }

    private fun initAdapter() {
        mAdapter = object : CommonRecyclerAdapter<PersonalRankingBean.DataListBean>(
            context,
            mData, R.layout.yjsales_item_personalranking) {
            override fun convert(
                helper: ViewRecyclerHolder,
                bean: PersonalRankingBean.DataListBean?
            ) {
                val mFour: TextView = helper.getView(R.id.tv_fours)
                val line: View = helper.getView(R.id.line)
                helper.setText(R.id.tv_title, bean!!.agentOperatorName)
                helper.setText(R.id.tv_ones, bean.theFirstColumn)
                helper.setText(R.id.tv_threes, bean.theThirdColumn)
                helper.setText(R.id.tv_twos, bean.theSecondColumn)
                // With sheet 2 a row shows three value columns, with sheet 6 only two, and
                // otherwise four.
                if (sheet == 2) {
                    mFour.visibility = View.GONE
                } else if (sheet == 6) {
                    mFour.visibility = View.GONE
                    helper.getView<View>(R.id.tv_threes).visibility = View.GONE
                } else {
                    mFour.visibility = View.VISIBLE
                    mFour.text = bean.theFourthColumn
                }
                // Hides the divider under the last row: with 5 rows, position 4 gives 4 + 1 == 5,
                // so its line is hidden.
                if (helper.adapterPosition + 1 == mData.size) {
                    line.visibility = View.GONE
                } else {
                    line.visibility = View.VISIBLE
                }
            }
        }
        mEmptyLayout.setAdapter(mAdapter)
    }

    private fun tableClick() {
        if (parentFragment != null) {
            // The parent must be a PersonalRankingFragment, or this cast throws.
            val fragment: PersonalRankingFragment = parentFragment as PersonalRankingFragment
            // This tab's position in the parent's fragment list selects its own header view; index
            // 0 is used if that list is null.
            val index = fragment.mFragmentList?.indexOf(this) ?: 0
            val adapter: HeadAdapter = fragment.mHeadAdapter!!
            val headView: View? = adapter.tabViewList[index]
            val rlOne : RelativeLayout= headView!!.findViewById(R.id.ll_one)
            val rlTwo : RelativeLayout= headView.findViewById(R.id.ll_two)
            val rlThree : RelativeLayout = headView.findViewById(R.id.ll_three)
            val rlFour : RelativeLayout = headView.findViewById(R.id.ll_four)
            val iv1 : ImageView = headView.findViewById(R.id.image_one)
            val iv2 : ImageView = headView.findViewById(R.id.image_two)
            val iv3 : ImageView = headView.findViewById(R.id.image_three)
            val iv4 : ImageView = headView.findViewById(R.id.image_four)
            val tv1 : TextView = headView.findViewById(R.id.tv_one)
            val tv2 : TextView = headView.findViewById(R.id.tv_two)
            val tv3 : TextView = headView.findViewById(R.id.tv_three)
            val tv4 : TextView = headView.findViewById(R.id.tv_four)
            // Clearing first keeps the list at exactly four entries if this runs again.
            mHelperList.clear()
            mHelperList.add(PersonalRankingHeplerBean(iv1, tv1))
            mHelperList.add(PersonalRankingHeplerBean(iv2, tv2))
            mHelperList.add(PersonalRankingHeplerBean(iv3, tv3))
            mHelperList.add(PersonalRankingHeplerBean(iv4, tv4))
            rlOne.setOnClickListener { checkOrder(1) }
            rlTwo.setOnClickListener { checkOrder(2) }
            rlThree.setOnClickListener { checkOrder(3) }
            rlFour.setOnClickListener { checkOrder(4) }
        }
    }

    private fun checkOrder(index: Int) {
        // Clicks made before the first result or error are dropped.
        if (!isInit) {
            return
        }
        // Clicking a new column sorts it descending, and clicking the same one again toggles. For
        // example, sort 1 DESC, then column 3 gives 3 DESC, then column 3 again gives 3 ASC.
        if (sort != index) {
            sort = index
            order = "DESC"
        } else {
            order = if ("DESC" == order) "ASC" else "DESC"
        }
        // Passing true keeps the current list on screen instead of switching the empty layout to
        // loading.
        fetchData(true)
    }

    override fun dataObserver() {
        registerObserver(PersonalRankingBean::class.java).observe(
            this,
            {
                // Turns on header sorting and the count restore in setUserVisibleHint.
                isInit = true
                mData.clear()
                // dataList must be non-null, because `!!` throws otherwise.
                mData.addAll(it?.dataList!!)
                val totalCount = it.totalCount
                 numStr = totalCount
                val fragment = parentFragment as PersonalRankingFragment
                val tvNum : TextView = fragment.view!!.findViewById(R.id.tv_person_num)
                // A preloaded neighbour keeps its total until it shows.
                if (userVisibleHint) tvNum.text = numStr
                // An empty result shows the empty state rather than a blank list.
                if (mData.size == 0) {
                    mEmptyLayout.showEmpty()
                } else {
                    mEmptyLayout.showView()
                }
                mAdapter?.adaperNotifyDataSetChanged()
                // A new sort order returns the list to its first row.
                mEmptyLayout.listView.scrollToPosition(0)
                val headTitles = it.titleList
                val headLength = headTitles.size
                // Title i is written to header slot i.
                if (headLength > 0) {
                    for (i in 0 until headLength) {
                        mHelperList[i].mTextView.text = headTitles[i]
                    }
                }
                val helpLength = mHelperList.size
                if (helpLength > 0) {
                    for (j in 0 until helpLength) {
                        // The slot at sort - 1 gets a down arrow for DESC or an up arrow for ASC,
                        // and the rest get the neutral icon. For example, sort 2 ASC makes slot 1
                        // up and slots 0, 2 and 3 neutral.
                        if (sort - 1 == j) {
                            if ("DESC" == order) {
                                mHelperList[j].mImageView.setImageResource(R.mipmap.yjsales_team_ranking_down)
                            } else {
                                mHelperList[j].mImageView.setImageResource(R.mipmap.yjsales_team_ranking_up)
                            }
                        } else {
                            mHelperList[j].mImageView.setImageResource(R.mipmap.yjsales_personal_ranking_no)
                        }
                    }
                }
            })
    }

    override fun showError(state: Int, msg: String) {
        // Errors also set isInit, so sorting and the count restore work after a failed load.
        isInit = true
        mEmptyLayout.showError(msg)
    }

    open fun fetchData(isShowProgress: Boolean) {
        val fragment = parentFragment as PersonalRankingFragment
        // The parent's filter is copied on every fetch, so date changes made there apply to the
        // next request.
        filtrateInfo = fragment.filtrateInfo
        // Only loads without progress switch the empty layout to its loading state.
        if (!isShowProgress) {
            mEmptyLayout.showLoading()
        }
        mViewModel.fetchData(filtrateInfo.startTime, filtrateInfo.endTime, order, sort,sheet,"1",isShowProgress)
    }

    override fun reset() {
        fetchData(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInit && isVisibleToUser) {
            // The count view belongs to the parent and is shared by all tabs, so this tab's total is
            // restored whenever it shows. Reloads only when flagged.
            val fragment : PersonalRankingFragment= parentFragment as PersonalRankingFragment
            val tvNum : TextView= fragment.view!!.findViewById(R.id.tv_person_num)
            tvNum.text = numStr
            // The flag is cleared before reset, so a flagged reload runs once per flag.
            if (shouldReset) {
                shouldReset = false
                reset()
            }
        }
    }

    companion object {
        /**
         * Stores the sheet under "sheet", the key that getStateEventKey reads back.
         */
        fun newInstance(sheet : Int):BasePersonalRankingDetailFragment {
            val fragment =BasePersonalRankingDetailFragment()
            val bundle = Bundle()
            bundle.putInt("sheet", sheet)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getStateEventKey():String {
        // Requires arguments to be set, as newInstance does; a missing key falls back to 1. The
        // key is the sheet as text, e.g. sheet 6 gives "6".
        sheet = arguments!!.getInt("sheet", 1)
        return  sheet.toString()
    }
}
