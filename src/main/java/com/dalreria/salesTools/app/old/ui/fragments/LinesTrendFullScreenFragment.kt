/*
 * Shows one trend line chart full screen, picked by the "type" argument, with a title, a label for
 * the largest value and a close button. initView reads "type" and "data" from the arguments, and
 * also "which" when type is 1. It turns the data's points into NewCommonLinesBean lists and hands
 * them to a SuitCurvesLinesFullScreenView through its LineBuilder. Type 1 draws two series through
 * drawLines and the get* converters. Types 2 and 3 first set the view to a fixed six-tick Y axis
 * and then draw one series. initImmersionBar hides the system bars for the full-screen view.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ClientAnalysisBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NewCommonLinesBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PersonalChartBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomerService
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.BigDecimalUtil
import com.dalreria.salesTools.app.old.utils.NotchInScreenUtil
import com.dalreria.salesTools.app.old.widget.SuitCurvesLinesFullScreenView
import com.dalreria.salesTools.app.old.widget.TextViewMax
import java.math.BigDecimal
import org.prinolor.android.utils.ForPxTp

/**
 * Expects arguments holding an Int "type", a Serializable "data" whose class matches that type,
 * and an Int "which" for type 1; requireArguments throws if the fragment has no arguments at all.
 */
class LinesTrendFullScreenFragment : BaseFragment<BaseViewModel<*>>() {

    /**
     * Stays 0 until initView runs; any value other than 1, 2 or 3 leaves the chart unset but still
     * wires the close button.
     */
    private var type: Int = 0

    /**
     * Set only for type 1, to a bottom layout inflated with a null parent, so it is not attached
     * to this fragment's views by the code here.
     */
    internal var view: View? = null
    internal var layoutParams: RelativeLayout.LayoutParams? = null

    /**
     * initView looks up every view with requireView, so it must run only after this layout has
     * been inflated.
     */
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_line_fullscreen
    }

    override fun initView() {
        // On a notched screen the root gets 30dp of left padding, converted to pixels, so the
        // chart is kept clear of the cutout side.
        var isNotch = NotchInScreenUtil.hasNotchScreen(getThisActivity() as Activity?)
        if(isNotch){
            requireView().findViewById<LinearLayout>(R.id.ll_parent).setPadding(ForPxTp.dp2px(
                getThisActivity() as Context,30f),0,0,0)

        }
       // getInt returns 0 when the key is absent, which matches no branch below.
       type= requireArguments().getInt("type")
        // Types 2 and 3 replace the view's Y axis with six ticks from 0 to 5 and blank labels;
        // countOfY is set to 6 to match both arrays' length.
        if(type==2||type==3){
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).isShowTtext=false
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).countOfY=6
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R. id. suitLinesView).SCREEN_HEIGHT_AXISX = 5
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).axisYStr= arrayOf("", "", "", "", "", "")
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).axisY = arrayOf(BigDecimal(0),BigDecimal(1),BigDecimal(2),BigDecimal(3),BigDecimal(4),BigDecimal(5))//需要显示的刻度值
        }
        when(type){
            1->
            {


                // The cast throws ClassCastException if "data" is not a PersonalChartBean, so
                // callers must pair type 1 with that class.
                val mData = requireArguments().getSerializable("data") as PersonalChartBean
                // "which" picks money (0), room counts (1) or area (2); any other value sets no
                // title and draws nothing.
                when (requireArguments().getInt("which")) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_title).text = "认购/签约金额走势图"
                        view = LayoutInflater.from(getContext()).inflate(R.layout.yjsales_personalchart_bottom_one, null)
                        // Both lines share one scale, so the larger of the two maxima is used,
                        // e.g. a subscribe max of 120 and a contract max of 90 give 120; the min
                        // is chosen the same way.
                        val maxValue = BigDecimalUtil.getMaxBigDecimal(arrayOf(mData.subscribeMoney.maxValue, mData.contractMoney.maxValue).asList())
                        val minValue = BigDecimalUtil.getMinBigDecimal(arrayOf(mData.subscribeMoney.minValue, mData.contractMoney.minValue).asList())
                        drawLines(requireView().findViewById(R.id.suitLinesView), maxValue, minValue,
                                listOf(mData.subscribeMoney.name, mData.contractMoney.name),
                                getSubscribeMoney(mData.subscribeMoney.listInfo), Color.parseColor("#a278ff"),
                                getContractMoney(mData.contractMoney.listInfo),
                                Color.parseColor("#6cdbb1"),requireView().findViewById(R.id.max))
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_title).text = "认购/签约套数走势图"
                        view = LayoutInflater.from(getContext()).inflate(R.layout.yjsales_personalchart_bottom_two, null)
                        val maxValue = BigDecimalUtil.getMaxBigDecimal(arrayOf(mData.subscribeRoom.maxValue, mData.contractRoom.maxValue).asList())
                        val minValue = BigDecimalUtil.getMinBigDecimal(arrayOf(mData.subscribeRoom.minValue, mData.contractRoom.minValue).asList())
                        drawLines(requireView().findViewById(R.id.suitLinesView), maxValue, minValue,
                                listOf(mData.subscribeRoom.name, mData.contractRoom.name),
                                getSubscribeRoom(mData.subscribeRoom.listInfo),
                                Color.parseColor("#ffa70e"), getContractRoom(mData.contractRoom.listInfo), Color.parseColor("#ff5a49"),requireView().findViewById(R.id.max))
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_title).text = "认购/签约面积走势图"
                        view = LayoutInflater.from(getContext()).inflate(R.layout.yjsales_personalchart_bottom_three, null)
                        val maxValue = BigDecimalUtil.getMaxBigDecimal(arrayOf(mData.subscribeArea.maxValue, mData.contractArea.maxValue).asList())
                        val minValue = BigDecimalUtil.getMinBigDecimal(arrayOf(mData.subscribeArea.minValue, mData.contractArea.minValue).asList())
                        drawLines(requireView().findViewById(R.id.suitLinesView), maxValue, minValue,
                                listOf(mData.subscribeArea.name, mData.contractArea.name),
                                getSubscribeArea(mData.subscribeArea.listInfo),
                                Color.parseColor("#a278ff"), getContractArea(mData.contractArea.listInfo),
                                Color.parseColor("#5fbff4"),requireView().findViewById(R.id.max))
                    }
                }
            }

            2->{
                requireView().findViewById<TextView>(R.id.tv_title).text = "楼盘浏览次数"
                 // Type 2 copies each point's text, textStr, value and valueStr into a
                 // NewCommonLinesBean, in order, to form a single line.
                 var mData = requireArguments().getSerializable("data") as ClientAnalysisBen.InfoBen
                // The max label is set from the data's own maxValue here, not from the fixed 0 to
                // 5 axis set above.
                requireView().findViewById<TextViewMax>(R.id.max).setMaxText(mData.maxValue)
                var listTre= ArrayList<NewCommonLinesBean>()
                mData.listInfo.forEach {
                    listTre.add(NewCommonLinesBean(it.text,it.textStr,it.value,it.valueStr))
                }
                val builder = SuitCurvesLinesFullScreenView.LineBuilder()
                builder.add(listTre, ContextCompat.getColor(getThisContext(),R.color.yjsales_color_ffaa12))
                // One series is passed with a one-element name list, so the names list and the
                // added series stay the same length.
                builder.build(requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView), true, mData.maxValue,mData.minValue,arrayListOf(mData.name))
            }

            3->{
                requireView().findViewById<TextView>(R.id.tv_title).text = "客户综合评分走势图"
                // Same flow as type 2, but with the score data class and a red line color.
                var mData = requireArguments().getSerializable("data") as CustomerService.SmsAverageBarBean
                requireView().findViewById<TextViewMax>(R.id.max).setMaxText(mData.maxValue)
                val builder = SuitCurvesLinesFullScreenView.LineBuilder()
                val listTre= ArrayList<NewCommonLinesBean>()
                mData.listInfo.forEach {
                    listTre.add(NewCommonLinesBean(it.text,it.textStr,it.value,it.valueStr))
                }
                builder.add(listTre, ContextCompat.getColor(getThisContext(),R.color.yjsales_color_ff5a49))
                builder.build(requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView), true, mData.maxValue,mData.minValue,arrayListOf(mData.name))
            }
        }



    // The close image calls finishFramager, the only exit wired in this fragment.
    requireView().findViewById<ImageView>(R.id.image_endfull).setOnClickListener {
        finishFramager()
    }
}

 /**
  * Adds data before data1, so the first color and first name in namelist belong to the first
  * series; hides the view's text, builds the chart, and then shows maxValue in the label.
  */
 fun drawLines(suitLineView: SuitCurvesLinesFullScreenView, maxValue: BigDecimal, minValue:
 BigDecimal, namelist: List<String>, data: List<NewCommonLinesBean>, color: Int,
               data1: List<NewCommonLinesBean>, color1: Int, textView: TextViewMax) {
    val builder = SuitCurvesLinesFullScreenView.LineBuilder()
    builder.add(data, color)
    builder.add(data1, color1)
     suitLineView.isShowTtext=false
    builder.build(suitLineView, true, maxValue, minValue, namelist)
    textView.setMaxText(maxValue)
}


        /**
     * 获取认购金额转化折线
     */
    private fun getSubscribeMoney(listInfo: List<PersonalChartBean.SubscribeMoneyBean.ListInfoBeanXXXXX>): MutableList<NewCommonLinesBean> {
        // Copies each source point one to one into a new list in the same order; an empty input
        // gives an empty list, which is passed to the chart as it is.
        val listData = java.util.ArrayList<NewCommonLinesBean>()
        listInfo.forEach {
            listData.add(NewCommonLinesBean(it.text,it.textStr,it.value,it.valueStr))
        }

        return listData
    }



     /**
     * 获取签约金额转化折线
     */
    private fun getContractMoney(listInfo: List<PersonalChartBean.ContractMoneyBean.ListInfoBeanXXX>): MutableList<NewCommonLinesBean> {
        // Same one-to-one copy as above, for the contract money points.
        val listData = java.util.ArrayList<NewCommonLinesBean>()
        listInfo.forEach {
            listData.add(NewCommonLinesBean(it.text,it.textStr,it.value,it.valueStr))
        }

        return listData
    }


    /**
     * 获取认购套数转化折线
     */
    private fun getSubscribeRoom(listInfo: List<PersonalChartBean.SubscribeRoomBean.ListInfoBean>): MutableList<NewCommonLinesBean> {
        // Same copy for the subscribe room count points, which are drawn against the room counts
        // chosen when "which" is 1.
        val listData = java.util.ArrayList<NewCommonLinesBean>()
        listInfo.forEach {
            listData.add(NewCommonLinesBean(it.text,it.textStr,it.value,it.valueStr))
        }

        return listData
    }

     /**
     * 获取签约套数转化折线
     */
    private fun getContractRoom(listInfo: List<PersonalChartBean.ContractRoomBean.ListInfoBeanXXXX>): MutableList<NewCommonLinesBean> {
        // Same copy for the contract room count points.
        val listData = java.util.ArrayList<NewCommonLinesBean>()
        listInfo.forEach {
            listData.add(NewCommonLinesBean(it.text,it.textStr,it.value,it.valueStr))
        }

        return listData
    }

    /**
     * 获取认购面积转化折线
     */
    private fun getSubscribeArea(listInfo: List<PersonalChartBean.SubscribeAreaBean.ListInfoBeanX>): MutableList<NewCommonLinesBean> {
        // Same copy for the subscribe area points.
        val listData = java.util.ArrayList<NewCommonLinesBean>()
        listInfo.forEach {
            listData.add(NewCommonLinesBean(it.text,it.textStr,it.value,it.valueStr))
        }

        return listData
    }

     /**
     * 获取签约面积转化折线
     */
    private fun getContractArea(listInfo: List<PersonalChartBean.ContractAreaBean.ListInfoBeanXX>): MutableList<NewCommonLinesBean> {
        // Same copy for the contract area points.
        val listData = java.util.ArrayList<NewCommonLinesBean>()
        listInfo.forEach {
            listData.add(NewCommonLinesBean(it.text,it.textStr,it.value,it.valueStr))
        }

        return listData
    }

     /**
      * ImmersionBar.with(this) can throw IllegalArgumentException for a fragment, and this method
      * recovers from that case.
      */
     override fun initImmersionBar() {
        try {
            setMImmersionBar(ImmersionBar.with(this))
        }
        catch (e:IllegalArgumentException){
            // Sets up the host activity's bar first, then retries the same call for this fragment;
            // a second exception is not caught.
            getThisActivity().initImmersionBar()
            setMImmersionBar(ImmersionBar.with(this))
        }

        // FLAG_HIDE_BAR hides both the status bar and the navigation bar; the safe calls skip this
        // step if no bar was stored.
        getMImmersionBar()?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()

    }


}
