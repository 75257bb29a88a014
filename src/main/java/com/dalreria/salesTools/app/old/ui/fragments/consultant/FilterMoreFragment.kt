/*
 * Shows one category of configuration options, picked by the "type" argument and loaded through
 * DBHelper, as a checkbox list where up to three can be ticked, and records the choices in the
 * CreateFileChecks passed in as "model". onCreate must read both arguments before initView,
 * because the title, the data source and the footer all depend on them. For the area and
 * total-price types, a trailing row named 自定义 becomes a footer checkbox with start and end fields;
 * ticking it replaces every other choice. The confirm button checks the input, stores the custom
 * range as "start-end" and hands the whole object back as the activity result.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.db.ConfigModel
import com.dalreria.salesTools.app.db.DBHelper
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.emum.CommboxType
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CreateFileChecks
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.io.Serializable

import org.prinolor.android.utils.RxDataTool

class FilterMoreFragment : BaseFragment<BaseViewModel<*>>() {

    var adapter: CommonRecyclerAdapter<ConfigModel>? = null
    var datas = arrayListOf<ConfigModel>()
    var type = ""
    /**
     * Replaced in onCreate by the caller's object. Its ids and names lists are always added to and
     * removed from in pairs, so index i of names describes index i of ids.
     */
    var check = CreateFileChecks()

    //万一有个自定义，就会多出一行编辑器
    var layout_edit: LinearLayout? = null
    var ck_item: CheckBox? = null
    var et_start: EditText? = null
    var et_end: EditText? = null
    /**
     * Set only when the loaded list ended with the 自定义 row, which means the footer views below
     * exist.
     */
    var isHasIntention: Boolean = false
    var itemModel: ConfigModel? = null
    var footerView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = getAString("type")
        // The cast is to a non-null type, so a missing "model" argument fails here rather than
        // later.
        check = getSerializable("model") as CreateFileChecks
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_filter_intention_area
    }

    override fun setTitle(): String {
        when (type) {
            "idealAreaList" -> return "需求面积"
            "idealOtherList" -> return "考虑因素"
            "propertyTypeList" -> return "意向物业"
            "intendHouseTypeList" -> return "意向房型"
            "customerResistance" -> return "客户抗性"
            "customerRecongnitionPoint" -> return "客户认可点"
            "compareProductListList" -> return "对比竞品"
            "intendPriceTotalList" -> return "意向总价"
        }
        // Any type not listed gets an empty title.
        return ""
    }

    override fun initView() {
        super.initView()

        view!!.findViewById<EmptyLayout>(R.id.empty_layout).showLoading()

        adapter = object : CommonRecyclerAdapter<ConfigModel>(thisContext, datas, R.layout.yjsales_item_filter_intention_area) {

            override fun convert(holder: ViewRecyclerHolder, item: ConfigModel?) {
                holder.setText(R.id.tv_title, item!!.name)

                // The listener is detached before the checkbox is reset, so the stale listener
                // from a recycled holder cannot change check while this row is redrawn.
                holder.getView<CheckBox>(R.id.tv_title).setOnCheckedChangeListener(null)
                holder.getView<CheckBox>(R.id.tv_title).isChecked = false

                for (id in check.ids) {
                    if (item.value == id) {
                        holder.getView<CheckBox>(R.id.tv_title).isChecked = true
                    }
                }

                holder.getView<CheckBox>(R.id.tv_title).setOnCheckedChangeListener { _, b ->

                    if (b) {
                        //如果选中了这个有自定义的，那么更多里面就不能选择了
                        if (type == "idealAreaList" || type == "intendPriceTotalList") {
                            // Ticking a normal row unticks the custom footer, whose own listener
                            // then drops the custom entry and hides the range editor.
                            if (ck_item?.isChecked == true) {
                                ck_item?.isChecked = false
                            }
                        }

                        if (check.ids.size == 3) {
                            // Unticking here re-enters this listener with false, which removes
                            // this item's value and name from the lists.
                            holder.getView<CheckBox>(R.id.tv_title).isChecked = false
                            toast("最多只能选择三项")
                        } else {
                            check.ids.add(item.value)
                            check.names.add(item.name)
                        }
                    } else {
                        check.ids.remove(item.value)
                        check.names.remove(item.name)
                    }
                }
            }
        }
        if (type == "idealAreaList" || type == "intendPriceTotalList") {
            if (type == "intendPriceTotalList") {
                datas.addAll(DBHelper.getList(CommboxType.intendPriceTotalList))
            } else {
                datas.addAll(DBHelper.getList(CommboxType.idealAreaList))
            }
            //符合条件 则显示最后一个 自定义
            if (datas.isNotEmpty() && datas[datas.size - 1].name == "自定义") {
                isHasIntention = true
                itemModel = datas[datas.size - 1]
                // The custom row is kept in itemModel and taken out of datas, so it appears only
                // as the footer and never as a normal row.
                datas.remove(datas[datas.size - 1])

                val inflate = thisActivity.layoutInflater.inflate(if (type == "idealAreaList") R.layout.yjsales_item_custom_intention else R.layout.yjsales_item_custom_intendpricetotal, null)
                footerView = inflate
                (adapter as BaseQuickAdapter<ConfigModel, ViewRecyclerHolder>?)?.setFooterView(inflate!!)
                ck_item = footerView?.findViewById(R.id.ck_item)
                layout_edit = footerView?.findViewById(R.id.layout_edit)
                et_start = footerView?.findViewById(R.id.et_start)
                et_end = footerView?.findViewById(R.id.et_end)

                ck_item?.setOnCheckedChangeListener { _, b ->
                    if (b) {
                        // Ticking custom clears all other choices and redraws the list; because
                        // convert detaches listeners before unticking, the redraw cannot remove
                        // entries again. Custom is left as the only entry.
                        check.ids.clear()
                        check.names.clear()
                        adapter?.adaperNotifyDataSetChanged()
                        layout_edit?.visibility = View.VISIBLE
                        check.ids.add(itemModel?.value)
                        check.names.add(itemModel?.name)
                    } else {
                        check.ids.remove(itemModel?.value)
                        check.names.remove(itemModel?.name)
                        layout_edit?.visibility = View.GONE
                    }
                }
                //显示最后一个的自定义
                if (check.ids.size == 1 && check.names[0] == "自定义") {
                    val replace = check.ids.toString().replace("[", "").replace("]", "")
                    val strings = replace.split("-")

                    et_start?.setText(if (strings[0].toInt() == 0) "" else strings[0])
                    et_end?.setText(if (strings[1].toInt() == 0) "" else strings[1])

                    // Ticking fires the footer listener, which clears the restored "start-end" id
                    // and adds itemModel's value in its place; confirm writes the range back from
                    // the fields.
                    ck_item?.isChecked = true
                }
            }
        } else {
            when (type) {
                "idealOtherList" -> {//考虑因素
                    datas.addAll(DBHelper.getList(CommboxType.idealOtherList))
                }
                "intendHouseTypeList" -> {//意向房型
                    datas.addAll(DBHelper.getList(CommboxType.intendHouseTypeList))
                }
                "propertyTypeList" -> {//意向物业
                    datas.addAll(DBHelper.getList(CommboxType.propertyTypeList))
                }
                "customerResistance" -> {//客户抗性
                    datas.addAll(DBHelper.getList(CommboxType.customerResistanceList))
                }
                "customerRecongnitionPoint" -> {//客户认可点
                    datas.addAll(DBHelper.getList(CommboxType.customerRecongnitionPointList))
                }
                "compareProductListList" -> {//对比竞品
                    datas.addAll(DBHelper.getList(CommboxType.compareProductList))
                }
            }
        }
        // The adapter already holds the datas list, so attaching it only after the list is filled
        // shows the loaded rows.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter)
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).notifyDataSetChanged()

        initClick()

        // This replaces the loading state shown at the start of initView.
        if (datas.isNotEmpty()) {
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).showView()
        } else {
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).showEmpty()
        }
    }

    private fun initClick() {
        view!!.findViewById<Button>(R.id.btn_determine).setOnClickListener {

            // A ticked custom footer counts here, since ticking it adds itemModel's value to ids.
            if (check.ids.size == 0) {
                toast("请选择")
                return@setOnClickListener
            }

            if ((type == "idealAreaList" || type == "intendPriceTotalList") && isHasIntention) {

                // isHasIntention guarantees the footer was inflated, so ck_item is not null here.
                if (ck_item?.isChecked!!) {
                    // A blank field reads as 0; any other text goes through toInt.
                    val start = if (RxDataTool.isNullString(et_start?.text.toString())) 0 else et_start?.text.toString().toInt()
                    val end = if (RxDataTool.isNullString(et_end?.text.toString())) 0 else et_end?.text.toString().toInt()
                    // Both bounds blank or zero means no range was given.
                    if (start == 0 && end == 0) {
                        toast("请输入你要自定义的${setTitle()}")
                        return@setOnClickListener
                    }
                    if (!RxDataTool.isNullString(et_start?.text.toString())) {
                        if (!RxDataTool.isNullString(et_end?.text.toString())) {
                            // The order is checked only when both fields are filled. For example,
                            // start 80 with a blank end gives end 0 and passes as "80-0".
                            if (start > end) {
                                toast("起始值不能大于结束值")
                                et_start?.requestFocus()
                                return@setOnClickListener
                            }
                            if (start == 0 && end == 0) {
                                toast("无效的数字，请重新输入")
                                et_start?.requestFocus()
                                return@setOnClickListener
                            }
                        }
                    }

                    for ((i, name) in check.names.withIndex()) {
                        if (name == "自定义") {
                            // The custom entry's id becomes the typed range. For example, 50 and
                            // 120 give "50-120", the format that initView splits when the screen
                            // is opened again.
                            check.ids[i] = start.toString() + "-" + end.toString()
                        }
                    }
                }
            }

            val intent = Intent()
            // The same check object, holding parallel ids and names, goes back to the caller under
            // "model" before the activity closes.
            intent.putExtra("model", check as Serializable)
            thisActivity.setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

}
