/*
 * Shows a paged, pull-to-refresh list of WeChat users waiting to be linked. Pages come from
 * WeChatRelationViewModel and show inside an EmptyLayout that switches between loading, error,
 * empty and content views. pageIndex is shared state: refresh and error retry reset it to 1,
 * load-more raises it, and dataObserver and showError read it to replace or append rows or to roll
 * the page back. The "wechatRelation" argument, kept in result, decides what the row button does.
 * A sticky CustomEven marks the list stale so the next onResume reloads page one.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WeChatRelationBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WeChatRelationBean.ListInfoBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.WeChatRelationViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.RxDataTool

/**
 * 功能：待关联微信用户
 */
class WeChatRelationFragment : BaseFragment<WeChatRelationViewModel>() {

    var adapter: CommonRecyclerAdapter<ListInfoBean?>? = null
    /**
     * The adapter is built on this same list, so dataObserver's clear and addAll show up once
     * adaperNotifyDataSetChanged runs.
     */
    var datas: ArrayList<ListInfoBean?>? = arrayListOf<ListInfoBean?>()
    var pageIndex = 1
    /**
     * Set by receiveEventBus and cleared in onResume after the reload request, so each event
     * causes at most one reload.
     */
    var isNewLoading = false;//是否重新加载
    /**
     * Mode read from the arguments: 0 makes the row button open CreateFileFragment, and any other
     * value hands the chosen user back to the caller. 2 also relabels the button, and 1 changes
     * the state event key.
     */
    var result = 0

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_wechat_relation;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs arguments to be set or this throws; if the key is absent, getInt returns 0.
        result = arguments!!.getInt("wechatRelation")
    }

    override fun onResume() {
        super.onResume()
        // The first load is started in initView, so onResume only reloads after an event has
        // marked the list stale.
        if (isNewLoading) {
            pageIndex = 1
            view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showLoading()
            mViewModel.getList(pageIndex)
            isNewLoading = false;
        }
    }

    //刷新列表
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: CustomEven) {
        // Because the subscription is sticky, a CustomEven posted before register() still reaches
        // this method when registration happens.
        isNewLoading = true
    }


    override fun initView() {
        super.initView()

        //刷新列表
        EventBus.getDefault().register(this)

        // Retry restarts from page 1, the only page whose failure shows the error view.
        view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.setErrorClickListener {
            pageIndex = 1
            view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showLoading()
            mViewModel.getList(pageIndex)
        }

        view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showLoading()
        mViewModel.getList(pageIndex)
        initAdapter()

        view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener,
            MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1;
                mViewModel.getList(pageIndex)
            }

            override fun onRefreshLoadMore() {
                // The page number rises before the request. If the request fails, showError lowers
                // it again, so a failed load of page 3 leaves pageIndex at 2.
                pageIndex++;
                mViewModel.getList(pageIndex)
            }
        })
    }

    fun initAdapter() {
        adapter = object :
            CommonRecyclerAdapter<ListInfoBean?>(getThisContext(), datas, R.layout.yjsales_item_wechat_relation) {
            override fun convert(holder: ViewRecyclerHolder, item: ListInfoBean?) {
                ImageLoaderManager.loadCircleImage(
                    item!!.headImgUrl, holder.getView(R.id.civ_header) as ImageView?
                )
                holder.setText(R.id.tv_custom_name, item.nickName)
                (holder.getView(R.id.tv_phone_num) as CopyPhoneText).run {
                    setText(item.mobile)
                    setTextColor(R.color.yjsales_color_aaaaaa)
                    setTextSize(15F)
                    if (RxDataTool.isNullString(item.mobile)) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                    }
                }
                holder.setText(R.id.tv_category, "扫码时间：" + item.subscribeTime)
                // Hides the divider under the last row only; with 10 items, position 9 hides it
                // and 0 to 8 show it.
                if (holder.layoutPosition == this@WeChatRelationFragment.datas!!.size - 1) {
                    holder.getView<View>(R.id.view_line).visibility = View.GONE
                } else {
                    holder.getView<View>(R.id.view_line).visibility = View.VISIBLE
                }
                // Only mode 2 changes the label; other modes keep the text from the item layout.
                if (result == 2) {
                    (holder.getView(R.id.tv_button) as TextView).run {
                        text = "立即关联"
                    }
                }
                (holder.getView(R.id.iv_make_money) as ImageView).run {
                    setOnClickListener {
                        startActivityToFragment(MakeMoneyStrategyFragment::class.java, null)
                    }
                }
                //赚钱标志：1已开启赚钱
                if (item.coinFlag == 1) {
                    // The money icon shows only when the user's coinFlag is 1 and the merchant has
                    // isOpenYpshare on.
                    if (IConstant.instance.merchantBean.isOpenYpshare) {
                        (holder.getView(R.id.iv_make_money) as ImageView).visibility = View.VISIBLE
                    } else {
                        (holder.getView(R.id.iv_make_money) as ImageView).visibility = View.GONE
                    }
                } else {
                    (holder.getView(R.id.iv_make_money) as ImageView).visibility = View.GONE
                }
                (holder.getView(R.id.tv_button) as TextView).run {
                    setOnClickListener {
                        // Mode 0 opens CreateFileFragment with createType 1 and the user's openId,
                        // header URL and phone. Other modes return those same three values to the
                        // caller as an activity result and finish.
                        if (result == 0) {
                            val bundle = Bundle()
                            bundle.putInt(
                                "createType", 1
                            );
                            bundle.putString("openId", item.openId);
                            bundle.putString("hederUrl", item.headImgUrl);
                            bundle.putString("tel", item.mobile);
                            startActivityToFragment(CreateFileFragment::class.java, bundle);
                        } else {
                            //成功返回上一个页面
                            val intent = Intent()
                            intent.putExtra("openId", item.openId)
                            intent.putExtra("hederUrl", item.headImgUrl)
                            intent.putExtra("tel", item.mobile)
                            getThisActivity().setResult(
                                Activity.RESULT_OK, intent
                            )
                            finishActivity();
                        }
                    }
                }
            }


        }
        view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.setAdapter(adapter)

    }

    override fun dataObserver() {
        registerObserver(WeChatRelationBean::class.java).observe(this, { bean: WeChatRelationBean? ->
            view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.onRefreshComplete()
            // Page 1 replaces the list and later pages append, so a refresh never duplicates rows.
            if (pageIndex == 1) {
                datas?.clear()
            }
            // Fails if a delivered bean is null.
            datas?.addAll(bean!!.listInfo)
            adapter?.adaperNotifyDataSetChanged()
            view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showView()
            // The header count shows the server's listTotal, not the number of rows loaded so far.
            if (datas!!.size > 0) {
                view?.findViewById<RelativeLayout>(R.id.rlayout_top)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_count)!!.text = "共" + bean!!.listTotal + "人"
            } else {
                view?.findViewById<RelativeLayout>(R.id.rlayout_top)!!.visibility = View.GONE
                view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showEmpty()
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.onRefreshComplete()
        // A first-page failure replaces the list with the error view. A later-page failure keeps
        // the loaded rows, undoes the load-more increment and leaves the message to the base
        // class.
        if (pageIndex == 1) {
            view?.findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showError(msg)
        } else {
            pageIndex--
            super.showError(state, msg)
        }
    }

    override fun getStateEventKey(): String {
        // Mode 1 uses the key "1"; every other mode uses the base class key.
        return if (result == 1) "1" else super.getStateEventKey()
    }

    /**
     * Matches the register call in initView, so the fragment stops receiving CustomEven once
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        //反注册
        EventBus.getDefault().unregister(this)
    }

    override fun setTitle(): String? {
        return "待关联微信客户"
    }
}
