/*
 * Shows a paged, searchable list of buildings for one city, requesting pages through the view
 * model and adding the rows that arrive through a registered observer. The arguments read in
 * setTitle set the mode: buildingType picks the title and where a tap goes, and allDataType picks
 * which list in the response is shown. Search, pull-to-refresh, error retry and a city chosen in
 * CitySelectedFragment each reset or advance pageIndex and then call getData. dataObserver and
 * showError step pageIndex back when a later page comes back empty or fails. Tapping a row stores
 * it in the ReferralBuildingBean singleton before leaving.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.BuildingIndexAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WholeSaleNewBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.WholeSaleNewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.yjsales_fragment_building_project.*

class BuildingProjectFragment : BaseFragment<WholeSaleNewModel>() {
    var mAdapter: BuildingIndexAdapter? = null
    var cityId: String? = null
    var isTurnNew = false
    var buildingType = "0" //类型      0：楼盘指标，1：楼盘项目，2：推广楼盘
    var allDataType = "0" //是全量还是带推广的数据
    var dataList =
        arrayListOf<WholeSaleNewBean.BuildingBean>()

    // The first page is 1, and page 1 replaces the list instead of adding to it; every request
    // sends the current value.
    var pageIndex = 1

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_building_project
    }

    override fun setTitle(): String {
        // A missing argument gives an empty string, which falls to the else branch: no title and
        // allDataType "0".
        buildingType = arguments?.getString("buildingType", "") ?: ""
        cityId = arguments?.getString("cityId", "") ?: ""
        isTurnNew = arguments?.getBoolean("isTurnNew", false) ?: false
        return when (buildingType) {
            "0" -> {
                allDataType = "0"
                "选择城市楼盘"
            }
            "1" -> {
                allDataType = "0"
                "楼盘项目"
            }
            "2" -> {
                // Only type "2" shows promotionBuildingList; "0", "1" and unknown types all show
                // overallCustomerIndex.
                allDataType = "2"
                "推广楼盘"
            }
            else -> {
                allDataType = "0"
                ""
            }
        }
    }

    override fun initView() {
        super.initView()
        // Closes this screen once a referral reports success, so the user does not come back to a
        // stale picker.
        LiveEventBus.get("isReferralSuccess", Boolean::class.java).observe(this) {
            if (it) {
                finishFramager()
            }
        }

        headerlayout.menuOneView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.mipmap.yjsales_city_black_arrow,
            0
        )
        headerlayout.menuOneView.setOnClickListener {
            startActivityToFragmentForResult(
                CitySelectedFragment::class.java,
                null,
                AttributeInterface.cityfilterRequest
            )
        }

        // Reloads with the loading view but keeps pageIndex as it is.
        right_btn.setOnClickListener { getData(true) }

        // The adapter holds this same dataList, so the clear and addAll in dataObserver plus
        // notifyDataSetChanged refresh it in place.
        mAdapter = BuildingIndexAdapter(dataList, buildingType)
        mAdapter?.isShowLastLine = true
        emptylayout_list.setAdapter(mAdapter)

        // With isTurnNew the activity just finishes with the selection stored; otherwise type "1"
        // opens ConfirmReferralFragment and every other type opens EstateDetailFragment.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            ReferralBuildingBean.getInstance().buildingBean =
                dataList[position]
            if (isTurnNew)
                finishActivity()
            else
                if (buildingType == "1")
                    startActivityToFragment(
                        ConfirmReferralFragment::class.java,
                        null
                    )
                else
                    startActivityToFragment(
                        EstateDetailFragment::class.java,
                        null
                    )
        }

        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput()
                pageIndex = 1
                getData(true)
            }
            // Returning false lets the default handling of the editor action go on after the
            // search.
            false
        }

        emptylayout_list.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideSoftInput()
            }
        })
        emptylayout_list.setErrorClickListener { getData(true) }
        emptylayout_list.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // The increment comes before the request; if page 3 comes back empty or fails,
                // pageIndex drops back to 2, and the next load-more asks for 3 again.
                pageIndex++
                getData(false)
            }

            override fun onRefresh() {
                pageIndex = 1
                getData(false)
            }
        })

        getData(true)
    }

    fun getData(isShowLoading: Boolean) {
        if (isShowLoading)
            emptylayout_list.showLoading()
        // The keyword is trimmed; cityId may be null or empty when no city was passed in or
        // picked.
        mViewModel.fetchData(
            et_search.text.toString().trim(), cityId,
            pageIndex, allDataType
        )

    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(WholeSaleNewBean::class.java).observe(this) {
            emptylayout_list.showView()
            // The header shows the city the server reports, which can differ from the cityId that
            // was sent.
            headerlayout.setmMenuOneText(it.currentCity)
            if (pageIndex == 1) {
                dataList.clear()
            }

            when (allDataType) {
                "0" -> {
                    // An empty later page only undoes the increment, and the rows already shown
                    // stay.
                    if (it.overallCustomerIndex.size == 0) {
                        if (pageIndex > 1) {
                            pageIndex--
                        }
                    } else {
                        dataList.addAll(it.overallCustomerIndex)
                    }
                }
                "2" -> {
                    if (it.promotionBuildingList.size == 0) {
                        if (pageIndex > 1) {
                            pageIndex--
                        }
                    } else {
                        dataList.addAll(it.promotionBuildingList)
                    }
                }
            }

            emptylayout_list.notifyDataSetChanged()
            // The empty view appears only when nothing at all is loaded, which can happen only on
            // page 1 because of the clear above.
            if (dataList.size == 0)
                emptylayout_list.showEmpty()
        }
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        if (pageIndex > 1) {
            pageIndex--
        }
        emptylayout_list.onRefreshComplete()
        emptylayout_list.showError(msg)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttributeInterface.cityfilterRequest && resultCode == Activity.RESULT_OK && data != null) {
            // Bundle.getInt gives 0 when the key is missing, so cityId becomes "0"; if there are
            // no extras, cityId becomes null.
            cityId = data.extras?.let {
                it.getInt("cityId").toString()
            }
            pageIndex = 1
            getData(true)
        }

    }
}
