/*
 * Lists the adviser's contacts, loaded through the base class from "adviser/mine/customphonebook",
 * as groups that each hold a nested, search-filtered contact list with checkboxes, and opens the
 * system SMS app for the checked numbers. The base class supplies the groups to setAdapter, which
 * copies them into checkeds. setConvert then builds each group's inner FilterAdapter and wires the
 * search field to searchFilter. The select-all and per-contact listeners share checkedNum and the
 * isCheckAll guard. With the "remind" argument set, checkboxes and the send bar stay hidden, and
 * tapping a contact returns its id and name to the calling activity.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.FilterAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GroupMsgBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.dalreria.salesTools.app.old.widget.ClearEditText
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxDataTool

class GroupMsgFragment : BaseEmptyFragement<BaseEmptyModel, GroupMsgBean>() {


    /**
     * Copy of the group list in adapter order; searchFilter indexes it by row position, so its
     * order must match datas.
     */
    private val checkeds = ArrayList<GroupMsgBean>()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_group_msg
    }

    override fun getMethod(): String {
        return "adviser/mine/customphonebook"
    }

    override fun getParams(): JSONObject {
        return JSONObject()
    }

    override fun initList(): Boolean {
        return true
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_contacts
    }

    /**
     * Cleared while ItemOnChecked updates ck_all, so CheckAllChecked returns early instead of
     * forcing every contact to the same state.
     */
    private var isCheckAll = true
    override fun initView() {
        super.initView()
        view?.findViewById<CheckBox>(R.id.ck_all)!!.setOnCheckedChangeListener(CheckAllChecked())
        isRemind = arguments!!.getBoolean("remind", false)
        // Stays hidden until setAdapter finds data outside remind mode.
        view?.findViewById<RelativeLayout>(R.id.llayout_bottom)!!.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_send)!!.setOnClickListener {
            if (checkedNum <= 0) {
                return@setOnClickListener
            }
            // Joins the checked numbers of every group with commas; for example, checked contacts
            // with 111 and 222 give "111,222". Each group's customList holds only the contacts
            // that survived the last search filter.
            var phones = ""
            checkeds.forEach {
                val customList = it.customList
                if (customList.size == 0) {
                    return@forEach
                }
                customList.forEach { bean ->
                    if (bean.isChecked) {
                        if ("" == phones) {
                            phones = "${bean.archivesTel}"
                        } else {
                            phones += ",${bean.archivesTel}"
                        }

                    }
                }
            }
            // If no number was collected, the user is asked to choose recipients instead.
            if (!RxDataTool.isNullString(phones)) {
                sendSMS(phones)
            } else {
                toast("请选择要发送的人")
            }

        }
    }


    private var isRemind = false

    override fun setTitle(): String {

        return if (arguments!!.getBoolean("remind", false)) "客户列表" else "群发短信"
    }

    /**
     * Applies the select-all state to every contact in every group and counts them. It then reruns
     * each group's filter with the current search text so the inner lists redraw.
     */
    private inner class CheckAllChecked : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (!isCheckAll) {
                return
            }
            checkedNum = 0
            checkeds.forEach {
                it.customList.forEach {
                    it.isChecked = isChecked
                    if (isChecked) checkedNum++
                }
                if (it.filterAdapter != null) {
                    it.filterAdapter!!.filter.filter(view?.findViewById<ClearEditText>(R.id.et_search)!!.text.toString())
                }
            }
            view?.findViewById<TextView>(R.id.tv_checked)!!.text = "已选：" + checkedNum + "人"
            setBg()

        }
    }

    /**
     * Stores the contact's new state and then recounts across all groups. ck_all is set to checked
     * and cleared again if any contact is unchecked; for example, with 3 contacts of which 2 are
     * checked, the count is 2 and ck_all ends unchecked.
     */
    private inner class ItemOnChecked(internal var item: CustomListBean) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            isCheckAll = false
            item.isChecked = isChecked
            view?.findViewById<CheckBox>(R.id.ck_all)!!.isChecked = true
            checkedNum = 0
            checkeds.forEach {
                it.customList.forEach {
                    if (it.isChecked) {
                        checkedNum++
                    } else {
                        view?.findViewById<CheckBox>(R.id.ck_all)!!.isChecked = false
                    }

                }
            }
            isCheckAll = true
            view?.findViewById<TextView>(R.id.tv_checked)!!.text = "已选：" + checkedNum + "人"
            setBg()

        }
    }

    private var checkedNum = 0
    /**
     * True when a filter run comes from the user typing; searchFilter then clears the selection
     * instead of keeping it.
     */
    private var isSlected = false
    override fun setAdapter(list: List<GroupMsgBean>?) {
        super.setAdapter(list)
        checkeds.addAll(datas)
        adapter.adaperNotifyDataSetChanged()
        // The send bar is shown only when there is data and the screen is not in remind mode.
        if (datas.size > 0 && !isRemind) {
            view?.findViewById<RelativeLayout>(R.id.llayout_bottom)!!.visibility = View.VISIBLE
        }
    }

    override fun setConvert(helper: ViewRecyclerHolder, items: GroupMsgBean) {
        helper.setText(R.id.tv_class, items.group)
        val mRecyclerView: RecyclerView = helper.getView(R.id.my_recyclerView_item)
        // A new inner adapter is built each time a group row is bound.
        val itemAdapter = object : FilterAdapter<CustomListBean>(thisContext, items.customList, R.layout.yjsales_item_contacts_item) {


            override fun convert(helper1: ViewRecyclerHolder?, item: CustomListBean?) {
                helper1!!.setText(R.id.tv_user_name, item!!.archivesName)
                helper1.setText(R.id.tv_phone, "${item.archivesTel}")
                var chcked = helper1.getView<CheckBox>(R.id.ck_checkbox)
                if (isRemind) {
                    chcked.visibility = View.GONE
                }
                // The listener is detached before the state is restored, so a recycled checkbox
                // does not fire the previous contact's listener.
                chcked.setOnCheckedChangeListener(null)
                chcked.isChecked = item.isChecked
                chcked.setOnCheckedChangeListener(ItemOnChecked(item))
                if (isRemind) {
                    // In remind mode, a tap returns this contact's id and name with RESULT_OK and
                    // closes the screen.
                    helper1.itemView.setOnClickListener {
                        var intent = Intent()
                        intent.putExtra("customId", item.sellCustomArchivesId)
                        intent.putExtra("customName", item.archivesName)
                        thisActivity.setResult(Activity.RESULT_OK, intent)
                        finishActivity()
                    }
                }
            }

        }
        // Kept on the group so CheckAllChecked can refilter it.
        items.filterAdapter = itemAdapter
        itemAdapter.adaperNotifyDataSetChanged()
        if (itemAdapter.itemCount == 0) {
            helper.getView<View>(R.id.tv_class).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_class).visibility = View.VISIBLE
        }
        val searchView = view?.findViewById<ClearEditText>(R.id.et_search)!!
        (helper.itemView.getTag(R.id.et_search) as? TextWatcher)?.let { searchView.removeTextChangedListener(it) }
        val searchWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                isSlected = true
                searchFilter(itemAdapter, helper)
            }
        }
        searchView.addTextChangedListener(searchWatcher)
        helper.itemView.setTag(R.id.et_search, searchWatcher)
        // Vertical scrolling is disabled so the inner list lays out fully inside the outer list.
        mRecyclerView.layoutManager = object : LinearLayoutManager(thisContext) {


            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRecyclerView.adapter = itemAdapter
        //搜索过滤
        isSlected = false
        searchFilter(itemAdapter, helper)
    }

    /**
     * 搜索过滤
     */
    private fun searchFilter(itemAdapter: FilterAdapter<CustomListBean>, helper: ViewRecyclerHolder) {
        // Runs once filtering finishes; a negative position means the row is no longer bound, so
        // there is nothing to update.
        itemAdapter.filter.filter(view?.findViewById<ClearEditText>(R.id.et_search)!!.text.toString(), {
            if (helper.adapterPosition < 0) {
                return@filter
            }
            // Replaces the group's list with the filtered result, so the send action and the
            // counts see only the visible contacts.
            checkeds.get(helper.adapterPosition).customList = itemAdapter.data
            if (itemAdapter.data.size == 0) {
                helper.getView<View>(R.id.tv_class).visibility = View.GONE
            } else {
                helper.getView<View>(R.id.tv_class).visibility = View.VISIBLE
            }
            // After typing, the total count is reset to zero, this group's contacts are unchecked
            // and ck_all is cleared.
            if (isSlected) {
                checkedNum = 0
                setBg()
                view?.findViewById<TextView>(R.id.tv_checked)!!.text = "已选：" + 0 + "人"
                checkeds.get(helper.adapterPosition).customList.forEach {
                    it.isChecked = false
                }
                view?.findViewById<CheckBox>(R.id.ck_all)!!.isChecked = false
            }else{
                view?.findViewById<TextView>(R.id.tv_checked)!!.text = "已选：" + checkedNum + "人"
            }

        })
    }

    /**
     * Gives the send button the yjsales_color_ffa70e background when at least one contact is
     * checked, otherwise yjsales_color_dfdfdf.
     */
    private fun setBg() {
        if (checkedNum > 0) {
            view?.findViewById<TextView>(R.id.tv_send)!!.setBackgroundColor(getAColor(R.color.yjsales_color_ffa70e))
        } else {
            view?.findViewById<TextView>(R.id.tv_send)!!.setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
        }
    }

    /**
     * 启动系统短信功能，发送短信
     *
     * @param smsBody 收信人号码，多个以逗号分隔
     */
    private fun sendSMS(smsBody: String) {
        // The smsto URI carries the comma-separated numbers. ACTION_SENDTO hands them to the
        // messaging app with an empty message body.
        val uri = Uri.parse("smsto:$smsBody")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra("sms_body", "")
        startActivity(intent)
    }
}
