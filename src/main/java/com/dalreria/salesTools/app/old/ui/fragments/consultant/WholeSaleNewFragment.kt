/*
 * Shows a consultant's whole-sale screen: commission and referral counts, the current city, and
 * two building lists, and sends taps on to detail, record and list screens. Every refresh goes
 * through fetchData, which passes the search text and cityId to the view model. The result arrives
 * in dataObserver, which refills both backing lists, switches their empty states and notifies the
 * adapters. The lists are shared by reference with their adapters, so they are cleared and
 * refilled in place. A tapped building reaches the detail screen through the ReferralBuildingBean
 * singleton, and onDestroy clears that singleton.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.flyco.tablayout.utils.UnreadMsgUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.BuildingIndexAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WholeSaleNewBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.WholeSaleNewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_whole_sale_new.*

class WholeSaleNewFragment : BaseFragment<WholeSaleNewModel>() {
    // Null until a city is picked, and passed unchanged to the view model and to
    // BuildingProjectFragment.
    var cityId: String? = null
    // This same instance is given to cityAdapter; assigning a new list would leave the adapter
    // showing the old one.
    var cityDataList = ArrayList<WholeSaleNewBean.BuildingBean>()
    var extensionDataList = ArrayList<WholeSaleNewBean.BuildingBean>()
    var cityAdapter: BuildingIndexAdapter? = null
    var extensionAdapter: BuildingIndexAdapter? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_whole_sale_new
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setTitle(): String {
        return "通盘通客"
    }

    // Observers and listeners are set up before the first fetchData at the end, so the first
    // result finds the adapters already attached.
    override fun initView() {
        super.initView()
        //是否推荐客户成功
        LiveEventBus
            .get("isReferralSuccess", Boolean::class.java)
            .observe(this) { aBoolean ->
                if (aBoolean) {
                    // A successful referral reported elsewhere refreshes the counts and lists
                    // here.
                    fetchData(true)
                }
            }
        emptylayout.setErrorClickListener { fetchData(true) }
        cityAdapter = BuildingIndexAdapter(cityDataList, "0")
        cityEmptyLayout.layoutManager = LinearLayoutManager(context)
        cityEmptyLayout.adapter = cityAdapter
        // The position indexes cityDataList directly, which matches because the adapter was built
        // on this list.
        cityAdapter?.setOnItemClickListener { adapter, view, position ->
            ReferralBuildingBean.getInstance().buildingBean = cityDataList[position]
            startActivityToFragment(EstateDetailFragment::class.java, null)
        }

        extensionAdapter = BuildingIndexAdapter(extensionDataList, "2")
        extensionEmptyLayout.adapter = extensionAdapter
        // A retry on the extension list shows loading only there, and passes false so the main
        // layout does not show loading.
        extensionEmptyLayout.setErrorClickListener {
            extensionEmptyLayout.showLoading()
            fetchData(false)
        }
        extensionAdapter?.setOnItemClickListener { adapter, view, position ->
            ReferralBuildingBean.getInstance().buildingBean = extensionDataList[position]
            startActivityToFragment(EstateDetailFragment::class.java, null)
        }

        //有主动拖动行为的地方需要主动关闭输入法
        nestedScrollView.setOnTouchListener { view, motionEvent ->
            edit_search.clearFocus()
            hideSoftInput()
            // Returning false lets the scroll view still handle the touch after the keyboard is
            // hidden.
            false
        }
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            edit_search.clearFocus()
            hideSoftInput()
        })

        edit_search.setOnEditorActionListener { textView, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    //点击搜索的时候隐藏软键盘
                    hideSoftInput()
                    fetchData(true)
                }
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        fetchData(true)

        setOnClickListener(
            R.id.llCommission,
            R.id.llReferralTotal,
            R.id.llReferralDeal,
            R.id.tvCurrentCity,
            R.id.btnLookCityBuilding,
            R.id.btnLookExtensionBuilding,
            R.id.btn_intention_referral
        )
    }

    // isShowLoading only decides whether the main layout shows loading; the request is sent either
    // way.
    fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) {
            emptyLayout.showLoading()
        }
        // The text is trimmed, so a query of only spaces is sent as an empty string.
        mViewModel.fetchData(edit_search.getText().toString().trim(), cityId, null, "1")
    }

    override fun onClick(v: View) {
        // A new bundle is made for each click; only the record and building-list branches put
        // values in it.
        val bundle = Bundle()
        when (v.id) {
            R.id.btn_intention_referral -> {
                startActivityToFragment(ReferralIntentionFragment::class.java, null)
            }
            R.id.llCommission -> startActivityToFragment(
                BrokerageDetailFragment::class.java, null
            )
            R.id.llReferralTotal -> {
                // The type value is the only difference between the total and deal buttons, which
                // open the same fragment.
                bundle.putString("type", "1")
                startActivityToFragment(ReferralRecordFragment::class.java, bundle)
            }
            R.id.llReferralDeal -> {
                bundle.putString("type", "2")
                startActivityToFragment(ReferralRecordFragment::class.java, bundle)
            }
            R.id.tvCurrentCity -> {
                // The chosen city comes back in onActivityResult under this same request code.
                startActivityToFragmentForResult(
                    CitySelectedFragment::class.java, null, AttributeInterface.cityfilterRequest
                )
            }
            R.id.btnLookCityBuilding -> {
                // buildingType matches the flag each adapter was built with: "0" for the city
                // list, "2" for the extension list.
                bundle.putString("buildingType", "0")
                bundle.putString("cityId", cityId)
                startActivityToFragment(BuildingProjectFragment::class.java, bundle)
            }
            R.id.btnLookExtensionBuilding -> {
                bundle.putString("buildingType", "2")
                bundle.putString("cityId", cityId)
                startActivityToFragment(BuildingProjectFragment::class.java, bundle)
            }
        }
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(WholeSaleNewBean::class.java).observe(this) { bean ->
            emptyLayout.showView()
            extensionEmptyLayout.showView()
            tvCommission.setText(bean.overallCustomerTopIndex.totalAmount)
            tvReferralTotal.setText(bean.overallCustomerTopIndex.customNumber.toString())
            tvReferralDeal.setText(bean.overallCustomerTopIndex.signCustomNumber.toString())
            // Names longer than three characters are shortened, so a five-character name shows its
            // first two characters followed by "...".
            if (bean.currentCity.length > 3) {
                tvCurrentCity.setText(bean.currentCity.substring(0, 2) + "...")
            } else {
                tvCurrentCity.setText(bean.currentCity)
            }
            cityDataList.clear()
            cityDataList.addAll(bean.overallCustomerIndex)
            // When the city list is empty, the recycler is hidden, a separate empty view is shown,
            // and the look button is hidden.
            if (cityDataList.size == 0) {
                cityEmptyLayout.visibility = View.INVISIBLE
                llCityEmpty.visibility = View.VISIBLE
                btnLookCityBuilding.visibility = View.INVISIBLE
            } else {
                cityEmptyLayout.visibility = View.VISIBLE
                llCityEmpty.visibility = View.INVISIBLE
                btnLookCityBuilding.visibility = View.VISIBLE
            }
            if (cityAdapter != null) {
                cityAdapter?.adaperNotifyDataSetChanged()
            }
            extensionDataList.clear()
            extensionDataList.addAll(bean.promotionBuildingList)
            if (extensionAdapter != null) {
                extensionAdapter?.adaperNotifyDataSetChanged()
            }
            // The extension list uses the layout's own empty state instead, which showView above
            // clears on the next result.
            if (extensionDataList.size == 0) {
                extensionEmptyLayout.showEmpty()
                btnLookExtensionBuilding.visibility = View.INVISIBLE
            } else {
                btnLookExtensionBuilding.visibility = View.VISIBLE
            }
            // The badge is only ever shown here, so a later result with zero red points does not
            // hide it.
            if (bean.redPoint>0) {
                UnreadMsgUtils.show(rtv_msg_tip, 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code and RESULT_OK must both match, so a cancelled pick keeps the old cityId
        // and does not fetch again.
        if (requestCode == AttributeInterface.cityfilterRequest && resultCode == Activity.RESULT_OK) {
            data?.let {
                val bundle = it.extras
                // The city id is read as an Int and stored as its string form, so 12 becomes "12".
                cityId = bundle?.getInt("cityId").toString()
                fetchData(true)
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared selection so the singleton does not keep a building or client after
        // this screen is destroyed.
        ReferralBuildingBean.getInstance().buildingBean = null
        ReferralBuildingBean.getInstance().referralClientBean = null
    }
}
