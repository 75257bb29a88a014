/*
 * Hosts two tabs of customer files, each a PendingFollowFileFragment created with type 1 or 2, in
 * a pager whose page is set from the tab selection. initView builds the tab titles with zero
 * counts and fills the pager through BodyTableAdapter on the child fragment manager. It then
 * selects checkIndex on both the pager and the tab bar. setTitleString later rewrites the two
 * titles with real counts. setListener wires the header's help dialog, the tab clicks and an
 * app-bar listener that shrinks the space below the tabs as the header collapses.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View
import android.widget.LinearLayout
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.BodyTableAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.widget.NoScrollViewPager
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import org.prinolor.android.utils.ForPxTp
import kotlin.math.absoluteValue

/**
 * description 新增客户
 *
 */
class NewCustomersFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * Index matches tab position: entry 0 backs the first tab and entry 1 the second, the same
     * order setTitleString uses for the titles.
     */
    private val mFragments = ArrayList<BaseFragment<*>?>()
    private var mTitles: Array<String>? = null
    private var mAdapter: BodyTableAdapter? = null
    var mTabEntities = ArrayList<CustomTabEntity>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_newcustomers
    }

    override fun setTitle(): String? {
        return "新增客户"
    }



    override fun initView() {
        val params =
            requireView().findViewById<View>(R.id.mTabLayout).getLayoutParams() as LinearLayout.LayoutParams
        // Pushes the tab bar below the status bar. This top margin is set once, while the bottom
        // margin keeps changing in setListener.
        params.topMargin = StatusBarHeightUtils.getStatusBarHeight(context)
        (requireView().findViewById<View>(R.id.mTabLayout)).layoutParams = params
        mTitles = arrayOf<String>("正式客档(0)", "他盘客户(0)")
        for (s in mTitles!!) {
            // The selected and unselected icons use the same transparent resource, so the tabs
            // differ by text only.
            mTabEntities.add(TabEntity(s, R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }
        (requireView().findViewById<View>(R.id.mTabLayout) as CommonTabLayout).setTabData(
            mTabEntities
        )
        mFragments.add(PendingFollowFileFragment.newInstance(1))
        mFragments.add(PendingFollowFileFragment.newInstance(2))
        mAdapter = BodyTableAdapter(childFragmentManager, mFragments)
        setListener()
        (requireView().findViewById<View>(R.id.mViewPagers) as NoScrollViewPager).setAdapter(
            mAdapter
        )
        (requireView().findViewById<View>(R.id.mViewPagers) as NoScrollViewPager).setCurrentItem(
            checkIndex, false
        )
        // Keeps the tab highlight in step with the page chosen above; both start at checkIndex,
        // which is 0 by default.
        requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab = checkIndex
    }



    private fun setListener() {
        val headerLayout = getHeaderLayout()
        headerLayout?.menuTwoView?.setOnClickListener {
            // Opens the explanation dialog with the yjsales_custom_msgs text; the trailing 3 is
            // passed to SureCancelDialog as is.
            SureCancelDialog.get(thisContext).show(
                "新增客户说明", getString(R.string.yjsales_custom_msgs),
                "我知道了", 3
            )
        }
        (requireView().findViewById(R.id.appBarLayouts) as AppBarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                val s = i.absoluteValue
                val params =
                    requireView().findViewById<View>(R.id.mTabLayout).getLayoutParams() as LinearLayout.LayoutParams
                // The margin falls linearly from 30dp to 0 as the app bar collapses. With 30dp =
                // 90px, totalScrollRange 200 and offset -100, s is 100 and the margin is 90 * (1 -
                // 0.5) = 45px; at offset -200 it is 0. Adding 0F makes the division floating
                // point, so it is not truncated to 0.
                val margin =
                    (ForPxTp.dp2px(context, 30F) * (1 - s / (appBarLayout.totalScrollRange + 0F))).toInt()
                // The app bar reports its offset on every layout: an unchanged margin asks for no new one.
                if (params.bottomMargin != margin) {
                    params.bottomMargin = margin
                    (requireView().findViewById<View>(R.id.mTabLayout)).layoutParams = params
                }
            })
        (requireView().findViewById<View>(R.id.mTabLayout) as CommonTabLayout).setOnTabSelectListener(
            object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Stored so that later setup in initView selects the last tab chosen; the
                    // pager switches without a scroll animation.
                    checkIndex = position
                    (requireView().findViewById<View>(R.id.mViewPagers) as NoScrollViewPager).setCurrentItem(
                        checkIndex, false
                    )
                }

                // Tapping the current tab again does nothing.
                override fun onTabReselect(position: Int) {
                }
            })
    }


    /**
     * Index of the selected tab, shared by initView and the tab listener; the default 0 selects
     * the first tab.
     */
    private var checkIndex = 0


    /**
     * 设置title
     */
    fun setTitleString(totalCount: String, totalChannelCount: String) {
        (requireView().findViewById<View>(R.id.mTabLayout) as CommonTabLayout).getTitleView(0).text =
            "正式客档($totalCount)"
        (requireView().findViewById<View>(R.id.mTabLayout) as CommonTabLayout).getTitleView(1).text =
            "他盘客户($totalChannelCount)"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
