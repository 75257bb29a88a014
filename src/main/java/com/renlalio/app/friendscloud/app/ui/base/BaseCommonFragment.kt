/*
 * Builds a tab screen whose tabs drive a ViewPager of child fragments, and sends a header menu
 * click to one of two filter screens. Subclasses supply tab titles through getmTitles and pages
 * through setFragments. initView needs arguments holding "checkIndex". checkIndex is shared state:
 * tab clicks write it, while setFragments, the menu handler and onActivityResult read it. Filter
 * results come back through onActivityResult, which stores the filter, refreshes the time title
 * and flags initialized child pages for reset.
 */
package com.renlalio.app.friendscloud.app.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.BodyTableAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TabEntity
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.BuildingBookShareFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilterBooksFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilterTimeFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ScoreDetailFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.StatusBarHeightUtils
import kotlinx.android.synthetic.main.friendscloud_fragment_common.*

open class BaseCommonFragment<T : BaseViewModel<*>> : BaseFragment<T>() {
    /** tabLayout包含的标题  */
    private var mTitles: Array<String>? = null
    /** 声明一个CustomTabEntity并用于存放Tablayout中的数据  */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /** 定义一个ViewPager的Adapter  */
    private var mAdapter: BodyTableAdapter? = null
    private var lastVerticalOffset = 0
    /** 定义一个ViewPager数据的Fragment泛型集合  */
    var mFragments: MutableList<BaseFragment<*>> = ArrayList()
    // Selected tab index, first read from arguments and then updated by tab select and reselect.
    var checkIndex = 0
    /** 拜访记录过滤条件 */
    var filterVisitorRecord: FilterInfo = FilterInfo()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_common
    }

    override fun initView() {
        isInit = true
        // Shows the shared filter's time range before any filter result arrives; onActivityResult
        // rewrites tv_time later.
        DateUtil.setTitleTime(filtrateInfo, tv_time) //拜访时间

        //获取状态栏高度
        val statusBarHeight = StatusBarHeightUtils.getStatusBarHeight(getThisContext())
        // The cast needs view_space to sit in a LinearLayout; its height becomes the status bar
        // height so the content starts below the status bar.
        val params = view_space.layoutParams as LinearLayout.LayoutParams
        params.height = statusBarHeight
        view_space.layoutParams = params

        mTitles = getmTitles()
        val bundle = arguments
        // Throws if arguments are null; a missing "checkIndex" key gives 0.
        checkIndex = bundle!!.getInt("checkIndex")
        // With null titles, the tabs, tab listener and menu handler are all left unset.
        if (mTitles == null) return
        for (string in mTitles!!) {
            // The selected and unselected icons use the same resource, so only the tab text tells
            // the tabs apart.
            mTabEntities.add(TabEntity(string, R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }
        mTabLayout.setTabData(mTabEntities)
        mTabLayout.currentTab = checkIndex
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(pos: Int) {
                checkIndex = pos
                // Passing false switches without the page scroll animation, and then the
                // needDoThings hook runs.
                mViewPager.setCurrentItem(checkIndex, false)
                needDoThings()
            }

            // Reselecting only records the index; the page and the hook are left as they are.
            override fun onTabReselect(pos: Int) {
                checkIndex = pos
            }
        })
        getHeaderLayout()?.menuTwoView?.setOnClickListener {
            //过滤条件
            if (getThisFragment() is BaseFragment<*>) {
                // The class check is exact, so a subclass does not match. The books filter opens
                // only on tab 1. It gets filterVisitorRecord with isSingleElection false and type
                // 8, and returns with request code 258.
                if (getThisFragment().javaClass == BuildingBookShareFragment::class.java &&
                        checkIndex == 1) {
                    //跳转到书籍过滤模块
                    val bundle = Bundle()
                    this.filterVisitorRecord.isSingleElection = false
                    bundle.putSerializable("xgFilterKey", this.filterVisitorRecord)
                    bundle.putInt("type", 8)
                    FragmentUtil.startNewFragmentForResult(getThisFragment() as Fragment, FilterBooksFragment::class.java, bundle, 258)
                } else {
                    if (getThisFragment().javaClass == ScoreDetailFragment::class.java) {
                        // Score screens also pass the current tab index as the score type into the
                        // shared filter.
                        filtrateInfo.isShowSoreVal = true;
                        filtrateInfo.soreType= checkIndex;
                    }
                    FragmentUtil.startForResultFilter(getThisFragment() as Fragment, filtrateInfo)
                }
            }
        }

    }


    open fun  getmTitles() : Array<String>?{
        return null
    }

    open fun needDoThings(){

    }

    /**
     * 刷新数据
     * @param fragments
     */
    fun setFragments(fragments: List<BaseFragment<*>>) {
        // The same mFragments list is refilled, and a new adapter on childFragmentManager is built
        // on every call.
        mFragments.clear()
        mFragments.addAll(fragments)
        mAdapter = BodyTableAdapter(childFragmentManager, mFragments)
        mViewPager.setAdapter(mAdapter)
        // Restores the page to the tab from arguments or the last tab click.
        mViewPager.setCurrentItem(checkIndex, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 258 is the request code sent by the visitor-record filter in
        // the menu click handler; any other result is ignored.
        if ((requestCode == FilterTimeFragment.FilterRequest || requestCode == 258) && resultCode == Activity.RESULT_OK) {
            // This repeats the menu handler's test. If the tab changed while the books filter was
            // open, its result is stored in filtrateInfo instead. A null data throws.
            if (requestCode == 258 &&
                    getThisFragment().javaClass == BuildingBookShareFragment::class.java &&
                    checkIndex == 1) {
                //获取拜访记录过滤模块数据
                filterVisitorRecord = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
                DateUtil.setTitleTime(filterVisitorRecord, tv_time)
            } else {
                //获取 公用 过滤模块数据
                filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
                DateUtil.setTitleTime(filtrateInfo, tv_time)
            }
            // Only initialized pages are flagged; the page whose visible hint is set gets the hint
            // sent again so it can act on shouldReset.
            for (fragment in mFragments) {
                if (fragment.isInit) {
                    fragment.shouldReset = true
                    if (fragment.userVisibleHint) {
                        fragment.setUserVisibleHint(true)
                    }
                }
            }
        }
    }

    public  fun setOffset( verticalOffset: Int) {}
}
