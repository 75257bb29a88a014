/*
 * A full-screen chart that combines lines and bars, opened through its router path. `initView`
 * reads a JSON `model` and a serialized `allList` from the extras and splits the list by position.
 * Index 0 is the total, indices 1 to 3 are the fractile values and the last item is the maximum.
 * These go to `ChartLineWidthBarView.setData`.
 */
package ry.chartlibrary.activity

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject

import ry.chartlibrary.ChartLineWidthBarView
import ry.chartlibrary.R
import ry.chartlibrary.bean.ChartDataBean
import ry.chartlibrary.linehepler.ChartListModel
import org.prinolor.android.utils.ForPxTp

@Route(path = "/chart/hori_bar_activity")
class ChartLineWidthBarHoriFullActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.fragment_chart_bar_full_screens)
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.end_fullScreen).setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_parent).setPadding(ForPxTp.dp2px(this, 30f), 0, 0, 0)
        val model = JSONObject.parseObject(intent.extras!!.getString("model"), ChartListModel::class.java)
        // This cast is unchecked; a missing extra fails here because the target type is non-null.
        val allList = intent.extras!!.getSerializable("allList") as List<ChartDataBean>
        // The list needs at least four items, or the indexing throws. With exactly four items, the
        // maximum is `allList[3]`, which is also the last fractile; with five, the items are
        // total, three fractiles and then the maximum.
        val maxData = allList[allList.count() - 1]
        val fractile = listOf(
                allList[1]
                , allList[2]
                , allList[3]
        )
        val total = allList[0]
        if (model != null) {
            // The x axis is forced to 13 segments, whatever the passed model holds.
            model.xSegment = 13
            findViewById<ChartLineWidthBarView>(R.id.suitCurvesLinesView).setData(model, fractile, total, listOf(maxData))
        }
    }
}
