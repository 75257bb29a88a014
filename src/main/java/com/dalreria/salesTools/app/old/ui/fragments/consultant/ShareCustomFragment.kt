/*
 * Shows share counts and two tabbed shop lists built from a ShareCustomBean that the view model
 * publishes. initView sets up click handlers, the tabs and the adapters, then requests data.
 * dataObserver fills the counters, tab titles and both lists from each response. setEmptyState
 * keeps only the selected tab's list visible. After the first response sets isInit, onResume
 * requests the data again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.comm.library.flutter.PageRouter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ShareAboutAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShareCustomBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShopListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ShareCustomViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_share_custom.*

class ShareCustomFragment : BaseFragment<ShareCustomViewModel>() {

    // Adapter for the first tab's list, backed by buildDatas; it stays null until initAdapter
    // runs, so the observer notifies it with a safe call.
    var buildAdapter: ShareAboutAdapter? = null

    var mallAdapter: ShareAboutAdapter? = null

    // Selected tab index: 0 shows the build list and 1 shows the mall list; setEmptyState reads
    // it.
    var currentPostion = 0

    // This instance is shared with buildAdapter, so it is refilled in place with clear and addAll
    // rather than reassigned.
    var buildDatas = arrayListOf<ShopListBean>()

    var mallDatas = arrayListOf<ShopListBean>()

    var data: ShareCustomBean? = null

    // Each title is a count, a newline, then a label; the array's size fixes the number of tabs
    // and their loops, and dataObserver swaps the 0 for real totals.
    var mTitles = arrayOf("0\n待建档", "0\n全部")
    var mTabEntities = ArrayList<CustomTabEntity>()

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_share_custom
    }

    override fun setTitle(): String = "线上获客"

    override fun onResume() {
        super.onResume()
        // isInit is only set true in dataObserver, so the fragment reloads on resume only after
        // data has arrived once; this call passes false, unlike the calls in initView.
        if (isInit){
            mViewModel.getDatas(false)
        }
    }

    override fun initView() {
        super.initView()
        // Toasts the msg of each ShareResp posted under "WXSHARE" while this fragment observes;
        // null events are ignored.
        LiveEventBus.get("WXSHARE", ShareResp::class.java).observe(this) {
            it?.run {
                toast(msg)
            }
        }

        // One response fills both lists, so retrying from either error view re-requests
        // everything.
        emptylayout_build_list.setErrorClickListener {
            emptylayout_build_list.showLoading()
            mViewModel.getDatas()
        }

        emptylayout_mall_list.setErrorClickListener {
            emptylayout_mall_list.showLoading()
            mViewModel.getDatas()
        }

        // This request goes out before initAdapter; an early response still fills the shared
        // lists, which the adapters read once they are created.
        mViewModel.getDatas()

        initAdapter()
        tv_more.setOnClickListener {
            startActivityToFragment(ReceiveVisitorsFragment::class.java, null)
        }
        rlayout_build.setOnClickListener {
            val bundle = Bundle()
            // shareType tells ShareFragment which share to open: 0 from the build row, 1 from the
            // card row.
            bundle.putInt("shareType", 0)
            startActivityToFragment(ShareFragment::class.java, bundle)
        }
        layout_card.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("shareType", 1)
            startActivityToFragment(ShareFragment::class.java, bundle)
        }


        rlayout_bookShare.setOnClickListener {
            val paramsMap = hashMapOf<String, Any>()
            PageRouter.openPageByUrl(
                getThisContext(),
                "/shareArticleListPage",
                paramsMap
            )
        }

        var i = 0
        while (i < mTitles.size) {
            // Selected and unselected icons are the same transparent image, so the tabs show only
            // text.
            mTabEntities.add(
                TabEntity(
                    mTitles[i],
                    R.mipmap.transparent_bg,
                    R.mipmap.transparent_bg
                )
            )
            i++
        }

        mTabLayout.setTabData(mTabEntities)
        mTabLayout.currentTab = 0
        // Tab titles hold a count and a label on two centred lines
        var j = 0
        while (j < mTitles.size) {
            mTabLayout.getTitleView(j).isSingleLine = false
            mTabLayout.getTitleView(j).gravity = Gravity.CENTER
            j++
        }
        // Selecting a tab stores its index and swaps which list is visible; reselecting does
        // nothing.
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPostion = position
                setEmptyState()
            }

            override fun onTabReselect(position: Int) {

            }

        })


    }

    override fun dataObserver() {
        registerObserver(ShareCustomBean::class.java).observe(this) {
            // The first response sets isInit, which enables the reload in onResume.
            isInit = true
            data = it
            tv_bulid_share.text = "${it.buildBookShare}次"
            tv_card_share.text = "${it.buildBookCardShare}次"
            tv_goods_share.text = "${it.shareArticleCount}次"
            tv_prompt.text=it.prompt
            var i = 0
            while (i < mTitles.size) {
                mTabLayout.getTitleView(i).isSingleLine = false
                mTabLayout.getTitleView(i).gravity = Gravity.CENTER
                // For example, buildBookNoFileTotal 5 gives the first tab "5\n待建档".
                mTabLayout.getTitleView(i).text =
                    "${if (i == 0) it.buildBookNoFileTotal else it.buildBookAllTotal}${if (i == 0) "\n待建档" else "\n全部"}"
                i++
            }

            // A null list keeps the previous rows, while an empty list clears them.
            it.buildBookNoFileList?.run {
                buildDatas.clear()
                buildDatas.addAll(this)
            }
            buildAdapter?.adaperNotifyDataSetChanged()
            // Each list's empty or content state is set on its own, then setEmptyState hides the
            // list that is not selected.
            if (buildDatas.size == 0) {
                emptylayout_build_list.showEmpty()
            } else {
                emptylayout_build_list.showView()
            }

            it.buildBookAllList?.run {
                mallDatas.clear()
                mallDatas.addAll(this)
            }
            mallAdapter?.adaperNotifyDataSetChanged()
            if (mallDatas.size == 0) {
                emptylayout_mall_list.showEmpty()
            } else {
                emptylayout_mall_list.showView()
            }
            setEmptyState()
        }

    }

    fun setEmptyState() {
        // Indexes other than 0 and 1 leave both visibilities unchanged.
        if (currentPostion == 0) {
            emptylayout_build_list.visibility = View.VISIBLE
            emptylayout_mall_list.visibility = View.GONE
        } else if (currentPostion == 1) {
            emptylayout_build_list.visibility = View.GONE
            emptylayout_mall_list.visibility = View.VISIBLE
        }
    }

    fun initAdapter() {
        // Both adapters get the view model along with their shared data lists.
        buildAdapter = ShareAboutAdapter(requireContext(), buildDatas, mViewModel)
        emptylayout_build_list.setAdapter(buildAdapter)
        mallAdapter = ShareAboutAdapter(requireContext(), mallDatas, mViewModel)
        emptylayout_mall_list.setAdapter(mallAdapter)


    }

    // Every error puts the same message on both lists, and the state value is not used.
    override fun showError(state: Int, msg: String) {
        emptylayout_build_list.showError(msg)
        emptylayout_mall_list.showError(msg)
    }
}
