/*
 * Shows a city picker. It fetches city data through the view model and builds a sectioned list:
 * first the current city entry, then the hot cities, then one section per letter group. A side
 * letter bar is built from the same data, and the tapped city id goes back to the hosting activity
 * as its result. initView wires the adapter, scroll listener, side bar and error retry, then
 * starts the first fetch. dataObserver rebuilds letterList and cityList each time a
 * CitySelectedBean arrives. smoothMoveToPosition and the scroll listener share mToPosition and
 * mShouldScroll so that jumps to rows below the visible window can finish.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CitySelectedAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CitySelectedBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CitySelectedHelperBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.CitySelectedViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.SideBar

/**
 * des:选择城市
 */

class CitySelectedFragment : BaseFragment<CitySelectedViewModel>() {
    /*选择城市*/
    private lateinit var mAdapter: CitySelectedAdapter

    /**
     * Target row saved when a jump has to go past the last visible child; the scroll listener
     * reads it once scrolling stops.
     */
    private var mToPosition = 0
    /**
     * Set only in smoothMoveToPosition's else branch and cleared by the listener before it
     * retries, so each pending jump is retried once.
     */
    private var mShouldScroll = false

    /**右侧标题列表*/
    private val letterList = mutableListOf<String>()
    /**
     * Section rows passed to the adapter; they are cleared and refilled in place, then
     * adaperNotifyDataSetChanged is called.
     */
    private val cityList = mutableListOf<CitySelectedHelperBean>()
    override fun setTitle() = "选择城市"
    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_cityselected

    override fun initView() {
        mAdapter = CitySelectedAdapter(cityList)
        view!!.findViewById<EmptyLayout>(R.id.country_lvcountry).setAdapter(mAdapter)
        view!!.findViewById<EmptyLayout>(R.id.country_lvcountry).listView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Second step of a jump below the window: smoothScrollToPosition only brings
                    // the row into view, so once the list is idle smoothMoveToPosition runs again
                    // and now takes the in-window branch that moves the row to the top.
                    if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mShouldScroll = false
                        smoothMoveToPosition(recyclerView, mToPosition)
                    }
                }
            })
        // it is the Int city id from the adapter's click callback.
        mAdapter.setClickListener {
            postAndfinish(it)
        }
        /*右侧触摸监听*/
        view!!.findViewById<SideBar>(R.id.sidebar).setOnTouchingLetterChangedListener { s ->

            /*滚动右侧触摸更新左侧位置*/
            smoothMoveToPosition(
                view!!.findViewById<EmptyLayout>(R.id.country_lvcountry).listView,
                mAdapter.getPositionForSection(s)
            )
        }.also {
            // The error view's retry repeats the same loading fetch.
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
                fetchCityDetail()
            }
            // First fetch; its result arrives through the observer registered in dataObserver.
            fetchCityDetail()
        }
    }

    /**
     * 传递选中城市Id并关闭页面
     */
    private fun postAndfinish(it: Int) {
        val intent = Intent()
        // Caller contract: the "cityId" extra holds the Int id, returned with RESULT_OK.
        intent.putExtra("cityId", it)
        thisActivity.setResult(Activity.RESULT_OK, intent)
        finishFramager()
    }

    override fun dataObserver() {
        registerObserver(CitySelectedBean::class.java).observe(this, {
            letterList.clear()
            it.allCityList.forEach { city ->
                letterList.add(city.dataKey)
            }
            // "#" is put at index 0, ahead of the letter keys, so keys [A, B] give the bar # A B.
            letterList.add(0, "#")
            view!!.findViewById<SideBar>(R.id.sidebar).setB(letterList.toTypedArray())
            cityList.clear()
            // Row 0 wraps the single current city in a one-item list. Row 1 holds the hot cities,
            // and rows from 2 onward follow allCityList order, one per dataKey.
            cityList.add(
                CitySelectedHelperBean(
                    "楼盘所在城市",
                    arrayListOf(
                        CitySelectedBean.DataListBean(
                            it.currentCity.cityName,
                            it.currentCity.cityId
                        )
                    )
                )
            )
            cityList.add(
                CitySelectedHelperBean(
                    "热门城市",
                    it.hotCityList
                )
            )
            for (i in 0 until it.allCityList.size) {
                cityList.add(
                    CitySelectedHelperBean(
                        it.allCityList[i].dataKey,
                        it.allCityList[i].dataList
                    )
                )
            }
            mAdapter.adaperNotifyDataSetChanged()
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
        })
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the page with the retryable error view; any other state keeps the
        // content visible and only shows a toast.
        if (state == 1) {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        } else {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
            toastError(msg)
        }
    }

    private fun fetchCityDetail() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        mViewModel.getCityDetail()
    }

    /**
     * 滑动到指定位置
     *
     * @param mRecyclerView
     * @param position
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // The layout positions of the first and last attached children bound the visible window.
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(
                mRecyclerView.childCount - 1
            )
        )
        when {
            // The target is above the window, and scrolling to it is enough.
            position < firstItem -> mRecyclerView.smoothScrollToPosition(position)
            position <= lastItem -> {
                // Index into the attached children. For example, firstItem 5 and position 8 give
                // child 3, and that child's top is the distance that brings row 8 to the top.
                val movePosition = position - firstItem
                if (movePosition in 0 until mRecyclerView.childCount) {
                    val top = mRecyclerView.getChildAt(movePosition).top
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
            else -> {
                // The target is below the window, so the list first scrolls it into view and the
                // listener finishes the move.
                mRecyclerView.smoothScrollToPosition(position)
                mToPosition = position
                mShouldScroll = true
            }
        }
    }
}
