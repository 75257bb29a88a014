/*
 * Binds the home-screen menu entries into list items and routes taps on them. For each entry it
 * picks an icon by menuKey, shows the name, and shows an unread badge capped at "99+". On a tap, a
 * fast-click guard runs first. Closed entries, web entries and a few special keys report a string
 * through the optional callback set by setClickListener. Web entries load menuBusinessPath. The
 * remaining keys map to a fragment class, which FragmentUtil.startNewFragment opens with a Bundle
 * of arguments.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PowerMenuBean
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ElectronicBookFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilingManagementFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.InventoryManageFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.MemuManageFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.OnlineCustomerAcquisitionFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.PerformanceStatisticsFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.TaskDisFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallManageFragment
import com.renlalio.app.friendscloud.app.utils.ClickUtils
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import java.io.Serializable

class MainAdapter(context: Context, datas: List<PowerMenuBean>) :
    CommonRecyclerAdapter<PowerMenuBean>(
        context,
        datas,
        R.layout.friendscloud_item_home
    ) {

    /**
     * Receives either a fixed message for the host to show or a command key such as
     * "smartWorkCard". It stays null until setClickListener is called, and every invoke uses a
     * safe call, so taps before then report nothing.
     */
    private var clickListener: ((String?) -> Unit)? = null

    fun setClickListener(clickListener: (String?) -> Unit) {
        this.clickListener = clickListener
    }

    /**
     * If helper is null, nothing is bound. If bean is null, the views are looked up but left
     * untouched, so a recycled row keeps its previous icon, text, badge and click listener.
     */
    override fun convert(helper: ViewRecyclerHolder?, bean: PowerMenuBean?) {
        if (helper == null) {
            return
        }
        var imageIcon: ImageView = helper.getView(R.id.image_icon)
        var view_num: TextView = helper.getView(R.id.tv_num);
        bean?.let {
            // A null or unknown menuKey falls to the default picture. Some keys, such as
            // "tradeAudit" and "reservationRecord", get an icon here but have no branch in the tap
            // routing below.
            var resID = when (it.menuKey) {
                "buildingBook" -> R.mipmap.friendscloud_building_book_menu
                "filingManagement" -> R.mipmap.friendscloud_main_create_file
                "onlineOpen" -> R.mipmap.friendscloud_onlineopen_menu
                "channelService" -> R.mipmap.friendscloud_channelservice_menu
                "archivesManagerment" -> R.mipmap.friendscloud_archivesmanagerment_menu
                "achievementStatistics" -> R.mipmap.friendscloud_achievementstatistics_menu
                "teamManagement" -> R.mipmap.friendscloud_teammanagement_menu
                "smartWorkCard" -> R.mipmap.friendscloud_work_card
                "shareData" -> R.mipmap.friendscloud_sharedata
                "housingResources" -> R.mipmap.friendscloud_house
                "stockManagement" -> R.mipmap.friendscloud_stock_management_menu
                "taskDistribution" -> R.mipmap.friendscloud_task_dis
                "tradeAudit" -> R.mipmap.friendscloud_deal_audit_ic
                "reservationRecord" -> R.mipmap.friendscloud_subscribe
                "phoneCallManagement" -> R.mipmap.friendscloud_call_manage
                else -> R.mipmap.friendscloud_default_pic
            }
            ImageLoaderManager.loadImage(resID, imageIcon)
            helper.setText(R.id.tv_name, it.menuName)
            // The badge is hidden for zero or negative counts. It shows 5 as "5" and 150 as "99+".
            // Both branches set visibility because row views are reused.
            if (it.msgNum > 0) {
                view_num.visibility = View.VISIBLE
                view_num.text = if (it.msgNum > 99) "99+" else it.msgNum.toString()
            } else {
                view_num.visibility = View.GONE
            }
            // The listener is replaced on every bind and captures the bean of this binding, so a
            // reused row always routes for its current entry.
            helper.convertView.setOnClickListener {
                // When isFastClick reports true, the tap is dropped silently and the callback gets
                // no message.
                if (ClickUtils.isFastClick()) return@setOnClickListener
                // An isOpen of 0 only sends the "not enabled" message. Every other value continues
                // to the routing.
                if (bean.isOpen==0)
                {
                    clickListener?.invoke("该楼盘暂未开通该功能，请联系管理员")
                }else{
                    // 传递的参数
                    val param = Bundle()
                    // This stays null for any menuKey without a branch below, which leads to the
                    // "no related section" message.
                    var targetClass: Class<*>? = null
                    // A webFlag of 1 takes precedence over menuKey. The callback is told first,
                    // then the page path is loaded.
                    if (bean.webFlag == 1) {
                        clickListener?.invoke("跳转网页")
                        // 需要跳转页面
                       WebViewLoad.load(bean.menuBusinessPath)
                    } else {
                        // 不需要跳转页面
                        when (bean.menuKey) {
                            "shareData" -> {
                                targetClass = OnlineCustomerAcquisitionFragment::class.java
                            }
                            "buildingBook" -> {
                                //电子书
                                targetClass = ElectronicBookFragment::class.java
                            }
                            "teamManagement", "archivesManagerment" -> {
                                // Both keys share MemuManageFragment, and this check chooses the
                                // title placed in the arguments.
                                if (bean.menuKey == "teamManagement") {
                                    param.putString("memuTitle", "团队管理")
                                } else if (bean.menuKey == "archivesManagerment") {
                                    param.putString("memuTitle", "客档管理")
                                }
                                // The cast requires menuList to be a non-null Serializable at
                                // runtime; otherwise it throws here, inside the click handler.
                                param.putSerializable("menuList", bean.menuList as Serializable)
                                targetClass = MemuManageFragment::class.java
                            }
                            "stockManagement" -> {
                                //库存管理
                                targetClass = InventoryManageFragment::class.java
                            }
                            "filingManagement" -> {
                                targetClass = FilingManagementFragment::class.java
                            }
                            "taskDistribution" -> {
                                targetClass = TaskDisFragment::class.java
                            }
                            "achievementStatistics" -> {
                                targetClass = PerformanceStatisticsFragment::class.java
                            }
                            "smartWorkCard" -> { //智能名片
                                // This key is handed to the host through the callback instead of
                                // opening a fragment. The return skips the null-target check, so
                                // no extra message is sent.
                                clickListener?.invoke("smartWorkCard")
                                return@setOnClickListener
                            }
                            "phoneCallManagement"->{
                                //电话通管理
                                targetClass = CallManageFragment::class.java
                            }
                        }
                        // Keys such as "onlineOpen", "channelService", "tradeAudit" or
                        // "housingResources" have no branch and end here with the fixed message.
                        if (null == targetClass) {
                            clickListener?.invoke("没有相关板块")
                        } else {
                            // param is empty unless the team or archives branch filled it with a
                            // title and a menu list.
                            FragmentUtil.startNewFragment(context, targetClass, param)
                        }
                    }
                }
            }

        }

    }

}
