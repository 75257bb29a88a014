/*
 * Opens the full-screen horizontal chart screens. Each one receives the ChartListModel serialized
 * as a JSON string under the model key, so the receiving screen must parse it back. Two helpers
 * navigate through ARouter paths; the third starts ChartLineHoriFullActivity with an explicit
 * Intent.
 */
package ry.chartlibrary.utlis

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject

import java.io.Serializable

import ry.chartlibrary.activity.ChartLineHoriFullActivity
import ry.chartlibrary.bean.ChartDataBean
import ry.chartlibrary.linehepler.ChartListModel

class ChartUtils {
    companion object{
        fun toHoriFragment(context: Context, chartListModel: ChartListModel, isNormal:Boolean = true){
            ARouter.getInstance().build("/chart/hori_activity")
                .withString("model", JSONObject.toJSONString(chartListModel))
                .withBoolean("isNormal", isNormal)
                .navigation(context)
        }

        fun toHoriWidthBarFragment(chartListModel: ChartListModel,
                                   allList: List<ChartDataBean>, barList: List<ChartDataBean>){
            // allList must be Serializable at runtime, since the cast throws otherwise.
            ARouter.getInstance().build("/chart/hori_bar_activity")
                .withString("model", JSONObject.toJSONString(chartListModel))
                .withSerializable("allList", allList as Serializable)
                .navigation()
        }

        fun toHoriActivity(context: Context, chartListModel: ChartListModel, isNormal:Boolean = true){
            // Extras use the same model and isNormal keys as toHoriFragment.
            val bundle = Bundle()
            val intent = Intent(context, ChartLineHoriFullActivity::class.java)
            bundle.putString("model", JSONObject.toJSONString(chartListModel))
            bundle.putBoolean("isNormal", isNormal)
            intent.putExtras(bundle)
            context.startActivity(intent,bundle)
        }
    }
}
