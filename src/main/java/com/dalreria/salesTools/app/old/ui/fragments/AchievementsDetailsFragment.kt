/*
 * Shows one achievement record. initView reads the arguments, relabels three headers when type is
 * not 1, and requests the record through the view model's sell or consultant call, picked by
 * isSell. dataObserver receives the AchievementsDetailsBean, switches the EmptyLayout from loading
 * to content and fills the text views. showError puts the EmptyLayout into its error state, and
 * its retry click repeats the same fetch. Until initView runs, the fields keep their defaults.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.AchievementsDetailsBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.AchievementsDetailsViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout

class AchievementsDetailsFragment : BaseFragment<AchievementsDetailsViewModel>() {
    private var type = 0
    private var infoId = 0
    private var isSell = "sell"
    /**
     * Only the value 2 matters: the observer then hides the time row and bottom view. getInt
     * returns 0, not 1, when arguments exist but lack this key.
     */
    private var which = 1
    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_achievementsdetails

    override fun initView() {
        arguments?.let {
            type = it.getInt("type")
            infoId = it.getInt("infoId")
            isSell = it.getString("isSell", "sell")
            which = it.getInt("which")
        }
        // Any type other than 1, including 0 from a missing key, switches the room, amount and
        // date labels to the signing wording.
        if (type != 1) {
            view?.findViewById<TextView>(R.id.tv_roomnum)!!.text = "签约房号"
            view?.findViewById<TextView>(R.id.tv_money)!!.text = "签约金额"
            view?.findViewById<TextView>(R.id.tv_date)!!.text = "签约日期"
        }
        // The retry reuses the field values read above, so it sends the same request as the first
        // load.
        view?.findViewById<EmptyLayout>(R.id.mEmptyLayout)!!.setErrorClickListener {
            fetchData(isSell, type, infoId.toString())
        }
        fetchData(isSell, type, infoId.toString())

    }

    /**
     * Loading is shown before every request. Any isSell other than exactly "sell" takes the
     * consultant call.
     */
    private fun fetchData(isSell: String, type: Int, infoId: String) {
        view?.findViewById<EmptyLayout>(R.id.mEmptyLayout)!!.showLoading()
        if (isSell == "sell") {
            mViewModel.fetchDataSell(type, infoId)
        } else {
            mViewModel.fetchDataConsultant(type, infoId)
        }
    }

    override fun dataObserver() {
        // The observer is tied to the fragment's lifecycle. Content is shown even for a null bean,
        // which leaves the views as they were.
        registerObserver(AchievementsDetailsBean::class.java).observe(this@AchievementsDetailsFragment, { bean ->
            view?.findViewById<EmptyLayout>(R.id.mEmptyLayout)!!.showView()
            bean?.let {
                view?.findViewById<TextView>(R.id.tv_name)!!.text = it.customNames
                view?.findViewById<TextView>(R.id.tv_sellers)!!.text = it.sellers
                view?.findViewById<TextView>(R.id.tv_houseNumber)!!.text = it.houseNumber
                view?.findViewById<TextView>(R.id.tv_amount)!!.text = it.amount
                view?.findViewById<TextView>(R.id.tv_dayDate)!!.text = it.dayDate
                if (which == 2) {
                    view?.findViewById<LinearLayout>(R.id.ll_time)!!.visibility = View.GONE
                    view?.findViewById<View>(R.id.bottomview)!!.visibility = View.GONE
                }
                // tv_dayTime is written only when a date is present; otherwise it keeps its
                // previous text.
                if (it.appointContractDate != null) {
                    view?.findViewById<TextView>(R.id.tv_dayTime)!!.text = it.appointContractDate
                }
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        view?.findViewById<EmptyLayout>(R.id.mEmptyLayout)!!.showError(msg)

    }

    override fun setTitle() = "业绩详情"

}
