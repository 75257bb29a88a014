/*
 * Shows a checkable list of options for one filter category and returns the chosen options to the
 * calling activity. onCreate reads the category, the current selection and the option source from
 * the fragment arguments. initView picks the option list by the category's ecode and, for code 8,
 * moves a trailing "自定义" option into a footer with start and end fields. The row listeners, the
 * footer checkbox and the confirm button all change the same CreateFileChecks object, and the
 * confirm button sends it back as the result.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.CommboxType
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ConfigModel
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CreateInitBean
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.CreateFileChecks
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import org.prinolor.android.utils.RxDataTool

/**
 * Function: 需求面积、意向户型、意向价格、其他需求 更多
 */
class FilterMoreFragment : BaseFragment<BaseViewModel<*>>() {
    //更多筛选类型
    var type: CommboxType? = null
    //已选 ids names
    var check = CreateFileChecks()
    // 自定义意向 footer布局
    var footerView: View? = null
    // 选项列表适配器
    var adapter: CommonRecyclerAdapter<ConfigModel>? = null
    // 选项数据
    var datas: ArrayList<ConfigModel>? = ArrayList()
    // 是否包含自定义意向标签
    var isHasIntention = false
    // 对应的对象model
    var itemModel: ConfigModel? = null
    //自定义意向 控件
    var ck_item:CheckBox?=null
    /**
     * These footer views are only assigned for ecode 8 when the custom option exists; elsewhere
     * they stay null, so every use goes through safe calls.
     */
    var layout_edit:LinearLayout?=null
    var et_start:EditText?=null
    var et_end:EditText?=null
    //模型
    var createInitBean: CreateInitBean? = null
    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_create_file_more

    override fun onCreate(savedInstanceState: Bundle?) {
        // type is set before super.onCreate runs, so it is already available if the base class
        // calls an override such as setTitle there, which force-unwraps type.ename.
        type = arguments!!.getSerializable("type") as CommboxType?
        super.onCreate(savedInstanceState)
        // Both casts are non-null, so a missing "model" or "createInitBean" argument throws here.
        check = arguments!!.getSerializable("model") as CreateFileChecks
        createInitBean = arguments!!.getSerializable("createInitBean") as CreateInitBean
    }
    override fun setTitle(): String = type?.ename!!
    override fun initView() {
        super.initView()
        adapter =  object : CommonRecyclerAdapter<ConfigModel>(thisContext,datas,R.layout.friendscloud_item_create_file_more){
            // Rows are recycled, so the old listener is detached before the checked state is
            // reset; otherwise resetting would fire the previous item's listener and change check.
            // The row is then re-checked if its value is in check.ids.
            override fun convert(holder: ViewRecyclerHolder, item: ConfigModel?) {
                holder.setText(R.id.tv_title,item!!.name)
                  (holder.getView(R.id.tv_title) as CheckBox).setOnCheckedChangeListener(null)
                  (holder.getView(R.id.tv_title) as CheckBox).setChecked(false)
                for (s in check.ids){
                    if(item.value == s)
                        (holder.getView(R.id.tv_title) as CheckBox).setChecked(true)
                }
                (holder.getView(R.id.tv_title) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
                    if(isChecked){
                        // For the area list, picking a normal option unchecks the custom footer
                        // first, and its listener drops the custom entry before the limit test
                        // below. For example, with only the custom entry selected, the size goes
                        // from 1 to 0 and this item is added.
                        if(type?.ecode==8){
                            if(ck_item?.isChecked==true)
                                ck_item?.setChecked(false)
                        }
                        // At the cap of three, unchecking the box fires this listener again with
                        // isChecked false, and that branch removes this item's value only if it is
                        // present.
                        if(check.ids.size ==3){
                            (holder.getView(R.id.tv_title) as CheckBox).setChecked(false)
                            toast("最多只能选择三项")
                        }else{
                            check.ids.add(item.value)
                            check.names.add(item.name)
                        }
                    }else{
                        check.ids.remove(item.value)
                        check.names.remove(item.name)
                    }

                }

            }
        }

        if(type?.ecode==8){
            createInitBean?.idealAreaList?.let { datas?.addAll(it) }
            // The custom option is only recognised when it is the last entry of idealAreaList.
            val name = datas?.get(datas?.size!! - 1)?.name
            if(name == "自定义"){
                isHasIntention = true
                itemModel = datas?.get(datas?.size!! - 1)
                // The custom option is taken out of the row list and kept in itemModel so that it
                // appears only as the footer.
                datas?.remove(datas?.get(datas?.size!! - 1)!!)
                footerView = thisActivity.getLayoutInflater().inflate(R.layout.friendscloud_item_custom_intention, null)
                adapter?.setFooterView(footerView!!)
                 ck_item = footerView?.findViewById<CheckBox>(R.id.ck_item)
                 layout_edit = footerView?.findViewById<LinearLayout>(R.id.layout_edit)
                 et_start = footerView?.findViewById<EditText>(R.id.et_start)
                 et_end = footerView?.findViewById<EditText>(R.id.et_end)

                // Choosing the custom option clears every other selection. The refresh then
                // rebinds the rows unchecked, and because their listeners are detached during
                // binding, this does not trigger the row remove logic.
                ck_item?.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked){
                        check.ids.clear()
                        check.names.clear()
                        adapter?.adaperNotifyDataSetChanged()
                        layout_edit?.visibility = View.VISIBLE
                        check.ids.add(itemModel?.value)
                        check.names.add(itemModel?.name)
                    }else{
                        check.ids.remove(itemModel?.value)
                        check.names.remove(itemModel?.name)
                        layout_edit?.visibility = View.GONE
                    }
                }
                // A single selection named "自定义" holds "min-max" as written by the confirm
                // handler. For ["50-80"], toString gives "[50-80]", stripping the brackets and
                // splitting on "-" gives 50 and 80, and a 0 shows as an empty field. Checking
                // ck_item then re-runs its listener, which swaps the id back to itemModel's value
                // while the fields keep the numbers.
                if(check.ids.size ==1){
                    if(check.names.get(0)=="自定义"){
                        val value = check.ids.toString().replace("[","").replace("]","").split("-")
                        et_start?.setText(if(value[0].toInt()==0)"" else value[0])
                        et_end?.setText(if(value[1].toInt()==0)"" else value[1])
                        ck_item?.setChecked(true)
                    }
                }


            }
        }else if(type?.ecode==9){
            createInitBean?.intendHouseTypeList?.let { datas?.addAll(it) }
        }else if(type?.ecode==10){
            createInitBean?.intendPriceTotalList?.let { datas?.addAll(it) }
        }else if(type?.ecode==11){
            createInitBean?.idealOtherList?.let { datas?.addAll(it) }
        }else if(type?.ecode==12){
            createInitBean?.propertyTypeList?.let { datas?.addAll(it) }
        }else if(type?.ecode==17){
            createInitBean?.customerResistanceList?.let { datas?.addAll(it) }
        }else if(type?.ecode==18){
            createInitBean?.customerRecongnitionPointList?.let { datas?.addAll(it) }
        }
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).setAdapter(adapter)
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).notifyDataSetChanged()
        initClick()
    }
    private fun initClick() {
        (view?.findViewById<View>(R.id.btn_determine) as Button).setOnClickListener {
            // An empty selection is rejected before any custom-range handling.
            if(check.ids.size==0){
                toast("请选择")
                return@setOnClickListener
            }
            if(type?.ecode==8){
                if(isHasIntention) {
                    if(ck_item?.isChecked!!){

                        // A blank field counts as 0, so one side of the range may be left open.
                        val min = if(!RxDataTool.isNullString(et_start?.text.toString())) et_start?.text.toString().toInt() else 0
                        val max = if(!RxDataTool.isNullString(et_end?.text.toString())) et_end?.text.toString().toInt() else 0

                        // The range is rejected only when both bounds are 0, whether blank or
                        // typed.
                        if(min == 0 && max == 0){
                            toast("请输入你要自定义的需求面积")
                            return@setOnClickListener
                        }
                        if(!RxDataTool.isNullString(et_start?.text.toString())){
                            if(!RxDataTool.isNullString(et_end?.text.toString())){
                                // The order check runs only when both fields are filled; a start
                                // of 80 with an end of 50 is refused.
                                if(min>max){
                                    toast("起始值不能大于结束值")
                                    et_start?.requestFocus()
                                    return@setOnClickListener
                                }
                                if(min==0&&max==0){
                                    toast("无效的数字，请重新输入")
                                    et_start?.requestFocus()
                                    return@setOnClickListener
                                }
                            }
                        }
                        // The custom entry's id is rewritten to "min-max" at the index where names
                        // holds "自定义". For example, start 50 with a blank end stores "50-0", the
                        // form that the restore step in initView parses.
                        var indes:Int = 0
                        for (s in check.names){
                            if(s=="自定义"){
                                check.ids.set(indes,"${min}-${max}")
                            }
                            indes++
                        }
                    }

                }
            }
            val intent = Intent()
            // The result uses the same "model" key that onCreate reads, so the caller can pass it
            // back in when reopening this screen.
            intent.putExtra("model", check)

            thisActivity.setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    override fun isStatusBarDarkFont(): Boolean = true
}
