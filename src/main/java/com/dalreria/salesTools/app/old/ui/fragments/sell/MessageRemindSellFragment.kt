package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.comm.library.flutter.PageRouter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgSellBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.MsgRemindSellModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.SecretaryFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.greenrobot.eventbus.EventBus

/**
 * @desc: 消息fragment
 */
class MessageRemindSellFragment : BaseFragment<MsgRemindSellModel>() {

    var datas = ArrayList<MsgSellBean>()
    var adapter: CommonRecyclerAdapter<MsgSellBean>? = null
    /**
     * Becomes true only once the first list has been delivered. This keeps onResume from sending a
     * second request alongside the initial fetchData.
     */
    var isFirstLoad = false

    companion object {
        fun newInstance(): MessageRemindSellFragment {
            val fragment = MessageRemindSellFragment()
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_message_remind_sell
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            // Refreshes silently on return. Unlike fetchData, it does not show the loading state.
            mViewModel.getMsgData()
        }
    }

    override fun initView() {
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.setErrorClickListener {
            fetchData()
        }
        fetchData()
        val adapter = object : CommonRecyclerAdapter<MsgSellBean>(R.layout.yjsales_item_shell_msg, datas) {
            override fun convert(helper: ViewRecyclerHolder, item: MsgSellBean) {
                helper.setText(R.id.tv_title, item.msgName)
                helper.setText(R.id.tv_msg, item.msgDescript)
                // Categories 1 to 8 each pick an icon. Any other value loads no icon here and also
                // has no click action below.
                when (item.msgCategory) {
                    1 -> ImageLoaderManager.loadImage(
                        R.mipmap.yjsales_ic_secretary,
                        helper.getView(R.id.iv_icon)
                    )
                    2 -> ImageLoaderManager.loadImage(
                        R.mipmap.yjsales_ic_not_timely_files,
                        helper.getView(R.id.iv_icon)
                    )
                    3 -> ImageLoaderManager.loadImage(
                        R.mipmap.yjsales_ic_not_finish_files,
                        helper.getView(R.id.iv_icon)
                    )
                    4 -> ImageLoaderManager.loadImage(
                        R.mipmap.yjsales_liushi,
                        helper.getView(R.id.iv_icon)
                    )
                    5 -> ImageLoaderManager.loadImage(
                        R.mipmap.yjsales_reservation_room,
                        helper.getView(R.id.iv_icon)
                    )
                    6 -> ImageLoaderManager.loadImage(
                        R.mipmap.yjsales_zhuanjie,
                        helper.getView(R.id.iv_icon)
                    )
                    7 -> ImageLoaderManager.loadImage(
                        R.mipmap.yjsales_overdue_signing,
                        helper.getView(R.id.iv_icon)
                    )
                    8 -> ImageLoaderManager.loadImage(
                        R.mipmap.yjsales_order_reminder,
                        helper.getView(R.id.iv_icon)
                    )
                }
                helper.getView<TextView>(R.id.tv_renlalio_num).text = item.msgCount.toString()
                // The count is always written, but the badge is shown only for a positive count.
                // Zero or negative hides it.
                if (item.msgCount > 0)
                    helper.getView<TextView>(R.id.tv_renlalio_num).visibility = View.VISIBLE
                else
                    helper.getView<TextView>(R.id.tv_renlalio_num).visibility = View.GONE
                helper.convertView.setOnClickListener {
                    when (item.msgCategory) {
                        1 -> startActivityToFragment(SecretaryFragment::class.java, null)//小板凳
                        2 -> startActivityToFragment(NotFollowFilesFragment::class.java, null)//待跟进
                        3 -> startActivityToFragment(NotFinishFilesFragment::class.java, null)//暂未打客档
                        4 -> startActivityToFragment(LostcustomFragment::class.java, null)//留电中心
                        5 -> startActivityToFragment(BookRoomMsgFragment::class.java, null)//预定房源
                        6 -> startActivityToFragment(CustomFragment::class.java, null)//我的转接
                        7 -> startActivityToFragment(OverdueContractFragment::class.java, null)//过期合同
                        // Category 8 opens a Flutter route with an empty parameter map. The other
                        // categories open native fragments with no arguments.
                        8 -> {
                            val map = HashMap<String, Any>()
                            PageRouter.openPageByUrl(
                                thisContext,
                                "/abnormalOrderPage",
                                map
                            )//异常订单
                        }
                    }
                }
            }
        }
        // The local val shadows this property. Until this assignment, the observer's
        // adapter?.adaperNotifyDataSetChanged() call is skipped.
        this.adapter = adapter
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.setAdapter(adapter)

    }

    private fun fetchData() {
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showLoading()
        mViewModel.getMsgData()
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObservers(MsgSellBean::class.java).observe(this, Observer {
            isFirstLoad = true
            // The list handed to the adapter is cleared and refilled in place rather than
            // reassigned. A null response or null data makes the !! throw.
            datas.clear()
            datas.addAll(it?.data!!)
            adapter?.adaperNotifyDataSetChanged()
            view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showView()
        })
    }

    fun onError(e: ApiException, mothead: String) {
        // Stops any pull-to-refresh indicator before showing the error view. Its retry goes
        // through fetchData.
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.onRefreshComplete()
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showError(e.displayMessage)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun setTitle(): String? {
        return "消息"
    }

}
