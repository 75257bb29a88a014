/*
 * Shows a wallet screen with a balance, a withdrawal tip and a list of commission entries, and
 * runs a two-step withdrawal. initView wires the views and asks mViewModel.getDatas(); the
 * WalletBean observer fills the balance, enables the withdraw button only when the balance reaches
 * cashMoney, and appends entries to datas, a list the adapter also holds. Tapping withdraw calls
 * getPrejudgment, whose PrejudgmentBean reply picks the dialog labels by type. Confirming a type
 * "2" dialog calls getConfirm, and its PutPrejudgmentBean reply of type "1" zeroes the shown
 * balance. A scroll listener repaints the header and toggles layout_white as the page scrolls.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PrejudgmentBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PutPrejudgmentBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WalletBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.WalletViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.NotchInScreenUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.ObservableScrollView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.view.HeaderLayout

class WalletFragment : BaseFragment<WalletViewModel>() {
    var isChangeImmersionBar = false
    var isStatusBarDark = false //状态栏文字颜色深色
    var datas: ArrayList<WalletBean.AmountOfListBean>? = ArrayList()
    var adapter: CommonRecyclerAdapter<WalletBean.AmountOfListBean>? = null
    var httpUrl = ""
    private lateinit var dialogTitle : String
    private lateinit var cancelStr : String
    private lateinit var confirmStr : String


    override fun isStatusBarDarkFont(): Boolean {
        // The value handed to the base class comes from isStatusBarDark, which the scroll listener
        // writes.
        isChangeImmersionBar = isStatusBarDark //true状态栏文字颜色深色
        return isChangeImmersionBar
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_wallet
    }


    override fun initView() {
        if (NotchInScreenUtil.hasNotchScreen(thisActivity as Activity)) {
            // On notched screens layout_pop gets 20dp of top padding and 25dp of bottom padding,
            // converted to pixels for this context.
            requireView().findViewById<LinearLayout>(R.id.layout_pop).setPadding(
                0,
                ForPxTp.dip2px(thisContext, 20.0f),
                0,
                ForPxTp.dip2px(thisContext, 25.0f)
            )
        }
        super.initView()
        // Nested scrolling is turned off on the list so its scroll events do not feed a nested
        // scrolling parent.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).listView.isNestedScrollingEnabled =
            false
        // A tap on the error state shows loading again and repeats the same request that initView
        // makes.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setErrorClickListener {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
            mViewModel.getDatas()
        }
        // The adapter must exist and be attached before getDatas runs, because the WalletBean
        // observer only adds to datas and notifies the adapter.
        initAdatper()
        mViewModel.getDatas()
        requireView().findViewById<TextView>(R.id.tv_cash).setOnClickListener {
            // The displayed balance text is sent as the withdrawal amount, and "0.00" is used when
            // the view is empty; the answer arrives through the PrejudgmentBean observer.
            var money = if (requireView().findViewById<TextView>(R.id.tv_money).text.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_money).text.toString()
            } else {
                "0.00"
            }
            mViewModel.getPrejudgment(money)
        }

        headerLayout?.menuOneView?.setOnClickListener {
            if (!RxDataTool.isNullString(httpUrl)) {
                WebViewLoad.load(httpUrl)
            }
        }


        requireView().findViewById<ObservableScrollView>(R.id.myScrollView).setOnScrollChangeListener { view, x, y,
                                                                                             oldx, oldy ->
            if (y <= 0) {   //设置标题的背景颜色
                isStatusBarDark = false
                requireView().findViewById<HeaderLayout>(R.id.headerlayout).setBackgroundResource(R.drawable.yjsales_shade_wallet)
                headerLayout?.titleView?.setTextColor(resources.getColor(R.color.white));
                headerLayout?.menuOneView?.setTextColor(resources.getColor(R.color.white));
                headerLayout?.setNavigationView(R.mipmap.back_write_ico)
            } else if (y > 0 && y <= ForPxTp.dip2px(thisContext, 200.0f)) { //滑动距离不超过200dp时，设置背景和字体颜色
                isStatusBarDark = false
                requireView().findViewById<HeaderLayout>(R.id.headerlayout).setBackgroundResource(R.drawable.yjsales_shade_wallet)
                headerLayout?.titleView?.setTextColor(resources.getColor(R.color.white));
                headerLayout?.menuOneView?.setTextColor(resources.getColor(R.color.white));
                headerLayout?.setNavigationView(R.mipmap.back_write_ico)
            }

            val bottom = requireView().findViewById<LinearLayout>(R.id.layout_pop).getBottom()
            val bottom1: Int? = headerLayout?.getBottom()
            // layout_white appears once the scroll offset reaches the gap between the bottoms of
            // layout_pop and the header. For example, bottoms of 600 and 150 show it from y = 450
            // onward.
            if (y >= bottom - bottom1!!) {
                requireView().findViewById<LinearLayout>(R.id.layout_white).setVisibility(View.VISIBLE)
            } else {
                requireView().findViewById<LinearLayout>(R.id.layout_white).setVisibility(View.GONE)
            }
        }
    }

    override fun dataObserver() {
        registerObserver(WalletBean::class.java)
            .observe(this) { value ->
                requireView().findViewById<TextView>(R.id.tv_money).text = value?.money
                requireView().findViewById<TextView>(R.id.tv_cashMoney).text = value?.tipsDetail
                // A null httpUrl is stored as empty. The menu item opens the page only when the
                // value is not blank.
                httpUrl = value?.httpUrl ?: ""

                value?.annotation?.let {
                    var strRemark =it
                    var strTitle = ""
                    // An annotation that contains the two characters "/n" is split on them. The
                    // first piece becomes the dialog title and the second becomes its text, so
                    // "Title/nBody" shows the title "Title" and the text "Body". Without "/n" the
                    // title stays empty.
                    if(strRemark!!.contains("/n")){
                        val listStr = strRemark.split("/n")
                        strTitle = listStr.get(0)
                        strRemark = listStr.get(1)
                    }

                    requireView().findViewById<TextView>(R.id.tv_money_take1).setOnClickListener {
                        // Both info views open the same one-button dialog with the annotation
                        // title and text. Its confirm action does nothing beyond closing.
                        SureCancelDialog.get(thisContext)
                            .setOnConfirmListener {

                            }
                            .show(
                                strTitle,
                                strRemark,
                                "我知道了",
                                3
                            )
                    }
                    requireView().findViewById<TextView>(R.id.tv_money_take).setOnClickListener {
                        SureCancelDialog.get(thisContext)
                            .setOnConfirmListener {

                            }
                            .show(
                                strTitle,
                                strRemark,
                                "我知道了",
                                3
                            )
                    }
                }

                // Both strings are parsed as doubles. A balance of "30.00" against a cashMoney of
                // "50" disables the withdraw button, while "100.00" enables it.
                var money  =  value?.money?.toDouble()
                var cashMoney = value?.cashMoney?.toDouble()
                if(money!!<cashMoney!!){
                    requireView().findViewById<TextView>(R.id.tv_cash).setEnabled(false)
                    requireView().findViewById<TextView>(R.id.tv_cash).setClickable(false)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_cash).setEnabled(true)
                    requireView().findViewById<TextView>(R.id.tv_cash).setClickable(true)
                }

                // datas is the same list the adapter was built with, so appending to it and
                // notifying is enough to show the new rows.
                datas?.addAll(value?.amountOfList!!)
                adapter?.adaperNotifyDataSetChanged()
                // The empty state is shown only when the received list has zero items.
                if(value?.amountOfList?.size==0){
                    requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
                }

            }

        registerObserver(PrejudgmentBean::class.java)
            .observe(this) { value ->
                when(value?.type){
                    "0" ->{
                        // Type "0" offers a cancel and a "go now" button, type "2" offers a cancel
                        // and a confirm-withdrawal button, and type "1" or any other value shows a
                        // single acknowledge button.
                        cancelStr = "暂不提现"
                        confirmStr = "立即前往"
                        dialogTitle = "提现说明"
                    }
                    "1" ->{
                        cancelStr = ""
                        confirmStr = "我知道了"
                        dialogTitle = "提现说明"
                    }
                    "2" ->{
                        cancelStr = "暂不提现"
                        confirmStr = "确认提现"
                        dialogTitle = "是否确认提现"
                    }
                    else -> {
                        cancelStr = ""
                        confirmStr = "我知道了"
                        dialogTitle = "提现说明"
                    }
                }

                SureCancelDialog.get(thisContext)
                    .setOnConfirmListener {
                      // The listener reads the field confirmStr when the button is clicked, so the
                      // labels of the latest PrejudgmentBean decide the action. A
                      // confirm-withdrawal button sends the currently displayed balance to
                      // getConfirm. A "go now" button opens the mini program, but only when
                      // smallRoutineId is not empty.
                      if(confirmStr == "确认提现"){
                          var money = if (requireView().findViewById<TextView>(R.id.tv_money).text.isNotEmpty()) {
                              requireView().findViewById<TextView>(R.id.tv_money).text.toString()
                          } else {
                              "0.00"
                          }
                          mViewModel.getConfirm(money)
                      } else if(confirmStr == "立即前往" ){
                          if(value?.smallRoutineId!!.length>0){
                              WxShareManager.getInstance()
                                  .upMiniprogram(value?.smallRoutineId)
                          }
                      }
                    }.show(
                        dialogTitle,
                        value?.msg,
                        cancelStr,
                        confirmStr,
                        3
                    )
            }


        registerObserver(PutPrejudgmentBean::class.java)
            .observe(this) { value ->
                if(value?.type == "1"){
                    requireView().findViewById<TextView>(R.id.tv_cash).setEnabled(false)
                    requireView().findViewById<TextView>(R.id.tv_cash).setClickable(false)
                    requireView().findViewById<TextView>(R.id.tv_money).text = "0.00"
                }
              SureCancelDialog.get(thisContext)
                  .setOnConfirmListener {
                  }.show(
                      "提现说明",
                      value?.msg,
                      "我知道了",
                      3
                  )
            }

    }

    /**初始化适配器*/
    private fun initAdatper() {
        // The anonymous adapter binds each WalletBean.AmountOfListBean row from datas into
        // yjsales_item_wallet_money.
        adapter = object : CommonRecyclerAdapter<WalletBean.AmountOfListBean>(thisContext, datas,
            R.layout.yjsales_item_wallet_money) {
            override fun convert(holder: ViewRecyclerHolder, bean: WalletBean.AmountOfListBean?) {
                val ivHead = holder.getView(R.id.iv_header) as ImageView
                ImageLoaderManager.loadImage(
                    bean!!.userAvatar,
                    ivHead
                )
                holder.setText(R.id.tv_custom_name, bean.userName)
                // The source phone passes through StatusBarHeightUtils.phoneNoState before it is
                // shown.
                holder.setText(R.id.tv_mobile, StatusBarHeightUtils.phoneNoState(bean.sourcePhoneFrom))
                holder.setText(R.id.tv_bonus, bean.commissionAmount)
                // commissionType 0 and 1 each append their own label to createTime. Other types
                // set no text here.
                if(bean.commissionType == 0){
                    holder.setText(R.id.tv_msg, bean.createTime+"【注册示例优选】")
                } else if(bean.commissionType == 1){
                    holder.setText(R.id.tv_msg, bean.createTime+"【在示例优选下单】")
                }

                (holder.getView(R.id.view_line) as View).setVisibility(if (datas?.indexOf(bean) == datas?.size?.minus(
                        1)) View.INVISIBLE else View.VISIBLE)

            }
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter)
    }

    override fun showError(state: Int, msg: String) {
        // State 2 is reported with a toast only. Any other state puts the list into its error
        // view, which offers the retry set up in initView.
        if(state ==2){
            toastError(msg)
        } else {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)
        }
    }

   override fun setTitle(): String{
        return "我的钱包"
    }
}
