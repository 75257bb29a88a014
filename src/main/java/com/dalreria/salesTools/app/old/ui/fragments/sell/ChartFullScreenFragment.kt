/*
 * Shows a chart in full screen with the status and navigation bars hidden. initView reads an
 * "isNormal" flag and a JSON "model" from the arguments and parses the model into ChartListModel.
 * It then builds either a chart with selectable line buttons or a plain chart, depending on
 * whether button names and colors are both present. The close button finishes the fragment and
 * then requests sensor portrait orientation.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.LineHandleWidthBtnUtil
import com.dalreria.salesTools.app.old.utils.LinesHandleUtil
import com.dalreria.salesTools.app.old.utils.NotchInScreenUtil
import com.dalreria.salesTools.app.old.widget.SuitCurvesLinesFullScreenView
import org.prinolor.android.utils.ForPxTp
import java.util.Objects

/**
 * 全屏图表
 */
class ChartFullScreenFragment : BaseFragment<BaseViewModel<*>>() {

    companion object {
        private const val TAG = "ChartFullScreenFragment"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_chart_full_screen
    }

    override fun initView() {
        // On notched screens the root gets a left padding of 30dp.
        val hasNotchScreen = NotchInScreenUtil.hasNotchScreen(thisActivity)
        if (hasNotchScreen) {
            requireView().findViewById<LinearLayout>(R.id.ll_parent).setPadding(ForPxTp.dp2px(activity, 30f), 0, 0, 0)
        }
        // requireArguments throws if the fragment was created without arguments.
        val bundle = requireArguments()
        // 非普通模式时使用深色背景和白色文字
        val isNormal = bundle.getBoolean("isNormal", true)
        // isNormal defaults to true when the key is missing, which keeps the layout's own colors.
        if (!isNormal) {
            requireView().findViewById<LinearLayout>(R.id.ll_parent).setBackgroundColor(Color.parseColor("#2d2d38"))
            requireView().findViewById<TextView>(R.id.title).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.subheading).setTextColor(Color.WHITE)
        }
        val arguments = requireArguments()
        val chartListModel = JSONObject.parseObject(arguments.getString("model"), ChartListModel::class.java)
        // If the model string is missing or parses to null, the titles and chart are left as laid
        // out.
        if (chartListModel != null) {
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitCurvesLinesView).isShowLast = chartListModel.isShowLast
            requireView().findViewById<TextView>(R.id.title).text = chartListModel.title
            requireView().findViewById<TextView>(R.id.subheading).text = chartListModel.subheading

            // Button mode needs both btnNames and btnColors. If either is null, the button row
            // keeps its layout visibility and LinesHandleUtil builds the chart alone.
            if (chartListModel.btnNames != null && chartListModel.btnColors != null) {
                requireView().findViewById<RecyclerView>(R.id.house_type_recycleview).visibility = View.VISIBLE
                val lineHandleWidthBtnUtil = LineHandleWidthBtnUtil()
                // btnColors is converted to an IntArray and btnNames is spread as vararg labels;
                // numCount comes straight from the model.
                val baseAdapter = lineHandleWidthBtnUtil.initAdapter(requireView().findViewById(R.id.house_type_recycleview), context, chartListModel.numCount, true, chartListModel.btnColors.toTypedArray().toIntArray(), *chartListModel.btnNames)
                // The selected lines and button width are applied to the adapter before
                // buildWidthButton binds it to the chart.
                baseAdapter.setCheckedList(chartListModel.selectedList)
                baseAdapter.setBtnWdith(chartListModel.btnWidth)
                baseAdapter.setGravity(true)
                lineHandleWidthBtnUtil.buildWidthButton(chartListModel, requireView().findViewById(R.id.suitCurvesLinesView), baseAdapter)
            } else {
                LinesHandleUtil.getBuilder(chartListModel, requireView().findViewById(R.id.suitCurvesLinesView))
            }
        }
        requireView().findViewById<ImageView>(R.id.end_fullScreen).setOnClickListener { _: View? ->
            finishFramager()
            // The portrait request is made only on API 27 and above; earlier versions keep the
            // current orientation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                Objects.requireNonNull(activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
    }

    /**
     * 隐藏状态栏和导航栏
     */
    protected override fun initImmersionBar() {
        // If ImmersionBar.with(this) throws IllegalArgumentException, the activity's immersion bar
        // is initialized first and creation is retried once; a second failure is not caught.
        try {
            //设置共同沉浸式样式
            mImmersionBar = ImmersionBar.with(this)
        } catch (e: IllegalArgumentException) {
            thisActivity.initImmersionBar()
            mImmersionBar = ImmersionBar.with(this)
        }
        // Hides both the status and navigation bars; skipped if mImmersionBar is still null.
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
    }


}
