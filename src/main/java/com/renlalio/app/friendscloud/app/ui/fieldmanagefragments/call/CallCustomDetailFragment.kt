/*
 * Shows one customer's details as three tabs (calls, basic info, transfers), each a child fragment
 * built from the phoneCustomInfoId argument, with customTel also passed to the info tab. initView
 * builds the tab entries and fragments, hands the fragments to a pager, and then calls
 * setListener. setListener keeps the tab bar and the pager on the same position in both
 * directions. It also narrows the tab bar's bottom margin as the app bar collapses.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.app.adapter.BodyTableAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TabEntity
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.Utils
import com.renlalio.app.friendscloud.app.widget.NoScrollViewPager

import org.prinolor.android.utils.ForPxTp

class CallCustomDetailFragment : BaseFragment<BaseViewModel<*>?>() {
    override fun setCreatedLayoutViewId(): Int = com.renlalio.app.friendscloud.R.layout.friendscloud_fragment_call_custom_detail

    override fun initView() {
        super.initView()
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.titleBar(view?.findViewById<View>(com.renlalio.app.friendscloud.R.id.headerlayout0))

        // Each title gets the same transparent image for its selected and unselected states, so
        // the tabs show only text.
        for (i in mTitles.indices) {
            mTabEntities.add(
                TabEntity(
                    mTitles[i],
                    com.renlalio.app.friendscloud.R.mipmap.transparent_bg,
                    com.renlalio.app.friendscloud.R.mipmap.transparent_bg
                )
            )
        }
        requireView().findViewById<CommonTabLayout>(com.renlalio.app.friendscloud.R.id.mTabLayout)
            .setTabData(mTabEntities)
        // Three null slots are filled by index below, in the same order as mTitles, because tab i
        // selects pager item i. A missing phoneCustomInfoId or customTel argument throws a
        // NullPointerException at the !! calls.
        fragments = arrayListOf(*arrayOfNulls(3))
        // 来去电跟进
        fragments!![0] = DetailCallFragment.newInstance(arguments?.getString("phoneCustomInfoId")!!)
        // 基础信息
        fragments!![1] = DetailInfofragment.newInstance(arguments?.getString("phoneCustomInfoId")!!,arguments?.getString("customTel")!!)
        // 转接记录
        fragments!![2] = DetailTransferFragment.newInstance(arguments?.getString("phoneCustomInfoId")!!)
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        val adapter = BodyTableAdapter(childFragmentManager, fragments)
        requireView().findViewById<NoScrollViewPager>(com.renlalio.app.friendscloud.R.id.mViewPager)
            .adapter = adapter
        requireView().findViewById<NoScrollViewPager>(com.renlalio.app.friendscloud.R.id.mViewPager)
            .currentItem = 0
        requireView().findViewById<CommonTabLayout>(com.renlalio.app.friendscloud.R.id.mTabLayout)
            .currentTab = 0
        //tab bar 顶部留出状态栏的高度
        val params =
            requireView().findViewById<CommonTabLayout>(com.renlalio.app.friendscloud.R.id.mTabLayout).layoutParams as LinearLayout.LayoutParams
        // The top margin equals the status bar height, so the tab bar sits below the status bar
        // that the immersive title bar draws over.
        params.topMargin = Utils.getStatusBarHeight(context).toInt()
        requireView().findViewById<CommonTabLayout>(com.renlalio.app.friendscloud.R.id.mTabLayout)
            .layoutParams = params
        setListener()
    }

    /**
     * Holds the last selected index; both the tab listener and the page listener write to it.
     */
    var currentPosition = 0
    private fun setListener() {
        val appBarLayout =
            requireView().findViewById<AppBarLayout>(com.renlalio.app.friendscloud.R.id.appBarLayout)
        appBarLayout.addOnOffsetChangedListener { appBarLayout1: AppBarLayout?, offset: Int ->
            //处理移动的偏移量，利用点差将滑动部分放在10dp到0dp之间
            val offset =
                Math.abs(offset) //移动的距离，向上移动的过程中offset是负数，因此需要取绝对值
            val params =
                requireView().findViewById<CommonTabLayout>(com.renlalio.app.friendscloud.R.id.mTabLayout).layoutParams as LinearLayout.LayoutParams
            val f = ForPxTp.dp2px(context, 10F).toFloat()
            // The margin goes from 10dp when the app bar is expanded to 0 when it is fully
            // collapsed. For example, with 10dp at 30px and a scroll range of 300, an offset of
            // -150 gives 30 × (1 − 150/300) = 15px. Adding 0f forces float division; a scroll
            // range of 0 gives NaN, which toInt turns into 0.
            params.bottomMargin = (f * (1.0f - offset / (appBarLayout.totalScrollRange + 0f))).toInt()
            requireView().findViewById<CommonTabLayout>(com.renlalio.app.friendscloud.R.id.mTabLayout).layoutParams = params
        }
        requireView().findViewById<CommonTabLayout>(com.renlalio.app.friendscloud.R.id.mTabLayout)
            .setOnTabSelectListener(object : OnTabSelectListener {
                // A tap moves the pager, and the pager's onPageSelected then sets the tab bar to
                // the same position.
                override fun onTabSelect(position: Int) {
                    currentPosition = position
                    requireView().findViewById<NoScrollViewPager>(com.renlalio.app.friendscloud.R.id.mViewPager).currentItem = position
                }

                // Tapping the tab that is already selected does nothing.
                override fun onTabReselect(position: Int) {}
            })
        requireView().findViewById<NoScrollViewPager>(com.renlalio.app.friendscloud.R.id.mViewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // A page change, whether from a swipe or from a tab tap, moves the tab indicator
                // so the two stay in step.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    requireView().findViewById<CommonTabLayout>(com.renlalio.app.friendscloud.R.id.mTabLayout)
                        .currentTab = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
    }

    override fun setTitle(): String = "客户详情"
    /**
     * The array order fixes the tab order and must match the fragment indices set in initView.
     */
    val mTitles = arrayOf("来去电", "基础", "转接")
    val mTabEntities = ArrayList<CustomTabEntity>()
    var fragments: ArrayList<BaseFragment<*>?>? = null
}
