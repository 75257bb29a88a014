/*
 * Shows three two-series line charts of personal sales data for money, room count and area, loaded
 * through the view model. initView starts a request through fetchData, which shows the loading
 * state and passes the "type" argument. dataObserver takes each PersonalChartBean, stores it in
 * mBean, converts each subscribe/contract pair's listInfo into NewCommonLinesBean lists, and draws
 * the pair with drawLines. Tapping one of three full-image buttons opens a full-screen trend
 * fragment with the stored bean and that chart's index; taps are ignored until a bean has arrived.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NewCommonLinesBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PersonalChartBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.PersonalChartViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.LinesTrendFullScreenFragment
import com.dalreria.salesTools.app.old.utils.BigDecimalUtil
import com.dalreria.salesTools.app.old.widget.SuitCurvesLinesFullScreenView
import com.dalreria.salesTools.app.old.widget.TextViewMax
import kotlinx.android.synthetic.main.yjsales_fragment_personalchart.*

import java.io.Serializable
import java.math.BigDecimal

/**
 * 业绩走势图（个人）
 */
class PersonalChartFragment : BaseFragment<PersonalChartViewModel>() {

    /**
     * Latest bean from the observer; stays null until the first emission, and onClick returns
     * early while it is null.
     */
    private var mBean: PersonalChartBean? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_personalchart
    }

    override fun setTitle(): String {
        // Only the exact string "sell" picks the first title; any other value, or a missing
        // argument, gives the personal title.
        return if (arguments?.getString("type") == "sell") "业绩走势图" else "个人业绩走势图"
    }

    override fun initView() {
        // Retrying from the error state reruns the same request with the same "type" argument.
        mEmptyLayout.setErrorClickListener {
            fetchData()
        }
        fetchData()
        setOnClickListener(
            R.id.fullimage_one,
            R.id.fullimage_two,
            R.id.fullimage_three
        )
    }

    private fun fetchData() {
        mEmptyLayout.showLoading()
        // The !! throws NullPointerException if the fragment was created without a "type" string
        // argument; the same argument also picks the title.
        mViewModel.fetchData(arguments?.getString("type")!!)
    }

    override fun dataObserver() {
        // Each emission replaces mBean and redraws all three charts from the new bean.
        registerObserver(PersonalChartBean::class.java).observe(this) { bean ->
            mEmptyLayout.showView()
            // Stored before drawing so that a later full-screen tap sends exactly the data on
            // screen.
            mBean = bean
            with(bean) {
                //签约金额
                val maxSignMoney = BigDecimalUtil.getMaxBigDecimal(
                    arrayOf(
                        subscribeMoney.maxValue,
                        contractMoney.maxValue
                    ).toList()
                )
                // Both series' max values go into one call and both min values into another; the
                // two results become the shared bounds of one chart, so both lines use one scale.
                val minSignMoney = BigDecimalUtil.getMinBigDecimal(
                    arrayOf(
                        subscribeMoney.minValue,
                        contractMoney.minValue
                    ).toList()
                )
                // Arguments in order: target view, bounds, series names, first series with its
                // color, second series with its color, and the label that shows the max.
                drawLines(
                    suitLinesView_one,
                    maxSignMoney,
                    minSignMoney,
                    listOf(
                        subscribeMoney.name,
                        contractMoney.name
                    ),
                    getSubscribeMoney(subscribeMoney.listInfo),
                    Color.parseColor("#a278ff"),
                    getContractMoney(contractMoney.listInfo),
                    Color.parseColor("#6cdbb1"),
                    max_one
                )

                //签约套数
                val maxSignRoomCount = BigDecimalUtil.getMaxBigDecimal(
                    listOf(
                        subscribeRoom.maxValue,
                        contractRoom.maxValue
                    )
                )
                // Same pairing as the money chart, applied to subscribe and contract room counts.
                val minSignRoomCount = BigDecimalUtil.getMinBigDecimal(
                    listOf(
                        subscribeRoom.minValue,
                        contractRoom.minValue
                    )
                )

                drawLines(
                    suitLinesView_two,
                    maxSignRoomCount,
                    minSignRoomCount,
                    listOf(
                        subscribeRoom.name,
                        contractRoom.name
                    ),
                    getSubscribeRoom(subscribeRoom.listInfo),
                    Color.parseColor("#ffa70e"),
                    getContractRoom(contractRoom.listInfo),
                    Color.parseColor("#ff5a49"),
                    max_two
                )
                //签约面积
                val maxSignArea = BigDecimalUtil.getMaxBigDecimal(
                    listOf(
                        subscribeArea.maxValue,
                        contractArea.maxValue
                    )
                )
                // Area bounds follow the same pattern; the subscribe area line reuses the
                // subscribe money color.
                val minSignArea = BigDecimalUtil.getMinBigDecimal(
                    listOf(
                        subscribeArea.minValue,
                        contractArea.minValue
                    )
                )
                drawLines(
                    suitLinesView_three,
                    maxSignArea,
                    minSignArea,
                    listOf(
                        subscribeArea.name,
                        contractArea.name
                    ),
                    getSubscribeArea(subscribeArea.listInfo),
                    Color.parseColor("#a278ff"),
                    getContractArea(contractArea.listInfo),
                    Color.parseColor("#5fbff4"),
                    max_three
                )
            }

        }
    }

    /**
     * Adds data then data1 to one builder, so namelist must list the series names in that same
     * order; the view's text flag is set, the builder draws into the view, and the label is set
     * last.
     */
    fun drawLines(
        suitLineView: SuitCurvesLinesFullScreenView,
        maxValue: BigDecimal,
        minValue: BigDecimal,
        namelist: List<String>,
        data: List<NewCommonLinesBean>,
        color: Int,
        data1: List<NewCommonLinesBean>,
        color1: Int,
        textView: TextViewMax
    ) {
        val builder = SuitCurvesLinesFullScreenView.LineBuilder()
        builder.add(data, color)
        builder.add(data1, color1)
        // Set before build so that the build step already sees text display turned off.
        suitLineView.isShowTtext = false
        builder.build(suitLineView, true, maxValue, minValue, namelist)
        // The label shows the max bound as passed in, not a value worked out from the points.
        textView.setMaxText(maxValue)
    }

    /**
     * The state code is ignored; every error shows only the message, and the error view's retry
     * listener from initView calls fetchData again.
     */
    override fun showError(state: Int, msg: String) {
        mEmptyLayout.showError(msg)
    }

    /**
     * Copies text, textStr, value and valueStr of each entry, in list order, into a new list; an
     * empty listInfo gives an empty list. The six converters differ only in the nested element
     * type they accept.
     */
    private fun getSubscribeMoney(listInfo: List<PersonalChartBean.SubscribeMoneyBean.ListInfoBeanXXXXX>): MutableList<NewCommonLinesBean> {
        val lineBeans = mutableListOf<NewCommonLinesBean>()
        listInfo.forEach {

            lineBeans.add(
                NewCommonLinesBean(
                    it.text,
                    it.textStr,
                    it.value,
                    it.valueStr
                )
            )
        }
        return lineBeans
    }

    /**
     * Same copy as getSubscribeMoney, for the contract money entries.
     */
    private fun getContractMoney(listInfo: List<PersonalChartBean.ContractMoneyBean.ListInfoBeanXXX>): MutableList<NewCommonLinesBean> {
        val lineBeans = mutableListOf<NewCommonLinesBean>()
        listInfo.forEach {

            lineBeans.add(
                NewCommonLinesBean(
                    it.text,
                    it.textStr,
                    it.value,
                    it.valueStr
                )
            )
        }
        return lineBeans
    }

    /**
     * Same copy, for the subscribe room entries.
     */
    private fun getSubscribeRoom(listInfo: List<PersonalChartBean.SubscribeRoomBean.ListInfoBean>): MutableList<NewCommonLinesBean> {
        val lineBeans = mutableListOf<NewCommonLinesBean>()
        listInfo.forEach {

            lineBeans.add(
                NewCommonLinesBean(
                    it.text,
                    it.textStr,
                    it.value,
                    it.valueStr
                )
            )
        }
        return lineBeans
    }

    /**
     * Same copy, for the contract room entries.
     */
    private fun getContractRoom(listInfo: List<PersonalChartBean.ContractRoomBean.ListInfoBeanXXXX>): MutableList<NewCommonLinesBean> {
        val lineBeans = mutableListOf<NewCommonLinesBean>()
        listInfo.forEach {

            lineBeans.add(
                NewCommonLinesBean(
                    it.text,
                    it.textStr,
                    it.value,
                    it.valueStr
                )
            )
        }
        return lineBeans
    }

    /**
     * Same copy, for the subscribe area entries.
     */
    private fun getSubscribeArea(listInfo: List<PersonalChartBean.SubscribeAreaBean.ListInfoBeanX>): MutableList<NewCommonLinesBean> {
        val lineBeans = mutableListOf<NewCommonLinesBean>()
        listInfo.forEach {

            lineBeans.add(
                NewCommonLinesBean(
                    it.text,
                    it.textStr,
                    it.value,
                    it.valueStr
                )
            )
        }
        return lineBeans
    }

    /**
     * Same copy, for the contract area entries.
     */
    private fun getContractArea(listInfo: List<PersonalChartBean.ContractAreaBean.ListInfoBeanXX>): MutableList<NewCommonLinesBean> {
        val lineBeans = mutableListOf<NewCommonLinesBean>()
        listInfo.forEach {

            lineBeans.add(
                NewCommonLinesBean(
                    it.text,
                    it.textStr,
                    it.value,
                    it.valueStr
                )
            )
        }
        return lineBeans
    }

    override fun onClick(view: View) {
        if (mBean == null) return
        val bundle = Bundle()
        // fullimage_one gives 0, fullimage_two gives 1, and any other id gives 2; these match the
        // draw order in dataObserver: money, rooms, area.
        val pos = if (view.id == R.id.fullimage_one) {
            0
        } else if (view.id == R.id.fullimage_two) {
            1
        } else {
            2
        }
        // This "type" is the int 1 for the full-screen fragment, unlike the string "type" argument
        // this fragment reads.
        bundle.putInt("type", 1)
        bundle.putInt("which", pos)
        // The cast needs PersonalChartBean to be Serializable at runtime, or it throws
        // ClassCastException; the full bean is sent and the target picks the chart with "which".
        bundle.putSerializable("data", mBean as Serializable)
        startHorizontalFragment(LinesTrendFullScreenFragment::class.java, bundle)
    }


}
