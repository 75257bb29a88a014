/*
 * Project detail screen built from the building currently held by the ReferralBuildingBean
 * singleton. Its two project ids are passed to four child fragments, which FragmentTabAdapter
 * switches inside fl_content through the rg_class group. A true value on the "isReferralSuccess"
 * event closes this screen. The referral button opens ReferralClientWrapFragment, ignoring rapid
 * repeat taps.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.FragmentTabAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.ClickUtil

import kotlinx.android.synthetic.main.yjsales_activity_estate_detail.*

/**
 * @Description 项目详情
 */
class EstateDetailFragment : BaseFragment<BaseViewModel<*>>() {
    private val fragments = ArrayList<org.prinolor.android.ui.BaseFragment>()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_activity_estate_detail
    }
    override fun initView() {
        // Falls back to 0 when no building is set, so the children always receive an Int.
        val buildprojectid = ReferralBuildingBean.getInstance().buildingBean?.buildProjectId ?: 0
        val projectinfoid = ReferralBuildingBean.getInstance().buildingBean?.projectinfoid ?: 0
        // Bound to this fragment's lifecycle; a false value is ignored.
        LiveEventBus.get("isReferralSuccess", Boolean::class.java).observe(this, Observer {
            if (it) {
                finishFramager()
            }
        })
        // Clearing first stops a second initView from adding the four children again.
        fragments.clear()
        fragments.add(ProjectIntroFragment.newInstance(buildprojectid,projectinfoid))
        fragments.add(EstateUSPFragment.newInstance(buildprojectid,projectinfoid))
        fragments.add(ClientTargetFragment.newInstance(buildprojectid,projectinfoid))
        // The client list takes only the building project id.
        fragments.add(ClientListFragment.newInstance(buildprojectid))
        FragmentTabAdapter(this, fragments, R.id.fl_content, rg_class)
        tv_referral_client.setOnClickListener {
            // Taps that isFastClick reports as too quick return without opening anything.
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            startActivityToFragment(ReferralClientWrapFragment::class.java,null)
        }
    }

    override fun setTitle(): String {
        return "项目详情"
    }
}
