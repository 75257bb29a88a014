/*
 * Lists the channel customers found for a phone number and sends the one the user taps back to the
 * calling activity. initView wires the retry handler, starts the load and builds the adapter over
 * datas. The view model's ChannelCustomBean result arrives in dataObserver, which appends rows,
 * toggles the total label and the empty state, and refreshes the adapter. A tap sets RESULT_OK
 * with the chosen record's ids and calls finishFramager.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ChannelCustomBean
import com.renlalio.app.friendscloud.app.mvvm.model.ChannelCustomViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

class ChannelCustomFragment : BaseFragment<ChannelCustomViewModel>() {

    var adapter: CommonRecyclerAdapter<ChannelCustomBean.CustomListBean>? = null

    /**
     * This list is shared with the adapter. dataObserver only appends to it, so each delivered
     * result adds rows to those already held.
     */
    var datas: ArrayList<ChannelCustomBean.CustomListBean> = ArrayList()

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_channel_custom

    override fun initView() {
        super.initView()

        view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).setErrorClickListener {
            initLoad()
        }
        initLoad()

        adapter = object :CommonRecyclerAdapter<ChannelCustomBean.CustomListBean>(
            getThisContext(),datas,R.layout.friendscloud_item_channel_custom
        ) {
            override fun convert(holder: ViewRecyclerHolder, item: ChannelCustomBean.CustomListBean?) {
                holder.setText(R.id.tv_custom_name,item!!.customName)
                holder.setText(R.id.tv_time,item.recordTime)
                holder.setText(R.id.tv_phone_num,item.customTel)

                // The broker company row shows only when recordChannel is 2. The company, broker
                // and remark texts are set whether or not the row is visible.
                if (item.recordChannel == 2) {
                    (holder.getView(R.id.layout_brokercompany) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (holder.getView(R.id.layout_brokercompany) as LinearLayout).visibility = View.GONE
                }
                holder.setText(R.id.tv_company_name,item.brokerCompanyName)
                holder.setText(R.id.tv_report,"${item.brokerName}  ${item.brokerTel}")
                holder.setText(R.id.tv_remarks,item.recordRemark)
                holder.setText(R.id.tv_recordChannel,item.recordChannelStr)
                (holder.getView(R.id.tv_isCreste) as TextView).apply {
                    // Visibility is reset first because a reused holder may have been hidden by an
                    // earlier row.
                    visibility = View.VISIBLE
                    // A value of 1 or 0 picks the created or not created label, and any other
                    // value hides it.
                    if (item.tempArchivesFlag == 1) {
                        text = "已创建渠道临时客档"
                    } else if (item.tempArchivesFlag == 0) {
                        text = "未创建渠道临时客档"
                    } else {
                        visibility = View.GONE
                    }
                }

                holder.itemView.setOnClickListener {
                    //返回上一页
                    val intent = Intent()
                    // infoId is passed back as this fragment received it. orderCustomRecordId is
                    // asserted non-null before toInt.
                    intent.putExtra("infoId", getAString("infoId"))
                    intent.putExtra("tempArchivesFlag", item.tempArchivesFlag)
                    intent.putExtra("orderCustomRecordId", item.orderCustomRecordId!!.toInt())
                    intent.putExtra("sellTempCustomArchivesId", item.sellTempCustomArchivesId)
                    activity?.setResult(RESULT_OK, intent)
                    finishFramager()
                }
            }
        }
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter!!)
    }

    override fun dataObserver() {
        registerObserver(ChannelCustomBean::class.java)
            .observe(this) {
                // dataInfo is asserted non-null. The empty check uses the accumulated list, so the
                // empty view appears only when no rows have arrived at all.
                datas.addAll(it?.dataInfo!!)
                if (datas.size == 0) {
                    view!!.findViewById<TextView>(R.id.tvTotal).visibility = View.GONE
                    view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
                } else {
                    view!!.findViewById<TextView>(R.id.tvTotal).visibility = View.VISIBLE
                    // The count shown is the response's total field, not the size of datas.
                    view!!.findViewById<TextView>(R.id.tvTotal).text = "共${it.total}人"
                    view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showView()
                }
                (adapter)?.adaperNotifyDataSetChanged()
            }
    }

    private fun initLoad() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        val channelTelNum = getAString("customTel")
        // The phone number is asserted non-null, and the operator id defaults to 0.
        mViewModel.getChanelCustomList(channelTelNum!!, getInt("agentOperatorId", 0))
    }
    override fun showError(state: Int, msg: String) {
        // State 1 shows the message in the empty layout, whose error click retries the load. Any
        // other state only shows a toast.
        if (state == 1) view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)
        else toast(msg)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setTitle() = "选择渠道信息"
}
