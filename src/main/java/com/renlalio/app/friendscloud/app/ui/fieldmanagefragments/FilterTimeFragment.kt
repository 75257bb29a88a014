/*
 * Shows a time-filter screen that can also offer score values to pick from, and returns the filter
 * to the calling activity. initView builds the score options from filtrateInfo.soreType and seeds
 * the selection from filtrateInfo.scoreMap. Grid checkboxes then add or remove values in
 * scoreList. The confirm button calls submitFilter, which joins the selection into scoreVal,
 * stores it in scoreMap and finishes with RESULT_OK.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.MyGridCommonAdapter
import com.renlalio.app.friendscloud.app.ui.base.BaseFilterTimeFragment
import com.renlalio.app.friendscloud.app.widget.NoScrollGridView
import java.io.Serializable
import org.prinolor.android.utils.RxDataTool

class FilterTimeFragment : BaseFilterTimeFragment<BaseViewModel<*>>() {

    companion object{

        /**
         * 筛选请求码
         */
        const val FilterRequest=0x0900

        /**
         * 筛选结果的key
         */
        const val xgFilterKey="xgFilterKey"
    }
   /**
    * Working selection of score labels, shared by the grid click handlers and submitFilter; items
    * stay in the order they were tapped.
    */
   private var scoreList:MutableList<String> = ArrayList()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_filtrate_xg
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return "时间筛选"
    }

    override fun initView() {
        super.initView()
        // The score grid is shown only when both conditions hold; otherwise it is never bound and
        // scoreList stays empty.
        if(filtrateInfo.isShowSoreVal &&filtrateInfo.soreType!=-1){
            view!!.findViewById<LinearLayout>(R.id.liner_sore).visibility=View.VISIBLE
            var scoreVal:MutableList<String>  = ArrayList()
            var i=1
            // Builds the option labels "1" to "5": soreType 1 keeps "1","2","3", soreType 2 keeps
            // "4","5", and any other value keeps all five.
            while (i<6){
                if(filtrateInfo.soreType==1){
                    if(i==4||i==5){
                    }else{
                        scoreVal.add(""+i)
                    }
                }else if(filtrateInfo.soreType==2){
                    if(i==1||i==2||i==3){
                    }else{
                        scoreVal.add(""+i)
                    }
                }else{
                    scoreVal.add(""+i)
                }

                i++
            }
            // The working list starts from the saved string for the current soreType, once.
            if(!RxDataTool.isNullString(filtrateInfo.scoreMap.get(filtrateInfo.soreType))){
                scoreList=stringToList(filtrateInfo.scoreMap.get(filtrateInfo.soreType)!!)
            }
            var adapter=object :MyGridCommonAdapter<String>(thisContext,scoreVal,R.layout.friendscloud_item_filter_sore){
                override fun convert(helper: ViewHolder?, item: String) {
                    val ckItem=helper?.getView(R.id.ck_item)as CheckBox?
                    ckItem?.text=item

                    // Each bind shows the working list, so taps survive a rebind.
                    ckItem?.isChecked=scoreList!!.contains(item)

                    // A tap toggles the label's membership, so tapping 3 and then 1 leaves the
                    // list as ["3","1"].
                    ckItem?.setOnClickListener {
                        if(scoreList==null){
                            scoreList!!.add(item)
                            ckItem.isChecked=true
                        }else{
                            if(scoreList!!.contains(item)){
                                ckItem.isChecked=false
                                scoreList!!.remove(item)
                            }else{
                                ckItem.isChecked=true
                                scoreList!!.add(item)
                            }
                        }

                    }

                }
            }
            view!!.findViewById<NoScrollGridView>(R.id.grv_sore).adapter=adapter

        }

        // The confirm button is the only path to submitFilter and to closing with a result.
        view!!.findViewById<Button>(R.id.btn_determine).setOnClickListener {
            submitFilter()
        }
    }

    private fun submitFilter(){
        // filtrateInfo is replaced by what getFilterBen returns before the score fields are
        // written, so those fields are set on that returned object.
        filtrateInfo=getFilterBen()
        if(filtrateInfo.isShowSoreVal&&filtrateInfo.soreType!=-1){
            if(scoreList!=null&&scoreList!!.size>0){
                filtrateInfo.scoreVal = listToString(scoreList!!,',')
            }else{
                filtrateInfo.scoreVal=null;
            }
            // Storing under soreType lets a later open restore this selection; an empty selection
            // stores null, which the restore check in initView skips.
            filtrateInfo.scoreMap.put(filtrateInfo.soreType,filtrateInfo.scoreVal)
        }
        val intent = Intent()
        intent.putExtra(xgFilterKey, filtrateInfo as Serializable)
        // The caller receives the filter under xgFilterKey together with RESULT_OK before the
        // activity finishes.
        thisActivity.setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }


    /**
     * Appends the separator after every item and then drops the last character, so ["3","1"] gives
     * "3,1"; an empty list gives null rather than "".
     */
    private fun listToString(list: List<String>, separator: Char): String?{
        val stringBuilder = StringBuilder()
        if (list.isEmpty()) {
            return null
        } else {
            for (i in list.indices) {
                stringBuilder.append(list[i]).append(separator)
            }
            val str = stringBuilder.toString()
            return str.substring(0, stringBuilder.toString().length - 1)
        }
    }


    /**
     * Splits on commas only, with no trimming, so "4,5" gives ["4","5"]; input that RxDataTool
     * treats as null yields an empty list.
     */
    private fun stringToList(string: String): MutableList<String> {
        val list  = arrayListOf<String>()
        if (!RxDataTool.isNullString(string)) {
            val strings = string.split(",")
            var i=0
            while (i<strings.size){
                list.add(strings[i])
                i++
            }
        }

        return list

    }

}
