/*
 * Lets the user pick one building project from a list and save it as the current one. initView
 * wires an adapter over datas into emptyLayout, adds a footer with a confirm button and requests
 * the list. dataObserver then replaces datas with each result and refreshes the layout. The
 * selection is kept in checkBoxBuilding, the last checked checkbox, whose tag holds that row's
 * Buildinglist, so one row at a time is marked. Confirming calls savae, or just closes the
 * fragment when the choice equals the stored merchant project and a main activity is open.
 * showSuccess toasts, then after 500 ms closes both main activities, starts the main screen and
 * finishes this activity.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.comm.library.services.AppMainService
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.Buildinglist
import com.dalreria.salesTools.app.old.ui.activitys.MainConsultantActivity
import com.dalreria.salesTools.app.old.ui.activitys.MainSellActivity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import org.prinolor.android.utils.RxActivityTool
import com.dalreria.salesTools.app.old.mvvm.mode.ChangeBuildingModel

/**
 * @描述          切换楼盘
 */
@Route(path = "/yjsales/ChangeBuildingFragment")
class ChangeBuildingFragment : BaseFragment<ChangeBuildingModel>() {
    var adapter: CommonRecyclerAdapter<Buildinglist>? = null
    /**
     * Null until some row is checked. Its tag carries the selected item, and rows compare against
     * that tag rather than against a position.
     */
    var checkBoxBuilding: CheckBox? = null
    var datas = ArrayList<Buildinglist>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_change_building
    }

    override fun dataObserver() {
        registerObservers(Buildinglist::class.java).observe(this@ChangeBuildingFragment) {
            // Clears first so each result replaces the list instead of appending to it, for
            // example after a retry.
            datas.clear()
            datas.addAll(it!!.data)
            emptyLayout.notifyDataSetChanged()
        }
    }

    override fun initView() {
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.setErrorClickListener {
            emptyLayout.showLoading()
            mViewModel.getList()
        }
        adapter = object : CommonRecyclerAdapter<Buildinglist>(R.layout.yjsales_item_change_building, datas) {
            override fun convert(helper: ViewRecyclerHolder, item: Buildinglist) {
                val checkBoxBuilding = helper.getView(R.id.tvBuildingProjectName) as CheckBox
                checkBoxBuilding.text = item.buildingProjectName
                // Once a selection exists, it decides every row's check state. Before that, the
                // server's isDefault flag picks the initially checked row.
                if (this@ChangeBuildingFragment.checkBoxBuilding != null) {
                    checkBoxBuilding.isChecked = (this@ChangeBuildingFragment.checkBoxBuilding?.tag == item)
                } else {
                    checkBoxBuilding.isChecked = item.isDefault
                }
                helper.setText(R.id.tvOperatorRole, item.operatorRole)
                // Any row bound as checked becomes the selection, so the default row seeds
                // checkBoxBuilding when it is first bound.
                if (checkBoxBuilding.isChecked) {
                    this@ChangeBuildingFragment.checkBoxBuilding = checkBoxBuilding
                    this@ChangeBuildingFragment.checkBoxBuilding?.tag = item
                }
                // Tapping a different row unchecks the previous checkbox and moves the selection.
                // Tapping the selected row just keeps it checked.
                helper.itemView.setOnClickListener {
                    if (this@ChangeBuildingFragment.checkBoxBuilding?.tag != item) {
                        this@ChangeBuildingFragment.checkBoxBuilding?.isChecked = false
                        this@ChangeBuildingFragment.checkBoxBuilding = checkBoxBuilding
                        this@ChangeBuildingFragment.checkBoxBuilding?.tag = item
                    }
                    checkBoxBuilding.isChecked = true
                }
            }
        }
        val mCanRefreshFooterView = LayoutInflater.from(thisContext).inflate(R.layout.yjsales_change_building_footer, null)
        mCanRefreshFooterView.findViewById<View>(R.id.tv_comment).setOnClickListener {
            // Stays null if no row was flagged default and none was tapped.
            if (checkBoxBuilding == null) {
                toast("请选择楼盘")
                return@setOnClickListener
            }
            val buildinglist = checkBoxBuilding?.tag as Buildinglist
            // For the already stored project, an open MainConsultantActivity or MainSellActivity
            // means the fragment only closes. With neither open, the project is saved again.
            if (buildinglist.buildingProjectId == IConstant.instance.merchantBean.buildingProjectId) {
                if (RxActivityTool.findActivity(MainConsultantActivity::class.java) || RxActivityTool.findActivity(MainSellActivity::class.java)) {
                    finishFramager()
                } else {
                    mViewModel.savae(buildinglist.buildingProjectId)
                }
            } else {
                mViewModel.savae(buildinglist.buildingProjectId)
            }
        }
        adapter!!.setFooterView(mCanRefreshFooterView)
        // The adapter is attached and loading shown before the first request, so the empty layout
        // covers the list until data or an error arrives.
        emptyLayout.setAdapter(adapter)
        emptyLayout.showLoading()
        mViewModel.getList()

    }

    override fun showError(state: Int, msg: String) {
        // State 2 errors only toast and leave the list shown. Any other state puts emptyLayout
        // into its error view, whose retry reloads the list.
        if (state == 2) {
            toastError(msg)
        } else {
            emptyLayout.showError(msg)
        }
    }

    @SuppressLint("CheckResult")
    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // The timer result is observed on the main thread because the callback finishes activities
        // and navigates.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            RxActivityTool.finishActivity(MainConsultantActivity::class.java)
            RxActivityTool.finishActivity(MainSellActivity::class.java)
            // If navigation returns null, startMain is skipped, but the main activities and this
            // one are still finished.
            ARouter.getInstance().navigation(AppMainService::class.java)?.startMain()
            finishActivity()
        }

    }

    override fun setTitle(): String {
        return "切换楼盘"
    }

}
