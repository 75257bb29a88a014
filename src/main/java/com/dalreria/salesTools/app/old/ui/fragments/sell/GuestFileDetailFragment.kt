/*
 * Shows one customer's detail page. Four child pages sit in one frame, and two radio groups switch
 * between them: one group sits inline and a copy is pinned at the top. The pinned copy appears
 * once the scroll view passes the inline group. Action buttons open other screens, and successful
 * results for request codes 260 and 261 make the basic-info page refresh. Code 261 also posts list
 * and detail refresh events on LiveEventBus. View-model observers swap the avatar and the portrait
 * button between WeChat-bound and unbound states. initView must read customId before loadPage
 * builds the children.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.flutter.PageRouter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment
import com.prinolor.app.lib.imageloader.ImageLoaderManager

import org.prinolor.android.utils.ForPxTp

/**
 * Implements OnScrollChangeListener so it can receive scroll events from my_scrollview.
 */
class GuestFileDetailFragment : BaseFragment<GuestFileViewModel>(),
    View.OnScrollChangeListener {
    /**
     * Index into fragments of the child page now shown; showTab hides this one when it switches.
     */
    private var currentTab = 0
    var isRefreshInfo = false
    var isRefreshBasic = false//是否需要刷新基本信息
    var isRefreshFollowState = false //是否需要刷新跟进状态

    var customId = "" // 客户id
    /**
     * The order matters: index 0 must stay GuestBasicInfoFragment, because the score button casts
     * it and onActivityResult refreshes it.
     */
    var fragments = mutableListOf<org.prinolor.android.ui.BaseFragment>()
    var myDealStatus = 0
    /**
     * When 0, the allot button opens distribution for a result and the score button opens marking;
     * any other value opens SetInvalidFragment or public-pool distribution instead.
     */
    var publicPoolStatus = 0

    var openId = "" // 微信公众号openId
    var headerImgUrl = "" // 头像地址

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_guestfile_detail_sell
    }


    override fun setTitle(): String {
        return "客户详情"
    }


    /**
     * State 2 also clears the WeChat binding fields, so a later portrait tap passes an empty
     * openId.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 2) {
            openId = ""
            headerImgUrl = ""
            toastError(msg)
        } else {
            toast(msg)
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }


    override fun initView() {
        super.initView()
        headerLayout?.menuOneView?.visibility = View.GONE
        headerLayout?.menuTwoView?.visibility = View.GONE
        // The chat button is drawn as selected only when the merchant's workWechatFlag equals 1.
        requireView().findViewById<TextView>(R.id.tvWQBtn)
            .isSelected = IConstant.getInstance().merchantBean.workWechatFlag == 1
        // 关闭当前页
        LiveEventBus.get("closeUpDetail_custom", Boolean::class.java).observe(this) {
            finishFramager()
        }
        // If arguments or the key is missing, Kotlin's toString on null yields the text "null",
        // not an empty string.
        customId = arguments?.getString("customId").toString()
        loadPage()
        // The first tab is shown at start, so the first button in both groups starts bold to
        // match.
        requireView().findViewById<RadioButton>(R.id.rbtn_basic_info).paint.isFakeBoldText = true
        requireView().findViewById<RadioButton>(R.id.rbtn_basic_info_top).paint.isFakeBoldText = true
        requireView().findViewById<RadioGroup>(R.id.rgp_change_top)
            .setOnCheckedChangeListener { group, checkedId -> checkedChange(group, checkedId) }
        requireView().findViewById<RadioGroup>(R.id.rgp_change)
            .setOnCheckedChangeListener { group, checkedId -> checkedChange(group, checkedId) }
        requireView().findViewById<ScrollView>(R.id.my_scrollview)
            .setOnScrollChangeListener(this)
        // 客户画像
        requireView().findViewById<TextView>(R.id.tv_button).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("openId", openId)
            // Forwards this screen's own isNewCustomPortraint argument, which defaults to false
            // when it is absent.
            bundle.putBoolean(
                "isNewCustomPortraint",
                arguments?.getBoolean("isNewCustomPortraint", false) == true
            )
            startActivityToFragment(PortraitFragment::class.java, bundle)
        }
        // 联系记录
        requireView().findViewById<TextView>(R.id.tv_relation).setOnClickListener {
            val relation = Bundle()
            relation.putString("customId", customId)
            startActivityToFragment(RecordFollowCustomFragment::class.java, relation)
        }
        // 分配
        requireView().findViewById<TextView>(R.id.tv_alot).setOnClickListener {
            // Only this branch asks for a result (code 261), so only it triggers the refresh in
            // onActivityResult.
            if (publicPoolStatus == 0) {
                val with = Bundle()
                with.putString("sellCustomArchivesIds", customId)
                startActivityToFragmentForResult(DistriButionFragment::class.java, with, 261)
            } else {
                val with = Bundle()
                with.putString("sellCustomArchivesIds", customId)
                startActivityToFragment(SetInvalidFragment::class.java, with)
            }
        }
        // 客户评分
        requireView().findViewById<TextView>(R.id.tv_score).setOnClickListener {
            if (publicPoolStatus == 0) {
                val bundle = Bundle()
                bundle.putString("customId", customId)
                // Reads the current score from the basic-info child; this depends on loadPage
                // keeping that page at index 0.
                bundle.putString("score", (fragments[0] as GuestBasicInfoFragment).score)
                startActivityToFragmentForResult(MarkFragment::class.java, bundle, 260)
            } else {
                val with = Bundle()
                with.putString("sellCustomArchivesIds", customId)
                // Same screen and request code as the allot button, with an extra isPublicPool
                // marker.
                with.putString("isPublicPool", "100")
                startActivityToFragmentForResult(DistriButionFragment::class.java, with, 261)
            }
        }
        // 复制手机号
        requireView().findViewById<TextView>(R.id.tv_copyTel).setOnClickListener {
            copyText(requireView().findViewById<TextView>(R.id.tv_customTel).text.toString())
        }
        // 点击聊天
        requireView().findViewById<TextView>(R.id.tvWQBtn).setOnClickListener {
            // Route parameters must all be strings, so workWechatFlag is converted with toString.
            val params = HashMap<String, String>()
            params["sellCustomArchivesId"] = customId
            params["name"] = requireView().findViewById<TextView>(R.id.tv_custom_name).text.toString()
            params["isOpen"] = IConstant.getInstance().merchantBean.workWechatFlag.toString()
            PageRouter.openPageByUrl(thisContext, "/conversationalRecordPage", params)
        }
    }

    private fun loadPage() {
        // Clearing the list and the frame keeps a second call from stacking old child pages.
        fragments.clear()
        fragments.add(GuestBasicInfoFragment.newInstance())
        fragments.add(InfoMsgFragment.newInstance())
        fragments.add(FollowStateFragment.newInstance())
        fragments.add(BuyHouseMsgFragment.newInstance())
        requireView().findViewById<FrameLayout>(R.id.rb_frame_layout).removeAllViews()
        // -1 registers all four pages as roots, with the first one shown.
        showTab(-1)
    }

    /**
     * @description 显示
     *
     * @param [idx] 第idx个tab ; -1代表最先加载的tab
     */
    private fun showTab(idx: Int) {
        // When idx is -1, every page is loaded with position 0 visible. Otherwise the page at idx
        // is shown and the current one is hidden.
        if (idx < 0) {
            loadMultipleRootFragment(
                R.id.rb_frame_layout,
                0,
                fragments
            )
        } else {
            showHideFragment(fragments[idx], fragments[currentTab])
        }
        currentTab = if (idx < 0) 0 else idx
    }

    /**
     * Guards against recursion. Checking the mirror group's button fires that group's listener,
     * and the nested call returns after bolding. For example, tapping top button 2 mirrors the
     * check to rgp_change, the nested call stops early, and the outer call alone runs showTab(1).
     */
    private var checkChangePage = true
    private fun checkedChange(group: RadioGroup, checkedId: Int) {
        //找到选中的索引
        val indexOfChild = group.indexOfChild(group.findViewById(checkedId))
        val childCount = group.childCount
        // Bolds only the checked button. This walks every child and casts each one, so both groups
        // may hold only RadioButtons.
        if (childCount > 0) {
            var index = 0
            do {
                if (indexOfChild == index) {
                    //把按钮字体设置为加粗
                    (group.getChildAt(indexOfChild) as RadioButton).paint.isFakeBoldText = true
                } else {
                    (group.getChildAt(index) as RadioButton).paint.isFakeBoldText = false
                }
            } while (++index < childCount)
        }
        if (!checkChangePage) {
            return
        }
        checkChangePage = false
        when (group.id) {
            R.id.rgp_change_top -> {
                (requireView().findViewById<RadioGroup>(R.id.rgp_change)
                    .getChildAt(indexOfChild) as RadioButton).isChecked = true
            }
            R.id.rgp_change -> {
                (requireView().findViewById<RadioGroup>(R.id.rgp_change_top)
                    .getChildAt(indexOfChild) as RadioButton).isChecked = true
            }

        } //根据索引切换fragment
        checkChangePage = true
        // The group's listener does not re-enter here, so the tab switches only once per tap.
        showTab(group.indexOfChild(group.findViewById(checkedId)))
    }

    /**
     * Scroll threshold in pixels, worked out on the first scroll event; 0 means it has not been
     * computed yet.
     */
    private var viewHigth = 0
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (viewHigth == 0) {
            // For example, if the group's top is 600px and the density is 3, 12dp is 36px, so the
            // pinned bar appears from scrollY 564.
            viewHigth = requireView().findViewById<RadioGroup>(R.id.rgp_change).top - ForPxTp.dip2px(context, 12f)
        }
        // Checked on every scroll event, so the pinned bar hides again when the user scrolls back
        // above the threshold.
        if (scrollY >= viewHigth) {
            requireView().findViewById<LinearLayout>(R.id.layout_change_top).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_change_top).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results do nothing, so the page refreshes only after a confirmed
        // change.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            260 -> { // 刷新评分
                // The flag is set before onHiddenChanged is called directly on the basic-info
                // child, so that call already sees it.
                isRefreshBasic = true
                fragments[0].onHiddenChanged(false)
            }
            // Comes from either DistriButionFragment launch. It also tells the order list and
            // detail screens to reload.
            261 -> { // 刷新其他页面
                isRefreshBasic = true
                fragments[0].onHiddenChanged(false)
                LiveEventBus.get("refreshorderlist", Boolean::class.java)
                    .post(true)
                LiveEventBus.get<String>("refreshorder").post("refreshorder")
                LiveEventBus.get("refreshorderdetail", Boolean::class.java)
                    .post(true)
            }
            else -> {}
        }
    }


    override fun dataObserver() {
        // The bound state shows headerImgUrl as a circle and makes the unbind area visible; the
        // URL is whatever was last assigned, and showError state 2 clears it.
        mViewModel!!.loadBindWX.observe(this) {
            ImageLoaderManager.loadCircleImage(
                headerImgUrl,
                view?.findViewById<ImageView>(R.id.iv_headerUrl)
            )
            requireView().findViewById<TextView>(R.id.tv_button).text = "客户画像"
            requireView().findViewById<RelativeLayout>(R.id.rlayout_unBind).visibility = View.VISIBLE
        }
        mViewModel!!.loadUnBindWX.observe(this) {
            // openId is cleared so the portrait screen is not opened with a stale id; the button
            // then reads "立即关联" in place of "客户画像".
            openId = ""
            ImageLoaderManager.loadImage(
                R.mipmap.perchbig_ico,
                view?.findViewById<ImageView>(R.id.iv_headerUrl)
            )
            requireView().findViewById<TextView>(R.id.tv_button).text = "立即关联"
            requireView().findViewById<RelativeLayout>(R.id.rlayout_unBind).visibility = View.GONE
        }
    }

}
