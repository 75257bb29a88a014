/*
 * Lists stock report rows by product type, sortable by total sets or total area through two header
 * checkboxes. The first request sorts by field 1 in descending order. Each header tap sends a new
 * request and sets the tapped checkbox's tag to true. When data arrives, initData refills the list
 * and, only while that tag is still true, moves the selected state from the previous checkbox to
 * the tapped one. An error with state 1 clears the tag, so the selection does not move.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.InventoryFrmatAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Stockproducttypereport
import com.renlalio.app.friendscloud.app.mvvm.model.InventoryFrmatModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FilterCbHelper
import com.renlalio.app.friendscloud.app.widget.SpacesItemDecoration

import kotlinx.android.synthetic.main.friendscloud_fragment_inventoryfrmat.*

import org.prinolor.android.utils.ForPxTp

class InventoryFrmatFragment : BaseFragment<InventoryFrmatModel>() {
    /**
     * Initial sort is field 1, the same value the set-number header sends, in descending order.
     */
    private val sortFieldType = 1
    private val sortType = "DESC"

    private var adapter: InventoryFrmatAdapter? = null
    private val datas = ArrayList<Stockproducttypereport>()
    /**
     * Stays true until the first successful response. While it is true, errors fill the whole
     * empty layout instead of going to the base handling.
     */
    private var isFirstLoad = true
    /**
     * Checkbox currently shown as the active sort column. It starts as tv_set_number, which
     * matches sortFieldType 1.
     */
    private var preCheckBox: CheckBox? = null
    private var currentCheckBox: CheckBox? = null

    companion object {
        fun newInstance(): InventoryFrmatFragment {
            return InventoryFrmatFragment()
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_inventoryfrmat

    override fun dataObserver() {
        registerObservers(Stockproducttypereport::class.java).observe(
            this@InventoryFrmatFragment
        ) { t -> initData(t.data) }
    }

    override fun initView() {
        tv_set_number.isSelected = true
        preCheckBox = tv_set_number
        emptylayout.setErrorClickListener { requestData() }
        // Sent before the adapter is built. initData reaches the adapter through ?., and the
        // adapter is later built on the same datas list.
        requestData()
        adapter = InventoryFrmatAdapter(datas)
        recyclerView.run {
            layoutManager = LinearLayoutManager(getThisContext())
            addItemDecoration(
                SpacesItemDecoration(
                    ForPxTp.dip2px(this@InventoryFrmatFragment.context, 12f),
                    true
                )
            )
            adapter = this@InventoryFrmatFragment.adapter
        }
        setOnClickListener(R.id.linear_totalSet, R.id.linear_totalArea)
    }

    private fun requestData() {
        emptylayout.showLoading()
        mViewModel?.stockproducttypereport(false, sortFieldType, sortType)
    }

    private fun initData(statisticsBen: List<Stockproducttypereport>?) {
        emptylayout.showView()
        emptylayout.setBackgroundColor(thisFragment.resources.getColor(R.color.friendscloud_color_home_bg))
        // A null or empty list keeps the previous rows in datas and shows the empty state instead.
        if (statisticsBen != null && statisticsBen.size > 0) {
            datas.clear()
            datas.addAll(statisticsBen)
            adapter?.adaperNotifyDataSetChanged()
        } else {
            emptylayout.showEmpty()
        }
        // The cast assumes the tag is a Boolean, which refreshData sets before any request
        // triggered by a tap.
        if (!isFirstLoad && currentCheckBox != null && currentCheckBox?.tag as Boolean) {
            FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
            preCheckBox = currentCheckBox
        }
        isFirstLoad = false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.linear_totalSet -> refreshData(view, 1)
            R.id.linear_totalArea -> refreshData(view, 2)
        }
    }

    private fun refreshData(view: View, typeTotal: Int) {
        // Each header is a ViewGroup whose first child is its sort checkbox.
        currentCheckBox = (view as ViewGroup).getChildAt(0) as CheckBox
        currentCheckBox?.tag = true
        // Tapping the column that is already active picks the direction from the checked state:
        // checked gives DESC and unchecked gives ASC. Tapping the other column always starts with
        // DESC. For example, with set-number active, tapping area sends (true, 2, "DESC").
        if (currentCheckBox?.isSelected!!)
            mViewModel
                ?.stockproducttypereport(
                    true,
                    typeTotal,
                    if (currentCheckBox?.isChecked!!) "DESC" else "ASC"
                )
        else mViewModel?.stockproducttypereport(
            true,
            typeTotal,
            "DESC"
        )
    }

    override fun showError(state: Int, msg: String) {
        // If the first load failed, isFirstLoad is still true, so later errors also show the full
        // error layout on white.
        if (isFirstLoad) {
            emptylayout.showError(msg)
            emptylayout.setBackgroundColor(thisFragment.resources.getColor(R.color.white))
        } else super.showError(state, msg)
        // Clearing the tag means a later response not caused by a tap, such as a retry, does not
        // move the checkbox selection.
        if (state == 1) {
            currentCheckBox?.tag = false
        }
    }

}
