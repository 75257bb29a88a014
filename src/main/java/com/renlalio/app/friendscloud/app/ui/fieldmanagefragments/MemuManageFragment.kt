/*
 * Shows a list of menu entries taken from the arguments and sends each tap to a web page, to
 * CustomerFileFragment with a numeric type, or to another statistics fragment. The title comes
 * from "memuTitle" and the entries from "menuList". A red dot on a row follows its redFlag. The
 * "invalidAuditArchives" entry is opened for a result with code 544, and onActivityResult updates
 * its dot, posts to "ischangeHomeData" and refreshes the list.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MenuListBen
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.ClickUtils
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

class MemuManageFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * The adapter shows this same list, so flag changes made in onActivityResult appear once the
     * adapter is notified.
     */
    private var menuList: List<MenuListBen>? = null
    var adapter: CommonRecyclerAdapter<MenuListBen>? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_memu
    }

    override fun setTitle(): String? {

        // Returns null when the fragment has no arguments.
        return arguments?.getString("memuTitle")
    }

    override fun initView() {
        // The "menuList" argument must be present; when arguments exist but the list is missing,
        // the null value fails the cast to a non-null List.
        menuList = arguments?.getSerializable("menuList") as List<MenuListBen>
        adapter = object : CommonRecyclerAdapter<MenuListBen>(
                thisContext,
                menuList,
                R.layout.friendscloud_item_memu
        ) {
            override fun convert(holder: ViewRecyclerHolder, bean: MenuListBen) {
                // A redFlag of 0 makes the dot INVISIBLE, which still keeps its space; any other
                // value shows it.
                holder.setText(R.id.tv_menuName, bean.menuName)
                (holder.getView(R.id.tvRed) as TextView).setVisibility(
                    if (bean
                                    .redFlag == 0
                    ) View.INVISIBLE else View.VISIBLE
                )
                holder.convertView.setOnClickListener(View.OnClickListener {
                    // Taps that ClickUtils.isFastClick reports as too quick are ignored.
                    if (ClickUtils.isFastClick()) return@OnClickListener
                    // A subOpenFlag of 0 means the entry is closed, so only its tipMsg is shown.
                    if (bean
                                    .subOpenFlag == 0
                    ) {
                        toast(bean.tipMsg)
                    } else {
                        val bundle = Bundle()
                        var c: Class<*>? = null
                        if (bean
                                        .webFlag == 1
                        ) {
                            // A webFlag of 1 loads menuBusinessPath through WebViewLoad and opens
                            // no fragment.
                            WebViewLoad.load(bean.menuBusinessPath)
                            return@OnClickListener
                        } else {
                            // The seven archive keys all open CustomerFileFragment with types 1 to
                            // 7 in the order listed, so "projectPoolArchives" gives type 4. The
                            // other known keys open their own fragment with no type, and unknown
                            // keys leave c null.
                            when (bean.menuKey) {
                                "allArchives" -> {
                                    c = CustomerFileFragment::class.java
                                    bundle.putInt("type", 1)
                                }
                                "outdatedArchives" -> {
                                    c = CustomerFileFragment::class.java
                                    bundle.putInt("type", 2)
                                }
                                "teamPoolArchives" -> {
                                    c = CustomerFileFragment::class.java
                                    bundle.putInt("type", 3)
                                }
                                "projectPoolArchives" -> {
                                    c = CustomerFileFragment::class.java
                                    bundle.putInt("type", 4)
                                }
                                "invalidAuditArchives" -> {
                                    c = CustomerFileFragment::class.java
                                    bundle.putInt("type", 5)
                                }
                                "invalidPoolArchives" -> {
                                    c = CustomerFileFragment::class.java
                                    bundle.putInt("type", 6)
                                }
                                "otherarchives" -> {
                                    c = CustomerFileFragment::class.java
                                    bundle.putInt("type", 7)
                                }
                                "workIndex" -> c = WorkingIndexFragment::class.java
                                "messageStatistics" -> c = ShortmessageStatisticsFragment::class.java
                                "teamCompare" -> c = TeamComparisonFragment::class.java
                                "personRank" -> c = PersonalRankingFragment::class.java
                                "customScore" -> c = CustomerScoreFragment::class.java
                                "consultingComplaints" -> c = AdvisoryComplaintsFragment::class.java
                                "archivesAnalysis" -> c = CustomerAnalysisFragment::class.java
                                else -> {}
                            }
                            // An unknown menuKey shows a toast and opens nothing.
                            if (c == null) {
                                toast("没有相关板块")
                                return@OnClickListener
                            } else {
                                // Only this entry is opened for a result, with request code 544,
                                // so that onActivityResult can refresh its red dot.
                                if ("invalidAuditArchives" == bean.menuKey) {
                                    bundle.putString("title", bean.menuName)
                                    FragmentUtil.startFragmentForResult(
                                        thisActivity as AppCompatActivity,
                                        c, bundle, 544
                                    )
                                } else {
                                    bundle.putString("title", bean.menuName)
                                    FragmentUtil.startNewFragment(
                                        thisContext,
                                        c, bundle
                                    )
                                }
                            }
                        }
                    }
                })
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setAdapter(adapter)
        adapter?.adaperNotifyDataSetChanged()
        adapter?.adaperNotifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 544 is the request code used when the "invalidAuditArchives" entry is opened.
        if (544 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                var isRed = false
                // A positive dataSize, for example 3, turns the dot on; 0 or a missing extra turns
                // it off.
                if (data.getIntExtra("dataSize", 0) > 0) isRed = true
                if (menuList != null) for (bean in menuList!!) {
                    if ("invalidAuditArchives" == bean.menuKey) {
                        // Work is done only when the flag actually changes. The new value is
                        // stored, posted to "ischangeHomeData" and the list is redrawn; an
                        // unchanged flag posts nothing.
                        if (bean
                                        .redFlag != if (isRed) 1 else 0
                        ) {
                            bean.redFlag = if (isRed) 1 else 0
                            LiveEventBus.get<Int>(
                                "ischangeHomeData"
                            ).post(if (isRed) 1 else 0)
                            adapter?.adaperNotifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
