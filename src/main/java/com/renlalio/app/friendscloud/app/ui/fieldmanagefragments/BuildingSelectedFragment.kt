/*
 * Lists the building projects returned by BuildingSelectedViewModel and lets the user pick one
 * row. Tapping the confirm text sends the chosen id back through the same view model. Until the
 * first tap, the check marks follow each bean's isChecked flag. After a tap, only the row at
 * oldPosition is drawn checked, and binding that row stores its id in buildingProjectId. The
 * confirm result either notifies a running MainActivity through the buildingselected event or
 * starts MainActivity, and then closes the screen.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.entitys.UserManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.application.SystemParameterHelper
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BuildingSelectedBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MerchantBean
import com.renlalio.app.friendscloud.app.mvvm.model.BuildingSelectedViewModel
import com.renlalio.app.friendscloud.app.ui.activity.MainActivity
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import org.prinolor.android.utils.RxActivityTool

class BuildingSelectedFragment : BaseFragment<BuildingSelectedViewModel>() {
    /**
     * Handed to the adapter as the same instance, so dataObserver refills it in place and the
     * adapter only needs a notify call to show the new rows.
     */
    private val mDatas: MutableList<BuildingSelectedBean> = ArrayList()
    private var mAdapter: CommonRecyclerAdapter<BuildingSelectedBean>? = null
    /**
     * Read once in initView so that the second branch of the confirm observer can store it again
     * before starting MainActivity.
     */
    private var merchantBean: MerchantBean? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_builidingselected
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return "楼盘选择"
    }

    override fun initView() {
        merchantBean = SystemParameterHelper.getInstance().getMerchantBean()
        headerLayout?.getMenuTwoView()?.setOnClickListener(View.OnClickListener {
            startActivityToFragment(
                BuildingSearchFragment::class.java, null
            )
        })
        headerLayout?.getNavigationView()?.setOnClickListener(View.OnClickListener { onBackPressedSupport() })
        val emptyLayout = view?.findViewById<EmptyLayout>(R.id.emptylayout)
        emptyLayout?.setErrorClickListener(View.OnClickListener {
            getData("")
        })
        mAdapter = object : CommonRecyclerAdapter<BuildingSelectedBean>(
            context,
            mDatas,
            R.layout.friendscloud_item_buildingselected
        ) {
            override fun convert(helper: ViewRecyclerHolder, bean: BuildingSelectedBean) {
                val image_circle = helper.getView<ImageView>(R.id.image_circle)
                val image_selected = helper.getView<ImageView>(R.id.image_selected)
                // Before any tap, every row with isChecked 1 is drawn checked and writes its id.
                // If several rows are flagged, the last one bound wins, which is why the confirm
                // handler recomputes the id from mDatas while isFirst is still true.
                if(isFirst){
                    if(bean.isChecked==1){
                        buildingProjectId=bean.buildingProjectId.toLong()
                        image_selected.setImageResource(R.mipmap.friendscloud_check_ed)
                    }else{
                        image_selected.setImageResource(R.mipmap.friendscloud_check_un)
                    }
                }else{
                    // After a tap, only the row at oldPosition is checked. For example, tapping
                    // the third row sets oldPosition to 2, the full refresh rebinds every row, and
                    // that row's id becomes buildingProjectId.
                    if (oldPosition == helper.adapterPosition) {
                        buildingProjectId=bean.buildingProjectId.toLong()
                        image_selected.setImageResource(R.mipmap.friendscloud_check_ed)
                    } else {
                        image_selected.setImageResource(R.mipmap.friendscloud_check_un)
                    }
                }
                // image_circle is shown only for a positive msgNum.
                if (bean.msgNum > 0) {
                    image_circle.setVisibility(View.VISIBLE)
                } else {
                    image_circle.setVisibility(View.GONE)
                }
                helper.setText(R.id.tv_name, bean.buildingProjectName)

                helper.getConvertView().setOnClickListener(View.OnClickListener {
                    isFirst=false
                    oldPosition = helper.adapterPosition
                    adaperNotifyDataSetChanged()
                })
            }
        }
        view?.findViewById<EmptyLayout>(R.id.emptylayout)?.setAdapter(mAdapter)
        // The confirm observer posts this same event, so a successful choice also reaches this
        // fragment and closes it through finishFramager.
        LiveEventBus.get("buildingselected", String::class.java)
            .observe(this) { s -> if ("选择成功" == s) finishFramager() }
        getData("")
        view?.findViewById<TextView>(R.id.text_sure)?.setOnClickListener {
            if (isFirst) {
                buildingProjectId = mDatas.firstOrNull { it.isChecked == 1 }?.buildingProjectId?.toLong() ?: -1
            }
            // -1 means no row was flagged or tapped, so no request is sent.
            if (buildingProjectId != -1L) {
                mViewModel.sureBuildingMessage(buildingProjectId,0)
            }
        }
    }

    /**
     * Adapter position of the last tapped row, read only once isFirst is false.
     */
    private var oldPosition = 0
    private var buildingProjectId: Long = -1
    private var isFirst=true
    /**
     * Shows the loading state first. The list then arrives through dataObserver and failures
     * arrive through showError. Every call in this class passes an empty name.
     */
    private fun getData(buildingName: String) {
        view?.findViewById<EmptyLayout>(R.id.emptylayout)?.showLoading()
        mViewModel.getBuildingMessage(buildingName, false)
    }

    override fun dataObserver() {
        mViewModel.buildingSelectedBean.observe(this, Observer { buildingSelectedBeans ->
            if (buildingSelectedBeans != null && mAdapter != null) {
                view?.findViewById<EmptyLayout>(R.id.emptylayout)?.showView()
                // An empty result shows the empty state and hides the confirm text. A non-empty
                // result makes the confirm text visible again.
                if (buildingSelectedBeans.isEmpty()) {
                    view?.findViewById<EmptyLayout>(R.id.emptylayout)?.showEmpty()
                    view?.findViewById<TextView>(R.id.text_sure)?.setVisibility(View.GONE)
                } else {
                    view?.findViewById<TextView>(R.id.text_sure)?.setVisibility(View.VISIBLE)
                }
                mDatas.clear()
                mDatas.addAll(buildingSelectedBeans)
                mAdapter!!.adaperNotifyDataSetChanged()
            }
        })
        mViewModel.sureBuildingBean.observe(this, Observer {
            // With MainActivity already open, the choice is broadcast and the user info flags are
            // updated in place. Otherwise the saved merchantBean is stored again and MainActivity
            // is started.
            if(RxActivityTool.findActivity(MainActivity::class.java)){
                LiveEventBus.get<String>("buildingselected").post("选择成功")
                UserManager.getInstance().getUserInfo().isDeffBuildingProjectId="1"
                UserManager.getInstance().getUserInfo().workWechatFlag=it.workWechatFlag
                JConstant.setWorkWechatFlag(it.workWechatFlag)
            }else{
                SystemParameterHelper.getInstance().setMerchantBean(merchantBean, true)
                startActivity(Intent(getThisContext(), MainActivity::class.java))
            }
           // Runs on both branches, after the event is posted or MainActivity is started.
           finishActivity()
        })
    }
    override fun onBackPressedSupport(): Boolean {
        // A user who already has a default building just leaves the screen. Anyone else is logged
        // out, the watermark text is cleared, every activity is finished and the login route is
        // opened.
        if("1"==UserManager.getInstance().getUserInfo().isDeffBuildingProjectId){
            finishActivity()
        }else{
            UserManager.getInstance().logout()
            JConstant.setWatermarkStr("")
            RxActivityTool.finishAllActivity()
            ARouter.getInstance()
                .build("/comm/login_activity")
                .navigation()
        }
        return true
    }
    override fun showError(state: Int, msg: String) {
        view?.findViewById<EmptyLayout>(R.id.emptylayout)?.showError(msg)
    }
}
