/*
 * Shows one customer's call detail. The customer is requested by phoneCustomInfoId, and the result
 * fills the header views and builds three tab fragments: calls, basic info and transfer. These
 * tabs are switched through the rgp_change radio group. A second group, rgp_change_top inside
 * layout_change_top, mirrors the lower one and is shown only once scrolling reaches the lower
 * group. checkedChange keeps both groups' selection and bold text in step.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.FragmentTabAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallCustomDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.call.CallCustomDetailViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import org.prinolor.android.utils.ForPxTp

class CallCustomDetailFragment : BaseFragment<CallCustomDetailViewModel>(),
    View.OnScrollChangeListener {
    /**
     * Scroll offset at which the top tab bar appears; 0 means it has not been measured yet.
     */
    private var viewHigth = 0
    var phoneCustomInfoId = ""
    var fragments: MutableList<org.prinolor.android.ui.BaseFragment> = ArrayList()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_call_custom_detail
    }

    override fun initView() {
        super.initView()
        // The `!!` throws if the argument is absent, so callers must always supply
        // phoneCustomInfoId.
        phoneCustomInfoId = arguments?.getString("phoneCustomInfoId")!!
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_body).setErrorClickListener {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_body).showLoading()
            mViewModel.getDetail(phoneCustomInfoId)
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_body).showLoading()
        mViewModel.getDetail(phoneCustomInfoId)
        requireView().findViewById<ScrollView>(R.id.myScrollView).setOnScrollChangeListener(this)
        //加粗
        requireView().findViewById<RadioButton>(R.id.rbtn_basic_info).paint.isFakeBoldText = true
        // Both first buttons start bold, so they match the first tab before any change reaches
        // checkedChange.
        requireView().findViewById<RadioButton>(R.id.rbtn_basic_info_top).paint.isFakeBoldText =
            true
        // Only the top group is wired here; changes in the lower group reach checkedChange through
        // the adapter listener set in loadPage.
        requireView().findViewById<RadioGroup>(R.id.rgp_change_top)
            .setOnCheckedChangeListener { group, checkedId -> checkedChange(group, checkedId) }
    }

    /**
     * 加载页面
     */
    private fun loadPage(bean: CallCustomDetailBean) {
        // Cleared so that a repeated result, such as one after a retry, does not append three more
        // fragments. List order gives tab indexes 0, 1 and 2, and checkedChange relies on these
        // matching the child positions in both radio groups.
        fragments.clear()
        val phoneInfo = bean.phoneInfo
        fragments.add(DetailCallFragment.newInstance(phoneInfo, bean.callsTranslateStatus))
        fragments.add(DetailInfofragment.newInstance(bean.basicInfo))
        val switchInfo = bean.switchInfo
        fragments.add(DetailTransferFragment.newInstance(switchInfo))
        val fragmentTabAdapter: FragmentTabAdapter = FragmentTabAdapter(
            this,
            fragments,
            R.id.rb_frame_layout,
            requireView().findViewById<RadioGroup>(R.id.rgp_change)
        )
        // The index is ignored; the group and checked id alone drive the mirroring.
        fragmentTabAdapter.setOnRgsExtraCheckedChangedListener(FragmentTabAdapter.OnRgsExtraCheckedChangedListener { group, checkedId, index ->
            checkedChange(
                group,
                checkedId
            )
        })
    }

    override fun dataObserver() {
        // Each result swaps the loading view for content, fills the header, then rebuilds the
        // tabs.
        registerObserver(CallCustomDetailBean::class.java).observe(this) { bean ->
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_body).showView()
            val customerInfo = bean.customerInfo
            val headImgUrl = customerInfo.headImgUrl
            ImageLoaderManager.loadImage(
                headImgUrl,
                requireView().findViewById<ImageView>(R.id.ivHeaer)
            )
            requireView().findViewById<TextView>(R.id.tvName).text = customerInfo.customName
            requireView().findViewById<TextView>(R.id.tvTel).text = customerInfo.customTel
            requireView().findViewById<TextView>(R.id.tvType).text = customerInfo.customType
            requireView().findViewById<TextView>(R.id.tvCallTimes).text =
                "来电：" + customerInfo.receiveCallCount + "次"
            requireView().findViewById<TextView>(R.id.tvCallBackTimes).text =
                "去电：" + customerInfo.sendCallCount + "次"
            loadPage(bean)
        }
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_body).showError(msg)
    }

    /**
     * 底部切换
     */
    private var checkChangePage: Boolean = true

    /**
     * Suppose the second button of the top group is checked. Index 1 is bolded there and the
     * others are unbolded. Then child 1 of rgp_change is checked, which fires that group's
     * listener and re-enters here. The nested call bolds the lower child 1 but stops at the guard.
     */
    private fun checkedChange(group: RadioGroup, checkedId: Int) {
        // Every child is cast to RadioButton below, so both groups must hold only RadioButtons, in
        // the same order.
        val tabHostId11: Int = group.indexOfChild(group.findViewById(checkedId))
        val count: Int = group.childCount
        if (count > 0) {
            var i = 0
            while (i < count) {
                if (tabHostId11 == i) {
                    (group.getChildAt(tabHostId11) as RadioButton).paint.isFakeBoldText = true
                } else {
                    (group.getChildAt(i) as RadioButton).paint.isFakeBoldText = false
                }
                val i1: Int = i + 1
                i = i1
            }
        }
        // Setting isChecked on the other group calls back into this method synchronously; the flag
        // limits that nested call to updating bold text.
        if (!checkChangePage) {
            return
        }
        checkChangePage = false
        if (group.getId() == R.id.rgp_change_top) {
            (requireView().findViewById<RadioGroup>(R.id.rgp_change)
                .getChildAt(tabHostId11) as RadioButton).isChecked = true
        } else if (group.getId() == R.id.rgp_change) {
            (requireView().findViewById<RadioGroup>(R.id.rgp_change_top)
                .getChildAt(tabHostId11) as RadioButton).isChecked = true
        }
        // Restored only after the mirrored check has finished, so the next user tap mirrors again.
        checkChangePage = true
    }

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Measured on the first scroll event, after layout has given the group its top. For
        // example, with top 600 and dip2px returning 36, viewHigth becomes 564.
        if (viewHigth == 0) {
            viewHigth = (requireView().findViewById<RadioGroup>(R.id.rgp_change).top
                    - ForPxTp.dip2px(context, 12f))
        }
        // At or past the threshold the top copy of the tabs is shown; above it the copy is removed
        // from layout with GONE.
        if (scrollY >= viewHigth) {
            requireView().findViewById<LinearLayout>(R.id.layout_change_top).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_change_top).visibility = View.GONE
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setTitle(): String {
        return "客户详情"
    }
}
