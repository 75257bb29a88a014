/*
 * A menu of team data entries, where each view id routes a click to a detail fragment or, for the
 * web data entry, to the merchant's polyDataPath. initView first hides the order and web entries
 * based on the shared merchantBean in IConstant. It then registers all nine ids for clicks, which
 * are handled by onClick.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.MyAchievementsFragment
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.yjsales_fragment_teamdata.*
import org.prinolor.android.utils.RxDataTool

/**
 * 功能：团队数据
 */
class TeamDataFragment : BaseFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int =R.layout.yjsales_fragment_teamdata

    @SingleClick
    override fun onClick(view:View) {
        when(view.id) {
            R.id.tv_workingindex->{ //工作指标
                startActivityToFragment(WorkingIndexFragment::class.java,null)
            }
            R.id.tv_datastatics-> {//数据统计
                // This is the only entry that passes a bundle; it opens MyAchievementsFragment
                // with type "sell", and every other fragment entry passes null.
                val bundle = Bundle()
                bundle.putString("type", "sell")
                startActivityToFragment(MyAchievementsFragment::class.java, bundle)
            }
            R.id.tv_personalranking-> { //个人排行
                startActivityToFragment(PersonalRankingFragment::class.java,null)
            }
            R.id.tv_customdata-> { //客户资料
                startActivityToFragment(CustomerDataFragment::class.java,null)
            }
            R.id.tv_customanalysis-> { //客户分析
                startActivityToFragment(CustomerAnalysisFragment::class.java,null)
            }
            R.id.tv_customeservice-> { //客户服务
                startActivityToFragment(CustomerServiceFragment::class.java,null)
            }
            R.id.tv_share_data-> { //线上推广数据
                startActivityToFragment(OnlineDataFragment::class.java,null)
            }
            R.id.tv_poly_data-> {//网页数据

                // The path is not checked here. initView hides this entry when
                // RxDataTool.isNullString reports the path as empty, so a click can only come from
                // a visible entry.
                WebViewLoad.load(IConstant.instance.merchantBean.polyDataPath);
            }
            R.id.tv_order-> { //订单数据
                startActivityToFragment(OrderDataFragment::class.java,null)
            }
        }
    }

    override fun initView() {
        super.initView()
        // The entry shows only when isVisible is exactly 1. A null value or any other number, such
        // as 0 or 2, sets it to GONE.
        tv_order.visibility=if (IConstant.instance.merchantBean.isVisible!=null&&IConstant.instance.merchantBean.isVisible==1) View.VISIBLE else View.GONE
        tv_poly_data.visibility =if (RxDataTool.isNullString(IConstant.instance.merchantBean.polyDataPath)) View.GONE else View.VISIBLE
        // Registration runs after the visibility rules, so entries hidden with GONE are still
        // registered but cannot be tapped.
        setOnClickListener(
            R.id.tv_workingindex,
            R.id.tv_datastatics,
            R.id.tv_personalranking,
            R.id.tv_customdata,
            R.id.tv_customanalysis,
            R.id.tv_customeservice,
            R.id.tv_share_data,
            R.id.tv_poly_data,
            R.id.tv_order
        )
    }

}
