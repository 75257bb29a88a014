/*
 * Shows a two-level filter menu plus a single-choice list built from the view model's filter
 * items, restores earlier picks from the fragment arguments, and returns the user's choices to the
 * calling activity. Items arrive through dataObserver, which strips some of them into the radio
 * list before loadFilterItems builds the main and sub menus. Each main item holds its own
 * selectInfo, while isSelected marks the highlighted main row. The confirm button packs every
 * non-empty selection into an Intent under each item's paramKey and finishes with RESULT_OK.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.RadioAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean.ListInfoBean
import com.renlalio.app.friendscloud.app.mvvm.model.FilterBookViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFilterTimeFragment

import kotlinx.android.synthetic.main.friendscloud_fragment_book_filter.*

import org.prinolor.android.utils.RxDataTool

class FilterBookFragment : BaseFilterTimeFragment<FilterBookViewModel>() {
    /**
     * Read from the "type" argument in initView and sent with every filter-items request; 0 when
     * absent.
     */
    var cusomerType: Int = 0
    private lateinit var data: ArrayList<FilterBookBean>
    /**
     * The main-menu row that is currently highlighted; click handlers clear its flag before moving
     * the highlight.
     */
    var lastBean: FilterBookBean? = null
    var mainAdapter: CommonRecyclerAdapter<FilterBookBean>? = null
    var subAdapter: CommonRecyclerAdapter<ListInfoBean>? = null

    override fun getTitleId(): Any? {
        return headerlayout
    }

    /**
     * Backing list of the main menu, filled in loadFilterItems; bottomData[0] is the fallback
     * highlight, so the code assumes at least one item.
     */
    private val bottomData: ArrayList<FilterBookBean> = ArrayList<FilterBookBean>()
    override fun setTitle(): String? {
        return "筛选"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_book_filter
    }

    override fun initView() {
        super.initView()

        cusomerType= arguments?.getInt("type") ?: 0
        // Retrying after an error repeats the same request made at the end of initView.
        emptyLayout.setErrorClickListener(View.OnClickListener { view1: View? ->
            emptyLayout.showLoading()
            mViewModel.getFilterItems(cusomerType)
        })
        if (!RxDataTool.isNullString(filtrateInfo.searchText)) {
            et_filter.setText(filtrateInfo.searchText)
        }
        headerlayout.menuTwoView.text = "重置"
        headerlayout.menuTwoView.setOnClickListener {
            // Reset does nothing until the first item list has arrived.
            if (!::data.isInitialized) return@setOnClickListener

            et_filter.setText("")
            //重置其它
            for (bean:FilterBookBean in data) {
               bean. isSelected=false
                bean.selectInfo = ListInfoBean()
            }
            //重置日期
            resetTime()

            // After reset the first main item is highlighted and its options are shown.
            lastBean = bottomData[0]
            lastBean?.isSelected = true
            mainAdapter?.adaperNotifyDataSetChanged()
            subAdapter = createSubAdapter(bottomData[0])
            rv_sub_menu.setAdapter(subAdapter)
            subAdapter?.adaperNotifyDataSetChanged()
            // Radio items are not in bottomData, so their selections are cleared separately here.
            radioAdapter?.let {
                for (rBean in it.adapters) {
                    if (rBean.filterBookBean.isSelected) {
                        rBean.filterBookBean.selectInfo = ListInfoBean()
                        rBean.filterBookBean.isSelected = false
                        rBean.adaperNotifyDataSetChanged()
                    }
                }
            }
        }

        tv_distribution_two.setOnClickListener(View.OnClickListener {

            val intent = Intent()
            val filStr = et_filter.text.toString().trim()
           // A blank search box is stored as null rather than an empty string.
           filtrateInfo.searchText= if ( RxDataTool.isNullString(filStr))  null
            else filStr
            Log.d("ddddd", "===>" + JSONObject.toJSON(data))
            // Sub-menu clicks keep at most one bottomData item chosen, so "paramKey" and
            // "showName" end up naming the last chosen item in data order.
            for (it in data) {
                if (!RxDataTool.isNullString(it.selectInfo.name)) {
                    intent.putExtra("paramKey", it.paramKey)
                    intent.putExtra("showName", it.showName)
                    intent.putExtra(it.paramKey, it.selectInfo)
                }
            }
            // Every chosen radio item is added under its own paramKey.
            radioAdapter?.let {
                for (rBean in it.adapters) {
                    if (rBean.filterBookBean.isSelected) {
                intent.putExtra(rBean.filterBookBean.paramKey, rBean.filterBookBean.selectInfo)
            }
                }
            }
            intent.putExtra(xgFilterKey, getFilterBen())
            activity?.setResult(RESULT_OK, intent)

            finishActivity()
        })
        emptyLayout.showLoading()
        mViewModel.getFilterItems(cusomerType)
    }

    override fun dataObserver() {
        super.dataObserver()
        // Runs for each new item list from the view model.
        mViewModel.getFilterBookBean().observe(this) {
            emptyLayout.showView()
            data = it as ArrayList<FilterBookBean>
            // When the type is 8, the first item flagged isVisitorType is dropped from the list.
            if(cusomerType==8) hindVisitorType(data)
            // Must run before loadFilterItems so radio items are already removed from data and
            // never appear in the two-level menu.
            loadSelectBelowTime(data)
            loadFilterItems(it)
        }
    }
    private fun hindVisitorType(list:ArrayList<FilterBookBean>){

            for (bean in list){

                if(bean.isVisitorType){
                    // Stopping right after the removal avoids iterating a list that has just been
                    // changed.
                    list.remove(bean)
                    break
                }

        }

    }
    var radioAdapter :RadioAdapter? =null
    private fun loadSelectBelowTime(list: ArrayList<FilterBookBean>) {
        // Iterating a copy lets items be removed from list inside the loop.
        var lit =ArrayList<FilterBookBean>(list)
        var selectBelowTimeList = ArrayList<FilterBookBean>()
        for (bean in lit) {
            //企业微信关联状态、客户池或客户来源移到单选列表中
            if (bean.isWorkWechatRelateStatus  || bean.isClientPoolOrFileStatus||bean.isCustomSource) {
                selectBelowTimeList.add(bean)
                list.remove(bean)
                // A restored selection needs both arguments and a value stored under this item's
                // paramKey; otherwise the item is moved unselected.
                var it =arguments?: continue
                var serializable=it.getSerializable(bean.paramKey)?:continue
                bean.isSelected=true
                bean.selectInfo = serializable as ListInfoBean

            }

        }



        // The radio list is shown only when at least one item qualified.
        if (selectBelowTimeList.size > 0) {
            radioRcy.visibility = View.VISIBLE
            radioRcy!!.layoutManager=LinearLayoutManager(context)
                radioAdapter =
                RadioAdapter(R.layout.friendscloud_item_radio_rcy, selectBelowTimeList)
            radioRcy!!.adapter = radioAdapter
            radioAdapter!!.adaperNotifyDataSetChanged()
        } else {
            radioRcy.visibility = View.GONE
        }

    }

    fun loadFilterItems(data: List<FilterBookBean>) {
        rl_toFenPei.visibility = View.VISIBLE

        var bundle = arguments!!

        var set = bundle.keySet()
        // Any argument key equal to an item's paramKey restores that item's earlier pick and marks
        // it selected.
        for (key in set) {

            for (it in this.data) {
                if (key == it.paramKey) {
                 it.selectInfo = (arguments?.getSerializable(key)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean.ListInfoBean")) as ListInfoBean
                    it.isSelected=true
                }
            }



        }

        bottomData.addAll(data)
        var lBean: FilterBookBean? = null


        // The first restored item becomes lBean; then all flags are cleared, so isSelected means
        // only "highlighted" from here on. For example, if items 2 and 4 were restored, item 2 is
        // highlighted and its options are shown.
        for (it in bottomData) {
            if (it.isSelected && lBean == null) {
                lBean = it
            }
            it.isSelected=false

        }
        lastBean = lBean ?: bottomData[0]
        lastBean?.isSelected = true


        mainAdapter = object : CommonRecyclerAdapter<FilterBookBean>(
            activity, bottomData, R.layout.friendscloud_item_main_menu
        ) {


            // Each row shows the item's label and its chosen value; the highlighted row is bold
            // and uses the other background.
            override fun convert(holder: ViewRecyclerHolder, bean: FilterBookBean) {
                val tv_show_name = holder.getView<TextView>(R.id.tv_show_name)
                holder.setText(R.id.tv_show_name, bean.showName)
                holder.setText(R.id.tv_selected_name, bean.selectInfo.name)
                tv_show_name.setSelected(bean.isSelected)

                if (bean.isSelected) {
                    tv_show_name.setTypeface(Typeface.DEFAULT_BOLD)
                    holder.getConvertView()
                        .setBackground(resources.getDrawable(R.drawable.friendscloud_bg_bottom_line))
                } else {
                    tv_show_name.setTypeface(Typeface.DEFAULT)
                    holder.getConvertView()
                        .setBackground(resources.getDrawable(R.drawable.friendscloud_bg_dark_bottom_line))
                }
                // Moves the highlight to the tapped row and swaps the sub menu to that item's
                // options.
                holder.getConvertView().setOnClickListener(View.OnClickListener {
                    lastBean?.isSelected = false
                    bean.isSelected = true
                    lastBean = bean
                    adaperNotifyDataSetChanged()
                    subAdapter = createSubAdapter(bean)
                    rv_sub_menu.adapter = subAdapter
                    subAdapter?.adaperNotifyDataSetChanged()
                })

            }

        }
        rv_main_menu.adapter = mainAdapter
        mainAdapter?.adaperNotifyDataSetChanged()



        // Shows the options of the restored item, or of the first item when nothing was restored.
        subAdapter = createSubAdapter(lBean ?: bottomData[0])

        rv_sub_menu.adapter = subAdapter
        subAdapter?.adaperNotifyDataSetChanged()
        // Sizes the two scrolling columns after both lists are filled.
        parent_nest.resetHeight(ll_top, nestscrollview_left, nestscrollview_right)
    }

    fun createSubAdapter(bean: FilterBookBean): CommonRecyclerAdapter<ListInfoBean> {

        return object : CommonRecyclerAdapter<ListInfoBean>(
            activity, bean.listInfo, R.layout.friendscloud_item_sub_menu
        ) {


            override fun convert(holder: ViewRecyclerHolder, info: ListInfoBean) {
                val tv_status = holder.getView<TextView>(R.id.tv_status)
                holder.setText(R.id.tv_status, info.name)
                // An option looks selected when it equals the item's stored selectInfo (Kotlin ==
                // calls equals).
                tv_status.setSelected(info == bean.selectInfo)

                holder.getConvertView().setOnClickListener(View.OnClickListener {
                    // Picking a new option first wipes selections on all main items, so only one
                    // main-menu filter holds a value at a time; tapping the chosen option again
                    // clears it.
                    if (bean.selectInfo != info) {
                        //清除其他已选
                        removeSelectInfo()
                        bean.selectInfo = info

                    } else {
                        bean.selectInfo = ListInfoBean()

                    }
                    // The main menu is refreshed too, since its rows display the chosen value.
                    mainAdapter?.adaperNotifyDataSetChanged()
                    adaperNotifyDataSetChanged()
                })
            }

        }
    }


    /**
     * Clears both time radio groups, hides the custom time layout and checks the button for
     * "ALLTIME".
     */
    private fun resetTime() {
        radio_group.clearCheck()
        radio_groups.clearCheck()
        //默认全部时间
        time_layout.visibility=View.GONE
        filtrateInfo.dateType ="ALLTIME"
        (radio_groupl.getChildAt(getRadioGroupIndex(filtrateInfo.dateType)) as RadioButton).isChecked =
            true
        getFilterBen()
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Hides the confirm bar and shows the message; tapping the error view retries the request.
     */
    override fun showError(errorCode: Int, msg: String) {
        rl_toFenPei.visibility = View.GONE
        emptyLayout.showError(msg)
    }

    /**
     * Clears selectInfo on bottomData items only; radio items keep theirs.
     */
    fun removeSelectInfo() {
        for (bean in bottomData
        ) {

            bean.selectInfo = ListInfoBean()
        }
    }
}
