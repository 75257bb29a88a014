/*
 * A full-screen line chart page, opened through its router path, that rebuilds a chart from a JSON
 * `model` extra parsed into `ChartListModel`, plus an `isNormal` flag that picks a light or dark
 * look. `initView` sets the titles and forces the segment and view-pager settings. If the model
 * has buttons, it builds a `LineButtonAdapter` through `LineHandleWidthBtnUtil`, sets its flags
 * and hands it to `buildWidthButton`; otherwise the model goes straight to `ChartLineView`. The
 * adapter is kept in a field so that the close button and `onDestroy` can reset its flags.
 */
package ry.chartlibrary.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject

import ry.chartlibrary.ChartLineView
import ry.chartlibrary.R
import ry.chartlibrary.adapter.LineButtonAdapter
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.linehepler.LineHandleWidthBtnUtil
import org.prinolor.android.utils.ForPxTp

@Route(path = "/chart/hori_activity")
class ChartLineHoriFullActivity : Activity() {
    /**
     * A copy of the model's colors that is passed to the adapter; it is cleared before refilling,
     * so it holds only the current model's colors.
     */
    private  val colorsList: MutableList<Int> = arrayListOf()
    /**
     * This stays null when the model has no buttons, and every use is a safe call, so in that case
     * the close and destroy resets do nothing.
     */
    private var lineButtonAdapter: LineButtonAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.fragment_chart_full_screens)
        initView()
        initListener()
    }

    private fun initListener() {
        // Only this button resets the hori flag; leaving with the system back key skips it, while
        // `onDestroy` still resets the full flag.
        findViewById<ImageView>(R.id.end_fullScreen).setOnClickListener {
            lineButtonAdapter?.setIsHori(false)
            finish()
        }
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_parent).setPadding(ForPxTp.dp2px(this, 30f), 0, 0, 0)
        // `extras!!` throws if the activity is started without extras; a missing `isNormal` reads
        // as false, which picks the dark style.
        val modelString = intent.extras!!.getString("model")
        val isNormal = intent.extras!!.getBoolean("isNormal")
        // The null check below covers the case where parsing yields no model, which leaves the
        // titles and chart unfilled.
        val model = JSONObject.parseObject(modelString, ChartListModel::class.java)
        // Any value other than true switches to a dark background with white title text.
        if (!isNormal) {
            findViewById<LinearLayout>(R.id.ll_parent).setBackgroundColor(Color.parseColor("#2d2d38"))
            findViewById<TextView>(R.id.titles).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.subheading).setTextColor(Color.parseColor("#ffffff"))
        }

        if (model != null) {
            findViewById<TextView>(R.id.titles).text = model.title
            findViewById<TextView>(R.id.subheading).text = model.subheading
            // The bottom subheading stays as the layout leaves it unless the model supplies
            // non-empty text.
            if (model.subheading_bottom.isNotEmpty()) {
                findViewById<TextView>(R.id.subheading_bottom).visibility = View.VISIBLE
                findViewById<TextView>(R.id.subheading_bottom).text = model.subheading_bottom
            }
            // These overrides are applied before either branch hands the model to a view, so both
            // paths draw 13 x segments with view pagers off.
            model.xSegment = 13
            model.isSetViewPagers = false
            if (model.mBtnList.size > 0) {
                findViewById<RecyclerView>(R.id.house_type_recycleview).visibility = View.VISIBLE
                colorsList.clear()//重新赋值颜色列表
                colorsList.addAll(model.colors)//重新赋值颜色列表
                lineButtonAdapter = LineHandleWidthBtnUtil.initAdapter(//创建新的btnListAdapter
                        findViewById(R.id.house_type_recycleview),
                        this,
                        model.numCount, true, colorsList, model.btnNames)
                // The checked state, width and flags are all set before `buildWidthButton`, so the
                // chart is built against the configured adapter.
                lineButtonAdapter?.setCheckedList(model.selectedList)
                lineButtonAdapter?.setBtnWdith(model.btnWidth)//创建完后,修改宽度显示
                lineButtonAdapter?.setIsHori(true)
                lineButtonAdapter?.setIsFull(true)
                LineHandleWidthBtnUtil.buildWidthButton(model, findViewById(R.id.suitCurvesLinesView), lineButtonAdapter)
            } else {
                findViewById<ChartLineView>(R.id.suitCurvesLinesView).setData(model)
            }
        }
    }

    override fun onDestroy() {
        // The full flag is cleared on every destroy, whichever way the page was closed.
        lineButtonAdapter?.setIsFull(false)
        super.onDestroy()
    }
}
