/*
 * Builds a customer archive screen: a four-page pager whose tab strip and ViewPager follow each
 * other, plus buttons that open the redistribution and invalid-reason screens for the archive id
 * read from the arguments. initView wires the header, the event bus observers, the tabs and the
 * pager, then calls setListener, which looks up the same views and so must run after they exist.
 * Two event bus channels call finishFramager when a matching message arrives. A portrait tap asks
 * the view model for a URL, and dataObserver loads each URL the live data emits.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.flutter.PageRouter
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.BodyTableAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TabEntity
import com.renlalio.app.friendscloud.app.mvvm.model.RedistributionViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.Utils
import com.renlalio.app.friendscloud.app.widget.CallPhoneTextView
import com.renlalio.app.friendscloud.app.widget.NoScrollViewPager

import org.prinolor.android.utils.ForPxTp

/**
 * 客户档案
 */
class GuestFileNewFragment : BaseFragment<RedistributionViewModel>() {
    /**
     * Filled in initView in the same order as mTitles, so the tab at index i shows the page at
     * index i.
     */
    var fragments: ArrayList<BaseFragment<*>>? = null
    /**
     * The number and order of these titles set the tab count and must match the fragments list.
     */
    val mTitles = arrayOf("基础信息", "客户详情", "跟进情况", "购房信息")
    val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Last selected index, written by both the tab listener and the page listener.
     */
    var currentPosition = 0
    /**
     * Kept as a String because every screen this one opens receives the id as a string, for
     * example an argument of 1024 becomes "1024".
     */
    var sellCustomArchivesId = ""
    /**
     * While null, a portrait tap does nothing.
     */
    var openId: String? = null
    var isShowBottom = true
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_guestfile_new
    }

    override fun initView() {
        headerLayout?.menuOneView?.visibility = View.GONE
        // The enterprise button's selected state reflects whether work WeChat is enabled for the
        // current user.
        requireView().findViewById<TextView>(R.id.tvEnterprise).isSelected=UserManager.getInstance().userInfo.workWechatIsEnable()
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.titleBar(requireView().findViewById<View>(R.id.headerlayout0))
        // requireArguments throws when no arguments were set, and a missing key reads as 0, giving
        // "0".
        sellCustomArchivesId = requireArguments().getInt("sellCustomArchivesId").toString()
        // The bottom area shows unless the arguments set the flag to false.
        isShowBottom = if (arguments != null) arguments?.getBoolean("isShowBottom", true)!! else true
        // Opens the conversation record page with the archive id, the name currently shown on
        // screen, roleType "2" and the user's work WeChat flag as a string.
        requireView().findViewById<TextView>(R.id.tvEnterprise).setOnClickListener {
            val map = HashMap<String, Any>()
            map["sellCustomArchivesId"] = sellCustomArchivesId
            map["name"] = requireView().findViewById<TextView>(R.id.tvName).text.toString()
            map["roleType"] = "2"
            map["isOpen"] = UserManager.getInstance().userInfo.workWechatFlag.toString()
            PageRouter.openPageByUrl(requireContext(), "/conversationalRecordPage", map)
        }
        // Both observers are bound to this fragment's lifecycle and act only when the message
        // contains the given substring.
        LiveEventBus
            .get("distribution", String::class.java).observe(
                this
            ) {
                if (it != null && it.contains("分配")) {
                    finishFramager()
                }
            }
        LiveEventBus
            .get("invalid", String::class.java).observe(
                this
            ) {
                if (it != null && it.contains("置为无效")) {
                    finishFramager()
                }
            }
        requireView().findViewById<TextView>(R.id.tvPortrait).setOnClickListener {
            openId?.let { mViewModel.getJumpingUrlData(it, true) }
        }
        // Each title gets the same transparent resource as both its selected and unselected icon.
        for (i in mTitles.indices) {
            mTabEntities.add(
                TabEntity(
                    mTitles[i],
                    R.mipmap.transparent_bg,
                    R.mipmap.transparent_bg
                )
            )
        }
        requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).setTabData(mTabEntities)
        fragments = arrayListOf(
            GuestBasicInfoFragment.newInstance(),   //基础信息
            InfoMsgFragment.newInstance(),          //客户详情
            FollowStateFragment.newInstance(),      //跟进情况
            HouseInfoFragment.newInstance()         //购房信息
        )
        // childFragmentManager makes the pages children of this fragment.
        requireView().findViewById<NoScrollViewPager>(R.id.mViewPager)
            .setAdapter(BodyTableAdapter(childFragmentManager, fragments) as PagerAdapter?)
        // Pager and tab strip both start at 0, so they agree before any listener is attached.
        requireView().findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(0)
        requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab = 0
        // The cast needs the tab strip's parent to be a LinearLayout, and the top margin clears
        // the status bar.
        val layoutParams =
            requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = Utils.getStatusBarHeight(context)
        requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).layoutParams = layoutParams
        setListener()
    }

    //事件监听
    private fun setListener() {
        // The tab strip's bottom margin shrinks from 10dp to 0 as the bar collapses, for example
        // offset -100 with a scroll range of 200 gives 10dp × (1 − 0.5) = 5dp.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val verticalOffsetBott = Math.abs(verticalOffset)
            val layoutParams =
                requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).layoutParams as LinearLayout.LayoutParams
            val bottomMargin = (ForPxTp.dp2px(context, 10f) * (1 - verticalOffsetBott / (requireView().findViewById<AppBarLayout>(
                    R.id.appBarLayout
                ).totalScrollRange + 0f))).toInt()
            // Each layout dispatches the offset again: a new margin only, or the layout never settles.
            if (layoutParams.bottomMargin != bottomMargin) {
                layoutParams.bottomMargin = bottomMargin
                requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).layoutParams = layoutParams
            }
        }
        requireView().findViewById<CommonTabLayout>(R.id.mTabLayout)
            .setOnTabSelectListener(object : OnTabSelectListener {
                // This listener and onPageSelected below mirror each other, so a tab tap and a
                // page change leave both on the same index.
                override fun onTabSelect(position: Int) {
                    currentPosition = position
                    requireView().findViewById<NoScrollViewPager>(R.id.mViewPager)
                        .currentItem = position
                }

                override fun onTabReselect(position: Int) {}
            })
        requireView().findViewById<NoScrollViewPager>(R.id.mViewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Keeps the tab strip matched to the page the pager shows.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    requireView().findViewById<CommonTabLayout>(R.id.mTabLayout)
                        .currentTab = position
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        // The large and the small distribution buttons open the same redistribution screen with
        // the same single id under the key "sellCustomArchivesIds".
        requireView().findViewById<Button>(R.id.btnDistribution).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("sellCustomArchivesIds", sellCustomArchivesId)
            startActivityToFragment(RedistributionFragment::class.java, bundle)
        }
        requireView().findViewById<TextView>(R.id.btnDistribution_small).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("sellCustomArchivesIds", sellCustomArchivesId)
            startActivityToFragment(RedistributionFragment::class.java, bundle)
        }
        // Opens the reason screen with reasonType 3 and this archive's id.
        requireView().findViewById<TextView>(R.id.tv_invalid).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("reasonType", 3)
            bundle.putString("sellCustomArchivesIds", sellCustomArchivesId)
            startActivityToFragment(ReasonFragment::class.java, bundle)
        }
        // Copies whatever text the phone view is showing at the moment of the tap.
        requireView().findViewById<TextView>(R.id.tv_copyTel).setOnClickListener {
            copyText(requireView().findViewById<CallPhoneTextView>(R.id.tvPhone).text.toString())
        }
    }

    override fun dataObserver() {
        // Each emitted result is opened through WebViewLoad using its httpUrl.
        mViewModel.jumpingUrlLiveData.observe(
            this,
            {
                WebViewLoad.load(it.httpUrl)
            }
        )
    }

    override fun showError(state: Int, msg: String) {
        // Only state 5 shows the message, and every other state passes without a toast.
        if (state == 5) {
            toastError(msg)
        }
    }

    //复制电话
    fun copyText(text: String?) {
        // Uses the host activity's clipboard service, and the new clip replaces the current
        // primary clip.
        val cmb =
            thisActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", text)
        cmb.setPrimaryClip(clipData)
        // The success toast follows setPrimaryClip directly.
        toast("复制成功")
    }

    override fun setTitle(): String {
        // Title text shown for this screen.
        return "客档详情"
    }
}
