/*
 * Lists the channel records tied to a phone number and turns a tapped record into a customer file,
 * then opens that file's detail screen. initView reads the arguments, creates the list adapter and
 * starts the first load through initLoad. The view model answers through the LiveData observers
 * set up in dataObserver. The shared datas list is both refilled by those observers and read by
 * the adapter. Tapping a row sends a create request built from the shared params object. The
 * create or failure observer then shows a dialog that navigates, closes this screen and posts
 * CreateEven.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.CreateEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelRelationBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CreateFileBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ChannelRelationViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_channel_relation.*
import org.greenrobot.eventbus.EventBus

class ChannelRelationFragment : BaseFragment<ChannelRelationViewModel>() {
    var datas = ArrayList<ChannelRelationBean.DataInfoBean>()
    override fun setTitle(): String {
        return "选择渠道信息"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_channel_relation
    }

    /**
     * 加载类型 0--getChannelRelation  其他--getChannelCustom
     */
    var loadUrlType = 0
    override fun initView() {
        super.initView()
        // The !! makes arguments mandatory, while a missing loadUrlType falls back to 0, which
        // selects getChannelRelation in initLoad.
        loadUrlType = arguments!!.getInt("loadUrlType", 0)
        params = JSONObject.parseObject(arguments?.getString("params"))
        emptylayout_list.setErrorClickListener { initLoad() }
        initLoad()
        // The adapter wraps datas itself rather than a copy, so the observers only need to refill
        // datas and notify the list.
        adapter = object : CommonRecyclerAdapter<ChannelRelationBean.DataInfoBean>(thisContext, datas, R.layout.yjsales_item_channel_relation) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: ViewRecyclerHolder, bean: ChannelRelationBean.DataInfoBean?) {
                holder.setText(R.id.tv_custom_name, bean!!.customName)
                holder.setText(R.id.tv_time, bean.recordTime)
                holder.setText(R.id.tv_phone_num, bean.customTel)
                // The broker company block is shown only when recordChannel equals "2". The broker
                // company, reporter and remark texts are still filled in either way.
                if (bean.recordChannel == "2") {
                    holder.getView<LinearLayout>(R.id.layout_brokercompany).visibility = View.VISIBLE
                } else {
                    holder.getView<LinearLayout>(R.id.layout_brokercompany).visibility = View.GONE
                }
                holder.setText(R.id.tv_company_name, bean.brokerCompanyName)
                // The broker name and phone are joined with two spaces, so a name and phone pair
                // renders as "name  phone".
                holder.setText(R.id.tv_report, bean.brokerName.toString() + "  " + bean.brokerTel)
                holder.setText(R.id.tv_remarks, bean.recordRemark)
                holder.setText(R.id.tv_recordChannel, bean.recordChannelStr)
                //0 未创建  1 已创建
                val isCreste = holder.getView<TextView>(R.id.tv_isCreste)
                isCreste.visibility = View.VISIBLE
                // Any tempArchivesFlag other than 1 or 0 hides the status badge entirely.
                if (bean.tempArchivesFlag == 1) {
                    isCreste.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ffa910))
                    isCreste.setBackgroundResource(R.drawable.yjsales_fillet_blod_yellow)
                    isCreste.text = "已创建渠道临时客档"
                } else if (bean.tempArchivesFlag == 0) {
                    isCreste.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ff5a49))
                    isCreste.setBackgroundResource(R.drawable.yjsales_fillet_blod_red)
                    isCreste.text = "未创建渠道临时客档"
                } else {
                    isCreste.visibility = View.GONE
                }

                holder.convertView.setOnClickListener {
                    // The tapped row's flag chooses the request. For flag 1, its archive id is
                    // kept for the failure dialog and sent as infoId to createChannel. Any other
                    // flag sends orderCustomRecordId to createGuestfile.
                    if (bean.tempArchivesFlag == 1) {
                        //已创建临时客档来的
                        sellTempCustomArchivesId = bean.sellTempCustomArchivesId
                        // params is the same object on every tap, so keys put by earlier taps stay
                        // in it alongside the new one.
                        params.put("infoId", bean.sellTempCustomArchivesId)
                        mViewModel.createChannel(params)
                    } else {
                        //新创建的临时客档来的
                        params.put("orderCustomRecordId", bean.orderCustomRecordId)
                        mViewModel.createGuestfile(params)
                    }
                }
            }
        }
        emptylayout_list.setAdapter(adapter)
        //设置刷新模式
        emptylayout_list.setMode(2)
        //下拉刷新监听
        emptylayout_list.setOnRefreshListener(object : MaterialRefreshListener {
            // Load-more does no fetch and only ends the spinner, so the whole list comes from a
            // single request.
            override fun onRefreshLoadMore() {
                emptylayout_list.onRefreshComplete()
            }

            override fun onRefresh() {
                initLoad()
            }
        })


    }

    /**
     * Shows the loading state and then asks the view model for data. Nothing is requested when the
     * phoneNum argument is missing, so the loading state stays.
     */
    fun initLoad() {
        emptylayout_list.showLoading()
        if (loadUrlType == 0) {
            arguments!!.getString("phoneNum")?.let { mViewModel.getChannelRelation(it) }
        } else {
            arguments!!.getString("phoneNum")?.let { mViewModel.getChannelCustom(it) }
        }
    }

    var sellTempCustomArchivesId = ""
    var params = JSONObject()
    var adapter: CommonRecyclerAdapter<ChannelRelationBean.DataInfoBean>? = null
    override fun dataObserver() {
        // The emitted value and its dataInfo must be non-null, because the !! throws otherwise. A
        // result with total 12 shows "共计：12人".
        mViewModel.channelRelation.observe(this, { it ->
            tv_conut.text = "共计：" + it?.total + "人"
            emptylayout_list.onRefreshComplete()
            datas.clear()
            // When the result is empty, datas is cleared but the adapter is not notified. The
            // empty view replaces the list instead, and the count label is hidden.
            if (it?.dataInfo!!.size == 0) {
                emptylayout_list.showEmpty()
                tv_conut.visibility = View.GONE
                return@observe
            }
            datas.addAll(it.dataInfo)
            emptylayout_list.showView()
            emptylayout_list.notifyDataSetChanged()
            tv_conut.visibility = View.VISIBLE
        })
        // Handles getChannelCustom results the same way as channelRelation above. The only
        // difference is that onRefreshComplete is called inside each branch.
        mViewModel.channelCustom.observe(this, {
            tv_conut.text = "共计：" + it?.total + "人"
            datas.clear()
            if (it?.dataInfo!!.size == 0) {
                emptylayout_list.onRefreshComplete()
                emptylayout_list.showEmpty()
                tv_conut.visibility = View.GONE
                return@observe
            }
            datas.addAll(it.dataInfo)
            emptylayout_list.onRefreshComplete()
            emptylayout_list.showView()
            emptylayout_list.notifyDataSetChanged()
            tv_conut.visibility = View.VISIBLE
        })
        mViewModel.loadCreate.observe(this, {
            SureCancelDialog.get(thisContext).setOnConfirmListener {
                // The result is cast to CreateFileBean. A null result falls through to the
                // non-temporary branch with a null customId.
                val createFileBean = it?.result as CreateFileBean?
                val bundle = Bundle()
                bundle.putString("customId", createFileBean?.infoId)

                // isTemp 1 opens the temporary-file detail screen. Any other value opens the
                // regular detail screen with isNewCustomPortraint set.
                if (createFileBean != null && createFileBean.isTemp == 1) {
                    //临时客档
                    startActivityToFragment(ChannelGuestFileDetailFragment::class.java, bundle)
                } else {
                    bundle.putBoolean("isNewCustomPortraint", true)
                    startActivityToFragment(GuestFileDetailFragment::class.java, bundle)
                }

                // Closing happens after the target screen is started. The event posted afterwards
                // lets subscribers react to the new file.
                finishFramager()
                EventBus.getDefault().post(CreateEven())
            }.show("创建成功", it?.msg, "立即前往")
        })
        //创建客档失败
        mViewModel.loadCreateed.observe(this, {
            // The failure dialog still navigates, using the archive id saved by the last flag-1
            // tap rather than anything from this response.
            SureCancelDialog.get(thisContext).setOnConfirmListener {
                val bundle = Bundle()
                bundle.putString("customId", "" + sellTempCustomArchivesId)
                startActivityToFragment(ChannelGuestFileDetailFragment::class.java, bundle)
                finishFramager()
                EventBus.getDefault().post(CreateEven())
            }.show("创建失败", it?.msg, "立即前往")
        })
    }

    override fun showError(state: Int, msg: String) {
        // State 1 puts the message into the list's error view, whose click listener reruns
        // initLoad. State 2 and every other state only show a toast.
        when (state) {
            1 -> {
                emptylayout_list.showError(msg)
            }
            2 -> toastError(msg)
            else -> toast(msg)
        }
    }
}
